/*
 * Drives a verification-code screen whose behavior is fixed at construction by a phone number and
 * a type: type 1 registers, type 4 logs in by code, and other types follow the forgotten-password
 * requests. doSendCode asks the model for a register code for type 1 and a forgotten-password code
 * for every other type. doCheckCode stores the code, then either checks it or, for type 4, logs in
 * through verificationCodeLogin, which passes the account to doIMLogin. doIMLogin caches the
 * account and logs into IM. For type 4 it then queries the account list to choose between opening
 * MainActivity and calling the view's onSuccess.
 */
package com.lanbebex.abouttoplay.mvp.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.business.manager.AppDataManager;
import com.lanbebex.abouttoplay.business.manager.im.SWIMSDKHelper;
import com.lanbebex.abouttoplay.entity.vo.account.AccountBindInfoListVo;
import com.lanbebex.abouttoplay.entity.vo.account.AccountInfoVo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.model.VerificationCodeModel;
import com.lanbebex.abouttoplay.mvp.model.imodel.IVerificationCodeModel;
import com.lanbebex.abouttoplay.mvp.view.IVerificationCodeView;
import com.lanbebex.abouttoplay.ui.activities.common.MainActivity;
import com.lanbebex.abouttoplay.utils.CheckParamUtil;
import com.lanbebex.abouttoplay.utils.StatisticalUtil;

import java.util.List;

/**
 * @Description: 验证码 Presenter
 */
public class VerificationCodePresenter extends BasePresenter<IVerificationCodeView> {

    private IVerificationCodeModel mModel;

    private String mPhoneNumber; // 手机号码
    /**
     * Branches exist only for 1, 2 and 4. Type 2 matters only to getTitle, and every unlisted
     * value behaves like 2 elsewhere.
     */
    private int mType; // 验证码类型
    /**
     * Set by doCheckCode; verificationCodeLogin takes no arguments and reads it from here.
     */
    private String mVerificationCode; // 验证码

    public VerificationCodePresenter(IVerificationCodeView interfaceView, String phoneNumber, int verificationType) {
        super(interfaceView);
        this.mModel = new VerificationCodeModel();
        this.mPhoneNumber = phoneNumber;
        this.mType = verificationType;
    }

    /**
     * 发送验证码
     */
    public void doSendCode() {
        // Every type other than 1, type 4 included, sends through doSendForgottenCode.
        if (mType == 1) {
            StatisticalUtil.onEventWithLabel(MainApplication.getInstance(), "loginAndRegister_getCode", "获取验证码");
            mModel.doSendRegisterCode(mPhoneNumber, new OnResponseListener() {
                @Override
                public void onSuccessResponse(Object object) {
                    onRegisterCodeSent((ApiResponse<String>) object);
                }

                private void onRegisterCodeSent(ApiResponse<String> response) {
                    operationView.showToast("验证码已发送");
                    // The view is told true on success and false on failure, after the toast in
                    // both cases.
                    operationView.onSendCodeResult(true);
                }

                @Override
                public void onMergeFailedResponse(int code, String message) {
                    // The server message is preferred; the fallback text is shown only when it is
                    // empty.
                    operationView.showToast(TextUtils.isEmpty(message) ? "验证码发送失败" : message);
                    operationView.onSendCodeResult(false);
                }
            });
        } else {
            StatisticalUtil.onEventWithLabel(MainApplication.getInstance(), "loginAndRegister_getCode", "获取验证码");
            mModel.doSendForgottenCode(mPhoneNumber, new OnResponseListener() {
                @Override
                public void onSuccessResponse(Object object) {
                    onForgottenCodeSent((ApiResponse<String>) object);
                }

                private void onForgottenCodeSent(ApiResponse<String> response) {
                    operationView.showToast("验证码已发送");
                    operationView.onSendCodeResult(true);
                }

                @Override
                public void onMergeFailedResponse(int code, String message) {
                    operationView.showToast(TextUtils.isEmpty(message) ? "验证码发送失败" : message);
                    operationView.onSendCodeResult(false);
                }
            });
        }
    }

    /**
     * 校验验证码
     */
    public void doCheckCode(String verificationCode) {
        // Stored before branching because the type 4 path reads the field rather than the
        // argument.
        mVerificationCode = verificationCode;

        if (mType == 1) {
            // Type 1 records both the input-code and register events before the request.
            StatisticalUtil.onEventWithLabel(MainApplication.getInstance(), "loginAndRegister_inputCode", "输入验证码");
            StatisticalUtil.onEventWithLabel(MainApplication.getInstance(), "loginAndRegister_checkRegister", "点击注册");
            mModel.doCheckRegisterCode(mPhoneNumber, mVerificationCode, new OnResponseListener() {
                @Override
                public void onSuccessResponse(Object object) {
                    onRegisterCodeChecked((ApiResponse<String>) object);
                }

                private void onRegisterCodeChecked(ApiResponse<String> response) {
                    operationView.onSuccess();
                }

                @Override
                public void onMergeFailedResponse(int code, String message) {
                    operationView.showToast(TextUtils.isEmpty(message) ? "验证码错误" : message);
                }
            });
        } else if(mType == 4) {
            StatisticalUtil.onEventWithLabel(MainApplication.getInstance(), "loginAndRegister_inputCode", "输入验证码");
            // Type 4 records only the input-code event here; the login event follows in
            // verificationCodeLogin.
            verificationCodeLogin();
        } else {
            // Type 2 and any unlisted type check against the forgotten-password code.
            mModel.doCheckForgottenCode(mPhoneNumber, mVerificationCode, new OnResponseListener() {
                @Override
                public void onSuccessResponse(Object object) {
                    onForgottenCodeChecked((ApiResponse<String>) object);
                }

                private void onForgottenCodeChecked(ApiResponse<String> response) {
                    operationView.onSuccess();
                }

                @Override
                public void onMergeFailedResponse(int code, String message) {
                    operationView.showToast(TextUtils.isEmpty(message) ? "验证码错误" : message);
                }
            });
        }
    }

