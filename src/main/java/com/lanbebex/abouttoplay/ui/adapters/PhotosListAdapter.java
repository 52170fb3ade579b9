/*
 * Binds a photo list with two item types: normal items load their image into photo_iv, and a
 * "more" item only registers its more_tv for child clicks.
 */
package com.lanbebex.abouttoplay.ui.adapters;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.vo.local.PhotoItemVo;
import com.lanbebex.abouttoplay.utils.GlideUtil;

import java.util.List;

public class PhotosListAdapter extends BaseMultiItemQuickAdapter<PhotoItemVo, BaseViewHolder> {
    public PhotosListAdapter(@Nullable List<PhotoItemVo> data) {
        super(data);

        // Type 1 is a photo and type 2 is the more tile; each item's type value selects which
        // layout is inflated.
        addItemType(1, R.layout.view_my_introduction_photo_item);
        addItemType(2, R.layout.view_my_introduction_photo_item_more);
    }

    @Override
    protected void convert(BaseViewHolder helper, PhotoItemVo item) {
        // Items of any other type are left unbound.
        switch (helper.getItemViewType()) {
            case 1:
                convertCommon(helper, item);
                break;
            case 2:
                convertMore(helper, item);
                break;
        }
    }

    protected void convertCommon(BaseViewHolder helper, PhotoItemVo item) {
        GlideUtil.glidePrimary(mContext, item.getImage_path(), helper.getView(R.id.photo_iv));
    }

    protected void convertMore(BaseViewHolder helper, PhotoItemVo item) {
        // Only wires the click, and the item's data is not used. The adapter's item-child click
        // listener receives the tap.
        helper.addOnClickListener(R.id.more_tv);
    }
}
