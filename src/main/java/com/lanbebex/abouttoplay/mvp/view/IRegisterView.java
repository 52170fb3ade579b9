/*
 * Operation view told of success, with basic-info and phone-binding flags.
 */
package com.lanbebex.abouttoplay.mvp.view;

public interface IRegisterView extends IOperationView {

    void onSuccess(boolean isBasicInfoFill, boolean isBindPhone);

}
