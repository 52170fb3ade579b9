/*
 * Loads one user's guard contribution data and passes it to an IOperationView, and offers a static
 * helper that formats contribution counts for display. doQueryGuardList sends the stored user id
 * as the "uid" parameter and subscribes to the response. Both the success callback and the
 * merged-failure callback end in a fillData call, so the view is filled with an empty
 * GuardContribution whenever data is missing or the request fails.
 */
package com.lanbebex.abouttoplay.mvp.presenter;

import com.lanbebex.abouttoplay.api.ApiManager;
import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.api.util.ApiSubscriberObserver;
import com.lanbebex.abouttoplay.entity.vo.account.GuardContribution;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.view.IOperationView;
import com.lanbebex.abouttoplay.utils.CheckParamUtil;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class GuardListPresenter extends BasePresenter<IOperationView> {
    private int mUserId;

    public GuardListPresenter(IOperationView operationView, int userId) {
        super(operationView);

        mUserId = userId;
    }

    public void doQueryGuardList() {
        Map<String, String> param = new HashMap<String, String>();

        // The id is sent as a decimal string because the parameter map holds only strings.
        param.put("uid", "" + mUserId);

        ApiManager.doQueryGuardList(param).subscribe(new ApiSubscriberObserver(new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object result) {
                handleResponse((ApiResponse<GuardContribution>) result);
            }

            public void handleResponse(ApiResponse<GuardContribution> response) {
                // Real data is passed on only when it is present and its list passes
                // CheckParamUtil.checkParam; otherwise an empty GuardContribution is passed so the
                // view still gets a fillData call.
                if (response.getData() != null
                        && CheckParamUtil.checkParam(response
                        .getData()
                        .getList())) {
                    operationView.fillData(response.getData());

                } else
                    operationView.fillData(new GuardContribution());
            }

            @Override
            public void onMergeFailedResponse(int errCode, String errMsg) {
                super.onMergeFailedResponse(errCode, errMsg);
                operationView.fillData(new GuardContribution());
            }
        }));
    }

    /**
     * Counts up to 9999 come back as plain digits. Larger counts are divided by 10000 and shown
     * with two decimals plus a "w" suffix: 12345 becomes 1.2345 and then "1.23w", and 10000
     * becomes "1.00w".
     */
    public static String getConvertGuardContribution(long num) {
        String convertStr = "" + num;

        if (num > 9999)
            convertStr = new DecimalFormat("0.00").format(num / (float) 10000) + "w";

        return convertStr;
    }
}
