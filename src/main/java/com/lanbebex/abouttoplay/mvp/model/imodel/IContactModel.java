/*
 * Declares contact and social calls: follow, report, search, friend requests and their records,
 * shielding, mute, paged attention, fan and black lists, and friend removal. Each result arrives
 * through its listener as an ApiResponse. Three lists come wrapped in a DataNode and the other two
 * as a plain List.
 */
package com.lanbebex.abouttoplay.mvp.model.imodel;

import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.entity.vo.DataNode;
import com.lanbebex.abouttoplay.entity.vo.im.ApplyFriendRecord;
import com.lanbebex.abouttoplay.entity.vo.im.AttentionFansInfo;
import com.lanbebex.abouttoplay.entity.vo.im.BlackContact;
import com.lanbebex.abouttoplay.entity.vo.im.SearchContact;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;

import java.util.List;

public interface IContactModel {


    /**
     * userId is a String here, while the friend calls below use int ids.
     */
    void contactAttention(boolean attention, String userId, OnResponseListener<ApiResponse<String>> listener);

    void report(String userId, OnResponseListener<ApiResponse<String>> listener);

    /**
     * Search is paged by page and pageSize and filtered by the String key.
     */
    void doQuerySearchContactList(int page, int pageSize, String key, OnResponseListener<ApiResponse<List<SearchContact>>> listener);

    void doApplyAddFriend(int toUserId, String applyContent, OnResponseListener<ApiResponse<String>> listener);

    /**
     * shielding is passed as a boolean for the int userId.
     */
    void doQueryShielding(int userId, boolean shielding, OnResponseListener<ApiResponse<String>> listener);

    void doSetMute(boolean isMute, int type, OnResponseListener<ApiResponse<String>> listener);

    /**
     * The attention, fans and black lists are paged by page and pageSize and come wrapped in
     * DataNode rather than a bare List.
     */
    void doQueryAttentionList(int page, int pageSize, OnResponseListener<ApiResponse<DataNode<AttentionFansInfo>>> listener);

    void doQueryFansList(int page, int pageSize, OnResponseListener<ApiResponse<DataNode<AttentionFansInfo>>> listener);

    void doQueryBlackList(int page, int pageSize, OnResponseListener<ApiResponse<DataNode<BlackContact>>> listener);

    void doQueryApplyFriendRecordList(int page, int pageSize, OnResponseListener<ApiResponse<List<ApplyFriendRecord>>> listener);

    /**
     * agree carries the choice between accepting and refusing, sent with flag and memberId.
     */
    void doAgreeRefuseBeFriend(int flag, int memberId, boolean agree, OnResponseListener<ApiResponse<String>> listener);

    void doApplyDeleteFriend(int userId, OnResponseListener<ApiResponse<String>> listener);

    /**
     * Deletes a friend-request record by the id passed as recordId.
     */
    void doDeleteApplyFriendRecord(int recordId, OnResponseListener<ApiResponse<String>> listener);
}
