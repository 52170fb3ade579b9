/*
 * Requests the lists for hot programs, all live programs by page, the user's subscribed programs,
 * random anchors and the previous day's users. Each method fills a new parameter map with an
 * "action" key and its arguments, subscribes to the ApiRequestManager stream with an
 * ApiSubscriberObserver around the listener, and returns. Results arrive only through that
 * listener. Only the subscription list needs a stored account.
 */
package com.lanbebex.tadpolelive.model;

import com.lanbebex.tadpolelive.KDApplicationOptions;
import com.lanbebex.tadpolelive.entity.YesterdayGodInfo;
import com.lanbebex.tadpolelive.entity.server.HotLiveInfo;
import com.lanbebex.tadpolelive.entity.server.ProgramInfo;
import com.lanbebex.tadpolelive.entity.server.ResponseDataList;
import com.lanbebex.tadpolelive.entity.server.profile.AttentionData;
import com.lanbebex.tadpolelive.model.imodel.ILiveChannelModel;
import com.lanbebex.tadpolelive.network.ApiRequestManager;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.ApiSubscriberObserver;
import com.lanbebex.tadpolelive.network.OnResponseListener;

import java.util.HashMap;

public class LiveChannelModel implements ILiveChannelModel {

    @Override
    public void doQueryHotLiveInfo(OnResponseListener<ApiResponse<HotLiveInfo>> listener) {
        HashMap<String,Object> map = new HashMap<>();
        map.put("action", "program/getHotProgramList");
        ApiRequestManager.doQueryHotLiveInfo(map).subscribe(new ApiSubscriberObserver<>(listener));
    }

    /**
     * Paging values are forwarded unchanged; for example, page 2 with pageSize 20 puts page=2 and
     * pageSize=20 into the map.
     */
    @Override
    public void doQueryAllLiveList(int page, int pageSize, OnResponseListener<ApiResponse<ResponseDataList<ProgramInfo>>> listener) {
        HashMap<String,Object> map = new HashMap<>();
        map.put("page", page);
        map.put("pageSize", pageSize);
        map.put("action", "program/allLive");
        ApiRequestManager.doQueryAllLiveList(map).subscribe(new ApiSubscriberObserver<>(listener));
    }

    /**
     * isShowLive is sent under the key nowLive and type is fixed to subscribe; getAccount() is
     * dereferenced here, so a stored account is required or the call throws.
     */
    @Override
    public void doQueryAttentionList(int page, int pageSize, boolean isShowLive, OnResponseListener<ApiResponse<AttentionData>> listener) {
        HashMap<String,Object> map = new HashMap<>();
        map.put("userId",KDApplicationOptions.getInstance().getAccount().getUserId());
        map.put("page", page);
        map.put("pageSize", pageSize);
        map.put("type","subscribe");
        map.put("nowLive",isShowLive);
        map.put("action", "program/getMyPrograms");
        ApiRequestManager.doQueryAttentionList(map).subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void doQueryAttentionRandomList(OnResponseListener<ApiResponse<ResponseDataList<ProgramInfo>>> listener) {
        HashMap<String,Object> map = new HashMap<>();
        map.put("action", "program/randomAnchor");
        ApiRequestManager.doQueryAttentionRandomList(map).subscribe(new ApiSubscriberObserver<>(listener));
    }

    /**
     * The request goes through ApiRequestManager.doGetYesterdayGod, whose name differs from this
     * method's.
     */
    @Override
    public void doQueryYesterdayList(OnResponseListener<ApiResponse<ResponseDataList<YesterdayGodInfo>>> listener) {
        HashMap<String,Object> map = new HashMap<>();
        map.put("action", "program/yesterdayUser");
        ApiRequestManager.doGetYesterdayGod(map).subscribe(new ApiSubscriberObserver<>(listener));
    }

}
