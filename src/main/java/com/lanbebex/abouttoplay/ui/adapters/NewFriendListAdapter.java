/*
 * Binds friend requests to rows, where the status picks the button label. Only a pending request
 * keeps white text on the request background. Approved, rejected and expired requests show grey
 * text with no background.
 */
package com.lanbebex.abouttoplay.ui.adapters;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.vo.im.ApplyFriendRecord;
import com.lanbebex.abouttoplay.utils.GlideUtil;

public class NewFriendListAdapter extends BaseQuickAdapter<ApplyFriendRecord,BaseViewHolder> {


    public NewFriendListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ApplyFriendRecord item) {

        // Any status other than the three below, including null, is treated as pending.
        String actionValue = "通过申请";
        boolean canClick = true;
        if(TextUtils.equals(item.getStatus(),"APPROVED")){
            actionValue = "已添加";
            canClick = false;
        } else if (TextUtils.equals(item.getStatus(),"REJECT")){
            actionValue = "已拒绝";
            canClick = false;
        } else if(TextUtils.equals(item.getStatus(),"INVALID")){
            actionValue = "已过期";
            canClick = false;
        }
        helper.setText(R.id.nick_name_tv,item.getNickname())
                .setText(R.id.agree_apply_tv, actionValue)
                .setTextColor(R.id.agree_apply_tv,Color.parseColor(canClick ? "#FFFFFF":"#C9C9C9"))
                .setText(R.id.apply_reason_tv,item.getRequestContent())
                .setBackgroundRes(R.id.agree_apply_tv,canClick ? R.drawable.icon_im_add_friend_bg : 0);

        // The avatar is loaded for every row, whatever the status.
        GlideUtil.glidePrimary(mContext,item.getAvatar(),helper.getView(R.id.avatar_iv));
    }
}
