/*
 * Screen for one-tap login with a phone number supplied by the presenter. During data setup it
 * asks the presenter for the number, which comes back through fillData as a String and is both
 * stored and shown in the input field. Tapping login requires the agreement checkbox and then
 * sends the stored number, not the field's current text, while getAccountName reads the field.
 * After a successful login, jumpPage(true) brings up MainActivity; the other navigation callbacks
 * do nothing here.
 */
package com.lanbebex.abouttoplay.ui.activities.common;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.vo.account.MobileExistResultVo;
import com.lanbebex.abouttoplay.mvp.presenter.LoginPresenter;
import com.lanbebex.abouttoplay.mvp.view.ILoginView;

public class QuickLoginActivity extends BaseActivity<LoginPresenter> implements ILoginView {

    @BindView(R.id.phone_number_et)
    EditText phoneNumberEt;

    @BindView(R.id.user_protocol_tv)
    TextView userProtocolTv;

    @BindView(R.id.agree_cbox)
    CheckBox agreeCbox;

    /**
     * Starts empty, so a login tap made before the presenter supplies a number passes an empty
     * string rather than null.
     */
    private String simPhoneNumber = "";

    @Override
    public void initPresenter() {
        super.initPresenter();
        mPresenter = new LoginPresenter(this);
    }

    @Override
    public void initView() {
        super.initView();
        // The layout has both back views, but only back_tv is wired to onViewClicked, so the image
        // is hidden and the text is shown in its place.
        findViewById(R.id.back_iv).setVisibility(View.GONE);
        findViewById(R.id.back_tv).setVisibility(View.VISIBLE);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_quick_login;
    }

    @Override
    public void initData() {
        super.initData();
        userProtocolTv.setText(Html.fromHtml("<u'>蝌蚪语音用户服务协议</u>"));
        // The number is expected back through fillData, which reacts only to a String argument.
        mPresenter.getPhoneNumber();
    }

    @OnClick({R.id.back_tv, R.id.login_tv, R.id.agree_cbox, R.id.user_protocol_tv})
    public void onViewClicked(View view) {
        switch(view.getId()) {
            case R.id.login_tv:
                // Login is blocked with a toast until the agreement box is ticked; the checkbox's
                // own click reaches this method but falls through to default.
                if(!agreeCbox.isChecked()) {
                    showToast("请同意服务协议");
                    return;
                }
                // Sends simPhoneNumber, so edits the user makes in the field are not part of this
                // call.
                mPresenter.doQuickPhoneLogin(simPhoneNumber);
                break;
            case R.id.back_tv:
                close();
                break;
            case R.id.user_protocol_tv:
                String userProtocolUrl = LoginPresenter.canJumpUserProtocolPage();
                // The presenter returns an empty value when the protocol page should not open, and
                // then the tap does nothing.
                if(!TextUtils.isEmpty(userProtocolUrl))
                    WebPageActivity.startActivity(QuickLoginActivity.this, "蝌蚪语音用户服务协议", userProtocolUrl);
                break;
            default:
                break;
        }
    }

    @Override
    public void fillData(Object obj) {
        super.fillData(obj);
        if(obj instanceof String) {
            this.simPhoneNumber = (String)obj;
            phoneNumberEt.setText(this.simPhoneNumber);
            // Puts the cursor after the last digit so further typing appends.
            phoneNumberEt.setSelection(this.simPhoneNumber.length());
        }
    }

    @Override
    public String getAccountName() {
        return phoneNumberEt.getText().toString();
    }

    @Override
    public void jumpPage(boolean isLogin) {
        if(isLogin) {
            Intent intent = new Intent(this, MainActivity.class);
            // With CLEAR_TOP plus SINGLE_TOP, an existing MainActivity in the task has the
            // activities above it finished and receives the intent instead of being recreated;
            // isLogin false leaves the user on this screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
    }

    @Override
    public void jumpToBasicInfoFillPage(boolean isSuccess) {
        // do nothing
    }

    @Override
    public void jumpPage(MobileExistResultVo mobileExistResultVo) {
        // do nothing
    }
}
