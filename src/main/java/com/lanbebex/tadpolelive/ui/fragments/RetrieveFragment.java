/*
 * A password-recovery screen that collects a phone number and an SMS code, then passes both to a
 * registered callback once the server accepts the code. Two text watchers share the phoneIsOK and
 * codeIsOK flags, which gate the Next button. A 60-second CountDownTimer locks the get-code button
 * after each send. Taps on Next run through the agreement checkbox, or through a confirm dialog
 * when it is unchecked, and then call LoginPresenter.checkCodeForForget. The presenter reports
 * back through the ILoginView methods, and only checkCodeSuccess with code 200 moves on to
 * nextStep.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.business.manager.AppDataManager;
import com.lanbebex.tadpolelive.entity.server.profile.AccountInfo;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.presenter.LoginPresenter;
import com.lanbebex.tadpolelive.ui.activities.KDWebViewActivity;
import com.lanbebex.tadpolelive.ui.viewInterface.ILoginView;
import com.lanbebex.tadpolelive.utils.CommonUtil;
import com.lanbebex.tadpolelive.utils.DialogUtil;
import com.lanbebex.tadpolelive.utils.ToastUtil;

/**
 * Acts as its own click listener for the three tappable views and as the presenter's view, so
 * presenter results arrive in the ILoginView overrides below.
 */
public class RetrieveFragment extends Fragment implements View.OnClickListener, ILoginView {

    private EditText retrieve_phone_et;
    private EditText retrieve_code_et;
    private ImageView delete_all_iv;
    private TextView retrieve_get_code_tv;
    private TextView retrieve_next_tv;
    private TextView login_bottom_protocol_tv;
    private CheckBox agreeCBox;
    /**
     * retrieve_get_code_tv 的 获取验证码 计数器
     */
    private CountDownTimer codeTimer;
    /**
     * Written only by the two text watchers; Next is enabled only while both flags are true.
     */
    private boolean phoneIsOK = false;
    private boolean codeIsOK = false;

