/*
 * Renders recharge packages as half-width cells and tracks one selected cell by holding its view.
 * Binding fills the price converted from fen, the asset amount with its currency name, and an
 * optional first-charge reward. Selection styling is applied separately: callers pass a cell view
 * to setSelectedView, and setEmptyView clears the selection.
 */
package com.lanbebex.abouttoplay.ui.adapters;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.aries.ui.view.radius.RadiusRelativeLayout;
import com.aries.ui.view.radius.RadiusTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.MoneyType;
import com.lanbebex.abouttoplay.entity.vo.account.RechargeItemVo;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.sys.ScreenUtil;

import java.util.List;

public class RechargeAdapter extends BaseQuickAdapter<RechargeItemVo, BaseViewHolder> {

    /**
     * The currently selected cell view, or null when nothing is selected.
     */
    private RadiusRelativeLayout prevView;

    public RechargeAdapter(int layoutResId, @Nullable List<RechargeItemVo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RechargeItemVo item) {
        final ViewGroup.LayoutParams layoutParams = helper.itemView.getLayoutParams();
        // Two cells per row with 40dp of total side space: on a 1080px screen at density 3, (1080
        // - 120) / 2 = 480px.
        layoutParams.width = (ScreenUtil.getScreenWidth(mContext) - CommonUtil.dp2px(mContext, 40))/2;
        helper.itemView.setLayoutParams(layoutParams);
        helper.setText(R.id.recharge_money_tv, "¥" + CommonUtil.fen2Yun(item.getTopUpMoney()))
                .setText(R.id.diamonds_tv, String.format(mContext.getString(R.string.diamonds_tip), "" + item.getAssetNum(), MoneyType.getCnName(item.getAssetType())));
        // The reward text is written only for a positive count, while both reward views are shown
        // for any non-zero count.
        if(item.getFirstChargeRewardNum() > 0) {
            helper.setText(R.id.free_tv, String.format(mContext.getString(R.string.recharge_free_tip), "" + item.getFirstChargeRewardNum(), MoneyType.getCnName(item.getFirstChargeRewardType())));
        }
        helper.setGone(R.id.first_recharge_lly, item.getFirstChargeRewardNum() != 0)
                .setGone(R.id.free_tv, item.getFirstChargeRewardNum() != 0);
    }

    /**
     * Restores the previous cell to the unselected look before styling the new one; passing null
     * just clears the selection.
     */
    public void setSelectedView(RadiusRelativeLayout view) {
        if (prevView != null) {
            prevView.getDelegate().setBackgroundColor(Color.parseColor("#FFFFFF"));
            setRechargeItemStyle(prevView, false);
        }
        prevView = view;
        if (prevView != null) {
            setRechargeItemStyle(prevView, true);
        }
    }

    public void setEmptyView() {
        if (prevView != null) {
            setRechargeItemStyle(prevView, false);
        }
        prevView = null;
    }

    /**
     * Selected cells get the highlight fill and no stroke, while unselected ones get a white fill
     * and a 2-width grey stroke. The child views' selected state is set too, so any state-list
     * drawables or colours on them switch with it. free_tv must be a RadiusTextView for the final
     * cast.
     */
    private void setRechargeItemStyle(RadiusRelativeLayout prevView, boolean selected) {
        prevView.getDelegate().setBackgroundColor(Color.parseColor(selected?"#FFE456":"#FFFFFF"));
        prevView.getDelegate().setStrokeColor(Color.parseColor(selected?"#FFFFFF":"#E8E8E8"));
        prevView.getDelegate().setStrokeWidth(selected ? 0 : 2);
        prevView.findViewById(R.id.diamonds_iv).setSelected(selected);
        prevView.findViewById(R.id.diamonds_tv).setSelected(selected);
        prevView.findViewById(R.id.recharge_money_tv).setSelected(selected);
        prevView.findViewById(R.id.free_tv).setSelected(selected);
        ((RadiusTextView)prevView.findViewById(R.id.free_tv)).getDelegate().setBackgroundColor(Color.parseColor(selected ? "#FFF6D0" : "#FFFFFF"));
    }
}
