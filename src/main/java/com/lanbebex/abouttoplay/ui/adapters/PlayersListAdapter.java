/*
 * Binds anchor entries into two-column grid cards sized from the screen width, with each card's
 * inner content given side margins that depend on its column. The cover, title badge, discount
 * flags, price and activity line are filled from the entry. Only item type 0x02 is registered,
 * mapped to a single layout. The price is converted from fen and styled with spans. The activity
 * line joins the presenter's active-time text with the city. Clicks on the more area and the
 * audio-intro icon go to the adapter's child click listener.
 */
package com.lanbebex.abouttoplay.ui.adapters;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aries.ui.view.radius.RadiusTextView;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.vo.AnchorInfoVo;
import com.lanbebex.abouttoplay.mvp.presenter.MyMainIntroductionPresenter;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.GlideUtil;
import com.lanbebex.abouttoplay.utils.RoundCornersTransformation;
import com.lanbebex.abouttoplay.utils.sys.ScreenUtil;

import java.util.List;

public class PlayersListAdapter extends BaseMultiItemQuickAdapter<AnchorInfoVo, BaseViewHolder> {

    public PlayersListAdapter(@Nullable List<AnchorInfoVo> data) {
        super(data);
        addItemType(0x02, R.layout.view_player_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, AnchorInfoVo item) {
        convertCommon(helper, item);
    }


    private void convertCommon(BaseViewHolder helper, AnchorInfoVo item) {
        // The cast only succeeds when the list is laid out by a GridLayoutManager.
        final GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) helper.itemView.getLayoutParams();
        // Content width is half the screen less 14dp, and the item is 88dp taller than that. On a
        // 1080px screen at density 3, width is 540 - 42 = 498px and the item height is 264 + 498 =
        // 762px.
        int width = ((ScreenUtil.getScreenWidth(mContext)/ 2));
        width -= CommonUtil.dp2px(mContext, 14);
        layoutParams.width = (ScreenUtil.getScreenWidth(mContext)/ 2);
        layoutParams.height = CommonUtil.dp2px(mContext, 88) + width;
        // Odd adapter positions are treated as the right column and get 10dp on their left and 4dp
        // on their right; the left column mirrors this.
        boolean isRight = helper.getAdapterPosition()% 2 != 0;
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) helper.getView(R.id.context_lly).getLayoutParams();
        layoutParams1.width = width;
        layoutParams1.height = width + CommonUtil.dp2px(mContext,80);
        layoutParams1.leftMargin = CommonUtil.dp2px(mContext, isRight?10:4);
        layoutParams1.rightMargin = CommonUtil.dp2px(mContext, isRight?4:10);

        helper.itemView.setLayoutParams(layoutParams);
        helper.getView(R.id.context_lly).setLayoutParams(layoutParams1);

        // The cover is a square with the content width as its side.
        ViewGroup.LayoutParams layoutParams2 = helper.getView(R.id.cover_iv).getLayoutParams();
        layoutParams2.height = width;
        layoutParams2.width = width;
        helper.getView(R.id.cover_iv).setLayoutParams(layoutParams2);
        // Images are requested only for non-empty URLs; the cover uses RoundCornersTransformation
        // with CornerType.TOP.
        if (!TextUtils.isEmpty(item.getShowImage())) {
            GlideUtil.glideCirclePrimary(mContext, item.getShowImage(),
                    helper.getView(R.id.cover_iv), true, 8, RoundCornersTransformation.CornerType.TOP);
        }
        if (!TextUtils.isEmpty(item.getNamedIcon())) {
            GlideUtil.glidePrimary(mContext, item.getNamedIcon(),
                    helper.getView(R.id.named_iv));
        }
        // BaseViewHolder.setGone shows the view when its flag is true, so the badge is visible
        // only when there is an icon URL.
        helper.setGone(R.id.named_iv, !TextUtils.isEmpty(item.getNamedIcon()));

