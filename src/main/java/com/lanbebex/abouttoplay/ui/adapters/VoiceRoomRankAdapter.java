/*
 * Binds the voice-room leaderboard, where each row shows its rank number taken from its position,
 * the user's name, level icon, avatar and score. The last row gets extra bottom space.
 */
package com.lanbebex.abouttoplay.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.vo.chatroom.VoiceRoomRankInfo;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.GlideUtil;
import com.lanbebex.abouttoplay.utils.LevelIconUtil;

/**
 * Des:排行榜列表的Adapter
 */

public class VoiceRoomRankAdapter extends BaseQuickAdapter<VoiceRoomRankInfo,BaseViewHolder> {

    public VoiceRoomRankAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, VoiceRoomRankInfo item) {
        int position=helper.getAdapterPosition();
        // The rank is the adapter position plus one, so the list is expected in ranking order; for
        // example, the item at position 0 shows 1.
        helper.setText(R.id.no_tv,"" + (position+1))
                .setText(R.id.nick_name_tv,item.getNickname())    //名称
                .setImageResource(R.id.level_iv,LevelIconUtil.getUserChannelLevelIcon(item.getIdentityId(), CommonUtil.isMale(item.getSex())))    //level图标
                .setText(R.id.score_tv,"" + item.getScore());    //分数

        // The avatar is loaded only when a URL is present; an empty URL leaves the view as it is.
        if(!TextUtils.isEmpty(item.getAvatar())) {  //头像
            GlideUtil.glidePrimary(mContext,item.getAvatar(),helper.getView(R.id.avatar_iv));
        }

        RecyclerView.LayoutParams itemParams=(RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
        // Only the final row gets 20dp of bottom margin, and the rest are reset to 0 for recycled
        // views.
        itemParams.bottomMargin=position == getItemCount()-1 ? CommonUtil.dp2px(mContext,20) : 0;
        helper.itemView.setLayoutParams(itemParams);
    }
}
