/*
 * Lists wealth levels: each row shows the level name and, when the level has a medal image URL,
 * loads that image through GlideUtil.
 */
package com.lanbebex.abouttoplay.ui.adapters;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.vo.account.WealthLevelVo;
import com.lanbebex.abouttoplay.utils.GlideUtil;

public class WealthLevelListAdapter extends BaseQuickAdapter<WealthLevelVo, BaseViewHolder> {

    public WealthLevelListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, WealthLevelVo item) {

        helper.setText(R.id.level_name_tv, item.getName());

        // Image loading is skipped when the medal URL is null or empty.
        if (!TextUtils.isEmpty(item.getMedalPic())) {
            GlideUtil.glidePrimary(mContext, item.getMedalPic(), helper.getView(R.id.level_iv));
        }
    }
}
