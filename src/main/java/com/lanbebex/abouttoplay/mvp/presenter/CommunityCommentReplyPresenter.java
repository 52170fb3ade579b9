/*
 * Shows and extends the replies under one comment of a community post.
 * doQueryCommunityCommentReplyList pages through replies 20 at a time using mPage. A first-page
 * result replaces mCommentInfo, fills the header, and posts a CommunityInfoChangedEvent carrying
 * the reply count. doSendText checks login and input, then sends a reply to the comment itself or
 * to the reply chosen with setCurReplyInfo. The returned reply gets the current account's avatar
 * and nickname before the view shows it. getDate formats a timestamp and hides the year when it
 * matches the current one.
 */
package com.lanbebex.abouttoplay.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.entity.events.CommunityInfoChangedEvent;
import com.lanbebex.abouttoplay.entity.vo.community.CommunityNoteCommentInfo;
import com.lanbebex.abouttoplay.entity.vo.community.CommunityNoteCommentReplyInfo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.model.CommunityInfoModel;
import com.lanbebex.abouttoplay.mvp.model.imodel.ICommunityInfoModel;
import com.lanbebex.abouttoplay.mvp.view.IOperationRefreshView;
import com.lanbebex.abouttoplay.ui.activities.common.VerificationCodeLoginActivity;
import com.lanbebex.abouttoplay.utils.CheckParamUtil;
import com.lanbebex.abouttoplay.utils.CommonUtil;

import java.text.SimpleDateFormat;

import org.greenrobot.eventbus.EventBus;

public class CommunityCommentReplyPresenter extends BasePresenter<IOperationRefreshView> {

    private ICommunityInfoModel mModel;
    /**
     * The page last requested: 1 after a refresh, and raised by one on each load-more.
     */
    private int mPage;
    private CommunityNoteCommentInfo mCommentInfo;//当前评论的info
    /**
     * The reply being answered. When it is null, the next send targets the comment, and
     * getInputHint also reads it.
     */
    private CommunityNoteCommentReplyInfo mCurReplyInfo;
    private int mNoteId;//动态id

    public CommunityCommentReplyPresenter(IOperationRefreshView view, CommunityNoteCommentInfo commentInfo, int postId) {
        super(view);
        mModel = new CommunityInfoModel();
        mCommentInfo = commentInfo;
        mNoteId = postId;
    }

    /**
     * 获取评论回复列表
     * @param isLoadMore 是否加载更多
     */
    public void doQueryCommunityCommentReplyList(boolean isLoadMore) {
       // Example: a refresh requests page 1, and two load-mores after it request pages 2 and 3.
       mPage = !isLoadMore ? 1 : mPage + 1;//加载为多页，刷新为第一页
        doQueryCommunityCommentReplyList();
    }

    private void doQueryCommunityCommentReplyList() {
        mModel.doQueryCommunityReplyList(mPage, getPageSize(), mNoteId, mCommentInfo.getCommentId(), new OnResponseListener<ApiResponse<CommunityNoteCommentInfo>>(false) {
            @Override
            public void onSuccessResponse(ApiResponse<CommunityNoteCommentInfo> response) {
                // A missing or empty reply list only stops the refresh and load indicators. On
                // page 1 this also leaves mCommentInfo as it was.
                if(response.getData() != null && CheckParamUtil.checkParam(response.getData().getReplyDTOList())) {
                    if(mPage == 1) {//加载第一页
                        // The server copy replaces the comment passed to the constructor, so later
                        // sends and hints use its ids and nickname.
                        mCommentInfo = response.getData();
                        operationView.fillData(mCommentInfo);
                        CommunityInfoChangedEvent event = new CommunityInfoChangedEvent("COMMENT", mCommentInfo.getCommentId());
                        event.setReplyNumber(mCommentInfo.getReplyNum());
                        EventBus.getDefault().post(event);
                    }
                    // The flag passed with the list is true only for page 1.
                    operationView.refreshData(response.getData().getReplyDTOList(), mPage == 1);
                } else {
                    operationView.finishRefreshAndLoadMore();
                }
            }

            @Override
            public void onMergeFailedResponse(int code, String msg) {
                // Base failure handling runs first, then the loading indicators are stopped.
                super.onMergeFailedResponse(code, msg);
                operationView.finishRefreshAndLoadMore();
            }
        });
    }

