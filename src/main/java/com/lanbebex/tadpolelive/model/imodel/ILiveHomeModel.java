/*
 * Declares the requests a live room makes: room details, protect info, viewer lists, rankings, red
 * bags, PK status, broadcast and runway messages, follow actions and activity cards. Most methods
 * take the room's programId first and a listener last, and that listener's ApiResponse is typed to
 * the payload entity of the call.
 */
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

public interface ILiveHomeModel extends IBaseModel {

    void getRoomList(int programId, int limit, OnResponseListener<ApiResponse<RoomListInfo>> listener);

    /**
     * The sender's userId is a parameter here, so callers must supply it alongside programId.
     */
    void sendBroadMessage(int programId, int userId, String message, OnResponseListener<ApiResponse<BroadMessageInfo>> listener);

    void doCheckEnterRoom(int programId, int userId, OnResponseListener<ApiResponse<CheckTokenInfo>> listener);

    /**
     * The String type here and lookType in getLiveHomePeople are plain values with no enum to
     * restrict them.
     */
    void getLiveHomeDetail(int programId, String type, OnResponseListener<ApiResponse<LiveHomeInfo>> listener);

    void getLiveHomeProtect(int programId, OnResponseListener<ApiResponse<LiveHomeProtectInfo>> listener);

    void getLiveHomePeople(int programId, int lookType, OnResponseListener<ApiResponse<LiveHomeUserListInfo>> listener);

    /**
     * rankType is a string and showNums an int; the allowed values are not fixed by this signature.
     */
    void getLiveHomeRank(int programId, String rankType, int showNums, OnResponseListener<ApiResponse<RoomRankInfo>> listener);

    /**
     * Keyed by anchorId rather than programId, and it answers with an untyped Object payload that
     * the caller must inspect itself.
     */
    void getHeadRealTime(int anchorId, OnResponseListener<ApiResponse<Object>> listener);

    void getCommandRedBag(int programId, OnResponseListener<ApiResponse<RoomCommandBagInfo>> listener);

    void getSuperRedBag(int programId, OnResponseListener<ApiResponse<RoomSuperBagInfo>> listener);

    void getRoomSingleUser(int programId, int userId, OnResponseListener<ApiResponse<RoomSingleUserInfo>> listener);

    void getEnterUserInfo(int programId, int userId, OnResponseListener<ApiResponse<EnterRoomUserInfo>> listener);

    void getPkStatus(int programId, OnResponseListener<ApiResponse<PKInfo>> listener);

    /**
     * Takes no room or user id, so through this signature the result cannot depend on the current
     * room.
     */
    void doQueryRunwayMessage(OnResponseListener<ApiResponse<RunwayMsg>> listener);

    void doStatisticsPubChatTimes(int userId, OnResponseListener<ApiResponse<String>> listener);

    /**
     * Unlike most methods here, userId comes first and programId third. isAnchorId is an int, not
     * a boolean, and the payload is an untyped Object.
     */
    void followAnchor(int userId, String type, int programId, int isAnchorId, OnResponseListener<ApiResponse<Object>> listener);

    /**
     * This method and getActivity both need programId and anchorId together.
     */
    void getHelpCard(int programId, int anchorId, OnResponseListener<ApiResponse<DoubleElevenCardInfo>> listener);

    void getActivity(int programId, int anchorId, OnResponseListener<ApiResponse<RoomActivityInfo>> listener);
}
