/*
 * Base fragment that is registered with EventBus from onCreate to onDestroy and inflates its
 * layout once, reusing that root view when the view is recreated. On every onCreateView it runs
 * the initPresenter, initView, initEmptyView and initData hooks in that order. It also backs the
 * IBaseView callbacks with a single loading dialog, toasts and an empty-state panel, and offers a
 * reflective factory that sets arguments and the parent activity.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.ui.viewInterface.IBaseView;
import com.lanbebex.tadpolelive.utils.CommonUtil;
import com.lanbebex.tadpolelive.utils.DialogUtil;
import com.lanbebex.tadpolelive.utils.LogUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 基类Fragment
 *
 */
public abstract class BaseFragment extends Fragment implements IBaseView {

    protected Dialog mLoadingDialog;
    protected Activity mParentActivity;
    protected View rootContentView;
    protected LinearLayout allEmptyLly;
    protected Bundle mArgs;

    @Override
    @Subscribe
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 获取arguments参数
        mArgs = getArguments();
        // This is paired with EventBus.getDefault().unregister(this) in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The first call inflates the layout; later calls reuse the same view tree rather than
        // inflating a new one.
        if (rootContentView == null) {
            rootContentView = inflater.inflate(getLayoutResourceId(), container, false);
        } else {
            ViewGroup parent = (ViewGroup) rootContentView.getParent();
            // 当前rootContentView通过addView添加到父容器，则进行移除
            if (parent != null) {
                parent.removeView(rootContentView);
            }
        }
        mParentActivity = getActivity();
        // Order matters: subclasses create their presenter before initView wires listeners that
        // call it, and initEmptyView needs the root view.
        initPresenter();
        initView();
        initEmptyView();
        initData();
        return rootContentView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mParentActivity = activity;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showToast(String msg) {
        CommonUtil.showToast(msg);
    }

    @Override
    public void showLoading() {
        // Dismisses any previous dialog first, so at most one loading dialog is held.
        hideLoading();
        mLoadingDialog = DialogUtil.popupLoadingDialog(getActivity());
        mLoadingDialog.show();
    }

    @Override
    public void hideLoading() {
        try {
            // Skips dismissing when the activity is already destroyed but still clears the field;
            // a null getActivity() after detach surfaces as the NullPointerException caught below.
            if (mLoadingDialog != null && mLoadingDialog.isShowing() && !getActivity().isDestroyed()) {
                LogUtil.i("hideLoading", "hideLoading");
                mLoadingDialog.dismiss();
            }
            mLoadingDialog = null;
        } catch (NullPointerException | IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void fillData(Object object, String flag) {
        
    }

    /**
     * 加载数据，
     */
    protected void initData() {

    }

    /**
     * 初始化控件
     */
    protected void initView() {

    }

    /**
     * 实例化 mPresenter
     */
    protected void initPresenter() {
    }

    protected abstract int getLayoutResourceId();


    /**
     * 初始化空页面显示
     */
    protected void initEmptyView() {
        // Null when the layout has no all_empty_lly, which turns showEmpty into a no-op.
        allEmptyLly = rootContentView.findViewById(R.id.all_empty_lly);
    }

    @Override
    public void showEmpty(boolean isServiceError, boolean isShowJoin) {
        if (null != allEmptyLly) {
            hideLoading();
            // The empty panel shows only for a service error and is hidden otherwise.
            allEmptyLly.setVisibility(isServiceError ? View.VISIBLE : View.GONE);
        }
    }

    protected void setParentActivity(Activity parentActivity) {
        mParentActivity = parentActivity;
    }

    /**
     * instantiate a {@link BaseFragment} instance
     */
    public static <T extends BaseFragment> T newInstance(Class<T> clazz, Activity parentActivity, Bundle fgArgs) {
        BaseFragment fragment = null;
        try {
            // Needs a public no-argument constructor; arguments are set only when they are given.
            fragment = clazz.newInstance();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        if (fgArgs != null) {
            fragment.setArguments(fgArgs);
        }
        // The stored activity is overwritten by onAttach and again in onCreateView.
        fragment.setParentActivity(parentActivity);
        return (T) fragment;
    }

}
