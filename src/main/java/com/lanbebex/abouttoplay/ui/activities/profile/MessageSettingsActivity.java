/*
 * Shows the user's message notification preferences as six toggles and saves each change at once
 * through AppDataManager. initView fills the toggles from stored values via initSettings before
 * attaching any listener. It then routes every toggle to one shared listener, which picks the
 * matching save call by view id. The rows open this app's system settings page, or a web page
 * built from AppDataManager's html data, which is queried first if it is missing. When a result
 * with request code 2182 comes back, the default notification channel is rebuilt if notifications
 * are now on.
 */
package com.lanbebex.abouttoplay.ui.activities.profile;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.huantansheng.easyphotos.utils.settings.SettingsUtils;
import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.business.manager.AppDataManager;
import com.lanbebex.abouttoplay.business.manager.im.IMNotificationManager;
import com.lanbebex.abouttoplay.ui.activities.common.BaseActivity;
import com.lanbebex.abouttoplay.ui.activities.common.WebPageActivity;
import com.lanbebex.abouttoplay.utils.AppUtil;

public class MessageSettingsActivity extends BaseActivity {
    @BindView(R.id.title_content_bar)
    RelativeLayout titleContentBar;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.order_info_show_dialog_switch)
    ToggleButton orderInfoShowDialogSwitch;
    @BindView(R.id.career_quali_auth_switch)
    ToggleButton careerQualiAuthSwitch;
    @BindView(R.id.order_audio_switch)
    ToggleButton orderAudioSwitch;
    @BindView(R.id.vibrate_switch)
    ToggleButton vibrateSwitch;
    @BindView(R.id.voice_switch)
    ToggleButton voiceSwitch;
    @BindView(R.id.up_down_mic_switch)
    ToggleButton upDownMicSwitch;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_message_settings;
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
    }

    @Override
    public void initView() {
        super.initView();

        titleContentBar.setBackgroundColor(0xFFFFFFFF);

        // Must run before the listeners below are set: setChecked fires an attached listener,
        // which would re-save every value and rebuild the notification channel for the vibrate and
        // sound switches.
        initSettings();

        orderInfoShowDialogSwitch.setOnCheckedChangeListener(mOnCheckedChangeListener);
        careerQualiAuthSwitch.setOnCheckedChangeListener(mOnCheckedChangeListener);
        orderAudioSwitch.setOnCheckedChangeListener(mOnCheckedChangeListener);
        vibrateSwitch.setOnCheckedChangeListener(mOnCheckedChangeListener);
        voiceSwitch.setOnCheckedChangeListener(mOnCheckedChangeListener);
        upDownMicSwitch.setOnCheckedChangeListener(mOnCheckedChangeListener);
    }

    @Override
    public void initData() {
        super.initData();

        titleTv.setText("消息设置");
    }

    @OnClick({R.id.back_iv, R.id.message_push_rtly, R.id.system_notify_lly})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                close();
                break;
            case R.id.message_push_rtly:
                // Passes this app's own package name, so the settings screen the helper opens
                // belongs to this app.
                SettingsUtils.startMyApplicationDetailsForResult(this, MainApplication.getInstance().getPackageName());
                break;
            case R.id.system_notify_lly:
                // If the html data or its notice text is null or empty, this tap only starts
                // doQueryHtml and opens nothing. A later tap opens the page once the text is
                // present.
                if(AppDataManager.getInstance().getHtmlVo() == null || TextUtils.isEmpty(AppDataManager.getInstance().getHtmlVo().getOpenNoticeInfo())) {
                    AppDataManager.getInstance().doQueryHtml();
                }else {
                    WebPageActivity.startActivity(this, "开启系统通知说明", AppDataManager.getInstance().getHtmlVo().getOpenNoticeInfo());
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 2182 is handled. The channel is created only if notifications are
        // enabled when the result arrives; otherwise nothing happens.
        if(requestCode == 2182) {
            if(AppUtil.isNotificationOpened(this)) {
                IMNotificationManager.createDefaultNotificationChannel();
            }
        }
    }

    /**
     * Reads AppDataManager's static flags, plus one getter for the mic setting, so each toggle
     * starts from its stored state.
     */
    private void initSettings() {
        orderInfoShowDialogSwitch.setChecked(AppDataManager.receivedOrderMessageOn);
        orderAudioSwitch.setChecked(AppDataManager.receivedOrderMessageAudioTipOn);
        careerQualiAuthSwitch.setChecked(AppDataManager.careerAuthMessageOn);
        vibrateSwitch.setChecked(AppDataManager.vibrateOn);
        voiceSwitch.setChecked(AppDataManager.audioOn);
        upDownMicSwitch.setChecked(AppDataManager.getUpDownMicMessageAudioTipSetting());
    }

    /**
     * One listener serves all six toggles and dispatches on the view id; an id not listed falls
     * through without saving anything.
     */
    private CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            switch (buttonView.getId()) {
                case R.id.order_info_show_dialog_switch:
                    // Each case saves only the toggle that changed, with its new checked state.
                    AppDataManager.saveReceivedOrderMessageSetting(isChecked);
                    break;

                case R.id.career_quali_auth_switch:
                    AppDataManager.saveCareerAuthMessageSetting(isChecked);
                    break;

                case R.id.order_audio_switch:
                    AppDataManager.saveReceivedOrderMessageAudioTipSetting(isChecked);
                    break;

                case R.id.up_down_mic_switch:
                    AppDataManager.saveUpDownMicMessageAudioTipSetting(isChecked);
                    break;

                // Only the vibrate and sound switches call createDefaultNotificationChannel, and
                // always after the save.
                case R.id.vibrate_switch:
                    AppDataManager.saveVibrateSetting(isChecked);
                    IMNotificationManager.createDefaultNotificationChannel();
                    break;

                case R.id.voice_switch:
                    AppDataManager.saveAudioSetting(isChecked);
                    IMNotificationManager.createDefaultNotificationChannel();
                    break;
            }
        }
    };
}
