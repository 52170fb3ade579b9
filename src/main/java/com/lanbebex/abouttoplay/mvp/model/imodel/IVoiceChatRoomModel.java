/*
 * Declares the server calls for a voice chat room: room detail and entry checks, banners and
 * career lists, balance and exchange rate, match and dispatch orders, favourites, the mic queue
 * and seats, lock permissions, rankings, voting, notices, gifts, the chat socket address and
 * lotteries. Every method returns void and reports an ApiResponse through its last parameter, so
 * callers continue inside the listener. Favourite and hot room lists page by page and count and
 * wrap results in DataNode, while banners page by currentPage and pageSize into a plain List.
 */
package com.lanbebex.abouttoplay.mvp.model.imodel;

import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.api.util.ApiResponseEntity;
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

import java.util.List;

/**
 * A room appears as roomId, channelId, targetRoomId or ownerChannelId, each an int, while user ids
 * mix types: doUpLinkMicphone, doDownLinkMicphone and doQueryUserVoiceRoomPermissions take long,
 * doUnLockPermission and doSendPackageGift take int. Lock and unlock differ in shape, lock by
 * channelCode, type and typeCode, unlock by user, bannedId and authId. Votes are read and
 * cancelled by voteId, but doUserVote takes roomId and a String optionId. doSendRoomGift takes an
 * int[] of recipients plus isAllMai, while doCreateVote takes user ids as one String. Results
 * vary: Integer for a dispatch order, Object for joining a lottery, a list of ApiResponseEntity
 * for room gifts.
 */
public interface IVoiceChatRoomModel {

    //查询房间信息
    void doQueryRoomChannelDetailInfo(int roomId, OnResponseListener<ApiResponse<VoiceChatRoomDetailInfo>> listener);

    //进入频道鉴权
    void doCheckEnterRoomChannel(int channelId, String nickname, int channelPwd, OnResponseListener<ApiResponse<String>> listener);

    //查找轮播图
    void doQueryBannerList(int currentPage, int pageSize, OnResponseListener<ApiResponse<List<BannerInfo>>> listener);

    //查询所有服务类型列表
    void doQueryCareerAllList(OnResponseListener<ApiResponse<List<CareerInfo.CareerBean>>> listener);

    //查询用户比比账户余额
    void doQueryBibiAccountInfo(OnResponseListener<ApiResponse<BibiAccountInfo>> listener);

    //创建匹配订单
    void doCreateMatchOrder(int careerId, int anchorId, int money, int amount, int star, String address, String addressId, OnResponseListener<ApiResponse<RechargeOrderVo>> listener);

    //创建语音房派单订单
    void doVoiceDispatchOrder(int channelId, int careerId, int level, String channelCover, String channelName, String requirement, String sex,
                              OnResponseListener<ApiResponse<Integer>> listener);

    //查询所有类型收藏语音房
    void doQueryFavorVoiceRoomChannelList(int page, int count, OnResponseListener<ApiResponse<DataNode<VoiceRoomInfo>>> listener);

    //查询热门语音房
    void doQueryHotVoiceRoomChannelList(int page, int count, OnResponseListener<ApiResponse<DataNode<VoiceRoomInfo>>> listener);

    //收藏语音房
    void doFavorVoiceRoom(int roomId, OnResponseListener<ApiResponse<String>> listener);

    //取消收藏语音房
    void doUnFavorVoiceRoom(int roomId, OnResponseListener<ApiResponse<String>> listener);

    //查询语音房礼物列表
    void doQueryRoomGiftsGoodsList(int ywwUserId, OnResponseListener<ApiResponse<VoiceRoomGiftInfo>> listener);

    //语音房麦下用户排麦
    void doUpLinkMicphone(int channelId, long objUserId, int position, OnResponseListener<ApiResponse<String>> listener);

    //语音房麦上用户下麦
    void doDownLinkMicphone(int roomId, long userId, OnResponseListener<ApiResponse<String>> listener);

    //查询房间下连麦列表
    void doQueryLinkQueue(int roomId, String status, OnResponseListener<ApiResponse<List<VoiceRoomLinkQueue>>> listener);

    //查询麦位详情
    void doQueryLinkingUsers(int roomId, OnResponseListener<ApiResponse<List<VoiceRoomLinkingUser>>> listener);

    //房主清除麦下队列
    void doClearMicQueue(int roomId, String status, int isHost, OnResponseListener<ApiResponse<String>> listener);

