/*
 * Drives the community interaction message screen. It pages interaction items out of the locally
 * stored IM messages of one community contact, sends replies to the selected item, and clears that
 * contact's history and unread state. Local queries go through SWIMSDKHelper, and
 * MessageParserHelper turns each message into a CommunityInteractionInfo, dropping any it cannot
 * parse. A reply needs setCommunityInteractionInfo to have chosen a target first; the same field
 * also feeds the input hint.
 */
package com.lanbebex.abouttoplay.mvp.presenter;

import android.text.TextUtils;

import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.business.manager.AppDataManager;
import com.lanbebex.abouttoplay.business.manager.im.IMNotificationManager;
import com.lanbebex.abouttoplay.business.manager.im.MessageParserHelper;
import com.lanbebex.abouttoplay.business.manager.im.SWIMSDKHelper;
import com.lanbebex.abouttoplay.entity.vo.account.AccountInfoVo;
import com.lanbebex.abouttoplay.entity.vo.community.CommunityInteractionInfo;
import com.lanbebex.abouttoplay.entity.vo.community.CommunityNoteCommentReplyInfo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.model.CommunityInfoModel;
import com.lanbebex.abouttoplay.mvp.model.imodel.ICommunityInfoModel;
import com.lanbebex.abouttoplay.mvp.view.IOperationRefreshView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.List;

public class CommunityInteractionInfoPresenter extends BasePresenter<IOperationRefreshView> {

    private ICommunityInfoModel mModel;
    /**
     * The item being replied to. It is null until the view selects one, and doSendText refuses to
     * send while it is null.
     */
    private CommunityInteractionInfo mCommunityInteractionInfo;

    public CommunityInteractionInfoPresenter(IOperationRefreshView operationRefreshView) {
        super(operationRefreshView);
        this.mModel = new CommunityInfoModel();
    }

    public int getPageSize() {
        return 20;
    }

    /**
     * The checks run in this order: empty text, then the 150 limit as counted by
     * CommunitySendPresenter.getSendTextNumber, then a selected target. Each failure shows a toast
     * and returns before any request is sent.
     */
    public void doSendText(String text) {

        if(TextUtils.isEmpty(text)){
            operationView.showToast("请输入要发送的内容");
            return;
        }

        if(CommunitySendPresenter.getSendTextNumber(text) > 150){
            operationView.showToast("文本内容超出150个字的限制");
            return;

        }

        if(mCommunityInteractionInfo == null){
            operationView.showToast("选择要回复的对象");
            return;
        }

        // A COMMENT item is answered as a reply to the comment itself, so the target id is the
        // comment id; any other type targets its reply id. Example: a non-COMMENT item with
        // comment 12 and reply 40 sends noteId 12 and targetId 40.
        final boolean isNoteReply = TextUtils.equals(mCommunityInteractionInfo.getType(), "COMMENT");
        int noteId = mCommunityInteractionInfo.getCommentId();
        int targetId = isNoteReply ? noteId : mCommunityInteractionInfo.getReplyId();
        int targetUserId = mCommunityInteractionInfo.getFromUserId();

        mModel.doSendCommentReply(noteId , text , isNoteReply , targetId , targetUserId   , new OnResponseListener(false){
            @Override
            public void onSuccessResponse(Object resultObject) {
                handleSendReplyResponse((ApiResponse<CommunityNoteCommentReplyInfo>)resultObject);
            }

            @Override
            public void onMergeFailedResponse(int errorCode, String errorMsg) {
                operationView.showToast(TextUtils.isEmpty(errorMsg) ? "发送失败，请重试!" : errorMsg);
            }

            void handleSendReplyResponse(ApiResponse<CommunityNoteCommentReplyInfo> responseInfo){
                // The returned reply gets the signed-in account's avatar and nickname before it
                // reaches the view. The target nickname is added only for replies to a reply, and
                // it is read from the field at response time.
                AccountInfoVo accountInfoVo = MainApplication.getInstance().getAccount();
                responseInfo.getData().setAvatar(accountInfoVo.getAvatar());
                responseInfo.getData().setNickname(accountInfoVo.getNickname());

                if(!isNoteReply){
                    responseInfo.getData().setTargetNickname(mCommunityInteractionInfo.getNickName());
                }

                operationView.fillData(responseInfo.getData());
            }

        });
    }

