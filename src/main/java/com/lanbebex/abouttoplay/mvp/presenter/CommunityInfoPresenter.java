package com.lanbebex.abouttoplay.mvp.presenter;

import android.text.TextUtils;
import android.view.View;

import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.business.manager.AppDataManager;
import com.lanbebex.abouttoplay.business.manager.im.MessageParserHelper;
import com.lanbebex.abouttoplay.business.manager.im.NIMManager;
import com.lanbebex.abouttoplay.business.manager.im.SWIMSDKHelper;
import com.lanbebex.abouttoplay.entity.events.CommunityCircleAttentionEvent;
import com.lanbebex.abouttoplay.entity.events.CommunityHotCircleInfoListEvent;
import com.lanbebex.abouttoplay.entity.events.CommunityInfoChangedEvent;
import com.lanbebex.abouttoplay.entity.listeners.OnReceivedIMessageListener;
import com.lanbebex.abouttoplay.entity.vo.OfficeNotifyVo;
import com.lanbebex.abouttoplay.entity.vo.career.CareerBasicInfoVo;
import com.lanbebex.abouttoplay.entity.vo.career.CareerCategoryInfo;
import com.lanbebex.abouttoplay.entity.vo.community.CommunityCircleInfo;
import com.lanbebex.abouttoplay.entity.vo.community.CommunityInteractionInfo;
import com.lanbebex.abouttoplay.entity.vo.community.CommunityNoteInfo;
import com.lanbebex.abouttoplay.entity.vo.community.CommunityTopicInfo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.model.CommunityInfoModel;
import com.lanbebex.abouttoplay.mvp.model.imodel.ICommunityInfoModel;
import com.lanbebex.abouttoplay.mvp.view.ICommunityGroupNotesInfoView;
import com.lanbebex.abouttoplay.mvp.view.ICommunityGroupNotesView;
import com.lanbebex.abouttoplay.ui.adapters.CommunityGroupNoteAdapter;
import com.lanbebex.abouttoplay.utils.CheckParamUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 社区: the community tab and its note feeds. The tab's presenter (the parent) keeps the hot circle
 * list; each feed's presenter pages the notes of its channel: 1000003 attention, 1000001 hot,
 * 1000002 newest, 1000004 one user's own notes. Favor, follow and the list lookups are those of
 * CommunityTopicNotesPresenter, reached through a view bridge.
 */
public class CommunityInfoPresenter extends CommunityTopicNotesPresenter {

    private static final int CHANNEL_HOT = 1000001;
    private static final int CHANNEL_NEWEST = 1000002;
    private static final int CHANNEL_ATTENTION = 1000003;
    private static final int CHANNEL_MY_PROFILE = 1000004;

    /**
     * The hot feed shows the hot circles as one row after this many notes.
     */
    private static final int HOT_CIRCLE_ROW_INDEX = 3;

    private ICommunityGroupNotesInfoView mInfoView;
    private ICommunityInfoModel mModel;
    private CommunityInfoPresenter mParentPresenter;

    private int mPage = 0;
    private int mChannelId;
    private int mUserId;

    private List<CommunityCircleInfo> mHotCircleList = new ArrayList<>();
    private List<CommunityCircleInfo> mSelfCirclesList = new ArrayList<>();
    private List<CommunityTopicInfo> mTodayHotTopicsList = new ArrayList<>();

    /**
     * Set for the attention, hot and newest feeds: a new community interaction message makes the
     * view reload the unread count (fillData with an OfficeNotifyVo).
     */
    private OnReceivedIMessageListener mInteractionListener;

    public CommunityInfoPresenter(ICommunityGroupNotesInfoView view) {
        super(new NotesViewBridge(view), null);
        this.mInfoView = view;
        this.mModel = new CommunityInfoModel();
    }

    @Override
    public void release() {
        super.release();
        if (mInteractionListener != null) {
            NIMManager.getInstance().unRegisterMessageListener(mInteractionListener);
        }
    }

    // ------------------------------------------------------------------ 圈子与分组

