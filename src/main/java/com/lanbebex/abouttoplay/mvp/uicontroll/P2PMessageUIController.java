/*
 * Runs the views of the one-to-one chat screen. It binds the layout with ButterKnife, shows
 * messages through P2PMessageChatPanel, and switches the bottom bar between text input, voice
 * recording, the emoji picker and a grid of actions. The flags isVoice, isAction, isEmoji and
 * isKeyboardShowed record which panel is open, and onBackPressed reads them to close panels one at
 * a time. Outgoing messages are built with the NIM MessageBuilder, sent through MsgService, and
 * handed with their returned future to the chat panel. AudioRecorder calls back into this class to
 * drive the recording overlay and to send the finished file. Gift animations are read as Lottie
 * data from disk and chained through the presenter's play queue.
 */
package com.lanbebex.abouttoplay.mvp.uicontroll;

import android.Manifest;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.ImageAssetDelegate;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieImageAsset;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.alibaba.fastjson.JSONObject;
import com.aries.ui.view.radius.RadiusRelativeLayout;
import com.aries.ui.view.radius.RadiusTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.api.UIKitOptions;
import com.lanbebex.abouttoplay.business.im.action.GiftActionData;
import com.lanbebex.abouttoplay.business.im.attach.CustomAttachment;
import com.lanbebex.abouttoplay.business.im.attach.CustomAttachmentType;
import com.lanbebex.abouttoplay.business.im.attach.GiftAttachment;
import com.lanbebex.abouttoplay.business.im.attach.NarratorAttachment;
import com.lanbebex.abouttoplay.business.im.emoji.EmoticonPickerView;
import com.lanbebex.abouttoplay.business.im.emoji.IEmoticonSelectedListener;
import com.lanbebex.abouttoplay.business.im.emoji.MoonUtil;
import com.lanbebex.abouttoplay.business.manager.AppDataManager;
import com.lanbebex.abouttoplay.business.manager.AudioManager;
import com.lanbebex.abouttoplay.business.manager.GiftsManager;
import com.lanbebex.abouttoplay.business.manager.im.FriendsManager;
import com.lanbebex.abouttoplay.business.manager.im.MessageHelper;
import com.lanbebex.abouttoplay.business.manager.im.SWIMSDKHelper;
import com.lanbebex.abouttoplay.business.manager.im.SystemMessageManager;
import com.lanbebex.abouttoplay.entity.events.EvaluaitonEventFinishedEvent;
import com.lanbebex.abouttoplay.entity.listeners.SystemMessageListener;
import com.lanbebex.abouttoplay.entity.vo.career.OrderChatVo;
import com.lanbebex.abouttoplay.entity.vo.career.OrderHistoryVo;
import com.lanbebex.abouttoplay.entity.vo.career.ScopeInfo;
import com.lanbebex.abouttoplay.entity.vo.gift.GiftsCategoryInfo;
import com.lanbebex.abouttoplay.entity.vo.gift.GiftsGoodsInfos;
import com.lanbebex.abouttoplay.entity.vo.system.SystemMessageInfo;
import com.lanbebex.abouttoplay.mvp.presenter.P2PMessagePresenter;
import com.lanbebex.abouttoplay.ui.activities.careerhall.PlayerCareerDetailInfoActivity;
import com.lanbebex.abouttoplay.ui.activities.common.BaseActivity;
import com.lanbebex.abouttoplay.ui.activities.message.ApplyBeFriendActivity;
import com.lanbebex.abouttoplay.ui.activities.message.P2PMessageActivity;
import com.lanbebex.abouttoplay.ui.activities.profile.LoginPhoneBindActivity;
import com.lanbebex.abouttoplay.ui.adapters.P2pChatBottomMoreActionAdapter;
import com.lanbebex.abouttoplay.ui.views.VoiceRecorderView;
import com.lanbebex.abouttoplay.ui.views.dialog.popupwindow.server.ServerNarratorDialog;
import com.lanbebex.abouttoplay.ui.views.gifts.GiftsNamingPanel;
import com.lanbebex.abouttoplay.ui.views.recyclerview.YWOrderStatusInfoView;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.DialogUtil;
import com.lanbebex.abouttoplay.utils.GlideUtil;
import com.lanbebex.abouttoplay.utils.ViewUtil;
import com.lanbebex.abouttoplay.utils.string.StringUtil;
import com.lanbebex.abouttoplay.utils.sys.IMUtil;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.media.player.OnPlayListener;
import com.netease.nimlib.sdk.media.record.AudioRecorder;
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback;
import com.netease.nimlib.sdk.media.record.RecordType;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.CustomNotificationConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Random;

/**
 * Serves as the selection listener for the emoticon picker and as the AudioRecorder callback. The
 * constructor registers a system message listener, so the owning activity must call onDestroy to
 * remove it along with the pending handler work.
 */