    /**
     * The anchor is the message of the last item already in list, so a further call continues from
     * there. With no items, an empty message for the community contact, stamped with the current
     * time, is used instead. isRefresh is passed to the view unchanged.
     */
    public void doQueryInteractiveMessage(final boolean isRefresh , List<CommunityInteractionInfo> list) {

        IMMessage message = null;

        List<CommunityInteractionInfo> m = list;

        if((m != null && m.size() > 0 ))
           message = m.get(m.size() -1).getMessage();

        final IMMessage imMessage = message == null ? MessageBuilder.createEmptyMessage(getCommunityContactId(), SessionTypeEnum.P2P, System.currentTimeMillis()) : message;


        getLocalMessageList(imMessage, getPageSize(), new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object resultObject) {
                handleLocalMessagesResponse((List<IMMessage>) resultObject);
            }

            void handleLocalMessagesResponse(List<IMMessage> localMessages) {
                List<CommunityInteractionInfo> communityNoteCommentReplyInfoList = new ArrayList<>();

                if (localMessages != null) {
                    for (IMMessage im : localMessages) {
                        CommunityInteractionInfo communityInteractionInfo = MessageParserHelper.deepParseCommunityInteractionInfo(im);

                        // Skipping unparseable messages means a page can hold fewer than
                        // getPageSize items; a null result still gives the view an empty list.
                        if (communityInteractionInfo == null) {
                            continue;
                        }

                        communityNoteCommentReplyInfoList.add(communityInteractionInfo);
                    }
                }

                operationView.refreshData(communityNoteCommentReplyInfoList , isRefresh);
            }
        });

    }

    /**
     * Clears unread state first, then the stored chat history, then the recent-contact entry; the
     * early return covers a contact with no recent entry.
     */
    public void deleteCommunityHistoryRecord(){

        clearUnread();

        String communityContactId = getCommunityContactId();

        NIMClient.getService(MsgService.class).clearChattingHistory(communityContactId, SessionTypeEnum.P2P);

        RecentContact recent = NIMClient.getService(MsgService.class).queryRecentContact(communityContactId, SessionTypeEnum.P2P);

        if (recent == null) {
            return;
        }
        NIMClient.getService(MsgService.class).deleteRecentContact(recent);
    }

    /**
     * Resets the unread count of the community contact and removes its pending notification.
     */
    public void clearUnread() {
        String communityContactId = getCommunityContactId();
        NIMClient.getService(MsgService.class).clearUnreadCount(communityContactId, SessionTypeEnum.P2P);

        IMNotificationManager.removeIMessageNotification(communityContactId);
    }


    public CommunityInteractionInfo getCommunityInteractionInfo() {
        return mCommunityInteractionInfo;
    }

    public void setCommunityInteractionInfo(CommunityInteractionInfo communityInteractionInfo) {
        this.mCommunityInteractionInfo =  communityInteractionInfo;
    }

    /**
     * Returns a reply prompt naming the selected item's nickname, or an empty string when nothing
     * is selected.
     */
    public String getInputHint() {
        if(mCommunityInteractionInfo != null){
            return "回复@" + mCommunityInteractionInfo.getNickName();
        }

        return "";
    }

    /**
     * Adapts the untyped SDK helper callback to a typed listener for a query of count messages
     * anchored at message. Only the success path is forwarded, so failures never reach listener.
     */
    private void getLocalMessageList(IMMessage message, int count, final OnResponseListener<List<IMMessage>> listener) {

        SWIMSDKHelper.queryLocalMessagesListEx(message, count, false, new OnResponseListener() {

            @Override
            public void onSuccessResponse(Object resultObject) {
                handleLocalMessagesResponse((List<IMMessage>) resultObject);
            }

            void handleLocalMessagesResponse(List<IMMessage> localMessages) {
                listener.onSuccessResponse(localMessages);
            }
        });
    }

    // Falls back to the default social-message contact when none is configured
    private String getCommunityContactId() {
        // Looks up the contact stored under SOCIAL_MESSAGE; a null entry and an empty entry both
        // take the fallback.
        String communityContactId = AppDataManager.getInstance().getSystemContactsMap().get("SOCIAL_MESSAGE");
        return TextUtils.isEmpty(communityContactId) ? "online_SOCIAL_MESSAGE" : communityContactId;
    }
}
