/*
 * Binds the voice room's microphone queue: each entry shows its queue position and, if the queued
 * user is among the presenter's online users, that user's nickname and portrait.
 */
package com.lanbebex.abouttoplay.ui.adapters;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.vo.chatroom.VoiceRoomLinkQueue;
import com.lanbebex.abouttoplay.entity.vo.chatroom.VoiceRoomOnlineUserInfo;
import com.lanbebex.abouttoplay.mvp.presenter.VoiceChatRoomPresenter;
import com.lanbebex.abouttoplay.utils.GlideUtil;

public class VoiceRoomCancelSortMicroPhoneAdapter extends BaseQuickAdapter<VoiceRoomLinkQueue, BaseViewHolder> {
    private VoiceChatRoomPresenter presenter;

    public VoiceRoomCancelSortMicroPhoneAdapter(int layoutResId, VoiceChatRoomPresenter presenter) {
        super(layoutResId);
        this.presenter = presenter;
    }


    @Override
    protected void convert(BaseViewHolder helper, VoiceRoomLinkQueue item) {
        // The position is prefixed with "" to make a String, so the int is not taken as a resource
        // id.
        helper.setText(R.id.num_id_tv, "" + item.getPosition()).setText(R.id.nick_name_tv, getNickname(item.getUserId()));

        VoiceRoomOnlineUserInfo onlineUserInfo = presenter.existOnlineUser(item.getUserId());
        // The portrait is loaded only when the user is found online; otherwise the avatar view is
        // left as it is.
        if (onlineUserInfo != null)
            GlideUtil.glidePrimary(mContext, onlineUserInfo.getPortrait(), helper.getView(R.id.avatar_iv));
    }

    /**
     * Returns an empty string for users the presenter doesn't list as online, so the nickname view
     * shows nothing rather than null.
     */
    private String getNickname(int userId) {
        VoiceRoomOnlineUserInfo onlineUserInfo = presenter.existOnlineUser(userId);
        return onlineUserInfo != null ? onlineUserInfo.getNickname() : "";
    }
}
