/*
 * Shows a full-screen advertisement picture and counts down on a skip button before moving on to
 * the main screen. BaseActivity's onCreate calls initView, which lays the window out full screen
 * and hides the navigation bar, and then initData, which reads the advertise from the intent,
 * loads its image and starts the countdown. Tapping the picture opens MainActivity with the
 * advertise, and tapping the timer opens it without. Both taps set mTimerCancel so that a
 * countdown reaching zero later does not open MainActivity a second time.
 */
package com.lanbebex.abouttoplay.ui.activities.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.ui.view.radius.RadiusTextView;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.vo.Advertise;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.utils.GlideUtil;
import com.lanbebex.abouttoplay.utils.sys.ScreenUtil;

/**
 * 广告页
 */
public class AdverActivity extends BaseActivity {

    /**
     * Seconds left on the countdown. timer() lowers it by one per second and acts when it reaches
     * 0.
     */
    private int mSeconds = 3;
    @BindView(R.id.adv_iv)
    ImageView advIv;
    @BindView(R.id.timer_tv)
    RadiusTextView timerTv;

    private Advertise mAdvertise;
    private boolean mTimerCancel = false;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_adver;
    }

    /**
     * The advertise travels as a Serializable extra under the key "adv", and initData reads it
     * back with the same key.
     */
    public static void startActivity(Context context, Advertise advertise) {
        Intent intent = new Intent(context, AdverActivity.class);
        intent.putExtra("adv", advertise);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        super.initView();
        SplashActivity.setFullScreenWindowLayoutInDisplayCutout(getWindow());
        hideBottomUIMenu();
    }

    @Override
    public void initData() {
        super.initData();
        // The activity has to be started with the "adv" extra, because the next line calls
        // getIcon() on the value.
        mAdvertise = (Advertise) getIntent().getSerializableExtra("adv");
        loadBitmap(mAdvertise.getIcon());
        timer();
    }

    @OnClick({R.id.adv_iv, R.id.timer_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.adv_iv:
                mTimerCancel = true;
                // Only the picture tap hands the advertise on to MainActivity. The skip button
                // starts MainActivity with no extras.
                MainActivity.startActivity(this, mAdvertise);
                close();
                break;
            case R.id.timer_tv:
                mTimerCancel = true;
                startActivity(MainActivity.class);
                close();
                break;
        }
    }

    /**
     * Each call shows the seconds left. When that is not zero, it posts itself one second later
     * with mSeconds one lower. Starting from 3, it shows 3, 2, 1 and 0 over three seconds, then
     * opens MainActivity unless a click has already done so.
     */
    private void timer() {
        timerTv.setText(String.format("跳过 %1$s", mSeconds));
        if (mSeconds == 0) {
            if (!mTimerCancel) {
                startActivity(MainActivity.class);
                close();
            }
        } else {
            // new Handler() binds to the calling thread's looper. initData runs from onCreate on
            // the main thread, so every tick updates timerTv on the UI thread.
            new Handler().postDelayed(() -> {
                mSeconds--;
                timer();
            }, 1000);
        }
    }

    /**
     * This override is empty, so back presses are swallowed and BaseActivity's setResult call is
     * skipped. The user can only leave through a tap or the countdown.
     */
    @Override
    public void onBackPressed() {

    }

    private void hideBottomUIMenu() {
        //隐藏虚拟按键，并且全屏
        try {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
                View v = this.getWindow().getDecorView();
                v.setSystemUiVisibility(View.GONE);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                //for new api versions.
                View decorView = getWindow().getDecorView();
                // Hides the navigation bar and lays content out behind the system bars. IMMERSIVE
                // keeps the bar hidden until the user swipes it back.
                int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE
                ;
                decorView.setSystemUiVisibility(uiOptions);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The icon path is turned into a full URI before loading. On success, the bitmap is scaled to
     * cover the screen before it is shown.
     */
    private void loadBitmap(String iconUrl) {

        GlideUtil.getPhoto(this, GlideUtil.getWholePhotoUri(iconUrl),
                new OnResponseListener() {
                    @Override
                    public void onSuccessResponse(Object response) {
                        fitBitmapToScreen((Bitmap) response);
                    }

                    public void fitBitmapToScreen(Bitmap bitmap) {
                        int screenWidth = ScreenUtil.getScreenWidth(AdverActivity.this);
                        int screenHeight = ScreenUtil.getScreenHeight(AdverActivity.this);
                        int w = bitmap.getWidth();
                        int h = bitmap.getHeight();
                        try {
                            Matrix matrix = new Matrix();
                            float scaleX = (float) screenWidth / w;
                            float scaleY = (float) screenHeight / h;
                            // Taking the larger factor makes the picture cover the whole screen,
                            // with the excess running off one side. For a 1080x1920 screen and a
                            // 540x1200 image, scaleX is 2.0 and scaleY is 1.6, so the result is
                            // 1080x2400.
                            float scale = Math.max(scaleX, scaleY);
                            matrix.postScale(scale, scale);
                            // Returns a scaled copy of the image, smoothed because the filter is
                            // true.
                            Bitmap coverBmp = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
                            advIv.setImageBitmap(coverBmp);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // If scaling throws, the icon is loaded straight into advIv instead,
                            // so the ad still appears unscaled.
                            GlideUtil.glidePrimary(AdverActivity.this, mAdvertise.getIcon(), advIv);
                        }
                    }
                });
    }
}
