/*
 * Issues the community requests for groups, notes, comments, replies, likes, follows, reports,
 * circles and topics, turning typed arguments into string-keyed parameter maps for ApiManager.
 * Each method builds a fresh HashMap and passes it to one ApiManager call to get an Observable. It
 * then subscribes an ApiSubscriberObserver wrapping the caller's listener, so the response or
 * error reaches the caller only through that listener. The class has no fields, so calls share
 * nothing and may come in any order. Boolean flags become fixed string codes before sending, and
 * paging methods pass currentPage and pageSize through without checking them.
 */
package com.lanbebex.abouttoplay.mvp.model;

import com.lanbebex.abouttoplay.api.ApiManager;
import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.api.util.ApiSubscriberObserver;
import com.lanbebex.abouttoplay.entity.vo.CareerDetailInfo;
import com.lanbebex.abouttoplay.entity.vo.career.CareerBasicInfoVo;
import com.lanbebex.abouttoplay.entity.vo.community.CommunityCircleInfo;
import com.lanbebex.abouttoplay.entity.vo.community.CommunityNoteCommentInfo;
import com.lanbebex.abouttoplay.entity.vo.community.CommunityNoteCommentReplyInfo;
import com.lanbebex.abouttoplay.entity.vo.community.CommunityNoteFavorInfo;
import com.lanbebex.abouttoplay.entity.vo.community.CommunityNoteInfo;
import com.lanbebex.abouttoplay.entity.vo.community.CommunityTopicInfo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.model.imodel.ICommunityInfoModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

public class CommunityInfoModel implements ICommunityInfoModel {

    @Override
    public void doQueryCommunityGroup(
            OnResponseListener<ApiResponse<List<CareerBasicInfoVo>>> listener) {
        // Groups are fetched with an empty map through ApiManager.doQueryHasPlaymateCareerAllList,
        // so the group list here is whatever that call returns, typed as CareerBasicInfoVo items.
        Map<String, Object> paramMap = new HashMap<>();
        Observable<ApiResponse<List<CareerBasicInfoVo>>> observable =
                ApiManager.doQueryHasPlaymateCareerAllList(paramMap);
        observable.subscribe((new ApiSubscriberObserver(listener)));
    }

    @Override
    public void doQueryCommunityGroupInfo(int groupId,
                                          OnResponseListener<ApiResponse<CareerDetailInfo>> listener) {
        Map<String, Object> paramMap = new HashMap<>();
        // The group id is sent under the key careerId and looked up with the career-detail call,
        // so a group is addressed by that id; for example, groupId 7 sends careerId=7.
        paramMap.put("careerId", groupId);
        Observable<ApiResponse<CareerDetailInfo>> observable = ApiManager.doQueryCareerDetailInfo(paramMap);
        observable.subscribe((new ApiSubscriberObserver(listener)));
    }

    @Override
    public void doQueryHotNotesInfoList(int currentPage, int pageSize,
                                        OnResponseListener<ApiResponse<List<CommunityNoteInfo>>> listener) {
        Map<String, Object> paramMap = new HashMap<>();
        // Page number and size go straight into the map with no bounds check, so 0 or negative
        // values reach the server unchanged.
        paramMap.put("currentPage", currentPage);
        paramMap.put("pageSize", pageSize);
        Observable<ApiResponse<List<CommunityNoteInfo>>> observable = ApiManager.doQueryHotNotesInfoList(paramMap);
        observable.subscribe((new ApiSubscriberObserver(listener)));
    }

