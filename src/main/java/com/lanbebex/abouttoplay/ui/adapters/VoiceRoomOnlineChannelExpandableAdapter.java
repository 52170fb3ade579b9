/*
 * Binds one online user row in a channel with their nickname, identity level icon, avatar and
 * wealth-level badge. A user id of 0 marks an official account, which hides both the identity icon
 * and the wealth badge.
 */
package com.lanbebex.abouttoplay.ui.adapters;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.vo.chatroom.VoiceRoomOnlineUserInfo;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.GlideUtil;
import com.lanbebex.abouttoplay.utils.LevelIconUtil;

public class VoiceRoomOnlineChannelExpandableAdapter extends BaseQuickAdapter<VoiceRoomOnlineUserInfo,BaseViewHolder> {

    public VoiceRoomOnlineChannelExpandableAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, VoiceRoomOnlineUserInfo item) {
        convertOnlineChannelUserInfo(helper,item);
    }

    private void convertOnlineChannelUserInfo(BaseViewHolder helper,VoiceRoomOnlineUserInfo item) {
        // Only userId 0 counts as official; every other id is treated as a regular user.
        boolean isOfficial = item.getUserId() == 0; //官方号
        int levelRes= LevelIconUtil.getUserChannelLevelIcon(item.getIdentity(), CommonUtil.isMale(item.getGender()));
        Drawable levelDrawable=mContext.getResources().getDrawable(levelRes);
        // The level icon is drawn at a fixed 15dp square, whatever its intrinsic size.
        levelDrawable.setBounds(0,0,CommonUtil.dp2px(mContext,15),CommonUtil.dp2px(mContext,15));

        // Stays empty when there is no wealth level or no picture for it, and an empty value hides
        // the badge.
        String wealthLevel="";
        if(item.getWealthLevel() != null && !TextUtils.isEmpty(item.getWealthLevel().getLevelPic())) {
            wealthLevel=item.getWealthLevel().getLevelPic();
        }
        // The identity icon shows for non-official users, and the wealth badge shows only for
        // non-official users who have a badge picture.
        helper.setText(R.id.nick_name_tv,item.getNickname())      //名称
                .setImageDrawable(R.id.channel_id_icon_iv,levelDrawable)     //身份图标

                .setGone(R.id.channel_id_icon_iv, !isOfficial)                      //官方号不显示身份信息
                //官方号不显示财富等级
                .setGone(R.id.wealth_level_iv,isOfficial ? false :!TextUtils.isEmpty(wealthLevel));
        //头像
        if(!TextUtils.isEmpty(item.getPortrait())) {
            // A missing portrait falls back to the default head image, so a recycled row does not
            // keep another user's avatar.
            GlideUtil.glidePrimary(mContext,item.getPortrait(),helper.getView(R.id.avatar_iv));
        }else {
            ((ImageView)helper.getView(R.id.avatar_iv)).setImageResource(R.drawable.icon_default_head);
        }
        //财富等级图标
        if(!TextUtils.isEmpty(wealthLevel)) {
            // The badge is loaded for any non-empty URL; for official users it is loaded into a
            // view that stays hidden.
            GlideUtil.glidePrimary(mContext,wealthLevel,helper.getView(R.id.wealth_level_iv));
        }

    }
}
