/*
 * Serves as the data and dialog helper behind a live-room presenter. It sends the room's server
 * requests, turns their results into display values, opens the room's dialog fragments and plays
 * queued entrance animations in one SVGA view. Each request method puts an "action" name and its
 * arguments into a map, passes it to ApiRequestManager and subscribes an ApiSubscriberObserver
 * that hands the ApiResponse to the caller's listener. Dialog callbacks send user choices back to
 * the presenter. The animation queue is shared by checkAnimation, which appends items and starts
 * the first one, and onAnimationFinish, which each play calls to start the next item or reset the
 * queue.
 */
package com.lanbebex.tadpolelive.model;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.liulishuo.filedownloader.FileDownloader;
import com.lanbebex.tadpolelive.KDApplicationOptions;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.business.manager.AppDataManager;
import com.lanbebex.tadpolelive.entity.LiveHome.BroadMessageInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.CurrentBoxRecordInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.DoubleElevenCardInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.EnterRoomUserInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.LuckGiftInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.PKInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.RoomActivityInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.RoomCommandBagInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.RoomListInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.RoomRankInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.RoomSingleUserInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.RoomSuperBagInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.RunwayMsg;
import com.lanbebex.tadpolelive.entity.SVGAAnimationInfo;
import com.lanbebex.tadpolelive.entity.events.ExploreResultShowEvent;
import com.lanbebex.tadpolelive.entity.events.OpenProtectEvent;
import com.lanbebex.tadpolelive.entity.local.WebJsData;
import com.lanbebex.tadpolelive.entity.local.WebNeedInfo;
import com.lanbebex.tadpolelive.entity.server.CheckTokenInfo;
import com.lanbebex.tadpolelive.entity.server.LiveHomeInfo;
import com.lanbebex.tadpolelive.entity.server.LiveHomeProtectInfo;
import com.lanbebex.tadpolelive.entity.server.LiveHomeUserListInfo;
import com.lanbebex.tadpolelive.entity.server.ProgramInfo;
import com.lanbebex.tadpolelive.model.imodel.ILiveHomeModel;
import com.lanbebex.tadpolelive.network.ApiRequestManager;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.ApiSubscriberObserver;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.lanbebex.tadpolelive.presenter.BasePresenter;
import com.lanbebex.tadpolelive.presenter.LivePlayRoomPresenter;
import com.lanbebex.tadpolelive.ui.fragments.BoxFragment;
import com.lanbebex.tadpolelive.ui.fragments.BoxOpenResultFragment;
import com.lanbebex.tadpolelive.ui.fragments.CommandBagGetDialogFragment;
import com.lanbebex.tadpolelive.ui.fragments.Double11CardFirstFragment;
import com.lanbebex.tadpolelive.ui.fragments.Double11CardSecondFragment;
import com.lanbebex.tadpolelive.ui.fragments.ExploreMainFragment;
import com.lanbebex.tadpolelive.ui.fragments.ExploreResultFragment;
import com.lanbebex.tadpolelive.ui.fragments.GetTicketFragment;
import com.lanbebex.tadpolelive.ui.fragments.GiveGiftFragment;
import com.lanbebex.tadpolelive.ui.fragments.HeightSeaExploreFragment;
import com.lanbebex.tadpolelive.ui.fragments.InteractRedBagFragment;
import com.lanbebex.tadpolelive.ui.fragments.LiveHotRecommendFragment;
import com.lanbebex.tadpolelive.ui.fragments.LiveRoomMoreFragment;
import com.lanbebex.tadpolelive.ui.fragments.LuckPrizeFragment;
import com.lanbebex.tadpolelive.ui.fragments.LuckyBagFragment;
import com.lanbebex.tadpolelive.ui.fragments.RedPageLiveRoomFragment;
import com.lanbebex.tadpolelive.ui.fragments.SuperBagResultFragment;
import com.lanbebex.tadpolelive.ui.fragments.SuperBagShowFragment;
import com.lanbebex.tadpolelive.ui.fragments.SuperRedBagHasJoinFragment;
import com.lanbebex.tadpolelive.ui.fragments.WebViewFragment;
import com.lanbebex.tadpolelive.utils.CommonUtil;
import com.lanbebex.tadpolelive.utils.DimensionUtil;
import com.lanbebex.tadpolelive.utils.GlideUtil;
import com.lanbebex.tadpolelive.utils.LogUtil;
import com.lanbebex.tadpolelive.utils.SharedPreferencesUtil;
import com.lanbebex.tadpolelive.utils.TimeUtil;
import com.lanbebex.tadpolelive.utils.ToastUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveHomeModel implements ILiveHomeModel {
    private LivePlayRoomPresenter mPresenter;
    /**
     * Inflates the protect dialogs and loads the headline banner animation. openMoreDialog and
     * openCommandBagDialog overwrite it with the context they receive, so later dialogs use
     * whichever context was passed most recently.
     */
    public Context mContext;
    //用于保存播放中和待分元素的数据
    private ArrayList<SVGAAnimationInfo> SVGAList = new ArrayList<>();
    //同时来了多少台动画
    private int animationCounts = 0;

    public LiveHomeModel(BasePresenter presenter, Context mContext) {
        // The cast runs on every construction, so any presenter that is not a
        // LivePlayRoomPresenter throws ClassCastException here rather than later in a callback.
        this.mPresenter = (LivePlayRoomPresenter) presenter;
        this.mContext = mContext;
    }

    /**
     * 进入房间
     *
     * @param programId      直播间号
     * @param userId         用户号
     * @param onResponseListener 回调函数。
     */
    @Override
    public void doCheckEnterRoom(int programId, int userId, OnResponseListener<ApiResponse<CheckTokenInfo>> onResponseListener) {
        // Each request method from here to getHeadRealTime follows this shape. A fresh map carries
        // the server action under "action" plus the call's arguments, the matching
        // ApiRequestManager method builds the request, and subscribing starts it. The model keeps
        // nothing from these calls; results reach only the listener.
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("action", "room/checkEnterRoom");
        paramMap.put("programId", programId);
        paramMap.put("userId", userId);
        ApiRequestManager.doCheckEnterRoom(paramMap)
                .subscribe(new ApiSubscriberObserver(onResponseListener));
    }

    /**
     * 查询直播间详情
     *
     * @param programId      直播间号
     * @param onResponseListener 回调函数。
     */
    @Override
    public void getLiveHomeDetail(int programId, String type, OnResponseListener<ApiResponse<LiveHomeInfo>> onResponseListener) {
        // The type string is sent unchanged beside the room id; the server decides what it
        // selects.
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("action", "program/getProgramDetail");
        paramMap.put("programId", programId);
        paramMap.put("type", type);
        ApiRequestManager.doGetLiveHomeInfo(paramMap)
                .subscribe(new ApiSubscriberObserver(onResponseListener));
    }

    /**
     * 直播间获取守护列表
     *
     * @param programId      直播间号
     * @param onResponseListener 回调函数。
     */
    @Override
    public void getLiveHomeProtect(int programId, OnResponseListener<ApiResponse<LiveHomeProtectInfo>> onResponseListener) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("action", "user/guardSelfList");
        paramMap.put("programId", programId);
        ApiRequestManager.doGetLiveHomeProtect(paramMap)
                .subscribe(new ApiSubscriberObserver(onResponseListener));
    }

    /**
     * 直播间获取人员列表
     *
     * @param programId      直播间号
     * @param onResponseListener 回调函数。
     */
    @Override
    public void getLiveHomePeople(int programId, int lookType, OnResponseListener<ApiResponse<LiveHomeUserListInfo>> onResponseListener) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("action", "room/getUserList");
        // lookType is sent unchanged under the "onlyTotal" key, so its meaning is set by the
        // server, not by this method.
        paramMap.put("onlyTotal", lookType);
        paramMap.put("programId", programId);
        ApiRequestManager.doGetLiveHomePeople(paramMap)
                .subscribe(new ApiSubscriberObserver(onResponseListener));
    }

    /**
     * 直播间房间内排行榜
     *
     * @param programId      直播间号
     * @param rankType       排行榜类型
     * @param onResponseListener 回调函数。
     */
    @Override
    public void getLiveHomeRank(int programId, String rankType, int showNums, OnResponseListener<ApiResponse<RoomRankInfo>> onResponseListener) {
        Map<String, Object> paramMap = new HashMap<>();
        // showNums is passed through as given to limit how many ranking entries come back.
        paramMap.put("action", "rank/roomRank");
        paramMap.put("programId", programId);
        paramMap.put("rankType", rankType);
        paramMap.put("showNums", showNums);
        ApiRequestManager.doGetLiveHomeRank(paramMap)
                .subscribe(new ApiSubscriberObserver(onResponseListener));
    }

    /**
     * 直播间获取用户单条
     *
     * @param programId      直播间号
     * @param userId         用户Id
     * @param callBack       回调函数。
     */
    @Override
    public void getRoomSingleUser(int programId, int userId, OnResponseListener<ApiResponse<RoomSingleUserInfo>> callBack) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("action", "room/getRoomSingleUser");
        paramMap.put("programId", programId);
        paramMap.put("userId", userId);
        ApiRequestManager.getUserRoomSingle(paramMap)
                .subscribe(new ApiSubscriberObserver(callBack));
    }

    /**
     * 关注主播
     *
     * @param programId      直播间号
     * @param userId         用户ID
     * @param type           类型
     * @param isAnchorId     主播ID
     * @param callBack       回调函数。
     */
    @Override
    public void followAnchor(int userId, String type, int programId, int isAnchorId, OnResponseListener<ApiResponse<Object>> callBack) {
        Map<String, Object> paramMap = new HashMap<>();
        // Both follow paths use the "user/addUserProgram" action. myFollowAnchor below builds its
        // own map with type "subscribe" instead of calling this method.
        paramMap.put("action", "user/addUserProgram");
        paramMap.put("isAnchorId", isAnchorId);
        paramMap.put("programId", programId);
        paramMap.put("type", type);
        paramMap.put("userId", userId);
        ApiRequestManager.doFollowAnchor(paramMap)
                .subscribe(new ApiSubscriberObserver(callBack));
    }

    /**
     * 直播间页面进入获取用户信息
     *
     * @param programId      直播间号
     * @param userId         用户ID
     * @param onResponseListener 回调函数。
     */
    @Override
    public void getEnterUserInfo(int programId, int userId, OnResponseListener<ApiResponse<EnterRoomUserInfo>> onResponseListener) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("action", "room/getEnterUserInfo");
        paramMap.put("programId", programId);
        paramMap.put("userId", userId);
        ApiRequestManager.doGetEnterRoomUserInfo(paramMap)
                .subscribe(new ApiSubscriberObserver(onResponseListener));
    }

    /**
     * 发送跑道
     *
     * @param programId      直播间号
     * @param userId         用户ID
     * @param message        消息内容
     * @param onResponseListener 回调函数。
     */
    @Override
    public void sendBroadMessage(int programId, int userId, String message, OnResponseListener<ApiResponse<BroadMessageInfo>> onResponseListener) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("action", "consume/sendBroadcast");
        paramMap.put("message", message);
        paramMap.put("programId", programId);
        paramMap.put("userId", userId);
        ApiRequestManager.doSendBroadcastMessage(paramMap)
                .subscribe(new ApiSubscriberObserver(onResponseListener));
    }

    /**
     * Fetches runway messages; the request carries only the action, with no room or user id.
     */
    @Override
    public void doQueryRunwayMessage(OnResponseListener<ApiResponse<RunwayMsg>> onResponseListener) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("action", "program/getRunwayMsg");
        ApiRequestManager.doGetRunwayMsg(paramMap)
                .subscribe(new ApiSubscriberObserver(onResponseListener));
    }

    /**
     * Asks for the PK state of the room identified by programId.
     */
    @Override
    public void getPkStatus(int programId, OnResponseListener<ApiResponse<PKInfo>> onResponseListener) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("action", "room/getProgramPkInfo");
        paramMap.put("programId", programId);
        ApiRequestManager.doGetPkInfo(paramMap)
                .subscribe(new ApiSubscriberObserver(onResponseListener));
    }

    /**
     * 统计公聊发言次数
     *
     * @param userId         用户ID
     * @param onResponseListener 回调函数。
     */
    @Override
    public void doStatisticsPubChatTimes(int userId, OnResponseListener<ApiResponse<String>> onResponseListener) {
        Map<String, Object> params = new HashMap<>();
        // Sends one public-chat speech report for userId. The no-argument overload below decides
        // whether to call this at all.
        params.put("action", "common/countSpeak");
        params.put("userId", userId);
        ApiRequestManager.doStatisticsPubChatTimes(params)
                .subscribe(new ApiSubscriberObserver(onResponseListener));
    }

    /**
     * 获取活动
     *
     * @param programId      直播间号
     * @param anchorId       主播ID
     * @param callBack       回调函数。
     */
    @Override
    public void getActivity(int programId, int anchorId, OnResponseListener<ApiResponse<RoomActivityInfo>> callBack) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("action", "room/getActivityList");
        paramMap.put("anchorId", anchorId);
        paramMap.put("programId", programId);
        ApiRequestManager.doGetActivityList(paramMap)
                .subscribe(new ApiSubscriberObserver(callBack));
    }

    @Override
    public void getRoomList(int programId, int limit, OnResponseListener<ApiResponse<RoomListInfo>> callBack) {
        // limit is forwarded as the number of switchable rooms asked for, next to the current room
        // id.
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("action", "program/getChangeProgramList");
        paramMap.put("limit", limit);
        paramMap.put("programId", programId);
        ApiRequestManager.doGetRoomList(paramMap)
                .subscribe(new ApiSubscriberObserver(callBack));
    }

    @Override
    public void getCommandRedBag(int programId, OnResponseListener<ApiResponse<RoomCommandBagInfo>> callBack) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("action", "room/getProgramRedpackedInfo");
        paramMap.put("programId", programId);
        // The user id is read from the signed-in account when the call is made, not passed in, so
        // an account must be present before this request is built.
        paramMap.put("userId", KDApplicationOptions.getInstance().getAccount().getUserId());
        ApiRequestManager.doGetCommandRedBag(paramMap)
                .subscribe(new ApiSubscriberObserver(callBack));
    }

    @Override
    public void getSuperRedBag(int programId, OnResponseListener<ApiResponse<RoomSuperBagInfo>> callBack) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("action", "lottery/queryRunning");
        paramMap.put("programId", programId);
        // Like the command red bag request, this one reads the user id from the current account at
        // call time.
        paramMap.put("userId", KDApplicationOptions.getInstance().getAccount().getUserId());
        ApiRequestManager.doGetSuperRedBag(paramMap)
                .subscribe(new ApiSubscriberObserver(callBack));
    }

    @Override
    public void getHelpCard(int programId, int anchorId, OnResponseListener<ApiResponse<DoubleElevenCardInfo>> callBack) {
        Map<String, Object> paramMap = new HashMap<>();
        // The card info is keyed by both anchor and room id.
        paramMap.put("action", "activity/doubleElevenCartInfo");
        paramMap.put("anchorId", anchorId);
        paramMap.put("programId", programId);
        ApiRequestManager.getDoubleElevenInfo(paramMap)
                .subscribe(new ApiSubscriberObserver(callBack));
    }

    /**
     * 获取头条实时榜
     *
     * @param anchorId       主播ID
     * @param callBack       回调函数。
     */
    @Override
    public void getHeadRealTime(int anchorId, OnResponseListener<ApiResponse<Object>> callBack) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("action", "program/getHeadLineRealTime");
        paramMap.put("anchorId", anchorId);
        // Goes through doGetRoomHourHot with the headline action, and the response is left untyped
        // as Object.
        ApiRequestManager.doGetRoomHourHot(paramMap).subscribe(new ApiSubscriberObserver(callBack));
    }

    /**
     * 将获取到的直播间信息 转换为 相对应的节目属性
     */
    public ProgramInfo liveHomeInfoToProgramInfo(LiveHomeInfo liveHomeInfo) {
        // Always returns a ProgramInfo, never null. Fields are copied in order inside one try
        // block, so the first failure, such as a missing owner anchor, level list or stream info,
        // stops copying and leaves every later field at its default. The exception is only
        // printed.
        ProgramInfo programInfo = new ProgramInfo();
        try {
            programInfo.setProgramId(liveHomeInfo.getProgramId());
            programInfo.setAnchorId(liveHomeInfo.getOwnerAnchor().getAnchorId());
            programInfo.setNickname(liveHomeInfo.getOwnerAnchor().getNickname());
            programInfo.setAnchorAvatar(liveHomeInfo.getOwnerAnchor().getAvatar());
            programInfo.setProgramTitle(liveHomeInfo.getProgramTitle());
            programInfo.setStatus(liveHomeInfo.getProgramStatus());
            programInfo.setAnchorPlatformType(liveHomeInfo.getOwnerAnchor().getAnchorPlatformType());
            programInfo.setOpenLoveTeam(liveHomeInfo.isOpenLoveTeam());
            // Takes the value of the first level entry whose type is ANCHOR_LEVEL and stops. If no
            // entry matches, the anchor level stays unset.
            for (int i = 0; i < liveHomeInfo.getOwnerAnchor().getLevelList().size(); i++) {
                if (TextUtils.equals("ANCHOR_LEVEL", liveHomeInfo.getOwnerAnchor().getLevelList().get(i).getLevelType())) {
                    programInfo.setAnchorLevelValue(liveHomeInfo.getOwnerAnchor().getLevelList().get(i).getLevelValue());
                    break;
                }
            }
            // Copies the stream addresses into new beans rather than reusing LiveHomeInfo's
            // objects. Only the FLV, RTMP and HLS addresses are carried over.
            ProgramInfo.StreamInfoBean streamInfoBean = new ProgramInfo.StreamInfoBean();
            ProgramInfo.StreamInfoBean.StreamAddressBean streamAddressBean = new ProgramInfo.StreamInfoBean.StreamAddressBean();
            streamAddressBean.setFlv(liveHomeInfo.getStreamInfo().getStreamAddress().getFlv());
            streamAddressBean.setRtmp(liveHomeInfo.getStreamInfo().getStreamAddress().getRtmp());
            streamAddressBean.setHls(liveHomeInfo.getStreamInfo().getStreamAddress().getHls());
            streamInfoBean.setStreamAddress(streamAddressBean);
            programInfo.setStreamInfo(streamInfoBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return programInfo;
    }

    /**
     * 统计公聊发言次数，每天最多上报5次
     */
    public void doStatisticsPubChatTimes() {
        //用户未登录情况不调用
        if (!AppDataManager.getInstance().isLogined()) {
            return;
        }
        // The stored status has the form "date,count", where count is how many reports were
        // already sent on that date. For example, "D,3" with today's date D means three reports so
        // far today.
        String publicChatStatus = AppDataManager.getPublicChatStatus();
        String yearMonthDay = CommonUtil.getYearMonthDay();
        StringBuffer newStatus = new StringBuffer();
        if (!TextUtils.isEmpty(publicChatStatus)) {
            String[] split = publicChatStatus.split(",");
            // A record that does not split into exactly two parts is treated as absent, so
            // counting restarts at 1.
            if (split.length == 2) {
                //本地记录格式：日期,当日已上报次数
                String date = split[0];
                String countStatus = split[1];
                //同一天的状态
                if (TextUtils.equals(date, yearMonthDay)) {
                    //当天已达5次不再统计，否则+1
                    if (Integer.valueOf(countStatus) >= 5) {
                        return;
                    }
                    // Same day and under the limit: "D,3" becomes "D,4". countStatus must be
                    // numeric, because Integer.valueOf throws NumberFormatException otherwise and
                    // nothing here catches it.
                    newStatus.append(yearMonthDay + "," + (Integer.valueOf(countStatus) + 1));
                }
            }
        }
        //无记录或不是当天，从1开始计数
        if (TextUtils.isEmpty(newStatus)) {
            // Reached when there is no record, the record is malformed, or its date is not today.
            // For example, yesterday's "E,5" becomes "D,1", which is how the five-per-day limit
            // resets each day.
            newStatus.append(yearMonthDay + "," + 1);
        }
        // The new status is built before the request but saved only in onSuccessResponse. A failed
        // report is therefore not counted, and the next call tries again with the same count.
        doStatisticsPubChatTimes(KDApplicationOptions.getInstance().getAccount().getUserId(), new OnResponseListener<ApiResponse<String>>() {
            @Override
            public void onSuccessResponse(ApiResponse<String> response) {
                AppDataManager.savePublicChatStatus(newStatus.toString());
            }
        });
    }

    /**
     * 获取在线守护数/守护总数
     */
    public String getProtectString(LiveHomeUserListInfo list) {
        // Counts online guards only among the entries in the returned guard list, while the total
        // comes from getGuardCount. For example, three listed guards with two online and a guard
        // count of 10 gives "2/10". A null guard list throws.
        List<LiveHomeUserListInfo.GuardBean> guard = list.getGuard();
        int i = 0;
        for (int j = 0; j < guard.size(); j++) {
            if (guard.get(j).getIsOnline() == 1) {
                i++;
            }
        }
        return i + "/" + list.getGuardCount();
    }

    /**
     * 获取榜单贡献值总和
     */
    public String getLiveHomeRankString(RoomRankInfo list) {
        // Adds every entry's value into a long and formats the sum with
        // CommonUtil.getConvertWanUnit using the "0.0" pattern. An empty list passes 0 to the
        // formatter.
        long allMoney = 0;
        for (RoomRankInfo.ListBean listDTO : list.getList()) {
            allMoney += listDTO.getValue();
        }
        return CommonUtil.getConvertWanUnit(allMoney, "0.0");
    }

    /**
     * 获取传递参数
     */
    public String getUserInfo(int anchorId, int programId) {
        // Serializes a WebJsData with action "userData" and the WebNeedInfo below as its data,
        // using Gson. The ids come from the arguments here; the private no-argument variant
        // further down reads them from the presenter instead.
        WebJsData webJsData = new WebJsData();
        webJsData.setAction("userData");
        webJsData.setData(getWebNeedInfo(anchorId, programId));
        return new Gson().toJson(webJsData);
    }

    /**
     * 参数
     */
    private WebNeedInfo getWebNeedInfo(int anchorId, int programId) {
        WebNeedInfo webNeedInfo = new WebNeedInfo();
        webNeedInfo.setAnchorId(anchorId);
        webNeedInfo.setProgramId(programId);
        // The user id comes from the current account, so a signed-in account must exist.
        webNeedInfo.setUserId(KDApplicationOptions.getInstance().getAccount().getUserId());
        return webNeedInfo;
    }


    /**
     * 显示深海探险的扭蛋机 dialog~
     */
    private void openHeightSeaExplore(FragmentManager fragmentManager, int programId, int anchorId) {
        // A ticket request from this dialog opens GetTicketFragment with the same room and anchor
        // ids. Record and rule requests have empty handlers here.
        HeightSeaExploreFragment heightSeaExploreFragment = new HeightSeaExploreFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("programId", programId);
        heightSeaExploreFragment.setArguments(bundle);
        heightSeaExploreFragment.setOnIntentListener(new ExploreMainFragment.OnIntentListener() {
            @Override
            public void getTicket() {
                showGetTicketFragment(fragmentManager, programId, anchorId);
            }

            @Override
            public void openExploreRecord() {

            }

            @Override
            public void openExploreRule() {

            }
        });
        heightSeaExploreFragment.show(fragmentManager, "seaExplore");

    }

    /**
     * Leaves the dialog's own flow to it. A chosen room goes to the presenter's jumpToProgram with
     * true. Sending a red bag is gated on login: a signed-in user gets the interactive red bag
     * dialog with this room's ids, and anyone else gets the presenter's login dialog.
     */
    private void openRedPageLiveRoom(FragmentManager fragmentManager, int programId, int anchorId, int identity) {
        RedPageLiveRoomFragment redPageLiveRoomFragment = new RedPageLiveRoomFragment();
        redPageLiveRoomFragment.setOnIntentListener(new RedPageLiveRoomFragment.OnIntentListener() {
            @Override
            public void goLiveRoom(int programId) {
                // This programId is the callback parameter and shadows the method argument, so the
                // jump uses the room the dialog reports.
                mPresenter.jumpToProgram(programId, true);
            }

            @Override
            public void openSendBagDialog() {
                if (KDApplicationOptions.getInstance().isLogined()) {
                    // Outside goLiveRoom nothing shadows programId, so the interactive red bag
                    // opens for the room this dialog was created with.
                    openInteractRedBag(fragmentManager, programId, anchorId, identity);
                } else {
                    mPresenter.showLoginDialog();
                }
            }
        });
        redPageLiveRoomFragment.show(fragmentManager, "redBagLiveRoom");
    }


    /**
     * 显示盲盒的 dialog~
     */
    private void openNotSeeBox(FragmentManager fragmentManager, int programId) {
        // Only the room id is passed to the blind box dialog.
        BoxFragment boxFragment = new BoxFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("programId", programId);
        boxFragment.setArguments(bundle);
        boxFragment.show(fragmentManager, "notSeeBox");
    }

    /**
     * 幸运福袋列表
     */
    private void openLuckyBag(FragmentManager fragmentManager, int programId) {
        // Only the room id is passed to the lucky bag list dialog.
        LuckyBagFragment luckyBagFragment = new LuckyBagFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("programId", programId);
        luckyBagFragment.setArguments(bundle);
        luckyBagFragment.show(fragmentManager, "luckyBag");
    }

    /**
     * 获取交互红包界面
     */
    private void openInteractRedBag(FragmentManager fragmentManager, int programId, int anchorId, int identity) {
        InteractRedBagFragment interactRedBag = new InteractRedBagFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("programId", programId);
        bundle.putInt("anchorId", anchorId);
        // identity is forwarded as given; the red bag dialog interprets it.
        bundle.putInt("identity", identity);
        interactRedBag.setArguments(bundle);
        interactRedBag.show(fragmentManager, "InteractRedBag");
    }

    /**
     * 深海探险获得列表显示
     */
    public void showExploreResult(FragmentManager fragmentManager, ExploreResultShowEvent event) {
        ExploreResultFragment fragment = new ExploreResultFragment();
        Bundle bundle = new Bundle();
        // The awards go in as a Parcelable list. The position value is forwarded so the result
        // dialog knows which entry it refers to.
        bundle.putParcelableArrayList("resultData", event.getAwardInfos());
        bundle.putInt("position", event.getPosition());
        fragment.setArguments(bundle);
        fragment.show(fragmentManager, "exploreResult");
    }


    /**
     * 盲盒奖励显示窗口
     */
    public void showOpenBoxResult(FragmentManager fragmentManager, CurrentBoxRecordInfo.RecordsBean info, int programId, int anchorId) {
        BoxOpenResultFragment boxOpenResultFragment = new BoxOpenResultFragment();
        Bundle bundle = new Bundle();
        // The record's fields are copied one by one into the arguments, so the dialog gets plain
        // values rather than the record object, along with the room and anchor ids.
        bundle.putInt("goodsPicId", info.getPicId());
        bundle.putString("goodsName", info.getGoodsName());
        bundle.putInt("goodsNum", info.getNum());
        bundle.putString("boxType", info.getBoxType());
        bundle.putString("goodsType", info.getGoodsType());
        bundle.putInt("goodsId", info.getGoodsId());
        bundle.putInt("programId", programId);
        bundle.putInt("anchorId", anchorId);
        bundle.putInt("value", info.getValue());
        boxOpenResultFragment.setArguments(bundle);
        boxOpenResultFragment.show(fragmentManager, "openBoxResult");
    }

    /**
     * 获取扭蛋票
     */
    private void showGetTicketFragment(FragmentManager fragmentManager, int programId, int anchorId) {
        // Built with the same room and anchor ids the explore dialog was opened with.
        GetTicketFragment getTicketFragment = new GetTicketFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("programId", programId);
        bundle.putInt("anchorId", anchorId);
        getTicketFragment.setArguments(bundle);
        getTicketFragment.show(fragmentManager, "getTicket");
    }


    /**
     * 获取动画
     */
    public void checkAnimation(String animationUrl, int animationId, String userName, SVGAImageView svga_driver_seat, int position) {
        //放入列表：
        animationCounts += 1;
        // The queue is shared with onAnimationFinish. SVGAList keeps items in arrival order, and
        // an item's index is the position passed along while it plays. animationCounts counts
        // items added since the last reset. Only the call that brings the count to 1 starts
        // playback; later calls just append and are reached through the chain of finish callbacks.
        // Note that the position argument is stored as the item's type code, not as its index.
        SVGAAnimationInfo info = new SVGAAnimationInfo();
        info.setAnimationId(animationId);
        info.setAnimationUrl(animationUrl);
        info.setNickname(userName);
        info.setAnimationFromType(position);
        SVGAList.add(info);
        // 队列中只有这一项时立即开始播放
        if (animationCounts == 1) {
            // Type codes: 0 plays a cached or remote mount animation by id; 1, 2 and 3 play the
            // bundled entrance file for seat 0, 1 and 2, with the item's URL as the avatar image
            // and its nickname as text. Any other code starts nothing. The view passed here is
            // used only for this first play; later items play in the view the running chain
            // already holds.
            if (SVGAList.get(0).getAnimationFromType() == 0) {
                showRoyalSVGAAnimation(SVGAList.get(0).getAnimationUrl(), SVGAList.get(0).getAnimationId(),
                        svga_driver_seat, 0);
            } else if (SVGAList.get(0).getAnimationFromType() == 1) {
                showGreenCardAnimation(SVGAList.get(0).getAnimationUrl(), SVGAList.get(0).getNickname(),
                        svga_driver_seat, 0, 0);
            } else if (SVGAList.get(0).getAnimationFromType() == 2) {
                showGreenCardAnimation(SVGAList.get(0).getAnimationUrl(), SVGAList.get(0).getNickname(),
                        svga_driver_seat, 0, 1);
            } else if (SVGAList.get(0).getAnimationFromType() == 3) {
                showGreenCardAnimation(SVGAList.get(0).getAnimationUrl(), SVGAList.get(0).getNickname(),
                        svga_driver_seat, 0, 2);
            }
        }
    }

    /**
     * 播放座驾动画：有本地缓存则播放缓存，否则在线播放并下载缓存
     */
    private void showRoyalSVGAAnimation(String animationUrl, int animationId, SVGAImageView svg_driver_seat, int position) {
        // Plays once and clears after stopping, so the view is blank once the animation ends.
        svg_driver_seat.setLoops(1);
        svg_driver_seat.setClearsAfterStop(true);
        // The cache path is the external cache directory plus animationId and ".svga". There is
        // one file per animation id, whatever URL it came from.
        String svgaCache = KDApplicationOptions.getInstance().getExternalCacheDir().getAbsolutePath() + File.separator + animationId + ".svga";
        File file = new File(svgaCache);
        if (file.exists()) {
            playRoyalSVGAAnimation(file, svg_driver_seat, position);
        } else {
            // On a cache miss, this play is parsed straight from the URL while FileDownloader
            // saves the same URL to the cache path in parallel. A later play of the same id then
            // reads the local file.
            playGiftSVGAAnimationWithUrl(animationUrl, svg_driver_seat, position);
            FileDownloader.getImpl().create(animationUrl).setPath(svgaCache).start();
        }

    }

    /**
     * 显示绿卡动态图
     */
    private void showGreenCardAnimation(String userAvatar, String nickName, SVGAImageView svga_driver_seat, int position, int seat) {
        // seat selects the bundled asset and its layer keys. Seat 0, or any value other than 1 or
        // 2, keeps the green card file and key pair. Seats 1 and 2 switch to the two knight files,
        // which share a different key pair.
        SVGAParser parser = new SVGAParser(KDApplicationOptions.getInstance().getApplicationContext());
        svga_driver_seat.setLoops(1);
        svga_driver_seat.setClearsAfterStop(true);
        //绿卡动画key
        String urlKey = "psd_34";
        String nameKey = "psd_40";
        //黑卡骑士、白卡骑士动画使用各自的文件和key
        String svgaFile = "green_card_into.svga";
        if (seat == 1) {
            svgaFile = "black_knight_into.svga";
            nameKey = "img_5";
            urlKey = "img_212";
        }
        if (seat == 2) {
            svgaFile = "normal_knight_into.svga";
            nameKey = "img_5";
            urlKey = "img_212";
        }
        // These copies are needed because nameKey and urlKey are reassigned above, and an
        // anonymous ParseCompletion can only capture effectively final locals.
        String finalNameKey = nameKey;
        String finalUrlKey = urlKey;
        parser.parse(svgaFile, new SVGAParser.ParseCompletion() {
            @Override
            public void onError() {
                // A parse failure still advances the queue, so one broken asset does not hold back
                // the animations after it.
                onAnimationFinish(position, svga_driver_seat);
            }

            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                // The nickname is drawn in color_f7f1a1 at 12sp converted to pixels, on the layer
                // named by finalNameKey; the avatar URL fills the layer named by finalUrlKey.
                TextPaint textPaint = new TextPaint();
                textPaint.setColor(KDApplicationOptions.getInstance().getResources().getColor(R.color.color_f7f1a1));
                textPaint.setTextSize(DimensionUtil.sp2px(KDApplicationOptions.getInstance().getApplicationContext(), 12));
                dynamicEntity.setDynamicText(nickName, textPaint, finalNameKey);
                dynamicEntity.setDynamicImage(userAvatar, finalUrlKey);
                SVGADrawable drawable = new SVGADrawable(videoItem, dynamicEntity);
                svga_driver_seat.setImageDrawable(drawable);
                svga_driver_seat.setCallback(new SVGACallback() {
                    public void onPause() {
                    }

                    @Override
                    public void onFinished() {
                        // The view is stopped and cleared before advancing, because
                        // onAnimationFinish may immediately start the next item in this same view.
                        svga_driver_seat.stopAnimation();
                        svga_driver_seat.clearAnimation();
                        onAnimationFinish(position, svga_driver_seat);
                    }

                    @Override
                    public void onRepeat() {
                    }

                    @Override
                    public void onStep(int frame, double percentage) {
                    }
                });
                svga_driver_seat.startAnimation();

            }
        });

    }


    private void playRoyalSVGAAnimation(File svgaFile, SVGAImageView svg_driver_seat, int position) {
        try {
            SVGAParser parser = new SVGAParser(KDApplicationOptions.getInstance().getApplicationContext());
            // The file is read through a stream, with its absolute path passed as the parser's
            // cache key.
            parser.parse(new FileInputStream(svgaFile), svgaFile.getAbsolutePath(), new SVGAParser.ParseCompletion() {

                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    // CENTER scale draws the frames at their own size in the middle of the view.
                    drawable.setScaleType(ImageView.ScaleType.CENTER);
                    svg_driver_seat.setImageDrawable(drawable);
                    svg_driver_seat.setCallback(new SVGACallback() {

                        public void onPause() {
                        }

                        @Override
                        public void onFinished() {
                            // Unlike the bundled-asset path, there is no explicit stop here; the
                            // loop count and clear-after-stop set by the caller end the playback.
                            onAnimationFinish(position, svg_driver_seat);
                        }

                        @Override
                        public void onRepeat() {
                        }

                        @Override
                        public void onStep(int frame, double percentage) {

                        }
                    });
                    svg_driver_seat.startAnimation();
                }

                @Override
                public void onError() {
                    LogUtil.e("error", "onError: ");
                    // An error also advances the queue so later items still play.
                    onAnimationFinish(position, svg_driver_seat);
                }
            }, true);
        } catch (FileNotFoundException e) {
            // If the cached file cannot be opened, the stack trace is printed and no finish
            // callback runs for this item.
            e.printStackTrace();
        }
    }

    /**
     * 播放动画
     */
    private void playGiftSVGAAnimationWithUrl(String url, SVGAImageView svg_driver_seat, int position) {
        try {
            SVGAParser parser = new SVGAParser(KDApplicationOptions.getInstance().getApplicationContext());
            // new URL throws MalformedURLException for a string it cannot parse; the catch below
            // handles it.
            parser.parse(new URL(url), new SVGAParser.ParseCompletion() {

                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    drawable.setScaleType(ImageView.ScaleType.CENTER);
                    svg_driver_seat.setImageDrawable(drawable);
                    svg_driver_seat.setCallback(new SVGACallback() {

                        public void onPause() {
                        }

                        @Override
                        public void onFinished() {

                            onAnimationFinish(position, svg_driver_seat);
                        }

                        @Override
                        public void onRepeat() {
                        }

                        @Override
                        public void onStep(int frame, double percentage) {

                        }
                    });
                    svg_driver_seat.startAnimation();
                }

                @Override
                public void onError() {
                    LogUtil.e("error", "onError: ");
                    onAnimationFinish(position, svg_driver_seat);
                }
            });
        } catch (MalformedURLException e) {
            // A malformed URL is printed here, and no finish callback runs for this item.
            e.printStackTrace();
        }
    }

    /**
     * 展示打赏
     */
    public void showGiveGiftFragment(FragmentManager fragmentManager, int programId, int anchorId, String anchorName) {
        GiveGiftFragment giveGiftFragment = new GiveGiftFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("programId", programId);
        // The gift recipient is the anchor: its id goes under "userId" and its name under
        // "nickname".
        bundle.putInt("userId", anchorId);
        bundle.putString("nickname", anchorName);
        giveGiftFragment.setArguments(bundle);
        giveGiftFragment.show(fragmentManager, "giveGift");
    }

    /**
     * 展开更多选项
     */
    public void openMoreDialog(FragmentManager fragmentManager, int programId, int anchorId, int openType, Context mContext) {
        // Replaces the stored context, which openProtect, openYearProtect and the headline banner
        // use afterwards.
        this.mContext = mContext;
        LiveRoomMoreFragment moreFragment = new LiveRoomMoreFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("programId", programId);
        bundle.putInt("anchorId", anchorId);
        moreFragment.setArguments(bundle);
        moreFragment.setOpenOtherDialogListener(new LiveRoomMoreFragment.OpenOtherDialogListener() {
            @Override
            public void openOtherDialog(String openDialog) {
                // The choice is matched on exact label text. Two labels open the deep-sea explore
                // and blind box dialogs, and any other label only shows a not-yet-available toast.
                if (TextUtils.equals("深海探险", openDialog)) {
                    openHeightSeaExplore(fragmentManager, programId, anchorId);
                } else if (TextUtils.equals("礼物盲盒", openDialog)) {
                    openNotSeeBox(fragmentManager, programId);
                } else {
                    ToastUtil.showToast("功能开发中，敬请期待～");
                }
            }
        });
        moreFragment.show(fragmentManager, "moreDialog");
    }

    /**
     * 显示幸运奖
     */
    public void showLuckPrizeFragment(FragmentManager fragmentManager, List<LuckGiftInfo> luckGiftInfo, List<LuckGiftInfo> oldQueue) {
        LuckPrizeFragment luckPrizeFragment = new LuckPrizeFragment();
        Bundle bundle = new Bundle();
        // Both lists are cast to Serializable, so the caller must pass serializable list types
        // such as ArrayList; any other list type throws ClassCastException.
        bundle.putSerializable("luckGiftInfo", (Serializable) luckGiftInfo);
        bundle.putSerializable("oldQueue", (Serializable) oldQueue);
        luckPrizeFragment.setArguments(bundle);
        luckPrizeFragment.show(fragmentManager, "luckPrize");
    }

    /**
     * 展示关注 后进行口令红包展示图
     */
    public void openCommandBagDialog(FragmentManager fragmentManager, boolean followAnchor, String redPacketId, String sendName, String passwordType, int openType, long maxLimit, String openTime, Context mContext) {
        // Stores the context, then delegates. myFollowAnchor calls the delegate directly after a
        // successful follow.
        this.mContext = mContext;
        reallyOpenCommandBag(fragmentManager, followAnchor, redPacketId, sendName, passwordType, openType, maxLimit, openTime);
    }

    private void reallyOpenCommandBag(FragmentManager fragmentManager, boolean followAnchor, String redPacketId, String sendName, String passwordType, int openType, long maxLimit, String openTime) {
        CommandBagGetDialogFragment commandBagGetDialogFragment = new CommandBagGetDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFollowAnchor", followAnchor);
        bundle.putString("redPacketId", redPacketId);
        bundle.putString("sendName", sendName);
        bundle.putString("passwordType", passwordType);
        bundle.putInt("programId", openType);
        bundle.putLong("openTime", maxLimit);
        bundle.putString("password", openTime);
        commandBagGetDialogFragment.setArguments(bundle);
        // Following from the dialog sets the presenter's follow flag. A correctly entered password
        // is sent as a public chat message through the presenter.
        commandBagGetDialogFragment.setOnListener(new CommandBagGetDialogFragment.onIntentListener() {
            @Override
            public void followAnchor() {
                mPresenter.setFollowAnchor(true);
            }

            @Override
            public void inputCommandSuccess(String password) {
                mPresenter.sendPublicMessage(password);
            }
        });
        commandBagGetDialogFragment.show(fragmentManager, "commandBagDialog");
    }


    /**
     * 双11助力卡弹窗
     */
    public void openDouble11CardDialog(FragmentManager fragmentManager, int programId, int anchorId, String anchorName, int level, String avatar) {
        Double11CardFirstFragment firstFragment = new Double11CardFirstFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("programId", programId);
        bundle.putInt("anchorId", anchorId);
        bundle.putInt("anchorLevel", level);
        bundle.putString("anchorName", anchorName);
        bundle.putString("avatarUrl", avatar);
        firstFragment.setArguments(bundle);
        firstFragment.setOnInterListener(new Double11CardFirstFragment.onIntentListener() {
            @Override
            public void onShowSecondDialog(int nums) {
                // The count reported by the first dialog is not used; the second dialog receives
                // only the room and anchor ids.
                openDouble11Dialog(fragmentManager, programId, anchorId);

            }
        });
        firstFragment.show(fragmentManager, "cardFirst");
    }


    private void openDouble11Dialog(FragmentManager fragmentManager, int programId, int anchorId) {
        Double11CardSecondFragment firstFragment = new Double11CardSecondFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("programId", programId);
        bundle.putInt("anchorId", anchorId);
        firstFragment.setArguments(bundle);
        firstFragment.show(fragmentManager, "cardSecond");
    }

    /**
     * 退出房间时的推荐直播间列表，当天已关闭推荐则直接退出
     */
    public void openHotRecommendFragment(FragmentManager fragmentManager) {
        // "goneRecommend" holds the time recommendations were last turned off, and the default 0
        // means never. If that time falls on today, the room closes with no dialog.
        long goneTime = SharedPreferencesUtil.getLong("goneRecommend", 0);
        if (goneTime > 0 && TimeUtil.isToday(goneTime)) {
            mPresenter.finishRoom();
        }else{
            LiveHotRecommendFragment hotRecommendFragment = new LiveHotRecommendFragment();
            hotRecommendFragment.setListener(new LiveHotRecommendFragment.EventListener() {
                @Override
                public void onExitLiveRoom(int programId) {
                    // A positive programId means the user picked a recommended room; zero or less
                    // means a plain exit.
                    if (programId > 0) {
                        mPresenter.jumpToProgram(programId, true);
                    } else {
                        mPresenter.finishRoom();
                    }
                }
            });
            hotRecommendFragment.show(fragmentManager, "liveRecommend");
        }

    }

    /**
     * 关注主播
     */
    public void myFollowAnchor(FragmentManager fragmentManager, String redPacketId, String sendName, String passwordType, int openType, long maxLimit, String openTime) {
        // Follows with type "subscribe" for the current account. On success, it marks the
        // presenter as following and reopens the command bag dialog with isFollowAnchor true and
        // the same remaining arguments.
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("action", "user/addUserProgram");
        paramMap.put("programId", openType);
        paramMap.put("type", "subscribe");
        paramMap.put("userId", KDApplicationOptions.getInstance().getAccount().getUserId());
        ApiRequestManager.doFollowAnchor(paramMap).subscribe(new ApiSubscriberObserver(new OnResponseListener<ApiResponse<Object>>() {
            @Override
            public void onSuccessResponse(ApiResponse<Object> stringApiResponse) {
                super.onSuccessResponse(stringApiResponse);
                // Any exception from updating the presenter or showing the dialog is printed here
                // instead of reaching the observer.
                try {
                    mPresenter.setFollowAnchor(true);
                    reallyOpenCommandBag(fragmentManager, true, redPacketId, sendName, passwordType, openType, maxLimit, openTime);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onMergeFailedResponse(int code, String msg) {
                // A failure only defers to the base listener, and the command bag dialog is not
                // reopened.
                super.onMergeFailedResponse(code, msg);
            }
        }));
    }

    /**
     * 播放结束后：已是最后一项则清空队列，否则播放下一个
     */
    private void onAnimationFinish(int position, SVGAImageView svga_driver_seat) {
        // Trace: items A, B and C are queued at indices 0 to 2. A finishes with position 0, which
        // is not the last index 2, so B plays with position 1, then C with position 2. When C
        // finishes, position equals size minus 1, so the list is cleared and the count is reset to
        // 0, and the next checkAnimation starts at once. An item added while C plays makes the
        // size 4, so it is played instead of the list being cleared.
        if (position == SVGAList.size() - 1) {
            SVGAList.clear();
            animationCounts = 0;
        } else {
            // Checks that the next index exists, for instance after the list was cleared. If it
            // does not, nothing further plays.
            if (SVGAList.size() > (position + 1) && SVGAList.get(position + 1) != null) {
                SVGAAnimationInfo svgaAnimationInfo = SVGAList.get(position + 1);
                if (svgaAnimationInfo.getAnimationFromType() == 1) {
                    showGreenCardAnimation(svgaAnimationInfo.getAnimationUrl(), svgaAnimationInfo.getNickname(),
                            svga_driver_seat, position + 1, 0);
                } else if (svgaAnimationInfo.getAnimationFromType() == 0) {
                    showRoyalSVGAAnimation(svgaAnimationInfo.getAnimationUrl(), svgaAnimationInfo.getAnimationId(),
                            svga_driver_seat, position + 1);
                } else if (svgaAnimationInfo.getAnimationFromType() == 2) {
                    showGreenCardAnimation(svgaAnimationInfo.getAnimationUrl(), svgaAnimationInfo.getNickname(),
                            svga_driver_seat, position + 1, 1);
                } else if (svgaAnimationInfo.getAnimationFromType() == 3) {
                    showGreenCardAnimation(svgaAnimationInfo.getAnimationUrl(), svgaAnimationInfo.getNickname(),
                            svga_driver_seat, position + 1, 2);
                }
            }
        }

    }

    /**
     * Remembers the last super red bag dialog so a new one replaces it instead of stacking on top.
     */
    private SuperBagShowFragment superBagShowFragment;

    /**
     * 超级红包弹窗，已有弹窗时先关闭
     */
    public void openSuperBagDialog(FragmentManager fragmentManager, int programId, int anchorId) {
        // The previous dialog is dismissed before the field is replaced, so at most one dialog
        // opened through this method is tracked at a time.
        if (superBagShowFragment != null) {
            superBagShowFragment.dismiss();
        }
        superBagShowFragment = new SuperBagShowFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("programId", programId);
        bundle.putInt("anchorId", anchorId);
        superBagShowFragment.setArguments(bundle);
        superBagShowFragment.setOnInterListener(new SuperBagShowFragment.onIntentListener() {
            @Override
            public void onShowJoinUser(String duositu) {
                // The string the dialog reports is passed on as the lottery id for the joined-user
                // list.
                openHasJoinDialog(fragmentManager, duositu);

            }

            @Override
            public void showLogin() {
                // Login is handled by the presenter, not by this model.
                mPresenter.showLoginDialog();
            }
        });
        superBagShowFragment.show(fragmentManager, "superShow");
    }

    /**
     * 超级红包已参与用户列表
     */
    private void openHasJoinDialog(FragmentManager fragmentManager, String duositu) {
        SuperRedBagHasJoinFragment loveShowFragment = new SuperRedBagHasJoinFragment();
        Bundle bundle = new Bundle();
        bundle.putString("lotteryId", duositu);
        loveShowFragment.setArguments(bundle);
        loveShowFragment.show(fragmentManager, "hasJoin");
    }

    public void openSuperBagResult(FragmentManager fragmentManager, String duolaImgUrl) {
        // The given string is passed to the dialog under "contentString". The result dialog's join
        // request opens the same joined-user list as the show dialog.
        SuperBagResultFragment resultFragment = new SuperBagResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString("contentString", duolaImgUrl);
        resultFragment.setArguments(bundle);
        resultFragment.setOnInterListener(new SuperBagResultFragment.onIntentListener() {
            @Override
            public void onShowJoinUser(String duositu) {
                openHasJoinDialog(fragmentManager, duositu);
            }
        });
        resultFragment.show(fragmentManager, "bagResult");
    }


    /**
     * 开通守护返回成功，这里显示
     */
    public void openProtect(OpenProtectEvent event) {
        // The dialog is built on mContext, so that context must be able to host a window, as an
        // Activity can.
        final Dialog centerDialog = new Dialog(mContext);//这里的dialog要使用android.app包下的
        View view = View.inflate(mContext, R.layout.kd_layout_open_protect_result, null);
        RoundedImageView openerAvatar = view.findViewById(R.id.iv_opener_avatar);
        ImageView openerLevel = view.findViewById(R.id.iv_opener_level);
        TextView openerName = view.findViewById(R.id.tv_opener_name);
        TextView openerAnchor = view.findViewById(R.id.tv_open_anchor_name);
        GlideUtil.glidePrimary(mContext, event.getAvatarUrl(), openerAvatar);
        int level = event.getLevel();
        // Looks the drawable up by name, "kd_user_level_" followed by CommonUtil.checkLevel(level,
        // 38). getIdentifier returns 0 when no drawable of that name exists.
        openerLevel.setImageResource(mContext.getResources().getIdentifier("kd_user_level_" + CommonUtil.checkLevel(level, 38), "drawable", mContext.getPackageName()));
        openerName.setText(event.getNickname());
        SpannableString str = new SpannableString("对 " + event.getAnchorName() + " 开通了月守护");
        // The prefix "对 " is two characters long, so the span from 2 to 2 plus the name length
        // colors exactly the anchor name. For example, a four-character name colors indices 2 to
        // 6. A null anchor name would throw on length().
        str.setSpan(new ForegroundColorSpan(Color.parseColor("#FFEE7B")), 2, event.getAnchorName().length() + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        openerAnchor.setText(str);
        // A transparent window background and zero dim amount let only the layout's own art show
        // over the room.
        centerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        centerDialog.setContentView(view);
        centerDialog.setCancelable(true);
        centerDialog.setCanceledOnTouchOutside(true);
        Window win = centerDialog.getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        params.dimAmount = 0.0f;
        win.setAttributes(params);
        centerDialog.show();
        // Dismisses the dialog after 5000 ms. Handler() binds to the calling thread's Looper, so
        // this must be called on a thread with one, such as the main thread. The dismiss runs even
        // if the user already closed the dialog.
        new Handler().postDelayed(new Runnable(){
            @Override
            public void run() {
                centerDialog.dismiss();
            }
        }, 5000);
    }

    /**
     * 开通年守护返回成功，这里显示
     */
    public void openYearProtect(OpenProtectEvent event) {
        // Works the same way as the monthly dialog, but loads both the opener's and the anchor's
        // avatars and shows the anchor name as plain text with no level icon.
        final Dialog centerDialog = new Dialog(mContext);//这里的dialog要使用android.app包下的
        View view = View.inflate(mContext, R.layout.kd_dialog_year_open_protect, null);
        RoundedImageView openerAvatar = view.findViewById(R.id.iv_opener_avatar);
        RoundedImageView anchorAvatar = view.findViewById(R.id.iv_anchor_avatar);
        TextView openerName = view.findViewById(R.id.tv_opener_name);
        TextView openerAnchor = view.findViewById(R.id.tv_open_anchor_name);
        GlideUtil.glidePrimary(mContext, event.getAvatarUrl(), openerAvatar);
        GlideUtil.glidePrimary(mContext, event.getAnchorAvatar(), anchorAvatar);
        openerName.setText(event.getNickname());
        openerAnchor.setText(event.getAnchorName());
        centerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        centerDialog.setContentView(view);
        centerDialog.setCancelable(true);
        centerDialog.setCanceledOnTouchOutside(true);
        Window win = centerDialog.getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        params.dimAmount = 0.0f;
        win.setAttributes(params);
        centerDialog.show();
        // Closes the dialog after the same 5000 ms as the monthly version.
        new Handler().postDelayed(new Runnable(){
            @Override
            public void run() {
                centerDialog.dismiss();
            }
        }, 5000);
    }

    /**
     * 显示webView
     */
    public void showWebView(WebView webView, String url, boolean isPost) {
        // An empty or null URL only hides the view; nothing is loaded and no settings are touched.
        if (TextUtils.isEmpty(url)) {
            if (webView.getVisibility() == View.VISIBLE) {
                webView.setVisibility(View.GONE);
            }
            return;
        }
        if (webView.getVisibility() == View.GONE) {
            webView.setVisibility(View.VISIBLE);
        }
        // Together with the zero alpha, this makes the web page draw over the room with no
        // background of its own.
        webView.setBackgroundColor(0); // 设置背景色
        webView.getBackground().setAlpha(0); // 设置填充透明度 范围：0-255

        WebSettings webSettings = webView.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        if (url.startsWith("file://")) {
            webSettings.setJavaScriptEnabled(false);
        } else {
            webSettings.setJavaScriptEnabled(true);
        }
        // Caching is off, content access and geolocation are off, and DOM storage and databases
        // are on.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); //不使用缓存
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(false);
        webSettings.setAllowContentAccess(false);
        webSettings.setGeolocationEnabled(false);

        //访问打开链接
        webView.loadUrl(url);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // http, https, file and about:blank links are loaded in this same WebView. The
                // method returns true for every other scheme too, so those links are not loaded at
                // all.
                if (url.startsWith("http://") || url.startsWith("https://")
                        || url.startsWith("file://") || url.equals("about:blank")) {
                    view.loadUrl(url);
                    return true;
                }

                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // When isPost is true, every finished page load posts a call to the page's message
                // function with the JSON from getUserInfo. The JSON is built at that moment, so it
                // reflects the presenter's current anchor and room ids.
                if (isPost) {
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            webView.loadUrl("javascript:message('" + getUserInfo() + "')");
                        }
                    });
                }
            }
        });
    }

    /**
     * Same payload as the public two-argument version, but the ids come from the presenter.
     */
    private String getUserInfo() {
        WebJsData webJsData = new WebJsData();
        webJsData.setAction("userData");
        webJsData.setData(getWebNeedInfo());
        return new Gson().toJson(webJsData);
    }

    private WebNeedInfo getWebNeedInfo() {
        WebNeedInfo webNeedInfo = new WebNeedInfo();
        webNeedInfo.setAnchorId(mPresenter.getAnchorId());
        webNeedInfo.setProgramId(mPresenter.getProgramId());
        webNeedInfo.setUserId(KDApplicationOptions.getInstance().getAccount().getUserId());
        return webNeedInfo;
    }

    /**
     * 直播间头条明星热度
     */
    public void starHourHotAnimation(final RelativeLayout rlHot, final JSONObject jsonObject) {
        //有头条数据时才显示
        if (jsonObject != null) {
            // Runs only when there is headline data; with a null object the banner is left as it
            // is.
            rlHot.setVisibility(View.VISIBLE);
            SpannableString str = new SpannableString(jsonObject.optString("nickname") + " 荣获本轮头条榜单第一");
            // The span covers the nickname at the start of the text, from 0 to its length.
            str.setSpan(new ForegroundColorSpan(Color.parseColor("#FFF89C")), 0, jsonObject.optString("nickname").length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            TextView hotName = rlHot.findViewById(R.id.tv_hot_nickname);
            ImageView imageView = rlHot.findViewById(R.id.riv_hot_avatar);
            hotName.setText(str);
            // The avatar URL is built from userId and lastUpdateTime; missing keys become 0
            // through optInt and optLong.
            GlideUtil.glidePrimary(KDApplicationOptions.getInstance().getApplicationContext(),
                    CommonUtil.buildAvatarResourceUrl(jsonObject.optInt("userId"), jsonObject.optLong("lastUpdateTime")), imageView);
            rlHot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A click forwards the headline room id and 0 to the presenter.
                    mPresenter.onClick(jsonObject.optInt("programId"), 0);
                }
            });
            // The end listener hides the banner again, so each call shows it for exactly one run
            // of the animation.
            Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.kd_anim_hour_hot);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    rlHot.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            // Sets the animation and starts it immediately rather than waiting for the next layout
            // pass.
            rlHot.setAnimation(anim);
            anim.startNow();
        }

    }

    /**
     * 展示网页活动弹窗
     */
    public void showWebViewFragment(FragmentManager fragmentManager) {
        WebViewFragment webViewFragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        // The ids are read from the presenter when the dialog is opened.
        bundle.putInt("anchorId", mPresenter.getAnchorId());
        bundle.putInt("programId", mPresenter.getProgramId());
        webViewFragment.setArguments(bundle);
        webViewFragment.show(fragmentManager, "webView");
    }


    /**
     * 解析跑道消息
     */
    public RunwayMsg parseRunwayMessage(JSONObject jsonObject) {
        // Most fields are read with opt calls and fall back to empty strings or 0 when missing.
        // runwayPoint and goodsPicId use getLong and getInt, so if either is missing or not
        // numeric a JSONException is thrown and the method returns null. Callers must handle null.
        try {
            String nickname = jsonObject.optString("nickname");
            String toNickname = jsonObject.optString("toNickname");
            String goodsName = jsonObject.optString("goodsName");
            int count = jsonObject.optInt("count");
            long dateLong = jsonObject.optLong("dateLong");
            // runwayAppend is given an explicit empty-string default.
            String runwayAppend = jsonObject.optString("runwayAppend", "");
            RunwayMsg goodsBean = new RunwayMsg();
            RunwayMsg.ListBean bean = new RunwayMsg.ListBean();
            bean.setAppTrackPicId(jsonObject.optInt("appTrackPicId"));
            bean.setNickname(nickname);
            bean.setToNickname(toNickname);
            bean.setDateLong(dateLong);
            bean.setCount(count);
            bean.setGoodsName(goodsName);
            bean.setRunwayAppend(runwayAppend);
            bean.setRunwayPoint(jsonObject.getLong("runwayPoint"));
            // The message's toUserId is stored as the anchor id.
            bean.setAnchorId(jsonObject.optInt("toUserId"));
            bean.setGoodsPicId(jsonObject.getInt("goodsPicId"));
            bean.setSeconds(jsonObject.optInt("seconds"));
            // The single message goes into a one-item list, so the result has the same shape as
            // the RunwayMsg that doQueryRunwayMessage returns.
            List<RunwayMsg.ListBean> list = new ArrayList<>();
            list.add(bean);
            goodsBean.setList(list);
            return goodsBean;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
