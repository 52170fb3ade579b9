/*
 * Fetches the current user's wealth level list through the IWealthLevelModel and passes it to the
 * view's fillData. When the returned list fails CheckParamUtil.checkParam, the view is not called
 * at all, and no failure handling is added here.
 */
package com.lanbebex.abouttoplay.mvp.presenter;

import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.entity.vo.account.WealthLevelVo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.model.WealthLevelModel;
import com.lanbebex.abouttoplay.mvp.model.imodel.IWealthLevelModel;
import com.lanbebex.abouttoplay.mvp.view.IOperationView;
import com.lanbebex.abouttoplay.utils.CheckParamUtil;

import java.util.List;

/**
 * 财富等级Presenter
 */
public class WealthLevelPresenter extends BasePresenter<IOperationView> {

    private IWealthLevelModel mModel;

    public WealthLevelPresenter(IOperationView operationView) {
        super(operationView);

        mModel = new WealthLevelModel();
    }

    public void doQueryUserWealthLevel() {

        // The request takes no parameters. Only the success callback is overridden.
        mModel.doQueryUserWealthLevel(new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object response) {
                handleResponse((ApiResponse<List<WealthLevelVo>>) response);
            }

            public void handleResponse(ApiResponse<List<WealthLevelVo>> response) {
                // Null or empty data, as judged by checkParam, leaves the view untouched.
                if (CheckParamUtil.checkParam(response.getData())) {
                    operationView.fillData(response.getData());
                }
            }
        });
    }
}
