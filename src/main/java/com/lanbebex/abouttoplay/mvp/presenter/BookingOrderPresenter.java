/*
 * Drives a booking screen from calling for a playmate through creating and paying an order.
 * startCallOrder registers a system-message listener and sends the dispatch request. Incoming
 * confirm, cancel and end events then add or remove playmate entries on the view. Once the view
 * picks a playmate through setOrderPlaymateConfirInfo, the coupon query, createYWOrder and
 * payOrder run in that order and share the per-order fields. payOrder hands off to a payment SDK
 * or settles from the balance, and doPayResult finishes the SDK cases.
 */
package com.lanbebex.abouttoplay.mvp.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.lanbebex.abouttoplay.constants.ApiConstants;
import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.business.PayBusiness;
import com.lanbebex.abouttoplay.business.manager.AppDataManager;
import com.lanbebex.abouttoplay.business.manager.CareerInfoCheckManager;
import com.lanbebex.abouttoplay.business.manager.LocationManager;
import com.lanbebex.abouttoplay.business.manager.im.SystemMessageManager;
import com.lanbebex.abouttoplay.entity.MoneyType;
import com.lanbebex.abouttoplay.entity.events.CouponInfoEvent;
import com.lanbebex.abouttoplay.entity.events.PayResultEvent;
import com.lanbebex.abouttoplay.entity.listeners.SystemMessageListener;
import com.lanbebex.abouttoplay.entity.vo.CouponItemVo;
import com.lanbebex.abouttoplay.entity.vo.account.RechargeOrderVo;
import com.lanbebex.abouttoplay.entity.vo.local.PayResultVo;
import com.lanbebex.abouttoplay.entity.vo.server.CareerInfo;
import com.lanbebex.abouttoplay.entity.vo.server.DispatchResultInfo;
import com.lanbebex.abouttoplay.entity.vo.system.PlaymateConfirInfo;
import com.lanbebex.abouttoplay.entity.vo.system.SystemMessageInfo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.model.BookingOrderModel;
import com.lanbebex.abouttoplay.mvp.view.IBookingOrderView;
import com.lanbebex.abouttoplay.ui.activities.message.BookingOrderActivity;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.wxapi.WXManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Several callbacks cast the view to BookingOrderActivity, so the view passed in must be that
 * activity.
 */
public class BookingOrderPresenter extends BasePresenter<IBookingOrderView> {
    private IBookingOrderView operationView;
    private BookingOrderModel model;
    /**
     * Caches available coupons by career id. An empty list means the server was already asked and
     * had none. A missing key means it was never queried.
     */
    private HashMap<Integer, List<CouponItemVo>> careerCouponInfoHashMap = new HashMap<>();

    /**
     * Per-order state. It is filled during selection and order creation and cleared by
     * resetOrderInfo; mOrderId alone is also cleared after a successful payment.
     */
    private CouponItemVo mOrderCouponItemVo;
    private int mOrderServiceNumber = 1;
    private PlaymateConfirInfo mOrderPlaymateConfirInfo;
    private float mExchangeRate = 1;
    private long mOrderId = 0;

    private PayBusiness mPayBusiness;

    private CareerInfo.CareerBean mCareerInfo;

    private volatile int serchCount = 0;
    private volatile boolean canChangeSerch = true;

    /**
     * The event codes handed to the listener's constructor; onMessage branches on exactly these
     * four.
     */
    private String[] eventCodes = {"PLAYMATE_CONFIRM", "PLAYMATE_CANCEL", "DISPATCH_FINISHED", "DISPATCH_SYSTEM_CANCEL"};
    /**
     * Volatile because it is written in a network callback and read later by startCallAgainOrder
     * and stopCallOrder.
     */
    private volatile DispatchResultInfo dispatchResultInfo;

