package com.lanbebex.abouttoplay.utils;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Requests run on the io pool; their results come back on the main thread.
 */
public class SchedulersCompat {

    private static final ObservableTransformer<Object, Object> EXECUTOR_TRANSFORMER =
            upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

    @SuppressWarnings("unchecked")
    public static <T> ObservableTransformer<T, T> applyExecutorSchedulers() {
        return (ObservableTransformer<T, T>) (ObservableTransformer<?, ?>) EXECUTOR_TRANSFORMER;
    }
}
