/*
 * Shows careers that are not open yet as a list mixing title rows and career rows. Each type
 * constant is mapped to its layout in the constructor, and convert dispatches on the holder's view
 * type to convertTitle or convertScopeItem. Career rows show an icon, name, introduction and a
 * button whose label, selected state and background depend on whether the career is under review,
 * and taps on that button reach the adapter as child clicks.
 */
package com.lanbebex.abouttoplay.ui.adapters;

import android.graphics.Color;
import android.widget.ImageView;

import com.aries.ui.view.radius.RadiusTextView;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.vo.CareerInfoVo;
import com.lanbebex.abouttoplay.utils.GlideUtil;

import java.util.List;

public class CareerNoOpenedListAdapter extends BaseMultiItemQuickAdapter<CareerInfoVo, BaseViewHolder> {

    /**
     * These are the view types registered in the constructor; convert binds only these two, and a
     * holder of any other type is left unbound.
     */
    public static final int ITEM_TYPE_TITLE = 0;
    public static final int ITEM_TYPE_CAREER = 1;

    public CareerNoOpenedListAdapter(List<CareerInfoVo> data) {
        super(data);
        addItemType(ITEM_TYPE_TITLE, R.layout.view_noopend_career_title_item);
        addItemType(ITEM_TYPE_CAREER, R.layout.view_scope_item2);

    }

    @Override
    protected void convert(BaseViewHolder helper, CareerInfoVo item) {
        switch (helper.getItemViewType()) {
            case ITEM_TYPE_TITLE:
                convertTitle(helper, item);
                break;
            case ITEM_TYPE_CAREER:
                convertScopeItem(helper, item);
                break;
            default:
                break;
        }
    }

    private void convertTitle(BaseViewHolder helper, CareerInfoVo item) {
        helper.setText(R.id.career_type_name_tv, item.getCareerName());
    }

    private void convertScopeItem(BaseViewHolder helper, CareerInfoVo item) {
        ImageView careerIconIv = helper.getView(R.id.career_icon_iv);
        GlideUtil.glidePrimary(mContext, item.getIcon(), careerIconIv);

        // Only operator status "UN_CHECKED" counts as under review, which also marks the button
        // selected; every other value, including null, shows the apply label and the other colour.
        boolean isAuditin = "UN_CHECKED".equals(item.getOperatorStatus());
        String buttonText = isAuditin ? "审核中" : "申请开通";

        int bgColor = isAuditin
                ? Color.parseColor("#FF5572") : Color.parseColor("#FFE456");
        helper.setText(R.id.main_scope_set_tv, buttonText)
                .setText(R.id.career_name_tv, item.getCareerName())
                .setText(R.id.career_desc, item.getIntroduce())
                .addOnClickListener(R.id.main_scope_set_tv)
                .getView(R.id.main_scope_set_tv)
                .setSelected(isAuditin);

        RadiusTextView radiusTextView = helper.getView(R.id.main_scope_set_tv);
        // The background colour is set through the radius view's delegate on every bind, replacing
        // whatever colour a recycled row had.
        radiusTextView.getDelegate().setBackgroundColor(bgColor);
    }
}
