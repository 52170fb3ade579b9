/*
 * Drives the password screen for registering, resetting a password, setting one and changing one.
 * The constructor fixes the phone number, mode and verification code, and doSubmit checks the
 * password rule before sending the call that matches the mode to the model. Registration and
 * reset-with-login both end in doIMLogin. doIMLogin refreshes the saved account info and reports
 * to the view through onSuccess whether the IM SDK login went through. doModifyPassword stands
 * apart and uses none of the stored fields, while getCodeTip builds the hint text for the current
 * mode.
 */
package com.lanbebex.abouttoplay.mvp.presenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.business.manager.AppDataManager;
import com.lanbebex.abouttoplay.business.manager.im.SWIMSDKHelper;
import com.lanbebex.abouttoplay.entity.vo.account.AccountInfoVo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.model.PasswordSettingModel;
import com.lanbebex.abouttoplay.mvp.model.imodel.IPasswordSettingModel;
import com.lanbebex.abouttoplay.mvp.view.IRegisterView;
import com.lanbebex.abouttoplay.ui.activities.common.MainActivity;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.LoggerUtil;

public class PasswordSettingPresenter extends BasePresenter<IRegisterView> {

    private String mPhoneNumber;
    private int mType;   // 1注册 2重置密码后自动登录 3重置密码后关闭 4设置密码
    /**
     * Sent with the register and reset requests; the set-password path (type 4) and
     * doModifyPassword never use it.
     */
    private String mVerificationCode;

    private IPasswordSettingModel mModel;

    public PasswordSettingPresenter(IRegisterView operationView, String phoneNumber, int type, String verificationCode) {
        super(operationView);
        mModel = new PasswordSettingModel();

        this.mPhoneNumber = phoneNumber;
        this.mType = type;
        this.mVerificationCode = verificationCode;
    }

    /**
     * Rejects a password that fails CommonUtil.checkPassword before any request is made. A type
     * outside 1 to 4 passes that check and then does nothing.
     */
    public void doSubmit(Activity activity, String password) {
        if (!CommonUtil.checkPassword(password)) {
            operationView.showToast(R.string.tip_password_rule_error);
            return;
        }

        if(mType == 1) {
            doRegister(password);
        }  else if(mType == 2) {
            doResetPwd(password, false);
        } else if(mType == 3) {
            doResetPwd(password, true);
        }  else if(mType == 4) {
            doSetPassword(activity, password);
        }
    }

