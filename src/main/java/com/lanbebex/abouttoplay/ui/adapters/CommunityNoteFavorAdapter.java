/*
 * Binds the list of users who favored a note, showing the nickname, the favor time string as
 * given, and the avatar.
 */
package com.lanbebex.abouttoplay.ui.adapters;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.vo.community.CommunityNoteFavorInfo;
import com.lanbebex.abouttoplay.utils.GlideUtil;

public class CommunityNoteFavorAdapter extends BaseQuickAdapter<CommunityNoteFavorInfo, BaseViewHolder> {

    public CommunityNoteFavorAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, CommunityNoteFavorInfo item) {
        holder.setText(R.id.nick_name_tv, item.getNickname())
                .setText(R.id.date_tv, item.getFavorTime());

        // Both branches set the avatar view, so a row with an empty avatar gets the default image
        // rather than keeping a previous user's picture.
        if (!TextUtils.isEmpty(item.getAvatar())) {
            GlideUtil.glidePrimary(mContext, item.getAvatar(), holder.getView(R.id.avatar_iv));
        } else {
            ((ImageView) holder.getView(R.id.avatar_iv)).setImageResource(R.drawable.icon_default_avatar);
        }
    }

}
