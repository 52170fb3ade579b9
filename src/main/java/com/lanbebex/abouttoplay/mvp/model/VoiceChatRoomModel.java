/*
 * Wraps each voice-room server request behind IVoiceChatRoomModel. Every method builds a fresh
 * HashMap of request parameters from its arguments, sometimes renaming keys or adding fixed
 * values. It hands the map to the matching ApiManager call and subscribes an ApiSubscriberObserver
 * built from the caller's OnResponseListener, so results come back through that listener instead
 * of a return value. The class keeps no fields, so calls share no state and need no particular
 * order. Only the two lottery methods read anything beyond their arguments: they take the current
 * user id from MainApplication's account.
 */
package com.lanbebex.abouttoplay.mvp.model;

import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.api.ApiManager;
import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.api.util.ApiResponseEntity;
import com.lanbebex.abouttoplay.api.util.ApiSubscriberObserver;
import com.lanbebex.abouttoplay.business.chatroom.message.ChatMsgGodHaoInfo;
import com.lanbebex.abouttoplay.business.chatroom.message.ChatMsgMicVoteInfo;
import com.lanbebex.abouttoplay.entity.vo.BannerInfo;
import com.lanbebex.abouttoplay.entity.vo.DataNode;
import com.lanbebex.abouttoplay.entity.vo.account.BibiAccountInfo;
import com.lanbebex.abouttoplay.entity.vo.account.CoinExchangeRateVo;
import com.lanbebex.abouttoplay.entity.vo.account.RechargeOrderVo;
import com.lanbebex.abouttoplay.entity.vo.chatroom.LotteryListInfo;
import com.lanbebex.abouttoplay.entity.vo.chatroom.VoiceChatRoomDetailInfo;
import com.lanbebex.abouttoplay.entity.vo.chatroom.VoiceRoomAuthPermissions;
import com.lanbebex.abouttoplay.entity.vo.chatroom.VoiceRoomChatSocketInfo;
import com.lanbebex.abouttoplay.entity.vo.chatroom.VoiceRoomDispatchOrder;
import com.lanbebex.abouttoplay.entity.vo.chatroom.VoiceRoomGiftInfo;
import com.lanbebex.abouttoplay.entity.vo.chatroom.VoiceRoomInfo;
import com.lanbebex.abouttoplay.entity.vo.chatroom.VoiceRoomLinkQueue;
import com.lanbebex.abouttoplay.entity.vo.chatroom.VoiceRoomLinkingUser;
import com.lanbebex.abouttoplay.entity.vo.chatroom.VoiceRoomMicVoteHistory;
import com.lanbebex.abouttoplay.entity.vo.chatroom.VoiceRoomMicVoteInfo;
import com.lanbebex.abouttoplay.entity.vo.chatroom.VoiceRoomPublicNotice;
import com.lanbebex.abouttoplay.entity.vo.chatroom.VoiceRoomRankInfo;
import com.lanbebex.abouttoplay.entity.vo.chatroom.VoiceRoomVoiceMode;
import com.lanbebex.abouttoplay.entity.vo.gift.GiftsCategoryInfo;
import com.lanbebex.abouttoplay.entity.vo.server.CareerInfo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.model.imodel.IVoiceChatRoomModel;

import java.util.HashMap;
import java.util.List;

public class VoiceChatRoomModel implements IVoiceChatRoomModel {

