/*
 * Keeps an in-memory picture of the signed-in user's friends, built from the NetEase IM SDK. It
 * holds the friend accounts, their profiles, the blacklist, the mute list and the app's own
 * FriendContact list. init() registers the SDK observers and queues buildCache() on a
 * single-thread executor. buildCache() clears every cache, refills it from the SDK's local data,
 * then fetches profiles from the server in batches. After that, the observer callbacks keep the
 * caches in step with server pushes and announce each change on the EventBus. All caches are
 * concurrent collections because they are written from the executor and from SDK callbacks while
 * UI code reads them.
 */
package com.lanbebex.abouttoplay.business.manager.im;

import android.content.Context;
import android.text.TextUtils;

import com.elvishew.xlog.XLog;
import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.entity.events.AddNewFriendEvent;
import com.lanbebex.abouttoplay.entity.events.ContactInfoChangedEvent;
import com.lanbebex.abouttoplay.entity.events.ContactsRefreshEvent;
import com.lanbebex.abouttoplay.entity.events.ConversationRefreshEvent;
import com.lanbebex.abouttoplay.entity.events.FriendChangedEvent;
import com.lanbebex.abouttoplay.entity.events.RequestBeFriendEvent;
import com.lanbebex.abouttoplay.entity.vo.im.FriendContact;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.presenter.IMFriendsPresenter;
import com.lanbebex.abouttoplay.utils.CheckParamUtil;
import com.lanbebex.abouttoplay.utils.sys.NetworkUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.model.AddFriendNotify;
import com.netease.nimlib.sdk.friend.model.BlackListChangedNotify;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.friend.model.FriendChangedNotify;
import com.netease.nimlib.sdk.friend.model.MuteListChangedNotify;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

/**
 * 好友信息管理器
 */
public class FriendsManager {
    /**
     * Friend records keyed by IM account, filled by buildCache() and by friend-change pushes.
     */
    private Map<String, Friend> friendMap = new ConcurrentHashMap<>();
    /**
     * IM accounts counted as friends; getContactsList() and isExistContact() read from here, and
     * the user's own account is kept out of it.
     */
    private Set<String> friendAccountSet = new CopyOnWriteArraySet<>();
    /**
     * The app-level friend list, matched to IM accounts through the form "online_" + userId.
     */
    private List<FriendContact> friendsList = new CopyOnWriteArrayList<>();
    //按userId缓存的联系人，用于移出黑名单或添加好友时恢复
    private Map<Integer, FriendContact> cacheContactMap = new ConcurrentHashMap<>();
    /**
     * Profiles keyed by IM account, filled from the SDK's local store, from server fetches and
     * from user-info pushes.
     */
    private Map<String, NimUserInfo> friendInfoMap = new ConcurrentHashMap<>();
    /**
     * Blacklisted IM accounts, kept in step with the SDK by buildCache(), isBlackUser() and the
     * blacklist observer.
     */
    private Set<String> blackAccountSet = new CopyOnWriteArraySet<>();
    /**关闭了消息通知的账号*/
    private Set<String> muteAccountSet = new CopyOnWriteArraySet<>();

    /**
     * Created on first use in loadDataAsync(), so buildCache() runs one job at a time and off the
     * calling thread.
     */
    private ExecutorService singleThreadExecutor;
    private static FriendsManager gInstance;
    /**
     * While true, the next friend-change push is swallowed; init() and release() set it back to
     * true.
     */
    private boolean isInitLoad = true;

    /**
     * Private so that getInstance() is the only way to get an instance.
     */
    private FriendsManager(){

    }

    /**
     * Double-checked creation under the class lock; release() sets the instance back to null, so
     * the next call builds a fresh manager with empty caches.
     */
    public static FriendsManager getInstance() {
        if (gInstance == null) {
            synchronized (FriendsManager.class) {
                if(gInstance == null){
                    gInstance = new FriendsManager();
                }
            }
        }
        return gInstance;
    }

