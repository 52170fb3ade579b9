/*
 * Presents a paged list of match orders: doRefresh and doNext load pages of ten from
 * MatchRecordModel into the view, and orders still matching with time left are copied into
 * mTimeData, where a one-second CountDownTimer counts them down and marks expired ones as
 * system-cancelled. Pushed system messages, listened for from the constructor on, switch orders to
 * success or system-cancel. Cancel requests from processMatchOrder do the same through the server,
 * and every such change ends in removeTimerAndRefresh and a view refresh. One lazily created
 * MediaPlayer plays an order's voice introduction and release frees it. The message listener stays
 * registered until unRegisterOrderReceiveMessage is called.
 */
package com.lanbebex.abouttoplay.mvp.presenter;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.elvishew.xlog.XLog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.business.manager.im.SystemMessageManager;
import com.lanbebex.abouttoplay.entity.MatchOrderStatus;
import com.lanbebex.abouttoplay.entity.events.CloseMatchWaitingEvent;
import com.lanbebex.abouttoplay.entity.listeners.SystemMessageListener;
import com.lanbebex.abouttoplay.entity.vo.career.MatchOrderInfo;
import com.lanbebex.abouttoplay.entity.vo.message.OrderMatchSuccessMessage;
import com.lanbebex.abouttoplay.entity.vo.system.SystemMessageInfo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.model.MatchRecordModel;
import com.lanbebex.abouttoplay.mvp.model.imodel.IMatchRecordModel;
import com.lanbebex.abouttoplay.mvp.view.IMatchRecordView;
import com.lanbebex.abouttoplay.ui.activities.message.P2PMessageActivity;
import com.lanbebex.abouttoplay.utils.CheckParamUtil;
import com.lanbebex.abouttoplay.utils.CommonUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;

public class MatchRecordPresenter extends BasePresenter<IMatchRecordView> {
  /**
   * One-based page index; doRefresh resets it to 1 and doNext advances it, and page 1 means the
   * view list is replaced rather than appended to.
   */
  private int mPage = 1;
  private IMatchRecordModel mModel;
  /**
   * Event codes given to the listener; onMessage compares against these same strings, so a new
   * code also needs a branch there.
   */
  private static final String[] messages = {"MATCH_SUCCESS", "MATCH_SYSTEM_CANCEL"};
  private MediaPlayer mMediaPlayer;
  private CountDownTimer mCountDownTimer;
  /**
   * Orders still counting down; being copy-on-write, refreshTime iterates a snapshot while other
   * calls add or remove entries.
   */
  private CopyOnWriteArrayList<MatchOrderInfo> mTimeData = new CopyOnWriteArrayList<>();
  /**
   * Last order the user cancelled successfully, read through getCancelMatchOrderInfo; later loads
   * do not clear it.
   */
  private MatchOrderInfo cancelMatchOrderInfo;

  public MatchRecordPresenter(IMatchRecordView operationView) {
    super(operationView);
    mModel = new MatchRecordModel();
    registerOrderReceiveMessage();
  }

  public void doCancelOrderMatching(final MatchOrderInfo info) {
    // The status is changed before removeTimerAndRefresh so that isSchduleData is false and the
    // order leaves mTimeData.
    mModel.doCancelMatchingOrder(info.getMatchId(), new OnResponseListener<ApiResponse<String>>() {
      @Override
      public void onSuccessResponse(ApiResponse<String> response) {
        info.setMatchStatus(MatchOrderStatus.ORDER_STATUS_USER_CANCEL.getEnValue());
        removeTimerAndRefresh(info);
        operationView.refreshData();
        cancelMatchOrderInfo = info;
        operationView.showToast("取消成功");
        EventBus.getDefault().post(new CloseMatchWaitingEvent());
      }

      @Override
      public void onMergeFailedResponse(final int code, String message) {
        super.onMergeFailedResponse(code, message);
        // After the default failure handling, code 101080 stores user-cancel and 101072 stores
        // success; any other code leaves the status as it was, so a matching order stays in
        // mTimeData and keeps counting.
        if (code == 101080) {
          info.setMatchStatus(MatchOrderStatus.ORDER_STATUS_USER_CANCEL.getEnValue());
        } else if (code == 101072) {
          info.setMatchStatus(MatchOrderStatus.ORDER_STATUS_SUCCESS.getEnValue());
        }
        removeTimerAndRefresh(info);
      }
    });
  }

  public MatchOrderInfo getCancelMatchOrderInfo() {
    return cancelMatchOrderInfo;
  }

  private void doQueryMatchOrderRecord() {
    mModel.doQueryMatchRecordList(mPage, getPageSize(), new OnResponseListener<ApiResponse<List<MatchOrderInfo>>>() {
      @Override
      public void onSuccessResponse(ApiResponse<List<MatchOrderInfo>> response) {
        if (CheckParamUtil.checkParam(response.getData())) {
          // The page-1 flag both replaces the view list and clears mTimeData; after doNext from
          // page 1, mPage is 2, so both calls get false and append.
          operationView.fillData(response.getData(), mPage == 1 ? true : false);
          appendTimeData(response.getData(), mPage == 1 ? true : false);
        } else {
          if (mPage == 1) {
            operationView.showToast("暂无数据");
          }
          // An empty result is still passed on so page 1 empties the view; the toast shows only on
          // page 1.
          operationView.fillData(new ArrayList<>(), mPage == 1 ? true : false);
        }
      }

      @Override
      public void onMergeFailedResponse(int code, String message) {
        super.onMergeFailedResponse(code, message);
        // A failed load only ends the refresh or load-more indicator and leaves the list
        // untouched.
        operationView.finishRefreshLoadMore();
      }
    });
  }

