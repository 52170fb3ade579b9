/*
 * Declares no members of its own beyond those of the operation view.
 */
package com.lanbebex.abouttoplay.mvp.view;

public interface IAccountManagerView extends IOperationView {
}
