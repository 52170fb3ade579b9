/*
 * Wraps the app's backend endpoints in static methods that each return an RxJava Observable for
 * the caller to subscribe to. Most methods first pass the caller's raw parameter map to
 * getFixedRequestParams, or to getBibiFixedRequestParams for the voice-room service. That step
 * adds app key, timestamp in seconds, session and user id, channel, version and platform, and then
 * a sign. The sign is built by getSign: keys sorted, key=value pairs joined with '&', URL-encoded,
 * passed through CommonUtil.convertSpecialSign and MD5-hex digested. Upload methods take
 * ready-made RequestBody maps instead, which the two RequestBody helpers can build. Each service
 * Observable is composed with SchedulersCompat.applyExecutorSchedulers before it is returned.
 */
package com.lanbebex.abouttoplay.api;

import com.lanbebex.abouttoplay.MainApplication;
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
import com.lanbebex.abouttoplay.utils.AppUtil;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.SchedulersCompat;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.Observer;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Part;

/**
 * Stateless holder of static helpers and endpoint wrappers; the only shared state it reads is the
 * MainApplication singleton's accounts, channel id and version name at the moment a parameter map
 * is signed.
 */
public class ApiManager {

    /**
     * Produces the MD5 hex signature over every entry currently in params, so entries added after
     * this call (such as "sign" itself) are not covered by it.
     */
    private static String getSign(Map<String, Object> params) {
        // Stays at this initial value if the UTF-8 encoding step throws, so the caller then stores
        // that value under "sign" instead of a digest.
        String sign = "";

        // Copies the keys into a list because a HashMap key set has no defined order, and the sign
        // must not depend on iteration order.
        List<String> list = new ArrayList<>(params.keySet());
        // String natural order compares UTF-16 code units, so upper case sorts before lower case:
        // "appVersion" ('V' is 86) comes before "appkey" ('k' is 107).
        Collections.sort(list); // 升序字母排序

        // Accumulates "k1=v1&k2=v2..." in sorted key order; for {b=2, a=1} it ends as "a=1&b=2".
        String paramStr = "";
        // Index-based loop so the last pair can be told apart and left without a trailing '&'.
        for (int i = 0; i < list.size(); i++) {
            // Keys are already Strings; valueOf leaves them unchanged and would turn a null key
            // into the text "null".
            String key = String.valueOf(list.get(i));
            // String.valueOf turns a null value into the four letters "null" and any Integer or
            // Long into its decimal text, so values of any type can be signed.
            String param = key + "=" + String.valueOf(params.get(key));

            // Puts '&' only between pairs: for three keys the first two get one and the third does
            // not, so there is no trailing separator.
            if (i != list.size() - 1) {
                param += "&";
            }

            // Plain String concatenation; each pass builds a new String holding everything so far.
            paramStr += param;
        }

        // URLEncoder.encode with "UTF-8" turns '=' into %3D and '&' into %26, so "a=1&b=2" becomes
        // "a%3D1%26b%3D2" before the special-sign conversion and the digest.
        try {
            // Encoding runs over the whole joined string, not per value, and convertSpecialSign
            // then rewrites that encoded text before CommonUtil.md5Hex hashes it.
            sign = CommonUtil.md5Hex(CommonUtil.convertSpecialSign(URLEncoder.encode(paramStr, "UTF-8")));
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch is not expected
            // to run; if it did, only the stack trace is printed and the initial sign value is
            // returned.
            e.printStackTrace();
        }

        // With an empty map the joined string is empty and that empty text is what gets encoded
        // and hashed.
        return sign;
    }

    /**
     * Fills the caller's own map in place and returns that same map, so the caller sees every
     * added key, including "sign", after the call.
     */
    public static Map<String, Object> getFixedRequestParams(Map<String, Object> params) {

        // 固定参数，timestamp 单位为秒

        params.put("appkey", "show_android");
        // Date.getTime() is milliseconds; integer division by 1000 drops the remainder, so
        // 12,345,678 ms becomes "12345", and the "" prefix makes the value a String.
        params.put("timestamp", "" + (new Date().getTime() / 1000));
        // Added before signing so the secret is part of the sorted string that getSign hashes.
        params.put("appsecret", "YOUR_APP_SECRET");
        // Read from the main account on every call, so a login or logout between two requests
        // changes the session that later requests are signed with.
        params.put("session_id", MainApplication.getInstance().getAccount().getSessionId());
        // The "" suffix turns the user id into a String, so the signed text and the sent value are
        // both its decimal form.
        params.put("userId", MainApplication.getInstance().getAccount().getUserId() + "");
        // Like every put here, this overwrites any value the caller had under the same key, so
        // these fixed names cannot be supplied by the caller.
        params.put("channelType", MainApplication.getInstance().getChannelId());
        // The version name is looked up through AppUtil each time rather than cached here.
        params.put("appVersion", AppUtil.getVersionName(MainApplication.getInstance()));
        // Last fixed field; getSign runs right after, so every fixed field and every caller field
        // present at this point is covered by the sign.
        params.put("appType", "android");

        // 排序拼串加密
        params.put("sign", ApiManager.getSign(params));

        // Removed after the sign is computed, so the returned map carries the sign but no
        // "appsecret" entry.
        params.remove("appsecret");

        // Returning the same instance lets wrappers pass the call result straight to the service
        // method; a map that rejects put, such as Collections.emptyMap(), throws
        // UnsupportedOperationException at the first put above.
        return params;
    }

    /**
     * Same steps and key names as getFixedRequestParams; only the session id and user id come from
     * the Bibi account, which the voice-room wrappers use.
     */
    public static Map<String, Object> getBibiFixedRequestParams(Map<String, Object> params) {

        // 固定参数，timestamp 单位为秒

        params.put("appkey", "show_android");
        // Seconds since the epoch as text, captured when this method runs and not when the
        // returned Observable is later subscribed.
        params.put("timestamp", "" + (new Date().getTime() / 1000));
        // Also put before signing and removed afterwards, exactly as in the main-account variant.
        params.put("appsecret", "YOUR_APP_SECRET");
        // Session comes from getBibiAccount, so requests signed here identify the Bibi session and
        // not the main account's session.
        params.put("session_id", MainApplication.getInstance().getBibiAccount().getSessionId());
        // Bibi user id as a decimal String; it replaces any "userId" the caller already put into
        // params.
        params.put("userId", MainApplication.getInstance().getBibiAccount().getUserId() + "");
        // Channel, version and platform are the same for both account variants.
        params.put("channelType", MainApplication.getInstance().getChannelId());
        // Looked up fresh on each call, as in the main-account variant.
        params.put("appVersion", AppUtil.getVersionName(MainApplication.getInstance()));
        // Fixed platform value; it is included in the sign like the other fixed fields.
        params.put("appType", "android");

        // 排序拼串加密
        params.put("sign", ApiManager.getSign(params));

        // Dropped only after getSign has read it, so the secret affects the digest but is not
        // among the returned entries.
        params.remove("appsecret");

        // Same mutated map instance the caller passed in.
        return params;
    }

    /**
     * Adds the fixed fields and their sign to a multipart part map, for upload methods whose
     * parameters are RequestBody objects rather than plain values.
     */
    public static HashMap<String, RequestBody> getFixedRequestBodyParams(HashMap<String, RequestBody> params) {

        // 固定参数

        HashMap<String, Object> fixedParams = new HashMap<>();
        // Signs a fresh map holding only the fixed fields, so the sign covers none of the
        // RequestBody entries already in params.
        getFixedRequestParams(fixedParams);

        // After signing, this map holds the fixed fields plus "sign" and no longer holds
        // "appsecret".
        Set<String> keySet = fixedParams.keySet();
        // HashMap key set, so the order of conversion is undefined; it does not matter because
        // each key is handled on its own.
        for (String key : keySet) {
            // The fixed values are already Strings; valueOf is only there because the map type is
            // Object.
            String value = String.valueOf(fixedParams.get(key));
            // Wraps each value as a form-typed RequestBody and overwrites any part the caller had
            // under the same key, such as a caller-made "userId".
            params.put(key, RequestBody.create(MultipartBody.FORM, value));
        }

        // Returns the caller's own map, now holding both the caller's parts and the signed fixed
        // parts.
        return params;
    }

    /**
     * Unlike getFixedRequestBodyParams, this signs the caller's plain values together with the
     * fixed fields, then turns every entry into a form RequestBody.
     */
    public static HashMap<String, RequestBody> getRequestBodyParams(Map<String, Object> rawParams) {

        // New map for the converted parts; rawParams keeps its plain values.
        HashMap<String, RequestBody> params = new HashMap<>();

        // Mutates rawParams in place, so after this call it also holds the fixed fields and
        // "sign".
        getFixedRequestParams(rawParams);

        // 遍历转化
        Set<String> keySet = rawParams.keySet();
        // Iterates the signed map, so every part produced, including the sign, matches what
        // getSign hashed.
        for (String key : keySet) {
            // A null value becomes the part text "null", matching the text that was signed for it.
            String value = String.valueOf(rawParams.get(key));
            // Each part uses the MultipartBody.FORM media type, the same as the fixed parts built
            // by getFixedRequestBodyParams.
            params.put(key, RequestBody.create(MultipartBody.FORM, value));
        }

        // Holds one RequestBody per signed entry; rawParams itself is not turned into parts.
        return params;
    }

