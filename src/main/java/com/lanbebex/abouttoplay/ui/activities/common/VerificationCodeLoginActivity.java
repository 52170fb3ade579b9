/*
 * Lets a user start logging in with a phone number, or through WeChat or QQ, after accepting the
 * user agreement and privacy policy. initView and initData set up the phone field, the tappable
 * agreement text and a permission request. onViewClicked then checks the phone number for the next
 * button, and checks agreement for the phone, WeChat and QQ paths; if agreement is missing, a
 * dialog replays the click once the user accepts. LoginPresenter does the login work and calls
 * back through ILoginView: jumpPage(MobileExistResultVo) moves on to VerificationCodeActivity, and
 * jumpToBasicInfoFillPage returns to MainActivity. QQ results come back through onActivityResult,
 * and WeChat tokens arrive as an EventBus WeiXinTokenEvent.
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
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.business.ThirdPartyLoginBusiness;
import com.lanbebex.abouttoplay.business.manager.AppDataManager;
import com.lanbebex.abouttoplay.entity.events.ToLoginEvent;
import com.lanbebex.abouttoplay.entity.events.WeiXinTokenEvent;
import com.lanbebex.abouttoplay.entity.vo.account.MobileExistResultVo;
import com.lanbebex.abouttoplay.mvp.presenter.LoginPresenter;
import com.lanbebex.abouttoplay.mvp.presenter.MainPresenter;
import com.lanbebex.abouttoplay.mvp.view.ILoginView;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.DialogUtil;
import com.lanbebex.abouttoplay.utils.PermissionsUtils;
import com.lanbebex.abouttoplay.utils.StatisticalUtil;
import com.tencent.connect.common.Constants;
import com.tencent.tauth.Tencent;

import org.greenrobot.eventbus.Subscribe;

/**
 * 验证码登录界面
 */

public class VerificationCodeLoginActivity extends BaseActivity implements ILoginView {
    @BindView(R.id.phone_et)
    EditText    phoneEt;
    @BindView(R.id.phone_line)
    View        phoneLine;
    @BindView(R.id.next_tv)
    TextView    nextTv;
    @BindView(R.id.agree_cbox)
    CheckBox    agreeCbox;
    @BindView(R.id.user_protocol_tv)
    TextView    userProtocolTv;
    /**
     * Created in initPresenter and used by every login action and by the agreement dialog, which
     * also sets its agree flag.
     */
    private LoginPresenter mPresenter;

    @Override
    public void initPresenter() {
        mPresenter = new LoginPresenter(this);
    }

