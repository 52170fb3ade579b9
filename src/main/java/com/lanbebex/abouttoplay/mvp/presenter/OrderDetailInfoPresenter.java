/*
 * Backs the order-detail screen: it loads one order's detail and the balance-to-diamond exchange
 * rate through the recharge model, runs order actions (accept, start, stop, confirm, cancel
 * appeal) through the order-list model, and builds the labels and styled text the view shows. The
 * cached mOrderDetailInfo is the shared state: a server load replaces it, while system-message
 * pushes, action callbacks, evaluation and status events, and the countdown timer patch its
 * statuses and remaining seconds in place before the view redraws. The constructor starts the rate
 * query and registers the push listener, so the owner calls setSystemMessage(false) to detach it
 * and setTimer(false) to stop ticking. Payment runs from doContinuePayOrder to jumpToApp, and
 * third-party results return through doPayResult.
 */
package com.lanbebex.abouttoplay.mvp.presenter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import com.elvishew.xlog.XLog;
import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.business.PayBusiness;
import com.lanbebex.abouttoplay.business.manager.AppDataManager;
import com.lanbebex.abouttoplay.business.manager.im.MessageHelper;
import com.lanbebex.abouttoplay.business.manager.im.SystemMessageManager;
import com.lanbebex.abouttoplay.entity.MoneyType;
import com.lanbebex.abouttoplay.entity.OrderStatus;
import com.lanbebex.abouttoplay.entity.events.CancelAppealEvent;
import com.lanbebex.abouttoplay.entity.events.EvaluaitonEventFinishedEvent;
import com.lanbebex.abouttoplay.entity.events.OrderDetailInfoStatusChangedEvent;
import com.lanbebex.abouttoplay.entity.events.OrderStatusChangedEvent;
import com.lanbebex.abouttoplay.entity.events.PayResultEvent;
import com.lanbebex.abouttoplay.entity.listeners.SystemMessageListener;
import com.lanbebex.abouttoplay.entity.vo.OrderMessageVo;
import com.lanbebex.abouttoplay.entity.vo.account.CoinExchangeRateVo;
import com.lanbebex.abouttoplay.entity.vo.account.ContinuePayOrderSuccessEvent;
import com.lanbebex.abouttoplay.entity.vo.account.OrderDetailInfoVo;
import com.lanbebex.abouttoplay.entity.vo.account.RechargeOrderVo;
import com.lanbebex.abouttoplay.entity.vo.career.OrderHistoryVo;
import com.lanbebex.abouttoplay.entity.vo.local.PayResultVo;
import com.lanbebex.abouttoplay.entity.vo.message.CustomOrderStatusNotification;
import com.lanbebex.abouttoplay.entity.vo.system.SystemMessageInfo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.model.OrderListModel;
import com.lanbebex.abouttoplay.mvp.model.RechargeModel;
import com.lanbebex.abouttoplay.mvp.model.imodel.IOrderListModel;
import com.lanbebex.abouttoplay.mvp.model.imodel.IRechargeModel;
import com.lanbebex.abouttoplay.mvp.view.IOrderDetailInfoView;
import com.lanbebex.abouttoplay.ui.activities.message.P2PMessageActivity;
import com.lanbebex.abouttoplay.ui.activities.profile.money.OrderDetailInfoActivity;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.StatisticalUtil;
import com.lanbebex.abouttoplay.wxapi.WXManager;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;

import org.greenrobot.eventbus.EventBus;

import static com.lanbebex.abouttoplay.entity.OrderStatus.*;

/**
 * Model:RechargeModel, OrderListModel.
 * View:IOrderDetailInfoView.
 */

public class OrderDetailInfoPresenter extends BasePresenter<IOrderDetailInfoView> {

    /**
     * Serves the detail load, the exchange-rate query and the continue-pay request.
     */
    private IRechargeModel mModel;
    /**
     * Serves the order state transitions (accept, start, stop, confirm, cancel appeal).
     */
    private IOrderListModel mModel2;
    private PayBusiness mPayBusiness;

    /**
     * Null until the first successful doQueryOrderDetailInfo, and replaced by each later load.
     * Some methods return early on null; the action callbacks, refreshTime and needDiamondsAmount
     * read it directly.
     */
    private OrderDetailInfoVo mOrderDetailInfo;
    private Object extraInfo;   //保存是从我的订单页还是订单消息页跳转过来的对象
    /**
     * Fixed at construction. Pushes, evaluation events and status events are matched against it,
     * so data for other orders is dropped.
     */
    private long orderId;
    /**
     * Chat session handed to P2PMessageActivity; jump2P2pChat returns without doing anything while
     * it is empty.
     */
    private String taSessionId;

    /**
     * Null until the rate query succeeds. isPay checks it and re-queries before it calls
     * needDiamondsAmount, which multiplies by it.
     */
    private CoinExchangeRateVo coinExchangeRateVo;
    /**
     * Created at most once by setTimer(true) and reused; setTimer(false) only cancels it.
     */
    private CountDownTimer mCountDownTimer;

    /**
     * The rate query is fired here so it is usually done before the user opens a payment dialog.
     * Registration happens at once, but pushes are ignored until the detail has loaded.
     */
    public OrderDetailInfoPresenter(final IOrderDetailInfoView operationView, long orderId) {
        super(operationView);
        mModel = new RechargeModel();
        mModel2 = new OrderListModel();
        mPayBusiness = new PayBusiness();
        this.orderId = orderId;
        doQueryCoinExchangeRate();
        setSystemMessage(true);
    }

    /**
     * Event codes handed to the listener's constructor; each has its own branch in onMessage. A
     * code added here without a branch only causes a redraw with unchanged data.
     */
    private String[] filterSystemMessageArray = {"PAY_WAITING", "ORDER_WAITING", "ORDER_NO_PAID_CLOSED", "ORDER_WAITING_REFUND",
            "SERVICE_WAITING", "SERVICE_IN", "SERVICE_STOP", "SERVICE_SURE",
            "EVALUATION_SURE", "APPEAL_UN_CHECK", "APPEAL_REJECTED", "APPEAL_CHECKING",
            "APPEAL_APPROVED", "APPEAL_CANCEL",};

