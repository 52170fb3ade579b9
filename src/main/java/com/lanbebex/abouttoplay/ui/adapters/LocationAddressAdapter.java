/*
 * Shows each Baidu map search result (PoiInfo) as a row, with its name above its address.
 */
package com.lanbebex.abouttoplay.ui.adapters;

import com.baidu.mapapi.search.core.PoiInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanbebex.abouttoplay.R;

public class LocationAddressAdapter extends BaseQuickAdapter<PoiInfo, BaseViewHolder> {

    public LocationAddressAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, PoiInfo item) {
        helper.setText(R.id.address_name_tv, item.getName())
                .setText(R.id.address_desc_tv, item.getAddress());
    }
}
