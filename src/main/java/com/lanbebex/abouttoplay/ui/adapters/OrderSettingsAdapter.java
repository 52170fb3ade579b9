/*
 * Lists career order settings as section titles and career rows, and the presenter's grab-order
 * flag chooses between two modes. In that mode a row's switch follows its orders flag, and main
 * careers show a fixed description instead of the switch. Otherwise rows show an icon, a price and
 * a switch that follows the close flag, plus a top margin after the first row of a section.
 * Callers update a career's price or guarantee by career id, which finds the first matching row
 * and refreshes the whole list.
 */
package com.lanbebex.abouttoplay.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.vo.CareerGuaranteeVo;
import com.lanbebex.abouttoplay.entity.vo.CareerOrderSettingVo;
import com.lanbebex.abouttoplay.mvp.presenter.OrderSettingsPresenter;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.GlideUtil;

import java.util.List;

/**
 * 订单设置/接单设置 数据适配器
 */

public class OrderSettingsAdapter extends BaseMultiItemQuickAdapter<CareerOrderSettingVo, BaseViewHolder> {

    /**
     * These are the values CareerOrderSettingVo.getItemType returns. The title type also restarts
     * the per-section count in isNeedMarginTop.
     */
    public static final int ITEM_TYPE_TITLE = 0;
    public static final int ITEM_TYPE_CAREER = 1;

    private OnItemChildCheckedChangeLister listener;

    /**
     * Its isGrabOrder flag is read on every career-row bind and decides the margin, the switch
     * field and which views show.
     */
    private OrderSettingsPresenter presenter;

    public OrderSettingsAdapter(List<CareerOrderSettingVo> data, OrderSettingsPresenter presenter) {
        super(data);
        addItemType(ITEM_TYPE_TITLE, R.layout.view_noopend_career_title_item);
        addItemType(ITEM_TYPE_CAREER, R.layout.view_order_settings_item);
        this.presenter = presenter;
    }

    @Override
    protected void convert(BaseViewHolder helper, CareerOrderSettingVo item) {
        switch (helper.getItemViewType()) {
            case ITEM_TYPE_TITLE:
                convertTitle(helper, item);
                break;
            case ITEM_TYPE_CAREER:
                convertOrderSettingItem(helper, item);
                break;
        }
    }

    /**
     * Only the first row with a matching career id is updated, and its existing fee object is
     * changed in place. An unknown id changes nothing and skips the refresh.
     */
    public void setCareerServicePrice(int careerId, int servicePrice) {

        CareerOrderSettingVo careerOrderSettingVo = findCareerOrderSetting(careerId);

        if (careerOrderSettingVo != null) {
            careerOrderSettingVo.getPlayersCareerFeeDTO().setFeePrice(servicePrice);
            notifyDataSetChanged();
        }
    }

    /**
     * Copies the name and id into the matched row's existing guarantee object. The list is
     * refreshed even when no row matches.
     */
    public void setCareerServiceProtection(int careerId, CareerGuaranteeVo careerGuaranteeDTO) {

        CareerOrderSettingVo careerOrderSettingVo = findCareerOrderSetting(careerId);

        if (careerOrderSettingVo != null) {
            careerOrderSettingVo.getCareerGuaranteeDTO().setGuaranteeName(careerGuaranteeDTO.getGuaranteeName());
            careerOrderSettingVo.getCareerGuaranteeDTO().setGuaranteeId(careerGuaranteeDTO.getGuaranteeId());
        }

        notifyDataSetChanged();
    }

    public interface OnItemChildCheckedChangeLister {

        void onItemChildCheckedChange(CompoundButton buttonView, boolean isChecked, CareerOrderSettingVo item);
    }

    /**
     * 未开通游戏类型
     *
     * @param helper
     * @param item
     */
    private void convertTitle(BaseViewHolder helper, CareerOrderSettingVo item) {
        helper.setText(R.id.career_type_name_tv, item.getName());
    }

