/*
 * Turns the audio attached to a chat message into text and shows the result. The message arrives
 * in the starting intent; initData pulls it out and calls voiceToText. voiceToText shows a
 * spinner, asks the NIM message service to transcribe the audio, and stores the returned future.
 * The callback writes either the text or an error message, then hides the spinner and the cancel
 * button. Cancelling or pressing back aborts the pending request through hide.
 */
package com.lanbebex.abouttoplay.ui.activities.message;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.ui.view.radius.RadiusTextView;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.ui.activities.common.BaseActivity;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 语音转文字
 */
public class VoiceTransActivity extends BaseActivity {

    @BindView(R.id.iv_trans_fail)
    ImageView ivTransFail;
    @BindView(R.id.refreshing_indicator)
    ProgressBar refreshingIndicator;
    @BindView(R.id.tv_voice_trans)
    TextView tvVoiceTrans;
    @BindView(R.id.btn_cancel)
    RadiusTextView btnCancel;

    private IMMessage imMessage;
    /**
     * Null until voiceToText runs; kept so hide can abort the request if the user leaves before it
     * finishes.
     */
    private AbortableFuture<String> callFuture;


    /**
     * The message travels as an intent extra under the key message, which initData reads back.
     */
    public static void startActivity(Context context, IMMessage imMessage) {
        Intent intent = new Intent(context, VoiceTransActivity.class);
        intent.putExtra("message", imMessage);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        super.initData();

        // Without that extra the screen shows a toast and closes at once, and no request is
        // started.
        if (getIntent().getExtras().containsKey("message")) {
            imMessage = (IMMessage) getIntent().getExtras().get("message");
            voiceToText(imMessage);
        } else {
            CommonUtil.showToast("找不到语音文件");
            finish();
        }

    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_voice_trans;
    }

    @OnClick(R.id.btn_cancel)
    public void onViewClicked() {
        // Aborts first, then finishes, so the pending request is cancelled before the screen
        // closes.
        hide();
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back finishes the screen through super and also aborts any request still pending.
        super.onBackPressed();
        hide();
    }

    //语音转文字
    public void voiceToText(IMMessage imMessage) {
        // The cast assumes an audio attachment; any other attachment type throws
        // ClassCastException here. The remote url, the local path and the duration all go to the
        // service.
        AudioAttachment audio = (AudioAttachment) imMessage.getAttachment();
        String url = audio.getUrl();
        String path = audio.getPath();
        refreshStartUI();
        tvVoiceTrans.setText("正在转换");
        callFuture = NIMClient.getService(MsgService.class).transVoiceToText(url, path, audio
                .getDuration());
        // Each outcome ends in updateUI, so the spinner and cancel button disappear whether the
        // text arrives, the service fails with a code, or an exception occurs; both failure paths
        // also show the fail icon.
        callFuture.setCallback(new RequestCallback() {
            @Override
            public void onSuccess(Object param) {
                showTransResult((String) param);
            }

            @Override
            public void onFailed(int code) {
                tvVoiceTrans.setText("语音转化失败");
                ivTransFail.setVisibility(View.VISIBLE);
                updateUI();
            }

            @Override
            public void onException(Throwable exception) {
                tvVoiceTrans.setText("参数错误");
                ivTransFail.setVisibility(View.VISIBLE);
                updateUI();
            }

            public void showTransResult(String content) {
                tvVoiceTrans.setText(content);
                updateUI();
            }
        });
    }

    /**
     * Resets the screen for a new attempt: fail icon hidden, spinner and cancel button shown.
     */
    private void refreshStartUI() {
        ivTransFail.setVisibility(View.GONE);
        btnCancel.setVisibility(View.VISIBLE);
        refreshingIndicator.setVisibility(View.VISIBLE);

    }

    private void updateUI() {
        refreshingIndicator.setVisibility(View.GONE);
        btnCancel.setVisibility(View.GONE);
    }

    /**
     * Does nothing if no request was started.
     */
    private void hide() {
        if (callFuture != null) {
            callFuture.abort();
        }
    }
}
