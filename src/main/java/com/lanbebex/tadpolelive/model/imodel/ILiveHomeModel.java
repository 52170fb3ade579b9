package com.lanbebex.tadpolelive.model.imodel;

import com.lanbebex.tadpolelive.entity.LiveHome.BroadMessageInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.DoubleElevenCardInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.EnterRoomUserInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.PKInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.RoomActivityInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.RoomCommandBagInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.RoomListInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.RoomRankInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.RoomSingleUserInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.RoomSuperBagInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.RunwayMsg;
import com.lanbebex.tadpolelive.entity.server.CheckTokenInfo;
import com.lanbebex.tadpolelive.entity.server.LiveHomeInfo;
import com.lanbebex.tadpolelive.entity.server.LiveHomeProtectInfo;
import com.lanbebex.tadpolelive.entity.server.LiveHomeUserListInfo;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.OnResponseListener;

/**
 * Requests for a live room. User and room ids come from the caller as arguments.
 */
public interface ILiveHomeModel extends IBaseModel {

    void getRoomList(int programId, int limit, OnResponseListener<ApiResponse<RoomListInfo>> listener);

    void sendBroadMessage(int outRoomId, int inRoomId, String content, OnResponseListener<ApiResponse<BroadMessageInfo>> listener);

    void doCheckEnterRoom(int userId, int roomId, OnResponseListener<ApiResponse<CheckTokenInfo>> listener);

    void getLiveHomeDetail(int roomId, String ideographic, OnResponseListener<ApiResponse<LiveHomeInfo>> listener);

    void getLiveHomeProtect(int roomId, OnResponseListener<ApiResponse<LiveHomeProtectInfo>> listener);

    void getLiveHomePeople(int programId, int lookType, OnResponseListener<ApiResponse<LiveHomeUserListInfo>> listener);

    /**
     * type is a string and status an int; the allowed values are not fixed by this signature.
     */
    void getLiveHomeRank(int roomId, String type, int status, OnResponseListener<ApiResponse<RoomRankInfo>> listener);

    /**
     * The result type is Object, so callers must cast or inspect the payload themselves.
     */
    void getHeadRealTime(int roomId, OnResponseListener<ApiResponse<Object>> listener);

    void getCommandRedBag(int roomId, OnResponseListener<ApiResponse<RoomCommandBagInfo>> listener);

    void getSuperRedBag(int roomId, OnResponseListener<ApiResponse<RoomSuperBagInfo>> listener);

    void getRoomSingleUser(int roomId, int userId, OnResponseListener<ApiResponse<RoomSingleUserInfo>> listener);

    void getEnterUserInfo(int roomId, int userId, OnResponseListener<ApiResponse<EnterRoomUserInfo>> listener);

    void getPkStatus(int roomId, OnResponseListener<ApiResponse<PKInfo>> listener);

    /**
     * Takes no room id, so this call does not scope the runway message to a room.
     */
    void doQueryRunwayMessage(OnResponseListener<ApiResponse<RunwayMsg>> listener);

    void doStatisticsPubChatTimes(int userId, OnResponseListener<ApiResponse<String>> listener);

    /**
     * The only method here that also takes a user token.
     */
    void followAnchor(int userId, String userToken, int anchorId, int shareStatus, OnResponseListener<ApiResponse<Object>> listener);

    void getHelpCard(int userId, int roomId, OnResponseListener<ApiResponse<DoubleElevenCardInfo>> listener);

    void getActivity(int userId, int roomId, OnResponseListener<ApiResponse<RoomActivityInfo>> listener);
}
