/*
 * Serves as the base for activities. onCreate styles the status bar, applies the layout from
 * getLayoutResourceId and registers with EventBus. It then calls the hooks initPresenter,
 * initView, initEmptyView and initData in that order, so the views exist before initData runs. The
 * class also provides the shared view callbacks for toasts, a loading dialog, a confirm dialog and
 * an empty-state layout. onDestroy unregisters from EventBus and releases the presenter.
 */
package com.lanbebex.tadpolelive.ui.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.lanbebex.tadpolelive.presenter.BasePresenter;
import com.lanbebex.tadpolelive.ui.viewInterface.IOperationView;
import com.lanbebex.tadpolelive.utils.CommonUtil;
import com.lanbebex.tadpolelive.utils.DialogUtil;
import com.lanbebex.tadpolelive.utils.StatisticalUtil;
import com.lanbebex.abouttoplay.utils.StatusBarUtil;

import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class KDBaseActivity<T extends BasePresenter> extends AppCompatActivity implements IOperationView {

    protected Dialog                mDialog;
    protected Dialog                mLoadingDialog;
    protected T                     mPresenter;
    protected LinearLayout          allEmptyLly;
    private   WeakReference<Activity> weakRefActivity = null;
    private   Activity              activity          = null;

    @Override
    @Subscribe
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The light status bar flag exists from API 23 onward, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // prepareContentView runs before setContentView, so a subclass can act before the layout
        // is inflated.
        prepareContentView();
        setContentView(getLayoutResourceId());
        EventBus.getDefault()
                           .register(this);
        // 沉浸式状态栏
        StatusBarUtil.immersive(this);
        initPresenter();
        initView();
        initEmptyView();
        initData();
    }

    public void startActivity(Class cls) {
        Intent intent = new Intent(this, cls);
        startActivity(intent);
    }

    protected void prepareContentView() {

    }

    /**
     * 获取该Activity的布局Id，由子类实现
     *
     * @return 该Activity的布局Id
     */
    public abstract int getLayoutResourceId();

    /**
     * 初始化Presenter，可以用于子类重写
     */
    protected void initPresenter() {
    }

    protected void initView() {

    }

    protected void initData() {
    }

    @Override
    public void refreshData(Object result, String tag) {
    }


    @Override
    protected void onResume() {
        super.onResume();
        StatisticalUtil.onResume(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticalUtil.onPause(this);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // setResult also runs in onBackPressed and close, so an override can run twice for one
        // exit, for example a back press followed by destroy.
        setResult();
        EventBus.getDefault()
                           .unregister(this);
        if (mPresenter != null) {
            mPresenter.release();
        }
    }

    @Override
    public void showToast(String text) {
        CommonUtil.showToast(text);
    }

    @Override
    public void showToast(int resId) {
        CommonUtil.showToast(getResources().getString(resId));
    }

    @Override
    public void showLoading() {
        // Each call creates a new dialog and keeps only the latest in mLoadingDialog, which is the
        // only one hideLoading dismisses.
        mLoadingDialog = DialogUtil.popupLoadingDialog(this);
        mLoadingDialog.show();
    }

    @Override
    public void hideLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        mLoadingDialog = null;
    }

    @Override
    public void showDialog(String content, final View.OnClickListener listener) {
        showDialog("", content, listener);
    }

    @Override
    public void showDialog(String title, String content, final View.OnClickListener listener) {
        mDialog = DialogUtil.popupConfirmDialog(this, title, content, "", "", null, listener, true);
        mDialog.show();
    }

    @Override
    public void hideDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
    }

    @Override
    public void fillData(Object result, String tag) {
    }

    @Override
    public void showEmpty(boolean show, boolean reload) {
        // allEmptyLly is null when the layout has no all_empty_lly view, and then the call does
        // nothing, including hiding the loading dialog.
        if (allEmptyLly != null) {
            hideLoading();
            allEmptyLly.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    protected void setResult() {
    }

    @Override
    public void onBackPressed() {
        setResult();
        super.onBackPressed();
    }

    @Override
    public void close() {
        setResult();
        finish();
    }

    /**
     * 初始化空图层
     */
    public void initEmptyView() {
        allEmptyLly = findViewById(R.id.all_empty_lly);
    }

    /**
     * CheckResult is suppressed because the Disposable returned by subscribe is not kept.
     */
    @SuppressLint("CheckResult")
    public void requestPermissionsResult(final OnResponseListener<Boolean> listener, String... permissions) {
        // A null or empty list falls back to camera plus external storage read and write.
        // RxPermissions emits one Boolean that is true only when every requested permission is
        // granted, and it goes to the listener's success callback.
        if (permissions == null || permissions.length == 0) {
            permissions = new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
            };
        }
        new RxPermissions(this).request(permissions)
                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean o) throws Exception {
                                        if (listener != null){
                                            listener.onSuccessResponse(o); }
                                    }
                                });
    }

    protected void showOrHideKeyboard(boolean isShow) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // 2 is SHOW_FORCED for toggleSoftInput and HIDE_NOT_ALWAYS for hideSoftInputFromWindow.
        // The toggle is used when nothing has focus, because showSoftInput and the hide call both
        // need a focused view.
        if (isShow) {
            if (getCurrentFocus() == null)
                imm.toggleSoftInput(2, 0);
            else
                imm.showSoftInput(getCurrentFocus(), 0);
        }
        else if (getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 2);
        }
    }


}
