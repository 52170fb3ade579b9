/*
 * Receives ApiResponse values from an RxJava stream and forwards each to an optional
 * OnResponseListener, then hides the shared loading indicator. A response whose isSuccess is true
 * goes to onSuccessResponse. Otherwise the listener gets onFailedResponse and then
 * onMergeFailedResponse with the response code and message. Stream errors also reach
 * onMergeFailedResponse, with code 0, so a listener can handle both kinds of failure in one place.
 */
package com.lanbebex.abouttoplay.api.util;

import com.lanbebex.abouttoplay.business.manager.ActivityManager;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ApiSubscriberObserver<T extends ApiResponse> implements Observer<T> {

    protected OnResponseListener<T> responseListener;

    public ApiSubscriberObserver() {}

    public ApiSubscriberObserver(OnResponseListener<T> listener) {
        responseListener = listener;
    }

    @Override
    public void onSubscribe(Disposable disposable) {

    }

    @Override
    public void onNext(T pZResponse) {

        if ( pZResponse.isSuccess() ) {
            if ( responseListener != null ) responseListener.onSuccessResponse(pZResponse);
        } else {
            if ( responseListener != null ) {
                responseListener.onFailedResponse(pZResponse);
                responseListener.onMergeFailedResponse(pZResponse.getCode(), pZResponse.getMessage());
            }
        }

        ActivityManager.getInstance().hideLoading();
    }

    @Override
    public void onError(Throwable e) {
        ActivityManager.getInstance().hideLoading();
        if ( responseListener != null ) {
            responseListener.onError(e);
            responseListener.onMergeFailedResponse(0, e.getMessage());
        }
        e.printStackTrace();
    }

    @Override
    public void onComplete() {

    }
}
