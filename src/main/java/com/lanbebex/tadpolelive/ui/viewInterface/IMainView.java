package com.lanbebex.tadpolelive.ui.viewInterface;

/**
 * 首页ui代理类
 */
public interface IMainView extends IOperationView {
}
