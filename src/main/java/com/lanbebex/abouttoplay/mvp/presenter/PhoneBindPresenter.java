/*
 * Handles the phone screen in two modes chosen by isBindPhone: binding a phone to the account, or
 * setting a login password for a number given through setPhoneNumber. doSendCode and doOk read the
 * mode and call the matching model request, taking the phone, code and password from the view. The
 * exception is that the set-password path checks the stored phoneNumber field instead. A
 * successful bind writes the number into the account held by MainApplication. doPhoneBind and
 * doSendCode2 form a second pair that ignores the mode and shows its own failure messages, and
 * doPhoneBind asks for no password.
 */
package com.lanbebex.abouttoplay.mvp.presenter;

import android.text.TextUtils;

import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.model.PhoneBindModel;
import com.lanbebex.abouttoplay.mvp.model.imodel.IPhoneBindModel;
import com.lanbebex.abouttoplay.mvp.view.IPhoneBindView;
import com.lanbebex.abouttoplay.utils.CommonUtil;

public class PhoneBindPresenter extends BasePresenter<IPhoneBindView> {

    private IPhoneBindModel mModel;

    /**
     * Defaults to bind mode. Call setBindPhone(false) before doSendCode or doOk to switch both of
     * them to the set-password requests.
     */
    private boolean isBindPhone = true;

    /**
     * Used only by doSetLoginPassword. doSendCode declares a local of the same name read from the
     * view, so a number stored here does not change which phone receives the code.
     */
    private String phoneNumber;

    public PhoneBindPresenter(IPhoneBindView operationView) {
        super(operationView);
        mModel = new PhoneBindModel();
    }

    /**
     * Returns false only when the phone fails the format check, and true means a request was
     * started, not that the code arrived. Both failure handlers run the base handling first and
     * then re-enable the send control.
     */
    public boolean doSendCode() {
        String phoneNumber = operationView.getPhoneNumber();
        if (!CommonUtil.checkPhone(phoneNumber)) {
            operationView.showToast("手机号码不符合规则");
            return false;
        }

        if(isBindPhone) {
            mModel.doSendCode(phoneNumber, new OnResponseListener() {
                @Override
                public void onSuccessResponse(Object response) {
                    handleSendCodeResponse((ApiResponse<String>) response);
                }

                public void handleSendCodeResponse(ApiResponse<String> response) {
                    operationView.setSendCodeEnable();
                    operationView.showToast("验证码已发送");
                    operationView.startTimer();
                }

                @Override
                public void onMergeFailedResponse(int code, String errorMsg) {
                    super.onMergeFailedResponse(code, errorMsg);
                    operationView.setSendCodeEnable();
                }
            });
        } else {
            mModel.doSendSetPasswordCode(phoneNumber, new OnResponseListener() {
                @Override
                public void onSuccessResponse(Object response) {
                    handleSendSetPasswordCodeResponse((ApiResponse<String>) response);
                }

                public void handleSendSetPasswordCodeResponse(ApiResponse<String> response) {
                    operationView.setSendCodeEnable();
                    operationView.showToast("验证码已发送");
                    operationView.startTimer();
                }

                @Override
                public void onMergeFailedResponse(int code, String errorMsg) {
                    super.onMergeFailedResponse(code, errorMsg);
                    operationView.setSendCodeEnable();
                }
            });
        }

        return true;
    }

    public void doOk() {
        if(isBindPhone) {
            doBindPhone();
        } else {
            doSetLoginPassword();
        }
    }

