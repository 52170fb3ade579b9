/*
 * Sets a password once the user has passed a code check, for registration, password reset, code
 * login or password change. The phone, code and mode come from intent extras and go to a
 * PasswordSettingPresenter. The presenter builds the code tip and submits the password, then
 * reports back through onSuccess. The OK view marks itself selected once the input reaches six
 * characters, and doOk uses that selected state as its enabled flag. onSuccess always opens
 * MainActivity, with jump_type 1 when result is true and 2 plus the phone when it is false.
 */
package com.lanbebex.abouttoplay.ui.activities.common;

import android.content.Intent;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.mvp.presenter.PasswordSettingPresenter;
import com.lanbebex.abouttoplay.mvp.view.IRegisterView;

public class PasswordSettingActivity extends BaseActivity implements IRegisterView {
    /**
     * Intent extra key for the mode; callers set it to one of the four TYPE_ values below.
     */
    public final static String TYPE = "type";
    public final static int TYPE_REGISTER = 1;
    public final static int TYPE_FORGOTTEN_PASSWORD = 2;
    public final static int TYPE_MODIFY_PASSWORD = 3;
    public final static int TYPE_CODE_LOGIN = 4;

    @BindView(R.id.tip_title)
    TextView tipTitleTv;
    @BindView(R.id.code_tip_tv)
    TextView codeTipTv;
    @BindView(R.id.password_et)
    EditText passwordEt;
    @BindView(R.id.ok_tv)
    TextView okText;

    private PasswordSettingPresenter mPresenter;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_passwordsetting;
    }

    @Override
    public void initPresenter() {
        String phone = getIntent().getStringExtra("phone");
        // When no mode extra is given, the screen runs as registration.
        int type = getIntent().getIntExtra(TYPE, TYPE_REGISTER);
        String code = getIntent().getStringExtra("code");
        mPresenter = new PasswordSettingPresenter(this, phone, type, code);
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
                // Six characters is the threshold: "abc12" leaves OK plain and unselected, and
                // "abc123" makes it selected and bold.
                boolean selected = s.length() >= 6;
                okText.setSelected(selected);
                okText.getPaint().setFakeBoldText(selected);

                // The presenter works out the tip from the full current text; a null result leaves
                // the shown tip unchanged.
                SpannableString codeTipStr = mPresenter.getCodeTip(passwordEt.getText().toString());
                if (codeTipStr != null) {
                    codeTipTv.setText(codeTipStr);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void initData() {
        super.initData();

        // TYPE_MODIFY_PASSWORD has no branch here, so that mode keeps the layout's own title and
        // hint.
        if (TYPE_REGISTER == mPresenter.getType()) {
            tipTitleTv.setText(R.string.tip_register);
        } else if (TYPE_FORGOTTEN_PASSWORD == mPresenter.getType()) {
            tipTitleTv.setText(R.string.tip_reset_password);
            passwordEt.setHint(R.string.tip_new_password);
        } else if (TYPE_CODE_LOGIN == mPresenter.getType()) {
            tipTitleTv.setText(R.string.tip_set_password);
            passwordEt.setHint(R.string.tip_new_password);
        }
        // Unlike the text watcher, a null tip here clears the view to an empty string.
        CharSequence tip = mPresenter.getCodeTip(passwordEt.getText().toString());
        codeTipTv.setText(tip == null ? "" : tip);
    }

    @OnClick({R.id.back_tv, R.id.ok_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_tv:
                close();
                break;
            case R.id.ok_tv:
                doOk();
                break;
        }
    }

    private void doOk() {
        // A tap on OK with fewer than six characters does nothing, because the watcher only
        // selects the view at six or more.
        if (!okText.isSelected()) {
            return;
        }
        String password = passwordEt.getText().toString();
        mPresenter.doSubmit(this, password);
    }

    @Override
    public void onSuccess(boolean result, boolean allLoginSuccess) {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP brings back a running MainActivity and finishes the activities
        // above it, including this one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("flag_all_login_success", allLoginSuccess);
        if (result) {
            // isCoupon is passed on only when the incoming intent set it to true.
            if (getIntent().getBooleanExtra("isCoupon", false)) {
                intent.putExtra("isCoupon", true);
            }
            intent.putExtra("jump_type", 1);
            startActivity(intent);
        } else {
            intent.putExtra("jump_type", 2);
            // On a false result the phone is passed along as well, so MainActivity gets both
            // jump_type 2 and the number.
            intent.putExtra("phone", getIntent().getStringExtra("phone"));
            startActivity(intent);
        }
    }
}
