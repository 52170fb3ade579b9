/*
 * Presenter for the photo display screen that only passes its view to BasePresenter.
 */
package com.lanbebex.abouttoplay.mvp.presenter;

import com.lanbebex.abouttoplay.mvp.view.IOperationView;

public class PhotosShowPresenter extends BasePresenter<IOperationView> {

    public PhotosShowPresenter(IOperationView operationView) {
        super(operationView);
    }
}
