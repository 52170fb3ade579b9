/*
 * Binds career categories into a grid with two row kinds: type 1 rows are full-width titles
 * showing a scope name, and type 2 rows are cells showing a career name. The cells are sized so
 * that three fit across the screen, and taps on a cell's name go to the host through the adapter's
 * child-click listener.
 */
package com.lanbebex.abouttoplay.ui.adapters;

import android.support.annotation.Nullable;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.vo.career.CareerCategoryInfo;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.sys.ScreenUtil;

import java.util.List;

public class ScopesGridListAdapter extends BaseMultiItemQuickAdapter<CareerCategoryInfo.ListBean, BaseViewHolder> {
    private int flag = 0;

    public ScopesGridListAdapter(@Nullable List<CareerCategoryInfo.ListBean> data) {
        super(data);

        // Each item's own item type picks the layout, so a data item typed 1 gets the title layout
        // and one typed 2 gets the cell layout.
        addItemType(1, R.layout.view_scope_grid_list_item_title);
        addItemType(2, R.layout.view_scopes_grid_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, CareerCategoryInfo.ListBean item) {

        if (helper.getLayoutPosition() == 0) {
            flag = 0;
        }

        switch (helper.getItemViewType()) {
            case 1:
                flag = 0;
                // Makes the title span every column of the staggered grid instead of taking a
                // single column slot.
                setFullSpan(helper);
                convertHeader(helper, item);
                break;

            case 2:

                ++flag;
                convertCommon(helper, item);
                break;
        }
    }

    private void convertHeader(BaseViewHolder helper, CareerCategoryInfo.ListBean item) {
        helper.setText(R.id.name_tv, item.getScopeName());
    }

    private void convertCommon(BaseViewHolder helper, CareerCategoryInfo.ListBean item) {
        // This cast requires the RecyclerView to use a StaggeredGridLayoutManager; any other
        // layout manager makes it throw ClassCastException.
        StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) helper.itemView.getLayoutParams();
        int spaceSize = CommonUtil.dp2px(mContext, 10);
        // Splits the screen width minus one 10dp gap into thirds; for example, a 1080px screen
        // where 10dp converts to 30px gives (1080 - 30) / 3 = 350px per cell.
        params.width = (ScreenUtil.getScreenWidth(mContext) - spaceSize) / 3;
        helper.itemView.setLayoutParams(params);
        helper.setText(R.id.scope_name_tv, item.getCareerName()).addOnClickListener(R.id.scope_name_tv);
    }
}
