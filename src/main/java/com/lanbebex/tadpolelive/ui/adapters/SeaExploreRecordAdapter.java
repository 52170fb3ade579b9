/*
 * Shows exploration records; each row displays the award name, the result text and the award time,
 * taken from the item as they are.
 */
package com.lanbebex.tadpolelive.ui.adapters;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.entity.LiveHome.ExploreRecordInfo;

public class SeaExploreRecordAdapter extends BaseQuickAdapter<ExploreRecordInfo.ListBean, BaseViewHolder> {

    /**
     * The caller supplies the row layout, which must contain the three text ids used in convert.
     */
    public SeaExploreRecordAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExploreRecordInfo.ListBean item) {
        helper
                .setText(R.id.tv_explore_name,item.getAwardName())
                .setText(R.id.tv_explore_result,item.getContent())
                .setText(R.id.tv_explore_time,item.getAwardTime());
    }
}
