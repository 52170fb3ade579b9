/*
 * Main screen: it creates the default notification channel and its presenter, then gates first use
 * behind a terms dialog and a privacy dialog. On first setup the terms dialog appears after 500 ms
 * and, once accepted, leads into the privacy dialog if consent is not yet saved; later launches
 * show only the privacy dialog until consent is stored. Both dialogs share the one mProtocolDialog
 * field. A LogoutEvent on the bus brings this activity back to the top of its task.
 */
package com.lanbebex.tadpolelive;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.lanbebex.tadpolelive.business.manager.AppDataManager;
import com.lanbebex.tadpolelive.business.manager.KdNotificationManager;
import com.lanbebex.tadpolelive.entity.events.HomeKeyPressedEvent;
import com.lanbebex.tadpolelive.entity.events.LoginedEvent;
import com.lanbebex.tadpolelive.entity.events.LogoutEvent;
import com.lanbebex.tadpolelive.presenter.MainPresenter;
import com.lanbebex.tadpolelive.ui.activities.KDBaseActivity;
import com.lanbebex.tadpolelive.ui.viewInterface.IMainView;
import com.lanbebex.tadpolelive.utils.DialogUtil;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * 类说明：主界面
 */
public class KDMainActivity extends KDBaseActivity<MainPresenter> implements IMainView {

    /**
     * Tracks whichever consent dialog is open; closeDialog and the click handlers clear it.
     */
    private Dialog mProtocolDialog;

    @Override
    public int getLayoutResourceId() {
        return R.layout.kd_activity_main;
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        KdNotificationManager.createDefaultNotificationChannel();
        mPresenter = new MainPresenter(this);
    }

    @Override
    protected void initData() {
        super.initData();
        mPresenter.initData();
        if (AppDataManager.isFirstSetup()) { // 第一次使用
            Handler handler = new Handler();
            // On first setup the else branch is skipped; the terms dialog's accept handler calls
            // popupPrivacyDialog itself when needed.
            handler.postDelayed(this::popupUseProtocalDialog, 500);
        } else if (!AppDataManager.isAgreePrivacy()) {
            popupPrivacyDialog();
        }
    }

    @Override
    public void fillData(Object o, String invokeType) {
        super.fillData(o, invokeType);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls see it, such as the jump_type 3 intent
        // from the logout handler, when this instance is reused.
        setIntent(intent);
    }

    @Override
    public void onBackPressed() {
        // super is never called, so back does nothing unless the presenter reports exit; the
        // home-key handler is called directly, not through the bus.
        if (mPresenter.isAppExit()) {
            onReceivedHomeKeyPressedEvent(new HomeKeyPressedEvent());
            // 首页back时回退到后台
            moveTaskToBack(isTaskRoot());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedLoginedEvent(LoginedEvent event) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedHomeKeyPressedEvent(HomeKeyPressedEvent event) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedLogoutEvent(LogoutEvent event) {
        Intent intent = new Intent(this, KDMainActivity.class);
        intent.putExtra("jump_type", 3);
        // CLEAR_TOP finishes activities stacked above an existing instance of this activity in the
        // task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void popupUseProtocalDialog() {
        mProtocolDialog = DialogUtil.popupPrivacyConfirmDialog(this,
                "", getString(R.string.used_protocal_tip),
                "", "接受", null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The field is cleared before popupPrivacyDialog runs, so its closeDialog
                        // finds nothing to dismiss.
                        mProtocolDialog.dismiss();
                        mProtocolDialog = null;
                        // Saving setup on accept makes isFirstSetup false on later launches,
                        // leaving only the privacy check.
                        AppDataManager.saveSetuped();
                        if (!AppDataManager.isAgreePrivacy()) {
                            popupPrivacyDialog();
                        }
                    }
                }, false);
        mProtocolDialog.show();
    }

    private void popupPrivacyDialog() {
        // Closes any tracked dialog first so mProtocolDialog holds at most one consent dialog.
        closeDialog();

        mProtocolDialog = DialogUtil.popupPrivacyConfirmDialog(this,
                "", this.getString(R.string.used_pricacy_tip),
                "不同意", "同意",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 取消
                        closeDialog();
                        // Refusing consent ends the whole process with status 0.
                        System.exit(0);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 确定
                        closeDialog();
                        // Once saved, initData no longer shows this dialog.
                        AppDataManager.saveAgreePrivacy();//保存同意状态
                    }
                }, false);
        mProtocolDialog.show();
    }

    private void closeDialog() {
        try {
            // A dialog that is not showing keeps its reference; dismiss failures are logged and
            // ignored.
            if (mProtocolDialog != null && mProtocolDialog.isShowing()) {
                mProtocolDialog.dismiss();
                mProtocolDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
