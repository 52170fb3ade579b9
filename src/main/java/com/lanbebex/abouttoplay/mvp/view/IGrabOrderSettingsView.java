/*
 * Operation view that receives an order time with a flag and an order on or off state.
 */
package com.lanbebex.abouttoplay.mvp.view;

public interface IGrabOrderSettingsView extends IOperationView{

    void orderTime(boolean isTrue, String time);

    void orderOnOff(boolean isOpen);
}