    /**
     * Resets isInitLoad first, so the first friend-change push after a (re)load is ignored.
     * Observers are registered and data loaded only when logged in and either the profile map or
     * the account set is still empty; this keeps a repeat call from rebuilding caches that are
     * already filled.
     */
    public  void init(){
        isInitLoad = true;
        if(MainApplication.getInstance().isLogined() && (friendInfoMap.isEmpty() || friendAccountSet.isEmpty())){
            registerObserver(true);
            loadDataAsync();
        }
    }

    /**
     * Unregisters only while still logged in, which matches init() registering only when logged
     * in.
     */
    public void release() {
        if (MainApplication.getInstance().isLogined()) {
            registerObserver(false);
        }
        clear();
        isInitLoad = true;
        gInstance = null;
    }

    /**
     * 注册监听
     * @param register 注册/注销
     */
    public void registerObserver(boolean register) {
        // The same flag registers or unregisters all five observers, so a register call and its
        // unregister call always come as a pair.
        SWIMSDKHelper.observeUserInfoUpdate(userInfoUpdateObserver, register);
        SWIMSDKHelper.observeFriendChangedNotify(friendChangedNotifyObserver, register);
        SWIMSDKHelper.observeBlackListChangedNotify(blackListChangedNotifyObserver, register);
        SWIMSDKHelper.observeMuteListChangedNotify(muteListChangedNotifyObserver, register);
        SWIMSDKHelper.observeReceiveSystemMsg(systemMessageObserver, register);
    }

    /**
     * Empties all seven caches but leaves isInitLoad and the executor as they are; buildCache()
     * calls this before refilling.
     */
    public void clear() {
        friendAccountSet.clear();
        friendsList.clear();
        blackAccountSet.clear();
        friendMap.clear();
        friendInfoMap.clear();
        cacheContactMap.clear();
        muteAccountSet.clear();
    }

    /**
     * The given list is copied into a thread-safe list. Null or invalid input is replaced by an empty list.
     */
    public void setFriendsList(List<FriendContact> friends){
        // If checkParam rejects the list, the field gets a new empty list instead of being left as
        // it was.
        if(!CheckParamUtil.checkParam(friends)){
            this.friendsList = new CopyOnWriteArrayList<>();
        }else{
            this.friendsList = new CopyOnWriteArrayList<>(friends);
        }
    }

    public List<FriendContact> getFriendsList(){
        return this.friendsList;
    }

    /**
     * Looks the contact up by userId first, so an unknown userId leaves the list untouched.
     */
    public void deleteFriend(int userId){
        FriendContact friend = existFriend(userId);
        if(friend != null){
            friendsList.remove(friend);
        }
    }

    /**
     * Skips the add when a contact with the same userId is already listed, so the list has no
     * duplicate userIds.
     */
    public void addFriend(FriendContact friend){
        if(existFriend(friend.getUserId()) == null){
            friendsList.add(friend);
        }
    }

    /**
     * Linear scan that returns the first contact whose userId matches, or null.
     */
    public FriendContact existFriend(int userId){
        for(FriendContact f : friendsList){
            if(f.getUserId() == userId){
                return f;
            }
        }
        return null;
    }

    /**
     * Builds each contact's IM account as "online_" + userId and compares it with the given
     * account; for example, userId 42 matches "online_42".
     */
    public FriendContact existFriendByImAccount(String imAccount){
        for(FriendContact f : friendsList){
            if(TextUtils.equals("online_" + f.getUserId(), imAccount)){
                return f;
            }
        }
        return null;
    }

    /**
     * Holds contacts taken out of the friend list or fetched from the server, so they can be
     * restored without a network round trip.
     */
    public FriendContact existCacheContact(int userId){
        return cacheContactMap.get(userId);
    }

    public void addCacheContact(FriendContact friend){
        cacheContactMap.put(friend.getUserId(), friend);
    }

    /**
     * 获取网易IM全局好友列表里某一个好友的信息
     * @param account 聊天账号
     * @return 用户信息
     */
    public NimUserInfo getContactInfo(String account) {
        // Returns null for any account without a cached profile.
        if (!friendInfoMap.isEmpty() && friendInfoMap.containsKey(account)) {
            return friendInfoMap.get(account);
        }

        return null;
    }

