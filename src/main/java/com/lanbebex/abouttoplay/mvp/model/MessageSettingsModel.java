/*
 * Implements the message-settings model interface, whose two methods take a settings type and a
 * listener typed on a plain String, not on an ApiResponse; neither body contains any statements.
 */
package com.lanbebex.abouttoplay.mvp.model;

import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.model.imodel.IMessageSettingsModel;

public class MessageSettingsModel implements IMessageSettingsModel {

    @Override
    public void doModifyMessageSettings(String type, OnResponseListener<String> listener) {

    }

    @Override
    public void doQueryMessageSettings(String type, OnResponseListener<String> listener) {

    }
}