    /**
     * Turns pushed order events into in-place edits of the cached detail, so the screen updates
     * without waiting for a reload.
     */
    private SystemMessageListener systemMessageListener = new SystemMessageListener(filterSystemMessageArray) {
        @Override
        public void onMessage(SystemMessageInfo messageInfo) {
            // Several branches write into the extra block, so pushes are dropped until both the
            // detail and its extra block exist.
            if(mOrderDetailInfo == null || mOrderDetailInfo.getExtra() == null) return;
            Object obj = messageInfo.getData();
            if(!(obj instanceof CustomOrderStatusNotification)) return;
            CustomOrderStatusNotification systemMessageVo = (CustomOrderStatusNotification) obj;

            // Pushes for any other order are ignored.
            if(systemMessageVo.getOrderId() != orderId) return;

            // These first three codes change only the merged status; the business status keeps its
            // old value.
            if(TextUtils.equals("PAY_WAITING", messageInfo.getEventCode())) {
                mOrderDetailInfo.setMergeOrderStatus(ORDER_STATUS_PAYING);
            }else if (TextUtils.equals("ORDER_NO_PAID_CLOSED", messageInfo.getEventCode())) {
                mOrderDetailInfo.setMergeOrderStatus(ORDER_STATUS_CLOSED);
            }else if(TextUtils.equals("ORDER_WAITING_REFUND", messageInfo.getEventCode())) {
                mOrderDetailInfo.setMergeOrderStatus(ORDER_STATUS_BUSI_REFUND);
            }else if(TextUtils.equals("ORDER_WAITING", messageInfo.getEventCode())) {
                // Both the business status and the merged status move to order-waiting, so later
                // recomputes from the business status also land on it.
                mOrderDetailInfo.setOrderBusiStatus(ORDER_STATUS_BUSI_ORDER_WAITING.getEnValue());
                mOrderDetailInfo.setMergeOrderStatus(ORDER_STATUS_BUSI_ORDER_WAITING);
                //默认48小时
                Long leftSeconds = CommonUtil.isUsedTime(systemMessageVo.getExpireLeftSeconds())? systemMessageVo.getExpireLeftSeconds() : Long.valueOf(172800L);
                // The message's expiry is used when CommonUtil.isUsedTime accepts it, otherwise
                // 172800 seconds, which is 48 hours. The reload below is asynchronous: fillData
                // first draws this patched copy, and the server copy then replaces it and draws
                // again.
                mOrderDetailInfo.setExpireLeftSeconds(leftSeconds);//需要及时给订单详情设置超时时间
                doQueryOrderDetailInfo();
            }else if(TextUtils.equals("SERVICE_WAITING", messageInfo.getEventCode())) {
                mOrderDetailInfo.setOrderBusiStatus(ORDER_STATUS_BUSI_SERVICE_WAITING.getEnValue());
                mOrderDetailInfo.setMergeOrderStatus(ORDER_STATUS_BUSI_SERVICE_WAITING);
            }else if(TextUtils.equals("SERVICE_IN", messageInfo.getEventCode())) {
                mOrderDetailInfo.setOrderBusiStatus(ORDER_STATUS_BUSI_SERVICE_IN.getEnValue());
                mOrderDetailInfo.setMergeOrderStatus(ORDER_STATUS_BUSI_SERVICE_IN);
            }else if(TextUtils.equals("SERVICE_STOP", messageInfo.getEventCode())) {
                // Only the merged status changes here; the business status stays as it was, and
                // the confirm window gets the same 48-hour fallback plus a reload.
                mOrderDetailInfo.setMergeOrderStatus(ORDER_STATUS_BUSI_SERVICE_STOP);
                //默认48小时
                Long leftSeconds = CommonUtil.isUsedTime(systemMessageVo.getExpireLeftSeconds())? systemMessageVo.getExpireLeftSeconds() : Long.valueOf(172800L);
                mOrderDetailInfo.setExpireLeftSeconds(leftSeconds);//需要及时给订单详情设置超时时间
                doQueryOrderDetailInfo();
            }else if(TextUtils.equals("SERVICE_SURE", messageInfo.getEventCode())) {
                // The role is found by comparing the signed-in user with the order's player. Each
                // side copies only the other party's evaluation flag from the message, because its
                // own flag is already set locally by receivedEvaluationEvent.
                if(MainApplication.getInstance().getAccount().getUserId() == mOrderDetailInfo.getExtra().getPlayerUserId()) {
                    //玩家端
                    mOrderDetailInfo.getExtra().setPlaymateEvaluateStatus(systemMessageVo.getExtra().getPlaymateEvaluateStatus());//需要及时给订单详情设置评价状态
                }else {
                    //陪玩
                    mOrderDetailInfo.getExtra().setPlayerEvaluateStatus(systemMessageVo.getExtra().getPlayerEvaluateStatus());//需要及时给订单详情设置评价状态
                }
                // Both flags must be "T" to reach EVALUATED. For example, player "T" and playmate
                // "F" leaves the order at SERVICE_SURE.
                boolean isAlreadyEvaluate = (TextUtils.equals("T", mOrderDetailInfo.getExtra().getPlayerEvaluateStatus()) && TextUtils.equals("T", mOrderDetailInfo.getExtra().getPlaymateEvaluateStatus()));
                mOrderDetailInfo.setMergeOrderStatus(isAlreadyEvaluate ? ORDER_STATUS_EVALUATED : ORDER_STATUS_BUSI_SERVICE_SURE);
            }else if(TextUtils.equals("EVALUATION_SURE", messageInfo.getEventCode())) {
                // Both flags are copied, but the merged status only ever moves up to EVALUATED
                // here. If either flag is not "T", the status stays as it was.
                mOrderDetailInfo.getExtra().setPlayerEvaluateStatus(systemMessageVo.getExtra().getPlayerEvaluateStatus());//需要及时给订单详情设置评价状态
                mOrderDetailInfo.getExtra().setPlaymateEvaluateStatus(systemMessageVo.getExtra().getPlaymateEvaluateStatus());//需要及时给订单详情设置评价状态
                boolean isAlreadyEvaluate = (TextUtils.equals("T", mOrderDetailInfo.getExtra().getPlayerEvaluateStatus()) && TextUtils.equals("T", mOrderDetailInfo.getExtra().getPlaymateEvaluateStatus()));
                if(isAlreadyEvaluate) mOrderDetailInfo.setMergeOrderStatus(ORDER_STATUS_EVALUATED);
            }else if(TextUtils.equals("APPEAL_UN_CHECK", messageInfo.getEventCode())) {
                // The appeal codes store the appeal status. Rejected and cancelled then rebuild
                // the merged status from the order and business statuses with an empty appeal
                // argument, which puts the order back to its pre-appeal state.
                mOrderDetailInfo.setAppealStatus(ORDER_STATUS_APPEAL_UN_CHECKED.getEnValue());
                mOrderDetailInfo.setMergeOrderStatus(ORDER_STATUS_APPEAL_UN_CHECKED);
            }else if(TextUtils.equals("APPEAL_REJECTED", messageInfo.getEventCode())) {
                //申诉被驳回，恢复到原订单状态
                mOrderDetailInfo.setAppealStatus(ORDER_STATUS_APPEAL_REJECTED.getEnValue());
                mOrderDetailInfo.setMergeOrderStatus(mergeOrderStatus(mOrderDetailInfo.getOrderStatus(), mOrderDetailInfo.getOrderBusiStatus(), ""));
            }else if(TextUtils.equals("APPEAL_CANCEL", messageInfo.getEventCode())) {
                //申诉已被撤销，恢复到原订单状态
                mOrderDetailInfo.setAppealStatus(ORDER_STATUS_APPEAL_CANCELED.getEnValue());
                mOrderDetailInfo.setMergeOrderStatus(mergeOrderStatus(mOrderDetailInfo.getOrderStatus(), mOrderDetailInfo.getOrderBusiStatus(), ""));
            }else if(TextUtils.equals("APPEAL_CHECKING", messageInfo.getEventCode())) {
                //申诉正在处理中
                mOrderDetailInfo.setAppealStatus(ORDER_STATUS_APPEAL_CHECKING.getEnValue());
                mOrderDetailInfo.setMergeOrderStatus(ORDER_STATUS_APPEAL_CHECKING);
            }else if(TextUtils.equals("APPEAL_APPROVED", messageInfo.getEventCode())) {
                //申诉已被处理完毕
                mOrderDetailInfo.setAppealStatus(ORDER_STATUS_APPEAL_APPROVED.getEnValue());
                mOrderDetailInfo.setMergeOrderStatus(ORDER_STATUS_APPEAL_APPROVED);
            }
            // Runs for every code that gets past the guards, whether or not a branch matched.
            operationView.fillData(mOrderDetailInfo);
        }
    };

