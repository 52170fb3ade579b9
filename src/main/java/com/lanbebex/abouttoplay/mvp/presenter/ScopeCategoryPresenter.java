/*
 * Backs a career browser that shows the same careers in two ways. doQueryAllCareerList loads a
 * flat list with two fixed entries in front of it. doQueryCareerCategoryList loads a categorized
 * list, which convertCommon flattens into title rows followed by their careers. The two
 * jumpToCareer overloads link these views: each looks up a career id in the flat list and yields
 * its position, which the view uses to move to that career. Both search mCareerInfoList, so
 * neither finds anything until the flat list has loaded.
 */
package com.lanbebex.abouttoplay.mvp.presenter;

import android.text.TextUtils;

import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.entity.vo.career.CareerBasicInfoVo;
import com.lanbebex.abouttoplay.entity.vo.career.CareerCategoryInfo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.model.ScopeCategoryModel;
import com.lanbebex.abouttoplay.mvp.model.imodel.IScopeCategoryModel;
import com.lanbebex.abouttoplay.mvp.view.IScopeCategoryView;
import com.lanbebex.abouttoplay.utils.CheckParamUtil;

import java.util.ArrayList;
import java.util.List;

public class ScopeCategoryPresenter extends BasePresenter<IScopeCategoryView>
{
    private IScopeCategoryModel mModel;
    /**
     * Career id given at construction; this class only stores it and returns it through
     * getDefaultCareerId.
     */
    private int defaultCareerId = 0;

    private List<CareerBasicInfoVo> mCareerInfoList; // 所有职业信息列表，包括固定的热门推荐、最新入驻
    private List<CareerCategoryInfo.ListBean> mCareerCategoryInfos; // 按分类的职业信息列表，不包含固定的热门推荐、最新入驻

    public ScopeCategoryPresenter(IScopeCategoryView view, int careerId)
    {
        super(view);
        mModel = new ScopeCategoryModel();
        defaultCareerId = careerId;
    }

    public void doQueryAllCareerList()
    {
        mModel.doQueryAllCareerList2(new OnResponseListener()
        {
            @Override
            public void onSuccessResponse(Object data)
            {
                handleResponse((ApiResponse<List<CareerBasicInfoVo>>) data);
            }

            public void handleResponse(ApiResponse<List<CareerBasicInfoVo>> apiResponse)
            {
                if (CheckParamUtil.checkParam(apiResponse.getData()))
                {
                    mCareerInfoList = apiResponse.getData();
                    // The fixed entries take positions 0 and 1, so server careers start at index
                    // 2. For example, a server list [A, B] becomes [热门推荐, 最新入驻, A, B].
                    mCareerInfoList.addAll(0, getFixedCareerInfo());
                    operationView.fillData(mCareerInfoList);
                    operationView.showEmpty(false, true);
                }
                else
                {
                    // Data that is present but rejected passes (true, false), while a request
                    // failure passes (true, true); only the second flag tells the two apart.
                    operationView.showEmpty(true, false);
                }
            }

            @Override
            public void onMergeFailedResponse(int code, String msg)
            {
                operationView.showToast("获取所有职业列表数据失败");
                operationView.showEmpty(true, true);
            }
        });
    }

    public void doQueryCareerCategoryList()
    {
        mModel.doQueryCareerCategoryList(new OnResponseListener()
        {
            @Override
            public void onSuccessResponse(Object data)
            {
                handleResponse((ApiResponse<List<CareerCategoryInfo>>) data);
            }

            public void handleResponse(ApiResponse<List<CareerCategoryInfo>> dataApiResponse)
            {
                if (dataApiResponse.getData() != null && dataApiResponse.getData().size() > 0)
                {
                    // The flattened list can be empty even when the response is not: every
                    // category may have a null or empty career list. That case ends in the second
                    // no-data toast.
                    mCareerCategoryInfos = convertCommon(dataApiResponse.getData());

                    if (mCareerCategoryInfos.size() > 0)
                    {
                        operationView.showCareerCategoryInfoList();
                    }
                    else
                    {
                        operationView.showToast("暂无数据");
                    }
                }
                else
                {
                    operationView.showToast("暂无数据");
                }
            }
        });
    }

    public void jumpToCareer(CareerCategoryInfo.ListBean careerCategoryInfo)
    {
        if (careerCategoryInfo == null)
        {
            operationView.showToast("未找到指定的职业");
            return;
        }

        // 0 means not found; the first entry is a fixed one
        int jumpIndex = 0;
        if (mCareerInfoList != null && mCareerInfoList.size() > 0)
        {
            int i = -1;
            for (CareerBasicInfoVo careerBasicInfoVo : mCareerInfoList)
            {
                i++;
                // The server id is a string and the category id is converted with "" + id, so 25
                // is compared as "25".
                if (TextUtils.equals(careerBasicInfoVo.getCareerId(), "" + careerCategoryInfo.getCareerId()))
                {
                    jumpIndex = i;
                    break;
                }
            }
        }

        // Index 0 can only be the first fixed entry, so a match there also produces no jump.
        if (jumpIndex != 0)
        {
            operationView.jumpToCareer(jumpIndex);
        }
    }

    public List<CareerBasicInfoVo> getCareerInfoList()
    {
        return mCareerInfoList;
    }

    public List<CareerCategoryInfo.ListBean> getCareerCategoryInfos()
    {
        return mCareerCategoryInfos;
    }

    public int getDefaultCareerId()
    {
        return defaultCareerId;
    }

    // Flattens the categories, putting a title item (layout 1) before each category's careers
    public List<CareerCategoryInfo.ListBean> convertCommon(List<CareerCategoryInfo> data)
    {
        List<CareerCategoryInfo.ListBean> list = new ArrayList<>();
        for (CareerCategoryInfo datum : data)
        {
            if (datum != null && datum.getList() != null && datum.getList().size() != 0)
            {
                CareerCategoryInfo.ListBean categoryTitle = new CareerCategoryInfo.ListBean();
                // Layout id 1 marks a title row; career items keep the layout id they came with.
                // For categories X with 3 careers, Y with none and Z with 2, the result has
                // 1+3+1+2 = 7 entries, and Y is dropped.
                categoryTitle.setLayoutId(1);
                categoryTitle.setScopeName(datum.getTitle());
                list.add(categoryTitle);
                list.addAll(datum.getList());
            }
        }
        return list;
    }

    public int jumpToCareer(String careerId)
    {
        // Returns -1 for an empty id, or when CheckParamUtil.checkParam rejects the list. Unlike
        // the other overload, a match at position 0 is returned as 0.
        if (TextUtils.isEmpty(careerId) || !CheckParamUtil.checkParam(mCareerInfoList))
        {
            return -1;
        }

        int i = -1;

        for (CareerBasicInfoVo careerBasicInfoVo : mCareerInfoList)
        {
            i++;

            if (TextUtils.equals(careerBasicInfoVo.getCareerId(), careerId))
            {
                return i;
            }
        }

        return -1;
    }

    private List<CareerBasicInfoVo> getFixedCareerInfo()
    {
        // Builds a new list on each call, so inserting it never shares entries between loads.
        List<CareerBasicInfoVo> careerInfoVos = new ArrayList<>();

        CareerBasicInfoVo hotVo = new CareerBasicInfoVo();
        hotVo.setCareerId("1000001");
        hotVo.setCareerName("热门推荐");
        careerInfoVos.add(hotVo);

        CareerBasicInfoVo newVo = new CareerBasicInfoVo();
        newVo.setCareerId("1000002");
        newVo.setCareerName("最新入驻");
        careerInfoVos.add(newVo);

        return careerInfoVos;
    }
}
