/*
 * Maps each server action to a Retrofit method that returns a cold RxJava Observable: no request
 * leaves until a caller subscribes, and each new subscription sends it again. Every call except
 * the avatar upload and the token query is a form-encoded POST whose body is the caller's map, and
 * the type argument inside ApiResponse decides how the reply's data is parsed. Paths have no
 * leading slash, so they resolve under the base URL's own path, which therefore must end with '/'.
 */
package com.lanbebex.tadpolelive.network;

import com.lanbebex.tadpolelive.entity.LiveHome.AwardInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.BlackListInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.BoxRecordInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.BroadMessageInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.CurrentBoxRecordInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.DoubleElevenCardInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.EnterRoomUserInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.ExploreGiftInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.ExploreInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.ExploreRecordInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.GetBagResultInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.GiftListInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.HasJoinUserInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.HotSearchInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.LotteryRoomInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.LoveFansInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.LoveTeamInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.LoveTeamTaskInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.MallBuyInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.OpenLoveTeamInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.PKInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.ProtectInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.RedBagRecordJoinInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.RedBagRecordSendInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.RoomActivityInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.RoomCommandBagInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.RoomListInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.RoomRankInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.RoomSingleUserInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.RoomSuperBagInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.RunwayMaxInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.RunwayMsg;
import com.lanbebex.tadpolelive.entity.LiveHome.SendGiftInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.SuperPacketDetail;
import com.lanbebex.tadpolelive.entity.LiveHome.SuperRedJoinGiftInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.WeekStartInfo;
import com.lanbebex.tadpolelive.entity.YesterdayGodInfo;
import com.lanbebex.tadpolelive.entity.events.LoveTeamDaySignInfo;
import com.lanbebex.tadpolelive.entity.local.RechargeOrderInfo;
import com.lanbebex.tadpolelive.entity.server.AppUpgradeInfo;
import com.lanbebex.tadpolelive.entity.server.Channels;
import com.lanbebex.tadpolelive.entity.server.CheckLoginResult;
import com.lanbebex.tadpolelive.entity.server.CheckTokenInfo;
import com.lanbebex.tadpolelive.entity.server.HotLiveInfo;
import com.lanbebex.tadpolelive.entity.server.HtmlInfo;
import com.lanbebex.tadpolelive.entity.server.LiveHomeInfo;
import com.lanbebex.tadpolelive.entity.server.LiveHomeProtectInfo;
import com.lanbebex.tadpolelive.entity.server.LiveHomeUserListInfo;
import com.lanbebex.tadpolelive.entity.server.MyAnchorData;
import com.lanbebex.tadpolelive.entity.server.ProgramInfo;
import com.lanbebex.tadpolelive.entity.server.ResponseDataList;
import com.lanbebex.tadpolelive.entity.server.SearchAnchorInfo;
import com.lanbebex.tadpolelive.entity.server.SignTaskData;
import com.lanbebex.tadpolelive.entity.server.TaskData;
import com.lanbebex.tadpolelive.entity.server.profile.AccountInfo;
import com.lanbebex.tadpolelive.entity.server.profile.AttentionData;
import com.lanbebex.tadpolelive.entity.server.profile.AvatarInfo;
import com.lanbebex.tadpolelive.entity.server.profile.CouponInfo;
import com.lanbebex.tadpolelive.entity.server.profile.DebrisListInfo;
import com.lanbebex.tadpolelive.entity.server.profile.ExitAppResult;
import com.lanbebex.tadpolelive.entity.server.profile.GreenCardInfo;
import com.lanbebex.tadpolelive.entity.server.profile.PackageInfo;
import com.lanbebex.tadpolelive.entity.server.profile.RankInfo;
import com.lanbebex.tadpolelive.entity.server.profile.RechargeChannelList;
import com.lanbebex.tadpolelive.entity.server.profile.RechargeItemList;
import com.lanbebex.tadpolelive.entity.server.profile.SocialData;
import com.lanbebex.tadpolelive.entity.server.profile.SyntheticListInfo;
import com.lanbebex.tadpolelive.entity.server.profile.VIPInfo;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;

/**
 * The live server's calls, relative to KdApiConstants.ROOT_BASE_URL. Each path is the "action"
 * name that the request's parameter map carries (ApiRequestManager adds the signed fixed fields),
 * and the map goes out as a form body.
 */
public interface ApiService {

