package com.lanbebex.abouttoplay.mvp.view;

/**
 * 基础刷新界面View接口
 */
public interface IBaseRefreshView<T> extends IBaseView, IRefreshView<T> {

}
