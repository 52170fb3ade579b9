/*
 * Binds the friends list: nickname, an avatar with a default fallback, a do-not-disturb icon for
 * muted users, and an alphabetical section header. The header letter comes from each friend's
 * first pinyin, computed on demand. The injected IMFriendsPresenter decides which row starts each
 * letter's section, so setPresenter must be called before any row is bound.
 */
package com.lanbebex.abouttoplay.ui.adapters;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.business.manager.im.FriendsManager;
import com.lanbebex.abouttoplay.entity.vo.im.FriendContact;
import com.lanbebex.abouttoplay.mvp.presenter.IMFriendsPresenter;
import com.lanbebex.abouttoplay.utils.GlideUtil;

import java.util.List;

public class FriendsListAdapter extends BaseQuickAdapter<FriendContact, BaseViewHolder> {
    private IMFriendsPresenter mPresenter;

    public void setPresenter(IMFriendsPresenter presenter) {
        mPresenter = presenter;
    }

    public FriendsListAdapter(int layoutResId, @Nullable List<FriendContact> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, FriendContact item) {
        // Mute status is looked up by the user id with an online_ prefix; the disturb icon shows
        // only when the user is muted.
        boolean reject = FriendsManager.getInstance().isMuteUser("online_" + item.getUserId());

        holder.setText(R.id.nick_name_tv, item.getNickname())
                .setGone(R.id.disturb_status_iv, reject)
        ;
        if (!TextUtils.isEmpty(item.getAvatar())) {
            GlideUtil.glidePrimary(mContext, item.getAvatar(), holder.getView(R.id.avatar_iv));
        } else {
            holder.setImageResource(R.id.avatar_iv, R.drawable.icon_default_avatar);
        }

        showSeperator(holder, item);//创建分类的Item
    }

    private void showSeperator(BaseViewHolder holder, FriendContact item) {
        String pinyin = item.getFirstPinYin();
        if (TextUtils.isEmpty(pinyin)) {
            // Pinyin is filled in lazily and stored on the item; charAt(0) below needs it to be
            // non-empty afterwards.
            IMFriendsPresenter.setPinYin(item);
            pinyin = item.getFirstPinYin();
        }

        char title = pinyin.charAt(0);
        int position = mPresenter.getPositionForSelection(mData, title);
        // The header shows when this row's adapter position minus one equals the presenter's
        // position for the letter. For example, a returned position of 3 shows the header on
        // adapter position 4.
        boolean flag = holder.getAdapterPosition() - 1 == position;

        holder.setGone(R.id.tag, flag)
                .setText(R.id.tag, item.getFirstPinYin());
    }

}
