/*
 * Drives the account screens: password login, a second password-login route, SMS-code quick login,
 * registration, and the forgot-password steps of requesting a code, checking it and setting a new
 * password. Each public method hands its arguments to one LoginModel call with an anonymous
 * listener, and every failure goes to loginView.loginFalse with the code and message, so the view
 * has a single error path. Responses that carry an AccountInfo get the typed name or phone written
 * into them before reaching the view. The device id saved in shared preferences is then bound to
 * the returned user id. Only registration and a non-first quick login also store the account
 * locally and post a LoginedEvent.
 */
package com.lanbebex.tadpolelive.presenter;

import android.text.TextUtils;

import com.lanbebex.tadpolelive.business.manager.AppDataManager;
import com.lanbebex.tadpolelive.entity.events.LoginedEvent;
import com.lanbebex.tadpolelive.entity.server.profile.AccountInfo;
import com.lanbebex.tadpolelive.model.LoginModel;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.lanbebex.tadpolelive.ui.viewInterface.IBaseView;
import com.lanbebex.tadpolelive.ui.viewInterface.ILoginView;
import com.lanbebex.tadpolelive.utils.LogUtil;
import com.lanbebex.tadpolelive.utils.SharedPreferencesUtil;

import org.greenrobot.eventbus.EventBus;

public class LoginPresenter extends BasePresenter {

    /**
     * Shared by every request method; each one checks it for null first and does nothing if it is
     * null.
     */
    private LoginModel loginModel = new LoginModel();
    /**
     * The base view cast once in the constructor; a view that does not implement ILoginView throws
     * ClassCastException at construction rather than at the first callback.
     */
    private ILoginView loginView;

    public LoginPresenter(IBaseView baseView) {
        super(baseView);
        this.loginView = (ILoginView) baseView;
    }

    /**
     * 登录
     */
    public void doLogin(String name, String password) {
        if (loginModel != null) {

            loginModel.doLogin(name, password, new OnResponseListener<ApiResponse<AccountInfo>>() {

                @Override
                public void onMergeFailedResponse(int code, String message) {
                    loginView.loginFalse(code, message);
                }

                @Override
                public void onSuccessResponse(ApiResponse<AccountInfo> response) {
                    super.onSuccessResponse(response);
                    // Writes the typed login name into the returned account before it goes to the
                    // view.
                    response.getData().setUserName(name);
                    // Unlike doRegister and doQuickLogin, this route does not call loginSuccess,
                    // so no account is refreshed in AppDataManager and no LoginedEvent is posted
                    // here.
                    loginView.loginSuccess(response);
                    // Binding runs after the view is told of success, and both of its callbacks
                    // only log, so a binding failure never reaches the user.
                    bindDevices(response.getData().getUserId());
                }

            });
        }
    }

    /**
     * 获取注册验证码
     */
    public void getCode(String phone) {
        if (loginModel != null) {
            // Requests a registration code for the phone; success only tells the view the code was
            // sent, and errors reuse loginFalse.
            loginModel.doGetCodeForRegister(phone, new OnResponseListener<ApiResponse<Object>>() {

                @Override
                public void onMergeFailedResponse(int code, String message) {
                    loginView.loginFalse(code, message);
                }

                @Override
                public void onSuccessResponse(ApiResponse<Object> response) {
                    super.onSuccessResponse(response);
                    loginView.sendRegisterCodeSuccess();
                }
            });
        }
    }

    public void getCodeForget(String phone) {
        if (loginModel != null) {
            // Same flow as getCode but asks for a forgot-password code; the view gets the same
            // sendRegisterCodeSuccess callback, so the callback alone does not say which kind of
            // code was sent.
            loginModel.doGetCodeForForgetPassword(phone, new OnResponseListener<ApiResponse<Object>>() {

                @Override
                public void onMergeFailedResponse(int code, String message) {
                    loginView.loginFalse(code, message);
                }

                @Override
                public void onSuccessResponse(ApiResponse<Object> response) {
                    super.onSuccessResponse(response);
                    loginView.sendRegisterCodeSuccess();
                }
            });
        }
    }

    /**
     * 校验验证码
     */
    public void checkCodeForForget(String phone, String code) {
        if (loginModel != null) {
            // Success passes the raw response to checkCodeSuccess, the same callback
            // doUpdatePassword uses, so the view has to know which step it is in.
            loginModel.doCheckCode(phone, code, new OnResponseListener<ApiResponse<Object>>() {

                @Override
                public void onSuccessResponse(ApiResponse<Object> response) {
                    super.onSuccessResponse(response);
                    loginView.checkCodeSuccess(response);
                }

                @Override
                public void onMergeFailedResponse(int code, String message) {
                    loginView.loginFalse(code, message);
                }

            });
        }
    }

