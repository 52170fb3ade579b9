/*
 * Binds followed users or fans into a row with nickname, a gender and age badge, last-active time
 * joined with city, and an avatar loaded through GlideUtil.
 */
package com.lanbebex.abouttoplay.ui.adapters;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.vo.im.AttentionFansInfo;
import com.lanbebex.abouttoplay.mvp.presenter.AccountInfoPresenter;
import com.lanbebex.abouttoplay.mvp.presenter.IMFriendsPresenter;
import com.lanbebex.abouttoplay.utils.GlideUtil;

public class AttentionFansListAdapter extends BaseQuickAdapter<AttentionFansInfo, BaseViewHolder> {

    public AttentionFansListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, AttentionFansInfo item) {
        boolean hasGender = TextUtils.equals("M", item.getSex()) || TextUtils.equals("F", item.getSex());
        boolean hasBirth = !TextUtils.isEmpty(item.getBirthDate());
        // "F" picks a female badge drawable and "M" a male one, each with a second variant when no
        // birth date is present; any other sex leaves id at 0.
        int id = 0;
        if (hasGender) {
            if (TextUtils.equals(item.getSex(), "F")) {
                id = hasBirth ? R.drawable.icon_gender_female : R.drawable.icon_gender_female2;
            } else {
                id = hasBirth ? R.drawable.icon_gender_male : R.drawable.icon_gender_male2;
            }
        }
        String activeTime = IMFriendsPresenter.getActiveTime(item.getLastActiveTime());
        helper.setText(R.id.nick_name_tv, item.getNickname())
                .setBackgroundRes(R.id.gender_age_tv, id)
                .setText(R.id.gender_age_tv, "      " + AccountInfoPresenter.getAgeConstellation(item.getBirthDate(), true))
                .setText(R.id.date_address_tv, activeTime + (TextUtils.isEmpty(item.getCity()) ? "" : (TextUtils.isEmpty(activeTime) ? "" : "·") + item.getCity()))
                .setGone(R.id.gender_age_tv, hasBirth || !TextUtils.isEmpty(item.getSex()));

        ImageView avatarIv = helper.getView(R.id.avatar_iv);
        GlideUtil.glidePrimary(mContext, item.getAvatar(), avatarIv);
    }
}
