/*
 * Builds signed request parameters and offers one static wrapper per backend call, each returning
 * an RxJava Observable. Every wrapper except doModifyAvatar and doQueryWeiXinToken passes the
 * caller's map through getFixedRequestParams. That method adds the app key, a seconds timestamp
 * and the current session id, then stores a sign that getSign derives from the sorted, URL-encoded
 * parameter text. The wrapper then hands the map to the matching ApiService method from
 * RetrofitManager and applies SchedulersCompat.applyExecutorSchedulers. Signing changes the
 * caller's map in place when the wrapper is called. Multipart requests are signed separately
 * through the getFixedRequestBodyParams helpers.
 */
package com.lanbebex.tadpolelive.network;

import android.text.TextUtils;

import com.lanbebex.abouttoplay.utils.SchedulersCompat;
import com.lanbebex.tadpolelive.KDApplicationOptions;
import com.lanbebex.tadpolelive.constants.Constants;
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
import com.lanbebex.tadpolelive.utils.CommonUtil;

import io.reactivex.Observable;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Has no instance state and every member is static; the shared state it reads is the account in
 * KDApplicationOptions, the keys in Constants and the RetrofitManager singleton.
 */
public class ApiRequestManager {

    /**
     * Adds the fixed signed fields to a multipart map as form-typed parts and returns the same map
     * instance. The sign is computed on a fresh map that holds only appkey, appsecret, session_id
     * and timestamp, so parts already in hashMap take no part in it. The loop then copies appkey,
     * timestamp, session_id and sign into hashMap (appsecret was already removed) and overwrites
     * any parts with those names.
     */
    public static HashMap<String, RequestBody> getFixedRequestBodyParams(HashMap<String, RequestBody> hashMap) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        getFixedRequestParams(paramsMap);
        for (String key : paramsMap.keySet()) {
            String valuestr = String.valueOf(paramsMap.get(key));
            // String.valueOf turns each value into text, so a null session id would be sent as the
            // text null.
            RequestBody valueParam = RequestBody.create(MultipartBody.FORM, valuestr);
            hashMap.put(key, valueParam);
        }
        return hashMap;
    }

    /**
     * Unlike getFixedRequestBodyParams, this signs the caller's own parameters. paramsMap is
     * filled and signed in place, so its caller keys enter the sign. Every entry, caller keys
     * included, then becomes a form RequestBody in a new map. Afterwards the caller's paramsMap
     * still holds the fixed fields and the sign.
     */
    public static HashMap<String, RequestBody> getFixedRequestBodyParams2(HashMap<String, Object> paramsMap) {
        HashMap<String, RequestBody> hashMap = new HashMap<>();
        // Has to run before the loop, or appkey, timestamp, session_id and sign would be missing
        // from the returned parts.
        getFixedRequestParams(paramsMap);
        for (String key : paramsMap.keySet()) {
            String valuestr = String.valueOf(paramsMap.get(key));
            RequestBody valueParam = RequestBody.create(MultipartBody.FORM, valuestr);
            hashMap.put(key, valueParam);
        }
        return hashMap;
    }

    /**
     * Changes and returns the same map. Caller values under appkey, timestamp, appsecret or
     * session_id are overwritten. A sign key that is already present is read by getSign before it
     * is replaced, so it ends up in the signature text. For that reason a map that has been
     * through this method once should not be passed again; give each call a new map.
     */
    public static Map<String, Object> getFixedRequestParams(Map<String, Object> paramsMap) {
        paramsMap.put("appkey", Constants.APP_KEY);
        // Seconds since the epoch, as a string. For example, getTime() of 1234567890 ms divided by
        // 1000 gives 1234567, because integer division drops the remainder. The value is fixed
        // when this method runs, which for the wrappers is the moment they are called. Two calls
        // within the same second get the same value.
        paramsMap.put("timestamp", "" + ((new Date().getTime()) / 1000));
        // Has to be in the map while getSign runs and out of it before the return; removing it
        // before the sign line would drop it from the signature text.
        paramsMap.put("appsecret", Constants.APP_SECRET);
        // Reads the account on every call, so later requests carry whatever session id is stored
        // then. If getAccount() returns null, this line throws NullPointerException.
        paramsMap.put("session_id", KDApplicationOptions.getInstance().getAccount().getSession_id());
        // getSign is evaluated before put, so on a fresh map the sign key is not part of its own
        // signature text.
        paramsMap.put("sign", getSign(paramsMap));
        // appsecret 只参与签名，不随请求发送
        paramsMap.remove("appsecret");
        return paramsMap;
    }

    /**
     * 参数签名
     */
    private static String getSign(Map<String, Object> paramsMap) {
        // Natural String order compares UTF-16 code units and is case-sensitive, so uppercase keys
        // come first. Keys roomId, appkey and Page sort as Page, appkey, roomId.
        List<String> keys = new ArrayList(paramsMap.keySet());
        Collections.sort(keys);
        String textString = "";
        // Builds "k1=v1&k2=v2..." in sorted key order. With only the fixed fields the text reads
        // "appkey=..&appsecret=..&session_id=..&timestamp=..". Caller keys fall in between
        // according to their sort position.
        for (int i = 0; i < keys.size(); i++) {
            // Each value is concatenated in its toString form, and a null value becomes the text
            // null. Values are not encoded one by one; the whole joined string is escaped once
            // further down. An Integer 20 is signed as 20.
            String key = String.valueOf(keys.get(i));
            String param = key + "=" + paramsMap.get(key);
            // The separator goes after every pair but the last, so the text never ends with &.
            // Since getFixedRequestParams always adds four keys first, the loop runs at least four
            // times.
            if (i != keys.size() - 1) {
                param = param + "&";
            }
            textString = textString + param;
        }

        String sign = "";
        try {
            // Encodes the whole joined text once: = becomes %3D, & becomes %26 and a space becomes
            // +. For example, page=1&q=a b turns into page%3D1%26q%3Da+b. URLEncoder also escapes
            // ~ as %7E.
            String url_encode = URLEncoder.encode(textString, "UTF-8");
            // The ~ characters are restored before the text goes to CommonUtil.md5Hex, whose
            // result becomes the sign.
            sign = CommonUtil.md5Hex(convertSpecialSign(url_encode));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return sign;
    }


    /**
     * Returns an empty string for null or empty input, since TextUtils.isEmpty accepts null.
     * Otherwise it turns every %7E back into ~, so a%7Eb becomes a~b. The match is case-sensitive,
     * so %7e stays as it is; URLEncoder writes uppercase hex. The pattern has no regex
     * metacharacters, so replaceAll acts as a literal replace.
     */
    public static String convertSpecialSign(String string) {
        if (TextUtils.isEmpty(string)) {
            return "";
        } else {
            return string.replaceAll("%7E", "~");
        }
    }

    /**
     * 账号服务
     */
    // 注册
    public static Observable<ApiResponse<AccountInfo>> doRegister(Map paramsMap) {
        // The raw Map is signed in place before ApiService.doRegister gets it. Afterwards the
        // caller's map holds appkey, timestamp, session_id and sign, with no appsecret.
        return RetrofitManager.getInstance()
                .getApiInterface()
                .doRegister(getFixedRequestParams(paramsMap))
                .compose(SchedulersCompat.<ApiResponse<AccountInfo>>applyExecutorSchedulers());
    }

    // 登录
    public static Observable<ApiResponse<AccountInfo>> doLogin(Map paramsMap) {
        // session_id comes from the account stored at call time, which can still be an earlier
        // session; the reply is parsed as AccountInfo, as for doRegister.
        return RetrofitManager.getInstance()
                .getApiInterface()
                .doLogin(getFixedRequestParams(paramsMap))
                .compose(SchedulersCompat.<ApiResponse<AccountInfo>>applyExecutorSchedulers());
    }

    // 注销登录接口
    public static Observable<ApiResponse<ExitAppResult>> doLogout(Map paramsMap) {
        // Sends the session id still stored in the account; this wrapper does not clear it, and
        // the data is parsed into ExitAppResult.
        return RetrofitManager.getInstance()
                .getApiInterface()
                .doLogout(getFixedRequestParams(paramsMap))
                .compose(SchedulersCompat.<ApiResponse<ExitAppResult>>applyExecutorSchedulers());
    }

    // 快速登录
    public static Observable<ApiResponse<AccountInfo>> doQuickLogin(Map paramsMap) {
        // Follows the same signing path as doLogin; the fields that quick login needs are whatever
        // the caller puts in the map, and they are signed too.
        return RetrofitManager.getInstance()
                .getApiInterface()
                .doQuickLogin(getFixedRequestParams(paramsMap))
                .compose(SchedulersCompat.<ApiResponse<AccountInfo>>applyExecutorSchedulers());
    }

    // SW 登录接口
    public static Observable<ApiResponse<AccountInfo>> doLoginBySW(Map paramsMap) {
        // Forwards to ApiService.doLoginBySW and shares the AccountInfo result type with the other
        // login wrappers.
        return RetrofitManager.getInstance()
                .getApiInterface()
                .doLoginBySW(getFixedRequestParams(paramsMap))
                .compose(SchedulersCompat.<ApiResponse<AccountInfo>>applyExecutorSchedulers());
    }

    // 游客登录
    public static Observable<ApiResponse<AccountInfo>> doVisitorLogin(Map paramsMap) {
        // An empty caller map is valid here; the request then carries only appkey, timestamp,
        // session_id and sign.
        return RetrofitManager.getInstance()
                .getApiInterface()
                .doVisitorLogin(getFixedRequestParams(paramsMap))
                .compose(SchedulersCompat.<ApiResponse<AccountInfo>>applyExecutorSchedulers());
    }

    // 检测当前用户是否已登录
    public static Observable<ApiResponse<CheckLoginResult>> doCheckLogin(Map paramsMap) {
        // The session in question is the one read by getFixedRequestParams when this wrapper runs;
        // the reply is parsed as CheckLoginResult.
        return RetrofitManager.getInstance()
                .getApiInterface()
                .doCheckLogin(getFixedRequestParams(paramsMap))
                .compose(SchedulersCompat.<ApiResponse<CheckLoginResult>>applyExecutorSchedulers());
    }

    // 查询账户信息
    public static Observable<ApiResponse<AccountInfo>> doQueryAccountInfo(Map paramsMap) {
        // Parses the same AccountInfo payload type that the login wrappers return.
        return RetrofitManager.getInstance()
                .getApiInterface()
                .doQueryAccountInfo(getFixedRequestParams(paramsMap))
                .compose(SchedulersCompat.<ApiResponse<AccountInfo>>applyExecutorSchedulers());
    }

    // 发送注册验证码
    public static Observable<ApiResponse<Object>> doGetRegisterCode(Map paramsMap) {
        // Forwards to ApiService.doSendCodeForRegister, whose name differs from this wrapper's;
        // ApiResponse<Object> leaves the data untyped.
        return RetrofitManager.getInstance()
                .getApiInterface()
                .doSendCodeForRegister(getFixedRequestParams(paramsMap))
                .compose(SchedulersCompat.<ApiResponse<Object>>applyExecutorSchedulers());
    }

    // 发送忘记密码验证码
    public static Observable<ApiResponse<Object>> doGetForgetPasswordCode(Map paramsMap) {
        // Forwards to ApiService.doSendCodeForForgetPassword, with untyped data.
        return RetrofitManager.getInstance()
                .getApiInterface()
                .doSendCodeForForgetPassword(getFixedRequestParams(paramsMap))
                .compose(SchedulersCompat.<ApiResponse<Object>>applyExecutorSchedulers());
    }

    // 验证验证码是否正确
    public static Observable<ApiResponse<Object>> doCheckCode(Map paramsMap) {
        // The caller's fields sit in the same map as the fixed ones, so they are part of the sign.
        return RetrofitManager.getInstance()
                .getApiInterface()
                .doCheckCode(getFixedRequestParams(paramsMap))
                .compose(SchedulersCompat.<ApiResponse<Object>>applyExecutorSchedulers());
    }

    // 忘记密码提交接口
    public static Observable<ApiResponse<Object>> doUpdatePassword(Map paramsMap) {
        // A separate call from doModifyPassword further down, which uses
        // ApiService.doModifyPassword and types its data as String.
        return RetrofitManager.getInstance()
                .getApiInterface()
                .doUpdatePassword(getFixedRequestParams(paramsMap))
                .compose(SchedulersCompat.<ApiResponse<Object>>applyExecutorSchedulers());
    }

    /**
     * 主页服务
     */
    // 查询配置的app页面链接
    public static Observable<ApiResponse<HtmlInfo>> doQueryHtmlConfigInfo(Map paramsMap) {
        // Builds a new timestamp on each call, so repeated calls within one second send the same
        // timestamp and differ only in the caller fields.
        return RetrofitManager.getInstance()
                .getApiInterface()
                .doQueryHtmlConfigInfo(getFixedRequestParams(paramsMap))
                .compose(SchedulersCompat.<ApiResponse<HtmlInfo>>applyExecutorSchedulers());
    }


    // 查询频道列表
    public static Observable<ApiResponse<Channels>> doQueryChannelsList(Map paramsMap) {
        // Calls ApiService.doQueryChannelsList and parses the data into Channels.
        return RetrofitManager.getInstance()
                .getApiInterface()
                .doQueryChannelsList(getFixedRequestParams(paramsMap))
                .compose(SchedulersCompat.<ApiResponse<Channels>>applyExecutorSchedulers());
    }

    //查询一周和新开播的接口
    public static Observable<ApiResponse<WeekStartInfo>> doQueryWeekStartList(Map paramsMap) {
        // Non-string values in the raw Map can be signed, since getSign concatenates them; the map
        // is unchecked, so any value type compiles.
        return RetrofitManager.getInstance()
                .getApiInterface()
                .doQueryWeekStartList(getFixedRequestParams(paramsMap))
                .compose(SchedulersCompat.<ApiResponse<WeekStartInfo>>applyExecutorSchedulers());
    }

    // 查询版本更新相关信息
    public static Observable<ApiResponse<AppUpgradeInfo>> doQueryAppUpgradeInfo(Map paramsMap) {
        // The map is built before the Observable exists. If there is no account, the exception
        // comes straight out of this call instead of through the Observable's error path.
        return RetrofitManager.getInstance()
                .getApiInterface()
                .doQueryAppUpgradeInfo(getFixedRequestParams(paramsMap))
                .compose(SchedulersCompat.<ApiResponse<AppUpgradeInfo>>applyExecutorSchedulers());
    }

    // 查询热门直播间相关信息
    public static Observable<ApiResponse<HotLiveInfo>> doQueryHotLiveInfo(Map paramsMap) {
        // Parses into HotLiveInfo; doQueryAllLiveList below wraps ProgramInfo items in a
        // ResponseDataList instead.
        return RetrofitManager.getInstance()
                .getApiInterface()
                .doQueryHotLiveInfo(getFixedRequestParams(paramsMap))
                .compose(SchedulersCompat.<ApiResponse<HotLiveInfo>>applyExecutorSchedulers());
    }


    // 查询所有直播列表
    public static Observable<ApiResponse<ResponseDataList<ProgramInfo>>> doQueryAllLiveList(Map paramsMap) {
        // The data is a ResponseDataList of ProgramInfo, the same shape that
        // doQueryAttentionRandomList and doGetLiveRecommend return.
        return RetrofitManager.getInstance()
                .getApiInterface()
                .doQueryAllLiveList(getFixedRequestParams(paramsMap))
                .compose(SchedulersCompat.<ApiResponse<ResponseDataList<ProgramInfo>>>applyExecutorSchedulers());
    }

    // 查询关注列表
    public static Observable<ApiResponse<AttentionData>> doQueryAttentionList(Map paramsMap) {
        // AttentionData is also the result type of doQueryHistoryRecordList, so one parser can
        // serve both lists.
        return RetrofitManager.getInstance()
                .getApiInterface()
                .doQueryAttentionList(getFixedRequestParams(paramsMap))
                .compose(SchedulersCompat.<ApiResponse<AttentionData>>applyExecutorSchedulers());
    }

    // 查询关注直播随机列表
    public static Observable<ApiResponse<ResponseDataList<ProgramInfo>>> doQueryAttentionRandomList(Map paramsMap) {
        // Calls ApiService.doQueryAttentionRandomList; the list type matches doQueryAllLiveList.
        return RetrofitManager.getInstance()
                .getApiInterface()
                .doQueryAttentionRandomList(getFixedRequestParams(paramsMap))
                .compose(SchedulersCompat.<ApiResponse<ResponseDataList<ProgramInfo>>>applyExecutorSchedulers());
    }

    /**
     * 直播间服务
     */
    // 后台检测是否允许进入直播间
    public static Observable<ApiResponse<CheckTokenInfo>> doCheckEnterRoom(Map paramsMap) {
        // The reply is parsed as CheckTokenInfo; like every signed wrapper, it sends the caller's
        // fields next to the session id.
        return RetrofitManager.getInstance()
                .getApiInterface()
                .doCheckEnterRoom(getFixedRequestParams(paramsMap))
                .compose(SchedulersCompat.<ApiResponse<CheckTokenInfo>>applyExecutorSchedulers());
    }

    //查询社交数据
    public static Observable<ApiResponse<SocialData>> doQuerySocialData(Map paramsMap) {
        // Uses the same ApiService instance from RetrofitManager.getApiInterface() as every other
        // signed wrapper and parses SocialData.
        return RetrofitManager.getInstance()
                .getApiInterface()
                .doQuerySocialData(getFixedRequestParams(paramsMap))
                .compose(SchedulersCompat.<ApiResponse<SocialData>>applyExecutorSchedulers());
    }

    // 直播间，首页信息
    public static Observable<ApiResponse<LiveHomeInfo>> doGetLiveHomeInfo(Map paramsMap) {
        // LiveHomeInfo comes from the server entity package, not from the LiveHome package that
        // most room calls below use.
        return RetrofitManager.getInstance()
                .getApiInterface()
                .doGetLiveHomeInfo(getFixedRequestParams(paramsMap))
                .compose(SchedulersCompat.<ApiResponse<LiveHomeInfo>>applyExecutorSchedulers());
    }

    // 直播间，首点击人物弹框
    public static Observable<ApiResponse<LiveHomeUserListInfo>> doGetLiveHomePeople(Map paramsMap) {
        // LiveHomeUserListInfo is also a server-package type.
        return RetrofitManager.getInstance()
                .getApiInterface()
                .doGetLiveHomePeople(getFixedRequestParams(paramsMap))
                .compose(SchedulersCompat.<ApiResponse<LiveHomeUserListInfo>>applyExecutorSchedulers());
    }

    // 直播间，抽奖列表
    public static Observable<ApiResponse<LotteryRoomInfo>> doGetLotteryRoom(Map paramsMap) {
        // Shares the LotteryRoomInfo type with doGetRedPacketRoom; only the ApiService method
        // differs.
        return RetrofitManager.getInstance()
                .getApiInterface()
                .doGetLotteryRoom(getFixedRequestParams(paramsMap))
                .compose(SchedulersCompat.<ApiResponse<LotteryRoomInfo>>applyExecutorSchedulers());
    }

    // 直播间，抢包列表
    public static Observable<ApiResponse<LotteryRoomInfo>> doGetRedPacketRoom(Map paramsMap) {
        // Parses LotteryRoomInfo even though it calls ApiService.doGetRedPacketRoom.
        return RetrofitManager.getInstance()
                .getApiInterface()
                .doGetRedPacketRoom(getFixedRequestParams(paramsMap))
                .compose(SchedulersCompat.<ApiResponse<LotteryRoomInfo>>applyExecutorSchedulers());
    }

    // 直播间，领取藏宝盒奖
    public static Observable<ApiResponse<Object>> doGetTreasure(Map paramsMap) {
        // The data is left as Object, so the caller gets no typed model.
        return RetrofitManager.getInstance()
                .getApiInterface()
                .doGetTreasure(getFixedRequestParams(paramsMap))
                .compose(SchedulersCompat.<ApiResponse<Object>>applyExecutorSchedulers());
    }

    // 根据抽奖ID去获取即将开奖信息
    public static Observable<ApiResponse<SuperPacketDetail>> getSuperBagDetail(Map map) {
        // Has no do prefix but forwards to ApiService.doGetSuperBagDetail; its map is named map
        // here and is changed in the same way.
        return RetrofitManager.getInstance()
                .getApiInterface()
                .doGetSuperBagDetail(getFixedRequestParams(map))
                .compose(SchedulersCompat.<ApiResponse<SuperPacketDetail>>applyExecutorSchedulers());

    }

    // 发送普通红包
    public static Observable<ApiResponse<Object>> doSendRedPacket(Map paramsMap) {
        // Untyped result; it differs from doSendSuperRedPacket only in the ApiService method it
        // calls.
        return RetrofitManager.getInstance()
                .getApiInterface()
                .doSendRedPacket(getFixedRequestParams(paramsMap))
                .compose(SchedulersCompat.<ApiResponse<Object>>applyExecutorSchedulers());
    }

    // 发送超级红包
    public static Observable<ApiResponse<Object>> doSendSuperRedPacket(Map paramsMap) {
        // Forwards the signed map to ApiService.doSendSuperRedPacket and leaves the data untyped.
        return RetrofitManager.getInstance()
                .getApiInterface()
                .doSendSuperRedPacket(getFixedRequestParams(paramsMap))
                .compose(SchedulersCompat.<ApiResponse<Object>>applyExecutorSchedulers());
    }

    // 获取当前口令红包
    public static Observable<ApiResponse<RoomCommandBagInfo>> doGetCommandRedBag(Map paramsMap) {
        // Goes with doGetSuperRedBag, which reads RoomSuperBagInfo through
        // ApiService.doGetSuperRedBag.
        return RetrofitManager.getInstance()
                .getApiInterface()
                .doGetCommandRedBag(getFixedRequestParams(paramsMap))
                .compose(SchedulersCompat.<ApiResponse<RoomCommandBagInfo>>applyExecutorSchedulers());
    }

    // 当前超级红包
    public static Observable<ApiResponse<RoomSuperBagInfo>> doGetSuperRedBag(Map paramsMap) {
        // Parses RoomSuperBagInfo from the signed request.
        return RetrofitManager.getInstance()
                .getApiInterface()
                .doGetSuperRedBag(getFixedRequestParams(paramsMap))
                .compose(SchedulersCompat.<ApiResponse<RoomSuperBagInfo>>applyExecutorSchedulers());
    }

    //双十一获取卡片信息
    public static Observable<ApiResponse<DoubleElevenCardInfo>> getDoubleElevenInfo(Map map) {
        // The ApiService method keeps the same name, getDoubleElevenInfo; the data is parsed as
        // DoubleElevenCardInfo.
        return RetrofitManager.getInstance()
                .getApiInterface()
                .getDoubleElevenInfo(getFixedRequestParams(map))
                .compose(SchedulersCompat.<ApiResponse<DoubleElevenCardInfo>>applyExecutorSchedulers());
    }

    // 发下快捷送礼
    public static Observable<ApiResponse<Object>> doQuickSendGift(Map paramsMap) {
        // Untyped data, while doSendGift further down parses SendGiftInfo.
        return RetrofitManager.getInstance()
                .getApiInterface()
                .doQuickSendGift(getFixedRequestParams(paramsMap))
                .compose(SchedulersCompat.<ApiResponse<Object>>applyExecutorSchedulers());
    }

    // 双十一购买卡片
    public static Observable<ApiResponse<Object>> doDouble11Buy(Map paramsMap) {
        // Forwards to ApiService.doDouble11Buy with untyped data.
        return RetrofitManager.getInstance()
                .getApiInterface()
                .doDouble11Buy(getFixedRequestParams(paramsMap))
                .compose(SchedulersCompat.<ApiResponse<Object>>applyExecutorSchedulers());
    }

    //查看超级红包参与人列表
    public static Observable<ApiResponse<HasJoinUserInfo>> doGetSuperJoinUser(Map paramsMap) {
        // HasJoinUserInfo payload; doGetJoinGiftList further down returns SuperRedJoinGiftInfo for
        // the same feature area.
        return RetrofitManager.getInstance()
                .getApiInterface()
                .doGetSuperJoinUser(getFixedRequestParams(paramsMap))
                .compose(SchedulersCompat.<ApiResponse<HasJoinUserInfo>>applyExecutorSchedulers());
    }

    // 房间内查看已抢红包记录（发 ）
    public static Observable<ApiResponse<RedBagRecordSendInfo>> getRedBagSendRecord(Map map) {
        // Parses RedBagRecordSendInfo; getRedBagJoinRecord below returns RedBagRecordJoinInfo
        // instead.
        return RetrofitManager.getInstance()
                .getApiInterface()
                .getRedBagSendRecord(getFixedRequestParams(map))
                .compose(SchedulersCompat.<ApiResponse<RedBagRecordSendInfo>>applyExecutorSchedulers());
    }

    // 房间内查看已抢红包记录（收）
    public static Observable<ApiResponse<RedBagRecordJoinInfo>> getRedBagJoinRecord(Map map) {
        // Forwards to ApiService.getRedBagJoinRecord under the same name.
        return RetrofitManager.getInstance()
                .getApiInterface()
                .getRedBagJoinRecord(getFixedRequestParams(map))
                .compose(SchedulersCompat.<ApiResponse<RedBagRecordJoinInfo>>applyExecutorSchedulers());
    }

    // 直播间，领取红包（抢包）
    public static Observable<ApiResponse<GetBagResultInfo>> doGrabRedPacket(Map paramsMap) {
        // The result is parsed as GetBagResultInfo.
        return RetrofitManager.getInstance()
                .getApiInterface()
                .doGrabRedPacket(getFixedRequestParams(paramsMap))
                .compose(SchedulersCompat.<ApiResponse<GetBagResultInfo>>applyExecutorSchedulers());
    }

    // 直播间，判断用户守护信息
    public static Observable<ApiResponse<LiveHomeProtectInfo>> doGetLiveHomeProtect(Map paramsMap) {
        // LiveHomeProtectInfo is from the server package, while doGetProtectInfo below returns
        // ProtectInfo from the LiveHome package.
        return RetrofitManager.getInstance()
                .getApiInterface()
                .doGetLiveHomeProtect(getFixedRequestParams(paramsMap))
                .compose(SchedulersCompat.<ApiResponse<LiveHomeProtectInfo>>applyExecutorSchedulers());
    }

    // 购买守护
    public static Observable<ApiResponse<MallBuyInfo>> doMallBuy(Map paramsMap) {
        // The wrapper and ApiService names differ: the call goes to ApiService.doBuyMall, and the
        // reply is MallBuyInfo.
        return RetrofitManager.getInstance()
                .getApiInterface()
                .doBuyMall(getFixedRequestParams(paramsMap))
                .compose(SchedulersCompat.<ApiResponse<MallBuyInfo>>applyExecutorSchedulers());
    }

    // 获取用户情侣团信息
    public static Observable<ApiResponse<LoveTeamInfo>> doGetLoveInfo(Map paramsMap) {
        // Forwards to ApiService.doGetLoveTeamInfo and parses LoveTeamInfo.
        return RetrofitManager.getInstance()
                .getApiInterface()
                .doGetLoveTeamInfo(getFixedRequestParams(paramsMap))
                .compose(SchedulersCompat.<ApiResponse<LoveTeamInfo>>applyExecutorSchedulers());
    }

    // 获取情侣团任务信息
    public static Observable<ApiResponse<LoveTeamTaskInfo>> doGetLoveTeamTaskInfo(Map paramsMap) {
        // Parses LoveTeamTaskInfo through the method of the same name.
        return RetrofitManager.getInstance()
                .getApiInterface()
                .doGetLoveTeamTaskInfo(getFixedRequestParams(paramsMap))
                .compose(SchedulersCompat.<ApiResponse<LoveTeamTaskInfo>>applyExecutorSchedulers());
    }

    // 获取开通守护弹框
    public static Observable<ApiResponse<ProtectInfo>> doGetProtectInfo(Map paramsMap) {
        // ProtectInfo payload from the LiveHome entity package.
        return RetrofitManager.getInstance()
                .getApiInterface()
                .doGetProtectInfo(getFixedRequestParams(paramsMap))
                .compose(SchedulersCompat.<ApiResponse<ProtectInfo>>applyExecutorSchedulers());
    }

    // 直播间内获取排行
    public static Observable<ApiResponse<RoomRankInfo>> doGetLiveHomeRank(Map paramsMap) {
        // RoomRankInfo payload; doGetRank near the end is a separate call that returns RankInfo
        // through ApiService.doGetRankInfo.
        return RetrofitManager.getInstance()
                .getApiInterface()
                .doGetLiveHomeRank(getFixedRequestParams(paramsMap))
                .compose(SchedulersCompat.<ApiResponse<RoomRankInfo>>applyExecutorSchedulers());
    }

    /**
     * 用户服务
     */
    // 修改头像
    public static Observable<ApiResponse<AvatarInfo>> doModifyAvatar(MultipartBody.Part file, HashMap<String, RequestBody> hashMap) {
        // Takes no Map and does no signing here; hashMap is sent as given. The fixed fields reach
        // the server only if the caller added them first, for example through
        // getFixedRequestBodyParams. The file part is a separate argument and is never part of a
        // sign.
        return RetrofitManager.getInstance()
                .getApiInterface()
                .doModifyAvatar(file, hashMap)
                .compose(SchedulersCompat.<ApiResponse<AvatarInfo>>applyExecutorSchedulers());
    }

    // 查看自己黑名单
    public static Observable<ApiResponse<BlackListInfo>> getBlackList(Map paramsMap) {
        // Forwards to ApiService.getBlackList and parses BlackListInfo.
        return RetrofitManager.getInstance()
                .getApiInterface()
                .getBlackList(getFixedRequestParams(paramsMap))
                .compose(SchedulersCompat.<ApiResponse<BlackListInfo>>applyExecutorSchedulers());
    }

    // 添加黑名单
    public static Observable<ApiResponse<String>> addUserToBlackList(Map paramsMap) {
        // Data is typed as String, like the other moderation calls in this section.
        return RetrofitManager.getInstance()
                .getApiInterface()
                .addUserToBlackList(getFixedRequestParams(paramsMap))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // 移除黑名单
    public static Observable<ApiResponse<String>> removeBlackList(Map paramsMap) {
        // Forwards to ApiService.removeBlackList with String data.
        return RetrofitManager.getInstance()
                .getApiInterface()
                .removeBlackList(getFixedRequestParams(paramsMap))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // 房间内用户操作（禁言、封禁、踢出）
    public static Observable<ApiResponse<String>> doUserOperate(Map paramsMap) {
        // Forwards to ApiService.userOperate; which action happens depends only on what the caller
        // puts in the map.
        return RetrofitManager.getInstance()
                .getApiInterface()
                .userOperate(getFixedRequestParams(paramsMap))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // 设置或取消房管
    public static Observable<ApiResponse<String>> doRoomManager(Map paramsMap) {
        // Calls ApiService.doRoomManager; removal has its own wrapper below.
        return RetrofitManager.getInstance()
                .getApiInterface()
                .doRoomManager(getFixedRequestParams(paramsMap))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // 取消房管
    public static Observable<ApiResponse<String>> doRemoveRoomManager(Map paramsMap) {
        // Goes to ApiService.doRemoveManager, a different method from doRoomManager, though both
        // return String data.
        return RetrofitManager.getInstance()
                .getApiInterface()
                .doRemoveManager(getFixedRequestParams(paramsMap))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // 举报
    public static Observable<ApiResponse<String>> doReport(Map paramsMap) {
        // Forwards to ApiService.doReport with String data.
        return RetrofitManager.getInstance()
                .getApiInterface()
                .doReport(getFixedRequestParams(paramsMap))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // 房间内发送广播
    public static Observable<ApiResponse<BroadMessageInfo>> doSendBroadcastMessage(Map paramsMap) {
        // The reply is parsed as BroadMessageInfo.
        return RetrofitManager.getInstance()
                .getApiInterface()
                .doSendBroadcastMessage(getFixedRequestParams(paramsMap))
                .compose(SchedulersCompat.<ApiResponse<BroadMessageInfo>>applyExecutorSchedulers());
    }

    // 查询房间内单个用户信息
    public static Observable<ApiResponse<RoomSingleUserInfo>> getUserRoomSingle(Map paramsMap) {
        // Forwards to ApiService.getRoomSingleUser, whose words are in a different order from this
        // wrapper's name.
        return RetrofitManager.getInstance()
                .getApiInterface()
                .getRoomSingleUser(getFixedRequestParams(paramsMap))
                .compose(SchedulersCompat.<ApiResponse<RoomSingleUserInfo>>applyExecutorSchedulers());

    }

    // 房间内获取用户详情
    public static Observable<ApiResponse<EnterRoomUserInfo>> doGetEnterRoomUserInfo(Map paramsMap) {
        // Parses EnterRoomUserInfo from the LiveHome package.
        return RetrofitManager.getInstance()
                .getApiInterface()
                .doGetEnterRoomUserInfo(getFixedRequestParams(paramsMap))
                .compose(SchedulersCompat.<ApiResponse<EnterRoomUserInfo>>applyExecutorSchedulers());
    }

    // 修改用户信息
    public static Observable<ApiResponse<String>> doModifyAccountInfo(Map paramsMap) {
        // String data, like doModifyNickName below; each uses its own ApiService method.
        return RetrofitManager.getInstance()
                .getApiInterface()
                .doModifyAccountInfo(getFixedRequestParams(paramsMap))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // 修改昵称
    public static Observable<ApiResponse<String>> doModifyNickName(Map paramsMap) {
        // Forwards to ApiService.doModifyNickName.
        return RetrofitManager.getInstance()
                .getApiInterface()
                .doModifyNickName(getFixedRequestParams(paramsMap))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // 查询充值商品列表
    public static Observable<ApiResponse<RechargeItemList>> doQueryRechargeItemList(Map paramsMap) {
        // Parses RechargeItemList.
        return RetrofitManager.getInstance()
                .getApiInterface()
                .doQueryRechargeItemList(getFixedRequestParams(paramsMap))
                .compose(SchedulersCompat.<ApiResponse<RechargeItemList>>applyExecutorSchedulers());
    }

    // 查询充值渠道列表
    public static Observable<ApiResponse<RechargeChannelList>> doQueryRechargeChannelList(Map paramsMap) {
        // RechargeChannelList is also the result type of doGetGoodsChannel.
        return RetrofitManager.getInstance()
                .getApiInterface()
                .doQueryRechargeChannelList(getFixedRequestParams(paramsMap))
                .compose(SchedulersCompat.<ApiResponse<RechargeChannelList>>applyExecutorSchedulers());
    }

    // 下单接口
    public static Observable<ApiResponse<RechargeOrderInfo>> doPayOrder(Map paramsMap) {
        // RechargeOrderInfo comes from the local entity package and is shared with
        // doGetGoodsOrder.
        return RetrofitManager.getInstance()
                .getApiInterface()
                .doPayOrder(getFixedRequestParams(paramsMap))
                .compose(SchedulersCompat.<ApiResponse<RechargeOrderInfo>>applyExecutorSchedulers());
    }

    // 查询微信token接口
    public static Observable<ResponseBody> doQueryWeiXinToken(String url, Map paramsMap) {
        // The only wrapper that uses a caller-supplied base URL through getApiInterface(url,
        // ApiService.class). paramsMap is sent without appkey, timestamp, session_id or sign. The
        // reply is a raw OkHttp ResponseBody, so the caller has to read and parse it, and it can
        // be read only once.
        return RetrofitManager.getInstance()
                .getApiInterface(url, ApiService.class)
                .doQueryWeiXinToken(paramsMap)
                .compose(SchedulersCompat.<ResponseBody>applyExecutorSchedulers());
    }


    // 关注主播
    public static Observable<ApiResponse<Object>> doFollowAnchor(Map paramsMap) {
        // Untyped data, like doRemoveAttention below.
        return RetrofitManager.getInstance()
                .getApiInterface()
                .doFollowAnchor(getFixedRequestParams(paramsMap))
                .compose(SchedulersCompat.<ApiResponse<Object>>applyExecutorSchedulers());
    }

    // 取消关注
    public static Observable<ApiResponse<Object>> doRemoveAttention(Map paramsMap) {
        // Forwards to ApiService.doRemoveAttention.
        return RetrofitManager.getInstance()
                .getApiInterface()
                .doRemoveAttention(getFixedRequestParams(paramsMap))
                .compose(SchedulersCompat.<ApiResponse<Object>>applyExecutorSchedulers());
    }

    // 房间内送礼
    public static Observable<ApiResponse<SendGiftInfo>> doSendGift(Map paramsMap) {
        // Parses SendGiftInfo, unlike the untyped doQuickSendGift.
        return RetrofitManager.getInstance()
                .getApiInterface()
                .doSendGift(getFixedRequestParams(paramsMap))
                .compose(SchedulersCompat.<ApiResponse<SendGiftInfo>>applyExecutorSchedulers());
    }

    // 查询历史记录列表
    public static Observable<ApiResponse<AttentionData>> doQueryHistoryRecordList(Map paramsMap) {
        // Returns AttentionData, the same type as doQueryAttentionList.
        return RetrofitManager.getInstance()
                .getApiInterface()
                .doQueryHistoryRecordList(getFixedRequestParams(paramsMap))
                .compose(SchedulersCompat.<ApiResponse<AttentionData>>applyExecutorSchedulers());
    }

    // 绑定手机号
    public static Observable<ApiResponse<String>> doBindPhone(Map paramsMap) {
        // String data through ApiService.doBindPhone.
        return RetrofitManager.getInstance()
                .getApiInterface()
                .doBindPhone(getFixedRequestParams(paramsMap))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // 查询旧手机号是否可用
    public static Observable<ApiResponse<String>> checkOldPhone(Map paramsMap) {
        // Has no do prefix; forwards to ApiService.checkOldPhone.
        return RetrofitManager.getInstance()
                .getApiInterface()
                .checkOldPhone(getFixedRequestParams(paramsMap))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // 修改密码
    public static Observable<ApiResponse<String>> doModifyPassword(Map paramsMap) {
        // Uses ApiService.doModifyPassword, not the doUpdatePassword method that the
        // forgot-password wrapper uses.
        return RetrofitManager.getInstance()
                .getApiInterface()
                .doModifyPassword(getFixedRequestParams(paramsMap))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // 获取礼物列表
    public static Observable<ApiResponse<GiftListInfo>> doGetGiftList(Map paramsMap) {
        // Parses GiftListInfo.
        return RetrofitManager.getInstance()
                .getApiInterface()
                .doGetGiftList(getFixedRequestParams(paramsMap))
                .compose(SchedulersCompat.<ApiResponse<GiftListInfo>>applyExecutorSchedulers());
    }

    // 超级红包获取礼物列表
    public static Observable<ApiResponse<SuperRedJoinGiftInfo>> doGetJoinGiftList(Map map) {
        // Forwards to ApiService.doGetSuperJoinGiftList and parses SuperRedJoinGiftInfo.
        return RetrofitManager.getInstance()
                .getApiInterface()
                .doGetSuperJoinGiftList(getFixedRequestParams(map))
                .compose(SchedulersCompat.<ApiResponse<SuperRedJoinGiftInfo>>applyExecutorSchedulers());
    }

    // 获取跑道消息礼物
    public static Observable<ApiResponse<RunwayMsg>> doGetRunwayMsg(Map paramsMap) {
        // Parses RunwayMsg.
        return RetrofitManager.getInstance()
                .getApiInterface()
                .doGetRunwayMsg(getFixedRequestParams(paramsMap))
                .compose(SchedulersCompat.<ApiResponse<RunwayMsg>>applyExecutorSchedulers());
    }

    // 获取跑道最大礼物
    public static Observable<ApiResponse<RunwayMaxInfo>> doGetCurrentRunwayMax(Map paramsMap) {
        // Parses RunwayMaxInfo through ApiService.doGetCurrentRunwayMax.
        return RetrofitManager.getInstance()
                .getApiInterface()
                .doGetCurrentRunwayMax(getFixedRequestParams(paramsMap))
                .compose(SchedulersCompat.<ApiResponse<RunwayMaxInfo>>applyExecutorSchedulers());
    }

    // 查询我的主播列表
    public static Observable<ApiResponse<MyAnchorData>> doQueryAnchorList(Map paramsMap) {
        // Parses MyAnchorData.
        return RetrofitManager.getInstance()
                .getApiInterface()
                .doQueryAnchorList(getFixedRequestParams(paramsMap))
                .compose(SchedulersCompat.<ApiResponse<MyAnchorData>>applyExecutorSchedulers());
    }

    // 获取Pk信息
    public static Observable<ApiResponse<PKInfo>> doGetPkInfo(Map paramsMap) {
        // Parses PKInfo.
        return RetrofitManager.getInstance()
                .getApiInterface()
                .doGetPkInfo(getFixedRequestParams(paramsMap))
                .compose(SchedulersCompat.<ApiResponse<PKInfo>>applyExecutorSchedulers());
    }

    // 新手任务
    public static Observable<ApiResponse<TaskData>> doQueryNewerTaskList(Map paramsMap) {
        // Both task lists parse into TaskData; only the ApiService method differs from
        // doQueryDailyTaskList.
        return RetrofitManager.getInstance()
                .getApiInterface()
                .doQueryNewerTaskList(getFixedRequestParams(paramsMap))
                .compose(SchedulersCompat.<ApiResponse<TaskData>>applyExecutorSchedulers());
    }

    // 每日任务
    public static Observable<ApiResponse<TaskData>> doQueryDailyTaskList(Map paramsMap) {
        // Forwards to ApiService.doQueryDailyTaskList.
        return RetrofitManager.getInstance()
                .getApiInterface()
                .doQueryDailyTaskList(getFixedRequestParams(paramsMap))
                .compose(SchedulersCompat.<ApiResponse<TaskData>>applyExecutorSchedulers());
    }

    // 后台获取优惠券
    public static Observable<ApiResponse<CouponInfo>> doQueryCouponList(Map paramsMap) {
        // Parses CouponInfo from the profile package.
        return RetrofitManager.getInstance()
                .getApiInterface()
                .doQueryCouponList(getFixedRequestParams(paramsMap))
                .compose(SchedulersCompat.<ApiResponse<CouponInfo>>applyExecutorSchedulers());
    }


    // 获取每日签到
    public static Observable<ApiResponse<SignTaskData>> doQueryDailySignTaskList(Map paramsMap) {
        // Parses SignTaskData, a different type from the TaskData of the task lists.
        return RetrofitManager.getInstance()
                .getApiInterface()
                .doQueryDailySignTaskList(getFixedRequestParams(paramsMap))
                .compose(SchedulersCompat.<ApiResponse<SignTaskData>>applyExecutorSchedulers());
    }

    // 补签
    public static Observable<ApiResponse<String>> doSaveMend(Map paramsMap) {
        // String data through ApiService.doSaveMend.
        return RetrofitManager.getInstance()
                .getApiInterface()
                .doSaveMend(getFixedRequestParams(paramsMap))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // 新手任务领取
    public static Observable<ApiResponse<String>> doReceiveAward(Map paramsMap) {
        // String data through ApiService.doReceiveAward.
        return RetrofitManager.getInstance()
                .getApiInterface()
                .doReceiveAward(getFixedRequestParams(paramsMap))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // 每日签到
    public static Observable<ApiResponse<String>> doSign(Map paramsMap) {
        // String data through ApiService.doSign.
        return RetrofitManager.getInstance()
                .getApiInterface()
                .doSign(getFixedRequestParams(paramsMap))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // vip领取礼包
    public static Observable<ApiResponse<String>> doRoyalReceiveAward(Map paramsMap) {
        // String data through ApiService.doRoyalReceiveAward.
        return RetrofitManager.getInstance()
                .getApiInterface()
                .doRoyalReceiveAward(getFixedRequestParams(paramsMap))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // 统计每分钟在线聊天任务用时
    public static Observable<ApiResponse<String>> doStatisticsPubChatTimes(Map paramsMap) {
        // For repeated calls, pass a new map each time; a reused map would carry its old sign into
        // the new signature text.
        return RetrofitManager.getInstance()
                .getApiInterface()
                .doStatisticsPubChatTimes(getFixedRequestParams(paramsMap))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // 查询我的背包
    public static Observable<ApiResponse<PackageInfo>> doQueryMyPackage(Map paramsMap) {
        // Forwards to ApiService.doGetMyPackage and parses PackageInfo.
        return RetrofitManager.getInstance()
                .getApiInterface()
                .doGetMyPackage(getFixedRequestParams(paramsMap))
                .compose(SchedulersCompat.<ApiResponse<PackageInfo>>applyExecutorSchedulers());
    }

    // 查询合成货品列表
    public static Observable<ApiResponse<SyntheticListInfo>> doQuerySyntheticList(Map paramsMap) {
        // Forwards to ApiService.doQuerySynthetic and parses SyntheticListInfo.
        return RetrofitManager.getInstance()
                .getApiInterface()
                .doQuerySynthetic(getFixedRequestParams(paramsMap))
                .compose(SchedulersCompat.<ApiResponse<SyntheticListInfo>>applyExecutorSchedulers());
    }

    // 查询我的碎片信息
    public static Observable<ApiResponse<DebrisListInfo>> doQueryMyDebris(Map paramsMap) {
        // Parses DebrisListInfo.
        return RetrofitManager.getInstance()
                .getApiInterface()
                .doQueryMyDebris(getFixedRequestParams(paramsMap))
                .compose(SchedulersCompat.<ApiResponse<DebrisListInfo>>applyExecutorSchedulers());
    }

    // 碎片合成
    public static Observable<ApiResponse<String>> doHeDebrisSynthetic(Map paramsMap) {
        // String data through ApiService.doHeDebrisSynthetic.
        return RetrofitManager.getInstance()
                .getApiInterface()
                .doHeDebrisSynthetic(getFixedRequestParams(paramsMap))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // 获取热搜关键字
    public static Observable<ApiResponse<HotSearchInfo>> doQueryHotSearch(Map paramsMap) {
        // Parses HotSearchInfo.
        return RetrofitManager.getInstance()
                .getApiInterface()
                .doQueryHotSearch(getFixedRequestParams(paramsMap))
                .compose(SchedulersCompat.<ApiResponse<HotSearchInfo>>applyExecutorSchedulers());
    }

    // 查询主播
    public static Observable<ApiResponse<ResponseDataList<SearchAnchorInfo>>> doQueryAnchor(Map paramsMap) {
        // The data is a ResponseDataList of SearchAnchorInfo.
        return RetrofitManager.getInstance()
                .getApiInterface()
                .doQueryAnchor(getFixedRequestParams(paramsMap))
                .compose(SchedulersCompat.<ApiResponse<ResponseDataList<SearchAnchorInfo>>>applyExecutorSchedulers());
    }

    // 查询活动列表
    public static Observable<ApiResponse<RoomActivityInfo>> doGetActivityList(Map paramsMap) {
        // Forwards to ApiService.doGetRoomActivityList and parses RoomActivityInfo.
        return RetrofitManager.getInstance()
                .getApiInterface()
                .doGetRoomActivityList(getFixedRequestParams(paramsMap))
                .compose(SchedulersCompat.<ApiResponse<RoomActivityInfo>>applyExecutorSchedulers());
    }

    // 查询探宝记录
    public static Observable<ApiResponse<ExploreRecordInfo>> doGetExploreRecord(Map paramsMap) {
        // Parses ExploreRecordInfo.
        return RetrofitManager.getInstance()
                .getApiInterface()
                .doGetExploreRecord(getFixedRequestParams(paramsMap))
                .compose(SchedulersCompat.<ApiResponse<ExploreRecordInfo>>applyExecutorSchedulers());
    }

    //获取盲盒清单
    public static Observable<ApiResponse<CurrentBoxRecordInfo>> doGetNotBoxRecord(Map paramsMap) {
        // Forwards to ApiService.doGetCurrentBoxRecord and parses CurrentBoxRecordInfo.
        return RetrofitManager.getInstance()
                .getApiInterface()
                .doGetCurrentBoxRecord(getFixedRequestParams(paramsMap))
                .compose(SchedulersCompat.<ApiResponse<CurrentBoxRecordInfo>>applyExecutorSchedulers());
    }

    // 查询用户盲盒记录
    public static Observable<ApiResponse<BoxRecordInfo>> doGetUserBoxRecord(Map paramsMap) {
        // Parses BoxRecordInfo.
        return RetrofitManager.getInstance()
                .getApiInterface()
                .doGetUserBoxRecord(getFixedRequestParams(paramsMap))
                .compose(SchedulersCompat.<ApiResponse<BoxRecordInfo>>applyExecutorSchedulers());
    }

    // 开启盲盒
    public static Observable<ApiResponse<CurrentBoxRecordInfo.RecordsBean>> doGetOpenBox(Map paramsMap) {
        // The data is a single CurrentBoxRecordInfo.RecordsBean, the nested type of
        // CurrentBoxRecordInfo.
        return RetrofitManager.getInstance()
                .getApiInterface()
                .doGetOpenBox(getFixedRequestParams(paramsMap))
                .compose(SchedulersCompat.<ApiResponse<CurrentBoxRecordInfo.RecordsBean>>applyExecutorSchedulers());
    }

    // 推荐直播节目
    public static Observable<ApiResponse<ResponseDataList<ProgramInfo>>> doGetLiveRecommend(Map paramsMap) {
        // Returns the same ResponseDataList of ProgramInfo as doQueryAllLiveList.
        return RetrofitManager.getInstance()
                .getApiInterface()
                .doGetLiveRecommend(getFixedRequestParams(paramsMap))
                .compose(SchedulersCompat.<ApiResponse<ResponseDataList<ProgramInfo>>>applyExecutorSchedulers());
    }

    // 获取探宝次数
    public static Observable<ApiResponse<Object>> doGetExploreTicketNum(Map paramsMap) {
        // The data is untyped Object.
        return RetrofitManager.getInstance()
                .getApiInterface()
                .doGetExploreTicketNum(getFixedRequestParams(paramsMap))
                .compose(SchedulersCompat.<ApiResponse<Object>>applyExecutorSchedulers());
    }

    //获取探宝界面礼物列表
    public static Observable<ApiResponse<ExploreInfo>> doGetExploreInfo(Map paramsMap) {
        // Parses ExploreInfo.
        return RetrofitManager.getInstance()
                .getApiInterface()
                .doGetExploreInfo(getFixedRequestParams(paramsMap))
                .compose(SchedulersCompat.<ApiResponse<ExploreInfo>>applyExecutorSchedulers());
    }

    //获取兜底大奖的信息
    public static Observable<ApiResponse<ResponseDataList<AwardInfo>>> doGetExploreAward(Map paramsMap) {
        // The data is a ResponseDataList of AwardInfo.
        return RetrofitManager.getInstance()
                .getApiInterface()
                .doGetExploreAward(getFixedRequestParams(paramsMap))
                .compose(SchedulersCompat.<ApiResponse<ResponseDataList<AwardInfo>>>applyExecutorSchedulers());
    }

    //查询探宝界面,提示显示的礼物名称
    public static Observable<ApiResponse<ExploreGiftInfo>> doQueryExploreGift(Map paramsMap) {
        // Parses ExploreGiftInfo.
        return RetrofitManager.getInstance()
                .getApiInterface()
                .doQueryExploreGift(getFixedRequestParams(paramsMap))
                .compose(SchedulersCompat.<ApiResponse<ExploreGiftInfo>>applyExecutorSchedulers());
    }

    //盲盒剩余多少时候弹出广播
    public static Observable<ApiResponse<Object>> doGetBroadcastNum(Map paramsMap) {
        // The data is untyped Object.
        return RetrofitManager.getInstance()
                .getApiInterface()
                .doGetBroadcastNum(getFixedRequestParams(paramsMap))
                .compose(SchedulersCompat.<ApiResponse<Object>>applyExecutorSchedulers());
    }

    //改变状态
    public static Observable<ApiResponse<String>> doChangeGoodsUse(Map paramsMap) {
        // String data through ApiService.doChangeGoodsUse.
        return RetrofitManager.getInstance()
                .getApiInterface()
                .doChangeGoodsUse(getFixedRequestParams(paramsMap))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    // 查询用户vip信息
    public static Observable<ApiResponse<VIPInfo>> doGetVIPInfo(Map paramsMap) {
        // Forwards to ApiService.doGetVipInfo and parses VIPInfo.
        return RetrofitManager.getInstance()
                .getApiInterface()
                .doGetVipInfo(getFixedRequestParams(paramsMap))
                .compose(SchedulersCompat.<ApiResponse<VIPInfo>>applyExecutorSchedulers());
    }

    // 查询绿色通道台头
    public static Observable<ApiResponse<GreenCardInfo>> doGetGreenCardInfo(Map paramsMap) {
        // Parses GreenCardInfo.
        return RetrofitManager.getInstance()
                .getApiInterface()
                .doGetGreenCardInfo(getFixedRequestParams(paramsMap))
                .compose(SchedulersCompat.<ApiResponse<GreenCardInfo>>applyExecutorSchedulers());
    }

    // 获取商品渠道列表
    public static Observable<ApiResponse<RechargeChannelList>> doGetGoodsChannel(Map paramsMap) {
        // Forwards to ApiService.doQueryGoodsChannel and parses the same RechargeChannelList as
        // doQueryRechargeChannelList.
        return RetrofitManager.getInstance()
                .getApiInterface()
                .doQueryGoodsChannel(getFixedRequestParams(paramsMap))
                .compose(SchedulersCompat.<ApiResponse<RechargeChannelList>>applyExecutorSchedulers());
    }

    // 获取商品下单
    public static Observable<ApiResponse<RechargeOrderInfo>> doGetGoodsOrder(Map paramsMap) {
        // Forwards to ApiService.doQueryGoodsOrder and parses RechargeOrderInfo, like doPayOrder.
        return RetrofitManager.getInstance()
                .getApiInterface()
                .doQueryGoodsOrder(getFixedRequestParams(paramsMap))
                .compose(SchedulersCompat.<ApiResponse<RechargeOrderInfo>>applyExecutorSchedulers());
    }

    // 获取房间守护榜
    public static Observable<ApiResponse<RankInfo>> doGetRank(Map paramsMap) {
        // Forwards to ApiService.doGetRankInfo and parses RankInfo.
        return RetrofitManager.getInstance()
                .getApiInterface()
                .doGetRankInfo(getFixedRequestParams(paramsMap))
                .compose(SchedulersCompat.<ApiResponse<RankInfo>>applyExecutorSchedulers());
    }

    // open sdk登录接口
    public static Observable<ApiResponse<AccountInfo>> doOpenLogin(Map paramsMap) {
        // Follows the same signed path as the other login wrappers and returns AccountInfo.
        return RetrofitManager.getInstance()
                .getApiInterface()
                .doOpenLogin(getFixedRequestParams(paramsMap))
                .compose(SchedulersCompat.<ApiResponse<AccountInfo>>applyExecutorSchedulers());
    }

    /**
     * 获取房间列表
     */
    public static Observable<ApiResponse<RoomListInfo>> doGetRoomList(Map map) {
        // Parses RoomListInfo.
        return RetrofitManager.getInstance()
                .getApiInterface()
                .doGetRoomList(getFixedRequestParams(map))
                .compose(SchedulersCompat.<ApiResponse<RoomListInfo>>applyExecutorSchedulers());
    }

    /**
     * 绑定第三方平台登录的信息
     */
    public static Observable<ApiResponse<String>> doBindDevices(Map map) {
        // String data through ApiService.doBindDevices.
        return RetrofitManager.getInstance()
                .getApiInterface()
                .doBindDevices(getFixedRequestParams(map))
                .compose(SchedulersCompat.<ApiResponse<String>>applyExecutorSchedulers());
    }

    /**
     * 情侣团粉丝排行
     */
    public static Observable<ApiResponse<LoveFansInfo>> doGetLoveFans(Map map) {
        // Forwards to ApiService.doGetLoveFanskInfo and parses LoveFansInfo.
        return RetrofitManager.getInstance()
                .getApiInterface()
                .doGetLoveFanskInfo(getFixedRequestParams(map))
                .compose(SchedulersCompat.<ApiResponse<LoveFansInfo>>applyExecutorSchedulers());
    }

    /**
     * 开通情侣团
     */
    public static Observable<ApiResponse<OpenLoveTeamInfo>> doOpenLoveTeam(Map map) {
        // Parses OpenLoveTeamInfo.
        return RetrofitManager.getInstance()
                .getApiInterface()
                .doOpenLoveTeam(getFixedRequestParams(map))
                .compose(SchedulersCompat.<ApiResponse<OpenLoveTeamInfo>>applyExecutorSchedulers());
    }

    /**
     * 情侣团一天的任务
     */
    public static Observable<ApiResponse<LoveTeamDaySignInfo>> doDayAction(Map map) {
        // LoveTeamDaySignInfo comes from the events entity package.
        return RetrofitManager.getInstance()
                .getApiInterface()
                .doDayAction(getFixedRequestParams(map))
                .compose(SchedulersCompat.<ApiResponse<LoveTeamDaySignInfo>>applyExecutorSchedulers());
    }

    /**
     * 将直播间加入首页数据
     */
    public static Observable<ApiResponse<Object>> doGetRoomHourHot(Map map) {
        // Forwards to ApiService.getRoomHourHot with untyped data.
        return RetrofitManager.getInstance()
                .getApiInterface()
                .getRoomHourHot(getFixedRequestParams(map))
                .compose(SchedulersCompat.<ApiResponse<Object>>applyExecutorSchedulers());
    }

    /**
     * 获取昨日榜单
     */
    public static Observable<ApiResponse<ResponseDataList<YesterdayGodInfo>>> doGetYesterdayGod(Map map) {
        // Forwards to ApiService.getYesterdayList; the data is a ResponseDataList of
        // YesterdayGodInfo.
        return RetrofitManager.getInstance()
                .getApiInterface()
                .getYesterdayList(getFixedRequestParams(map))
                .compose(SchedulersCompat.<ApiResponse<ResponseDataList<YesterdayGodInfo>>>applyExecutorSchedulers());
    }
}
