/*
 * Drives the withdrawal screen: it loads the exchange rate and withdrawal limits, the list of
 * payout channels and the paged withdrawal history, checks an entered amount and submits the
 * withdrawal through the model. Every result reaches the view through fillData or showToast. A
 * withdrawal runs doWithDraw (local checks), then doQueryWithDrawInfo (per-channel info and a
 * first-time screen), then doRealWithDraw. Failures with certain error codes branch into phone
 * binding, Alipay certification, or Alipay/WeChat account binding, which ends in
 * doSocialAccountBind. The rate object, the channel set by setPayWay and the page counter are
 * shared state, and several paths cast the view to WithDrawActivity, so those paths need that
 * activity as the view.
 */
package com.lanbebex.abouttoplay.mvp.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.elvishew.xlog.XLog;
import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.business.AliCertiAuthBusiness;
import com.lanbebex.abouttoplay.business.ThirdPartyLoginBusiness;
import com.lanbebex.abouttoplay.business.manager.AppDataManager;
import com.lanbebex.abouttoplay.entity.MoneyType;
import com.lanbebex.abouttoplay.entity.events.MessageEvent;
import com.lanbebex.abouttoplay.entity.vo.account.WithDrawAuthInfoVo;
import com.lanbebex.abouttoplay.entity.vo.account.WithDrawItemVo;
import com.lanbebex.abouttoplay.entity.vo.account.WithDrawRateAndAmountVo;
import com.lanbebex.abouttoplay.entity.vo.account.WithDrawRecordItemVo;
import com.lanbebex.abouttoplay.entity.vo.local.AliPayAuthResultVo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.model.CorrespondingCoinModel;
import com.lanbebex.abouttoplay.mvp.model.imodel.ICorrespondingCoinModel;
import com.lanbebex.abouttoplay.mvp.view.IOperationView;
import com.lanbebex.abouttoplay.ui.activities.profile.CertificationAuth2Activity;
import com.lanbebex.abouttoplay.ui.activities.profile.PhoneBindActivity;
import com.lanbebex.abouttoplay.ui.activities.profile.money.WithDrawActivity;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.wxapi.WXManager;
import com.lanbebex.abouttoplay.wxapi.WxAccessToken;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class WithDrawPresenter extends BasePresenter<IOperationView> {
    private ICorrespondingCoinModel mModel;
    private AliCertiAuthBusiness aliCertiAuthBusiness;
    /**
     * Rate and limits from the server; null until the rate query succeeds, and the getters that
     * need it re-trigger the query and return defaults meanwhile.
     */
    private WithDrawRateAndAmountVo mCoinExchangeRateVo;
    private MoneyType moneyType;
    /**
     * Channel chosen via setPayWay; doWithDraw stops while it is null, but getTitle,
     * doRealWithDraw and doAuthRealNameAndBindAccount read it without a check.
     */
    private WithDrawItemVo mWithDrawItemVo;
    private boolean canWithdraw = true;
    /**
     * Last requested history page, counted from 1; doQueryWithDrawRecord advances it before each
     * request.
     */
    private int mPage = 1;

    /**
     * Leaves moneyType null and loads nothing, so the rate query would send empty type strings,
     * and methods that read moneyType need the other constructor.
     */
    public WithDrawPresenter(IOperationView operationView) {
        super(operationView);
        mModel = new CorrespondingCoinModel();
    }

    /**
     * Starts the rate query at once so the limits are usually ready before the user submits.
     */
    public WithDrawPresenter(IOperationView operationView, MoneyType moneyType) {
        super(operationView);
        this.moneyType = moneyType;
        mModel = new CorrespondingCoinModel();
        doQueryCoinExchangeRate();
    }

    /**
     * 查询金币兑换汇率
     */
    public void doQueryCoinExchangeRate() {
        // Both query parameters stay empty unless the money type is RICE, in which case the rate
        // of RICE against BALANCE is requested.
        String coinType = "";
        String checkRate = "";
        if (moneyType == MoneyType.RICE) {
            coinType = MoneyType.RICE.getValue();
            checkRate = MoneyType.BALANCE.getValue();
        }
        mModel.doQueryWithDrawRateAndAmount(coinType, checkRate, new OnResponseListener() {

            @Override
            public void onSuccessResponse(Object response) {
                handleExchangeRateResponse((ApiResponse<WithDrawRateAndAmountVo>) response);
            }

            private void handleExchangeRateResponse(ApiResponse<WithDrawRateAndAmountVo> response) {
                // Cached so doWithDraw and the limit getters can use it without another request.
                mCoinExchangeRateVo = response.getData();
                operationView.fillData(mCoinExchangeRateVo);
            }
        });
    }

    public void doQueryWithDrawWayList() {
        mModel.doQueryWithDrawWayList(new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object response) {
                handleWayListResponse((ApiResponse<List<WithDrawItemVo>>) response);
            }

            @Override
            public void onMergeFailedResponse(int errorCode, String errorMsg) {
                operationView.showToast("查询提现列表失败，请稍后再试");
            }

            private void handleWayListResponse(ApiResponse<List<WithDrawItemVo>> response) {
                operationView.fillData(response.getData());
            }
        });
    }

    public void doQueryWithDrawRecord(boolean isRefresh) {
        if (isRefresh) {
            // Setting 0 and then incrementing makes a refresh always request page 1; otherwise the
            // page after the last one requested is fetched.
            mPage = 0;
        }
        mPage++;
        mModel.doQueryWithDrawRecordList(mPage, getPageSize(), new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object response) {
                handleRecordResponse((ApiResponse<List<WithDrawRecordItemVo>>) response);
            }

            @Override
            public void onMergeFailedResponse(int errorCode, String errorMsg) {
                // On failure the view gets a single empty record object rather than a list.
                operationView.fillData(new WithDrawRecordItemVo());
            }

            private void handleRecordResponse(ApiResponse<List<WithDrawRecordItemVo>> response) {
                if (response.getData() != null && response.getData().size() > 0) {
                    operationView.fillData(response.getData());
                } else {
                    // Only an empty first page gets the no-data toast; an empty later page still
                    // delivers an empty list, never null.
                    if (mPage == 1) {
                        operationView.showToast("暂无数据");
                    }
                    operationView.fillData(response.getData() != null ? response.getData() : new ArrayList<WithDrawRecordItemVo>());
                }
            }
        });
    }

    /**
     * 支付宝授权
     */
    private void doQueryAlipayAuthInfo() {
        mModel.doQueryAlipayAuthInfo(new OnResponseListener(false) {
            @Override
            public void onSuccessResponse(Object response) {
                handleAlipayAuthResponse((ApiResponse<String>) response);
            }

            private void handleAlipayAuthResponse(ApiResponse<String> response) {
                // Needs the view to be a WithDrawActivity; the returned string is handed to the
                // Alipay login flow, and doBindAliPay handles an Alipay authorization result.
                new ThirdPartyLoginBusiness().doLoginByAliPay((WithDrawActivity) operationView, response.getData());
            }
        });
    }


    /**
     * 查询提现信息
     */
    private void doQueryWithDrawInfo(String amount) {
        // Requires a chosen channel; amount is carried into the callback so the withdrawal can be
        // submitted without validating it again.
        mModel.doQueryWithDrawInfo(mWithDrawItemVo.getChannelId(), new OnResponseListener(true) {
            @Override
            public void onSuccessResponse(Object response) {
                handleAuthInfoResponse((ApiResponse<WithDrawAuthInfoVo>) response);
            }

            @Override
            public void onMergeFailedResponse(int errorCode, String errorMsg) {
                // Every failure first sends a MessageEvent with code 2, the same code the
                // first-time branch sends before showing the info.
                operationView.fillData(new MessageEvent("", 2));
                // -1245 and -1249 lead to certification or account binding, -1239 opens phone
                // binding, and any other code shows the server's message.
                if (-1245 == errorCode || -1249 == errorCode) {
                    doAuthRealNameAndBindAccount(errorCode);
                } else if (-1239 == errorCode) {
                    ((WithDrawActivity) operationView).startActivity(new Intent((WithDrawActivity) operationView, PhoneBindActivity.class));
                } else {
                    operationView.showToast(errorMsg);
                }
            }

            private void handleAuthInfoResponse(ApiResponse<WithDrawAuthInfoVo> response) {
                // The first request per channel code marks the channel and shows the returned
                // info, with the account's mobile filled in, instead of withdrawing; later
                // requests for that channel submit the withdrawal directly.
                if (AppDataManager.isFirstWithDraw(mWithDrawItemVo.getChannelCode())) {
                    AppDataManager.setWithDrawed(mWithDrawItemVo.getChannelCode());
                    WithDrawAuthInfoVo withDrawAuthInfoVo = response.getData();
                    withDrawAuthInfoVo.setMobile(MainApplication.getInstance().getAccount().getMobile());
                    operationView.fillData(new MessageEvent("", 2));
                    operationView.fillData(withDrawAuthInfoVo);
                } else {
                    doRealWithDraw(amount);
                }


            }
        });
    }

    /**
     * 提现
     */
    public void doWithDraw(String amount) {
        // Checks run in order and each one stops at its first failure with a toast; only when all
        // pass is the request sent.
        if (TextUtils.isEmpty(amount)) {
            operationView.showToast("请输入提现金额");
            return;
        }

        // A decimal point is rejected here, so the amount is a whole number in the checks below.
        if (amount.contains(".")) {
            operationView.showToast("提现金额必须是整数");
            return;
        }
        if (mWithDrawItemVo == null) {
            operationView.showToast("请选择提现渠道");
            return;
        }
        // Without the rate no limit can be checked, so it is requested again and the user is asked
        // to wait.
        if (mCoinExchangeRateVo == null) {
            doQueryCoinExchangeRate();
            operationView.showToast("正在获取提现数据，请稍候");
            return;
        }
        // Example: a limit of "1000" gives 1000 / 100 = 10, so 25 fails (25 % 10 = 5) while 30
        // passes; a limit under 100 gives 0 and skips this check.
        long amountTimes = (int) (Float.valueOf(mCoinExchangeRateVo.getWithdrawalMultipleLimit()) / 100f);
        if (amountTimes > 0 && Long.valueOf(amount) % amountTimes != 0) {
            operationView.showToast("提现金额必须是" + amountTimes + "的整数倍");

            return;
        }

        // getWithdrawUnitValue also serves as the minimum amount.
        if (Long.valueOf(amount) < getWithdrawUnitValue()) {
            operationView.showToast("提现需满:" + getWithdrawUnitValue() + "元才可提现");
            return;
        }
        // getMaxWithdrawValue returns "0" while the balance or rate is missing, so any positive
        // amount is refused until both are loaded.
        if (Float.valueOf(amount) > Long.valueOf(getMaxWithdrawValue())) {
            operationView.showToast("提现金额不能大于:" + getMaxWithdrawValue() + "元");
            return;
        }
        // Needs both the bind flag and a non-empty mobile; otherwise the phone-binding screen is
        // opened.
        if (!MainApplication.getInstance().getAccount().isBindPhone() || TextUtils.isEmpty(MainApplication.getInstance().getAccount().getMobile())) {
            operationView.showToast("请先绑定手机号");
            ((WithDrawActivity) operationView).startActivity(new Intent((WithDrawActivity) operationView, PhoneBindActivity.class));
            return;
        }
        // Sends MessageEvent code 1 to the view before the asynchronous info request starts.
        operationView.fillData(new MessageEvent("", 1));
        doQueryWithDrawInfo(amount);
    }

    public void doRealWithDraw(String amount) {
        // Public, but depends on mCoinExchangeRateVo, mWithDrawItemVo and moneyType being set,
        // which doWithDraw ensures on its own path.
        int userId = MainApplication.getInstance().getAccount().getUserId();
        // Converts the entered amount into the amount sent to the server with integer division: 50
        // at ratio 100 gives 5000 / 100 = 50, at ratio 30 gives 5000 / 30 = 166.
        long transactionAmount = Long.valueOf(amount) * 100L / mCoinExchangeRateVo.getExchangeRatio();
        mModel.doWithDraw(userId, transactionAmount, moneyType.getValue(), mWithDrawItemVo.getChannelId(), new OnResponseListener(false) {
            @Override
            public void onSuccessResponse(Object response) {
                handleWithDrawResponse((ApiResponse<String>) response);
            }

            /**
             * 提现成功
             * @param response
             */
            private void handleWithDrawResponse(ApiResponse<String> response) {
                operationView.showToast("提现成功");
                // Refreshes the cached balance so getUsedAmount reflects the withdrawal after the
                // screen closes.
                AppDataManager.getInstance().doQueryAccountMoney();
                operationView.close();
            }

            @Override
            public void onMergeFailedResponse(int errorCode, String errorMsg) {
                // Same error routing as the info request, so both stages handle certification,
                // binding and phone errors alike.
                operationView.fillData(new MessageEvent("", 2));
                if (-1245 == errorCode || -1249 == errorCode) {// 未支付宝实名认证，且未绑定,
                    doAuthRealNameAndBindAccount(errorCode);
                } else if (-1239 == errorCode) {
                    ((WithDrawActivity) operationView).startActivity(new Intent((WithDrawActivity) operationView, PhoneBindActivity.class));
                } else {
                    operationView.showToast(errorMsg);
                }
            }
        });
    }

    public void doAuthRealNameAndBindAccount(int errorCode) {
        // 支付宝-1249 支付宝未实名,必须先进行阿里云实名
        if (-1249 == errorCode) {
            aliCertAuth();
            return;
        }
        // For -1245 the channel decides: 10003 starts Alipay authorization, 10004 starts WeChat
        // binding once the client is found installed, and any other channel does nothing.
        if (10003 == mWithDrawItemVo.getChannelId()) {
            doQueryAlipayAuthInfo();
        } else if (10004 == mWithDrawItemVo.getChannelId()) {
            if (!WXManager.getInstance().isWXAppInstalled()) {
                operationView.showToast("请先安装或升级微信客户端");
                return;
            }
            WXManager.getInstance().doAccountBind();
        }
    }

    public WithDrawRateAndAmountVo getCoinExchangeRateVo() {
        return mCoinExchangeRateVo;
    }

    public void doBindWeiXin(WxAccessToken wxAccessToken) {
        // Binds with the WeChat openid and access token under type "WECHAT".
        doSocialAccountBind(wxAccessToken.openid, wxAccessToken.access_token, "WECHAT");
    }

    public void doBindAliPay(AliPayAuthResultVo authResultVo) {
        XLog.d("resultStatus=" + authResultVo.getResultStatus());
        String resultStatus = authResultVo.getResultStatus();
        // 判断resultStatus 为“9000”且result_code
        // 为“200”则代表授权成功，具体状态码代表含义可参考授权接口文档
        if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResultVo.getResultCode(), "200")) {
            // For Alipay the user id and auth code take the places of openid and token.
            doSocialAccountBind(authResultVo.getUserId(), authResultVo.getAuthCode(), "ALIPAY");
        } else {
            // 其他状态值则为授权失败
            if (TextUtils.equals(resultStatus, "6001")) {
                operationView.showToast("授权取消");
            } else {
                operationView.showToast("授权失败");
            }
        }
    }

    private void doSocialAccountBind(String openid, String accessToken, String tpType) {
        // No failure override here, so failures get whatever OnResponseListener does by default.
        mModel.doSocialAccountBind(openid, accessToken, tpType, new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object response) {
                handleSocialBindResponse((ApiResponse<String>) response);
            }

            private void handleSocialBindResponse(ApiResponse<String> response) {
                operationView.showToast("账号绑定成功");
            }
        });
    }

    public void aliCertAuth() {
        // The certification helper is created once and reused; every call asks it for a new verify
        // token.
        if (aliCertiAuthBusiness == null) {
            aliCertiAuthBusiness = new AliCertiAuthBusiness((WithDrawActivity) operationView, new AliCertiAuthBusiness.ICertificationListener() {
                // The outcome opens CertificationAuth2Activity with the success flag and
                // ALI_CERT_AUTH_REQUEST_CODE, so the returned activity result can be matched.
                @Override
                public void authResult(boolean success) {
                    //支付宝实名信息返回
                    CertificationAuth2Activity.startActivity((WithDrawActivity) operationView, success, CertificationAuth2Activity.ALI_CERT_AUTH_REQUEST_CODE);
                }

                @Override
                public void authCancel() {
                    operationView.showToast("认证取消");
                }

                @Override
                public void showToast(String msg) {
                    operationView.showToast(msg);
                }
            });
        }
        aliCertiAuthBusiness.doQueryVerifyToken();
    }

    public void setPayWay(WithDrawItemVo withDrawItemVo) {
        mWithDrawItemVo = withDrawItemVo;
    }


    public boolean isCanWithdraw() {
        return canWithdraw;
    }

    /**
     * The flag starts true and changes only through this setter.
     */
    public void setCanWithdraw(boolean canWithdraw) {
        this.canWithdraw = canWithdraw;
    }

    public WithDrawItemVo getWithDrawItemVo() {
        return mWithDrawItemVo;
    }

    public String getUsedAmount() {
        // Returns "" and starts a balance query when no money info is cached, which makes
        // getMaxWithdrawValue report "0".
        if (AppDataManager.getInstance().getMoneyInfo() == null) {
            AppDataManager.getInstance().doQueryAccountMoney();
            return "";
        }
        // Balance for the current money type, as text.
        return "" + AppDataManager.getInstance().getMoneyInfo().getMoneyValue(moneyType.getValue());
    }

    public void doWithDrawBindInfo() {
        operationView.showToast("绑定成功");
    }

    public String getMaxWithdrawValue() {
        if (TextUtils.isEmpty(getUsedAmount())) {
            return "0";
        }
        if (mCoinExchangeRateVo == null) {
            doQueryCoinExchangeRate();
            return "0";
        } else {
            // At least 1, so divideToIntegralValue never divides by zero.
            int unitValue = Math.max(getWithdrawUnitValue(), 1);
            // Balance × ratio / 100, rounded down to a multiple of the unit: balance 1234, ratio
            // 100 and unit 10 give 1234, then 123, then 1230.
            return (new BigDecimal(getUsedAmount()).multiply(new BigDecimal(mCoinExchangeRateVo.getExchangeRatio())).divide(new BigDecimal(100)).divideToIntegralValue(new BigDecimal(unitValue)).multiply(new BigDecimal(unitValue)).longValue()) + "";
        }
    }

    public int getWithdrawUnitValue() {
        if (mCoinExchangeRateVo == null) {
            doQueryCoinExchangeRate();
            // Default of 100 until the rate arrives; the call above also requests it.
            return 100;
        } else {
            // The multiple limit is passed through CommonUtil.fen2Yun and truncated to an int, the
            // same value doWithDraw uses as the minimum.
            return Float.valueOf(CommonUtil.fen2Yun(Float.valueOf(mCoinExchangeRateVo.getWithdrawalMultipleLimit()))).intValue();
        }
    }

    public String getTitle(boolean isBind) {
        // Needs a chosen channel; 10003 and 10004 get Alipay and WeChat labels, other channels a
        // generic label.
        if (10003 == mWithDrawItemVo.getChannelId()) {
            return isBind ? "支付宝提现绑定" : "支付宝账号";
        } else if (10004 == mWithDrawItemVo.getChannelId()) {
            return isBind ? "微信提现绑定" : "微信昵称";
        }
        return isBind ? "提现绑定" : "账号";
    }

    public MoneyType getMoneyType() {
        return moneyType;
    }

    public int getPage() {
        return mPage;
    }

    public int getPageSize() {
        // Fixed page size sent with every history request.
        return 20;
    }

}
