/*
 * Base view that fills an untyped comment list with a refresh flag, ends refresh, and appends one
 * sent comment or reply.
 */
package com.lanbebex.abouttoplay.mvp.view;

import com.lanbebex.abouttoplay.entity.vo.community.CommunitySendDataInfo;

import java.util.List;

public interface ICommunityNoteCommentView extends IBaseView {

    void fillData(List<?> data, boolean isRefresh);

    void finishRefresh();

    void addCommunityNoteCommentOrReply(CommunitySendDataInfo sendData);

}