public class P2PMessageUIController extends BaseUIController implements
        IEmoticonSelectedListener,
        IAudioRecordCallback {

    private static final String TAG = "P2PMessageUIController";

    @BindView(R.id.layout_chat_title)
    ConstraintLayout titleBar;
    @BindView(R.id.layout_chat_header)
    FrameLayout headerClContent;
    @BindView(R.id.rv_chat)
    RecyclerView rvChat;
    @BindView(R.id.layout_chat_bottom)
    View bottomView;

    @BindView(R.id.btn_message_count)
    RadiusTextView btnMessageCount;
    @BindView(R.id.header_cl_unvoice)
    RelativeLayout headerClUnvoice;
    @BindView(R.id.yw_order_info_view)
    YWOrderStatusInfoView ywOrderInfoView;
    @BindView(R.id.private_chat_career_titlebar_lly)
    LinearLayout privateChatCareerTitlebarLly;
    @BindView(R.id.private_chat_career_icon_iv)
    ImageView privateChatCareerIconIv;
    @BindView(R.id.private_chat_career_name_tv)
    TextView privateChatCareerNameTv;
    @BindView(R.id.private_chat_price_tv)
    TextView privateChatPriceTv;

    @BindView(R.id.bottom_cl_input)
    ConstraintLayout bottomClInput;
    @BindView(R.id.bottom_rl_more)
    RelativeLayout bottomRlMore;
    @BindView(R.id.bottom_iv_emoji)
    ImageView bottomIvEmoji;
    @BindView(R.id.bottom_iv_more)
    ImageView bottomIvMore;
    @BindView(R.id.bottom_rl_input)
    RadiusRelativeLayout bottomRlInput;
    @BindView(R.id.bottom_et_input)
    EditText bottomEtInput;
    @BindView(R.id.bottom_btn_voice)
    RadiusTextView bottomBtnVoice;
    @BindView(R.id.bottom_iv_voice)
    ImageView bottomIvVoice;
    @BindView(R.id.bottom_btn_send)
    ImageView bottomBtnSend;
    @BindView(R.id.bottom_cl_action)
    ConstraintLayout bottomClAction;
    @BindView(R.id.bottom_cl_action_mofang)
    RelativeLayout bottomClActionMofang;
    @BindView(R.id.gift_send_iv)
    ImageView giftSendIv;
    @BindView(R.id.gifts_holder_view)
    View giftsHolderView;
    @BindView(R.id.add_friend_lly)
    LinearLayout addFriendLly;
    @BindView(R.id.charism_lly)
    LinearLayout charismLly;
    @BindView(R.id.charism_tv)
    TextView charismTv;

    @BindView(R.id.gifts_animation_view)
    ConstraintLayout giftsAnimationView;
    @BindView(R.id.gift_lottie_iv)
    LottieAnimationView giftLottieIv;
    @BindView(R.id.gifts_number_holder_view)
    View giftsNumberHolderView;

    private P2PMessageChatPanel chatPanel;

    /**
     * These three panel flags are written only by showVoice, showMoreAction and showEmoji, which
     * keeps the flags and the views in step.
     */
    private boolean isVoice; // 是否显示输入语音
    private boolean isAction; // 是否显示动作
    private boolean isEmoji; // 是否显示表情

    /**
     * This flag is inferred, not read from the input method service. It is set by the rvChat
     * layout listener from changes in height and by showInputMethod and hideInputMethod.
     * onBackPressed closes the keyboard first whenever the flag is true.
     */
    private boolean isKeyboardShowed; // 软键盘是否显示
    /**
     * This value is read once when the controller is built. The maximum input length and the
     * recorder's type, maximum time and maximum amplitude all come from this object.
     */
    private UIKitOptions uiKitOptions = SWIMSDKHelper.getInstance().getUiKitOptions(); // 组件属性
    /**
     * Created lazily by initAudioRecord on the first press of the voice button, then reused for
     * every later recording.
     */
    private AudioRecorder audioMessageHelper;
    /**
     * Plays the tip sounds queued from voiceHandler. onDestroy stops it.
     */
    private AudioManager audioManager = new AudioManager();
    /**
     * Holds the phone-bind confirm dialog so that either of its buttons can dismiss it and clear
     * the reference.
     */
    private Dialog dialog;
    private P2pChatBottomMoreActionAdapter bottomMoreAdapter;
    private RecyclerView.LayoutManager bottomMoreLayoutManager;

    /**
     * Holds 199 dp in pixels. When rvChat's bottom edge rises by more than this value, the layout
     * listener treats it as the soft keyboard opening.
     */
    private int keyHeight = CommonUtil.dp2px(MainApplication.getInstance(),
            199.0f);
    private P2PMessagePresenter presenter;

    /**
     * Records the time of an ACTION_DOWN on empty list space. The touch listener compares it on
     * ACTION_UP to tell a tap (under 500 ms) from a long press.
     */
    private long downTime = 0;
    /**
     * Records the time of the last typing notification. sendTypingCommand sends a new one only
     * when more than 5000 ms have passed since this time.
     */
    private long typingTime = 0;

    /**
     * Polls the recorder's amplitude every 50 ms while recording. Every path that ends a recording
     * clears it through stopTimer.
     */
    private CountDownTimer voiceTimer;

    @BindView(R.id.voice_recorder_view)
    VoiceRecorderView voiceRecorderView;
    @BindView(R.id.bottom_more_rv)
    RecyclerView bottomMoreRv;

    /**
     * Kept in a field so that onDestroy can remove it from handler before the 5000 ms delay runs
     * out.
     */
    private Runnable delayHideAddFriendRunnable;
    private boolean isBindPhone = true; // 是否绑定手机号，默认绑定
    /**
     * The no-argument Handler binds to the looper of the thread that builds the controller, so
     * posted runnables run on that thread.
     */
    private Handler handler = new Handler();
    private GiftsNamingPanel giftsNamingPanel;
    /**
     * These event codes are passed to the SystemMessageListener constructor. onMessage handles
     * CP_VALUE_CHANGE itself and forwards every other code to the presenter.
     */
    private String[] filterMessageArray = new String[]{"SERVICE_MANUAL_STOP",
            "SERVICE_EXPIRED", "SERVICE_START", "SERVICE_ORDER_CLOSED",
            "SET_SERVICE_SHOW", "PAY_WAITING", "ORDER_WAITING",
            "ORDER_NO_PAID_CLOSED", "ORDER_WAITING_REFUND", "SERVICE_WAITING",
            "SERVICE_IN", "SERVICE_STOP", "SERVICE_SURE", "EVALUATION_SURE",
            "APPEAL_UN_CHECK", "APPEAL_REJECTED", "APPEAL_CHECKING",
            "APPEAL_APPROVED", "APPEAL_CANCEL", "CP_VALUE_CHANGE"};

    @BindView(R.id.emojiLayout)
    EmoticonPickerView emoticonPickerView;
    @BindView(R.id.iv_mofang)
    ImageView ivMofang;
    @BindView(R.id.lottie_mofang)
    LottieAnimationView lottieMofang;
    private SystemMessageListener systemMessageListener = new SystemMessageListener(
            filterMessageArray) {

        @Override
        public void onMessage(SystemMessageInfo infor) {
            // The CP value event carries a "data" object. The controller acts on it only when the
            // object has both cpScoreChange and aotherUserId.
            if (TextUtils.equals("CP_VALUE_CHANGE", infor.getEventCode())) {
                JsonObject jsonObject = infor.getJsonObject().getAsJsonObject(
                        "data");
                if (jsonObject != null && jsonObject.get("cpScoreChange")
                        != null && jsonObject.get("aotherUserId") != null) {
                    // The id is compared as text with the current chat partner's user id. Events
                    // about any other user return without changing the view.
                    String aotherUserId = jsonObject.get("aotherUserId").toString();
                    if (!TextUtils.equals("" + presenter.getUserId(),
                            aotherUserId)) {
                        return;
                    }
                    // The change is read as a double and cast to int, which truncates toward zero:
                    // 2.7 becomes 2 and -1.5 becomes -1. showCardiacValue then adds this amount to
                    // the number already on screen.
                    int cpScoreChange = (int) jsonObject.get(
                            "cpScoreChange").getAsDouble();
                    showCardiacValue(true, cpScoreChange, false);
                }
            } else {
                // Every other filtered code is passed to the presenter as order or service
                // information.
                presenter.receivedOrderServiceInfo(infor);
            }


        }
    };

    /**
     * This handler is bound to the main looper, so its toasts and audio calls always run on the UI
     * thread.
     */
    private Handler voiceHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void dispatchMessage(Message message) {
            // Only message code 0 is handled. It shows a toast and, when app audio is switched on,
            // plays one tip file and then queues a second tip file from the completion callback of
            // the first.
            if (message.what == 0) {
                CommonUtil.showToast("对方手机或未在身边，请稍后再试");
                if (AppDataManager.audioOn) {
                    audioManager.addAudioPlayerFilePath("video_chat_tip_onTimer.aac", false,
                            new OnPlayListener() {
                                @Override
                                public void onCompletion() {
                                    audioManager.addAudioPlayerFilePath("video_chat_tip_sender.aac",
                                            true, null);
                                }

                                @Override
                                public void onError(String error) {
                                }

                                @Override
                                public void onInterrupt() {
                                }

                                @Override
                                public void onPlaying(long position) {
                                }

                                @Override
                                public void onPrepared() {
                                }
                            });
                }
            }
        }
    };



    /**
     * The order of steps matters here. bind must come first because every later step uses the
     * bound views. initMessageChatAction creates giftsNamingPanel, and the panel delegates below
     * depend on it.
     */
    public P2PMessageUIController(BaseActivity context, View view,
                                  P2PMessagePresenter presenter) {
        super(context);

        this.presenter = presenter;

        ButterKnife.bind(this, view);

        // Both buttons are set to dim to 70% alpha while pressed.
        ViewUtil.setViewPressAlpha(bottomBtnSend, 0.7f);
        ViewUtil.setViewPressAlpha(bottomClActionMofang, 0.7f);
        this.ywOrderInfoView.setP2PMessagePresenter(presenter);
        // This registration must be balanced by unRegisterSystemMessageListener in onDestroy.
        SystemMessageManager.getInstance().registerSystemMessageListener(systemMessageListener);

        initMessageChatAction(view);
        initMessageChat();
        this.initVoiceRecorder();
        this.initMessageInput();
        this.initOtherView();
    }

    /**
     * Builds the action grid with three columns. Its adapter stays empty until showMoreAction
     * fills it from the presenter the first time the panel opens.
     */
    private void initMessageChatAction(View view) {

        // 动作
        bottomMoreAdapter = new P2pChatBottomMoreActionAdapter(R.layout.chat_bottom_more_item);

        bottomMoreLayoutManager = new GridLayoutManager(getActivity(), 3);

        this.bottomMoreRv.setAdapter(this.bottomMoreAdapter);
        this.bottomMoreRv.setLayoutManager(this.bottomMoreLayoutManager);

        this.bottomMoreAdapter.setOnItemClickListener((adapter, viewclicked, position) -> {
            GiftsCategoryInfo.GiftGoods giftGoods = bottomMoreAdapter.getItem(position);

            // Items are dispatched by goods id. Ids 6000002 and 6000003 both open the gift panel,
            // with true passed only for 6000002. Id 6000001 opens the narrator dialog. Any other
            // id does nothing.
            if (6000002 == giftGoods.getGoodsId() || 6000003 == giftGoods.getGoodsId()) {
                // 点击礼物，展示礼物面板
                showGiftsNamingPanel(6000002 == giftGoods.getGoodsId());
            } else if (6000001 == giftGoods.getGoodsId()) {
                // 旁白
                showNarratorDialog();
            }
        });

        // The gift panel is built over the layout_bottom_gifts_naming view taken from the root
        // view passed to the constructor, not from a ButterKnife binding.
        this.giftsNamingPanel = new GiftsNamingPanel(getActivity(),
                this.presenter, view.findViewById(R.id.layout_bottom_gifts_naming));
    }

    /**
     * -----------------------
     * 显示消息列表
     * --------------------------
     */
    private void initMessageChat() {

        // The chat panel receives the session id, the partner's user id and the unread-count
        // button, and it owns the adapter of rvChat.
        this.chatPanel = new P2PMessageChatPanel(this.rvChat, this.getActivity(), this.presenter.getSessionId(), this.presenter.getUserId(), this.btnMessageCount);

        // Treats a large upward jump of rvChat's bottom edge as the keyboard opening. For example,
        // a bottom that moves from 1800 to 1000 drops by 800 px, which exceeds keyHeight, so the
        // list scrolls and the flag may be set. Zero bottoms are skipped so that the first layout
        // pass is not counted.
        rvChat.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            if (oldBottom != 0 && bottom != 0 && oldBottom - bottom > keyHeight) {
                chatPanel.scrollToPosition(-1);

                // The flag is set only when the action panel is hidden, because the open panel
                // also shrinks the list.
                if (bottomClAction.getVisibility() == View.GONE) {
                    isKeyboardShowed = true;
                }
            } else if (oldBottom != bottom && oldBottom != 0 && bottom != 0 && oldBottom - bottom < keyHeight) {
                isKeyboardShowed = false;
            }
        });

        // Tapping a message item collapses the keyboard and any open panels. This works only if
        // the chat panel has already set a BaseQuickAdapter on the list.
        if (rvChat.getAdapter() != null && rvChat.getAdapter() instanceof BaseQuickAdapter) {
            ((BaseQuickAdapter) rvChat.getAdapter()).setOnItemClickListener((adapter, view, position) -> onBackPressed(false));
        }

        // Watches taps on the empty space of the list. It always returns false, so scrolling and
        // item touches still go through.
        rvChat.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
                View item = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (item != null) {
                    return false;
                }

                switch (e.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_UP:
                        // Only a press shorter than 500 ms counts as a tap that collapses the
                        // panels, so a long press or a slow drag leaves them open.
                        if (System.currentTimeMillis() - downTime < 500) {
                            onBackPressed(false);
                        }
                }

                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }

        });


        // While the gift overlay is visible it consumes every touch, which blocks the views
        // beneath it until the animation ends.
        giftsAnimationView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (giftsAnimationView.getVisibility() == View.VISIBLE) {
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * ---------------------
     * 语音录制
     * ---------------------
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initVoiceRecorder() {
        // Runs one press gesture as a recording. A press creates the recorder if needed and starts
        // it. A release or a cancel ends the recording, cancelling it if the finger left the
        // button. A move only updates the cancel hint. Returning true keeps the rest of the
        // gesture on this button.
        bottomBtnVoice.setOnTouchListener((view, motionEvent) -> {

            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    initAudioRecord();
                    onStartAudioRecord();
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    onEndAudioRecord(isCancelled(view, motionEvent));
                    break;
                case MotionEvent.ACTION_MOVE:
                    cancelAudioRecord(isCancelled(view, motionEvent));
                    break;
                default:
                    break;
            }

            return true;
        });
    }

    /**
     * --------------------------
     * 文字消息框
     * ------------------------
     */
    private void initMessageInput() {
        // Focusing the text field closes the action panel so that it does not sit under the
        // keyboard.
        bottomEtInput.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                showMoreAction(false);
            }
        });

        bottomEtInput.addTextChangedListener(new TextWatcher() {

            private int start;
            private int count;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Saves the changed range so that afterTextChanged can pass it to emoticon
                // replacement.
                this.start = start;
                this.count = count;

                // The send button and the more icon swap places: send is shown only when the field
                // has text.
                if (TextUtils.isEmpty(bottomEtInput.getText().toString())) {
                    bottomBtnSend.setVisibility(View.GONE);
                    bottomIvMore.setVisibility(View.VISIBLE);
                } else {
                    bottomBtnSend.setVisibility(View.VISIBLE);
                    bottomIvMore.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }


            @Override
            public void afterTextChanged(Editable s) {
                // The range saved in onTextChanged is handed to MoonUtil.replaceEmoticons before
                // the length check runs.
                MoonUtil.replaceEmoticons(getActivity(), bottomEtInput, start,
                        count);
                int editEnd = bottomEtInput.getSelectionEnd();
                // The watcher is detached because deleting from s would otherwise call
                // afterTextChanged again, recursively, for each removed character.
                bottomEtInput.removeTextChangedListener(this);

                // Removes one character before the cursor per pass until the counted length fits
                // or the cursor reaches 0. For example, with a limit of 10, a count of 12 and the
                // cursor at 12, assuming one unit per character, two characters go and the cursor
                // ends at 10.
                while (StringUtil.counterChars(s.toString()) > uiKitOptions.maxInputTextLength
                        && editEnd > 0) {
                    s.delete(editEnd - 1, editEnd);
                    editEnd--;
                }

                bottomEtInput.setSelection(editEnd);
                bottomEtInput.addTextChangedListener(this);
            }
        });
    }

    /**
     * Shows the add-friend bar only when the partner is not in FriendsManager, and hides it again
     * after 5000 ms unless the user closes it first.
     */
    private void initOtherView() {
        if (FriendsManager.getInstance().existFriend(presenter.getUserId()) == null) {
            headerClContent.setVisibility(View.VISIBLE);
            addFriendLly.setVisibility(View.VISIBLE);
            delayHideAddFriendRunnable = () -> addFriendLly.setVisibility(View.GONE);

            handler.postDelayed(delayHideAddFriendRunnable, 5000);
        }
    }

    public void setUserIsBindPhone(boolean isBindPhone) {
        this.isBindPhone = isBindPhone;
    }

    /**
     * 订单评价完成
     */
    public void evaluationFinish(EvaluaitonEventFinishedEvent event) {

        // Only OrderChatVo evaluations are handled. Any other evaluation type is ignored.
        if (event.getEvaluation() instanceof OrderChatVo) {

            OrderChatVo evaluationOrder = (OrderChatVo) event.getEvaluation();

            // When the event's taUid equals the order's player id, the playmate evaluation status
            // is marked "T". Otherwise the player status is marked. Either way the order is then
            // removed through the presenter.
            if (event.getTaUid() == evaluationOrder.getPlayerUserId()) {
                evaluationOrder.setPlaymateEvaluateStatus("T");

            } else {
                evaluationOrder.setPlayerEvaluateStatus("T");
            }

            presenter.orderRemove(evaluationOrder);
        }
    }

    public void showGiftsGoods(GiftsGoodsInfos giftsCategoryInfo, boolean groupChat) {
        giftsNamingPanel.fillData(giftsCategoryInfo, groupChat);
    }

    public void refreshGoodInfo() {
        giftsNamingPanel.refreshGoodInfo();
    }

    public void refreshBagGoodsInfo(GiftsCategoryInfo bagGoods) {
        giftsNamingPanel.refreshBagGoodsInfo(bagGoods);
    }

    public void showNarratorDialog() {

        ServerNarratorDialog narratorDialog = new ServerNarratorDialog(
                getActivity(), new ServerNarratorDialog.OnNarratorListener() {
            @Override
            public void onNarratorContent(String content) {
                // An empty narrator text sends nothing and only scrolls the list. Any other text
                // is sent as a narrator message.
                if (TextUtils.isEmpty(content)) {
                    P2PMessageUIController.this.chatPanel.scrollToPosition(-1);
                } else {
                    sendNarratorMessage(content);
                }
            }
        });

        narratorDialog.show();
    }

    public void setCurrentServingOrder(boolean flag) {

        // There are three cases. With no current order and a ScopeInfo as extra info, the career
        // title bar is filled and the order view is hidden. With no order and other extra info,
        // only the header is shown. With an order, the order status view is shown and receives the
        // flag.
        if (this.presenter.getCurrentOrder() == null) {
            if (this.presenter.getExtroInfo() instanceof ScopeInfo) {
                final ScopeInfo scopeInfo = (ScopeInfo) this.presenter.getExtroInfo();
                this.headerClContent.setVisibility(View.VISIBLE);
                this.privateChatCareerTitlebarLly.setVisibility(View.VISIBLE);
                // The career detail screen opens only when the scope came from home, but
                // presenter.close runs on every click.
                this.privateChatCareerTitlebarLly.setOnClickListener(view -> {
                    if (scopeInfo.isFromHome()) {
                        PlayerCareerDetailInfoActivity.startActivity(getActivity(), this.presenter.getUserId(), null, scopeInfo, 0f);
                    }

                    presenter.close();
                });

                GlideUtil.glidePrimary(getActivity(), scopeInfo.getCareerIcon(), this.privateChatCareerIconIv);
                // The career name is shown with a fixed count of "1" after two spaces.
                this.privateChatCareerNameTv.setText(String.format("%1$s  %2$s次", scopeInfo.getCareerName(), "1"));
                // The price line is left untouched when no fee DTO is present. Otherwise it is the
                // fee price passed through CommonUtil.fen2Yun followed by the fee unit.
                if (scopeInfo.getPlayersCareerFeeDTO() != null) {
                    this.privateChatPriceTv.setText(String.format("%1$s%2$s", "" +
                            CommonUtil.fen2Yun(scopeInfo.getPlayersCareerFeeDTO().getFeePrice()), scopeInfo.getPlayersCareerFeeDTO().getFeeUnit()));
                }

                this.ywOrderInfoView.setVisibility(View.GONE);
            } else {
                this.headerClContent.setVisibility(View.VISIBLE);
                this.privateChatCareerTitlebarLly.setVisibility(View.GONE);
            }

        } else {
            this.headerClContent.setVisibility(View.VISIBLE);
            this.ywOrderInfoView.setVisibility(View.VISIBLE);
            this.privateChatCareerTitlebarLly.setVisibility(View.GONE);

            ywOrderInfoView.setCurrentServingOrder(flag);
        }

        // When the extra info is an order history record, the presenter is asked to show the
        // evaluation after the header has been set up.
        if (this.presenter.getExtroInfo() instanceof OrderHistoryVo) {
            this.presenter.showEvalualtion();
        }
    }

    public void fillHistoryOrdersList() {
        ywOrderInfoView.fillHistoryOrdersList();
    }

    public void refreshOrderView(OrderChatVo orderChatVo) {
        ywOrderInfoView.refreshData();
    }

    public void refreshData() {
        ywOrderInfoView.refreshData();
    }

    public void orderAppealNoShow(OrderChatVo orderChatVo) {
        ywOrderInfoView.orderAppealNoShow(orderChatVo);
    }

    public void showGiftsNamingPanel(boolean show) {
        giftsNamingPanel.showGifts(show);
    }

    public void refreshChatMessage() {
        // The null checks allow this method to be called before the list has an adapter. In that
        // case neither the refresh nor the scroll happens.
        if (rvChat != null && rvChat.getAdapter() != null) {
            rvChat.getAdapter().notifyDataSetChanged();

            chatPanel.scrollToPosition(-1);
        }
    }

    /**
     * Sends a prepared message, usually a gift. The message gets the presenter's extra info, goes
     * out through MsgService, and is added to the chat panel together with the send future.
     */
    public void appendMessage(IMMessage message, GiftsCategoryInfo.GiftGoods giftGoods) {

        this.presenter.appendExtraInfo(message);
        InvocationFuture<Void> voidInvocationFuture = NIMClient.getService(MsgService.class).sendMessage(message, false);

        chatPanel.addSendMessage(message, voidInvocationFuture, false);

        // 判断是否是送礼物消息
        if (message.getMsgType() == MsgTypeEnum.custom) {
            // The cast assumes that every custom message carries a CustomAttachment subclass.
            CustomAttachment attachment = (CustomAttachment) message.getAttachment();
            if (attachment != null && attachment.getType() == CustomAttachmentType.GIFT) {
                GiftAttachment giftAttachment = (GiftAttachment) attachment;
                GiftActionData giftActionData = giftAttachment.getGoods();

                if (giftActionData != null) {
                    // The giftGoods argument is dereferenced only for a gift attachment with
                    // goods, so callers must pass it for gift messages. A "FOREVER" unit type then
                    // opens the naming page with the target's nickname and the gift URL.
                    if (TextUtils.equals("FOREVER", giftGoods.getUnitType())) {
                        // 永久礼物,弹出修改名称输入框
                        showWetherForeverNaming(giftActionData
                                .getTargetNickName(), giftActionData
                                .getGifUrl());
                    }
                }
            }
        }
    }

    public void showGiftNumberInput(boolean show, boolean num) {
        // In num mode, the only case that acts is hiding while the gift panel or the custom number
        // panel is visible. The gift panel is reopened, the number panel is hidden, and the bottom
        // bar is restored. Every other num call returns early.
        if (num) {
            // 显示数量
            boolean visible = this.giftsNamingPanel.isVisible() || this
                    .giftsNamingPanel.isCustomGiftNumberPannelVisible();

            if (!show && visible) {
                this.giftsNamingPanel.showGiftsPannel(true);
                this.giftsNamingPanel.setGiftCustomNumberVisible(false);
            } else {
                return;
            }
        }

        // Showing the number input hides both the input row and the action row, clears the bottom
        // background, and reveals the number spacer. Hiding reverses all four changes.
        bottomClInput.setVisibility(show ? View.GONE : View.VISIBLE);
        bottomClAction.setVisibility(show ? View.GONE : View.VISIBLE);
        bottomView.setBackgroundResource(show ? 0 : R.drawable
                .bg_stoke_chat_bottom);
        giftsNumberHolderView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void changeBottomMorePanelHeight(boolean open) {
        // giftsHolderView serves as a spacer for the panel's height, and the list scrolls so that
        // its end stays in view.
        giftsHolderView.setVisibility(open ? View.VISIBLE : View.GONE);

        chatPanel.scrollToPosition(-1);
    }

    public void showCardiacValue(final boolean show, int cardRaidValue, boolean isFromPirave) {
        // The visibility follows show, but the number is updated in both cases.
        charismLly.setVisibility(show ? View.VISIBLE : View.GONE);
        int num = 0;
        String currentCharism = charismTv.getText().toString();

        // Reads the current number from text made of a label, one space and an integer. For
        // example, label plus " 12" with cardRaidValue 3 is rewritten as label plus " 15". Empty
        // text, or text without exactly two space-separated parts, starts from 0.
        num = !TextUtils.isEmpty(currentCharism) && charismTv.getText().toString().split(" ").length == 2 ? Integer.valueOf(charismTv.getText().toString().split(" ")[1]) : num;
        charismTv.setText(String.format("心动值%1$s", " " + (num + cardRaidValue)));

        // Only calls that come from the private source switch the order view to the CP style.
        if (isFromPirave) {
            this.ywOrderInfoView.showCpStyle();
        }
    }

    public void refreshMoneyInfo() {
        if (giftsNamingPanel != null) {
            giftsNamingPanel.refreshMoneyInfo();
        }
    }

    public void showWetherForeverNaming(final String userName,
                                        final String url) {
        giftsNamingPanel.showForeverNamingPage(getActivity(), userName, url);
    }

    private void sendTypingCommand() {
        // No typing notice is sent when the session is the user's own account.
        if (presenter.getSessionId().equals(MainApplication.getInstance().getAccount()
                .getAccountId())) {
            return;
        }

        // Throttles notices: a second call 3000 ms after the last one sends nothing, while one
        // made 6000 ms later sends and resets typingTime.
        if (System.currentTimeMillis() - typingTime > 5000L) {
            typingTime = System.currentTimeMillis();

            CustomNotification notification = new CustomNotification();
            notification.setSessionId(presenter.getSessionId());
            notification.setSessionType(SessionTypeEnum.P2P);

            // The notification creates no push and does not add to the unread count.
            CustomNotificationConfig config = new CustomNotificationConfig();
            config.enablePush = false;
            config.enableUnreadCount = false;

            notification.setConfig(config);

            JSONObject json = new JSONObject();
            json.put("id", "1");

            notification.setContent(json.toString());
            NIMClient.getService(MsgService.class).sendCustomNotification(notification);

        }
    }

    @OnClick({R.id.bottom_iv_emoji, R.id.bottom_iv_more,
            R.id.bottom_iv_voice, R.id.bottom_btn_send, R.id.bottom_et_input,
            R.id.bottom_cl_action_mofang,R.id.add_friend_iv,R.id.icon_close_friend_iv})
    public void onViewClicked(View view) {
        boolean hasAudioPermission;
        boolean hasWritePermission;
        switch (view.getId()) {

            case R.id.add_friend_iv:
                ApplyBeFriendActivity.startActivity(getActivity(),presenter.getUserId());
                break;
            case R.id.icon_close_friend_iv:
                addFriendLly.setVisibility(View.GONE);
                break;
            case R.id.bottom_iv_emoji:
                // 显示表情
                showEmoji(!isEmoji);
                // After toggling, opening the emoji panel closes the action panel, and closing the
                // emoji panel brings the keyboard back.
                if (isEmoji) {
                    showMoreAction(false);
                } else {
                    showInputMethod(bottomEtInput);
                }

                break;

            case R.id.bottom_iv_more:
                // 显示更多
                showMoreAction(!isAction);
                // Opening the action panel closes the emoji panel. Closing it leaves the emoji
                // state as it was.
                if (isAction) {
                    showEmoji(false);
                }

                break;

            case R.id.bottom_iv_voice:
                // 语音输入键盘切换
                boolean isVoice = !this.isVoice;
                hasAudioPermission = this.presenter.hasAudioPermission();
                hasWritePermission = this.presenter.hasWritePermission();

                // The permission request happens only when switching to voice while a permission
                // is missing and the host is P2PMessageActivity. In that case the click returns
                // without switching.
                if (isVoice && (!hasAudioPermission || !hasWritePermission) && getActivity() instanceof P2PMessageActivity) {
                    String[] permissions = new String[0];
                    // Asks only for the permissions that are missing. The empty starting array is
                    // replaced in each branch that this condition can reach.
                    if (!hasAudioPermission && !hasWritePermission) {
                        permissions = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    } else if (!hasAudioPermission) {
                        permissions = new String[]{Manifest.permission.RECORD_AUDIO};
                    } else if (!hasWritePermission) {
                        permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    }

                    getActivity().requestPermissions(permissions);
                    return;
                }

                showVoice(isVoice);
                if (this.isVoice) {
                    showEmoji(false);
                    showMoreAction(false);
                }
                break;

            case R.id.bottom_et_input:
                // 隐藏表情
                showEmoji(false);
                showMoreAction(false);
                break;
            case R.id.bottom_btn_send:
                // 发送文本消息
                String account = MainApplication.getInstance().getAccount().getMobile();

                // Sending text requires a mobile number on the account. Without one, the bind
                // dialog opens and nothing is sent.
                if (TextUtils.isEmpty(account)) {
                    // 未绑定手机号
                    popupPhoneBindDialog();
                    return;
                }

                String text = bottomEtInput.getText().toString();
                // Empty text is ignored. After a send the field is cleared and the more icon
                // replaces the send button.
                if (!TextUtils.isEmpty(text)) {
                    sendTextMessage(text);
                    bottomEtInput.setText(null);
                    bottomBtnSend.setVisibility(View.GONE);
                    bottomIvMore.setVisibility(View.VISIBLE);
                }

                break;

            case R.id.bottom_cl_action_mofang:
                // A second tap while the animation is still running is ignored.
                if (this.lottieMofang.isAnimating()) {
                    return;
                }

                this.ivMofang.setVisibility(View.GONE);
                this.lottieMofang.playAnimation();

                // 延迟2.5秒看结果
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    // nextInt(2) == 0 gives a one-in-two chance that the search succeeds.
                    Random random = new Random();
                    // 随机决定是否找到
                    boolean find = random.nextInt(2) == 0;

                    GiftsCategoryInfo.GiftGoods narratorGoods = presenter.existGoods(this.bottomMoreAdapter.getData(), 6000001);

                    // Narrator goods are added only on a success when the grid does not already
                    // hold id 6000001, so the entry never appears twice. Every other outcome shows
                    // the other toast.
                    if (find && narratorGoods == null) {
                        // 把旁白功能添加到功能面板上
                        this.bottomMoreAdapter.addData(this.presenter.getNarratorGoods());
                        CommonUtil.showToast("找到发送旁白功能");
                    } else {
                        CommonUtil.showToast("毛都没找到");
                    }

                    this.lottieMofang.pauseAnimation();
                }, 2500);
                break;
            default:
                break;
        }
    }

    /**
     * 显示或隐藏表情键盘布局
     */
    private void showEmoji(boolean show) {
        isEmoji = show;
        if (show) {
            // The keyboard is hidden before focus is requested, so the cursor stays in the field
            // for emoji insertion without the keyboard reopening.
            hideInputMethod(bottomEtInput); // 隐藏输入法
            bottomEtInput.requestFocus(); // 聚焦
            emoticonPickerView.setVisibility(View.VISIBLE);
            // show receives this controller, and selections come back through onEmojiSelected.
            emoticonPickerView.show(P2PMessageUIController.this);
            bottomIvEmoji
                    .setImageResource(R.drawable.icon_chat_message_emoji_keyboard);

        } else {
            emoticonPickerView.setVisibility(View.GONE);
            bottomIvEmoji.setImageResource(R.drawable.icon_chat_message_emoji);
        }
    }

    /**
     * 显示或隐藏更多键盘布局
     */
    private void showMoreAction(boolean show) {
        this.isAction = show;

        if (show) {

            hideInputMethod(bottomEtInput);

            bottomClAction.setVisibility(View.VISIBLE);

            // The action list is loaded from the presenter only while the adapter is empty, so
            // items added later, such as narrator goods, are kept.
            if (bottomMoreAdapter.getItemCount() <= 0) {
                bottomMoreAdapter.setNewData(presenter.getBottomMoreList());
            }
        } else {
            bottomClAction.setVisibility(View.GONE);
        }

        bottomIvMore.setImageResource(show ? R.drawable
                .icon_chat_message_more_close : R.drawable
                .icon_chat_message_more);

    }

    /**
     * 显示或隐藏语音键盘布局
     */
    private void showVoice(boolean show) {
        isVoice = show;
        // Voice mode swaps the text field for the hold-to-talk button, hides the keyboard, and
        // forces the more icon to show in place of send.
        if (isVoice) {
            bottomIvVoice.setImageResource(R.drawable.icon_chat_message_keyboard);
            bottomRlInput.setVisibility(View.GONE);
            bottomBtnVoice.setVisibility(View.VISIBLE);

            hideInputMethod(bottomEtInput);
            bottomBtnSend.setVisibility(View.GONE);
            bottomIvMore.setVisibility(View.VISIBLE);
        } else {
            bottomIvVoice.setImageResource(R.drawable.icon_chat_message_voice);
            bottomRlInput.setVisibility(View.VISIBLE);
            bottomBtnVoice.setVisibility(View.GONE);

            // Leaving voice mode restores the keyboard and picks send or more from whether the
            // field still holds text.
            showInputMethod(this.bottomEtInput);

            if (TextUtils.isEmpty(bottomEtInput.getText().toString())) {
                bottomBtnSend.setVisibility(View.GONE);
                bottomIvMore.setVisibility(View.VISIBLE);
            } else {
                bottomBtnSend.setVisibility(View.VISIBLE);
                bottomIvMore.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 发送文本消息
     */
    public void sendTextMessage(String content) {
        // Builds a P2P text message for the session. MessageHelper returns a message tagged with
        // the presenter's message id, and the variable is reassigned to that message before it is
        // sent.
        IMMessage message = MessageBuilder.createTextMessage(presenter.getSessionId(), SessionTypeEnum.P2P, content);
        message = MessageHelper.getInstance().getServerIdMessage(message, presenter.getMessageId());

        presenter.appendExtraInfo(message);

        // The send future goes to the chat panel together with the message so that the panel can
        // follow the send result.
        InvocationFuture<Void> voidInvocationFuture = NIMClient.getService(MsgService.class).sendMessage(message, false);
        chatPanel.addSendMessage(message, voidInvocationFuture, false);
    }

    /**
     * 发送语音消息
     */
    public void sendVoiceMessage(File file, long length) {
        // The length is the recorded duration that AudioRecorder reported in onRecordSuccess.
        IMMessage message = MessageBuilder.createAudioMessage(presenter.getSessionId(), SessionTypeEnum.P2P, file, length);

        message = MessageHelper.getInstance().getServerIdMessage(message, presenter.getMessageId());

        presenter.appendExtraInfo(message);
        InvocationFuture<Void> voidInvocationFuture = NIMClient.getService(MsgService.class).sendMessage(message, false);

        chatPanel.addSendMessage(message, voidInvocationFuture, false);
    }

    /**
     * 发送表情图片消息
     */
    public void sendEmojiMessage(File file, String displayName) {
        // Image messages follow the same path as text: build, tag with the message id, add extra
        // info, send, then add to the chat panel.
        IMMessage message = MessageBuilder.createImageMessage(presenter.getSessionId(), SessionTypeEnum.P2P, file, displayName);

        message = MessageHelper.getInstance().getServerIdMessage(message, presenter.getMessageId());

        presenter.appendExtraInfo(message);
        InvocationFuture<Void> voidInvocationFuture = NIMClient.getService(MsgService.class).sendMessage(message, false);
        chatPanel.addSendMessage(message, voidInvocationFuture, false);
    }

    /**
     * 发送旁白消息
     */
    public void sendNarratorMessage(String content) {
        // The narrator content is wrapped in a custom attachment, and the fixed text argument goes
        // to the createCustomMessage call.
        NarratorAttachment narratorAttachment = new NarratorAttachment(content);

        IMMessage message = MessageBuilder.createCustomMessage(presenter.getSessionId(), SessionTypeEnum.P2P, "旁白消息", narratorAttachment);
        message = MessageHelper.getInstance().getServerIdMessage(message, presenter.getMessageId());

        InvocationFuture<Void> voidInvocationFuture = NIMClient.getService(MsgService.class).sendMessage(message, false);
        chatPanel.addSendMessage(message, voidInvocationFuture, false);
    }

    /**
     * 显示软键盘
     */
    private void showInputMethod(EditText editText) {
        editText.requestFocus();
        // The cursor is moved to the end only when the keyboard is believed hidden, so a cursor
        // placed by the user survives repeated calls.
        if (!isKeyboardShowed) {
            editText.setSelection(editText.getText().length());
            isKeyboardShowed = true;
        }

        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }

    /**
     * 隐藏软键盘
     */
    private void hideInputMethod(EditText editText) {
        // The flag is cleared before hiding, and focus is dropped so that the field stops holding
        // the cursor.
        isKeyboardShowed = false;
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        editText.clearFocus();
    }


    /**
     * Decides whether a finger should cancel the recording. For a button spanning x 100 to 500
     * with its top at y 1600, a raw x of 90 or 510 cancels, and so does a raw y below 1560. Any
     * point lower on the screen never cancels.
     */
    private static boolean isCancelled(View view, MotionEvent event) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);

        if (event.getRawX() < location[0]
                || event.getRawX() > location[0] + view.getWidth()
                || event.getRawY() < location[1] - 40) {
            return true;
        }

        return false;
    }

    private void initAudioRecord() {
        // The recorder is built once, with this controller as its callback, from the type and
        // maximum time in uiKitOptions.
        if (audioMessageHelper == null) {
            audioMessageHelper = new AudioRecorder(
                    getActivity(),
                    uiKitOptions.audioRecordType,
                    uiKitOptions.audioRecordMaxTime,
                    this);
        }
    }

    private void onStartAudioRecord() {
        // The screen is kept on while recording. onEndAudioRecord clears the flag by passing 0
        // with the same mask.
        getActivity().getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        audioMessageHelper.startRecord();
        voiceRecorderView.showVoiceCancel(false);


        // 停止当前播放音频
        chatPanel.stopAllAudioPlayer();

    }

    private void onEndAudioRecord(boolean cancel) {
        voiceRecorderView.showVoiceCancel(cancel);

        getActivity().getWindow().setFlags(0,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Passes the cancel decision, made from the finger position on release, to the recorder.
        audioMessageHelper.completeRecord(cancel);

        bottomBtnVoice.getDelegate().setBackgroundColor(
                getActivity().getResources().getColor(R.color.voice_unpressed));
        bottomBtnVoice.setText(R.string.message_voice_unpressed);
    }

    /**
     * Called on every move. It only updates the cancel hint and keeps the button's pressed look.
     */
    private void cancelAudioRecord(boolean cancel) {
        voiceRecorderView.showVoiceCancel(cancel);

        bottomBtnVoice.getDelegate().setBackgroundColor(
                getActivity().getResources().getColor(R.color.voice_pressed));
        bottomBtnVoice.setText(R.string.message_voice_pressed);

    }

    /**
     * Safe to call more than once: it cancels and clears the timer only when one exists.
     */
    private void stopTimer() {
        if (voiceTimer != null) {
            voiceTimer.cancel();
            voiceTimer = null;
        }
    }

    @Override
    public void onRecordReady() {
        stopTimer();

        // The maximum time is multiplied by 1000 to get milliseconds. A value of 60 runs the timer
        // for 60000 ms with a tick about every 50 ms, which gives roughly 1200 amplitude samples.
        voiceTimer = new CountDownTimer(uiKitOptions.audioRecordMaxTime * 1000, 50) {

            @Override
            public void onTick(long millisUntilFinished) {
                int amplitude = audioMessageHelper
                        .getCurrentRecordMaxAmplitude();

                // The raw amplitude is scaled against the configured maximum amplitude into a
                // level for the overlay.
                voiceRecorderView.setVoiceAmplitude(IMUtil.getVolumeLevel(
                        amplitude, uiKitOptions.audioRecordMaxAmplitude));

            }

            @Override
            public void onFinish() {
                stopTimer();
            }
        };

        voiceTimer.start();
    }

    @Override
    public void onRecordStart(File audioFile, RecordType recordType) {

        bottomBtnVoice.getDelegate().setBackgroundColor(
                getActivity().getResources().getColor(R.color.voice_pressed));
        bottomBtnVoice.setText(R.string.message_voice_pressed);

        voiceRecorderView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRecordSuccess(File audioFile, long audioLength,
                                RecordType recordType) {
        // The overlay is hidden and the finished file is sent at once, with no confirmation step.
        voiceRecorderView.setVisibility(View.GONE);

        sendVoiceMessage(audioFile, audioLength);

        stopTimer();
    }

    @Override
    public void onRecordFail() {

        voiceRecorderView.setVisibility(View.GONE);

        bottomBtnVoice.getDelegate().setBackgroundColor(
                getActivity().getResources().getColor(R.color.voice_unpressed));
        bottomBtnVoice.setText(R.string.message_voice_unpressed);

        // A failed recording resets the button to its unpressed look, shows an error toast, and
        // sends nothing.
        CommonUtil.showToast(R.string.recording_error);

        stopTimer();
    }

    @Override
    public void onRecordCancel() {

        voiceRecorderView.setVisibility(View.GONE);

        bottomBtnVoice.getDelegate().setBackgroundColor(
                getActivity().getResources().getColor(R.color.voice_unpressed));
        bottomBtnVoice.setText(R.string.message_voice_unpressed);

        stopTimer();
    }

    @Override
    public void onRecordReachedMaxTime(final int maxTime) {
        voiceRecorderView.setVisibility(View.GONE);
        // 已经达到最大录音时长了，结束录音
        stopTimer();

        // Dropping focus and cancelling the long press keep the held button from acting further
        // after the limit is reached.
        bottomBtnVoice.setFocusable(false);
        bottomBtnVoice.cancelLongPress();

        bottomBtnVoice.getDelegate().setBackgroundColor(
                getActivity().getResources().getColor(R.color.voice_unpressed));
        bottomBtnVoice.setText(R.string.message_voice_unpressed);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),
                R.style.AlertDialogStyle);

        builder.setTitle("录音");
        builder.setMessage("录音已经达到最大值了，是否进行发送?");
        // Only the positive button finishes the recording, passing the maximum time to
        // handleEndRecord. The negative button just closes the dialog.
        builder.setPositiveButton("发送",
                (dialog, which) -> audioMessageHelper.handleEndRecord(true, maxTime));

        builder.setNegativeButton("取消", null);

        builder.create().show();
    }

    @Override
    public void onEmojiSelected(String key) {
        Editable mEditable = bottomEtInput.getText();
        // The "/DEL" key is sent as a delete key event, which removes the character before the
        // cursor. Any other key replaces the current selection, or is inserted at the cursor.
        if (key.equals("/DEL")) {
            bottomEtInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,
                    KeyEvent.KEYCODE_DEL));
        } else {
            int start = bottomEtInput.getSelectionStart();
            int end = bottomEtInput.getSelectionEnd();
            // A negative selection, which happens when the field has no cursor, is clamped so that
            // the replacement goes at position 0.
            start = (start < 0 ? 0 : start);
            end = (start < 0 ? 0 : end);
            mEditable.replace(start, end, key);
        }
    }

    /**
     * 供外部绑定返回键事件
     */
    public boolean onBackPressed(boolean isConfirmDialog) {

        // Closes at most one layer per call, in this order: keyboard, action panel (together with
        // the gift panel), then emoji panel. It returns true only when nothing was open, so the
        // caller may then handle back itself.
        if (isKeyboardShowed) {
            hideInputMethod(bottomEtInput);
            return false;
        }

        if (isAction) {
            showMoreAction(false);
            if (giftsNamingPanel.isVisible()) {
                giftsNamingPanel.show(false);
            }

            return false;
        }

        if (isEmoji) {
            showEmoji(false);

            return false;
        }

        return true;
    }

    public boolean onBackPressed() {
        return onBackPressed(true);
    }

    public void onDestroy() {

        // Stops tip playback and drops pending handler messages. It then unregisters the chat
        // observer, removes the add-friend runnable, and unregisters the system message listener
        // that the constructor added.
        audioManager.stopAudioPlayer();
        voiceHandler.removeMessages(0);
        voiceHandler.removeMessages(1);

        chatPanel.registerMessageObserver(false);

        if (delayHideAddFriendRunnable != null) {
            handler.removeCallbacks(delayHideAddFriendRunnable);
        }

        SystemMessageManager.getInstance().unRegisterSystemMessageListener(systemMessageListener);
    }

    public void showGiftsGoodsAnimation(GiftsCategoryInfo.GiftGoods giftGoods) {
        // When the manager reports that the gift cannot play, the presenter moves straight on to
        // the next gift.
        boolean reused = GiftsManager.getInstance().canPlayAnimation(giftGoods);

        if (!reused) {
            this.presenter.playNextGift(true);

            return;
        }

        boolean isPlay = this.giftLottieIv.isAnimating();

        // While an animation is running this call does nothing. The next gift is requested from
        // the end or cancel callback in showGiftAnimation.
        if (!isPlay) {
            playGiftAnimation(giftGoods);
        }
    }

    public void refreshNamingTime(String  showNamingTime) {
        giftsNamingPanel.refreshNamingTime(showNamingTime);
    }

    private void playGiftAnimation(GiftsCategoryInfo.GiftGoods giftGoods) {

        try {
            // The gift folder holds data.json beside an images folder. Both paths are built from
            // the folder that GiftsManager returns for the gift's animation name.
            String filePath = GiftsManager.getInstance().getGiftDirPath(giftGoods.getAnimation());
            // 获取在同一层路径
            String dstPath = filePath + File.separator + "data.json";

            Log.i("playGiftAnimation:", dstPath);

            BufferedReader reader = new BufferedReader(new FileReader(new File(dstPath)));
            StringBuffer stringBuffer = new StringBuffer();
            String line = "";

            // readLine strips line breaks. JSON text does not depend on them, so the joined string
            // is still valid.
            while ((line = reader.readLine()) != null) {
                stringBuffer.append(line);
            }

            final String imagesPath = filePath + File.separator + "images";
            // Lottie image assets are decoded from the gift's images folder by file name, not from
            // the app's assets.
            this.giftLottieIv.setImageAssetDelegate(new ImageAssetDelegate() {
                @Override
                public Bitmap fetchBitmap(LottieImageAsset lottieImageAsset) {
                    // 拼接文件
                    String path = imagesPath + File.separator + lottieImageAsset.getFileName();

                    return BitmapFactory.decodeFile(path);
                }
            });

            this.giftLottieIv.useHardwareAcceleration(true);
            // The composition is parsed asynchronously. The overlay appears and playback starts
            // only from the callback.
            LottieComposition.Factory.fromJsonString(
                    stringBuffer.toString(),
                    new OnCompositionLoadedListener() {
                        @Override
                        public void onCompositionLoaded(@Nullable LottieComposition composition) {
                            // A null composition leaves the overlay hidden and the queue
                            // untouched.
                            if (composition == null) {
                                return;
                            }

                            giftLottieIv.setProgress(0);
                            giftLottieIv.setComposition(composition);
                            showGiftsView(true);
                            showGiftAnimation(true);

                            // The gift is popped from the presenter's queue only after its
                            // animation has started.
                            presenter.popGiftPlayQueue(giftGoods);
                        }
                    }
            );

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showGiftsView(boolean show) {

        // Visibility is changed only when it differs from the requested state, which makes
        // repeated calls harmless.
        boolean need = show ? giftsAnimationView.getVisibility() != View.VISIBLE : giftsAnimationView.getVisibility() == View.VISIBLE;

        if (!need) {
            return;
        }

        giftsAnimationView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Kept in a field so that the listener can remove itself when the animation ends or is
     * cancelled, rather than piling up across gifts.
     */
    private Animator.AnimatorListener listener;

    private void showGiftAnimation(boolean show) {

        boolean isPlay = this.giftLottieIv.isAnimating();

        // When showing, a running animation is left alone. Otherwise a one-shot play is started,
        // whose end or cancel hides the overlay and asks the presenter for the next gift, which
        // chains queued gifts one after another.
        if (show) {
            if (isPlay)
                return;

            this.giftLottieIv.loop(false);
            listener = new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    giftLottieIv.removeAnimatorListener(listener);
                    showGiftsView(false);

                    presenter.playNextGift(false);
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                    giftLottieIv.removeAnimatorListener(listener);
                    showGiftsView(false);

                    presenter.playNextGift(false);
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            };
            this.giftLottieIv.addAnimatorListener(listener);
            this.giftLottieIv.playAnimation();
        } else {
            // When hiding, there is nothing to do unless an animation is running. In that case it
            // is cancelled.
            if (!isPlay)
                return;

            this.giftLottieIv.cancelAnimation();
        }
    }

    private void popupPhoneBindDialog() {
        String message = getActivity().getString(R.string.phone_bind_tip2);
        // Both buttons dismiss the dialog and clear the field. The positive button then opens the
        // phone-binding screen.
        this.dialog = DialogUtil.popupConfirmDialog(getActivity(),
                message, "取消", "去绑定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (P2PMessageUIController.this.dialog != null
                                && P2PMessageUIController.this.dialog
                                .isShowing()) {
                            P2PMessageUIController.this.dialog.dismiss();
                        }

                        P2PMessageUIController.this.dialog = null;
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (P2PMessageUIController.this.dialog != null
                                && P2PMessageUIController.this.dialog
                                .isShowing()) {
                            P2PMessageUIController.this.dialog.dismiss();
                        }

                        P2PMessageUIController.this.dialog = null;
                        LoginPhoneBindActivity.startActivity(
                                P2PMessageUIController.this.getActivity(), false);
                    }
                }, true);

        this.dialog.show();
    }

    @Override
    public void onStickerSelected(String categoryName, String stickerName) {

    }
}