    /**
     * true loads all circles into the hot circle list and posts CommunityHotCircleInfoListEvent;
     * false loads the user's own circles and hands the first one (or an empty one) to fillData.
     * The listener, when given, gets the list, never null.
     */
    public void doQueryCircleInfoList(final boolean isAll, final OnResponseListener<List<CommunityCircleInfo>> listener) {
        mModel.doQueryCircleInfoList(isAll, new OnResponseListener<ApiResponse<List<CommunityCircleInfo>>>(false) {
            @Override
            public void onSuccessResponse(ApiResponse<List<CommunityCircleInfo>> response) {
                List<CommunityCircleInfo> circles = CheckParamUtil.checkParam(response.getData()) ? response.getData() : new ArrayList<CommunityCircleInfo>();
                if (isAll) {
                    mHotCircleList = circles;
                    EventBus.getDefault().post(new CommunityHotCircleInfoListEvent(circles));
                } else {
                    mSelfCirclesList = circles;
                    mInfoView.fillData(circles.size() > 0 ? circles.get(0) : new CommunityCircleInfo());
                }

                if (listener != null) {
                    listener.onSuccessResponse(circles);
                }
            }
        });
    }

    public void doQueryCommunityGroup() {
        mModel.doQueryCommunityGroup(new OnResponseListener<ApiResponse<List<CareerBasicInfoVo>>>(false) {
            @Override
            public void onSuccessResponse(ApiResponse<List<CareerBasicInfoVo>> response) {
                mInfoView.refreshData(CheckParamUtil.checkParam(response.getData()) ? response.getData() : new ArrayList<CareerBasicInfoVo>(), true);
            }

            @Override
            public void onMergeFailedResponse(int code, String message) {
                mInfoView.finishRefreshAndLoadMore();
            }
        });
    }

    /**
     * The tab's three pages, in the order of its titles: 关注, 热门, 最新.
     */
    public List<CareerCategoryInfo.ListBean> getFixedCommunityGroupList() {
        List<CareerCategoryInfo.ListBean> groups = new ArrayList<>();
        groups.add(newGroup(CHANNEL_ATTENTION, "关注"));
        groups.add(newGroup(CHANNEL_HOT, "热门"));
        groups.add(newGroup(CHANNEL_NEWEST, "最新"));
        return groups;
    }

    private static CareerCategoryInfo.ListBean newGroup(int careerId, String name) {
        CareerCategoryInfo.ListBean group = new CareerCategoryInfo.ListBean();
        group.setCareerId(careerId);
        group.setCareerName(name);
        return group;
    }

    /**
     * Keeps the joined flag of the circle in the hot list and the user's own circles in step with
     * a join or exit.
     */
    public void changeCommunityCircle(CommunityCircleAttentionEvent event, List<CommunityCircleInfo> hotCircles) {
        CommunityCircleInfo circle = event == null ? null : event.getCircleInfo();
        if (circle == null) {
            return;
        }

        if (CheckParamUtil.checkParam(hotCircles)) {
            for (CommunityCircleInfo item : hotCircles) {
                if (item.getGroupId() == circle.getGroupId()) {
                    item.setJoined(circle.isJoined());
                }
            }
        }

        CommunityCircleInfo own = null;
        for (CommunityCircleInfo item : mSelfCirclesList) {
            if (item.getGroupId() == circle.getGroupId()) {
                own = item;
                break;
            }
        }

        if (circle.isJoined()) {
            if (own == null) {
                mSelfCirclesList.add(0, circle);
            }
        } else if (own != null) {
            mSelfCirclesList.remove(own);
        }
    }

    // ------------------------------------------------------------------ 帖子列表