    /**
     * Checks the phone format, then that a code is present, then that a password is present and
     * follows the rule, stopping at the first failure with a toast.
     */
    public void doBindPhone() {
        final String phone = operationView.getPhoneNumber();
        if (!CommonUtil.checkPhone(phone)) {
            operationView.showToast("手机号码不符合规则");
            return;
        }
        String code = operationView.getCode();
        if (TextUtils.isEmpty(code)) {
            operationView.showToast("请输入验证码");
            return;
        }
        String password = operationView.getPassword();
        if (TextUtils.isEmpty(password)) {
            operationView.showToast("请输入手机号登录密码");
            return;
        }
        if (!CommonUtil.checkPassword(password)) {
            operationView.showToast("手机号登录密码设置不符合规则");
            return;
        }

        mModel.doBindPhone(phone, code, password, new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object response) {
                handleBindPhoneResponse((ApiResponse<String>) response);
            }

            public void handleBindPhoneResponse(ApiResponse<String> response) {
                operationView.showToast("绑定成功");
                // Writes the bound number into the account held by MainApplication before setting
                // the refresh flag and closing.
                MainApplication.getInstance().getAccount().setMobile(phone);
                operationView.setRefreshFlag();
                operationView.close();
            }
        });
    }

    /**
     * Unlike doBindPhone, an empty phone gets its own prompt before the format check and no
     * password is asked for. Failures show the server message or a default text instead of the
     * base handling.
     */
    public void doPhoneBind() {
        final String phone = operationView.getPhoneNumber();
        if (TextUtils.isEmpty(phone)) {
            operationView.showToast("请输入手机号");
            return;
        }
        if (!CommonUtil.checkPhone(phone)) {
            operationView.showToast("手机号码不符合规则");
            return;
        }
        String code = operationView.getCode();
        if (TextUtils.isEmpty(code)) {
            operationView.showToast("请输入验证码");
            return;
        }

        mModel.doLoginPhoneBind(phone, code, new OnResponseListener(false) {
            @Override
            public void onSuccessResponse(Object response) {
                handlePhoneBindResponse((ApiResponse<String>) response);
            }

            public void handlePhoneBindResponse(ApiResponse<String> response) {
                operationView.showToast("绑定成功");
                MainApplication.getInstance().getAccount().setMobile(phone);
                operationView.close();
            }

            @Override
            public void onMergeFailedResponse(int code, String errorMsg) {
                operationView.showToast(TextUtils.isEmpty(errorMsg) ? "绑定失败" : errorMsg);
            }
        });
    }

    /**
     * Sends a code like doSendCode does in bind mode, but it does not re-enable the send control
     * on either outcome.
     */
    public void doSendCode2() {
        final String phone = operationView.getPhoneNumber();
        if (TextUtils.isEmpty(phone)) {
            operationView.showToast("请输入手机号");
            return;
        }
        if (!CommonUtil.checkPhone(phone)) {
            operationView.showToast("手机号码不符合规则");
            return;
        }

        mModel.doSendCode(phone, new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object response) {
                handleSendCodeResponse((ApiResponse<String>) response);
            }

            public void handleSendCodeResponse(ApiResponse<String> response) {
                operationView.showToast("验证码已发送");
                operationView.startTimer();

            }

            @Override
            public void onMergeFailedResponse(int code, String errorMsg) {
                operationView.showToast(TextUtils.isEmpty(errorMsg) ? "验证码发送失败" : errorMsg);
            }
        });
    }

    /**
     * Takes the phone from the stored field, so setPhoneNumber must be called first. A malformed
     * field stops the flow here with the format toast.
     */
    public void doSetLoginPassword() {
        if (!CommonUtil.checkPhone(phoneNumber)) {
            operationView.showToast("手机号码不符合规则");
            return;
        }
        String code = operationView.getCode();
        if (TextUtils.isEmpty(code)) {
            operationView.showToast("请输入验证码");
            return;
        }
        String password = operationView.getPassword();
        if (TextUtils.isEmpty(password)) {
            operationView.showToast("请设置登录密码");
            return;
        }
        if (!CommonUtil.checkPassword(password)) {
            operationView.showToast("登录密码设置不符合规则");
            return;
        }

        mModel.doSetInitPassword(phoneNumber, code, password, new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object response) {
                handleSetLoginPasswordResponse((ApiResponse<String>) response);
            }

            public void handleSetLoginPasswordResponse(ApiResponse<String> response) {
                operationView.showToast("设置密码成功");
                operationView.setRefreshFlag();
                operationView.close();
            }

            @Override
            public void onMergeFailedResponse(int code, String errorMsg) {
                operationView.showToast(TextUtils.isEmpty(errorMsg) ? "设置密码失败" : errorMsg);
            }
        });
    }

    public boolean isBindPhone() {
        return isBindPhone;
    }

    public void setBindPhone(boolean bindPhone) {
        isBindPhone = bindPhone;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
