/*
 * Wraps one AnimatorBase engine behind a fixed API, so tab code never depends on which engine runs
 * the animation. Every public method forwards to impl. The two listener setters adapt the engine's
 * argument-less callbacks into ones that receive this TabAnimator. Whether a second listener
 * replaces or joins the first depends on the engine: HandlerAnimator keeps one, while
 * ValueAnimatorImpl accumulates them until null is passed. Instances come from a
 * TabAnimatorFactory, which picks the engine.
 */
package com.lanbebex.abouttoplay.ui.views.xtablayout;

import android.view.animation.Interpolator;

class TabAnimator {

    /**
     * Set once in the constructor and never swapped, so all state (values, duration, listeners)
     * lives in the engine.
     */
    private final TabAnimator.AnimatorBase impl;

    TabAnimator(TabAnimator.AnimatorBase impl) {
        this.impl = impl;
    }

    interface TabUpdateListener {
        void onUpdate(TabAnimator animator);
    }

    interface TabAnimatorListener {
        void onStart(TabAnimator animator);

        void onEnd(TabAnimator animator);

        void onCancel(TabAnimator animator);
    }

    /**
     * Empty implementations, so a caller can subclass and override only the callbacks it needs.
     */
    static class NoOpTabListener implements TabAnimator.TabAnimatorListener {

        @Override
        public void onStart(TabAnimator animator) {

        }

        @Override
        public void onEnd(TabAnimator animator) {

        }

        @Override
        public void onCancel(TabAnimator animator) {

        }
    }

    interface TabAnimatorFactory {
        TabAnimator create();
    }

    /**
     * Contract both engines implement. Values set through setIntValues are read back through
     * getValue, and getFraction reports the progress of the current run.
     */
    abstract static class AnimatorBase {

        interface AnimationListener {
            void onStart();

            void onEnd();

            void onCancel();
        }

        interface FrameListener {
            void onFrame();
        }

        abstract void start();

        abstract boolean isRunning();

        abstract void setInterpolator(Interpolator interpolator);

        abstract void setUpdateListener(FrameListener listener);

        abstract void setListener(AnimationListener listener);

        abstract void setIntValues(int fromValue, int toValue);

        abstract int getValue();

        abstract void setFloatValues(float fromFraction, float toFraction);

        abstract void setDuration(int duration);

        abstract void cancel();

        abstract float getFraction();

        abstract long getDuration();
    }

    public void start() {
        impl.start();
    }

    public boolean isRunning() {
        return impl.isRunning();
    }

    public void setInterpolator(Interpolator interpolator) {
        impl.setInterpolator(interpolator);
    }

    /**
     * A null listener is passed straight through so the engine can clear its slot; a non-null one
     * is wrapped in a new adapter on each call.
     */
    public void setUpdateListener(final TabUpdateListener listener) {
        if (listener != null) {
            impl.setUpdateListener(new AnimatorBase.FrameListener() {
                @Override
                public void onFrame() {
                    // Hands out TabAnimator.this rather than the engine, so listeners only ever
                    // see the wrapper.
                    listener.onUpdate(TabAnimator.this);
                }
            });
        } else {
            impl.setUpdateListener(null);
        }
    }

    /**
     * Same null handling as setUpdateListener. Each of the three callbacks forwards to the
     * matching TabAnimatorListener method with this wrapper.
     */
    public void setListener(final TabAnimatorListener listener) {
        if (listener != null) {
            impl.setListener(new AnimatorBase.AnimationListener() {
                @Override
                public void onStart() {
                    listener.onStart(TabAnimator.this);
                }

                @Override
                public void onEnd() {
                    listener.onEnd(TabAnimator.this);
                }

                @Override
                public void onCancel() {
                    listener.onCancel(TabAnimator.this);
                }
            });
        } else {
            impl.setListener(null);
        }
    }

    public void setIntValues(int fromValue, int toValue) {
        impl.setIntValues(fromValue, toValue);
    }

    public int getValue() {
        return impl.getValue();
    }

    public void setFloatValues(float fromFraction, float toFraction) {
        impl.setFloatValues(fromFraction, toFraction);
    }

    public void setDuration(int duration) {
        impl.setDuration(duration);
    }

    public void cancel() {
        impl.cancel();
    }

    public float getFraction() {
        return impl.getFraction();
    }

    public long getDuration() {
        return impl.getDuration();
    }
}
