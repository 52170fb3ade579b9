/*
 * Loads a paged list of anchors for one category chosen by mType and lets the user follow or
 * unfollow them. The categories tested here are subscribe, guard, manage and loveTeam. mPage is
 * shared by initData, nextPage and the request callback, with 10 items per page; initData resets
 * it to 1 and nextPage moves it forward. Follow toggles change the AnchorItem in place and ask the
 * view to redraw that single item.
 */
package com.lanbebex.tadpolelive.presenter;

import android.text.TextUtils;

import com.lanbebex.tadpolelive.entity.server.MyAnchorData;
import com.lanbebex.tadpolelive.entity.server.ProgramInfo;
import com.lanbebex.tadpolelive.entity.server.profile.AnchorItem;
import com.lanbebex.tadpolelive.model.MyAnchorModel;
import com.lanbebex.tadpolelive.model.imodel.IMyAnchorModel;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.lanbebex.tadpolelive.ui.viewInterface.IMyAnchorView;

public class MyAnchorPresenter extends BasePresenter<IMyAnchorView> {

    private int mPage = 1;
    private String mType = "";
    private IMyAnchorModel mModel;

    public MyAnchorPresenter(IMyAnchorView operationView, String type) {
        super(operationView);
        mModel = new MyAnchorModel();
        // A null or empty type becomes an empty string, which matches none of the named types, so
        // getEmptyTip falls back to the follow tip.
        mType = TextUtils.isEmpty(type)?"":type;
    }

    public void initData() {

        mPage = 1;
        doQueryAnchorList();
    }

    public void nextPage(){

        // The page is advanced before the request and is rolled back if the request fails.
        mPage++;
        doQueryAnchorList();
    }

    public int getPage(){
        return mPage;
    }

    private void doQueryAnchorList(){

        // Page size is fixed at 10. Every page goes to fillData with an empty tag, so the view
        // decides whether to replace or append, for example by reading getPage.
        mModel.doQueryAnchorList(mPage, 10, mType, new OnResponseListener<ApiResponse<MyAnchorData>>() {
            @Override
            public void onSuccessResponse(ApiResponse<MyAnchorData> response) {
                operationView.fillData(response.getData(), "");
            }

            @Override
            public void onMergeFailedResponse(int code, String message) {

                // On failure a load-more page is rolled back and the view is asked to stop its
                // refresh or load-more state.
                if (mPage > 1) {
                    mPage--;
                }
                operationView.finishRefreshAndMore();
            }
        });
    }

    private void doAddAttention(final AnchorItem anchor){

        mModel.doAddAttention(anchor.getProgramId(), new OnResponseListener<ApiResponse<Object>>() {
            @Override
            public void onSuccessResponse(ApiResponse<Object> response) {
                operationView.showToast("添加关注成功");
                // The item is flipped only after the server confirms, so a failed request leaves
                // its state unchanged.
                anchor.setAttention(true);
                operationView.refreshAnchorItem(anchor);
            }
        });
    }

    private void doRemoveAttention(final AnchorItem anchor){

        mModel.doRemoveAttention(anchor.getProgramId(), new OnResponseListener<ApiResponse<Object>>() {
            @Override
            public void onSuccessResponse(ApiResponse<Object> response) {
                operationView.showToast("移除关注成功");
                anchor.setAttention(false);
                operationView.refreshAnchorItem(anchor);
            }
        });
    }

    /**
     * Chooses the request from the item's current state: a followed anchor is unfollowed and any
     * other is followed.
     */
    public void doAttention(AnchorItem anchor){

        if(anchor.isAttention()){
            doRemoveAttention(anchor);
        }else {
            doAddAttention(anchor);
        }
    }

    /**
     * Builds a small ProgramInfo from list fields for opening the anchor's room; a live status of
     * T maps to status 1, and any other value, including null, maps to 0.
     */
    public ProgramInfo getProgramInfo(AnchorItem anchor){

        ProgramInfo programInfo = new ProgramInfo();
        programInfo.setProgramId(anchor.getProgramId());
        programInfo.setNickname(anchor.getNickname());
        programInfo.setAnchorAvatar(anchor.getAvatar());
        programInfo.setAnchorLevelValue(anchor.getLevelValue());
        programInfo.setStatus(TextUtils.equals("T",anchor.getLiveStatus())?1:0);
        programInfo.setAnchorId(anchor.getUserId());

        return programInfo;
    }

    /**
     * isGuard is tested first, then manage, then loveTeam; subscribe and any other type keep the
     * default follow tip.
     */
    public String getEmptyTip(){

        String tip = "您暂时没有关注的主播～";

        if(isGuard()){

            tip = "你暂时没有守护的主播";

        }else if(TextUtils.equals("manage",mType)){

            tip = "你暂时没有管理的主播";

        }else if(TextUtils.equals("loveTeam",mType)){

            tip = "您还未成为主播的真爱粉丝～";
        }

        return tip;
    }

    public boolean isGuard(){
        return TextUtils.equals(mType,"guard");
    }

    public boolean isAttention(){
        return TextUtils.equals(mType,"subscribe");
    }

    public boolean isLoveTeam(){
        return TextUtils.equals(mType,"loveTeam");
    }
}
