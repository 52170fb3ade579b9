/*
 * Loads a topic's post list page by page and applies like and follow toggles to single posts in
 * it. The topic passed at construction supplies the theme id for every query, and results reach
 * the view through refreshData, refreshNoteInfo or showToast. changeNoteInfo and existNoteInfo let
 * the screen merge a changed post back into its list by post id, and getWatchNumber formats counts
 * for display.
 */
package com.lanbebex.abouttoplay.mvp.presenter;

import android.text.TextUtils;

import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.entity.events.ReloadCommunityGroupListEvent;
import com.lanbebex.abouttoplay.entity.vo.community.CommunityNoteInfo;
import com.lanbebex.abouttoplay.entity.vo.community.CommunityTopicInfo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.model.CommunityInfoModel;
import com.lanbebex.abouttoplay.mvp.model.imodel.ICommunityInfoModel;
import com.lanbebex.abouttoplay.mvp.view.ICommunityGroupNotesView;
import com.lanbebex.abouttoplay.utils.CheckParamUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 话题下的帖子列表
 */

public class CommunityTopicNotesPresenter extends BasePresenter<ICommunityGroupNotesView> {

    private int mPage;
    private ICommunityInfoModel mModel;
    private CommunityTopicInfo mTopicInfo;

    public CommunityTopicNotesPresenter(ICommunityGroupNotesView operationView, CommunityTopicInfo topicInfo) {
        super(operationView);
        // Starts at 0; either kind of first query moves it to page 1.
        mPage = 0;
        mModel = new CommunityInfoModel();
        mTopicInfo = topicInfo;
    }

    public void doQueryCommunityGroupNotesList(boolean hasPullUp) {
        if (hasPullUp) {
            mPage += 1;
        } else {
            mPage = 1;
        }
        // Only a full reload broadcasts ReloadCommunityGroupListEvent; loading further pages does
        // not.
        if (!hasPullUp) {
            EventBus.getDefault().post(new ReloadCommunityGroupListEvent());
        }
        doRealQueryCommunityTopicNotesList();
    }

    private void doRealQueryCommunityTopicNotesList() {
        mModel.doQueryCommunityTopicNotesList(mPage, getPageSize(), mTopicInfo.getThemeId(), new OnResponseListener(false) {
            @Override
            public void onSuccessResponse(Object data) {
                handleResponse((ApiResponse) data);
            }

            private void handleResponse(ApiResponse<List<CommunityNoteInfo>> data) {
                if (CheckParamUtil.checkParam(data.getData())) {
                    // The second argument is true only for page 1, and a result that checkParam
                    // rejects is passed on as an empty list.
                    operationView.refreshData(data.getData(), mPage == 1);
                } else {
                    operationView.refreshData(new ArrayList<>(), mPage == 1);
                }
            }

            @Override
            public void onMergeFailedResponse(int code, String message) {
                // A failure only ends refresh and load-more, with no message.
                operationView.finishRefreshAndLoadMore();
            }
        });
    }

    public void doGiveCancelFavorNote(final CommunityNoteInfo noteInfo, boolean likeHer) {
        final boolean favored = TextUtils.equals("TRUE", noteInfo.getFavor());
        // likeHer goes straight to the model; on success the flip depends only on the favor state
        // read before the call.
        mModel.doGiveCancelFavorNoteComment(noteInfo.getPostId(), noteInfo.getUserId(), likeHer, new OnResponseListener(false) {
            @Override
            public void onSuccessResponse(Object data) {
                handleResponse((ApiResponse) data);
            }

            private void handleResponse(ApiResponse<String> data) {
                noteInfo.setFavor(favored ? "FALSE" : "TRUE");
                // Unliking never drops the count below zero (1 → 0, 0 → 0); liking adds one.
                noteInfo.setFavorNum(favored ? (noteInfo.getFavorNum() - 1 <= 0 ? 0 : noteInfo.getFavorNum() - 1) : noteInfo.getFavorNum() + 1);
                operationView.refreshNoteInfo(noteInfo);
            }

            @Override
            public void onMergeFailedResponse(int code, String message) {
                operationView.showToast(TextUtils.isEmpty(message) ? "点赞失败，请重试" : message);
            }
        });
    }

    public void doAttentionTa(final CommunityNoteInfo noteInfo) {
        final boolean attention = TextUtils.equals("TRUE", noteInfo.getAttention());
        mModel.doAttentionTa(!attention, "" + noteInfo.getUserId(), new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object data) {
                handleResponse((ApiResponse) data);
            }

            private void handleResponse(ApiResponse<String> data) {
                noteInfo.setAttention(attention ? "FALSE" : "TRUE");
                operationView.refreshNoteInfo(noteInfo);
                // Confirms only a new follow; an unfollow updates without a toast.
                if (!attention) {
                    operationView.showToast("已关注");
                }
            }
        });
    }

    /**
     * Copies the follow state, like state, like count and comment count from info onto the list
     * entry with the same post id and returns its index, or -1 if there is none or the list is
     * rejected; other fields stay as they were.
     */
    public int changeNoteInfo(List<CommunityNoteInfo> datas, CommunityNoteInfo info) {
        if (!CheckParamUtil.checkParam(datas) || info == null) {
            return -1;
        }
        int index = existNoteInfo(datas, info.getPostId());
        if (index != -1) {
            CommunityNoteInfo noteInfo = datas.get(index);
            noteInfo.setAttention(info.getAttention());
            noteInfo.setFavor(info.getFavor());
            noteInfo.setFavorNum(info.getFavorNum());
            noteInfo.setCommentNum(info.getCommentNum());
        }
        return index;
    }

    /**
     * Returns the index of the first post with a matching id, or -1 when none matches or
     * checkParam rejects the list.
     */
    public  int existNoteInfo(List<CommunityNoteInfo> datas, int postId) {
        if (!CheckParamUtil.checkParam(datas)) {
            return -1;
        }
        int i = -1;
        for (CommunityNoteInfo info : datas) {
            i++;
            if (info.getPostId() == postId) {
                return i;
            }
        }
        return -1;
    }

    public CommunityTopicInfo getTopicInfo() {
        return mTopicInfo;
    }

    /**
     * Numbers up to 9999 print as they are; larger ones are shown in units of ten thousand with
     * one decimal and a w suffix, e.g. 12345 → 1.2345 → "1.2w" and 150000 → "15.0w".
     */
    public static String getWatchNumber(long number) {
        String str = number + "";
        if (number > 9999) {
            DecimalFormat myformat = new DecimalFormat("0.0");
            str = myformat.format(number / 10000.0f) + "w";
        }
        return str;
    }

    /**
     * Twenty posts per page.
     */
    public int getPageSize() {
        return 20;
    }
}
