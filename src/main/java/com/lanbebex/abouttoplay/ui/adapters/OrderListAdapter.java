/*
 * Binds each OrderHistoryVo to an order-list row. convert first maps the merged order status to a
 * status label, action-button text, action background and description, choosing the wording by
 * whether the presenter reports received orders. It then formats the fee, countdown, price unit
 * and nickname, writes them to the row, and loads the avatar and career icons. The shared
 * OrderListPresenter answers the received and free-order questions and formats dates and times.
 */
package com.lanbebex.abouttoplay.ui.adapters;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.MoneyType;
import com.lanbebex.abouttoplay.entity.OrderStatus;
import com.lanbebex.abouttoplay.entity.vo.career.OrderHistoryVo;
import com.lanbebex.abouttoplay.mvp.presenter.OrderListPresenter;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.GlideUtil;

import java.util.List;

/**
 * 我的全部订单列表数据适配器
 */
public class OrderListAdapter extends BaseQuickAdapter<OrderHistoryVo, BaseViewHolder> {

    /**
     * Supplies the received-or-placed mode, the free-order test and date and time formatting, and
     * is read on every bind.
     */
    private OrderListPresenter mPresenter;


    public OrderListAdapter(int layoutResId, @Nullable List<OrderHistoryVo> data, OrderListPresenter presenter) {
        super(layoutResId, data);
        mPresenter = presenter;
    }

