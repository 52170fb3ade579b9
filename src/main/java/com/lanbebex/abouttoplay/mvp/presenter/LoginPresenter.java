/*
 * Drives the login screen by turning view input into calls on LoginModel, then completing every
 * successful route (password, phone, social, quick phone) through doIMLogin. doIMLogin saves the
 * account, logs into the IM SDK and, on success, either jumps the view onward or, for social
 * logins, closes it after possibly opening phone binding. Quick phone login relies on
 * getPhoneNumber having created aliPhoneAuthBusiness first, because doProcessQuickLoginToken uses
 * that object without creating it. The presenter also keeps per-screen state: a count of failed
 * password attempts, the agreement checkbox value and the social-registration flag. Its static
 * helpers return protocol page addresses, or "" while they are not cached.
 */
package com.lanbebex.abouttoplay.mvp.presenter;

import android.app.Activity;
import android.content.res.Resources;
import android.text.TextUtils;

import com.alicom.phonenumberauthsdk.gatewayauth.model.InitResult;
import com.alicom.phonenumberauthsdk.gatewayauth.model.VendorConfig;
import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.business.AliPhoneAuthBusiness;
import com.lanbebex.abouttoplay.business.ThirdPartyLoginBusiness;
import com.lanbebex.abouttoplay.business.manager.AppDataManager;
import com.lanbebex.abouttoplay.business.manager.im.SWIMSDKHelper;
import com.lanbebex.abouttoplay.entity.listeners.QQBaseUiListener;
import com.lanbebex.abouttoplay.entity.vo.HtmlVo;
import com.lanbebex.abouttoplay.entity.vo.account.AccountInfoVo;
import com.lanbebex.abouttoplay.entity.vo.account.MobileExistResultVo;
import com.lanbebex.abouttoplay.entity.vo.account.QuickLoginVenderVo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.model.LoginModel;
import com.lanbebex.abouttoplay.mvp.model.imodel.ILoginModel;
import com.lanbebex.abouttoplay.mvp.view.ILoginView;
import com.lanbebex.abouttoplay.ui.activities.profile.LoginPhoneBindActivity;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.StatisticalUtil;
import com.lanbebex.abouttoplay.wxapi.WXManager;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录界面的控制器
 */
public class LoginPresenter extends BasePresenter<ILoginView> {

    /**
     * Created in the constructor, so it is never null for the model calls below.
     */
    private ILoginModel mLoginModel;
    /**
     * Created lazily by doSocialLogin and exposed through getLoginBusiness. It stays null until a
     * social login is first attempted.
     */
    private ThirdPartyLoginBusiness mLoginBusiness;

    /**
     * Counts failed account or phone password logins and is read by loginFailed. Only
     * setErrorTimes resets it.
     */
    private int ERROR_TIMES = 0;

    private String userName;
    /**
     * Cleared by doLogin and set by handleSocialResponse when the server reports a third-party
     * registration.
     */
    private boolean isThirdRegister = false;

    /**
     * Created lazily in getPhoneNumber. doProcessQuickLoginToken uses it directly, so
     * getPhoneNumber must run before the quick login flow.
     */
    private AliPhoneAuthBusiness aliPhoneAuthBusiness;

    /**
     * Holds the protocol-agreement choice pushed in by the view. The presenter itself only stores
     * it.
     */
    private boolean isAgree = false;

    public LoginPresenter(ILoginView loginView) {
        super(loginView);
        mLoginModel = new LoginModel();
    }

    /**
     * Rejects an empty account name with a toast. Otherwise it starts the registration check,
     * whose result is reported later through jumpPage.
     */
    public void doNext() {
        if(TextUtils.isEmpty(operationView.getAccountName())) {
            operationView.showToast("请输入手机号/用户名");
            return;
        }
        doPrepareLoginOrRegister();
        StatisticalUtil.onEventWithLabel(MainApplication.getInstance(), "loginAndRegister_inputPhone", "输入手机号码");
    }

