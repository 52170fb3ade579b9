/*
 * Shows companions a list of dispatched match orders they can grab, filled by a paged server query
 * and by pushed system messages, and counts down each order that is still open. Both sources
 * become DispatchMatchOrderInfo items. These go to the view, and those still in "GRAB_ORDER" with
 * time left also go into mTimeData, which a one-second CountDownTimer walks. Each tick lowers
 * leftTime, marks expired items CANCEL unless they are ROBBED, drops them, and refreshes the view.
 * Accept results, pushes and ChangeMatchOrderEvent calls change status in place and then prune
 * mTimeData. The listener stays registered with SystemMessageManager until
 * unRegisterOrderReceiveMessage is called.
 */
package com.lanbebex.abouttoplay.mvp.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elvishew.xlog.XLog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.api.ApiManager;
import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.api.util.ApiSubscriberObserver;
import com.lanbebex.abouttoplay.business.manager.im.MessageParserHelper;
import com.lanbebex.abouttoplay.business.manager.im.SystemMessageManager;
import com.lanbebex.abouttoplay.entity.MoneyType;
import com.lanbebex.abouttoplay.entity.events.ChangeMatchOrderEvent;
import com.lanbebex.abouttoplay.entity.events.MatchGrabVoiceOrderEvent;
import com.lanbebex.abouttoplay.entity.listeners.SystemMessageListener;
import com.lanbebex.abouttoplay.entity.vo.account.AccountBindInfoListVo;
import com.lanbebex.abouttoplay.entity.vo.career.DispatchMatchOrderInfo;
import com.lanbebex.abouttoplay.entity.vo.career.GrabOrderStatusVo;
import com.lanbebex.abouttoplay.entity.vo.chatroom.VoiceRoomDispatchMatchOrderInfo;
import com.lanbebex.abouttoplay.entity.vo.system.SystemMessageInfo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.model.CareerHallModel;
import com.lanbebex.abouttoplay.mvp.model.imodel.ICareerHallModel;
import com.lanbebex.abouttoplay.mvp.view.ICareerHallView;
import com.lanbebex.abouttoplay.ui.activities.chatroom.VoiceChatRoomActivity;
import com.lanbebex.abouttoplay.ui.activities.message.P2PMessageActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

public class CareerHallPresenter extends BasePresenter<ICareerHallView> {

    /**
     * Used for match-order accept, account bind info and grab settings; the list query and
     * voice-room accept go straight through ApiManager.
     */
    private ICareerHallModel mModel;

    /**
     * Event codes handed to the SystemMessageListener; onMessage has a branch for each of these
     * six.
     */
    private static final String[] messages = new String[]{
            "MATCH_SYSTEM_CANCEL",
            "MATCH_USER_CANCEL",
            "ORDER_GRABBING",
            "ORDER_GRABBED",
            "BIBI_DISPATCH",
            "DISPATCH_END"
    };

    /**
     * Orders whose countdown is running. The copy-on-write list lets refreshTime iterate over a
     * snapshot while push handlers and removeTimerAndRefresh remove entries, without a
     * ConcurrentModificationException.
     */
    private CopyOnWriteArrayList<DispatchMatchOrderInfo> mTimeData = new CopyOnWriteArrayList<>();
    /**
     * 1-based page number sent as currentPage; mPage == 1 tells fillData and appendTimeData to
     * replace the data instead of appending to it.
     */
    private int mPage = 1;
    /**
     * Null means no countdown is running; appendTimeData and restartTimerIfNeeded start one only
     * when this is null.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * Last grab settings received; a response with null data leaves the earlier value in place.
     */
    private GrabOrderStatusVo mGrabOrderStatusVo;

