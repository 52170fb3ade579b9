/*
 * Combines the operation view with the list refresh methods for items of type T.
 */
package com.lanbebex.abouttoplay.mvp.view;

public interface IOperationRefreshView<T> extends IOperationView, IRefreshView<T> {

}