    public void doSendText(Context context, String replyText) {
        // Sends nothing when needJump2Login reports true.
        if (VerificationCodeLoginActivity.needJump2Login(context, true))
            return;

        if (TextUtils.isEmpty(replyText)){
            operationView.showToast("请输入要发送的内容");
            return;
        }

        // Length is counted by CommunitySendPresenter.getSendTextNumber, and a count of exactly
        // 150 still passes.
        if (CommunitySendPresenter.getSendTextNumber(replyText) > 150) {
            operationView.showToast("文本内容超出150个字的限制");
            return;
        }

        int commentId = mCommentInfo.getCommentId();
        // isReply is true when no reply is selected. Example: with a reply selected, targetId is
        // that reply's replyId and publisherId its userId. Without one, both come from the
        // comment, and commentId is sent in either case.
        boolean isReply = mCurReplyInfo == null;
        int targetId = mCurReplyInfo != null ? mCurReplyInfo.getReplyId() : mCommentInfo.getCommentId();
        int publisherId = mCurReplyInfo != null ? mCurReplyInfo.getUserId() : mCommentInfo.getUserId();
        mModel.doSendCommentReply(commentId, replyText, isReply,
                targetId, publisherId,
                new OnResponseListener<ApiResponse<CommunityNoteCommentReplyInfo>>(false) {
                    @Override
                    public void onSuccessResponse(ApiResponse<CommunityNoteCommentReplyInfo> response) {
                        if(response.getData() != null) {
                            String avatar = MainApplication.getInstance().getAccount().getAvatar();
                            String nickname = MainApplication.getInstance().getAccount().getNickname();
                            // The sender's avatar and nickname come from the local account. The
                            // answered reply's nickname is added only when a reply was selected.
                            response.getData().setAvatar(avatar);
                            response.getData().setNickname(nickname);
                            if(mCurReplyInfo != null) {
                                response.getData().setTargetNickname(mCurReplyInfo.getNickname());
                            }
                        }
                        // fillData is called even when the response data is null.
                        operationView.fillData(response.getData());
                    }

                    @Override
                    public void onMergeFailedResponse(int code, String msg) {
                        // Shows the server message when there is one, otherwise a fixed retry
                        // toast.
                        operationView.showToast(TextUtils.isEmpty(msg) ? "发送失败，请重试!" : msg);
                    }
                });
    }

    /**
     * 获取每页数量
     * @return
     */
    public int getPageSize() {
        // A fixed page size, also passed with every reply-list query.
        return 20;
    }

    /**
     * 获取评论数据
     * @return
     */
    public CommunityNoteCommentInfo getCommentInfo() {
        return mCommentInfo;
    }

    /**
     * 设置当前操作的回复信息
     * @param replyInfo
     */
    public void setCurReplyInfo(CommunityNoteCommentReplyInfo replyInfo) {
        mCurReplyInfo = replyInfo;
    }

    /**
     * 获取输入框提示
     * @return
     */
    public String getInputHint() {
        // The hint names the selected reply's author, else the comment's author, and is empty when
        // neither exists.
        return mCurReplyInfo != null ?
                ("回复@" + mCurReplyInfo.getNickname())
                : mCommentInfo != null ? ("回复@" + mCommentInfo.getNickname())
                : "";
    }

    /**
     * 获取时间
     * @param time
     * @return
     */
    public static String getDate(String time) {
        // Strings that CommonUtil.isValidDate rejects return empty before any parsing.
        if (!CommonUtil.isValidDate(time)) {
            return "";
        }
        // Input is parsed as yyyy-MM-dd HH:mm:ss, and new formatters are built on each call.
        SimpleDateFormat frontSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String curTime = CommonUtil.getNow();
        //判断是否同年
        if (TextUtils.equals(time.substring(0, 4), curTime.substring(0, 4))) {
            //同年不显示年份
            SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 · HH:mm");
            try {
                String date = sdf.format(frontSdf.parse(time));
                // Only a leading zero of the month is cut, so month 03 reads from 3, while the day
                // keeps its zero.
                if (date.startsWith("0")) {
                    return date.substring(1);
                }
                return date;
            } catch (Exception e) {
                // Parse or format failures return an empty string rather than throwing.
                return "";
            }
        } else {
            // A different year keeps the full year and has no middle-dot separator before the
            // time.
            SimpleDateFormat curSdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
            try {
                return curSdf.format(frontSdf.parse(time));
            } catch (Exception e) {
                return "";
            }
        }
    }
}
