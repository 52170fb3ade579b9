/*
 * Logs in with a password for a phone number passed in the "phone" extra. It shows a prompt with
 * the number highlighted and marks the login view selected once the password has six characters.
 * It then sends the password to LoginPresenter, which calls back through jumpPage.
 * READ_PHONE_STATE is requested when the view is built and again on a login tap, and the first tap
 * without that permission is used up by a tag on the login view. Forgot password opens
 * VerificationCodeActivity with type 2 and request code 2, and its return resets the presenter's
 * error count.
 */
package com.lanbebex.abouttoplay.ui.activities.common;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.business.manager.ActivityManager;
import com.lanbebex.abouttoplay.entity.vo.account.MobileExistResultVo;
import com.lanbebex.abouttoplay.mvp.presenter.LoginPresenter;
import com.lanbebex.abouttoplay.mvp.view.ILoginView;
import com.lanbebex.abouttoplay.utils.PermissionsUtils;
import com.lanbebex.abouttoplay.utils.StatisticalUtil;

public class PhoneLoginActivity extends BaseActivity implements ILoginView {

    @BindView(R.id.login_phone_tv)
    TextView loginPhoneTv;
    @BindView(R.id.password_et)
    EditText passwordEt;
    @BindView(R.id.login_tv)
    TextView loginTv;

    private LoginPresenter mPresenter;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_phone_login;
    }

    @Override
    public void initPresenter() {
        mPresenter = new LoginPresenter(this);
    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.back_iv).setVisibility(View.GONE);
        findViewById(R.id.back_tv).setVisibility(View.VISIBLE);

        passwordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same six-character rule as the password screen: the login view turns selected
                // and bold at six characters and goes back to plain below that.
                boolean selected = s.length() >= 6;
                loginTv.setSelected(selected);
                loginTv.getPaint().setFakeBoldText(selected);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Asks for phone-state access as soon as the screen opens, so the permission may already
        // be granted before the first login tap.
        if (!PermissionsUtils.checkPermission(this, Manifest.permission.READ_PHONE_STATE)) {
            requestPermissions(Manifest.permission.READ_PHONE_STATE);
        }
    }

    @Override
    public void initData() {
        String phone = getIntent().getStringExtra("phone");

        // The prefix "请输入账号 " is six characters, so the number starts at index 6.
        SpannableString spannableString = new SpannableString("请输入账号 " + phone + " 的密码");
        // highlights the 11-digit account number after the 6-character prefix
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#ff6b6b"));
        spannableString.setSpan(colorSpan, 6, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        loginPhoneTv.setText(spannableString);
    }

    @OnClick({R.id.back_tv, R.id.login_tv, R.id.tip_forget_password_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_tv:
                close();
                break;
            case R.id.login_tv:
                // The first tap without permission requests it, tags the login view and returns
                // without logging in. The tag is never cleared, so later taps go on to log in even
                // if access is still denied.
                if (!PermissionsUtils.checkPermission(this, Manifest.permission.READ_PHONE_STATE)) {
                    requestPermissions(Manifest.permission.READ_PHONE_STATE);
                    if (loginTv.getTag() == null) {
                        loginTv.setTag("permission");
                        return;
                    }
                }
                // This event is logged on every tap that gets past the permission check, even when
                // the password is too short. The login event and doLogin run only when the view is
                // selected.
                StatisticalUtil.onEventWithLabel(MainApplication.getInstance(), "loginAndRegister_inputPassword", "输入登录密码");
                if (loginTv.isSelected()) {
                    StatisticalUtil.onEventWithLabel(MainApplication.getInstance(), "loginAndRegister_checkLogin", "点击登录");
                    mPresenter.doLogin(passwordEt.getText().toString());
                }

                break;
            case R.id.tip_forget_password_tv:
                findPassword();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 matches findPassword, so coming back from the code screen with any result
        // code resets the error count to 0.
        if (requestCode == 2) {
            mPresenter.setErrorTimes(0);
        }
    }

    @Override
    public String getAccountName() {
        // Read from the intent on each call; getStringExtra returns null when no phone was passed.
        return getIntent().getStringExtra("phone");
    }

    @Override
    public void jumpPage(MobileExistResultVo existResultVo) {

    }

    @Override
    public void jumpPage(boolean result) {
        // MainActivity is started only for a true result when the manager's call returns false.
        // CLEAR_TOP with SINGLE_TOP then reuses a running MainActivity.
        if (result && !ActivityManager.getInstance().finishStackTopOfLoginActivity()) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
    }

    @Override
    public void jumpToBasicInfoFillPage(boolean b) {
    }

    private void findPassword() {
        Intent intent = new Intent(this, VerificationCodeActivity.class);
        intent.putExtra("phone", getAccountName());
        // Type 2 matches PasswordSettingActivity.TYPE_FORGOTTEN_PASSWORD, and the phone is passed
        // on for the reset flow.
        intent.putExtra("type", 2);
        startActivityForResult(intent, 2);
    }

    @Override
    protected void confirmSelected(int id) {
        // When the base class reports a confirm on right_tv, the same forgot-password flow starts
        // as from the link.
        if (R.id.right_tv == id) {
            findPassword();
        }
    }
}