    //房主锁麦操作
    void doLockPermission(int roomId, int channelCode, String type, String typeCode, OnResponseListener<ApiResponse<String>> listener);

    //房主解锁操作
    void doUnLockPermission(int channelId, int objUserId, String bannedId, String authId, OnResponseListener<ApiResponse<String>> listener);

    //查询频道权限
    void doQueryUserVoiceRoomPermissions(int ownerChannelId, long userId, OnResponseListener<ApiResponse<List<VoiceRoomAuthPermissions>>> listener);

    //查询房间语音模式信息
    void doQueryVoiceMode(int roomId, OnResponseListener<ApiResponse<VoiceRoomVoiceMode>> listener);

    //查询语音房排行榜
    void doQueryVoiceRoomRankList(int roomId, String careers, int date, OnResponseListener<ApiResponse<List<VoiceRoomRankInfo>>> listener);

    //房管投票新建
    void doCreateVote(int channelId, String voteName, int time, String userIds, int vice, int hide, OnResponseListener<ApiResponse<String>> listener);

    //查询投票详情数据 语音房
    void doQueryMicVoteDetailInfo(int voteId, OnResponseListener<ApiResponse<VoiceRoomMicVoteInfo>> listener);

    //查询历史投票
    void doQueryVoteHistory(int targetRoomId, OnResponseListener<ApiResponse<List<VoiceRoomMicVoteHistory>>> listener);

    //语音房投票
    void doUserVote(int roomId, String optionId, OnResponseListener<ApiResponse<String>> listener);

    //语音房投票取消
    void doCancelVote(int channelId, int voteId, OnResponseListener<ApiResponse<String>> listener);

    //语音房投票结果查询
    void doQueryVoteResult(int voteId, OnResponseListener<ApiResponse<VoiceRoomMicVoteInfo>> listener);

    //查询语音房派单信息
    void doQueryVoiceDispatchingOrder(int channelId, OnResponseListener<ApiResponse<VoiceRoomDispatchOrder>> listener);

    //语音房派单接单
    void doVoiceDispatchOrderAccept(int dispatchId, OnResponseListener<ApiResponse<String>> listener);

    //语音房拦截房间派单
    void doVoiceInterceptOder(int dispatchId, OnResponseListener<ApiResponse<String>> listener);

    //语音房查询公告
    void doQueryPublicNotice(int roomId, OnResponseListener<ApiResponse<VoiceRoomPublicNotice>> listener);

    //语音房房管更新公告
    void doSubmitPublicNotice(int targetRoomId, String title, String content, OnResponseListener<ApiResponse<String>> listener);

    //查询投票时长可选列表
    void doQueryVoteDuration(OnResponseListener<ApiResponse<List<String>>> listener);

    //查询投票状态
    void doQueryVotingInfo(int roomId, OnResponseListener<ApiResponse<ChatMsgMicVoteInfo>> listener);

    //查询神豪信息
    void doQueryGodHaoInfo(int roomId, OnResponseListener<ApiResponse<ChatMsgGodHaoInfo>> listener);


    //赠送背包礼物
    void doSendPackageGift(int userId, int gift_id, int gift_num, OnResponseListener<ApiResponse<GiftsCategoryInfo.GiftGoods>> listener);

    //房间礼物赠送
    void doSendRoomGift(int ownerChannelId, int currentChannelId, int currentFatherChannelId, int ywwUserId, int[] toUserIds, int giftNumber, String giftTypeId, String goodsTypeId,
                        GiftsCategoryInfo.GiftGoods giftGoods, boolean isAllMai, OnResponseListener<ApiResponse<List<ApiResponseEntity>>> listener);

    //获取WebSocketUri地址
    void doQueryChatSocketUri(int roomId, OnResponseListener<ApiResponse<List<VoiceRoomChatSocketInfo>>> callback);

    /**
     * 查询语音房房间抽奖列表
     */
    void doQueryLottery(int roomId, OnResponseListener<ApiResponse<List<LotteryListInfo>>> callback);

    /**
     * 参与房间抽奖
     *
     * @param currentChannelId
     * @param currentFatherChannelId
     * @param lotteryId
     * @param ownerChannelId
     */
    void doKeyJoinLottery(int currentChannelId, int currentFatherChannelId, String lotteryId, int ownerChannelId, OnResponseListener<ApiResponse<Object>> callback);

    //查询兑换汇率
    void doQueryCoinExchangeRate(String exchangeFromAssetType, String exchangeToAssetType, OnResponseListener<ApiResponse<CoinExchangeRateVo>> callback);
}
