/*
 * Drives the order-matching screen: it loads the career list and the balance-to-diamond exchange
 * rate, tracks the chosen career, level, count and gender, and turns them into a match order. The
 * view reads and changes that selection through the getters, setters and change methods. payOrder
 * then sends it to the model and hands the created order to jumpToApp, which starts the payment
 * chosen by its code. doPayResult handles the payment result that comes back.
 * computeOrderPayDiamonds, isAmountRich and isPay compare the order cost with the user's diamond
 * assets.
 */
package com.lanbebex.abouttoplay.mvp.presenter;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.business.PayBusiness;
import com.lanbebex.abouttoplay.business.manager.ActivityManager;
import com.lanbebex.abouttoplay.business.manager.AppDataManager;
import com.lanbebex.abouttoplay.entity.MoneyType;
import com.lanbebex.abouttoplay.entity.events.PayResultEvent;
import com.lanbebex.abouttoplay.entity.vo.account.CoinExchangeRateVo;
import com.lanbebex.abouttoplay.entity.vo.account.RechargeOrderVo;
import com.lanbebex.abouttoplay.entity.vo.career.MatchOrderInfo;
import com.lanbebex.abouttoplay.entity.vo.local.PayResultVo;
import com.lanbebex.abouttoplay.entity.vo.server.CareerInfo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.model.MatchingModel;
import com.lanbebex.abouttoplay.mvp.model.imodel.IMatchingModel;
import com.lanbebex.abouttoplay.mvp.view.IMatchingView;
import com.lanbebex.abouttoplay.ui.activities.careerhall.OrderMatchingActivity;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.wxapi.WXManager;

import java.math.BigDecimal;
import java.util.ArrayList;

public class MatchingPresenter extends BasePresenter<IMatchingView> {

    private IMatchingModel model;

    private CareerInfo mCareerInfo;
    /**
     * Must be set through changeCheckedItem or setCheckItem before payOrder, or payOrder only
     * shows a toast.
     */
    private CareerInfo.CareerBean mCheckItem; //选中的职业项
    /**
     * Stays 1.0 until doQueryCoinExchangeRate succeeds, and keeps its last value if that request
     * fails.
     */
    private float mExchangeRate = 1.0f; //兑换比率（余额/钻石）
    /**
     * Defaults to one order and "F" gender until the view changes them.
     */
    private int mOrderNumber = 1;
    private String mSelectedGender = "F";
    private PayBusiness mPayBusiness;

    public MatchingPresenter(IMatchingView operationView) {
        super(operationView);

        model = new MatchingModel();
        mPayBusiness = new PayBusiness();
    }

    /**
     * The return value of getUsedDiamondsAmount is ignored here. The no-argument Handler binds to
     * the calling thread's Looper, so this must run on a Looper thread such as the main thread.
     * The career list is then requested about 10 ms later.
     */
    public void initData() {
        if (MainApplication.getInstance().isLogined()){
            MyMainIntroductionPresenter.getUsedDiamondsAmount();
        }
        doQueryCoinExchangeRate();
        new Handler().postDelayed(() -> getMatchingInfos(),10);
    }

