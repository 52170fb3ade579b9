/*
 * Shows career categories as a grid of section titles (type 1) and selectable entries (type 2),
 * with one entry selected at a time. The selection is held in groupInfo, compared by career id,
 * and in selectedView, the item view currently drawn in the dark colour. setSelectedView swaps
 * text colours directly on the views, while convertCommon reapplies the colours during binding and
 * points selectedView at whichever row now shows the selected entry.
 */
package com.lanbebex.abouttoplay.ui.adapters;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.aries.ui.view.radius.RadiusTextView;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.vo.career.CareerCategoryInfo;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.sys.ScreenUtil;

import java.util.List;

public class CommunityGroupsGridListAdapter extends BaseMultiItemQuickAdapter<CareerCategoryInfo.ListBean, BaseViewHolder> {

    /**
     * The selected entry; entries match when getCareerId is equal.
     */
    private CareerCategoryInfo.ListBean groupInfo;

    /**
     * The item view that was last coloured as selected; convertCommon reassigns it as rows are
     * rebound.
     */
    private View selectedView;

    public CommunityGroupsGridListAdapter(@Nullable List<CareerCategoryInfo.ListBean> data) {
        super(data);

        addItemType(1, R.layout.view_community_group_title);
        addItemType(2, R.layout.view_community_group_list_item);

    }

    @Override
    protected void convert(BaseViewHolder helper, CareerCategoryInfo.ListBean item) {
        switch (helper.getItemViewType()) {
            case 1: //分组标题
                convertHeader(helper, item);
                break;
            case 2: //分组项
                convertCommon(helper, item);
                break;
        }
    }

    public CareerCategoryInfo.ListBean getGroupInfo() {
        return groupInfo;
    }

    /**
     * Changes the selection without recolouring any view; colours catch up only when rows are
     * rebound.
     */
    public void setGroupInfo(CareerCategoryInfo.ListBean groupInfo) {
        this.groupInfo = groupInfo;
    }

    /**
     * info must be non-null. A tap on the entry that is already selected returns without any
     * change; otherwise the previous view goes back to grey before the new view is darkened.
     */
    public void setSelectedView(View selectedView,CareerCategoryInfo.ListBean info) {
        if (this.groupInfo != null && this.groupInfo.getCareerId() == info.getCareerId()) { //重复点击
            return;
        }

        if (this.selectedView != null) {
            ((RadiusTextView) this.selectedView.findViewById(R.id.group_name_tv)).setTextColor(Color.parseColor("#FF666666"));
        }

        this.selectedView = selectedView;
        ((RadiusTextView) selectedView.findViewById(R.id.group_name_tv)).setTextColor(Color.parseColor("#FF333333"));

        this.groupInfo = info;
    }

    private void convertHeader(BaseViewHolder helper, CareerCategoryInfo.ListBean item) {
        helper.setText(R.id.group_name_tv, item.getScopeName());
    }

    private void convertCommon(BaseViewHolder helper, CareerCategoryInfo.ListBean item) {
        ViewGroup.LayoutParams layoutParams = helper.itemView.getLayoutParams();
        // Sizes each cell to a third of what remains after 80dp of the screen width; e.g. a 1080px
        // screen at density 3 gives (1080-240)/3 = 280px.
        layoutParams.width = (ScreenUtil.getScreenWidth(mContext) - CommonUtil.dp2px(mContext, 80)) / 3;
        layoutParams.height = CommonUtil.dp2px(mContext, 40);
        helper.itemView.setLayoutParams(layoutParams);

        boolean isSelected = false;
        // Pointing selectedView at this holder keeps it on the view that currently shows the
        // selected entry, since recycled views change rows.
        if (this.groupInfo != null && this.groupInfo.getCareerId() == item.getCareerId()) { //当前选中项
            isSelected = true;

            this.selectedView = helper.itemView;
        }

        helper.setText(R.id.group_name_tv, item.getCareerName())
                .setTextColor(R.id.group_name_tv, Color.parseColor(isSelected ? "#FF333333" : "#FF666666"))
                .addOnClickListener(R.id.group_name_tv);
    }
}
