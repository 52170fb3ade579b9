/*
 * Holds a MessageSettingsModel built in its constructor and passes the view to the untyped
 * BasePresenter; it declares no other members.
 */
package com.lanbebex.abouttoplay.mvp.presenter;

import com.lanbebex.abouttoplay.mvp.model.MessageSettingsModel;
import com.lanbebex.abouttoplay.mvp.model.imodel.IMessageSettingsModel;
import com.lanbebex.abouttoplay.mvp.view.IBaseView;

public class MessageSettingsPresenter extends BasePresenter {

    private IMessageSettingsModel mModel;

    public MessageSettingsPresenter(IBaseView operationView) {
        super(operationView);
        mModel = new MessageSettingsModel();
    }
}
