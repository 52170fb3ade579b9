/*
 * Binds the order-status cards shown in a peer-to-peer chat screen, using two card layouts chosen
 * by each OrderChatVo's item type. convert works out whether the signed-in account is the order's
 * player, tints the card according to the presenter, and hands off to convertCommon or
 * convertAppeal. Both of those first fill the shared fields through convertBasicInfo.
 * convertCommon maps the merged order status to an action button, an appeal link and a four-step
 * progress strip, which convertItemAction and convertCurrentStepFlow then draw. The presenter
 * supplies the showCp flag and the free-order check, so it must be set before any row binds.
 */
package com.lanbebex.abouttoplay.ui.adapters;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.aries.ui.view.radius.RadiusRelativeLayout;
import com.aries.ui.view.radius.RadiusTextView;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.OrderStatus;
import com.lanbebex.abouttoplay.entity.vo.career.OrderChatVo;
import com.lanbebex.abouttoplay.mvp.presenter.OrderListPresenter;
import com.lanbebex.abouttoplay.mvp.presenter.P2PMessagePresenter;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.GlideUtil;

import java.util.List;

/**
 * 聊天页面订单状态栏
 */

public class P2pMessageChatOrderStatusAdapter extends BaseMultiItemQuickAdapter<OrderChatVo, BaseViewHolder> {

    //----> 业务相关
    private P2PMessagePresenter presenter;