    private SystemMessageListener mSystemMessageListener = new SystemMessageListener(messages) {

        @Override
        public void onMessage(SystemMessageInfo systemMessageInfo) {
            // Pushes are ignored unless the user is logged in and has career status open.
            if (!MainApplication.getInstance().isLogined()) {
                XLog.d("未登录");
                return;
            }

            if (!MainApplication.getInstance().getAccount().isOpenCareerStatus()){
                XLog.d("当前还不是玩伴,不能接单");
                return;
            }

            // At most one of the two if-chains below acts on a message, because the six codes are
            // distinct.
            String strEventCode = systemMessageInfo.getEventCode();
            if ("ORDER_GRABBING".equals(strEventCode)) {
                DispatchMatchOrderInfo dispatchMatchOrderInfo = MessageParserHelper.parseDispatchMatchSystemOrderInfo(systemMessageInfo);
                if (dispatchMatchOrderInfo == null || dispatchMatchOrderInfo.getData() == null){
                    return;
                }
                //推送抢单
                if (TextUtils.equals(dispatchMatchOrderInfo.getStatus(), "GRAB_ORDER")) {
                    operationView.receivedNewOrder(dispatchMatchOrderInfo);
                    List<DispatchMatchOrderInfo> listTmp = new ArrayList<>();
                    listTmp.add(dispatchMatchOrderInfo);
                    appendTimeData(listTmp, false);
                }
            } else if ("ORDER_GRABBED".equals(strEventCode)) {
                //抢单推送，更改状态 抢单中/已被抢
                DispatchMatchOrderInfo dispatchMatchOrderInfo = MessageParserHelper.parseDispatchMatchSystemOrderInfo(systemMessageInfo);
                if (dispatchMatchOrderInfo == null || dispatchMatchOrderInfo.getData() == null){
                    return;
                }
                boolean shouldRefreshData = false;
                List<DispatchMatchOrderInfo> currentOrderList = operationView.getDataList();
                if (currentOrderList == null || currentOrderList.size() == 0) {
                    return;
                }

                // Finds the first listed item with the pushed matchId, then stops.
                for (DispatchMatchOrderInfo info : currentOrderList) {
                    if (info.getData() != null && info.getData().getMatchId() == dispatchMatchOrderInfo.getData().getMatchId()) {
                        info.setEventCode(strEventCode);
                        info.setStatus("ROBBED");
                        // Removing it stops its countdown, so later ticks neither lower its
                        // leftTime nor touch its ROBBED status.
                        if (mTimeData != null && mTimeData.contains(info)){
                            mTimeData.remove(info);
                        }
                        shouldRefreshData = true;
                        break;
                    }
                }

                if (shouldRefreshData) {
                    operationView.refreshData(true, 0);
                }

            } else if ("MATCH_SYSTEM_CANCEL".equals(strEventCode)
                    || "MATCH_USER_CANCEL".equals(strEventCode)) {
                //系统/用户取消
                DispatchMatchOrderInfo dispatchMatchOrderInfo = MessageParserHelper.parseDispatchMatchSystemOrderInfo(systemMessageInfo);
                if (dispatchMatchOrderInfo == null || dispatchMatchOrderInfo.getData() == null){
                    return;
                }
                boolean shouldRefreshData = false;
                List<DispatchMatchOrderInfo> currentOrderList = operationView.getDataList();

                if (currentOrderList == null || currentOrderList.size() == 0) {
                    return;
                }

                for (DispatchMatchOrderInfo info : currentOrderList) {
                    if (info.getData() != null
                            && info.getData().getMatchId() == dispatchMatchOrderInfo.getData().getMatchId()) {
                        info.setEventCode(strEventCode);
                        // The item is not removed here. On the next tick isSchduleData is false
                        // because the status is no longer GRAB_ORDER, so refreshTime keeps CANCEL
                        // and drops it from mTimeData.
                        info.setStatus("CANCEL");
                        shouldRefreshData = true;
                        break;
                    }
                }

                if (shouldRefreshData) {
                    operationView.refreshData(true, 0);
                }

                if ("MATCH_SYSTEM_CANCEL".equals(strEventCode)){
                    MainApplication.getInstance().getAccount().getUserId();
                    dispatchMatchOrderInfo.getData().getFromUserId();
                }
            }

            //碧啾小玩伴的推送消息
            if ("BIBI_DISPATCH".equals(strEventCode)) {
                //抢单推送，更改状态 抢单中/已被抢
                VoiceRoomDispatchMatchOrderInfo info = JSON.parseObject(systemMessageInfo.getJsonObject().get("data").toString(), VoiceRoomDispatchMatchOrderInfo.class);
                String strStatus = systemMessageInfo.getJsonObject().get("status").getAsString();
                DispatchMatchOrderInfo dispatchMatchOrderInfo = covert(info, TextUtils.equals(strStatus, "DISPATCHING"));
                operationView.receivedNewOrder(dispatchMatchOrderInfo);
                List<DispatchMatchOrderInfo> listTmp = new ArrayList<>();
                listTmp.add(dispatchMatchOrderInfo);
                appendTimeData(listTmp, false);
            } else if ("DISPATCH_END".equals(strEventCode)) {
                //调度结束
                List<DispatchMatchOrderInfo> currentOrderList = operationView.getDataList();
                if (currentOrderList == null || currentOrderList.size() == 0) {
                    return;
                }

                // dispatchId stays 0 when "data" or its "dispatchId" is missing, and 0 is treated
                // as nothing to match.
                int dispatchId = 0;
                if (systemMessageInfo.getJsonObject().get("data") != null) {
                    JsonObject object = systemMessageInfo.getJsonObject().get("data").getAsJsonObject();
                    JsonElement element = object.get("dispatchId");
                    if (element != null) {
                        dispatchId = element.getAsInt();
                    }
                }

                if (dispatchId == 0) {
                    return;
                }

                boolean shouldRefeshData = false;

                for (DispatchMatchOrderInfo info : currentOrderList) {
                    // Compared with matchId because covert stores a voice-room dispatchId in
                    // matchId.
                    if (info.getData() != null && info.getData().getMatchId() == dispatchId) {
                        // The event code is set back to BIBI_DISPATCH so processOrderInfo still
                        // routes the item as a voice-room order.
                        info.setEventCode("BIBI_DISPATCH");
                        info.setStatus("ROBBED");

                        if (mTimeData != null && mTimeData.contains(info)){
                            mTimeData.remove(info);
                        }
                        shouldRefeshData = true;
                        break;
                    }
                }

                if (shouldRefeshData) {
                    operationView.refreshData(true, 0);
                }
            }
        }
    };