    /**
     * Replaces the cached detail with the server copy. When the response has no data, the field
     * becomes null and no redraw happens.
     */
    public void doQueryOrderDetailInfo() {
        mModel.doQueryOrderDetailInfo(orderId, new OnResponseListener<ApiResponse<OrderDetailInfoVo>>() {
            @Override
            public void onSuccessResponse(ApiResponse<OrderDetailInfoVo> apiResponse) {
                mOrderDetailInfo = apiResponse.getData();
                if(null == mOrderDetailInfo)return;
                // A closed order also posts ContinuePayOrderSuccessEvent with (false, true) so
                // other screens learn of the closure.
                if(ORDER_STATUS_CLOSED == mOrderDetailInfo.getMergeOrderStatus()) {
                    mOrderDetailInfo.setMergeOrderStatus(ORDER_STATUS_CLOSED);
                    EventBus.getDefault().post(new ContinuePayOrderSuccessEvent(orderId, false, true));
                }
                operationView.fillData(mOrderDetailInfo);
            }
        });
    }

    /**
     * Returns without a request while the detail is missing, and shows a toast when the order is
     * closed. Otherwise it records the chosen way in statistics and asks the server for a payment
     * order.
     */
    public void doContinuePayOrder(final int payType) {
        if(null == mOrderDetailInfo) return;
        if(ORDER_STATUS_CLOSED == mOrderDetailInfo.getMergeOrderStatus()) {
            operationView.showToast("订单已关闭!");
            return;
        }
        //10003:支付宝 10004:微信 其他:钻石
        String payWay = payType == 10003 ? "支付宝支付" : (payType == 10004 ? "微信支付" : "钻石支付") ;
        // The statistics prefix is "orderMessage" unless extraInfo is an
        // OrderMessageVo.OrderMessage, in which case it is "myOrderPage". doPayResult,
        // processOrder and jumpToApp use the same rule.
        String tag = "orderMessage";
        if(extraInfo instanceof OrderMessageVo.OrderMessage) {
            tag = "myOrderPage";
        }
        StatisticalUtil.onEvent(MainApplication.getInstance(),tag+"_choosePayType","choosePayType","选择支付类型("+payWay+")");
        mModel.doContinuePayOrder(orderId, payType, new OnResponseListener<ApiResponse<RechargeOrderVo>>() {
            @Override
            public void onSuccessResponse(ApiResponse<RechargeOrderVo> apiResponse) {
                // The view is cast to OrderDetailInfoActivity, so this presenter only works when
                // its view is that activity.
                jumpToApp((OrderDetailInfoActivity) operationView, apiResponse.getData(), payType);
            }
        });
    }

    /**
     * Asks for the rate from the balance type to the diamond type. Only success stores a value; on
     * failure the field stays null and isPay asks again.
     */
    private void doQueryCoinExchangeRate() {
        mModel.doQueryCoinExchangeRate(MoneyType.BALANCE.getValue(), MoneyType.DIAMOND.getValue(), new OnResponseListener<ApiResponse<CoinExchangeRateVo>>() {
            @Override
            public void onSuccessResponse(ApiResponse<CoinExchangeRateVo> apiResponse) {
                coinExchangeRateVo = apiResponse.getData();
            }
        });
    }

