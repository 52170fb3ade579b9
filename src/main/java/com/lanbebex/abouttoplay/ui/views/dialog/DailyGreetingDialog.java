/*
 * Shows a daily greeting video in a dialog. refreshData fills in the title, builds a row of
 * pill-shaped tags from the non-empty label names, applies the saved mute preference, starts
 * playback and records the greeting as played today. If the video URL is empty, it shows the error
 * layout instead. Broadcasts reach the dialog through mPlayerStateListener, which drops events for
 * a finished or stopped player and passes the rest to onActionEvent, which resumes, stops or
 * prompts according to network type and call state. AppDataManager's mute flag is shared by
 * refreshData and switchMute. The host drives playback through resume, pause, stop and destroy.
 */
package com.lanbebex.abouttoplay.ui.views.dialog;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.annotation.NonNull;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.ui.view.radius.RadiusTextView;
import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.business.manager.AppDataManager;
import com.lanbebex.abouttoplay.business.player.KSYPlayerBusinessManager;
import com.lanbebex.tadpolelive.ui.receivers.PlayerBroadCastReceiver;
import com.lanbebex.abouttoplay.entity.vo.DailyGreetingsVo;
import com.lanbebex.abouttoplay.mvp.presenter.PlayersPresenter;
import com.lanbebex.abouttoplay.ui.activities.profile.MyProfileActivity;
import com.lanbebex.abouttoplay.ui.views.CustomScrollingTagView;
import com.lanbebex.abouttoplay.ui.views.dialog.popupwindow.BaseDialog;
import com.lanbebex.abouttoplay.ui.views.player.ksy.KSYVideoPlayerView;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.LiveSettingUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays a daily greeting video with a title and tag row. It registers a player state listener on
 * construction and removes it in destroy, and only close_iv dismisses it because cancel and
 * outside touch are disabled.
 */
public class DailyGreetingDialog extends BaseDialog {
    @BindView(R.id.nick_name_tv)
    TextView nickNameTv;
    @BindView(R.id.player_view)
    KSYVideoPlayerView playerView;
    @BindView(R.id.career_tags_lly)
    CustomScrollingTagView careerTagsLly;
    @BindView(R.id.exception_empty_lly)
    LinearLayout exceptionEmptyLly;
    @BindView(R.id.icon_mute_iv)
    ImageView muteIv;
    @BindView(R.id.invite_ta_tv)
    TextView inviteTaTv;


    private final int TYPE_WIFI = 0;            //WiFi网络
    private final int TYPE_NO_WIFI = 1;           //移动网络
    private final int TYPE_NO_NETWORK = 2;           //闪断
    /**
     * onActionEvent sets this to TYPE_WIFI when it resumes playback and to TYPE_NO_NETWORK when it
     * stops playback while offline.
     */
    private volatile int videoType = TYPE_WIFI;         //播放类型