    /**
     * Registers for pushes right away, so messages can reach the view as soon as the presenter
     * exists.
     */
    public CareerHallPresenter(ICareerHallView operationView) {
        super(operationView);
        mModel = new CareerHallModel();
        registerOrderReceiveMessage();
    }

    /**
     * Loads the next page. Nothing here checks whether more pages exist.
     */
    public void doNext() {
        ++mPage;
        doQueryMatchGrabOrderList();
    }

    /**
     * Stops the countdown before reloading page 1. It restarts through appendTimeData on a
     * non-empty result, or through restartTimerIfNeeded on failure if mTimeData still has entries.
     */
    public void doRefresh() {
        mPage = 1;
        setupTimer(false);
        doQueryMatchGrabOrderList();
    }

    /**
     * Any event code other than BIBI_DISPATCH counts as a regular match order. GRAB_ORDER accepts
     * through the model or the voice-room API. ACCEPT opens a chat keyed "online_" plus userId,
     * for regular orders only. Any other status does nothing.
     */
    public void processOrderInfo(Context context, DispatchMatchOrderInfo dispatchMatchOrderInfo) {
        final boolean isBabirollOrder = !TextUtils.equals(dispatchMatchOrderInfo.getEventCode(), "BIBI_DISPATCH");
        if (TextUtils.equals(dispatchMatchOrderInfo.getStatus(), "GRAB_ORDER")) {
            if (isBabirollOrder) {
                doAcceptOrder(dispatchMatchOrderInfo);
            } else {
                doAcceptVoiceRoomOrder(dispatchMatchOrderInfo);
            }
        } else if (TextUtils.equals(dispatchMatchOrderInfo.getStatus(), "ACCEPT")) {
            if (isBabirollOrder) {
                P2PMessageActivity.startActivity(context, "online_" + dispatchMatchOrderInfo.getData().getUserId(), null);
            }
        }
    }

