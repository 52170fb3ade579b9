/*
 * Base activity shared by the app's screens. onCreate runs a fixed order: light status bar, the
 * subclass layout, view binding, EventBus registration, immersive status bar, and then the hooks
 * initPresenter, initView, the state-container setup and initData. It implements the
 * IOperationView callbacks for loading, toasts, dialogs, and empty or network-error states. Those
 * states live in an optional container whose network, empty and extension children are found by
 * their tag. onDestroy unregisters from EventBus and releases the presenter if one was set. The
 * setResult hook is called on back, close and destroy.
 */
package com.lanbebex.abouttoplay.ui.activities.common;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.business.manager.ActivityManager;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.presenter.BasePresenter;
import com.lanbebex.abouttoplay.mvp.view.IOperationView;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.DialogUtil;
import com.lanbebex.abouttoplay.utils.StatisticalUtil;
import com.lanbebex.abouttoplay.utils.StatusBarUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Activity基类
 *
 */
public abstract class BaseActivity<T extends BasePresenter> extends AppCompatActivity implements IOperationView {

    /**
     * Null unless a subclass assigns it, typically in initPresenter. onDestroy releases it only
     * when it is non-null.
     */
    protected T mPresenter;

    /**
     * Holds the single confirm dialog built by buildConfirmDialog. hideDialog acts only on this
     * reference.
     */
    protected Dialog mDialog;
    protected Dialog mLoadingDialog;
    /**
     * Found in the subclass layout by id. When the layout lacks it, this stays null and the
     * loading, empty and network methods do nothing.
     */
    protected FrameLayout allExceptionEmptyHiddenLly;