    /**
     * Asks the server whether the typed account exists. A frozen account stops with a toast; any
     * other result is handed to the view through jumpPage to choose the next page.
     */
    public void doVertificationLogin() {
        final String accountName = operationView.getAccountName();

        mLoginModel.doJudgeRegisterOrLogin(accountName, new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object result) {
                handleJudgeResponse((ApiResponse<MobileExistResultVo>) result);
            }

            public void handleJudgeResponse(ApiResponse<MobileExistResultVo> response) {
                if(response.getData().isFrozen()) {
                    operationView.showToast("账号注销中");
                    return;
                }

                operationView.jumpPage(response.getData());
            }
        });

        StatisticalUtil.onEventWithLabel(MainApplication.getInstance(), "loginAndRegister_inputPhone", "输入手机号码");
    }

    /**
     * Keeps the typed name in userName before running the same frozen check and jumpPage handoff
     * as doVertificationLogin.
     */
    private void doPrepareLoginOrRegister() {
        userName = operationView.getAccountName();

        mLoginModel.doJudgeRegisterOrLogin(userName, new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object result) {
                handleJudgeResponse((ApiResponse<MobileExistResultVo>) result);
            }

            public void handleJudgeResponse(ApiResponse<MobileExistResultVo> response) {
                if(response.getData().isFrozen()) {
                    operationView.showToast("账号注销中");
                    return;
                }

                operationView.jumpPage(response.getData());
            }
        });
    }

    /**
     * Returns silently when either the account name or the password is empty, so the view is
     * expected to validate and report these itself.
     */
    public void doLogin(final String password) {
        final String accountName = operationView.getAccountName();

        if (TextUtils.isEmpty(accountName)) {
            return;
        }

        if (TextUtils.isEmpty(password)) {
            return;
        }

        isThirdRegister = false;

        // A phone-shaped name is first checked on the server. Registered numbers use phone login
        // and the rest fall back to account login, while a name that is not a phone number goes
        // straight to account login.
        if(CommonUtil.checkPhone(accountName)) {
            mLoginModel.doJudgeRegisterOrLogin(accountName, new OnResponseListener() {
                @Override
                public void onSuccessResponse(Object result) {
                    handleJudgeResponse((ApiResponse<MobileExistResultVo>) result);
                }

                public void handleJudgeResponse(ApiResponse<MobileExistResultVo> response) {
                    if(response.getData().isFrozen()) {
                        operationView.showToast("账号注销中");
                        return;
                    }

                    // The judge result arrives asynchronously, so in this branch the password
                    // event is recorded after the click event logged at the end of doLogin.
                    if(response.getData().isReg()) {
                        doPhoneLogin(accountName, password);
                        StatisticalUtil.onEventWithLabel(MainApplication.getInstance(), "loginAndRegister_inputPhone", "输入手机号码");
                    }else{
                        doAccountLogin(accountName, password);
                    }

                    StatisticalUtil.onEventWithLabel(MainApplication.getInstance(), "loginAndRegister_inputPassword", "输入登录密码");
                }
            });
        }else{
            doAccountLogin(accountName, password);

            StatisticalUtil.onEventWithLabel(MainApplication.getInstance(), "loginAndRegister_inputPassword", "输入登录密码");
        }
        // Logged on every call that passes the empty checks, before any network result is known.
        StatisticalUtil.onEventWithLabel(MainApplication.getInstance(), "loginAndRegister_checkLogin", "点击登录");
    }

    /**
     * On success the typed name is stored on the returned account before the IM step. Failures go
     * to loginFailed, which counts toward the three-attempt dialog.
     */
    private void doAccountLogin(final String accountName, String password) {
        mLoginModel.doAccountLogin(accountName, password, new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object result) {
                handleLoginResponse((ApiResponse<AccountInfoVo>) result);
            }

            public void handleLoginResponse(ApiResponse<AccountInfoVo> response) {
                // Null data skips the name but still reaches doIMLogin, which then reports the IM
                // failure.
                if(response.getData() != null)
                    response.getData().setUserName(accountName);

                doIMLogin(false, response.getData());
            }

            @Override
            public void onMergeFailedResponse(int errCode, String errMsg) {
                loginFailed(errMsg);
            }
        });
    }

    /**
     * Mirrors doAccountLogin but calls the phone login endpoint and stores the phone number as the
     * user name.
     */
    private void doPhoneLogin(final String phone, String password) {
        mLoginModel.doLogin(phone, password, new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object result) {
                handleLoginResponse((ApiResponse<AccountInfoVo>) result);
            }

            public void handleLoginResponse(ApiResponse<AccountInfoVo> response) {
                if(response.getData() != null)
                    response.getData().setUserName(phone);

                doIMLogin(false, response.getData());
            }

            @Override
            public void onMergeFailedResponse(int errCode, String errMsg) {
                loginFailed(errMsg);
            }
        });
    }

    /**
     * "QQ" authorizes through a UI listener and then calls the three-argument overload. "WECHAT"
     * first checks that the client is installed and passes no callback here. Other types do
     * nothing.
     */
    public void doSocialLogin(Activity activity, final String socialType) {
        if(mLoginBusiness == null) {
            mLoginBusiness = new ThirdPartyLoginBusiness();
        }

        if("QQ".equals(socialType)) {
            mLoginBusiness.doLoginByQQ(activity, new QQBaseUiListener() {
                @Override
                protected void doComplete(Object values) {
                    JSONObject jsonObject = null;
                    try {
                        // The authorization result is parsed as JSON for its openid and
                        // access_token. A missing key or bad JSON throws JSONException and
                        // produces the authorization error toast.
                        jsonObject = new JSONObject(values.toString());
                        doSocialLogin(jsonObject.getString("openid"), jsonObject.getString("access_token"), "QQ");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        operationView.showToast("登录授权错误");
                    }
                }

                @Override
                public void onError(UiError uiError) {
                    operationView.showToast("登录授权错误:(code:" + uiError.errorCode + "--" + uiError.errorMessage + ")");
                }

                @Override
                public void onCancel() {
                    operationView.showToast("取消授权登录");
                }
            });
        }else if("WECHAT".equals(socialType)) {
        if(!WXManager.getInstance().isWXAppInstalled()) {
            operationView.showToast("请先安装或升级微信客户端");
            return;
        }
        mLoginBusiness.doLoginByWeiXin();
        }else if("WEIBO".equals(socialType)) {
        }else {
        }
    }

    /**
     * Exchanges the third-party openid and token for an account. A failure clears the saved login
     * flag and shows the server message.
     */
    public void doSocialLogin(final String openId, final String accessToken, final String socialType) {
        mLoginModel.doSocialLogin(openId, accessToken, socialType, new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object result) {
                handleSocialResponse((ApiResponse<AccountInfoVo>) result);
            }

            @Override
            public void onMergeFailedResponse(int errCode, String errMsg) {
                AppDataManager.getInstance().saveLoginFlag(false);
                operationView.showToast(errMsg);
            }

            public void handleSocialResponse(ApiResponse<AccountInfoVo> response) {
                // The account user name is blanked for social logins, unlike the password routes,
                // which store the typed name.
                MainApplication.getInstance().getAccount().setUserName("");

                // The flag is only set here, never cleared, so it stays true for this presenter
                // until doLogin runs.
                if(response.getData().isThirdRegister())
                    isThirdRegister = true;

                doIMLogin(true, response.getData());

                if(TextUtils.equals("QQ", socialType)) {
                } else if(TextUtils.equals("WECHAT", socialType)) {
                }
            }
        });
    }

    /**
     * Here phoneNo is the number the device reported, and it is compared only when non-empty. For
     * example, a typed 11-digit number that differs from the reported one stops with a mismatch
     * toast.
     */
    public void doQuickPhoneLogin(String phoneNo) {
        final String phone = operationView.getAccountName();

        if(TextUtils.isEmpty(phone)) {
            operationView.showToast("请输入本机手机号码");
            return;
        }

        if(!CommonUtil.checkPhone(phone)) {
            operationView.showToast("手机号码不符合规则");
            return;
        }

        if(!TextUtils.isEmpty(phoneNo)) {
            if (!TextUtils.equals(phoneNo, phone)) {
                operationView.showToast("输入的手机号码与本机号码不一致");
                return;
            }
        }

        // The server returns a list of vendor configurations, and an empty or null list ends the
        // flow with a toast.
        mLoginModel.doQuickLoginInit(phone, new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object result) {
                handleVenderResponse((ApiResponse<List<QuickLoginVenderVo>>) result);
            }

            public void handleVenderResponse(ApiResponse<List<QuickLoginVenderVo>> response) {
                if(response.getData() != null
                    && response.getData().size() > 0) {
                    doProcessQuickLoginToken(phone, response.getData());
                }else {
                    operationView.showToast("获取数据无效");
                }
            }
        });
    }

    /**
     * Exchanges the vendor access code for an account.
     */
    private void doQuickLogin(String phone, String accessCode) {
        mLoginModel.doQuickLogin(phone, accessCode, new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object result) {
                handleLoginResponse((ApiResponse<AccountInfoVo>) result);
            }

            public void handleLoginResponse(ApiResponse<AccountInfoVo> response) {
                // The user name is read from the view when the response arrives, not from the
                // phone argument, so edits made meanwhile would be stored.
                if(response.getData() != null)
                    response.getData().setUserName(operationView.getAccountName());

                doIMLogin(false, response.getData());
            }
        });
    }

    /**
     * isSocial selects the success outcome. Social logins may open phone binding and then close
     * the view, while other logins call jumpPage(true).
     */
    private void doIMLogin(final boolean isSocial, AccountInfoVo vo) {
        final AccountInfoVo accountInfo = vo;

        // Without a token and account id the IM login cannot run, so the failure toast is shown
        // and the account, possibly null, is still saved with the not-logged-in flags.
        if(accountInfo == null
                || TextUtils.isEmpty(accountInfo.getToken())
                || TextUtils.isEmpty(accountInfo.getAccountId())) {
            operationView.showToast("IM登录失败");
            AppDataManager.getInstance().reFreshSavedAccountInfo(vo, false, true, false);
            return;
        }

        // The account is saved before the IM call and saved again with all flags true once the IM
        // SDK reports success.
        AppDataManager.getInstance().reFreshSavedAccountInfo(vo, false, true, false);

        SWIMSDKHelper.getInstance().doLogin(accountInfo.getAccountId(), accountInfo.getToken(), new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object result) {
                handleIMResponse((Boolean)result);
            }

            // social logins without a bound mobile go to the phone binding page
            public void handleIMResponse(Boolean result) {
                // A false IM result saves the account again with the same flags used before the
                // call.
                if (result) {
                    AppDataManager.getInstance().reFreshSavedAccountInfo(accountInfo, true, true, true);
                    if (isSocial) {
                        if (TextUtils.isEmpty(accountInfo.getMobile())) {
                            // This cast requires the view to be an Activity. The binding page
                            // opens only when the social account has no mobile number.
                            LoginPhoneBindActivity.startActivity((Activity) operationView, true);
                        }
                        operationView.close();
                    } else
                        operationView.jumpPage(true);
                } else
                    AppDataManager.getInstance().reFreshSavedAccountInfo(accountInfo, false, true, false);
            }
        });
    }

    /**
     * Initialises the gateway auth helper and fills the view with the SIM number when 4G
     * authentication is possible.
     */
    public void getPhoneNumber() {
        if(aliPhoneAuthBusiness == null)
            aliPhoneAuthBusiness = new AliPhoneAuthBusiness();

        InitResult result = aliPhoneAuthBusiness.init();

        if(result != null) {
            if (result.isCan4GAuth()) {
                // Numbers that are not exactly 11 characters are dropped silently, with no toast.
                if (TextUtils.isEmpty(result.getSimPhoneNumber())
                        || result.getSimPhoneNumber().length() != 11)
                    return;

                String phone = result.getSimPhoneNumber();

                operationView.fillData(phone);
            }else{
                operationView.showToast("当前网络环境不支持4G认证");
            }
        }else {
            operationView.showToast("初始化失败，当前不支持网关认证，请使用其它方式登录");
        }
    }

    public void setAgree(boolean agree) {
        isAgree = agree;
    }

    public boolean isAgree() {
        return isAgree;
    }

    public ThirdPartyLoginBusiness getLoginBusiness() {
        return mLoginBusiness;
    }

    /**
     * Returns the cached service-protocol address, or "" after requesting a refresh with
     * doQueryHtml when none is cached. Callers should treat "" as not ready.
     */
    public static String canJumpUserProtocolPage() {
        HtmlVo htmlVo = AppDataManager.getInstance().getHtmlVo();

        if(htmlVo == null
                || TextUtils.isEmpty(htmlVo.getServiceInfo())) {
            AppDataManager.getInstance().doQueryHtml();
            return "";
        }

        return htmlVo.getServiceInfo();
    }

    public static String canJumpUserSecretProtocolPage() {
        HtmlVo htmlVo = AppDataManager.getInstance().getHtmlVo();

        if(htmlVo == null
                || TextUtils.isEmpty(htmlVo.getPrivacyInfo())) {
            AppDataManager.getInstance().doQueryHtml();
            return "";
        }

        return htmlVo.getPrivacyInfo();
    }

    public String canJumpLoginProblemsPage() {
        HtmlVo htmlVo = AppDataManager.getInstance().getHtmlVo();

        if(htmlVo == null
                || TextUtils.isEmpty(htmlVo.getQuestionInfo())) {
            AppDataManager.getInstance().doQueryHtml();
            return "";
        }

        return htmlVo.getQuestionInfo();
    }

    /**
     * Lets the view reset or preset the failure count, for example to 0 after a password reset.
     */
    public void setErrorTimes(int errorTimes) {
        this.ERROR_TIMES = errorTimes;
    }

    /**
     * The first and second failures show the server message, or the default password-error text
     * when the message is empty. From the third failure on, a dialog with cancel and
     * forgot-password buttons is shown instead.
     */
    private void loginFailed(String errMsg) {
        ERROR_TIMES ++;

        if(ERROR_TIMES < 3) {
            if(TextUtils.isEmpty(errMsg))
                operationView.showToast(R.string.tip_password_error);
            else
                operationView.showToast(errMsg);
        } else {
            Resources resources = MainApplication.getInstance().getResources();
            operationView.showDialog(resources.getString(R.string.tip_password_error2), resources.getString(R.string.tip_cancel), resources.getString(R.string.tip_forgot_password));
        }
    }

    private void doProcessQuickLoginToken(final String phone, List<QuickLoginVenderVo> venderVoList) {
        // The listener is installed before getAuthToken, so the token callback has a handler when
        // it arrives.
        aliPhoneAuthBusiness.setListener(new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object result) {
                handleTokenResponse((String) result);
            }

            public void handleTokenResponse(String tokenVo) {
                if(TextUtils.isEmpty(tokenVo))
                    operationView.showToast("登录失败:获取token失败");
                else{
                    try {
                        JSONObject jsonObject = new JSONObject(tokenVo);
                        // A token without accessCode yields "" and still proceeds to doQuickLogin.
                        // Unparsable JSON shows the parse-failure toast.
                        String accessCode = jsonObject.optString("accessCode", "");

                        doQuickLogin(phone, accessCode);
                    } catch (Exception e) {
                        operationView.showToast("登录失败:解析token失败");
                    }
                }
            }
        });

        // Each server vendor entry is copied field by field into a VendorConfig so the auth helper
        // can try every vendor in the list.
        List<VendorConfig> configList = new ArrayList<>();
        for (QuickLoginVenderVo vo : venderVoList) {
            VendorConfig vendorConfig = new VendorConfig();
            vendorConfig.setKeyParam(vo.getKeyParam());
            vendorConfig.setVendorAccessId(vo.getVendorAccessId());
            vendorConfig.setVendorAccessSecret(vo.getVendorAccessSecret());
            vendorConfig.setVendorKey(vo.getVendorKey());

            configList.add(vendorConfig);
        }
        aliPhoneAuthBusiness.getAuthHelper().getAuthToken(configList);
    }
}