    /**
     * Registers one layout for each item type; the library inflates the layout registered for each
     * item's type value.
     */
    public P2pMessageChatOrderStatusAdapter(List<OrderChatVo> data, P2PMessagePresenter presenter) {
        super(data);

        // Kept for convert and convertBasicInfo, which call showCp and isFreeOrder on every bind,
        // so a null presenter fails at the first bound row.
        this.presenter = presenter;

        addItemType(OrderChatVo.ITEM_COMMON, R.layout.view_p2pchat_order_list_item);
        addItemType(OrderChatVo.ITEM_APPEAL, R.layout.view_p2pchat_order_appeal_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderChatVo item) {

        // True when the logged-in account is the order's player. This flips most labels, colours
        // and the appeal link between the player's view and the other party's.
        boolean isYourSelf = MainApplication.getInstance().getAccount().getUserId()==item.getPlayerUserId();

        ((RadiusRelativeLayout)helper.itemView).getDelegate().setBackgroundColor(Color.parseColor(presenter.showCp()?"#80FFFFFF":"#FFFFFF"));

        // There is no default branch, so a row of any other type gets only the background tint.
        switch (helper.getItemViewType()) {
            case OrderChatVo.ITEM_COMMON:
                convertCommon(helper, item, isYourSelf);
                break;
            case OrderChatVo.ITEM_APPEAL:
                convertAppeal(helper, item, isYourSelf);
                break;
        }
    }

    /**
     * Replaces the presenter used by later binds; rows already on screen keep what they were drawn
     * with until they are rebound.
     */
    public void setPresenter(P2PMessagePresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Picks, for each merged order status, the action button's label, colours, stroke, visibility
     * and alignment, whether the appeal link shows, the current step index and whether the strip
     * uses the normal or the paused style, then draws them. Every branch assigns all of these
     * locals, so the initial values are always overwritten.
     */
    private void convertCommon(BaseViewHolder helper, OrderChatVo item, boolean isYourSelf) {

        convertBasicInfo(helper, item, isYourSelf);

        int nextFlowIndex = 5;
        int actionStrokeColor = R.color.transparent;
        String actionStr = "", actionTextColor = "", actionBgColor = "";
        boolean actionEnable = false, actionIsMarginRight = false, isAppealVisiable = false, nextServeState = true;

        // The appeal link is offered only to the player, and only while the order has no appeal
        // status and is not in the appeal layout. Only the first three status branches use this
        // flag; all other branches hide the link.
        boolean payIsAppealVisiable = isYourSelf&&TextUtils.isEmpty(item.getAppealStatus())&&!item.isAppealLayout();

        // Waiting for service: the other party sees an enabled yellow button. For the player the
        // label is empty, the colours are transparent and the button is hidden. Step 1 is current.
        if (OrderStatus.ORDER_STATUS_BUSI_SERVICE_WAITING == item.getMergeOrderStatus()) {
            isAppealVisiable = payIsAppealVisiable;
            actionIsMarginRight = false;
            actionStr = isYourSelf ? "" : "\u5f00\u59cb";
            actionTextColor = isYourSelf ? "#00000000" : "#964A01";
            actionBgColor = isYourSelf ? "#00000000" : "#FFE456";
            actionEnable = isYourSelf ? false : true;
            actionStrokeColor = R.color.transparent;
            nextServeState = true;
            nextFlowIndex = 1;
        } else if (OrderStatus.ORDER_STATUS_BUSI_SERVICE_IN == item.getMergeOrderStatus()) {
            isAppealVisiable = payIsAppealVisiable;
            actionIsMarginRight = false;
            actionStr = isYourSelf ? "" : "\u7ed3\u675f";
            actionTextColor = isYourSelf ? "#00000000" : "#333333";
            actionBgColor = isYourSelf ? "#00000000" : "#FFFFFF";
            actionEnable = isYourSelf ? false : true;
            actionStrokeColor = !isYourSelf ? Color.parseColor("#E5E5E5") : R.color.transparent;
            nextServeState = true;
            nextFlowIndex = 2;
        } else if (OrderStatus.ORDER_STATUS_BUSI_SERVICE_STOP == item.getMergeOrderStatus()) {
            isAppealVisiable = payIsAppealVisiable;
            actionIsMarginRight = false;
            actionStr = isYourSelf ? "\u786e\u8ba4" : "\u5f85\u73a9\u5bb6\u786e\u8ba4";
            actionTextColor = isYourSelf ? "#964A01" : "#999999";
            actionBgColor = isYourSelf ? "#FFE456" : "#00000000";
            actionEnable = true;
            actionStrokeColor = R.color.transparent;
            nextServeState = true;
            nextFlowIndex = 4;
        } else if (OrderStatus.ORDER_STATUS_BUSI_SERVICE_SURE == item.getMergeOrderStatus()) {
            // Confirmed: the appeal link is hidden, and each side's button depends on that side's
            // own evaluate status. Only the exact value "T" counts as evaluated, and it hides the
            // button.
            isAppealVisiable = false;
            if (isYourSelf) {
                //玩家端
                //判断玩家是否已评价
                if (TextUtils.equals("T", item.getPlayerEvaluateStatus())) {
                    actionIsMarginRight = false;
                    actionStr = "\u5df2\u8bc4\u4ef7";
                    actionTextColor = "#00000000";
                    actionBgColor = "#00000000";
                    actionEnable = false;
                } else {
                    actionIsMarginRight = false;
                    actionStr = "\u8bc4\u4ef7";
                    actionTextColor = "#964A01";
                    actionBgColor = "#FFE456";
                    actionEnable = true;
                }
            } else {
                if (TextUtils.equals("T", item.getPlaymateEvaluateStatus())) {
                    actionIsMarginRight = false;
                    actionStr = "\u5df2\u8bc4\u4ef7";
                    actionTextColor = "#00000000";
                    actionBgColor = "#00000000";
                    actionEnable = false;
                } else {
                    actionIsMarginRight = false;
                    actionStr = "\u8bc4\u4ef7";
                    actionTextColor = "#964A01";
                    actionBgColor = "#FFE456";
                    actionEnable = true;
                }
            }
            actionStrokeColor = R.color.transparent;
            nextServeState = true;

            // Overrides the remove icon set in convertBasicInfo, which shows it for this status
            // unconditionally. Here it appears only after the current side has evaluated, so this
            // call must stay after convertBasicInfo.
            helper.setGone(R.id.item_remove_iv, TextUtils.equals("T", isYourSelf ? item.getPlayerEvaluateStatus() : item.getPlaymateEvaluateStatus()));

            nextFlowIndex = 5;
        } else if (OrderStatus.ORDER_STATUS_APPEAL_UN_CHECKED == item.getMergeOrderStatus()) {//待处理
            // Appeal awaiting handling: the button becomes a grey, right-aligned status label, and
            // the strip switches to the paused style because nextServeState is false.
            isAppealVisiable = false;
            actionIsMarginRight = true;
            actionStr = "\u5f85\u5904\u7406";
            actionTextColor = "#999999";
            actionBgColor = "#00000000";
            actionEnable = true;
            actionStrokeColor = R.color.transparent;
            nextServeState = false;
            // Merges the raw order and business statuses again, with an empty third argument, to
            // find which service stage to mark. For example, a result of in service lands on step
            // 2, and any stage other than the three listed falls back to step 1.
            OrderStatus mergeState = OrderStatus.mergeOrderStatus(item.getOrderStatus(), item.getOrderBusiStatus(), "");
            if (OrderStatus.ORDER_STATUS_BUSI_SERVICE_WAITING == mergeState) {
                nextFlowIndex = 1;
            } else if (OrderStatus.ORDER_STATUS_BUSI_SERVICE_IN == mergeState) {
                nextFlowIndex = 2;
            } else if (OrderStatus.ORDER_STATUS_BUSI_SERVICE_STOP == mergeState) {
                nextFlowIndex = 4;
            } else {
                nextFlowIndex = 1;
            }
        } else {
            // Any other status: actionEnable is false, so the button is hidden, and index 5 draws
            // all four steps as complete.
            isAppealVisiable = false;
            actionIsMarginRight = false; actionStr = "\u5f00\u59cb"; actionTextColor = "#964A01";
            actionBgColor = "#FFE456"; actionEnable = false; actionStrokeColor = R.color.transparent;
            nextServeState = true;
            nextFlowIndex = 5;
        }

        convertItemAction(helper, actionEnable, actionStr, actionIsMarginRight, actionTextColor, actionBgColor, actionStrokeColor, isAppealVisiable);

        convertCurrentStepFlow(helper, nextFlowIndex, nextServeState);
    }

    /**
     * Appeal rows only change the description. The player reads about their own appeal and the
     * other party about the player's. The in-progress text is used only for
     * ORDER_STATUS_APPEAL_CHECKING; every other status gets the finished text.
     */
    private void convertAppeal(BaseViewHolder helper, OrderChatVo item, boolean isYourSelf) {
        convertBasicInfo(helper, item, isYourSelf);
        helper.setText(R.id.desc_tv, isYourSelf ?
                OrderStatus.ORDER_STATUS_APPEAL_CHECKING == item.getMergeOrderStatus() ? "\u60a8\u7684\u7533\u8bc9\u6b63\u5728\u5904\u7406": "\u60a8\u7684\u7533\u8bc9\u5df2\u5904\u7406\u5b8c\u6bd5"
                : OrderStatus.ORDER_STATUS_APPEAL_CHECKING == item.getMergeOrderStatus() ? "\u73a9\u5bb6\u7684\u7533\u8bc9\u6b63\u5728\u5904\u7406": "\u73a9\u5bb6\u7684\u7533\u8bc9\u5df2\u5904\u7406\u5b8c\u6bd5");
    }

    /**
     * actionEnable drives visibility through setGone, so a disabled action is hidden rather than
     * greyed out. Both the action view and the appeal view are registered for child clicks, so the
     * adapter's item-child click listener receives their taps. Stroke width is zero when the
     * stroke value equals R.color.transparent, which the branches use as the no-stroke marker;
     * otherwise it is 0.4dp.
     */
    private void convertItemAction(BaseViewHolder helper, boolean actionEnable, String actionStr, boolean actionIsMarginRight, String actionTextColor, String actionBgColor, int actionStrokeColor, boolean isAppealVisiable) {
        helper.setGone(R.id.action_tv, actionEnable)
                .setText(R.id.action_tv, actionStr)
                .setTextColor(R.id.action_tv, Color.parseColor(actionTextColor))
                .setGone(R.id.appeal_tv, isAppealVisiable)
                .addOnClickListener(R.id.action_tv)
                .addOnClickListener(R.id.appeal_tv);
        ((RadiusTextView) helper.getView(R.id.action_tv)).getDelegate().setBackgroundColor(Color.parseColor(actionBgColor));
        ((RadiusTextView) helper.getView(R.id.action_tv)).setGravity(actionIsMarginRight ? Gravity.RIGHT | Gravity.CENTER : Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
        ((RadiusTextView) helper.getView(R.id.action_tv)).getDelegate().setStrokeColor(actionStrokeColor);
        ((RadiusTextView) helper.getView(R.id.action_tv)).getDelegate().setStrokeWidth(actionStrokeColor == R.color.transparent ? 0 : CommonUtil.dp2px(mContext, 0.4f));
    }

    /**
     * Fills the fields both layouts share: name with service count, price with unit, icon, free
     * and eight badges, remove icon and remaining time.
     */
    private void convertBasicInfo(BaseViewHolder helper, OrderChatVo item, boolean isYourSelf) {
        // The service count is turned into a string and placed after two spaces, followed by a
        // fixed suffix.
        helper.setText(R.id.career_name_tv, String.format("%1$s  %2$s\u6b21", item.getCareerName(), item.getServiceNum() + ""));
        boolean isFree = presenter.isFreeOrder(item);
        boolean isEight = item.getIsEight() == 1;

        // The asset number is passed to CommonUtil.fen2Yun as a float, and the result is joined
        // with the unit from getPriceUnit, which can swap the unit label for free orders.
        helper.setText(R.id.price_tv, String.format("%1$s%2$s", CommonUtil.fen2Yun(Float.valueOf(item.getCareerAssetNum()).floatValue()) + "", getPriceUnit(isFree, item.getFeeUnit())));

        GlideUtil.glidePrimary(mContext, item.getIcon(), helper.getView(R.id.career_icon_iv));

        OrderStatus orderStatus = item.getMergeOrderStatus();

        // The remove icon shows for appeal-approved, evaluated and service-confirmed orders and is
        // hidden otherwise. The free badge follows the presenter's check, and the eight badge
        // shows only when getIsEight() returns 1.
        helper.setGone(R.id.item_remove_iv, OrderStatus.ORDER_STATUS_APPEAL_APPROVED == orderStatus || OrderStatus.ORDER_STATUS_EVALUATED == orderStatus || OrderStatus.ORDER_STATUS_BUSI_SERVICE_SURE == orderStatus)
                .setGone(R.id.item_free_order_iv, isFree)
                .setGone(R.id.item_eight_order_iv, isEight)
                .addOnClickListener(R.id.item_remove_iv);

        String retainSeconds =getOrderRetainTime(item, orderStatus);

        // The remaining-time label is touched only in rows of view type 1. It shows only while the
        // order is in service with a non-empty time, and the time is wrapped in parentheses.
        if(helper.getItemViewType()==1){
            helper.setGone(R.id.item_order_remanent_tv,
                    !TextUtils.isEmpty(retainSeconds) && orderStatus==OrderStatus.ORDER_STATUS_BUSI_SERVICE_IN).setText(R.id.item_order_remanent_tv, "(" + retainSeconds + ")");
        }
    }

    /**
     * Draws four step icons and three connecting lines for the given step. Icons before the step
     * are complete, the step itself is current and later icons are empty; lines up to the current
     * step get the false flag and later lines the true flag. For example, index 2 marks waiting as
     * complete and serving as current, leaves the last two empty, gives line1 false and gives
     * line2 and line3 true. Any index outside 1 to 4 marks everything complete.
     */
    private void convertCurrentStepFlow(final BaseViewHolder helper, int nextFlowIndex, boolean nextServeState) {
        switch (nextFlowIndex){
            case 1:
                setFlowViewStatus((ImageView) helper.getView(R.id.waiting_service_iv), 1, nextServeState);
                setFlowViewStatus((ImageView) helper.getView(R.id.serving_iv), 3, nextServeState);
                setFlowViewStatus((ImageView) helper.getView(R.id.finished_services_iv), 3, nextServeState);
                setFlowViewStatus((ImageView) helper.getView(R.id.confirm_finished_services_iv), 3, nextServeState);
                setFlowLineViewStatus(helper.getView(R.id.line1), nextServeState, true);
                setFlowLineViewStatus(helper.getView(R.id.line2), nextServeState, true);
                setFlowLineViewStatus(helper.getView(R.id.line3), nextServeState, true);
                break;
            case 2:
                setFlowViewStatus((ImageView) helper.getView(R.id.waiting_service_iv), 2, nextServeState);
                setFlowViewStatus((ImageView) helper.getView(R.id.serving_iv), 1, nextServeState);
                setFlowViewStatus((ImageView) helper.getView(R.id.finished_services_iv), 3, nextServeState);
                setFlowViewStatus((ImageView) helper.getView(R.id.confirm_finished_services_iv), 3, nextServeState);
                setFlowLineViewStatus(helper.getView(R.id.line1), nextServeState, false);
                setFlowLineViewStatus(helper.getView(R.id.line2), nextServeState, true);
                setFlowLineViewStatus(helper.getView(R.id.line3), nextServeState, true);
                break;
            case  3:
                setFlowViewStatus((ImageView) helper.getView(R.id.waiting_service_iv), 2, nextServeState);
                setFlowViewStatus((ImageView) helper.getView(R.id.serving_iv), 2, nextServeState);
                setFlowViewStatus((ImageView) helper.getView(R.id.finished_services_iv), 1, nextServeState);
                setFlowViewStatus((ImageView) helper.getView(R.id.confirm_finished_services_iv), 3, nextServeState);
                setFlowLineViewStatus(helper.getView(R.id.line1), nextServeState, false);
                setFlowLineViewStatus(helper.getView(R.id.line2), nextServeState, false);
                setFlowLineViewStatus(helper.getView(R.id.line3), nextServeState, true);
                break;
            case 4:
                setFlowViewStatus((ImageView) helper.getView(R.id.waiting_service_iv), 2, nextServeState);
                setFlowViewStatus((ImageView) helper.getView(R.id.serving_iv), 2, nextServeState);
                setFlowViewStatus((ImageView) helper.getView(R.id.finished_services_iv), 2, nextServeState);
                setFlowViewStatus((ImageView) helper.getView(R.id.confirm_finished_services_iv), 1, nextServeState);
                setFlowLineViewStatus(helper.getView(R.id.line1), nextServeState, false);
                setFlowLineViewStatus(helper.getView(R.id.line2), nextServeState, false);
                setFlowLineViewStatus(helper.getView(R.id.line3), nextServeState, false);
                break;
            default:
                setFlowViewStatus((ImageView) helper.getView(R.id.waiting_service_iv), 2, nextServeState);
                setFlowViewStatus((ImageView) helper.getView(R.id.serving_iv), 2, nextServeState);
                setFlowViewStatus((ImageView) helper.getView(R.id.finished_services_iv), 2, nextServeState);
                setFlowViewStatus((ImageView) helper.getView(R.id.confirm_finished_services_iv), 2, nextServeState);
                setFlowLineViewStatus(helper.getView(R.id.line1), nextServeState, false);
                setFlowLineViewStatus(helper.getView(R.id.line2), nextServeState, false);
                setFlowLineViewStatus(helper.getView(R.id.line3), nextServeState, false);
                break;
        }
    }

    /**
     * Status 1 means current, 2 means complete and any other value means no status. A true next
     * selects the yellow icon set and false the red paused set, so a paused strip shows the same
     * positions in red.
     */
    private void setFlowViewStatus(ImageView imageView, int status, boolean next) {
        //只更改图片
        if (next) {//下一步
            imageView.setImageResource(status == 1 ? R.drawable.icon_yellow_yw_step_serving : status == 2 ? R.drawable.icon_yellow_yw_step_serving_complete : R.drawable.icon_yellow_yw_step_no_status);
        } else {//上一步
            imageView.setImageResource(status == 1 ? R.drawable.icon_red_yw_step_serving_paused : status == 2 ? R.drawable.icon_red_yw_step_serving_paused_complete : R.drawable.icon_red_yw_step_no_status);
        }
    }

    /**
     * Colour depends on both flags, and height depends only on thickLine: true gives 1dp and false
     * gives 2dp, so lines after the current step are drawn thinner. The existing layout params are
     * changed in place and set again so the new height is applied.
     */
    private void setFlowLineViewStatus(View line, boolean next, final boolean thickLine) {
        //更改背景色和高度
        line.setBackgroundColor(Color.parseColor(next ? thickLine ? "#FFE456" : "#FFF6D0" : thickLine ? "#FF5572" : "#FFAAB8"));
        ViewGroup.LayoutParams nxLlp = line.getLayoutParams();
        nxLlp.height = thickLine ? CommonUtil.dp2px(mContext, 1f) : CommonUtil.dp2px(mContext, 2f);
        line.setLayoutParams(nxLlp);
    }

    /**
     * Returns an empty string unless the seconds are present and the order is in service. In that
     * case CommonUtil.isUsedTime decides between the secToTime formatting of the seconds and a
     * fixed "00:00".
     */
    private String getOrderRetainTime(OrderChatVo item, OrderStatus orderStatus) {
        return item.getServiceEndLeftSeconds()!=null && orderStatus == OrderStatus.ORDER_STATUS_BUSI_SERVICE_IN ? CommonUtil.isUsedTime(item.getServiceEndLeftSeconds()) ? OrderListPresenter.secToTime(item.getServiceEndLeftSeconds().longValue()) : "00:00" : "";
    }

    /**
     * A null or empty unit is returned as is. A unit containing "/" keeps only its second
     * slash-separated segment with a leading slash, so "A/B" gives "/B". A unit without a slash is
     * prefixed, so "B" gives "/B". For free orders, one specific segment is replaced by another
     * fixed label.
     */
    private String getPriceUnit(boolean isFreeOrder, String feeUnit) {
        return TextUtils.isEmpty(feeUnit) ? feeUnit : feeUnit.contains("/") ? "/" + (isFreeOrder&&TextUtils.equals("\u5c0f\u65f6", feeUnit.split("/")[1]) ? "\u534a\u5c0f\u65f6" : feeUnit.split("/")[1]) : "/" + feeUnit;
    }
}
