package com.lanbebex.abouttoplay.utils;

import android.view.View;
import android.view.ViewTreeObserver;

import io.reactivex.Observable;

public class ViewUtil {

    /**
     * The view turns to alpha while pressed and back to opaque on release.
     */
    public static void setViewPressAlpha(View view, float alpha) {
        if (view == null) return;
        AppUtil.setViewAlpha(view, alpha);
    }

    /**
     * Emits {width, height} once the view has been laid out (at once if it already has been).
     */
    public static Observable<int[]> getViewSize(final View view) {
        return Observable.create(emitter -> {
            if (view.getWidth() > 0 || view.getHeight() > 0) {
                emitter.onNext(new int[]{view.getWidth(), view.getHeight()});
                emitter.onComplete();
                return;
            }
            view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    emitter.onNext(new int[]{view.getWidth(), view.getHeight()});
                    emitter.onComplete();
                }
            });
        });
    }
}
