/*
 * Binds topic rows, wrapping each topic's content in "#" marks and showing its hot value as plain
 * text.
 */
package com.lanbebex.abouttoplay.ui.adapters;

import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.vo.community.CommunityTopicInfo;

public class ChoseTopicsListAdapter extends BaseQuickAdapter<CommunityTopicInfo, BaseViewHolder> {


    public ChoseTopicsListAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommunityTopicInfo item) {
        helper.setText(R.id.topic_name_tv, "#" + item.getThemeContent() + "#")
                .setText(R.id.topic_hot_weight_tv, item.getHotValue() + "");
    }
}
