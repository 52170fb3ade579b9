/*
 * Adapts an RxJava Observer to OnResponseListener. Each emitted ApiResponse goes to the success or
 * failure hook according to isSuccess(), and stream errors go to onError. Both kinds of failure
 * also reach onMergeFailedResponse.
 */
package com.lanbebex.tadpolelive.network;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

public class ApiSubscriberObserver<T extends ApiResponse> implements Observer<T> {

    /**
     * Null when the no-argument constructor is used; results are then dropped.
     */
    protected OnResponseListener<T> responseListener;

    public ApiSubscriberObserver() {
    }

    public ApiSubscriberObserver(OnResponseListener<T> responseListener) {
        this.responseListener = responseListener;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T result) {
        if (result.isSuccess()) {
            if (responseListener != null) {
                responseListener.onSuccessResponse(result);
            }
        } else {
            if (responseListener != null) {
                responseListener.onFailedResponse(result);
                responseListener.onMergeFailedResponse(result.getCode(), result.getMsg());
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        if (responseListener != null) {
            responseListener.onError(e);
            // Transport errors have no server code, so they report 0 with the exception message.
            responseListener.onMergeFailedResponse(0, e.getMessage());
        }
        e.printStackTrace();
    }

    @Override
    public void onComplete() {

    }
}