    private LoginPresenter loginPresenter;
    /**
     * Snapshot of both fields taken when the check is sent, so checkCodeSuccess forwards the
     * values that were checked even if the user edits the fields afterwards.
     */
    private String phoneNumber;
    private String codeNumber;
    /**
     * Kept as a field so the confirm button's listener, created before the dialog exists, can
     * dismiss it.
     */
    private Dialog dialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflateView = inflater.inflate(R.layout.kd_fragment_retrieve_password, container, false);
        retrieve_phone_et = inflateView.findViewById(R.id.et_retrieve_phone);
        retrieve_code_et = inflateView.findViewById(R.id.et_retrieve_code);
        delete_all_iv = inflateView.findViewById(R.id.iv_delete_all);
        retrieve_get_code_tv = inflateView.findViewById(R.id.tv_retrieve_get_code);
        retrieve_next_tv = inflateView.findViewById(R.id.tv_retrieve_next);
        login_bottom_protocol_tv = inflateView.findViewById(R.id.tv_login_bottom_protocol);
        agreeCBox = inflateView.findViewById(R.id.agree_cbox);
        // Runs only after every findViewById above, because initView attaches listeners to these
        // views.
        initView();
        return inflateView;
    }

    private void initView() {
        delete_all_iv.setOnClickListener(this);
        retrieve_get_code_tv.setOnClickListener(this);
        retrieve_next_tv.setOnClickListener(this);
        // The presenter is handed this fragment, so its results come back through loginFalse and
        // checkCodeSuccess.
        loginPresenter = new LoginPresenter(this);
        retrieve_phone_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    delete_all_iv.setVisibility(View.VISIBLE);
                    // Length is the only rule here, with no digit check: 10 characters leaves Next
                    // disabled, while 11 or more counts as OK.
                    phoneIsOK = s.length() >= 11;
                    // Next is recomputed from both flags, so a valid phone alone never enables it.
                    if (phoneIsOK && codeIsOK) {
                        retrieve_next_tv.setEnabled(true);
                    } else {
                        retrieve_next_tv.setEnabled(false);
                    }
                } else {
                    // An emptied phone field hides the shared delete icon even if the code field
                    // still has text; the icon reflects whichever field changed last.
                    delete_all_iv.setVisibility(View.GONE);
                    phoneIsOK = false;
                    retrieve_next_tv.setEnabled(false);
                }
            }
        });
        retrieve_code_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    delete_all_iv.setVisibility(View.VISIBLE);
                    // A code of 3 characters keeps Next disabled; 4 or more sets codeIsOK.
                    codeIsOK = s.length() >= 4;
                    if (phoneIsOK && codeIsOK) {
                        retrieve_next_tv.setEnabled(true);
                    } else {
                        retrieve_next_tv.setEnabled(false);
                    }
                } else {
                    delete_all_iv.setVisibility(View.GONE);
                    codeIsOK = false;
                    retrieve_next_tv.setEnabled(false);
                }
            }
        });
        // Counts down 60 seconds in 1-second ticks; it is started only from the get-code click.
        codeTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (getActivity() != null) {
                    // Integer division floors the remaining time, so 58,990 ms shows as "58s…".
                    // The getActivity check skips updates once the fragment is detached.
                    retrieve_get_code_tv.setText((millisUntilFinished / 1000) + "s后可重新发送");
                    retrieve_get_code_tv.setTextColor(Color.parseColor("#999999"));
                }
            }

            @Override
            public void onFinish() {
                // Re-enables the button that the get-code click disabled, so a new code can be
                // requested only after the full minute.
                retrieve_get_code_tv.setEnabled(true);
                retrieve_get_code_tv.setText("获取验证码");
                retrieve_get_code_tv.setTextColor(Color.parseColor("#333333"));
            }
        };

        // In this string, indices 8 to 12 cover "用户协议" and 15 to 19 cover "隐私政策". The span ranges
        // below depend on that exact text, so any edit to the wording must move them.
        SpannableString spannableString = new SpannableString("登录即代表同意 用户协议 与 隐私政策");
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // A transparent highlight stops the TextView from tinting the tapped link.
                if (widget instanceof TextView) {
                    ((TextView) widget).setHighlightColor(((TextView) widget).getContext().getResources().getColor(android.R.color.transparent));
                }
                // The URLs come from AppDataManager's cached HTML info; while it is still null,
                // the tap starts a query and the user must tap again later.
                if (AppDataManager.getInstance().getHtmlInfo() == null) {
                    showToast("正在查询，请重试");
                    AppDataManager.getInstance().doQueryHtml();
                    return;
                }
                Intent intent = new Intent(getActivity(), KDWebViewActivity.class);
                intent.putExtra("uri", AppDataManager.getInstance().getHtmlInfo().getUserProtocolUrl());
                intent.putExtra("title", "用户协议");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
            }
        }, 8, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Opens the privacy-policy page with the same fallback as the user-agreement span, reading
        // getPrivacy instead.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (widget instanceof TextView) {
                    ((TextView) widget).setHighlightColor(((TextView) widget).getContext().getResources().getColor(android.R.color.transparent));
                }
                if (AppDataManager.getInstance().getHtmlInfo() == null) {
                    showToast("正在查询，请重试");
                    AppDataManager.getInstance().doQueryHtml();
                    return;
                }
                Intent intent = new Intent(getActivity(), KDWebViewActivity.class);
                intent.putExtra("uri", AppDataManager.getInstance().getHtmlInfo().getPrivacy());
                intent.putExtra("title", "隐私政策");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
            }
        }, 15, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Both links share one green colour over the same ranges as the clickable spans.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#1CD388")), 8, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#1CD388")), 15, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        login_bottom_protocol_tv.setText(spannableString);
        // ClickableSpan only receives taps when LinkMovementMethod is set on the TextView.
        login_bottom_protocol_tv.setMovementMethod(LinkMovementMethod.getInstance());

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks from touching the button after the fragment is destroyed.
        codeTimer.cancel();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_delete_all) {
            // Clears only the phone field; its watcher then hides the icon and disables Next.
            retrieve_phone_et.setText("");
        } else if (id == R.id.tv_retrieve_get_code) {
            // isPhoneNum is a stricter test than the watcher's length check, so an 11-character
            // entry can still be rejected here.
            if (CommonUtil.isPhoneNum(retrieve_phone_et.getText().toString())) {
                if (loginPresenter != null) {
                    loginPresenter.getCodeForget(retrieve_phone_et.getText().toString());
                }
                // The button is disabled and the toast shown right after the request is issued,
                // without waiting for a server reply; onFinish is what re-enables it.
                retrieve_get_code_tv.setEnabled(false);
                ToastUtil.showCustomToast("验证码已发送");
                codeTimer.start();
            } else {
                ToastUtil.showCustomToast("请输入正确的手机号");
            }
        } else if (id == R.id.tv_retrieve_next) {
            // An unchecked box does not block the step. The dialog's "同意" listener runs the same
            // submit path as the checked branch, but it never ticks the box, so the next tap shows
            // the dialog again.
            if (!agreeCBox.isChecked()) {
                dialog = DialogUtil.popupConfirmDialog(getActivity(),
                        "温馨提示",
                        "未勾选同意《用户协议》和《隐私政策》，同意后即可完成操作",
                        "不同意",
                        "同意",
                        null,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Dismisses first so the dialog is gone before any toast or
                                // presenter call.
                                dialog.dismiss();
                                phoneNumber = retrieve_phone_et.getText().toString();
                                codeNumber = retrieve_code_et.getText().toString();
                                if (loginPresenter != null) {
                                    // Guards against empty fields even though Next is normally
                                    // disabled unless both pass their length checks.
                                    if (!TextUtils.isEmpty(codeNumber) && !TextUtils.isEmpty(phoneNumber)) {
                                        loginPresenter.checkCodeForForget(phoneNumber, codeNumber);
                                    } else {
                                        ToastUtil.showCustomToast("手机号或验证码不可为空");
                                    }
                                }
                            }
                        }, false);
                dialog.show();
            } else {
                phoneNumber = retrieve_phone_et.getText().toString();
                codeNumber = retrieve_code_et.getText().toString();
                if (loginPresenter != null) {
                    if (!TextUtils.isEmpty(codeNumber) && !TextUtils.isEmpty(phoneNumber)) {
                        loginPresenter.checkCodeForForget(phoneNumber, codeNumber);
                    } else {
                        ToastUtil.showCustomToast("手机号或验证码不可为空");
                    }
                }
            }
        }
    }

    @Override
    public void loginSuccess(ApiResponse<AccountInfo> accountInfo) {
    }

    @Override
    public void loginFalse(int code, String message) {
        // Server failures are turned into a user message from the code and message pair; no other
        // UI state is reset.
        ToastUtil.showCustomToast(CommonUtil.getMessageFromCode(code, message));
    }

    @Override
    public void checkCodeSuccess(ApiResponse<Object> checkCodeInfo) {
        // Any response code other than 200 is silently ignored. The callback must be set through
        // setRetrievePasswordCallback before the reply arrives.
        if (checkCodeInfo.getCode() == 200) {
            retrievePasswordCallback.nextStep(phoneNumber, codeNumber);
        }
    }

    @Override
    public void sendRegisterCodeSuccess() {

    }

    @Override
    public void showEmpty(boolean showIcon, boolean showTip) {

    }

    @Override
    public void showToast(String message) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void fillData(Object data, String tab) {

    }

    /**
     * 给下一步设置监听回调
     */
    public interface RetrievePasswordCallback {
        /**
         * Receives the phone and code exactly as they were when the check was sent.
         */
        void nextStep(String phone, String code);
    }

    private RetrievePasswordCallback retrievePasswordCallback;

    /**
     * Set by the host; this fragment stores only one callback, and a later call replaces it.
     */
    public void setRetrievePasswordCallback(RetrievePasswordCallback retrievePasswordCallback) {
        this.retrievePasswordCallback = retrievePasswordCallback;
    }
}