  public void doNext() {
    mPage++;
    doQueryMatchOrderRecord();
  }

  public void doRefresh() {
    mPage = 1;
    doQueryMatchOrderRecord();
  }

  public void processMatchOrder(Context context, MatchOrderInfo info) {
    // A matched order opens a chat with the grabbing user, a matching order is cancelled, and any
    // other status does nothing.
    if (TextUtils.equals(info.getMatchStatus(), MatchOrderStatus.ORDER_STATUS_SUCCESS.getEnValue())) {
      P2PMessageActivity.startActivity(context, "online_" + info.getToUserId(), null);
    } else if (TextUtils.equals(info.getMatchStatus(), MatchOrderStatus.ORDER_STATUS_MATCHING.getEnValue())) {
      doCancelOrderMatching(info);
    }
  }

  public void stopPlay() {
    // Stop runs only while playing, but reset runs whenever a player exists, returning it to the
    // idle state so a new data source can be set.
    if (isAudioIntroducePlaying()) {
      mMediaPlayer.stop();
    }
    if (mMediaPlayer != null) {
      mMediaPlayer.reset();
    }
  }

  public boolean isAudioIntroducePlaying() {
    return mMediaPlayer != null && mMediaPlayer.isPlaying();
  }

  @Override
  public void release() {
    // After release the field is nulled, so the next playback builds a fresh player.
    if (mMediaPlayer != null) {
      mMediaPlayer.release();
      operationView.showAudioIntroduceAnimation(null, false);
      mMediaPlayer = null;
    }
  }

  public void playAudioIntroduce(final MatchOrderInfo info) {
    String audio = info.getVoiceIntroduce();
    // A missing voice file shows a toast, while an empty resolved path returns silently.
    if (TextUtils.isEmpty(audio)) {
      operationView.showToast("声音文件不存在");
      return;
    }
    String path = MyMainIntroductionPresenter.getVideoUrl(audio);
    if (TextUtils.isEmpty(path)) {
      return;
    }
    playAudioIntroduceFile(info, path);
  }


