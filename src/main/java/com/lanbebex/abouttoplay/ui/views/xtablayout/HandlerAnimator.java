/*
 * Drives a value animation by hand on the main thread. start records the uptime and posts a tick
 * every 10 ms to a Handler on the main looper. Each tick turns elapsed time into an interpolated
 * fraction, notifies the frame listener, and ends the run once the duration has passed. getValue
 * derives the current int from the stored start/end pair and that fraction, so it only changes
 * when a tick runs. Each listener setter fills a single slot and replaces the previous listener.
 */
package com.lanbebex.abouttoplay.ui.views.xtablayout;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

class HandlerAnimator extends TabAnimator.AnimatorBase {

    /**
     * The Handler is static, so all instances share it; cancel removes only this instance's tick
     * Runnable from it.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());// 动画播放帧:10 ms, 1 s = 100 frames
    private final int[] values = new int[2];
    private final float[] floatValues = new float[2];
    private boolean running;
    private Interpolator interpolator;
    private AnimationListener listener;
    private FrameListener updateListener;
    private long startTime;
    private int duration = 200;
    private float fraction;
    /**
     * Each instance has its own Runnable, so removeCallbacks in cancel targets only this
     * animator's pending frame.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            onTick();
        }
    };

    @Override
    public void start() {
        // A second start while running is ignored; to restart, cancel first or wait for onEnd.
        if (running) {
            return;
        }

        // The default interpolator is only applied here; if the interpolator is cleared after
        // start, onTick falls back to the raw linear fraction.
        if (interpolator == null) {
            interpolator = new AccelerateDecelerateInterpolator();
        }
        startTime = SystemClock.uptimeMillis();// 开机到当前的时间
        running = true;

        if (listener != null) {
            listener.onStart();
        }

        handler.postDelayed(tick, 10);// 10 ms 之后执行启动
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    @Override
    public void setListener(AnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void setUpdateListener(FrameListener listener) {
        this.updateListener = listener;
    }

    @Override
    public void setIntValues(int start, int end) {
        values[0] = start;
        values[1] = end;
    }

    @Override
    public int getValue() {
        return IntEvaluator.evaluate(values[0], values[1], getFraction());
    }

    @Override
    public void setFloatValues(float start, float end) {
        floatValues[0] = start;
        floatValues[1] = end;
    }

    @Override
    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public void cancel() {
        // onCancel fires even when nothing was running, because running is not tested first.
        running = false;
        handler.removeCallbacks(tick);
        if (listener != null) {
            listener.onCancel();
        }
    }

    @Override
    public float getFraction() {
        return fraction;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    private void onTick() {
        if (running) {
            // 已播放时长占总时长的比例
            final float frac = (float) (SystemClock.uptimeMillis() - startTime) / duration;
            fraction = interpolator != null ? interpolator.getInterpolation(frac) : frac;

            // The last frame is delivered to the frame listener before onEnd fires.
            if (updateListener != null) {
                updateListener.onFrame();
            }

            if (SystemClock.uptimeMillis() >= startTime + duration) {
                running = false;

                if (listener != null) {
                    listener.onEnd();
                }
            }
        }
        // Checked again because the end test above may have cleared running; once it is false, no
        // further tick is posted.
        if (running) {
            handler.postDelayed(tick, 10);
        }
    }

}