    /**
     * 获取完整的好友列表
     * @return 好友列表
     */
    public List<NimUserInfo> getContactsList() {
        // Returns profiles only for accounts that have one cached. Each account without one
        // triggers fetchFriendInfoFromRemote with a fresh empty list and refresh set to true.
        List<NimUserInfo> infos = new ArrayList<>();
        for (String account : friendAccountSet) {
            NimUserInfo userInfo = getContactInfo(account);
            if (userInfo != null) {
                infos.add(userInfo);
            }else{
                fetchFriendInfoFromRemote(new ArrayList<String>(), true);
            }
        }

        return infos;
    }

    /**
     * 从全局好友账号集合中移除
     * @param account   im账号
     * @param deleteNim 未使用
     */
    public void deleteContact(String account, boolean deleteNim) {
        // Only removes the account from friendAccountSet; the deleteNim flag is not read.
        friendAccountSet.remove(account);
    }

    /**
     * 添加到全局好友账号集合
     * @param account      im账号
     * @param addNim       未使用
     * @param buildFriends 未使用
     */
    public void addContact(String account, boolean addNim, boolean buildFriends) {
        friendAccountSet.add(account);
    }

    /**
     * 查询是否已经是好友了
     * @param account im账号
     * @return true表示好友
     */
    public boolean isExistContact(String account) {
        return friendAccountSet.contains(account);
    }

    /**
     * 更新FriendsManager管理的好友信息，用于从服务器获取最新好友信息后调用
     * @param imAccount 聊天账号
     * @param userInfo  用户信息
     */
    public void refreshFriendContact(String imAccount, NimUserInfo userInfo){
        // Updates the matching app contact in place and recomputes its pinyin with
        // IMFriendsPresenter.setPinYin, which keeps pinyin in step with the new nickname.
        FriendContact contact = existFriendByImAccount(imAccount);
        if(contact != null){
            contact.setAvatar(userInfo.getAvatar());
            contact.setNickname(userInfo.getName());
            IMFriendsPresenter.setPinYin(contact);
        }

        // Replaces a profile only when one is already cached, so this call never adds new accounts
        // to friendInfoMap.
        if(getContactInfo(imAccount) != null){
            friendInfoMap.put(imAccount, userInfo);
        }
    }

    /**
     * 添加到本地黑名单
     * @param account    im账号
     * @param callServer 未使用
     */
    public void addToBlackList(String account, boolean callServer) {
        // Local update only; the callServer flag is not read.
        blackAccountSet.add(account);
    }

    /**
     * 添加到黑名单，操作触发是服务器通知的，不需要调用服务器接口
     * @param accountList im账号列表
     */
    private void addToBlackList(List<String> accountList) {
        // The public overload takes one account, while this private one takes a whole list from a
        // server notification; a list rejected by checkParam is ignored.
        if (!CheckParamUtil.checkParam(accountList)) {
            return;
        }

        blackAccountSet.addAll(accountList);
    }

    /**
     * Local update only; the callServer flag is not read.
     */
    public void removeFromBlackList(String account, boolean callServer) {
        blackAccountSet.remove(account);
    }

    /**
     * 操作触发是服务器通知的，不需要调用服务器接口
     * @param accountList im账号列表
     */
    private void removeFromBlackList(List<String> accountList) {
        // A list rejected by checkParam leaves blackAccountSet unchanged.
        if (!CheckParamUtil.checkParam(accountList)) {
            return;
        }

        blackAccountSet.removeAll(accountList);
    }

    public int getBlackUserCount() {
        return blackAccountSet.size();
    }

    /**
     * Asks the SDK and then makes blackAccountSet agree with the answer, so a read also repairs
     * the local set.
     */
    public boolean isBlackUser(String account) {
        boolean inBlack = SWIMSDKHelper.isInBlackList(account);
        if (inBlack) {
            blackAccountSet.add(account);
        } else {
            blackAccountSet.remove(account);
        }

        return inBlack;
    }