    /**
     * 验证码登录
     */
    private void verificationCodeLogin() {
        mModel.doLoginByVerCode(mPhoneNumber, mVerificationCode, new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object object) {
                onLoginResponse((ApiResponse<AccountInfoVo>) object);
            }

            private void onLoginResponse(ApiResponse<AccountInfoVo> response) {
                // The phone number is stored as the user name before the account is cached. Null
                // data is still passed on, and doIMLogin reports it.
                if(response.getData() != null) {
                    response.getData().setUserName(mPhoneNumber);
                }

                doIMLogin(response.getData());
            }

            @Override
            public void onMergeFailedResponse(int code, String message) {
                operationView.showToast(TextUtils.isEmpty(message) ? "验证码登录失败" : message);
            }
        });

        // Recorded right after the request is issued, before any response arrives.
        StatisticalUtil.onEventWithLabel(MainApplication.getInstance(), "loginAndRegister_checkLogin", "点击登录");
    }

    /**
     * 查询是否设置过登录密码
     */
    private void doQueryAccountManagerInfo() {
        mModel.doQueryAccountManagerInfo(new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object object) {
                onAccountInfoQueried((ApiResponse<List<AccountBindInfoListVo.AccountInfo>>) object);
            }

            private void onAccountInfoQueried(ApiResponse<List<AccountBindInfoListVo.AccountInfo>> response) {
                // Empty or rejected data, like a failed request, leads to onSuccess instead of the
                // main screen.
                if(CheckParamUtil.checkParam(response.getData())) {
                    // 已设置密码直接登录成功
                    boolean set = false;
                    for (AccountBindInfoListVo.AccountInfo accountInfo : response.getData()) {
                        if(accountInfo == null) {
                            continue;
                        }

                        // Only an entry marked MOBILE with a password set counts; the first such
                        // entry ends the loop.
                        if(TextUtils.equals("MOBILE", accountInfo.getPlatformMark())) {

                            if(accountInfo.isSetPassword()) {
                                set = true;
                                break;
                            }
                        }
                    }

                    if(set) {
                        // The view must be an Activity for this cast to succeed.
                        MainActivity.jump(((Activity)operationView));
                    } else {
                        operationView.onSuccess();
                    }
                } else {
                    operationView.onSuccess();
                }
            }

            @Override
            public void onMergeFailedResponse(int code, String message) {
                // A failed account query is not reported; the user simply gets onSuccess.
                operationView.onSuccess();
            }
        });
    }

    public String getPhoneNumber() {
        return mPhoneNumber;
    }

    public int getType() {
        return mType;
    }

    public String getVerificationCode() {
        return mVerificationCode;
    }

    /**
     * 获取UI显示标题
     * @return 标题内容
     */
    public String getTitle() {
        if (mType == 1) {
            // Types 1 and 2 read their titles from string resources through the application
            // instance.
            return MainApplication.getInstance().getResources().getString(R.string.tip_register);
        } else if (mType == 2) {
            return MainApplication.getInstance().getResources().getString(R.string.tip_forgot_password);
        } else {
            // Type 4 and any unlisted type get an empty title.
            return "";
        }
    }

    /**
     * IM 登录
     *
     * @param accountInfo 登录成功账号信息
     */
    private void doIMLogin(final AccountInfoVo accountInfo) {
        // If the account is null or its token or account id is empty, the account is still cached
        // with the same flags as a later IM failure. A toast is shown and no IM login is tried.
        if (accountInfo == null
                || TextUtils.isEmpty(accountInfo.getToken())
                || TextUtils.isEmpty(accountInfo.getAccountId())) {
            operationView.showToast("IM登录失败");
            AppDataManager.getInstance().reFreshSavedAccountInfo(accountInfo, false, true, false); // 账号登录成功缓存账号信息
            return;
        }

        // Cached before the IM attempt. The IM result re-caches it with all three flags true on
        // success, or with the same flags as here on failure.
        AppDataManager.getInstance().reFreshSavedAccountInfo(accountInfo, false, true, false); // 账号登录成功缓存账号信息
        SWIMSDKHelper.getInstance().doLogin(accountInfo.getAccountId(),
                accountInfo.getToken(), new OnResponseListener() {
                    @Override
                    public void onSuccessResponse(Object object) {
                        onImLoginResult((Boolean) object);
                    }

                    private void onImLoginResult(Boolean loginSuccess) {
                        if (loginSuccess) {
                            AppDataManager.getInstance().reFreshSavedAccountInfo(accountInfo, true, true, true);
                            // Type 4 goes on to check whether a login password exists; other types
                            // report success right away.
                            if(mType == 4) {
                                // 查询是否有密码
                                doQueryAccountManagerInfo();
                            } else {
                                operationView.onSuccess();
                            }
                        } else {
                            AppDataManager.getInstance().reFreshSavedAccountInfo(accountInfo, false, true, false);
                            // On IM failure onSuccess is not called; only the toast is shown.
                            operationView.showToast("验证码登录失败");
                        }
                    }
                });
    }
}