    /**
     * Reached only from processOrder when a playmate taps an order-waiting order. On success it
     * moves both statuses to service-waiting, notifies other screens by service id, stops the
     * countdown, zeroes the deadline and redraws. On failure it shows the server message.
     */
    private void doPlaymateAcceptOrder() {
        mModel2.doAcceptOrder(orderId, new OnResponseListener<ApiResponse<String>>() {
            @Override
            public void onSuccessResponse(ApiResponse<String> apiResponse) {
                mOrderDetailInfo.setOrderBusiStatus(ORDER_STATUS_BUSI_SERVICE_WAITING.getEnValue());//需要及时给订单详情设置接单状态
                mOrderDetailInfo.setMergeOrderStatus(ORDER_STATUS_BUSI_SERVICE_WAITING);//需要及时给订单详情设置接单状态
                if(mOrderDetailInfo.getExtra() != null)
                    EventBus.getDefault().post(new OrderStatusChangedEvent(mOrderDetailInfo.getExtra().getYwwServiceId(), ORDER_STATUS_BUSI_SERVICE_WAITING));
                setTimer(false);
                mOrderDetailInfo.setExpireLeftSeconds(0l);//需要及时给订单详情设置超时时间
                operationView.refreshOrderStatusAndTime();
                operationView.showToast("接单成功");
            }

            @Override
            public void onMergeFailedResponse(int code, String msg) {
                operationView.showToast("接单失败："+msg);
            }
        });
    }

    /**
     * Same pattern as accepting, but moves to service-in. No failure handler is given, so a failed
     * start leaves the screen unchanged.
     */
    public void doStartOrderService() {
        mModel2.doStartOrderService(orderId, new OnResponseListener<ApiResponse<String>>() {
            @Override
            public void onSuccessResponse(ApiResponse<String> apiResponse) {
                mOrderDetailInfo.setOrderBusiStatus(ORDER_STATUS_BUSI_SERVICE_IN.getEnValue());//需要及时给订单详情设置接单状态
                mOrderDetailInfo.setMergeOrderStatus(ORDER_STATUS_BUSI_SERVICE_IN);//需要及时给订单详情设置接单状态
                if(mOrderDetailInfo.getExtra() != null)
                    EventBus.getDefault().post(new OrderStatusChangedEvent(mOrderDetailInfo.getExtra().getYwwServiceId(), ORDER_STATUS_BUSI_SERVICE_IN));
                setTimer(false);
                mOrderDetailInfo.setExpireLeftSeconds(0l);//需要及时给订单详情设置超时时间
                operationView.refreshOrderStatusAndTime();
            }
        });
    }

    /**
     * After stopping, the player has a 48-hour confirm window (172800 seconds), so the timer is
     * switched on here. The reload afterwards replaces the local figure with the server's exact
     * deadline.
     */
    private void doStopOrderService() {
        mModel2.doStopOrderService(orderId, new OnResponseListener<ApiResponse<String>>() {
            @Override
            public void onSuccessResponse(ApiResponse<String> apiResponse) {
                mOrderDetailInfo.setOrderBusiStatus(ORDER_STATUS_BUSI_SERVICE_STOP.getEnValue());//需要及时给订单详情设置接单状态
                mOrderDetailInfo.setMergeOrderStatus(ORDER_STATUS_BUSI_SERVICE_STOP);//需要及时给订单详情设置接单状态
                mOrderDetailInfo.setExpireLeftSeconds(172800L);//需要及时给订单详情设置超时时间
                if(mOrderDetailInfo.getExtra() != null)
                    EventBus.getDefault().post(new OrderStatusChangedEvent(mOrderDetailInfo.getExtra().getYwwServiceId(), ORDER_STATUS_BUSI_SERVICE_STOP));
                setTimer(true);
                operationView.refreshOrderStatusAndTime();
                doQueryOrderDetailInfo();
            }
        });
    }

    /**
     * Only the merged status becomes SERVICE_SURE; the business status is left at its previous
     * value. The event is posted after the redraw.
     */
    public void doSureFinishOrderService() {
        mModel2.doSureFinishOrderService(orderId, new OnResponseListener<ApiResponse<String>>() {
            @Override
            public void onSuccessResponse(ApiResponse<String> apiResponse) {
                mOrderDetailInfo.setMergeOrderStatus(ORDER_STATUS_BUSI_SERVICE_SURE);//需要及时给订单详情设置接单状态
                setTimer(false);
                mOrderDetailInfo.setExpireLeftSeconds(0l);//需要及时给订单详情设置超时时间
                operationView.refreshOrderStatusAndTime();

                if(mOrderDetailInfo.getExtra() != null)
                    EventBus.getDefault().post(new OrderStatusChangedEvent(mOrderDetailInfo.getExtra().getYwwServiceId(), ORDER_STATUS_BUSI_SERVICE_SURE));
            }
        });
    }

    /**
     * After cancelling, the merged status is rebuilt without the appeal, as in the APPEAL_CANCEL
     * push branch, and CancelAppealEvent tells other screens about this order.
     */
    public void doCancelAppealOrder() {
        mModel2.doCancelAppealOrder(orderId, new OnResponseListener<ApiResponse<String>>() {
            @Override
            public void onSuccessResponse(ApiResponse<String> apiResponse) {
                super.onSuccessResponse(apiResponse);
                mOrderDetailInfo.setAppealStatus(ORDER_STATUS_APPEAL_CANCELED.getEnValue());
                mOrderDetailInfo.setMergeOrderStatus(mergeOrderStatus(mOrderDetailInfo.getOrderStatus(), mOrderDetailInfo.getOrderBusiStatus(), ""));//需要及时给订单详情设置状态
                operationView.refreshOrderStatusAndTime();
                EventBus.getDefault().post(new CancelAppealEvent(orderId));
            }
        });
    }