    private PlayersPresenter mPresenter;
    private Context context;
    private DailyGreetingsVo mDailyGreetings;
    /**
     * Returns early for an unbound view or a completed or stopped video, so a broadcast cannot
     * restart it. Otherwise it hides the network prompt first, so onActionEvent can show it again
     * only if mobile data still needs confirming.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private PlayerBroadCastReceiver.PlayerStateListener mPlayerStateListener = action -> {
        if (playerView == null||playerView.getKsyVideoManager().isVideoCompleted())
            return;
        if(playerView.getKsyVideoManager().isStoped())
            return;
        playerView.showNetWorkView(false);
        onActionEvent(action);
    };
    public DailyGreetingDialog(@NonNull Context context, DailyGreetingsVo dailyGreetings, PlayersPresenter presenter) {
        super(context);
        this.context = context;
        this.mPresenter = presenter;
        this.mDailyGreetings = dailyGreetings;
        // The listener is added through a static call and stays registered until destroy removes
        // it.
        PlayerBroadCastReceiver.addPlayerStateListener(mPlayerStateListener);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.view_daily_greeting;
    }

    @Override
    protected void initView() {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        getWindow().setDimAmount(0.3f);
        refreshData(mDailyGreetings);

    }

    /**
     * Replaces the stored greeting and rebuilds the whole view from it. dailyGreetings must not be
     * null, because getTitle is called on it right away.
     */
    public void refreshData(DailyGreetingsVo dailyGreetings){
        this.mDailyGreetings = dailyGreetings;
        nickNameTv.setText(mDailyGreetings.getTitle());
        List<String> tags = new ArrayList<>();
        // A null or empty label list, or labels with empty names, add nothing, so the tag row is
        // hidden below.
        if(mDailyGreetings.getLabelList()!=null&&mDailyGreetings.getLabelList().size()>0){
            for (DailyGreetingsVo.LabelListBean labelListBean : mDailyGreetings.getLabelList()) {
                String tagStr = labelListBean.getName();
                if(!TextUtils.isEmpty(tagStr))
                    tags.add(tagStr);
            }
        }
        // Clearing first keeps repeated refreshData calls from piling up old tags.
        careerTagsLly.removeAllViews();
        if(tags.size()>0){
            careerTagsLly.sethSpace(CommonUtil.dp2px(context,10));
            careerTagsLly.setMaxWidth(CommonUtil.dp2px(context,282));
            int position = 0;
            for (String tag:tags) {
                // position counts from 1, so only the last tag matches tags.size() and gets no
                // right margin. For three tags the margins are 10dp, 10dp and 0.
                position++;
                RadiusTextView tagTv = new RadiusTextView(context);
                tagTv.setMinWidth(CommonUtil.dp2px(context,68));
                tagTv.setHeight(CommonUtil.dp2px(context,24));
                tagTv.setTextColor(Color.parseColor("#FFFFFF"));
                tagTv.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                tagTv.setText(tag);
                tagTv.setGravity(Gravity.CENTER);
                tagTv.getDelegate().setBackgroundColor(Color.parseColor("#60000000"));
                tagTv.setPadding(CommonUtil.dp2px(context, 11),0,CommonUtil.dp2px(context,11),0);
                tagTv.getDelegate().setRadius(CommonUtil.dp2px(context,100));
                tagTv.getDelegate().setStrokeWidth(1);
                tagTv.getDelegate().setStrokeColor(Color.parseColor("#80FFFFFF"));
                LinearLayout.LayoutParams itemLayoutParams=new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                itemLayoutParams.rightMargin = position==tags.size()?0:CommonUtil.dp2px(context,10);
                careerTagsLly.addView(tagTv,itemLayoutParams);
            }
            careerTagsLly.setVisibility(View.VISIBLE);
        }else{
            careerTagsLly.setVisibility(View.GONE);
        }

        // This is the same persisted flag that switchMute flips, so the icon and the player agree
        // with the last toggle.
        boolean isMute = AppDataManager.isDailyGreetingsMute();
        muteIv.setImageResource(isMute?R.drawable.icon_mute2:R.drawable.icon_unmute);
        if(!TextUtils.isEmpty(mDailyGreetings.getVideoUrl())){
            if(playerView!=null) {
                playerView.setVideoInfo(mDailyGreetings.getVideoUrl(),false,mDailyGreetings.getCoverUrl(),mDailyGreetings.getRelevanceId());
                playerView.setShowPlayProgress(true);
                playerView.setMute(isMute);
                playerView.startPlay();
                // Marks the greeting as played using its update time turned into a string. This
                // happens only when playerView is bound and playback has been started.
                AppDataManager.saveDailyGreetingsPlayedToday(mDailyGreetings.getUpdateTime()+"");
            }
        }else{
            // With no video URL, nothing is played, the error layout appears and the invite button
            // shows the reload label.
            showLoadingError(true);
        }
    }

    @OnClick({R.id.close_iv, R.id.icon_mute_iv, R.id.invite_ta_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close_iv:
                dismiss();
                break;
            case R.id.icon_mute_iv:
                switchMute();
                break;
            case R.id.invite_ta_tv:
                // The relevance id is parsed with Integer.valueOf, so a non-numeric id throws
                // NumberFormatException.
                MyProfileActivity.startActivity(context,Integer.valueOf(mDailyGreetings.getRelevanceId()));
                break;
        }
    }

