/*
 * Binds each match order to a list row. convert derives a status label, an action-button label, a
 * description and the button colors from the order and match statuses, formats the fee and the
 * service line, then writes them all to the row in one chained call. The presenter is used only to
 * turn the remaining seconds into text while a call is still pending. Taps on the voice-intro icon
 * and on the action button are registered as child clicks, so the screen that owns the adapter
 * handles them.
 */
package com.lanbebex.abouttoplay.ui.adapters;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;

import com.aries.ui.view.radius.RadiusTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.MatchOrderStatus;
import com.lanbebex.abouttoplay.entity.MoneyType;
import com.lanbebex.abouttoplay.entity.vo.career.MatchOrderInfo;
import com.lanbebex.abouttoplay.mvp.presenter.MatchRecordPresenter;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.GlideUtil;

import java.util.List;

public class MatchRecordAdapter extends BaseQuickAdapter<MatchOrderInfo,BaseViewHolder> {

    /**
     * Used only to format the countdown shown while a match is still calling.
     */
    private MatchRecordPresenter mPresenter;

    public MatchRecordAdapter(int layoutResId, @Nullable List<MatchOrderInfo> data, MatchRecordPresenter presenter) {
        super(layoutResId, data);
        mPresenter = presenter;
    }

    @Override
    protected void convert(BaseViewHolder helper, MatchOrderInfo info){
        String status;
        String actionText;
        String desc;
        // The button defaults to white text, a white fill and a fully transparent stroke. The
        // first and last branches below keep these defaults.
        String textColorStr = "#ffffffff";

        String eventCode = info.getMatchStatus();
        String orderStatus = info.getOrderStatus();
        String strokeColorStr = "#00000000";
        String bgColor = "#ffffffff";
        // The order status is checked before the match status, so a successful order reads as
        // ended even if its match status still says matching.
        if(TextUtils.equals(MatchOrderStatus.ORDER_STATUS_SUCCESS.getEnValue(), orderStatus)){
            status = "已结束";
            actionText = "已取消";
            desc = "本次服务已结束";
        } else if (TextUtils.equals(eventCode, MatchOrderStatus.ORDER_STATUS_MATCHING.getEnValue())) {
            status = "呼叫中...";
            actionText = "取消";
            desc = mPresenter.convertSeconds(info.getLeftTime())+"后未接单，将自动取消全额退款";
            textColorStr = "#FFC326";
            bgColor = "#ffffff";
            strokeColorStr = "#FFC326";
        } else if (TextUtils.equals(eventCode, MatchOrderStatus.ORDER_STATUS_SUCCESS.getEnValue())) {
            status = "找到玩伴啦！";
            actionText = "私聊TA";
            desc = "玩伴将在3分钟内联系您哦～";
            textColorStr = "#333333";
            bgColor = "#FFE456";
        } else if (TextUtils.equals(eventCode, MatchOrderStatus.ORDER_STATUS_USER_CANCEL.getEnValue())
                || TextUtils.equals(eventCode, MatchOrderStatus.ORDER_STATUS_SYSTEM_CANCEL.getEnValue())) {
            status = "已取消";
            actionText = "已取消";
            bgColor = "#F0F0F0";
            textColorStr = "#999999";
            String moneyName = MoneyType.DIAMOND.getName();
            desc = moneyName + "已全额退款至您的" + moneyName + "余额";
        } else {
            status = "已结束";
            actionText = "";
            desc = "本次服务已结束";
        }

        String sex;
        if (TextUtils.equals("F", info.getSex())) {
            sex = "女";
        } else if (TextUtils.equals("M", info.getSex())) {
            sex = "男";
        } else {
            sex = "不限";
        }
        // Balance payments store hundredths and are shown as whole yuan by integer division, so
        // 1999 becomes 19. Other asset types are shown as stored, with the diamond name as the
        // unit.
        boolean isCoin = TextUtils.equals(MoneyType.BALANCE.getValue(),info.getPayAssetType());
        int feeNumber;
        if(isCoin){
            feeNumber = info.getPayAssetNum()/100;
        } else {
            feeNumber = info.getPayAssetNum();
        }
        SpannableString feeFormatStr = new SpannableString(feeNumber +
                (isCoin ? "元":MoneyType.DIAMOND.getName()));

        // Only the digits are red: for "19元" the span covers indices 0 to 2 and leaves the unit in
        // the default color.
        feeFormatStr.setSpan(new ForegroundColorSpan(Color.parseColor("#F84444")),
                0, ("" + feeNumber).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString descSpan = new SpannableString(desc);

        // The red highlight is applied only while the match is calling and time remains. Its
        // length is taken from the duration text of the remaining time.
        if(info.getLeftTime() >0 && TextUtils.equals(MatchOrderStatus.ORDER_STATUS_MATCHING.getEnValue(),info.getMatchStatus())){
            descSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#F84444")),
                    0, CommonUtil.convertDuration(info.getLeftTime()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // The playmate block is shown when any one of avatar, nickname or voice intro is present.
        boolean showIntroduceLly = !TextUtils.isEmpty(info.getAvatar()) || !TextUtils.isEmpty(info.getNickname())
                || !TextUtils.isEmpty(info.getVoiceIntroduce());

        // Only the part after the last slash is kept, so a unit "a/b" shows as "b". A unit without
        // a slash is used as given.
        String unitName = info.getUnit();
        if(!TextUtils.isEmpty(info.getUnit()) && info.getUnit().contains("/")){
            unitName = info.getUnit().substring(info.getUnit().lastIndexOf("/")+1);
        }


        // setGone shows a view when its flag is true and hides it otherwise, so the voice-intro
        // row appears only when a voice intro exists.
        helper.setText(R.id.order_status_tv,status)
                .setText(R.id.order_time_tv,info.getCreateTime())
                .setText(R.id.match_rule_text_tv,info.getCareerName()+", "+sex+", "+info.getNum()+unitName)
                .setText(R.id.require_text_tv,!TextUtils.isEmpty(info.getRequirement())?info.getRequirement():"无")
                .setText(R.id.order_fee_tv,feeFormatStr)
                .setText(R.id.nick_name_tv,info.getNickname())
                .setText(R.id.order_desc_tv,descSpan)
                .setText(R.id.action_tv,actionText)
                .setGone(R.id.audio_introduce_lly,!TextUtils.isEmpty(info.getVoiceIntroduce()))
                .setGone(R.id.playmate_introduce_lly,showIntroduceLly)
                .addOnClickListener(R.id.audio_introduce_iv)
                .addOnClickListener(R.id.action_tv);
        if(!TextUtils.isEmpty(info.getAvatar())){
            GlideUtil.glidePrimary(mContext,info.getAvatar(),helper.getView(R.id.cover_iv));
        }
        RadiusTextView radiusTextView = helper.getView(R.id.action_tv);
        radiusTextView.setTextColor(Color.parseColor(textColorStr));
        radiusTextView.getDelegate().setBackgroundColor(Color.parseColor(bgColor));
        radiusTextView.getDelegate().setStrokeColor(Color.parseColor(strokeColorStr));
        // A stroke 1 wide is drawn only when the stroke color differs from the transparent
        // default, which happens only in the calling branch.
        radiusTextView.getDelegate().setStrokeWidth(!TextUtils.equals(strokeColorStr,"#00000000") ? 1:0);
    }

}
