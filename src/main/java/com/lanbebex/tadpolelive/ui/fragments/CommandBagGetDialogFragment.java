/*
 * Shows a dialog for one red packet and drives grabbing it, in one of two modes chosen by the
 * passwordType argument. With an empty passwordType the packet is grabbed automatically on the
 * first onResume. Otherwise the value ATTENTION means the user must follow the anchor, and
 * PASSWORD means the user must type the password text. Before openTime a countdown is shown. After
 * it, the follow button or the input box leads to grabRedPacket. The grab and follow requests
 * reuse the same views to show their results, and a host listener is told about a successful
 * follow or password grab.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.lanbebex.tadpolelive.KDApplicationOptions;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.entity.LiveHome.GetBagResultInfo;
import com.lanbebex.tadpolelive.network.ApiRequestManager;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.ApiSubscriberObserver;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.lanbebex.tadpolelive.utils.AppUtil;
import com.lanbebex.tadpolelive.utils.CommonUtil;
import com.lanbebex.tadpolelive.utils.ToastUtil;

import java.util.HashMap;

public class CommandBagGetDialogFragment extends BaseTransparentDialogFragment implements View.OnClickListener{
    private TextView tv_attention_anchor;
    private TextView tv_gong_xi_title;
    private TextView tv_get_content;
    private TextView tv_send_nickname;
    private TextView tv_send_tip;
    private EditText et_input_command;
    private TextView tv_tips;
    private TextView tv_complete_input;
    private TextView tv_time_tips;
    private onIntentListener intentListener;
    /**
     * Sent as redPacketId in the grab request; defaults to an empty string when the argument is
     * missing.
     */
    private String redPacketId;
    private boolean isFollowAnchor;
    private int programId;
    private String sendNickname;
    /**
     * Empty means a normal packet; "ATTENTION" and "PASSWORD" select the two password modes
     * checked in initView, onClick and the grab callback.
     */
    private String passwordType;
    /**
     * Opening moment in epoch milliseconds, compared with System.currentTimeMillis; the default 0
     * always counts as already open.
     */
    private long openTime;
    private CountDownTimer mTimer;
    /**
     * Expected input text, compared exactly (case and spaces included) with the EditText in
     * onClick and passed back through inputCommandSuccess.
     */
    private String password;
    /**
     * Stops onResume from firing a second grab request each time the dialog returns to the
     * foreground.
     */
    private boolean hasRequestedGrab;

    /**
     * Arguments are copied into fields here, before onCreateView, because initView branches on
     * them while building the layout.
     */
    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        if(args != null){
            isFollowAnchor = args.getBoolean("isFollowAnchor", false);
            redPacketId = args.getString("redPacketId", "");
            programId = args.getInt("programId", 0);
            sendNickname = args.getString("sendName", "");
            passwordType = args.getString("passwordType", "");
            openTime = args.getLong("openTime", 0);
            password = args.getString("password", "");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.floatStyle2);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only normal packets grab on resume; password packets wait for the countdown, a follow or
        // correct input.
        if(TextUtils.isEmpty(passwordType) && !hasRequestedGrab){
            hasRequestedGrab = true;
            grabRedPacket();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        Window window = getDialog().getWindow();
        if (window != null) {
            // Fixes the window at 305 by 272 dp, converted to pixels through AppUtil.dip2px,
            // centred on screen.
            WindowManager.LayoutParams attrParams = window.getAttributes();
            attrParams.gravity = Gravity.CENTER;
            attrParams.width = AppUtil.dip2px(305f);
            attrParams.height = AppUtil.dip2px(272f);
            attrParams.windowAnimations = R.style.dialogAnimation; // 添加动画
            window.setAttributes(attrParams);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        //设置layout
        View view = inflater.inflate(R.layout.kd_dialog_command_get, container, false);
        // initView runs after the fields are filled from the arguments, so it can pick the layout
        // variant.
        initView(view);
        return view;
    }

    private void initView(View view) {
        tv_attention_anchor = view.findViewById(R.id.tv_attention_anchor);
        tv_gong_xi_title = view.findViewById(R.id.tv_gong_xi_title);
        tv_get_content = view.findViewById(R.id.tv_get_content);
        tv_send_nickname = view.findViewById(R.id.tv_send_nickname);
        tv_send_tip = view.findViewById(R.id.tv_send_tip);
        TextView tv_attention_command = view.findViewById(R.id.tv_attention_command);
        et_input_command = view.findViewById(R.id.et_input_command);
        tv_tips = view.findViewById(R.id.tv_tips);
        tv_time_tips = view.findViewById(R.id.tv_time_tips);
        TextView tv_password_title = view.findViewById(R.id.tv_password_title);
        TextView tv_password_command = view.findViewById(R.id.tv_password_command);
        tv_complete_input = view.findViewById(R.id.tv_complete_input);
        TextView tv_time_over_tips = view.findViewById(R.id.tv_time_over_tips);
        tv_attention_anchor.setOnClickListener(this);
        tv_complete_input.setOnClickListener(this);
        // 口令红包
        if (!TextUtils.isEmpty(passwordType)) {
            // More than 500 ms still to wait counts as not open; with 400 ms left the code goes
            // straight to the open branch rather than starting a near-empty countdown.
            if ((openTime - System.currentTimeMillis()) > 500) {// 未开启倒计时
                tv_send_nickname.setVisibility(View.VISIBLE);
                tv_send_nickname.setText(sendNickname);
                tv_send_tip.setVisibility(View.VISIBLE);
                tv_time_tips.setVisibility(View.VISIBLE);
                tv_time_over_tips.setVisibility(View.VISIBLE);
                tv_attention_anchor.setVisibility(View.GONE);
                tv_gong_xi_title.setVisibility(View.GONE);
                tv_get_content.setVisibility(View.GONE);
                tv_tips.setVisibility(View.GONE);
                // Any other non-empty passwordType still shows the countdown but neither
                // instruction text.
                if (TextUtils.equals("ATTENTION", passwordType)) {// 关注口令
                    tv_attention_command.setVisibility(View.VISIBLE);
                } else if (TextUtils.equals("PASSWORD", passwordType)) {// 输入口令
                    tv_password_title.setVisibility(View.VISIBLE);
                    tv_password_command.setVisibility(View.VISIBLE);
                    tv_password_command.setText("输入文字:" + password);
                }
                // The extra 1000 ms makes the first tick show the full remaining time. Example:
                // opening 5000 ms away gives a 6000 ms timer ticking once a second, and onFinish
                // then tells the user to close and tap the packet again.
                mTimer = new CountDownTimer(openTime - System.currentTimeMillis() + 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        tv_time_tips.setText("倒计时：" + CommonUtil.formatDateSeconds(millisUntilFinished));
                    }
                    @Override
                    public void onFinish() {
                        tv_time_tips.setText("请关闭此弹窗后，点击红包");
                    }
                }.start();
            } else {// 已开启倒计时
                // An ATTENTION packet whose user has not followed yet keeps the layout's default
                // views and waits for a tap on tv_attention_anchor, which follows and then grabs.
                if (TextUtils.equals("ATTENTION", passwordType)) {// 关注口令
                    if (isFollowAnchor) {// 已关注
                        grabRedPacket();
                        tv_attention_anchor.setText("已关注");
                        tv_attention_anchor.setEnabled(false);
                        tv_attention_anchor.setBackgroundResource(R.drawable.kd_bg_6dp_f5a9aa);
                    }
                } else {// 输入口令
                    tv_attention_anchor.setVisibility(View.GONE);
                    tv_gong_xi_title.setVisibility(View.GONE);
                    tv_get_content.setVisibility(View.GONE);
                    tv_tips.setVisibility(View.GONE);
                    tv_send_nickname.setVisibility(View.VISIBLE);
                    tv_send_nickname.setText(sendNickname);
                    tv_send_tip.setVisibility(View.VISIBLE);
                    et_input_command.setVisibility(View.VISIBLE);
                    tv_complete_input.setVisibility(View.VISIBLE);
                    tv_complete_input.setEnabled(false);
                    tv_complete_input.setBackgroundResource(R.drawable.kd_bg_6dp_f5a9aa);
                }
            }
            // The watcher is attached for every password packet, even when the input box stays
            // hidden. It enables tv_complete_input for any non-empty text and disables it again
            // when the text is cleared.
            et_input_command.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.toString().length() > 0) {
                        tv_complete_input.setEnabled(true);
                        tv_complete_input.setBackgroundResource(R.drawable.kd_bg_6dp_ffee68);
                    } else {
                        tv_complete_input.setEnabled(false);
                        tv_complete_input.setBackgroundResource(R.drawable.kd_bg_6dp_f5a9aa);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        } else {// 普通红包
            // For a normal packet only the follow button state is set here; the grab itself starts
            // from onResume.
            if (isFollowAnchor) {// 已关注
                tv_attention_anchor.setText("已关注");
                tv_attention_anchor.setEnabled(false);
                tv_attention_anchor.setBackgroundResource(R.drawable.kd_bg_6dp_f5a9aa);
            }
        }
    }

    // 抢红包
    public void grabRedPacket() {
        // Switches the dialog to its result layout before the request is sent. The title and
        // content keep their layout text until the response callback replaces them.
        tv_gong_xi_title.setVisibility(View.VISIBLE);
        tv_get_content.setVisibility(View.VISIBLE);
        tv_tips.setVisibility(View.VISIBLE);
        tv_attention_anchor.setVisibility(View.VISIBLE);
        tv_send_nickname.setVisibility(View.GONE);
        tv_send_tip.setVisibility(View.GONE);
        et_input_command.setVisibility(View.GONE);
        tv_complete_input.setVisibility(View.GONE);
        // The request body carries the action name, the packet id and the current account's user
        // id.
        HashMap<String, Object> map = new HashMap<>();
        map.put("action", "room/grabRedPacket");
        map.put("redPacketId", redPacketId);
        map.put("userId", KDApplicationOptions.getInstance().getAccount().getUserId());


        // Both callbacks touch views and fields of this fragment, so they rely on the dialog still
        // holding its views when the response arrives.
        ApiRequestManager.doGrabRedPacket(map).subscribe(new ApiSubscriberObserver(new OnResponseListener<ApiResponse<GetBagResultInfo>>() {
            @Override
            public void onSuccessResponse(ApiResponse<GetBagResultInfo> baseInfo) {
                super.onSuccessResponse(baseInfo);
                try {
                    // isFollowAnchor may have been set to true by followAnchor just before this
                    // grab, so the follow button is refreshed here as well.
                    if (isFollowAnchor) {// 已关注
                        tv_attention_anchor.setText("已关注");
                        tv_attention_anchor.setEnabled(false);
                        tv_attention_anchor.setBackgroundResource(R.drawable.kd_bg_6dp_f5a9aa);
                    }
                    tv_gong_xi_title.setText("恭喜你");
                    tv_get_content.setText("成功抢到 " + baseInfo.getData().getAmount() + " K币");
                    // Only PASSWORD packets report success to the host. setOnListener must have
                    // been called, otherwise the call throws inside this try and only a stack
                    // trace is printed.
                    if (TextUtils.equals("PASSWORD", passwordType)) {
                        intentListener.inputCommandSuccess(password);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMergeFailedResponse(int errorCode, String message) {
                try {
                    if (isFollowAnchor && tv_attention_anchor != null) {// 已关注
                        tv_attention_anchor.setText("已关注");
                        tv_attention_anchor.setEnabled(false);
                        tv_attention_anchor.setBackgroundResource(R.drawable.kd_bg_6dp_f5a9aa);
                    }
                    if (tv_gong_xi_title != null) {
                        tv_gong_xi_title.setText("很遗憾");
                    }
                    // Error code 1008 gets a fixed sold-out message; any other failure shows the
                    // server's message as is.
                    if (errorCode == 1008 && tv_get_content != null) {
                        tv_get_content.setText("红包已抢完");
                    } else {
                        if (tv_get_content != null) {
                            tv_get_content.setText(message);
                        }
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }));
    }

    /* 关注主播 */
    public void followAnchor(int programId, boolean isGrab) {
        // Sends a subscribe request for programId. When isGrab is true, a successful follow goes
        // straight on to grabRedPacket.
        HashMap<String, Object> map = new HashMap<>();
        map.put("action", "user/addUserProgram");
        map.put("programId", programId);
        map.put("type", "subscribe");
        map.put("userId", KDApplicationOptions.getInstance().getAccount().getUserId());


        ApiRequestManager.doFollowAnchor(map).subscribe(new ApiSubscriberObserver(new OnResponseListener<ApiResponse<Object>>() {
            @Override
            public void onSuccessResponse(ApiResponse<Object> o) {
                super.onSuccessResponse(o);
                try {
                    tv_attention_anchor.setEnabled(false);
                    tv_attention_anchor.setText("已关注");
                    tv_attention_anchor.setBackgroundResource(R.drawable.kd_bg_6dp_f5a9aa);
                    isFollowAnchor = true;
                    // isGrab comes from onClick and is true only for ATTENTION packets, so
                    // following from a normal packet never grabs a second time.
                    if (isGrab) {// 抢红包
                        grabRedPacket();
                    }
                    // Runs after the optional grab is started, so the host hears about the follow
                    // whether or not a grab was made.
                    intentListener.followAnchor();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMergeFailedResponse(int errorCode, String message) {
                super.onMergeFailedResponse(errorCode, message);
            }
        }));
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops onTick and onFinish from writing to tv_time_tips after its view is
        // gone; mTimer stays null for packets that never counted down.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    /**
     * Must be called before either request succeeds, since both success callbacks call the
     * listener directly.
     */
    public void setOnListener(onIntentListener listener){
        intentListener = listener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.iv_close){
            dismiss();
        }else if(id == R.id.tv_attention_anchor){
            // Ignored once followed; the button is also disabled in that state, so repeated taps
            // send no second request.
            if(!isFollowAnchor){
                followAnchor(programId, TextUtils.equals("ATTENTION", passwordType));
            }
        }else if(id == R.id.tv_complete_input){
            // An exact match starts the grab, which hides the input box and button; any difference
            // keeps the input visible and shows a toast.
            if(TextUtils.equals(password, et_input_command.getText().toString())){
                grabRedPacket();
            }else{
                ToastUtil.showToast("口令输入有误，请重新输入");
            }
        }
    }

    /**
     * Callbacks to the host: followAnchor after a successful follow, and inputCommandSuccess with
     * the password after a successful PASSWORD grab.
     */
    public interface onIntentListener{
        void followAnchor();
        void inputCommandSuccess(String password);
    }
}