    public void doUpdatePassword(String phone, String code, String password) {
        if (loginModel != null) {
            // Sends the phone, the verified code and the new password together; success is again
            // reported through checkCodeSuccess.
            loginModel.doUpdatePassword(phone, code, password, new OnResponseListener<ApiResponse<Object>>() {
                @Override
                public void onMergeFailedResponse(int code, String message) {
                    loginView.loginFalse(code, message);
                }

                @Override
                public void onSuccessResponse(ApiResponse<Object> response) {
                    super.onSuccessResponse(response);
                    loginView.checkCodeSuccess(response);
                }
            });
        }
    }

    public void doRegister(String phone, String code, String password) {
        if (loginModel != null) {
            loginModel.doRegister(phone, code, password, new OnResponseListener<ApiResponse<AccountInfo>>() {

                @Override
                public void onMergeFailedResponse(int code, String message) {
                    loginView.loginFalse(code, message);
                }

                @Override
                public void onSuccessResponse(ApiResponse<AccountInfo> response) {
                    super.onSuccessResponse(response);
                    // The phone number becomes the user name, because registration takes no
                    // separate name.
                    response.getData().setUserName(phone);
                    // The account is stored and LoginedEvent posted before the view is notified of
                    // success.
                    loginSuccess(response.getData());
                    loginView.loginSuccess(response);
                    bindDevices(response.getData().getUserId());
                }

            });
        }
    }

    public void doQuickLogin(String phone, String code) {
        if (loginModel != null) {
            loginModel.doQuickLogin(phone, code, new OnResponseListener<ApiResponse<AccountInfo>>() {

                @Override
                public void onMergeFailedResponse(int code, String message) {
                    loginView.loginFalse(code, message);
                }

                @Override
                public void onSuccessResponse(ApiResponse<AccountInfo> response) {
                    super.onSuccessResponse(response);
                    response.getData().setUserName(phone);
                    // A first-time account (isFirst == 1) reaches the view without being stored or
                    // announced; any other value, such as 0, stores it and posts LoginedEvent
                    // first.
                    if (response.getData().getIsFirst() != 1) {
                        loginSuccess(response.getData());
                    }
                    loginView.loginSuccess(response);
                    bindDevices(response.getData().getUserId());

                }

            });
        }
    }

    public void doLoginBySW(String name, String password) {
        if (loginModel != null) {

            // Mirrors doLogin step for step through the model's doLoginBySW request: the name is
            // written into the account, the view notified and the device bound, with no local
            // store.
            loginModel.doLoginBySW(name, password, new OnResponseListener<ApiResponse<AccountInfo>>() {

                @Override
                public void onMergeFailedResponse(int code, String message) {
                    loginView.loginFalse(code, message);
                }

                @Override
                public void onSuccessResponse(ApiResponse<AccountInfo> response) {
                    super.onSuccessResponse(response);
                    response.getData().setUserName(name);
                    loginView.loginSuccess(response);
                    bindDevices(response.getData().getUserId());
                }

            });
        }
    }

    /**
     * Saves the account through AppDataManager.refreshAccountInfo with the flags true and false,
     * logs, then posts a LoginedEvent on the default EventBus so subscribers learn of the new
     * session.
     */
    private void loginSuccess(AccountInfo data) {
        AppDataManager.refreshAccountInfo(data, true, false);
        LogUtil.i("login", "presenter");
        EventBus.getDefault().post(new LoginedEvent());
    }

    /**
     * 上传设备号
     */

    private void bindDevices(int userId) {
        if (loginModel != null) {
            // Reads deviceId with an empty default; when nothing has been stored, the binding
            // request is skipped.
            String deviceId = SharedPreferencesUtil.getString("deviceId", "");
            if (!TextUtils.isEmpty(deviceId)) {
                loginModel.bindDevices(userId, deviceId, new OnResponseListener<ApiResponse<String>>() {
                    @Override
                    public void onSuccessResponse(ApiResponse<String> response) {
                        super.onSuccessResponse(response);
                        LogUtil.i("bind", "设备号绑定成功");
                    }

                    @Override
                    public void onMergeFailedResponse(int code, String message) {
                        LogUtil.i("bind", "设备号绑定失败");
                    }
                });
            }
        }
    }
}
