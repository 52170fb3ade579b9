/*
 * Adapts a list of YWPlaymateItemVo entries to RecyclerView rows inflated from the layout resource
 * passed in, leaving inflation and holder reuse to BaseQuickAdapter.
 */
package com.lanbebex.abouttoplay.ui.adapters;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanbebex.abouttoplay.entity.vo.YWPlaymateItemVo;

import java.util.List;

public class OneYuanYWAdapter extends BaseQuickAdapter<YWPlaymateItemVo, BaseViewHolder> {

    public OneYuanYWAdapter(int layoutResId, @Nullable List<YWPlaymateItemVo> data) {

        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, YWPlaymateItemVo item) {
    }

}
