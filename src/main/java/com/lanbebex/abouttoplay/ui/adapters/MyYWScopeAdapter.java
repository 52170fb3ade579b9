/*
 * Lists the services a player offers. Each row shows a cover, name, voice-intro length, order
 * count and score, and a price whose style depends on whether the presenter reports a free order.
 * convert first sizes the row and hides the divider on the last row. fillData then binds the
 * content and registers child clicks on the cover and the audio block.
 */
package com.lanbebex.abouttoplay.ui.adapters;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.vo.career.ScopeInfo;
import com.lanbebex.abouttoplay.mvp.presenter.MyMainIntroductionPresenter;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.GlideUtil;

import java.util.List;

public class MyYWScopeAdapter extends BaseQuickAdapter<ScopeInfo,BaseViewHolder> {


    private MyMainIntroductionPresenter presenter;


    public MyYWScopeAdapter(int layoutResId, @Nullable List<ScopeInfo> data,MyMainIntroductionPresenter mPresenter) {
        super(layoutResId, data);
        presenter = mPresenter;
    }

    @Override
    protected void convert(BaseViewHolder helper, ScopeInfo item) {
        // A row counts as last when the list has one item or its layout position equals the data
        // size.
        int position = helper.getLayoutPosition();
        boolean isLast = false;
        if(getData() != null){
            if(getData().size() == 1 || position == getData().size() ){
                isLast = true;
            } else {
                isLast = false;
            }
        }

        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)helper.itemView.getLayoutParams();
        // The last row is 113dp tall and every other row 103dp. The divider shows on every row
        // except the last.
        params.height = CommonUtil.dp2px(mContext, isLast ? 113f:103f);
        helper.itemView.setLayoutParams(params);
        helper.setGone(R.id.line,!isLast);
        fillData(helper, item);
    }

    private void fillData(BaseViewHolder helper, ScopeInfo item){

        // The player's own cover is preferred, with the career's cover as the fallback.
        String image = "";
        if(!TextUtils.isEmpty(item.getPlayerCareerCover())){
            image = item.getPlayerCareerCover();
        } else {
            image = item.getCareerCover();
        }
        GlideUtil.glidePrimary(mContext,image, helper.getView(R.id.career_cover_iv));
        String introduceDuration;
        // The length must parse as a number. Values below 10 get a leading zero, so "8" shows as
        // 08", while an empty or "0" length shows a fixed 08".
        if(!TextUtils.isEmpty(item.getVoiceIntroduceLength()) && !TextUtils.equals("0",item.getVoiceIntroduceLength())){
            float durationSecond = Float.valueOf(item.getVoiceIntroduceLength());
            if(durationSecond < 10){
                introduceDuration = "0"+item.getVoiceIntroduceLength();
            } else {
                introduceDuration = item.getVoiceIntroduceLength();
            }
        } else {
            introduceDuration = "08";
        }

        helper.setText(R.id.career_name_tv,item.getCareerName())
                .setText(R.id.duration_tv,introduceDuration+"\"")
                .setText(R.id.order_times_score_tv,String.format("%1$s次接单 | %2$s评分",item.getCareerServiceNum()+"",item.getCareerScore()+""))
                .setGone(R.id.video_play_iv,!TextUtils.isEmpty(item.getPlayerVideo()))
                .addOnClickListener(R.id.career_cover_iv)
                .addOnClickListener(R.id.audio_introduce_rtly);


        String moneyStr;
        if(item.getPlayersCareerFeeDTO() != null){
            // Without fee data the amount is empty, and the text becomes "¥ " followed by the
            // unit.
            moneyStr = CommonUtil.fen2Yun(item.getPlayersCareerFeeDTO().getFeePrice())+"";
        } else {
            moneyStr = "";
        }

        // A whole amount drops its decimals, so "12.00" becomes "12", while "12.50" is kept.
        if(moneyStr.endsWith(".00")){
            moneyStr = moneyStr.substring(0,moneyStr.lastIndexOf("."));
        }

        SpannableString feeFormatStr = new SpannableString("¥ " +moneyStr
                +getPriceUnit(item));

        boolean isFreeOrder = presenter.hasFreeOrder();

        // When a free order is available, the whole price is grey, struck through and normal
        // weight, and the free-order tag is shown.
        if(isFreeOrder){
            feeFormatStr.setSpan(new ForegroundColorSpan(Color.parseColor("#C9C9C9")),
                    0, feeFormatStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            feeFormatStr.setSpan(new RelativeSizeSpan(1.0f),
                    0, feeFormatStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            feeFormatStr.setSpan(new StrikethroughSpan(),
                    0, feeFormatStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            feeFormatStr.setSpan(new StyleSpan(Typeface.NORMAL),
                    0, feeFormatStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            // Otherwise "¥ " and the amount are red, and the amount alone, from index 2 after "¥
            // ", is 1.9 times larger and bold. For "¥ 12/次" the red span covers 0 to 4 and the
            // enlarged bold span 2 to 4, which leaves the unit plain.
            feeFormatStr.setSpan(new ForegroundColorSpan(Color.parseColor("#FD4C4C")),
                    0, ("¥ " +moneyStr).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            feeFormatStr.setSpan(new RelativeSizeSpan(1.9f),
                    2, (""+moneyStr).length()+2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            feeFormatStr.setSpan(new StyleSpan(Typeface.BOLD),
                    2, (""+moneyStr).length()+2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        helper.setText(R.id.price_tv,feeFormatStr);

        helper.setGone(R.id.free_order_tv,isFreeOrder);
    }

    /**
     * A unit with a slash keeps only the segment after the first slash, with a slash in front, so
     * both "a/b" and "a/b/c" give "/b". Missing fee data or an empty unit gives "/次".
     */
    private String getPriceUnit(ScopeInfo item){
        if(item.getPlayersCareerFeeDTO() != null && !TextUtils.isEmpty(item.getPlayersCareerFeeDTO().getFeeUnit())){
            String unit = item.getPlayersCareerFeeDTO().getFeeUnit();

            if(unit.contains("/")){
                unit = "/"+unit.split("/")[1];
            }
            return unit;
        }
        return "/次";
    }
}
