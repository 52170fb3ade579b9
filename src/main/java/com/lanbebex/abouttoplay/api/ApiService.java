/*
 * Declares the client side of the app's HTTP API as a Retrofit interface. Retrofit builds an
 * implementation at runtime and resolves each relative path against the base URL of the Retrofit
 * instance that creates it. Most calls are form-encoded POSTs whose whole request body comes from
 * one caller-built map, and whose reply is parsed into the generic ApiResponse wrapper carrying
 * the payload type named in the signature. Multipart calls send files as MultipartBody.Part
 * alongside a map of text RequestBody parts. The two calls typed Observable<ResponseBody>, the
 * token GET and one matching-hall query, hand back the raw body with no conversion. Every call
 * returns a cold RxJava Observable, so nothing is sent until it is subscribed.
 */
package com.lanbebex.abouttoplay.api;

import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.api.util.ApiResponseEntity;
import com.lanbebex.abouttoplay.business.chatroom.message.ChatMsgGodHaoInfo;
import com.lanbebex.abouttoplay.business.chatroom.message.ChatMsgMicVoteInfo;
import com.lanbebex.abouttoplay.entity.vo.Advertise;
import com.lanbebex.abouttoplay.entity.vo.AnchorInfoVo;
import com.lanbebex.abouttoplay.entity.vo.AppUpgradeInfoVo;
import com.lanbebex.abouttoplay.entity.vo.BannerInfo;
import com.lanbebex.abouttoplay.entity.vo.CareerDetailInfo;
import com.lanbebex.abouttoplay.entity.vo.CareerFreeVo;
import com.lanbebex.abouttoplay.entity.vo.CareerGuaranteeVo;
import com.lanbebex.abouttoplay.entity.vo.CareerInfoVo2;
import com.lanbebex.abouttoplay.entity.vo.CareerOrderSettingVo;
import com.lanbebex.abouttoplay.entity.vo.CareerPlatformVo;
import com.lanbebex.abouttoplay.entity.vo.CareerTagVo;
import com.lanbebex.abouttoplay.entity.vo.CareerTypeInfoVo;
import com.lanbebex.abouttoplay.entity.vo.CareerTypeInfoVo2;
import com.lanbebex.abouttoplay.entity.vo.CouponItemVo;
import com.lanbebex.abouttoplay.entity.vo.DailyGreetingsVo;
import com.lanbebex.abouttoplay.entity.vo.DataNode;
import com.lanbebex.abouttoplay.entity.vo.HtmlVo;
import com.lanbebex.abouttoplay.entity.vo.OrderWelcomeText;
import com.lanbebex.abouttoplay.entity.vo.OtherUserInfo;
import com.lanbebex.abouttoplay.entity.vo.SharedInfoVo;
import com.lanbebex.abouttoplay.entity.vo.SharedInfoVo2;
import com.lanbebex.abouttoplay.entity.vo.UserCareerDetailInfoVo;
import com.lanbebex.abouttoplay.entity.vo.UserCareerTagVo;
import com.lanbebex.abouttoplay.entity.vo.UserCertifiedInfoVo;
import com.lanbebex.abouttoplay.entity.vo.UserGuideBookInfoVo;
import com.lanbebex.abouttoplay.entity.vo.UserWaterCouponVo;
import com.lanbebex.abouttoplay.entity.vo.account.AccountBindInfoListVo;
import com.lanbebex.abouttoplay.entity.vo.account.AccountInfoVo;
import com.lanbebex.abouttoplay.entity.vo.account.AccountInfoVo2;
import com.lanbebex.abouttoplay.entity.vo.account.AliAuthVo;
import com.lanbebex.abouttoplay.entity.vo.account.AttentionUserVo;
import com.lanbebex.abouttoplay.entity.vo.account.BibiAccountInfo;
import com.lanbebex.abouttoplay.entity.vo.account.CoinExchangeRateVo;
import com.lanbebex.abouttoplay.entity.vo.account.GuardContribution;
import com.lanbebex.abouttoplay.entity.vo.account.MobileExistResultVo;
import com.lanbebex.abouttoplay.entity.vo.account.MoneyInfoVo;
import com.lanbebex.abouttoplay.entity.vo.account.MyTokenVo;
import com.lanbebex.abouttoplay.entity.vo.account.OrderDetailInfoVo;
import com.lanbebex.abouttoplay.entity.vo.account.OrderItemVo;
import com.lanbebex.abouttoplay.entity.vo.account.PasswordSettedVo;
import com.lanbebex.abouttoplay.entity.vo.account.QuickLoginVenderVo;
import com.lanbebex.abouttoplay.entity.vo.account.RechargeItemVo;
import com.lanbebex.abouttoplay.entity.vo.account.RechargeOrderVo;
import com.lanbebex.abouttoplay.entity.vo.account.SystemContactAccountVo;
import com.lanbebex.abouttoplay.entity.vo.account.UserSocialInfoVo;
import com.lanbebex.abouttoplay.entity.vo.account.WalletFlowRecordVo;
import com.lanbebex.abouttoplay.entity.vo.account.WealthLevelVo;
import com.lanbebex.abouttoplay.entity.vo.account.WithDrawAuthInfoVo;
import com.lanbebex.abouttoplay.entity.vo.account.WithDrawItemVo;
import com.lanbebex.abouttoplay.entity.vo.account.WithDrawRateAndAmountVo;
import com.lanbebex.abouttoplay.entity.vo.account.WithDrawRecordItemVo;
import com.lanbebex.abouttoplay.entity.vo.activity.ActivityBroadCast;
import com.lanbebex.abouttoplay.entity.vo.activity.FreeOrderPlaymateItem;
import com.lanbebex.abouttoplay.entity.vo.career.CareerBasicInfoVo;
import com.lanbebex.abouttoplay.entity.vo.career.CareerCategoryInfo;
import com.lanbebex.abouttoplay.entity.vo.career.CareerLevelInfo;
import com.lanbebex.abouttoplay.entity.vo.career.DispatchMatchOrderInfo;
import com.lanbebex.abouttoplay.entity.vo.career.GrabOrderStatusVo;
import com.lanbebex.abouttoplay.entity.vo.career.HomeGreetingRecommend;
import com.lanbebex.abouttoplay.entity.vo.career.HotSearchLabelsAndPlaymates;
import com.lanbebex.abouttoplay.entity.vo.career.MatchOrderInfo;
import com.lanbebex.abouttoplay.entity.vo.career.NewAnchorScope;
import com.lanbebex.abouttoplay.entity.vo.career.OrderChatVo;
import com.lanbebex.abouttoplay.entity.vo.career.OrderHistoryVo;
import com.lanbebex.abouttoplay.entity.vo.career.RankInfo;
import com.lanbebex.abouttoplay.entity.vo.career.RecommendBannerInfo;
import com.lanbebex.abouttoplay.entity.vo.career.ScopeInfo;
import com.lanbebex.abouttoplay.entity.vo.career.SearchResultList;
import com.lanbebex.abouttoplay.entity.vo.career.UserEvaluationList;
import com.lanbebex.abouttoplay.entity.vo.career.UserEvaluationScore;
import com.lanbebex.abouttoplay.entity.vo.career.UserOrderMatchStatus;
import com.lanbebex.abouttoplay.entity.vo.chatroom.LotteryCountdownConfig;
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
import com.lanbebex.abouttoplay.entity.vo.community.CommunityCircleInfo;
import com.lanbebex.abouttoplay.entity.vo.community.CommunityNoteCommentInfo;
import com.lanbebex.abouttoplay.entity.vo.community.CommunityNoteCommentReplyInfo;
import com.lanbebex.abouttoplay.entity.vo.community.CommunityNoteFavorInfo;
import com.lanbebex.abouttoplay.entity.vo.community.CommunityNoteInfo;
import com.lanbebex.abouttoplay.entity.vo.community.CommunityTopicInfo;
import com.lanbebex.abouttoplay.entity.vo.community.ServerNoteResource;
import com.lanbebex.abouttoplay.entity.vo.gift.CardiacValue;
import com.lanbebex.abouttoplay.entity.vo.gift.GiftNamingInfo;
import com.lanbebex.abouttoplay.entity.vo.gift.GiftOrderVo;
import com.lanbebex.abouttoplay.entity.vo.gift.GiftsCategoryInfo;
import com.lanbebex.abouttoplay.entity.vo.gift.GiftsGoodsInfos;
import com.lanbebex.abouttoplay.entity.vo.gift.ServerGiftsResourceInfo;
import com.lanbebex.abouttoplay.entity.vo.im.ApplyFriendRecord;
import com.lanbebex.abouttoplay.entity.vo.im.AttentionFansInfo;
import com.lanbebex.abouttoplay.entity.vo.im.BlackContact;
import com.lanbebex.abouttoplay.entity.vo.im.FriendContact;
import com.lanbebex.abouttoplay.entity.vo.im.SearchContact;
import com.lanbebex.abouttoplay.entity.vo.local.PhotoItemVo;
import com.lanbebex.abouttoplay.entity.vo.lottery.JoinGiftInfo;
import com.lanbebex.abouttoplay.entity.vo.message.OrderNotFinishedVo;
import com.lanbebex.abouttoplay.entity.vo.message.RecentContactVo;
import com.lanbebex.abouttoplay.entity.vo.message.YWServingContact;
import com.lanbebex.abouttoplay.entity.vo.server.CareerChildInfo;
import com.lanbebex.abouttoplay.entity.vo.server.CareerInfo;
import com.lanbebex.abouttoplay.entity.vo.server.DispatchDetailInfo;
import com.lanbebex.abouttoplay.entity.vo.server.DispatchResultInfo;
import com.lanbebex.abouttoplay.entity.vo.server.DispatchServiceInfo;
import com.lanbebex.abouttoplay.entity.vo.server.ServerDetailInfo;
import com.lanbebex.abouttoplay.entity.vo.server.ServerEvaluationInfo;
import com.lanbebex.abouttoplay.entity.vo.system.SystemMessageInfo;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;

