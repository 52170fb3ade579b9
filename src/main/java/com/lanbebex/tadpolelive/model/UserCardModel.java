/*
 * Sends user-card requests, with every method following one pattern: fill a new HashMap, with ints
 * autoboxed and strings as given, add an action entry, pass the map to the matching
 * ApiRequestManager call and subscribe an ApiSubscriberObserver around the listener. No field is
 * shared, so each call stands alone and none depends on another having run first.
 */
package com.lanbebex.tadpolelive.model;

import com.lanbebex.tadpolelive.entity.LiveHome.BlackListInfo;
import com.lanbebex.tadpolelive.network.ApiRequestManager;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.ApiSubscriberObserver;
import com.lanbebex.tadpolelive.network.OnResponseListener;

import java.util.HashMap;

/**
 * The user card's "more" actions: room manager, mute and kick, black list and report.
 */
public class UserCardModel {

    /**
     * page and pageSize go through unchanged, with no lower bound or zero check applied here.
     */
    public void getUserBlackList(int userId, int page, int pageSize, OnResponseListener<ApiResponse<BlackListInfo>> listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("page", page);
        map.put("pageSize", pageSize);
        map.put("action", "user/getBlackList");
        ApiRequestManager.getBlackList(map).subscribe(new ApiSubscriberObserver<>(listener));
    }

    /**
     * userId and blackUserId are two different ids, and swapping them sends the pair the other way
     * round.
     */
    public void setUserToBlackList(int userId, int blackUserId, OnResponseListener<ApiResponse<String>> listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("blackUserId", blackUserId);
        map.put("action", "user/addBlackList");
        ApiRequestManager.addUserToBlackList(map).subscribe(new ApiSubscriberObserver<>(listener));
    }

    /**
     * Only blackUserId is put in the map; unlike setUserToBlackList, no userId entry is sent.
     */
    public void removeBlackList(int blackUserId, OnResponseListener<ApiResponse<String>> listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("blackUserId", blackUserId);
        map.put("action", "user/removeBlackList");
        ApiRequestManager.removeBlackList(map).subscribe(new ApiSubscriberObserver<>(listener));
    }

    /**
     * setRoomManager and outGoingRoomManager take the same programId and userId pair and differ
     * only in their action and ApiRequestManager method.
     */
    public void setRoomManager(int programId, int userId, OnResponseListener<ApiResponse<String>> listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("programId", programId);
        map.put("userId", userId);
        map.put("action", "room/setManager");
        ApiRequestManager.doRoomManager(map).subscribe(new ApiSubscriberObserver<>(listener));
    }

    public void outGoingRoomManager(int programId, int userId, OnResponseListener<ApiResponse<String>> listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("programId", programId);
        map.put("userId", userId);
        map.put("action", "room/removeManager");
        ApiRequestManager.doRemoveRoomManager(map).subscribe(new ApiSubscriberObserver<>(listener));
    }

    /**
     * @param operate MUTE, CANCEL_MUTE or KICK
     */
    public void userOperate(int programId, int userId, String operate, String nickname, OnResponseListener<ApiResponse<String>> listener) {
        // operate and nickname are passed as given; nothing here checks operate against the
        // documented values.
        HashMap<String, Object> map = new HashMap<>();
        map.put("programId", programId);
        map.put("userId", userId);
        map.put("operate", operate);
        map.put("nickname", nickname);
        map.put("action", "room/userOperate");
        ApiRequestManager.doUserOperate(map).subscribe(new ApiSubscriberObserver<>(listener));
    }

    /**
     * @param type what is reported, e.g. USER
     */
    public void report(int userId, String type, int targetId, OnResponseListener<ApiResponse<String>> listener) {
        // userId, type and targetId are sent as given; nothing here checks that type is one the
        // server accepts.
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("type", type);
        map.put("targetId", targetId);
        map.put("action", "user/report");
        ApiRequestManager.doReport(map).subscribe(new ApiSubscriberObserver<>(listener));
    }
}