    /**
     * Runs for every bound row, recycled ones included. Statuses that match no branch keep the
     * empty strings, the hidden countdown and the zero background declared below.
     */
    @Override
    protected void convert(BaseViewHolder helper, OrderHistoryVo item) {
        /**
         * 订单状态
         */
        OrderStatus orderStatus = item.getMergeOrderStatus();

        String strOrderStatus = "";
        /**
         * 是否显示倒计时
         */
        boolean showCountDownTime = false;
        /**
         * 订单按钮文字
         */
        String orderActionStatus = "";
        /**
         * 订单文字描述
         */
        String orderStatusDesc = "";
        /**
         * 订单按钮背景
         */
        int orderActionStatusBgRes = 0;

        // True flips the wording to the side that takes the order. For example, a waiting order
        // shows an active "接单" button to that side and a grey "待接单" label to the ordering side.
        boolean isReceived = mPresenter.isReceivedOrder();

        //待支付
        if (OrderStatus.ORDER_STATUS_PAYING == orderStatus) {

            strOrderStatus = "待支付";
            showCountDownTime = true;
            orderActionStatus = (isReceived ? "待支付" : "去支付");
            // A background of 0 means no drawable and a grey #999999 label. Any non-zero
            // background also turns the text #964A01, so this value alone decides whether the
            // action looks active.
            orderActionStatusBgRes = isReceived ? 0 : R.drawable.shape_bg_order_action;
            orderStatusDesc = "后未支付自动取消";

            //已取消
        } else if (OrderStatus.ORDER_STATUS_CLOSED == orderStatus) {

            strOrderStatus = "已取消";
            showCountDownTime = false;
            orderActionStatus = "已取消";
            orderActionStatusBgRes = 0;
            orderStatusDesc = "玩家超时未支付已自动取消";

            //玩伴超时未接单 & 我已退款
        } else if (OrderStatus.ORDER_STATUS_BUSI_NO_ARRIVE == orderStatus
                || OrderStatus.ORDER_STATUS_BUSI_REFUND == orderStatus) {

            strOrderStatus = "已退单";
            showCountDownTime = false;
            orderActionStatus = (isReceived ? "已退单" : "已退款");
            orderActionStatusBgRes = 0;
            orderStatusDesc = "玩伴超时未接单已自动" + (isReceived ? "退单" : "退款");

            //待接单
        } else if (OrderStatus.ORDER_STATUS_BUSI_ORDER_WAITING == orderStatus) {

            strOrderStatus = "待接单";
            showCountDownTime = true;
            orderActionStatus = (isReceived ? "接单" : "待接单");
            orderActionStatusBgRes = isReceived ? R.drawable.shape_bg_order_action : 0;
            orderStatusDesc = "后未接单自动" + (isReceived ? "退单" : "退款");

            //待开始
        } else if (OrderStatus.ORDER_STATUS_BUSI_SERVICE_WAITING == orderStatus) {

            strOrderStatus = "待开始";
            showCountDownTime = false;
            orderActionStatus = (isReceived ? "开始" : "待开始");
            orderActionStatusBgRes = isReceived ? R.drawable.shape_bg_order_action : 0;
            orderStatusDesc = "请先和" + (isReceived ? "玩家" : "玩伴") + "确定开始服务时间";

            //服务中
        } else if (OrderStatus.ORDER_STATUS_BUSI_SERVICE_IN == orderStatus) {

            strOrderStatus = "服务中";
            showCountDownTime = false;
            orderActionStatus = (isReceived ? "结束" : "服务中");
            orderActionStatusBgRes = isReceived ? R.drawable.shape_bg_order_action : 0;
            orderStatusDesc = isReceived ? "请认真服务哦" : "玩伴已经开始服务啦";

            //待确认
        } else if (OrderStatus.ORDER_STATUS_BUSI_SERVICE_STOP == orderStatus) {

            strOrderStatus = "待确认";
            showCountDownTime = true;
            orderActionStatus = (isReceived ? "待确认" : "确认");
            orderActionStatusBgRes = isReceived ? 0 : R.drawable.shape_bg_order_action;
            orderStatusDesc = "未确认将自动确认";

            //已评价
        } else if (OrderStatus.ORDER_STATUS_EVALUATED == orderStatus) {

            strOrderStatus = "已完成";
            showCountDownTime = false;
            orderActionStatus = "已评价";
            orderActionStatusBgRes = 0;
            orderStatusDesc = "双方已经完成互评";

            //已完成
        } else if (OrderStatus.ORDER_STATUS_BUSI_SERVICE_SURE == orderStatus) {

            strOrderStatus = "已完成";
            showCountDownTime = false;

            // A side counts as evaluated only when its field is exactly "T"; null or any other
            // value reads as not evaluated.
            boolean playerEvaluate = TextUtils.equals("T", item.getPlayerEvaluateStatus());

            boolean playmateEvaluate = TextUtils.equals("T", item.getPlaymateEvaluateStatus());

            // Picks the current user's own flag: the playmate flag on the received side and the
            // player flag otherwise. The button therefore offers "评价" until this side has
            // evaluated.
            boolean isEvaluate = (mPresenter.isReceivedOrder() ? playmateEvaluate : playerEvaluate);

            //都未评论
            if (!playerEvaluate && !playmateEvaluate) {

                orderStatusDesc = "请认真评价对方哦";

                //双方都已评论
            } else if (playerEvaluate && playmateEvaluate) {

                orderStatusDesc = "双方已经完成互评";
                // Rewrites the item's status in the backing list, so later binds of this row take
                // the ORDER_STATUS_EVALUATED branch. This bind still uses the action text set
                // below, which is "已评价" because isEvaluate is true.
                item.setMergeOrderStatus(OrderStatus.ORDER_STATUS_EVALUATED);

            } else {
                //只有一方评论
                if (isEvaluate) {
                    orderStatusDesc = (mPresenter.isReceivedOrder() ? "您已经评价过对方了" : "您已经评价过玩伴了");
                } else {
                    orderStatusDesc = (mPresenter.isReceivedOrder() ? "玩家已经评价你了" : "玩伴已经评价你了");
                }
            }

            orderActionStatus = (isEvaluate ? "已评价" : "评价");
            orderActionStatusBgRes = isEvaluate ? 0 : R.drawable.shape_bg_order_action;

            /**
             * 申诉待受理
             */
        } else if (OrderStatus.ORDER_STATUS_APPEAL_UN_CHECKED == orderStatus) {

            strOrderStatus = "待受理";
            showCountDownTime = false;
            orderActionStatus = (isReceived ? "先行调解" : "撤销申诉");
            // Both sides get the active background here, so the action is highlighted whichever
            // way the list is viewed.
            orderActionStatusBgRes = isReceived ? R.drawable.shape_bg_order_action : R.drawable.shape_bg_order_action;
            orderStatusDesc = (isReceived ? "该订单已被申诉，待官方受理" : "您的申诉待官方受理");

            /**
             * 申诉处理中
             */
        } else if (OrderStatus.ORDER_STATUS_APPEAL_CHECKING == orderStatus) {

            strOrderStatus = "处理中";
            showCountDownTime = false;
            orderActionStatus = "联系官方";
            orderActionStatusBgRes = R.drawable.shape_bg_order_action;
            orderStatusDesc = (isReceived ? "玩家申请申诉，官方处理中" : "玩家申请申诉，官方已受理");

            /**
             * 申诉已处理
             */
        } else if (OrderStatus.ORDER_STATUS_APPEAL_APPROVED == orderStatus) {

            strOrderStatus = "已处理";
            showCountDownTime = false;
            orderActionStatus = "已处理";
            orderActionStatusBgRes = 0;
            orderStatusDesc = "玩家申请申诉，官方已处理完毕";

            /**
             * 其他无法识别的状态
             */
        } else {

            // The status is only logged, and the row is still bound with the defaults declared
            // above.
            com.elvishew.xlog.XLog.d(" nothing=" + orderStatus);
        }

        // Only an asset type equal to the BALANCE value selects the ¥ format; every other type,
        // null included, is shown as diamonds.
        boolean isBalancePay = TextUtils.equals(MoneyType.BALANCE.getValue(), item.getRealPayAssetType());

        String fee = String.valueOf(isBalancePay ? item.getPayAmount() : item.getRealPayNum()) + "";

        String feeUnit = (isBalancePay ? "¥" : MoneyType.DIAMOND.getName());

        // Both amounts pass through a string and Float.valueOf. A diamond amount of 30 becomes
        // "30" followed by the DIAMOND name, dropping any fraction. A balance amount goes through
        // CommonUtil.fen2Yun after the "¥" sign.
        fee = (isBalancePay ? feeUnit + CommonUtil.fen2Yun(Float.valueOf(fee).floatValue()) : Float.valueOf(fee).intValue() + feeUnit);

        // The expiry countdown can show only when CommonUtil.isUsedTime accepts the remaining
        // seconds and, in the binding below, only for statuses that set showCountDownTime.
        boolean showExpiryCountdown = CommonUtil.isUsedTime(item.getExpireLeftSeconds());

        /**
         * 是否免费订单
         */
        boolean isFreeOrder = mPresenter.isFreeOrder(item);

        boolean isEightOrder = (item.getIsEight() == 1);

        String countDownTime = "";

        // While in service with a known end time, this countdown replaces the expiry one. It is
        // always shown, falls back to "00:00" when isUsedTime rejects the seconds, and swaps the
        // description for "后服务时间将结束".
        if (null != item.getServiceEndLeftSeconds() && orderStatus == OrderStatus.ORDER_STATUS_BUSI_SERVICE_IN) {

            countDownTime = CommonUtil.isUsedTime(item.getServiceEndLeftSeconds()) ? OrderListPresenter.secToTime(item.getServiceEndLeftSeconds()) : "00:00";
        }

        /**
         * 价格单位
         */
        String priceUnit = getPriceUnit(isFreeOrder, item.getFeeUnit());


        // The nickname is the other party's: the playmate's when the current user is the player,
        // otherwise the player's.
        int myUserId = MainApplication.getInstance().getAccount().getUserId();

        String nickName = item.getPlayerUserId() == myUserId ? item.getPlaymateUserNickname() : item.getPlayerUserNickname();

        // setGone takes a visible flag: true shows the view and false makes it gone. The times
        // text blanks its count for an 8 order of at most one unit or a free half-hour order, so a
        // free order with unit "元/小时" reads "x  半小时" and a paid order of 2 reads "x 2 小时". The fee
        // is hidden for free orders, and the 8 icon wins when both flags apply.
        helper
                .setText(R.id.date_tv, mPresenter.getFormatDate(item.getCreatedTime()))//日期
                .setText(R.id.order_status_tv, String.format("%1$s | %2$s", mPresenter.isReceivedOrder() ? "接单" : "下单", strOrderStatus))//状态
                .setText(R.id.expire_time_tv, TextUtils.isEmpty(countDownTime) ? (showExpiryCountdown ? OrderListPresenter.secToTime(item.getExpireLeftSeconds().longValue()) : "") : countDownTime)
                .setGone(R.id.expire_time_tv, TextUtils.isEmpty(countDownTime) ? (showCountDownTime && showExpiryCountdown) : !TextUtils.isEmpty(countDownTime))//倒计时
                .setText(R.id.order_status_desc_tv, TextUtils.isEmpty(countDownTime) ? orderStatusDesc : "后服务时间将结束")//订单状态描述
                .setText(R.id.nick_name_tv, nickName)//订单方昵称
                .setImageResource(R.id.free_order_flag_tv, isEightOrder ? R.drawable.icon_eight : R.drawable.icon_free_icon)//免费、8 订单标识
                .setGone(R.id.free_order_flag_tv, isEightOrder || isFreeOrder)//是否显示订单标识
                .setText(R.id.times_tv, String.format("x %1$s %2$s", (isEightOrder && item.getNum() <= 1) || (isFreeOrder && TextUtils.equals("半小时", priceUnit)) ? "" : item.getNum(), priceUnit))//时长
                .setText(R.id.fee_tv, fee)//消费
                .setGone(R.id.fee_tv, !isFreeOrder)
                .setText(R.id.order_action_status_tv, orderActionStatus)//订单按钮文字
                .setTextColor(R.id.order_action_status_tv, Color.parseColor(orderActionStatusBgRes == 0 ? "#999999" : "#964A01"))
                .setBackgroundRes(R.id.order_action_status_tv, orderActionStatusBgRes)//订单按钮背景
                .addOnClickListener(R.id.avatar_iv).addOnClickListener(R.id.order_action_status_tv);

        String avatar = "";
        if (isReceived) {

            avatar = item.getPlayerUserAvatar();
        } else {

            avatar = item.getPlaymateUserAvatar();
        }

        // A null or empty avatar URL gets the icon_no_sex placeholder instead of a Glide load.
        if (TextUtils.isEmpty(avatar)) {

            helper.setImageResource(R.id.avatar_iv, R.drawable.icon_no_sex);//头像
        } else {

            GlideUtil.glidePrimaryHeader(mContext, avatar, helper.getView(R.id.avatar_iv));//头像
            helper.getView(R.id.avatar_iv).setTag(R.id.avatar_iv, avatar);
        }

        // The career icon is shown and loaded only when a URL is present, and hidden otherwise so
        // a recycled row does not keep an earlier icon visible.
        if (!TextUtils.isEmpty(item.getCareerIcon())) {

            helper.setGone(R.id.order_career_iv, true);
            GlideUtil.glidePrimary(mContext, item.getCareerIcon(), helper.getView(R.id.order_career_iv));
            helper.getView(R.id.order_career_iv).setTag(R.id.order_career_iv, item.getCareerIcon());
        } else {
            helper.setGone(R.id.order_career_iv, false);
        }
    }

    /**
     * Derives the unit label from the fee-unit text. Null or empty gives "次". Text containing a
     * slash gives the segment after the first slash, so "元/局" gives "局". Text without a slash is
     * used whole. A free order whose segment is "小时" shows "半小时".
     */
    private String getPriceUnit(boolean isFreeOrder, String item) {

        String priceUnit = "次";

        if (!TextUtils.isEmpty(item)) {

            if (item.contains("/")) {

                if (isFreeOrder && TextUtils.equals("小时", item.split("/")[1])) {
                    priceUnit = "半小时";

                } else {

                    priceUnit = item.split("/")[1];
                }
            } else {

                priceUnit = item;
            }
        } else {

            priceUnit = "次";
        }

        return priceUnit;
    }
}
