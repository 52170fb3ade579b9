/*
 * Sends contact and friend requests: following, muting and blocking users; fetching block, follow,
 * fan and friend-request lists; searching contacts; and sending, answering or deleting friend
 * requests. Each method builds a fresh parameter map. The methods that send a request pass the map
 * to one ApiManager call and subscribe its Observable with an ApiSubscriberObserver around the
 * listener, so outcomes reach the caller only through that listener. Block, follow and fan lists
 * arrive wrapped in DataNode, while friend requests and search results arrive as plain lists. The
 * class has no fields.
 */
package com.lanbebex.abouttoplay.mvp.model;

import com.lanbebex.abouttoplay.api.ApiManager;
import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.api.util.ApiSubscriberObserver;
import com.lanbebex.abouttoplay.entity.vo.DataNode;
import com.lanbebex.abouttoplay.entity.vo.im.ApplyFriendRecord;
import com.lanbebex.abouttoplay.entity.vo.im.AttentionFansInfo;
import com.lanbebex.abouttoplay.entity.vo.im.BlackContact;
import com.lanbebex.abouttoplay.entity.vo.im.SearchContact;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.model.imodel.IContactModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

public class ContactModel implements  IContactModel {

    @Override
    public void contactAttention(boolean status,  String id, OnResponseListener<ApiResponse<String>> listener) {
        Map<String, Object> paramMap = new HashMap<>();
        // These are the same keys and ApiManager call as CommunityInfoModel.doAttentionTa, so both
        // send identical requests for the same arguments.
        paramMap.put("status", status);
        paramMap.put("attentionUserId", id);
        ApiManager.doAttentionUser(paramMap).subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void doSetMute(boolean status, int id,
                          OnResponseListener<ApiResponse<String>> listener) {
        Map<String, Object> paramMap = new HashMap<>();
        // The argument order differs: doSetMute takes (status, id) while doQueryShielding takes
        // (id, status). Both send blockUserId and status, but doSetMute uses ApiManager.doSetMute.
        paramMap.put("blockUserId",id);
        paramMap.put("status",status);
        ApiManager.doSetMute(paramMap).subscribe(new ApiSubscriberObserver(listener));
    }

    @Override
    public void doQueryShielding(int id, boolean status,
                                        OnResponseListener<ApiResponse<String>>listener) {
        Map<String, Object> paramMap = new HashMap<>();
        // This sends the same blockUserId and status keys as doSetMute, but through
        // ApiManager.doBlackUser.
        paramMap.put("blockUserId",id);
        paramMap.put("status",status);
        ApiManager.doBlackUser(paramMap).subscribe(new ApiSubscriberObserver(listener));
    }

    @Override
    public void report(String id, OnResponseListener<ApiResponse<String>> listener) {
        // Only builds the parameters; no request is sent.
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("reportUserId", id);
        paramMap.put("reportContent", "举报");
    }

    @Override
    public void doQueryBlackList(int currentPage, int pageSize,
                                 OnResponseListener<ApiResponse<DataNode<BlackContact>>> listener) {

        Map<String, Object> paramMap = new HashMap<>();
        // Paging values pass through unchecked, and the blocked users come back wrapped in
        // DataNode rather than a bare list.
        paramMap.put("currentPage",currentPage);
        paramMap.put("pageSize",pageSize);
        Observable<ApiResponse<DataNode<BlackContact>>> observable = ApiManager.doQueryBlackList(paramMap);
        observable.subscribe((new ApiSubscriberObserver(listener)));
    }

    @Override
    public void doQueryAttentionList(int currentPage, int pageSize, OnResponseListener<ApiResponse<DataNode<AttentionFansInfo>>> listener) {

        Map<String, Object> paramMap = new HashMap<>();
        // The followed-users list uses the same paging keys, and its result is also wrapped in
        // DataNode.
        paramMap.put("currentPage",currentPage);
        paramMap.put("pageSize",pageSize);
        Observable<ApiResponse<DataNode<AttentionFansInfo>>> observable = ApiManager.doQueryAttentionList(paramMap);
        observable.subscribe((new ApiSubscriberObserver(listener)));
    }

    @Override
    public void doQueryFansList(int currentPage, int pageSize, OnResponseListener<ApiResponse<DataNode<AttentionFansInfo>>> listener) {

        Map<String, Object> paramMap = new HashMap<>();
        // Fans are paged the same way and share the AttentionFansInfo item type with the
        // followed-users list.
        paramMap.put("currentPage",currentPage);
        paramMap.put("pageSize",pageSize);
        Observable<ApiResponse<DataNode<AttentionFansInfo>>> observable = ApiManager.doQueryFansList(paramMap);
        observable.subscribe((new ApiSubscriberObserver(listener)));
    }

    @Override
    public void doApplyAddFriend(int toUserId, String applyContent,
                                 OnResponseListener<ApiResponse<String>> listener) {

        Map<String, Object> paramMap = new HashMap<>();
        // applyContent is sent as given, null included, next to the target user's id.
        paramMap.put("toUserId", toUserId);
        paramMap.put("applyContent",applyContent);
        ApiManager.doApplyAddFriend(paramMap).subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void doApplyDeleteFriend(int userId, OnResponseListener<ApiResponse<String>> listener) {
        Map<String, Object> paramMap = new HashMap<>();
        // The userId argument is sent under the key toUserId, the same key doApplyAddFriend uses.
        paramMap.put("toUserId", userId);
        ApiManager.doApplyDeleteFriend(paramMap).subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void doAgreeRefuseBeFriend(int userId, int recordId, boolean isAgree, OnResponseListener<ApiResponse<String>> listener) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("toUserId",userId);
        paramMap.put("recordId",recordId);
        // isAgree true sends APPROVED and false sends REJECT; recordId and toUserId are sent
        // unchanged with it.
        paramMap.put("status",isAgree?"APPROVED":"REJECT");
        ApiManager.doAgreeRefuseBeFriend(paramMap).subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void doQueryApplyFriendRecordList(int currentPage, int pageSize,
                                             OnResponseListener<ApiResponse<List<ApplyFriendRecord>>> listener) {

        Map<String, Object> paramMap = new HashMap<>();
        // Friend-request records come back as a plain List, not a DataNode like the block, follow
        // and fan lists here.
        paramMap.put("currentPage",currentPage);
        paramMap.put("pageSize",pageSize);
        Observable<ApiResponse<List<ApplyFriendRecord>>> observable = ApiManager.doQueryApplyFriendRecordList(paramMap);
        observable.subscribe((new ApiSubscriberObserver(listener)));
    }

    @Override
    public void doQuerySearchContactList(int page, int pageSize, String matchStr,
                                         OnResponseListener<ApiResponse<List<SearchContact>>> listener) {

        Map<String, Object> paramMap = new HashMap<>();
        // The page number goes under the key page, not currentPage as in the other paged calls,
        // and the search term goes under searchText. For example, page 1, size 20 and "abc" send
        // page=1, pageSize=20, searchText=abc.
        paramMap.put("page",page);
        paramMap.put("pageSize",pageSize);
        paramMap.put("searchText",matchStr);
        Observable<ApiResponse<List<SearchContact>>> observable = ApiManager.doQuerySearchContactList(paramMap);
        observable.subscribe((new ApiSubscriberObserver(listener)));
    }

    @Override
    public void doDeleteApplyFriendRecord(int recordId,
                                          OnResponseListener<ApiResponse<String>> listener) {

        Map<String, Object> paramMap = new HashMap<>();
        // Deleting a friend-request record needs only its record id.
        paramMap.put("recordId", recordId);
        ApiManager.doDeleteApplyFriendRecord(paramMap).subscribe(new ApiSubscriberObserver<>(listener));
    }

}
