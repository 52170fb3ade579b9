/*
 * Presents one community group: it loads the group's circle details, pages its notes twenty at a
 * time, and sends favor, follow and join or exit requests through a CommunityInfoModel, passing
 * each successful result to the ICommunityGroupNotesView. The circle given to the constructor is
 * shared state. Its group id keys every group request, a details reload replaces it with the
 * server copy, and a join or exit marks it before it is posted on the event bus. mPage is set by
 * doQueryCommunityGroupNotesList before the private request reads it, so that method must run
 * before any notes load.
 */
package com.lanbebex.abouttoplay.mvp.presenter;

import android.text.TextUtils;

import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.entity.events.CommunityCircleAttentionEvent;
import com.lanbebex.abouttoplay.entity.events.ReloadCommunityGroupListEvent;
import com.lanbebex.abouttoplay.entity.vo.community.CommunityCircleInfo;
import com.lanbebex.abouttoplay.entity.vo.community.CommunityNoteInfo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.model.CommunityInfoModel;
import com.lanbebex.abouttoplay.mvp.model.imodel.ICommunityInfoModel;
import com.lanbebex.abouttoplay.mvp.view.ICommunityGroupNotesView;
import com.lanbebex.abouttoplay.utils.CheckParamUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CommunityGroupNotesPresenter extends BasePresenter<ICommunityGroupNotesView> {

    private ICommunityInfoModel mModel;
    private CommunityCircleInfo mGroupCircle;
    /**
     * Stays 0 until the first query. The success callback reads it when the response arrives, not
     * when the request was sent, and compares it with 1 to tell the view whether this is the first
     * page.
     */
    private int mPage = 0;

    public CommunityGroupNotesPresenter(ICommunityGroupNotesView communityGroupNotesView , CommunityCircleInfo groupCircle) {
        super(communityGroupNotesView);
        this.mModel = new CommunityInfoModel();
        mGroupCircle = groupCircle;
    }

    public int getPageSize() {
        return 20;
    }

    /**
     * True advances to the next page and false restarts at page 1. Only a
     * restart posts ReloadCommunityGroupListEvent. The page is changed before the request is sent,
     * so a failed load still leaves it advanced.
     */
    public void doQueryCommunityGroupNotesList(boolean hasPullUp){
        if(hasPullUp){
            mPage += 1;
        }else{
          mPage = 1;
        }

        if(!hasPullUp){
            EventBus.getDefault().post(new ReloadCommunityGroupListEvent());
        }

        doRealQueryCommunityGroupNotesList();
    }

    public void doQueryCommunityGroupInfo(){
        // Only a response with non-null data changes anything; otherwise the current circle and
        // the view are left as they are.
        mModel.doQueryCircleInfo(mGroupCircle.getGroupId() , 3 , new OnResponseListener(){
            @Override
            public void onSuccessResponse(Object resultObject) {
                handleCircleInfoResponse((ApiResponse<CommunityCircleInfo>)resultObject);
            }

            void handleCircleInfoResponse(ApiResponse<CommunityCircleInfo> responseInfo){
                if(responseInfo.getData() != null){

                    // The joined flag is copied onto the previous circle object before the field
                    // is replaced, so any holder of the old reference also sees the server's
                    // joined state.
                    mGroupCircle.setJoined(responseInfo.getData().isJoined());

                    mGroupCircle = responseInfo.getData();

                    operationView.fillData(mGroupCircle);

                }
            }
        });
    }

    private void doRealQueryCommunityGroupNotesList(){
        // A failure only calls finishRefreshAndLoadMore, with no message to the user.
        mModel.doQueryCommunityGroupNotesList(mPage , getPageSize() , mGroupCircle.getGroupId() , new OnResponseListener(false){
            @Override
            public void onSuccessResponse(Object resultObject) {
                handleNotesListResponse((ApiResponse<List<CommunityNoteInfo>>) resultObject);
            }

            @Override
            public void onMergeFailedResponse(int errorCode, String errorMsg) {
                operationView.finishRefreshAndLoadMore();
            }

            void handleNotesListResponse(ApiResponse<List<CommunityNoteInfo>> responseInfo){
                // When the data fails checkParam, an empty list is still delivered, so the view
                // hears back on every successful response.
                if(CheckParamUtil.checkParam(responseInfo.getData())){
                    operationView.refreshData(responseInfo.getData() , mPage == 1);
                }else{
                    operationView.refreshData(new ArrayList<CommunityNoteInfo>() ,mPage == 1);
                }
            }

        });
    }

    /**
     * isCanceledFavor is chosen by the caller, but on success the local toggle follows the note's
     * own favor flag.
     */
    public void doGiveCancelFavorNote(final CommunityNoteInfo communityNoteInfo , final boolean isCanceledFavor){

        // Captured before the request, so the success handler toggles from the state the note had
        // when the user acted.
        final boolean isFavored = TextUtils.equals("TRUE" , communityNoteInfo.getFavor());

        mModel.doGiveCancelFavorNoteComment(communityNoteInfo.getPostId() , communityNoteInfo.getUserId() , isCanceledFavor , new OnResponseListener(false){
            @Override
            public void onSuccessResponse(Object resultObject) {
                handleFavorResponse((ApiResponse<String>) resultObject);
            }

            @Override
            public void onMergeFailedResponse(int errorCode, String errorMsg) {
                operationView.showToast(TextUtils.isEmpty(errorMsg) ? "点赞失败，请重试" : errorMsg);
            }

            void handleFavorResponse(ApiResponse<String> responseInfo){
                communityNoteInfo.setFavor(isFavored ? "FALSE" : "TRUE");
                // Example: a favored note with count 1 or 0 goes to 0 and never below; an
                // unfavored note with count 4 goes to 5.
                communityNoteInfo.setFavorNum(isFavored ? (communityNoteInfo.getFavorNum() -1 <= 0 ? 0 : communityNoteInfo.getFavorNum()-1) : communityNoteInfo.getFavorNum() + 1);
                operationView.refreshNoteInfo(communityNoteInfo);
            }
        });
    }

    public void doAttentionTa(final CommunityNoteInfo communityNoteInfo) {

        final boolean isAttentioned = TextUtils.equals("TRUE" , communityNoteInfo.getAttention());

        // Sends the opposite of the current follow state, with the user id turned into a string.
        // On success the note flips, and a toast appears only when it became followed.
        mModel.doAttentionTa(isAttentioned ? false : true , communityNoteInfo.getUserId() + "" , new OnResponseListener(){

            @Override
            public void onSuccessResponse(Object resultObject) {
                handleAttentionResponse((ApiResponse<String>) resultObject);
            }

            void handleAttentionResponse(ApiResponse<String> responseInfo){
                communityNoteInfo.setAttention(isAttentioned ? "FALSE" : "TRUE" );

                operationView.refreshNoteInfo(communityNoteInfo);

                if(!isAttentioned)
                    operationView.showToast("已关注");
            }
        });

    }


    /**
     * On success, the method marks the circle with isJoin, reports true to the caller, reloads the
     * circle details and posts CommunityCircleAttentionEvent. This code passes no failure on to
     * responseListener.
     */
    public void doJoinOrExitCommunityGroup(final boolean isJoin , final OnResponseListener<Boolean> responseListener){
        mModel.doJoinOrExitCommunityGroup(mGroupCircle.getGroupId() , isJoin  ,new OnResponseListener(){

            @Override
            public void onSuccessResponse(Object resultObject) {
                handleJoinOrExitResponse((ApiResponse<String>) resultObject);
            }

            void handleJoinOrExitResponse(ApiResponse<String> responseInfo) {
                mGroupCircle.setJoined(isJoin);
                responseListener.onSuccessResponse(true);
                // The event below carries mGroupCircle as it is now; the reload replaces the field
                // only when its own response comes back.
                doQueryCommunityGroupInfo();
                EventBus.getDefault().post(new CommunityCircleAttentionEvent(mGroupCircle));
            }
        });
    }

    /**
     * Copies the follow, favor, favor count and comment count of the updated note onto the list
     * entry with the same post id, and returns that index. It returns -1 when the list fails
     * checkParam, the note is null, or no entry matches.
     */
    public int changeNoteInfo(List<CommunityNoteInfo> appointPlayBeanList , CommunityNoteInfo appointPlayBean) {

        if(CheckParamUtil.checkParam(appointPlayBeanList) && (appointPlayBean != null)){
            int position = existNoteInfo(appointPlayBeanList , appointPlayBean.getPostId());

            if(position != -1){
                CommunityNoteInfo tempAppointPlayBean = appointPlayBeanList.get(position);
                tempAppointPlayBean.setAttention(appointPlayBean.getAttention());
                tempAppointPlayBean.setFavor(appointPlayBean.getFavor());
                tempAppointPlayBean.setFavorNum(appointPlayBean.getFavorNum());
                tempAppointPlayBean.setCommentNum(appointPlayBean.getCommentNum());
            }
            return position;
        }

        return -1;
    }

    /**
     * A linear scan that returns the index of the first note whose post id equals noteId. For post
     * ids [7, 9, 9] and noteId 9 it returns 1.
     */
    public int existNoteInfo(List<CommunityNoteInfo> appointPlayBeanList , int noteId){
        if(CheckParamUtil.checkParam(appointPlayBeanList)){
            int i = -1;
            for(CommunityNoteInfo appointPlayBean : appointPlayBeanList){
                i++;
                if(appointPlayBean.getPostId() == noteId){
                    return i;
                }
            }
        }

        return -1;
    }

    public CommunityCircleInfo getGroupInfo(){
        return mGroupCircle;
    }
}
