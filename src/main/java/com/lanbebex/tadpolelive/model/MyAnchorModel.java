/*
 * Lists the anchors tied to the current user and adds or removes a subscription to a program. All
 * three methods read the user id from the stored account in KDApplicationOptions, so an account
 * must be present. Each then subscribes to the matching ApiRequestManager call with the listener.
 */
package com.lanbebex.tadpolelive.model;

import com.lanbebex.tadpolelive.KDApplicationOptions;
import com.lanbebex.tadpolelive.entity.server.MyAnchorData;
import com.lanbebex.tadpolelive.model.imodel.IMyAnchorModel;
import com.lanbebex.tadpolelive.network.ApiRequestManager;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.ApiSubscriberObserver;
import com.lanbebex.tadpolelive.network.OnResponseListener;

import java.util.HashMap;

public class MyAnchorModel implements IMyAnchorModel {

    /**
     * type is forwarded as given alongside the paging values.
     */
    @Override
    public void doQueryAnchorList(int page, int pageSize, String type, OnResponseListener<ApiResponse<MyAnchorData>> listener) {
        HashMap<String,Object> map = new HashMap<>();
        map.put("userId", KDApplicationOptions.getInstance().getAccount().getUserId());
        map.put("page", page);
        map.put("pageSize", pageSize);
        map.put("action", "user/myAnchorList");
        map.put("type",type);
        ApiRequestManager.doQueryAnchorList(map).subscribe(new ApiSubscriberObserver<>(listener));
    }

    /**
     * Removal and doAddAttention send the same userId, type=subscribe and programId and differ
     * only in the action, so the two requests match for a given programId.
     */
    @Override
    public void doRemoveAttention(int programId, OnResponseListener<ApiResponse<Object>> listener) {
        HashMap<String,Object> map = new HashMap<>();
        map.put("userId", KDApplicationOptions.getInstance().getAccount().getUserId());
        map.put("type", "subscribe");
        map.put("programId", programId);
        map.put("action", "user/removeUserProgram");
        ApiRequestManager.doRemoveAttention(map).subscribe(new ApiSubscriberObserver<>(listener));
    }

    /**
     * The request goes through ApiRequestManager.doFollowAnchor.
     */
    @Override
    public void doAddAttention(int programId, OnResponseListener<ApiResponse<Object>> listener) {
        HashMap<String,Object> map = new HashMap<>();
        map.put("userId", KDApplicationOptions.getInstance().getAccount().getUserId());
        map.put("type","subscribe");
        map.put("programId",programId);
        map.put("action", "user/addUserProgram");
        ApiRequestManager.doFollowAnchor(map).subscribe(new ApiSubscriberObserver<>(listener));
    }

}