    @Override
    @Subscribe
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requests dark status-bar icons before the content is set.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        // 绑定布局layout
        setContentView(getLayoutResourceId());
        // Binding has to come before initView and initData, since subclasses use the bound fields
        // there, as AdverActivity does with timerTv.
        ButterKnife.bind(this);
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this); // 绑定订阅者
        StatusBarUtil.immersive(this);
        initPresenter(); // 初始化Presenter
        initView(); //初始化控件
        // Runs after initView and before initData, so initData can already call showLoadingView or
        // showEmpty on a filled container.
        initExceptionEmptyHiddenView();
        initData(); //初始化数据
    }

    /**
     * 布局资源id
     */
    public abstract int getLayoutResourceId();

    /**
     * 初始化Presenter
     */
    public void initPresenter() {

    }

    /**
     * 初始化控件
     */
    public void initView() {

    }

    /**
     * 初始化数据
     */
    public void initData() {

    }

    /**
     * Starts the given activity class with no extras.
     */
    public void startActivity(Class activityClassName) {
        Intent intent = new Intent(this, activityClassName);
        startActivity(intent);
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
        // setResult is also called by onBackPressed and close, so one screen exit can call it more
        // than once.
        setResult();
        EventBus.getDefault().unregister(this); // 解除订阅
        if (mPresenter != null) {
            mPresenter.release(); // 释放资源
        }
    }


    @Override
    public void showLoading() {
        ActivityManager.getInstance().showLoading(this);
    }


    @Override
    public void showLoadingView(boolean show) {
        if (allExceptionEmptyHiddenLly != null) {
            allExceptionEmptyHiddenLly.setVisibility(show ? View.VISIBLE : View.GONE);
            // Showing reveals the container and the loading_iv inside it but leaves the other
            // children as they are.
            allExceptionEmptyHiddenLly.findViewById(R.id.loading_iv).setVisibility(show ? View.VISIBLE : View.GONE);
            // The rotation animation is loaded again on each show. The linear interpolator keeps
            // its speed constant.
            if (show) {
                Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.anim_loading);
                LinearInterpolator lin = new LinearInterpolator();
                operatingAnim.setInterpolator(lin);
                ((ImageView) allExceptionEmptyHiddenLly.findViewById(R.id.loading_iv)).setAnimation(operatingAnim);
                ((ImageView) allExceptionEmptyHiddenLly.findViewById(R.id.loading_iv)).startAnimation(operatingAnim);
            } else {
                // Hiding only cancels a running animation; the view itself was already set to GONE
                // above.
                if (((ImageView) allExceptionEmptyHiddenLly.findViewById(R.id.loading_iv)).getAnimation() != null) {
                    ((ImageView) allExceptionEmptyHiddenLly.findViewById(R.id.loading_iv)).getAnimation().cancel();
                }
            }
        }
    }

    @Override
    public void showToast(String message) {
        CommonUtil.showToast(message);
    }

    @Override
    public void showToast(int resId) {
        CommonUtil.showToast(resId);
    }

    @Override
    public void showDialog(String message, View.OnClickListener onClick) {
        // Every showDialog overload goes through buildConfirmDialog. The overload that takes a
        // buttonText uses the one-button form, and the others use the two-button form with a null
        // title or button texts where none are given.
        buildConfirmDialog(null, message, null, null, null, onClick);
    }

    @Override
    public void showDialog(String title, String message, View.OnClickListener onClick) {
        buildConfirmDialog(title, message, null, null, null, onClick);
    }

    @Override
    public void showDialog(String title, String message, String buttonText) {
        // The single button's click dismisses the dialog and reports the view id to
        // confirmSelected.
        buildConfirmDialog(title, message, buttonText);
    }

    @Override
    public void showDialog(String message, String leftButtonText, String rightButtonText, View.OnClickListener leftOnClick, View.OnClickListener rightOnClick) {
        buildConfirmDialog(null, message, leftButtonText, rightButtonText, leftOnClick, rightOnClick);
    }

    @Override
    public void hideDialog() {
        // Dismisses only the dialog stored in mDialog; any other dialog stays open.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void fillData(Object data) {

    }

    @Override
    public void onBackPressed() {
        // setResult runs before super, which finishes the activity.
        setResult();
        super.onBackPressed();
    }

    protected void setResult() {

    }

    @Override
    public void close() {
        // Posted to the UI thread so close can be called from any thread. The result is set before
        // finish.
        runOnUiThread(() -> {
            setResult();
            finish();
        });
    }


    protected int getEmptyLayoutResourceId() {
        return R.layout.view_empty;
    }

    protected int getNetworkLayoutResourceId() {
        return R.layout.view_disnetwork;
    }

    /**
     * 0 means no extension view; initExceptionEmptyHiddenView adds one only for a non-zero id.
     */
    protected int getExtendLayoutResourceId() {
        return 0;
    }

    /**
     * Hook called when the reload text in the network or empty view is tapped.
     */
    protected void onNetEmptyViewClicked(View view) {
    }


    /**
     * Each state view is added only when no child already carries its tag, so repeated calls add
     * nothing twice. Every add goes to index 0. With all three present, the order is extend,
     * empty, network, followed by any children from the layout.
     */
    protected void initExceptionEmptyHiddenView() {
        allExceptionEmptyHiddenLly = findViewById(R.id.all_exception_empty_hidden_fly);
        if (allExceptionEmptyHiddenLly == null) return;
        if (findRelationView("networkView") == null) {
            View networkView = LayoutInflater.from(BaseActivity.this).inflate(getNetworkLayoutResourceId(), null);
            networkView.setTag("networkView");
            allExceptionEmptyHiddenLly.addView(networkView, 0);
            // A replacement layout from getNetworkLayoutResourceId may omit the reload text; the
            // listener is attached only if it exists.
            if (networkView.findViewById(R.id.disnetwork_reload_tip_tv) != null) {
                networkView.findViewById(R.id.disnetwork_reload_tip_tv).setOnClickListener(view -> onNetEmptyViewClicked(view));
            }
        }
        if (findRelationView("emptyView") == null) {
            View emptyView = LayoutInflater.from(BaseActivity.this).inflate(getEmptyLayoutResourceId(), null);
            emptyView.setTag("emptyView");
            allExceptionEmptyHiddenLly.addView(emptyView, 0);
            if (emptyView.findViewById(R.id.reload_tip_tv) != null) {
                emptyView.findViewById(R.id.reload_tip_tv).setOnClickListener(view -> onNetEmptyViewClicked(view));
            }
        }
        if (getExtendLayoutResourceId() != 0 && findRelationView("extendView") == null) {
            View extendView = LayoutInflater.from(BaseActivity.this).inflate(getExtendLayoutResourceId(), null);
            if (extendView != null) {
                extendView.setTag("extendView");
                allExceptionEmptyHiddenLly.addView(extendView, 0);
            }
        }
    }


    /**
     * isNetError selects the network view over the empty view. Loading is stopped first, and its
     * hiding of the container is then overridden by show.
     */
    @Override
    public void showEmpty(boolean show, boolean isNetError) {
        if (allExceptionEmptyHiddenLly != null) {
            showLoadingView(false);
            allExceptionEmptyHiddenLly.setVisibility(show ? View.VISIBLE : View.GONE);
            if (isNetError) {
                showDisnetworkView(show);
            } else {

                showEmptyView(show);
            }
        }
    }


    /**
     * Hides every child of the container, including loading_iv if it is a direct child, and then
     * sets the empty view's visibility. Calling this with false leaves every child hidden.
     */
    protected void showEmptyView(boolean show) {
        View emptyView = findRelationView("emptyView");
        if (emptyView != null) {
            for (int i = 0; i < allExceptionEmptyHiddenLly.getChildCount(); i++) {
                View child = allExceptionEmptyHiddenLly.getChildAt(i);
                child.setVisibility(View.GONE);
            }
            emptyView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Follows the same pattern as showEmptyView, but makes the network view the only one shown.
     */
    protected void showDisnetworkView(boolean show) {
        View networkView = findRelationView("networkView");
        if (networkView != null) {
            for (int i = 0; i < allExceptionEmptyHiddenLly.getChildCount(); i++) {
                View child = allExceptionEmptyHiddenLly.getChildAt(i);
                child.setVisibility(View.GONE);
            }
            networkView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Follows the same pattern for the optional extension view. Nothing changes when no extension
     * layout was given.
     */
    protected void showExtendView(boolean show) {
        View extendView = findRelationView("extendView");
        if (extendView != null) {
            for (int i = 0; i < allExceptionEmptyHiddenLly.getChildCount(); i++) {
                View child = allExceptionEmptyHiddenLly.getChildAt(i);
                child.setVisibility(View.GONE);
            }
            extendView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * 动态权限申请
     */
    @SuppressLint("CheckResult")
    public void requestPermissions(String... permissions) {
        // Falls back to camera and storage read/write permissions when none are passed.
        if (permissions == null || permissions.length == 0)
            permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        new RxPermissions(this)
                .request(permissions)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        checkPermissionResult(aBoolean);
                    }

                    public void checkPermissionResult(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            // at least one permission is granted
                        } else {
                            // all permissions are denied
                        }
                    }
                });
    }

    /**
     * 动态权限申请
     */
    public void requestPermissionsResult(OnResponseListener<Boolean> responseListener, String... permissions) {
        // Uses the same default set as requestPermissions. The Boolean emitted by RxPermissions
        // goes to the listener, and is dropped when the listener is null.
        if (permissions == null || permissions.length == 0)
            permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        new RxPermissions(this)
                .request(permissions)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        dispatchPermissionResult(aBoolean);
                    }

                    public void dispatchPermissionResult(Boolean aBoolean) throws Exception {
                        if (responseListener != null) {
                            responseListener.onSuccessResponse(aBoolean);
                        }
                    }
                });
    }


    /**
     * 软键盘显示或隐藏
     */
    public void showKeyboard(boolean show) {
        // Showing without focus uses a forced toggle, since showSoftInput needs a focused view.
        // Hiding without focus returns early because no window token is available.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (show) {
            if (getCurrentFocus() == null) {
                //表示全屏模式下,没有焦点，显示会导致界面上移一段距离(所有控件都往上移了一段距离)
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            } else {
                //显示软键盘
                imm.showSoftInput(getCurrentFocus(), 0);
            }
        } else {
            if (getCurrentFocus() == null) return;
            //隐藏软键盘
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    /**
     * Hook that receives the id of the button clicked in a single-button confirm dialog.
     */
    protected void confirmSelected(int id) {

    }


    /**
     * The dialog is built only while mDialog is null. Any earlier dialog is dismissed and dropped
     * first, so each call builds one with the new texts.
     */
    private void buildConfirmDialog(String title, String message, String buttonText) {
        hideDialog();
        mDialog = null;
        if (mDialog == null) {
            mDialog = DialogUtil.popupConfirmDialog(this, title, message, buttonText, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideDialog();
                    // The dialog is dismissed before the hook runs, so the hook sees mDialog no
                    // longer showing.
                    confirmSelected(v.getId());
                }
            }, false);
        }
        mDialog.show();
    }

    /**
     * Each button wrapper dismisses the dialog first and then calls the caller's listener if it is
     * non-null, so a null listener just closes the dialog.
     */
    private void buildConfirmDialog(String title, String message, String leftButtonText, String rightButtonText,
                                    View.OnClickListener leftOnClick, View.OnClickListener rightOnClick) {
        hideDialog();
        mDialog = DialogUtil.popupConfirmDialog(BaseActivity.this, title, message,
                leftButtonText, rightButtonText, view -> {
                    hideDialog();
                    if (leftOnClick != null) {
                        leftOnClick.onClick(view);
                    }
                }, view -> {
                    hideDialog();
                    if (rightOnClick != null) {
                        rightOnClick.onClick(view);
                    }
                }, false);
        mDialog.show();

    }

    /**
     * Scans only the container's direct children and returns the first whose tag's string form
     * equals tag. It returns null when there is no match or no container.
     */
    private View findRelationView(String tag) {
        View view = null;
        if (allExceptionEmptyHiddenLly != null) {
            for (int i = 0; i < allExceptionEmptyHiddenLly.getChildCount(); i++) {
                View child = allExceptionEmptyHiddenLly.getChildAt(i);
                // The null check comes first because toString is called on the tag.
                if (child.getTag() != null && TextUtils.equals(tag, child.getTag().toString())) {
                    view = child;
                    break;
                }
            }
        }
        return view;
    }
}