    public void getMatchingInfos() {
        operationView.showLoading();
        model.doQueryCareerAllList(new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object response) {
                handleCareerListResponse((ApiResponse<CareerInfo>) response);
            }

            // Null CHAT or GAME lists become empty lists, so the view always gets non-null lists
            // to draw.
            public void handleCareerListResponse(ApiResponse<CareerInfo> response) {
                CareerInfo careerInfo = response.getData();
                if (careerInfo.getCHAT() == null){
                    careerInfo.setCHAT(new ArrayList<>());
                }
                if (careerInfo.getGAME() == null){
                    careerInfo.setGAME(new ArrayList<>());
                }
                refreshMatchingInfos(careerInfo);
                // The loading indicator is hidden through ActivityManager, not through
                // operationView, on both success and failure.
                ActivityManager.getInstance().hideLoading();
            }

            @Override
            public void onMergeFailedResponse(int errorCode, String message) {
                super.onMergeFailedResponse(errorCode, message);
                ActivityManager.getInstance().hideLoading();
            }
        });
    }

    //获取实时钻石兑换比率（余额/钻石）
    public void doQueryCoinExchangeRate() {
        model.doQueryCoinExchangeRate(MoneyType.BALANCE.getValue(), MoneyType.DIAMOND.getValue(), new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object response) {
                handleExchangeRateResponse((ApiResponse<CoinExchangeRateVo>) response);
            }

            public void handleExchangeRateResponse(ApiResponse<CoinExchangeRateVo> response) {
                mExchangeRate = response.getData().getExchangeRatio();
            }
        });
    }

    public void payOrder(Activity activity,int payMethod,String payPassword) {
        if (mCheckItem == null) {
            operationView.showToast("选择的职业无效");
            return;
        }
        // Price and level come from the selected career's checked level, so that level must be
        // non-null. The server reply is handed to jumpToApp together with the same payMethod.
        model.doCreateMatchOrder(payMethod, mCheckItem.getCareerId(), mCheckItem.getCheckedLevel().getPrice(), mOrderNumber, mCheckItem.getCheckedLevel().getLevel(), mSelectedGender,payPassword, new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object response) {
                handleRechargeOrderResponse((ApiResponse<RechargeOrderVo>) response);
            }

            public void handleRechargeOrderResponse(ApiResponse<RechargeOrderVo> response) {
                jumpToApp(activity,response.getData(), payMethod);
            }
        });
    }

    /**
     * Only pay ways 10003 and 10004 are handled; any other value does nothing. On success, both
     * paths close the dialog, open OrderMatchingActivity with 0L and refresh the account info.
     */
    public void doPayResult(Activity activity,PayResultEvent eventData) {
        if (eventData.getPayWay() == 10003) { // 支付宝返回
            PayResultVo payResult = new PayResultVo(eventData.getPayResult());
            String resultStatus = payResult.getResultStatus();
            // resultStatus 为“9000”代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) { // 支付成功
                operationView.hideDialog();
                OrderMatchingActivity.startActivity(activity,0L);

                AppDataManager.getInstance().doQueryAccountInfo(false);
            } else if (TextUtils.equals(resultStatus, "8000")) { // 支付结果确认中
                operationView.showToast("支付结果确认中");
            } else if (TextUtils.equals(resultStatus, "6001")) { // 支付取消
                operationView.showToast("支付取消");
            } else { // 支付失败
                operationView.showToast("支付失败");
            }
        } else if (eventData.getPayWay() == 10004) { // 微信返回
            if (eventData.getPayResultCode() == 1) {
                operationView.hideDialog();
                OrderMatchingActivity.startActivity(activity,0L);

                AppDataManager.getInstance().doQueryAccountInfo(false);
            } else {
                operationView.showToast(eventData.getPayResult());
            }
        }
    }

    /**
     * Multiplies price by order count, exchange rate and 100 in BigDecimal, passes the result
     * through fen2Yun, parses it as a float and truncates it to long. With price 10, count 2 and
     * rate 1.0, the product is 2000 before fen2Yun. new BigDecimal(float) keeps the float's exact
     * binary value, so a price like 0.1f is not exactly 0.1.
     */
    public long computeOrderPayDiamonds(){
        if (mCheckItem == null){
            return 0;
        }
        float sumAmount = mCheckItem.getCheckedLevel().getPrice();
        sumAmount = Float.valueOf(CommonUtil.fen2Yun(new BigDecimal(sumAmount).multiply(new BigDecimal(mOrderNumber)).multiply(new BigDecimal(mExchangeRate)).multiply(new BigDecimal(100))));
        return (long) sumAmount;
    }

    /**
     * Returns -1 when the assets string is still empty (after showing a toast), 1 when
     * isAmountRich is true, and 0 otherwise.
     */
    public int isPay(){
        if (TextUtils.isEmpty(MyMainIntroductionPresenter.getUsedDiamondsAmount())) {
            operationView.showToast("正在获取用户资产，请稍后重试！");
            return -1;
        }
        if (isAmountRich()){
            return 1;
        }
        return 0;
    }

    public boolean isAmountRich(){
        // Assets stay -1 when the amount string is empty.
        long assets = -1;
        if (!TextUtils.isEmpty(MyMainIntroductionPresenter.getUsedDiamondsAmount())){
            assets = Long.valueOf(CommonUtil.subZeroAndDot(MyMainIntroductionPresenter.getUsedDiamondsAmount()));
        }
        long consume = computeOrderPayDiamonds();
        // Zero assets always fail. Otherwise a zero cost, or a cost no greater than the assets,
        // passes. For example, assets 500 and cost 2000 give false, while assets 2000 and cost
        // 2000 give true.
        if (assets != 0 && (consume == 0 || consume <= assets)){
            return true;
        }else {
            return false;
        }
    }

    public void refreshMatchingInfos(CareerInfo careerInfo) {
        mCareerInfo = careerInfo;
        operationView.refreshMatchingInfos(careerInfo);
    }

    public CareerInfo getCareerInfo() {
        return mCareerInfo;
    }

    public CareerInfo.CareerBean getCheckItem() {
        return mCheckItem;
    }

    public void setCheckItem(CareerInfo.CareerBean careerBean) {
        mCheckItem = careerBean;
    }

    public int getOrderNumber() {
        return mOrderNumber;
    }

    public void setOrderNumber(int number) {
        mOrderNumber = number;
    }

    public void setSelectedGender(String selectedGender) {
        mSelectedGender = selectedGender;
    }

    /**
     * The new item must be non-null. The previous item is unchecked first so that only one career
     * stays marked, and the new one gets its default level back.
     */
    public void changeCheckedItem(CareerInfo.CareerBean careerBean) {
        if (mCheckItem != null) {
            mCheckItem.setChecked(false);
        }

        mCheckItem = careerBean;
        mCheckItem.setChecked(true);

        mCheckItem.resetDefaultCheckedLevel();
    }

    public void changeCheckedLevelItem(CareerInfo.LevelBean levelBean) {
        // With no career selected, the level choice is dropped.
        if (mCheckItem != null) {
            mCheckItem.changeCheckedLevelItem(levelBean);
        }
    }

    public boolean isRequireLimitValid(String text) {
        int chineseNum = CommonUtil.getChineseNum(text);
        // Integer division drops an odd leftover. For example, 20 Chinese characters plus 21
        // others count as 20 + 10 = 30, which is still valid.
        int lenght = (text.length() - chineseNum) / 2;
        int all = chineseNum + lenght;
        if (all > 30) { //汉字算1个，两个非汉字算1个，超过30个即无效
            operationView.showToast("文字最多30个字符");
            return false;
        }

        return true;
    }

    public void doSaveMatchInfo(String requirement) {
        MatchOrderInfo matchOrderInfo = new MatchOrderInfo();
        matchOrderInfo.setNum(mOrderNumber);
        // With no selection, career id and price are saved as 0. The rest is serialized to JSON
        // with fastjson.
        matchOrderInfo.setCareerId(mCheckItem != null ? mCheckItem.getCareerId() : 0);
        matchOrderInfo.setSex(mSelectedGender);
        matchOrderInfo.setRequirement(requirement);
        matchOrderInfo.setPrice(mCheckItem != null ? mCheckItem.getCheckedLevel().getPrice() : 0);

        AppDataManager.saveMatchOrderInfo(JSON.toJSONString(matchOrderInfo));
    }

    private void jumpToApp(Activity activity,RechargeOrderVo rechargeOrderVo, int payMethod) {
        if (payMethod == 10003) { // 支付宝
            mPayBusiness.doAliPay(activity,rechargeOrderVo.getSign());
        } else if (payMethod == 10004) { // 微信支付
            // The WeChat branch stops with a toast when the client is missing, so no payment
            // request is sent.
            if (!WXManager.getInstance().isWXAppInstalled()) {
                operationView.showToast("请先安装或升级微信客户端");
                return;
            }

             mPayBusiness.doWxPay(rechargeOrderVo);
        }else if (payMethod == 90000){ // 余额支付
            operationView.hideDialog();
            OrderMatchingActivity.startActivity(activity,0L);
            AppDataManager.getInstance().doQueryAccountInfo(false);
        }else {
            operationView.showToast("不支持该支付方式");
        }
    }
}