    /**
     * Switches the error layout and the invite button label together. Passing false restores the
     * normal label.
     */
    public void showLoadingError(boolean isError){
        exceptionEmptyLly.setVisibility(isError?View.VISIBLE:View.GONE);
        inviteTaTv.setText(isError?"重 新 加 载":"点 击 约 TA");
    }

    /**
     * resume, pause, stop and destroy forward host lifecycle calls to the player, and each does
     * nothing to it once playerView is unbound. destroy also removes the player state listener.
     */
    public void resume() {
        if (playerView != null) {
            playerView.onHostResume();
        }
    }

    public void pause() {
        if (playerView != null) {
            playerView.onHostPause();
        }
    }

    public void stop() {
        if (playerView != null) {
            playerView.stop(true);
        }
    }

    public void destroy() {
        PlayerBroadCastReceiver.removePlayerStateListener(mPlayerStateListener);
        if (playerView != null) {
            playerView.onDropViewInstance();
        }
    }



    /**
     * Flips the persisted flag before updating the icon and the player, so a later refreshData
     * starts with the new state.
     */
    private void switchMute(){
        boolean isMute = !AppDataManager.isDailyGreetingsMute();
        AppDataManager.saveDailyGreetingsMute(isMute);
        muteIv.setImageResource(isMute?R.drawable.icon_mute2:R.drawable.icon_unmute);
        if(playerView!=null){
            playerView.setMute(isMute);
        }

    }

    /**
     * 网络及来电状态变化处理
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActionEvent(String action) {
        //网络状态监听
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            // Handles a connected Wi-Fi network, a connected mobile network, and no active or
            // connected network as three separate cases.
            ConnectivityManager manager = (ConnectivityManager) MainApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
            //获取当前网络状态
            NetworkInfo mNetworkInfo = manager.getActiveNetworkInfo();
            //如果NetworkInfo为null则没有连接网络
            if (mNetworkInfo != null && mNetworkInfo.isConnected()) {
                //如果连接了网络判断网络类型
                if (mNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    // Wi-Fi always resumes playback, with no prompt.
                    videoType = TYPE_WIFI;
                    if (playerView != null) {
                        playerView.resume();
                    }
                } else if (mNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {//使用手机流量
                    // The prompt is skipped when KSYPlayerBusinessManager.hasShowed is set, mobile
                    // network use is allowed in settings, or the proxy's isCached() check on the URL is
                    // true; only then does mobile data resume playback before the user accepts.
                    if(KSYPlayerBusinessManager.hasShowed||LiveSettingUtil.getMobileNetworkUse()||MainApplication.getProxy().isCached(playerView.getVideoUrl())) {
                        videoType = TYPE_WIFI;
                        if (playerView != null) {
                            playerView.resume();
                        }
                        return;
                    }
                    // None of the skip conditions held, so playback stays paused and the network
                    // view asks the user to confirm mobile data use.
                    if (playerView != null) playerView.showNetWorkView(true);
                }
            } else {
                //断网的情况
                if(playerView!=null&&!MainApplication.getProxy().isCached(playerView.getVideoUrl())) {
                    // Playback stops only when the proxy's isCached() check on the URL is false;
                    // otherwise it continues without a connection.
                    videoType = TYPE_NO_NETWORK;
                    // Stops with false, whereas the public stop method passes true.
                    playerView.stop(false);
                }
            }
        } else if ("android.intent.action.PHONE_STATE".equals(action)) {
            //获取手机的管理类
            TelephonyManager tm = (TelephonyManager) MainApplication.getInstance()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            //通过TelephonyManager这个管理类的实例来得到手机当前的状态
            switch (tm.getCallState()) {
                // When the call state is idle, playback resumes. Ringing and off-hook both stop it
                // with false. Any other state leaves the player unchanged.
                case TelephonyManager.CALL_STATE_IDLE:////无活动
                    if (playerView != null) {
                        playerView.resume();
                    }
                    break;
                case TelephonyManager.CALL_STATE_RINGING:////铃响
                    if (playerView != null) {
                        playerView.stop(false);
                    }
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK://///接听
                    if (playerView != null) {
                        playerView.stop(false);
                    }
                    break;
            }
        }
    }

}