    /**
     * Confirmations append a playmate to the view and cancellations remove one by dispatch record
     * id. Finished or system-cancelled dispatches end the search.
     */
    private SystemMessageListener listener = new SystemMessageListener(eventCodes) {

        @Override
        public void onMessage(SystemMessageInfo message) {
            if (message.getEventCode().equals("PLAYMATE_CONFIRM")) {
                PlaymateConfirInfo info = (PlaymateConfirInfo) message.getData();

                // Confirmations without a named career are dropped before any view update.
                if (info.getCareer() == null || TextUtils.isEmpty(info.getCareer().getCareerName())) {
                    return;
                }
                // Ignored when the activity reports search type 4, the same status set below when
                // the dispatch ends.
                if (((BookingOrderActivity) operationView).getSerchType() == 4) {
                    return;
                }
                // Copies the dispatch ids from the message onto the info, because createYWOrder
                // later reads them from the chosen entry.
                info.setDispatchId(message.getDispatchId());
                info.setDispatchRecordId(message.getDispatchRecordId());
                operationView.addOrderInfo(info);
            } else if (message.getEventCode().equals("PLAYMATE_CANCEL")) {
                operationView.removeByDispatchRecordId(message.getDispatchRecordId());
            } else if (message.getEventCode().equals("DISPATCH_FINISHED") || message.getEventCode().equals("DISPATCH_SYSTEM_CANCEL")) {
                // The end events are acted on only when they concern the dispatch started by the
                // logged-in user.
                if(message.getCallUserId() != MainApplication.getInstance().getAccount().getUserId()) return;
                // Builds a fixed entry with user id -1 and fixed profile fields, adds it to the
                // list and switches the search status to 4.
                PlaymateConfirInfo playmateConfirInfo = new PlaymateConfirInfo();
                playmateConfirInfo.setUserId(-1);
                playmateConfirInfo.setNickName("小丸子");
                playmateConfirInfo.setSex("F");
                playmateConfirInfo.setAvatar(ApiConstants.ROOT_IMAGE_BASE_URL + "/avatar/playmate.jpg");
                // The birth year is the current year minus 18, with a fixed month and day.
                playmateConfirInfo.setBirthDate(String.format("%d-07-11 00:00:00",Calendar.getInstance().get(Calendar.YEAR) - 18));
                PlaymateConfirInfo.CareerBean career = new PlaymateConfirInfo.CareerBean();
                career.setVoiceIntroduce("xxxx");

                playmateConfirInfo.setCareer(career);
                operationView.addOrderInfo(playmateConfirInfo);
                operationView.changeSerchStatus(4);

            }
        }
    };

    public BookingOrderPresenter(IBookingOrderView operationView) {
        super(operationView);
        this.operationView = operationView;
        this.model = new BookingOrderModel();


        MyMainIntroductionPresenter.getUsedDiamondsAmount();
    }

    public void setCareerInfo(CareerInfo.CareerBean careerInfo){
        this.mCareerInfo = careerInfo;
    }

