/*
 * Runs the launch screen. It starts login initialisation and an advertisement query, makes the
 * window full screen, then after 1200 ms opens either AdverActivity with the loaded advertisement
 * or MainActivity, and finishes. The query and the delay race each other: the advertisement is
 * shown only if its response set mAdvertise before the delay ends. An activity brought to the
 * front of an existing task finishes at once without scheduling navigation.
 */
package com.lanbebex.abouttoplay.ui.activities.common;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.api.ApiManager;
import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.api.util.ApiSubscriberObserver;
import com.lanbebex.abouttoplay.business.manager.AppDataManager;
import com.lanbebex.abouttoplay.entity.vo.Advertise;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.utils.CheckParamUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;

public class SplashActivity extends BaseActivity {

    /**
     * Passed to addHwFlags on the vendor LayoutParamsEx that
     * setFullScreenWindowLayoutInDisplayCutout loads by reflection.
     */
    public static final int FLAG_NOTCH_SUPPORT = 0x00010000;
    /**
     * Written by the advertisement callback and read by the delayed runnable. Null means no
     * advertisement is shown.
     */
    private Advertise mAdvertise;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
        super.initView();
        AppDataManager.getInstance().initLogin();
        doQueryAdv();
        setFullScreenWindowLayoutInDisplayCutout(getWindow());
        hideBottomUIMenu();
        // Login init and the query have already started by this point. Only the navigation is
        // skipped.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        SplashActivity activity = this;
        // A Handler with no arguments posts to the looper of the calling thread. The 1200 ms delay
        // is the only time the advertisement query gets to answer.
        new Handler().postDelayed(() -> {
            // An advertisement with an empty icon counts as none and leads to MainActivity.
            if (mAdvertise != null && !TextUtils.isEmpty(mAdvertise.getIcon())) {
                AdverActivity.startActivity(activity, mAdvertise);
            } else {
                activity.startActivity(MainActivity.class);
            }
            // Finishing removes the splash from the back stack, so Back does not return to it.
            activity.finish();
        }, 1200);
    }

    private void doQueryAdv() {
        ApiManager.doQueryAdv(new HashMap<>())
                .subscribe(new ApiSubscriberObserver(new OnResponseListener() {
                    @Override
                    public void onSuccessResponse(Object data) {
                        onAdvertiseLoaded((ApiResponse<List<Advertise>>) data);
                    }

                    public void onAdvertiseLoaded(ApiResponse<List<Advertise>> response) {
                        // Only the first advertisement in the list is kept, and only when
                        // CheckParamUtil accepts the list.
                        if (response != null && CheckParamUtil.checkParam(response.getData())) {
                            mAdvertise = response.getData().get(0);
                        }
                    }
                }));
    }

    /**
     * 全面屏适配
     */
    public static void setFullScreenWindowLayoutInDisplayCutout(Window window) {
        // A null window makes this call do nothing.
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams attr = window.getAttributes();
        try {
            // On devices without this class, Class.forName throws. The catch below prints the
            // trace, and the window is left unchanged.
            Class<?> layoutParamsExCls = Class.forName("com.huawei.android.view.LayoutParamsEx");
            Constructor con = layoutParamsExCls.getConstructor(WindowManager.LayoutParams.class);
            Object layoutParamsExObj = con.newInstance(attr);
            Method method = layoutParamsExCls.getMethod("addHwFlags", int.class);
            method.invoke(layoutParamsExObj, FLAG_NOTCH_SUPPORT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏虚拟按键
     */
    private void hideBottomUIMenu() {
        try {
            // 隐藏虚拟按键，并且全屏
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
                View v = getWindow().getDecorView();
                v.setSystemUiVisibility(View.GONE);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                //for new api versions.
                View decorView = getWindow().getDecorView();
                // These flags lay content out behind the navigation bar, hide the bar, and use
                // immersive mode so it stays hidden until the user swipes.
                int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE;
                decorView.setSystemUiVisibility(uiOptions);
                // Makes the navigation bar translucent when it is shown again.
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
