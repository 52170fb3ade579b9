/*
 * Binds coupon cards in two styles chosen by the coupon's status: an empty status means usable,
 * and any other status means used or expired. Both styles show the discount amount and name. When
 * a remark exists they show a collapsible description whose arrow toggles it open and closed, and
 * the card's bottom corners are squared; otherwise those corners are rounded. The isSelect flag
 * switches the list between browsing mode, with a use button, and selection mode, with a checkmark
 * driven by each item's selected flag.
 */
package com.lanbebex.abouttoplay.ui.adapters;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aries.ui.view.radius.RadiusRelativeLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.vo.CouponItemVo;
import com.lanbebex.abouttoplay.mvp.presenter.CouponPresenter;
import com.lanbebex.abouttoplay.ui.views.CollapsedTextView;
import com.lanbebex.abouttoplay.utils.CommonUtil;

import java.util.List;

public class CouponAdapter extends BaseQuickAdapter<CouponItemVo, BaseViewHolder> {
    /**
     * Set through setSelect before binding; rows already on screen keep their old state until they
     * are bound again.
     */
    private boolean isSelect = false;//是否是在选择优惠券界面

    public CouponAdapter(int layoutResId, @Nullable List<CouponItemVo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, CouponItemVo item) {
        if (TextUtils.isEmpty(item.getStatus())) {//可用
            convertAvailable(holder, item);
        } else {
            convertDisable(holder, item);
        }
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    //可用优惠券
    private void convertAvailable(final BaseViewHolder holder, CouponItemVo item) {
        // Days left until expiry. Zero still counts as usable, so the use button is put in its
        // selected state whenever diff >= 0.
        int diff = CouponPresenter.diffDays(item.getExpTime());//剩余有效天数
        String date = CouponPresenter.getDateStr2(item.getExpTime());
        boolean useNow = diff >= 0;
        // The amount is empty when there is no extra DTO; otherwise the discount asset number
        // passes through fen2Yun before display.
        holder.setText(R.id.money_amount_tv, item.getExtraDTO() != null ? "" + CommonUtil.fen2Yun(item.getExtraDTO().getDiscountAssetNum()) : "")
                .setText(R.id.title_tv, TextUtils.isEmpty(item.getCouponName()) ? "邀好友抵现金劵" : item.getCouponName())
                .setText(R.id.time_invalid_tv, date)
                .setText(R.id.use_tv, "立即使用")
                .setGone(R.id.use_tv, !isSelect)
                .setGone(R.id.icon_selected_iv, item.isSelected())
                .addOnClickListener(R.id.use_tv)
                .getView(R.id.use_tv).setSelected(useNow);

        // With no remark the collapsible section is hidden and the top card gets 5dp rounded
        // bottom corners, so it stands alone.
        if (TextUtils.isEmpty(item.getRemark())) {
            holder.setGone(R.id.more_lly, false);
            RadiusRelativeLayout topRtly = holder.getView(R.id.top_rtly);
            topRtly.getDelegate().setBottomLeftRadius(CommonUtil.dp2px(mContext, 5.0F));
            topRtly.getDelegate().setBottomRightRadius(CommonUtil.dp2px(mContext, 5.0F));

        } else {
            // With a remark the top card's bottom corners are squared so that it joins the section
            // below.
            holder.setGone(R.id.more_lly, true);
            RadiusRelativeLayout topRtly = holder.getView(R.id.top_rtly);
            topRtly.getDelegate().setBottomLeftRadius(0);
            topRtly.getDelegate().setBottomRightRadius(0);

            ((CollapsedTextView) holder.getView(R.id.desc_tv)).setText(item.getRemark(), TextView.BufferType.NORMAL);
            ((CollapsedTextView) holder.getView(R.id.desc_tv)).setMoreView((ImageView) holder.getView(R.id.more_iv));
            // The text is toggled first and isExpanded is read after, so the arrow reflects the
            // new state: up when expanded, down when collapsed.
            holder.getView(R.id.more_iv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((CollapsedTextView) holder.getView(R.id.desc_tv)).shrinkOrStretch();
                    boolean isExpanded = ((CollapsedTextView) holder.getView(R.id.desc_tv)).isExpanded();
                    holder.setImageResource(R.id.more_iv, isExpanded ? R.drawable.icon_arrow_up : R.drawable.icon_arrow_down);
                }
            });
        }
    }

    //不可用优惠券
    private void convertDisable(final BaseViewHolder holder, CouponItemVo item) {
        // Only the exact status USED reads as used; any other non-empty status is labelled
        // expired.
        boolean used = TextUtils.equals("USED", item.getStatus());
        String date = CouponPresenter.getDateStr2(item.getExpTime());

        holder.setText(R.id.money_amount_tv, item.getExtraDTO() != null ? "" + CommonUtil.fen2Yun(item.getExtraDTO().getDiscountAssetNum()) : "")
                .setText(R.id.title_tv, TextUtils.isEmpty(item.getCouponName()) ? "邀好友抵现金劵" : item.getCouponName())
                .setGone(R.id.time_valid_tv, false)
                .setGone(R.id.time_invalid_tv, true)
                .setText(R.id.time_invalid_tv, date)
                .setText(R.id.use_tv, used ? "已使用" : "已过期")
                .setGone(R.id.use_tv, true)
                .setGone(R.id.icon_selected_iv, false)
                .getView(R.id.use_tv).setSelected(false);

        if (TextUtils.isEmpty(item.getRemark())) {
            holder.setGone(R.id.more_lly, false);
            RadiusRelativeLayout topRtly = holder.getView(R.id.top_rtly);
            topRtly.getDelegate().setBottomLeftRadius(CommonUtil.dp2px(mContext, 5.0F));
            topRtly.getDelegate().setBottomRightRadius(CommonUtil.dp2px(mContext, 5.0F));
        } else {
            holder.setGone(R.id.more_lly, true);
            RadiusRelativeLayout topRtly = holder.getView(R.id.top_rtly);
            topRtly.getDelegate().setBottomLeftRadius(0);
            topRtly.getDelegate().setBottomRightRadius(0);

            ((CollapsedTextView) holder.getView(R.id.desc_tv)).setText(item.getRemark(), TextView.BufferType.NORMAL);
            ((CollapsedTextView) holder.getView(R.id.desc_tv)).setMoreView((ImageView) holder.getView(R.id.more_iv));
            holder.getView(R.id.more_iv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((CollapsedTextView) holder.getView(R.id.desc_tv)).shrinkOrStretch();
                    boolean isExpanded = ((CollapsedTextView) holder.getView(R.id.desc_tv)).isExpanded();
                    holder.setImageResource(R.id.more_iv, isExpanded ? R.drawable.icon_arrow_up : R.drawable.icon_arrow_down);
                }
            });
        }
    }

    /**
     * Clears every item's selected flag without notifying the adapter, so callers must refresh the
     * list for the checkmarks to update.
     */
    public void setAllNonSelected() {
        for (CouponItemVo item : mData) {
            item.setSelected(false);
        }
    }
}
