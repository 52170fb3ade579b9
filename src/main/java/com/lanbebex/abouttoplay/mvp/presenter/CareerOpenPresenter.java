/*
 * Loads the screen for opening new games: a banner strip and a grouped list of games the user has
 * not opened yet. initData sends both requests. The banner list is kept so bannerJump can map a
 * tapped position back to its banner. convertCommonItem flattens the game groups into one list
 * with a header entry before each group's games.
 */
package com.lanbebex.abouttoplay.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.elvishew.xlog.XLog;
import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.entity.vo.BannerInfo;
import com.lanbebex.abouttoplay.entity.vo.CareerInfoVo;
import com.lanbebex.abouttoplay.entity.vo.CareerTypeInfoVo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.model.CareerOpenModel;
import com.lanbebex.abouttoplay.mvp.model.imodel.ICareerOpenModel;
import com.lanbebex.abouttoplay.mvp.view.ICareerOpenView;
import com.lanbebex.abouttoplay.ui.activities.common.WebPageActivity;
import com.lanbebex.abouttoplay.ui.activities.profile.MyProfileActivity;
import com.lanbebex.abouttoplay.utils.CheckParamUtil;

import java.util.ArrayList;
import java.util.List;

/**
 *
 *
 * 游戏开通（逻辑处理者）
 */
public class CareerOpenPresenter extends BasePresenter<ICareerOpenView> {

    /**
     * Starts empty and is replaced only by a non-empty response, so an empty reply keeps the
     * earlier banners.
     */
    private List<BannerInfo> mBannerList; // banner列表

    private ICareerOpenModel mModel; // 游戏开通（逻辑处理者）

    /**
     * 游戏开通（逻辑处理者）
     * @param view 游戏开通视图
     */
    public CareerOpenPresenter(ICareerOpenView view) {
        super(view);
        mBannerList = new ArrayList<>();
        mModel = new CareerOpenModel();
    }

    /**
     * 初始化数据
     */
    public void initData() {
        doQueryBannersList();
        doQueryCareerNoOpenedList();
    }

    /**
     * 发起查询没有开通的游戏list
     */
    public void doQueryCareerNoOpenedList() {
        mModel.doQueryNoOpenedCareers(new OnResponseListener() {

            @Override
            public void onSuccessResponse(Object result) {
                onNoOpenedCareersResponse((ApiResponse<List<CareerTypeInfoVo>>) result);
            }

            public void onNoOpenedCareersResponse(ApiResponse<List<CareerTypeInfoVo>> apiResponse) {
                // Missing data sends nothing to the view, while an empty list still reaches
                // convertCommonItem and shows an empty list.
                if (apiResponse.getData() == null) {
                    return;
                }
                convertCommonItem(apiResponse.getData());
            }
        });
    }

    // 发起查询的图片显示list
    private void doQueryBannersList() {
        mModel.doQueryBannerInfoList(new OnResponseListener(false) {

            @Override
            public void onSuccessResponse(Object result) {
                onBannersResponse((ApiResponse<List<BannerInfo>>) result);
            }

            public void onBannersResponse(ApiResponse<List<BannerInfo>> apiResponse) {
                List<BannerInfo> list = apiResponse.getData();
                // The view is updated only when at least one banner came back.
                if (list != null && list.size() > 0) {
                    mBannerList = list;
                    operationView.showBannersList(apiResponse.getData());
                }
            }
        });
    }

    /**
     * 跳转
     * @param context 上下文
     * @param index 索引（位置）
     */
    public void bannerJump(Context context, int index) {
        // Out-of-range indexes are ignored, and so is any index while the list is empty.
        if (index < 0 || index > mBannerList.size() - 1) {
            return;
        }
        BannerInfo bannerInfo = mBannerList.get(index);
        if (bannerInfo == null) {
            return;
        }
        XLog.d("jump value:" + bannerInfo.getAddress());
        if (TextUtils.equals("h5", bannerInfo.getJumpType())) { // 链接跳转
            if (TextUtils.isEmpty(bannerInfo.getAddress())
                    || (!bannerInfo.getAddress().startsWith("http://")
                    && !bannerInfo.getAddress().startsWith("https://"))) {
                XLog.d("url invalid");
                return;
            }
            WebPageActivity.startActivity(context, bannerInfo.getTitle(), bannerInfo.getAddress());
        } else if (TextUtils.equals("ywwIndex", bannerInfo.getJumpType())) { // 分类游戏页，这里不跳转

        } else if (TextUtils.equals("playerIndex", bannerInfo.getJumpType())
                && CheckParamUtil.isNumberic(bannerInfo.getAddress())) { // 个人主页
            // Integer.valueOf runs only on a numeric address; any other falls through to "not jump".
            MyProfileActivity.startActivity(context, Integer.valueOf(bannerInfo.getAddress()));
        } else { // 不跳转
            XLog.d("not jump");
        }
    }

    // 转化为普通项
    private void convertCommonItem(List<CareerTypeInfoVo> list) {
        // Flattens groups into headers and items. Groups A with two games, B with none and C with
        // one give [A header, a1, a2, C header, c1], because groups with a null or empty list are
        // skipped.
        List<CareerInfoVo> infoList = new ArrayList<>();
        for (CareerTypeInfoVo item : list) {
            if (item.getList() == null || item.getList().size() == 0) {
                continue;
            }
            CareerInfoVo info = new CareerInfoVo();
            // A header is a new CareerInfoVo with layout id 0 that holds only the group's name and
            // id; Integer.valueOf needs the group id to be a number string.
            info.setLayoutId(0);
            info.setCareerName(item.getName());
            info.setCareerId(Integer.valueOf(item.getId()));

            infoList.add(info);
            infoList.addAll(item.getList());
        }
        operationView.showCareerNoOpenedList(infoList);
    }
}