    /**
     * Instance helper that subscribes an Observable with explicit schedulers instead of the
     * SchedulersCompat transformer the static wrappers use.
     */
    private <T> void request(Observable<T> observable, Observer<T> subscriber) {
        // Work and disposal run on the RxJava io scheduler and emissions are delivered on the
        // Android main thread; subscribe starts the request at once.
        observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    // html共享配置
    public static Observable<ApiResponse<HtmlVo>> doQueryHtmlConfig(Map params) {
        // The map is signed when this method runs, before any subscription, so any later
        // subscription carries the same timestamp and sign.
        return ApiFactory.getInstance().getApiService().doQueryHtmlConfig(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<HtmlVo>>applyExecutorSchedulers());
    }

    // 用户引导页信息
    public static Observable<ApiResponse<UserGuideBookInfoVo>> doQueryUserGuideInfo(Map params) {
        // Signed with the main account's session; the payload is typed as UserGuideBookInfoVo.
        return ApiFactory.getInstance().getApiService().doQueryUserGuideInfo(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<UserGuideBookInfoVo>>applyExecutorSchedulers());
    }

    // 用户注册登陆判定
    public static Observable<ApiResponse<MobileExistResultVo>> doJudgeRegisterOrLogin(Map params) {
        // Passes the caller's map through getFixedRequestParams first, so that map must accept put
        // or the call throws before any request is built.
        return ApiFactory.getInstance().getApiService().doJudgeRegisterOrLogin(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<MobileExistResultVo>>applyExecutorSchedulers());
    }

    // 用户模块设置密码判定
    public static Observable<ApiResponse<PasswordSettedVo>> doQueryAccountSettedPassword(Map params) {
        // Payload typed as PasswordSettedVo; the caller's map keeps the added fixed keys and sign
        // after this call.
        return ApiFactory.getInstance().getApiService().doQueryAccountSettedPassword(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<PasswordSettedVo>>applyExecutorSchedulers());
    }

    // 发送注册验证码
    public static Observable<ApiResponse<String>> doSendRegisterCode(Map params) {
        // Response body is typed as a String payload inside ApiResponse, so callers read the
        // result as text.
        return ApiFactory.getInstance().getApiService().doSendRegisterCode(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // 校验注册验证码
    public static Observable<ApiResponse<String>> doCheckRegisterCode(Map params) {
        // Main-account signing; any "userId" or "session_id" the caller set is overwritten with
        // the current account values.
        return ApiFactory.getInstance().getApiService().doCheckRegisterCode(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // 发送忘记密码验证码
    public static Observable<ApiResponse<String>> doSendForgottenCode(Map params) {
        // Same signing path as the other main-service wrappers; the request is only sent once the
        // returned Observable is subscribed.
        return ApiFactory.getInstance().getApiService().doSendForgottenCode(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // 校验忘记密码验证码
    public static Observable<ApiResponse<String>> doCheckForgottenCode(Map params) {
        // Payload typed as String; params are signed against the main account at the moment this
        // method is called.
        return ApiFactory.getInstance().getApiService().doCheckForgottenCode(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // 忘记密码重置
    public static Observable<ApiResponse<String>> doResetPwd(Map params) {
        // Caller-supplied fields are included in the sign because they are already in the map when
        // getFixedRequestParams runs.
        return ApiFactory.getInstance().getApiService().doResetPwd(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // 更新/设置密码
    public static Observable<ApiResponse<String>> doModifyPassword(Map params) {
        // Main service, main-account signing, String payload.
        return ApiFactory.getInstance().getApiService().doModifyPassword(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // 账户登录
    public static Observable<ApiResponse<AccountInfoVo>> doLogin(Map params) {
        // Payload typed as AccountInfoVo; signing reads the current main account, so the session
        // id sent is whatever that account holds at call time.
        return ApiFactory.getInstance().getApiService().doLogin(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<AccountInfoVo>>applyExecutorSchedulers());
    }

    // 账户登录(mobile/password)
    public static Observable<ApiResponse<AccountInfoVo>> doAccountLogin(Map params) {
        // Same payload type as doLogin but sent through a different service method.
        return ApiFactory.getInstance().getApiService().doAccountLogin(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<AccountInfoVo>>applyExecutorSchedulers());
    }

    // 第三方登录
    public static Observable<ApiResponse<AccountInfoVo>> doSocialLogin(Map params) {
        // Signed map goes to doSocialLogin on the main service; the payload is AccountInfoVo.
        return ApiFactory.getInstance().getApiService().doSocialLogin(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<AccountInfoVo>>applyExecutorSchedulers());
    }

    // 验证码登陆
    public static Observable<ApiResponse<AccountInfoVo>> doVerficationCodeLogin(Map params) {
        // Payload typed as AccountInfoVo; the caller's map is mutated by the signing step.
        return ApiFactory.getInstance().getApiService().doVerficationCodeLogin(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<AccountInfoVo>>applyExecutorSchedulers());
    }

    // 获取支付宝验证信息
    public static Observable<ApiResponse<String>> doQueryAlipayAuthInfo(Map params) {
        // String payload; the signed map, including "sign", is passed straight to the service
        // method.
        return ApiFactory.getInstance().getApiService().doQueryAlipayAuthInfo(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // 登出
    public static Observable<ApiResponse<String>> doLogout(Map params) {
        // Signed with the session that is still current when this method runs.
        return ApiFactory.getInstance().getApiService().doLogout(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // 注册
    public static Observable<ApiResponse<AccountInfoVo>> doRegister(Map params) {
        // Payload typed as AccountInfoVo; signing uses the main account's current session and user
        // id.
        return ApiFactory.getInstance().getApiService().doRegister(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<AccountInfoVo>>applyExecutorSchedulers());
    }

    // 更新昵称
    public static Observable<ApiResponse<String>> doModifyNickName(Map params) {
        // String payload; signing is done eagerly on the caller's thread before the Observable
        // exists.
        return ApiFactory.getInstance().getApiService().doModifyNickName(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // 更新性别
    public static Observable<ApiResponse<String>> doModifyGender(Map params) {
        // Main-service wrapper; fields named like the fixed ones cannot be set by the caller.
        return ApiFactory.getInstance().getApiService().doModifyGender(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // 更新签名
    public static Observable<ApiResponse<String>> doModifySignature(Map params) {
        // String payload; the caller's fields are covered by the sign.
        return ApiFactory.getInstance().getApiService().doModifySignature(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // 更新生日
    public static Observable<ApiResponse<String>> doModifyBirthday(Map params) {
        // Same signing and composition as the other single-field update wrappers.
        return ApiFactory.getInstance().getApiService().doModifyBirthday(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // 更新地址
    public static Observable<ApiResponse<String>> doModifyAddress(Map params) {
        // Main-account signing, String payload.
        return ApiFactory.getInstance().getApiService().doModifyAddress(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // 更新头像
    public static Observable<ApiResponse<String>> doModifyAvatar(MultipartBody.Part part, HashMap<String, RequestBody> params) {
        // Sends params unchanged, adding no fixed fields and no sign, so any such fields must
        // already be parts in params, for example via getFixedRequestBodyParams.
        return ApiFactory.getInstance().getApiService().doModifyAvatar(part, params)
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // 上传封面照或写真照
    public static Observable<ApiResponse<PhotoItemVo>> doUploadUserCoverOrFigure(MultipartBody.Part part, HashMap<String, RequestBody> params) {
        // Upload wrapper: part and params are forwarded as given and nothing is signed here; the
        // payload is typed as PhotoItemVo.
        return ApiFactory.getInstance().getApiService().doUploadUserCoverOrFigure(part, params)
                .compose(SchedulersCompat.<ApiResponse<PhotoItemVo>>applyExecutorSchedulers());
    }

    // 更新封面照或写真照
    public static Observable<ApiResponse<PhotoItemVo>> doModifyUserCoverOrFigure(MultipartBody.Part part, HashMap<String, RequestBody> params) {
        // Same unsigned pass-through as the upload above; the payload is typed as PhotoItemVo.
        return ApiFactory.getInstance().getApiService().doModifyUserCoverOrFigure(part, params)
                .compose(SchedulersCompat.<ApiResponse<PhotoItemVo>>applyExecutorSchedulers());
    }

    // 删除封面照或写真照
    public static Observable<ApiResponse<String>> doDeleteUserCoverOrFigure(Map params) {
        // Unlike the upload methods beside it, this one takes a plain map and signs it with
        // getFixedRequestParams.
        return ApiFactory.getInstance().getApiService().doDeleteUserCoverOrFigure(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // 更新视频
    public static Observable<ApiResponse<String>> doModifyUserVideo(MultipartBody.Part part, HashMap<String, RequestBody> params) {
        // Multipart pass-through; params is not altered by this method.
        return ApiFactory.getInstance().getApiService().doModifyUserVideo(part, params)
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // 删除视频
    public static Observable<ApiResponse<String>> doDeleteUserVideo(Map params) {
        // Plain-map counterpart of the video upload; it is signed against the main account.
        return ApiFactory.getInstance().getApiService().doDeleteUserVideo(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // 修改资料
    public static Observable<ApiResponse<String>> doModifyAccountInfo(Map params) {
        // String payload; every caller field in params becomes part of the signed string.
        return ApiFactory.getInstance().getApiService().doModifyAccountInfo(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // 查询用微信token
    public static Observable<ResponseBody> doQueryWeiXinToken(String baseUrl, Map params) {
        // Uses a service built for the given baseUrl and passes params unsigned; the result is the
        // raw ResponseBody, so the caller parses it.
        return ApiFactory.getInstance().getOrignalApiService(baseUrl, ApiService.class).doQueryWeiXinToken(params)
                .compose(SchedulersCompat.<ResponseBody>applyExecutorSchedulers());
    }

    // 查询用户信息
    public static Observable<ApiResponse<AccountInfoVo>> doQueryAccountInfo(Map params) {
        // Payload typed as AccountInfoVo, the same type the login wrappers return.
        return ApiFactory.getInstance().getApiService().doQueryAccountInfo(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<AccountInfoVo>>applyExecutorSchedulers());
    }

    // 查询用户信息
    public static Observable<ApiResponse<AccountInfoVo2>> doQueryUserInfo(Map params) {
        // Payload typed as AccountInfoVo2, unlike doQueryAccountInfo just above.
        return ApiFactory.getInstance().getApiService().doQueryUserInfo(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<AccountInfoVo2>>applyExecutorSchedulers());
    }

    // 查询已经注册的系统通讯录用户
    public static Observable<ApiResponse<List<SystemContactAccountVo>>> doQuerySystemContactsAccount(Map params) {
        // Payload is a list of SystemContactAccountVo; main-account signing.
        return ApiFactory.getInstance().getApiService().doQuerySystemContactsAccount(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<List<SystemContactAccountVo>>>applyExecutorSchedulers());
    }

    // 查询用户关系信息
    public static Observable<ApiResponse<UserSocialInfoVo>> doQueryUserRelationInfo(Map params) {
        // Payload typed as UserSocialInfoVo; the map is signed when this method is called.
        return ApiFactory.getInstance().getApiService().doQueryUserRelationInfo(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<UserSocialInfoVo>>applyExecutorSchedulers());
    }

    // 查询其他用户信息
    public static Observable<ApiResponse<OtherUserInfo>> doQueryOtherUserInfo(Map params) {
        // Payload typed as OtherUserInfo; the fixed "userId" is the caller's own id, so any id for
        // the other user needs a different key.
        return ApiFactory.getInstance().getApiService().doQueryOtherUserInfo(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<OtherUserInfo>>applyExecutorSchedulers());
    }

    // 实名认证申请
    public static Observable<ApiResponse<String>> doRealNameAuth(Map params) {
        // String payload; main service and main-account sign.
        return ApiFactory.getInstance().getApiService().doRealNameAuth(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // 发送绑定手机验证码
    public static Observable<ApiResponse<String>> doSendPhoneBindCode(Map params) {
        // Signed eagerly, so the timestamp reflects when this method ran.
        return ApiFactory.getInstance().getApiService().doSendPhoneBindCode(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // 绑定新手机
    public static Observable<ApiResponse<String>> doPhoneBind(Map params) {
        // String payload; the sign covers the caller's fields as well as the fixed ones.
        return ApiFactory.getInstance().getApiService().doPhoneBind(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // 设置初始密码
    public static Observable<ApiResponse<String>> doSetInitPassword(Map params) {
        // Routed to doSetInitPassword on the main service.
        return ApiFactory.getInstance().getApiService().doSetInitPassword(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // 设置初始密码
    public static Observable<ApiResponse<String>> doSetInitPassword2(Map params) {
        // Same signing as doSetInitPassword but routed to the separate doSetInitPassword2 service
        // method.
        return ApiFactory.getInstance().getApiService().doSetInitPassword2(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // 查询用户余额
    public static Observable<ApiResponse<MoneyInfoVo>> doQueryUserMoney(Map params) {
        // Payload typed as MoneyInfoVo; main-account signing.
        return ApiFactory.getInstance().getApiService().doQueryUserMoney(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<MoneyInfoVo>>applyExecutorSchedulers());
    }

    // 根据职业类型查询标签列表
    public static Observable<ApiResponse<UserCareerDetailInfoVo.CareerLabelBean>> doQueryReleationTagList(Map params) {
        // Payload is the nested CareerLabelBean type of UserCareerDetailInfoVo.
        return ApiFactory.getInstance().getApiService().doQueryReleationTagList(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<UserCareerDetailInfoVo.CareerLabelBean>>applyExecutorSchedulers());
    }

    // 提交意见建议
    public static Observable<ApiResponse<String>> doSubmitSuggest(Map params) {
        // String payload; the caller's map must be mutable.
        return ApiFactory.getInstance().getApiService().doSubmitSuggest(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // 查询用户特长标签列表
    public static Observable<ApiResponse<List<UserCareerTagVo>>> doQueryUserCareerTagList(Map params) {
        // Payload is a list of UserCareerTagVo.
        return ApiFactory.getInstance().getApiService().doQueryUserCareerTagList(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<List<UserCareerTagVo>>>applyExecutorSchedulers());
    }

    // 查询认证信息
    public static Observable<ApiResponse<UserCertifiedInfoVo>> doQueryUserCertifiedInfo(Map params) {
        // Payload typed as UserCertifiedInfoVo.
        return ApiFactory.getInstance().getApiService().doQueryUserCertifiedInfo(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<UserCertifiedInfoVo>>applyExecutorSchedulers());
    }

    // 请求活体认证token
    public static Observable<ApiResponse<AliAuthVo>> doQueryVerifyToken(Map params) {
        // Payload typed as AliAuthVo; signed with the main account.
        return ApiFactory.getInstance().getApiService().doQueryVerifyToken(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<AliAuthVo>>applyExecutorSchedulers());
    }

    // 提交认证信息
    public static Observable<ApiResponse<String>> doSubmitAuthInfo(Map params) {
        // String payload; caller fields are signed along with the fixed ones.
        return ApiFactory.getInstance().getApiService().doSubmitAuthInfo(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // 特殊标签列表
    public static Observable<ApiResponse<List<CareerTagVo>>> doQuerySpecialTagsList(Map params) {
        // Payload is a list of CareerTagVo.
        return ApiFactory.getInstance().getApiService().doQuerySpecialTagsList(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<List<CareerTagVo>>>applyExecutorSchedulers());
    }

    // 按域分组的全部职业列表
    public static Observable<ApiResponse<List<CareerTypeInfoVo>>> doQueryAllCareerInfoList(Map params) {
        // Payload is a list of CareerTypeInfoVo.
        return ApiFactory.getInstance().getApiService().doQueryAllCareerInfoList(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<List<CareerTypeInfoVo>>>applyExecutorSchedulers());
    }

    // 按域分组的用户全部职业列表
    public static Observable<ApiResponse<List<CareerTypeInfoVo2>>> doQueryUserAllCareerInfoList(Map params) {
        // Payload is a list of CareerTypeInfoVo2, the same type doQueryUserCareerInfoList returns.
        return ApiFactory.getInstance().getApiService().doQueryUserAllCareerInfoList(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<List<CareerTypeInfoVo2>>>applyExecutorSchedulers());
    }

    // 按域分组的用户已开放职业列表
    public static Observable<ApiResponse<List<CareerTypeInfoVo2>>> doQueryUserCareerInfoList(Map params) {
        // Same payload type as the previous wrapper but routed to a different service method.
        return ApiFactory.getInstance().getApiService().doQueryUserCareerInfoList(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<List<CareerTypeInfoVo2>>>applyExecutorSchedulers());
    }

    // 用户开通的全部职业
    public static Observable<ApiResponse<List<ScopeInfo>>> doQueryUserScopesList(Map params) {
        // Payload is a list of ScopeInfo.
        return ApiFactory.getInstance().getApiService().doQueryUserScopesList(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<List<ScopeInfo>>>applyExecutorSchedulers());
    }

    // 根据职业ID查询职业详细信息
    public static Observable<ApiResponse<CareerDetailInfo>> doQueryCareerDetailInfo(Map params) {
        // Payload typed as CareerDetailInfo; main-account signing.
        return ApiFactory.getInstance().getApiService().doQueryCareerDetailInfo(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<CareerDetailInfo>>applyExecutorSchedulers());
    }

    // 查询用户某一职业详细信息(其他用户)
    public static Observable<ApiResponse<ScopeInfo>> doQueryCareerDetailInfoByOtherUser(Map params) {
        // Payload is a single ScopeInfo, the element type of doQueryUserScopesList's list.
        return ApiFactory.getInstance().getApiService().doQueryCareerDetailInfoByOtherUser(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<ScopeInfo>>applyExecutorSchedulers());
    }

    // 查询用户某一职业详细信息(用户)
    public static Observable<ApiResponse<UserCareerDetailInfoVo>> doQueryCareerDetailInfoByUser(Map params) {
        // Payload typed as UserCareerDetailInfoVo.
        return ApiFactory.getInstance().getApiService().doQueryCareerDetailInfoByUser(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<UserCareerDetailInfoVo>>applyExecutorSchedulers());
    }

    // 查询用户已经开通的平台列表
    public static Observable<ApiResponse<List<CareerPlatformVo>>> doQueryCareerPlatformListByUser(Map params) {
        // Payload is a list of CareerPlatformVo.
        return ApiFactory.getInstance().getApiService().doQueryCareerPlatformListByUser(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<List<CareerPlatformVo>>>applyExecutorSchedulers());
    }

    // 更改用户主职业
    public static Observable<ApiResponse<String>> doModifyMainCareer(Map params) {
        // String payload; signing mutates the caller's map.
        return ApiFactory.getInstance().getApiService().doModifyMainCareer(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // 删除其中一个职业
    public static Observable<ApiResponse<String>> doDeleteCareer(Map params) {
        // String payload; main service.
        return ApiFactory.getInstance().getApiService().doDeleteCareer(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // 申请开通新职业
    public static Observable<ApiResponse<String>> doApplyOpenNewCareer(HashMap<String, RequestBody> params,
    @Part MultipartBody.Part file1,
    @Part MultipartBody.Part file2,
    @Part MultipartBody.Part file3,
    @Part MultipartBody.Part file4,
    @Part MultipartBody.Part file5) {
        // Forwards params and the five parts in order without signing; params must already hold
        // any fixed parts, and any of the five parts may be passed as the caller chooses.
        return ApiFactory.getInstance().getApiService()
                .doApplyOpenNewCareer(params, file1, file2, file3, file4, file5)
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // 修改基本信息
    public static Observable<ApiResponse<String>> doModifyUserCareerDetailInfo(HashMap<String, RequestBody> params,
    @Part MultipartBody.Part file1,
    @Part MultipartBody.Part file2,
    @Part MultipartBody.Part file3,
    @Part MultipartBody.Part file4,
    @Part MultipartBody.Part file5) {
        // Same five-part pass-through as doApplyOpenNewCareer, routed to
        // doModifyUserCareerDetailInfo.
        return ApiFactory.getInstance().getApiService()
                .doModifyUserCareerDetailInfo(params, file1, file2, file3, file4, file5)
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // 查询定价列表以及设置的信息
    public static Observable<ApiResponse<List<CareerFreeVo>>> doQueryCareerPrice(Map params) {
        // Payload is a list of CareerFreeVo.
        return ApiFactory.getInstance().getApiService().doQueryCareerPrice(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<List<CareerFreeVo>>>applyExecutorSchedulers());
    }

    // 查询服务保障规则
    public static Observable<ApiResponse<List<CareerGuaranteeVo>>> doQueryCareerServiceProtection(Map params) {
        // Payload is a list of CareerGuaranteeVo.
        return ApiFactory.getInstance().getApiService().doQueryCareerServiceProtection(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<List<CareerGuaranteeVo>>>applyExecutorSchedulers());
    }

    // 账号绑定页面主要信息查询
    public static Observable<ApiResponse<List<AccountBindInfoListVo.AccountInfo>>> doQueryAccountManagerInfoList(Map params) {
        // Payload is a list of the nested AccountInfo type of AccountBindInfoListVo.
        return ApiFactory.getInstance().getApiService().doQueryAccountManagerInfoList(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<List<AccountBindInfoListVo.AccountInfo>>>applyExecutorSchedulers());
    }

    // 社交账号绑定
    public static Observable<ApiResponse<String>> doSocialAccountBind(Map params) {
        // String payload; main-account signing.
        return ApiFactory.getInstance().getApiService().doSocialAccountBind(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // 查询被邀请人列表
    public static Observable<ApiResponse<List<RecentContactVo>>> doQueryInvitedPeopleList(Map params) {
        // Payload is a list of RecentContactVo.
        return ApiFactory.getInstance().getApiService().doQueryInvitedPeopleList(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<List<RecentContactVo>>>applyExecutorSchedulers());
    }

    // 拉黑操作
    public static Observable<ApiResponse<String>> doBlackUser(Map params) {
        // String payload; the caller's map gains the fixed keys and sign.
        return ApiFactory.getInstance().getApiService().doBlackUser(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // 禁言操作
    public static Observable<ApiResponse<String>> doSetMute(Map params) {
        // Main service, main-account sign, String payload.
        return ApiFactory.getInstance().getApiService().doSetMute(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // 系统信息免打扰设置
    public static Observable<ApiResponse<String>> doSettingSystemMsgNoDisturb(Map params) {
        // String payload; signed at call time.
        return ApiFactory.getInstance().getApiService().doSettingSystemMsgNoDisturb(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // 查询用户有效水票数量
    public static Observable<ApiResponse<UserWaterCouponVo>> doQueryAccountWaterCoupon(Map params) {
        // Payload typed as a single UserWaterCouponVo.
        return ApiFactory.getInstance().getApiService().doQueryAccountWaterCoupon(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<UserWaterCouponVo>>applyExecutorSchedulers());
    }

    // 邀请有优惠分享信息
    public static Observable<ApiResponse<SharedInfoVo2>> doQueryCouponSharedInfo(Map params) {
        // Payload typed as SharedInfoVo2.
        return ApiFactory.getInstance().getApiService().doQueryCouponSharedInfo(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<SharedInfoVo2>>applyExecutorSchedulers());
    }

    // 查询水票兑换列表
    public static Observable<ApiResponse<List<UserWaterCouponVo>>> doQueryAccountCouponRecordList(Map params) {
        // Payload is a list of UserWaterCouponVo, the same element type as the single-item query
        // above.
        return ApiFactory.getInstance().getApiService().doQueryAccountCouponRecordList(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<List<UserWaterCouponVo>>>applyExecutorSchedulers());
    }

    // 水票兑换
    public static Observable<ApiResponse<String>> doExchangeCoupon(Map params) {
        // String payload; main-account signing.
        return ApiFactory.getInstance().getApiService().doExchangeCoupon(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // 查询兑换用的token
    public static Observable<ApiResponse<String>> doQueryCouponToken(Map params) {
        // String payload; the sign covers any fields the caller added.
        return ApiFactory.getInstance().getApiService().doQueryCouponToken(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // 查询用户资金流水记录
    public static Observable<ApiResponse<List<WalletFlowRecordVo>>> doQueryAccountMoneyRecordDetailList(Map params) {
        // Payload is a list of WalletFlowRecordVo.
        return ApiFactory.getInstance().getApiService().doQueryAccountMoneyRecordDetailList(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<List<WalletFlowRecordVo>>>applyExecutorSchedulers());
    }

    // 查询用户有效优惠券列表
    public static Observable<ApiResponse<List<CouponItemVo>>> doQueryAccountAvailableCouponList(Map params) {
        // Payload is a list of CouponItemVo; the two coupon wrappers that follow return the same
        // type from different service methods.
        return ApiFactory.getInstance().getApiService().doQueryAccountAvailableCouponList(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<List<CouponItemVo>>>applyExecutorSchedulers());
    }

    // 查询用户不适用优惠券列表
    public static Observable<ApiResponse<List<CouponItemVo>>> doQueryAccountUnAvailableCouponList(Map params) {
        // Same payload type as the available-coupon query.
        return ApiFactory.getInstance().getApiService().doQueryAccountUnAvailableCouponList(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<List<CouponItemVo>>>applyExecutorSchedulers());
    }

    // 查询用户下单时的可用优惠券列表
    public static Observable<ApiResponse<List<CouponItemVo>>> doQueryAccountOrderAvailableCouponList(Map params) {
        // Payload is a list of CouponItemVo; main-account signing.
        return ApiFactory.getInstance().getApiService().doQueryAccountOrderAvailableCouponList(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<List<CouponItemVo>>>applyExecutorSchedulers());
    }

    // 通话下单
    public static Observable<ApiResponse<DispatchResultInfo>> doStartCallOrder(Map params) {
        // Payload typed as DispatchResultInfo.
        return ApiFactory.getInstance().getApiService().doStartCallOrder(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<DispatchResultInfo>>applyExecutorSchedulers());
    }

    // 重新下单
    public static Observable<ApiResponse<String>> doStartCallAgainOrder(Map params) {
        // String payload, unlike doStartCallOrder which returns DispatchResultInfo.
        return ApiFactory.getInstance().getApiService().doStartCallAgainOrder(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // 主动终止订单
    public static Observable<ApiResponse<String>> doStopCallOrder(Map params) {
        // String payload; main service.
        return ApiFactory.getInstance().getApiService().doStopCallOrder(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // 取消服务
    public static Observable<ApiResponse<String>> doCancelService(Map params) {
        // String payload; signed eagerly.
        return ApiFactory.getInstance().getApiService().doCancelService(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // 上麦申请
    public static Observable<ApiResponse<String>> doEventMike(Map params) {
        // String payload; main-account session.
        return ApiFactory.getInstance().getApiService().doEventMike(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // 下麦请求
    public static Observable<ApiResponse<String>> doStopEventMike(Map params) {
        // String payload; main service.
        return ApiFactory.getInstance().getApiService().doStopEventMike(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // 查询通话单号等相关信息
    public static Observable<ApiResponse<DispatchDetailInfo>> doQueryCareersServiceInfo(Map params) {
        // Payload typed as DispatchDetailInfo.
        return ApiFactory.getInstance().getApiService().doQueryCareersServiceInfo(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<DispatchDetailInfo>>applyExecutorSchedulers());
    }

    // 可申请和已申请的职位
    public static Observable<ApiResponse<CareerInfo>> doQueryCareerAllList(Map params) {
        // Payload typed as CareerInfo.
        return ApiFactory.getInstance().getApiService().doQueryCareerAllList(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<CareerInfo>>applyExecutorSchedulers());
    }

    // 匹配页面专用的可申请和已申请的职位
    public static Observable<ApiResponse<CareerInfo>> doQueryMatchCareerList(Map params) {
        // Same payload type as doQueryCareerAllList, from a different service method.
        return ApiFactory.getInstance().getApiService().doQueryMatchCareerList(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<CareerInfo>>applyExecutorSchedulers());
    }

    // 有陪玩的职业列表
    public static Observable<ApiResponse<List<CareerBasicInfoVo>>> doQueryHasPlaymateCareerAllList(Map params) {
        // Payload is a list of CareerBasicInfoVo.
        return ApiFactory.getInstance().getApiService().doQueryHasPlaymateCareerAllList(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<List<CareerBasicInfoVo>>>applyExecutorSchedulers());
    }

    // 根据职业查询服务的标签列表
    public static Observable<ApiResponse<List<CareerChildInfo>>> doQueryCareerLabelListByCareerId(Map params) {
        // Payload is a list of CareerChildInfo.
        return ApiFactory.getInstance().getApiService().doQueryCareerLabelListByCareerId(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<List<CareerChildInfo>>>applyExecutorSchedulers());
    }

    // 修改职位的通话开关
    public static Observable<ApiResponse<String>> doModifyCareersOrderOnOff(Map params) {
        // String payload; main-account signing.
        return ApiFactory.getInstance().getApiService().doModifyCareersOrderOnOff(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // 所有职业下单开关
    public static Observable<ApiResponse<List<CareerOrderSettingVo>>> doQueryAllOrderSettings(Map params) {
        // Payload is a list of CareerOrderSettingVo.
        return ApiFactory.getInstance().getApiService().doQueryAllOrderSettings(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<List<CareerOrderSettingVo>>>applyExecutorSchedulers());
    }

    // 领域范围内的陪玩列表
    public static Observable<ApiResponse<List<AnchorInfoVo>>> doQueryPlaymatesListByScope(Map params) {
        // Payload is a list of AnchorInfoVo, the type several listing wrappers below also return.
        return ApiFactory.getInstance().getApiService().doQueryPlaymatesListByScope(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<List<AnchorInfoVo>>>applyExecutorSchedulers());
    }

    // 全部开启和关闭语音通话开关
    public static Observable<ApiResponse<String>> doSetMasterOrderSettingOnOff(Map params) {
        // String payload; main service.
        return ApiFactory.getInstance().getApiService().doSetMasterOrderSettingOnOff(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // 查询抢单设置信息
    public static Observable<ApiResponse<GrabOrderStatusVo>> doQueryGrabOrderSettings(Map params) {
        // Payload typed as GrabOrderStatusVo.
        return ApiFactory.getInstance().getApiService().doQueryGrabOrderSettings(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<GrabOrderStatusVo>>applyExecutorSchedulers());
    }

    // 接单页面的抢单列表
    public static Observable<ApiResponse<List<SystemMessageInfo>>> doQueryGrabOrderList(Map params) {
        // Payload is a list of SystemMessageInfo.
        return ApiFactory.getInstance().getApiService().doQueryGrabOrderList(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<List<SystemMessageInfo>>>applyExecutorSchedulers());
    }

    // 匹配列表
    public static Observable<ApiResponse<List<DispatchMatchOrderInfo>>> doQueryMatchGrabOrderList(Map params) {
        // Payload is a list of DispatchMatchOrderInfo.
        return ApiFactory.getInstance().getApiService().doQueryMatchGrabOrderList(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<List<DispatchMatchOrderInfo>>>applyExecutorSchedulers());
    }

    // 匹配列表
    public static Observable<ResponseBody> doQueryMatchGrabOrderList2(Map params) {
        // Signed like the main wrappers but sent through getApiOrignalService, so the result is
        // the raw ResponseBody instead of a parsed ApiResponse.
        return ApiFactory.getInstance().getApiOrignalService().doQueryMatchGrabOrderList2(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ResponseBody>applyExecutorSchedulers());
    }

    // 查询下单欢迎语
    public static Observable<ApiResponse<OrderWelcomeText>> doQueryOrderWelcomeText(Map params) {
        // Payload typed as OrderWelcomeText.
        return ApiFactory.getInstance().getApiService().doQueryOrderWelcomeText(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<OrderWelcomeText>>applyExecutorSchedulers());
    }

    // 提交下单欢迎语
    public static Observable<ApiResponse<String>> doSubmitOrderWelcomeText(Map params) {
        // String payload; caller fields are part of the sign.
        return ApiFactory.getInstance().getApiService().doSubmitOrderWelcomeText(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // 抢接单设置
    public static Observable<ApiResponse<String>> doModifyGrabOrderSettings(Map params) {
        // String payload; main-account signing.
        return ApiFactory.getInstance().getApiService().doModifyGrabOrderSettings(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // 接单(抢接单)
    public static Observable<ApiResponse<DispatchServiceInfo>> doAcceptByPlayer(Map params) {
        // Payload typed as DispatchServiceInfo.
        return ApiFactory.getInstance().getApiService().doAcceptByPlayer(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<DispatchServiceInfo>>applyExecutorSchedulers());
    }

    // 用户举报
    public static Observable<ApiResponse<String>> doUserReport(MultipartBody.Part file0,
                                                      MultipartBody.Part file1,
                                                      MultipartBody.Part file2,
                                                      MultipartBody.Part file3,
                                                      HashMap<String, RequestBody> params) {
        // Four file parts come first and params last, the reverse of the career upload methods;
        // nothing is signed here.
        return ApiFactory.getInstance().getApiService()
                .doUserReport(file0, file1, file2, file3, params)
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // 赠送礼物
    public static Observable<ApiResponse<String>> doQuerySendGift(Map params) {
        // String payload, unlike doSendGift which returns GiftOrderVo.
        return ApiFactory.getInstance().getApiService().doQuerySendGift(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // 定价
    public static Observable<ApiResponse<String>> doSetCareerPrice(Map params) {
        // String payload; main service.
        return ApiFactory.getInstance().getApiService().doSetCareerPrice(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // 服务保障规则
    public static Observable<ApiResponse<String>> doSetCareerServiceProtection(Map params) {
        // String payload; main-account sign.
        return ApiFactory.getInstance().getApiService().doSetCareerServiceProtection(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // 是否接收订单通知开关
    public static Observable<ApiResponse<String>> doModifyOrderReceivedStatus(Map params) {
        // String payload; signed eagerly.
        return ApiFactory.getInstance().getApiService().doModifyOrderReceivedStatus(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // 共享列表
    public static Observable<ApiResponse<List<AnchorInfoVo>>> doQuerySharedList(Map params) {
        // Payload is a list of AnchorInfoVo.
        return ApiFactory.getInstance().getApiService().doQuerySharedList(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<List<AnchorInfoVo>>>applyExecutorSchedulers());
    }

    // 分享信息
    public static Observable<ApiResponse<SharedInfoVo>> doQuerySharedInfo(Map params) {
        // Payload typed as SharedInfoVo.
        return ApiFactory.getInstance().getApiService().doQuerySharedInfo(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<SharedInfoVo>>applyExecutorSchedulers());
    }

    // 我在服务的用户信息
    public static Observable<ApiResponse<List<YWServingContact>>> doQueryProcessingServiceUserList(Map params) {
        // Payload is a list of YWServingContact.
        return ApiFactory.getInstance().getApiService().doQueryProcessingServiceUserList(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<List<YWServingContact>>>applyExecutorSchedulers());
    }

    // 我服务过的用户
    public static Observable<ApiResponse<List<YWServingContact>>> doQueryHasServicedUserList(Map params) {
        // Same payload type as the wrapper above, from a different service method.
        return ApiFactory.getInstance().getApiService().doQueryHasServicedUserList(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<List<YWServingContact>>>applyExecutorSchedulers());
    }

    // 陪玩接单
    public static Observable<ApiResponse<String>> doAcceptOrder(Map params) {
        // String payload; main-account signing.
        return ApiFactory.getInstance().getApiService().doAcceptOrder(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // 陪玩匹配接单
    public static Observable<ApiResponse<String>> doAcceptMatchOrder(Map params) {
        // String payload; main service.
        return ApiFactory.getInstance().getApiService().doAcceptMatchOrder(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // 陪玩接单进入服务状态
    public static Observable<ApiResponse<String>> doPlaymateAcceptOrderService(Map params) {
        // String payload; the caller's map is mutated.
        return ApiFactory.getInstance().getApiService().doPlaymateAcceptOrderService(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // 取消订单
    public static Observable<ApiResponse<String>> doCancelOrder(Map params) {
        // String payload; signed at call time.
        return ApiFactory.getInstance().getApiService().doCancelOrder(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // 评价标签列表
    public static Observable<ApiResponse<ServerEvaluationInfo>> doQueryEvaluationLabelList(Map params) {
        // Payload typed as ServerEvaluationInfo.
        return ApiFactory.getInstance().getApiService().doQueryEvaluationLabelList(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<ServerEvaluationInfo>>applyExecutorSchedulers());
    }

    // 订单评价
    public static Observable<ApiResponse<String>> doSubmitEvaluation(Map params) {
        // String payload; caller fields are signed.
        return ApiFactory.getInstance().getApiService().doSubmitEvaluation(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // 自定义标签
    public static Observable<ApiResponse<ServerEvaluationInfo.LabelDTOsBean>> doInsertEvaluateLabel(Map params) {
        // Payload is the nested LabelDTOsBean type of ServerEvaluationInfo.
        return ApiFactory.getInstance().getApiService().doInsertEvaluateLabel(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<ServerEvaluationInfo.LabelDTOsBean>>applyExecutorSchedulers());
    }

    // 获取客服ID
    public static Observable<ApiResponse<String>> doGetManager(Map params) {
        // Payload typed as String.
        return ApiFactory.getInstance().getApiService().doGetManager(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // 个人喜好标签
    public static Observable<ApiResponse<List<UserCareerDetailInfoVo.CareerLabelBean.LabelDTOsBean>>> doQueryFavouriteTags(Map params) {
        // Payload is a list of a type nested three levels inside UserCareerDetailInfoVo.
        return ApiFactory.getInstance().getApiService().doQueryFavouriteTags(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<List<UserCareerDetailInfoVo.CareerLabelBean.LabelDTOsBean>>>applyExecutorSchedulers());
    }

    // 更新信息
    public static Observable<ApiResponse<AppUpgradeInfoVo>> doQueryAppUpgradeInfo(Map params) {
        // Payload typed as AppUpgradeInfoVo; like the others it needs a main account to read the
        // session from.
        return ApiFactory.getInstance().getApiService().doQueryAppUpgradeInfo(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<AppUpgradeInfoVo>>applyExecutorSchedulers());
    }

    // 服务信息
    public static Observable<ApiResponse<ServerDetailInfo>> doQueryServiceInfo(Map params) {
        // Payload typed as ServerDetailInfo.
        return ApiFactory.getInstance().getApiService().doQueryServiceInfo(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<ServerDetailInfo>>applyExecutorSchedulers());
    }

    // 用户是否绑定手机号
    public static Observable<ApiResponse<String>> doQueryUserIsBindPhone(Map params) {
        // String payload.
        return ApiFactory.getInstance().getApiService().doQueryUserIsBindPhone(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // 更改用户信息
    public static Observable<ApiResponse<String>> setUpUserInfo(Map params) {
        // String payload; routed to setUpUserInfo, the only service method here without a "do"
        // prefix.
        return ApiFactory.getInstance().getApiService().setUpUserInfo(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // 关注用户
    public static Observable<ApiResponse<String>> doAttentionUser(Map params) {
        // String payload; main-account signing.
        return ApiFactory.getInstance().getApiService().doAttentionUser(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // 查询充值渠道
    public static Observable<ApiResponse<List<OrderItemVo.RechargeChannelVo>>> doQueryAllRechargeChannelList(Map params) {
        // Payload is a list of the nested RechargeChannelVo type of OrderItemVo.
        return ApiFactory.getInstance().getApiService().doQueryAllRechargeChannelList(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<List<OrderItemVo.RechargeChannelVo>>>applyExecutorSchedulers());
    }

    // 查询充值列表
    public static Observable<ApiResponse<List<RechargeItemVo>>> doQueryRechargeInfoList(Map params) {
        // Payload is a list of RechargeItemVo.
        return ApiFactory.getInstance().getApiService().doQueryRechargeInfoList(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<List<RechargeItemVo>>>applyExecutorSchedulers());
    }

    // 充值
    public static Observable<ApiResponse<RechargeOrderVo>> doRechargeOrder(Map params) {
        // Payload typed as RechargeOrderVo, the same type doContinuePayOrder and
        // doCreateMatchOrder return.
        return ApiFactory.getInstance().getApiService().doRechargeOrder(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<RechargeOrderVo>>applyExecutorSchedulers());
    }

    // 查询提现渠道列表
    public static Observable<ApiResponse<List<WithDrawItemVo>>> doQueryWithDrawWayList(Map params) {
        // Payload is a list of WithDrawItemVo.
        return ApiFactory.getInstance().getApiService().doQueryWithDrawWayList(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<List<WithDrawItemVo>>>applyExecutorSchedulers());
    }

    // 提现
    public static Observable<ApiResponse<String>> doWithDraw(Map params) {
        // String payload; the sign covers caller-supplied fields.
        return ApiFactory.getInstance().getApiService().doWithDraw(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // 查询现金兑积分汇率
    public static Observable<ApiResponse<CoinExchangeRateVo>> doQueryMoneyExchangeRate(Map params) {
        // Payload typed as CoinExchangeRateVo.
        return ApiFactory.getInstance().getApiService().doQueryMoneyExchangeRate(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<CoinExchangeRateVo>>applyExecutorSchedulers());
    }

    // 查询提现费率及金额
    public static Observable<ApiResponse<WithDrawRateAndAmountVo>> doQueryWithDrawRateAndAmount(Map params) {
        // Payload typed as WithDrawRateAndAmountVo.
        return ApiFactory.getInstance().getApiService().doQueryWithDrawRateAndAmount(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<WithDrawRateAndAmountVo>>applyExecutorSchedulers());
    }

    // 现金兑积分
    public static Observable<ApiResponse<String>> doExchangeCoin(Map params) {
        // String payload; main service.
        return ApiFactory.getInstance().getApiService().doExchangeCoin(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // 查询提现账号信息
    public static Observable<ApiResponse<WithDrawAuthInfoVo>> doQueryWithDrawInfo(Map params) {
        // Payload typed as WithDrawAuthInfoVo.
        return ApiFactory.getInstance().getApiService().doQueryWithDrawInfo(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<WithDrawAuthInfoVo>>applyExecutorSchedulers());
    }

    // 创建订单
    public static Observable<ApiResponse<String>> doCreateYWOrder(Map params) {
        // String payload.
        return ApiFactory.getInstance().getApiService().doCreateYWOrder(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // 通话页面创建订单
    public static Observable<ApiResponse<String>> doCreateYWOrderInCall(Map params) {
        // String payload, routed to doCreateYWOrderInCall.
        return ApiFactory.getInstance().getApiService().doCreateYWOrderInCall(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // 每日问候语
    public static Observable<ApiResponse<List<DailyGreetingsVo>>> doQueryDailyGreetingInfo(Map params) {
        // Payload is a list of DailyGreetingsVo.
        return ApiFactory.getInstance().getApiService().doQueryDailyGreetingInfo(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<List<DailyGreetingsVo>>>applyExecutorSchedulers());
    }

    // 查询首页运营位置banner
    public static Observable<ApiResponse<List<BannerInfo>>> doQueryBannerInfoList(Map params) {
        // Payload is a list of BannerInfo.
        return ApiFactory.getInstance().getApiService().doQueryBannerInfoList(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<List<BannerInfo>>>applyExecutorSchedulers());
    }

    // 查询朋友们推荐列表
    public static Observable<ApiResponse<List<BannerInfo>>> doQueryFriendsRecommendList(Map params) {
        // Also a list of BannerInfo, from a different service method.
        return ApiFactory.getInstance().getApiService().doQueryFriendsRecommendList(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<List<BannerInfo>>>applyExecutorSchedulers());
    }

    // 查询陪玩推荐列表
    public static Observable<ApiResponse<List<AnchorInfoVo>>> doQueryRecommendList(Map params) {
        // Payload is a list of AnchorInfoVo.
        return ApiFactory.getInstance().getApiService().doQueryRecommendList(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<List<AnchorInfoVo>>>applyExecutorSchedulers());
    }

    // 查询各职业的推荐陪玩列表
    public static Observable<ApiResponse<List<AnchorInfoVo>>> doQueryRecommendCareerList(Map params) {
        // Payload is a list of AnchorInfoVo.
        return ApiFactory.getInstance().getApiService().doQueryRecommendCareerList(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<List<AnchorInfoVo>>>applyExecutorSchedulers());
    }

    // 查询推荐领域或标签列表
    public static Observable<ApiResponse<List<CareerInfoVo2>>> doQueryRecommendScope(Map params) {
        // Payload is a list of CareerInfoVo2.
        return ApiFactory.getInstance().getApiService().doQueryRecommendScope(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<List<CareerInfoVo2>>>applyExecutorSchedulers());
    }


    // 查询历史订单
    public static Observable<ApiResponse<List<OrderHistoryVo>>> doQueryOrdersHistoryList(Map params) {
        // Payload is a list of OrderHistoryVo.
        return ApiFactory.getInstance().getApiService().doQueryOrdersHistoryList(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<List<OrderHistoryVo>>>applyExecutorSchedulers());
    }

    // 查询未完成订单信息
    public static Observable<ApiResponse<OrderNotFinishedVo>> doQueryNotFinishedOrders(Map params) {
        // Payload typed as OrderNotFinishedVo.
        return ApiFactory.getInstance().getApiService().doQueryNotFinishedOrders(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<OrderNotFinishedVo>>applyExecutorSchedulers());
    }

    // 接单页面的成交/累计订单
    public static Observable<ApiResponse<List<OrderHistoryVo>>> doQueryReceivedOrdersHistoryList(Map params) {
        // Same list type as doQueryOrdersHistoryList, from a different service method.
        return ApiFactory.getInstance().getApiService().doQueryReceivedOrdersHistoryList(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<List<OrderHistoryVo>>>applyExecutorSchedulers());
    }

    // 查询用户邀请消息
    public static Observable<ApiResponse<MyTokenVo>> doQueryAccountInviteToken(Map params) {
        // Payload typed as MyTokenVo.
        return ApiFactory.getInstance().getApiService().doQueryAccountInviteToken(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<MyTokenVo>>applyExecutorSchedulers());
    }

    // 提交邀请消息
    public static Observable<ApiResponse<String>> doSubmitInvitedToken(Map params) {
        // String payload; main-account signing.
        return ApiFactory.getInstance().getApiService().doSubmitInvitedToken(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // 订单继续支付
    public static Observable<ApiResponse<RechargeOrderVo>> doContinuePayOrder(Map params) {
        // Payload typed as RechargeOrderVo.
        return ApiFactory.getInstance().getApiService().doContinuePayOrder(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<RechargeOrderVo>>applyExecutorSchedulers());
    }

    // 查询用户身上的标签及评分
    public static Observable<ApiResponse<UserEvaluationScore>> doQueryUserTagsAndScore(Map params) {
        // Payload typed as UserEvaluationScore.
        return ApiFactory.getInstance().getApiService().doQueryUserTagsAndScore(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<UserEvaluationScore>>applyExecutorSchedulers());
    }

    // 查询用户评价列表
    public static Observable<ApiResponse<UserEvaluationList>> doQueryUserEvaluation(Map params) {
        // Payload typed as UserEvaluationList.
        return ApiFactory.getInstance().getApiService().doQueryUserEvaluation(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<UserEvaluationList>>applyExecutorSchedulers());
    }

    // 订单详情信息
    public static Observable<ApiResponse<OrderDetailInfoVo>> doQueryOrderDetailInfo(Map params) {
        // Payload typed as OrderDetailInfoVo, the type doCreateFreeOrder also returns.
        return ApiFactory.getInstance().getApiService().doQueryOrderDetailInfo(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<OrderDetailInfoVo>>applyExecutorSchedulers());
    }

    // 互动消息设置免打扰和取消免打扰
    public static Observable<ApiResponse<String>> doModifyInteractiveMessageDisturb(Map params) {
        // String payload.
        return ApiFactory.getInstance().getApiService().doModifyInteractiveMessageDisturb(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // 服务端职业分类数据
    public static Observable<ApiResponse<List<CareerCategoryInfo>>> doQueryCareerCategoryList(Map params) {
        // Payload is a list of CareerCategoryInfo.
        return ApiFactory.getInstance().getApiService().doQueryCareerCategoryList(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<List<CareerCategoryInfo>>>applyExecutorSchedulers());
    }

    // 未完成的历史订单会话列表
    public static Observable<ApiResponse<List<OrderChatVo>>> doQueryNotFinishedHistoryOrdersList(Map params) {
        // Payload is a list of OrderChatVo.
        return ApiFactory.getInstance().getApiService().doQueryNotFinishedHistoryOrdersList(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<List<OrderChatVo>>>applyExecutorSchedulers());
    }

    // 查询当前服务订单
    public static Observable<ApiResponse<OrderChatVo>> doQueryCurrentServingOrder(Map params) {
        // Payload is a single OrderChatVo.
        return ApiFactory.getInstance().getApiService().doQueryCurrentServingOrder(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<OrderChatVo>>applyExecutorSchedulers());
    }

    // 设置当前服务订单
    public static Observable<ApiResponse<String>> doSetCurrentServingOrder(Map params) {
        // String payload; main-account signing.
        return ApiFactory.getInstance().getApiService().doSetCurrentServingOrder(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // 主动完成订单
    public static Observable<ApiResponse<String>> doFinishedOrder(Map params) {
        // String payload.
        return ApiFactory.getInstance().getApiService().doFinishedOrder(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // 开始订单服务
    public static Observable<ApiResponse<String>> doStartOrderService(Map params) {
        // String payload; signed eagerly.
        return ApiFactory.getInstance().getApiService().doStartOrderService(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // 停止订单服务
    public static Observable<ApiResponse<String>> doStopOrderService(Map params) {
        // String payload.
        return ApiFactory.getInstance().getApiService().doStopOrderService(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // 陪玩端结束订单(强制完成订单)
    public static Observable<ApiResponse<String>> doSureFinishOrderService(Map params) {
        // String payload; main service.
        return ApiFactory.getInstance().getApiService().doSureFinishOrderService(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // 订单申诉
    public static Observable<ApiResponse<String>> doOrderAppealNoShow(Map params) {
        // String payload.
        return ApiFactory.getInstance().getApiService().doOrderAppealNoShow(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // 申诉
    public static Observable<ApiResponse<String>> doAppeal(Map params) {
        // String payload; caller fields are signed.
        return ApiFactory.getInstance().getApiService().doAppeal(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // 取消申诉
    public static Observable<ApiResponse<String>> doCancelAppealOrder(Map params) {
        // String payload.
        return ApiFactory.getInstance().getApiService().doCancelAppealOrder(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // 礼物列表
    public static Observable<ApiResponse<GiftsGoodsInfos>> doQueryGiftsList(Map params) {
        // Payload typed as GiftsGoodsInfos; main service and account, unlike the room gift list
        // below.
        return ApiFactory.getInstance().getApiService().doQueryGiftsList(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<GiftsGoodsInfos>>applyExecutorSchedulers());
    }

    // 语聊房间礼物列表
    public static Observable<ApiResponse<VoiceRoomGiftInfo>> doQueryRoomGiftsGoodsList(Map params) {
        // Bibi service, signed with the Bibi account's session and user id rather than the main
        // account's.
        return ApiFactory.getInstance().getBibiApiService().doQueryRoomGiftsGoodsList(ApiManager.getBibiFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<VoiceRoomGiftInfo>>applyExecutorSchedulers());
    }

    // 查询关注数
    public static Observable<ApiResponse<AttentionUserVo>> doQueryAttentionNumber(Map params) {
        // Payload typed as AttentionUserVo.
        return ApiFactory.getInstance().getApiService().doQueryAttentionNumber(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<AttentionUserVo>>applyExecutorSchedulers());
    }

    // 快速登陆渠道初始化
    public static Observable<ApiResponse<List<QuickLoginVenderVo>>> doQuickLoginInit(Map params) {
        // Payload is a list of QuickLoginVenderVo.
        return ApiFactory.getInstance().getApiService().doQuickLoginInit(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<List<QuickLoginVenderVo>>>applyExecutorSchedulers());
    }

    // 快速登陆
    public static Observable<ApiResponse<AccountInfoVo>> doQuickLogin(Map params) {
        // Payload typed as AccountInfoVo, like the other login wrappers.
        return ApiFactory.getInstance().getApiService().doQuickLogin(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<AccountInfoVo>>applyExecutorSchedulers());
    }

    // 提现记录
    public static Observable<ApiResponse<List<WithDrawRecordItemVo>>> doQueryWithDrawRecordList(Map params) {
        // Payload is a list of WithDrawRecordItemVo.
        return ApiFactory.getInstance().getApiService().doQueryWithDrawRecordList(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<List<WithDrawRecordItemVo>>>applyExecutorSchedulers());
    }

    // 根据领域查询新人列表
    public static Observable<ApiResponse<List<AnchorInfoVo>>> doQueryNewAnchorList(Map params) {
        // Payload is a list of AnchorInfoVo.
        return ApiFactory.getInstance().getApiService().doQueryNewAnchorList(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<List<AnchorInfoVo>>>applyExecutorSchedulers());
    }

    // 查询新人列表领域
    public static Observable<ApiResponse<List<NewAnchorScope>>> doQueryNewAnchorScope(Map params) {
        // Payload is a list of NewAnchorScope.
        return ApiFactory.getInstance().getApiService().doQueryNewAnchorScope(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<List<NewAnchorScope>>>applyExecutorSchedulers());
    }

    // 心动任务完成
    public static Observable<ApiResponse<String>> doneHeartSchedule(Map params) {
        // String payload; routed to doneHeartSchedule.
        return ApiFactory.getInstance().getApiService().doneHeartSchedule(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // 活跃度完成
    public static Observable<ApiResponse<String>> doneActiveSchedule(Map params) {
        // String payload; routed to doneActiveSchedule.
        return ApiFactory.getInstance().getApiService().doneActiveSchedule(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // 等级福利
    public static Observable<ApiResponse<CareerLevelInfo>> doQueryCareerLevelInfo(Map params) {
        // Payload typed as CareerLevelInfo.
        return ApiFactory.getInstance().getApiService().doQueryCareerLevelInfo(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<CareerLevelInfo>>applyExecutorSchedulers());
    }

    // 免费下单
    public static Observable<ApiResponse<OrderDetailInfoVo>> doCreateFreeOrder(Map params) {
        // Payload typed as OrderDetailInfoVo.
        return ApiFactory.getInstance().getApiService().doCreateFreeOrder(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<OrderDetailInfoVo>>applyExecutorSchedulers());
    }

    // 分享获取免费订单
    public static Observable<ApiResponse<String>> doShareGetFreeOrder(Map params) {
        // String payload.
        return ApiFactory.getInstance().getApiService().doShareGetFreeOrder(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // 陪玩申请
    public static Observable<ApiResponse<String>> doPlaymateApply(Map params) {
        // String payload; main-account signing.
        return ApiFactory.getInstance().getApiService().doPlaymateApply(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // 陪玩免费下单活动
    public static Observable<ApiResponse<List<FreeOrderPlaymateItem>>> doQueryFreeOrderPlaymateActivity(Map params) {
        // Payload is a list of FreeOrderPlaymateItem.
        return ApiFactory.getInstance().getApiService().doQueryFreeOrderPlaymateActivity(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<List<FreeOrderPlaymateItem>>>applyExecutorSchedulers());
    }

    // 首页综合数据
    public static Observable<ApiResponse<HomeGreetingRecommend>> doQueryHomeMergedInfo(Map params) {
        // Payload typed as HomeGreetingRecommend.
        return ApiFactory.getInstance().getApiService().doQueryHomeMergedInfo(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<HomeGreetingRecommend>>applyExecutorSchedulers());
    }

    // 活动广播列表
    public static Observable<ApiResponse<List<ActivityBroadCast>>> doQueryActivityBroadcastList(Map params) {
        // Payload is a list of ActivityBroadCast.
        return ApiFactory.getInstance().getApiService().doQueryActivityBroadcastList(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<List<ActivityBroadCast>>>applyExecutorSchedulers());
    }

    // 分享免费下单信息
    public static Observable<ApiResponse<SharedInfoVo2>> doQueryShareFreeOrderInfo(Map params) {
        // Payload typed as SharedInfoVo2, the same type as doQueryCouponSharedInfo.
        return ApiFactory.getInstance().getApiService().doQueryShareFreeOrderInfo(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<SharedInfoVo2>>applyExecutorSchedulers());
    }

    // 下单欢迎语检查
    public static Observable<ApiResponse<String>> doCheckWelcomeTextSettings(Map params) {
        // String payload.
        return ApiFactory.getInstance().getApiService().doCheckWelcomeTextSettings(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // 查询热搜标签及热搜陪玩
    public static Observable<ApiResponse<HotSearchLabelsAndPlaymates>> doQueryHotSearchLabelsAndPlaymates(Map params) {
        // Payload typed as HotSearchLabelsAndPlaymates.
        return ApiFactory.getInstance().getApiService().doQueryHotSearchLabelsAndPlaymates(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<HotSearchLabelsAndPlaymates>>applyExecutorSchedulers());
    }

    // 查询搜索结果
    public static Observable<ApiResponse<SearchResultList>> doQuerySearchResult(Map params) {
        // Payload typed as SearchResultList.
        return ApiFactory.getInstance().getApiService().doQuerySearchResult(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<SearchResultList>>applyExecutorSchedulers());
    }

    // 分享服务端素材获取
    public static Observable<ApiResponse<SharedInfoVo>> doQueryHomeShareInfo(Map params) {
        // Payload typed as SharedInfoVo.
        return ApiFactory.getInstance().getApiService().doQueryHomeShareInfo(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<SharedInfoVo>>applyExecutorSchedulers());
    }

    // 人气值统计
    public static Observable<ApiResponse<String>> doPlaymatePopularityCount(Map params) {
        // String payload.
        return ApiFactory.getInstance().getApiService().doPlaymatePopularityCount(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // 我的守护列表
    public static Observable<ApiResponse<GuardContribution>> doQueryGuardList(Map params) {
        // Payload typed as GuardContribution.
        return ApiFactory.getInstance().getApiService().doQueryGuardList(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<GuardContribution>>applyExecutorSchedulers());
    }

    // 送礼
    public static Observable<ApiResponse<GiftOrderVo>> doSendGift(Map params) {
        // Payload typed as GiftOrderVo; main service, unlike doSendRoomGift.
        return ApiFactory.getInstance().getApiService().doSendGift(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<GiftOrderVo>>applyExecutorSchedulers());
    }

    // 语聊房间送礼物
    public static Observable<ApiResponse<List<ApiResponseEntity>>> doSendRoomGift(Map params) {
        // Bibi service and Bibi-account signing; the payload is a list of ApiResponseEntity.
        return ApiFactory.getInstance().getBibiApiService().doSendRoomGift(ApiManager.getBibiFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<List<ApiResponseEntity>>>applyExecutorSchedulers());
    }

    // 上传名字文案
    public static Observable<ApiResponse<String>> doUpdateNamingContent(Map params) {
        // String payload.
        return ApiFactory.getInstance().getApiService().doUpdateNamingContent(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // 查询定制礼物相关信息
    public static Observable<ApiResponse<GiftNamingInfo>> doQueryUserNamedInfo(Map params) {
        // Payload typed as GiftNamingInfo.
        return ApiFactory.getInstance().getApiService().doQueryUserNamedInfo(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<GiftNamingInfo>>applyExecutorSchedulers());
    }

    // 服务端礼物资源下载地址
    public static Observable<ApiResponse<List<ServerGiftsResourceInfo>>> doQueryServerGiftsResourceInfo(Map params) {
        // Payload is a list of ServerGiftsResourceInfo.
        return ApiFactory.getInstance().getApiService().doQueryServerGiftsResourceInfo(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<List<ServerGiftsResourceInfo>>>applyExecutorSchedulers());
    }

    // 登陆手机绑定
    public static Observable<ApiResponse<String>> doLoginPhoneBind(Map params) {
        // String payload; main-account signing.
        return ApiFactory.getInstance().getApiService().doLoginPhoneBind(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // 广告
    public static Observable<ApiResponse<List<Advertise>>> doQueryAdv(Map params) {
        // Payload is a list of Advertise.
        return ApiFactory.getInstance().getApiService().doQueryAdv(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<List<Advertise>>>applyExecutorSchedulers());
    }

    // 查询排行榜
    public static Observable<ApiResponse<List<RankInfo>>> doQueryRankList(Map params) {
        // Payload is a list of RankInfo.
        return ApiFactory.getInstance().getApiService().doQueryRankList(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<List<RankInfo>>>applyExecutorSchedulers());
    }

    // 查询推荐页面各个banner的推荐信息
    public static Observable<ApiResponse<RecommendBannerInfo>> doQueryRecommendBannerInfo(Map params) {
        // Payload typed as RecommendBannerInfo.
        return ApiFactory.getInstance().getApiService().doQueryRecommendBannerInfo(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<RecommendBannerInfo>>applyExecutorSchedulers());
    }

    // 创建匹配订单
    public static Observable<ApiResponse<RechargeOrderVo>> doCreateMatchOrder(Map params) {
        // Payload typed as RechargeOrderVo.
        return ApiFactory.getInstance().getApiService().doCreateMatchOrder(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<RechargeOrderVo>>applyExecutorSchedulers());
    }

    // 取消匹配订单
    public static Observable<ApiResponse<String>> doCancelMatchingOrder(Map params) {
        // String payload.
        return ApiFactory.getInstance().getApiService().doCancelMatchingOrder(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // 查询用户匹配情况
    public static Observable<ApiResponse<UserOrderMatchStatus>> doQueryUserOrderMatchSituation(Map params) {
        // Payload typed as UserOrderMatchStatus.
        return ApiFactory.getInstance().getApiService().doQueryUserOrderMatchSituation(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<UserOrderMatchStatus>>applyExecutorSchedulers());
    }

    // 匹配历史记录
    public static Observable<ApiResponse<List<MatchOrderInfo>>> doQueryMatchRecordList(Map params) {
        // Payload is a list of MatchOrderInfo.
        return ApiFactory.getInstance().getApiService().doQueryMatchRecordList(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<List<MatchOrderInfo>>>applyExecutorSchedulers());
    }

    // 送背包礼物
    public static Observable<ApiResponse<GiftsCategoryInfo.GiftGoods>> doSendPackageGift(Map params) {
        // Payload is the nested GiftGoods type of GiftsCategoryInfo.
        return ApiFactory.getInstance().getApiService().doSendPackageGift(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<GiftsCategoryInfo.GiftGoods>>applyExecutorSchedulers());
    }

    // 查询心动值
    public static Observable<ApiResponse<CardiacValue>> doQueryCardiacValue(Map params) {
        // Payload typed as CardiacValue.
        return ApiFactory.getInstance().getApiService().doQueryCardiacValue(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<CardiacValue>>applyExecutorSchedulers());
    }

    // 发表笔记
    public static Observable<ApiResponse<String>> doSendNote(Map params) {
        // String payload; the caller's map is signed, not a RequestBody map.
        return ApiFactory.getInstance().getApiService().doSendNote(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // 上传资源
    public static Observable<ApiResponse<ServerNoteResource>> doUploadNoteResource(MultipartBody.Part part, Map<String, RequestBody> params) {
        // Takes any Map of RequestBody, not only HashMap, and forwards it unsigned with the part;
        // the payload is ServerNoteResource.
        return ApiFactory.getInstance().getApiService().doUploadNoteResource(part, params)
                .compose(SchedulersCompat.<ApiResponse<ServerNoteResource>>applyExecutorSchedulers());
    }

    // 热门笔记
    public static Observable<ApiResponse<List<CommunityNoteInfo>>> doQueryHotNotesInfoList(Map params) {
        // Payload is a list of CommunityNoteInfo, the type the next five note lists also return.
        return ApiFactory.getInstance().getApiService().doQueryHotNotesInfoList(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<List<CommunityNoteInfo>>>applyExecutorSchedulers());
    }

    // 最新笔记
    public static Observable<ApiResponse<List<CommunityNoteInfo>>> doQueryNewestNotesInfoList(Map params) {
        // Same list type, different service method.
        return ApiFactory.getInstance().getApiService().doQueryNewestNotesInfoList(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<List<CommunityNoteInfo>>>applyExecutorSchedulers());
    }

    // 关注笔记
    public static Observable<ApiResponse<List<CommunityNoteInfo>>> doQueryAttentionNotesInfoList(Map params) {
        // Same list type; signed with the main account.
        return ApiFactory.getInstance().getApiService().doQueryAttentionNotesInfoList(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<List<CommunityNoteInfo>>>applyExecutorSchedulers());
    }

    // 小组内的笔记列表
    public static Observable<ApiResponse<List<CommunityNoteInfo>>> doQueryCommunityGroupNotesList(Map params) {
        // Same list type.
        return ApiFactory.getInstance().getApiService().doQueryCommunityGroupNotesList(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<List<CommunityNoteInfo>>>applyExecutorSchedulers());
    }

    // 话题内的笔记列表
    public static Observable<ApiResponse<List<CommunityNoteInfo>>> doQueryCommunityTopicNotesList(Map params) {
        // Same list type.
        return ApiFactory.getInstance().getApiService().doQueryCommunityTopicNotesList(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<List<CommunityNoteInfo>>>applyExecutorSchedulers());
    }

    // 自己或者其他人的笔记列表
    public static Observable<ApiResponse<List<CommunityNoteInfo>>> doQueryUserCommunityNotesList(Map params) {
        // Same list type; which user's notes are returned depends on what the caller put in
        // params, since "userId" is always the caller's own.
        return ApiFactory.getInstance().getApiService().doQueryUserCommunityNotesList(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<List<CommunityNoteInfo>>>applyExecutorSchedulers());
    }

    // 笔记评论点赞、取消点赞
    public static Observable<ApiResponse<String>> doGiveCancelFavorNoteComment(Map params) {
        // String payload.
        return ApiFactory.getInstance().getApiService().doGiveCancelFavorNoteComment(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // 笔记详情
    public static Observable<ApiResponse<CommunityNoteInfo>> doQueryCommunityNoteDetailInfo(Map params) {
        // Payload is a single CommunityNoteInfo.
        return ApiFactory.getInstance().getApiService().doQueryCommunityNoteDetailInfo(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<CommunityNoteInfo>>applyExecutorSchedulers());
    }

    // 评论列表
    public static Observable<ApiResponse<List<CommunityNoteCommentInfo>>> doQueryCommunityNoteCommentList(Map params) {
        // Payload is a list of CommunityNoteCommentInfo.
        return ApiFactory.getInstance().getApiService().doQueryCommunityNoteCommentList(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<List<CommunityNoteCommentInfo>>>applyExecutorSchedulers());
    }

    // 点赞列表
    public static Observable<ApiResponse<List<CommunityNoteFavorInfo>>> doQueryCommunityNoteFavorList(Map params) {
        // Payload is a list of CommunityNoteFavorInfo.
        return ApiFactory.getInstance().getApiService().doQueryCommunityNoteFavorList(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<List<CommunityNoteFavorInfo>>>applyExecutorSchedulers());
    }

    // 发表评论
    public static Observable<ApiResponse<CommunityNoteCommentInfo>> doSendNoteComment(Map params) {
        // Payload is the single CommunityNoteCommentInfo.
        return ApiFactory.getInstance().getApiService().doSendNoteComment(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<CommunityNoteCommentInfo>>applyExecutorSchedulers());
    }

    // 发表评论回复
    public static Observable<ApiResponse<CommunityNoteCommentReplyInfo>> doSendCommentReply(Map params) {
        // Payload typed as CommunityNoteCommentReplyInfo.
        return ApiFactory.getInstance().getApiService().doSendCommentReply(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<CommunityNoteCommentReplyInfo>>applyExecutorSchedulers());
    }

    // 举报
    public static Observable<ApiResponse<String>> doReportCommunity(Map params) {
        // String payload.
        return ApiFactory.getInstance().getApiService().doReportCommunity(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // 点赞、取消点赞
    public static Observable<ApiResponse<String>> doGiveCancelGroupFavor(Map params) {
        // String payload.
        return ApiFactory.getInstance().getApiService().doGiveCancelGroupFavor(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // 评论回复列表
    public static Observable<ApiResponse<CommunityNoteCommentInfo>> doQueryCommunityReplyList(Map params) {
        // Payload is a single CommunityNoteCommentInfo, not a list.
        return ApiFactory.getInstance().getApiService().doQueryCommunityReplyList(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<CommunityNoteCommentInfo>>applyExecutorSchedulers());
    }

    // 查询语音房间账户信息
    public static Observable<ApiResponse<BibiAccountInfo>> doQueryBibiAccountInfo(Map params) {
        // Sent through the main service and signed with the main account, not through the Bibi
        // service like the room wrappers below.
        return ApiFactory.getInstance().getApiService().doQueryBibiAccountInfo(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<BibiAccountInfo>>applyExecutorSchedulers());
    }

    // 查询热门房间列表
    public static Observable<ApiResponse<DataNode<VoiceRoomInfo>>> doQueryHotVoiceRoomChannelList(Map params) {
        // Bibi service and Bibi-account sign; the payload is a DataNode of VoiceRoomInfo.
        return ApiFactory.getInstance().getBibiApiService().doQueryHotVoiceRoomChannelList(ApiManager.getBibiFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<DataNode<VoiceRoomInfo>>>applyExecutorSchedulers());
    }

    // 查询关注房间列表
    public static Observable<ApiResponse<DataNode<VoiceRoomInfo>>> doQueryFavorVoiceRoomChannelList(Map params) {
        // Same DataNode payload and Bibi signing as the hot-room list.
        return ApiFactory.getInstance().getBibiApiService().doQueryFavorVoiceRoomChannelList(ApiManager.getBibiFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<DataNode<VoiceRoomInfo>>>applyExecutorSchedulers());
    }

    // 查询房间排行列表
    public static Observable<ApiResponse<List<VoiceRoomRankInfo>>> doQueryVoiceRoomRankList(Map params) {
        // Bibi signing; the payload is a list of VoiceRoomRankInfo.
        return ApiFactory.getInstance().getBibiApiService().doQueryVoiceRoomRankList(ApiManager.getBibiFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<List<VoiceRoomRankInfo>>>applyExecutorSchedulers());
    }

    // 获取房间信息
    public static Observable<ApiResponse<VoiceChatRoomDetailInfo>> doQueryRoomChannelDetailInfo(Map params) {
        // Bibi signing; the payload is VoiceChatRoomDetailInfo.
        return ApiFactory.getInstance().getBibiApiService().doQueryRoomChannelDetailInfo(ApiManager.getBibiFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<VoiceChatRoomDetailInfo>>applyExecutorSchedulers());
    }

    // 检查可否进入房间
    public static Observable<ApiResponse<String>> doCheckEnterRoomChannel(Map params) {
        // Bibi service; String payload.
        return ApiFactory.getInstance().getBibiApiService().doCheckEnterRoomChannel(ApiManager.getBibiFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // gmeToken获取
    public static Observable<ApiResponse<String>> doQueryGmeToken(Map params) {
        // Bibi signing; the token comes back as the String payload.
        return ApiFactory.getInstance().getBibiApiService().doQueryGmeToken(ApiManager.getBibiFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // 语聊房间通道token获取
    public static Observable<ApiResponse<String>> doQueryChannelToken(Map params) {
        // Bibi signing; String payload.
        return ApiFactory.getInstance().getBibiApiService().doQueryChannelToken(ApiManager.getBibiFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // 语聊房间上麦
    public static Observable<ApiResponse<String>> doUpLinkMicphone(Map params) {
        // Bibi service; String payload.
        return ApiFactory.getInstance().getBibiApiService().doUpLinkMicphone(ApiManager.getBibiFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // 语聊房间下麦
    public static Observable<ApiResponse<String>> doDownLinkMicphone(Map params) {
        // Bibi service; String payload.
        return ApiFactory.getInstance().getBibiApiService().doDownLinkMicphone(ApiManager.getBibiFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // 语聊房间麦上用户列表
    public static Observable<ApiResponse<List<VoiceRoomLinkingUser>>> doQueryLinkingUsers(Map params) {
        // Bibi signing; the payload is a list of VoiceRoomLinkingUser.
        return ApiFactory.getInstance().getBibiApiService().doQueryLinkingUsers(ApiManager.getBibiFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<List<VoiceRoomLinkingUser>>>applyExecutorSchedulers());
    }

    // 语聊房间快照
    public static Observable<ApiResponse<List<VoiceRoomLinkingUser>>> doQueryChannelSnapshot(Map params) {
        // Same payload type as doQueryLinkingUsers, from a different service method.
        return ApiFactory.getInstance().getBibiApiService().doQueryChannelSnapshot(ApiManager.getBibiFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<List<VoiceRoomLinkingUser>>>applyExecutorSchedulers());
    }

    // 获取排麦队列
    public static Observable<ApiResponse<List<VoiceRoomLinkQueue>>> doQueryLinkQueue(Map params) {
        // Bibi signing; the payload is a list of VoiceRoomLinkQueue.
        return ApiFactory.getInstance().getBibiApiService().doQueryLinkQueue(ApiManager.getBibiFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<List<VoiceRoomLinkQueue>>>applyExecutorSchedulers());
    }

    // 获取房间靓号信息
    public static Observable<ApiResponse<ChatMsgGodHaoInfo>> doQueryGodHaoInfo(Map params) {
        // Bibi signing; the payload is typed with the chat-message class ChatMsgGodHaoInfo.
        return ApiFactory.getInstance().getBibiApiService().doQueryGodHaoInfo(ApiManager.getBibiFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<ChatMsgGodHaoInfo>>applyExecutorSchedulers());
    }

    // 获取房间公告信息
    public static Observable<ApiResponse<VoiceRoomPublicNotice>> doQueryPublicNotice(Map params) {
        // Bibi signing; the payload is VoiceRoomPublicNotice.
        return ApiFactory.getInstance().getBibiApiService().doQueryPublicNotice(ApiManager.getBibiFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<VoiceRoomPublicNotice>>applyExecutorSchedulers());
    }

    // 提交房间公告信息
    public static Observable<ApiResponse<String>> doSubmitPublicNotice(Map params) {
        // Bibi service; String payload.
        return ApiFactory.getInstance().getBibiApiService().doSubmitPublicNotice(ApiManager.getBibiFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // 查询这个用户的权限列表
    public static Observable<ApiResponse<List<VoiceRoomAuthPermissions>>> doQueryUserVoiceRoomPermissions(Map params) {
        // Bibi signing; the payload is a list of VoiceRoomAuthPermissions.
        return ApiFactory.getInstance().getBibiApiService().doQueryUserVoiceRoomPermissions(ApiManager.getBibiFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<List<VoiceRoomAuthPermissions>>>applyExecutorSchedulers());
    }

    // 获取聊天室语音模式
    public static Observable<ApiResponse<VoiceRoomVoiceMode>> doQueryVoiceMode(Map params) {
        // Bibi signing; the payload is VoiceRoomVoiceMode.
        return ApiFactory.getInstance().getBibiApiService().doQueryVoiceMode(ApiManager.getBibiFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<VoiceRoomVoiceMode>>applyExecutorSchedulers());
    }

    // 清空麦序队列
    public static Observable<ApiResponse<String>> doClearMicQueue(Map params) {
        // Bibi service; String payload.
        return ApiFactory.getInstance().getBibiApiService().doClearMicQueue(ApiManager.getBibiFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // 锁定
    public static Observable<ApiResponse<String>> doLockPermission(Map params) {
        // Bibi service; String payload.
        return ApiFactory.getInstance().getBibiApiService().doLockPermission(ApiManager.getBibiFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // 解锁
    public static Observable<ApiResponse<String>> doUnLockPermission(Map params) {
        // Bibi service; String payload.
        return ApiFactory.getInstance().getBibiApiService().doUnLockPermission(ApiManager.getBibiFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // 收藏房间
    public static Observable<ApiResponse<String>> doFavorVoiceRoom(Map params) {
        // Bibi service; String payload.
        return ApiFactory.getInstance().getBibiApiService().doFavorVoiceRoom(ApiManager.getBibiFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // 取关房间
    public static Observable<ApiResponse<String>> doUnFavorVoiceRoom(Map params) {
        // Bibi service; String payload.
        return ApiFactory.getInstance().getBibiApiService().doUnFavorVoiceRoom(ApiManager.getBibiFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // 查询房间内正在派单的订单
    public static Observable<ApiResponse<VoiceRoomDispatchOrder>> doQueryVoiceDispatchingOrder(Map params) {
        // Bibi signing; the payload is VoiceRoomDispatchOrder.
        return ApiFactory.getInstance().getBibiApiService().doQueryVoiceDispatchingOrder(ApiManager.getBibiFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<VoiceRoomDispatchOrder>>applyExecutorSchedulers());
    }

    // 下单
    public static Observable<ApiResponse<Integer>> doVoiceDispatchOrder(Map params) {
        // Bibi signing; the payload is an Integer rather than a String.
        return ApiFactory.getInstance().getBibiApiService().doVoiceDispatchOrder(ApiManager.getBibiFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<Integer>>applyExecutorSchedulers());
    }

    // 拦截
    public static Observable<ApiResponse<String>> doVoiceInterceptOder(Map params) {
        // Bibi service; routed to doVoiceInterceptOder.
        return ApiFactory.getInstance().getBibiApiService().doVoiceInterceptOder(ApiManager.getBibiFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // 派单接单
    public static Observable<ApiResponse<String>> doVoiceDispatchOrderAccept(Map params) {
        // Bibi service; delegates to the service method spelled doVoiceDispatchOderAccept.
        return ApiFactory.getInstance().getBibiApiService().doVoiceDispatchOderAccept(ApiManager.getBibiFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // 删除帖子
    public static Observable<ApiResponse<String>> doDeleteNote(Map params) {
        // Main service and main-account signing, unlike the Bibi room wrappers around it.
        return ApiFactory.getInstance().getApiService().doDeleteNote(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // 查询财富等级信息
    public static Observable<ApiResponse<List<WealthLevelVo>>> doQueryUserWealthLevel(Map params) {
        // Payload is a list of WealthLevelVo.
        return ApiFactory.getInstance().getApiService().doQueryUserWealthLevel(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<List<WealthLevelVo>>>applyExecutorSchedulers());
    }

    // 语聊房间内的职业列表查询
    public static Observable<ApiResponse<List<CareerInfo.CareerBean>>> doQueryVoiceRoomCareerList(Map params) {
        // Main service despite the room context; the payload is a list of the nested CareerBean
        // type of CareerInfo.
        return ApiFactory.getInstance().getApiService().doQueryVoiceRoomCareerList(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<List<CareerInfo.CareerBean>>>applyExecutorSchedulers());
    }

    // 话题
    public static Observable<ApiResponse<List<CommunityTopicInfo>>> doQueryTopicsList(Map params) {
        // Payload is a list of CommunityTopicInfo.
        return ApiFactory.getInstance().getApiService().doQueryTopicsList(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<List<CommunityTopicInfo>>>applyExecutorSchedulers());
    }

    // 加入或退出小组
    public static Observable<ApiResponse<String>> doJoinOrExitCommunityGroup(Map params) {
        // String payload.
        return ApiFactory.getInstance().getApiService().doJoinOrExitCommunityGroup(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // 圈子信息
    public static Observable<ApiResponse<CommunityCircleInfo>> doQueryCircleInfo(Map params) {
        // Payload is a single CommunityCircleInfo.
        return ApiFactory.getInstance().getApiService().doQueryCircleInfo(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<CommunityCircleInfo>>applyExecutorSchedulers());
    }

    // 圈子信息列表
    public static Observable<ApiResponse<List<CommunityCircleInfo>>> doQueryCommunityCircleInfoList(Map params) {
        // Payload is a list of CommunityCircleInfo.
        return ApiFactory.getInstance().getApiService().doQueryCommunityCircleInfoList(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<List<CommunityCircleInfo>>>applyExecutorSchedulers());
    }

    // 获取连接
    public static Observable<ApiResponse<List<VoiceRoomChatSocketInfo>>> doQueryChatSocketUri(Map params) {
        // Main service and main-account signing; the payload is a list of VoiceRoomChatSocketInfo.
        return ApiFactory.getInstance().getApiService().doQueryChatSocketUri(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<List<VoiceRoomChatSocketInfo>>>applyExecutorSchedulers());
    }

    // 查询黑名单列表
    public static Observable<ApiResponse<DataNode<BlackContact>>> doQueryBlackList(Map params) {
        // Payload is a DataNode of BlackContact.
        return ApiFactory.getInstance().getApiService().doQueryBlackList(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<DataNode<BlackContact>>>applyExecutorSchedulers());
    }
    // 查询好友列表
    public static Observable<ApiResponse<List<FriendContact>>> doQueryFriendsList(Map params) {
        // Payload is a plain list of FriendContact, not a DataNode.
        return ApiFactory.getInstance().getApiService().doQueryFriendsList(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<List<FriendContact>>>applyExecutorSchedulers());
    }
    // 查询关注列表
    public static Observable<ApiResponse<DataNode<AttentionFansInfo>>> doQueryAttentionList(Map params) {
        // Payload is a DataNode of AttentionFansInfo, the same type as the fans list below.
        return ApiFactory.getInstance().getApiService().doQueryAttentionList(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<DataNode<AttentionFansInfo>>>applyExecutorSchedulers());
    }
    // 查询粉丝列表
    public static Observable<ApiResponse<DataNode<AttentionFansInfo>>> doQueryFansList(Map params) {
        // Same DataNode type as the attention list.
        return ApiFactory.getInstance().getApiService().doQueryFansList(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<DataNode<AttentionFansInfo>>>applyExecutorSchedulers());
    }
    // 申请加好友
    public static Observable<ApiResponse<String>> doApplyAddFriend(Map params) {
        // String payload.
        return ApiFactory.getInstance().getApiService().doApplyAddFriend(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }
    // 申请删好友
    public static Observable<ApiResponse<String>> doApplyDeleteFriend(Map params) {
        // String payload.
        return ApiFactory.getInstance().getApiService().doApplyDeleteFriend(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }
    // 同意或拒绝被添加为好友
    public static Observable<ApiResponse<String>> doAgreeRefuseBeFriend(Map params) {
        // String payload; main-account signing.
        return ApiFactory.getInstance().getApiService().doAgreeRefuseBeFriend(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }
    // 查询申请好友记录
    public static Observable<ApiResponse<List<ApplyFriendRecord>>> doQueryApplyFriendRecordList(Map params) {
        // Payload is a list of ApplyFriendRecord.
        return ApiFactory.getInstance().getApiService().doQueryApplyFriendRecordList(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<List<ApplyFriendRecord>>>applyExecutorSchedulers());
    }
    // 搜索好友
    public static Observable<ApiResponse<List<SearchContact>>> doQuerySearchContactList(Map params) {
        // Payload is a list of SearchContact.
        return ApiFactory.getInstance().getApiService().doQuerySearchContactList(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<List<SearchContact>>>applyExecutorSchedulers());
    }
    // 删除申请好友记录
    public static Observable<ApiResponse<String>> doDeleteApplyFriendRecord(Map params) {
        // String payload.
        return ApiFactory.getInstance().getApiService().doDeleteApplyFriendRecord(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }
    // 创建投票
    public static Observable<ApiResponse<String>> doCreateVote(Map params) {
        // Bibi service and Bibi-account signing; String payload.
        return ApiFactory.getInstance().getBibiApiService().doCreateVote(ApiManager.getBibiFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }
    // 撤销投票
    public static Observable<ApiResponse<String>> doCancelVote(Map params) {
        // Bibi service; String payload.
        return ApiFactory.getInstance().getBibiApiService().doCancelVote(ApiManager.getBibiFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }
    // 查询投票历史
    public static Observable<ApiResponse<List<VoiceRoomMicVoteHistory>>> doQueryVoteHistory(Map params) {
        // Bibi signing; the payload is a list of VoiceRoomMicVoteHistory.
        return ApiFactory.getInstance().getBibiApiService().doQueryVoteHistory(ApiManager.getBibiFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<List<VoiceRoomMicVoteHistory>>>applyExecutorSchedulers());
    }
    // 查询正在进行的投票
    public static Observable<ApiResponse<ChatMsgMicVoteInfo>> doQueryVotingInfo(Map params) {
        // Bibi signing; the payload is typed with the chat-message class ChatMsgMicVoteInfo.
        return ApiFactory.getInstance().getBibiApiService().doQueryVotingInfo(ApiManager.getBibiFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<ChatMsgMicVoteInfo>>applyExecutorSchedulers());
    }
    // 查询投票结果
    public static Observable<ApiResponse<VoiceRoomMicVoteInfo>> doQueryVoteResult(Map params) {
        // Bibi signing; the payload is VoiceRoomMicVoteInfo.
        return ApiFactory.getInstance().getBibiApiService().doQueryVoteResult(ApiManager.getBibiFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<VoiceRoomMicVoteInfo>>applyExecutorSchedulers());
    }
    // 查询投票详情
    public static Observable<ApiResponse<VoiceRoomMicVoteInfo>> doQueryMicVoteDetailInfo(Map params) {
        // Same payload type as doQueryVoteResult, from a different service method.
        return ApiFactory.getInstance().getBibiApiService().doQueryMicVoteDetailInfo(ApiManager.getBibiFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<VoiceRoomMicVoteInfo>>applyExecutorSchedulers());
    }
    // 投票
    public static Observable<ApiResponse<String>> doUserVote(Map params) {
        // Bibi service; String payload.
        return ApiFactory.getInstance().getBibiApiService().doUserVote(ApiManager.getBibiFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }
    // 查询投票时长配置
    public static Observable<ApiResponse<List<String>>> doQueryVoteDuration(Map params) {
        // Bibi signing; the payload is a list of String values.
        return ApiFactory.getInstance().getBibiApiService().doQueryVoteDuration(ApiManager.getBibiFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<List<String>>>applyExecutorSchedulers());
    }

    // 启动互动
    public static Observable<ApiResponse<String>> doStarInterActive(Map params) {
        // Delegates to the Bibi service's doInitLottery.
        return ApiFactory.getInstance().getBibiApiService().doInitLottery(ApiManager.getBibiFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // 参与抽奖的礼物
    public static Observable<ApiResponse<List<JoinGiftInfo>>> queryJoinGift(Map params){
        // Delegates to doJoinGift; the payload is a list of JoinGiftInfo.
        return ApiFactory.getInstance().getBibiApiService().doJoinGift(ApiManager.getBibiFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<List<JoinGiftInfo>>>applyExecutorSchedulers());
    }

    // 查询抽奖列表
    public static Observable<ApiResponse<List<LotteryListInfo>>> queryLotteryList(Map params){
        // Delegates to doQueryLottery; the payload is a list of LotteryListInfo.
        return ApiFactory.getInstance().getBibiApiService().doQueryLottery(ApiManager.getBibiFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<List<LotteryListInfo>>>applyExecutorSchedulers());
    }

    // 一键参与抽奖
    public static Observable<ApiResponse<Object>> keyJoinLottery(Map params){
        // Payload is typed as Object, so the caller has to inspect or cast whatever is parsed.
        return ApiFactory.getInstance().getBibiApiService().keyJoinLottery(ApiManager.getBibiFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<Object>>applyExecutorSchedulers());
    }

    // 抽奖倒计时配置
    public static Observable<ApiResponse<List<LotteryCountdownConfig>>> queryLotteryCountdownConfig(Map params){
        // Delegates to lotteryCountdownConfig; the payload is a list of LotteryCountdownConfig.
        return ApiFactory.getInstance().getBibiApiService().lotteryCountdownConfig(ApiManager.getBibiFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<List<LotteryCountdownConfig>>>applyExecutorSchedulers());
    }

    // 陪玩活跃度激活
    public static Observable<ApiResponse<String>> doActivateUser(Map params) {
        // Sent through getYwwApiService but signed with getFixedRequestParams, so it carries the
        // main account's session and user id.
        return ApiFactory.getInstance().getYwwApiService().doActivateUser(ApiManager.getFixedRequestParams(params))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }


}
