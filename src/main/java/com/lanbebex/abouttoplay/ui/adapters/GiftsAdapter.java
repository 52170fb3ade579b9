/*
 * Binds gift goods into a grid of equal-width cells sized from the screen width and column count.
 * Whether a cell is priced in diamonds depends on the goods type given at construction and on the
 * voice-room flag, so setIsVoiceRoomGift should be called before binding. That choice switches the
 * money label between price with a diamond icon and plain name, and decides whether the count
 * label is shown.
 */
package com.lanbebex.abouttoplay.ui.adapters;

import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.vo.gift.GiftsCategoryInfo;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.GlideUtil;
import com.lanbebex.abouttoplay.utils.sys.ScreenUtil;

public class GiftsAdapter extends BaseQuickAdapter<GiftsCategoryInfo.GiftGoods, BaseViewHolder> {

    /**
     * Always overwritten by the constructor; the value 4 also selects square cells in convert.
     */
    private int cols = 4;
    private String mGoodsType;
    private boolean mIsVoiceRoomGift;

    public GiftsAdapter(int layoutResId, int cols, String type) {
        super(layoutResId);

        this.cols = cols;
        mGoodsType = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftsCategoryInfo.GiftGoods item) {
        // The screen width minus dp2px(12) is split evenly, with integer division dropping the
        // remainder: a 1080 px screen where dp2px gives 36 yields (1080 - 36) / 4 = 261 px per
        // cell.
        int itemWidth = (ScreenUtil.getScreenWidth(mContext) - CommonUtil.dp2px(mContext, 12)) / this.cols;
        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) helper.itemView.getLayoutParams();
        layoutParams.width = itemWidth;
        // Four columns give square cells; any other column count uses a fixed dp2px(183) height.
        layoutParams.height = this.cols != 4 ? CommonUtil.dp2px(mContext, 183) : itemWidth;
        helper.itemView.setLayoutParams(layoutParams);
        boolean dimanded; //标示是否为钻石
        // The backpack type string differs by context: "BAG" inside a voice room, "BAG_GOODS"
        // elsewhere. Any other type counts as diamond-priced.
        if (mIsVoiceRoomGift){
            dimanded = !TextUtils.equals("BAG", mGoodsType);
        }else {
            dimanded = !TextUtils.equals("BAG_GOODS", mGoodsType);
        }
        ((TextView) helper.setText(R.id.gift_money_tv, dimanded ? item.getGoodsPrice() + "" : item.getName())
                .getView(R.id.gift_money_tv)).setCompoundDrawablesWithIntrinsicBounds(dimanded ? R.drawable.icon_gift_dimand1 : 0, 0, 0, 0);

        // Only the three-column layout shows a separate name label. The null checks let one
        // adapter serve layouts that lack some of these views.
        if (this.cols == 3 && helper.getView(R.id.gift_name_tv) != null) {
            helper.setText(R.id.gift_name_tv, item.getName());
        }
        // BRVAH's setGone takes the visible state, so the count shows only for non-diamond
        // (backpack) goods.
        if (helper.getView(R.id.gift_number_tv) != null) {
            helper.setText(R.id.gift_number_tv, item.getGoodsNum() + item.getUnitName())
                    .setGone(R.id.gift_number_tv, !dimanded);
        }
        // The flag label is visible only when the goods type text is non-empty.
        if (helper.getView(R.id.gift_flag_tv) != null) {
            helper.setText(R.id.gift_flag_tv, item.getGoodsType())
                    .setGone(R.id.gift_flag_tv, !TextUtils.isEmpty(item.getGoodsType()));
        }
        if (!TextUtils.isEmpty(item.getPic()))
            GlideUtil.glidePrimary(mContext, item.getPic(), helper.getView(R.id.gift_iv));
    }

    /**
     * 设置当前是否属于语音房内部送礼物操作
     *
     * @param isVoiceRoomGift
     */
    public void setIsVoiceRoomGift(boolean isVoiceRoomGift) {
        mIsVoiceRoomGift = isVoiceRoomGift;
    }
}
