/*
 * Lets a user bind a phone number by entering it and a code sent to it. Send and bind actions go
 * to PhoneBindPresenter, which reads the inputs back through getPhoneNumber and getCode. The
 * isFromLogin extra set by startActivity decides the rest. From login, initData asks
 * AppDataManager for upgrade info and hides the ignore button unless skipping is allowed;
 * otherwise that button is relabeled as a back action. onBackPressed reads the same extra and the
 * ignore button's visibility, so a user who may not skip is logged out and sent back to
 * VerificationCodeLoginActivity. startTimer swaps the send button for a countdown.
 */
package com.lanbebex.abouttoplay.ui.activities.profile;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.ui.view.radius.RadiusTextView;
import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.business.manager.AppBusinessManager;
import com.lanbebex.abouttoplay.business.manager.AppDataManager;
import com.lanbebex.abouttoplay.business.manager.ScheduleTaskManager;
import com.lanbebex.abouttoplay.business.manager.im.IMNotificationManager;
import com.lanbebex.abouttoplay.business.manager.im.SWIMSDKHelper;
import com.lanbebex.abouttoplay.entity.events.LogoutEvent;
import com.lanbebex.abouttoplay.entity.vo.AppUpgradeInfoVo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.presenter.PhoneBindPresenter;
import com.lanbebex.abouttoplay.mvp.view.IPhoneBindView;
import com.lanbebex.abouttoplay.ui.activities.common.BaseActivity;
import com.lanbebex.abouttoplay.ui.activities.common.VerificationCodeLoginActivity;

import org.greenrobot.eventbus.EventBus;

public class LoginPhoneBindActivity extends BaseActivity<PhoneBindPresenter> implements IPhoneBindView {

    @BindView(R.id.ignore_tv)
    TextView ignoreTv;
    @BindView(R.id.phone_number_et)
    EditText phoneNumberEt;
    @BindView(R.id.code_et)
    EditText codeEt;
    @BindView(R.id.send_code_tv)
    RadiusTextView sendCodeTv;
    @BindView(R.id.timer_tv)
    RadiusTextView timerTv;


    /**
     * Pass true when opening from the login flow; initData and onBackPressed both read this extra
     * and treat a missing one as false.
     */
    public static void startActivity(Context context, boolean isFromLogin) {
        Intent intent = new Intent(context, LoginPhoneBindActivity.class);
        intent.putExtra("isFromLogin", isFromLogin);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_login_phone_bind;
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        mPresenter = new PhoneBindPresenter(this);
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initData() {
        super.initData();

        if (getIntent().getBooleanExtra("isFromLogin", false)) {
            doQueryLoginBindStatus();
        } else {
            // Opened from elsewhere, the ignore button stays visible and is relabeled as a plain
            // back action.
            ignoreTv.setText("返回");
        }
    }

    @OnClick({R.id.ignore_tv, R.id.send_code_tv, R.id.phone_bind_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ignore_tv: // 忽略
                close();
                break;

            case R.id.send_code_tv: // 发送验证码
                mPresenter.doSendCode2();
                break;

            case R.id.phone_bind_tv: // 手机绑定
                mPresenter.doPhoneBind();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Only applyUpgradeInfo hides the ignore button, and only when skipping is not allowed. So
        // this branch means binding is required here, and backing out must end the session.
        if (getIntent().getBooleanExtra("isFromLogin", false) && ignoreTv.getVisibility() != View.VISIBLE) {
            // 退出到验证码登录页面
            exit();

            Intent intent = new Intent(this, VerificationCodeLoginActivity.class);
            // CLEAR_TOP finishes any activities stacked above an existing
            // VerificationCodeLoginActivity instead of adding a second copy on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        // Reached on both paths; this method does not call super.onBackPressed, so close decides
        // how the screen ends.
        close();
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
    public void setSendCodeEnable() {

    }

    @Override
    public void setRefreshFlag() {

    }

    @Override
    public String getPassword() {
        return null;
    }

    @Override
    public void startTimer() {
        // Counts 60 seconds down in one-second ticks; integer division truncates, so 45300 ms left
        // shows as 45s.
        CountDownTimer timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timerTv.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                sendCodeTv.setVisibility(View.VISIBLE);
                timerTv.setVisibility(View.GONE);
            }
        };
        timer.start();

        // The send button stays hidden until onFinish restores it, so no further code can be
        // requested while the countdown runs.
        sendCodeTv.setVisibility(View.GONE);
        timerTv.setVisibility(View.VISIBLE);
    }

    private void doQueryLoginBindStatus() {
        AppDataManager.getInstance().doQueryAppUpgradeInfo(new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object object) {
                // The listener hands back an untyped object, so this cast relies on the upgrade
                // query always delivering an AppUpgradeInfoVo.
                applyUpgradeInfo((AppUpgradeInfoVo) object);
            }

            public void applyUpgradeInfo(AppUpgradeInfoVo vo) {
                if (!vo.isSkip()) {
                    ignoreTv.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Ends the signed-in state in a fixed order: logout with auto-login turned off, business state
     * released, account switched to visitor, IM logout, scheduled tasks stopped and notifications
     * cleared.
     */
    private void exit() {
        AppDataManager.getInstance().doLogout(false);
        AppDataManager.saveAutoLoginFlag(false);

        AppBusinessManager.release();
        MainApplication.getInstance().setAccountVisiter();
        SWIMSDKHelper.getInstance().doLogout();
        ScheduleTaskManager.getInstance().stopSchedule();
        IMNotificationManager.cancelAllNotification();

        // Posted last, so subscribers see the event only after every teardown call above has been
        // made.
        EventBus.getDefault().post(new LogoutEvent());
    }
}
