/*
 * Declares the community calls covering groups and their notes, topics, note details, comments,
 * replies and favors. It also covers per-user, newest, followed and hot note feeds, reporting, and
 * circles. Paged lists take a page number and a page size, and every result comes back through the
 * listener as an ApiResponse.
 */
package com.lanbebex.abouttoplay.mvp.model.imodel;

import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.entity.vo.CareerDetailInfo;
import com.lanbebex.abouttoplay.entity.vo.career.CareerBasicInfoVo;
import com.lanbebex.abouttoplay.entity.vo.community.CommunityCircleInfo;
import com.lanbebex.abouttoplay.entity.vo.community.CommunityNoteCommentInfo;
import com.lanbebex.abouttoplay.entity.vo.community.CommunityNoteCommentReplyInfo;
import com.lanbebex.abouttoplay.entity.vo.community.CommunityNoteFavorInfo;
import com.lanbebex.abouttoplay.entity.vo.community.CommunityNoteInfo;
import com.lanbebex.abouttoplay.entity.vo.community.CommunityTopicInfo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;

import java.util.List;

public interface ICommunityInfoModel {
    //查询社区所有头条分组
    void doQueryCommunityGroup(OnResponseListener<ApiResponse<List<CareerBasicInfoVo>>> listener);

    //查询分组信息
    void doQueryCommunityGroupInfo(int groupId, OnResponseListener<ApiResponse<CareerDetailInfo>> listener);

    //查询社区分组头条列表
    void doQueryCommunityGroupNotesList(int currentPage, int pageSize, int groupId, OnResponseListener<ApiResponse<List<CommunityNoteInfo>>> listener);

    //关注ta
    void doAttentionTa(boolean status, String attentionUserId, OnResponseListener<ApiResponse<String>> listener);

    //点赞/取消点赞 头条分组
    void doGiveCancelGroupFavor(int favorUserId, int favorCareerId, OnResponseListener<ApiResponse<String>> listener);

    //加入/退出 圈子
    void doJoinOrExitCommunityGroup(int groupId, boolean join, OnResponseListener<ApiResponse<String>> listener);

    /**
     * Has no paging arguments, unlike the topic note list below.
     */
    void doQueryHotTopicsList(OnResponseListener<ApiResponse<List<CommunityTopicInfo>>> listener);

    //获取话题下的头条信息列表
    void doQueryCommunityTopicNotesList(int currentPage, int pageSize, int themeId, OnResponseListener<ApiResponse<List<CommunityNoteInfo>>> listener);

    // 获取头条详情
    void doQueryCommunityNoteDetailInfo(int noteId, OnResponseListener<ApiResponse<CommunityNoteInfo>> listener);

    /**
     * Comments and favors of a note are both paged by currentPage and pageSize and keyed by the
     * note's postId.
     */
    void doQueryCommunityNoteCommentList(int currentPage, int pageSize, int postId, OnResponseListener<ApiResponse<List<CommunityNoteCommentInfo>>> listener);

    void doQueryCommunityNoteFavorList(int currentPage, int pageSize, int postId, OnResponseListener<ApiResponse<List<CommunityNoteFavorInfo>>> listener);

    /**
     * Lists the notes of one user, named by toUserId, page by page.
     */
    void doQueryUserCommunityNotesList(int currentPage, int pageSize, int toUserId, OnResponseListener<ApiResponse<List<CommunityNoteInfo>>> listener);

    /**
     * Identifies the note by an int noteId and reports a String.
     */
    void doDeleteNote(int noteId, OnResponseListener<ApiResponse<String>> listener);

    /**
     * Returns the created comment.
     */
    void doSendNoteComment(int postId, String text, int toUserId, OnResponseListener<ApiResponse<CommunityNoteCommentInfo>> listener);

    /**
     * givePraise carries the choice between giving and cancelling the favor on comment commentId
     * of note noteId.
     */
    void doGiveCancelFavorNoteComment(int noteId, int commentId, boolean givePraise, OnResponseListener<ApiResponse<String>> listener);

    /**
     * Replies to comment commentId of note noteId, with isAnonymity sent as a flag; the created
     * reply comes back as a CommunityNoteCommentReplyInfo.
     */
    void doSendCommentReply(int noteId, String content, boolean isAnonymity, int commentId, int userId, OnResponseListener<ApiResponse<CommunityNoteCommentReplyInfo>> listener);

    /**
     * Returns a single CommunityNoteCommentInfo rather than a list, even though it is paged.
     */
    void doQueryCommunityReplyList(int currentPage, int pageSize, int postId, int commentId, OnResponseListener<ApiResponse<CommunityNoteCommentInfo>> listener);

    /**
     * The newest, followed and hot feeds share one signature, pageIndex and pageSize, and differ
     * only by method.
     */
    void doQueryNewestNotesInfoList(int pageIndex, int pageSize, OnResponseListener<ApiResponse<List<CommunityNoteInfo>>> listener);

    void doQueryAttentionNotesInfoList(int pageIndex, int pageSize, OnResponseListener<ApiResponse<List<CommunityNoteInfo>>> listener);

    void doQueryHotNotesInfoList(int pageIndex, int pageSize, OnResponseListener<ApiResponse<List<CommunityNoteInfo>>> listener);

    /**
     * targetType and reportReason are Strings sent with the int targetId.
     */
    void doReportCommunity(int targetId, String reportReason, String targetType, OnResponseListener<ApiResponse<String>> listener);

    /**
     * Reads one circle by groupId, with num passed alongside.
     */
    void doQueryCircleInfo(int groupId, int num, OnResponseListener<ApiResponse<CommunityCircleInfo>> listener);

    /**
     * isNoteSpread is the only argument for the circle list.
     */
    void doQueryCircleInfoList(boolean isNoteSpread, OnResponseListener<ApiResponse<List<CommunityCircleInfo>>> listener);
}
