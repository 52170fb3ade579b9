/*
 * Backs the personal page: it loads the hot live block, keeps that block's banner list for tap
 * handling, and refreshes account and social data when a user is logged in. bannerJump reads the
 * stored mBannerList, so it does nothing until doQueryHotLiveInfo has succeeded with data.
 * getMoney is static and reads the current account's wealth from KDApplicationOptions.
 */
package com.lanbebex.tadpolelive.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.lanbebex.tadpolelive.KDApplicationOptions;
import com.lanbebex.tadpolelive.business.manager.AppDataManager;
import com.lanbebex.tadpolelive.entity.server.BannerList;
import com.lanbebex.tadpolelive.entity.server.HotLiveInfo;
import com.lanbebex.tadpolelive.entity.server.profile.AccountInfo;
import com.lanbebex.tadpolelive.entity.server.profile.SocialData;
import com.lanbebex.tadpolelive.model.MyModel;
import com.lanbebex.tadpolelive.model.imodel.IMyModel;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.lanbebex.tadpolelive.ui.activities.KDWebViewActivity;
import com.lanbebex.tadpolelive.ui.activities.liveplayroom.KDLivePlayRoomActivity;
import com.lanbebex.tadpolelive.ui.viewInterface.IBaseView;
import com.lanbebex.tadpolelive.utils.CheckParamUtil;
import com.lanbebex.tadpolelive.utils.CommonUtil;
import com.lanbebex.tadpolelive.utils.ToastUtil;

public class MyPresenter extends BasePresenter{

    private IMyModel mModel;
    /**
     * Set only by a successful hot live query with data; a response whose data is null leaves the
     * previous list in place.
     */
    private BannerList mBannerList;

    public MyPresenter(IBaseView baseView) {
        super(baseView);
        mModel = new MyModel();
    }

    public void doQueryHotLiveInfo(){

        mModel.doQueryHotLiveInfo(new OnResponseListener<ApiResponse<HotLiveInfo>>() {
            @Override
            public void onSuccessResponse(ApiResponse<HotLiveInfo> response) {
                if(response.getData()!=null){
                    mBannerList = response.getData().getBannerList();
                }
                // The view is filled with an empty tag even when the data is null.
                operationView.fillData(response.getData(),"");
            }

            @Override
            public void onMergeFailedResponse(int code, String message) {
                // Failures show a toast whose text CommonUtil.getMessageFromCode builds from the
                // code and message.
                ToastUtil.showCustomToast(CommonUtil.getMessageFromCode(code,message));
            }
        });
    }

    public void bannerJump(Activity activity, int currentItem) {
        // Taps are ignored until a banner list with shuffling items exists, and the index must lie
        // from 0 to size-1, e.g. 0 to 2 for three banners.
        if(mBannerList!=null&& CheckParamUtil.checkParam(mBannerList.getShuffling())){
            if(currentItem>=0&&currentItem<=mBannerList.getShuffling().size()-1){
                BannerList.BannerInfo banner=mBannerList.getShuffling().get(currentItem);
                if(banner==null){
                    return;
                }
                if(TextUtils.equals("link",banner.getBanner_type())){
                    if(!TextUtils.isEmpty(banner.getJump_url())
                            &&(banner.getJump_url().startsWith("http://")||banner.getJump_url().startsWith("https://"))){
                        KDWebViewActivity.startActivity(activity,banner.getTitle(),banner.getJump_url());
                    }else {
                        Log.d("","url invalid");
                    }
                }else if(TextUtils.equals("program",banner.getBanner_type())){
                KDLivePlayRoomActivity.startActivity(activity,banner.getProgramId(),"");

                }else if(TextUtils.equals("rank",banner.getBanner_type())){
                }else {
                    Log.d("","not jump");
                }
            }
        }
    }

    public void doQuerySocialData(){

        // Built with OnResponseListener's false flag; success passes the data to fillData with the
        // same empty tag the hot live query uses, so the view has to tell the two apart by type.
        mModel.doQuerySocialData(new OnResponseListener<ApiResponse<SocialData>>(false) {
            @Override
            public void onSuccessResponse(ApiResponse<SocialData> response) {
                operationView.fillData(response.getData(),"");
            }
        });
    }

    public void refreshData(){
        // Skipped entirely when no user is logged in; otherwise account info is queried again with
        // a null callback and social data reloaded.
        if (KDApplicationOptions.getInstance().isLogined()) {
            AppDataManager.getInstance().doQueryAccountInfo(null);
            doQuerySocialData();
        }
    }

    public static String getMoney(){
        // Reads the current account's wealth; a null wealth yields the string 0, otherwise the
        // coin value is formatted by CommonUtil.convertFormat with a comma separator.
        AccountInfo.WealthBean wealth = KDApplicationOptions.getInstance().getAccount().getWealth();

        if(wealth != null){

            return CommonUtil.convertFormat(wealth.getCoin(),",");
        }

        return "0";
    }
}
