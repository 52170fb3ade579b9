/*
 * Renders each linked seat as a vote option, with a seat label, nickname, avatar and selected or
 * unselected vote markers driven by the item's vote-checked flag. User details are resolved as in
 * the speaker list: the online user from the presenter first, then the channel creator's details
 * if the seat belongs to the creator, and otherwise empty strings.
 */
package com.lanbebex.abouttoplay.ui.adapters;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.vo.chatroom.VoiceRoomLinkingUser;
import com.lanbebex.abouttoplay.entity.vo.chatroom.VoiceRoomOnlineUserInfo;
import com.lanbebex.abouttoplay.mvp.presenter.VoiceChatRoomPresenter;
import com.lanbebex.abouttoplay.utils.GlideUtil;

public class VoiceRoomVoteAdapter extends BaseQuickAdapter<VoiceRoomLinkingUser, BaseViewHolder> {

    private VoiceChatRoomPresenter presenter;

    public VoiceRoomVoteAdapter(int layoutResId, VoiceChatRoomPresenter presenter) {
        // No initial list is passed, so the adapter has no rows until data is supplied through the
        // base adapter.
        super(layoutResId);
        this.presenter = presenter;
    }

    @Override
    protected void convert(BaseViewHolder helper, VoiceRoomLinkingUser item) {
        int userId = item.getUserId();

        boolean isOrderMode = presenter.getBusinessManager() != null && presenter.getBusinessManager().isOrderVoiceRoomMode();

        VoiceRoomOnlineUserInfo onlineUserInfo = presenter.existOnlineUser(userId);
        String nickname = "";
        String portrait = "";
        if (onlineUserInfo != null) {
            nickname = onlineUserInfo.getNickname();
            portrait = onlineUserInfo.getPortrait();
        } else if (presenter.getVoiceChatRoomDetailInfo() != null && userId == presenter.getVoiceChatRoomDetailInfo().getChannel().getCreateUser()) {
            nickname = presenter.getVoiceChatRoomDetailInfo().getChannel().getCreateNickname();
            portrait = presenter.getVoiceChatRoomDetailInfo().getChannel().getCreatePortrait();
        }
        int spk = item.getPosition();
        // Uses the vote-specific flag, which is separate from the checked flag the speaker list
        // reads.
        boolean isSelected = item.isVoteChecked();

        String positionName = spk + "麦";
        if (isOrderMode) {
            // order mode seats: 0 room owner, 1 host, 8 boss
            if (spk == 0) {
                positionName = "房主";
            } else if (spk == 1) {
                positionName = "主持";
            } else if (spk == 8) {
                positionName = "老板";
            }
        } else {
            if (spk == 0) {
                positionName = "主持";
            }
        }
        // setGone shows a view when its flag is true. The selected icon appears only for a chosen
        // option, while the unselected icon and the mask cover every other option.
        helper.setText(R.id.position_name_tv, positionName)
                .setText(R.id.nickname_tv, nickname)
                .setGone(R.id.vote_selected_iv, isSelected)
                .setGone(R.id.vote_unselected_iv, !isSelected)
                .setGone(R.id.vote_mask_iv, !isSelected);

        if (!TextUtils.isEmpty(portrait)) {
            GlideUtil.glidePrimary(mContext, portrait, helper.getView(R.id.avatar_iv));
        } else {
            ((ImageView) helper.getView(R.id.avatar_iv)).setImageDrawable(null);
            // The image is cleared first so a recycled row does not keep a previous avatar, and
            // the default avatar is shown as the background.
            helper.getView(R.id.avatar_iv).setBackgroundResource(R.drawable.icon_default_avatar);
        }
    }
}
