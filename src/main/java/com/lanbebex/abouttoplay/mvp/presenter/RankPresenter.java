/*
 * Loads one leaderboard for the rank type and time given at construction and hands it to the view.
 * doQueryRankList turns the type into a server list name with convertRankType, queries RankModel,
 * and passes the result to the view's fillData. On a successful response with unusable data, and
 * on a merged failure, it passes an empty list instead, so the view is still filled; a failure
 * also shows a toast with the server message or a default text.
 */
package com.lanbebex.abouttoplay.mvp.presenter;

import android.text.TextUtils;

import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.entity.vo.career.RankInfo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.model.RankModel;
import com.lanbebex.abouttoplay.mvp.model.imodel.IRankModel;
import com.lanbebex.abouttoplay.mvp.view.IBaseView;
import com.lanbebex.abouttoplay.utils.CheckParamUtil;

import java.util.ArrayList;
import java.util.List;

public class RankPresenter extends BasePresenter
{
    private String mType;
    private String mTime;
    private IRankModel mModel;

    public RankPresenter(IBaseView view, String type, String time)
    {
        super(view);
        mModel = new RankModel();

        mType = type;
        mTime = time;
    }

    public void doQueryRankList()
    {
        mModel.doQueryRankList(convertRankType(), mTime, new OnResponseListener()
        {
            @Override
            public void onSuccessResponse(Object data)
            {
                // Unchecked cast: the model is expected to deliver an ApiResponse whose data is a
                // list of RankInfo.
                handleResponse((ApiResponse<List<RankInfo>>) data);
            }

            public void handleResponse(ApiResponse<List<RankInfo>> apiResponse)
            {
                // Runs the listener's base success handling before the view is filled.
                super.onSuccessResponse(apiResponse);
                // Whether data counts as usable is decided by CheckParamUtil.checkParam.
                if (CheckParamUtil.checkParam(apiResponse.getData()))
                {
                    operationView.fillData(apiResponse.getData());
                }
                else
                {
                    operationView.fillData(new ArrayList<RankInfo>());
                }
            }

            @Override
            public void onMergeFailedResponse(int code, String msg)
            {
                super.onMergeFailedResponse(code, msg);
                // An empty or null message falls back to the fixed retry text.
                operationView.showToast(TextUtils.isEmpty(msg) ? "查询失败，请刷新重试" : msg);
                operationView.fillData(new ArrayList<RankInfo>());
            }
        });
    }

    public boolean isRichRank()
    {
        // True only for the exact string "rich"; a null type gives false.
        return TextUtils.equals(mType, "rich");
    }

    // Maps the local rank type to the list name expected by the server
    private String convertRankType()
    {
        if (TextUtils.equals(mType, "god"))
        {
            return "YW_SERVICE_LIST";
        }
        else if (TextUtils.equals(mType, "charm"))
        {
            return "RECEIVE_GIFT_LIST";
        }
        else if (TextUtils.equals(mType, "rich"))
        {
            return "REGAL_LIST";
        }

        // Any other type, null included, sends an empty list name to the model.
        return "";
    }
}
