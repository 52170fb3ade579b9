/*
 * Lists online users for link-mic invitations, showing each user's nickname, level icon, avatar
 * and an action icon that reflects their link status. The showInvite flag, changed through
 * setShowInvite, decides whether users who have not been invited yet get an invite button. Clicks
 * on the action icon go to the adapter's item-child click listener. The last row gets extra bottom
 * space.
 */
package com.lanbebex.abouttoplay.ui.adapters;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.vo.chatroom.VoiceRoomOnlineUserInfo;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.GlideUtil;
import com.lanbebex.abouttoplay.utils.LevelIconUtil;

/**
 * Des:邀请连麦的适配器
 */

public class VoiceRoomInviteLinkPhoneAdapter extends BaseQuickAdapter<VoiceRoomOnlineUserInfo,BaseViewHolder> {

    /**
     * Starts true, so every row shows its action icon until the flag is turned off.
     */
    private boolean showInvite=true;    //是否显示邀请的按钮

    public VoiceRoomInviteLinkPhoneAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, VoiceRoomOnlineUserInfo item) {
        int linkStatus=item.getLinkStatus();    //连麦的状态

        // The level icon depends on both the user's identity and their gender.
        Drawable levelDrawable=mContext.getResources().getDrawable(LevelIconUtil.getUserChannelLevelIcon(item.getIdentity(),CommonUtil.isMale(item.getGender())));
        // The drawable is given its own intrinsic size as bounds.
        levelDrawable.setBounds(0,0,levelDrawable.getIntrinsicWidth(),levelDrawable.getIntrinsicHeight());
        // A link status of 0 shows the invite icon, 1 shows the success icon, and any other value
        // shows the failed icon.
        helper.setText(R.id.nick_name_tv,item.getNickname())
                .setImageDrawable(R.id.level_icon_iv,levelDrawable)
                .setImageResource(R.id.action_iv,linkStatus == 0 ? R.drawable.icon_voice_room_invite_link_phone : linkStatus == 1 ? R.drawable.icon_voice_room_invite_link_phone_successed : R.drawable.icon_voice_room_invite_link_phone_failed)
                .setGone(R.id.action_iv,showInvite || linkStatus != 0)
                .addOnClickListener(R.id.action_iv);

        GlideUtil.glidePrimary(mContext,item.getPortrait(),helper.getView(R.id.avatar_iv));

        int position=helper.getAdapterPosition();    //当前位置
        RecyclerView.LayoutParams layoutParams=(RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
        // Only the last position gets 20dp of bottom margin. The margin is reset to 0 on every
        // other row, because recycled views may still carry it.
        layoutParams.bottomMargin=position == getItemCount()-1 ? CommonUtil.dp2px(mContext,20) : 0;
        helper.itemView.setLayoutParams(layoutParams);

    }

    /**
     * Later binds read this flag; the call itself does not redraw rows that are already shown.
     */
    public void setShowInvite(boolean showInvite) {
        this.showInvite = showInvite;
    }
}
