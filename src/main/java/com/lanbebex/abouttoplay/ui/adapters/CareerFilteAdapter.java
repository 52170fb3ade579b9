/*
 * Binds each career into a filter cell showing its name in a fixed text colour and its icon loaded
 * through GlideUtil.
 */
package com.lanbebex.abouttoplay.ui.adapters;

import android.graphics.Color;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.vo.career.CareerCategoryInfo;
import com.lanbebex.abouttoplay.utils.GlideUtil;

public class CareerFilteAdapter extends BaseQuickAdapter<CareerCategoryInfo.ListBean, BaseViewHolder> {

    public CareerFilteAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CareerCategoryInfo.ListBean item) {
        // The text colour is set on every bind regardless of the item, so a recycled cell always
        // ends up with the same colour.
        helper.setText(R.id.career_name_tv, item.getCareerName())
                .setTextColor(R.id.career_name_tv, Color.parseColor("#6E6E6E"));


        ImageView careerIconIv = helper.getView(R.id.career_iv);
        GlideUtil.glidePrimary(mContext, item.getIcon(), careerIconIv);
    }
}