    /**
     * Dispatches the main action button by merged status and role. Example: a playmate on a
     * service-in order stops the service, while a player on the same order matches no branch and
     * nothing happens. The extra block must be loaded, because the role check reads it.
     */
    public void processOrder(Activity activity) {
        if(mOrderDetailInfo == null) return;
        int playerUserId = MainApplication.getInstance().getAccount().getUserId();
        // A user is the playmate whenever they are not the order's player.
        boolean isPlaymate = (playerUserId != mOrderDetailInfo.getExtra().getPlayerUserId());
        OrderStatus status = mOrderDetailInfo.getMergeOrderStatus();
        // This flag reflects only the current user's own evaluation; the check below looks at both
        // parties.
        boolean isAlreadyEvaluate = isPlaymate ? TextUtils.equals("T", mOrderDetailInfo.getExtra().getPlaymateEvaluateStatus()) : TextUtils.equals("T", mOrderDetailInfo.getExtra().getPlayerEvaluateStatus());

        if(ORDER_STATUS_PAYING == status && !isPlaymate) {
            operationView.showPayWayDialog();
            String tag = "orderMessage";
            if(extraInfo instanceof OrderMessageVo.OrderMessage) {
                tag = "myOrderPage";
            }
            StatisticalUtil.onEvent(MainApplication.getInstance(),tag+"_pay","pay","去支付");
        }else if(ORDER_STATUS_BUSI_ORDER_WAITING == status && isPlaymate) {
            doPlaymateAcceptOrder();
        }else if(ORDER_STATUS_BUSI_SERVICE_WAITING == status && isPlaymate) {
            operationView.showConfirmDialog(true);
        }else if(ORDER_STATUS_BUSI_SERVICE_IN == status && isPlaymate) {
            doStopOrderService();
        }else if(ORDER_STATUS_BUSI_SERVICE_STOP == status && !isPlaymate) {
            operationView.showConfirmDialog(false);
        }else if(ORDER_STATUS_BUSI_SERVICE_SURE == status) {
            boolean isEvaluated = (TextUtils.equals("T", mOrderDetailInfo.getExtra().getPlayerEvaluateStatus()) && TextUtils.equals("T", mOrderDetailInfo.getExtra().getPlaymateEvaluateStatus()));
            if(isEvaluated) {
                mOrderDetailInfo.setMergeOrderStatus(ORDER_STATUS_EVALUATED);
            }else if(!isAlreadyEvaluate){
                operationView.showEvaluationPopupWindow();
            }
        }else if(ORDER_STATUS_APPEAL_UN_CHECKED == status) {
            // A playmate facing an unchecked appeal opens a chat using whichever entry object
            // started the screen; if extraInfo is neither type, nothing opens. The player is
            // offered the cancel-appeal dialog instead.
            if(isPlaymate) {
                if(extraInfo instanceof OrderHistoryVo) {
                    OrderHistoryVo order = (OrderHistoryVo) extraInfo;
                    P2PMessageActivity.startActivity(activity, taSessionId, order);
                }else if(extraInfo instanceof OrderMessageVo.OrderMessage) {
                    OrderMessageVo.OrderMessage order = (OrderMessageVo.OrderMessage) extraInfo;
                    P2PMessageActivity.startActivity(activity, taSessionId, order);
                }
            }else {
                operationView.popupCancelAppealDialog();
            }
        }else if(ORDER_STATUS_APPEAL_CHECKING == status) {
            // Both roles reach this branch. Without QQ installed it returns silently; otherwise it
            // joins the service QQ group.
            if(!ProfilePresenter.isQQInstalled(activity)) {
                return;
            }
            OrderListPresenter.joinServiceQQGroup(activity);
        }
    }

    /**
     * Adds two tip messages to the session, the second filled with the current user's nickname,
     * and then opens the chat. Like doContinuePayOrder, it needs the view to be
     * OrderDetailInfoActivity.
     */
    private void jump2P2pChat() {
        if(TextUtils.isEmpty(taSessionId)) return;
        Context context = MainApplication.getInstance().getApplicationContext();

        MessageHelper.getInstance().onCreateTipMessage(taSessionId, context.getString(R.string.server_booking_title), false);
        MessageHelper.getInstance().onCreateTipMessage(taSessionId, String.format(context.getString(R.string.server_booking_received_orders_tip), MainApplication.getInstance().getAccount().getNickname()), false);
        P2PMessageActivity.startActivity((OrderDetailInfoActivity) operationView, taSessionId, null);
    }

    /**
     * The same listener instance is used for both calls, so unregistering removes exactly what the
     * constructor registered.
     */
    public void setSystemMessage(boolean isRegister){
        if(isRegister) {
            SystemMessageManager.getInstance().registerSystemMessageListener(systemMessageListener);
        } else {
            SystemMessageManager.getInstance().unRegisterSystemMessageListener(systemMessageListener);
        }
    }

