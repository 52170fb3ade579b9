/*
 * Binds gift-goods entries as grid cells for a more-actions panel: each cell gets press feedback,
 * the goods name, an icon chosen by goods id and a right margin.
 */
package com.lanbebex.abouttoplay.ui.adapters;

import android.support.v7.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.vo.gift.GiftsCategoryInfo;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.ViewUtil;

public class P2pChatBottomMoreActionAdapter extends BaseQuickAdapter<GiftsCategoryInfo.GiftGoods,BaseViewHolder> {
    public P2pChatBottomMoreActionAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftsCategoryInfo.GiftGoods item) {
        ViewUtil.setViewPressAlpha(helper.itemView, 0.7f);
        helper.setText(R.id.more_item_name_tv, item.getName());
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) helper.itemView.getLayoutParams();
        // Goods id 6000003 gets a 25dp right margin and every other id the default 20dp.
        params.rightMargin = CommonUtil.dp2px(mContext, 6000003 == item.getGoodsId() ? 25 : 20);//默认是间隔20dp
        // Only three goods ids get an icon here; other ids leave the icon view untouched.
        if (6000002 == item.getGoodsId()) {
            helper.setImageResource(R.id.more_item_icon_iv, R.drawable.icon_gifts);
        } else if (6000003 == item.getGoodsId()) {
            helper.setImageResource(R.id.more_item_icon_iv, R.drawable.icon_guanming);
        } else if (6000001 == item.getGoodsId()) {
            helper.setImageResource(R.id.more_item_icon_iv, R.drawable.icon_narror);
        }
        // The changed margin takes effect only once the params are set back on the view.
        helper.itemView.setLayoutParams(params);
    }
}
