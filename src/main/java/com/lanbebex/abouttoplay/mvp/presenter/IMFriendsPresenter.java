/*
 * Presenter that connects an IFriendView to the contact model and the FriendsManager singleton for
 * friends, follows, fans, blacklist, friend requests and user search. Every paged query shares one
 * mCurPage counter: a load resets it to 1 or increments it first, and each success callback
 * compares it with 1 to decide whether rows replace or append and whether totals go to the
 * account. Success callbacks update FriendsManager caches, post EventBus events and hand results
 * to operationView. Helpers keep caller-owned friend lists sorted with PinyinComparator after
 * setPinYin fills their pinyin fields. IM account ids are always "online_" plus the numeric user
 * id.
 */
package com.lanbebex.abouttoplay.mvp.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.business.manager.AppDataManager;
import com.lanbebex.abouttoplay.business.manager.im.FriendsManager;
import com.lanbebex.abouttoplay.business.manager.im.SWIMSDKHelper;
import com.lanbebex.abouttoplay.entity.events.CloseMatchWaitingEvent;
import com.lanbebex.abouttoplay.entity.events.FriendChangedEvent;
import com.lanbebex.abouttoplay.entity.events.RefreshSocialNumbersEvent;
import com.lanbebex.abouttoplay.entity.events.ReloadFriendsListEvent;
import com.lanbebex.abouttoplay.entity.vo.DataNode;
import com.lanbebex.abouttoplay.entity.vo.im.ApplyFriendRecord;
import com.lanbebex.abouttoplay.entity.vo.im.AttentionFansInfo;
import com.lanbebex.abouttoplay.entity.vo.im.BlackContact;
import com.lanbebex.abouttoplay.entity.vo.im.FriendContact;
import com.lanbebex.abouttoplay.entity.vo.im.SearchContact;
import com.lanbebex.abouttoplay.entity.vo.message.ContactVo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.model.ContactModel;
import com.lanbebex.abouttoplay.mvp.model.imodel.IContactModel;
import com.lanbebex.abouttoplay.mvp.view.IFriendView;
import com.lanbebex.abouttoplay.ui.activities.message.ApplyBeFriendActivity;
import com.lanbebex.abouttoplay.ui.activities.message.P2PMessageActivity;
import com.lanbebex.abouttoplay.utils.AppUtil;
import com.lanbebex.abouttoplay.utils.CheckParamUtil;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.LoggerUtil;
import com.lanbebex.abouttoplay.utils.pinyin.PinyinComparator;
import com.lanbebex.abouttoplay.utils.pinyin.PinyinUtils;
import com.netease.nimlib.sdk.friend.model.MuteListChangedNotify;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class IMFriendsPresenter extends BasePresenter<IFriendView> {

    /**
     * Page cursor shared by every paged query, so one presenter instance should drive one paged
     * list at a time. Callbacks read it when the response arrives, not the page that was
     * requested. A failed load keeps the incremented value, so the next load-more asks for the
     * page after it.
     */
    private int mCurPage = 1;
    /**
     * Selects which list doQueryAttentionFansList loads; false, the default, means fans. Changed
     * only through setAttention.
     */
    private boolean isAttention = false;
    /**
     * Last name produced by getReportPhotoPath: a millisecond timestamp plus ".jpg", with no
     * directory part.
     */
    private String mReportFilePath;
    private IContactModel mModel;

    public IMFriendsPresenter(IFriendView friendView) {
        super(friendView);
        mModel = new ContactModel();
    }

    /**
     * Stores the server list in FriendsManager, then reads it back through getFriendsList so the
     * view gets a pinyin-filled, sorted copy. The view always replaces its rows (true).
     */
    public void doQueryFriendsList() {
        AppDataManager.getInstance().doQueryFriendsList(new OnResponseListener<ApiResponse<List<FriendContact>>>() {
            @Override
            public void onSuccessResponse(ApiResponse<List<FriendContact>> response) {
                FriendsManager.getInstance().setFriendsList(response.getData());
                List<FriendContact> contacts = getFriendsList();
                operationView.refreshData(contacts, true);
            }

            // Failure is left to the base listener's handling; the view is not told to stop
            // refreshing here.
            @Override
            public void onMergeFailedResponse(int status, String msg) {
                super.onMergeFailedResponse(status, msg);
            }
        });
    }

    /**
     * Entry point for the follow/fans screen: resets or advances mCurPage, then picks the query
     * from isAttention. For example, a reset followed by two load-mores requests page 3.
     */
    public void doQueryAttentionFansList(boolean loadMore) {

        if (loadMore) {
            mCurPage++;
        } else {
            mCurPage = 1;
        }

        if (isAttention) {
            doQueryAttentionList();
        } else {
            doQueryFansList();
        }
    }

    /**
     * Uses mCurPage as it stands, so callers normally reach this through doQueryAttentionFansList,
     * which sets the page first.
     */
    public void doQueryAttentionList() {

        mModel.doQueryAttentionList(mCurPage, getPageSize(), new OnResponseListener<ApiResponse<DataNode<AttentionFansInfo>>>() {
            @Override
            public void onSuccessResponse(ApiResponse<DataNode<AttentionFansInfo>> response) {

                // Only the first page carries the header data: its total becomes the account's
                // attention count and the whole DataNode goes to fillData. Later pages only add
                // rows.
                if (response.getData() != null && mCurPage == 1) {
                    MainApplication.getInstance().getAccount().setAttentionNum(response.getData().getTotal());
                    operationView.fillData(response.getData());
                }
                // Null data, or a list that checkParam rejects, becomes an empty list so the view
                // still ends its refresh. The second argument is true only on page 1, which
                // replaces the rows; other pages append.
                operationView.refreshData(response.getData() != null && CheckParamUtil.checkParam(response.getData().getList()) ? response.getData().getList() : new ArrayList<>(), mCurPage == 1);
            }

            @Override
            public void onMergeFailedResponse(int status, String msg) {
                // Stops the pull-to-refresh and load-more indicators so the list does not stay in
                // a loading state after an error.
                super.onMergeFailedResponse(status, msg);
                operationView.finishRefreshAndLoadMore();
            }
        });
    }

    /**
     * Same flow as doQueryAttentionList, but the first-page total is stored as the account's
     * followed count.
     */
    public void doQueryFansList() {
        mModel.doQueryFansList(mCurPage, getPageSize(), new OnResponseListener<ApiResponse<DataNode<AttentionFansInfo>>>() {
            @Override
            public void onSuccessResponse(ApiResponse<DataNode<AttentionFansInfo>> response) {
                if (response.getData() != null && mCurPage == 1) {
                    MainApplication.getInstance().getAccount().setFollowedNum(response.getData().getTotal());
                    operationView.fillData(response.getData());
                }
                operationView.refreshData(response.getData() != null && CheckParamUtil.checkParam(response.getData().getList()) ? response.getData().getList() : new ArrayList<>(), mCurPage == 1);
            }

            @Override
            public void onMergeFailedResponse(int status, String msg) {
                super.onMergeFailedResponse(status, msg);
                operationView.finishRefreshAndLoadMore();
            }
        });
    }

    /**
     * Blacklist paging uses the same shared counter; the first-page total updates the account's
     * black count.
     */
    public void doQueryBlackList(boolean loadMore) {

        if (loadMore) {
            mCurPage++;
        } else {
            mCurPage = 1;
        }

        mModel.doQueryBlackList(mCurPage, getPageSize(), new OnResponseListener<ApiResponse<DataNode<BlackContact>>>() {
            @Override
            public void onSuccessResponse(ApiResponse<DataNode<BlackContact>> response) {
                if (response.getData() != null && mCurPage == 1) {
                    MainApplication.getInstance().getAccount().setBlackNum(response.getData().getTotal());
                    operationView.fillData(response.getData());
                }
                operationView.refreshData(response.getData() != null && CheckParamUtil.checkParam(response.getData().getList()) ? response.getData().getList() : new ArrayList<>(), mCurPage == 1);
            }

            @Override
            public void onMergeFailedResponse(int status, String msg) {
                super.onMergeFailedResponse(status, msg);
                operationView.finishRefreshAndLoadMore();
            }
        });
    }

    /**
     * The remark is weighted: characters counted by getChineseNum weigh 1, the rest weigh half,
     * rounded down. For example, 10 counted characters plus 20 others give 10 + 20/2 = 20. A
     * single extra character adds 0. Anything over 64 shows a toast and sends no request.
     */
    public void doApplyAddFriend(int userId, String remark) {
        // Chinese characters count as one, other characters as half
        int len = remark.length();
        int chineseLength = CommonUtil.getChineseNum(remark);
        len = chineseLength + (len - chineseLength) / 2;
        if (len > 64) {
            operationView.showToast("文字最多64个字");
            return;
        }

        mModel.doApplyAddFriend(userId, remark, new OnResponseListener<ApiResponse<String>>() {
            @Override
            public void onSuccessResponse(ApiResponse<String> response) {
                // A data value of "T" means the two users are already friends, so the friends list
                // is reloaded through ReloadFriendsListEvent. Any other value means only a request
                // was sent.
                if (TextUtils.equals("T", response.getData())) {
                    operationView.showToast("已成为好友了");
                    EventBus.getDefault().post(new ReloadFriendsListEvent(true));
                } else {
                    operationView.showToast("已发送好友申请");
                }

                // Sent in both branches, so the view receives the close-waiting event whether the
                // users became friends or a request was only sent.
                operationView.fillData(new CloseMatchWaitingEvent());
            }
        });
    }

    /**
     * The record list arrives as a plain list with no total, so nothing is stored on the account.
     * Only the page-1 flag decides between replace and append.
     */
    public void doQueryApplyFriendRecordList(boolean loadMore) {
        if (loadMore) {
            mCurPage++;
        } else {
            mCurPage = 1;
        }

        mModel.doQueryApplyFriendRecordList(mCurPage, getPageSize(), new OnResponseListener<ApiResponse<List<ApplyFriendRecord>>>() {
            @Override
            public void onSuccessResponse(ApiResponse<List<ApplyFriendRecord>> response) {

                operationView.refreshData(CheckParamUtil.checkParam(response.getData()) ? response.getData() : new ArrayList<>(), mCurPage == 1);
            }

            @Override
            public void onMergeFailedResponse(int status, String msg) {
                super.onMergeFailedResponse(status, msg);
                operationView.finishRefreshAndLoadMore();
            }
        });
    }

    /**
     * On success the caller's record object is changed in place to APPROVED or REJECT and passed
     * back through fillData, so the view can redraw that row. Failures are left to the default
     * listener handling.
     */
    public void doAgreeRefuseBeFriend(ApplyFriendRecord record, boolean isAgree) {
        mModel.doAgreeRefuseBeFriend(record.getUserId(), record.getRecordId(), isAgree, new OnResponseListener<ApiResponse<String>>() {
            @Override
            public void onSuccessResponse(ApiResponse<String> response) {
                record.setStatus(isAgree ? "APPROVED" : "REJECT");
                operationView.showToast(isAgree ? "已通过好友申请" : "已拒绝好友申请");

                if (isAgree) {
                    // On approval the requester is put into the contact cache before addNewFriend.
                    // The user id is passed as a plain number string with no "online_" prefix.
                    FriendContact friendContact = new FriendContact(record.getUserId(), record.getNickname());
                    friendContact.setAvatar(record.getAvatar());
                    FriendsManager.getInstance().addCacheContact(friendContact);
                    FriendsManager.getInstance().addNewFriend(record.getUserId() + "");

                    EventBus.getDefault().post(new RefreshSocialNumbersEvent());

                }

                operationView.fillData(record);
            }
        });
    }

    /**
     * Checks run in order: empty, non-numeric, then weighted length, using the same weighting as
     * doApplyAddFriend with a limit of 16. If no digit counts toward getChineseNum, 33 digits
     * weigh 16 and pass, while 34 weigh 17 and are rejected.
     */
    public void doSearch(String searchContent) {
        if (TextUtils.isEmpty(searchContent)) {
            operationView.showToast("请输入用户ID");
            return;
        }

        if (!CheckParamUtil.isNumberic(searchContent)) {
            operationView.showToast("搜索内容只能是数字");
            return;
        }


        int len = searchContent.length();
        int chineseLength = CommonUtil.getChineseNum(searchContent);
        len = chineseLength + (len - chineseLength) / 2;
        if (len > 16) {
            operationView.showToast("搜索文字最多32个字");
            return;
        }

        // Set to 0 because doSearchList increments before requesting, so a new search always asks
        // for page 1 and replaces the results.
        mCurPage = 0;

        doSearchList(searchContent);
    }

    /**
     * Also serves load-more: each call advances the shared page and reuses the query given by the
     * caller, without the checks done in doSearch.
     */
    public void doSearchList(String searchContent) {
        mCurPage++;

        mModel.doQuerySearchContactList(mCurPage, getPageSize(), searchContent, new OnResponseListener<ApiResponse<List<SearchContact>>>() {
            @Override
            public void onSuccessResponse(ApiResponse<List<SearchContact>> response) {

                operationView.refreshData(CheckParamUtil.checkParam(response.getData()) ? response.getData() : new ArrayList<>(), mCurPage == 1);
            }

            @Override
            public void onMergeFailedResponse(int status, String msg) {
                // Does not call the base handler; it shows the server message, or a fallback toast
                // when the message is empty, and stops the loading indicators.
                operationView.showToast(TextUtils.isEmpty(msg) ? "搜索失败" : msg);
                operationView.finishRefreshAndLoadMore();
            }
        });
    }

    /**
     * Toggles the mute state: it reads the cached state and asks the server for the opposite. On
     * success FriendsManager.setMessageNotify receives the state read before the request, not the
     * new one.
     */
    public void setMessageNotify(int userId) {
        boolean isMuteUser = FriendsManager.getInstance().isMuteUser("online_" + userId);

        mModel.doSetMute(!isMuteUser, userId, new OnResponseListener<ApiResponse<String>>() {
            @Override
            public void onSuccessResponse(ApiResponse<String> response) {
                FriendsManager.getInstance().setMessageNotify(isMuteUser, "online_" + userId, true);
            }
        });
    }

    /**
     * The listener is optional and is called only on success; a failed delete never reaches it.
     */
    public void deleteApplyFriendRecord(ApplyFriendRecord record, OnResponseListener<Boolean> listener) {
        mModel.doDeleteApplyFriendRecord(record.getRecordId(), new OnResponseListener<ApiResponse<String>>() {
            @Override
            public void onSuccessResponse(ApiResponse<String> response) {
                operationView.showToast("删除成功");
                if (listener != null) {
                    listener.onSuccessResponse(true);
                }
            }
        });

    }

    /**
     * Toggles the block state from the FriendsManager cache: it asks the server for the opposite
     * of the current state, then mirrors the change in the local blacklist, tells the listener and
     * posts RefreshSocialNumbersEvent.
     */
    public void addOrRemoveBlackFriend(int userId, OnResponseListener<Boolean> listener) {
        boolean isBlackUser = FriendsManager.getInstance().isBlackUser("online_" + userId);
        mModel.doQueryShielding(userId, !isBlackUser, new OnResponseListener<ApiResponse<String>>() {
            @Override
            public void onSuccessResponse(ApiResponse<String> response) {
                if (!isBlackUser) {
                    FriendsManager.getInstance().addToBlackList("online_" + userId, true);
                } else {
                    FriendsManager.getInstance().removeFromBlackList("online_" + userId, true);
                }

                if (listener != null) {
                    listener.onSuccessResponse(true);
                }

                EventBus.getDefault().post(new RefreshSocialNumbersEvent());
            }
        });

    }

    /**
     * Unlike addOrRemoveBlackFriend, isBlackUser here is the wanted state: true blocks and false
     * unblocks, whatever the cache holds.
     */
    public void addOrRemoveBlackUser(int userId, boolean isBlackUser, OnResponseListener<Boolean> listener) {
        mModel.doQueryShielding(userId, isBlackUser, new OnResponseListener<ApiResponse<String>>() {
            @Override
            public void onSuccessResponse(ApiResponse<String> response) {
                if (isBlackUser) {
                    FriendsManager.getInstance().addToBlackList("online_" + userId, true);
                } else {
                    FriendsManager.getInstance().removeFromBlackList("online_" + userId, true);
                }

                if (listener != null) {
                    listener.onSuccessResponse(true);
                }

                EventBus.getDefault().post(new RefreshSocialNumbersEvent());
            }
        });
    }

    /**
     * Sends contactAttention with false for this user and, only on success, removes the "online_"
     * account from FriendsManager's contacts.
     */
    public void deleteContact(int userId) {
        mModel.contactAttention(false, userId + "", new OnResponseListener<ApiResponse<String>>() {
            @Override
            public void onSuccessResponse(ApiResponse<String> response) {
                FriendsManager.getInstance().deleteContact("online_" + userId, true);
            }
        });
    }

    /**
     * On success the friend is removed from FriendsManager and from the caller's list in place.
     * The list keeps its pinyin order because only an element is removed. The listener is then
     * called, a toast shown and the social counts refreshed.
     */
    public void doApplyDeleteFriend(List<FriendContact> friendsList, FriendContact friendInfo, OnResponseListener<Boolean> listener) {
        mModel.doApplyDeleteFriend(friendInfo.getUserId(), new OnResponseListener<ApiResponse<String>>() {
            @Override
            public void onSuccessResponse(ApiResponse<String> response) {
                FriendsManager.getInstance().deleteFriend(friendInfo.getUserId());
                deleteFriend(friendsList, friendInfo.getUserId());
                if (listener != null) {
                    listener.onSuccessResponse(true);
                }
                operationView.showToast("好友已删除");

                EventBus.getDefault().post(new RefreshSocialNumbersEvent());
            }
        });
    }

    public void setAttention(boolean isAttention) {
        this.isAttention = isAttention;
    }

    /**
     * Fixed page size sent with every paged request.
     */
    public int getPageSize() {
        return 20;
    }

    /**
     * Copies the manager's list before sorting, so the manager's list order is not changed.
     * Entries missing either pinyin field are filled in place, which changes the objects the
     * manager returned.
     */
    public List<FriendContact> getFriendsList() {
        List<FriendContact> friendContacts = FriendsManager.getInstance().getFriendsList();
        List<FriendContact> tempFriendContacts = new ArrayList<>();

        for (FriendContact friendContact : friendContacts) {
            if (TextUtils.isEmpty(friendContact.getPinYin()) || TextUtils.isEmpty(friendContact.getFirstPinYin())) {
                setPinYin(friendContact);
            }

            tempFriendContacts.add(friendContact);
        }

        Collections.sort(tempFriendContacts, new PinyinComparator());

        return tempFriendContacts;
    }

    /**
     * Finds the friend whose "online_" account equals the user info account. The loop has no
     * break, so the last match wins. It updates the name and avatar and recomputes pinyin, but
     * does not re-sort. A true result tells the caller to redraw.
     */
    public boolean refreshFriendInfo(List<FriendContact> friendsList, NimUserInfo userInfo) {
        if (CheckParamUtil.checkParam(friendsList)) {
            FriendContact existFriend = null;
            for (FriendContact friendContact : friendsList) {
                if (TextUtils.equals("online_" + friendContact.getUserId(), userInfo.getAccount())) {
                    existFriend = friendContact;
                }
            }

            if (existFriend != null) {
                existFriend.setNickname(userInfo.getName());
                existFriend.setAvatar(userInfo.getAvatar());
                setPinYin(existFriend);
                return true;
            }
        }

        return false;
    }

    /**
     * Applies an IM friend-change event to the caller's list in place. Each status is handled by
     * its own if-block, and the status names are used as they stand.
     */
    public void friendChanged(List<FriendContact> friendsList, FriendChangedEvent event) {

        if (FriendChangedEvent.FriendStatus.DELETE == event.getFriendStatus() || FriendChangedEvent.FriendStatus.ADDBLACK == event.getFriendStatus()) {

            // Matches are collected first and removed afterwards with removeAll, because removing
            // inside the for-each would throw ConcurrentModificationException.
            List<FriendContact> tempExistFriends = new ArrayList<>();
            for (String account : event.getAccounts()) {
                for (FriendContact friendContact : friendsList) {
                    if (TextUtils.equals(account, "online_" + friendContact.getUserId())) {
                        tempExistFriends.add(friendContact);
                        break;
                    }
                }
            }

            friendsList.removeAll(tempExistFriends);
            Collections.sort(friendsList, new PinyinComparator());
        }


        if (FriendChangedEvent.FriendStatus.REMODEBLACK == event.getFriendStatus()) {
            List<FriendContact> tempExistFriends = new ArrayList<>();
            List<String> tempAccounts = new ArrayList<>();
            // The map makes duplicate accounts in the event count once. A null value marks an
            // account that is not yet in friendsList.
            Map<String, FriendContact> mapAccount = new HashMap<String, FriendContact>();

            for (String account : event.getAccounts()) {
                mapAccount.put(account, null);
                for (FriendContact friendContact : friendsList) {
                    if (TextUtils.equals(account, "online_" + friendContact.getUserId())) {
                        mapAccount.put(account, friendContact);
                        break;
                    }
                }
            }

            for (Map.Entry<String, FriendContact> entry : mapAccount.entrySet()) {
                String account = entry.getKey();
                FriendContact existFriend = entry.getValue();

                if (existFriend != null) {
                    LoggerUtil.d("exist:" + account);
                } else {
                    // The numeric id is the text after the first underscore, so "online_123" gives
                    // 123. An account without an underscore throws ArrayIndexOutOfBoundsException,
                    // and non-numeric text throws NumberFormatException.
                    String userIdStr = account.split("_")[1];

                    // Resolution order: the presenter's contact cache, then user info already held
                    // by FriendsManager, and only otherwise a network fetch queued through
                    // tempAccounts.
                    FriendContact friendContact = FriendsManager.getInstance().existCacheContact(Integer.valueOf(userIdStr));

                    if (friendContact != null) {
                        tempExistFriends.add(friendContact);
                    } else {

                        NimUserInfo userInfo = FriendsManager.getInstance().getContactInfo(account);

                        if (userInfo != null) {
                            FriendContact existFriendContant = new FriendContact(Integer.valueOf(userIdStr), userInfo.getName());
                            existFriendContant.setAvatar(userInfo.getAvatar());
                            tempExistFriends.add(existFriendContant);
                        } else {
                            tempAccounts.add(account);
                        }
                    }
                }
            }

            if (tempExistFriends.size() > 0) {
                for (FriendContact friendContant : tempExistFriends) {
                    if (TextUtils.isEmpty(friendContant.getPinYin()) || TextUtils.isEmpty(friendContant.getFirstPinYin())) {
                        setPinYin(friendContant);
                    }
                }
            }

            // When nothing needs fetching, the list is merged and sorted right away and the view
            // is not notified here. Otherwise the merge waits for the fetch callback, which also
            // caches the new contacts and calls fillData with the list.
            if (tempAccounts.size() == 0) {
                if (tempExistFriends.size() > 0) {
                    friendsList.addAll(tempExistFriends);
                    Collections.sort(friendsList, new PinyinComparator());
                }
            } else {
                SWIMSDKHelper.fetchUserInfo(tempAccounts, new OnResponseListener<List<NimUserInfo>>() {
                    @Override
                    public void onSuccessResponse(List<NimUserInfo> response) {
                        List<FriendContact> tempFriendsList = new ArrayList<>();

                        if (CheckParamUtil.checkParam(response)) {

                            for (NimUserInfo userInfo : response) {
                                String userId = userInfo.getAccount().split("_")[1];
                                FriendContact friendContact = new FriendContact(Integer.valueOf(userId), userInfo.getName());
                                friendContact.setAvatar(userInfo.getAvatar());
                                if (TextUtils.isEmpty(friendContact.getPinYin()) || TextUtils.isEmpty(friendContact.getFirstPinYin())) {
                                    setPinYin(friendContact);
                                }
                                tempFriendsList.add(friendContact);
                                FriendsManager.getInstance().addCacheContact(friendContact);
                            }
                        }

                        if (tempExistFriends.size() > 0) {
                            friendsList.addAll(tempExistFriends);
                        }

                        if (tempFriendsList.size() > 0) {
                            friendsList.addAll(tempFriendsList);
                        }

                        Collections.sort(friendsList, new PinyinComparator());
                        operationView.fillData(friendsList);
                    }
                });
            }

        }

        if (FriendChangedEvent.FriendStatus.ADDORUDATE == event.getFriendStatus()) {

            if (CheckParamUtil.checkParam(event.getAccounts())) {
                // Removes the user's own account from the event's list itself, so the loop below
                // never treats the user as a new friend.
                event.getAccounts().remove(MainApplication.getInstance().getAccount().getAccountId());
            }

            for (String account : event.getAccounts()) {
                boolean isExistFriend = false;

                for (FriendContact friendContact : friendsList) {
                    String existFriend = "online_" + friendContact.getUserId();

                    if (TextUtils.equals(account, MainApplication.getInstance().getAccount().getAccountId())) {
                        continue;
                    }

                    if (TextUtils.equals(account, existFriend)) {
                        isExistFriend = true;
                    }
                }

                // Each account that has no "online_" match in friendsList is handed to
                // FriendsManager.addNewFriend. Accounts already listed are left as they are.
                if (!isExistFriend) {
                    FriendsManager.getInstance().addNewFriend(account);
                }
            }
        }
    }

    /**
     * Returns the index of the last entry whose account matches the notification, skipping null
     * entries, or -1 when there is none.
     */
    public int findContactPosition(List<ContactVo> friendsList, MuteListChangedNotify item) {
        int position = -1;

        for (int i = 0; i < friendsList.size(); i++) {
            ContactVo friendContact = friendsList.get(i);

            if (friendContact != null && TextUtils.equals(friendContact.getAccount(), item.getAccount())) {
                position = i;
            }
        }

        return position;
    }

    /**
     * Chooses the menu label from the cached mute state: the unmute text when muted, otherwise the
     * mute text.
     */
    public String getContactMessageNotifyStatus(int userId) {
        String neteaseUserId = "online_" + userId;
        boolean isMuteUser = FriendsManager.getInstance().isMuteUser(neteaseUserId);
        return isMuteUser ? "解除免打扰" : "消息免打扰";
    }

    /**
     * Blacklist menu label. getBlackStatus2 uses a different wording for the unblock case.
     */
    public String getBlackStatus(int userId) {
        String neteaseUserId = "online_" + userId;
        boolean isMuteUser = FriendsManager.getInstance().isBlackUser(neteaseUserId);
        return isMuteUser ? "解除黑名单" : "拉黑";
    }

    public String getBlackStatus2(int userId) {
        String neteaseUserId = "online_" + userId;
        boolean isMuteUser = FriendsManager.getInstance().isBlackUser(neteaseUserId);
        return isMuteUser ? "取消拉黑" : "拉黑";
    }

    /**
     * selectedItem is compared as a char code, so 'B' (66) finds the first friend whose first
     * pinyin starts with B. Each entry needs a non-empty firstPinYin; entries that passed through
     * setPinYin have at least "#". Returns -1 when no entry matches.
     */
    public int getPositionForSelection(List<FriendContact> friendsList, int selectedItem) {
        for (int i = 0; i < friendsList.size(); i++) {
            String firstPinyin = friendsList.get(i).getFirstPinYin().toUpperCase();
            if (firstPinyin.charAt(0) == selectedItem) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The index letter is the first pinyin character in upper case, kept only if it is A–Z. For
     * example, pinyin "zhangsan" gives "Z", while pinyin starting with a digit, or empty pinyin,
     * gives "#". The full pinyin is stored even when it is empty.
     */
    public static void setPinYin(FriendContact friendContact) {
        String pinyin = PinyinUtils.getPingYin(friendContact.getNickname());
        String firstPingYin = "#";

        if (!TextUtils.isEmpty(pinyin)) {
            firstPingYin = pinyin.substring(0, 1).toUpperCase();
        }

        friendContact.setPinYin(pinyin);

        if (firstPingYin.matches("[A-Z]")) {
            friendContact.setFirstPinYin(firstPingYin);
        } else {
            friendContact.setFirstPinYin("#");
        }
    }

    /**
     * Makes a new timestamp file name each call and creates the image directory if needed. The
     * mkdirs result is not checked, and only the name is returned, not a path joined with the
     * directory.
     */
    public String getReportPhotoPath() {
        mReportFilePath = "";

        mReportFilePath = new Date().getTime() + ".jpg";
        File file = new File(AppUtil.getImageDir(MainApplication.getInstance()));
        if (!file.exists()) {
            file.mkdirs();
        }

        return mReportFilePath;
    }

    /**
     * Reuses the last generated name, creating one only if none exists yet.
     */
    public String getSavedCameraFilePath() {
        if (TextUtils.isEmpty(mReportFilePath)) {
            getReportPhotoPath();
        }

        return mReportFilePath;
    }

    /**
     * Adds the contact only if no entry has its user id. Pinyin is always recomputed and the list
     * re-sorted, and false is returned when the friend is already present.
     */
    public boolean appendNewFriend(List<FriendContact> friendsList, FriendContact newFriendContact) {
        FriendContact existFriend = existFriend(friendsList, newFriendContact.getUserId());
        if (existFriend == null) {
            setPinYin(newFriendContact);
            friendsList.add(newFriendContact);
            Collections.sort(friendsList, new PinyinComparator());
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns null for a list that checkParam rejects, or when no entry has the id.
     */
    private FriendContact existFriend(List<FriendContact> friendsList, int userId) {
        if (!CheckParamUtil.checkParam(friendsList)) {
            return null;
        }

        for (FriendContact friendContact : friendsList) {
            if (friendContact.getUserId() == userId) {
                return friendContact;
            }
        }

        return null;
    }

    /**
     * Removes only the first entry with the id and reports whether one was found.
     */
    private boolean deleteFriend(List<FriendContact> friendsList, int userId) {
        if (!CheckParamUtil.checkParam(friendsList)) {
            return false;
        }

        FriendContact existFriend = null;

        for (FriendContact friendContact : friendsList) {
            if (friendContact.getUserId() == userId) {
                existFriend = friendContact;
                break;
            }
        }

        if (existFriend != null) {
            friendsList.remove(existFriend);
            return true;
        }

        return false;
    }

    /**
     * Builds a relative "time ago" label by comparing the current time with dateStr. It reads
     * fixed character positions, so dateStr must follow the yyyy-MM-dd HH:mm:ss layout; empty or
     * invalid input returns an empty string. Cases the branches do not cover also return empty.
     */
    public static String getActiveTime(String dateStr) {
        String showActiveTime = "";
        if (TextUtils.isEmpty(dateStr)) {
            return showActiveTime;
        }

        if (!CommonUtil.isValidDate(dateStr)) {
            return showActiveTime;
        }

        Date now = new Date();
        // Uses the device's default time zone, so dateStr is read as local time.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        String nowDateStr = df.format(now);

        int diffDay = CommonUtil.diffDay2(nowDateStr, dateStr);

        if (diffDay <= 0) {
            int day1 = 0, day2 = 0, hour1 = 0, hour2 = 0, min1 = 0, min2 = 0;
            day1 = Integer.valueOf(nowDateStr.substring(8, 10));
            hour1 = Integer.valueOf(nowDateStr.substring(11, 13));
            min1 = Integer.valueOf(nowDateStr.substring(14, 16));
            day2 = Integer.valueOf(dateStr.substring(8, 10));
            hour2 = Integer.valueOf(dateStr.substring(11, 13));
            min2 = Integer.valueOf(dateStr.substring(14, 16));

            // When the helper reports no whole-day gap but the day-of-month is one behind, 24
            // hours are added. For example, now 01:10 and the date at 23:50 on the previous day
            // give 25 - 23 = 2 hours.
            if (day1 != day2 && (day1 - day2 == 1)) {
                hour1 = hour1 + 24;
            }

            int diffHour = hour1 - hour2;
            // Minutes are used only when the hour difference is 0 or less. For example, 10:05 to
            // 10:30 gives 25 minutes, but 09:50 to 10:05 gives 1 hour, because the hours already
            // differ. A negative minute difference shows the just-now label.
            if (diffHour <= 0) {
                int diffMin = min1 - min2;
                if (diffMin <= 0) {
                    showActiveTime = "刚刚";
                } else if (diffMin >= 1 && diffMin <= 60) {
                    showActiveTime = diffMin + "分钟前";
                }
            } else {
                if (diffHour >= 1 && diffHour <= 24) {
                    showActiveTime = diffHour + "小时前";
                } else {
                    int diffDay3 = diffHour / 24;
                    if (diffDay3 > 1 && diffDay3 <= 31) {
                        showActiveTime = diffDay3 + "天前";
                    }
                }
            }
        } else {
            if (diffDay >= 1 && diffDay <= 31) {
                showActiveTime = diffDay + "天前";
            } else {
                int year1 = Integer.valueOf(nowDateStr.substring(0, 4));
                int month1 = Integer.valueOf(nowDateStr.substring(5, 7));
                int year2 = Integer.valueOf(dateStr.substring(0, 4));
                int month2 = Integer.valueOf(dateStr.substring(5, 7));

                int diffYear = year1 - year2;
                int diffMonth = 0;

                // Same-year month gaps that are 0 or less are raised to 1. Across years months are
                // added up: year Y month 5 against year Y-1 month 2 gives 12 + 3 = 15 months,
                // shown as 15/12 = 1 year. 40 months show as 3 years.
                if (diffYear <= 0) {
                    diffMonth = month1 - month2;
                    if (diffMonth <= 0) {
                        diffMonth = 1;
                    }
                } else {
                    diffMonth = diffYear * 12 + (month1 - month2);
                }

                if (diffMonth >= 1 && diffMonth <= 12) {
                    showActiveTime = diffMonth + "个月前";
                } else {
                    if (diffMonth > 12 && diffMonth <= 24) {
                        showActiveTime = (diffMonth / 12) + "年前";
                    } else {
                        if (diffMonth > 24 && diffMonth <= 36) {
                            showActiveTime = (diffMonth / 12) + "年前";
                        } else {
                            showActiveTime = (diffMonth / 12) + "年前";
                        }
                    }
                }
            }
        }

        return showActiveTime;
    }

    /**
     * Tapping one's own search result does nothing. An existing friend opens the chat. A blocked
     * user gets a toast. Anyone else goes to the friend-request screen.
     */
    public void jumpToAddFriend(Activity context, SearchContact searchContact) {
        if (searchContact.getUserId() == MainApplication.getInstance().getAccount().getUserId()) {
            return;
        }

        FriendContact existFriend = FriendsManager.getInstance().existFriend(searchContact.getUserId());

        if (existFriend != null) {
            P2PMessageActivity.startActivity(context, "online_" + searchContact.getUserId(), null);
        } else {
            boolean isBalckUser = FriendsManager.getInstance().isBlackUser("online_" + searchContact.getUserId());

            if (isBalckUser) {
                operationView.showToast("请在黑名单中取消拉黑");
            } else {
                ApplyBeFriendActivity.startActivity(context, searchContact.getUserId());
            }
        }
    }
}