    /**
     * Returns whether the current user can tap the action. The button text and description are
     * appended, so callers pass empty buffers, while enableBuffer is cleared and set to "true" or
     * "false". Example: a player on a stopped order gets "确认", "未确认将自动确认", enable "true" and
     * returns true.
     */
    public boolean getOrderStatusDesc(StringBuffer statusBuffer, StringBuffer statusDescBuffer, StringBuffer enableBuffer) {
        if(mOrderDetailInfo == null) return false;
        int playerUserId = MainApplication.getInstance().getAccount().getUserId();
        boolean isPlaymate = (playerUserId != mOrderDetailInfo.getExtra().getPlayerUserId());
        OrderStatus orderBusiStatus = mOrderDetailInfo.getMergeOrderStatus();
        String status = "";
        String statusDesc = "";
        boolean isAlreadyEvaluate;
        // Starts at true and stays true unless a branch clears it, as in the paying, order-waiting
        // and stopped states.
        boolean enable = true;
        //返回值：当前用户是否可以操作
        boolean clickable = isPlaymate;
        // Branches that do not assign clickable keep the default: only the playmate can act, as in
        // the order-waiting state where the playmate sees "接单".
        if(ORDER_STATUS_PAYING == orderBusiStatus) {
            status = isPlaymate ? "待支付": "去支付";
            statusDesc = "后未支付自动取消";
            clickable = !isPlaymate;
        }else if(ORDER_STATUS_CLOSED == orderBusiStatus) {
            status = "已取消";
            statusDesc = "玩家超时未支付已自动取消";
            clickable = false;
            enable = false;
        }else if(ORDER_STATUS_BUSI_NO_ARRIVE == orderBusiStatus || ORDER_STATUS_BUSI_REFUND == orderBusiStatus) {
            status = isPlaymate ? "已退单" : "已退款";
            statusDesc = "玩伴超时未接单已自动" + (isPlaymate ? "退单" : "退款");
            clickable = false;
            enable = false;
        }else if(ORDER_STATUS_BUSI_ORDER_WAITING == orderBusiStatus) {
            status = isPlaymate ? "接单" : "待接单";
            statusDesc = "后未接单自动" + (isPlaymate ? "退单" : "退款");
        }else if(ORDER_STATUS_BUSI_SERVICE_WAITING == orderBusiStatus) {
            statusDesc = "请先和" + (isPlaymate ? "玩家" : "玩伴")+ "确定开始服务时间";
            status = isPlaymate ? "开始" : "待开始";
            enable = false;
        }else if(ORDER_STATUS_BUSI_SERVICE_IN == orderBusiStatus) {
            statusDesc = isPlaymate ? "请认真服务哦" : "玩伴已经开始服务啦";
            status = isPlaymate ? "结束" : "服务中";
            enable = false;
        }else if(ORDER_STATUS_BUSI_SERVICE_STOP == orderBusiStatus) {
            statusDesc = "未确认将自动确认";
            status = isPlaymate ? "待确认" : "确认";
            clickable = !isPlaymate;
        }else if(ORDER_STATUS_EVALUATED == orderBusiStatus) {
            statusDesc = "双方已经完成互评";
            status = "已评价";
            clickable = false;
            enable = false;
        }else if(ORDER_STATUS_BUSI_SERVICE_SURE == orderBusiStatus) {
            boolean evaluated = TextUtils.equals("T", mOrderDetailInfo.getExtra().getPlayerEvaluateStatus());
            boolean evaluated2 = TextUtils.equals("T", mOrderDetailInfo.getExtra().getPlaymateEvaluateStatus());
            isAlreadyEvaluate = isPlaymate ? evaluated2 : evaluated;
            if(!evaluated && !evaluated2) statusDesc = "请认真评价对方哦";
            else if(evaluated && evaluated2){
                mOrderDetailInfo.setMergeOrderStatus(ORDER_STATUS_EVALUATED);
                statusDesc = "双方已经完成互评";
            }else {
                statusDesc = isAlreadyEvaluate ? (isPlaymate ? "您已经评价过对方了" : "您已经评价过玩伴了") : (isPlaymate ? "玩家已经评价你了" : "玩伴已经评价你了");
            }
            if(!isAlreadyEvaluate) status = "评价";
            else {
                status = "已评价";
                enable = false;
            }
            // In this state the choice is carried only by the return value; the enable text
            // written out is always "false".
            clickable = enable;
            enable = false;
        }else if(ORDER_STATUS_APPEAL_UN_CHECKED == orderBusiStatus) {
            statusDesc = isPlaymate ? "该订单已被申诉，待官方受理" : "您的申诉待官方受理";
            status = isPlaymate ? "先行调解" : "撤销申诉";
            clickable = true;
            enable = false;
        }else if(ORDER_STATUS_APPEAL_CHECKING == orderBusiStatus) {
            statusDesc = isPlaymate ? "玩家申请申诉，官方处理中" : "玩家申请申诉，官方已受理";
            status = "联系官方";
            clickable = true;
            enable = false;
        }else if(ORDER_STATUS_APPEAL_APPROVED == orderBusiStatus) {
            statusDesc = "玩家申请申诉，官方已处理完毕";
            status = "已处理";
            clickable = false;
            enable = false;
        }else {
            // Any status not listed is logged and shown with empty text, not clickable and not
            // enabled.
            XLog.d(" nothing="+orderBusiStatus);
            clickable = false;
            enable = false;
        }
        statusBuffer.append(status);
        statusDescBuffer.append(statusDesc);
        // Only the enable buffer is reset; the other two are appended to as they stand.
        enableBuffer.setLength(0);
        enableBuffer.append(Boolean.valueOf(enable).toString());
        return clickable;
    }

    /**
     * Handles an evaluation that was just submitted. If the event carries an OrderHistoryVo or
     * OrderDetailInfoVo for this order and getTaUid() equals that order's player, the playmate
     * flag becomes "T"; otherwise the player flag does. Other payload types are ignored, and
     * nothing is redrawn here.
     */
    public void receivedEvaluationEvent(EvaluaitonEventFinishedEvent event) {
        Object orderEvaluation = event.getEvaluation();
        if(orderEvaluation instanceof OrderHistoryVo) {
            OrderHistoryVo orderHistory = (OrderHistoryVo) event.getEvaluation();
            if(orderHistory.getOrderId() != orderId) return;//判断对应的订单ID
            if(event.getTaUid() == orderHistory.getPlayerUserId()) mOrderDetailInfo.getExtra().setPlaymateEvaluateStatus("T");
            else mOrderDetailInfo.getExtra().setPlayerEvaluateStatus("T");
        }else if(orderEvaluation instanceof OrderDetailInfoVo) {
            OrderDetailInfoVo orderDetail = (OrderDetailInfoVo) event.getEvaluation();
            if(orderDetail.getOrderId() != orderId) return;//判断对应的订单ID
            if(event.getTaUid() == orderDetail.getExtra().getPlayerUserId()) mOrderDetailInfo.getExtra().setPlaymateEvaluateStatus("T");
            else mOrderDetailInfo.getExtra().setPlayerEvaluateStatus("T");
        }
    }