    /**
     * 订单/接单 设置
     *
     * @param helper
     * @param item
     */
    private void convertOrderSettingItem(BaseViewHolder helper, CareerOrderSettingVo item) {

        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();

        // Grab-order mode gets no top margin; otherwise the row gets 10dp in pixels when
        // isNeedMarginTop allows it. The margin is set on both paths, so a recycled row loses an
        // earlier margin.
        layoutParams.topMargin = (presenter.isGrabOrder() ? 0 : (isNeedMarginTop(item) ? CommonUtil.dp2px(mContext, 10.0F) : 0));
        helper.itemView.setLayoutParams(layoutParams);

        // Either DTO may be null. A missing career gives an empty name and an unchecked switch,
        // and a missing fee gives "元/次". Otherwise the price is the fee price followed by its
        // unit, so 20 with "元/小时" gives "20元/小时".
        CareerOrderSettingVo.PlayersCareerDTOBean playersCareerDTOBean = item.getPlayersCareerDTO();
        CareerOrderSettingVo.PlayersCareerFeeDTOBean playersCareerFeeDTOBean = item.getPlayersCareerFeeDTO();


        /**
         * 游戏职业名称
         */
        String careerName = (playersCareerDTOBean != null && !TextUtils.isEmpty(playersCareerDTOBean.getCareerName()) ? playersCareerDTOBean.getCareerName() : "");
        /**
         * 陪玩定价
         */
        String money = playersCareerFeeDTOBean == null ? "元/次" : playersCareerFeeDTOBean.getFeePrice() + playersCareerFeeDTOBean.getFeeUnit();
        /**
         * 开关是否选中，订单和接单默认值是不同字段
         */
        boolean isChecked = (presenter.isGrabOrder() ?

                (playersCareerDTOBean != null && "T".equals(playersCareerDTOBean.getIsOrders())) :

                (playersCareerDTOBean != null && "T".equals(playersCareerDTOBean.getIsClose())));


        /**
         * 是否是主力
         */
        boolean isMainCareer = (playersCareerDTOBean != null && "T".equals(playersCareerDTOBean.getIsMain()));


        // setGone takes a visible flag. In grab-order mode a main career shows its fixed
        // description and hides the switch. The price row and icon show only outside that mode,
        // and the switch is checked only when its field is exactly "T".
        helper.setText(R.id.career_name_tv, careerName)
                .setGone(R.id.icon_iv, !presenter.isGrabOrder())//游戏图标
                .setGone(R.id.main_career_desc_tv, isMainCareer && presenter.isGrabOrder())//主力且是订单 显示固定主力描述
                .setChecked(R.id.on_off_tgb, isChecked)//开关是否选中
                .setGone(R.id.on_off_tgb, !(isMainCareer && presenter.isGrabOrder()))//主力且是订单设置时隐藏开关控件
                .setGone(R.id.service_price_rtly, !presenter.isGrabOrder())//陪玩定价(只有接单时显示)
                .setText(R.id.service_text_tv, money)//陪玩定价金额
                .addOnClickListener(R.id.service_price_rtly)//陪玩定价点击事件
                .addOnClickListener(R.id.on_off_tgb);//开关事件

        // The icon is loaded only outside grab-order mode and only when the career DTO has a
        // non-empty icon URL.
        if (!presenter.isGrabOrder()) {

            if (item.getCareerDTO() != null && !TextUtils.isEmpty(item.getCareerDTO().getIcon())) {

                GlideUtil.glidePrimary(mContext, item.getCareerDTO().getIcon(), helper.getView(R.id.icon_iv));
            }
        }
    }

    public void setOnItemChildCheckedChangeLister(OnItemChildCheckedChangeLister listener) {
        this.listener = listener;
    }

    /**
     * Scans linearly and returns the first row whose career DTO has this id, skipping rows without
     * a DTO. It returns null for null data or when no row matches.
     */
    public CareerOrderSettingVo findCareerOrderSetting(int careerId) {

        if (getData() == null) {
            return null;
        }

        for (CareerOrderSettingVo item : getData()) {

            if (item.getPlayersCareerDTO() != null && careerId == item.getPlayersCareerDTO().getCareerId()) {

                return item;
            }
        }

        return null;
    }

    /**
     * Counts career rows since the last title, starting at -1 so rows before any title count from
     * 0. For [title, A, B], A gets 1 and B gets 2, so only B needs a margin; with no title in [A,
     * B, C], only C reaches 2. Title rows, and rows whose career id no row shares, return false.
     */
    private boolean isNeedMarginTop(CareerOrderSettingVo object) {

        if (object.getItemType() == ITEM_TYPE_TITLE) {

            return false;
        }

        int position = -1;
        boolean matchTarget = false;
        for (CareerOrderSettingVo item : getData()) {

            // 遇到标题时重新计数
            if (item.getItemType() == ITEM_TYPE_TITLE) {

                position = 0;
                continue;
            }

            position++;

            if (item.getPlayersCareerDTO() != null && object.getPlayersCareerDTO() != null && item.getPlayersCareerDTO().getCareerId() == object.getPlayersCareerDTO().getCareerId()) {

                matchTarget = true;
                break;
            }
        }
        return (matchTarget && position > 1);
    }
}
