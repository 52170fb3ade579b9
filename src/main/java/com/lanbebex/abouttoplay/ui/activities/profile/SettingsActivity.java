/*
 * Settings screen that shows real-name status, cache size and a voice-room floating-window toggle,
 * and routes taps to sub-screens, cache clearing, logout and real-name verification. Verification
 * runs in stages: tapping id_auth_rtly opens a dialog whose clicks come back through
 * onViewClicked, and its auth_tv case calls jumpAuth. jumpAuth queries through
 * AliCertiAuthBusiness and opens CertificationAuth2Activity for a result, which onActivityResult
 * may turn into a retry. The toggle saves its value only when overlay permission is held;
 * otherwise it opens the system overlay settings with request code 88, and onActivityResult
 * settles the saved value on return.
 */
package com.lanbebex.abouttoplay.ui.activities.profile;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.business.AliCertiAuthBusiness;
import com.lanbebex.abouttoplay.business.manager.AppBusinessManager;
import com.lanbebex.abouttoplay.business.manager.AppDataManager;
import com.lanbebex.abouttoplay.ui.activities.common.BaseActivity;
import com.lanbebex.abouttoplay.ui.activities.message.BlackListActivity;
import com.lanbebex.abouttoplay.utils.AppUtil;
import com.lanbebex.abouttoplay.utils.CacheFileUtil;
import com.lanbebex.abouttoplay.utils.DialogUtil;

public class SettingsActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView titleTv;


    @BindView(R.id.cache_status_tv)
    TextView cacheStatusTv;


    @BindView(R.id.id_auth_status_tv)
    TextView idAuthStatusTv;

    @BindView(R.id.id_auth_status_iv)
    ImageView idAuthStatusIv;

    @BindView(R.id.voice_room_switch)
    ToggleButton voiceRoomSwitch;


    /**
     * Built lazily by jumpAuth and reused afterwards; onActivityResult can retry only if jumpAuth
     * has run at least once.
     */
    private AliCertiAuthBusiness business;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, SettingsActivity.class));
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume rather than once in initData, so the status updates after returning
        // from the verification screens.
        boolean realNameStatus = MainApplication.getInstance().getAccount().isRealNameStatus();
        // Verified shows grey text and hides the arrow icon; unverified shows blue text and the
        // icon.
        idAuthStatusTv.setText(realNameStatus ? "已认证" : "未认证");
        idAuthStatusTv.setTextColor(Color.parseColor(realNameStatus ? "#999999" : "#56A6FF"));
        idAuthStatusIv.setVisibility(realNameStatus ? View.GONE : View.VISIBLE);
    }

    @Override
    public void initData() {
        super.initData();
        titleTv.setText("设置");

        // 更新缓存大小
        cacheStatusTv.setText(CacheFileUtil.getTotalCacheSize(this) + "M");


        // The saved value is applied before the listener is attached, so restoring it neither
        // triggers the permission check nor re-saves it.
        voiceRoomSwitch.setChecked(AppDataManager.getVoiceRoomFloatWindowOnOff());

        voiceRoomSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning on without overlay permission saves nothing and leaves the switch
                // checked until onActivityResult handles request code 88; turning off always saves
                // false.
                if (isChecked && !AppUtil.hasPermissionOnActivityResult(SettingsActivity.this)) {
                    showToast("请开启系统显示悬浮窗权限");
                    startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + MainApplication.getInstance().getPackageName())), 88);
                } else {
                    AppDataManager.saveVoiceRoomFloatWindowOnOff(isChecked);
                }
            }
        });


    }

    /**
     * auth_tv is not in this list; the dialog opened by popupAuthDialog forwards its clicks here,
     * which is how the auth_tv case is reached.
     */
    @OnClick({R.id.back_iv, R.id.account_manage_rtly, R.id.id_auth_rtly, R.id.black_list_rtly, R.id.message_settings_rtly, R.id.cache_clear_rtly, R.id.about_rtly, R.id.account_exit_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.account_exit_tv:
                AppBusinessManager.doExit();
                break;
            case R.id.back_iv:
                close();
                break;
            case R.id.message_settings_rtly:
                startActivity(MessageSettingsActivity.class);
                break;
            case R.id.black_list_rtly:
                startActivity(BlackListActivity.class);
                break;
            case R.id.account_manage_rtly:
                startActivity(AccountManagerActivity.class);
                break;
            case R.id.id_auth_rtly:
                // An already verified account gets a toast and returns before any dialog is shown.
                boolean realNameStatus = MainApplication.getInstance().getAccount().isRealNameStatus();
                if (realNameStatus) {
                    showToast("已认证");
                    return;
                }
                popupAuthDialog();
                break;
            case R.id.about_rtly:
                AboutActivity.startActivity(this);
                break;
            case R.id.cache_clear_rtly:
                // The size is read again after clearing rather than shown as zero, so whatever the
                // utility leaves behind is reported.
                CacheFileUtil.clearAllCache(this);
                showToast("已清空");
                // 更新缓存大小
                cacheStatusTv.setText(CacheFileUtil.getTotalCacheSize(this) + "M");
                break;
            case R.id.auth_tv:
                jumpAuth();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result carrying data with retry set to true re-runs the query; any other
        // outcome does nothing here.
        if (requestCode == CertificationAuth2Activity.ALI_CERT_AUTH_REQUEST_CODE && resultCode == RESULT_OK) {
            if (data != null) {
                // 是否需要重试
                boolean retry = data.getBooleanExtra("retry", false);
                if (business != null && retry) {
                    business.doQueryVerifyToken();
                }
            }
        }else if(requestCode == 88){
            if (!AppUtil.hasPermissionOnActivityResult(this)) {
                showToast("请开启系统显示悬浮窗权限");
                voiceRoomSwitch.setChecked(false);
            }else{
                AppDataManager.saveVoiceRoomFloatWindowOnOff(voiceRoomSwitch.isChecked());
            }
        }
    }


    private void popupAuthDialog() {
        // Sending the dialog's clicks to onViewClicked lets them share the same id switch,
        // including the auth_tv case.
        DialogUtil.popupAuthDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onViewClicked(view);
            }
        });
    }

    private void jumpAuth() {
        if (business == null) {
            // The listener's toast override forwards to the activity, so the business's messages
            // appear as this screen's toasts.
            business = new AliCertiAuthBusiness(this, new AliCertiAuthBusiness.ICertificationListener() {
                @Override
                public void authResult(final boolean success) {
                    // Opens the result screen with the success flag; its outcome returns through
                    // onActivityResult under ALI_CERT_AUTH_REQUEST_CODE.
                    CertificationAuth2Activity.startActivity(SettingsActivity.this, success, CertificationAuth2Activity.ALI_CERT_AUTH_REQUEST_CODE);
                }

                @Override
                public void authCancel() {
                    showToast("认证取消");

                }

                @Override
                public void showToast(String s) {
                    SettingsActivity.this.showToast(s);
                }
            });
        }
        // Runs on every call, both the first one that creates the business and later ones that
        // reuse it.
        business.doQueryVerifyToken();
    }


    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_settings;
    }
}
