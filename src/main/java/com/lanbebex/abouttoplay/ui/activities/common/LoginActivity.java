/*
 * Runs the password login screen. It has two text fields whose watchers mark the login button
 * selected only when both hold text, a toggle that shows or hides the password, links to the user
 * agreement and privacy policy pages, and buttons for password, WeChat and QQ login. Every login
 * path passes the same consent gate: the checkbox or the presenter's agree flag must be set,
 * otherwise a dialog asks for consent and, on acceptance, replays the original click.
 * LoginPresenter performs the login and calls back through the ILoginView methods. QQ results
 * arrive through onActivityResult and WeChat tokens through an EventBus event, and both end in the
 * presenter's doSocialLogin.
 */
package com.lanbebex.abouttoplay.ui.activities.common;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.business.ThirdPartyLoginBusiness;
import com.lanbebex.abouttoplay.business.manager.ActivityManager;
import com.lanbebex.abouttoplay.business.manager.AppDataManager;
import com.lanbebex.abouttoplay.entity.events.ToLoginEvent;
import com.lanbebex.abouttoplay.entity.events.WeiXinTokenEvent;
import com.lanbebex.abouttoplay.entity.vo.account.MobileExistResultVo;
import com.lanbebex.abouttoplay.mvp.presenter.LoginPresenter;
import com.lanbebex.abouttoplay.mvp.presenter.MainPresenter;
import com.lanbebex.abouttoplay.mvp.view.ILoginView;
import com.lanbebex.abouttoplay.utils.DialogUtil;
import com.lanbebex.abouttoplay.utils.PermissionsUtils;
import com.lanbebex.abouttoplay.utils.StatisticalUtil;
import com.tencent.connect.common.Constants;
import com.tencent.tauth.Tencent;

import org.greenrobot.eventbus.Subscribe;

public class LoginActivity extends BaseActivity implements ILoginView {

    @BindView(R.id.user_name_et)
    EditText         userNameEt;
    @BindView(R.id.user_name_clean_iv)
    ImageView        userNameCleanIv;
    @BindView(R.id.user_name_line)
    View             userNameLine;
    @BindView(R.id.password_et)
    EditText         passwordEt;
    @BindView(R.id.password_clean_iv)
    ImageView        passwordCleanIv;
    @BindView(R.id.icon_password_show_change_iv)
    ImageView        iconPasswordShowChangeIv;
    @BindView(R.id.password_line)
    View             passwordLine;
    @BindView(R.id.login_tv)
    TextView         loginTv;
    @BindView(R.id.agree_cbox)
    CheckBox         agreeCbox;
    @BindView(R.id.user_protocol_tv)
    TextView         userProtocolTv;

