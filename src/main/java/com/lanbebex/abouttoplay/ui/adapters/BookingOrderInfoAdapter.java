/*
 * Binds booking order rows, each showing an avatar, nickname, age badge, the booked career with
 * its price, and a voice-introduction button whose taps reach the adapter as child clicks. A
 * userId of -1 selects a reduced layout throughout convert: the launcher icon as avatar, nickname
 * centred vertically, career name and price hidden, and its own background colours. For other rows
 * the background reflects whether the order is cancelled or timed out.
 */
package com.lanbebex.abouttoplay.ui.adapters;

import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aries.ui.view.radius.RadiusRelativeLayout;
import com.aries.ui.view.radius.RadiusTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.vo.system.PlaymateConfirInfo;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.GlideUtil;
import com.lanbebex.abouttoplay.utils.ViewUtil;

import java.util.Calendar;

public class BookingOrderInfoAdapter extends BaseQuickAdapter<PlaymateConfirInfo, BaseViewHolder> {

    public BookingOrderInfoAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, PlaymateConfirInfo item) {
        RadiusRelativeLayout rlVoice = helper.getView(R.id.rl_voice);
        ViewUtil.setViewPressAlpha(rlVoice, 0.7f);

        helper.addOnClickListener(R.id.rl_voice);

        ImageView headerIv = helper.getView(R.id.iv_header);
        if (item.getUserId() == -1) {
            headerIv.setImageResource(R.mipmap.ic_launcher);
        } else {
            GlideUtil.glidePrimary(helper.itemView.getContext(), item.getAvatar(), headerIv);
        }

        TextView nameTv = helper.getView(R.id.tv_nickname);
        nameTv.setText(item.getNickName());
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) nameTv.getLayoutParams();
        // For userId -1 the nickname is tied to the parent's bottom with no top margin so it sits
        // alone; otherwise the bottom constraint is removed and a 7 dp top margin applied.
        if (item.getUserId() == -1) {
            lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            lp.topMargin = 0;
        } else {
            lp.topMargin = CommonUtil.dp2px(nameTv.getContext(), 7);
            lp.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
        }

        RadiusTextView ageTv = helper.getView(R.id.tv_age);
        // Age is the current calendar year minus the integer before the first "-" in birthDate, so
        // month and day play no part; text there that is not an integer makes parseInt throw
        // NumberFormatException.
        Calendar cd = Calendar.getInstance();
        int currentYear = cd.get(Calendar.YEAR);
        int birthYear = Integer.parseInt(item.getBirthDate().split("-")[0]);
        int age = currentYear - birthYear;
        ageTv.setText(String.valueOf(age));
        // Sex "W" picks the women icon and badge colours; every other value, including null, takes
        // the man icon and colours.
        ageTv.setCompoundDrawablesWithIntrinsicBounds(TextUtils.equals(item.getSex(), "W") ? R.drawable.sex_women_white : R.drawable.sex_man_white, 0, 0, 0);

        if (TextUtils.equals(item.getSex(), "W")) {
            ageTv.getDelegate().setBackgroundColor(Color.parseColor("#FFFFD9F9"));
            ageTv.setTextColor(Color.parseColor("#FF56A5"));
        } else {
            ageTv.getDelegate().setBackgroundColor(Color.parseColor("#FFE4FAFF"));
            ageTv.setTextColor(Color.parseColor("#FF48DBFB"));
        }


        PlaymateConfirInfo.CareerBean career = item.getCareer();

        TextView orderNameTv = helper.getView(R.id.tv_order_name);
        TextView priceTv = helper.getView(R.id.tv_price);
        TextView cancelTv = helper.getView(R.id.tv_cancel);
        ImageView voiceIv = helper.getView(R.id.iv_voice);

        if (item.getUserId() == -1) {
            orderNameTv.setVisibility(View.GONE);
        } else {
            orderNameTv.setVisibility(View.VISIBLE);
            orderNameTv.setText(career.getCareerName());
        }

        if (item.getUserId() == -1) {
            priceTv.setVisibility(View.GONE);
        } else {
            priceTv.setVisibility(View.VISIBLE);
            priceTv.setText(CommonUtil.fen2Yun(career.getFee()) + "元");
        }

        //reset layout
        cancelTv.setVisibility(View.GONE);
        voiceIv.setVisibility(View.VISIBLE);


        // Branches are tested in order, so a -1 row takes the first style even if flagged
        // cancelled, and a cancelled order wins over a timed-out one; only the cancelled branch
        // shows the cancel label and hides the voice icon, relying on the reset above for every
        // other branch.
        if (item.getUserId() == -1) {
            helper.itemView.setBackgroundResource(R.drawable.bg_booking_server_order_empty);
            rlVoice.getDelegate().setBackgroundColor(Color.parseColor("#F5A623"));
        } else if (item.isCancel()) {
            helper.itemView.setBackgroundResource(R.drawable.bg_booking_server_order_empty);
            rlVoice.getDelegate().setBackgroundColor(Color.parseColor("#CCCCCC"));
            cancelTv.setVisibility(View.VISIBLE);
            voiceIv.setVisibility(View.GONE);
        } else if (item.isOutTime()) {
            helper.itemView.setBackgroundResource(R.drawable.bg_booking_server_order_empty);
        } else {
            helper.itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }

        // The voice button shows only when the career has a non-empty voice introduction, whatever
        // the row's state.
        if (!TextUtils.isEmpty(career.getVoiceIntroduce())) {
            rlVoice.setVisibility(View.VISIBLE);
        } else {
            rlVoice.setVisibility(View.GONE);
        }
    }
}
