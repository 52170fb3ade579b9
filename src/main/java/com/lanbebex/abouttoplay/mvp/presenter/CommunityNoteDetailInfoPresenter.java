/*
 * Drives a post detail screen: it loads the post, pages through its comments or its likes, toggles
 * likes on the post or on a comment, toggles following the author, and sends comments or replies.
 * Results reach the view through fillData or showToast. Every request goes through one
 * ICommunityInfoModel and answers on an OnResponseListener callback, which updates the affected
 * object in place before refreshing the view. The post must be set with setNoteInfo before the
 * detail query, the like or follow actions, or sending a comment. The comment list and the like
 * list share one page counter, and changes to the post are posted on the EventBus for other
 * subscribers.
 */
package com.lanbebex.abouttoplay.mvp.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.entity.events.CommunityInfoChangedEvent;
import com.lanbebex.abouttoplay.entity.events.CommunityNoteInfoChangedEvent;
import com.lanbebex.abouttoplay.entity.vo.account.AccountInfoVo;
import com.lanbebex.abouttoplay.entity.vo.community.CommunityNoteCommentInfo;
import com.lanbebex.abouttoplay.entity.vo.community.CommunityNoteCommentReplyInfo;
import com.lanbebex.abouttoplay.entity.vo.community.CommunityNoteFavorInfo;
import com.lanbebex.abouttoplay.entity.vo.community.CommunityNoteInfo;
import com.lanbebex.abouttoplay.entity.vo.community.CommunitySendDataInfo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.model.CommunityInfoModel;
import com.lanbebex.abouttoplay.mvp.model.imodel.ICommunityInfoModel;
import com.lanbebex.abouttoplay.mvp.view.ICommunityNoteCommentView;
import com.lanbebex.abouttoplay.ui.activities.common.VerificationCodeLoginActivity;
import com.lanbebex.abouttoplay.ui.activities.community.CommunityNoteDetailInfoActivity;
import com.lanbebex.abouttoplay.utils.CheckParamUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CommunityNoteDetailInfoPresenter extends BasePresenter<ICommunityNoteCommentView> {
    private ICommunityInfoModel mModel;
    /**
     * Post being shown; the detail query replaces it wholesale, and the like, follow and hint
     * methods return early while it is null or flagged isNeedQuery.
     */
    private CommunityNoteInfo mNoteInfo;
    /**
     * Current page, 1-based once a query has run; the comment list and the like list share it, so
     * switching lists needs a non-pull-up query to reset it to 1.
     */
    private int mPage;
    /**
     * Target of the next send: null means a top-level comment on the post, otherwise a reply to
     * its comment, or to its reply when one is set.
     */
    private CommunitySendDataInfo mCommunitySendDataInfo;

    public CommunityNoteDetailInfoPresenter(ICommunityNoteCommentView operationView) {
        super(operationView);
        mModel = new CommunityInfoModel();
    }

    public void setNoteInfo(CommunityNoteInfo info) {
        mNoteInfo = info;
    }

    public CommunityNoteInfo getNoteInfo() {
        return mNoteInfo;
    }

    /**
     * A pull-up loads the next page (1 → 2 → 3); anything else restarts at page 1, which the
     * callback reports to the view as mPage == 1.
     */
    public void doQueryCommunityNoteCommentList(boolean hadPullUp) {
        if (hadPullUp) {
            mPage += 1;
        } else {
            mPage = 1;
        }
        doQueryCommunityNoteCommentList();
    }

    /**
     * Same paging rule as the comment list, on the same counter.
     */
    public void doQueryCommunityNoteFavorList(boolean hadPullUp) {
        if (hadPullUp) {
            mPage += 1;
        } else {
            mPage = 1;
        }
        doQueryCommunityNoteFavorList();
    }

    /**
     * Needs mNoteInfo to be set, since its post id keys the request.
     */
    public void doQueryCommunityNoteDetailInfo() {
        mModel.doQueryCommunityNoteDetailInfo(mNoteInfo.getPostId(), new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object data) {
                handleResponse((ApiResponse) data);
            }

            private void handleResponse(ApiResponse<CommunityNoteInfo> data) {
                if (data.getData() != null) {
                    // The server object replaces the held one, so a true needQuery flag on the old
                    // object is carried over; a false one is left as the server sent it.
                    boolean oldNeedQuery = mNoteInfo.isNeedQuery();
                    mNoteInfo = data.getData();
                    if (oldNeedQuery) {
                        mNoteInfo.setNeedQuery(true);
                    }
                    operationView.fillData(mNoteInfo);
                    // Broadcasts the fresh post so other subscribers can update their copies.
                    EventBus.getDefault().post(new CommunityNoteInfoChangedEvent(mNoteInfo));
                }
            }

            @Override
            public void onMergeFailedResponse(int code, String message) {
                // 101003: 帖子已不存在，关闭详情页
                if (101003 == code && operationView instanceof CommunityNoteDetailInfoActivity) {
                    Activity activity = (Activity) operationView;
                    activity.finish();
                }
                // The toast shows even after the activity has been finished for that code, and
                // falls back to a fixed text when the server message is empty.
                operationView.showToast(TextUtils.isEmpty(message) ? "查询帖子详情失败" : message);
            }
        });
    }

    public void doGiveCancelFavorNote() {
        if (mNoteInfo == null || mNoteInfo.isNeedQuery()) {
            return;
        }
        // The like state is read before the request, so the success handler flips it from this
        // snapshot rather than from whatever the object holds on return.
        final boolean favored = TextUtils.equals("TRUE", mNoteInfo.getFavor());
        // Passes true here where the comment variant passes false, with the post id in place of a
        // comment id.
        mModel.doGiveCancelFavorNoteComment(mNoteInfo.getPostId(), mNoteInfo.getUserId(), true, new OnResponseListener(false) {
            @Override
            public void onSuccessResponse(Object data) {
                handleResponse((ApiResponse) data);
            }

            private void handleResponse(ApiResponse<String> data) {
                mNoteInfo.setFavor(favored ? "FALSE" : "TRUE");
                // Unliking subtracts one but never goes below zero: 5 becomes 4, 1 becomes 0, and
                // a count already at 0 stays 0; liking adds one.
                int favorNumber = favored ? (mNoteInfo.getFavorNum() - 1 <= 0 ? 0 : mNoteInfo.getFavorNum() - 1) : mNoteInfo.getFavorNum() + 1;
                mNoteInfo.setFavorNum(favorNumber);
                operationView.fillData(mNoteInfo);
                // The event action is 2 for an unlike and 1 for a like, and it carries the new
                // count so listeners need not recompute it.
                CommunityInfoChangedEvent event = new CommunityInfoChangedEvent(
                        "NOTE", mNoteInfo.getPostId(), favored ? 2 : 1);
                event.setFavorNumber(favorNumber);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onMergeFailedResponse(int code, String message) {
                operationView.showToast(TextUtils.isEmpty(message) ? "点赞失败，请重试" : message);
            }
        });
    }

    public void doGiveCancelFavorComment(final CommunityNoteCommentInfo commentInfo) {
        // Same pre-request snapshot as the post like, taken from the comment.
        final boolean favored = TextUtils.equals("TRUE", commentInfo.getFavor());
        mModel.doGiveCancelFavorNoteComment(commentInfo.getCommentId(), commentInfo.getUserId(), false, new OnResponseListener(false) {
            @Override
            public void onSuccessResponse(Object data) {
                handleResponse((ApiResponse) data);
            }

            private void handleResponse(ApiResponse<String> data) {
                commentInfo.setFavor(favored ? "FALSE" : "TRUE");
                int favorNumber = favored ? (commentInfo.getFavorNum() - 1 <= 0 ? 0 : commentInfo.getFavorNum() - 1) : commentInfo.getFavorNum() + 1;
                commentInfo.setFavorNum(favorNumber);
                // Only the view is refreshed; no event is posted for comment likes.
                operationView.fillData(commentInfo);
            }

            @Override
            public void onMergeFailedResponse(int code, String message) {
                operationView.showToast(TextUtils.isEmpty(message) ? "点赞失败，请重试" : message);
            }
        });
    }

    public void doAttentionTa() {
        if (mNoteInfo == null || mNoteInfo.isNeedQuery()) {
            return;
        }
        final boolean attention = TextUtils.equals("TRUE", mNoteInfo.getAttention());
        // Requests the opposite of the current follow state; the author id is sent as a string.
        mModel.doAttentionTa(!attention, "" + mNoteInfo.getUserId(), new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object data) {
                handleResponse((ApiResponse) data);
            }

            private void handleResponse(ApiResponse<String> data) {
                mNoteInfo.setAttention(attention ? "FALSE" : "TRUE");
                operationView.fillData(mNoteInfo);
                // Uses the same 2/1 action code as a post like, plus the author id.
                EventBus.getDefault().post(new CommunityInfoChangedEvent("NOTE", mNoteInfo.getPostId(),
                        attention ? 2 : 1, mNoteInfo.getUserId()));
            }
        });
    }

    /**
     * Checks run in order: the login redirect first, then empty text, then the 150 limit measured
     * by CommunitySendPresenter.getSendTextNumber, so nothing is sent and no text check runs for a
     * user who is sent to log in.
     */
    public void doSendText(Context context, String text) {
        if (VerificationCodeLoginActivity.needJump2Login(context, true)) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            operationView.showToast("请输入要发送的内容");
            return;
        }
        if (CommunitySendPresenter.getSendTextNumber(text) > 150) {
            operationView.showToast("文本内容超出150个字的限制");
            return;
        }
        // No send target means a top-level comment on the post; any target means a reply.
        if (mCommunitySendDataInfo == null) {
            doSendCommunityNoteComment(text);
        } else {
            doSendCommunityNoteCommentReply(text);
        }
    }

    public void setCommunitySendDataInfo(CommunitySendDataInfo info) {
        mCommunitySendDataInfo = info;
    }

    public CommunitySendDataInfo getCommunitySendDataInfo() {
        return mCommunitySendDataInfo;
    }

    /**
     * Hint priority: the nickname of the reply being answered, then of the comment, then of the
     * post author; empty while the post is missing or still needs its query.
     */
    public String getInputHint() {
        if (mCommunitySendDataInfo != null) {
            if (mCommunitySendDataInfo.getCommentReplyInfo() != null) {
                return "回复@" + mCommunitySendDataInfo.getCommentReplyInfo().getNickname();
            } else if (mCommunitySendDataInfo.getCommentInfo() != null) {
                return "回复@" + mCommunitySendDataInfo.getCommentInfo().getNickname();
            }
        }
        if (mNoteInfo == null || mNoteInfo.isNeedQuery()) {
            return "";
        }
        return "回复@" + mNoteInfo.getNickName();
    }

    /**
     * 发帖评论
     */
    private void doSendCommunityNoteComment(String text) {
        // Requires mNoteInfo, whose post id and author id key the comment.
        mModel.doSendNoteComment(mNoteInfo.getPostId(), text, mNoteInfo.getUserId(), new OnResponseListener(false) {
            @Override
            public void onSuccessResponse(Object data) {
                handleResponse((ApiResponse) data);
            }

            private void handleResponse(ApiResponse<CommunityNoteCommentInfo> data) {
                if (null != data.getData()) {
                    // Before display, the returned comment is given the current account's avatar
                    // and nickname and an empty reply list.
                    AccountInfoVo account = MainApplication.getInstance().getAccount();
                    data.getData().setAvatar(account.getAvatar());
                    data.getData().setNickname(account.getNickname());
                    data.getData().setReplyDTOList(new ArrayList<>());
                    operationView.fillData(data.getData());
                }
            }

            @Override
            public void onMergeFailedResponse(int code, String message) {
                operationView.showToast(TextUtils.isEmpty(message) ? "发送失败，请重试!" : message);
            }
        });
    }

    /**
     * 发帖回复
     */
    private void doSendCommunityNoteCommentReply(String text) {
        // Without a comment there is nothing to reply to, so the send is dropped with no message.
        if (mCommunitySendDataInfo.getCommentInfo() == null) {
            return;
        }
        final CommunityNoteCommentInfo commentInfo = mCommunitySendDataInfo.getCommentInfo();
        final CommunityNoteCommentReplyInfo commentReplyInfo = mCommunitySendDataInfo.getCommentReplyInfo();
        int commentId = commentInfo.getCommentId();
        // True when answering the comment itself, false when answering one of its replies.
        boolean commentType = commentReplyInfo == null;
        //通过回复param " targetId: 被评论id/被回复id", 回复类型为评论，targetId为commentId
        int targetId = commentReplyInfo != null ? commentReplyInfo.getReplyId() : commentInfo.getCommentId();
        // Example: replying to reply 7 by user 3 under comment 42 sends commentId 42, type false,
        // targetId 7, targetUserId 3; replying to comment 42 by user 5 sends 42, true, 42, 5.
        int targetUserId = commentReplyInfo != null ? commentReplyInfo.getUserId() : commentInfo.getUserId();
        mModel.doSendCommentReply(commentId, text, commentType, targetId, targetUserId, new OnResponseListener(false) {
            @Override
            public void onSuccessResponse(Object data) {
                handleResponse((ApiResponse) data);
            }

            private void handleResponse(ApiResponse<CommunityNoteCommentReplyInfo> data) {
                if (null != data.getData()) {
                    AccountInfoVo account = MainApplication.getInstance().getAccount();
                    data.getData().setAvatar(account.getAvatar());
                    data.getData().setNickname(account.getNickname());
                    // The target nickname is set only when answering a reply.
                    if (commentReplyInfo != null) {
                        data.getData().setTargetNickname(commentReplyInfo.getNickname());
                    }
                }
                operationView.fillData(data.getData());
            }

            @Override
            public void onMergeFailedResponse(int code, String message) {
                operationView.showToast(TextUtils.isEmpty(message) ? "发送失败，请重试!" : message);
            }
        });
    }

    /**
     * With no post there is nothing to query, so the view's refresh is ended directly.
     */
    private void doQueryCommunityNoteFavorList() {
        if (mNoteInfo == null) {
            operationView.finishRefresh();
            return;
        }
        mModel.doQueryCommunityNoteFavorList(mPage, getPageSize(), mNoteInfo.getPostId(), new OnResponseListener(false) {
            @Override
            public void onSuccessResponse(Object data) {
                handleResponse((ApiResponse) data);
            }

            private void handleResponse(ApiResponse<List<CommunityNoteFavorInfo>> data) {
                // A result that checkParam rejects becomes an empty list, so the view still gets a
                // page for this request.
                if (CheckParamUtil.checkParam(data.getData())) {
                    operationView.fillData(data.getData(), mPage == 1);
                } else {
                    operationView.fillData(new ArrayList<>(), mPage == 1);
                }
            }

            @Override
            public void onMergeFailedResponse(int code, String message) {
                // A failure only ends the refresh; no toast is shown.
                operationView.finishRefresh();
            }
        });
    }

    /**
     * Mirrors the like-list query but for comments, with the same empty-result and failure
     * handling.
     */
    private void doQueryCommunityNoteCommentList() {
        if (mNoteInfo == null) {
            operationView.finishRefresh();
            return;
        }
        mModel.doQueryCommunityNoteCommentList(mPage, getPageSize(), mNoteInfo.getPostId(), new OnResponseListener(false) {
            @Override
            public void onSuccessResponse(Object data) {
                handleResponse((ApiResponse) data);
            }

            private void handleResponse(ApiResponse<List<CommunityNoteCommentInfo>> data) {
                if (CheckParamUtil.checkParam(data.getData())) {
                    operationView.fillData(data.getData(), mPage == 1);
                } else {
                    operationView.fillData(new ArrayList<>(), mPage == 1);
                }
            }

            @Override
            public void onMergeFailedResponse(int code, String message) {
                operationView.finishRefresh();
            }
        });
    }

    /**
     * 发布评论或评论回复后，添加数据
     */
    public int addCommunityNoteCommentOrReply(List<CommunityNoteCommentInfo> comments, CommunitySendDataInfo data) {
        // Returns -1 when there is no comment to attach the reply to.
        if (data == null || data.getCommentInfo() == null) {
            return -1;
        }
        // Bumps the reply count and appends the reply on the comment object held by data, creating
        // its list if absent; the return value is that comment's index in comments, or -1 if it is
        // not there.
        data.getCommentInfo().setReplyNum(data.getCommentInfo().getReplyNum() + 1);
        if (data.getCommentInfo().getReplyDTOList() == null) {
            data.getCommentInfo().setReplyDTOList(new ArrayList<>());
        }
        final CommunityNoteCommentReplyInfo reply = data.getCommentReplyInfo();
        if (reply != null) {
            data.getCommentInfo().getReplyDTOList().add(reply);
        }
        return findCommunityNoteCommentInfo(comments, data.getCommentInfo());
    }

    public int findCommunityNoteCommentInfo(List<CommunityNoteCommentInfo> comments, CommunityNoteCommentInfo info) {
        if (CheckParamUtil.checkParam(comments) && info != null) {
            return findCommunityNoteCommentInfo(comments, info.getCommentId());
        }
        return -1;
    }

    /**
     * A linear scan returns the first position whose id matches, e.g. ids [8, 42, 42] searched for
     * 42 give 1; it returns -1 when nothing matches or checkParam rejects the list.
     */
    public int findCommunityNoteCommentInfo(List<CommunityNoteCommentInfo> comments, int commentId) {
        if (!CheckParamUtil.checkParam(comments)) {
            return -1;
        }
        int i = -1;
        for (CommunityNoteCommentInfo commentInfo : comments) {
            i++;
            if (commentInfo.getCommentId() == commentId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Ten items per request, for both the comment list and the like list.
     */
    public int getPageSize() {
        return 10;
    }
}
