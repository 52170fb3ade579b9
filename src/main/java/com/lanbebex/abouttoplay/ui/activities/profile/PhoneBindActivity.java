/*
 * Runs one form in two modes: binding a phone number, or setting a login password for a number
 * already known. It implements IPhoneBindView, so the presenter reads the typed phone, code and
 * password through the getters. The presenter drives the screen back through setSendCodeEnable,
 * startTimer and setRefreshFlag. The mode and phone number come from intent extras and are handed
 * to the presenter in initPresenter. initData then reads the mode back from the presenter to set
 * up the texts and fields.
 */
package com.lanbebex.abouttoplay.ui.activities.profile;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.ui.view.radius.RadiusTextView;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.mvp.presenter.PhoneBindPresenter;
import com.lanbebex.abouttoplay.mvp.view.IPhoneBindView;
import com.lanbebex.abouttoplay.ui.activities.common.BaseActivity;

public class PhoneBindActivity extends BaseActivity implements IPhoneBindView {

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.phone_number_et)
    EditText phoneNumberEt;
    @BindView(R.id.code_et)
    EditText codeEt;
    @BindView(R.id.password_et)
    EditText passwordEt;
    @BindView(R.id.timer_tv)
    RadiusTextView timerTv;
    @BindView(R.id.code_send_tv)
    RadiusTextView codeSendTv;
    @BindView(R.id.phone_bind_tv)
    TextView phoneBindTv;
    @BindView(R.id.tip_tv)
    TextView tipTv;
    @BindView(R.id.desc_tv)
    TextView descTv;


    /**
     * This activity keeps its own presenter field, and every method below goes through it.
     */
    private PhoneBindPresenter mPresenter;

    /**
     * isBindPhoneTag picks the mode: true binds a phone, false sets a password for the given
     * number.
     */
    public static void startActivity(Context context, boolean isBindPhoneTag, String phoneNumber){
        Intent intent = new Intent(context, PhoneBindActivity.class);
        intent.putExtra("is_bind_phone", isBindPhoneTag);
        intent.putExtra("phone", phoneNumber);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_phone_bind;
    }

    @Override
    public void initPresenter() {
        super.initPresenter();

        // A missing extra defaults to bind mode, so a plain intent opens the phone-binding form.
        // The phone number may be null.
        boolean isBindPhoneTag = getIntent().getBooleanExtra("is_bind_phone", true);
        String phoneNumber = getIntent().getStringExtra("phone");

        mPresenter = new PhoneBindPresenter(this);
        mPresenter.setBindPhone(isBindPhoneTag);
        mPresenter.setPhoneNumber(phoneNumber);
    }

    @Override
    public void initData() {
        super.initData();
        titleTv.setText(mPresenter.isBindPhone() ? "手机号绑定" : "设置登录密码");
        // Password mode fills the phone field from the presenter and locks it, leaving only code
        // and password to enter. Bind mode leaves the field empty and editable.
        if(!mPresenter.isBindPhone()){
            tipTv.setText("请设置登录密码");
            tipTv.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(R.drawable.icon_set_password), null, null, null);
            phoneNumberEt.setText(mPresenter.getPhoneNumber());
            setEditDisEnable(phoneNumberEt);
            descTv.setText("绑定手机号可以提高账户安全性，下次登录直接用密码登录；");
            phoneBindTv.setText("确认");
        }
        phoneNumberEt.requestFocus();

        showKeyboard(true);
    }

    @OnClick({R.id.back_iv, R.id.code_send_tv, R.id.phone_bind_tv, 2131231049})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                close();
                break;
            case R.id.phone_bind_tv:
                mPresenter.doOk();
                break;
            case R.id.code_send_tv:
                // The button is disabled only when the presenter accepts the send.
                // setSendCodeEnable is the only shown path that enables it again.
                if(mPresenter.doSendCode()) {
                    codeSendTv.setEnabled(false);
                }
                break;
        }
    }

    @Override
    public void setSendCodeEnable() {
        codeSendTv.setEnabled(true);
    }

    @Override
    public String getPhoneNumber() {
        return phoneNumberEt.getText().toString();
    }

    @Override
    public String getCode() {
        return codeEt.getText().toString();
    }

    @Override
    public String getPassword() {
        return passwordEt.getText().toString();
    }

    @Override
    public void startTimer() {
        // A 60 s countdown that ticks once a second. The remaining milliseconds are
        // integer-divided, so 42,700 becomes "42s".
        new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long timmer) {
                timerTv.setText(timmer / 1000 + "s");
            }

            @Override
            public void onFinish() {
                codeSendTv.setVisibility(View.VISIBLE);
                timerTv.setVisibility(View.GONE);
            }
        }.start();
        // This swap runs right after the timer starts, so the timer label replaces the send button
        // for the whole count. onFinish swaps them back but leaves the button's enabled state
        // unchanged.
        codeSendTv.setVisibility(View.GONE);
        timerTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void setRefreshFlag() {
        // Sets RESULT_OK as this activity's result for the calling screen.
        setResult(RESULT_OK);
    }

    /**
     * Blocks focus and sets TYPE_NULL so neither touch nor the soft keyboard can edit the field,
     * while its text stays visible.
     */
    private void setEditDisEnable(EditText editText) {
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
        editText.setInputType(InputType.TYPE_NULL);
    }

}
