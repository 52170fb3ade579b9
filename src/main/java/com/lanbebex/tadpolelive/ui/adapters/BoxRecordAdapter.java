/*
 * Binds each blind-box opening record to one list row, showing the box's display name, the prize
 * as goods name and count, and the draw time.
 */
package com.lanbebex.tadpolelive.ui.adapters;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.entity.LiveHome.BoxRecordInfo;

/**
 * 盲盒开启详情
 **/
public class BoxRecordAdapter extends BaseQuickAdapter<BoxRecordInfo.ListBean, BaseViewHolder> {

    public BoxRecordAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, BoxRecordInfo.ListBean item) {
        // The result text joins name and count with an asterisk, so a record with goods "Rose" and
        // num 3 shows "Rose*3".
        holder.setText(R.id.tv_explore_name, getBoxType(item.getBoxType()))
                .setText(R.id.tv_explore_result, item.getGoodsName() + "*" + item.getNum())
                .setText(R.id.tv_explore_time, item.getLotteryTime());
    }

    /**
     * Maps the four known type codes to their display names. Null or any other code yields an
     * empty string, so the name view is blanked rather than left showing a recycled value.
     */
    private String getBoxType(String type) {
        String boxName = "";
        if ("GENERAL".equals(type)) {
            boxName = "普通盲盒";
        } else if ("SURPRISE".equals(type)) {
            boxName = "惊喜盲盒";
        } else if ("MYSTERY".equals(type)) {
            boxName = "神秘盲盒";
        } else if ("EPIC".equals(type)) {
            boxName = "史诗盲盒";
        }
        return boxName;
    }
}
