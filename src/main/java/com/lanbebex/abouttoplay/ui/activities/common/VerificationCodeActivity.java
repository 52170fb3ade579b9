/*
 * Runs code entry for a phone number and purpose type read from the intent. initPresenter creates
 * the presenter that initView and initData rely on. Opening the screen sends a code at once. A
 * completed entry goes to the presenter for checking. The presenter answers through
 * onSendCodeResult, which starts or stops the 60-second resend countdown, and onSuccess, which
 * opens PasswordSettingActivity with the type, phone and checked code.
 */
package com.lanbebex.abouttoplay.ui.activities.common;

import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.mvp.presenter.VerificationCodePresenter;
import com.lanbebex.abouttoplay.mvp.view.IVerificationCodeView;
import com.lanbebex.abouttoplay.ui.views.VerificationCodeView;

public class VerificationCodeActivity extends BaseActivity implements IVerificationCodeView {

    /**
     * This is the intent key for the purpose type. onSuccess writes the same key to the next
     * screen as the literal "type".
     */
    public static final String TYPE = "type";
    public static final int TYPE_REGISTER = 1;
    public static final int TYPE_FORGOTTEN_PASSWORD = 2;
    public static final int TYPE_MODIFY_PASSWORD = 3;
    public static final int TYPE_CODE_LOGIN = 4;

    @BindView(R.id.tip_title)
    TextView tipTitle;
    @BindView(R.id.code_tip_tv)
    TextView codeTipTv;
    @BindView(R.id.verificationCodeView)
    VerificationCodeView verificationCodeView;
    @BindView(R.id.code_send_tv)
    TextView sendTv;
    @BindView(R.id.timer_tv)
    TextView timerTv;

    private VerificationCodePresenter mPresenter;

    private CountDownTimer mTimer;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_verification_code;
    }

    @Override
    public void initPresenter() {
        String phone = getIntent().getStringExtra("phone");
        // A missing type extra is treated as registration.
        int type = getIntent().getIntExtra(TYPE, TYPE_REGISTER);
        mPresenter = new VerificationCodePresenter(this, phone, type);
    }

    @Override
    public void initView() {
        // The icon back button is hidden and the text one shown, because onViewClicked handles
        // only back_tv.
        findViewById(R.id.back_iv).setVisibility(View.GONE);
        findViewById(R.id.back_tv).setVisibility(View.VISIBLE);
        verificationCodeView.setOnCodeFinishListener(new VerificationCodeView.OnCodeFinishListener() {
            @Override
            public void onComplete(String content) {
                mPresenter.doCheckCode(content);
            }
        });
    }

    @Override
    public void initData() {
        tipTitle.setText(mPresenter.getTitle());
        // Indices 6 to 17 start right after the six-character prefix "请输入账号 ". They cover exactly
        // an 11-digit number, for example indices 6 through 16.
        SpannableString string = new SpannableString("请输入账号 " + mPresenter.getPhoneNumber() + " 收到的4位验证码");
        string.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6b6b")), 6, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        codeTipTv.setText(string);
        // The first code is sent as soon as the screen fills in. The send text allows resends.
        mPresenter.doSendCode();
    }

    @OnClick({R.id.back_tv, R.id.code_send_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_tv:
                close();
                break;
            case R.id.code_send_tv:
                mPresenter.doSendCode();
                break;
        }
    }

    @Override
    public void onSuccess() {
        // Cancelling stops a later onFinish from showing the send button again after leaving.
        if (mTimer != null) {
            mTimer.cancel();
        }
        timerTv.setVisibility(View.GONE);
        Intent intent = new Intent(VerificationCodeActivity.this, PasswordSettingActivity.class);
        intent.putExtra("type", mPresenter.getType());
        intent.putExtra("phone", mPresenter.getPhoneNumber());
        intent.putExtra("code", mPresenter.getVerificationCode());
        if (getIntent().getBooleanExtra("isCoupon", false)) {
            // Type is read again with default -1, so a missing extra does not forward isCoupon
            // even though the presenter treats it as registration.
            if (getIntent().getIntExtra(VerificationCodeActivity.TYPE, -1) == VerificationCodeActivity.TYPE_REGISTER) {
                intent.putExtra("isCoupon", true);
            }
        }
        startActivity(intent);
        finish();
    }

    @Override
    public void onSendCodeResult(boolean result) {
        if (result) {
            startTimer();
        } else {
            // A failed send stops any countdown and shows the send button again so the user can
            // retry.
            if (mTimer != null) {
                mTimer.cancel();
            }
            sendTv.setVisibility(View.VISIBLE);
            timerTv.setVisibility(View.GONE);
        }
    }

    private void startTimer() {
        sendTv.setVisibility(View.GONE);
        timerTv.setVisibility(View.VISIBLE);
        // The timer is created once and reused, and start() restarts it from the full 60 s on each
        // successful send.
        if (mTimer == null) {
            mTimer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Remaining milliseconds are divided by 1000, so 59400 ms shows "59s…". The
                    // span colours the first three characters, which is "NNs" while the count has
                    // two digits.
                    SpannableString string = new SpannableString(millisUntilFinished / 1000 + "s之后可重新发送");
                    string.setSpan(new ForegroundColorSpan(Color.parseColor("#feca57")), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    timerTv.setText(string);
                }

                @Override
                public void onFinish() {
                    // When the countdown ends, the send text replaces the timer so a new code can
                    // be requested.
                    sendTv.setVisibility(View.VISIBLE);
                    timerTv.setVisibility(View.GONE);
                }
            };
        }
        mTimer.start();
    }
}
