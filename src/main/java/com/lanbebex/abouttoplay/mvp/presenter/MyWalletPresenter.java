/*
 * Drives the wallet screen: recharge channels and packages, placing and paying a recharge order,
 * turning balance or meal tickets into diamonds, and formatting amounts and tab titles. The
 * channel list loads, selects its first entry and then loads that channel's packages. The view
 * sets the chosen package, and doPay checks both choices before placing the order. The order
 * callback routes the signed order to Alipay or WeChat by channel id, and doPayResult later reads
 * the payment callback event. Account balances come from AppDataManager, which is asked to refresh
 * whenever its data is missing or a payment or exchange succeeds.
 */
package com.lanbebex.abouttoplay.mvp.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.business.PayBusiness;
import com.lanbebex.abouttoplay.business.manager.AppDataManager;
import com.lanbebex.abouttoplay.entity.MoneyType;
import com.lanbebex.abouttoplay.entity.events.PayResultEvent;
import com.lanbebex.abouttoplay.entity.vo.account.AccountInfoVo;
import com.lanbebex.abouttoplay.entity.vo.account.CoinExchangeRateVo;
import com.lanbebex.abouttoplay.entity.vo.account.MoneyInfoVo;
import com.lanbebex.abouttoplay.entity.vo.account.OrderItemVo;
import com.lanbebex.abouttoplay.entity.vo.account.RechargeItemVo;
import com.lanbebex.abouttoplay.entity.vo.account.RechargeOrderVo;
import com.lanbebex.abouttoplay.entity.vo.local.PayResultVo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.model.RechargeModel;
import com.lanbebex.abouttoplay.mvp.model.imodel.IRechargeModel;
import com.lanbebex.abouttoplay.mvp.view.IWalletView;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.StatisticalUtil;
import com.lanbebex.abouttoplay.wxapi.WXManager;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MyWalletPresenter extends BasePresenter<IWalletView> {

    private IRechargeModel mModel;
    /**
     * Chosen recharge package, set by the view through setRechargeItem; doRechargeOrder reads its
     * package and channel ids, so doPay refuses to run while it is null.
     */
    private RechargeItemVo mRechargeItem;
    /**
     * Chosen channel; defaults to the first entry of a non-empty channel list and decides both the
     * WeChat install check and which payment SDK jumpToApp calls.
     */
    private OrderItemVo.RechargeChannelVo mRechargeChannelVo;
    private PayBusiness mPayBusiness;
    /**
     * Currency tab the screen is showing; the exchange dialog texts branch on it, and null falls
     * to their last branch.
     */
    private MoneyType mType;
    /**
     * Cached by getFixedTitleList on first call, so the tab order stays fixed even if the user
     * type or balances change afterwards.
     */
    private List<MoneyType> titleTabList;

    public MyWalletPresenter(IWalletView attachedView) {
        super(attachedView);
        mModel = new RechargeModel();
        mPayBusiness = new PayBusiness();
    }

    public void setType(MoneyType type) {
        this.mType = type;
    }

    public MoneyType getType() {
        return mType;
    }


    public  void  doQueryAllRechargeChannelList(){
        mModel.doQueryAllRechargeChannelList(new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object data) {
                ApiResponse<List<OrderItemVo.RechargeChannelVo>> response = (ApiResponse<List<OrderItemVo.RechargeChannelVo>>) data;
                handleRechargeChannelResponse(response);
            }
        });
    }

    /**
     * With no channels the chain stops here, packages are never loaded and mRechargeChannelVo
     * keeps whatever it held before.
     */
    private void handleRechargeChannelResponse(ApiResponse<List<OrderItemVo.RechargeChannelVo>> response){


        if(response.getData() == null || response.getData().size()<= 0 ){
            operationView.showToast("暂无充值渠道");
            return;
        }

        operationView.fillRechargeChannelList(response.getData());
        // Selecting the first channel and loading its packages straight away means the screen
        // opens with a channel already chosen.
        mRechargeChannelVo = response.getData().get(0);
        doQueryRechargeInfoList(mRechargeChannelVo);

    }

    public void doQueryRechargeInfoList(OrderItemVo.RechargeChannelVo rechargeChannelVo){
        // The channel id is sent as a string, e.g. id 10003 becomes "10003".
        mModel.doQueryRechargeInfoList(rechargeChannelVo.getChannelId()+"", new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object data) {
                ApiResponse<List<RechargeItemVo>> response = (ApiResponse<List<RechargeItemVo>>) data;
                handleRechargeItemResponse(response);
            }
        });
    }

    private void handleRechargeItemResponse(ApiResponse<List<RechargeItemVo>> response){

        if(response.getData() == null || response.getData().size()<= 0){
            // An empty list is still passed to the view so packages from a previously selected
            // channel are cleared.
            operationView.fillRechargeItemList(new ArrayList<>());
            operationView.showToast("暂无充值套餐");
            return;
        }

        operationView.fillRechargeItemList(response.getData());

    }

    public void doRechargeOrder(Activity activity){
        // The account is read directly, so this must only run once a user is logged in; the
        // package's own channel id is sent, not mRechargeChannelVo's.
        int userId = MainApplication.getInstance().getAccount().getUserId();
        mModel.doRechargeOrder(userId, mRechargeItem.getPackageId(), mRechargeItem.getChannelId(), new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object data) {
                ApiResponse<RechargeOrderVo> response = (ApiResponse<RechargeOrderVo>) data;
                handleRechargeOrderResponse(activity, response);
            }

            @Override
            public void onMergeFailedResponse(int errorCode, String errorMsg) {
                // Prefers the server's message and falls back to a fixed retry text only when that
                // message is empty.
                operationView.showToast(TextUtils.isEmpty(errorMsg) ? "获取下单数据失败，请重试" : errorMsg);
            }
        });
    }

    private void handleRechargeOrderResponse(Activity activity, ApiResponse<RechargeOrderVo> response){

        // An order without a sign string cannot be passed to a payment SDK, so it is treated as a
        // failed order.
        if(response.getData()==null || TextUtils.isEmpty(response.getData().getSign())){
            operationView.showToast("获取下单数据失败，请重试");
            return;
        }
        jumpToApp(activity,response.getData());
    }






    /**
     * 充值按钮点击事件
     */
    public void doPay(Activity activity) {
        if(mRechargeChannelVo == null){
            operationView.showToast("请选择充值渠道");
            return;
        }
        if(mRechargeItem == null){
            operationView.showToast("请选择充值金额");
            return;
        }
        StatisticalUtil.onEvent(MainApplication.getInstance(), "recharge_checkRecharge", "checkRecharge", "点击充值");
        // Only channel 10004 needs the WeChat app, and it is checked before the order is placed so
        // no order is created that cannot be paid.
        if(mRechargeChannelVo.getChannelId() == 10004){
            if (!WXManager.getInstance().isWXAppInstalled()) {
                operationView.showToast("请安装或升级微信客户端");
                return;
            }
        }
        doRechargeOrder(activity);
    }
    public void doQueryCoinExchangeRate(final MoneyType moneyType){
        final String exchangeFromAssetType;
        final String exchangeToAssetType;
        // Any type other than BALANCE, including null, takes the meal-ticket branch, so every
        // request converts into DIAMOND.
        final int rateMode;//1:余额兑换  2:饭票兑换
        if(moneyType == MoneyType.BALANCE){
            exchangeFromAssetType = MoneyType.BALANCE.getValue();
            exchangeToAssetType = MoneyType.DIAMOND.getValue();
            rateMode = 1;
        }else{
            exchangeFromAssetType = MoneyType.RICE.getValue();
            exchangeToAssetType = MoneyType.DIAMOND.getValue();
            rateMode = 2;
        }
        mModel.doQueryCoinExchangeRate(exchangeFromAssetType, exchangeToAssetType, new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object data) {
                ApiResponse<CoinExchangeRateVo> response = (ApiResponse<CoinExchangeRateVo>) data;
                // rateMode is captured by the callback so the dialog texts match the pair that was
                // requested.
                handleExchangeRateResponse(rateMode, response);
            }
        });
    }

    private void handleExchangeRateResponse(int rateMode, ApiResponse<CoinExchangeRateVo> response){
        CoinExchangeRateVo vo = response.getData();
        // A response without data is dropped silently; no dialog and no toast.
        if(vo == null){
            return;
        }
        popupCoinExchangeDialog(rateMode, vo);
    }


    public void doExchangeCoin(CoinExchangeRateVo crv, String fromCount){
        // fromCount must be plain decimal integer text; Integer.valueOf throws
        // NumberFormatException on empty or other text before any request is sent.
        mModel.doExchangeCoin(Integer.valueOf(fromCount), crv.getExchangeFromAssetType(), crv.getExchangeToAssetType(), new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object data) {
                ApiResponse<String> response = (ApiResponse<String>) data;
                handleExchangeResponse(response);
            }
        });
    }

    private void handleExchangeResponse(ApiResponse<String> response){
        operationView.showToast("兑换成功");
        // Balances change after an exchange, so a refresh is requested for views that read
        // AppDataManager's money info.
        AppDataManager.getInstance().doQueryAccountMoney();
    }


    /**
     * 处理支付回调的支付结果
     *
     * @param event 支付结果数据
     */
    public void doPayResult(PayResultEvent event) {
        // 10003 results arrive as a raw result that PayResultVo parses into a status code, while
        // 10004 results carry an integer code; events with any other pay way are ignored.
        if (event.getPayWay() == 10003) {
            PayResultVo payResult = new PayResultVo(event.getPayResult());
            /**
             * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
             */
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                operationView.showToast("支付成功");
                operationView.jumpPaySuccess();
                //查询充值余额信息
                AppDataManager.getInstance().doQueryAccountMoney();
                StatisticalUtil.onEvent(MainApplication.getInstance(), "recharge_doneRecharge", "doneRecharge", "完成充值");
            } else {
                // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                if (TextUtils.equals(resultStatus, "8000")) {
                    operationView.showToast("支付结果确认中");
                } else {
                    // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                    if (TextUtils.equals(resultStatus, "6001")) {
                        operationView.showToast("支付取消");
                    }else{
                        operationView.showToast("支付失败");
                    }

                }
            }
        } else if (event.getPayWay() == 10004) {
            if (event.getPayResultCode() == 1) {
                operationView.showToast("支付成功");
                operationView.jumpPaySuccess();
                AppDataManager.getInstance().doQueryAccountMoney();
                StatisticalUtil.onEvent(MainApplication.getInstance(), "recharge_doneRecharge", "doneRecharge", "完成充值");
            } else {
                // On failure the event's result text is shown to the user as it is.
                operationView.showToast(event.getPayResult());
            }
        }
    }


    public void setRechargeItem(RechargeItemVo rechargeItem) {
        this.mRechargeItem = rechargeItem;
    }

    public RechargeItemVo getRechargeItem() {
        return mRechargeItem;
    }

    public void setRechargeChannelVo(OrderItemVo.RechargeChannelVo mRechargeChannelVo) {
        this.mRechargeChannelVo = mRechargeChannelVo;
    }

    public OrderItemVo.RechargeChannelVo getRechargeChannelVo() {
        return mRechargeChannelVo;
    }

     public static boolean isPlaymate() {
        String userType = "";
        AccountInfoVo accountVo = MainApplication.getInstance().getAccount();
        if (accountVo != null) {
            userType = accountVo.getUserType();
        }
        boolean isPlayer = false;
        // Only the exact value "PLAYER" counts, so a missing account, a null type or any other
        // type returns false.
        if(!TextUtils.isEmpty(userType) && "PLAYER".equals(userType)){
            isPlayer = true;
        }
        return isPlayer;
    }

    //获取当前显示的代币类型
    public static String getMoneyType(String type) {
        String rs = "";
        // Checks the three known values in turn and returns the match; null or any unknown type
        // gives an empty string.
        if(MoneyType.DIAMOND.getValue().equals(type)){
            rs = MoneyType.DIAMOND.getValue();
        }else if(MoneyType.RICE.getValue().equals(type)){
            rs = MoneyType.RICE.getValue();
        }else if(MoneyType.BALANCE.getValue().equals(type)){
            rs = MoneyType.BALANCE.getValue();
        }
        return rs;
    }

    // 获取当前界面要显示的代币数量
    public String getMoneyValue(MoneyType moneyType) {
        if (AppDataManager.getInstance().getMoneyInfo() != null) {
            // Requires moneyType to be non-null; the money value must be numeric text, or
            // Double.valueOf or Long.valueOf will throw.
            String money = AppDataManager.getInstance().getMoneyInfo().getMoneyValue(moneyType.getValue());
            if(TextUtils.equals(MoneyType.BALANCE.getValue(), moneyType.getValue())){
                // Balance is shown with grouping and two decimals, e.g. "1234.5" becomes
                // "1,234.50".
                return new DecimalFormat("#,##0.00").format(Double.valueOf(money)).toString();
            }
            return "" + Long.valueOf(CommonUtil.subZeroAndDot(money));
        }
        // With no cached money info a refresh is started and an empty string shown; the caller
        // must ask again after the refresh.
        AppDataManager.getInstance().doQueryAccountMoney();
        return "";
    }


    //获取顶部显示的代币title,保证筛选后type改变，标题的顺序依然不变
    public List<MoneyType> getFixedTitleList() {
        if(titleTabList != null){
            return titleTabList;
        }
        List<MoneyType> sourceList = new ArrayList<>();
        sourceList.add(MoneyType.DIAMOND);
        // Players always get the RICE tab; others get it only when their RICE amount has a
        // positive integer part, e.g. "12.7" gives 12 and adds the tab, "0.5" gives 0 and does
        // not.
        if (isPlaymate()) {
            sourceList.add(MoneyType.RICE);
        } else {
            if(AppDataManager.getInstance().getMoneyInfo() != null) {
                String balance = AppDataManager.getInstance().getMoneyInfo().getMoneyValue(MoneyType.RICE.getValue());
                if (!TextUtils.isEmpty(balance) && new BigDecimal(balance).intValue() > 0) {
                    sourceList.add(MoneyType.RICE);
                }
            }
        }
        titleTabList = sourceList;
        return titleTabList;
    }



    private void jumpToApp(Activity activity, RechargeOrderVo orderVo) {
        // The channel chosen in the view decides the SDK; Alipay needs only the sign string, while
        // WeChat gets the whole order.
        if(mRechargeChannelVo.getChannelId() == 10003){
            mPayBusiness.doAliPay(activity, orderVo.getSign());
        }else if(mRechargeChannelVo.getChannelId() == 10004){
            mPayBusiness.doWxPay(orderVo);
        }else {
            operationView.showToast("不支持该支付方式");
        }
    }

    private void popupCoinExchangeDialog(int rateMode,CoinExchangeRateVo vo){
        String title = getExchangeDialogTitle(rateMode);
        String inputTip = getInputTip(rateMode);
        String balanceTip = getAccountUsedTip(rateMode);
        String exchangeRateTip = getExchangeRateTip(rateMode, vo);
        operationView.popupCoinExchangeDialog(rateMode, vo, title, inputTip, balanceTip, exchangeRateTip);
    }


    private String getExchangeDialogTitle(int rateMode){
        String title;
        // On the RICE tab the title ignores rateMode; only the DIAMOND tab picks the source from
        // rateMode, and BALANCE or null falls back to the balance wording.
        if(MoneyType.RICE == mType){
            title = "饭票兑换"+MoneyType.DIAMOND.getName();
        }else if(MoneyType.DIAMOND == mType){
            title = (rateMode == 1? "余额兑换":"饭票兑换")+MoneyType.DIAMOND.getName();
        }else{
            title = "余额兑换"+MoneyType.DIAMOND.getName();
        }
        return title;
    }

    private String getInputTip(int rateMode){
        String inputTip;
        if(MoneyType.RICE == mType){
            inputTip = "请输入你要兑换的" + "饭票";
        }else if(MoneyType.DIAMOND == mType){
            inputTip = "请输入你要兑换的" + (rateMode == 1? "余额":"饭票");
        }else{
            inputTip = "请输入你要兑换的" + "余额";
        }
        inputTip += ":";
        return inputTip;
    }

    private String getAccountUsedTip(int rateMode){
        String accountUsedTip;
        MoneyInfoVo moneyInfo = AppDataManager.getInstance().getMoneyInfo();
        // A refresh is started, but this tip is still built now with an empty amount, so the
        // dialog may open without the number.
        if(moneyInfo == null){
            AppDataManager.getInstance().doQueryAccountMoney();
        }
        if(MoneyType.RICE == mType){
            accountUsedTip = "您的账户内可用" + "饭票为：" + (moneyInfo == null? "" : moneyInfo.getMoneyValue(MoneyType.RICE.getValue()));
        }else if(MoneyType.DIAMOND == mType){
            accountUsedTip = "您的账户内可用" + (rateMode == 1? "余额":"饭票") + "为：";
            if(1 == rateMode){
                accountUsedTip += moneyInfo == null? "" : moneyInfo.getMoneyValue(MoneyType.BALANCE.getValue());
            }else{
                accountUsedTip += moneyInfo == null? "" : moneyInfo.getMoneyValue(MoneyType.RICE.getValue());
            }
        }else if(MoneyType.BALANCE == mType){
            accountUsedTip = "您的账户内可用" + "余额为：¥" + (moneyInfo == null? "" : moneyInfo.getMoneyValue(MoneyType.BALANCE.getValue()));
        }else{
            // Reached only when mType is null or a type the branches above do not name.
            accountUsedTip = "您的账户内可用" + "货币为:";
        }
        return accountUsedTip;
    }

    private String getExchangeRateTip(int rateMode, CoinExchangeRateVo vo){
        String exchangeRateTip = "";
        // Target currency comes first, then source, e.g. DIAMOND from BALANCE gives the Chinese
        // name of DIAMOND, a colon, then the Chinese name of BALANCE, then "=".
        String desc = MoneyType.getCnName(vo.getExchangeToAssetType()) + ":" + MoneyType.getCnName(vo.getExchangeFromAssetType()) + "=";
        exchangeRateTip = "*当前兑换比例为: " + desc;
        if(1 == rateMode){
            // For balance the ratio is scaled by 100 and truncated, e.g. 0.5 gives "50:1" and
            // 0.333 gives "33:1"; meal tickets print the ratio as returned.
            exchangeRateTip  += (int) (vo.getExchangeRatio()*100.0F) + ":1";
        }else{
            exchangeRateTip  += vo.getExchangeRatio() + ":1";
        }
        return exchangeRateTip;
    }

}
