/*
 * Empty interface with no parent type and no members.
 */
package com.lanbebex.abouttoplay.mvp.view;

public interface IMainCateView {

}
