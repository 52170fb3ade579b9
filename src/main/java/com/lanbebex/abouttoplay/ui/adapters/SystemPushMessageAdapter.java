/*
 * Binds a system message list of two row kinds, chosen by each item's type. Message rows show a
 * title, reason text and an icon loaded from the image root URL, and taps on their detail view go
 * to the host's child-click listener. Time rows show a date title.
 */
package com.lanbebex.abouttoplay.ui.adapters;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanbebex.abouttoplay.constants.ApiConstants;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.vo.SystemPushMessageVo;
import com.lanbebex.abouttoplay.utils.GlideUtil;

import java.util.List;

public class SystemPushMessageAdapter extends BaseMultiItemQuickAdapter<SystemPushMessageVo, BaseViewHolder> {

    public SystemPushMessageAdapter(@Nullable List<SystemPushMessageVo> data) {
        super(data);

        // Item types map to layouts here; an item whose type is neither constant has no layout
        // registered.
        addItemType(SystemPushMessageVo.ITEM_TYPE_COMMON, R.layout.view_system_push_message_list_item);
        addItemType(SystemPushMessageVo.ITEM_TYPE_TIME, R.layout.view_system_push_message_title_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, SystemPushMessageVo item) {
        // The view type picks the binder, and a type matching neither case leaves the row unbound.
        switch (helper.getItemViewType()) {
            case SystemPushMessageVo.ITEM_TYPE_COMMON:
                convertCommon(helper, item);
                break;
            case SystemPushMessageVo.ITEM_TYPE_TIME:
                convertTitle(helper, item);
                break;
        }
    }

    private void convertCommon(BaseViewHolder helper, SystemPushMessageVo item) {
        helper.setText(R.id.title_tv, "我们都有一个家")
                .setText(R.id.desc_tv, "原因：文字表述太过露骨")
                .addOnClickListener(R.id.detail_tv);

        // The icon URL is the image root constant joined directly with a fixed path.
        GlideUtil.glidePrimary(mContext, ApiConstants.ROOT_IMAGE_BASE_URL + "/push/message_icon.jpg", helper.getView(R.id.message_icon_iv));
    }

    private void convertTitle(BaseViewHolder helper, SystemPushMessageVo item) {
        helper.setText(R.id.date_tv, "2018-09-10 18:26:30");
    }
}