    /**
     * Passes the page arguments through unchanged and always adds bannerType appVoiceBanner, so
     * this method can never ask for another banner type.
     */
    @Override
    public void doQueryBannerList(int currentPage, int pageSize, OnResponseListener<ApiResponse<List<BannerInfo>>> response) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("currentPage", currentPage);
        params.put("pageSize", pageSize);
        params.put("bannerType", "appVoiceBanner");
        ApiManager.doQueryBannerInfoList(params).subscribe(new ApiSubscriberObserver(response));
    }

    @Override
    public void doQueryHotVoiceRoomChannelList(int currentPage, int pageSize, OnResponseListener<ApiResponse<DataNode<VoiceRoomInfo>>> response) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("currentPage", currentPage);
        params.put("pageSize", pageSize);
        // The typeId of 7 is added on every call, so every page of this listing carries the same
        // type filter whatever the caller passes.
        params.put("typeId", 7);
        ApiManager.doQueryHotVoiceRoomChannelList(params).subscribe(new ApiSubscriberObserver(response));
    }

    /**
     * Uses the same paging keys as the hot list but sends no typeId at all.
     */
    @Override
    public void doQueryFavorVoiceRoomChannelList(int currentPage, int pageSize, OnResponseListener<ApiResponse<DataNode<VoiceRoomInfo>>> response) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("currentPage", currentPage);
        params.put("pageSize", pageSize);
        ApiManager.doQueryFavorVoiceRoomChannelList(params).subscribe(new ApiSubscriberObserver<>(response));
    }

    @Override
    public void doQueryRoomGiftsGoodsList(int ywwUserId, OnResponseListener<ApiResponse<VoiceRoomGiftInfo>> response) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("ywwUserId", ywwUserId);
        ApiManager.doQueryRoomGiftsGoodsList(params).subscribe(new ApiSubscriberObserver<>(response));
    }

    /**
     * The argument names differ from the wire keys: rankTimeType is sent as rankType and topNumber
     * as pageSize, so topNumber 10 goes out as pageSize=10.
     */
    @Override
    public void doQueryVoiceRoomRankList(int channelId, String rankTimeType, int topNumber, OnResponseListener<ApiResponse<List<VoiceRoomRankInfo>>> response) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("channelId", channelId);
        params.put("rankType", rankTimeType);
        params.put("pageSize", topNumber);
        ApiManager.doQueryVoiceRoomRankList(params).subscribe(new ApiSubscriberObserver<>(response));
    }

    @Override
    public void doQueryRoomChannelDetailInfo(int channelId, OnResponseListener<ApiResponse<VoiceChatRoomDetailInfo>> response) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("channelId", channelId);
        ApiManager.doQueryRoomChannelDetailInfo(params).subscribe(new ApiSubscriberObserver<>(response));
    }

    @Override
    public void doCheckEnterRoomChannel(int channelId, String nickname, int channelPwd, OnResponseListener<ApiResponse<String>> response) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("channelId", channelId);
        params.put("nickname", nickname);
        // A channelPwd of 0 is sent as an empty string instead of a number, and any other value,
        // such as 1234, is sent as the integer 1234. The map can therefore hold either a String or
        // an Integer under this key.
        params.put("channelPwd", channelPwd == 0 ? "" : channelPwd);
        ApiManager.doCheckEnterRoomChannel(params).subscribe(new ApiSubscriberObserver<>(response));
    }

    /**
     * Sends an empty map: this request carries no parameters of its own, but
     * ApiManager.doQueryBibiAccountInfo still takes a map.
     */
    @Override
    public void doQueryBibiAccountInfo(OnResponseListener<ApiResponse<BibiAccountInfo>> response) {
        HashMap<String, Object> params = new HashMap<>();
        ApiManager.doQueryBibiAccountInfo(params).subscribe(new ApiSubscriberObserver<>(response));
    }

    /**
     * Builds the gift request from the GiftGoods getters plus the channel and user ids. giftGoods
     * must be non-null because its getters are called directly, and toUserIds must be non-null
     * because its length is read.
     */
    @Override
    public void doSendRoomGift(int ownerChannelId, int currentChannelId, int currentFatherChannelId, int ywwUserId, int[] toUserIds, int giftNumber, String giftTypeId, String goodsTypeId, GiftsCategoryInfo.GiftGoods giftGoods, boolean isAllMai, OnResponseListener<ApiResponse<List<ApiResponseEntity>>> response) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("ownerChannelId", ownerChannelId);
        params.put("currentFatherChannelId", ownerChannelId);
        params.put("currentChannelId", currentFatherChannelId);
        params.put("ywwUserId", ywwUserId);
        params.put("giftType", giftTypeId);
        params.put("goodsType", goodsTypeId);
        params.put("goodsId", giftGoods.getGoodsId());
        params.put("goodsName", giftGoods.getName());
        params.put("goodsNum", giftNumber);
        params.put("priceId", giftGoods.getGoodsPriceId());
        params.put("wealthId", giftGoods.getWealthId());
        params.put("goodsPic", giftGoods.getPic());
        params.put("giftAnimation", giftGoods.getAnimation());
        // The flag is sent as the string "T" or "F", not as a boolean.
        params.put("isAllMai", isAllMai ? "T" : "F");
        // Each recipient gets its own indexed key, so toUserIds {11, 22} becomes toUserIds[0]=11
        // and toUserIds[1]=22. An empty array adds no recipient keys at all.
        for (int i = 0; i < toUserIds.length; i++) {
            params.put("toUserIds[" + i + "]", toUserIds[i]);
        }
        ApiManager.doSendRoomGift(params).subscribe(new ApiSubscriberObserver<>(response));
    }

    /**
     * Sends only the recipient, the item and the count: giftId goes out as goodsId and giftNumber
     * as num.
     */
    @Override
    public void doSendPackageGift(int toUserId, int giftId, final int giftNumber, OnResponseListener<ApiResponse<GiftsCategoryInfo.GiftGoods>> response) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("toUserId", toUserId);
        params.put("goodsId", giftId);
        params.put("num", giftNumber);
        ApiManager.doSendPackageGift(params).subscribe(new ApiSubscriberObserver<>(response));
    }

    /**
     * Sends no parameters; the request goes to ApiManager.doQueryVoiceRoomCareerList, whose name
     * differs from this method's.
     */
    @Override
    public void doQueryCareerAllList(OnResponseListener<ApiResponse<List<CareerInfo.CareerBean>>> response) {
        HashMap<String, Object> params = new HashMap<>();
        ApiManager.doQueryVoiceRoomCareerList(params).subscribe(new ApiSubscriberObserver<>(response));
    }

    /**
     * Both asset type strings pass through unchanged under their own names; the call goes to
     * ApiManager.doQueryMoneyExchangeRate.
     */
    @Override
    public void doQueryCoinExchangeRate(String exchangeFromAssetType, String exchangeToAssetType, OnResponseListener<ApiResponse<CoinExchangeRateVo>> response) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("exchangeFromAssetType", exchangeFromAssetType);
        params.put("exchangeToAssetType", exchangeToAssetType);
        ApiManager.doQueryMoneyExchangeRate(params).subscribe(new ApiSubscriberObserver<>(response));
    }

    /**
     * Every argument is sent under its own name except remarks, which travels under the key
     * requirement.
     */
    @Override
    public void doCreateMatchOrder(int channelId, int careerId, int price, int ywwNum, int level, String sex, String remarks, OnResponseListener<ApiResponse<RechargeOrderVo>> response) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("channelId", channelId);
        params.put("careerId", careerId);
        params.put("price", price);
        params.put("level", level);
        params.put("sex", sex);
        params.put("ywwNum", ywwNum);
        params.put("requirement", remarks);
        ApiManager.doCreateMatchOrder(params).subscribe(new ApiSubscriberObserver<>(response));
    }

    /**
     * isAnchor is a String sent under the key type, so the caller supplies the exact value that
     * goes on the wire.
     */
    @Override
    public void doQueryLinkQueue(int channelId, String isAnchor, OnResponseListener<ApiResponse<List<VoiceRoomLinkQueue>>> response) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("channelId", channelId);
        params.put("type", isAnchor);
        ApiManager.doQueryLinkQueue(params).subscribe(new ApiSubscriberObserver<>(response));
    }

    @Override
    public void doQueryLinkingUsers(int channelId, OnResponseListener<ApiResponse<List<VoiceRoomLinkingUser>>> response) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("channelId", channelId);
        ApiManager.doQueryLinkingUsers(params).subscribe(new ApiSubscriberObserver<>(response));
    }

    /**
     * Two fields are optional: objUserId is added only when non-zero, and position only when zero
     * or greater. doUpLinkMicphone(5, 0, -1, l) sends just channelId=5, while (5, 88, 2, l) also
     * sends objUserId=88 and position=2.
     */
    @Override
    public void doUpLinkMicphone(int channelId, long objUserId, int position, OnResponseListener<ApiResponse<String>> response) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("channelId", channelId);
        if (objUserId != 0) params.put("objUserId", objUserId);
        if (position >= 0) params.put("position", position);
        ApiManager.doUpLinkMicphone(params).subscribe(new ApiSubscriberObserver<>(response));
    }

    /**
     * The target user is always sent here, under the key toUserId, even when it is 0;
     * doUpLinkMicphone skips a zero id.
     */
    @Override
    public void doDownLinkMicphone(int channelId, long objUserId, OnResponseListener<ApiResponse<String>> response) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("channelId", channelId);
        params.put("toUserId", objUserId);
        ApiManager.doDownLinkMicphone(params).subscribe(new ApiSubscriberObserver<>(response));
    }

    @Override
    public void doQueryGodHaoInfo(int channelId, OnResponseListener<ApiResponse<ChatMsgGodHaoInfo>> response) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("channelId", channelId);
        ApiManager.doQueryGodHaoInfo(params).subscribe(new ApiSubscriberObserver<>(response));
    }

    @Override
    public void doQueryPublicNotice(int channelId, OnResponseListener<ApiResponse<VoiceRoomPublicNotice>> response) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("channelId", channelId);
        ApiManager.doQueryPublicNotice(params).subscribe(new ApiSubscriberObserver<>(response));
    }

    /**
     * title and content are sent as bulletinTitle and bulletinContent.
     */
    @Override
    public void doSubmitPublicNotice(int channelId, String title, String content, OnResponseListener<ApiResponse<String>> response) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("channelId", channelId);
        params.put("bulletinTitle", title);
        params.put("bulletinContent", content);
        ApiManager.doSubmitPublicNotice(params).subscribe(new ApiSubscriberObserver<>(response));
    }

    /**
     * userId is sent as queryUserId alongside ownerChannelId; the listener receives a list of
     * permission entries.
     */
    @Override
    public void doQueryUserVoiceRoomPermissions(int ownerChannelId, long userId, OnResponseListener<ApiResponse<List<VoiceRoomAuthPermissions>>> response) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("ownerChannelId", ownerChannelId);
        params.put("queryUserId", userId);
        ApiManager.doQueryUserVoiceRoomPermissions(params).subscribe(new ApiSubscriberObserver<>(response));
    }

    @Override
    public void doQueryVoiceMode(int channelId, OnResponseListener<ApiResponse<VoiceRoomVoiceMode>> response) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("channelId", channelId);
        ApiManager.doQueryVoiceMode(params).subscribe(new ApiSubscriberObserver<>(response));
    }

    /**
     * operatorId is sent under the key operateId, and type passes through as a caller-chosen
     * string.
     */
    @Override
    public void doClearMicQueue(int channelId, String type, int operatorId, OnResponseListener<ApiResponse<String>> response) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("channelId", channelId);
        params.put("type", type);
        params.put("operateId", operatorId);
        ApiManager.doClearMicQueue(params).subscribe(new ApiSubscriberObserver<>(response));
    }

    /**
     * permissionService is sent as serviceId and permissionId as authId. Five fixed values are
     * always added with them: amount -1, bannedRange SINGLE_CHANNEL, bannedSource USER, bannedType
     * ID and timeUnit MINUTE. Callers cannot change any of these.
     */
    @Override
    public void doLockPermission(int channelId, int objUserId, String permissionService, String permissionId, OnResponseListener<ApiResponse<String>> response) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("channelId", channelId);
        params.put("objUserId", objUserId);
        params.put("serviceId", permissionService);
        params.put("authId", permissionId);
        params.put("amount", -1);
        params.put("bannedRange", "SINGLE_CHANNEL");
        params.put("bannedSource", "USER");
        params.put("bannedType", "ID");
        params.put("timeUnit", "MINUTE");
        ApiManager.doLockPermission(params).subscribe(new ApiSubscriberObserver<>(response));
    }

    /**
     * Sends only channelId, objUserId, bannedId and authId, with none of the fixed values that
     * doLockPermission adds.
     */
    @Override
    public void doUnLockPermission(int channelId, int objUserId, String bannedId, String authId, OnResponseListener<ApiResponse<String>> response) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("channelId", channelId);
        params.put("objUserId", objUserId);
        params.put("bannedId", bannedId);
        params.put("authId", authId);
        ApiManager.doUnLockPermission(params).subscribe(new ApiSubscriberObserver<>(response));
    }

    /**
     * Sends channelId as the only parameter; doUnFavorVoiceRoom builds the identical map and
     * differs only in the ApiManager call.
     */
    @Override
    public void doFavorVoiceRoom(int channelId, OnResponseListener<ApiResponse<String>> response) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("channelId", channelId);
        ApiManager.doFavorVoiceRoom(params).subscribe(new ApiSubscriberObserver<>(response));
    }

    @Override
    public void doUnFavorVoiceRoom(int channelId, OnResponseListener<ApiResponse<String>> response) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("channelId", channelId);
        ApiManager.doUnFavorVoiceRoom(params).subscribe(new ApiSubscriberObserver<>(response));
    }

    @Override
    public void doQueryVoiceDispatchingOrder(int channelId, OnResponseListener<ApiResponse<VoiceRoomDispatchOrder>> response) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("channelId", channelId);
        ApiManager.doQueryVoiceDispatchingOrder(params).subscribe(new ApiSubscriberObserver<>(response));
    }

    /**
     * Every argument goes out under its own name. The listener receives an Integer result rather
     * than the String most other write calls return.
     */
    @Override
    public void doVoiceDispatchOrder(int channelId, int careerId, int level, String channelCover, String channelName, String requirement, String sex, OnResponseListener<ApiResponse<Integer>> response) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("channelId", channelId);
        params.put("careerId", careerId);
        params.put("level", level);
        params.put("channelCover", channelCover);
        params.put("channelName", channelName);
        params.put("requirement", requirement);
        params.put("sex", sex);
        ApiManager.doVoiceDispatchOrder(params).subscribe(new ApiSubscriberObserver<>(response));
    }

    /**
     * Takes only a dispatchId; doVoiceDispatchOrderAccept builds the same map and differs only in
     * its endpoint.
     */
    @Override
    public void doVoiceInterceptOder(int dispatchId, OnResponseListener<ApiResponse<String>> response) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("dispatchId", dispatchId);
        ApiManager.doVoiceInterceptOder(params).subscribe(new ApiSubscriberObserver<>(response));
    }

    @Override
    public void doVoiceDispatchOrderAccept(int dispatchId, OnResponseListener<ApiResponse<String>> response) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("dispatchId", dispatchId);
        ApiManager.doVoiceDispatchOrderAccept(params).subscribe(new ApiSubscriberObserver<>(response));
    }


    /**
     * Sends channelId alone; the listener receives a list of socket entries rather than a single
     * one.
     */
    @Override
    public void doQueryChatSocketUri(int channelId, OnResponseListener<ApiResponse<List<VoiceRoomChatSocketInfo>>> response) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("channelId", channelId);
        ApiManager.doQueryChatSocketUri(params).subscribe(new ApiSubscriberObserver<>(response));
    }

    /**
     * channelId is sent twice, as channelId and as ownerChannelId. time goes out as duration, and
     * voteType is always MAI_VOTE.
     */
    @Override
    public void doCreateVote(int channelId, String voteName, int time, String userIds, int vice, int hide, OnResponseListener<ApiResponse<String>> response) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("channelId", channelId);
        params.put("ownerChannelId", channelId);
        params.put("voteName", voteName);
        params.put("duration", time);
        // userIds is passed as a single string; the send-gift call expands its
        // recipients into indexed keys instead.
        params.put("userIds", userIds);
        params.put("voteType", "MAI_VOTE");
        ApiManager.doCreateVote(params).subscribe(new ApiSubscriberObserver<>(response));
    }

    @Override
    public void doCancelVote(int channelId, int voteId, OnResponseListener<ApiResponse<String>> response) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("channelId", channelId);
        params.put("voteId", voteId);
        ApiManager.doCancelVote(params).subscribe(new ApiSubscriberObserver<>(response));
    }

    @Override
    public void doQueryVoteHistory(int channelId, OnResponseListener<ApiResponse<List<VoiceRoomMicVoteHistory>>> response) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("channelId", channelId);
        ApiManager.doQueryVoteHistory(params).subscribe(new ApiSubscriberObserver<>(response));
    }

    @Override
    public void doQueryVotingInfo(int channelId, OnResponseListener<ApiResponse<ChatMsgMicVoteInfo>> response) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("channelId", channelId);
        ApiManager.doQueryVotingInfo(params).subscribe(new ApiSubscriberObserver<>(response));
    }

    /**
     * Sends only voteId and expects VoiceRoomMicVoteInfo, the same request and result shape as
     * doQueryMicVoteDetailInfo; the two differ only in their ApiManager call.
     */
    @Override
    public void doQueryVoteResult(int voteId, OnResponseListener<ApiResponse<VoiceRoomMicVoteInfo>> response) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("voteId", voteId);
        ApiManager.doQueryVoteResult(params).subscribe(new ApiSubscriberObserver<>(response));
    }

    @Override
    public void doQueryMicVoteDetailInfo(int voteId, OnResponseListener<ApiResponse<VoiceRoomMicVoteInfo>> response) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("voteId", voteId);
        ApiManager.doQueryMicVoteDetailInfo(params).subscribe(new ApiSubscriberObserver<>(response));
    }

    /**
     * A single userId string is sent under the plural key userIds, the same key doCreateVote uses
     * for its candidate list.
     */
    @Override
    public void doUserVote(int voteId, String userId, OnResponseListener<ApiResponse<String>> response) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("voteId", voteId);
        params.put("userIds", userId);
        ApiManager.doUserVote(params).subscribe(new ApiSubscriberObserver<>(response));
    }

    /**
     * Sends no parameters; the listener receives the durations as a list of strings.
     */
    @Override
    public void doQueryVoteDuration(OnResponseListener<ApiResponse<List<String>>> response) {
        HashMap<String, Object> params = new HashMap<>();
        ApiManager.doQueryVoteDuration(params).subscribe(new ApiSubscriberObserver<>(response));
    }

    @Override
    public void doQueryLottery(int currentChannelId, OnResponseListener<ApiResponse<List<LotteryListInfo>>> response) {
        final HashMap<String, Object> params = new HashMap<>();
        params.put("channelId", currentChannelId);
        // getAccount() must return a non-null account when this runs, or the chained getUserId()
        // throws a NullPointerException before any request is made.
        params.put("userId", MainApplication.getInstance().getAccount().getUserId());
        ApiManager.queryLotteryList(params).subscribe(new ApiSubscriberObserver<>(response));

    }

    /**
     * Sends the three channel ids and lotteryId under their own names, and the listener receives a
     * bare Object.
     */
    @Override
    public void doKeyJoinLottery(int currentChannelId, int currentFatherChannelId, String lotteryId, int ownerChannelId, OnResponseListener<ApiResponse<Object>> response) {

        final HashMap<String, Object> params = new HashMap<>();
        params.put("currentChannelId", currentChannelId);
        params.put("currentFatherChannelId", currentFatherChannelId);
        params.put("lotteryId", lotteryId);
        params.put("ownerChannelId", ownerChannelId);
        params.put("toUserIds", "");
        // Uses the same current-user lookup as doQueryLottery, with the same need for a non-null
        // account.
        params.put("userId", MainApplication.getInstance().getAccount().getUserId());

        ApiManager.keyJoinLottery(params).subscribe(new ApiSubscriberObserver<>(response));

    }
}
