/*
 * Base view, generic in its note type, that refills a note list with a refresh flag, updates a
 * single note, and ends refresh and load more.
 */
package com.lanbebex.abouttoplay.mvp.view;

import java.util.List;

public interface ICommunityGroupNotesInfoView<T> extends IBaseView {

    void finishRefreshAndLoadMore();

     /**
     * @param data  填充数据
     * @param isRefresh 是否为刷新
     */
    void refreshData(List<T> data, boolean isRefresh);

    void refreshNoteInfo(T communityPostSelectedData);

}
