/*
 * Incoming voice-call screen, opened with an IM message whose voice attachment content names the
 * channel and whose remote extension carries a "serverId". initView wakes the screen, lifts the
 * keyguard, and rings or vibrates according to the app's sound and vibration settings. initData
 * reads the message, shows the caller's nickname and then, asynchronously, the avatar. Accept
 * sends an ACCEPT custom message tagged with serverId and, only once it is delivered, joins the
 * channel through the shared AgoraVoiceManager. Refuse sends a REFUSED message and finishes
 * whatever the send result. onDestroy restores the keyguard and stops the ring and the vibration.
 */
package com.lanbebex.abouttoplay.ui.activities.message;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.Vibrator;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.business.im.attach.VoiceAttachment;
import com.lanbebex.abouttoplay.business.manager.AppDataManager;
import com.lanbebex.abouttoplay.business.manager.AudioManager;
import com.lanbebex.abouttoplay.business.manager.im.AgoraVoiceManager;
import com.lanbebex.abouttoplay.business.manager.im.MessageHelper;
import com.lanbebex.abouttoplay.ui.activities.common.BaseActivity;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.GlideUtil;
import com.lanbebex.abouttoplay.utils.StatusBarUtil;
import com.lanbebex.abouttoplay.utils.ViewUtil;
import com.lanbebex.abouttoplay.utils.sys.IMUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;

public class AgoraVoiceActivity extends BaseActivity {

    @BindView(R.id.cl_content)
    ConstraintLayout clContent;
    @BindView(R.id.iv_header)
    RoundedImageView ivHeader;
    @BindView(R.id.tv_nickname)
    TextView tvName;
    @BindView(R.id.iv_ok)
    ImageView ivOk;
    @BindView(R.id.iv_cancel)
    ImageView ivCancel;


    /**
     * Shared singleton: the session ids and status written here stay visible after this screen
     * finishes.
     */
    private AgoraVoiceManager agoraVoiceManager = AgoraVoiceManager.getInstance();

