/*
 * Renders evaluation labels as rounded text chips. Every chip in one adapter gets the same style,
 * fixed at construction: the checked style has dark fill, white text and a close icon, and the
 * unchecked style has white fill, dark text and an outline.
 */
package com.lanbebex.abouttoplay.ui.adapters;

import android.graphics.Color;

import com.aries.ui.view.radius.RadiusTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.vo.server.ServerEvaluationInfo;
import com.lanbebex.abouttoplay.utils.ViewUtil;

public class ServerEvaluationTipsAdapter extends BaseQuickAdapter<ServerEvaluationInfo.LabelDTOsBean, BaseViewHolder> {
    /**
     * Fixed for the adapter's lifetime, so recycled chips never switch style and the close icon
     * set by the checked branch never needs clearing.
     */
    private boolean isChecked = false;

    public ServerEvaluationTipsAdapter(int layoutResId, boolean isChecked) {
        super(layoutResId);
        this.isChecked = isChecked;
    }

    @Override
    protected void convert(BaseViewHolder helper, ServerEvaluationInfo.LabelDTOsBean item) {
        // The item layout's root view must itself be a RadiusTextView, or this cast fails.
        RadiusTextView tips = (RadiusTextView) helper.itemView;
        ViewUtil.setViewPressAlpha(tips, 0.7f);

        tips.setText(item.getLabelName());

        if (isChecked) {
            tips.setTextColor(Color.WHITE);
            tips.getDelegate().setBackgroundColor(Color.parseColor("#FF6E6E7B"));
            tips.getDelegate().setStrokeColor(Color.parseColor("#FF6E6E7B"));
            tips.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_evaluation_tips_close, 0);
        } else {
            tips.setTextColor(Color.parseColor("#FF484858"));
            tips.getDelegate().setBackgroundColor(Color.WHITE);
            tips.getDelegate().setStrokeColor(Color.parseColor("#6E6E7B"));
        }
    }
}
