/*
 * Serves a provider's order hall: switching order taking on or off along with the current
 * location, listing the user's own careers and bound accounts, and reading the grab-order
 * settings. It also lists grab orders, pages through matched dispatch orders and accepts a match.
 * Each method turns its arguments into a form map, or sends an empty map when it has none. It then
 * calls one ApiManager request and subscribes an ApiSubscriberObserver that relays the result to
 * the listener. The class holds no fields, so calls are independent.
 */
package com.lanbebex.abouttoplay.mvp.model;

import com.lanbebex.abouttoplay.api.ApiManager;
import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.api.util.ApiSubscriberObserver;
import com.lanbebex.abouttoplay.entity.vo.CareerTypeInfoVo2;
import com.lanbebex.abouttoplay.entity.vo.account.AccountBindInfoListVo;
import com.lanbebex.abouttoplay.entity.vo.career.DispatchMatchOrderInfo;
import com.lanbebex.abouttoplay.entity.vo.career.GrabOrderStatusVo;
import com.lanbebex.abouttoplay.entity.vo.system.SystemMessageInfo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.model.imodel.ICareerHallModel;

import java.util.HashMap;
import java.util.List;

public class CareerHallModel implements ICareerHallModel {
    @Override
    public void doModifyOrderReceivedStatus(boolean receivedStatus, String latitude, String longitude, OnResponseListener<ApiResponse<String>> listener) {
        HashMap<String, Object> params = new HashMap<>();
        // The flag is sent as the text "true" or "false". Latitude and longitude go out as the
        // strings given, with no parsing or range checks.
        params.put("status", receivedStatus ? "true" : "false");
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        ApiManager.doModifyOrderReceivedStatus(params).subscribe(new ApiSubscriberObserver<ApiResponse<String>>(listener));
    }

    @Override
    public void doQueryMyScopesList(OnResponseListener<ApiResponse<List<CareerTypeInfoVo2>>> listener) {
        ApiManager.doQueryUserCareerInfoList(new HashMap<>()).subscribe(new ApiSubscriberObserver<ApiResponse<List<CareerTypeInfoVo2>>>(listener));
    }

    @Override
    public void doAcceptMatchOrder(int matchId, OnResponseListener<ApiResponse<String>> listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("matchId", matchId);
        // Here the observer's type argument is inferred from the listener; the other methods spell
        // it out, with the same effect.
        ApiManager.doAcceptMatchOrder(params).subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void doQueryAccountManagerInfo(OnResponseListener<ApiResponse<List<AccountBindInfoListVo.AccountInfo>>> listener) {
        ApiManager.doQueryAccountManagerInfoList(new HashMap<>()).subscribe(new ApiSubscriberObserver<ApiResponse<List<AccountBindInfoListVo.AccountInfo>>>(listener));
    }

    @Override
    public void doQueryGrabOrderSettings(OnResponseListener<ApiResponse<GrabOrderStatusVo>> listener) {
        ApiManager.doQueryGrabOrderSettings(new HashMap<>()).subscribe(new ApiSubscriberObserver<ApiResponse<GrabOrderStatusVo>>(listener));
    }

    @Override
    public void doQueryGrabOrderList(OnResponseListener<ApiResponse<List<SystemMessageInfo>>> listener) {
        ApiManager.doQueryGrabOrderList(new HashMap<>()).subscribe(new ApiSubscriberObserver<ApiResponse<List<SystemMessageInfo>>>(listener));
    }

    @Override
    public void doQueryMatchGrabOrderList(int currentPage, int pageSize, OnResponseListener<ApiResponse<List<DispatchMatchOrderInfo>>> listener) {
        HashMap<String, Object> params = new HashMap<>();
        // The paging values pass through unchecked, so the caller decides the page numbering and
        // the page size.
        params.put("currentPage", currentPage);
        params.put("pageSize", pageSize);
        ApiManager.doQueryMatchGrabOrderList(params).subscribe(new ApiSubscriberObserver<ApiResponse<List<DispatchMatchOrderInfo>>>(listener));
    }
}
