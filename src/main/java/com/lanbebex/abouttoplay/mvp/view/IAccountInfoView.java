/*
 * Declares no members of its own beyond those of the base view.
 */
package com.lanbebex.abouttoplay.mvp.view;

public interface IAccountInfoView extends IBaseView {
}
