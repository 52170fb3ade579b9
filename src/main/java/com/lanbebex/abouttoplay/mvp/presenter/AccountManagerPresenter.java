/*
 * Runs the account-binding screen. It loads the list of linked third-party accounts and whether a
 * password is set, and binds WeChat, Alipay or QQ accounts. doPrepareBind picks the flow by
 * platform mark: WeChat goes to WXManager, Alipay first fetches auth info from the server and then
 * starts an Alipay login, and QQ logs in through ThirdPartyLoginBusiness. Every finished bind goes
 * through doSocialAccountBind, which reloads the account list on success. The cached dataList
 * answers getTypeInfo and isBinded. Several methods cast operationView to AccountManagerActivity,
 * so the view must be that activity.
 */
package com.lanbebex.abouttoplay.mvp.presenter;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.business.ThirdPartyLoginBusiness;
import com.lanbebex.abouttoplay.entity.listeners.QQBaseUiListener;
import com.lanbebex.abouttoplay.entity.vo.account.AccountBindInfoListVo;
import com.lanbebex.abouttoplay.entity.vo.account.PasswordSettedVo;
import com.lanbebex.abouttoplay.entity.vo.local.AliPayAuthResultVo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.model.AccountManagerModel;
import com.lanbebex.abouttoplay.mvp.model.imodel.IAccountManagerModel;
import com.lanbebex.abouttoplay.mvp.view.IOperationView;
import com.lanbebex.abouttoplay.ui.activities.profile.AccountManagerActivity;
import com.lanbebex.abouttoplay.ui.activities.profile.PhoneBindActivity;
import com.lanbebex.abouttoplay.wxapi.WXManager;
import com.lanbebex.abouttoplay.wxapi.WxAccessToken;
import com.tencent.tauth.UiError;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountManagerPresenter extends BasePresenter<IOperationView>{

    /**
     * Null until the first successful account query, and replaced on each later one. getTypeInfo
     * and isBinded read only this cached copy.
     */
    private List<AccountBindInfoListVo.AccountInfo> dataList;

    private IAccountManagerModel mModel = new AccountManagerModel();

    /**
     * Created on the first QQ bind and then reused. getLoginBusiness returns null before that.
     */
    private ThirdPartyLoginBusiness mLoginBusiness;


    public AccountManagerPresenter(IOperationView view) {
        super(view);
    }

    /**
     * The two queries run independently, so their results can reach the view in either order.
     */
    public void initData(){
        doQueryAccountManagerInfo();
        doQueryAccountSettedPassword();
    }

    public void doQueryAccountManagerInfo(){
        mModel.doQueryAccountManagerInfo(new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object object) {
                fillAccountInfo((ApiResponse<List<AccountBindInfoListVo.AccountInfo>>) object);
            }

            public void fillAccountInfo(ApiResponse<List<AccountBindInfoListVo.AccountInfo>> response){
                // If the data is null, the previous list and the view are both left unchanged.
                if (response.getData() != null) {
                    dataList = response.getData();
                    operationView.fillData(dataList);
                }
            }
        });
    }

    private void doQueryAlipayAuthInfo() {
        mModel.doQueryAlipayAuthInfo(new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object object) {
                loginWithAlipayAuth((ApiResponse<String>) object);
            }

            // The returned string goes unchanged to doLoginByAliPay. Unlike the QQ flow, a new
            // business object is created on every call.
            public void loginWithAlipayAuth(ApiResponse<String> response){
                ThirdPartyLoginBusiness business = new ThirdPartyLoginBusiness();
                business.doLoginByAliPay((AccountManagerActivity) operationView, response.getData());
            }
        });
    }

    /**
     * platformMark must match "WECHAT", "ALIPAY" or "QQ" exactly, and any other value does
     * nothing. WeChat and QQ first check that their client is installed and stop with a toast if
     * it is not.
     */
    public void doPrepareBind(Activity activity, String platformMark){
        if("WECHAT".equals(platformMark)){
            if(!WXManager.getInstance().isWXAppInstalled()){
                operationView.showToast("请先安装或升级微信客户端");
                return;
            }
            // This call does not finish the bind. doBindWeiXin takes a WxAccessToken and completes
            // it through doSocialAccountBind.
            WXManager.getInstance().doAccountBind();
        } else if("ALIPAY".equals(platformMark)){
            doQueryAlipayAuthInfo();
        } else if("QQ".equals(platformMark)){
            if(!ProfilePresenter.isQQInstalled((AccountManagerActivity) operationView)){
                operationView.showToast("请先安装或升级QQ客户端");
                return;
            }
            doSocialLogin(activity);
        }
    }

    /**
     * The password query is keyed by the account's mobile number, so with no stored mobile it is
     * skipped silently.
     */
    public void doQueryAccountSettedPassword(){
        String mobile = MainApplication.getInstance().getAccount().getMobile();
        if(TextUtils.isEmpty(mobile)){
            return;
        }
        mModel.doQueryAccountSettedPassword(mobile, new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object object) {
                fillPasswordSetted((ApiResponse<PasswordSettedVo>) object);
            }

            public void fillPasswordSetted(ApiResponse<PasswordSettedVo> response){
                // The data is passed even if it is null, and it reaches the view's fillData
                // overload for PasswordSettedVo.
                operationView.fillData(response.getData());
            }
        });
    }

    /**
     * If MOBILE is not bound in the cached list, or no mobile is stored, the phone-bind screen
     * opens with true and an empty number. Otherwise it opens with false and the current mobile.
     * Before the first account query returns, isBinded gives false, so the first branch is taken.
     */
    public void setAccountPassword(){
        if(!isBinded("MOBILE") || TextUtils.isEmpty(MainApplication.getInstance().getAccount().getMobile())) {
            PhoneBindActivity.startActivity((AccountManagerActivity) operationView, true, "");
        } else{
            String mobile = MainApplication.getInstance().getAccount().getMobile();
            PhoneBindActivity.startActivity((AccountManagerActivity) operationView, false, mobile);
        }
    }

    public void doBindWeiXin(WxAccessToken wxAccessToken){
        doSocialAccountBind(wxAccessToken.openid, wxAccessToken.access_token, "WECHAT");
    }

    public void doBindAliPay(AliPayAuthResultVo aliPayAuthResultVo){
        // Both the result status and the result code must equal these exact strings.
        // TextUtils.equals also treats a null value as a mismatch, so null gives the failure
        // toast.
        if(!TextUtils.equals(aliPayAuthResultVo.getResultStatus(), "9000") || !TextUtils.equals(aliPayAuthResultVo.getResultCode(),"200")){
            operationView.showToast("授权失败");
        } else{
            // The Alipay user id is sent as the openid and the auth code as the token.
            doSocialAccountBind(aliPayAuthResultVo.getUserId(), aliPayAuthResultVo.getAuthCode(), "ALIPAY");
        }
    }

    /**
     * Does a linear scan where the first match wins and null entries are skipped. It returns null
     * if the list is not loaded yet or has no match. platformMark must not be null, since equals
     * is called on it.
     */
    public AccountBindInfoListVo.AccountInfo getTypeInfo(String platformMark){
        if(dataList != null){
            for(AccountBindInfoListVo.AccountInfo info : dataList){
                if(info == null){
                    continue;
                }
                if(platformMark.equals(info.getPlatformMark())){
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * Returns false both when no entry exists and when the entry exists but is not bound.
     */
    public boolean isBinded(String platformMark){
        AccountBindInfoListVo.AccountInfo info = getTypeInfo(platformMark);
        if(info != null && info.isBind()){
            return true;
        } else{
            return false;
        }
    }

    public ThirdPartyLoginBusiness getLoginBusiness() {
        return mLoginBusiness;
    }

    /**
     * Asks PackageManager whether READ_PHONE_STATE is granted to this app's own package.
     */
    public boolean hasPermission(){
        PackageManager pm = MainApplication.getInstance().getPackageManager();
        return (PackageManager.PERMISSION_GRANTED ==
                pm.checkPermission(android.Manifest.permission.READ_PHONE_STATE, MainApplication.getInstance().getPackageName())) ;

    }

    /**
     * On success the response body is ignored and the account list is queried again, so the view
     * refreshes its bind states. A merge failure shows the server's message as it is.
     */
    private void doSocialAccountBind(final String openid, final String token, final String platformMark){
        mModel.doSocialAccountBind(openid, token, platformMark, new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object object) {
                reloadAccountInfo((ApiResponse<String>) object);
            }

            public void reloadAccountInfo(ApiResponse<String> response){
                doQueryAccountManagerInfo();
            }

            @Override
            public void onMergeFailedResponse(int code, String message) {
                operationView.showToast(message);
            }
        });
    }

    private void doSocialLogin(Activity context){
        if(mLoginBusiness == null){
            mLoginBusiness = new ThirdPartyLoginBusiness();
        }
        mLoginBusiness.doLoginByQQ(context, new QQBaseUiListener() {
            @Override
            protected void doComplete(Object values) {
                try{
                    JSONObject jsonObject = new JSONObject(values.toString());
                    Log.d("doSocialLogin:", jsonObject.toString());
                    doSocialAccountBind(jsonObject.getString("openid"), jsonObject.getString("access_token"), "QQ");
                } catch(JSONException jsone){
                    jsone.printStackTrace();
                    operationView.showToast("QQ绑定失败");
                }
            }

            @Override
            public void onError(UiError e) {
                operationView.showToast("QQ绑定失败:(code:" + e.errorCode + "--" + e.errorMessage + ")");
            }

            @Override
            public void onCancel() {
                operationView.showToast("QQ绑定取消");
            }
        });
    }

}