        // Both flags are ints, and only the value 1 counts as set.
        boolean isFree = item.getIsFree() == 1;
        boolean eightOrder = item.getIsEight() == 1;

        helper.setText(R.id.nick_name_tv, item.getNickname())
                .setText(R.id.named_nick_name_tv, (!TextUtils.isEmpty(item.getNamedContent()) ? item.getNamedContent() : ""))
                .setGone(R.id.audio_introduce_lly, !TextUtils.isEmpty(item.getCareerVoice()))
                .setGone(R.id.context_lly, !TextUtils.equals(item.getUserId(), String.valueOf(Integer.MAX_VALUE)))//userId 为 Integer.MAX_VALUE 时隐藏
                .setGone(R.id.free_order_iv, isFree)//免单
                .setGone(R.id.eight_order_iv, eightOrder)//8折
                .setGone(R.id.fee_flag_tv, isFree)
                .addOnClickListener(R.id.more_lly)//点击事件
                .addOnClickListener(R.id.audio_introduce_iv);//语音介绍点击事件

        // The fee in fen is formatted as yuan. A whole amount such as "30.00" is cut to "30",
        // while "30.50" is kept.
        String priceText = CommonUtil.fen2Yun(item.getMinCareerFee());
        if(priceText.endsWith(".00")) {
            priceText = priceText.substring(0, priceText.lastIndexOf("."));
        }
        // For "30" the text is "¥30起". The colour span covers indexes 0 to 3, the symbol and the
        // number. The 1.6x size and bold spans cover 1 to 3, the number only, and the trailing
        // character stays plain.
        SpannableString spannableString = new SpannableString("¥" + priceText + "起");
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FD4C4C")), 0, ("¥"+ priceText).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(1.6f), 1, ("¥"+ priceText).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 1, ("¥"+ priceText).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.price_tv, spannableString);

        boolean isOnline = item.getIsOnline() == 1;
        ((RadiusTextView)helper.getView(R.id.online_status_tv)).getDelegate().setBackgroundColor(Color.parseColor(isOnline?"#48D503":"#FF5572"));

        // Being online always replaces the presenter's text with the online label. Offline falls
        // back to the busy label when the presenter gives no text. The active word is then
        // stripped from whatever remains.
        String activeTimeText = MyMainIntroductionPresenter.getActiveTime(item.getActiveDate());
        if(isOnline){
            activeTimeText = "在线";
        }else {
            if(TextUtils.isEmpty(activeTimeText)) {
                activeTimeText = "忙碌";
            }
        }
        if(activeTimeText.contains("活跃")){
            activeTimeText = activeTimeText.replace("活跃", "");
        }
        String areaText = TextUtils.isEmpty(item.getCity()) ? "" : " | " + item.getCity();
        ((TextView)helper.getView(R.id.active_time_address_tv)).setText(activeTimeText + areaText);
        // The combined text can still be empty when the presenter's text was only the stripped
        // word and there is no city; the status view is hidden in that case.
        helper.setGone(R.id.online_status_tv, !TextUtils.isEmpty(activeTimeText + areaText));
    }
    /**
     * Builds a per-unit suffix from the main fee unit. A unit with a slash keeps only the part
     * after the first slash, so "元/小时" gives "/小时", or "/半小时" when off is true. A unit without a
     * slash is prefixed with "/", and an empty one gives "/次".
     */
    private String getPriceUnit(boolean off, AnchorInfoVo item) {
        String unit ;
        if(!TextUtils.isEmpty(item.getMainCareerFeeUnit())){
            if(item.getMainCareerFeeUnit().contains("/")) {
                unit = item.getMainCareerFeeUnit();
                unit = "/" + (off && TextUtils.equals("小时", unit.split("/")[1]) ? "半小时" : unit.split("/")[1]);
            }else {
                unit = "/" + item.getMainCareerFeeUnit();
            }
        } else{
            unit = "/次";
        }
        return unit;
    }
}
