/*
 * Generic refreshable base view adding no members of its own.
 */
package com.lanbebex.abouttoplay.mvp.view;

public interface IFriendView<T> extends IBaseRefreshView<T> {
}