    /**
     * 接受匹配订单
     */
    private void doAcceptOrder(DispatchMatchOrderInfo dispatchMatchOrderInfo) {
        // On success leftTime is set to 0, which makes isSchduleData false, so
        // removeTimerAndRefresh drops the order from the countdown before the accept event is
        // posted.
        mModel.doAcceptMatchOrder(dispatchMatchOrderInfo.getData().getMatchId(), new OnResponseListener<ApiResponse<String>>() {
            @Override
            public void onSuccessResponse(ApiResponse<String> response) {
                dispatchMatchOrderInfo.setStatus("ACCEPT");
                dispatchMatchOrderInfo.getData().setLeftTime(0);
                removeTimerAndRefresh(dispatchMatchOrderInfo);
                MatchGrabVoiceOrderEvent matchGrabVoiceOrderEvent = new MatchGrabVoiceOrderEvent(dispatchMatchOrderInfo.getData().getMatchId(), false);
                EventBus.getDefault().post(matchGrabVoiceOrderEvent);
            }

            @Override
            public void onMergeFailedResponse(int errorCode, String message) {
                operationView.showToast(TextUtils.isEmpty(message) ? "抢单失败" : message);
                // Error 101080 marks the order CANCEL and 101072 marks it ROBBED. With any other
                // code the status stays GRAB_ORDER, so removeTimerAndRefresh keeps it counting
                // down and only redraws.
                if (errorCode == 101080) {
                    dispatchMatchOrderInfo.setStatus("CANCEL");
                    MatchGrabVoiceOrderEvent matchGrabVoiceOrderEvent = new MatchGrabVoiceOrderEvent(dispatchMatchOrderInfo.getData().getMatchId(), false);
                    EventBus.getDefault().post(matchGrabVoiceOrderEvent);
                } else if (errorCode == 101072) {
                    dispatchMatchOrderInfo.setStatus("ROBBED");
                    MatchGrabVoiceOrderEvent matchGrabVoiceOrderEvent = new MatchGrabVoiceOrderEvent(dispatchMatchOrderInfo.getData().getMatchId(), false);
                    EventBus.getDefault().post(matchGrabVoiceOrderEvent);
                }

                removeTimerAndRefresh(dispatchMatchOrderInfo);
            }
        });
    }

    /**
     * 碧啾小玩伴接单
     */
    private void doAcceptVoiceRoomOrder(DispatchMatchOrderInfo dispatchMatchOrderInfo) {
        Map<String, Object> map = new HashMap<>();
        // Sends matchId as dispatchId, because covert copied the dispatchId into matchId.
        map.put("dispatchId", dispatchMatchOrderInfo.getData().getMatchId());
        ApiManager.doVoiceDispatchOrderAccept(map).subscribe(new ApiSubscriberObserver(new OnResponseListener<ApiResponse<String>>() {
            @Override
            public void onSuccessResponse(ApiResponse<String> response) {
                // The status is not changed here, so an order that still has leftTime stays in
                // mTimeData; only the view is redrawn.
                removeTimerAndRefresh(dispatchMatchOrderInfo);
                //接受订单后自动去啾啾
                VoiceChatRoomActivity.startActivity((Activity) operationView, dispatchMatchOrderInfo.getData().getUserId());
            }

            @Override
            public void onMergeFailedResponse(int errorCode, String message) {
                operationView.showToast(TextUtils.isEmpty(message) ? "跳单失败" : message);
                removeTimerAndRefresh(dispatchMatchOrderInfo);
            }
        }));

    }

