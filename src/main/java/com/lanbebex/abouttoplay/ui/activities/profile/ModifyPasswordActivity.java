/*
 * Lets the user change their password by typing the current one and the new one twice; on confirm,
 * the raw text goes to PasswordSettingPresenter. A forgotten-password link instead opens
 * VerificationCodeActivity. It forwards the phone number that startActivity put in the intent.
 */
package com.lanbebex.abouttoplay.ui.activities.profile;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.mvp.presenter.PasswordSettingPresenter;
import com.lanbebex.abouttoplay.mvp.view.IRegisterView;
import com.lanbebex.abouttoplay.ui.activities.common.BaseActivity;
import com.lanbebex.abouttoplay.ui.activities.common.VerificationCodeActivity;

public class ModifyPasswordActivity extends BaseActivity implements IRegisterView {

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.origal_password_et)
    EditText origalPasswordEt;
    @BindView(R.id.new_password_et)
    EditText newPasswordEt;
    @BindView(R.id.confirm_password_et)
    EditText confirmPasswordEt;

    /**
     * Declared here, apart from the base class's presenter, because BaseActivity is extended raw;
     * the click handler uses this field.
     */
    private PasswordSettingPresenter mPresenter;

    public static void startActivity(Context context, String phone) {
        Intent intent = new Intent(context, ModifyPasswordActivity.class);
        intent.putExtra("phone", phone);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_modify_password;
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        // Created with empty and zero arguments; this screen uses only doModifyPassword.
        mPresenter = new PasswordSettingPresenter(this, "", 0, "");
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initData() {
        super.initData();
        titleTv.setText("修改密码");
    }

    @OnClick({R.id.back_iv, R.id.forgotten_tv, R.id.ok_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                close();
                break;
            case R.id.forgotten_tv:
                findPassword();
                break;
            case R.id.ok_tv:
                // The text of the three fields is passed untrimmed and unchecked; any comparison
                // or validation happens in the presenter.
                mPresenter.doModifyPassword(origalPasswordEt.getText().toString(),
                        newPasswordEt.getText().toString(),
                        confirmPasswordEt.getText().toString());
                break;
        }
    }

    @Override
    public void onSuccess(boolean isSendCodeSuccess, boolean isUserRegistered) {

    }

    private void findPassword() {
        Intent intent = new Intent(this, VerificationCodeActivity.class);
        // getStringExtra gives null if this screen was started without a phone extra, and that
        // null is forwarded as is.
        intent.putExtra("phone", getIntent().getStringExtra("phone"));
        intent.putExtra("type", 3);
        startActivity(intent);
    }
}
