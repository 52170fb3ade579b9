/*
 * Shows the result of a verification attempt passed in by the caller, and lets the user either
 * leave or ask the caller to try again. The caller starts it for a result with a boolean "result"
 * extra. initView reads that extra and passes it to authResult, which shows either the success
 * panel or the failure panel. authCancel shows the failure panel with a cancel prompt. The re-auth
 * button returns RESULT_OK with a "retry" extra of true; back and exit only call close().
 */
package com.lanbebex.abouttoplay.ui.activities.profile;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.ui.view.radius.RadiusTextView;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.mvp.presenter.CertificationAuth2Presenter;
import com.lanbebex.abouttoplay.mvp.view.ICertificationAuth2View;
import com.lanbebex.abouttoplay.ui.activities.common.BaseActivity;

public class CertificationAuth2Activity extends BaseActivity<CertificationAuth2Presenter> implements ICertificationAuth2View {

    public static final int ALI_CERT_AUTH_REQUEST_CODE = 100;

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.title_content_bar)
    RelativeLayout titleContentBar;
    @BindView(R.id.auth_success_lly)
    LinearLayout authSuccessLly;
    @BindView(R.id.reauth_tv)
    RadiusTextView reauthTv;
    @BindView(R.id.auth_faild_lly)
    LinearLayout authFaildLly;
    @BindView(R.id.auth_faild_tv_tip)
    TextView authFaildTvTip;

    /**
     * Uses startActivityForResult so that the launching activity gets the "retry" extra in
     * onActivityResult; passing true for result opens on the success panel.
     */
    public static void startActivity(Activity activity, boolean result, int requestCode) {
        Intent intent = new Intent(activity, CertificationAuth2Activity.class);
        intent.putExtra("result", result);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_certification_auth2;
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
    }

    @Override
    public void initView() {
        super.initView();
        // A resource id of 0 removes the title bar's background drawable.
        titleContentBar.setBackgroundResource(0);
        // A missing extra reads as false, so the activity then opens on the failure panel.
        authResult(getIntent().getBooleanExtra("result", false));
    }

    @Override
    public void initData() {
        super.initData();
        titleTv.setText("实人认证");
    }

    /**
     * Exactly one of the two panels is visible after each call. The tip text is not reset here, so
     * a tip set earlier by authCancel stays in place.
     */
    @Override
    public void authResult(boolean result) {
        if (result) {
            authSuccessLly.setVisibility(View.VISIBLE);
            authFaildLly.setVisibility(View.GONE);
        } else {
            authFaildLly.setVisibility(View.VISIBLE);
            authSuccessLly.setVisibility(View.GONE);
        }
    }

    /**
     * Reuses the failure panel but replaces its tip, so the same re-auth and exit buttons serve a
     * cancelled attempt.
     */
    @Override
    public void authCancel() {
        authFaildLly.setVisibility(View.VISIBLE);
        authFaildTvTip.setText("认证取消，是否重新认证");
        authSuccessLly.setVisibility(View.GONE);
    }

    @OnClick({R.id.back_iv, R.id.exit_auth_tv, R.id.reauth_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Back and exit fall through to the same close(); neither sets a result in this
            // method.
            case R.id.back_iv:
            case R.id.exit_auth_tv:
                close();
                break;
            case R.id.reauth_tv:
                // The "retry" flag in a RESULT_OK intent tells the caller to start verification
                // again before this screen closes.
                Intent intent = new Intent();
                intent.putExtra("retry", true);
                setResult(Activity.RESULT_OK, intent);
                close();
                break;
        }
    }
}
