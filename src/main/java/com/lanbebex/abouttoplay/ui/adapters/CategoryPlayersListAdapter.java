/*
 * Lays out a two-column grid of player cards, sizing each card from the screen width at bind time
 * and filling it with a cover image, a badge icon, a nickname, online state, city and a price
 * line. The price line has two modes switched by setShowMinPrice: a minimum "from" price, or the
 * main or discounted price with its unit, plus a struck-through original price for free items.
 * getPriceUnit builds the unit suffix from the item's fee unit string. The casts assume a
 * GridLayoutManager and a RelativeLayout parent for the card and flag views.
 */
package com.lanbebex.abouttoplay.ui.adapters;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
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

public class CategoryPlayersListAdapter extends BaseMultiItemQuickAdapter<AnchorInfoVo, BaseViewHolder> {

    /**
     * False by default, so cards show the per-unit price until setShowMinPrice(true) is called.
     */
    private boolean mIsMinPrice = false;

    public CategoryPlayersListAdapter(@Nullable List<AnchorInfoVo> data) {
        super(data);
        // Only the common type is registered, so every item must report
        // AnchorInfoVo.ITEM_TYPE_COMMON.
        addItemType(AnchorInfoVo.ITEM_TYPE_COMMON, R.layout.view_subcategory_players_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, AnchorInfoVo item) {
        convertCommon(helper, item);
    }

    public void setShowMinPrice(boolean minPrice) {
        mIsMinPrice = minPrice;
    }

    private void convertCommon(BaseViewHolder helper, AnchorInfoVo item) {
        final int position = helper.getLayoutPosition();
        // Card width is half of the screen minus 28dp. For example, on a 1080px screen where 28dp
        // is 84px, width is (1080 - 84) / 2 = 498.
        int width = (ScreenUtil.getScreenWidth(mContext) - CommonUtil.dp2px(mContext, 28)) / 2;
        GridLayoutManager.LayoutParams itemLp = (GridLayoutManager.LayoutParams) helper.itemView.getLayoutParams();
        // The cell takes exactly half the screen, and the card plus its 4dp and 10dp margins
        // (14dp, or 42px in the same example) fills it: 498 + 42 = 540.
        itemLp.width = ScreenUtil.getScreenWidth(mContext) / 2;
        itemLp.height = width + CommonUtil.dp2px(mContext, 88);
        helper.itemView.setLayoutParams(itemLp);
        int margin4 = CommonUtil.dp2px(mContext, 4);
        int margin10 = CommonUtil.dp2px(mContext, 10);
        RelativeLayout.LayoutParams mainLp = (RelativeLayout.LayoutParams) helper.getView(R.id.context_lly).getLayoutParams();
        mainLp.width = width;
        mainLp.height = width + CommonUtil.dp2px(mContext, 80);
        // Even positions get 4dp on the left and 10dp on the right, and odd positions the reverse,
        // so the wider gap is on each card's outer edge.
        mainLp.leftMargin = position % 2 != 0 ? margin10 : margin4;
        mainLp.rightMargin = position % 2 == 0 ? margin10 : margin4;
        helper.getView(R.id.context_lly).setLayoutParams(mainLp);
        ViewGroup.LayoutParams avatarLp = helper.getView(R.id.cover_iv).getLayoutParams();
        avatarLp.height = width;
        helper.getView(R.id.cover_iv).setLayoutParams(avatarLp);
        RelativeLayout.LayoutParams commLp = (RelativeLayout.LayoutParams) helper.getView(R.id.flag_lly).getLayoutParams();
        commLp.width = width;
        // The flag strip copies the card's width and margins so it lines up with the card.
        commLp.leftMargin = mainLp.leftMargin;
        commLp.rightMargin = mainLp.rightMargin;
        helper.getView(R.id.flag_lly).setLayoutParams(commLp);

        // With no image URL the previous load is left in place, because recycled views are not
        // cleared here.
        if(!TextUtils.isEmpty(item.getShowImage())) {
            GlideUtil.glideCirclePrimary(mContext,
                    item.getShowImage(),
                    helper.getView(R.id.cover_iv),
                    true,
                    8,
                    RoundCornersTransformation.CornerType.TOP);
        }
        if(!TextUtils.isEmpty(item.getNamedIcon())) {
            GlideUtil.glidePrimary(mContext,
                    item.getNamedIcon(),
                    helper.getView(R.id.named_iv));
        }
        helper.setVisible(R.id.named_iv, !TextUtils.isEmpty(item.getNamedIcon()));

        final boolean isFree = item.getIsFree() == 1;
        final boolean isEight = item.getIsEight() == 1;
        helper.setText(R.id.nick_name_tv, item.getNickname())
                .setText(R.id.named_nick_name_tv, !TextUtils.isEmpty(item.getNamedContent()) ? item.getNamedContent() : "")
                .setVisible(R.id.audio_introduce_lly, !TextUtils.isEmpty(item.getCareerVoice()))
                .setVisible(R.id.context_lly, !TextUtils.equals(item.getUserId(), "2147483647"))
                .setVisible(R.id.free_order_iv, isFree)
                .setVisible(R.id.eight_order_iv, isEight)
                .setVisible(R.id.fee_flag_tv, isFree)
                .addOnClickListener(R.id.audio_introduce_iv);
        if (mIsMinPrice) {
            String minPrice = CommonUtil.fen2Yun(item.getMinCareerFee());
            // Drops a trailing ".00", so "30.00" becomes "30" while "30.50" stays as it is.
            if (minPrice.endsWith(".00")) {
                minPrice = minPrice.substring(0, minPrice.lastIndexOf("."));
            }
            SpannableString priceSpan = new SpannableString("¥" + minPrice + "起");
            // For "¥30起" the red colour covers indices 0 to 3 ("¥30"), while the size and bold
            // spans start at 1, so only the digits are enlarged and "起" keeps its default style.
            priceSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#FD4C4C")), 0, ("¥" + minPrice).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceSpan.setSpan(new RelativeSizeSpan(1.6f), 1, ("¥" + minPrice).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceSpan.setSpan(new StyleSpan(Typeface.BOLD), 1, ("¥" + minPrice).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.price_tv, priceSpan);
        } else {
            String priceVir = "";
            String priceUnit = "";
            if (isEight) {
                priceVir = CommonUtil.fen2Yun(item.getDiscountPrice());
                String discountUnit = "";
                if (!TextUtils.isEmpty(item.getDiscountUnit())) {
                    discountUnit = item.getDiscountUnit();
                }
                // A unit count of 1 gives "/局", and a count of 2 gives "/2局"; an empty unit leaves
                // just "/" or "/2".
                priceUnit = item.getDiscountUnitNum() == 1 ? "/" + discountUnit : "/" + item.getDiscountUnitNum() + discountUnit;
            } else {
                priceVir = CommonUtil.fen2Yun(item.getMainCareerFee());
            }
            if (priceVir.endsWith(".00")) {
                priceVir = priceVir.substring(0, priceVir.lastIndexOf("."));
            }
            // Free items display "¥0", followed by the discount unit when discounted or by the
            // free variant of the main unit otherwise.
            SpannableString virPriceSpan = new SpannableString("¥" + (isFree ? "0" : priceVir) + (!isEight ? getPriceUnit(isFree, item) : priceUnit));
            if (isFree) {
                // The original price uses the non-free unit, so a free hourly item reads "¥0/半小时"
                // next to a struck "¥30/小时".
                SpannableString priceSpan = new SpannableString("¥" + priceVir + getPriceUnit(false, item));
                priceSpan.setSpan(new StrikethroughSpan(), 0, priceSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.fee_flag_tv, priceSpan);
            }
            virPriceSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#FD4C4C")), 0, ("¥" + (isFree ? "0" : priceVir)).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            virPriceSpan.setSpan(new RelativeSizeSpan(1.6f), 1, ("¥" + (isFree ? "0" : priceVir)).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // This end index equals the length of "¥" plus the amount, the same span end as the
            // two lines above.
            virPriceSpan.setSpan(new StyleSpan(Typeface.BOLD), 1, ("" + (isFree ? "0" : priceVir)).length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.price_tv, virPriceSpan);
        }

        boolean isOnline = item.getIsOnline() == 1;
        final RadiusTextView onlineStatusTv = helper.getView(R.id.online_status_tv);
        onlineStatusTv.getDelegate().setBackgroundColor(Color.parseColor(isOnline ? "#48D503" : "#FF5572"));

        String activetime = MyMainIntroductionPresenter.getActiveTime(item.getActiveDate());
        // Online always shows "在线"; otherwise the last-active text, or "忙碌" when it is empty.
        activetime = isOnline ? "在线" : (!TextUtils.isEmpty(activetime) ? activetime : "忙碌");
        String city = TextUtils.isEmpty(item.getCity()) ? "" : (" | " + item.getCity());
        ((TextView) helper.getView(R.id.active_time_address_tv)).setText(activetime + city);
        helper.setVisible(R.id.online_status_tv, !TextUtils.isEmpty(activetime + city));
    }

    /**
     * Takes the text after the first "/" when there is one, so "元/小时" gives "/小时", or "/半小时" when
     * isFree is true. A unit without "/" is prefixed as-is, and a missing unit falls back to "/次".
     */
    private String getPriceUnit(boolean isFree, AnchorInfoVo item) {
        String priceUnit = "";
        if (!TextUtils.isEmpty(item.getMainCareerFeeUnit())) {
            String unit = item.getMainCareerFeeUnit();
            priceUnit = unit.contains("/") ? ("/" + (isFree && TextUtils.equals("小时", unit.split("/")[1]) ? "半小时" : unit.split("/")[1])) : ("/" + unit);
        } else {
            priceUnit = "/次";
        }
        return priceUnit;
    }

}