    /**
     * The listener is registered before the request, so messages for this dispatch are handled
     * from the moment the call starts.
     */
    public void startCallOrder(final int serchType){
        SystemMessageManager.getInstance().registerSystemMessageListener(listener);
        // callParams is read at indexes 0 to 3: career id, career name, platform id and filter
        // map. So a non-null array needs at least four entries.
        String callParams[] = CareerInfoCheckManager.getOrderCallParams(mCareerInfo);
        double latitude = LocationManager.getInstance().getLatitude();
        double longitude = LocationManager.getInstance().getLongitude();
        HashMap buildDic = new HashMap();
        // A serchType of 0 sends CHAT, and any other value sends GAME.
        buildDic.put("careerCategoryName",serchType == 0 ? "CHAT" : "GAME");
        buildDic.put("feeType",MoneyType.BALANCE.getValue());
        buildDic.put("latitude",latitude);
        buildDic.put("longitude",longitude);
        if (callParams != null) {
            // When the career name is the literal 随意就好, career id, name and platform are left out.
            // The filter map is still sent.
            if(!TextUtils.equals(callParams[1],"随意就好")){
                buildDic.put("careerId",callParams[0]);
                buildDic.put("careerName",callParams[1]);
                if (!TextUtils.isEmpty(callParams[2])) {
                    buildDic.put("platformId",callParams[2]);
                }
            }

            buildDic.put("filterMap",callParams[3]);
        }

        model.doQueryStartCallOrder(buildDic,new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object data) {
                ApiResponse<DispatchResultInfo> response = (ApiResponse<DispatchResultInfo>) data;
                handleDispatchResult(response);
            }

            @Override
            public void onMergeFailedResponse(int responseCode, String errorMsg) {
                CommonUtil.showToast(TextUtils.isEmpty(errorMsg)?"无法发起呼叫，请重试":errorMsg);
                // On failure the view is set back to search status 1, after the server message or
                // a default text is shown.
                operationView.changeSerchStatus(1);
            }

            public void handleDispatchResult(ApiResponse<DispatchResultInfo> response){
                // Stored so that later re-calls and stop requests can use its dispatch id.
                dispatchResultInfo = response.getData();
                operationView.setDispatchResultInfo(dispatchResultInfo);
            }
        });
    }

    public void startCallAgainOrder(){
        // Reads dispatchResultInfo without a null check, so a call must have succeeded first.
        model.doQueryStartCallAgainOrder(dispatchResultInfo.getDispatchId(), new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object data) {
                ApiResponse response = (ApiResponse) data;
                // Counts successful re-calls before the view is moved to search status 3.
                serchCount ++;
                operationView.changeSerchStatus(3);
            }
        });
    }

    public void stopCallOrder(){
        // Unregisters first so no more playmate events reach the view. The stop request is sent
        // only once a dispatch id is known, and its response is not handled.
        unRegisterListener();
        if(dispatchResultInfo != null) {
            model.doQueryStopCallOrder(dispatchResultInfo.getDispatchId(),null);
        }
    }

    public void unRegisterListener(){
        SystemMessageManager.getInstance().unRegisterSystemMessageListener(listener);
    }

    public void doQueryAccountOrderAvailableCouponList() {
        // Needs the chosen playmate, with its career, set through setOrderPlaymateConfirInfo.
        if (mOrderPlaymateConfirInfo == null || mOrderPlaymateConfirInfo.getCareer() == null) {
            operationView.showToast("接单数据存在问题，请重试");
            return;
        }
        model.doQueryAccountOrderAvailableCouponList(mOrderPlaymateConfirInfo.getCareer().getCareerId(), mOrderPlaymateConfirInfo.getCareer().getFee(), new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object data) {
                ApiResponse<List<CouponItemVo>> response = (ApiResponse<List<CouponItemVo>>) data;
                handleCouponListResponse(response);
            }

            public void handleCouponListResponse(ApiResponse<List<CouponItemVo>> response) {
                List<CouponItemVo> list = new ArrayList<>();
                // A null or empty response is cached as an empty list. Later lookups then return
                // non-null and do not query again.
                if (response.getData() == null || response.getData().size() <= 0) {
                    careerCouponInfoHashMap.put(mOrderPlaymateConfirInfo.getCareer().getCareerId(), list);
                } else {
                    list = response.getData();
                    careerCouponInfoHashMap.put(mOrderPlaymateConfirInfo.getCareer().getCareerId(), list);
                }
                // The list, or the cached empty list, is posted on the default EventBus with the
                // career id. Subscribers get the result this way rather than through a return
                // value.
                CouponInfoEvent event = new CouponInfoEvent(list, mOrderPlaymateConfirInfo.getCareer().getCareerId());
                event.setCouponUi(false);
                EventBus.getDefault().post(event);
            }
        });
    }

    public void createYWOrder() {
        // With no coupon chosen an empty serial is sent. Otherwise the coupon serial is turned
        // into a string.
        String couponSn = mOrderCouponItemVo == null ? "" : mOrderCouponItemVo.getCouponSn() + "";

        // Needs mOrderPlaymateConfirInfo with its career, dispatch ids and user id. The service
        // count defaults to 1.
        model.doCreateYWOrder(mOrderPlaymateConfirInfo.getDispatchId(), mOrderPlaymateConfirInfo.getDispatchRecordId(), mOrderPlaymateConfirInfo.getUserId(), mOrderPlaymateConfirInfo.getCareer().getCareerId(), mOrderServiceNumber, couponSn, new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object data) {
                ApiResponse<String> response = (ApiResponse<String>) data;
                handleOrderCreateResponse(response);
            }

            public void handleOrderCreateResponse(ApiResponse<String> response) {
                if (TextUtils.isEmpty(response.getData())) {
                    operationView.showToast("创建订单失败，请重试！");
                    return;
                }
                // The response data is parsed as the order id, so non-numeric data throws here.
                // Success then opens the pay channel dialog, from which payOrder is reached.
                mOrderId = Long.valueOf(response.getData());
                operationView.showPayChannelDialog(true);
            }
        });
    }

    public void payOrder(final int payWay) {
        // An id of 0 means no order was created or it was already paid and reset.
        if (mOrderId == 0) {
            operationView.showToast("订单ID无效");
            return;
        }

        model.doContinuePayOrder(mOrderId, payWay, new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object data) {
                ApiResponse<RechargeOrderVo> response = (ApiResponse<RechargeOrderVo>) data;
                handlePayResponse(response);
            }

            public void handlePayResponse(ApiResponse<RechargeOrderVo> response) {
                jumpToApp((BookingOrderActivity) operationView, response.getData(), payWay);
            }
        });
    }

    public void showToast(String msg) {
        operationView.showToast(msg);
    }

    /**
     * Returns the cached list, or null. With queryIfMissing the query is asynchronous, so this
     * call still returns null. The result comes back as a CouponInfoEvent. The query uses the
     * current order's career, not careerId.
     */
    public List<CouponItemVo> getCouponListByCareer(int careerId, boolean queryIfMissing) {
        List<CouponItemVo> listInfo = careerCouponInfoHashMap.get(careerId);
        if (listInfo != null) {
            return listInfo;
        }
        if (queryIfMissing) {
            doQueryAccountOrderAvailableCouponList();
        }
        return null;
    }

    /**
     * Clears the per-order fields. The coupon cache and mExchangeRate are kept.
     */
    public void resetOrderInfo() {
        mOrderCouponItemVo = null;
        mOrderPlaymateConfirInfo = null;
        mOrderServiceNumber = 1;
        mOrderId = 0;
    }

    public CouponItemVo getOrderCouponItem() {
        return mOrderCouponItemVo;
    }

    public void setOrderCouponItem(CouponItemVo couponItemVo) {
        this.mOrderCouponItemVo = couponItemVo;
    }

    public int getOrderServiceNumber() {
        return mOrderServiceNumber;
    }

    public void setOrderServiceNumber(int serviceNumber) {
        this.mOrderServiceNumber = serviceNumber;
    }

    public PlaymateConfirInfo getOrderPlaymateConfirInfo() {
        return mOrderPlaymateConfirInfo;
    }

    public void setOrderPlaymateConfirInfo(PlaymateConfirInfo playmateConfirInfo) {
        this.mOrderPlaymateConfirInfo = playmateConfirInfo;
    }

    public float getExchangeRate() {
        return mExchangeRate;
    }

    public void resetOrderId() {
        mOrderId = 0;
    }

    /**
     * Only looks at the cache: 1 when the career has at least one cached coupon, otherwise 0. No
     * query is sent.
     */
    public int getCouponType(int careerId) {
        List<CouponItemVo> list = getCouponListByCareer(careerId, false);
        if (list != null && list.size() > 0) {
            return 1;
        } else return 0;
    }

    /**
     * Only textType 1 reports a count, read from the cache. For example, three cached coupons give
     * a count of 3, and an uncached career gives 0. Every other type returns the no-coupon text.
     */
    public String getCouponText(int textType, int careerId) {
        switch (textType) {
            case 0:
                return "暂无抵扣券";
            case 1:
                List<CouponItemVo> list = getCouponListByCareer(careerId, false);
                return "你有" + (list == null ? 0 : list.size()) + "张抵扣券可以使用";
            case 2:
                return "暂无抵扣券";
        }
        return "暂无抵扣券";
    }

    // payWay: 10003 支付宝, 10004 微信, 90000 账户余额
    private void jumpToApp(Activity activity, RechargeOrderVo rechargeOrderVo, int payWay) {
        // The PayBusiness is created once and reused for later payments.
        if (mPayBusiness == null) {
            mPayBusiness = new PayBusiness();
        }
        if (payWay == 10003) {
            mPayBusiness.doAliPay(activity, rechargeOrderVo.getSign());
        } else if (payWay == 10004) {
            // WeChat pay is started only when the WeChat app is installed. Otherwise a toast is
            // shown and nothing else happens.
            if (!WXManager.getInstance().isWXAppInstalled()) {
                operationView.showToast("请先安装或升级微信客户端");
                return;
            }
            mPayBusiness.doWxPay(rechargeOrderVo);
        } else if (payWay == 90000) {
            // Balance payment is settled by the server response alone. The order is reset, the
            // dialog closed, the IM session opened and account info refreshed, without using
            // rechargeOrderVo.
            resetOrderId();
            operationView.showPayChannelDialog(false);
            operationView.showToast("支付成功，请等待玩伴接单！");
            operationView.startIMServer(mOrderPlaymateConfirInfo,null);
            AppDataManager.getInstance().doQueryAccountInfo(false);
        } else {
            operationView.showToast("不支持该支付方式");
        }
    }

    /**
     * Handles results coming back from the Alipay (10003) and WeChat (10004) SDKs. Other pay ways
     * are ignored.
     */
    public void doPayResult(PayResultEvent event){
        if (event.getPayWay() == 10003) {
            PayResultVo payResultVo = new PayResultVo(event.getPayResult());

            String resultStatus = payResultVo.getResultStatus();
            // resultStatus 为“9000”代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                // finishOrder runs before resetOrderId so it still receives the current order id.
                // The steps after it match the balance path in jumpToApp.
                finishOrder(mOrderId, 10003);
                resetOrderId();
                operationView.showPayChannelDialog(false);
                operationView.startIMServer(mOrderPlaymateConfirInfo,null);
                AppDataManager.getInstance().doQueryAccountInfo(false);
            } else if (TextUtils.equals(resultStatus, "8000")) {
                // The status codes 8000 and 6001 get their own toasts. Any other status counts as
                // failure.
                operationView.showToast("支付结果确认中");
            } else if (TextUtils.equals(resultStatus, "6001")) {
                operationView.showToast("支付取消");
            } else {
                operationView.showToast("支付失败");
            }
        } else if (event.getPayWay() == 10004) {
            // A WeChat result code of 1 is treated as success. Otherwise the event's result text
            // is shown as the toast.
            if (event.getPayResultCode() == 1) {
                finishOrder(mOrderId, 10004);
                resetOrderId();
                operationView.showPayChannelDialog(false);
                operationView.startIMServer(mOrderPlaymateConfirInfo,null);
                AppDataManager.getInstance().doQueryAccountInfo(false);
            } else {
                operationView.showToast(event.getPayResult());
            }
        }
    }

    public void finishOrder(final long orderId,final int paywWay){
    }

    /**
     * Returns an empty string while money info is not loaded, and starts a fetch so a later call
     * can succeed. Otherwise it returns the diamond balance as a string.
     */
    public static String getUsedDiamondsAmount(){
        if(AppDataManager.getInstance().getMoneyInfo() == null){
            AppDataManager.getInstance().doQueryAccountMoney();
            return "";
        }
        return AppDataManager.getInstance().getMoneyInfo().getMoneyValue(MoneyType.DIAMOND.getValue()) + "";
    }

    public boolean isAmountRich(int requestDiamonds) {
        // -1 marks an unknown balance. The known balance is passed through
        // CommonUtil.subZeroAndDot before it is parsed as a long.
        long diamondsValue = -1;
        if (!TextUtils.isEmpty(getUsedDiamondsAmount())) {
            diamondsValue = Long.valueOf(CommonUtil.subZeroAndDot(getUsedDiamondsAmount()));
        }
        // A balance of 0 always fails. Otherwise a request of 0 passes, and any other request must
        // not exceed the balance. For example, balance 50 with request 30 is true and with request
        // 80 is false. An unknown balance of -1 passes only for request 0.
        return diamondsValue != 0 && (requestDiamonds == 0 || requestDiamonds <= diamondsValue);
    }

    /**
     * Returns -1 while the balance is still loading, 1 when it covers the diamonds and 0 when it
     * does not.
     */
    public int isPay(int diamond){
        if(TextUtils.isEmpty(getUsedDiamondsAmount())){
            operationView.showToast("正在获取用户资产，请稍后重试！");
            return -1;
        }else {
            return isAmountRich(diamond) ? 1 : 0;
        }
    }

}