/**
 * Retrofit's RxJava 2 call adapter must be registered for these Observable return types, and a
 * converter must be able to turn the reply into ApiResponse<T>. In body mode each Observable emits
 * one parsed ApiResponse and completes; a non-2xx HTTP status arrives as an error, and an error
 * code inside a 2xx reply does not. Some paths are shared by more than one method.
 * queryFastMatchOrderMessageList is declared once typed and once raw, and
 * social/systemMsgNoDisturb once with a String map and once with an Object map. A caller can
 * therefore pick the parsing or map typing without a new endpoint.
 */
public interface ApiService {

    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("user/accountBind")
    Observable<ApiResponse<String>> doSocialAccountBind(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("account/gatewayVerifyInitialization")
    Observable<ApiResponse<List<QuickLoginVenderVo>>> doQuickLoginInit(@FieldMap Map<String, Object> map);

    /**
     * Yields AccountInfoVo, the payload type shared by every login and register call in this
     * interface. The map carries Object values, so numbers and strings may be mixed. Each is sent
     * via toString(), and a null value makes Retrofit throw before any request is made. The
     * Observable stays cold. Subscribing twice sends two requests, which for a login step may mean
     * two server-side verifications. Share or cache the stream when more than one observer needs
     * the result.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("account/gatewayVerify")
    Observable<ApiResponse<AccountInfoVo>> doQuickLogin(@FieldMap Map<String, Object> map);

    /**
     * Unlike most calls here, this one takes Map<String, String>, so callers must turn ids and
     * flags into strings before putting them in the map. The reply has the same AccountInfoVo
     * payload as the other login calls. Retrofit checks the generic map type when the proxy method
     * is first used, requiring a Map whose key type is String. The value type only decides which
     * string converter applies, and for String values that converter passes them through
     * unchanged.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("account/openLogin")
    Observable<ApiResponse<AccountInfoVo>> doSocialLogin(@FieldMap Map<String, String> map);

    /**
     * 同意、拒绝好友申请(对应请求记录表)
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("social/changeFriendRelation")
    Observable<ApiResponse<String>> doAgreeRefuseBeFriend(@FieldMap Map<String, Object> stringStringMap);

    /**
     * 查询密币和经验提升比例
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("consume/queryExchangeRate")
    Observable<ApiResponse<CoinExchangeRateVo>> doQueryMoneyExchangeRate(@FieldMap Map<String, Object> map);

    /**
     * 查询提现配置(密币兑换/手续费)
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("consume/queryWithdrawalConfig")
    Observable<ApiResponse<WithDrawRateAndAmountVo>> doQueryWithDrawRateAndAmount(@FieldMap Map<String, Object> map);

    /**
     * 修改用户接单状态
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("user/updateUserOrderStatus")
    Observable<ApiResponse<String>> doModifyOrderReceivedStatus(@FieldMap Map<String, Object> map);

    /**
     * Reads one order's detail as OrderDetailInfoVo under the recharge path. doCreateFreeOrder
     * also replies with OrderDetailInfoVo, so a screen can show a newly created free order with
     * the same model it uses for this query. The request is a form POST built from an
     * Object-valued map. Every entry needs a non-null value, and a missing key is simply not sent.
     * The server alone decides how to treat an absent field.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("recharge/queryUserOrderInfo")
    Observable<ApiResponse<OrderDetailInfoVo>> doQueryOrderDetailInfo(@FieldMap Map<String, Object> map);

    /**
     * Returns WithDrawAuthInfoVo from the recharge path. The other withdrawal calls here split the
     * data across endpoints: the list of WithDrawItemVo, the rate and amount config
     * (WithDrawRateAndAmountVo, under consume), the submission (doWithDraw, String reply) and the
     * record list. Each is an independent Observable, with no ordering enforced in this interface.
     * A caller that needs this info before submitting must chain the subscriptions itself, for
     * example with flatMap, rather than fire both at once.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("recharge/queryUserWithdrawalInfo")
    Observable<ApiResponse<WithDrawAuthInfoVo>> doQueryWithDrawInfo(@FieldMap Map<String, Object> map);

    /**
     * Queries career/queryCareerInfo and parses the reply as CareerDetailInfo. The nearby career
     * lookups use other payload types for other paths: queryCareerInfoByUser gives
     * UserCareerDetailInfoVo and queryCareerInfoByOtherUser gives ScopeInfo. Swapping one method
     * for another therefore changes the model the caller receives, not just the URL. As with the
     * other form calls, the Object map's values go out as toString() text, and null entries are
     * rejected by Retrofit.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("career/queryCareerInfo")
    Observable<ApiResponse<CareerDetailInfo>> doQueryCareerDetailInfo(@FieldMap Map<String, Object> map);

    /**
     * 修改用户地址号，谈，省，市
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("user/updateUserArea")
    Observable<ApiResponse<String>> doModifyAddress(@FieldMap Map<String, String> stringStringMap);

    /**
     * 解绑/绑定手机号
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("user/phoneBind")
    Observable<ApiResponse<String>> doPhoneBind(@FieldMap Map<String, Object> params);

    /**
     * 查询已服务过的用户列表
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("dispatch/queryHaveServicedUser")
    Observable<ApiResponse<List<YWServingContact>>> doQueryHasServicedUserList(@FieldMap Map<String, Object> params);

    /**
     * 更新头像
     */
    @Multipart
    @POST("user/updateUserAvatar")
    Observable<ApiResponse<String>> doModifyAvatar(@Part MultipartBody.Part avatar,
                                          @PartMap Map<String, RequestBody> params);

    /**
     * 更新用户视频
     */
    @Multipart
    @POST("user/updateUserVideo")
    Observable<ApiResponse<String>> doModifyUserVideo(@Part MultipartBody.Part image,
                                             @PartMap Map<String, RequestBody> params);

    /**
     * 删除用户视频
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("user/deleteUserVideo")
    Observable<ApiResponse<String>> doDeleteUserVideo(@FieldMap Map<String, Object> map);

    /**
     * 心跳
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("user/heartbeat")
    Observable<ApiResponse<String>> doneHeartSchedule(@FieldMap Map<String, Object> map);

    /**
     * 保存用户活跃值
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("user/saveUserActiveValue")
    Observable<ApiResponse<String>> doneActiveSchedule(@FieldMap Map<String, Object> map);

    /**
     * 修改主页封面视频/图片
     */
    @Multipart
    @POST("upload/imageUpdate")
    Observable<ApiResponse<PhotoItemVo>> doModifyUserCoverOrFigure(@Part MultipartBody.Part image, @PartMap Map<String, RequestBody> params);

    /**
     * 删除主页封面视频/图片
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("upload/imageDelete")
    Observable<ApiResponse<String>> doDeleteUserCoverOrFigure(@FieldMap Map<String, Object> map);

    /**
     * 查询动态资源信息
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("goods/queryAnimationResourceList")
    Observable<ApiResponse<List<ServerGiftsResourceInfo>>> doQueryServerGiftsResourceInfo(@FieldMap Map<String, Object> map);

    /**
     * 查询守护排行榜
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("account/queryPlaymateRankingList")
    Observable<ApiResponse<GuardContribution>> doQueryGuardList(@FieldMap Map<String, Object> map);

    /**
     * 兑换密币
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("consume/createExchangeOrder")
    Observable<ApiResponse<CoinExchangeRateVo>> doExchangeCoin(@FieldMap Map<String, Object> map);

    /**
     * 提现提交
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("recharge/createWithdrawalOrder")
    Observable<ApiResponse<String>> doWithDraw(@FieldMap Map<String, Object> map);

    /**
     * 提现记录
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("recharge/queryWithdrawalList")
    Observable<ApiResponse<List<WithDrawRecordItemVo>>> doQueryWithDrawRecordList(@FieldMap Map<String, Object> map);

    /**
     * 密币流水交易
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("recharge/queryUserOrderList")
    Observable<ApiResponse<List<WalletFlowRecordVo>>> doQueryAccountMoneyRecordDetailList(@FieldMap Map<String, Object> map);

    /**
     * 提现方式
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("recharge/queryAllWithdrawalList")
    Observable<ApiResponse<List<WithDrawItemVo>>> doQueryWithDrawWayList(@FieldMap Map<String, Object> map);

    /**
     * 账号管理
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("user/queryUserBindAccountList")
    Observable<ApiResponse<List<AccountBindInfoListVo.AccountInfo>>> doQueryAccountManagerInfoList(@FieldMap Map<String, Object> map);

    /**
     * 查询账号是否已设置密码
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("account/existAccountPassword")
    Observable<ApiResponse<PasswordSettedVo>> doQueryAccountSettedPassword(@FieldMap Map<String, String> map);

    /**
     * 查询全部推荐列表
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("cms/queryAppIndexAllList")
    Observable<ApiResponse<List<AnchorInfoVo>>> doQueryRecommendList(@FieldMap Map<String, Object> map);

    /**
     * 关注/收藏页面
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("cms/queryAppIndexRecommendList")
    Observable<ApiResponse<RecommendBannerInfo>> doQueryRecommendBannerInfo(@FieldMap Map<String, Object> map);

    /**
     * 消息界面查询最新、热门动态列表数据
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("invitation/queryLatestInvitation")
    Observable<ApiResponse<List<CommunityNoteInfo>>> doQueryNewestNotesInfoList(@FieldMap Map<String, Object> map);

    /**
     * 消息界面查询关注动态列表数据
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("invitation/queryAttentionInvitation")
    Observable<ApiResponse<List<CommunityNoteInfo>>> doQueryAttentionNotesInfoList(@FieldMap Map<String, Object> map);

    /**
     * 消息界面查询热门动态列表数据
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("invitation/queryHotInvitation")
    Observable<ApiResponse<List<CommunityNoteInfo>>> doQueryHotNotesInfoList(@FieldMap Map<String, Object> map);

    /**
     * 查询话题动态列表
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("invitation/queryTopicAllPost")
    Observable<ApiResponse<List<CommunityNoteInfo>>> doQueryCommunityTopicNotesList(@FieldMap Map<String, Object> map);

    /**
     * 查询群组动态列表
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("invitation/queryCircleInvitation")
    Observable<ApiResponse<List<CommunityNoteInfo>>> doQueryCommunityGroupNotesList(@FieldMap Map<String, Object> map);

    /**
     * 根据动态id查询动态信息
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("invitation/queryInvitationInfo")
    Observable<ApiResponse<CommunityNoteInfo>> doQueryCommunityNoteDetailInfo(@FieldMap Map<String, Object> map);

    /**
     * 查询我的所有动态
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("invitation/queryUserInvitationList")
    Observable<ApiResponse<List<CommunityNoteInfo>>> doQueryUserCommunityNotesList(@FieldMap Map<String, Object> map);

    /**
     * 查询我加入的动态圈群
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("invitation/queryUserSelfCircle")
    Observable<ApiResponse<List<CommunityCircleInfo>>> doQueryCommunityCircleInfoList(@FieldMap Map<String, Object> map);

    /**
     * 查询圈群所有话题列表
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("invitation/queryAllTopic")
    Observable<ApiResponse<List<CommunityTopicInfo>>> doQueryTopicsList(@FieldMap Map<String, Object> map);

    /**
     * 查询圈群信息
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("invitation/queryCircleInfo")
    Observable<ApiResponse<CommunityCircleInfo>> doQueryCircleInfo(@FieldMap Map<String, Object> map);

    /**
     * 查询评论详细信息
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("invitation/queryInvitationPostReplyList")
    Observable<ApiResponse<List<CommunityNoteCommentInfo>>> doQueryCommunityNoteCommentList(@FieldMap Map<String, Object> map);

    /**
     * 查询回复详细信息
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("invitation/queryReplyList")
    Observable<ApiResponse<CommunityNoteCommentInfo>> doQueryCommunityReplyList(@FieldMap Map<String, Object> map);

    /**
     * 加入/退出圈群
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("invitation/groupRelation")
    Observable<ApiResponse<String>> doJoinOrExitCommunityGroup(@FieldMap Map<String, Object> map);

    /**
     * 点赞/取消点赞操作
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("invitation/favorInvitationPost")
    Observable<ApiResponse<String>> doGiveCancelFavorNoteComment(@FieldMap Map<String, Object> map);

    /**
     * 发送评论
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("invitation/invitationComment")
    Observable<ApiResponse<CommunityNoteCommentInfo>> doSendNoteComment(@FieldMap Map<String, Object> map);

    /**
     * 发送回复
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("invitation/invitationReply")
    Observable<ApiResponse<CommunityNoteCommentReplyInfo>> doSendCommentReply(@FieldMap Map<String, Object> map);

    /**
     * 动态资源上传接口（图片和视频）
     */
    @Multipart
    @POST("upload/hairImageUpload")
    Observable<ApiResponse<ServerNoteResource>> doUploadNoteResource(@Part MultipartBody.Part file, @PartMap Map<String, RequestBody> params);

    /**
     * 动态点赞列表接口
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("invitation/queryInvitationFavorList")
    Observable<ApiResponse<List<CommunityNoteFavorInfo>>> doQueryCommunityNoteFavorList(@FieldMap Map<String, Object> map);

    /**
     * 发布动态
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("invitation/hairInvitation")
    Observable<ApiResponse<String>> doSendNote(@FieldMap Map<String, Object> map);

    /**
     * 删除动态
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("invitation/deleteInvitation")
    Observable<ApiResponse<String>> doDeleteNote(@FieldMap Map<String, Object> map);

    /**
     * 关注用户
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("social/attentionUser")
    Observable<ApiResponse<String>> doAttentionUser(@FieldMap Map<String, Object> map);

    /**
     * 我的页面之，查询关注人数、粉丝人数、点赞人数
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("social/attentionUserCount")
    Observable<ApiResponse<AttentionUserVo>> doQueryAttentionNumber(@FieldMap Map<String, Object> map);

    /**
     * 关注列表
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("social/attentionUserList")
    Observable<ApiResponse<DataNode<AttentionFansInfo>>> doQueryAttentionList(@FieldMap Map<String, Object> map);

    /**
     * 粉丝列表
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("social/userFansList")
    Observable<ApiResponse<DataNode<AttentionFansInfo>>> doQueryFansList(@FieldMap Map<String, Object> map);

    /**
     * 申请添加好友
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("social/applyFriend")
    Observable<ApiResponse<String>> doApplyAddFriend(@FieldMap Map<String, Object> map);

    /**
     * 申请删除好友
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("social/deleteFriend")
    Observable<ApiResponse<String>> doApplyDeleteFriend(@FieldMap Map<String, Object> map);

    /**
     * 黑名单列表
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("social/BlackUserList")
    Observable<ApiResponse<DataNode<BlackContact>>> doQueryBlackList(@FieldMap Map<String, Object> map);

    /**
     * 好友地址簿列表
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("social/userFriendList")
    Observable<ApiResponse<List<FriendContact>>> doQueryFriendsList(@FieldMap Map<String, Object> map);

    /**
     * 查询申请记录
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("social/requestRecordList")
    Observable<ApiResponse<List<ApplyFriendRecord>>> doQueryApplyFriendRecordList(@FieldMap Map<String, Object> map);

    /**
     * 删除申请发送记录
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("social/deleteRequestRecord")
    Observable<ApiResponse<String>> doDeleteApplyFriendRecord(@FieldMap Map<String, Object> map);

    /**
     * 搜索结果
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("career/appSearchData")
    Observable<ApiResponse<SearchResultList>> doQuerySearchResult(@FieldMap Map<String, Object> map);

    /**
     * 查询推荐条
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("cms/queryRecommendCareerList")
    Observable<ApiResponse<List<CareerInfoVo2>>> doQueryRecommendScope(@FieldMap Map<String, Object> map);

    /**
     * 查询推荐列表List/气泡列表List(教练界面)
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("career/queryKeDouIndexList")
    Observable<ApiResponse<List<AnchorInfoVo>>> doQueryRecommendCareerList(@FieldMap Map<String, Object> map);

    /**
     * 查询推荐列表List/气泡列表List(消息界面)
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("cms/QueryAppIndexRecommendList")
    Observable<ApiResponse<List<BannerInfo>>> doQueryFriendsRecommendList(@FieldMap Map<String, Object> map);

    /**
     * 查询推荐二级条列表
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("cms/queryBannerList")
    Observable<ApiResponse<List<BannerInfo>>> doQueryBannerInfoList(@FieldMap Map<String, Object> map);

    /**
     * 查询下单提示语
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("user/queryWelcomeMessage")
    Observable<ApiResponse<OrderWelcomeText>> doQueryOrderWelcomeText(@FieldMap Map<String, Object> map);

    /**
     * 查询每日问候
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("cms/queryEverydayGreetingList")
    Observable<ApiResponse<List<DailyGreetingsVo>>> doQueryDailyGreetingInfo(@FieldMap Map<String, Object> map);

    /**
     * 查询分享列表
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("cms/querySharedList")
    Observable<ApiResponse<List<AnchorInfoVo>>> doQuerySharedList(@FieldMap Map<String, Object> map);

    /**
     * 查询分享信息
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("cms/querySharedInfo")
    Observable<ApiResponse<SharedInfoVo>> doQuerySharedInfo(@FieldMap Map<String, Object> map);

    /**
     * 查询优惠券分享信息
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("coupon/queryCouponSharedInfo")
    Observable<ApiResponse<SharedInfoVo2>> doQueryCouponSharedInfo(@FieldMap Map<String, Object> map);

    /**
     * 查询密令
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("coupon/queryUserCouponPassword")
    Observable<ApiResponse<String>> doQueryCouponToken(@FieldMap Map<String, Object> map);

    /**
     * 我的优惠券列表（后台返回的令牌）
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("coupon/queryUserDiscountPassword")
    Observable<ApiResponse<MyTokenVo>> doQueryAccountInviteToken(@FieldMap Map<String, Object> map);

    /**
     * 查询首次可用优惠券列表
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("coupon/queryDiscountUsableList")
    Observable<ApiResponse<List<CouponItemVo>>> doQueryAccountAvailableCouponList(@FieldMap Map<String, Object> map);

    /**
     * 查询可用优惠券列表
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("coupon/queryDiscountAvailableList")
    Observable<ApiResponse<List<CouponItemVo>>> doQueryAccountOrderAvailableCouponList(@FieldMap Map<String, Object> map);

    /**
     * 查询不可用优惠券列表(不可用列表)
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("coupon/queryDiscountDisabledList")
    Observable<ApiResponse<List<CouponItemVo>>> doQueryAccountUnAvailableCouponList(@FieldMap Map<String, Object> map);

    /**
     * 提交密令验证
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("coupon/submitDiscountPassword")
    Observable<ApiResponse<String>> doSubmitInvitedToken(@FieldMap Map<String, Object> map);

    /**
     * 查询优惠券记录(流水)
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("coupon/queryUserCouponRecordList")
    Observable<ApiResponse<List<UserWaterCouponVo>>> doQueryAccountCouponRecordList(@FieldMap Map<String, Object> map);

    /**
     * 首冲优惠券信息
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("coupon/queryActionWaterCoupon")
    Observable<ApiResponse<UserWaterCouponVo>> doQueryAccountWaterCoupon(@FieldMap Map<String, Object> map);

    /**
     * 查询token信息
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("user/getVerifyToken")
    Observable<ApiResponse<AliAuthVo>> doQueryVerifyToken(@FieldMap Map<String, Object> map);

    /**
     * 查询技能服务信息
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("v1/dispatch/queryCareersServiceInfo")
    Observable<ApiResponse<DispatchDetailInfo>> doQueryCareersServiceInfo(@FieldMap Map<String, String> params);

    /**
     * 查询正在服务中的用户列表
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("dispatch/queryProcessingServiceUser")
    Observable<ApiResponse<List<YWServingContact>>> doQueryProcessingServiceUserList(@FieldMap Map<String, Object> params);

    /**
     * 教练主动下单
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("v1/dispatch/createOrder")
    Observable<ApiResponse<String>> doCreateYWOrder(@FieldMap Map<String, Object> params);

    /**
     * 申请开通新的教练
     */
    @Multipart
    @POST("career/applyOpenCareer")
    Observable<ApiResponse<String>> doApplyOpenNewCareer(@PartMap Map<String, RequestBody> params,
                                                @Part MultipartBody.Part card1,
                                                @Part MultipartBody.Part card2,
                                                @Part MultipartBody.Part ruCard1,
                                                @Part MultipartBody.Part ruCard2,
                                                @Part MultipartBody.Part accreditation);

    /**
     * 查询默认分类和教练
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("career/querySearchPageData")
    Observable<ApiResponse<HotSearchLabelsAndPlaymates>> doQueryHotSearchLabelsAndPlaymates(@FieldMap Map<String, Object> params);

    /**
     * 根据分类查询教练列表
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("career/queryCareerPlayerList")
    Observable<ApiResponse<List<AnchorInfoVo>>> doQueryPlaymatesListByScope(@FieldMap Map<String, Object> params);

    /**
     * 查询个人技能证照、游戏头像信息
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("career/queryCareerInfoByOtherUser")
    Observable<ApiResponse<ScopeInfo>> doQueryCareerDetailInfoByOtherUser(@FieldMap Map<String, Object> params);

    /**
     * 查询服务信息
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("dispatch/queryServiceInfo")
    Observable<ApiResponse<ServerDetailInfo>> doQueryServiceInfo(@FieldMap Map<String, Object> params);

    /**
     * 修改主动开启接单状态
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("career/orderStatusUpdate")
    Observable<ApiResponse<String>> doModifyCareersOrderOnOff(@FieldMap Map<String, Object> params);

    /**
     * 查询默认证照分类列表以及游戏列表
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("career/queryCareerCategoryList")
    Observable<ApiResponse<List<CareerCategoryInfo>>> doQueryCareerCategoryList(@FieldMap Map<String, Object> map);

    /**
     * 查询 新人列表
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("career/queryNewPlayerList")
    Observable<ApiResponse<List<AnchorInfoVo>>> doQueryNewAnchorList(@FieldMap Map<String, Object> map);

    /**
     * 查询 新人条件筛选数据
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("career/queryNewPlayerFilter")
    Observable<ApiResponse<List<NewAnchorScope>>> doQueryNewAnchorScope(@FieldMap Map<String, Object> map);

    /**
     * 一键确认代派会称为正式会
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("v1/dispatch/playerConfirmOrder")
    Observable<ApiResponse<String>> doSureFinishOrderService(@FieldMap Map<String, Object> map);

    /**
     * 魔杖（增加该教练的人气值）
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("career/playerPopularityCount")
    Observable<ApiResponse<String>> doPlaymatePopularityCount(@FieldMap Map<String, Object> map);

    /**
     * 查询筛选条件中三个下拉列表数据（广场）
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("default/queryVoiceDispatchCareerList")
    Observable<ApiResponse<List<CareerInfo.CareerBean>>> doQueryVoiceRoomCareerList(@FieldMap Map<String, Object> map);

    /**
     * 下单
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("v1/dispatch/call")
    Observable<ApiResponse<DispatchResultInfo>> doStartCallOrder(@FieldMap Map<String, String> params);

    /**
     * 教练代派新增接单弹窗
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("v1/dispatch/acceptByPlayer")
    Observable<ApiResponse<DispatchServiceInfo>> doAcceptByPlayer(@FieldMap Map<String, String> params);

    /**
     * 取消叫单
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("v1/dispatch/cancelCall")
    Observable<ApiResponse<String>> doStopCallOrder(@FieldMap Map<String, String> params);

    /**
     * 代派消息取消服务
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("v1/dispatch/cancelService")
    Observable<ApiResponse<String>> doCancelService(@FieldMap Map<String, String> params);

    /**
     * 查询配置文件(各种H5配置)
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("default/getHtml")
    Observable<ApiResponse<HtmlVo>> doQueryHtmlConfig(@FieldMap Map<String, String> params);

    /**
     * 获取版本更新信息及其他信息
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("version/appUpgrade")
    Observable<ApiResponse<AppUpgradeInfoVo>> doQueryAppUpgradeInfo(@FieldMap Map<String, Object> map);

    /**
     * 查询用户的技能列表
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("career/queryCareerInfoByUser")
    Observable<ApiResponse<UserCareerDetailInfoVo>> doQueryCareerDetailInfoByUser(@FieldMap Map<String, Object> map);

    /**
     * 查询符合教练资格的技能列表（用于申请技能）
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("career/queryHasPlayerCategoryList")
    Observable<ApiResponse<List<CareerBasicInfoVo>>> doQueryHasPlaymateCareerAllList(@FieldMap Map<String, String> map);

    /**
     * 查询符合教练资格的技能列表
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("career/queryUserAllCareerList")
    Observable<ApiResponse<List<CareerTypeInfoVo2>>> doQueryUserAllCareerInfoList(@FieldMap Map<String, Object> map);

    /**
     * 查询保价类
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("career/queryCareerGuaranteeList")
    Observable<ApiResponse<List<CareerGuaranteeVo>>> doQueryCareerServiceProtection(@FieldMap Map<String, Object> map);

    /**
     * 设置保价
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("career/updateCareerGuarantee")
    Observable<ApiResponse<String>> doSetCareerServiceProtection(@FieldMap Map<String, Object> map);

    /**
     * 查询免打折价格
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("career/queryCareerFreeList")
    Observable<ApiResponse<List<CareerFreeVo>>> doQueryCareerPrice(@FieldMap Map<String, Object> map);

    /**
     * 设置价格
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("career/updateCareerFree")
    Observable<ApiResponse<String>> doSetCareerPrice(@FieldMap Map<String, Object> map);

    /**
     * 查询反馈接口
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("user/queryFeedbackLabelList")
    Observable<ApiResponse<UserCareerDetailInfoVo.CareerLabelBean>> doQueryReleationTagList(@FieldMap Map<String, Object> map);

    /**
     * 设置技能所有一级标签的OnOff
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("career/allOrderStatusUpdate")
    Observable<ApiResponse<String>> doSetMasterOrderSettingOnOff(@FieldMap Map<String, Object> map);

    /**
     * 查询可代派的二级标签列表及其OnOff状态
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("career/queryUserOrdersList")
    Observable<ApiResponse<List<CareerOrderSettingVo>>> doQueryAllOrderSettings(@FieldMap Map<String, Object> map);

    /**
     * 查询所有二级分类下标签列表（技能）
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("career/queryCareerLabelListByCareerId")
    Observable<ApiResponse<List<CareerChildInfo>>> doQueryCareerLabelListByCareerId(@FieldMap Map<String, String> map);

    /**
     * 查询用户可用标签
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("career/queryUserCareerLabelList")
    Observable<ApiResponse<List<UserCareerTagVo>>> doQueryUserCareerTagList(@FieldMap Map<String, Object> params);

    /**
     * 查询二级证照列表
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("career/queryCareerList")
    Observable<ApiResponse<List<CareerTypeInfoVo>>> doQueryAllCareerInfoList(@FieldMap Map<String, Object> map);

    /**
     * 修改个人首页信息
     */
    @Multipart
    @POST("career/updateCareerPlayer")
    Observable<ApiResponse<String>> doModifyUserCareerDetailInfo(@PartMap Map<String, RequestBody> params,
                                                        @Part MultipartBody.Part image1,
                                                        @Part MultipartBody.Part image2,
                                                        @Part MultipartBody.Part image3,
                                                        @Part MultipartBody.Part image4,
                                                        @Part MultipartBody.Part image5);

    /**
     * 修改主要技能
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("career/updateMainCareer")
    Observable<ApiResponse<String>> doModifyMainCareer(@FieldMap Map<String, Object> params);

    /**
     * 获取道具信息
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("goods/newQueryGoodsList")
    Observable<ApiResponse<GiftsGoodsInfos>> doQueryGiftsList(@FieldMap Map<String, Object> params);

    /**
     * 发送赠送道具
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("goods/sendGift")
    Observable<ApiResponse<List<ApiResponseEntity>>> doSendRoomGift(@FieldMap Map<String, Object> params);

    /**
     * 查询用户名片修改条件
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("user/queryUserNamedInfo")
    Observable<ApiResponse<GiftNamingInfo>> doQueryUserNamedInfo(@FieldMap Map<String, Object> params);

    /**
     * 修改用户名片
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("user/updateNamedContent")
    Observable<ApiResponse<String>> doUpdateNamingContent(@FieldMap Map<String, Object> params);

    /**
     * 查询用户成长等级信息
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("user/queryUserLevel")
    Observable<ApiResponse<CareerLevelInfo>> doQueryCareerLevelInfo(@FieldMap Map<String, Object> params);

    /**
     * 查询用户财富等级
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("user/queryUserLevelMedalList")
    Observable<ApiResponse<List<WealthLevelVo>>> doQueryUserWealthLevel(@FieldMap Map<String, Object> params);

    /**
     * 查询心动百分比数据
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("goods/queryCardiacValue")
    Observable<ApiResponse<CardiacValue>> doQueryCardiacValue(@FieldMap Map<String, Object> params);

    /**
     * 查询用户游戏及证照认证数据
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("user/queryUserCertifiedInfo")
    Observable<ApiResponse<UserCertifiedInfoVo>> doQueryUserCertifiedInfo(@FieldMap Map<String, Object> params);

    /**
     * 退出登录
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("account/logout")
    Observable<ApiResponse<String>> doLogout(@FieldMap Map<String, String> map);

    /**
     * 登录用户信息
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("user/getUserInfo")
    Observable<ApiResponse<AccountInfoVo>> doQueryAccountInfo(@FieldMap Map<String, String> map);

    /**
     * 查询全部技能列表
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("career/queryCareerAllList")
    Observable<ApiResponse<CareerInfo>> doQueryCareerAllList(@FieldMap Map<String, String> map);

    /**
     * 查询用户信息
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("user/getOtherUserInfo")
    Observable<ApiResponse<OtherUserInfo>> doQueryOtherUserInfo(@FieldMap Map<String, String> map);

    /**
     * 查询主页推荐界面
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("cms/queryAppIndexData")
    Observable<ApiResponse<HomeGreetingRecommend>> doQueryHomeMergedInfo(@FieldMap Map<String, Object> map);

    /**
     * 查询语音房间列表房间信息
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("channel/queryRecommendChannelList")
    Observable<ApiResponse<DataNode<VoiceRoomInfo>>> doQueryHotVoiceRoomChannelList(@FieldMap Map<String, Object> map);

    /**
     * 查询个人用户语音房间收藏列表
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("channel/queryUserChannelCollectionByPage")
    Observable<ApiResponse<DataNode<VoiceRoomInfo>>> doQueryFavorVoiceRoomChannelList(@FieldMap Map<String, Object> map);

    /**
     * 从语音聊天室列表收藏语音聊天室
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("channel/addChannelCollection")
    Observable<ApiResponse<String>> doFavorVoiceRoom(@FieldMap Map<String, Object> map);

    /**
     * 语音房间模式
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("voice/queryVoiceMode")
    Observable<ApiResponse<VoiceRoomVoiceMode>> doQueryVoiceMode(@FieldMap Map<String, Object> map);

    /**
     * 封禁用户
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("channel/userBanned")
    Observable<ApiResponse<String>> doLockPermission(@FieldMap Map<String, Object> map);

    /**
     * 解除封禁
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("channel/delUserBanned")
    Observable<ApiResponse<String>> doUnLockPermission(@FieldMap Map<String, Object> map);

    /**
     * 查询 聊天室列表中的公告
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("channel/findBulletinBoard")
    Observable<ApiResponse<VoiceRoomPublicNotice>> doQueryPublicNotice(@FieldMap Map<String, Object> map);

    /**
     * 修改 聊天列表中的公告
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("channel/saveChannelBulletinBoard")
    Observable<ApiResponse<String>> doSubmitPublicNotice(@FieldMap Map<String, Object> map);

    /**
     * 从聊天室列表中移除语音聊天室
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("channel/deleteChannelCollection")
    Observable<ApiResponse<String>> doUnFavorVoiceRoom(@FieldMap Map<String, Object> map);

    /**
     * 推送上麦消息
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("voice/orderUpMai")
    Observable<ApiResponse<String>> doUpLinkMicphone(@FieldMap Map<String, Object> map);

    /**
     * 推送下麦消息
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("voice/orderDownMai")
    Observable<ApiResponse<String>> doDownLinkMicphone(@FieldMap Map<String, Object> map);

    /**
     * 清空队列
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("voice/clearMaiOrder")
    Observable<ApiResponse<String>> doClearMicQueue(@FieldMap Map<String, Object> map);

    /**
     * 查询队列
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("voice/queryMaiOrderList")
    Observable<ApiResponse<List<VoiceRoomLinkQueue>>> doQueryLinkQueue(@FieldMap Map<String, Object> map);

    /**
     * 查询麦位用户快照
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("voice/queryChannelSnapshot")
    Observable<ApiResponse<List<VoiceRoomLinkingUser>>> doQueryChannelSnapshot(@FieldMap Map<String, Object> map);

    /**
     * 查询上麦用户快照
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("voice/queryOrderMaiOrderList")
    Observable<ApiResponse<List<VoiceRoomLinkingUser>>> doQueryLinkingUsers(@FieldMap Map<String, Object> map);

    /**
     * 查询语音房间判定权限
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("channel/queryUserAuths")
    Observable<ApiResponse<List<VoiceRoomAuthPermissions>>> doQueryUserVoiceRoomPermissions(@FieldMap Map<String, Object> map);

    /**
     * 查询语音房间详情
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("channel/queryChannelDetail")
    Observable<ApiResponse<VoiceChatRoomDetailInfo>> doQueryRoomChannelDetailInfo(@FieldMap Map<String, Object> map);

    /**
     * 语音房间礼物列表
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("goods/queryYwwGiftList")
    Observable<ApiResponse<VoiceRoomGiftInfo>> doQueryRoomGiftsGoodsList(@FieldMap Map<String, Object> map);

    /**
     * 查询语音房间排行榜
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("channel/queryChannelRank")
    Observable<ApiResponse<List<VoiceRoomRankInfo>>> doQueryVoiceRoomRankList(@FieldMap Map<String, Object> map);

    /**
     * 查询麦位投票选项
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("channel/queryVoteInfo")
    Observable<ApiResponse<VoiceRoomMicVoteInfo>> doQueryMicVoteDetailInfo(@FieldMap Map<String, Object> map);

    /**
     * 查询麦位投票结果
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("channel/queryVoteResult")
    Observable<ApiResponse<VoiceRoomMicVoteInfo>> doQueryVoteResult(@FieldMap Map<String, Object> map);

    /**
     * 查询麦位投票时间
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("channel/QueryVoteDuration")
    Observable<ApiResponse<List<String>>> doQueryVoteDuration(@FieldMap Map<String, Object> map);

    /**
     * 创建麦位投票
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("channel/createVote")
    Observable<ApiResponse<String>> doCreateVote(@FieldMap Map<String, Object> map);

    /**
     * 查询麦位投票历史
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("channel/queryVoteHistory")
    Observable<ApiResponse<List<VoiceRoomMicVoteHistory>>> doQueryVoteHistory(@FieldMap Map<String, Object> map);

    /**
     * 取消麦位投票
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("channel/cancelVote")
    Observable<ApiResponse<String>> doCancelVote(@FieldMap Map<String, Object> map);

    /**
     * 用户投票
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("channel/userVote")
    Observable<ApiResponse<String>> doUserVote(@FieldMap Map<String, Object> map);

    /**
     * 查询最近联系人
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("user/queryRecentContact")
    Observable<ApiResponse<List<RecentContactVo>>> doQueryInvitedPeopleList(@FieldMap Map<String, Object> map);

    /**
     * 查询用户未完成订单
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("v1/dispatch/queryUserNotFinishOrderNum")
    Observable<ApiResponse<OrderNotFinishedVo>> doQueryNotFinishedOrders(@FieldMap Map<String, Object> map);

    /**
     * 查询需要聊天界面的订单列表
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("v1/dispatch/queryAllNotFinishServiceOrderForChat")
    Observable<ApiResponse<List<OrderChatVo>>> doQueryNotFinishedHistoryOrdersList(@FieldMap Map<String, Object> map);

    /**
     * 查询用户评价列表
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("v1/dispatch/queryUserEvaluatedListMap")
    Observable<ApiResponse<UserEvaluationList>> doQueryUserEvaluation(@FieldMap Map<String, Object> map);

    /**
     * 查询用户标签
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("account/queryUserInterestLabelList")
    Observable<ApiResponse<List<UserCareerDetailInfoVo.CareerLabelBean.LabelDTOsBean>>> doQueryFavouriteTags(@FieldMap Map<String, Object> params);

    /**
     * 查询打分分数及标签
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("v1/dispatch/queryUserScore")
    Observable<ApiResponse<UserEvaluationScore>> doQueryUserTagsAndScore(@FieldMap Map<String, Object> params);

    /**
     * 查询正在代派中未完成的订单
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("v1/dispatch/queryPlayerServiceOrder")
    Observable<ApiResponse<List<OrderHistoryVo>>> doQueryOrdersHistoryList(@FieldMap Map<String, Object> map);

    /**
     * 查询被叫单未完成的订单信息
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("v1/dispatch/queryPlaymateServiceOrder")
    Observable<ApiResponse<List<OrderHistoryVo>>> doQueryReceivedOrdersHistoryList(@FieldMap Map<String, Object> map);

    /**
     * 查询系统联系人信息列表
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("config/getMsgCenterAccId")
    Observable<ApiResponse<List<SystemContactAccountVo>>> doQuerySystemContactsAccount(@FieldMap Map<String, String> params);

    /**
     * 设置消息免打扰状态
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("social/msgNoDisturb")
    Observable<ApiResponse<String>> doSetMute(@FieldMap Map<String, String> params);

    /**
     * 设置系统消息免打扰状态
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("social/systemMsgNoDisturb")
    Observable<ApiResponse<String>> doSettingSystemMsgNoDisturb(@FieldMap Map<String, String> params);

    /**
     * 设置订单欢迎语
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("user/welcomeMessageSettings")
    Observable<ApiResponse<String>> doSubmitOrderWelcomeText(@FieldMap Map<String, Object> map);

    /**
     * 校验下单信息
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("user/checkSendMessageCondition")
    Observable<ApiResponse<String>> doCheckWelcomeTextSettings(@FieldMap Map<String, Object> map);

    /**
     * 代派订单接单
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("v1/dispatch/acceptByPlaymate")
    Observable<ApiResponse<String>> doAcceptOrder(@FieldMap Map<String, Object> map);

    /**
     * 开始服务
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("v1/dispatch/startService")
    Observable<ApiResponse<String>> doStartOrderService(@FieldMap Map<String, Object> map);

    /**
     * 中断服务
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("v1/dispatch/stopService")
    Observable<ApiResponse<String>> doStopOrderService(@FieldMap Map<String, Object> map);

    /**
     * 订单申诉
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("v1/dispatch/submitAppeal")
    Observable<ApiResponse<String>> doAppeal(@FieldMap Map<String, Object> map);

    /**
     * 取消订单申诉
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("v1/dispatch/cancelAppeal")
    Observable<ApiResponse<String>> doCancelAppealOrder(@FieldMap Map<String, Object> map);


    /**
     * 申请补贴
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("")
    Observable<ApiResponse<String>> doOrderAppealNoShow(@FieldMap Map<String, Object> map);

    /**
     * 取消下单
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("v1/dispatch/cancelByPlaymate")
    Observable<ApiResponse<String>> doCancelOrder(@FieldMap Map<String, Object> map);

    /**
     * 续费
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("v1/dispatch/dispatchOrderPay")
    Observable<ApiResponse<RechargeOrderVo>> doContinuePayOrder(@FieldMap Map<String, Object> map);

    /**
     * 搜索联系人
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("career/keDouSearchData")
    Observable<ApiResponse<List<SearchContact>>> doQuerySearchContactList(@FieldMap Map<String, Object> params);

    /**
     * 检查语音聊天室进入权限
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("channel/checkEnterChannel")
    Observable<ApiResponse<String>> doCheckEnterRoomChannel(@FieldMap Map<String, Object> params);

    /**
     * 修改用户信息
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("user/updateUserInfo")
    Observable<ApiResponse<String>> doModifyAccountInfo(@FieldMap Map<String, String> params);

    /**
     * 修改账户密码
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("user/updatePassword")
    Observable<ApiResponse<String>> doModifyPassword(@FieldMap Map<String, String> params);

    /**
     * 实名认证
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("user/realNameAuth")
    Observable<ApiResponse<String>> doRealNameAuth(@FieldMap Map<String, Object> params);

    /**
     * 修改昵称
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("user/updateUserNickName")
    Observable<ApiResponse<String>> doModifyNickName(@FieldMap Map<String, String> params);

    /**
     * 修改签名
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("user/updateUserSignature")
    Observable<ApiResponse<String>> doModifySignature(@FieldMap Map<String, String> params);

    /**
     * 修改生日
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("user/updateUserBirth")
    Observable<ApiResponse<String>> doModifyBirthday(@FieldMap Map<String, String> params);

    /**
     * 修改性别
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("user/updateUserSex")
    Observable<ApiResponse<String>> doModifyGender(@FieldMap Map<String, String> params);

    /**
     * 设置免扰
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("social/systemMsgNoDisturb")
    Observable<ApiResponse<String>> doModifyInteractiveMessageDisturb(@FieldMap Map<String, Object> params);

    /**
     * 查询用户设置接单状态
     */
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @FormUrlEncoded
    @POST("career/queryGrabOrderStatus")
    Observable<ApiResponse<GrabOrderStatusVo>> doQueryGrabOrderSettings(@FieldMap Map<String, Object> params);

    /**
     * 修改用户接单设置
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("career/settingGrabOrderStatus")
    Observable<ApiResponse<GrabOrderStatusVo>> doModifyGrabOrderSettings(@FieldMap Map<String, Object> params);

    /**
     * 查询可接的代派订单列表
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("v1/dispatch/queryGrabOrderList")
    Observable<ApiResponse<List<SystemMessageInfo>>> doQueryGrabOrderList(@FieldMap Map<String, Object> params);

    /**
     * 查询排行
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("account/queryRankingList")
    Observable<ApiResponse<List<RankInfo>>> doQueryRankList(@FieldMap Map<String, Object> params);

    /**
     * 查询用户关系信息
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("user/queryUserRelationInfo")
    Observable<ApiResponse<UserSocialInfoVo>> doQueryUserRelationInfo(@FieldMap Map<String, String> params);

    /**
     * Form POST whose payload is parsed as a list of CareerTagVo. Like the other list replies, an
     * empty JSON array becomes an empty List. A JSON null, or a missing payload field, typically
     * leaves the payload null in the ApiResponse wrapper, so callers should check for null before
     * iterating. Values in the Object map are sent through toString(), so a caller passing an id
     * of 12 produces the field text "12".
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("")
    Observable<ApiResponse<List<CareerTagVo>>> doQuerySpecialTagsList(@FieldMap Map<String, Object> params);

    /**
     * 设置用户信息
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("user/setUpUserInfo")
    Observable<ApiResponse<AppUpgradeInfoVo>> setUpUserInfo(@FieldMap Map<String, Object> params);

    /**
     * 查询打分标签列表
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("v1/dispatch/queryEvaluationLabelList")
    Observable<ApiResponse<ServerEvaluationInfo>> doQueryEvaluationLabelList(@FieldMap Map<String, Object> params);

    /**
     * 提交订单评价信息
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("v1/dispatch/evaluate")
    Observable<ApiResponse<String>> doSubmitEvaluation(@FieldMap Map<String, Object> params);

    /**
     * 查询当前正在服务的订单id
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("v1/dispatch/queryServiceOrderForChat")
    Observable<ApiResponse<OrderChatVo>> doQueryCurrentServingOrder(@FieldMap Map<String, Object> params);

    /**
     * 设置/取消当前正在处理的订单id
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("v1/dispatch/setServiceShow")
    Observable<ApiResponse<String>> doSetCurrentServingOrder(@FieldMap Map<String, Object> params);

    /**
     * 重置密码
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("account/resetPassword")
    Observable<ApiResponse<String>> doResetPwd(@FieldMap Map<String, String> params);

    /**
     * 注册提交验证信息
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("account/verifyRegisterCode")
    Observable<ApiResponse<String>> doCheckRegisterCode(@FieldMap Map<String, String> params);

    /**
     * 校验找回密码验证码
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("account/verifyResetPasswordCode")
    Observable<ApiResponse<String>> doCheckForgottenCode(@FieldMap Map<String, String> params);

    /**
     * 提交意见反馈
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("user/feedback")
    Observable<ApiResponse<String>> doSubmitSuggest(@FieldMap Map<String, Object> params);

    /**
     * 查询用户资产
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("assets/queryUserAssets")
    Observable<ApiResponse<MoneyInfoVo>> doQueryUserMoney(@FieldMap Map<String, Object> params);

    /**
     * 登录
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("account/loginByAccount") //密码 账号密码登录
    Observable<ApiResponse<AccountInfoVo>> doAccountLogin(@FieldMap Map<String, String> params);

    /**
     * 一键匹配大厅抢单
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("v1/dispatch/fastMatchOrderAccept")
    Observable<ApiResponse<String>> doAcceptMatchOrder(@FieldMap Map<String, Object> params);

    /**
     * 注册提交信息
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("account/register")
    Observable<ApiResponse<AccountInfoVo>> doRegister(@FieldMap Map<String, String> params);

    /**
     * 查询用户是否注册过
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("account/existMobile")
    Observable<ApiResponse<MobileExistResultVo>> doJudgeRegisterOrLogin(@FieldMap Map<String, String> params);

    /**
     * 验证码登录
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("account/loginNoPassword")
    Observable<ApiResponse<AccountInfoVo>> doVerficationCodeLogin(@FieldMap Map<String, String> params);

    /**
     * 发送注册验证
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("account/sendRegisterCode")
    Observable<ApiResponse<String>> doSendRegisterCode(@FieldMap Map<String, String> params);

    /**
     * 发送找回密码验证码
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("account/sendResetPasswordCode")
    Observable<ApiResponse<String>> doSendForgottenCode(@FieldMap Map<String, String> params);

    /**
     * 设置密码
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("account/setPassword")
    Observable<ApiResponse<String>> doSetInitPassword2(@FieldMap Map<String, Object> params);

    /**
     * 微信获取token信息
     */
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @GET("access_token")
    Observable<ResponseBody> doQueryWeiXinToken(@QueryMap Map<String, String> map);

    /**
     * 密币充值下单
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("recharge/createRechargeOrder")
    Observable<ApiResponse<RechargeOrderVo>> doRechargeOrder(@FieldMap Map<String, Object> params);

    /**
     * 完成密币充值订单
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("recharge/doneRechargeOrder")
    Observable<ApiResponse<String>> doFinishedOrder(@FieldMap Map<String, Object> params);

    /**
     * 操作赠送道具
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("recharge/createSendGiftOrder")
    Observable<ApiResponse<GiftOrderVo>> doSendGift(@FieldMap Map<String, Object> params);

    /**
     * 查询充值项
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("recharge/queryRechargePackageList")
    Observable<ApiResponse<List<RechargeItemVo>>> doQueryRechargeInfoList(@FieldMap Map<String, Object> map);

    /**
     * 查询支付通道
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("recharge/queryAllRechargeList")
    Observable<ApiResponse<List<OrderItemVo.RechargeChannelVo>>> doQueryAllRechargeChannelList(@FieldMap Map<String, Object> map);

    /**
     * 查询技能平台列表
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("career/queryCareerPlatformList")
    Observable<ApiResponse<List<CareerPlatformVo>>> doQueryCareerPlatformListByUser(@FieldMap Map<String, Object> params);

    /**
     * 查询支付宝授权信息
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("account/queryAliPayUserLoginString")
    Observable<ApiResponse<String>> doQueryAlipayAuthInfo(@FieldMap Map<String, String> params);

    /**
     * 一键匹配服务订单列表
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("v1/dispatch/queryFastMatchRecords")
    Observable<ApiResponse<List<MatchOrderInfo>>> doQueryMatchRecordList(@FieldMap Map<String, Object> params);

    /**
     * 一键匹配服务订单列表大厅
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("v1/dispatch/queryFastMatchOrderMessageList")
    Observable<ApiResponse<List<DispatchMatchOrderInfo>>> doQueryMatchGrabOrderList(@FieldMap Map<String, Object> params);

    /**
     * 一键匹配服务订单列表大厅
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("v1/dispatch/queryFastMatchOrderMessageList")
    Observable<ResponseBody> doQueryMatchGrabOrderList2(@FieldMap Map<String, Object> params);

    /**
     * 一键匹配订单状态查询
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("v1/dispatch/queryFastMatchOrderInfo")
    Observable<ApiResponse<UserOrderMatchStatus>> doQueryUserOrderMatchSituation(@FieldMap Map<String, Object> params);

    /**
     * 一键匹配取消订单
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("v1/dispatch/cancelFastMatchOrder")
    Observable<ApiResponse<String>> doCancelMatchingOrder(@FieldMap Map<String, Object> params);

    /**
     * 一键匹配下单
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("v1/dispatch/createMatchOrder")
    Observable<ApiResponse<RechargeOrderVo>> doCreateMatchOrder(@FieldMap Map<String, Object> params);

    /**
     * 查询语音房间的聊天服务地址(用于连接socket)
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("config/queryServiceLists")
    Observable<ApiResponse<List<VoiceRoomChatSocketInfo>>> doQueryChatSocketUri(@FieldMap Map<String, Object> params);

    /**
     * 语音只能调度，发送调度单
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("channel/voiceDispatchOrder")
    Observable<ApiResponse<Integer>> doVoiceDispatchOrder(@FieldMap Map<String, Object> params);

    /**
     * 语音只能调度，取消调度单
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("channel/voiceDispatchOrderEnd")
    Observable<ApiResponse<String>> doVoiceInterceptOder(@FieldMap Map<String, Object> params);

    /**
     * 语音只能调度，查询调度单
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("channel/queryVoiceDispatchOrder")
    Observable<ApiResponse<VoiceRoomDispatchOrder>> doQueryVoiceDispatchingOrder(@FieldMap Map<String, Object> params);

    /**
     * 语音只能调度，接调度单
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("channel/voiceDispatchOrderAccept")
    Observable<ApiResponse<String>> doVoiceDispatchOderAccept(@FieldMap Map<String, Object> params);

    /**
     * 延长服务
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("v1/dispatch/playmateAcceptOrder")
    Observable<ApiResponse<String>> doPlaymateAcceptOrderService(@FieldMap Map<String, Object> params);

    /**
     * 教练呼叫服务
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("dispatch/evenMike")
    Observable<ApiResponse<String>> doEventMike(@FieldMap Map<String, String> params);

    /**
     * 教练结束呼叫服务
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("dispatch/stopEvenMike")
    Observable<ApiResponse<String>> doStopEventMike(@FieldMap Map<String, String> params);

    /**
     * 再次打电话
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("dispatch/callAgain")
    Observable<ApiResponse<String>> doStartCallAgainOrder(@FieldMap Map<String, String> params);

    /**
     * 陪玩申请
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("activity/playmateApply")
    Observable<ApiResponse<String>> doPlaymateApply(@FieldMap Map<String, Object> params);

    /**
     * 橙币明细
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("account/QueryBibiAccount")
    Observable<ApiResponse<BibiAccountInfo>> doQueryBibiAccountInfo(@FieldMap Map<String, Object> params);

    /**
     * 橙币兑换
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("coupon/exchangeUserCoupon")
    Observable<ApiResponse<String>> doExchangeCoupon(@FieldMap Map<String, Object> params);

    /**
     * 查询其他用户信息
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("account/queryOtherUserInfo")
    Observable<ApiResponse<AccountInfoVo2>> doQueryUserInfo(@FieldMap Map<String, String> params);

    /**
     * 查询房间麦位的投票状态
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("channel/queryProcessingVote")
    Observable<ApiResponse<ChatMsgMicVoteInfo>> doQueryVotingInfo(@FieldMap Map<String, Object> params);

    /**
     * 激活用户
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("mobile/active")
    Observable<ApiResponse<String>> doActivateUser(@FieldMap Map<String, Object> params);

    /**
     * 拉黑用户
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("social/blackUser")
    Observable<ApiResponse<String>> doBlackUser(@FieldMap Map<String, String> params);

    /**
     * 创建免费订单
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("v1/dispatch/freeCreateOrder")
    Observable<ApiResponse<OrderDetailInfoVo>> doCreateFreeOrder(@FieldMap Map<String, Object> params);

    /**
     * 通话中下单
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("v1/dispatch/createOrderInCall")
    Observable<ApiResponse<String>> doCreateYWOrderInCall(@FieldMap Map<String, Object> params);

    /**
     * 取消技能认证
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("career/cancelCareerVerify")
    Observable<ApiResponse<String>> doDeleteCareer(@FieldMap Map<String, Object> params);

    /**
     * 查询管理员
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("config/getManager")
    Observable<ApiResponse<String>> doGetManager(@FieldMap Map<String, Object> params);

    /**
     * 点赞/取消点赞教练技能
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("invitation/favorPlayerCareer")
    Observable<ApiResponse<String>> doGiveCancelGroupFavor(@FieldMap Map<String, Object> params);

    /**
     * 初始化抽奖
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("activity/initLottery")
    Observable<ApiResponse<String>> doInitLottery(@FieldMap Map<String, Object> params);

    /**
     * 新增评价标签
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("v1/dispatch/insertEvaluateLabel")
    Observable<ApiResponse<ServerEvaluationInfo.LabelDTOsBean>> doInsertEvaluateLabel(@FieldMap Map<String, Object> params);

    /**
     * 查询抽奖参与礼物配置
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("activity/QueryJoinConfig")
    Observable<ApiResponse<List<JoinGiftInfo>>> doJoinGift(@FieldMap Map<String, Object> params);

    /**
     * 登录
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("account/login")
    Observable<ApiResponse<AccountInfoVo>> doLogin(@FieldMap Map<String, String> params);

    /**
     * 绑定手机号(无密码)
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("user/phoneBindNoPassword")
    Observable<ApiResponse<String>> doLoginPhoneBind(@FieldMap Map<String, Object> params);

    /**
     * 查询免费玩活动广播列表
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("h5/queryFreePlayBroadcast")
    Observable<ApiResponse<List<ActivityBroadCast>>> doQueryActivityBroadcastList(@FieldMap Map<String, Object> params);

    /**
     * 查询启动页广告
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("cms/queryAppStartList")
    Observable<ApiResponse<List<Advertise>>> doQueryAdv(@FieldMap Map<String, Object> params);

    /**
     * 获取语音频道token
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("version/getAgoraToken")
    Observable<ApiResponse<String>> doQueryChannelToken(@FieldMap Map<String, Object> params);

    /**
     * 查询免费订单活动教练列表
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("activity/queryFreePlaymateList")
    Observable<ApiResponse<List<FreeOrderPlaymateItem>>> doQueryFreeOrderPlaymateActivity(@FieldMap Map<String, Object> params);

    /**
     * 获取GME token
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("version/getGMEToken")
    Observable<ApiResponse<String>> doQueryGmeToken(@FieldMap Map<String, Object> params);

    /**
     * 查询神豪座位信息
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("channel/queryRegalSeat")
    Observable<ApiResponse<ChatMsgGodHaoInfo>> doQueryGodHaoInfo(@FieldMap Map<String, Object> params);

    /**
     * 查询主页分享信息
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("h5/queryPlayerSharedInfo")
    Observable<ApiResponse<SharedInfoVo>> doQueryHomeShareInfo(@FieldMap Map<String, Object> params);

    /**
     * 查询房间抽奖列表
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("activity/queryLotteryByChannelId")
    Observable<ApiResponse<List<LotteryListInfo>>> doQueryLottery(@FieldMap Map<String, Object> params);

    /**
     * 查询一键匹配技能列表
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("activity/queryFastMathCareerList")
    Observable<ApiResponse<CareerInfo>> doQueryMatchCareerList(@FieldMap Map<String, String> params);

    /**
     * 赠送礼物
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("consume/sendGift")
    Observable<ApiResponse<String>> doQuerySendGift(@FieldMap Map<String, String> params);

    /**
     * 查询免费活动分享信息
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("default/queryFreeActivityShared")
    Observable<ApiResponse<SharedInfoVo2>> doQueryShareFreeOrderInfo(@FieldMap Map<String, Object> params);

    /**
     * 查询用户技能列表
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("career/queryUserCareerList")
    Observable<ApiResponse<List<CareerTypeInfoVo2>>> doQueryUserCareerInfoList(@FieldMap Map<String, Object> params);

    /**
     * 查询用户引导信息
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("default/getNewMessage")
    Observable<ApiResponse<UserGuideBookInfoVo>> doQueryUserGuideInfo(@FieldMap Map<String, String> params);

    /**
     * 查询用户是否绑定手机号
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("user/queryUserIsBindPhone")
    Observable<ApiResponse<String>> doQueryUserIsBindPhone(@FieldMap Map<String, Object> params);

    /**
     * 查询其他用户的技能分类列表
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("career/queryOtherUserCategoryList")
    Observable<ApiResponse<List<ScopeInfo>>> doQueryUserScopesList(@FieldMap Map<String, Object> params);

    /**
     * 举报动态
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("invitation/reportInvitation")
    Observable<ApiResponse<String>> doReportCommunity(@FieldMap Map<String, Object> params);

    /**
     * 赠送背包道具
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("goods/givingBagGoods")
    Observable<ApiResponse<GiftsCategoryInfo.GiftGoods>> doSendPackageGift(@FieldMap Map<String, Object> params);

    /**
     * 发送绑定手机验证码
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("account/sendPhoneBindCode")
    Observable<ApiResponse<String>> doSendPhoneBindCode(@FieldMap Map<String, Object> params);

    /**
     * 通过验证码设置密码
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("user/setPasswordForVerifyCode")
    Observable<ApiResponse<String>> doSetInitPassword(@FieldMap Map<String, Object> params);

    /**
     * 分享获取免费机会
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("activity/sharedGetChance")
    Observable<ApiResponse<String>> doShareGetFreeOrder(@FieldMap Map<String, Object> params);

    /**
     * 提交认证材料
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("user/getVerifyMaterials")
    Observable<ApiResponse<String>> doSubmitAuthInfo(@FieldMap Map<String, Object> params);

    /**
     * 上传主页封面视频/图片
     */
    @Multipart
    @POST("upload/imageUpload")
    Observable<ApiResponse<PhotoItemVo>> doUploadUserCoverOrFigure(@Part MultipartBody.Part image, @PartMap Map<String, RequestBody> params);

    /**
     * 举报用户
     */
    @Multipart
    @POST("social/userReport")
    Observable<ApiResponse<String>> doUserReport(@Part MultipartBody.Part image1,
                                        @Part MultipartBody.Part image2,
                                        @Part MultipartBody.Part image3,
                                        @Part MultipartBody.Part image4,
                                        @PartMap Map<String, RequestBody> params);

    /**
     * 一键参与抽奖
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("activity/directJoin")
    Observable<ApiResponse<Object>> keyJoinLottery(@FieldMap Map<String, Object> params);

    /**
     * 查询抽奖倒计时配置
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("activity/queryCountdownConfig")
    Observable<ApiResponse<List<LotteryCountdownConfig>>> lotteryCountdownConfig(@FieldMap Map<String, Object> params);
}
