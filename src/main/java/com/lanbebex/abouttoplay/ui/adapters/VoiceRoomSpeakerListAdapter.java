/*
 * Binds each linked speaker seat to a row that shows a seat label and a circular avatar, styled by
 * the item's checked flag. The user's portrait comes from the presenter: the online-user lookup is
 * tried first, and the channel creator's details from the room detail info are used only when the
 * seat belongs to that creator. Seat labels depend on whether the presenter's business manager
 * reports order mode.
 */
package com.lanbebex.abouttoplay.ui.adapters;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.vo.chatroom.VoiceRoomLinkingUser;
import com.lanbebex.abouttoplay.entity.vo.chatroom.VoiceRoomOnlineUserInfo;
import com.lanbebex.abouttoplay.mvp.presenter.VoiceChatRoomPresenter;
import com.lanbebex.abouttoplay.ui.views.imageView.CircleImageView;
import com.lanbebex.abouttoplay.utils.GlideUtil;

import java.util.List;

public class VoiceRoomSpeakerListAdapter extends BaseQuickAdapter<VoiceRoomLinkingUser, BaseViewHolder> {

    private VoiceChatRoomPresenter presenter;

    public VoiceRoomSpeakerListAdapter(int layoutResId, @Nullable List<VoiceRoomLinkingUser> data, VoiceChatRoomPresenter presenter) {
        super(layoutResId, data);
        this.presenter = presenter;
    }

    @Override
    protected void convert(BaseViewHolder helper, VoiceRoomLinkingUser item) {
        int userId = item.getUserId();

        // A missing business manager counts as not order mode, so the seats get the plain numbered
        // labels.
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
        boolean isSelected = item.isChecked();

        int drawableRes = isSelected ? R.drawable.icon_voice_room_single_bg : R.drawable.icon_voice_room_double_bg;
        // The default label is the seat number with a suffix, e.g. seat 3 gives "3麦"; the branches
        // below replace it only for the special seats.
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
        helper.setText(R.id.flag_tv, positionName)
                .setTextColor(R.id.flag_tv, Color.parseColor(isSelected ? "#ffffffff" : "#ccffffff"))
                .setBackgroundRes(R.id.flag_tv, drawableRes);

        CircleImageView avatarIv = helper.getView(R.id.avatar_iv);

        // A red ring marks the selected seat. Unselected avatars get a fully transparent border,
        // so the ring disappears without changing the layout.
        avatarIv.setBorderColor(Color.parseColor(isSelected ? "#FC1925" : "#00ffffff"));

        if (!TextUtils.isEmpty(portrait)) {
            GlideUtil.glidePrimary(mContext, portrait, helper.getView(R.id.avatar_iv));
        } else {
            // Clearing the drawable first keeps a recycled row from showing another user's avatar
            // over the default background.
            avatarIv.setImageDrawable(null);
            helper.getView(R.id.avatar_iv).setBackgroundResource(R.drawable.icon_default_head);
        }
    }
}
