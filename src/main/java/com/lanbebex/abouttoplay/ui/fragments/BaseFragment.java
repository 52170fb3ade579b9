/*
 * A base for fragments that inflates its layout once and reuses that root view whenever the view
 * is recreated. ButterKnife binding happens only on the first inflate. Every onCreateView call
 * runs initPresenter, initView, initExceptionEmptyHiddenView and initData in that order. The
 * fragment registers with EventBus in onCreate and unregisters in onDestroy, and reports page
 * start and end in onResume and onPause. An optional overlay container holds a network-error view,
 * an empty view, an optional extension view (each found by its tag) and a loading image.
 * showLoadingView, showEmpty and the show*View methods switch between these.
 */
package com.lanbebex.abouttoplay.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.business.manager.ActivityManager;
import com.lanbebex.abouttoplay.mvp.view.IBaseView;
import com.lanbebex.abouttoplay.utils.StatisticalUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseFragment extends Fragment implements IBaseView {

    /**
     * Captured in onCreate; subclasses read their mode flags from it.
     */
    protected Bundle mArgs;
    /**
     * Set by setParentActivity, onAttach and onCreateView; showToast falls back to it when
     * getActivity returns null.
     */
    protected Activity mParentActivity;
    /**
     * Kept across view recreation so the inflated layout and its bound views are reused.
     */
    protected View rootContentView;
    /**
     * Looked up by id in the root view; when the layout lacks it, it stays null and every overlay
     * method does nothing.
     */
    protected FrameLayout allExceptionEmptyHiddenFly;

    protected abstract int getLayoutResourceId();


    @Subscribe
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mArgs = getArguments();
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Only the first call inflates and binds. Later calls reuse the root, detaching it from
        // its old parent first, since a view with a parent cannot be added to another.
        if (null == rootContentView) {
            rootContentView = inflater.inflate(getLayoutResourceId(), container, false);
            ButterKnife.bind(this, rootContentView);
        } else {
            ViewGroup parent = (ViewGroup) rootContentView.getParent();
            if (parent != null) {
                parent.removeView(rootContentView);
            }
        }
        mParentActivity = getActivity();
        // These hooks run on every onCreateView, including reuse, so subclasses must guard
        // one-time work themselves.
        initPresenter();
        initView();
        initExceptionEmptyHiddenView();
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
        // The page name is the concrete class's simple name.
        StatisticalUtil.onEvent(getActivity(), "onPageStart", getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticalUtil.onEvent(getActivity(), "onPageEnd", getClass().getSimpleName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    protected void initPresenter() {

    }

    protected void initView() {

    }

    /**
     * Subclasses may override these layouts; an extension layout id of 0 means no extension view
     * is added.
     */
    protected int getEmptyLayoutResourceId() {
        return R.layout.view_empty;
    }

    protected int getNetworkLayoutResourceId() {
        return R.layout.view_disnetwork;
    }

    protected int getExtendLayoutResourceId() {
        return 0;
    }

    /**
     * Click hook shared by the reload tips of the network-error and empty views.
     */
    protected void onNetEmptyViewClicked(View view) {

    }

    /**
     * Runs on every onCreateView and rebuilds the injected views each time.
     */
    protected void initExceptionEmptyHiddenView() {
        allExceptionEmptyHiddenFly = rootContentView.findViewById(R.id.all_exception_empty_hidden_fly);
        if (allExceptionEmptyHiddenFly != null) {
            // More than one child means earlier injected views may still be present. They are
            // removed by tag so a reused root does not collect duplicates, while children declared
            // in the layout stay.
            if (allExceptionEmptyHiddenFly.getChildCount() > 1) {
                View netView = findRelationView("networkView");
                if (netView != null)
                    allExceptionEmptyHiddenFly.removeView(netView);
                View emptyView = findRelationView("emptyView");
                if (emptyView != null)
                    allExceptionEmptyHiddenFly.removeView(emptyView);
                View extendView = findRelationView("extendView");
                if (extendView != null)
                    allExceptionEmptyHiddenFly.removeView(extendView);
            }

            View netView = LayoutInflater.from(MainApplication.getInstance()).inflate(getNetworkLayoutResourceId(), null);
            netView.setTag("networkView");
            // Each view is inserted at index 0, so it lands behind the existing children. Starting
            // from a container holding only its layout child L, the order ends as extend, empty,
            // network, L.
            allExceptionEmptyHiddenFly.addView(netView, 0);
            if (netView.findViewById(R.id.disnetwork_reload_tip_tv) != null)
                netView.findViewById(R.id.disnetwork_reload_tip_tv).setOnClickListener(v -> onNetEmptyViewClicked(v));

            View emptyView = LayoutInflater.from(MainApplication.getInstance()).inflate(getEmptyLayoutResourceId(), null);
            emptyView.setTag("emptyView");
            allExceptionEmptyHiddenFly.addView(emptyView, 0);
            if (emptyView.findViewById(R.id.reload_tip_tv) != null)
                emptyView.findViewById(R.id.reload_tip_tv).setOnClickListener(v -> onNetEmptyViewClicked(v));

            // Only added when a subclass returns a non-zero layout id.
            if(getExtendLayoutResourceId() != 0){
                View extend = LayoutInflater.from(MainApplication.getInstance()).inflate(getExtendLayoutResourceId(), null);
                extend.setTag("extendView");
                allExceptionEmptyHiddenFly.addView(extend, 0);
            }
        }
    }

    protected void initData() {

    }

    @Override
    public void fillData(Object result) {

    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(getActivity() != null ? getActivity() : mParentActivity, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading() {
        ActivityManager.getInstance().showLoading(getActivity());
    }

    @Override
    public void showLoadingView(boolean show) {
        // Shows or hides both the container and the loading image. Showing starts the rotation
        // with a linear interpolator for constant speed; hiding cancels any running animation.
        if (allExceptionEmptyHiddenFly != null) {
            allExceptionEmptyHiddenFly.setVisibility(show ? View.VISIBLE : View.GONE);
            allExceptionEmptyHiddenFly.findViewById(R.id.loading_iv).setVisibility(show ? View.VISIBLE : View.GONE);
            if (show) {
                Animation animation = AnimationUtils.loadAnimation(MainApplication.getInstance(), R.anim.anim_loading);
                LinearInterpolator lin = new LinearInterpolator();
                animation.setInterpolator(lin);
                ((ImageView) allExceptionEmptyHiddenFly.findViewById(R.id.loading_iv)).setAnimation(animation);
                ((ImageView) allExceptionEmptyHiddenFly.findViewById(R.id.loading_iv)).startAnimation(animation);
            } else {
                if (((ImageView) allExceptionEmptyHiddenFly.findViewById(R.id.loading_iv)).getAnimation() != null) {
                    ((ImageView) allExceptionEmptyHiddenFly.findViewById(R.id.loading_iv)).getAnimation().cancel();
                }
            }
        }
    }

    @Override
    public void showEmpty(boolean show, boolean isNetError) {
        if (allExceptionEmptyHiddenFly != null) {
            // With show true, the spinner starts, then the chosen view hides every child, the
            // loading image included, and shows only itself. With show false, the container is
            // simply hidden.
            showLoadingView(show);
            allExceptionEmptyHiddenFly.setVisibility(show ? View.VISIBLE : View.GONE);
            if (isNetError) showDisnetworkView(show); else showEmptyView(show);
        }
    }

    protected void showEmptyView(boolean show) {
        View emptyView = findRelationView("emptyView");
        if (emptyView != null) {
            // Hides every child of the container, then shows only the target. If no child carries
            // the tag, nothing changes.
            for (int i = 0; i < allExceptionEmptyHiddenFly.getChildCount(); i++) {
                allExceptionEmptyHiddenFly.getChildAt(i).setVisibility(View.GONE);
            }
            emptyView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    protected void showDisnetworkView(boolean show) {
        View emptyView = findRelationView("networkView");
        if (emptyView != null) {
            for (int i = 0; i < allExceptionEmptyHiddenFly.getChildCount(); i++) {
                allExceptionEmptyHiddenFly.getChildAt(i).setVisibility(View.GONE);
            }
            emptyView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    protected void showExtendView(boolean show) {
        View emptyView = findRelationView("extendView");
        if (emptyView != null) {
            for (int i = 0; i < allExceptionEmptyHiddenFly.getChildCount(); i++) {
                allExceptionEmptyHiddenFly.getChildAt(i).setVisibility(View.GONE);
            }
            emptyView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    protected void setParentActivity(Activity parentActivity) {
        this.mParentActivity = parentActivity;
    }

    public static <T extends BaseFragment>
    T newInstance(Class<T> cls, Activity parentActivity, Bundle args) {
        // Reflection needs a public no-argument constructor; any exception is only printed.
        T instance = null;
        try {
            instance = cls.newInstance();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Arguments are optional; without them mArgs will be null in onCreate.
        if (args != null)
            instance.setArguments(args);
        instance.setParentActivity(parentActivity);
        return instance;
    }

    /**
     * Linear scan of the container's direct children, returning the first whose tag's string
     * equals viewTag. It returns null when the container is absent or nothing matches.
     */
    private View findRelationView(String viewTag) {
        View neetView = null;
        if (allExceptionEmptyHiddenFly != null) {
            for (int i = 0; i < allExceptionEmptyHiddenFly.getChildCount(); i++) {
                View child = allExceptionEmptyHiddenFly.getChildAt(i);
                if (child.getTag() != null && TextUtils.equals(viewTag, child.getTag().toString())) {
                    neetView = child;
                    break;
                }
            }
        }
        return neetView;
    }

}