    public OrderDetailInfoVo getOrderDetailInfo() {
        return mOrderDetailInfo;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setTaSessionId(String taSessionId) {
        this.taSessionId = taSessionId;
    }

    public String getTaSessionId() {
        return this.taSessionId;
    }

    public Object getExtraInfo() {
        return extraInfo;
    }

    /**
     * The object's type steers the title, the statistics prefix and which chat call processOrder
     * makes.
     */
    public void setExtraInfo(Object extraInfo) {
        this.extraInfo = extraInfo;
    }

    /**
     * Falls back to "订单详情" unless extraInfo is one of the two known types. Then a playmate gets
     * "接单详情" and the player gets "下单详情".
     */
    public String getTitle() {
        String title = "订单详情";
        int playerUserId = MainApplication.getInstance().getAccount().getUserId();

        if(extraInfo instanceof OrderHistoryVo) {
            boolean isPlaymate = (playerUserId != ((OrderHistoryVo) extraInfo).getPlayerUserId());
            title = isPlaymate ? "接单详情" : "下单详情";
        }else if(extraInfo instanceof OrderMessageVo.OrderMessage) {
            boolean isPlaymate = (playerUserId != ((OrderMessageVo.OrderMessage) extraInfo).getPlayerUserId());
            title = isPlaymate ? "接单详情" : "下单详情";
        }
        return title;
    }

    /**
     * Type 1 builds the payment line. "支付金额： " is six characters, so the price starts at index 6.
     * For example, price "120" is coloured and doubled in size over indexes 6 to 9. Any other type
     * returns the insufficient-balance text. This reads the exchange rate, so the rate must
     * already be loaded.
     */
    public SpannableString getDialogTitle(int type) {
        SpannableString spannableString;
        if(type == 1) {
            String price = needDiamondsAmount()+"";
            spannableString = new SpannableString("支付金额： "+price+" "+MoneyType.DIAMOND.getName());
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff7d00")), 6, 6+price.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new RelativeSizeSpan(2.0f), 6, 6+price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//2.0f表示默认字体大小的两倍
        }else {
            spannableString= new SpannableString("账户中"+MoneyType.DIAMOND.getName()+"余额不足，请先充值。");
        }
        return spannableString;
    }

    /**
     * The payment-way label is bold and the remaining-balance part is drawn at 0.7 size. If the
     * balance is not loaded yet, the amount inside the parentheses is empty.
     */
    public SpannableString getUsedDiamonds() {
        String type = MoneyType.DIAMOND.getName() + "支付";
        String remain = String.format("（剩余%1$s%2$s）", getUsedAmount(), MoneyType.DIAMOND.getName());
        SpannableString charSequence = new SpannableString(type+remain);
        charSequence.setSpan(new RelativeSizeSpan(0.7f), type.length(), type.length() + remain.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        charSequence.setSpan(new StyleSpan(Typeface.BOLD), 0, type.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return charSequence;
    }

    /**
     * Only one timer is ever built. Calling it on while a timer object exists does nothing, and
     * calling it off only cancels.
     */
    public void setTimer(boolean isOn) {
        if(isOn) {
            if(null == mCountDownTimer) {
                //一天，每秒刷新一次
                mCountDownTimer = new CountDownTimer(86400000L, 1000L){
                    // The one-day length only limits how long ticking can last (86400 ticks of one
                    // second). The displayed countdown comes from the order's own remaining
                    // seconds, which refreshTime lowers by one each tick.
                    @Override
                    public void onTick(long millisUntilFinished) {
                        refreshTime();
                    }
                    @Override
                    public void onFinish() {
                    }
                }.start();
            }
        }else {
            if(mCountDownTimer!= null)mCountDownTimer.cancel();
        }
    }

    /**
     * When CommonUtil.isUsedTime rejects the remaining seconds, paying or order-waiting orders
     * become CLOSED and post the closing event. A stopped order becomes EVALUATED only if both
     * sides have evaluated. The timer is then cancelled. Every call still decrements and redraws,
     * e.g. 3 becomes 2.
     */
    public void refreshTime() {
        if(!CommonUtil.isUsedTime(mOrderDetailInfo.getExpireLeftSeconds())) {
            if(ORDER_STATUS_PAYING == mOrderDetailInfo.getMergeOrderStatus() || ORDER_STATUS_BUSI_ORDER_WAITING == mOrderDetailInfo.getMergeOrderStatus()) {
                mOrderDetailInfo.setMergeOrderStatus(ORDER_STATUS_CLOSED);
                EventBus.getDefault().post(new ContinuePayOrderSuccessEvent(getOrderId(), false, true));
            }
            else if(ORDER_STATUS_BUSI_SERVICE_STOP == mOrderDetailInfo.getMergeOrderStatus()) {
                boolean isAlreadyEvaluate = (TextUtils.equals("T", mOrderDetailInfo.getExtra().getPlayerEvaluateStatus()) && TextUtils.equals("T", mOrderDetailInfo.getExtra().getPlaymateEvaluateStatus()));
                if(isAlreadyEvaluate) mOrderDetailInfo.setMergeOrderStatus(ORDER_STATUS_EVALUATED);
            }
            setTimer(false);
        }
        // The value is unboxed, so the order must already have a remaining-seconds value.
        Long leftSeconds = mOrderDetailInfo.getExpireLeftSeconds();
        mOrderDetailInfo.setExpireLeftSeconds(leftSeconds-1l);
        operationView.refreshOrderStatusAndTime();
    }

    /**
     * Returns -1 when data is not ready or the order is closed, and shows a toast. Returns 1 only
     * when the diamond balance is at least the amount needed. A balance of "0", or
     * one below the need, returns 0.
     */
    public int isPay() {
        // Each missing input starts its own reload before -1 is returned: the detail here, the
        // balance inside getUsedAmount, and the rate further down. A retry after loading then gets
        // a real answer.
        if(null == mOrderDetailInfo) {
            doQueryOrderDetailInfo();
            operationView.showToast("正在获取订单详情");
            return -1;
        }
        if(ORDER_STATUS_CLOSED == mOrderDetailInfo.getMergeOrderStatus()) {
            operationView.showToast("该订单已关闭!");
            return -1;
        }
        String usedAmount = getUsedAmount();
        if(TextUtils.isEmpty(usedAmount)) {
            operationView.showToast("正在获取数据");
            return -1;
        }else if(TextUtils.equals("0", usedAmount)) {
            return 0;
        }else {
            if(null == coinExchangeRateVo) {
                doQueryCoinExchangeRate();
                operationView.showToast("正在获取兑换比率");
                return -1;
            }
            int diamondsAmount = needDiamondsAmount();
            // Example: balance "50", rate 10 and pay number 6 give a need of 60, so the result is
            // 0. longValue drops any fraction, so "59.9" counts as 59.
            return new BigDecimal(usedAmount).longValue() >= diamondsAmount ? 1 : 0;
        }
    }

    /**
     * The product is cast to int, which drops any fraction; both the rate and the detail must be
     * loaded.
     */
    public int needDiamondsAmount() {
        return (int) (coinExchangeRateVo.getExchangeRatio() * mOrderDetailInfo.getRealPayNum());
    }

    /**
     * An empty string means the balance is not loaded yet, and it also starts the account-money
     * query. Otherwise the diamond value is converted to text.
     */
    public String getUsedAmount() {
        if(null == AppDataManager.getInstance().getMoneyInfo()) {
            AppDataManager.getInstance().doQueryAccountMoney();
            return "";
        }else {
            return AppDataManager.getInstance().getMoneyInfo().getMoneyValue(MoneyType.DIAMOND.getValue())+"";
        }
    }

    /**
     * Copies all three statuses from an event about this order. No redraw happens here, and the
     * call is skipped before the detail loads.
     */
    public void changeOrderStatus(OrderDetailInfoStatusChangedEvent event) {
        if(event.getOrderId() == orderId && mOrderDetailInfo != null) {
            mOrderDetailInfo.setMergeOrderStatus(event.getMergeOrderStatus());
            mOrderDetailInfo.setOrderBusiStatus(event.getOrderBusiStatus());
            mOrderDetailInfo.setAppealStatus(event.getAppealStatus());
        }
    }

    /**
     * Only pay ways 10003 and 10004 are handled; any other value does nothing. On success, each
     * path posts ContinuePayOrderSuccessEvent(orderId, true, false), refreshes the balance,
     * records statistics and closes the screen.
     */
    public void doPayResult(PayResultEvent payResultEvent) {
        String tag = "orderMessage";
        if(extraInfo instanceof OrderMessageVo.OrderMessage) {
            tag = "myOrderPage";
        }
        if(payResultEvent.getPayWay() == 10003) {
            //支付宝
            PayResultVo payResultVo = new PayResultVo(payResultEvent.getPayResult());
            String result = payResultVo.getResultStatus();
            // For the 10003 path, the code treats "9000" as success, "8000" as still being
            // confirmed and "6001" as cancelled; any other status counts as a failure.
            if (TextUtils.equals(result, "9000")) {
                operationView.showToast("支付成功，请等待玩伴接单！");
                EventBus.getDefault().post(new ContinuePayOrderSuccessEvent(orderId, true, false));
                finishOrder(orderId, 10003);
                AppDataManager.getInstance().doQueryAccountMoney();
                StatisticalUtil.onEvent(MainApplication.getInstance(),tag+"_donePay","donePay","完成支付(支付宝)");
                operationView.close();
            } else if(TextUtils.equals(result, "8000")) {
                operationView.showToast("支付结果确认中");
            } else if(TextUtils.equals(result, "6001")) {
                operationView.showToast("支付已取消");
            }else{
                operationView.showToast("支付失败，请在我下的订单页面继续支付！");
                StatisticalUtil.onEvent(MainApplication.getInstance(),tag+"_donePay","failPay","支付失败(支付宝)");
            }
        }else if (payResultEvent.getPayWay() == 10004) {
            //微信
            if(payResultEvent.getPayResultCode() == 1) {
                operationView.showToast("支付成功，请等待玩伴接单！");
                EventBus.getDefault().post(new ContinuePayOrderSuccessEvent(orderId, true, false));
                finishOrder(orderId, 10004);
                AppDataManager.getInstance().doQueryAccountMoney();
                StatisticalUtil.onEvent(MainApplication.getInstance(),tag+"_donePay","donePay","完成支付(微信)");
                operationView.close();
            }else {
                operationView.showToast("支付失败，请重新支付！");
                StatisticalUtil.onEvent(MainApplication.getInstance(),tag+"_donePay","failPay","支付失败(微信)");
            }
        }
    }

    /**
     * For 10003 the returned sign is handed to the payment SDK, and 10004 passes the whole payment
     * order. For 90000 no third-party step happens: the server call has already succeeded, so the
     * method posts the success event with (true, true), refreshes the balance and closes.
     */
    private void jumpToApp(Activity activity, RechargeOrderVo rechargeOrderVo, int payType) {
        if(payType == 10003) {
            mPayBusiness.doAliPay(activity, rechargeOrderVo.getSign());
        }else if (payType == 10004) {
            // The 10004 path stops with a toast when WXManager reports the client is not
            // installed.
            if(!WXManager.getInstance().isWXAppInstalled()) {
                operationView.showToast("请先安装或升级微信客户端");
                return;
            }
            mPayBusiness.doWxPay(rechargeOrderVo);
        }else if (payType == 90000){
            //钻石支付
            EventBus.getDefault().post(new ContinuePayOrderSuccessEvent(orderId,true, true));
            AppDataManager.getInstance().doQueryAccountMoney();
            String tag = "orderMessage";
            if(extraInfo instanceof OrderMessageVo.OrderMessage) {
                tag = "myOrderPage";
            }
            StatisticalUtil.onEvent(MainApplication.getInstance(),tag+"_donePay","donePay","完成支付(钻石)");
            operationView.close();
        }else {
            operationView.showToast("不支持该支付方式");
        }
    }

    public void finishOrder(long orderId, int payType) {
    }

    /**
     * Converts server text in "yyyy-MM-dd HH:mm:ss" form to the "yyyy年MM月dd日 HH:mm:ss" display
     * form. Empty or invalid input is returned as it is, and so is input that fails to parse. New
     * formatter instances are made on each call, so no formatter state is shared between calls.
     */
    public String getDateStr(String providedDateStr) {
        if(TextUtils.isEmpty(providedDateStr) || !CommonUtil.isValidDate(providedDateStr)) return providedDateStr;
        SimpleDateFormat needSdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        SimpleDateFormat providedSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//将服务器时间转换
        String date = providedDateStr;
        try {
            date = needSdf.format(providedSdf.parse(providedDateStr));
        }catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }
}
