/*
 * Refreshable operation view that also updates the display of a single community note.
 */
package com.lanbebex.abouttoplay.mvp.view;

import com.lanbebex.abouttoplay.entity.vo.community.CommunityNoteInfo;

public interface ICommunityGroupNotesView<T> extends IOperationRefreshView<T> {

    void refreshNoteInfo(CommunityNoteInfo info);
}
