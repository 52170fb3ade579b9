/*
 * Loads the user's own invite token and the share content, keeps the last good copy of each,
 * submits a token the user was invited with, and shares the stored content through WeChat or QQ.
 * doQueryMyToken starts both loads at once, and their callbacks store results in fields that the
 * getters and doShare read later. Sharing needs mSharedInfo from an earlier successful load. Until
 * then doShare only starts a load, and the user has to trigger the share again.
 */
package com.lanbebex.abouttoplay.mvp.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.business.ShareBusiness;
import com.lanbebex.abouttoplay.business.manager.AppDataManager;
import com.lanbebex.abouttoplay.entity.ShareEntity;
import com.lanbebex.abouttoplay.entity.listeners.QQBaseUiListener;
import com.lanbebex.abouttoplay.entity.vo.SharedInfoVo;
import com.lanbebex.abouttoplay.entity.vo.account.MyTokenVo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.model.MyTokenModel;
import com.lanbebex.abouttoplay.mvp.model.imodel.IMyTokenModel;
import com.lanbebex.abouttoplay.mvp.view.IOperationView;
import com.lanbebex.abouttoplay.utils.DialogUtil;
import com.lanbebex.abouttoplay.wxapi.WXManager;
import com.tencent.tauth.UiError;

public class MyTokenPresenter extends BasePresenter<IOperationView>{

    private IMyTokenModel mModel;
    /**
     * Set only when a response carries a non-empty password, so a failed refresh keeps the
     * previous token.
     */
    private MyTokenVo myTokenVo;
    private ShareBusiness mShareBusiness;
    /**
     * Filled asynchronously by doQuerySharedInfo and null until its first callback; doShare and
     * convert read it.
     */
    private SharedInfoVo mSharedInfo;

    public MyTokenPresenter(IOperationView attachedView) {
        super(attachedView);
        mModel = new MyTokenModel();
    }

    public void doQueryMyToken(){
        mModel.doQueryAccountInviteToken(new OnResponseListener(false) {
            @Override
            public void onSuccessResponse(Object data) {
                ApiResponse<MyTokenVo> response = (ApiResponse<MyTokenVo>) data;
                handleTokenResponse(response);
            }

            @Override
            public void onMergeFailedResponse(int errorCode, String errorMsg) {
                operationView.showToast("获取口令失败");
            }
        });
        // Runs right after the token request is sent, without waiting for it, so the two callbacks
        // may arrive in either order.
        doQuerySharedInfo();
    }

    private void handleTokenResponse(ApiResponse<MyTokenVo> response){
        MyTokenVo vo = response.getData();
        // A missing body and an empty password both count as failure, so the view shows the same
        // toast as a network failure.
        if(vo == null || TextUtils.isEmpty(vo.getPassword())) {
            operationView.showToast("获取口令失败");
            return;
        }
        myTokenVo = vo;
        operationView.fillData(myTokenVo);
    }

    public void doSubmitInvitedToken(String invitedToken){
        // Only success is handled here; failures are left to the listener's default behaviour.
        mModel.doSubmitInvitedToken(invitedToken, new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object data) {
                ApiResponse<String> response = (ApiResponse<String>) data;
                handleSubmitTokenResponse(response);
            }
        });
    }

    private void handleSubmitTokenResponse(ApiResponse<String> response){
        operationView.showToast("口令成功");
        // Shows the success toast and then passes a new DialogUtil instance to the view's
        // fillData, which is how the view learns the submit finished.
        operationView.fillData(new DialogUtil());
    }

    public MyTokenVo getMyTokenVo() {
        return myTokenVo;
    }

    public SharedInfoVo getSharedInfo() {
        return mSharedInfo;
    }

    public void doQuerySharedInfo(){
        // The result is cast straight to SharedInfoVo and stored as is, so a null result clears
        // any content stored earlier.
        AppDataManager.getInstance().doQuerySharedInfo("1", new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object data) {
                SharedInfoVo vo = (SharedInfoVo) data;
                handleSharedInfoResponse(vo);
            }
        });
    }

    private void handleSharedInfoResponse(SharedInfoVo vo){
        mSharedInfo = vo;
    }

    public void doShare(Activity mActivity, String shareType){
        // Without share content nothing is sent; this call only starts a load, and the caller must
        // call doShare again after it completes.
        if(mSharedInfo == null){
            doQuerySharedInfo();
            return;
        }

        // The two WeChat branches differ only in the target string passed to convert; each checks
        // that the WeChat app is installed before sharing.
        if ("wx_friends".equals(shareType)) {
            if (!WXManager.getInstance().isWXAppInstalled()) {
                operationView.showToast("请安装或升级微信客户端");
                return;
            }
            WXManager.getInstance().doShare(convert("wx_friends"));
        } else if ("wx_friend".equals(shareType)) {
            if (!WXManager.getInstance().isWXAppInstalled()) {
                operationView.showToast("请安装或升级微信客户端");
                return;
            }
            WXManager.getInstance().doShare(convert("wx_friend"));
        } else if ("qq".equals(shareType)) {
            // QQ reports the outcome through the listener, which turns complete, error and cancel
            // into three different toasts; a shareType matching no branch does nothing.
            mShareBusiness.shareToQQ(
                    mActivity, convert("qq"),
                    new QQBaseUiListener() {
                        @Override
                        protected void doComplete(Object o) {
                            operationView.showToast("分享成功");
                        }

                        @Override
                        public void onError(UiError uiError) {
                            operationView.showToast("分享失败");
                        }

                        @Override
                        public void onCancel() {
                            operationView.showToast("分享取消");
                        }
                    });
        }
    }

    private ShareEntity convert(String shareType){
        ShareEntity entity = new ShareEntity();
        entity.setShareTo(shareType);
        // Inside doShare this is always true, because doShare returns early on null; the guard
        // keeps convert usable on its own, leaving the text fields unset.
        if(mSharedInfo != null){
            entity.setTitle(mSharedInfo.getTitle());
            entity.setDescription(mSharedInfo.getContent());
            entity.setSharePic(mSharedInfo.getIcon());
            entity.setShareUrl(mSharedInfo.getLink());
        }
        return entity;
    }

}
