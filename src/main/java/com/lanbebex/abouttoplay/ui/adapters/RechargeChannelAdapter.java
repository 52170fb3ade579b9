/*
 * Shows payment channels with their icons and keeps one selected row by holding its view, toggling
 * a check-mark view on that row.
 */
package com.lanbebex.abouttoplay.ui.adapters;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.vo.account.OrderItemVo;
import com.lanbebex.abouttoplay.utils.GlideUtil;

import java.util.List;

public class RechargeChannelAdapter extends BaseQuickAdapter<OrderItemVo.RechargeChannelVo, BaseViewHolder> {

    private View prevView;

    public RechargeChannelAdapter(int layoutResId, @Nullable List<OrderItemVo.RechargeChannelVo> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, OrderItemVo.RechargeChannelVo item) {
        // While nothing is selected, the row at position 0 becomes the default selection when it
        // is bound.
        final int position = helper.getLayoutPosition();
        if(prevView == null){
            if(position == 0){
                setPrevView(helper.itemView);
            }
        }
        GlideUtil.glidePrimary(mContext, item.getPicId(), ((ImageView) helper.getView(R.id.pay_channel_iv)));
    }

    /**
     * Hides the mark on the old row and shows it on the new one; null clears the selection without
     * marking any row.
     */
    public void setPrevView(View view){
        if(prevView != null) {
            prevView.findViewById(R.id.pay_channel_selected_iv).setVisibility(View.GONE);
        }
        prevView = view;
        if(view != null) {
            view.findViewById(R.id.pay_channel_selected_iv).setVisibility(View.VISIBLE);
        }
    }
}
