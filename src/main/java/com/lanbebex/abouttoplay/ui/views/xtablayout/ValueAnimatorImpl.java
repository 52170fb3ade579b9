/*
 * Implements the tab animation contract on top of a single android.animation.ValueAnimator. Each
 * call is forwarded directly, and the listener types are adapted to FrameListener and
 * AnimationListener. Start, end and cancel events, frame timing and interpolation all come from
 * the platform animator, so the class keeps no state beyond that object.
 */
package com.lanbebex.abouttoplay.ui.views.xtablayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.animation.Interpolator;

class ValueAnimatorImpl extends TabAnimator.AnimatorBase {
    /**
     * Final, so the same ValueAnimator serves every call for this instance's lifetime.
     */
    final ValueAnimator animator = new ValueAnimator();

    @Override
    public void start() {
        animator.start();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }

    @Override
    public void setInterpolator(Interpolator interpolator) {
        // ValueAnimator treats a null interpolator as linear.
        animator.setInterpolator(interpolator);
    }

    /**
     * Each call adds another listener; earlier ones stay attached until null is passed, which removes them all.
     */
    @Override
    public void setUpdateListener(FrameListener listener) {
        if (listener == null) {
            animator.removeAllUpdateListeners();
            return;
        }
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                listener.onFrame();
            }
        });
    }

    /**
     * Like setUpdateListener, listeners accumulate across calls instead of replacing each other, and null removes them all.
     */
    @Override
    public void setListener(AnimationListener listener) {
        if (listener == null) {
            animator.removeAllListeners();
            return;
        }
        // ValueAnimator calls onAnimationEnd after onAnimationCancel, so here a cancel reaches the
        // listener as onCancel followed by onEnd; HandlerAnimator sends only onCancel.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                listener.onStart();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                listener.onEnd();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                listener.onCancel();
            }
        });
    }

    @Override
    public void setIntValues(int start, int end) {
        animator.setIntValues(start, end);
    }

    @Override
    public int getValue() {
        // The cast needs int values. After setFloatValues the animated value is a Float, and this
        // cast throws ClassCastException.
        return (Integer) animator.getAnimatedValue();
    }

    @Override
    public void setFloatValues(float start, float end) {
        animator.setFloatValues(start, end);
    }

    @Override
    public void setDuration(int duration) {
        // ValueAnimator rejects a negative duration with IllegalArgumentException.
        animator.setDuration(duration);
    }

    @Override
    public void cancel() {
        animator.cancel();
    }

    @Override
    public float getFraction() {
        // The fraction from the animator's most recent frame update.
        return animator.getAnimatedFraction();
    }

    @Override
    public long getDuration() {
        return animator.getDuration();
    }

}