    /**
     * 判断是否关闭了消息通知，并同步本地免打扰集合
     * @param account im账号
     * @return true表示关闭消息通知
     */
    public boolean isMuteUser(String account) {
        // isNeedMessageNotify true means notifications are on, so the account leaves the mute set
        // and the method returns false. False adds it to the set and returns true.
        boolean inBlack = SWIMSDKHelper.isNeedMessageNotify(account);
        if (inBlack) {
            muteAccountSet.remove(account);
        } else {
            muteAccountSet.add(account);
        }

        return !inBlack;
    }

    /**
     * 设置本地消息通知开启/关闭状态
     * @param enable   true表示开启通知
     * @param account  im账号
     * @param callback 未使用
     */
    public void setMessageNotify(boolean enable, String account, boolean callback) {
        // enable true takes the account out of muteAccountSet; false puts it in.
        if (enable) {
            muteAccountSet.remove(account);
        } else {
            muteAccountSet.add(account);
        }
    }

    /**
     * 异步加载FriendsManager所需数据
     */
    public void loadDataAsync(){
        // Lazy creation; calls made before a job finishes queue up behind it on the same thread.
        if(singleThreadExecutor == null){
            singleThreadExecutor = Executors.newSingleThreadExecutor();
        }

        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                buildCache();
            }
        });
    }

    /**
     * 获取到当前账号信息后，重新加载好友列表以及黑名单列表
     * @param context
     */
    public void refreshDataAsync(Context context) {
        // Does nothing when offline. Otherwise it fetches the current user's own profile and
        // starts a full reload only when the response is non-empty.
        if(!NetworkUtil.isNetworkConnected(context)) return;

        List<String> accountList = new ArrayList<>();
        accountList.add(MainApplication.getInstance().getAccount().getAccountId());
        SWIMSDKHelper.fetchUserInfo(accountList, new OnResponseListener<List<NimUserInfo>>() {
            @Override
            public void onSuccessResponse(List<NimUserInfo> response) {
                if (response != null && response.size() > 0) {
                    loadDataAsync();
                }
            }
        });
    }

    /**
     * 构造/重构全局好友列表
     */
    private synchronized void buildCache() {
        // synchronized together with clear() at the start, so readers may briefly see empty caches
        // while the rebuild runs.
        clear();

        List<Friend> friends = SWIMSDKHelper.getFriends();
        // A null friend list stops the rebuild right after clear(), leaving every cache empty.
        if(friends == null) return;
        for (Friend friend : friends) {
            friendMap.put(friend.getAccount(), friend);
        }

        List<String> friendList = SWIMSDKHelper.getFriendAccounts();
        // With no friend accounts the method returns before loading the blacklist, the mute list
        // or profiles, so those sets stay empty.
        if (friendList == null || friendList.isEmpty()) {
            return;
        }

        List<String> blackUsers = SWIMSDKHelper.getBlackList();
        blackAccountSet.addAll(blackUsers);
        // Posts the whole blacklist as one ADDBLACK event so listeners can mark those users right
        // away.
        EventBus.getDefault().post(new FriendChangedEvent(blackUsers, FriendChangedEvent.FriendStatus.ADDBLACK));

        // Takes the user's own account out of the list before it goes into friendAccountSet.
        friendList.remove(MainApplication.getInstance().getAccount().getAccountId());
        friendAccountSet.addAll(friendList);

        // 消息通知关闭列表
        List<String> offNotifyList = NIMClient.getService(FriendService.class).getMuteList();
        // The SDK's mute list is read straight from FriendService instead of through
        // SWIMSDKHelper.
        muteAccountSet.addAll(offNotifyList);

        //获取好友信息
        loadFriendInfo(friendList, true);
    }

    /**
     * 获取IMSDK里的好友信息，首先从本地缓存加载，再从服务器刷新好友信息
     * @param account 聊天账号列表
     */
    private void loadFriendInfo(List<String> account, boolean isFromStartup) {
        // Local profiles go in first so lookups work at once; server results later overwrite them
        // by account.
        List<NimUserInfo> allFriends = SWIMSDKHelper.getAllUersInfo();
        if (allFriends != null && allFriends.size() > 0) {
            for (NimUserInfo info : allFriends) {
                friendInfoMap.put(info.getAccount(), info);
            }

            // Posts ConversationRefreshEvent only when local profiles were found during startup.
            if (isFromStartup) {
                //登录启动时需要刷新一遍
                EventBus.getDefault().post(new ConversationRefreshEvent());
            }
        }

        if (account != null) {
            // Appends the user's own account to the caller's list itself, so its profile is
            // fetched together with the friends'.
            account.add(MainApplication.getInstance().getAccount().getAccountId());
            //每次最多获取150个用户的信息，超过时分批获取
            if (account.size() <= 150) {
                fetchFriendInfoFromRemote(account, true);
            } else {
                // Rounds up: 320 accounts give (320 + 149) / 150 = 3 batches, [0,150), [150,300)
                // and [300,320).
                int allCount = (account.size() + 149) / 150;
                boolean end = false;

                for (int i = 0; i < allCount; i++) {
                    int fromIndex = i * 150;
                    int toIndex = (i + 1) * 150;
                    // The last batch ends at the list size and is the only one sent with refresh
                    // true, so only that response posts ContactsRefreshEvent.
                    if (i == allCount - 1) {
                        toIndex = account.size();
                        end = true;
                    }

                    List<String> subAccounts = account.subList(fromIndex, toIndex);
                    fetchFriendInfoFromRemote(subAccounts, end);
                }
            }
        }
    }

    /**
     * Stores every returned profile by account. The refresh event is posted only when refresh is
     * true and the response holds at least one profile.
     */
    private void fetchFriendInfoFromRemote(List<String> account, boolean refresh) {
        SWIMSDKHelper.fetchUserInfo(account, new OnResponseListener<List<NimUserInfo>>() {
            @Override
            public void onSuccessResponse(List<NimUserInfo> response) {
                if (response != null && response.size() > 0) {
                    for (NimUserInfo info : response) {
                        friendInfoMap.put(info.getAccount(), info);
                    }

                    if (refresh) {
                        EventBus.getDefault().post(new ContactsRefreshEvent());
                    }
                }
            }
        });
    }

    /**
     * 根据黑名单变化更新好友列表
     * @param black   true表示添加到黑名单，false表示移除黑名单
     * @param account im账号
     */
    private synchronized void processBlackContactChange(List<String> account, boolean black) {
        // Blacklisting moves each matching contact from friendsList into the cache, so a later
        // removal from the blacklist can restore it.
        if (black) {
            List<FriendContact> removeList = new ArrayList<>();
            for (String im : account) {
                for (FriendContact f : friendsList) {
                    if (TextUtils.equals("online_" + f.getUserId(), im)) {
                        removeList.add(f);
                        addCacheContact(f);
                    }
                }
            }
            if (removeList.size() > 0) {
                // Removes matches after the scan instead of during it, keeping the loop over
                // friendsList apart from the removal.
                friendsList.removeAll(removeList);
            }
        } else {
            //1.存储缓存或本地信息中存在的联系人
            List<FriendContact> cacheContacts = new ArrayList<>();
            //2.本地都不存在，从服务器获取
            List<String> unknownAccount = new ArrayList<>();
            for (String im : account) {
                // The userId is the part after the first "_"; for "online_42" that is "42".
                // Non-numeric ids and contacts already listed are skipped.
                String[] userIds = im.split("_");
                String userId = userIds[1];
                if (!CheckParamUtil.isNumberic(userId)) {
                    continue;
                }
                if (existFriend(Integer.valueOf(userId)) != null) {
                    continue;
                }

                FriendContact contact = existCacheContact(Integer.valueOf(userId));
                //先从缓存获取
                if (contact != null) {
                    cacheContacts.add(contact);
                } else {
                    //再从imsdk获取
                    NimUserInfo nimUserInfo = getInstance().getContactInfo(im);
                    if (nimUserInfo != null) {
                        contact = new FriendContact(Integer.valueOf(userId), nimUserInfo.getName());
                        contact.setAvatar(nimUserInfo.getAvatar());
                        cacheContacts.add(contact);
                    } else {
                        //最后从服务器
                        unknownAccount.add(im);
                    }
                }
            }

            // With nothing left to fetch, the restored contacts are added at once. Otherwise they
            // wait and are added in the server callback together with the fetched ones.
            if (unknownAccount.size() == 0) {
                if (cacheContacts.size() > 0) {
                    friendsList.addAll(cacheContacts);
                }
            } else {
                //从服务器获取用户信息
                SWIMSDKHelper.fetchUserInfo(unknownAccount, new OnResponseListener<List<NimUserInfo>>() {
                    @Override
                    public void onSuccessResponse(final List<NimUserInfo> response) {
                        List<FriendContact> newContacts = new ArrayList<>();
                        if (CheckParamUtil.checkParam(response)) {
                            for (NimUserInfo userInfo : response) {
                                //im账号下划线后为userId，非数字的跳过
                                String account = userInfo.getAccount();
                                String[] temp = account.split("_");
                                String userId = temp[1];

                                if (!CheckParamUtil.isNumberic(userId)) {
                                    continue;
                                }
                                FriendContact cardUser = new FriendContact(Integer.valueOf(userId), userInfo.getName());
                                cardUser.setAvatar(userInfo.getAvatar());
                                newContacts.add(cardUser);
                                // Fetched contacts also go into the cache, so later restores of
                                // the same userId need no server call.
                                addCacheContact(cardUser);
                            }
                        }

                        if (cacheContacts.size() > 0) {
                            friendsList.addAll(cacheContacts);
                        }
                        if (newContacts.size() > 0) {
                            friendsList.addAll(newContacts);
                        }
                    }
                });
            }
        }
    }

    /**
     * 同意添加好友时调用
     * @param account 用户id或者用户im账号
     */
    public synchronized void addNewFriend(String account){
        // Accepts either a bare numeric userId such as "42" or an IM account such as "online_42".
        // Any other shape is dropped: a split that does not give exactly two parts, or a
        // non-numeric second part.
        if(TextUtils.isEmpty(account)) return;

        // Keeps the original value, because account is reduced to the bare userId below while im
        // is still needed for the profile lookup.
        String im = new String(account);

        if(!CheckParamUtil.isNumberic(account)){
            String[] temp = account.split("_");
            if(temp == null || temp.length != 2 || !CheckParamUtil.isNumberic(temp[1])){
                return;
            }
            account = temp[1];
        }

        //忽略自己的id
        if(TextUtils.equals(account, MainApplication.getInstance().getAccount().getUserId() + "")){
            return;
        }

        //先检查以下当前列表中是否已经存在这个用户
        if(existFriend(Integer.valueOf(account)) != null){
            return;
        }

        //先从临时列表中取出用户
        FriendContact contact = existCacheContact(Integer.valueOf(account));
        // A cached contact is restored directly and announced with AddNewFriendEvent.
        if(contact != null){
            addFriend(contact);
            //通知好友列表更新
            EventBus.getDefault().post(new AddNewFriendEvent(contact));
        }else{
            //从imsdk获取该用户
            im = CheckParamUtil.isNumberic(im) ? "online_" + im : im;
            NimUserInfo nimUserInfo = getInstance().getContactInfo(im);
            if(nimUserInfo != null){
                if(CheckParamUtil.isNumberic(account)){
                    contact = new FriendContact(Integer.valueOf(account), nimUserInfo.getName());
                    contact.setAvatar(nimUserInfo.getAvatar());
                    addFriend(contact);
                    //通知好友列表更新
                    EventBus.getDefault().post(new AddNewFriendEvent(contact));
                }
            } else {
                //从服务器获取好友信息
                List<String> accounts = new ArrayList<>();
                accounts.add(im);
                // Last resort: fetch from the server. Each valid result is added, announced and
                // cached in the callback, which may run after this method has returned.
                SWIMSDKHelper.fetchUserInfo(accounts, new OnResponseListener<List<NimUserInfo>>() {
                    @Override
                    public void onSuccessResponse(final List<NimUserInfo> response) {
                        List<FriendContact> newContacts = new ArrayList<>();
                        if(CheckParamUtil.checkParam(response)){
                            for(NimUserInfo userInfo : response){
                                //im账号下划线后为userId，非数字的跳过
                                String account = userInfo.getAccount();
                                String[] temp = account.split("_");
                                String userId = temp[1];

                                if(!CheckParamUtil.isNumberic(userId)){
                                    continue;
                                }
                                FriendContact cardUser = new FriendContact(Integer.valueOf(userId), userInfo.getName());
                                cardUser.setAvatar(userInfo.getAvatar());
                                newContacts.add(cardUser);

                                addFriend(cardUser);
                                //通知好友列表更新
                                EventBus.getDefault().post(new AddNewFriendEvent(cardUser));
                                addCacheContact(cardUser);
                            }
                        }
                    }
                });
            }
        }
    }

    /************************************** 以下为网易云信监听 ***************************************************/

    /**
     * 云信用户信息更新通知，更新本地缓存并抛出通知事件
     */
    private Observer<List<NimUserInfo>> userInfoUpdateObserver = new Observer<List<NimUserInfo>>() {
        // Every pushed profile overwrites the cached one, including accounts that are not friends.
        @Override
        public void onEvent(List<NimUserInfo> info) {
            if (info == null || info.isEmpty()) {
                return;
            }

            for (NimUserInfo user : info) {
                friendInfoMap.put(user.getAccount(), user);
            }

            //通知联系人信息已变更
            EventBus.getDefault().post(new ContactInfoChangedEvent(info));
        }
    };


    /**
     * 云信好友变更通知，更新本地缓存
     */
    private Observer<FriendChangedNotify> friendChangedNotifyObserver = new Observer<FriendChangedNotify>() {
        // The first push after init() or release() is skipped, because buildCache() already loads
        // the same friend data.
        @Override
        public void onEvent(FriendChangedNotify friendChangedNotify) {
            //屏蔽初始加载
            if (isInitLoad) {
                isInitLoad = false;
                return;
            }

            List<Friend> addOrUpdateList = friendChangedNotify.getAddedOrUpdatedFriends();
            List<String> deleteList = friendChangedNotify.getDeletedFriends();
            List<String> newFriendList = new ArrayList<>(addOrUpdateList.size());
            //更新好友列表
            for (Friend f : addOrUpdateList) {
                String imAccount = f.getAccount();
                friendMap.put(imAccount, f);
                //已在黑名单中的好友同步到本地黑名单
                if (SWIMSDKHelper.isInBlackList(imAccount)) {
                    // Uses the one-account overload, whose second flag is not read, so this only
                    // updates blackAccountSet.
                    addToBlackList(imAccount, true);
                }
                newFriendList.add(imAccount);
            }

            if (!newFriendList.isEmpty()) {
                // Added to friendAccountSet before loadFriendInfo appends the user's own account
                // to newFriendList, so the own account stays out of the set. The
                // FriendChangedEvent posted afterwards carries that list including the own
                // account.
                friendAccountSet.addAll(newFriendList);
            }
            //当前有新增/修改好友时才会添加通知
            if (!newFriendList.isEmpty()) {
                //获取好友信息
                loadFriendInfo(newFriendList, false);
                EventBus.getDefault().post(new FriendChangedEvent(newFriendList, FriendChangedEvent.FriendStatus.ADDORUDATE));
            }

            //删除的好友从本地黑名单移除
            if (!deleteList.isEmpty()) {
                // Deleted accounts are only taken out of blackAccountSet here.
                removeFromBlackList(deleteList);
            }
        }
    };

    /**
     * 云信黑名单变更通知，分别处理新增和移除的账号
     */
    private Observer<BlackListChangedNotify> blackListChangedNotifyObserver = new Observer<BlackListChangedNotify>() {
        @Override
        public void onEvent(BlackListChangedNotify notify) {
            List<String> imAccountList = notify.getAddedAccounts();
            List<String> removeAccountList = notify.getRemovedAccounts();

            // Order for added accounts: update blackAccountSet, move the matching contacts out of
            // friendsList, then post ADDBLACK.
            if (!imAccountList.isEmpty()) {
                XLog.d("BlackListChangedNotify:add" + imAccountList + " ");
                addToBlackList(imAccountList);
                processBlackContactChange(imAccountList, true);
                EventBus.getDefault().post(new FriendChangedEvent(imAccountList, FriendChangedEvent.FriendStatus.ADDBLACK));
            }

            if (!removeAccountList.isEmpty()) {
                //移出黑名单的账号若仍是好友，重新加入好友集合
                for (String im : removeAccountList) {
                    // The account is added back to friendAccountSet only when FriendService still
                    // reports it as a friend.
                    if (NIMClient.getService(FriendService.class).isMyFriend(im)) {
                        friendAccountSet.add(im);
                    }
                }
                XLog.d("BlackListChangedNotify:remove" + removeAccountList + " ");
                removeFromBlackList(removeAccountList);
                processBlackContactChange(removeAccountList, false);
                EventBus.getDefault().post(new FriendChangedEvent(removeAccountList, FriendChangedEvent.FriendStatus.REMODEBLACK));
            }

            // Posts one UPDATE event with an empty list after the specific events, and only when
            // either list had entries.
            if (imAccountList.size() > 0 || removeAccountList.size() > 0) {
                //通知刷新列表
                EventBus.getDefault().post(new FriendChangedEvent(new ArrayList<String>(), FriendChangedEvent.FriendStatus.UPDATE));
            }
        }
    };

    /**
     * 免打扰状态变更通知
     */
    private Observer<MuteListChangedNotify> muteListChangedNotifyObserver = new Observer<MuteListChangedNotify>() {
        @Override
        public void onEvent(MuteListChangedNotify notify) {
            boolean isMute = notify.isMute();
            XLog.d("MuteListChangedNotify:" + notify.getAccount() + " " + isMute);

            // Mirrors the pushed mute flag into muteAccountSet, then posts the SDK notification
            // object itself on the EventBus.
            if (isMute) {
                muteAccountSet.add(notify.getAccount());
            } else {
                muteAccountSet.remove(notify.getAccount());
            }

            EventBus.getDefault().post(notify);
        }
    };

    /**
     * 添加好友系统通知
     */
    private Observer<SystemMessage> systemMessageObserver = new Observer<SystemMessage>() {
        @Override
        public void onEvent(SystemMessage systemMessage) {
            // Only AddFriend system messages are handled. RECV_ADD_FRIEND_DIRECT is ignored, an
            // acceptance of the user's request goes to addNewFriend, and an incoming request is
            // posted as a sticky RequestBeFriendEvent so subscribers that register later still
            // receive it.
            if (systemMessage.getType() == SystemMessageType.AddFriend) {
                AddFriendNotify notify = (AddFriendNotify) systemMessage.getAttachObject();
                if (notify == null) {
                    return;
                }
                XLog.d("systemMessage:" + notify.getAccount() + notify.getEvent());
                if (notify != null && notify.getEvent() != AddFriendNotify.Event.RECV_ADD_FRIEND_DIRECT) {
                    if (notify.getEvent() == AddFriendNotify.Event.RECV_AGREE_ADD_FRIEND) {
                        //对方同意申请
                        addNewFriend(notify.getAccount());
                    } else if (notify.getEvent() == AddFriendNotify.Event.RECV_ADD_FRIEND_VERIFY_REQUEST) {
                        //收到别人申请
                        if (TextUtils.isEmpty(notify.getAccount())) {
                            return;
                        }
                        EventBus.getDefault().postSticky(new RequestBeFriendEvent(notify.getAccount()));
                    }
                }
            }
        }
    };

}
