/*
 * Binds friend-search results: nickname, player id, gender/age badge and avatar. It shows either
 * an add-friend or a send-message action depending on whether the contact is already a friend.
 * Both actions are hidden on the user's own row. The friend check uses the shared FriendsManager,
 * and the self check uses the account held by MainApplication.
 */
package com.lanbebex.abouttoplay.ui.adapters;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.business.manager.im.FriendsManager;
import com.lanbebex.abouttoplay.entity.vo.im.SearchContact;
import com.lanbebex.abouttoplay.mvp.presenter.AccountInfoPresenter;
import com.lanbebex.abouttoplay.utils.GlideUtil;

public class SearchFriendListAdapter extends BaseQuickAdapter<SearchContact, BaseViewHolder> {

    public SearchFriendListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchContact item) {
        String sex = item.getSex();
        boolean isMale = TextUtils.equals("M", sex);
        boolean isFemale = TextUtils.equals("F", sex);
        boolean isSex = isMale || isFemale;
        boolean existDate = !TextUtils.isEmpty(item.getBirthDate());
        // Only "M" and "F" get a badge, and the drawable also depends on whether a birth date
        // exists; for example, "F" with an empty birth date gives icon_gender_female2. Any other
        // value gives 0, which clears the background.
        int sexResId = isSex ? (TextUtils.equals(sex, "F") ? (existDate ? R.drawable.icon_gender_female : R.drawable.icon_gender_female2) : (existDate ? R.drawable.icon_gender_male : R.drawable.icon_gender_male2)) : 0;
        // 是否是自己
        boolean isSelf = item.getUserId() == MainApplication.getInstance().getAccount().getUserId();

        // 是否存在好友
        boolean isFriend = FriendsManager.getInstance().existFriend(item.getUserId()) != null;

        // setGone keeps a view visible when the flag is true and removes it when false, so a
        // stranger shows only add-friend, a friend shows only send-message, and the user's own row
        // shows neither. The leading spaces in the age text push it right inside the badge
        // background.
        helper.setText(R.id.nick_name_tv, item.getNickname())
                .setBackgroundRes(R.id.gender_age_tv, sexResId)
                .setText(R.id.gender_age_tv, "      " + AccountInfoPresenter.getAgeConstellation(item.getBirthDate(),true))
                .setText(R.id.user_id_tv, "玩号：" + item.getUserId())
                .setGone(R.id.add_friend_tv, isSelf ? false : !isFriend)
                .setGone(R.id.send_message_tv, isSelf ? false : isFriend)
                .addOnClickListener(R.id.avatar_iv)
                .addOnClickListener(R.id.nick_name_tv)
                .addOnClickListener(R.id.add_friend_tv);

        // The explicit default image is needed because recycled rows would otherwise keep the
        // previous contact's avatar.
        if (!TextUtils.isEmpty(item.getAvatar()))
            GlideUtil.glidePrimary(mContext, item.getAvatar(), helper.getView(R.id.avatar_iv));
        else helper.setImageResource(R.id.avatar_iv, R.drawable.icon_default_avatar);
    }

}
