/*
 * Holds the view and optional activity a presenter drives, plus a CompositeDisposable that gathers
 * Rx subscriptions so one release call can cut them all.
 */
package com.lanbebex.tadpolelive.presenter;

import com.lanbebex.tadpolelive.ui.activities.KDBaseActivity;
import com.lanbebex.tadpolelive.ui.viewInterface.IBaseView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BasePresenter<T extends IBaseView> {
    protected T operationView;
    /**
     * Stays null when the one-argument constructor is used.
     */
    protected KDBaseActivity baseActivity;
    protected CompositeDisposable compositeDisposable = new CompositeDisposable();

    public BasePresenter(T operationView) {
        this.operationView = operationView;
    }

    public BasePresenter(T operationView, KDBaseActivity baseActivity) {
        this.operationView = operationView;
        this.baseActivity = baseActivity;
    }

    /**
     * 释放
     */
    public void release(){
        // Uses clear rather than dispose, so the same composite still accepts subscriptions added
        // after release.
        compositeDisposable.clear(); // 切断所有订阅事件
    }

    /**
     * 添加订阅事件
     */
    public void addDisposable(Disposable disposable){
        compositeDisposable.add(disposable); // 订阅事件添加到管理者
    }

    public void init() {
    }
}
