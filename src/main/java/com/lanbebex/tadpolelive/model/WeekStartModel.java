package com.lanbebex.tadpolelive.model;

import com.lanbebex.tadpolelive.entity.LiveHome.WeekStartInfo;
import com.lanbebex.tadpolelive.network.ApiRequestManager;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.ApiSubscriberObserver;
import com.lanbebex.tadpolelive.network.OnResponseListener;

import java.util.HashMap;

/**
 * The week-star ranking, with the same parameters WeekStarFragment sends.
 */
public class WeekStartModel {

    /**
     * @param preCycle 0 for the current week, 1 for the week before
     * @param showNums how many entries each list holds
     */
    public void doGetWeekStartData(int preCycle, int showNums, OnResponseListener<ApiResponse<WeekStartInfo>> listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("action", "rank/getWeekRank");
        map.put("preCycle", preCycle);
        map.put("showNums", showNums);
        ApiRequestManager.doQueryWeekStartList(map).subscribe(new ApiSubscriberObserver<>(listener));
    }
}
