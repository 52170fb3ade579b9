/*
 * Loads the main screen's channel list and hot-live info from initData and routes banner taps. The
 * channel result decides whether the view shows its empty state. The hot-live reply is passed on
 * whole, and its banner list is cached so bannerJump can later map a tapped index to a web page or
 * a live play room.
 */
package com.lanbebex.tadpolelive.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.lanbebex.tadpolelive.entity.server.BannerList;
import com.lanbebex.tadpolelive.entity.server.Channels;
import com.lanbebex.tadpolelive.entity.server.HotLiveInfo;
import com.lanbebex.tadpolelive.model.LiveMainModel;
import com.lanbebex.tadpolelive.model.imodel.ILiveMainModel;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.lanbebex.tadpolelive.ui.activities.KDWebViewActivity;
import com.lanbebex.tadpolelive.ui.activities.liveplayroom.KDLivePlayRoomActivity;
import com.lanbebex.tadpolelive.ui.viewInterface.ILiveMainView;
import com.lanbebex.tadpolelive.utils.CheckParamUtil;
import com.lanbebex.tadpolelive.utils.CommonUtil;
import com.lanbebex.tadpolelive.utils.ToastUtil;

public class LiveMainPresenter extends BasePresenter<ILiveMainView> {
    private ILiveMainModel mModel;
    /**
     * Set from a successful hot-live reply with a body; until then bannerJump ignores every tap.
     */
    private BannerList mBannerList;

    public LiveMainPresenter(ILiveMainView operationView) {
        super(operationView);
        mModel = new LiveMainModel();
    }

    public void initData() {
        doQueryChannelsList();
        doQueryHotLiveInfo();
    }

    private void doQueryChannelsList() {
        mModel.doQueryChannelsList(new OnResponseListener<ApiResponse<Channels>>(false) {
            @Override
            public void onSuccessResponse(ApiResponse<Channels> apiResponse) {
                // Only a non-empty channel list clears the empty state; an empty reply and a
                // failure both hide loading and show it.
                if (apiResponse.getData() != null && CheckParamUtil.checkParam(apiResponse.getData().getList())) {
                    operationView.showEmpty(false, false);
                    operationView.fillChannels(apiResponse.getData().getList());
                } else {
                    operationView.hideLoading();
                    operationView.showEmpty(true, false);
                }
            }

            @Override
            public void onMergeFailedResponse(int code, String msg) {
                operationView.hideLoading();
                operationView.showEmpty(true, false);
            }
        });
    }

    /**
     * 综合查询热聊信息
     */
    private void doQueryHotLiveInfo() {
        mModel.doQueryHotLiveInfo(new OnResponseListener<ApiResponse<HotLiveInfo>>() {
            @Override
            public void onSuccessResponse(ApiResponse<HotLiveInfo> loginResponse) {
                // A reply without a body keeps the earlier banner list but still passes null to
                // fillData.
                if (loginResponse.getData() != null) {
                    mBannerList = loginResponse.getData().getBannerList();
                }
                operationView.fillData(loginResponse.getData(), "");
            }

            @Override
            public void onMergeFailedResponse(int code, String msg) {
                // Failure only shows a toast built from the code and message; the view and the
                // cached banners are left unchanged.
                ToastUtil.showCustomToast(CommonUtil.getMessageFromCode(code, msg));
            }
        });
    }

    public void bannerJump(Activity activity, int index) {
        // Rejects a missing list and any index outside 0 to size-1; for a list of three banners
        // only 0, 1 and 2 pass.
        if (mBannerList == null || !CheckParamUtil.checkParam(mBannerList.getShuffling()) ||
                index < 0 || index > mBannerList.getShuffling().size() - 1) {
            return;
        }

        BannerList.BannerInfo bannerInfo = mBannerList.getShuffling().get(index);
        if (bannerInfo == null) {
            return;
        }

        // Banner type chooses the target: link opens a web page, program opens the play room by
        // programId, rank does nothing, and any other type is only logged.
        if (TextUtils.equals("link", bannerInfo.getBanner_type())) { // link
            // Only absolute http or https URLs are opened; an empty URL or one with another scheme
            // is logged and dropped.
            if (TextUtils.isEmpty(bannerInfo.getJump_url()) || (!bannerInfo.getJump_url().startsWith("http://") && !bannerInfo.getJump_url().startsWith("https://"))) {
                Log.d("", "url invalid");
                return;
            } else {
                KDWebViewActivity.startActivity(activity, bannerInfo.getTitle(), bannerInfo.getJump_url());
            }
        } else if (TextUtils.equals("program", bannerInfo.getBanner_type())) { // program
            KDLivePlayRoomActivity.startActivity(activity, bannerInfo.getProgramId(),"");
        } else if (TextUtils.equals("rank", bannerInfo.getBanner_type())) { // rank
        }  else {
            Log.d("", "not jump");
        }
    }
}