    /**
     * On success the returned account gets the phone number as its user name before it goes to
     * doIMLogin with isRegister true. On failure the login flag is cleared and the server message
     * is shown, or a default text when the message is empty.
     */
    public void doRegister(String password) {
        mModel.doRegister(mPhoneNumber, password, mVerificationCode, new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object response) {
                handleRegisterResponse((ApiResponse<AccountInfoVo>) response);
            }

            public void handleRegisterResponse(ApiResponse<AccountInfoVo> response) {
                if (response.getData() != null) {
                    response.getData().setUserName(mPhoneNumber);
                }

                LoggerUtil.d("注册成功，正在登录");

                // getData() may be null here; doIMLogin treats a null account as a failed IM
                // login.
                doIMLogin(true, response.getData());
            }

    @Override
    public void onMergeFailedResponse(int code, String errorMsg) {
        AppDataManager.getInstance().saveLoginFlag(false);
        operationView.showToast(TextUtils.isEmpty(errorMsg) ? "注册失败" : errorMsg);
    }
});
    }

    /**
     * The flag runs opposite to the mode: type 2 passes false and logs in again with the new
     * password, while type 3 passes true and only closes the view. Failures are left to the
     * listener's default handling, since no failure method is overridden here.
     */
    public void doResetPwd(String password, boolean isReset) {
        mModel.doResetPwd(mPhoneNumber, password, mVerificationCode, new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object response) {
                handleResetPwdResponse((ApiResponse<String>)response);
            }

            public void handleResetPwdResponse(ApiResponse<String> response) {
                if (isReset) {
                    operationView.close();
                }  else {
                    doAutoLogin(password);
                }
            }
        });
    }

    /**
     * Checks run in order and stop at the first failure with a toast: empty old password, empty
     * new password, password rule, confirmation mismatch, then new equal to old. A new password
     * that matches the old one and passes the first four checks is rejected by the last.
     */
    public void doModifyPassword(String oldPwd, String newPwd, String renewPwd) {
        if (TextUtils.isEmpty(oldPwd)) {
            operationView.showToast("请输入旧密码");
            return;
        }

        if (TextUtils.isEmpty(newPwd)) {
            operationView.showToast("请输入新密码");
            return;
        }
        if (!CommonUtil.checkPassword(newPwd)) {
            operationView.showToast(R.string.tip_password_rule_error);
            return;
        }
        if (!newPwd.equals(renewPwd)) {
            operationView.showToast("两次输入的密码不一致");
            return;
        }

        if(oldPwd.equals(newPwd)){
            operationView.showToast("新旧密码不能一样");
            return;
        }

        mModel.doModifyPassword(oldPwd, newPwd, new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object response) {
                handleModifyPasswordResponse((ApiResponse<String>)response);
            }

            public void handleModifyPasswordResponse(ApiResponse<String> response) {
                operationView.showToast("密码修改成功");
                operationView.close();
            }
        });
    }

    /**
     * Sends the phone number and password without the verification code. On success it opens
     * MainActivity with FLAG_ACTIVITY_CLEAR_TOP, which finishes the activities above MainActivity
     * when it is already in the task.
     */
    private void doSetPassword(Activity activity, String password) {
        mModel.doSetPassword(mPhoneNumber, password, new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object response) {
                handleSetPasswordResponse((ApiResponse<String>)response);
            }

            public void handleSetPasswordResponse(ApiResponse<String> response) {
                operationView.showToast("密码设置成功");
                Intent intent = new Intent(activity, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
            }
        });
    }

    /**
     * Logs in with the freshly reset password. On failure the login flag is cleared only for a
     * non-zero code, and the view gets onSuccess(false, false) in every failure case.
     */
    private void doAutoLogin(String password) {
        mModel.doAutoLogin(mPhoneNumber, password, new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object response) {
                handleAutoLoginResponse((ApiResponse<AccountInfoVo>) response);
            }

            public void handleAutoLoginResponse(ApiResponse<AccountInfoVo> response) {
                if (response.getData() != null) {
                    response.getData().setUserName(mPhoneNumber);
                }

                doIMLogin(false, response.getData());
            }

    @Override
    public void onMergeFailedResponse(int code, String errorMsg) {
        if (code != 0) {
            AppDataManager.getInstance().saveLoginFlag(false);
        }
        operationView.onSuccess(false, false);
    }
});
    }

    /**
     * isRegister passes straight through to the view. The second onSuccess argument is true only
     * when the IM SDK reports a successful login.
     */
    private void doIMLogin(final boolean isRegister, AccountInfoVo accountInfo) {
        // A null account, or an empty token or account id, skips the SDK call. The account info is
        // still refreshed with the same flags as a failed SDK login.
        if (accountInfo == null || TextUtils.isEmpty(accountInfo.getToken()) || TextUtils.isEmpty(accountInfo.getAccountId())) {
            LoggerUtil.d("IM登录失败");
            // 刷新 Token, 登录状态
            AppDataManager.getInstance().reFreshSavedAccountInfo(accountInfo, false, true, false);
            operationView.onSuccess(isRegister, false);
            return;
        }

        SWIMSDKHelper.getInstance().doLogin(accountInfo.getAccountId(), accountInfo.getToken(), new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object response) {
                handleImLoginResponse((Boolean) response);
            }

            public void handleImLoginResponse(Boolean isSuccess) {
                if(isSuccess){
                    // 刷新 Token, 登录状态
                    AppDataManager.getInstance().reFreshSavedAccountInfo(accountInfo, true, true, true);
                    operationView.onSuccess(isRegister, true);
                }else{
                    // 刷新 Token, 登录状态
                    AppDataManager.getInstance().reFreshSavedAccountInfo(accountInfo, false, true, false);
                    operationView.onSuccess(isRegister, false);
                    LoggerUtil.d("IM登录失败");
                }
            }

            // An SDK error reports failure to the view without refreshing the saved account info,
            // unlike the isSuccess false branch above.
            @Override
            public void onError(Object code) {
                operationView.onSuccess(isRegister, false);
            }
        });
    }

    public String getPhoneNumber() {
        return mPhoneNumber;
    }

    public int getType() {
        return mType;
    }

    /**
     * Returns null for type 3 and for any type other than 1, 2 and 4. Length only changes the
     * suffix: a password under 6 characters adds the at-least-6 reminder. Type 4 gets the same
     * fixed text either way, and password must not be null because length() is called on it.
     */
    public SpannableString getCodeTip(String password) {
        SpannableString tip = null;
        boolean isLengthEnough = password.length() >= 6;

        if(isLengthEnough) {
            String preSettingTip = "请设置账号";
            String postSettingTip = "的密码";
            if(mType == 1) {
                String registerSettingTip = preSettingTip + " " + mPhoneNumber + " " +postSettingTip;
                tip = new SpannableString(registerSettingTip);
                // Index 6 skips the five-character prefix and its space, and the span ends before
                // index 17, so the colour covers 11 characters, the length of an 11-digit phone
                // number. The type 2 branches use the same range because their prefix is also five
                // characters.
                tip.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6b6b")),
                        6,
                        17,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            else if(mType == 2) {
                String forgetTip = "请输入账号" + " " + mPhoneNumber + " " +"的密码";
                tip = new SpannableString(forgetTip);
                tip.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6b6b")),
                        6,
                        17,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            else if (mType == 4) {
                String registerSettingTip = "为了保护账户安全，请设置密码用于下次登录";
                tip = new SpannableString(registerSettingTip);
            }
        } else  {
            String preSettingTip = "请设置账号";
            String postSettingTip = "的密码，至少6位数";
            if(mType == 1) {
                String registerSettingTip = preSettingTip + " " + mPhoneNumber + " " +postSettingTip;
                tip = new SpannableString(registerSettingTip);
                tip.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6b6b")),
                        6,
                        17,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            else if(mType == 2) {
                String forgetTip = "请输入账号" + " " + mPhoneNumber + " " +"的密码，至少6位数";
                tip = new SpannableString(forgetTip);
                tip.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6b6b")),
                        6,
                        17,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            else if (mType == 4) {
                String registerSettingTip = "为了保护账户安全，请设置密码用于下次登录";
                tip = new SpannableString(registerSettingTip);
            }
        }

        return tip;
    }
}
