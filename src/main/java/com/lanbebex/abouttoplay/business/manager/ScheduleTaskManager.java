/*
 * Runs a heartbeat timer for the whole app: after startSchedule, an API heartbeat request with
 * platform APP goes out every 30 seconds, the first one 30 seconds after the start. The timer's
 * Disposable is kept in mDisposable, so stopSchedule, or the next startSchedule, can cancel the
 * running timer before another begins. Each request's result is handed to ApiSubscriberObserver.
 */
package com.lanbebex.abouttoplay.business.manager;

import com.lanbebex.abouttoplay.api.ApiManager;
import com.lanbebex.abouttoplay.api.util.ApiSubscriberObserver;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class ScheduleTaskManager {
    /**
     * Created lazily by getInstance and then kept for the life of the process.
     */
    private static ScheduleTaskManager gInstance = null;
    private Disposable mDisposable;
    private Disposable mActiveDisposable;

    /**
     * Double-checked creation: the lock is taken only while no instance exists yet, and the second
     * check stops two threads that raced past the first one from each building an instance.
     */
    public static ScheduleTaskManager getInstance() {
        if (gInstance == null) {
            synchronized (ScheduleTaskManager.class) {
                if (gInstance == null) {
                    gInstance = new ScheduleTaskManager();
                }
            }
        }
        return gInstance;
    }

    private ScheduleTaskManager() {
    }

    public void startSchedule() {
        startHeartSchedule();
    }

    public void stopSchedule() {
        stopHeartSchedule();
    }

    private void startHeartSchedule() {
        // Cancels any running timer first, so calling startSchedule twice leaves one heartbeat
        // running, not two.
        stopHeartSchedule();
        // Emits 0, 1, 2 and so on: the first value after 30 seconds, then one every 30 seconds. By
        // default RxJava runs interval on its computation scheduler, so onNext and the request it
        // starts run off the main thread.
        Observable<Long> observable= Observable.interval(30, 30, TimeUnit.SECONDS);
        observable.subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                // This Disposable is the only handle on the timer; without it, stopSchedule could
                // not cancel it.
                mDisposable = d;
            }

            @Override
            public void onNext(Long value) {
                doneHeartSchedule();
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
                stopHeartSchedule();
            }
        });

    }

    private void startActiveSchedule() {
        stopActiveSchedule();
        Observable<Long> observable= Observable.interval(30, 120, TimeUnit.SECONDS);
        observable.subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                mDisposable = d;
            }

            @Override
            public void onNext(Long value) {
                doneActiveSchedule();
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
                stopActiveSchedule();
            }
        });

    }

    /**
     * Safe to call when no timer is running; clearing the field afterwards stops a second call
     * from disposing the same timer again.
     */
    private void stopHeartSchedule() {
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        mDisposable = null;
    }

    private void stopActiveSchedule() {
        if (mActiveDisposable != null) {
            mActiveDisposable.dispose();
        }
        mDisposable = null;
    }

    /**
     * 执行心跳定时任务
     */
    private void doneHeartSchedule() {
        // The request body sent on every tick holds only the platform entry.
        HashMap<String,Object> params = new HashMap<>();
        params.put("platform","APP");
        ApiManager.doneHeartSchedule(params).subscribe(new ApiSubscriberObserver());
    }

    /**
     * 执行活跃定时任务
     */
    private void doneActiveSchedule() {
        HashMap<String,Object> params = new HashMap<>();
        params.put("platform","APP");
        ApiManager.doneActiveSchedule(params).subscribe(new ApiSubscriberObserver());
    }
}
