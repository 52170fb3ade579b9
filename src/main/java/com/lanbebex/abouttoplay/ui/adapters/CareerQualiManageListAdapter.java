/*
 * Binds a sectioned list of career qualifications: type 0 rows show a heading with the career
 * name, and type 1 rows show one career's icon, name, introduction and review state. The review
 * state comes from the item's operator status string, and a career row also scans the whole data
 * list to decide whether its edit button is hidden. Clicks on the edit and cancel views are only
 * registered here; they reach whatever child-click listener the owner sets on the adapter.
 */
package com.lanbebex.abouttoplay.ui.adapters;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;

import com.aries.ui.view.radius.RadiusTextView;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.vo.CareerInfoVo2;
import com.lanbebex.abouttoplay.utils.GlideUtil;

import java.util.List;

public class CareerQualiManageListAdapter extends BaseMultiItemQuickAdapter<CareerInfoVo2, BaseViewHolder> {

    public static final int ITEM_TYPE_TITLE = 0;
    public static final int ITEM_TYPE_CAREER = 1;

    public CareerQualiManageListAdapter(List<CareerInfoVo2> data) {
        super(data);
        // Each item's own type value picks the layout, so items must report 0 or 1 to get one of
        // these layouts.
        addItemType(ITEM_TYPE_TITLE, R.layout.view_noopend_career_title_item);
        addItemType(ITEM_TYPE_CAREER, R.layout.view_career_quali_manage_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, CareerInfoVo2 item) {
        // Any other view type falls through to default and the row is left unbound.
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

    private void convertTitle(BaseViewHolder helper, CareerInfoVo2 item) {
        helper.setText(R.id.career_type_name_tv, item.getCareerName());
    }

    private void convertScopeItem(BaseViewHolder helper, CareerInfoVo2 item) {
        GlideUtil.glidePrimaryHeader(mContext, item.getIcon(), helper.getView(R.id.career_icon_iv));
        // Status strings are compared exactly; a null status matches none of them, so the row
        // shows no reason, no cancel button and the "重新编辑" label.
        final boolean isOpenFailed = TextUtils.equals("REJECTED", item.getOperatorStatus());
        final boolean isChecking = TextUtils.equals("UN_CHECKED", item.getOperatorStatus());
        // True only for an APPROVED item whose career id also appears on an UN_CHECKED item, so
        // the approved entry hides its edit button while the pending entry shows "审核中..".
        final boolean isNeedReopen = isCareerAuditChecking(item);
        helper.setText(R.id.career_name_tv, item.getCareerName())
                .setText(R.id.career_desc, item.getIntroduce())
                .setText(R.id.career_open_result_tv, isOpenFailed ? item.getOperatorReason() : "")
                .setText(R.id.career_edit_tv, isChecking ? "审核中.." : "重新编辑")
                .setVisible(R.id.career_edit_tv, !isNeedReopen)
                .setVisible(R.id.career_open_result_tv, isOpenFailed)
                .setVisible(R.id.career_open_cancel_tv, isOpenFailed)
                .addOnClickListener(R.id.career_edit_tv)
                .addOnClickListener(R.id.career_open_cancel_tv);

        RadiusTextView careerEditTv = helper.getView(R.id.career_edit_tv);
        // Pending rows get the paler background with grey text; every other status gets the
        // brighter background with dark text.
        careerEditTv.getDelegate().setBackgroundColor(Color.parseColor(isChecking ? "#FFEDC6" : "#FFE456"));
        careerEditTv.getDelegate().setTextColor(Color.parseColor(isChecking ? "#6E6E6E" : "#2B2A2A"));
    }

    /**
     * Walks the full data list on every bind of an approved row. The item itself can never match
     * the loop test, because it was already required to be APPROVED rather than UN_CHECKED.
     */
    private boolean isCareerAuditChecking(CareerInfoVo2 item) {
        if (!TextUtils.equals("APPROVED", item.getOperatorStatus())) {
            return false;
        }

        List<CareerInfoVo2> dataList = getData();
        for (CareerInfoVo2 data : dataList) {
            if (data.getCareerId() == item.getCareerId() && TextUtils.equals("UN_CHECKED", data.getOperatorStatus())){
                return true;
            }
        }
        return false;
    }



}