    /**
     * false loads page 1, true the next page. The attention feed answers an empty page while
     * logged out; on page 1 it also reloads the user's circles, and the hot feed the hot topics.
     */
    public void doQueryCommunityNoteList(boolean isLoadMore) {
        mPage = isLoadMore ? mPage + 1 : 1;

        OnResponseListener<ApiResponse<List<CommunityNoteInfo>>> listener = new OnResponseListener<ApiResponse<List<CommunityNoteInfo>>>(false) {
            @Override
            public void onSuccessResponse(ApiResponse<List<CommunityNoteInfo>> response) {
                List<CommunityNoteInfo> notes = CheckParamUtil.checkParam(response.getData()) ? response.getData() : new ArrayList<CommunityNoteInfo>();
                if (mChannelId == CHANNEL_HOT && mPage == 1 && notes.size() > 0) {
                    notes.add(Math.min(HOT_CIRCLE_ROW_INDEX, notes.size()), newHotCircleRow());
                }
                mInfoView.refreshData(notes, mPage == 1);
            }

            @Override
            public void onMergeFailedResponse(int code, String message) {
                mInfoView.finishRefreshAndLoadMore();
            }
        };

        switch (mChannelId) {
            case CHANNEL_ATTENTION:
                if (!MainApplication.getInstance().isLogined()) {
                    mInfoView.refreshData(new ArrayList<CommunityNoteInfo>(), true);
                    return;
                }
                if (mPage == 1) {
                    doQueryCircleInfoList(false, null);
                }
                mModel.doQueryAttentionNotesInfoList(mPage, getPageSize(), listener);
                break;
            case CHANNEL_HOT:
                if (mPage == 1) {
                    doQueryHotTopicsList();
                }
                mModel.doQueryHotNotesInfoList(mPage, getPageSize(), listener);
                break;
            case CHANNEL_MY_PROFILE:
                mModel.doQueryUserCommunityNotesList(mPage, getPageSize(), mUserId, listener);
                break;
            default:
                mModel.doQueryNewestNotesInfoList(mPage, getPageSize(), listener);
                break;
        }
    }

    /**
     * The row CommunityGroupNoteAdapter draws as the hot circles (item type 1); its post id is the
     * hot channel's, which the hot feed's click handler skips.
     */
    private static CommunityNoteInfo newHotCircleRow() {
        CommunityNoteInfo row = new CommunityNoteInfo();
        row.setItemType(1);
        row.setPostId(CHANNEL_HOT);
        return row;
    }

    private void doQueryHotTopicsList() {
        mModel.doQueryHotTopicsList(new OnResponseListener<ApiResponse<List<CommunityTopicInfo>>>(false) {
            @Override
            public void onSuccessResponse(ApiResponse<List<CommunityTopicInfo>> response) {
                mTodayHotTopicsList = CheckParamUtil.checkParam(response.getData()) ? response.getData() : new ArrayList<CommunityTopicInfo>();
                mInfoView.fillData(mTodayHotTopicsList.size() > 0 ? mTodayHotTopicsList.get(0) : new CommunityTopicInfo());
            }
        });
    }

    /**
     * On success the listener gets true.
     */
    public void doDeleteNote(CommunityNoteInfo note, final OnResponseListener<Boolean> listener) {
        mModel.doDeleteNote(note.getPostId(), new OnResponseListener<ApiResponse<String>>() {
            @Override
            public void onSuccessResponse(ApiResponse<String> response) {
                mInfoView.showToast("删除成功");
                if (listener != null) {
                    listener.onSuccessResponse(true);
                }
            }
        });
    }

    /**
     * Applies a note event to the list. A follow change concerns every note of that user, so it
     * returns Integer.MIN_VALUE (redraw all); a favor change returns the note's index; anything
     * else, or no match, -1.
     */
    public int changeNoteInfo(List<CommunityNoteInfo> notes, CommunityInfoChangedEvent event) {
        if (!CheckParamUtil.checkParam(notes) || event == null || !event.isNote()) {
            return -1;
        }

        if (event.getAttentioned() != CommunityInfoChangedEvent.FLAG_NO_SET) {
            String attention = event.getAttentioned() == CommunityInfoChangedEvent.FLAG_TRUE ? "TRUE" : "FALSE";
            for (CommunityNoteInfo note : notes) {
                if (note.getUserId() == event.getOperationUserId()) {
                    note.setAttention(attention);
                }
            }
            return Integer.MIN_VALUE;
        }

        int position = existNoteInfo(notes, event.getCommunityId());
        if (position != -1 && event.getFavored() != CommunityInfoChangedEvent.FLAG_NO_SET) {
            CommunityNoteInfo note = notes.get(position);
            note.setFavor(event.getFavored() == CommunityInfoChangedEvent.FLAG_TRUE ? "TRUE" : "FALSE");
            note.setFavorNum(event.getFavorNumber());
        }
        return position;
    }

