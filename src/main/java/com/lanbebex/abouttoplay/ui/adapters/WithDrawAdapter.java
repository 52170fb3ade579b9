/*
 * Lists withdrawal channels with a name and icon, and keeps a single selected row by remembering
 * its item view. setDefaultWithDraw picks the initial channel and records its position. convert
 * marks that row when it is bound, but only while no row is marked yet, so setDefaultWithDraw must
 * run before the rows are first bound. Later selections go through setPrevView, which unmarks the
 * old view and marks the new one.
 */
package com.lanbebex.abouttoplay.ui.adapters;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.vo.account.WithDrawItemVo;
import com.lanbebex.abouttoplay.utils.GlideUtil;

import java.util.List;

public class WithDrawAdapter extends BaseQuickAdapter<WithDrawItemVo, BaseViewHolder> {

    /**
     * The item view currently showing the selected icon; it is null until a row is marked.
     */
    private View prevView;

    /**
     * The position to mark when rows are first bound; it starts at 0.
     */
    private int initSelected = 0;

    public WithDrawAdapter(int layoutResId, @Nullable List<WithDrawItemVo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WithDrawItemVo item) {

        int position = helper.getLayoutPosition();
        if (prevView == null && position == initSelected) {
            setPrevView(helper.itemView);
        }

        helper.setText(R.id.pay_name_tv, item.getChannelName());

        GlideUtil.glidePrimary(mContext, item.getPicId(), helper.getView(R.id.pay_channel_iv));
    }

    public void setPrevView(View view) {
        // The previous view is unmarked before it is replaced, so only one row shows the selected
        // icon. Passing null just clears the selection.
        if (prevView != null) {
            ((ImageView) prevView.findViewById(R.id.pay_selected_iv)).setImageResource(R.drawable.icon_pay_unselected);
        }
        prevView = view;
        if (prevView != null) {
            ((ImageView) prevView.findViewById(R.id.pay_selected_iv)).setImageResource(R.drawable.icon_pay_selected);
        }
    }

    public WithDrawItemVo setDefaultWithDraw(List<WithDrawItemVo> data) {
        WithDrawItemVo defaultItem = null;
        int position = -1;
        for (WithDrawItemVo item : data) {
            ++position;
            // channel 10003 is preselected when available
            if (10003 == item.getChannelId()) {
                defaultItem = item;
                initSelected = position;
                break;
            }
        }
        // With no preferred channel, the first item is used instead. An empty list throws
        // IndexOutOfBoundsException here.
        if (defaultItem == null) {
            defaultItem = data.get(0);
            initSelected = 0;
        }
        return defaultItem;
    }
}
