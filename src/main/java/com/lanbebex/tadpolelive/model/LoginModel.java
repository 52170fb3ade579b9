/*
 * Builds the request maps for signing in, registering by mobile, the forgot-password code and
 * reset steps, and device binding. Sign-in has three forms: password, the loginBySW variant and
 * code-based quick login. Each method creates a new HashMap, sets the action naming the server
 * operation and adds its arguments. It then subscribes to the matching ApiRequestManager call with
 * an ApiSubscriberObserver that reports to the listener. Every password passes through
 * CommonUtil.md5Hex before it enters a map. None of these methods read the stored user id, so they
 * can run before an account exists.
 */
package com.lanbebex.tadpolelive.model;

import com.lanbebex.tadpolelive.KDApplicationOptions;
import com.lanbebex.tadpolelive.entity.server.profile.AccountInfo;
import com.lanbebex.tadpolelive.model.imodel.ILoginModel;
import com.lanbebex.tadpolelive.network.ApiRequestManager;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.ApiSubscriberObserver;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.lanbebex.tadpolelive.utils.CommonUtil;

import java.util.HashMap;

public class LoginModel implements ILoginModel {
    @Override
    public void doLogin(String username, String password, OnResponseListener<ApiResponse<AccountInfo>> listener) {
        HashMap<String,Object> map = new HashMap<>();
        map.put("action","user/login");
        map.put("username",username);
        map.put("password", CommonUtil.md5Hex(password));
        map.put("platform","android");
        map.put("channelId", KDApplicationOptions.getInstance().getChannelId());
        ApiRequestManager.doLogin(map).subscribe(new ApiSubscriberObserver<>(listener));
    }
    /**
     * Differs from doLogin only in the action user/loginBySW and the ApiRequestManager call; the
     * other keys and the password handling are the same.
     */
    @Override
    public void doLoginBySW(String username, String password, OnResponseListener<ApiResponse<AccountInfo>> listener) {
        HashMap<String,Object> map = new HashMap<>();
        map.put("action","user/loginBySW");
        map.put("username",username);
        map.put("password", CommonUtil.md5Hex(password));
        map.put("platform","android");
        map.put("channelId", KDApplicationOptions.getInstance().getChannelId());
        ApiRequestManager.doLoginBySW(map).subscribe(new ApiSubscriberObserver<>(listener));
    }

    /**
     * Signs in with mobileNumber and code and no password; platform and channelId are added as in
     * doLogin.
     */
    @Override
    public void doQuickLogin(String mobileNumber, String code, OnResponseListener<ApiResponse<AccountInfo>> listener) {
        HashMap<String,Object> map = new HashMap<>();
        map.put("action","user/quickLogin");
        map.put("code",code);
        map.put("mobileNumber",mobileNumber);
        map.put("platform","android");
        map.put("channelId", KDApplicationOptions.getInstance().getChannelId());
        ApiRequestManager.doQuickLogin(map).subscribe(new ApiSubscriberObserver<>(listener));
    }

    /**
     * Registration sends no channelId, unlike the three login methods.
     */
    @Override
    public void doRegister(String mobile, String code, String password, OnResponseListener<ApiResponse<AccountInfo>> listener) {
        HashMap<String,Object> map = new HashMap<>();
        map.put("action","user/regByMobile");
        map.put("mobileNumber",mobile);
        map.put("code",code);
        map.put("platform","android");
        map.put("password", CommonUtil.md5Hex(password));
        ApiRequestManager.doRegister(map).subscribe(new ApiSubscriberObserver<>(listener));
    }

    /**
     * Sends only mobileNumber and code under the forgot-password check action, with no password.
     */
    @Override
    public void doCheckCode(String mobile, String code, OnResponseListener<ApiResponse<Object>> listener) {
        HashMap<String,Object> map = new HashMap<>();
        map.put("action","user/checkMobileCodeForgetPassword");
        map.put("mobileNumber",mobile);
        map.put("code",code);
        ApiRequestManager.doCheckCode(map).subscribe(new ApiSubscriberObserver<>(listener));
    }

    /**
     * Here the phone key is mobile, not mobileNumber as in the other methods of this class, and
     * the code is sent again together with the hashed password.
     */
    @Override
    public void doUpdatePassword(String mobile, String code, String password, OnResponseListener<ApiResponse<Object>> listener) {
        HashMap<String,Object> map = new HashMap<>();
        map.put("action","user/updatePassword");
        map.put("mobile",mobile);
        map.put("code",code);
        map.put("password", CommonUtil.md5Hex(password));
        ApiRequestManager.doUpdatePassword(map).subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void doGetCodeForRegister(String mobileNumber, OnResponseListener<ApiResponse<Object>> listener) {
        HashMap<String,Object> map = new HashMap<>();
        map.put("action","user/sendCodeForRegister");
        map.put("mobileNumber",mobileNumber);
        ApiRequestManager.doGetRegisterCode(map).subscribe(new ApiSubscriberObserver<>(listener));
    }

    /**
     * Same shape as doGetCodeForRegister, differing only in the action and the ApiRequestManager
     * call.
     */
    @Override
    public void doGetCodeForForgetPassword(String mobileNumber, OnResponseListener<ApiResponse<Object>> listener) {
        HashMap<String,Object> map = new HashMap<>();
        map.put("action","user/sendCodeForForgetPassword");
        map.put("mobileNumber",mobileNumber);
        ApiRequestManager.doGetForgetPasswordCode(map).subscribe(new ApiSubscriberObserver<>(listener));
    }

    /**
     * The caller supplies userId, and the device key is spelled deviceNumer; AppModel.bindDevices
     * builds the same map.
     */
    @Override
    public void bindDevices(int userId, String deviceNumer, OnResponseListener<ApiResponse<String>> listener) {
        HashMap< String,Object > map = new HashMap<>();
        map.put("action","user/bindDevice");
        map.put("deviceNumer",deviceNumer);
        map.put("userId",userId);
        ApiRequestManager.doBindDevices(map).subscribe(new ApiSubscriberObserver<>(listener));
    }
}
