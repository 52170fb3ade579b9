/*
 * A generic presenter base that holds the view, an optional BaseActivity and a CompositeDisposable
 * for Rx subscriptions. Subclasses register subscriptions through addDisposable, and release
 * clears them. onErrorHandle turns errors into toasts in one place.
 */
package com.lanbebex.abouttoplay.mvp.presenter;

import com.lanbebex.abouttoplay.api.util.ApiException;
import com.lanbebex.abouttoplay.mvp.view.IBaseView;
import com.lanbebex.abouttoplay.ui.activities.common.BaseActivity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BasePresenter<T extends IBaseView> {

    protected T operationView;
    protected BaseActivity baseActivity;

    /**
     * clear disposes every held subscription but keeps the container usable, so the presenter can
     * add new ones after release.
     */
    protected CompositeDisposable compositeDisposable = new CompositeDisposable();

    public BasePresenter(T operationView){
        this.operationView = operationView;
    }

    public BasePresenter(T operationView, BaseActivity baseActivity){
        this.operationView = operationView;
        this.baseActivity = baseActivity;
    }

    /**
     * This is an empty hook for subclasses to override.
     */
    public void init(){

    }

    public void release(){
        compositeDisposable.clear();
    }

    public void addDisposable(Disposable disposable){
        compositeDisposable.add(disposable);
    }

    /**
     * 异常的同一处理
     */
    protected boolean onErrorHandle(Object e, boolean printDefault){
        // For an ApiException it shows the message and returns true. For any other Throwable it
        // shows the message and returns printDefault. For a non-Throwable it shows a generic toast
        // only when printDefault is true. For example, an IOException with printDefault false
        // shows its message and still returns false.
        if(e instanceof ApiException){
            operationView.showToast(((ApiException) e).getMessage());
            return true;
        } else if(e instanceof Throwable){
            operationView.showToast(((Throwable) e).getMessage());
        } else{
            if(printDefault){
                operationView.showToast("请求出错了");
                return true;
            }
        }
        return printDefault;
    }
}
