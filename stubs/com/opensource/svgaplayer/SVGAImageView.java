// Stand-in for SVGAPlayer's SVGAImageView: plays the clip of its SVGA drawable (`e`) for the set number of loops,
// reporting steps, repeats and the finish to its callback (`c`).
package com.opensource.svgaplayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {

    private int loops;
    private boolean clearsAfterStop = true;
    private c callback;
    private ValueAnimator animator;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public int getLoops() {
        return loops;
    }

    public boolean getClearsAfterStop() {
        return clearsAfterStop;
    }

    public void setClearsAfterStop(boolean clearsAfterStop) {
        this.clearsAfterStop = clearsAfterStop;
    }

    public void setCallback(c callback) {
        this.callback = callback;
    }

    /** isAnimating */
    public boolean a() {
        return animator != null && animator.isRunning();
    }

    /** startAnimation */
    public void b() {
        Drawable drawable = getDrawable();
        if (!(drawable instanceof e)) {
            return;
        }
        final e svga = (e) drawable;
        stopAnimator();
        svga.setCleared(false);
        animator = ValueAnimator.ofInt(0, n.FRAMES - 1);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(n.FRAMES * 1000L / n.FPS);
        animator.setRepeatCount(loops <= 0 ? ValueAnimator.INFINITE : loops - 1);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int frame = (Integer) animation.getAnimatedValue();
                svga.setFrame(frame);
                if (callback != null) {
                    callback.onStep(frame, (frame + 1) / (double) n.FRAMES);
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                if (callback != null) {
                    callback.onRepeat();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) {
                    return;
                }
                if (clearsAfterStop) {
                    svga.setCleared(true);
                }
                if (callback != null) {
                    callback.onFinished();
                }
            }
        });
        animator.start();
    }

    /** stopAnimation, clearing the picture as set by setClearsAfterStop */
    public void c() {
        a(clearsAfterStop);
    }

    /** stopAnimation(clear) */
    public void a(boolean clear) {
        stopAnimator();
        Drawable drawable = getDrawable();
        if (clear && drawable instanceof e) {
            ((e) drawable).setCleared(true);
        }
    }

    private void stopAnimator() {
        if (animator != null) {
            animator.cancel();
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimator();
        super.onDetachedFromWindow();
    }
}
