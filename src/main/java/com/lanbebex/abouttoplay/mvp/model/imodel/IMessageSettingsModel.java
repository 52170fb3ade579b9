/*
 * Declares two settings calls whose listeners receive a raw String, not an ApiResponse wrapper.
 */
package com.lanbebex.abouttoplay.mvp.model.imodel;

import com.lanbebex.abouttoplay.mvp.OnResponseListener;

public interface IMessageSettingsModel {

    void doModifyMessageSettings(String options, OnResponseListener<String> listener);

    void doQueryMessageSettings(String showType, OnResponseListener<String> listener);
}
