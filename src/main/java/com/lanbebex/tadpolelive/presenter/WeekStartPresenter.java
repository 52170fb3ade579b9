/*
 * Loads week-star ranking data through WeekStartModel and passes the payload of a successful
 * response to the view. A failure goes no further than the listener's base handling, so the view
 * is not told about it.
 */
package com.lanbebex.tadpolelive.presenter;

import com.lanbebex.tadpolelive.entity.LiveHome.WeekStartInfo;
import com.lanbebex.tadpolelive.model.WeekStartModel;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.lanbebex.tadpolelive.ui.viewInterface.IWeekStartView;

public class WeekStartPresenter extends BasePresenter<IWeekStartView> {

    private WeekStartModel weekModel;

    public WeekStartPresenter(IWeekStartView view) {
        super(view);
        weekModel = new WeekStartModel();
    }

    public void getWeekStartData(int orderType) {
        // orderType is forwarded together with the fixed value 3. The view receives
        // response.getData() as it is.
        weekModel.doGetWeekStartData(orderType, 3, new OnResponseListener<ApiResponse<WeekStartInfo>>() {
            @Override
            public void onSuccessResponse(ApiResponse<WeekStartInfo> response) {
                super.onSuccessResponse(response);
                operationView.onWeekStartDataSuccess(response.getData());
            }

            @Override
            public void onMergeFailedResponse(int errorCode, String errorMsg) {
                super.onMergeFailedResponse(errorCode, errorMsg);
            }

        });
    }
}