    /**
     * Login reloads page 1 (favor and follow flags are per user) and listens again for
     * interaction messages, since the IM login drops every listener. Logout empties the attention
     * feed and clears the flags of the others.
     */
    public void processLoginOrLogout(boolean isLogin, CommunityGroupNoteAdapter adapter) {
        if (isLogin) {
            registerInteractionListener();
            doQueryCommunityNoteList(false);
            return;
        }

        mSelfCirclesList = new ArrayList<>();
        if (adapter == null) {
            return;
        }

        if (isAttentionCommunity()) {
            adapter.setNewData(new ArrayList<CommunityNoteInfo>());
            return;
        }

        for (CommunityNoteInfo note : adapter.getData()) {
            note.setAttention("FALSE");
            note.setFavor("FALSE");
        }
        adapter.notifyDataSetChanged();
    }

    // ------------------------------------------------------------------ 互动消息

    /**
     * Unread count of the community interaction contact, with the avatar and nick of the given
     * message or else of its last message. Null when logged out or there is no such conversation.
     */
    public CommunityInteractionInfo loadCommunityInteractionInfo(IMMessage message) {
        if (!MainApplication.getInstance().isLogined()) {
            return null;
        }

        RecentContact recent = NIMClient.getService(MsgService.class).queryRecentContact(getCommunityContactId(), SessionTypeEnum.P2P);
        if (recent == null) {
            return null;
        }

        IMMessage lastMessage = message;
        if (lastMessage == null && !TextUtils.isEmpty(recent.getRecentMessageId())) {
            List<IMMessage> messages = SWIMSDKHelper.queryMessageListByUuidBlock(Collections.singletonList(recent.getRecentMessageId()));
            if (CheckParamUtil.checkParam(messages)) {
                lastMessage = messages.get(0);
            }
        }

        CommunityInteractionInfo info = lastMessage == null ? null : MessageParserHelper.parseCommunityInteractionInfo(lastMessage);
        if (info == null) {
            info = new CommunityInteractionInfo();
        }
        info.setUnreadNumber(recent.getUnreadCount());
        return info;
    }

    private void registerInteractionListener() {
        if (mChannelId != CHANNEL_ATTENTION && mChannelId != CHANNEL_HOT && mChannelId != CHANNEL_NEWEST) {
            return;
        }

        if (mInteractionListener == null) {
            mInteractionListener = new OnReceivedIMessageListener(getCommunityContactId()) {
                @Override
                public void notifyMessage(IMMessage message) {
                    OfficeNotifyVo vo = new OfficeNotifyVo();
                    vo.setMessage(message);
                    mInfoView.fillData(vo);
                }
            };
        }
        NIMManager.getInstance().registerMessageListener(mInteractionListener);
    }

    // Falls back to the default social-message contact when none is configured
    private String getCommunityContactId() {
        String communityContactId = AppDataManager.getInstance().getSystemContactsMap().get("SOCIAL_MESSAGE");
        return TextUtils.isEmpty(communityContactId) ? "online_SOCIAL_MESSAGE" : communityContactId;
    }

    // ------------------------------------------------------------------ 属性

    public void setCommunityChannelId(int channelId) {
        this.mChannelId = channelId;
        registerInteractionListener();
    }

    public void setUserId(int userId) {
        this.mUserId = userId;
    }

    public boolean isMyProfileCommunity() {
        return mChannelId == CHANNEL_MY_PROFILE;
    }

    public boolean isAttentionCommunity() {
        return mChannelId == CHANNEL_ATTENTION;
    }

