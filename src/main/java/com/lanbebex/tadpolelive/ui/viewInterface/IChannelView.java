/*
 * Channel list view: it ends pull refresh and load-more, and it shows the list of YesterdayGodInfo
 * entries.
 */
package com.lanbebex.tadpolelive.ui.viewInterface;

import com.lanbebex.tadpolelive.entity.YesterdayGodInfo;

import java.util.List;

/**
 * 频道列表页面回调
 */
public interface IChannelView extends IBaseView {
    void finishRefreshAndLoadMore();

    void updateYesterdayData(List<YesterdayGodInfo> list);
}
