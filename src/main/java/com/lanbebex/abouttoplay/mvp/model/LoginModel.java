/*
 * Sends the login and registration requests: checking whether a phone number is registered,
 * password logins through two endpoints, social login, and the two-step quick login (init, then
 * login with an access code). Each method builds a fresh parameter map, adds a device identifier
 * from AppUtil.getUniqueId where the request needs one, and subscribes an ApiSubscriberObserver
 * wrapping the listener. The phone-number key is "mobile" for the password flows but "phoneNumber"
 * for the quick-login flows.
 */
package com.lanbebex.abouttoplay.mvp.model;

import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.api.ApiManager;
import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.api.util.ApiSubscriberObserver;
import com.lanbebex.abouttoplay.entity.vo.account.AccountInfoVo;
import com.lanbebex.abouttoplay.entity.vo.account.MobileExistResultVo;
import com.lanbebex.abouttoplay.entity.vo.account.QuickLoginVenderVo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.model.imodel.ILoginModel;
import com.lanbebex.abouttoplay.utils.AppUtil;
import com.lanbebex.abouttoplay.utils.CommonUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginModel implements ILoginModel {

    @Override
    public void doJudgeRegisterOrLogin(String phoneNumber, OnResponseListener<ApiResponse<MobileExistResultVo>> listener) {
        Map<String, Object> params = new HashMap<>();
        // The MobileExistResultVo reply lets the caller choose between the registration path and
        // the login path for this number.
        params.put("mobile", phoneNumber);
        ApiManager.doJudgeRegisterOrLogin(params).subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void doLogin(String phoneNumber, String password, OnResponseListener<ApiResponse<AccountInfoVo>> listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", phoneNumber);
        // The password is put in the map only after going through CommonUtil.md5Hex, so the plain
        // argument is never placed in the request map.
        params.put("password", CommonUtil.md5Hex(password));
        // Password logins send the device id under deviceNum, whereas social login sends the same
        // value under deviceId.
        params.put("deviceNum", AppUtil.getUniqueId(MainApplication.getInstance()));
        ApiManager.doLogin(params).subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void doAccountLogin(String phoneNumber, String password, OnResponseListener<ApiResponse<AccountInfoVo>> listener) {
        // Identical fields to doLogin; only the ApiManager endpoint differs.
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", phoneNumber);
        params.put("password", CommonUtil.md5Hex(password));
        params.put("deviceNum", AppUtil.getUniqueId(MainApplication.getInstance()));
        ApiManager.doAccountLogin(params).subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void doSocialLogin(String openId, String accessToken, String accountType,
            OnResponseListener<ApiResponse<AccountInfoVo>> listener) {
        Map<String, Object> params = new HashMap<>();
        // Appending an empty string makes a String of the argument; a null openId or accessToken
        // is therefore sent as the text "null" rather than left out.
        params.put("openId", openId + "");
        params.put("accessToken", accessToken + "");
        params.put("accountType", accountType);
        params.put("deviceId", AppUtil.getUniqueId(MainApplication.getInstance()));
        // Both channel ids are fixed values here, not taken from the caller.
        params.put("registerChannelId", "1");
        params.put("downloadChannelId", "1");
        ApiManager.doSocialLogin(params).subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void doQuickLoginInit(String phoneNumber,
            OnResponseListener<ApiResponse<List<QuickLoginVenderVo>>> listener) {
        Map<String, Object> params = new HashMap<>();
        // This first step returns a list of QuickLoginVenderVo for the number; doQuickLogin then
        // completes the login with an access code.
        params.put("phoneNumber", phoneNumber);
        ApiManager.doQuickLoginInit(params).subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void doQuickLogin(String phoneNumber, String accessCode,
            OnResponseListener<ApiResponse<AccountInfoVo>> listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("phoneNumber", phoneNumber);
        params.put("accessCode", accessCode);
        params.put("deviceNum", AppUtil.getUniqueId(MainApplication.getInstance()));
        // The register channel here is the fixed text "office", unlike the "1" that doSocialLogin
        // sends.
        params.put("registerChannelId", "office");
        params.put("downloadChannelId", "1");
        ApiManager.doQuickLogin(params).subscribe(new ApiSubscriberObserver<>(listener));
    }
}
