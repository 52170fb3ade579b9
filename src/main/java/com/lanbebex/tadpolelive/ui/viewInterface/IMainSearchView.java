/*
 * Search screen callbacks: hot search terms, a ResponseDataList of random anchors as ProgramInfo,
 * and anchor search results as SearchAnchorInfo, on top of IBaseView's loading and empty states.
 */
package com.lanbebex.tadpolelive.ui.viewInterface;

import com.lanbebex.tadpolelive.entity.LiveHome.HotSearchInfo;
import com.lanbebex.tadpolelive.entity.server.ProgramInfo;
import com.lanbebex.tadpolelive.entity.server.ResponseDataList;
import com.lanbebex.tadpolelive.entity.server.SearchAnchorInfo;

public interface IMainSearchView extends IBaseView{
    void getHotSearchSuccess(HotSearchInfo data);

    void getRandomAnchor(ResponseDataList<ProgramInfo> data);

    void searchAnchor(ResponseDataList<SearchAnchorInfo> data);
}
