/*
 * Generic contract that passes a list of T with a clear flag and ends refresh and load more.
 */
package com.lanbebex.abouttoplay.mvp.view;

import java.util.List;

/**
 * 可刷新的View接口<br>
 */
public interface IRefreshView<T> {

    void refreshData(List<T> data, boolean clear);

    void finishRefreshAndLoadMore();

}