  private void playAudioIntroduceFile(final MatchOrderInfo info, final String path) {
    // The player is built once on the music stream; stopPlay then resets it so a reused player
    // accepts the new path.
    if (mMediaPlayer == null) {
      mMediaPlayer = new MediaPlayer();
      mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    }
    stopPlay();
    try {
      info.setPlaying(false);
      mMediaPlayer.setDataSource(path);
      mMediaPlayer.prepareAsync();
      // Preparation is asynchronous; the prepared callback starts playback and shows the animation
      // for this order, and completion hides it.
      mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
          mMediaPlayer.start();
          info.setPlaying(true);
          operationView.showAudioIntroduceAnimation(info, true);
        }
      });
      mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
          operationView.showAudioIntroduceAnimation(null, false);
          info.setPlaying(false);
        }
      });
      mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
          operationView.showToast("音频文件播放失败");
          info.setPlaying(false);
          operationView.showAudioIntroduceAnimation(info, false);
          // Returning false reports the error as unhandled, so MediaPlayer then also calls the
          // completion listener.
          return false;
        }
      });
    } catch (IOException e) {
      // Reached when setDataSource fails; the player is reset and the user is told.
      e.printStackTrace();
      stopPlay();
      operationView.showToast("音频文件存在问题");
    }
  }

  public String convertSeconds(int seconds) {
    return CommonUtil.convertDuration(seconds);
  }

  public int getPage() {
    return mPage;
  }

  public int getPageSize() {
    // Fixed page size sent with every list request.
    return 10;
  }


  private SystemMessageListener mSystemMessageListener = new SystemMessageListener(messages) {
    @Override
    public void onMessage(SystemMessageInfo oimSystemMessage) {
      // Pushed messages are ignored while no user is logged in.
      if (!MainApplication.getInstance().isLogined()) {
        XLog.d("未登录");
        return;
      }
      if (TextUtils.equals(oimSystemMessage.getEventCode(), "MATCH_SUCCESS")) {
        // Success messages carry a typed data object keyed by matchId, while system-cancel
        // messages are read from the raw JSON field "data" by orderId.
        if (oimSystemMessage.getData() instanceof OrderMatchSuccessMessage) {
          OrderMatchSuccessMessage orderMatchSuccessMessage = (OrderMatchSuccessMessage) oimSystemMessage.getData();
          refreshMatchOrderSuccess(orderMatchSuccessMessage.getMatchId(),orderMatchSuccessMessage.getGrabUserId());
        }
      } else if (TextUtils.equals(oimSystemMessage.getEventCode(), "MATCH_SYSTEM_CANCEL")) {
        JsonElement data = oimSystemMessage.getJsonObject().get("data");
        if (data != null) {
          JsonObject jsonObject = data.getAsJsonObject();
          long orderId = jsonObject.get("orderId").getAsLong();
          refreshMatchOrderCancel(orderId);
        }
      }
    }
  };

  private void registerOrderReceiveMessage() {
    SystemMessageManager.getInstance().registerSystemMessageListener(mSystemMessageListener);
  }

  public void unRegisterOrderReceiveMessage() {
    SystemMessageManager.getInstance().unRegisterSystemMessageListener(mSystemMessageListener);
  }

  private void refreshMatchOrderSuccess(long matchId,int userId) {
    // Only orders already loaded into the view can be updated; the first order with this matchId
    // gets the grabbing user id and success status, then the loop stops.
    List<MatchOrderInfo> dataList = operationView.getMatchDataList();
    if (!CheckParamUtil.checkParam(dataList)) {
      return;
    }
    for (MatchOrderInfo info :
            dataList) {
      if (info.getMatchId() == matchId) {
        info.setToUserId(userId);
        info.setMatchStatus(MatchOrderStatus.ORDER_STATUS_SUCCESS.getEnValue());
        removeTimerAndRefresh(info);
        operationView.refreshData();
        break;
      }
    }
  }

  private void refreshMatchOrderCancel(long orderId) {
    // Same lookup as for success, but matched on orderId and setting system-cancel.
    List<MatchOrderInfo> dataList = operationView.getMatchDataList();
    if (!CheckParamUtil.checkParam(dataList)) {
      return;
    }
    for (MatchOrderInfo info :
            dataList) {
      if (info.getOrderId() == orderId) {
        info.setMatchStatus(MatchOrderStatus.ORDER_STATUS_SYSTEM_CANCEL.getEnValue());
        removeTimerAndRefresh(info);
        operationView.refreshData();
        break;
      }
    }
  }

  /**
   * Only orders not already tracked and still scheduled are added, and a timer starts only if none
   * exists, so later pages join the running countdown.
   */
  private synchronized void appendTimeData(List<MatchOrderInfo> list, boolean isInit) {
    if (list == null || list.size() == 0) return;
    if (isInit) {
      mTimeData.clear();
    }
    for (MatchOrderInfo matchInfo :
            list) {
      if (!mTimeData.contains(matchInfo) && isSchduleData(matchInfo)) {
        mTimeData.add(matchInfo);
      }
    }
    if (mTimeData.size() > 0 && mCountDownTimer == null) {
      setupTimer(true);
    }

  }

  /**
   * Any running timer is cancelled first; false stops counting, true starts a 24-hour countdown
   * (86,400,000 ms) ticking each second, after which ticking stops because onFinish does nothing.
   */
  public void setupTimer(boolean enable) {
    if (mCountDownTimer != null) {
      mCountDownTimer.cancel();
    }
    mCountDownTimer = null;
    if (enable) {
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
   * On each tick a matching order's leftTime drops by one, and an order with no time left or no
   * longer scheduled is set to system-cancel and dropped. With leftTime 2, ticks give 1, then 0,
   * and the third tick cancels it.
   */
  private synchronized void refreshTime() {
    if (mTimeData == null || mTimeData.size() == 0) return;
    List<MatchOrderInfo> removeList = new ArrayList<MatchOrderInfo>();
    for (MatchOrderInfo matchOrderInfo :
            mTimeData) {
      if (matchOrderInfo.getLeftTime() > 0) {
        if (!isSchduleData(matchOrderInfo)) {
          matchOrderInfo.setMatchStatus(MatchOrderStatus.ORDER_STATUS_SYSTEM_CANCEL.getEnValue());
          removeList.add(matchOrderInfo);
          continue;
        }
        int left = matchOrderInfo.getLeftTime();
        left = left <= 0 ? 0 : left-1;
        matchOrderInfo.setLeftTime(left);
      } else {
        matchOrderInfo.setMatchStatus(MatchOrderStatus.ORDER_STATUS_SYSTEM_CANCEL.getEnValue());
        removeList.add(matchOrderInfo);
      }
    }
    // The view refreshes before removal, so the final state of cancelled orders is drawn too.
    if (mTimeData.size() > 0) {
      operationView.refreshData();
    }
    mTimeData.removeAll(removeList);
  }

  private void removeTimerAndRefresh(MatchOrderInfo info) {
    // An order is removed only once it is no longer scheduled, so callers must change its status
    // first.
    if (mTimeData.contains(info) && !isSchduleData(info)) {
      mTimeData.remove(info);
    }
    if (mTimeData != null || mTimeData.size() > 0) {
      operationView.refreshData();
    }
  }

  /**
   * Scheduled means non-null, leftTime above zero and status still matching.
   */
  private boolean isSchduleData(MatchOrderInfo info) {
    return info != null && info.getLeftTime() > 0
            && TextUtils.equals(MatchOrderStatus.ORDER_STATUS_MATCHING.getEnValue(), info.getMatchStatus());
  }
}