    /**
     * Plays the ring tone; it is stopped in onDestroy under the same audioOn check that started
     * it.
     */
    private AudioManager audioManager = new AudioManager();
    private VoiceAttachment attachment;
    private IMMessage message;
    /**
     * Parsed once in initData and attached to both the accept and the refuse reply.
     */
    private long serverId;
    /**
     * Created in keepScreenOn and re-enabled in onDestroy, so the lock screen returns when this
     * screen closes.
     */
    private KeyguardManager.KeyguardLock keyguardLock;


    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_agora_voice;
    }

    @Override
    public void initView() {

        keepScreenOn();

        StatusBarUtil.immersive(this);

        StatusBarUtil.setPadding(this, clContent);

        ViewUtil.setViewPressAlpha(ivOk, 0.7f);
        ViewUtil.setViewPressAlpha(ivCancel, 0.7f);

        if (AppDataManager.audioOn) {
            audioManager.addAudioPlayerFilePath("video_chat_tip_receiver.aac", true, null);
        }
        if (AppDataManager.vibrateOn) {
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            // One continuous 5000 ms (5 s) vibration; onDestroy cancels it early if the call is
            // answered or refused sooner.
            vibrator.vibrate(5000);
        }

    }


    /**
     * Empty on purpose: back is swallowed, so the screen closes only through the accept or refuse
     * path.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (keyguardLock != null) {
            keyguardLock.reenableKeyguard();
        }

        if (AppDataManager.audioOn) {
            audioManager.stopAudioPlayer();
        }

        if (AppDataManager.vibrateOn) {
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator.hasVibrator()) {
                vibrator.cancel();
            }
        }
    }


    private void keepScreenOn() {

        PowerManager pm
                = (PowerManager) this.getSystemService(Context.POWER_SERVICE);

        // Only when the screen is off: the ACQUIRE_CAUSES_WAKEUP flag turns it on at acquire time,
        // and 10000 ms is the lock's timeout.
        if (!pm.isScreenOn()) {

            PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");

            wl.acquire(10000);

            wl.release();
        }


        KeyguardManager keyguardManager
                = (KeyguardManager) this.getSystemService(Context.KEYGUARD_SERVICE);

        // Re-enabling before disabling keeps the lock's state consistent; disableKeyguard then
        // lets this screen show over a non-secure lock screen.
        keyguardLock = keyguardManager.newKeyguardLock("unLock");
        keyguardLock.reenableKeyguard();
        keyguardLock.disableKeyguard();

    }


    @Override
    public void initData() {

        Bundle bundle = getIntent().getExtras();

        // Needs the "message" extra put by startActiviy; a launch without extras throws
        // NullPointerException here.
        message = (IMMessage) bundle.get("message");

        attachment = (VoiceAttachment) message.getAttachment();

        // A missing "serverId" throws NullPointerException and a non-numeric one
        // NumberFormatException, so the sender must always set it.
        serverId = Long.parseLong(message.getRemoteExtension().get("serverId").toString());

        tvName.setText(message.getFromNick());

        List<String> accountList = new ArrayList<>();
        // In a P2P message the session id is the other party's account, so this fetches the
        // caller's profile.
        accountList.add(message.getSessionId());

        NIMClient.getService(UserService.class)
                .fetchUserInfo(accountList)
                .setCallback(new RequestCallback() {
                    @Override
                    public void onSuccess(Object param) {
                        // Failure and exception callbacks are empty, so on any error the header
                        // keeps its layout default.
                        showAvatar((List<NimUserInfo>) param);

                    }

                    @Override
                    public void onFailed(int code) {

                    }

                    @Override
                    public void onException(Throwable exception) {

                    }

                    public void showAvatar(List<NimUserInfo> nimUserInfoList) {
                        // An empty result leaves the header unchanged; only the first entry is
                        // used since a single account was requested.
                        if (nimUserInfoList != null && nimUserInfoList.size() > 0) {
                            GlideUtil.glidePrimaryHeader(AgoraVoiceActivity.this, nimUserInfoList.get(0).getAvatar(), ivHeader);
                        }
                    }
                });
    }


    @OnClick({R.id.iv_ok, R.id.iv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_ok:

                // Both ids are set to the caller before the reply is sent, so the manager already
                // knows the peer when the join completes.
                agoraVoiceManager.setFromSessionId(message.getSessionId());
                agoraVoiceManager.setSessionId(message.getSessionId());

                // Reusing the incoming content keeps the channel name identical on both sides;
                // setVoiceMessageStatus joins the channel named by that content.
                VoiceAttachment voiceAttachment1 = new VoiceAttachment(VoiceAttachment.VOICE_MESSAGE_ACCEPT, attachment.getContent());

                IMMessage message2 = MessageBuilder.createCustomMessage(
                        message.getSessionId(),
                        SessionTypeEnum.P2P,
                        "语音消息",
                        voiceAttachment1,
                        IMUtil.getVoiceCustomMessageConfig());

                IMMessage imMessage2 = MessageHelper.getInstance().getServerIdMessage(message2, serverId);

                // The false argument marks this as a first send rather than a resend.
                NIMClient.getService(MsgService.class).sendMessage(imMessage2, false)
                        .setCallback(new RequestCallbackWrapper() {
                            @Override
                            public void onResult(int code, Object result, Throwable exception) {
                                // On failure a toast asks the user to retry and the screen stays
                                // open, so accept can be tapped again.
                                if (code == ResponseCode.RES_SUCCESS) {

                                    setVoiceMessageStatus(true);
                                } else {
                                    CommonUtil.showToast("进入语音失败,请重试");
                                }
                            }
                        });

                break;
            case R.id.iv_cancel:

                // Cleared before the refusal is sent, so the manager holds no peer even if the
                // send fails.
                agoraVoiceManager.setFromSessionId(null);
                agoraVoiceManager.setSessionId(null);

                VoiceAttachment voiceAttachment2 = new VoiceAttachment(VoiceAttachment.VOICE_MESSAGE_REFUSED, attachment.getContent());

                IMMessage message3 = MessageBuilder.createCustomMessage(
                        message.getSessionId(),
                        SessionTypeEnum.P2P,
                        "语音消息",
                        voiceAttachment2,
                        IMUtil.getVoiceCustomMessageConfig());

                IMMessage imMessage3 = MessageHelper.getInstance().getServerIdMessage(message3, serverId);

                NIMClient.getService(MsgService.class).sendMessage(imMessage3, false)
                        .setCallback(new RequestCallbackWrapper() {
                            @Override
                            public void onResult(int code, Object result, Throwable exception) {
                                //无论成功和失败都直接给状态
                                setVoiceMessageStatus(false);
                            }
                        });
                break;
        }
    }


    private void setVoiceMessageStatus(boolean agree) {

        if (agree) {

            // Read from the original message; its content equals what the accept reply carried, so
            // both parties join the same channel.
            VoiceAttachment voiceAttachment = (VoiceAttachment) message.getAttachment();

            //加入频道
            agoraVoiceManager.joinChannel(voiceAttachment.getContent(),
                    MainApplication.getInstance().getAccount().getUserId(),
                    new AgoraVoiceManager.AgoraVoiceAdapter() {
                        @Override
                        public void onJoinChannelSuccess() {


                            // Status 3 is set only after a successful join; finish then triggers
                            // onDestroy, which stops the ring and the vibration.
                            agoraVoiceManager.setStatus(3);
                            finish();

                        }

                        @Override
                        public void onJoinChannelFailed() {
                            // On failure the screen stays open and the ACCEPT message has already
                            // gone out.
                            CommonUtil.showToast("加入语音房间失败");


                        }
                    });


        } else {
            // Status is reset to 0 and a local "refused" voice record is created for the caller's
            // session before the screen closes.
            agoraVoiceManager.setStatus(0);
            MessageHelper.getInstance().onCreateVoiceMessage(message.getSessionId(), 0, "已拒绝", false);
            finish();
        }

    }


    public static void startActiviy(Context context, IMMessage message) {
        Intent intent = new Intent(context, AgoraVoiceActivity.class);
        intent.putExtra("message", message);
        // A non-Activity context, such as a service or the application, has no task to start into,
        // and Android requires NEW_TASK there.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
