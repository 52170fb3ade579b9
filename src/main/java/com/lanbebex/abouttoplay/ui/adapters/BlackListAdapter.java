/*
 * Binds each blocked contact into a row showing its nickname and an avatar loaded through
 * GlideUtil.
 */
package com.lanbebex.abouttoplay.ui.adapters;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.vo.im.BlackContact;
import com.lanbebex.abouttoplay.utils.GlideUtil;

public class BlackListAdapter extends BaseQuickAdapter<BlackContact, BaseViewHolder> {

    public BlackListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, BlackContact item) {
        helper.setText(R.id.nick_name_tv, item.getNickname());
        ImageView avatarIv = helper.getView(R.id.avatar_iv);
        // The avatar is loaded on every bind, so a recycled row always gets a request for the
        // current contact's image.
        GlideUtil.glidePrimary(mContext, item.getAvatar(), avatarIv);
    }
}