    @Override
    public void doQueryNewestNotesInfoList(int currentPage, int pageSize,
                                           OnResponseListener<ApiResponse<List<CommunityNoteInfo>>> listener) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("currentPage", currentPage);
        paramMap.put("pageSize", pageSize);
        // This uses the same paging keys as the hot list; only the ApiManager call differs.
        Observable<ApiResponse<List<CommunityNoteInfo>>> observable = ApiManager.doQueryNewestNotesInfoList(paramMap);
        observable.subscribe((new ApiSubscriberObserver(listener)));
    }

    @Override
    public void doQueryAttentionNotesInfoList(int currentPage, int pageSize,
                                           OnResponseListener<ApiResponse<List<CommunityNoteInfo>>> listener) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("currentPage", currentPage);
        paramMap.put("pageSize", pageSize);
        // This uses the same paging keys again, sent to the attention-notes call.
        Observable<ApiResponse<List<CommunityNoteInfo>>> observable = ApiManager.doQueryAttentionNotesInfoList(paramMap);
        observable.subscribe((new ApiSubscriberObserver(listener)));
    }

    @Override
    public void doQueryCommunityGroupNotesList(int currentPage, int pageSize, int groupId,
                                               OnResponseListener<ApiResponse<List<CommunityNoteInfo>>> listener) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("currentPage", currentPage);
        paramMap.put("pageSize", pageSize);
        // Group notes add groupId to the paging keys; for example, page 2 of size 10 in group 5
        // sends currentPage=2, pageSize=10, groupId=5.
        paramMap.put("groupId", groupId);
        Observable<ApiResponse<List<CommunityNoteInfo>>> observable = ApiManager.doQueryCommunityGroupNotesList(paramMap);
        observable.subscribe((new ApiSubscriberObserver(listener)));
    }

    @Override
    public void doQueryCommunityTopicNotesList(int currentPage, int pageSize, int themeId,
                                               OnResponseListener<ApiResponse<List<CommunityNoteInfo>>> listener) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("currentPage", currentPage);
        paramMap.put("pageSize", pageSize);
        // Topic filtering uses the key themeId; the topic id comes from the caller as an int.
        paramMap.put("themeId", themeId);
        Observable<ApiResponse<List<CommunityNoteInfo>>> observable = ApiManager.doQueryCommunityTopicNotesList(paramMap);
        observable.subscribe((new ApiSubscriberObserver(listener)));
    }

    @Override
    public void doQueryUserCommunityNotesList(int currentPage, int pageSize, int toUserId,
                                              OnResponseListener<ApiResponse<List<CommunityNoteInfo>>> listener) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("currentPage", currentPage);
        paramMap.put("pageSize", pageSize);
        // toUserId picks whose notes are listed; it is sent together with the usual paging keys.
        paramMap.put("toUserId", toUserId);
        Observable<ApiResponse<List<CommunityNoteInfo>>> observable = ApiManager.doQueryUserCommunityNotesList(paramMap);
        observable.subscribe((new ApiSubscriberObserver(listener)));
    }

    @Override
    public void doGiveCancelFavorNoteComment(int favorTargetId, int favorTargetUserId, boolean isPost,
                                             OnResponseListener<ApiResponse<String>> listener) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("favorTargetId", favorTargetId);
        paramMap.put("favorTargetUserId", favorTargetUserId);
        // The target kind is a fixed code: isPost true sends POST and false sends COMMENT. One
        // endpoint handles both giving and cancelling a like, so nothing here chooses between
        // them.
        paramMap.put("favorTargetType", isPost?"POST":"COMMENT");
        Observable<ApiResponse<String>> observable = ApiManager.doGiveCancelFavorNoteComment(paramMap);
        observable.subscribe((new ApiSubscriberObserver(listener)));
    }

    @Override
    public void doAttentionTa(boolean status, String attentionUserId,
                              OnResponseListener<ApiResponse<String>> listener) {
        Map<String, Object> paramMap = new HashMap<>();
        // status goes in as a Boolean and the user id as a String, the same keys and ApiManager
        // call that ContactModel.contactAttention uses, so both send identical requests.
        paramMap.put("status", status);
        paramMap.put("attentionUserId", attentionUserId);
        Observable<ApiResponse<String>> observable = ApiManager.doAttentionUser(paramMap);
        observable.subscribe((new ApiSubscriberObserver(listener)));
    }

    @Override
    public void doQueryCommunityNoteDetailInfo(int postId,
                                          OnResponseListener<ApiResponse<CommunityNoteInfo>> listener) {
        Map<String, Object> paramMap = new HashMap<>();
        // The detail lookup needs only the post id and returns a single CommunityNoteInfo.
        paramMap.put("postId", postId);
        Observable<ApiResponse<CommunityNoteInfo>> observable = ApiManager.doQueryCommunityNoteDetailInfo(paramMap);
        observable.subscribe((new ApiSubscriberObserver(listener)));
    }

    @Override
    public void doQueryCommunityNoteCommentList(int currentPage, int pageSize, int postId,
                                                OnResponseListener<ApiResponse<List<CommunityNoteCommentInfo>>> listener) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("currentPage", currentPage);
        paramMap.put("pageSize", pageSize);
        // Comments are paged within one post: postId picks the note, and currentPage and pageSize
        // slice its comments.
        paramMap.put("postId", postId);
        Observable<ApiResponse<List<CommunityNoteCommentInfo>>> observable = ApiManager.doQueryCommunityNoteCommentList(paramMap);
        observable.subscribe((new ApiSubscriberObserver(listener)));
    }

    @Override
    public void doQueryCommunityNoteFavorList(int currentPage, int pageSize, int postId,
                                              OnResponseListener<ApiResponse<List<CommunityNoteFavorInfo>>> listener) {
        Map<String, Object> paramMap = new HashMap<>();
        // Likes on a note are paged with the same three keys as its comments, but through the
        // favor-list call.
        paramMap.put("currentPage", currentPage);
        paramMap.put("pageSize", pageSize);
        paramMap.put("postId", postId);
        Observable<ApiResponse<List<CommunityNoteFavorInfo>>> observable = ApiManager.doQueryCommunityNoteFavorList(paramMap);
        observable.subscribe((new ApiSubscriberObserver(listener)));
    }

    @Override
    public void doSendNoteComment(int postId, String text, int toUserId,
                                  OnResponseListener<ApiResponse<CommunityNoteCommentInfo>> listener) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("postId", postId);
        // The comment text is sent as given: an empty or null string is not filtered out here,
        // unlike the optional fields in CommunitySendModel.doSendNote.
        paramMap.put("text", text);
        paramMap.put("toUserId", toUserId);
        Observable<ApiResponse<CommunityNoteCommentInfo>> observable = ApiManager.doSendNoteComment(paramMap);
        observable.subscribe((new ApiSubscriberObserver(listener)));
    }

    @Override
    public void doSendCommentReply(int commentId, String text, boolean isComment, int targetId, int targetUserId,
                                   OnResponseListener<ApiResponse<CommunityNoteCommentReplyInfo>> listener) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("commentId", commentId);
        paramMap.put("text", text);
        // isComment picks the targetType code: true gives COMMENT and false gives REPLY.
        // commentId, targetId and targetUserId are sent unchanged alongside it.
        paramMap.put("targetType", isComment?"COMMENT":"REPLY");
        paramMap.put("targetId", targetId);
        paramMap.put("targetUserId", targetUserId);
        Observable<ApiResponse<CommunityNoteCommentReplyInfo>> observable = ApiManager.doSendCommentReply(paramMap);
        observable.subscribe((new ApiSubscriberObserver(listener)));
    }

    @Override
    public void doReportCommunity(int targetId, String reportReason, String targetType,
                                  OnResponseListener<ApiResponse<String>> listener) {
        Map<String, Object> paramMap = new HashMap<>();
        // Unlike the other ids in this class, targetId is turned into a String before sending; for
        // example, 42 becomes "42". targetType is the caller's own string, not mapped from a flag.
        paramMap.put("targetId", targetId + "");
        paramMap.put("reportReason", reportReason);
        paramMap.put("targetType", targetType);
        Observable<ApiResponse<String>> observable = ApiManager.doReportCommunity(paramMap);
        observable.subscribe((new ApiSubscriberObserver(listener)));
    }

    @Override
    public void doGiveCancelGroupFavor(int favorUserId, int favorCareerId,
                                       OnResponseListener<ApiResponse<String>> listener) {
        Map<String, Object> paramMap = new HashMap<>();
        // Both ids are sent as integers, and the same call serves giving and cancelling a group
        // like.
        paramMap.put("favorUserId",favorUserId);
        paramMap.put("favorCareerId", favorCareerId);
        Observable<ApiResponse<String>> observable = ApiManager.doGiveCancelGroupFavor(paramMap);
        observable.subscribe((new ApiSubscriberObserver(listener)));
    }

    @Override
    public void doQueryCommunityReplyList(int currentPage, int pageSize, int postId, int commentId,
                                          OnResponseListener<ApiResponse<CommunityNoteCommentInfo>> listener) {
        Map<String, Object> paramMap = new HashMap<>();
        // Replies are paged within one comment, so both postId and commentId are sent; the
        // response is a single CommunityNoteCommentInfo, not a list.
        paramMap.put("currentPage", currentPage);
        paramMap.put("pageSize", pageSize);
        paramMap.put("postId", postId);
        paramMap.put("commentId", commentId);
        Observable<ApiResponse<CommunityNoteCommentInfo>> observable = ApiManager.doQueryCommunityReplyList(paramMap);
        observable.subscribe((new ApiSubscriberObserver(listener)));
    }

    @Override
    public void doDeleteNote(int postId, OnResponseListener<ApiResponse<String>> listener) {
        Map<String, Object> paramMap = new HashMap<>();
        // Deleting a note sends only its post id, and the listener receives a String response.
        paramMap.put("postId", postId);
        Observable<ApiResponse<String>> observable = ApiManager.doDeleteNote(paramMap);
        observable.subscribe((new ApiSubscriberObserver(listener)));
    }

    @Override
    public void doJoinOrExitCommunityGroup(int groupId,boolean isJoin,
                                           OnResponseListener<ApiResponse<String>> listener) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("groupId", groupId);
        // isJoin true sends type IN and false sends OUT, so joining and leaving a group share one
        // endpoint.
        paramMap.put("type", isJoin?"IN":"OUT");
        Observable<ApiResponse<String>> observable = ApiManager.doJoinOrExitCommunityGroup(paramMap);
        observable.subscribe((new ApiSubscriberObserver(listener)));
    }

    @Override
    public void doQueryCircleInfoList(boolean isAll,
                                      OnResponseListener<ApiResponse<List<CommunityCircleInfo>>> listener) {
        Map<String, Object> paramMap = new HashMap<>();
        // isAll true requests ALL circles and false only SELF; CommunitySendModel always asks for
        // ALL.
        paramMap.put("queryType",isAll?"ALL":"SELF");
        Observable<ApiResponse<List<CommunityCircleInfo>>> observable =
                ApiManager.doQueryCommunityCircleInfoList(paramMap);
        observable.subscribe((new ApiSubscriberObserver(listener)));
    }

    @Override
    public void doQueryCircleInfo(int groupId,int num,
                                        OnResponseListener<ApiResponse<CommunityCircleInfo>> listener) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("groupId",groupId);
        // num is passed through unchanged alongside the group id.
        paramMap.put("num",num);
        Observable<ApiResponse<CommunityCircleInfo>> observable = ApiManager.doQueryCircleInfo(paramMap);
        observable.subscribe((new ApiSubscriberObserver(listener)));
    }

    @Override
    public void doQueryHotTopicsList(OnResponseListener<ApiResponse<List<CommunityTopicInfo>>> listener) {
        Map<String, Object> paramMap = new HashMap<>();
        // The hot-topic list is fixed to the first page of three topics. It uses the same
        // ApiManager.doQueryTopicsList call that CommunitySendModel.doQueryTopicsList pages
        // through with caller-chosen values.
        paramMap.put("currentPage", 1);
        paramMap.put("pageSize", 3);
        Observable<ApiResponse<List<CommunityTopicInfo>>> observable =
                ApiManager.doQueryTopicsList(paramMap);
        observable.subscribe((new ApiSubscriberObserver(listener)));
    }
}
