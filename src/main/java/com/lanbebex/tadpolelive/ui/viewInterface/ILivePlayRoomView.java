/*
 * Callbacks a presenter uses to drive the live play room screen: room status and closing, PK
 * results, hour-hot values, chat and private chat, gifts and luck prizes, runway and broadcast
 * banners, activities, room lists, follow state and red bags. Some methods pass raw org.json
 * JSONObject data for the view to read. Others pass typed entities or ApiResponse wrappers from
 * the network layer. Loading, toast and empty-state handling come from IBaseView.
 */
package com.lanbebex.tadpolelive.ui.viewInterface;

import com.lanbebex.tadpolelive.entity.LiveHome.GiftInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.LuckGiftInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.PKResultInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.RoomActivityInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.RoomListInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.RunwayMsg;
import com.lanbebex.tadpolelive.entity.server.LiveHomeInfo;
import com.lanbebex.tadpolelive.entity.server.LiveHomeUserListInfo;
import com.lanbebex.tadpolelive.entity.server.ProgramInfo;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.ui.fragments.SmallSuperRedBagFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public interface ILivePlayRoomView extends IBaseView{

    void finishLiveRoom();
    void hasCommandView(int count);
    void noCommandView(int count);
    void updateHourHot(String hot);
    /**
     * isPK arrives as a separate int beside the PKResultInfo.
     */
    void getPKInfo(PKResultInfo playInfo, int isPK);
    void pkSocketMessage(JSONObject data);
    void setProgramInfo(ProgramInfo programInfo);
    void liveRoomStatusChange(int status, String roomType);
    void updateMessage(JSONObject data, int status);
    /**
     * The view receives the whole ApiResponse wrapper, not just the user list, so it reads the
     * response fields itself.
     */
    void onGetLiveHomePeopleSuccess(ApiResponse<LiveHomeUserListInfo> data);
    void onGetLiveHomeRankSuccess(String rankCount);
    void showUserInfoDialog(int anchorId);
    void starHourHotAnimation(JSONObject data);
    void activityMessage(JSONObject data, int status);
    void getRoomList(List<RoomListInfo.ListBean> broadCastUserList);
    void getActivityView(RoomActivityInfo roomActivityInfo);
    void showChatEdit(int programId, int userId, String nickname, int chatType);
    void addGifMessageAnimation(GiftInfo giftInfo);
    void showOrHidePrivateChatRedPoint(int visibility);
    void showTopRunway(RunwayMsg runwayMessage);
    void intoMessage(List<String> list);
    void showBroadcast(String msg, int nameLength, int programId);
    void showPrivateChatDialog(int userId, String nickName);
    /**
     * Gift details arrive as separate fields here, not as a GiftInfo as in addGifMessageAnimation.
     */
    void bigGiftMessage(String nickName, String receiveNickName, int giftCount, int giftPrice, int giftId, String url);
    void onGetLiveHomeDetailSuccess(ApiResponse<LiveHomeInfo> data, boolean isRefresh);
    void showLuckPrizeSmall(LuckGiftInfo info);
    void updateCommandBagGo(boolean isFinish);
    void updateCommandBagTime(boolean show, String time);
    void changeFollowStatus(int followStatus);
    /**
     * The presenter builds the SmallSuperRedBagFragment instances, and the view only receives the
     * finished list.
     */
    void getSuperRedBag(ArrayList<SmallSuperRedBagFragment> fragmentList);
}
