/*
 * Operation view contract declaring no members beyond those it inherits.
 */
package com.lanbebex.abouttoplay.mvp.view;

public interface ICouponView extends IOperationView{

}