    @Override
    public void initView() {
        super.initView();
        phoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The next button looks selected only while CommonUtil.checkPhone accepts the
                // current text. onViewClicked repeats the same check, so tapping an unselected
                // button just returns.
                nextTv.setSelected(CommonUtil.checkPhone(charSequence.toString()));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        phoneEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The underline under the phone field turns blue while the field has focus and
                // grey when it loses it.
                phoneLine.setBackgroundColor(Color.parseColor(hasFocus ? "#21D1FF" : "#EEEEEE"));
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // The span offsets below are counted in this exact text. 同意 takes 0–1, 《用户协议》 takes 2–7
        // (end 8), 与 is 8, and 《隐私政策》 runs from 9 to the end at length 15. Editing any piece of
        // the text means updating those offsets.
        SpannableString protocolContent = new SpannableString(
                "同意" + "《用户协议》" + "与" + "《隐私政策》"
        );

        protocolContent.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // The page opens only when LoginPresenter returns a non-empty address; with an
                // empty one the tap does nothing.
                String uri = LoginPresenter.canJumpUserProtocolPage();
                if (!TextUtils.isEmpty(uri)) {
                    WebPageActivity.startActivity(VerificationCodeLoginActivity.this, "用户协议", uri);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#ffffffff"));//设置文字颜色
            }
        }, 2, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        protocolContent.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                String uri = LoginPresenter.canJumpUserSecretProtocolPage();
                if (!TextUtils.isEmpty(uri)) {
                    WebPageActivity.startActivity(VerificationCodeLoginActivity.this, "隐私政策", uri);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#ffffffff"));//设置文字颜色
            }
        }, 9, protocolContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // These colour spans cover the same two ranges, 2–8 and 9–end, as the clickable spans
        // above.
        protocolContent.setSpan(new ForegroundColorSpan(Color.parseColor("#489EFD")), 2, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        protocolContent.setSpan(new ForegroundColorSpan(Color.parseColor("#489EFD")), 9, protocolContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        userProtocolTv.setText(protocolContent);
        // LinkMovementMethod is what routes taps to the ClickableSpans; without it the text is
        // only styled.
        userProtocolTv.setMovementMethod(LinkMovementMethod.getInstance());

        // Asks up front for storage and phone-state permissions; QQ login below will not start
        // without READ_PHONE_STATE.
        requestPermissions();

        StatisticalUtil.onEventWithLabel(this, "loginAndRegister_open", "打开登录验证码界面");
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_verification_login;
    }

    @OnClick({R.id.back_iv, R.id.next_tv, R.id.account_login_tv, R.id.weixin_iv, R.id.qq_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                close();
                break;
            case R.id.next_tv:
                // A number that CommonUtil.checkPhone rejects is ignored silently, matching the
                // button's unselected look.
                if (!CommonUtil.checkPhone(getAccountName())) {
                    return;
                }

                // Agreement counts if either the checkbox is ticked or the presenter flag was set
                // from the dialog. Otherwise the dialog gets this view so the same click can be
                // replayed after acceptance.
                if (!agreeCbox.isChecked() && !mPresenter.isAgree()) {
                    popupUserServicePriacyInfoDialog(view);
                    return;
                }

                // LoginPresenter reads the number through getAccountName; its result comes back
                // through jumpPage.
                mPresenter.doVertificationLogin();
                break;
            case R.id.account_login_tv:
                accountLogin();
                break;
            case R.id.weixin_iv:
                if (!agreeCbox.isChecked() && !mPresenter.isAgree()) {
                    popupUserServicePriacyInfoDialog(view);
                    return;
                }
                StatisticalUtil.onEvent(this, "loginAndRegister_thirdLogin", "WXLogin", "第三方登录(微信登录)");
                mPresenter.doSocialLogin(this, "WECHAT");
                break;
            case R.id.qq_iv:
                if (!agreeCbox.isChecked() && !mPresenter.isAgree()) {
                    popupUserServicePriacyInfoDialog(view);
                    return;
                }
                // Without READ_PHONE_STATE the permission is requested instead and QQ login does
                // not start, so the user must tap again after granting it.
                if (PermissionsUtils.checkPermission(this, Manifest.permission.READ_PHONE_STATE)) {
                    StatisticalUtil.onEvent(this, "loginAndRegister_thirdLogin", "QQLogin", "第三方登录(QQ登录)");
                    mPresenter.doSocialLogin(this, "QQ");
                } else {
                    requestPermissions(Manifest.permission.READ_PHONE_STATE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static ToLoginEvent.isSetupLogin flag whenever this screen is destroyed.
        ToLoginEvent.isSetupLogin = false;
    }

    @Override
    public void jumpToBasicInfoFillPage(boolean isLogined) {
        Intent intent = new Intent(this, MainActivity.class);
        // With CLEAR_TOP and SINGLE_TOP, an existing MainActivity in the task is reused and the
        // activities above it are removed, instead of a new copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("flag_all_login_success", isLogined);
        intent.putExtra("jump_type", 1);
        startActivity(intent);
    }

    @Override
    public void jumpPage(boolean isCoupon) {

    }

    @Override
    public void jumpPage(MobileExistResultVo resultVo) {
        Intent intent = new Intent(this, VerificationCodeActivity.class);
        // type is 4 when resultVo.isReg() is true and 1 otherwise. The screen finishes afterwards,
        // so Back from the code screen does not return here.
        if (resultVo.isReg()) {
            intent.putExtra("type", 4);
        } else {
            intent.putExtra("type", 1);
        }

        // Passes on the flag set by couponJump2Login, so the coupon context survives into the next
        // screen.
        if (getIntent().getBooleanExtra("isCoupon", false)) {
            intent.putExtra("isCoupon", true);
        }
        intent.putExtra("phone", getAccountName());
        startActivity(intent);
        finish();
    }

    @Override
    public String getAccountName() {
        return phoneEt.getText().toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the business object and its QQ listener are checked, so a login result that arrives
        // with neither in place is ignored.
        ThirdPartyLoginBusiness loginBusiness = mPresenter.getLoginBusiness();
        // 11101: QQ 登录请求码
        if (loginBusiness != null && requestCode == Constants.REQUEST_LOGIN) {
            if (data != null && loginBusiness.getQQIUiListener() != null) {
                Tencent.handleResultData(data, loginBusiness.getQQIUiListener());
            }
        }
    }

    @Subscribe
    public void onWeiXinLoginEvent(WeiXinTokenEvent event) {
        // WeChat authorisation comes back as an event rather than an activity result; its openid
        // and access token are handed to the presenter to finish the login.
        mPresenter.doSocialLogin(event.getResult().getOpenid(), event.getResult().getAccess_token(), "WECHAT");
    }

    /**
     * Returns true only when nobody is logged in and needLogin is set, and in that case it has
     * already opened this screen. Callers treat false as permission to go on.
     */
    public static boolean needJump2Login(Context context, boolean needLogin) {
        if (!MainApplication.getInstance().isLogined()) {
            if (needLogin) {
                Intent loginIntent = new Intent(context, VerificationCodeLoginActivity.class);
                context.startActivity(loginIntent);
                return true;
            }
        }
        return false;
    }

    /**
     * Like needJump2Login without the needLogin switch, but it adds the isCoupon extra that
     * jumpPage forwards.
     */
    public static boolean couponJump2Login(Context context) {
        if (!MainApplication.getInstance().isLogined()) {
            Intent loginIntent = new Intent(context, VerificationCodeLoginActivity.class);
            loginIntent.putExtra("isCoupon", true);
            context.startActivity(loginIntent);
            return true;
        }
        return false;
    }


    /**
     * Switches to password login and finishes this screen, so Back does not return to it.
     */
    private void accountLogin() {
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    private void requestPermissions() {
        // Requests only the permissions in the array that checkMorePermissions returns; when that
        // array is empty, no request is made.
        String[] permissions = PermissionsUtils.checkMorePermissions(this, new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE});
        if (permissions.length > 0) {
            requestPermissions(permissions);
        }
    }

    private void popupUserServicePriacyInfoDialog(View view) {
        mDialog = DialogUtil.popupUserServicePriacyInfoDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.ok_tv:
                        // Setting the presenter flag before replaying the click lets the agreement
                        // check in onViewClicked pass even though the checkbox stays unticked.
                        mPresenter.setAgree(true);
                        AppDataManager.setNoFirstSetup();
                        hideDialog();
                        mDialog = null;
                        // Replays the click that opened the dialog, so the phone, WeChat or QQ
                        // action resumes without a second tap.
                        onViewClicked(view);
                        break;
                    case R.id.no_agree_tv:
                        // Declining closes the login screen altogether.
                        finish();
                        break;
                    case R.id.user_protocal_tv:
                        // Opens the protocol named by the tapped view's tag through MainPresenter.
                        MainPresenter.jumpProtocal(VerificationCodeLoginActivity.this, v.getTag());
                        break;
                    default:
                        break;
                }
            }
        });
    }
}