    /**
     * Created in initPresenter; the click handlers, onActivityResult and the WeChat event handler
     * all call into it.
     */
    private LoginPresenter mPresenter;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_login;
    }

    @Override
    public void initPresenter() {
        mPresenter = new LoginPresenter(this);
    }

    @Override
    public void initView() {
        super.initView();

        userNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The selected state is on only while both fields are non-empty, and each watcher
                // reads the other field directly; for example, typing a name while the password is
                // still empty leaves it off.
                loginTv.setSelected(!TextUtils.isEmpty(s) && !TextUtils.isEmpty(passwordEt.getText().toString()));

                // The clear icon for the name field is shown only while the field has text.
                userNameCleanIv.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        userNameEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Colors the underline by focus: the highlight color while the field has focus and
                // the idle color once it loses focus.
                userNameLine.setBackgroundColor(Color.parseColor(hasFocus ? "#21D1FF" : "#EEEEEE"));
            }
        });

        passwordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirrors the name watcher but checks the name field instead of the password
                // field.
                loginTv.setSelected(!TextUtils.isEmpty(s) && !TextUtils.isEmpty(userNameEt.getText().toString()));

                passwordCleanIv.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        passwordEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                passwordLine.setBackgroundColor(Color.parseColor(hasFocus ? "#21D1FF" : "#EEEEEE"));
            }
        });

    }

    @Override
    public void initData() {
        super.initData();

        // The span offsets below count characters of this string. The two leading characters are
        // 0–1, the first bracketed title is 2–7 (end 8 exclusive), the connector is at 8, and the
        // second title runs from 9 to 14, so sp.length() is 15.
        String protocolStr = "同意" + "《用户协议》" + "与" + "《隐私政策》";
        SpannableString sp = new SpannableString(protocolStr);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // When the presenter returns a null or empty URL, no page opens.
                String url = LoginPresenter.canJumpUserProtocolPage();
                if (!TextUtils.isEmpty(url)) {
                    WebPageActivity.startActivity(LoginActivity.this, "用户协议", url);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Sets only the color and does not call super, so the default link color and
                // underline are not applied.
                ds.setColor(Color.parseColor("#ffffffff"));
            }
        };

        // Covers only the first bracketed title, from 2 up to 8 exclusive.
        sp.setSpan(clickableSpan, 2, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan secretClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                String url = LoginPresenter.canJumpUserSecretProtocolPage();
                if (!TextUtils.isEmpty(url)) {
                    WebPageActivity.startActivity(LoginActivity.this, "隐私政策", url);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#ffffffff"));
            }
        };

        // Runs to the end of the string, so the offsets hold only while the second title is the
        // last text.
        sp.setSpan(secretClickableSpan, 9, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 设置前景色
        sp.setSpan(new ForegroundColorSpan(Color.parseColor("#489EFD")), 2, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Uses the same ranges as the two clickable spans.
        sp.setSpan(new ForegroundColorSpan(Color.parseColor("#489EFD")), 9, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        userProtocolTv.setText(sp);
        // Without LinkMovementMethod, the TextView does not pass taps to the ClickableSpans.
        userProtocolTv.setMovementMethod(LinkMovementMethod.getInstance());

        // Prefills the saved account name and puts the cursor at its end.
        userNameEt.setText(AppDataManager.getAccountName());

        userNameEt.setSelection(AppDataManager.getAccountName().length());
        // Asks for storage and phone-state permissions when the screen opens; see
        // requestPermissions() below.
        requestPermissions();

        StatisticalUtil.onEventWithLabel(this, "loginAndRegister_open", "打开登录注册界面");
    }

    /**
     * Single handler for every bound click, switching on the view id. The consent dialog also
     * calls it again with the original view to resume the blocked action.
     */
    @OnClick({R.id.verification_code_login_tv, R.id.tip_problem_tv, R.id.user_name_clean_iv, R.id.password_clean_iv, R.id.icon_password_show_change_iv, R.id.weixin_iv, R.id.qq_iv, R.id.login_tv, R.id.back_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.verification_code_login_tv:
                verificationLogin();
                break;
            case R.id.tip_problem_tv:
                findPassword();
                break;
            case R.id.user_name_clean_iv:
                userNameEt.setText("");
                userNameCleanIv.setVisibility(View.GONE);
                break;
            case R.id.password_clean_iv:
                passwordEt.setText("");
                passwordCleanIv.setVisibility(View.GONE);
                break;
            case R.id.icon_password_show_change_iv:
                // The show state lives in the icon's tag, and with no Boolean tag yet it counts as
                // hidden. The first tap therefore sets the tag to true, switches to the icon_show
                // image and shows plain text, and the next tap reverses all three.
                boolean isShow = false;
                if (iconPasswordShowChangeIv.getTag() instanceof Boolean) {
                    isShow = (boolean) iconPasswordShowChangeIv.getTag();
                }
                iconPasswordShowChangeIv.setTag(!isShow);

                iconPasswordShowChangeIv.setImageResource(!isShow ? R.drawable.icon_show : R.drawable.icon_hide);

                if (!isShow) {
                    passwordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    passwordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }

                // Moves the cursor back to the end after the transformation method is swapped.
                passwordEt.setSelection(passwordEt.getText().length());
                break;
            case R.id.weixin_iv:

                // Consent gate shared by the three login buttons: a checked box or an acceptance
                // already held by the presenter lets the action through.
                if (agreeCbox.isChecked() || mPresenter.isAgree()) {
                    StatisticalUtil.onEvent(LoginActivity.this, "loginAndRegister_thirdLogin", "WXLogin", "第三方登录(微信登录)");
                    mPresenter.doSocialLogin(LoginActivity.this, "WECHAT");
                } else {
                    popupUserServicePriacyInfoDialog(view);
                }
                break;
            case R.id.qq_iv:
                if (agreeCbox.isChecked() || mPresenter.isAgree()) {
                    // QQ login also needs READ_PHONE_STATE; without it, this tap only requests the
                    // permission and does not log in.
                    if (PermissionsUtils.checkPermission(LoginActivity.this, Manifest.permission.READ_PHONE_STATE)) {
                        StatisticalUtil.onEvent(LoginActivity.this, "loginAndRegister_thirdLogin", "QQLogin", "第三方登录(QQ登录)");
                        mPresenter.doSocialLogin(LoginActivity.this, "QQ");
                    } else {
                        requestPermissions(Manifest.permission.READ_PHONE_STATE);
                    }
                } else {
                    popupUserServicePriacyInfoDialog(view);
                }
                break;
            case R.id.login_tv:
                if (agreeCbox.isChecked() || mPresenter.isAgree()) {
                    // Only the password is passed here; the account name is exposed through
                    // getAccountName().
                    mPresenter.doLogin(passwordEt.getText().toString());
                } else {
                    popupUserServicePriacyInfoDialog(view);
                }
                break;
            case R.id.back_iv:
                // The back button and system back both leave for the code login screen instead of
                // returning to the previous activity.
                verificationLogin();
                break;
        }
    }

    @Override
    public void jumpPage(MobileExistResultVo resultVo) {

    }

    @Override
    public void jumpPage(boolean isSetupLogin) {
        // Acts only after a setup login. The activity manager first tries to finish the login
        // activity on top of its stack, and when that returns false, MainActivity is started with
        // SINGLE_TOP and CLEAR_TOP, which reuses a running MainActivity and removes the activities
        // above it.
        if (isSetupLogin) {
            if (!ActivityManager.getInstance().finishStackTopOfLoginActivity()) {
                Intent intent = new Intent(this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        }
    }

    @Override
    public void jumpToBasicInfoFillPage(boolean isAllLoginSuccess) {
        // Always goes to MainActivity, passing as extras whether every login step succeeded and a
        // jump_type of 1.
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("flag_all_login_success", isAllLoginSuccess);
        intent.putExtra("jump_type", 1);
        startActivity(intent);
    }

    @Override
    public String getAccountName() {
        return userNameEt.getText().toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only QQ results are handled here. The business may be null, and the Tencent SDK receives
        // the data only for its login request code, with non-null data and a non-null listener.
        ThirdPartyLoginBusiness business = mPresenter.getLoginBusiness();
        if (business != null) {
            // QQ login request code
            if (requestCode == Constants.REQUEST_LOGIN) {
                if (data != null && null != business.getQQIUiListener()) {
                    Tencent.handleResultData(data, business.getQQIUiListener());
                }
            }
        }
    }

    /**
     * EventBus calls this when a WeiXinTokenEvent is posted while the activity is registered; it
     * forwards the WeChat openid and access token to the presenter's social login.
     */
    @Subscribe
    public void onWeiXinLoginEvent(WeiXinTokenEvent event) {
        mPresenter.doSocialLogin(event.getResult().getOpenid(), event.getResult().getAccess_token(), "WECHAT");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the shared static flag once this screen is destroyed.
        ToLoginEvent.isSetupLogin = false;
    }

    @Override
    public void onBackPressed() {
        verificationLogin();
    }

    /**
     * 判断是否需要跳转登录界面
     */
    public static boolean needJump2Login(Context context, boolean isRequest) {
        // Starts the login screen only when no user is logged in and isRequest is true, and
        // returns whether it did; for example, a logged-out caller passing false gets false and
        // nothing opens.
        if (!MainApplication.getInstance().isLogined() && isRequest) {
            context.startActivity(new Intent(context, LoginActivity.class));
            return true;
        }
        return false;
    }

    /**
     * Works like needJump2Login without the isRequest switch, and adds isCoupon = true to the
     * intent.
     */
    public static boolean couponJump2Login(Context context) {
        if (!MainApplication.getInstance().isLogined()) {
            Intent intent = new Intent(context, LoginActivity.class);
            intent.putExtra("isCoupon", true);
            context.startActivity(intent);
            return true;
        }
        return false;
    }

    private void verificationLogin() {
        // Finishing after the start keeps the password screen off the back stack.
        startActivity(new Intent(LoginActivity.this, VerificationCodeLoginActivity.class));
        finish();
    }

    private void findPassword() {
        // Opens the verification code screen with the typed account as the phone and a type of 2,
        // under request code 2. onActivityResult below acts only on the QQ code, so this result
        // reaches only the superclass.
        Intent intent = new Intent(this, VerificationCodeActivity.class);
        intent.putExtra("phone", getAccountName());
        intent.putExtra("type", 2);
        startActivityForResult(intent, 2);
    }

    @Override
    protected void confirmSelected(int id) {
        // The forgot-password button of the dialog after three failed logins.
        if (R.id.right_tv == id) {
            findPassword();
        }
    }

    private void requestPermissions() {
        // Requests only the permissions returned by checkMorePermissions; an empty array means no
        // request is made.
        String[] permissionsNeeded = PermissionsUtils.checkMorePermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE});

        if (permissionsNeeded.length > 0) {
            requestPermissions(permissionsNeeded);
        }
    }

    private void popupUserServicePriacyInfoDialog(View view) {
        // The dialog is stored in the inherited mDialog field so hideDialog can close it later.
        mDialog = DialogUtil.popupUserServicePriacyInfoDialog(LoginActivity.this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.user_protocal_tv:
                        // Opens the tapped agreement, identified by the view's tag.
                        MainPresenter.jumpProtocal(LoginActivity.this, v.getTag());
                        break;
                    case R.id.no_agree_tv:
                        // Declining closes the login screen entirely.
                        finish();
                        break;
                    case R.id.ok_tv:
                        // Accepting records agreement in the presenter and in AppDataManager,
                        // closes the dialog and then replays the original click, so the blocked
                        // action continues.
                        mPresenter.setAgree(true);
                        AppDataManager.setNoFirstSetup();
                        hideDialog();
                        mDialog = null;

                        onViewClicked(view);
                        break;
                }
            }
        });
    }
}
