/*
 * Live room fragment view that receives one room user's RoomSingleUserInfo inside its ApiResponse
 * wrapper.
 */
package com.lanbebex.tadpolelive.ui.viewInterface;

import com.lanbebex.tadpolelive.entity.LiveHome.RoomSingleUserInfo;
import com.lanbebex.tadpolelive.network.ApiResponse;

public interface ILiveRoomFragmentView extends IBaseView {
    void getRoomSingleUser(ApiResponse<RoomSingleUserInfo> data);
}