    /**
     * Reads the raw ResponseBody and parses it by hand, because one page mixes regular orders with
     * voice-room payloads of a different shape.
     */
    public void doQueryMatchGrabOrderList() {
        Map<String, Object> map = new HashMap<>();
        map.put("currentPage", mPage);
        map.put("pageSize", getPageSize());

        ApiManager.doQueryMatchGrabOrderList2(map).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                ResponseBody body = (ResponseBody) o;
                try {
                    String result = body.string();
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            JSONObject response = JSON.parseObject(result);
                            // Only code 200 counts as success; any other code shows the server
                            // message, or a default text, and ends the refresh/load-more state.
                            if (response.getIntValue("code") == 200) {
                                List<DispatchMatchOrderInfo> listMatchBabiRoll = new ArrayList<>();
                                JSONArray jsonArray = JSON.parseArray(response.getString("data"));
                                if (jsonArray != null && jsonArray.size() > 0) {
                                    for (int i = 0; i < jsonArray.size(); i++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        // Regular entries are deserialized directly; BIBI_DISPATCH
                                        // entries have their "data" parsed as a voice-room order
                                        // and converted through covert.
                                        if (!TextUtils.equals("BIBI_DISPATCH", jsonObject.getString("eventCode"))) {
                                            listMatchBabiRoll.add(JSON.parseObject(jsonObject.toString(), DispatchMatchOrderInfo.class));
                                        } else {
                                            String status = jsonObject.getString("status");
                                            VoiceRoomDispatchMatchOrderInfo dispatchMatchOrderInfo = JSON.parseObject(jsonObject.get("data").toString(), VoiceRoomDispatchMatchOrderInfo.class);
                                            listMatchBabiRoll.add(covert(dispatchMatchOrderInfo, TextUtils.equals(status, "DISPATCHING")));
                                        }
                                    }
                                    // On page 1 the countdown list is cleared before this page's
                                    // open orders are added; later pages only add to it.
                                    operationView.fillData(listMatchBabiRoll, mPage == 1);
                                    appendTimeData(listMatchBabiRoll, mPage == 1);
                                } else {
                                    // An empty page still reaches fillData so the view can end
                                    // loading, while mTimeData is left unchanged.
                                    operationView.fillData(new ArrayList<>(), mPage == 1);
                                }
                            } else {
                                String message = response.getString("message");
                                operationView.showToast(TextUtils.isEmpty(message) ? "获取失败" : message);
                                operationView.finishRefreshLoadMore();
                                // Each failure path resumes a countdown that doRefresh may have
                                // stopped, as long as mTimeData still holds orders.
                                restartTimerIfNeeded();
                            }
                        } catch (Exception exp) {
                            operationView.finishRefreshLoadMore();
                            restartTimerIfNeeded();
                            exp.printStackTrace();
                        }
                    } else {
                        operationView.finishRefreshLoadMore();
                        restartTimerIfNeeded();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    operationView.finishRefreshLoadMore();
                    restartTimerIfNeeded();
                }
            }

            @Override
            public void onError(Throwable e) {
                operationView.finishRefreshLoadMore();
                restartTimerIfNeeded();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void doQueryPhoneBind() {
        mModel.doQueryAccountManagerInfo(new OnResponseListener<ApiResponse<List<AccountBindInfoListVo.AccountInfo>>>() {
            @Override
            public void onSuccessResponse(ApiResponse<List<AccountBindInfoListVo.AccountInfo>> response) {
                // jump2Page receives whether the mobile number is bound; a null list counts as not
                // bound.
                operationView.jump2Page(isBinded(response.getData()));
            }
        });
    }

    public void doQueryGrabOrderSettings() {
        mModel.doQueryGrabOrderSettings(new OnResponseListener<ApiResponse<GrabOrderStatusVo>>() {
            @Override
            public void onSuccessResponse(ApiResponse<GrabOrderStatusVo> response) {
                if (response.getData() != null) {
                    mGrabOrderStatusVo = response.getData();
                }

                // Missing times default to the whole day: start "00:00" and end "23:59".
                if (mGrabOrderStatusVo != null && TextUtils.isEmpty(mGrabOrderStatusVo.getOrderStartTime())) {
                    mGrabOrderStatusVo.setOrderStartTime("00:00");
                }

                if (mGrabOrderStatusVo != null && TextUtils.isEmpty(mGrabOrderStatusVo.getOrderEndTime())) {
                    mGrabOrderStatusVo.setOrderEndTime("23:59");
                }

                // Passes response.getData(), not mGrabOrderStatusVo, so the view gets null when
                // the server returned no settings, even if earlier settings are kept.
                operationView.fillData(response.getData());
            }
        });
    }

    /**
     * Called on failure paths only; it starts a timer when orders still need counting and none is
     * running.
     */
    private void restartTimerIfNeeded() {
        if (mTimeData.size() > 0 && mCountDownTimer == null) {
            setupTimer(true);
        }
    }

    public void registerOrderReceiveMessage() {
        SystemMessageManager.getInstance().registerSystemMessageListener(mSystemMessageListener);
    }

    public void unRegisterOrderReceiveMessage() {
        SystemMessageManager.getInstance().unRegisterSystemMessageListener(mSystemMessageListener);
    }

    /**
     * True only when the account's userType is exactly "PLAYER".
     */
    public static boolean isPlayer() {
        String strUserType = MainApplication.getInstance().getAccount().getUserType();
        return !TextUtils.isEmpty(strUserType) && "PLAYER".equals(strUserType);
    }

    /**
     * 手机号是否已绑定
     */
    private boolean isBinded(List<AccountBindInfoListVo.AccountInfo> accountBindInfos) {
        // The first non-null MOBILE entry decides the result and later entries are ignored; a null
        // list or one with no MOBILE entry gives false.
        if (accountBindInfos != null) {
            for (AccountBindInfoListVo.AccountInfo info : accountBindInfos) {
                if (info != null && "MOBILE".equals(info.getPlatformMark())) {
                    if (info.isBind()) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }
        }

        return false;
    }

    public void changeMatchOrder(ChangeMatchOrderEvent event) {
        List<DispatchMatchOrderInfo> listData = operationView.getDataList();

        // Returns without change when the event's target position is 1 or the view has no data.
        if (listData == null || listData.size() == 0 || event.getTargetPosition() == 1){
            return;
        }
        DispatchMatchOrderInfo updatedInfo = null;
        for (DispatchMatchOrderInfo dispatchMatchOrderInfo : listData) {
            if (dispatchMatchOrderInfo.getData() == null){
                continue;
            }
            if (dispatchMatchOrderInfo.getData().getMatchId() == event.getMatchId()) {
                // ACCEPT is applied whatever the current status. CANCEL and ROBBED are applied
                // only to an order still in GRAB_ORDER. A matching order in any other state does
                // not stop the loop.
                if (TextUtils.equals(event.getMatchStatus(), "ACCEPT")) {//接单完成
                    dispatchMatchOrderInfo.setStatus("ACCEPT");
                    updatedInfo = dispatchMatchOrderInfo;
                    break;
                } else if (TextUtils.equals(event.getMatchStatus(), "CANCEL")) {//取消订单
                    if (TextUtils.equals(dispatchMatchOrderInfo.getStatus(), "GRAB_ORDER")) {
                        dispatchMatchOrderInfo.setStatus("CANCEL");
                        updatedInfo = dispatchMatchOrderInfo;
                        break;
                    }
                } else if (TextUtils.equals(event.getMatchStatus(), "ROBBED")) {//已被抢
                    if (TextUtils.equals(dispatchMatchOrderInfo.getStatus(), "GRAB_ORDER")) {
                        dispatchMatchOrderInfo.setStatus("ROBBED");
                        updatedInfo = dispatchMatchOrderInfo;
                        break;
                    }
                }
            }
        }

        if (updatedInfo != null) {
            // The changed status makes isSchduleData false, so the order leaves the countdown and
            // its event is posted.
            removeTimerAndRefresh(updatedInfo);
        }
    }

    /**
     * Synchronized with refreshTime so clearing and appending do not overlap with a tick. Only
     * orders that pass isSchduleData and are not yet present are added.
     */
    private synchronized void appendTimeData(List<DispatchMatchOrderInfo> list, boolean isRemove) {
        if (list == null || list.size() == 0) {
            return;
        }
        if (isRemove) {
            mTimeData.clear();
        }

        for (DispatchMatchOrderInfo info : list) {
            if (!mTimeData.contains(info) && isSchduleData(info)) {
                mTimeData.add(info);
            }
        }

        if (mTimeData.size() > 0
                && mCountDownTimer == null) {
            setupTimer(true);
        }
    }

    /**
     * Always cancels and drops any running timer first, so there is at most one. Passing false
     * only stops it.
     */
    public void setupTimer(boolean isEnable) {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }

        mCountDownTimer = null;

        if (isEnable) {
            // Runs for 24 * 60 * 60 * 1000 = 86,400,000 ms and ticks every 1000 ms, so there are
            // up to 86,400 calls to refreshTime; onFinish does nothing.
            mCountDownTimer = new CountDownTimer(24 * 60 * 60 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    refreshTime();
                }

                @Override
                public void onFinish() {

                }
            };

            mCountDownTimer.start();
        }
    }

    /**
     * Example: an order in GRAB_ORDER with leftTime 3 goes 3, 2, 1, 0 over three ticks. On the
     * fourth tick isSchduleData fails, the status becomes CANCEL and the order is removed.
     */
    private synchronized void refreshTime() {
        if (mTimeData == null || mTimeData.size() == 0) {
            return;
        }

        List<DispatchMatchOrderInfo> removeList = new ArrayList<>();

        for (DispatchMatchOrderInfo info : mTimeData) {
            if (isSchduleData(info)) {
                int leftTime = info.getData().getLeftTime();
                // Clamped at 0 so leftTime never goes negative.
                info.getData().setLeftTime(leftTime > 0 ? leftTime - 1 : 0);
            } else {
                if (!TextUtils.equals(info.getStatus(), "ROBBED")) {//抢单，时间倒计时结束
                    info.setStatus("CANCEL");
                }
                removeList.add(info);
            }
        }

        // The view is refreshed before removeAll, so orders just marked CANCEL are drawn with that
        // status.
        if (mTimeData.size() > 0) {
            operationView.refreshData(true, 0);
        }

        mTimeData.removeAll(removeList);
    }

    private void removeTimerAndRefresh(DispatchMatchOrderInfo info) {
        // Removes the order only once it can no longer count down, and posts
        // MatchGrabVoiceOrderEvent with false for its matchId; orders still in GRAB_ORDER with
        // time left stay in the countdown.
        if (mTimeData.contains(info) && !isSchduleData(info)) {
            mTimeData.remove(info);
            MatchGrabVoiceOrderEvent matchGrabVoiceOrderEvent = new MatchGrabVoiceOrderEvent(info.getData().getMatchId(), false);
            EventBus.getDefault().post(matchGrabVoiceOrderEvent);
        }

        if (mTimeData != null || mTimeData.size() > 0) {
            operationView.refreshData(true, 0);
        }
    }

    private boolean isSchduleData(DispatchMatchOrderInfo info) {
        // An order is counted down only if it has data, leftTime above 0 and status GRAB_ORDER;
        // the timer list uses this rule both to admit orders and to expire them.
        return info != null && info.getData() != null && info.getData().getLeftTime() > 0 && TextUtils.equals("GRAB_ORDER", info.getStatus());
    }

    /**
     * Maps a voice-room dispatch onto the match-order shape: channel cover becomes the avatar,
     * channel name the nickname, dispatchId the matchId and channelId the userId. leftTime is not
     * copied from the payload.
     */
    private DispatchMatchOrderInfo covert(VoiceRoomDispatchMatchOrderInfo info, boolean isRobbing) {
        DispatchMatchOrderInfo dispatchMatchOrderInfo = new DispatchMatchOrderInfo();
        dispatchMatchOrderInfo.setEventCode("BIBI_DISPATCH");
        dispatchMatchOrderInfo.setStatus(isRobbing ? "GRAB_ORDER" : "ROBBED");
        DispatchMatchOrderInfo.DispatchMatchOrderDetailInfo dispatchMatchOrderDetailInfo = new DispatchMatchOrderInfo.DispatchMatchOrderDetailInfo();
        dispatchMatchOrderDetailInfo.setAvatar(info.getChannelCover());
        dispatchMatchOrderDetailInfo.setNickname(info.getChannelName());
        dispatchMatchOrderDetailInfo.setContent(info.getContent());
        dispatchMatchOrderDetailInfo.setMatchId(info.getDispatchId());
        dispatchMatchOrderDetailInfo.setUserId(info.getChannelId());
        dispatchMatchOrderDetailInfo.setSendTime(info.getSendTime());
        DispatchMatchOrderInfo.DispatchMatchOrderDetailInfo.ConditionBean conditionBean = new DispatchMatchOrderInfo.DispatchMatchOrderDetailInfo.ConditionBean();
        // info.getCondition() is dereferenced without a check, so the payload must carry a
        // condition.
        conditionBean.setCareerName(info.getCondition().getCareerName());
        conditionBean.setRequirement(info.getCondition().getRequirement());
        conditionBean.setSex(info.getCondition().getSex());
        // Unit and pay asset type are fixed from MoneyType whatever the payload says.
        conditionBean.setUnit(MoneyType.DIAMOND.getName());
        conditionBean.setPayAssetType(MoneyType.COUPON.getValue());
        conditionBean.setMinPrice(info.getCondition().getMinPrice());
        conditionBean.setMaxPrice(info.getCondition().getMaxPrice());
        dispatchMatchOrderDetailInfo.setCondition(conditionBean);
        dispatchMatchOrderInfo.setData(dispatchMatchOrderDetailInfo);
        return dispatchMatchOrderInfo;
    }

    /**
     * Sent as pageSize with every list query.
     */
    public int getPageSize() {
        return 10;
    }
}