    /**
     * FieldMap values are converted to strings (toString by default); Retrofit throws for a null
     * map, a null key or a null value before sending, so callers must leave out absent fields
     * rather than put null.
     */
    @FormUrlEncoded
    @POST("user/regByMobile")
    Observable<ApiResponse<AccountInfo>> doRegister(@FieldMap Map<String, Object> params);

    /**
     * Password login; like registration and the quick, SW, visitor and open logins, it yields an
     * AccountInfo, so one success handler can serve every sign-in path.
     */
    @FormUrlEncoded
    @POST("user/login")
    Observable<ApiResponse<AccountInfo>> doLogin(@FieldMap Map<String, Object> params);

    /**
     * Logout is the one account call with its own ExitAppResult payload instead of AccountInfo.
     */
    @FormUrlEncoded
    @POST("user/logout")
    Observable<ApiResponse<ExitAppResult>> doLogout(@FieldMap Map<String, Object> params);

    /**
     * Quick, SW and visitor login differ here only in path; which fields each needs is decided
     * entirely by the map the caller builds.
     */
    @FormUrlEncoded
    @POST("user/quickLogin")
    Observable<ApiResponse<AccountInfo>> doQuickLogin(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("user/loginBySW")
    Observable<ApiResponse<AccountInfo>> doLoginBySW(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("user/loginVisitor")
    Observable<ApiResponse<AccountInfo>> doVisitorLogin(@FieldMap Map<String, Object> params);

    /**
     * Its payload is CheckLoginResult, distinct from the AccountInfo returned by the login calls.
     */
    @FormUrlEncoded
    @POST("user/checkLogin")
    Observable<ApiResponse<CheckLoginResult>> doCheckLogin(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("user/getUserInfo")
    Observable<ApiResponse<AccountInfo>> doQueryAccountInfo(@FieldMap Map<String, Object> params);

    /**
     * The register code, forgot-password code and code check all declare Object as payload, so
     * nothing typed comes back beyond the code and message.
     */
    @FormUrlEncoded
    @POST("user/sendCodeForRegister")
    Observable<ApiResponse<Object>> doSendCodeForRegister(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("user/sendCodeForForgetPassword")
    Observable<ApiResponse<Object>> doSendCodeForForgetPassword(@FieldMap Map<String, Object> params);

    /**
     * The Java name differs from the path, so look this call up by its path when tracing a
     * request.
     */
    @FormUrlEncoded
    @POST("user/checkMobileCodeForgetPassword")
    Observable<ApiResponse<Object>> doCheckCode(@FieldMap Map<String, Object> params);

    /**
     * Shares the user/updatePassword path with doModifyPassword further down; the two differ only
     * in the declared payload type, Object here and String there.
     */
    @FormUrlEncoded
    @POST("user/updatePassword")
    Observable<ApiResponse<Object>> doUpdatePassword(@FieldMap Map<String, Object> params);

    /**
     * HTML config comes back as HtmlInfo through the same envelope as every other POST here.
     */
    @FormUrlEncoded
    @POST("common/getHtml")
    Observable<ApiResponse<HtmlInfo>> doQueryHtmlConfigInfo(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("program/getChannelList")
    Observable<ApiResponse<Channels>> doQueryChannelsList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("rank/getWeekRank")
    Observable<ApiResponse<WeekStartInfo>> doQueryWeekStartList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("version/version")
    Observable<ApiResponse<AppUpgradeInfo>> doQueryAppUpgradeInfo(@FieldMap Map<String, Object> params);

    /**
     * The hot list returns HotLiveInfo, unlike the all-live list below, which comes wrapped in a
     * ResponseDataList.
     */
    @FormUrlEncoded
    @POST("program/getHotProgramList")
    Observable<ApiResponse<HotLiveInfo>> doQueryHotLiveInfo(@FieldMap Map<String, Object> params);

    /**
     * ResponseDataList<ProgramInfo> is a generic wrapper; Retrofit hands the full parameterized
     * return type to its converter, so the nested ProgramInfo argument is kept.
     */
    @FormUrlEncoded
    @POST("program/allLive")
    Observable<ApiResponse<ResponseDataList<ProgramInfo>>> doQueryAllLiveList(@FieldMap Map<String, Object> params);

    /**
     * The attention list and the watch history (doQueryHistoryRecordList) both return
     * AttentionData, so one model type serves both lists.
     */
    @FormUrlEncoded
    @POST("program/getMyPrograms")
    Observable<ApiResponse<AttentionData>> doQueryAttentionList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("program/randomAnchor")
    Observable<ApiResponse<ResponseDataList<ProgramInfo>>> doQueryAttentionRandomList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("room/checkEnterRoom")
    Observable<ApiResponse<CheckTokenInfo>> doCheckEnterRoom(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("user/getUserSocialNumber")
    Observable<ApiResponse<SocialData>> doQuerySocialData(@FieldMap Map<String, Object> params);

    /**
     * Room detail, user list, guard list and room rank are separate POSTs; a screen needing all of
     * them sends one request for each.
     */
    @FormUrlEncoded
    @POST("program/getProgramDetail")
    Observable<ApiResponse<LiveHomeInfo>> doGetLiveHomeInfo(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("room/getUserList")
    Observable<ApiResponse<LiveHomeUserListInfo>> doGetLiveHomePeople(@FieldMap Map<String, Object> params);

    /**
     * The lottery room and red-packet room queries hit different paths yet share LotteryRoomInfo
     * as payload.
     */
    @FormUrlEncoded
    @POST("lottery/queryLotteryRoom")
    Observable<ApiResponse<LotteryRoomInfo>> doGetLotteryRoom(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("room/queryRedPacketRoom")
    Observable<ApiResponse<LotteryRoomInfo>> doGetRedPacketRoom(@FieldMap Map<String, Object> params);

    /**
     * Declared with an Object payload, so the reply's data has no fixed type here and callers must
     * inspect it themselves.
     */
    @FormUrlEncoded
    @POST("room/getTreasure")
    Observable<ApiResponse<Object>> doGetTreasure(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("lottery/querySuperBagDetail")
    Observable<ApiResponse<SuperPacketDetail>> doGetSuperBagDetail(@FieldMap Map<String, Object> params);

    /**
     * Plain and super red packets go to separate paths, under activity and lottery, and both
     * return an untyped payload.
     */
    @FormUrlEncoded
    @POST("activity/sendRedPacket")
    Observable<ApiResponse<Object>> doSendRedPacket(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("lottery/superRedPacket")
    Observable<ApiResponse<Object>> doSendSuperRedPacket(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("room/getProgramRedpackedInfo")
    Observable<ApiResponse<RoomCommandBagInfo>> doGetCommandRedBag(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("lottery/queryRunning")
    Observable<ApiResponse<RoomSuperBagInfo>> doGetSuperRedBag(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("activity/doubleElevenCartInfo")
    Observable<ApiResponse<DoubleElevenCardInfo>> getDoubleElevenInfo(@FieldMap Map<String, Object> params);

    /**
     * Quick join and the cart check (doDouble11Buy) both declare Object payloads.
     */
    @FormUrlEncoded
    @POST("lottery/quickJoin")
    Observable<ApiResponse<Object>> doQuickSendGift(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("activity/checkCart")
    Observable<ApiResponse<Object>> doDouble11Buy(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("lottery/joinLotteryUsers")
    Observable<ApiResponse<HasJoinUserInfo>> doGetSuperJoinUser(@FieldMap Map<String, Object> params);

    /**
     * Sent and joined red-bag records come from two paths with separate types,
     * RedBagRecordSendInfo and RedBagRecordJoinInfo.
     */
    @FormUrlEncoded
    @POST("lottery/queryMyLaunch")
    Observable<ApiResponse<RedBagRecordSendInfo>> getRedBagSendRecord(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("lottery/queryMyParticipate")
    Observable<ApiResponse<RedBagRecordJoinInfo>> getRedBagJoinRecord(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("room/grabRedPacket")
    Observable<ApiResponse<GetBagResultInfo>> doGrabRedPacket(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("user/guardSelfList")
    Observable<ApiResponse<LiveHomeProtectInfo>> doGetLiveHomeProtect(@FieldMap Map<String, Object> params);

    /**
     * The consume paths (mallBuy, sendBroadcast, sendGift) each return their own typed result.
     */
    @FormUrlEncoded
    @POST("consume/mallBuy")
    Observable<ApiResponse<MallBuyInfo>> doBuyMall(@FieldMap Map<String, Object> params);

    /**
     * Love-team info and mission progress are fetched separately, with LoveTeamInfo and
     * LoveTeamTaskInfo payloads.
     */
    @FormUrlEncoded
    @POST("room/getLoveTeamInfo")
    Observable<ApiResponse<LoveTeamInfo>> doGetLoveTeamInfo(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("room/loveTeamMissionProgress")
    Observable<ApiResponse<LoveTeamTaskInfo>> doGetLoveTeamTaskInfo(@FieldMap Map<String, Object> params);

    /**
     * Guard prices come from a mall path but return ProtectInfo from the live-home entities.
     */
    @FormUrlEncoded
    @POST("mall/getGuardPrices")
    Observable<ApiResponse<ProtectInfo>> doGetProtectInfo(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("rank/roomRank")
    Observable<ApiResponse<RoomRankInfo>> doGetLiveHomeRank(@FieldMap Map<String, Object> params);

    /**
     * The one multipart call: the file goes as a prebuilt MultipartBody.Part, and each PartMap key
     * becomes a part name whose value the caller must already have wrapped in a RequestBody, since
     * the Object-valued form maps used elsewhere do not apply here.
     */
    @Multipart
    @POST("user/modifyAvatar")
    Observable<ApiResponse<AvatarInfo>> doModifyAvatar(@Part MultipartBody.Part file, @PartMap Map<String, RequestBody> params);

    /**
     * Reading the blacklist returns BlackListInfo; adding and removing below return only a String
     * payload.
     */
    @FormUrlEncoded
    @POST("user/getBlackList")
    Observable<ApiResponse<BlackListInfo>> getBlackList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("user/addBlackList")
    Observable<ApiResponse<String>> addUserToBlackList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("user/removeBlackList")
    Observable<ApiResponse<String>> removeBlackList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("room/userOperate")
    Observable<ApiResponse<String>> userOperate(@FieldMap Map<String, Object> params);

    /**
     * Setting and removing a room manager are separate paths with the same String payload.
     */
    @FormUrlEncoded
    @POST("room/setManager")
    Observable<ApiResponse<String>> doRoomManager(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("room/removeManager")
    Observable<ApiResponse<String>> doRemoveManager(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("user/report")
    Observable<ApiResponse<String>> doReport(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("consume/sendBroadcast")
    Observable<ApiResponse<BroadMessageInfo>> doSendBroadcastMessage(@FieldMap Map<String, Object> params);

    /**
     * Single room user and entering user info use separate payloads, RoomSingleUserInfo and
     * EnterRoomUserInfo.
     */
    @FormUrlEncoded
    @POST("room/getRoomSingleUser")
    Observable<ApiResponse<RoomSingleUserInfo>> getRoomSingleUser(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("room/getEnterUserInfo")
    Observable<ApiResponse<EnterRoomUserInfo>> doGetEnterRoomUserInfo(@FieldMap Map<String, Object> params);

    /**
     * Profile edits: general info and nickname have separate paths and both reply with a String
     * payload.
     */
    @FormUrlEncoded
    @POST("user/modifyUserInfo")
    Observable<ApiResponse<String>> doModifyAccountInfo(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("user/modifyNickname")
    Observable<ApiResponse<String>> doModifyNickName(@FieldMap Map<String, Object> params);

    /**
     * Recharge items and channels are separate fetches; the order call below returns
     * RechargeOrderInfo, the same type the mall goods order uses.
     */
    @FormUrlEncoded
    @POST("recharge/getRuleList")
    Observable<ApiResponse<RechargeItemList>> doQueryRechargeItemList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("recharge/getChannel")
    Observable<ApiResponse<RechargeChannelList>> doQueryRechargeChannelList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("recharge/order")
    Observable<ApiResponse<RechargeOrderInfo>> doPayOrder(@FieldMap Map<String, Object> params);

    /**
     * Called on a Retrofit built for the given base address (ApiRequestManager.doQueryWeiXinToken);
     * the parameters are sent as the query, unsigned.
     */
    @GET("sns/oauth2/access_token")
    Observable<ResponseBody> doQueryWeiXinToken(@QueryMap Map<String, Object> params);

    /**
     * Follow and unfollow use user/addUserProgram and user/removeUserProgram; both answer with an
     * untyped payload.
     */
    @FormUrlEncoded
    @POST("user/addUserProgram")
    Observable<ApiResponse<Object>> doFollowAnchor(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("user/removeUserProgram")
    Observable<ApiResponse<Object>> doRemoveAttention(@FieldMap Map<String, Object> params);

    /**
     * Sending a gift returns SendGiftInfo, while the lottery quick join (doQuickSendGift) uses
     * another path and an untyped reply.
     */
    @FormUrlEncoded
    @POST("consume/sendGift")
    Observable<ApiResponse<SendGiftInfo>> doSendGift(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("user/watchRecord")
    Observable<ApiResponse<AttentionData>> doQueryHistoryRecordList(@FieldMap Map<String, Object> params);

    /**
     * Binding a phone and verifying the old phone are distinct paths; both return a String
     * payload.
     */
    @FormUrlEncoded
    @POST("user/bindMobileByCode")
    Observable<ApiResponse<String>> doBindPhone(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("user/bindMobileVerifyOld")
    Observable<ApiResponse<String>> checkOldPhone(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("user/updatePassword")
    Observable<ApiResponse<String>> doModifyPassword(@FieldMap Map<String, Object> params);

    /**
     * The gift list and the super-red-packet gift list use separate payload types, GiftListInfo
     * and SuperRedJoinGiftInfo.
     */
    @FormUrlEncoded
    @POST("goods/getGiftList")
    Observable<ApiResponse<GiftListInfo>> doGetGiftList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("lottery/joinGiftForSuperRedPacket")
    Observable<ApiResponse<SuperRedJoinGiftInfo>> doGetSuperJoinGiftList(@FieldMap Map<String, Object> params);

    /**
     * The runway message and the current runway maximum are fetched by separate calls.
     */
    @FormUrlEncoded
    @POST("program/getRunwayMsg")
    Observable<ApiResponse<RunwayMsg>> doGetRunwayMsg(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("program/getRunwayMax")
    Observable<ApiResponse<RunwayMaxInfo>> doGetCurrentRunwayMax(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("user/myAnchorList")
    Observable<ApiResponse<MyAnchorData>> doQueryAnchorList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("room/getProgramPkInfo")
    Observable<ApiResponse<PKInfo>> doGetPkInfo(@FieldMap Map<String, Object> params);

    /**
     * The newer and daily task lists share TaskData; the sign status below uses SignTaskData
     * instead.
     */
    @FormUrlEncoded
    @POST("activity/newAward")
    Observable<ApiResponse<TaskData>> doQueryNewerTaskList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("activity/dailyTask")
    Observable<ApiResponse<TaskData>> doQueryDailyTaskList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("recharge/findCoupon")
    Observable<ApiResponse<CouponInfo>> doQueryCouponList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("activity/getSignStatus")
    Observable<ApiResponse<SignTaskData>> doQueryDailySignTaskList(@FieldMap Map<String, Object> params);

    /**
     * saveMend, taskReceive, signDo and saveUserAction all reply with only a String payload.
     */
    @FormUrlEncoded
    @POST("activity/saveMend")
    Observable<ApiResponse<String>> doSaveMend(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("activity/taskReceive")
    Observable<ApiResponse<String>> doReceiveAward(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("activity/signDo")
    Observable<ApiResponse<String>> doSign(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("activity/saveUserAction")
    Observable<ApiResponse<String>> doRoyalReceiveAward(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("common/countSpeak")
    Observable<ApiResponse<String>> doStatisticsPubChatTimes(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("user/myBag")
    Observable<ApiResponse<PackageInfo>> doGetMyPackage(@FieldMap Map<String, Object> params);

    /**
     * The synthetic list and debris list are separate reads; the debrisSynthetic POST returns only
     * a String.
     */
    @FormUrlEncoded
    @POST("user/getSyntheticList")
    Observable<ApiResponse<SyntheticListInfo>> doQuerySynthetic(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("user/getDebrisList")
    Observable<ApiResponse<DebrisListInfo>> doQueryMyDebris(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("user/debrisSynthetic")
    Observable<ApiResponse<String>> doHeDebrisSynthetic(@FieldMap Map<String, Object> params);

    /**
     * Hot search and anchor search; the anchor results come in a ResponseDataList of
     * SearchAnchorInfo.
     */
    @FormUrlEncoded
    @POST("program/hotSearch")
    Observable<ApiResponse<HotSearchInfo>> doQueryHotSearch(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("program/searchAnchor")
    Observable<ApiResponse<ResponseDataList<SearchAnchorInfo>>> doQueryAnchor(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("room/getActivityList")
    Observable<ApiResponse<RoomActivityInfo>> doGetRoomActivityList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("lottery/exploreRecord")
    Observable<ApiResponse<ExploreRecordInfo>> doGetExploreRecord(@FieldMap Map<String, Object> params);

    /**
     * Retrofit sends path text verbatim, so the capitals in CurrentBlindBoxRecord and OpenBlindBox
     * must match the server exactly.
     */
    @FormUrlEncoded
    @POST("lottery/CurrentBlindBoxRecord")
    Observable<ApiResponse<CurrentBoxRecordInfo>> doGetCurrentBoxRecord(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("lottery/blindBoxRecord")
    Observable<ApiResponse<BoxRecordInfo>> doGetUserBoxRecord(@FieldMap Map<String, Object> params);

    /**
     * Opening a box returns a single nested CurrentBoxRecordInfo.RecordsBean, not a whole
     * CurrentBoxRecordInfo.
     */
    @FormUrlEncoded
    @POST("lottery/OpenBlindBox")
    Observable<ApiResponse<CurrentBoxRecordInfo.RecordsBean>> doGetOpenBox(@FieldMap Map<String, Object> params);

    /**
     * Returns the same ResponseDataList<ProgramInfo> shape as the all-live and random-anchor
     * lists.
     */
    @FormUrlEncoded
    @POST("program/getFocusList")
    Observable<ApiResponse<ResponseDataList<ProgramInfo>>> doGetLiveRecommend(@FieldMap Map<String, Object> params);

    /**
     * Ticket count, broadcast count and hour heat (getRoomHourHot) all declare Object payloads, so
     * their data arrives untyped and the caller must convert it.
     */
    @FormUrlEncoded
    @POST("lottery/queryExploreTicketNum")
    Observable<ApiResponse<Object>> doGetExploreTicketNum(@FieldMap Map<String, Object> params);

    /**
     * Explore info and explore gifts have typed payloads, unlike the ticket count above.
     */
    @FormUrlEncoded
    @POST("lottery/queryExploreInfo")
    Observable<ApiResponse<ExploreInfo>> doGetExploreInfo(@FieldMap Map<String, Object> params);

    /**
     * Explore awards come as a ResponseDataList of AwardInfo.
     */
    @FormUrlEncoded
    @POST("lottery/exploreAward")
    Observable<ApiResponse<ResponseDataList<AwardInfo>>> doGetExploreAward(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("lottery/queryExploreGift")
    Observable<ApiResponse<ExploreGiftInfo>> doQueryExploreGift(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("user/getBoardcastNum")
    Observable<ApiResponse<Object>> doGetBroadcastNum(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("goods/equipGoods")
    Observable<ApiResponse<String>> doChangeGoodsUse(@FieldMap Map<String, Object> params);

    /**
     * VIP info and green card info are separate typed reads.
     */
    @FormUrlEncoded
    @POST("user/getVipInfo")
    Observable<ApiResponse<VIPInfo>> doGetVipInfo(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("mall/greenCardInfo")
    Observable<ApiResponse<GreenCardInfo>> doGetGreenCardInfo(@FieldMap Map<String, Object> params);

    /**
     * Mall goods reuse the recharge types, channels as RechargeChannelList and orders as
     * RechargeOrderInfo, so one payment handler can take either.
     */
    @FormUrlEncoded
    @POST("mall/getGoodsChannel")
    Observable<ApiResponse<RechargeChannelList>> doQueryGoodsChannel(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("mall/goodsOrder")
    Observable<ApiResponse<RechargeOrderInfo>> doQueryGoodsOrder(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("rank/getRank")
    Observable<ApiResponse<RankInfo>> doGetRankInfo(@FieldMap Map<String, Object> params);

    /**
     * Another sign-in path yielding AccountInfo, like doLogin.
     */
    @FormUrlEncoded
    @POST("user/openLogin")
    Observable<ApiResponse<AccountInfo>> doOpenLogin(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("program/getChangeProgramList")
    Observable<ApiResponse<RoomListInfo>> doGetRoomList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("user/bindDevice")
    Observable<ApiResponse<String>> doBindDevices(@FieldMap Map<String, Object> params);

    /**
     * Love-team calls for fan rank, joining (OpenLoveTeamInfo) and day sign (LoveTeamDaySignInfo,
     * from the events package) each have their own payload type.
     */
    @FormUrlEncoded
    @POST("room/getLoveTeamFansRank")
    Observable<ApiResponse<LoveFansInfo>> doGetLoveFanskInfo(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("room/joinLoveTeam")
    Observable<ApiResponse<OpenLoveTeamInfo>> doOpenLoveTeam(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("room/loveTeamDaySign")
    Observable<ApiResponse<LoveTeamDaySignInfo>> doDayAction(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("program/getHeadLineRealTime")
    Observable<ApiResponse<Object>> getRoomHourHot(@FieldMap Map<String, Object> params);

    /**
     * Yesterday's list arrives as a ResponseDataList of YesterdayGodInfo.
     */
    @FormUrlEncoded
    @POST("program/yesterdayUser")
    Observable<ApiResponse<ResponseDataList<YesterdayGodInfo>>> getYesterdayList(@FieldMap Map<String, Object> params);
}