    /**
     * The tab's presenter, which holds the hot circle list.
     */
    public CommunityInfoPresenter getPresenter() {
        return mParentPresenter;
    }

    public void setPresenter(CommunityInfoPresenter parentPresenter) {
        this.mParentPresenter = parentPresenter;
    }

    public List<CommunityCircleInfo> getHotCircleList() {
        return mHotCircleList;
    }

    public List<CommunityCircleInfo> getSelfCirclesList() {
        return mSelfCirclesList;
    }

    public void setSelfCirclesList(List<CommunityCircleInfo> selfCirclesList) {
        this.mSelfCirclesList = selfCirclesList == null ? new ArrayList<CommunityCircleInfo>() : selfCirclesList;
    }

    public List<CommunityTopicInfo> getTodayHotTopicsList() {
        return mTodayHotTopicsList;
    }

    // ------------------------------------------------------------------ 时间

    /**
     * yyyy-MM-dd HH:mm:ss to a relative time: under a minute "刚刚", under an hour "5分钟前",
     * earlier today "3小时前", yesterday "昨天 08:30", this year "05-20", else "2019-05-20".
     * Empty or unreadable input gives "".
     */
    public static String covertDate(String dateTime) {
        if (TextUtils.isEmpty(dateTime)) {
            return "";
        }

        Date date;
        try {
            date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateTime);
        } catch (Exception e) {
            return "";
        }

        long diff = System.currentTimeMillis() - date.getTime();
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        long todayStart = today.getTimeInMillis();

        if (diff < 60 * 1000L) {
            return "刚刚";
        }
        if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + "分钟前";
        }
        if (date.getTime() >= todayStart) {
            return diff / (60 * 60 * 1000L) + "小时前";
        }
        if (date.getTime() >= todayStart - 24 * 60 * 60 * 1000L) {
            return "昨天 " + new SimpleDateFormat("HH:mm").format(date);
        }

        Calendar then = Calendar.getInstance();
        then.setTime(date);
        boolean sameYear = then.get(Calendar.YEAR) == today.get(Calendar.YEAR);
        return new SimpleDateFormat(sameYear ? "MM-dd" : "yyyy-MM-dd").format(date);
    }

    /**
     * Lets the inherited note calls (favor, follow) report to an info view: the note view's own
     * members go across; the dialog members have no counterpart there and those calls use none.
     */
    private static class NotesViewBridge implements ICommunityGroupNotesView<Object> {

        private final ICommunityGroupNotesInfoView view;

        NotesViewBridge(ICommunityGroupNotesInfoView view) {
            this.view = view;
        }

        @Override
        public void refreshNoteInfo(CommunityNoteInfo info) {
            view.refreshNoteInfo(info);
        }

        @Override
        public void refreshData(List<Object> data, boolean clear) {
            view.refreshData(data, clear);
        }

        @Override
        public void finishRefreshAndLoadMore() {
            view.finishRefreshAndLoadMore();
        }

        @Override
        public void fillData(Object obj) {
            view.fillData(obj);
        }

        @Override
        public void showToast(String message) {
            view.showToast(message);
        }

        @Override
        public void showToast(int strResId) {
            view.showToast(MainApplication.getInstance().getString(strResId));
        }

        @Override
        public void showEmpty(boolean isEmpty, boolean isError) {
            view.showEmpty(isEmpty, isError);
        }

        @Override
        public void showLoading() {
            view.showLoading();
        }

        @Override
        public void showLoadingView(boolean isShow) {
            view.showLoadingView(isShow);
        }

        @Override
        public void showDialog(String tip, View.OnClickListener listener) {
        }

        @Override
        public void showDialog(String title, String content, String cancel) {
        }

        @Override
        public void showDialog(String title, String content, View.OnClickListener listener) {
        }

        @Override
        public void showDialog(String title, String content, String cancelTip, View.OnClickListener l, View.OnClickListener cancelListener) {
        }

        @Override
        public void hideDialog() {
        }

        @Override
        public void close() {
        }
    }
}
