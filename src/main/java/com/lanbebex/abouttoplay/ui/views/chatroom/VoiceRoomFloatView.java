/*
 * Shows a small draggable panel in its own window with a voice room's name and cover. Tapping the
 * panel reopens the room screen, and its close button hides the panel and releases the room.
 * showVoiceRoomFloatWindow removes any earlier panel, builds a new one, adds it through the
 * WindowManager and records it in MainApplication. hideVoiceRoomFloatWindow removes the recorded
 * panel, calls release on its business manager when asked to, and clears the record. That
 * application-level record is the shared state: the delayed cover load checks it, so a panel
 * hidden within 500 ms never loads or spins its cover.
 */
package com.lanbebex.abouttoplay.ui.views.chatroom;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.business.manager.ActivityManager;
import com.lanbebex.abouttoplay.business.manager.AppDataManager;
import com.lanbebex.abouttoplay.business.manager.chatroom.ChatRoomBusinessManager;
import com.lanbebex.abouttoplay.ui.activities.chatroom.VoiceChatRoomActivity;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.GlideUtil;

public class VoiceRoomFloatView extends LinearLayout{

    private Context context;

    private ChatRoomBusinessManager businessManager;

    public ChatRoomBusinessManager getBusinessManager() {
        return businessManager;
    }

    /**
     * businessManager and its room channel info must be non-null, because initView reads the
     * channel name straight away.
     */
    public VoiceRoomFloatView(Context context, ChatRoomBusinessManager businessManager){
        super(context);
        this.context = context;
        this.businessManager = businessManager;

        initView();
    }

    /**
     * A tap opens the room on whatever activity is currently tracked; if there is none, nothing
     * opens but the click still counts as handled.
     */
    @Override
    public boolean performClick() {
        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        if(activity != null) {
            VoiceChatRoomActivity.startActivity(activity, businessManager.getChannelId());
        }
        return true;
    }

    private void initView() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_voice_room_float_playing_panel, null);
        // The panel is fixed at 164 by 36 dp.
        rootView.setLayoutParams(new ViewGroup.LayoutParams(CommonUtil.dp2px(context, 164f), CommonUtil.dp2px(context, 36f)));
        TextView voiceRoomNameTv = (TextView) rootView.findViewById(R.id.voice_room_name_tv);
        voiceRoomNameTv.setText(businessManager.getRoomChannelInfo().getChannelName());
        rootView.findViewById(R.id.icon_close_lly).setOnClickListener(v -> {
            // The hint appears only on the first close, while every close hides the panel with
            // released set to true, which releases the room as well.
            if(AppDataManager.isFirstCloseVoiceRoomFloatWindow()) {
                AppDataManager.saveCloseVoiceRoomFloatWindow();
                CommonUtil.showToast("如不需要语音小窗，请前往设置页面关闭");
            }
                hideVoiceRoomFloatWindow(context, true);
        });
        addView(rootView);
        if(!TextUtils.isEmpty(businessManager.getRoomChannelInfo().getCoverPic())) {
            // After 500 ms the cover is loaded only if some panel is still recorded in
            // MainApplication.
            new Handler().postDelayed(() -> {
                if (MainApplication.getInstance().getVoiceRoomFloatView() != null) {
                    ImageView avatarIv = (ImageView) rootView.findViewById(R.id.avatar_iv);
                    if (avatarIv != null) {
                        GlideUtil.glideBibiPrimary(context, businessManager.getRoomChannelInfo().getCoverPic(), avatarIv);
                    }
                    startLoading(avatarIv);
                }
            }, 500L);
        }

    }

    private void startLoading(View view) {
        // Rotates 0 to 360 degrees every 2000 ms at constant speed, restarting forever.
        ObjectAnimator rotation = ObjectAnimator.ofFloat(view, "rotation", 0.0f, 360.0f);
        rotation.setDuration(2000);
        rotation.setRepeatCount(ValueAnimator.INFINITE);
        rotation.setInterpolator(new LinearInterpolator());
        rotation.setRepeatMode(ValueAnimator.RESTART);
        rotation.start();
    }

    public static void showVoiceRoomFloatWindow(Context context, ChatRoomBusinessManager businessManager) {
        // The earlier panel is removed without releasing its room, so only one panel sits in the
        // window at a time.
        hideVoiceRoomFloatWindow(context, false);
        VoiceRoomFloatView floatingView = new VoiceRoomFloatView(context, businessManager);
        final WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        // The window type given here is replaced by the assignment below.
        final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, 8, 1);
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
        // With a top-left origin, x and y are offsets from that corner. The panel starts 15 dp
        // from the left and 126 dp above the bottom: on a 1920 px display at density 3, y = 1920 -
        // 378 = 1542.
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        layoutParams.x = CommonUtil.dp2px(context, 15f);
        layoutParams.y = windowManager.getDefaultDisplay().getHeight() - CommonUtil.dp2px(context, 126f);
        // Drag the window; a touch that barely moves counts as a click
        floatingView.setOnTouchListener(new View.OnTouchListener() {

            // These hold the finger's raw position and the window's position at ACTION_DOWN, and
            // every move is measured from them.
            int startX;
            int startY;
            int downX;
            int downY;

            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                switch(arg1.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = (int) arg1.getRawX();
                        downY = (int) arg1.getRawY();
                        startX = layoutParams.x;
                        startY = layoutParams.y;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int moveDisX = (int) arg1.getRawX() - downX;
                        int moveDisY = (int) arg1.getRawY() - downY;
                        // The window follows the finger by its total displacement. For example, a
                        // press at raw x 100 with the window at x 45, then a move to 160, gives x
                        // 105.
                        layoutParams.x = startX + moveDisX;
                        layoutParams.y = startY + moveDisY;
                        windowManager.updateViewLayout(floatingView, layoutParams);
                        break;
                    case MotionEvent.ACTION_UP:
                        moveDisX = (int) arg1.getRawX() - downX;
                        moveDisY = (int) arg1.getRawY() - downY;
                        // A release within 5 px of the press on both axes counts as a tap and
                        // calls performClick directly.
                        if(Math.abs(moveDisX) <= 5 && Math.abs(moveDisY) <= 5) {
                            floatingView.performClick();
                        }
                        break;
                }
                // Returning false leaves every event to the view's own touch handling as well.
                return false;
            }
        });
        windowManager.addView(floatingView, layoutParams);
        windowManager.updateViewLayout(floatingView, layoutParams);

        // The panel is recorded only after it has been added, so hideVoiceRoomFloatWindow can find
        // it and remove it later.
        MainApplication.getInstance().setVoiceRoomFloatView(floatingView);
    }

    public static void hideVoiceRoomFloatWindow(Context context, boolean released) {
        VoiceRoomFloatView floatView = MainApplication.getInstance().getVoiceRoomFloatView();
        if(floatView != null) {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            // removeView is skipped for a panel that is not attached to any window.
            if (floatView.getParent() != null) {
                windowManager.removeView(floatView);
            }
            if(released && floatView.getBusinessManager() != null) {
                floatView.getBusinessManager().release();
            }
            MainApplication.getInstance().setVoiceRoomFloatView(null);
        }
    }
}
