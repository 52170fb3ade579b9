/*
 * Drives the voice chat room screen: it binds the room's views, shows the nine speaker seats
 * (positions 0 to 8), the chat list and the footer buttons, and opens the room's dialogs from the
 * state held by VoiceChatRoomPresenter and its business manager. Bound clicks, seat clicks and
 * clicks forwarded from dialogs all go through onViewClicked, and each dialog attaches the seat,
 * user or position it acts on as the clicked view's tag. Incoming room messages go through
 * processReceivedMsg, which switches on the message code, then processMsgType on the type, then
 * processMsgEventCode on the event code, and each step updates seats, counters, dialogs or the
 * chat adapter. Gift animations play one at a time: the presenter holds the queue, and the end of
 * each Lottie or path animation asks it for the next gift. Most dialogs share the commonDialog
 * slot, and leaving the room is guarded by mHasExecuteExit.
 */
package com.lanbebex.abouttoplay.mvp.uicontroll;

import android.Manifest;
import android.animation.Animator;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.ImageAssetDelegate;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieImageAsset;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.aries.ui.view.radius.RadiusEditText;
import com.aries.ui.view.radius.RadiusTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.huantansheng.easyphotos.EasyPhotos;
import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.business.chatroom.message.ChatMsgChangeChannelMicControl;
import com.lanbebex.abouttoplay.business.chatroom.message.ChatMsgChangeMicQueueInfo;
import com.lanbebex.abouttoplay.business.chatroom.message.ChatMsgClearMicQueue;
import com.lanbebex.abouttoplay.business.chatroom.message.ChatMsgCommonInfo;
import com.lanbebex.abouttoplay.business.chatroom.message.ChatMsgGiftInfo;
import com.lanbebex.abouttoplay.business.chatroom.message.ChatMsgGodHaoInfo;
import com.lanbebex.abouttoplay.business.chatroom.message.ChatMsgInfo;
import com.lanbebex.abouttoplay.business.chatroom.message.ChatMsgInfoContext;
import com.lanbebex.abouttoplay.business.chatroom.message.ChatMsgLinkMicInfo;
import com.lanbebex.abouttoplay.business.chatroom.message.ChatMsgMicVoteInfo;
import com.lanbebex.abouttoplay.business.chatroom.message.ChatMsgModifyChannelInfo;
import com.lanbebex.abouttoplay.business.chatroom.message.ChatMsgModifyUserInfo;
import com.lanbebex.abouttoplay.business.chatroom.message.ChatMsgPermissionChangeInfo;
import com.lanbebex.abouttoplay.business.chatroom.message.InitLotteryMsgInfo;
import com.lanbebex.abouttoplay.business.chatroom.message.OpenLotteryMsgInfo;
import com.lanbebex.abouttoplay.business.im.emoji.MoonUtil;
import com.lanbebex.abouttoplay.business.manager.ActivityManager;
import com.lanbebex.abouttoplay.business.manager.AppDataManager;
import com.lanbebex.abouttoplay.business.manager.GiftsManager;
import com.lanbebex.abouttoplay.business.manager.chatroom.AgoraVoiceRoomManager;
import com.lanbebex.abouttoplay.entity.MoneyType;
import com.lanbebex.abouttoplay.entity.events.FavorOrCancelFavorVoiceRoomEvent;
import com.lanbebex.abouttoplay.entity.listeners.OnResponseDataListener;
import com.lanbebex.abouttoplay.entity.vo.chatroom.AnimationInfo;
import com.lanbebex.abouttoplay.entity.vo.chatroom.VoiceChatRoomDetailInfo;
import com.lanbebex.abouttoplay.entity.vo.chatroom.VoiceRoomDispatchOrder;
import com.lanbebex.abouttoplay.entity.vo.chatroom.VoiceRoomGiftInfo;
import com.lanbebex.abouttoplay.entity.vo.chatroom.VoiceRoomInfo;
import com.lanbebex.abouttoplay.entity.vo.chatroom.VoiceRoomLinkQueue;
import com.lanbebex.abouttoplay.entity.vo.chatroom.VoiceRoomLinkingUser;
import com.lanbebex.abouttoplay.entity.vo.chatroom.VoiceRoomMicVoteInfo;
import com.lanbebex.abouttoplay.entity.vo.chatroom.VoiceRoomMsg;
import com.lanbebex.abouttoplay.entity.vo.chatroom.VoiceRoomOnlineUserInfo;
import com.lanbebex.abouttoplay.entity.vo.chatroom.VoiceRoomPublicNotice;
import com.lanbebex.abouttoplay.entity.vo.chatroom.VoiceRoomRankInfo;
import com.lanbebex.abouttoplay.entity.vo.gift.GiftsCategoryInfo;
import com.lanbebex.abouttoplay.entity.vo.local.MusicInfo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.presenter.CommunitySendPresenter;
import com.lanbebex.abouttoplay.mvp.presenter.MyMainIntroductionPresenter;
import com.lanbebex.abouttoplay.mvp.presenter.VoiceChatRoomPresenter;
import com.lanbebex.abouttoplay.ui.activities.chatroom.VoiceChatRoomActivity;
import com.lanbebex.abouttoplay.ui.activities.common.BaseActivity;
import com.lanbebex.abouttoplay.ui.activities.common.VerificationCodeLoginActivity;
import com.lanbebex.abouttoplay.ui.activities.message.P2PMessageActivity;
import com.lanbebex.abouttoplay.ui.activities.profile.LoginPhoneBindActivity;
import com.lanbebex.abouttoplay.ui.activities.profile.MyProfileActivity;
import com.lanbebex.abouttoplay.ui.activities.profile.SettingsActivity;
import com.lanbebex.abouttoplay.ui.activities.profile.money.RechargeActivity;
import com.lanbebex.abouttoplay.ui.adapters.VoiceRoomCancelSortMicroPhoneAdapter;
import com.lanbebex.abouttoplay.ui.adapters.VoiceRoomChatAdapter;
import com.lanbebex.abouttoplay.ui.adapters.VoiceRoomInviteLinkPhoneAdapter;
import com.lanbebex.abouttoplay.ui.adapters.VoiceRoomMusicAdapter;
import com.lanbebex.abouttoplay.ui.views.MarqueeTextView;
import com.lanbebex.abouttoplay.ui.views.UserActiveLevelView;
import com.lanbebex.abouttoplay.ui.views.chatroom.EmotionView;
import com.lanbebex.abouttoplay.ui.views.chatroom.SpeakerSeatView;
import com.lanbebex.abouttoplay.ui.views.chatroom.VoiceRoomFloatView;
import com.lanbebex.abouttoplay.ui.views.dialog.CustomDialog;
import com.lanbebex.abouttoplay.ui.views.dialog.VoiceRoomDispatchOrderDialog;
import com.lanbebex.abouttoplay.ui.views.dialog.VoiceRoomMicVoteDialog;
import com.lanbebex.abouttoplay.ui.views.dialog.VoiceRoomOnlineUserDialog;
import com.lanbebex.abouttoplay.ui.views.dialog.VoiceRoomRankDialog;
import com.lanbebex.abouttoplay.ui.views.dialog.popupwindow.server.ServerReportDialog;
import com.lanbebex.abouttoplay.ui.views.gifts.VoiceRoomGiftsNamingPanel;
import com.lanbebex.abouttoplay.utils.AppUtil;
import com.lanbebex.abouttoplay.utils.CheckParamUtil;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.DialogUtil;
import com.lanbebex.abouttoplay.utils.GlideEngineUtil;
import com.lanbebex.abouttoplay.utils.GlideUtil;
import com.lanbebex.abouttoplay.utils.LevelIconUtil;
import com.lanbebex.abouttoplay.utils.PermissionsUtils;
import com.lanbebex.abouttoplay.utils.sys.ScreenUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;

public class VoiceChatRoomController extends BaseUIController {
    /**
     * Full-screen Lottie view for gift animations; while isAnimating() is true no new gift starts
     * on it.
     */
    @BindView(R.id.gift_lottie_iv)
    LottieAnimationView giftLottieIv;
    /**
     * Panel that holds the gift animation; showGiftsView shows or hides it and shifts the header
     * and root padding to match.
     */
    @BindView(R.id.gifts_animation_panel)
    ConstraintLayout giftsAnimationPanel;
    @BindView(R.id.room_cover_iv)
    RoundedImageView roomCoverIv;
    @BindView(R.id.room_name_tv)
    MarqueeTextView roomNameTv;
    @BindView(R.id.room_desc_tv)
    TextView roomDescTv;
    @BindView(R.id.favor_room_iv)
    ImageView favorRoomIv;
    @BindView(R.id.room_id_tv)
    TextView roomIdTv;
    @BindView(R.id.room_online_number_tv)
    RadiusTextView roomOnlineNumberTv;
    @BindView(R.id.rank_lly)
    LinearLayout rankLly;
    @BindView(R.id.room_notify_tv)
    TextView roomNotifyTv;
    /**
     * GIF badge next to the rank list; initView always makes it visible and loads the drawable
     * into it.
     */
    @BindView(R.id.rank_god_gif_iv)
    ImageView rankGodAni;
    /**
     * Avatar of the current REGAL_SEAT holder; shown by showGodUser and REGAL_SEAT_MESSAGE, hidden
     * when no holder is stored or popupGodDialog finds the time has run out.
     */
    @BindView(R.id.rank_god_user_iv)
    ImageView rankGodUserIv;
    @BindView(R.id.chat_list_rv)
    RecyclerView chatListRv;
    /**
     * Bottom bar; the up-mic, queue, take-order, try-voice and mute buttons are looked up inside
     * it by id and toggled by setBottomActionButtons and the up-link callbacks.
     */
    @BindView(R.id.footer_cl)
    View footerCl;
    @BindView(R.id.icon_gme_iv)
    ImageView iconGmeIv;
    @BindView(R.id.room_take_order_iv)
    ImageView roomTakeOrderIv;
    @BindView(R.id.room_gifts_iv)
    ImageView roomGiftsIv;
    @BindView(R.id.icon_voice_room_god_flag_iv)
    ImageView iconVoiceRoomGodFlagIv;
    /**
     * Shared slot for most dialogs; hideDialog dismisses whatever it holds and sets it to null, so
     * opening one of these dialogs closes the one before it.
     */
    private Dialog commonDialog;
    /**
     * Queue dialog from popupSortLinkMicroPhoneDialog; kept apart from commonDialog so the
     * cancel-confirm dialog can open over it and then close it.
     */
    private Dialog cancelSortMicroPhoneDialog;
    /**
     * Created once by popupGodDialog and set back to null by its dismiss listener, so the next
     * open builds it again and restarts the presenter's timer.
     */
    private Dialog godSeatDialog;
    /**
     * Built lazily on the first popupGiftsPanel call and reused; refresh methods only touch it
     * while it is visible.
     */
    private VoiceRoomGiftsNamingPanel giftsNamingPanel;
    /**
     * The Lottie listener in use, held so its own end and cancel callbacks can remove it.
     */
    private Animator.AnimatorListener listener;
    private VoiceChatRoomActivity mparent;
    private VoiceChatRoomPresenter mPresenter;

    private Dialog reportDialog;
    /**
     * Music dialog; modifyInfo(100012) reaches into its list to refresh the playing row.
     */
    private Dialog localMusicDialog;
    /**
     * Online-user dialog; user enter, leave and profile-change messages refresh it while it is
     * showing.
     */
    private VoiceRoomOnlineUserDialog onlineUserDialog;

    /**
     * Invite dialog; a successful invite callback dismisses it and sets it to null.
     */
    private Dialog inviteLinkPhoneDialog;

    @BindView(R.id.room_tools_box_iv)
    ImageView roomToolsBoxIv;
    @BindView(R.id.room_try_voice_iv)
    ImageView roomTryVoiceIv;
    @BindView(R.id.send_message_lly)
    LinearLayout inputMsgLly;
    /**
     * Message input; initView limits it to 150 by both an InputFilter and a trimming TextWatcher.
     */
    @BindView(R.id.send_message_et)
    RadiusEditText sendMessageEt;

    @BindView(R.id.send_message_lly_bg)
    View sendMessageLlyBg;
    @BindView(R.id.vote_iv)
    ImageView voteIv;
    @BindView(R.id.send_msg_emotion_cl)
    ConstraintLayout sendMsgEmotionCl;
    @BindView(R.id.emotion_vp)
    EmotionView emotionVp;

    /**
     * Adapter for the chat list; every message shown in the room is added through it.
     */
    private VoiceRoomChatAdapter mChatAdapter;

    /**
     * Vote dialog in use; every dismiss listener sets it back to null, so a non-null value means a
     * vote dialog has been built.
     */
    private VoiceRoomMicVoteDialog micVoteDialog;
    /**
     * Layout root given to the constructor; seat views and the header are found through it.
     */
    private View rootView;
    /**
     * One-shot guard read by exitRoom and closeRoom so the room is released and the activity
     * finished at most once through them; exitRoom2 and exitJudgeOpenedPermission do not read it.
     */
    private boolean mHasExecuteExit;

    /**
     * ButterKnife binds the views before initView runs because initView uses them, and presenter
     * and rootView are set first for the same reason. The activity must be a
     * VoiceChatRoomActivity, otherwise the cast throws ClassCastException.
     */
    public VoiceChatRoomController(BaseActivity activity, View rootView, VoiceChatRoomPresenter mPresenter) {
        super(activity);
        ButterKnife.bind(this, rootView);
        this.mparent = (VoiceChatRoomActivity) activity;
        this.mPresenter = mPresenter;
        this.rootView = rootView;
        initView();
    }

    /**
     * Single dispatcher for bound views, seat views (through mOnClickListener) and buttons
     * forwarded from dialogs. Several cases read view.getTag(), which the forwarding dialog sets
     * just before the call, so the same id always arrives with the same kind of tag.
     */
    @OnClick({2131232356, 2131232345, 2131232357, 2131231269, 2131232362, 2131232354, 2131232360, 2131232502,
            2131232209, 2131232210, 2131231888, 2131232355, 2131232372, 2131232367, 2131232364, 2131232373, 2131232369,
            2131232370, 2131232351, 2131232347, 2131232368, 2131232213, 2131232365, 2131232366, 2131233352})
    public void onViewClicked(View view) {
        VoiceRoomOnlineUserInfo onlineUserInfo;
        VoiceRoomLinkingUser linkingUser;
        int position;
        switch (view.getId()) {
            case R.id.room_report_tv:
                popupReportDialog();
                break;
            case R.id.room_min_tv:
                exitRoom(true);
                break;
            case R.id.room_notify_tv:
                // The notice button is disabled at once and re-enabled 2000 ms later on the
                // clicking thread's Handler, so rapid taps send at most one notice query per two
                // seconds.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        view.setEnabled(true);
                    }
                }, 2000);
                view.setEnabled(false);
                mPresenter.doQueryPublicNotice();
                break;
            case R.id.room_exit_tv:
                closeRoom();
                break;
            case R.id.room_more_tv:
                popupMoreDialog();
                break;
            case R.id.room_favor_unfavor_tv:
            case R.id.favor_room_iv:
                // needJump2Login returning true means the login flow was started, so the click
                // stops here; the same guard opens most actions below.
                if (VerificationCodeLoginActivity.needJump2Login(getActivity(), true)) {
                    return;
                }
                mPresenter.doFavorOrCancelFavorVoiceRoom(new OnResponseListener() {
                    @Override
                    public void onSuccessResponse(Object o) {
                        onFavorResult((Boolean) o);
                    }

                    // The icon follows roomChannelInfo.isCollect() rather than the Boolean passed
                    // in; a collected room hides the favor icon, and the event lets other screens
                    // update their copy of the room.
                    public void onFavorResult(Boolean favored) {
                        VoiceRoomInfo roomChannelInfo = mPresenter.getRoomChannelInfo();
                        if (roomChannelInfo == null) {
                            return;
                        }
                        favorRoomIv.setImageResource(roomChannelInfo.isCollect() ? R.drawable.icon_favored_voice_room : R.drawable.icon_favor_voice_room);
                        favorRoomIv.setVisibility(roomChannelInfo.isCollect() ? View.GONE : View.VISIBLE);
                        EventBus.getDefault().post(new FavorOrCancelFavorVoiceRoomEvent(roomChannelInfo));
                    }
                });
                break;
            case R.id.room_name_bg_iv:
            case R.id.room_name_tv:
                break;
            case R.id.room_online_number_tv:
                popupRoomOnlineUserListWindow();
                break;
            case R.id.room_sort_mic_iv:
                // The queue kind depends on the room mode: order rooms query "YWW_ORDER_USER",
                // others "YWW_LINEUP".
                String type = mPresenter.getBusinessManager().isOrderVoiceRoomMode() ? "YWW_ORDER_USER" : "YWW_LINEUP";
                mPresenter.doQueryLinkQueue(type);
                break;
            case R.id.room_mute_myself_iv:
                // Both the mute and unmute buttons call muteOrUnmute with the user's own online
                // entry; nothing happens when the user is not in the online list.
                onlineUserInfo = mPresenter.existOnlineUser(mPresenter.getBibiUserId());
                if (onlineUserInfo == null) {
                    return;
                }
                mPresenter.muteOrUnmute(onlineUserInfo);
                break;
            case R.id.room_unmute_myself_iv:
                onlineUserInfo = mPresenter.existOnlineUser(mPresenter.getBibiUserId());
                if (onlineUserInfo == null) {
                    return;
                }
                mPresenter.muteOrUnmute(onlineUserInfo);
                break;
            case R.id.room_try_voice_sort_mic_iv:
                mPresenter.doQueryLinkQueue("YWW_ORDER_PLAYER");
                break;
            case R.id.message_input_tv:
                if (VerificationCodeLoginActivity.needJump2Login(getActivity(), true)) {
                    return;
                }

                // Sending chat needs a bound mobile number; without one the phone-bind dialog
                // opens in place of the input panel.
                if (TextUtils.isEmpty(MainApplication.getInstance().getAccount().getMobile())) {
                    popupPhoneBindDialog();
                    return;
                }

                // Switches the footer to the input panel in keyboard mode: emotion-switch icon
                // visible, input-switch icon hidden, emotion pager hidden, focus moved to the edit
                // text before the keyboard is shown.
                sendMsgEmotionCl.setVisibility(View.VISIBLE);
                footerCl.setVisibility(View.GONE);
                inputMsgLly.setVisibility(View.VISIBLE);
                sendMsgEmotionCl.findViewById(R.id.room_switch_emotion_iv).setVisibility(View.VISIBLE);
                sendMsgEmotionCl.findViewById(R.id.room_switch_msg_input_iv).setVisibility(View.GONE);
                emotionVp.setPresenter(mPresenter);
                sendMessageEt.requestFocus();
                emotionVp.setVisible(false);
                mPresenter.showKeyboards(true);
                break;
            case R.id.send_message_lly_bg:
                // Tapping the dimmed background hides the keyboard and the input panel; the footer
                // comes back and the chat list scrolls 50 ms later.
                mPresenter.showKeyboards(false);
                sendMsgEmotionCl.setVisibility(View.GONE);
                new Handler().postDelayed(() -> {
                    footerCl.setVisibility(View.VISIBLE);
                    mChatAdapter.scrollToPosition(-1);
                }, 50);
                break;
            case R.id.music_mode_iv:
                // 0 -> 2 -> 1 -> 0 循环切换播放模式
                int curMode = mPresenter.getBusinessManager().getMusicManager().getPlayMode();
                // newMode starts at 1 and is only changed for 0 (to 2) and for any value other
                // than 2 (to 0). Trace: 0 gives 2, 2 keeps 1, 1 gives 0; an unknown mode such as 5
                // also gives 0.
                int newMode = 1;
                if (curMode == 0) {
                    newMode = 2;
                } else if (curMode != 2) {
                    newMode = 0;
                }
                // Icon follows the new mode: 0 the sequential icon, 2 the single-loop icon, 1 the
                // random icon.
                int nres = newMode == 0 ? R.drawable.icon_voice_room_music_seq : (newMode == 2 ? R.drawable.icon_voice_room_music_single : R.drawable.icon_voice_room_music_random);
                mPresenter.getBusinessManager().getMusicManager().setPlayMode(newMode);
                ((ImageView) view).setImageResource(nres);
                break;
            case R.id.speaker0_cl:
            case R.id.speaker1_cl:
            case R.id.speaker2_cl:
            case R.id.speaker3_cl:
            case R.id.speaker4_cl:
            case R.id.speaker5_cl:
            case R.id.speaker6_cl:
            case R.id.speaker7_cl:
            case R.id.speaker8_cl:
                // 弹出操作框
                position = mPresenter.getSeatPosition(view.getId());
                popupCardViewOrEnterPhoneDialog(view, position);
                break;
            case R.id.invite_people_phone_speaker_tv: {
                if (VerificationCodeLoginActivity.needJump2Login(getActivity(), true)) {
                    return;
                }
                // The tag is the Integer position set by popupEnterPhoneDialog. In order mode
                // seats 0 and 1 refuse invites; otherwise seat 0 does. Trace: order mode, position
                // 1 fails the first test and matches the second.
                position = (int) view.getTag();
                boolean isOderMode = mPresenter.getBusinessManager().isOrderVoiceRoomMode();
                if (position == 0 && isOderMode) {
                    CommonUtil.showToast("房主麦位不能抱人上麦");
                    return;
                } else if (position == (isOderMode ? 1 : 0)) {
                    CommonUtil.showToast("主持麦位不能抱人上麦");
                    return;
                }
                // Two checks must pass: host permission or an identity of 10 or less, and the user
                // must sit on the host seat (1 in order mode, 0 otherwise). Both failures show the
                // same toast.
                boolean isHost = mPresenter.getBusinessManager().hasHostPermission();
                VoiceRoomOnlineUserInfo selfInfo = mPresenter.existOnlineUser(mPresenter.getBibiUserId());
                boolean isAdmin = selfInfo != null && selfInfo.getIdentity() <= 10;
                if (!isHost && !isAdmin) {
                    CommonUtil.showToast("只有上主持位的主持才能抱人上麦");
                    return;
                }
                VoiceRoomLinkingUser user = mPresenter.getBusinessManager().existLinkingUserByPosition(isOderMode ? 1 : 0);
                if (user == null || user.getUserId() != mPresenter.getBibiUserId()) {
                    CommonUtil.showToast("只有上主持位的主持才能抱人上麦");
                    return;
                }
                //弹出邀请上下麦窗口
                popupInviteEnterMicroPhoneDialog(position);
                break;
            }
            case R.id.cardview_avatar_iv:
            case R.id.cardview_order_tv:
                // The user comes from the plain tag or, for the avatar, from the tag keyed by
                // R.id.cardview_avatar_iv, matching how popupCardViewDialog tags each button.
                onlineUserInfo = null;
                if (view.getTag() instanceof VoiceRoomOnlineUserInfo) {
                    onlineUserInfo = (VoiceRoomOnlineUserInfo) view.getTag();
                } else if (view.getTag(R.id.cardview_avatar_iv) instanceof VoiceRoomOnlineUserInfo) {
                    onlineUserInfo = (VoiceRoomOnlineUserInfo) view.getTag(R.id.cardview_avatar_iv);
                }
                if (onlineUserInfo == null) {
                    return;
                }
                MyProfileActivity.startActivity(getActivity(), onlineUserInfo.getYwwUserId());
                break;
            case R.id.cardview_chat_tv:
                if (VerificationCodeLoginActivity.needJump2Login(mparent, true)) {
                    return;
                }

                if (view.getTag() == null) {
                    return;
                }
                VoiceRoomOnlineUserInfo info = (VoiceRoomOnlineUserInfo) view.getTag();
                // Opens private chat with the id prefixed by "online_".
                P2PMessageActivity.startActivity(getActivity(), "online_" + info.getYwwUserId(), null);
                break;
            case R.id.cardview_gift_tv:
                if (VerificationCodeLoginActivity.needJump2Login(getActivity(), true)) {
                    return;
                }

                if (view.getTag() == null) {
                    return;
                }
                popupGiftsPanel((VoiceRoomOnlineUserInfo) view.getTag());
                break;
            case R.id.see_speaker_info_tv:
                // 查看个人信息
                linkingUser = (VoiceRoomLinkingUser) view.getTag();
                VoiceRoomOnlineUserInfo vui = mPresenter.existOnlineUser(linkingUser.getUserId());
                if (vui == null) {
                    return;
                }
                popupCardViewDialog(vui);
                break;
            case R.id.speaker_mute_unmute_tv:
                linkingUser = (VoiceRoomLinkingUser) view.getTag();
                VoiceRoomOnlineUserInfo info1 = mPresenter.existOnlineUser(linkingUser.getUserId());
                if (info1 == null) {
                    return;
                }
                mPresenter.muteOrUnmute(info1);
                break;
            case R.id.kick_speaker_leave_tv: { // 踢下麦序
                // A kick needs host permission or an identity of 10 or less, an own online entry,
                // and an identity strictly below the target's. Trace: self 5, target 50 passes;
                // self 10, target 10 is refused.
                boolean isHost = mPresenter.getBusinessManager().hasHostPermission();
                VoiceRoomOnlineUserInfo self = mPresenter.existOnlineUser(mPresenter.getBibiUserId());
                boolean hasPermission = self != null && self.getIdentity() <= 10;
                if (!isHost && !hasPermission) {
                    CommonUtil.showToast("只有主持人才能踢人下麦");
                    return;
                }
                if (self == null) {
                    CommonUtil.showToast("您当前暂无权限");
                    return;
                }
                linkingUser = (VoiceRoomLinkingUser) view.getTag();
                if (linkingUser == null) {
                    return;
                }
                VoiceRoomOnlineUserInfo kickInfo = mPresenter.existOnlineUser(linkingUser.getUserId());
                if (kickInfo == null) {
                    return;
                }
                if (self.getIdentity() >= kickInfo.getIdentity()) {
                    CommonUtil.showToast("您当前暂无权限");
                    return;
                }
                popupKickSpeakerLeaveConfirmDialog(linkingUser.getUserId());
                break;
            }
            case R.id.room_tools_box_iv:
                if (VerificationCodeLoginActivity.needJump2Login(mparent, true)) {
                    return;
                }
                popupToolsBoxDialog();
                break;
            case R.id.tools_bg_music_iv:
                // Toolbox buttons first close the toolbox, which lives in commonDialog.
                hideDialog();
                mPresenter.doQueryLocalMusics();
                break;
            case R.id.tools_send_order_iv:
                hideDialog();
                if (VerificationCodeLoginActivity.needJump2Login(getActivity(), true)) {
                    return;
                }
                mPresenter.doQueryVoiceDispatchingOrderList();
                break;
            case R.id.tools_interaction_prize_tip_tv:
                mPresenter.openInteractiveRaffle(getActivity().getSupportFragmentManager());
                hideDialog();
                break;
            case R.id.enter_phone_speaker_tv: {
                // The tag is the Integer position from popupEnterPhoneDialog. On success, if the
                // user is not yet on a seat, the footer shows the queue button for that seat.
                // Trace: order mode, seat 5 shows the try-voice queue button; order mode seat 8 or
                // non-order seat 3 shows the normal queue button unless the room is in friend
                // mode.
                final int enterPosition = (int) view.getTag();
                mPresenter.doUpLinkMicphone(mPresenter.getBibiUserId(), enterPosition, new OnResponseDataListener(0) {
                    @Override
                    public void onSuccessResponse(Object o) {
                        onUpLinkResult((Boolean) o);
                    }

                    public void onUpLinkResult(Boolean result) {
                        if (result) {
                            VoiceRoomLinkingUser linkingUser = mPresenter.getBusinessManager().existLinkingUser(mPresenter.getBibiUserId());
                            if (linkingUser != null) {
                                return;
                            }

                            boolean orderMode = mPresenter.getBusinessManager().isOrderVoiceRoomMode();
                            if (orderMode && enterPosition > 1 && enterPosition < 8) {
                                footerCl.findViewById(R.id.room_try_voice_sort_mic_iv).setVisibility(View.VISIBLE);
                            } else if (orderMode && enterPosition != 0 && enterPosition != 1 || !orderMode && enterPosition != 1) {
                                boolean isFriendMode = mPresenter.getBusinessManager().isFriendFtlRobMicMode();
                                footerCl.findViewById(R.id.room_sort_mic_iv).setVisibility(isFriendMode ? View.GONE : View.VISIBLE);
                            }
                            footerCl.findViewById(R.id.room_take_order_iv).setVisibility(View.GONE);
                            footerCl.findViewById(R.id.room_try_voice_iv).setVisibility(View.GONE);
                        }
                    }
                });
                break;
            }
            case R.id.room_up_mic_iv: {
                // Asks for seat 2 when it is empty, otherwise passes -1 to the presenter.
                int upPosition = mPresenter.getBusinessManager().existLinkingUserByPosition(2) == null ? 2 : -1;
                mPresenter.doUpLinkMicphone(mPresenter.getBibiUserId(), upPosition, new OnResponseDataListener(0) {
                    @Override
                    public void onSuccessResponse(Object o) {
                        onUpLinkResult((Boolean) o);
                    }

                    public void onUpLinkResult(Boolean result) {
                        if (result) {
                            VoiceRoomLinkingUser linkingUser = mPresenter.getBusinessManager().existLinkingUser(mPresenter.getBibiUserId());
                            if (linkingUser != null) {
                                return;
                            }
                            boolean friendCanvass = mPresenter.getBusinessManager().isFriendFtlRobMicMode();
                            footerCl.findViewById(R.id.room_sort_mic_iv).setVisibility(friendCanvass ? View.GONE : View.VISIBLE);
                            footerCl.findViewById(R.id.room_up_mic_iv).setVisibility(View.GONE);
                            footerCl.findViewById(R.id.room_try_voice_iv).setVisibility(View.GONE);
                        }
                    }
                });
                break;
            }
            case R.id.room_take_order_iv:
                // Take-order always asks for seat 8.
                mPresenter.doUpLinkMicphone(mPresenter.getBibiUserId(), 8, new OnResponseDataListener(0) {
                    @Override
                    public void onSuccessResponse(Object o) {
                        onUpLinkResult((Boolean) o);
                    }

                    public void onUpLinkResult(Boolean result) {
                        if (result) {
                            VoiceRoomLinkingUser linkingUser = mPresenter.getBusinessManager().existLinkingUser(mPresenter.getBibiUserId());
                            if (linkingUser != null) {
                                return;
                            }
                            footerCl.findViewById(R.id.room_sort_mic_iv).setVisibility(View.VISIBLE);
                            footerCl.findViewById(R.id.room_take_order_iv).setVisibility(View.GONE);
                            footerCl.findViewById(R.id.room_try_voice_iv).setVisibility(View.GONE);
                        }
                    }
                });
                break;
            case R.id.room_try_voice_iv: {
                // Only accounts whose userType is exactly "PLAYER" may use the try-voice seat.
                if (!TextUtils.equals("PLAYER", MainApplication.getInstance().getAccount().getUserType())) {
                    CommonUtil.showToast("您暂无试音麦权限");
                    return;
                }
                int tryPosition = mPresenter.getBusinessManager().existLinkingUserByPosition(2) == null ? 2 : -1;
                mPresenter.doUpLinkMicphone(mPresenter.getBibiUserId(), tryPosition, new OnResponseDataListener(0) {
                    @Override
                    public void onSuccessResponse(Object o) {
                        onUpLinkResult((Boolean) o);
                    }

                    public void onUpLinkResult(Boolean result) {
                        if (result) {
                            VoiceRoomLinkingUser linkingUser = mPresenter.getBusinessManager().existLinkingUser(mPresenter.getBibiUserId());
                            if (linkingUser != null) {
                                return;
                            }
                            boolean friendCanvass = mPresenter.getBusinessManager().isFriendFtlRobMicMode();
                            footerCl.findViewById(R.id.room_try_voice_sort_mic_iv).setVisibility(friendCanvass ? View.GONE : View.VISIBLE);
                            footerCl.findViewById(R.id.room_try_voice_iv).setVisibility(View.GONE);
                            footerCl.findViewById(R.id.room_up_mic_iv).setVisibility(View.GONE);
                            footerCl.findViewById(R.id.room_take_order_iv).setVisibility(View.GONE);
                        }
                    }
                });
                break;
            }
            case R.id.tools_vote_iv:
            case R.id.vote_iv:
                // Only the toolbox button is checked; the vote_iv entrance opens in view mode.
                // identityAdmin is true when there is no online entry or the identity is above 50,
                // so creating needs order or friend mode and either an identity of 50 or less with
                // canVote(), or room ownership. The empty branch is the allowed path.
                if (view.getId() == R.id.tools_vote_iv) {
                    VoiceRoomOnlineUserInfo onlineInfo = mPresenter.existOnlineUser(mPresenter.getBibiUserId());
                    boolean identityAdmin = onlineInfo == null || onlineInfo.getIdentity() > 50;
                    if ((mPresenter.getBusinessManager().isOrderVoiceRoomMode() || mPresenter.getBusinessManager().isFriendVoiceRoomMode())
                            && ((!identityAdmin && mPresenter.canVote()) || mPresenter.getBusinessManager().isRoomOwner())) {

                    } else {
                        Toast.makeText(mparent, "没有发起投票的权限", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                popupVoteDialog(view.getId() == R.id.tools_vote_iv);
                break;
            case R.id.room_switch_msg_input_iv:
                // 切换到系统输入法
                sendMsgEmotionCl.findViewById(R.id.room_switch_emotion_iv).setVisibility(View.VISIBLE);
                sendMsgEmotionCl.findViewById(R.id.room_switch_msg_input_iv).setVisibility(View.GONE);
                emotionVp.setVisible(false);
                mPresenter.showKeyboards(true);
                break;
            case R.id.room_switch_emotion_iv:
                // 切换到表情
                sendMsgEmotionCl.findViewById(R.id.room_switch_emotion_iv).setVisibility(View.GONE);
                sendMsgEmotionCl.findViewById(R.id.room_switch_msg_input_iv).setVisibility(View.VISIBLE);
                mPresenter.showKeyboards(false);
                emotionVp.setPresenter(mPresenter);
                emotionVp.show();
                break;
            case R.id.room_emotion_iv:
                if (VerificationCodeLoginActivity.needJump2Login(getActivity(), true)) {
                    return;
                }
                popupOnlyEmotionView();
                break;
            case R.id.room_gifts_iv:
                if (VerificationCodeLoginActivity.needJump2Login(getActivity(), true)) {
                    return;
                }
                popupGiftsPanel(null);
                break;
            case R.id.submit_notify_text_tv:
                if (VerificationCodeLoginActivity.needJump2Login(getActivity(), true)) {
                    return;
                }

                String titleText, texText;
                // Title and text come from tags keyed by the two edit-text ids on the submit
                // button; a tag that is not a String counts as empty. The dialog closes only when
                // the presenter accepts the notice.
                Object o1 = view.getTag(R.id.send_notify_title_et);
                Object o2 = view.getTag(R.id.send_notify_text_et);
                titleText = o1 instanceof String ? (String) (o1) : "";
                texText = o2 instanceof String ? (String) (o2) : "";
                if (mPresenter.doSubmitPublicNotice(titleText, texText)) {
                    hideDialog();
                }
                break;
            case R.id.speaker_leave_listen_tv:
                popupSpeakerLeaveListenConfirmDialog();
                break;
            case R.id.rank_god_user_iv:
            case R.id.rank_god_gif_iv:
                popupGodDialog();
                break;
            case R.id.rank_lly:
                popupContributionAndAttractionRankDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Renders the room detail once the presenter has it; does nothing until then.
     */
    public void fillDetailInfo() {
        VoiceChatRoomDetailInfo detailInfo = mPresenter.getVoiceChatRoomDetailInfo();
        if (detailInfo == null) {
            return;
        }
        initMicSeatView(detailInfo);

        VoiceChatRoomDetailInfo.ChannelBean channelBean = detailInfo.getChannel();
        // The welcome speech is only added on a normal entry; a minimized re-entry restores the
        // old chat list in initView.
        if (!mPresenter.isMinimizedEnter()) {
            if (channelBean != null && !TextUtils.isEmpty(channelBean.getWelcomeSpeech())) {
                VoiceRoomMsg msg = VoiceChatRoomPresenter.getCombineMsg("MSG_TYPE_OFFICE_CHANNEL_WELCOME_TIP_TEXT");
                msg.setMsgText(channelBean.getWelcomeSpeech());
                mChatAdapter.addItem(msg);
            }
        }
        if (channelBean != null) {
            if (!TextUtils.isEmpty(channelBean.getCoverPic())) {
                GlideUtil.glideBibiPrimary(getActivity(), channelBean.getCoverPic(), roomCoverIv);
            }
            roomNameTv.setText(channelBean.getChannelName());
            roomIdTv.setText("CID:" + mPresenter.getChannelId());
            // When the presenter's channel matches the detail, the server count string wins, then
            // the local list size if above 0, else an empty string; for another channel the local
            // list size is used. Trace: onlineNum empty and 3 local users gives a count of 3.
            roomOnlineNumberTv.setText("在线人数 " + (mPresenter.getChannelId() == channelBean.getChannelId() ?
                    (!TextUtils.isEmpty(channelBean.getOnlineNum()) ? channelBean.getOnlineNum() : (mPresenter.getBusinessManager().getOnlineUsersList().size() > 0 ? mPresenter.getBusinessManager().getOnlineUsersList().size() : "")) :
                    mPresenter.getBusinessManager().getOnlineUsersList().size()));
            roomNotifyTv.setText(mPresenter.getBusinessManager().isOrderVoiceRoomMode() ? "点单流程" : "房间公告");
            // A fitmentId of -1 on the room info marks fields not yet filled, so fitment, cover
            // and name are copied from the detail once.
            if (mPresenter.getRoomChannelInfo() != null && mPresenter.getRoomChannelInfo().getFitmentId() == -1) {
                mPresenter.getRoomChannelInfo().setFitmentId(channelBean.getFitmentId());
                mPresenter.getRoomChannelInfo().setCoverPic(channelBean.getCoverPic());
                mPresenter.getRoomChannelInfo().setChannelName(channelBean.getChannelName());
            }
        }
        setBottomActionButtons();
    }

    /**
     * Seats 0, 1 and 8 are reset to their empty look first. channelInfo may be null (initView
     * passes null), which skips the owner seat and hides the description.
     */
    private void initMicSeatView(VoiceChatRoomDetailInfo channelInfo) {
        boolean orderMode = mPresenter.getBusinessManager().isOrderVoiceRoomMode();
        setLinkingUserView(false, null, 0);
        setLinkingUserView(false, null, 1);
        setLinkingUserView(false, null, 8);
        if (orderMode) {
            // In order mode seat 0 belongs to the room creator, so it shows the creator's portrait
            // and nickname even when no one is linked there.
            View master = getLinkingMicSeatView(0);
            if (master != null && channelInfo != null) {
                if (!TextUtils.isEmpty(channelInfo.getChannel().getCreatePortrait())) {
                    GlideUtil.glidePrimary(mparent, channelInfo.getChannel().getCreatePortrait(), (ImageView) master.findViewById(R.id.avatar_iv));
                }
                if (!TextUtils.isEmpty(channelInfo.getChannel().getCreateNickname())) {
                    ((TextView) master.findViewById(R.id.nick_name_tv)).setText(channelInfo.getChannel().getCreateNickname());
                }
            }
        }
        if ((orderMode && !TextUtils.isEmpty(channelInfo != null ? channelInfo.getChannel().getDescribe() : "")) && channelInfo != null) {
            roomDescTv.setText(channelInfo.getChannel().getDescribe());
            roomDescTv.setVisibility(View.VISIBLE);
        } else {
            roomDescTv.setVisibility(View.GONE);
        }

        if (channelInfo != null) {
            // The GME icon shows only when voiceType is "TX" and profileType is "3".
            boolean isGMEVoiceType = TextUtils.equals(channelInfo.getChannel().getVoiceType(), "TX") && TextUtils.equals(channelInfo.getChannel().getProfileType(), "3");
            iconGmeIv.setVisibility(isGMEVoiceType ? View.VISIBLE : View.GONE);
        }
    }

    private void initView() {
        //设置麦位布局参数
        ViewGroup.LayoutParams layoutParams = rootView.findViewById(R.id.speaker0_cl).findViewById(R.id.avatar_iv).getLayoutParams();
        // Seat 0 gets a 57 dp avatar and a 97 dp talking ring, set on the layout before anything
        // is drawn.
        layoutParams.width = CommonUtil.dp2px(getActivity(), 57f);
        layoutParams.height = CommonUtil.dp2px(getActivity(), 57f);
        ViewGroup.LayoutParams scale = rootView.findViewById(R.id.speaker0_cl).findViewById(R.id.talking_iv).getLayoutParams();
        scale.width = CommonUtil.dp2px(getActivity(), 97f);
        scale.height = CommonUtil.dp2px(getActivity(), 97f);

        rootView.findViewById(R.id.speaker0_cl).findViewById(R.id.avatar_iv).setLayoutParams(layoutParams);
        rootView.findViewById(R.id.speaker0_cl).findViewById(R.id.talking_iv).setLayoutParams(scale);

        chatListRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        chatListRv.setItemAnimator(new DefaultItemAnimator());
        DividerItemDecoration decoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        decoration.setDrawable(getActivity().getResources().getDrawable(R.drawable.shape_voice_room_chat_item_decoration));
        chatListRv.addItemDecoration(decoration);
        // The adapter starts empty and is bound to the list before setAdapter, so addItem calls
        // can scroll and animate it.
        mChatAdapter = new VoiceRoomChatAdapter(new ArrayList(), mPresenter);
        mChatAdapter.bindToRecyclerView(chatListRv);
        chatListRv.setAdapter(mChatAdapter);
        // Long press copies only "common" messages with non-empty content that is not an emoji,
        // i.e. getEmotionIcon returns null; it returns true every time so the press is consumed.
        mChatAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                VoiceRoomMsg msg = mChatAdapter.getItem(i);
                if (msg != null) {
                    if (TextUtils.equals(msg.getType(), "common")) {
                        ChatMsgInfoContext context = msg.getMsgInfo().getContext();
                        if (context == null) {
                            return true;
                        }
                        ChatMsgCommonInfo common = (ChatMsgCommonInfo) context;
                        if (TextUtils.isEmpty(common.getContent())) {
                            return true;
                        }
                        if (mPresenter.getEmotionIcon(common.getContent()) == null) {
                            ClipboardManager cmb = (ClipboardManager) mparent.getSystemService(Context.CLIPBOARD_SERVICE);
                            cmb.setPrimaryClip(ClipData.newPlainText("normalMsg", common.getContent()));
                            CommonUtil.showToast("已复制");
                        }
                    }
                }
                return true;
            }
        });

        sendMessageEt.addTextChangedListener(new TextWatcher() {
            // onTextChanged stores where the change began and how many characters it added, so
            // afterTextChanged can have MoonUtil replace emoticons in just that range.
            int start, count;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                this.start = start;
                this.count = count;
            }

            @Override
            public void afterTextChanged(Editable s) {
                MoonUtil.replaceEmoticons(getActivity(), sendMessageEt, start, count);
                int selectionEnd = sendMessageEt.getSelectionEnd();
                // The watcher removes itself while trimming because s.delete would otherwise call
                // it again. It deletes the character before the cursor until getSendTextNumber is
                // at most 150 or the cursor reaches 0; a 152 count with the cursor at the end
                // takes two deletions, if each deleted character counts as one.
                sendMessageEt.removeTextChangedListener(this);

                while (CommunitySendPresenter.getSendTextNumber(sendMessageEt.getText().toString()) > 150 && selectionEnd > 0) {
                    s.delete(selectionEnd - 1, selectionEnd);
                    selectionEnd--;
                }
                sendMessageEt.setSelection(selectionEnd);
                sendMessageEt.addTextChangedListener(this);
            }
        });

        // The filter caps input typed or pasted before the watcher runs, using the same limit of
        // 150.
        sendMessageEt.setFilters(new InputFilter[]{new CommunitySendPresenter.CharLengthFilter(150)});
        sendMessageEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                boolean sent;
                // Only the IME send action is handled; the keyboard always hides, but the text is
                // cleared and the footer restored only when doSendMsg reports success. Other
                // actions return false so the system handles them.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    sent = mPresenter.doSendMsg(sendMessageEt.getText().toString());
                    mPresenter.showKeyboards(false);
                    if (sent) {
                        sendMessageEt.setText("");
                        showBottom();
                    }
                    return true;
                }
                return false;
            }
        });
        // Tapping the edit text returns from the emotion pager to keyboard mode.
        sendMessageEt.setOnClickListener(view -> {
            emotionVp.setVisible(false);
            sendMsgEmotionCl.findViewById(R.id.room_switch_emotion_iv).setVisibility(View.VISIBLE);
            sendMsgEmotionCl.findViewById(R.id.room_switch_msg_input_iv).setVisibility(View.GONE);
        });

        ((TextView) getLinkingMicSeatView(0).findViewById(R.id.nick_name_tv)).getPaint().setFakeBoldText(true);

        boolean orderMode = mPresenter.getBusinessManager().isOrderVoiceRoomMode();
        View master = getLinkingMicSeatView(0);
        if (master != null) {
            ((TextView) master.findViewById(R.id.nick_name_tv)).setText(orderMode ? "房主：虚位以待" : "主持：虚位以待");
        }

        // Seats are drawn with no detail at first; fillDetailInfo repeats this with the detail
        // once it arrives.
        initMicSeatView(null);
        initListener();

        // The warning tip is always the first chat item.
        VoiceRoomMsg normalTipMsg = VoiceChatRoomPresenter.getCombineMsg("MSG_TYPE_OFFICE_WARN_TIP_TEXT");
        mChatAdapter.addItem(normalTipMsg);

        VoiceRoomInfo roomInfo = mPresenter.getRoomChannelInfo();
        // Without room info the rest is skipped, including restoring old messages on a minimized
        // re-entry and the GIF badge.
        if (roomInfo == null) {
            return;
        }

        if (!TextUtils.isEmpty(roomInfo.getCoverPic())) {
            GlideUtil.glidePrimary(getActivity(), roomInfo.getCoverPic(), roomCoverIv);
        }
        favorRoomIv.setImageResource(roomInfo.isCollect() ? R.drawable.icon_favored_voice_room : R.drawable.icon_favor_voice_room);
        favorRoomIv.setVisibility(roomInfo.isCollect() ? View.GONE : View.VISIBLE);
        rankLly.findViewById(R.id.rank2_cl).findViewById(R.id.rank_level_iv).setBackgroundResource(R.drawable.icon_voice_room_rank_silver);
        rankLly.findViewById(R.id.rank3_cl).findViewById(R.id.rank_level_iv).setBackgroundResource(R.drawable.icon_voice_room_rank_copper);
        roomNameTv.setText(roomInfo.getChannelName());
        roomIdTv.setText("CID:" + mPresenter.getChannelId());
        // Prefers the local online list size when the list is non-empty, otherwise the count
        // stored on the room info.
        roomOnlineNumberTv.setText("在线人数 " + (mPresenter.getBusinessManager() != null && CheckParamUtil.checkParam(mPresenter.getBusinessManager().getOnlineUsersList()) ? mPresenter.getBusinessManager().getOnlineUsersList().size() : roomInfo.getOnlineNum()));

        // On a re-entry from the minimized window, a snapshot of the manager's received messages
        // is copied into a plain list for the adapter, then the presenter attaches its listeners.
        if (mPresenter.isMinimizedEnter()) {
            CopyOnWriteArrayList<VoiceRoomMsg> msgs = mPresenter.getBusinessManager().getReceivedMsgList();
            if (CheckParamUtil.checkParam(msgs)) {
                List<VoiceRoomMsg> msgList = new ArrayList<>();
                msgList.addAll(msgs);
                mChatAdapter.addData(msgList);
            }
            mPresenter.setListener();
        }

        rankGodAni.setVisibility(View.VISIBLE);
        GlideUtil.glideDrawable(getActivity(), R.drawable.god, (ImageView) rootView.findViewById(R.id.rank_god_gif_iv));
        iconVoiceRoomGodFlagIv.setVisibility(View.VISIBLE);
    }

    /**
     * Code 1107 is only acted on when its head text equals this channel id as a string; then the
     * room is closed. Every other code is routed by type, with a null or empty type treated as
     * "empty".
     */
    public void processReceivedMsg(VoiceRoomMsg msg) {
        int msgCode = msg.getMsgCode();
        String type = "empty";
        if (!TextUtils.isEmpty(msg.getType())) {
            type = msg.getType();
        }

        switch (msgCode) {
            case 1107: // 同一房间在PC端进入时，自动退出当前房间
                if (TextUtils.equals("" + mPresenter.getChannelId(), msg.getMsgHeadText())) {
                    Toast.makeText(mparent, "PC端进入同一个房间，已自动退出", Toast.LENGTH_LONG).show();
                    closeRoom();
                }
                break;
            default:
                processMsgType(msg, type);
                break;
        }
    }

    /**
     * eventCode defaults to "empty" so the switches below never see null.
     */
    private void processMsgType(VoiceRoomMsg msg, String type) {
        String eventCode = "empty";
        if (!TextUtils.isEmpty(msg.getEventCode())) {
            eventCode = msg.getEventCode();
        }

        switch (type) {
            case "common": {
                // An emoji from a sender with a numeric uid is also shown on the sender's seat.
                // Dice emojis are flagged new and shown as the generic dice drawable; other emojis
                // show their own icon.
                if (msg.getMsgInfo() != null && msg.getMsgInfo().getContext() instanceof ChatMsgCommonInfo) {
                    ChatMsgCommonInfo chatMsgCommonInfo = (ChatMsgCommonInfo) (msg.getMsgInfo().getContext());
                    Integer emojiIcon = mPresenter.getEmotionIcon(chatMsgCommonInfo.getContent());
                    if (emojiIcon != null && !TextUtils.isEmpty(chatMsgCommonInfo.getFrom_uid()) && CheckParamUtil.isNumberic(chatMsgCommonInfo.getFrom_uid())) {
                        boolean roolSaiZi = mPresenter.isSaizi(emojiIcon);
                        if (roolSaiZi) {
                            chatMsgCommonInfo.setNew(true);
                        }
                        // from_uid is parsed only after CheckParamUtil.isNumberic has passed.
                        VoiceRoomLinkingUser linkingUser = mPresenter.getBusinessManager().existLinkingUser(Integer.valueOf(chatMsgCommonInfo.getFrom_uid()).intValue());
                        if (linkingUser != null) {
                            View view = getLinkingMicSeatView(linkingUser.getPosition());
                            if (view != null) {
                                if (roolSaiZi) {
                                    ((SpeakerSeatView) view).showEmotion(R.drawable.emoji_dice);
                                } else {
                                    ((SpeakerSeatView) view).showEmotion(emojiIcon);
                                }
                            }
                        } else {
                            // A sender not linked to a seat is still shown on seat 0 when the room
                            // is in order mode and the sender is the room creator.
                            if (mPresenter.getBusinessManager().isOrderVoiceRoomMode() && mPresenter.getVoiceChatRoomDetailInfo() != null && ((mPresenter.getVoiceChatRoomDetailInfo().getChannel().getCreateUser() == Integer.valueOf(chatMsgCommonInfo.getFrom_uid()).intValue()))) {
                                View view = getLinkingMicSeatView(0);
                                if (view != null) {
                                    if (roolSaiZi) {
                                        ((SpeakerSeatView) view).showEmotion(R.drawable.emoji_dice);
                                    } else {
                                        ((SpeakerSeatView) view).showEmotion(emojiIcon);
                                    }
                                }
                            }
                        }
                    }
                }
                // Every "common" message is added to the chat, emoji or not.
                mChatAdapter.addItem(msg);
            }
            break;
            case "localroom": {
                processMsgEventCode(msg, type, eventCode);
            }
            break;
            // User-list messages only refresh the online count.
            case "userList": {
                roomOnlineNumberTv.setText("在线人数 " + mPresenter.getBusinessManager().getOnlineUsersList().size());
            }
            break;
            case "empty":
                // A message with neither a type nor an event code is dropped.
                if (TextUtils.equals(eventCode, "empty")) {
                    return;
                }
                processMsgEventCode(msg, type, eventCode);
                break;
            default: {
                processMsgEventCode(msg, type, eventCode);
            }
            break;
        }
    }

    /**
     * Handles room events by event code. idValid is false when the message has no info or no
     * context, and most cases return at once in that case.
     */
    private void processMsgEventCode(VoiceRoomMsg msg, String type, String eventCode) {
        ChatMsgInfo msgInfo = msg.getMsgInfo();
        boolean idValid = true;
        if (msgInfo == null || msgInfo.getContext() == null) {
            idValid = false;
        }
        switch (eventCode) {
            case "UPD_CHANNEL": {
                if (!idValid) {
                    return;
                }
                ChatMsgInfoContext ctxObj = msgInfo.getContext();
                if (ctxObj instanceof ChatMsgModifyChannelInfo) {
                    // Of the channel-change events only changedEventCode 100001 is shown in the
                    // chat.
                    if (((ChatMsgModifyChannelInfo) ctxObj).getChangedEventCode() == 100001) {
                        mChatAdapter.addItem(msg);
                    }
                }
            }
            break;
            // Updates the seat avatar and name if the changed user is linked, then refreshes the
            // online-user dialog if it is showing.
            case "MODIFY_USER_DATA": {
                if (!idValid) {
                    return;
                }
                // 更新个人用户的信息
                ChatMsgModifyUserInfo modifyUserInfo = (ChatMsgModifyUserInfo) msg.getMsgInfo().getContext();
                VoiceRoomLinkingUser linkingUser = mPresenter.getBusinessManager().existLinkingUser(modifyUserInfo.getUserId());
                if (linkingUser != null) {
                    View view = getLinkingMicSeatView(linkingUser.getPosition());
                    if (view != null) {
                        GlideUtil.glidePrimary(getActivity(), modifyUserInfo.getPortrait(), (ImageView) view.findViewById(R.id.avatar_iv));
                        ((TextView) view.findViewById(R.id.nick_name_tv)).setText(modifyUserInfo.getNickname());
                    }
                }
                VoiceRoomOnlineUserDialog dialog = onlineUserDialog;
                if (dialog != null && dialog.isShowing()) {
                    onlineUserDialog.refresh();
                }
            }
            break;
            case "USER_ENTER_MSG": {
                // 房间用户进入
                if (idValid) {
                    // An enter message whose non-empty head text names another channel leaves the
                    // switch through break, so neither the chat nor the online count changes.
                    // Without valid info, no chat item is added but the count still updates.
                    if (TextUtils.equals("USER_ENTER_MSG", eventCode) && !TextUtils.isEmpty(msg.getMsgHeadText()) && !TextUtils.equals("" + mPresenter.getChannelId(), msg.getMsgHeadText())) {
                        break;
                    } else {
                        mChatAdapter.addItem(msg);
                    }
                }

                roomOnlineNumberTv.setText("在线人数 " + mPresenter.getBusinessManager().getOnlineUsersList().size());

                if (onlineUserDialog != null && onlineUserDialog.isShowing()) {
                    onlineUserDialog.refresh();
                }
            }
            break;
            case "USER_LOGOUT_MSG": {
                // 房间用户退出
                roomOnlineNumberTv.setText("在线人数 " + mPresenter.getBusinessManager().getOnlineUsersList().size());

                if (onlineUserDialog != null && onlineUserDialog.isShowing()) {
                    onlineUserDialog.refresh();
                }
            }
            break;

            case "SEND_GIFT_MESSAGE":
                if (!idValid) {
                    return;
                }
                mChatAdapter.addItem(msg);
                // 送礼后刷新魅力榜
                new Handler().postDelayed(() -> mPresenter.doQueryAttractiveRankList(), 1000L);
                break;
            case "SEND_GIFT_ANIMATION_MESSAGE":
                if (!idValid) {
                    return;
                }
                // The gift joins the presenter's queue; playNextGift(false) lets the presenter
                // decide whether it starts now or waits for the current animation.
                mPresenter.pushGiftPlayQueue((ChatMsgGiftInfo) (msgInfo.getContext()));
                mPresenter.playNextGift(false);
                break;
            case "INIT_LOTTERY_MSG":
                // The lottery message is added to the chat before the channel check, so only this
                // channel's lotteries reach addLottery but every one is shown.
                mChatAdapter.addItem(msg);

                InitLotteryMsgInfo initMsgInfo = (InitLotteryMsgInfo) (msg.getMsgInfo().getContext());
                if (initMsgInfo.getInitMsgDTO().getChannelId() != mPresenter.getChannelId()) {
                    return;
                }
                mPresenter.addLottery(msg);
                break;
            case "LOTTERY_OPEN_MSG":
                OpenLotteryMsgInfo openLotteryMsgInfo = (OpenLotteryMsgInfo) (msg.getMsgInfo().getContext());
                // The draw starts at once with the lucky user and a participant count of
                // badUsers.size() + 1 (3 other users gives 4). The chat item, and the result
                // dialog when the current account won, appear 4000 ms later.
                mPresenter.lotteryOpeningOrFail(openLotteryMsgInfo.getOpenMsgDto().getLuckyUser().getAvatar(), openLotteryMsgInfo.getOpenMsgDto().getLuckyUser().getUserId(), openLotteryMsgInfo.getOpenMsgDto().getLuckyUser().getNickname(), openLotteryMsgInfo.getOpenMsgDto().getBadUsers().size() + 1, openLotteryMsgInfo.getOpenMsgDto().getAvatars());
                // 延迟显示开奖消息
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        mChatAdapter.addItem(msg);
                        if (openLotteryMsgInfo.getOpenMsgDto().getLuckyUser().getUserId() ==
                                MainApplication.getInstance().getAccount().getUserId()) {
                            mPresenter.openLotteryResult(openLotteryMsgInfo);
                        }
                    }
                }, 4 * 1000);
                break;
            case "REGAL_SEAT_MESSAGE": {
                if (!idValid) {
                    return;
                }
                ChatMsgGodHaoInfo info = (ChatMsgGodHaoInfo) (msg.getMsgInfo().getContext());
                // A holder whose diffSeconds(startTime) is 0 or less is ignored; popupGodDialog
                // reads the same value as the remaining time.
                if (CommonUtil.diffSeconds(info.getStartTime()) <= 0) {
                    return;
                }
                mPresenter.getBusinessManager().setChatMsgGodHaoInfo(info);
                rankGodUserIv.setVisibility(View.VISIBLE);
                GlideUtil.glidePrimary(getActivity(), info.getAvatar(), rankGodUserIv);
                break;
            }
            case "ADD_IDENTITY_MSG":
            case "DELETE_IDENTITY_MSG":
                if (!idValid) {
                    return;
                }
                mChatAdapter.addItem(msg);
                // notifyDataSetChanged redraws every item after the add.
                mChatAdapter.notifyDataSetChanged();
                break;
            case "SAVE_SPEAK":
                if (!idValid) {
                    return;
                }
                List<VoiceRoomMsg> msgList = mPresenter.getBusinessManager().copyManyChannelConfigInfo(msg);
                if (!CheckParamUtil.checkParam(msgList)) {
                    return;
                }
                // Items 0, 1 and 2 are added, so a non-empty list from the manager must hold at
                // least three messages.
                mChatAdapter.addItem(msgList.get(0));
                mChatAdapter.addItem(msgList.get(1));
                mChatAdapter.addItem(msgList.get(2));
                break;
            case "UPDATE_VOICE_MODE":
                if (!idValid) {
                    return;
                }
                msgList = mPresenter.getBusinessManager().copyManyVoiceModeChannelConfigInfo(msg);
                if (!CheckParamUtil.checkParam(msgList)) {
                    return;
                }
                mChatAdapter.addItem(msgList.get(0));
                mChatAdapter.addItem(msgList.get(1));
                mChatAdapter.addItem(msgList.get(2));

                break;
            case "CHANGE_VOICE_MODE":
                if (!idValid) {
                    return;
                }
                mChatAdapter.addItem(msg);
                break;
            case "CHANGE_MAI_YWW_ORDER": {
                if (!idValid) {
                    return;
                }
                ChatMsgChangeMicQueueInfo changeMicQueueInfo = (ChatMsgChangeMicQueueInfo) (msg.getMsgInfo().getContext());
                if (changeMicQueueInfo.getChannelId() != mPresenter.getChannelId()) {
                    return;
                }
                // Only this channel's queue changes count. With an empty order list the footer
                // refreshes only for a user not on a seat; with orders it refreshes only when the
                // user appears in the queue.
                if (!CheckParamUtil.checkParam(changeMicQueueInfo.getOrders())) {
                    if (mPresenter.existLinkingUser(mPresenter.getBibiUserId()) == null) {
                        setBottomActionButtons();
                    }
                } else {
                    if (mPresenter.getBusinessManager().existMicQueue(mPresenter.getBibiUserId()) != null) {
                        setBottomActionButtons();
                    }
                }
            }
            break;
            case "CLEAR_MAI_ORDER":
                if (!idValid) {
                    return;
                }
                ChatMsgClearMicQueue clearMsgInfo = (ChatMsgClearMicQueue) (msg.getMsgInfo().getContext());
                if (clearMsgInfo.getChannelId() != mPresenter.getChannelId()) {
                    return;
                }

                setBottomActionButtons();
                break;
            case "CONTROL_MAI":
            case "RELIEVE_CONTROL_MAI":
            case "FORBID_MAI":
            case "RELIEVE_FORBID_MAI":
                if (!idValid) {
                    return;
                }
                ChatMsgChangeChannelMicControl changeMicControl = (ChatMsgChangeChannelMicControl) (msg.getMsgInfo().getContext());
                if (changeMicControl.getChannelId() != mPresenter.getChannelId()) {
                    return;
                }
                mChatAdapter.addItem(msg);
                break;
            case "ADD_BANNED_ZMQ":
            case "DEL_BANNED_ZMQ":
                if (!idValid) {
                    return;
                }
                // processPermissionChangeMsg returning true drops the message: service ids 100,
                // 200 and unknown ids are dropped, while 300 and 400 are shown, and 400 also
                // updates the mute state.
                if (processPermissionChangeMsg(eventCode, (ChatMsgPermissionChangeInfo) (msg.getMsgInfo().getContext()))) {
                    return;
                }
                mChatAdapter.addItem(msg);
                break;
            case "SAVE_BULLETIN_BOARD":
            case "SEND_BROADCAST":
                if (!idValid) {
                    return;
                }

                mChatAdapter.addItem(msg);
                break;
            case "VOTE_CREATE_MESSAGE":
            case "VOTE_CANCEL_MESSAGE":
            case "VOTE_END_MESSAGE":
                if (!idValid) {
                    return;
                }
                ChatMsgMicVoteInfo chatMsgMicVoteInfo = (ChatMsgMicVoteInfo) (msg.getMsgInfo().getContext());
                if (chatMsgMicVoteInfo.getOwnerChannelId() != mPresenter.getChannelId()) {
                    return;
                }
                // A new vote still in "VOTING" starts the entrance timer with its close time and
                // shows the vote icon.
                if (TextUtils.equals(eventCode, "VOTE_CREATE_MESSAGE") && TextUtils.equals("VOTING", chatMsgMicVoteInfo.getVoteStatus())) {
                    mPresenter.startVoteEntranceTimer(true, chatMsgMicVoteInfo.getCloseTime());
                    voteIv.setVisibility(View.VISIBLE);
                } else if (TextUtils.equals(eventCode, "VOTE_END_MESSAGE")) {
                    // An ended vote goes into the chat; an open vote dialog gets the final status
                    // and details, otherwise a view-mode vote dialog is opened.
                    mChatAdapter.addItem(msg);
                    if (micVoteDialog != null && micVoteDialog.isShowing()) {
                        micVoteDialog.refreshVoteStatus(chatMsgMicVoteInfo.getVoteId(), chatMsgMicVoteInfo.getVoteStatus());
                        mPresenter.doQueryMicVoteDetailInfo(chatMsgMicVoteInfo.getVoteId(), new OnResponseListener() {
                            @Override
                            public void onSuccessResponse(Object o) {
                                onVoteDetail((VoiceRoomMicVoteInfo) o);
                            }

                            public void onVoteDetail(VoiceRoomMicVoteInfo info) {
                                if (micVoteDialog != null) {
                                    micVoteDialog.fillMicVoteInfo(info);
                                }
                            }
                        });
                    } else {
                        popupVoteDialog(false);
                    }
                } else if (TextUtils.equals(eventCode, "VOTE_CANCEL_MESSAGE")) {
                    // A cancelled vote hides the icon and, if a vote dialog is showing, closes it
                    // with a toast and drops the reference.
                    voteIv.setVisibility(View.GONE);
                    if (micVoteDialog != null && micVoteDialog.isShowing()) {
                        CommonUtil.showToast("投票已撤消");
                        micVoteDialog.dismiss();
                        micVoteDialog = null;
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Hides the input and emotion panel and shows the footer again.
     */
    public void showBottom() {
        sendMsgEmotionCl.setVisibility(View.GONE);
        footerCl.setVisibility(View.VISIBLE);
    }

    public void refreshBagGoodsInfo() {
        if (giftsNamingPanel != null && giftsNamingPanel.isVisible()) {
            giftsNamingPanel.refreshBagGoodsInfo();
        }
    }

    /**
     * Only rechargeType 0 opens the recharge screen from the right button; the left button and
     * other types just let the dialog close. The dismiss listener clears the shared slot.
     */
    public void showRechargeDialog(int rechargeType) {
        hideDialog();
        commonDialog = DialogUtil.popupNamingRechargeDialog(getActivity(), rechargeType, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.left_tv:
                        break;
                    case R.id.right_tv:
                        if (rechargeType == 0) {
                            RechargeActivity.startActivity(getActivity());
                        }
                        break;
                }
            }
        });
        commonDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                hideDialog();
            }
        });
        commonDialog.show();
    }

    /**
     * One-shot: the first call wins, later calls and closeRoom do nothing; the real work is in
     * exitRoom2 with isforce false.
     */
    public void exitRoom(boolean minimize) {
        if (mHasExecuteExit) {
            return;
        }
        mHasExecuteExit = true;
        exitRoom2(minimize, false);
    }

    //完全退出房间方法
    public void closeRoom() {
        // Leaves without a floating window: releases the room with false, releases every seat
        // view, then finishes the activity.
        if (mHasExecuteExit) {
            return;
        }
        mHasExecuteExit = true;
        mPresenter.releaseRoom(false);
        cleanMicSeart();
        mparent.finish();
    }

    //加最小化调用方法
    public void exitJudgeOpenedPermission() {
        // Re-checks the overlay permission; when granted the floating window opens first. The
        // permission result is passed to releaseRoom, then seats are released and the activity
        // finishes.
        boolean onResult = AppUtil.hasPermissionOnActivityResult(getActivity());
        if (onResult) {
            popupVoiceRoomFloatWindow();
        }
        mPresenter.releaseRoom(onResult);
        cleanMicSeart();
        mparent.finish();
    }

    public void exitRoom2(boolean minimize, boolean isforce) {
        // canFloating needs both the manager's grant and the app-level float switch.
        boolean hasGrant = mPresenter.getBusinessManager().canMinization();
        boolean voiceRoomFloatWindowOnOff = AppDataManager.getVoiceRoomFloatWindowOnOff();
        boolean canFloating = hasGrant && voiceRoomFloatWindowOnOff;
        boolean onResult = AppUtil.hasPermissionOnActivityResult(getActivity());
        if (canFloating) {
            // With floating allowed but no overlay permission the user is sent to the system
            // overlay settings (request code 88) and the room stays open.
            if (!onResult) {
                CommonUtil.showToast("最小化前请开启系统显示悬浮窗权限");
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + MainApplication.getInstance().getPackageName()));
                mparent.startActivityForResult(intent, 88);
                return;
            }
            popupVoiceRoomFloatWindow();
        } else {
            // When floating is not possible, a minimize request with the float switch off and no
            // force opens the app settings (request code 89) and the room stays open. Trace: grant
            // false, switch on, minimize true skips this and leaves with releaseRoom(false).
            if (minimize && !voiceRoomFloatWindowOnOff && !isforce) {
                CommonUtil.showToast("请开启显示悬浮窗");
                Intent intent = new Intent(mparent, SettingsActivity.class);
                mparent.startActivityForResult(intent, 89);
                return;
            }

        }
        // releaseRoom gets canFloating, so the room is released in floating mode only when the
        // window was just shown.
        mPresenter.releaseRoom(canFloating);
        cleanMicSeart();
        mparent.finish();
    }

    public void popupVoiceRoomFloatWindow() {
        // The floating window is attached to the main activity when one is registered, otherwise
        // to this activity.
        Activity activity = ActivityManager.getInstance().getMainActivity();
        activity = activity == null ? getActivity() : activity;
        VoiceRoomFloatView.showVoiceRoomFloatWindow(activity, mPresenter.getBusinessManager());
    }

    /**
     * Fills up to three rank avatars in order; with one or two entries the remaining slots keep
     * their current image.
     */
    public void fillAttactionRankView(List<VoiceRoomRankInfo> rankInfoList) {
        if (CheckParamUtil.checkParam(rankInfoList)) {
            GlideUtil.glidePrimary(getActivity(), rankInfoList.get(0).getAvatar(), (ImageView) rankLly.findViewById(R.id.rank1_cl).findViewById(R.id.rank_avatar_iv));
        }
        if (rankInfoList.size() >= 2) {
            GlideUtil.glidePrimary(getActivity(), rankInfoList.get(1).getAvatar(), (ImageView) rankLly.findViewById(R.id.rank2_cl).findViewById(R.id.rank_avatar_iv));
        }
        if (rankInfoList.size() >= 3) {
            GlideUtil.glidePrimary(getActivity(), rankInfoList.get(2).getAvatar(), (ImageView) rankLly.findViewById(R.id.rank3_cl).findViewById(R.id.rank_avatar_iv));
        }
    }

    public void refreshAccountInfo() {
        if (giftsNamingPanel != null && giftsNamingPanel.isVisible()) {
            giftsNamingPanel.refreshMoneyInfo();
        }
    }

    /**
     * Finds the seat of a speaking user; in order mode the room creator, who has no linking entry,
     * is mapped to the synthesized owner entry on seat 0.
     */
    private void showTalkingAnimation(long userId, boolean talking) {
        if (mPresenter.getBusinessManager() == null) {
            return;
        }
        VoiceRoomLinkingUser linkingUser = mPresenter.getBusinessManager().existLinkingUser(userId);
        if (linkingUser == null) {
            boolean isOrderMode = mPresenter.getBusinessManager().isOrderVoiceRoomMode();
            if (isOrderMode && mPresenter.getVoiceChatRoomDetailInfo() != null && mPresenter.getVoiceChatRoomDetailInfo().getChannel().getCreateUser() == userId) {
                linkingUser = mPresenter.getBusinessManager().buildRoomOwnerLinkingUser();
            }
            if (linkingUser == null) {
                return;
            }
        }
        View view = getLinkingMicSeatView(linkingUser.getPosition());
        if (view != null) {
            ((SpeakerSeatView) view).showTalkingAnimation(talking);
        }
    }

    /**
     * Chooses the action for a tapped seat. Occupied: a logged-in user gets their own seat dialog
     * (or the owner card as the order-mode creator), order-mode seat 0 shows the owner card, users
     * with an identity of 50 or less or host permission get the management dialog, and the rest
     * see a card. Empty: a seated manager gets the invite dialog and a user not on a seat goes up
     * directly.
     */
    private void popupCardViewOrEnterPhoneDialog(View view, int position) {
        if (mPresenter.getBusinessManager() == null) {
            return;
        }
        VoiceRoomLinkingUser linkingUser = mPresenter.getBusinessManager().existLinkingUserByPosition(position);
        boolean islogin = MainApplication.getInstance().isLogined();
        if (linkingUser != null) {
            //已登录
            if (islogin) {
                boolean isPermit = false;
                boolean isMyself = linkingUser.getUserId() == mPresenter.getBibiUserId();
                if (isMyself) {
                    if (mPresenter.getBusinessManager().isOrderVoiceRoomMode() && mPresenter.getVoiceChatRoomDetailInfo() != null && (mPresenter.getVoiceChatRoomDetailInfo().getChannel().getCreateUser() == linkingUser.getUserId())) {
                        popupRoomOwnerCardView();
                    } else {
                        popupMyselfSpeakerDialog(linkingUser);
                    }
                } else {
                    // 点房主麦位弹出房主个人信息框
                    if (position == 0 && mPresenter.getBusinessManager().isOrderVoiceRoomMode()) {
                        VoiceRoomOnlineUserInfo info = mPresenter.existOnlineUser(linkingUser.getUserId());
                        if (info != null) {
                            popupCardViewDialog(info);
                        } else {
                            popupRoomOwnerCardView();
                        }
                        return;
                    }
                    VoiceRoomOnlineUserInfo info = mPresenter.existOnlineUser(mPresenter.getBibiUserId());
                    boolean isIdentityAdmin = false;
                    if (info != null) {
                        if (info.getIdentity() <= 50) {
                            isIdentityAdmin = true;
                        }
                    }
                    boolean isHost = mPresenter.getBusinessManager().hasHostPermission();
                    if (isIdentityAdmin || isHost) {
                        isPermit = true;
                    }
                    if (isPermit) {
                        popupSpeakerManagerDialog(linkingUser);
                    } else {
                        info = mPresenter.existOnlineUser(linkingUser.getUserId());
                        if (info != null) {
                            popupCardViewDialog(info);
                        } else {
                            CommonUtil.showToast("未查询到该人在线信息");
                        }
                    }
                }
            } else {
                //未登录状态下只显示个人信息
                VoiceRoomOnlineUserInfo info = mPresenter.existOnlineUser(linkingUser.getUserId());
                if (info != null) {
                    popupCardViewDialog(info);
                } else {
                    CommonUtil.showToast("未查询到该人在线信息");
                }
            }
        } else {
            // !islogin || islogin && ... reduces to: not logged in, or logged in but not the
            // creator; either way an empty order-mode seat 0 only shows the owner card.
            if (position == 0 && mPresenter.getBusinessManager().isOrderVoiceRoomMode() && (!islogin || islogin && mPresenter.getBibiUserId() != mPresenter.getBusinessManager().getRoomDetailInfo().getChannel().getCreateUser())) {
                popupRoomOwnerCardView();
                return;
            }
            // A user already on a seat cannot take another seat from here; only a manager sees the
            // invite dialog, anyone else gets nothing.
            if (mPresenter.existLinkingUser(mPresenter.getBibiUserId()) != null) {
                VoiceRoomOnlineUserInfo info = mPresenter.existOnlineUser(mPresenter.getBibiUserId());
                boolean isPermit = false;
                boolean isIdentityAdmin = false;
                if (info != null) {
                    isIdentityAdmin = info.getIdentity() <= 50;
                }
                boolean isHost = mPresenter.getBusinessManager().hasHostPermission();
                if (isIdentityAdmin || isHost) {
                    isPermit = true;
                }
                if (isPermit) {
                    popupEnterPhoneDialog(view, position);
                }
            } else {
                // 弹出上麦动作，直接上麦
                mPresenter.doUpLinkMicphone(mPresenter.getBibiUserId(), position, new OnResponseDataListener(0) {
                    @Override
                    public void onSuccessResponse(Object o) {
                        onUpLinkResult((Boolean) o);
                    }

                    public void onUpLinkResult(Boolean result) {
                        if (result) {
                            VoiceRoomLinkingUser linkingUser = mPresenter.getBusinessManager().existLinkingUser(mPresenter.getBibiUserId());
                            if (linkingUser != null) {
                                return;
                            }

                            boolean orderMode = mPresenter.getBusinessManager().isOrderVoiceRoomMode();
                            // Unlike the enter_phone_speaker_tv path, the normal queue button here
                            // ignores friend mode. Trace: order mode seat 5 shows the try-voice
                            // queue button, order mode seat 8 or non-order seat 3 the normal queue
                            // button, non-order seat 1 neither.
                            if (orderMode && position > 1 && position < 8) {
                                footerCl.findViewById(R.id.room_try_voice_sort_mic_iv).setVisibility(View.VISIBLE);
                            } else if (orderMode && position == 8 || !orderMode && position != 1) {
                                footerCl.findViewById(R.id.room_sort_mic_iv).setVisibility(View.VISIBLE);
                            }
                            footerCl.findViewById(R.id.room_take_order_iv).setVisibility(View.GONE);
                            footerCl.findViewById(R.id.room_try_voice_iv).setVisibility(View.GONE);
                        }
                    }
                });
            }
        }
    }

    /**
     * Every button except the seat label closes the dialog and is forwarded to onViewClicked with
     * the linking user as its tag.
     */
    private void popupMyselfSpeakerDialog(VoiceRoomLinkingUser linkingUser) {
        hideDialog();
        commonDialog = new CustomDialog(getActivity(), R.layout.dialog_voice_room_myself_operation, true, true, CommonUtil.dp2px(getActivity(), 13), R.style.bottomToUpDialog, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getId() != R.id.phone_speaker_no_tv) {
                    hideDialog();
                    view.setTag(linkingUser);
                    onViewClicked(view);
                }
            }
        });
        // Order-mode seats 0, 1 and 8 and non-order seat 0 get named labels; the rest read as the
        // number plus the seat suffix.
        String position = linkingUser.getPosition() + "号麦位";
        if (mPresenter.getBusinessManager().isOrderVoiceRoomMode()) {
            if (linkingUser.getPosition() == 0) {
                position = "房主麦位";
            } else if (linkingUser.getPosition() == 1) {
                position = "主持麦位";
            } else if (linkingUser.getPosition() == 8) {
                position = "老板麦位";
            }
        } else {
            if (linkingUser.getPosition() == 0) {
                position = "主持麦位";
            }
        }
        ((CustomDialog) commonDialog).setTextView(R.id.phone_speaker_no_tv, position);

        VoiceRoomOnlineUserInfo onlineUserInfo = mPresenter.existOnlineUser(linkingUser.getUserId());
        // With disableMai 0 the text toggles on isMute; any other disableMai value shows the unban
        // text.
        String muteStatis = "静音";
        if (onlineUserInfo != null) {
            if (onlineUserInfo.getDisableMai() == 0) {
                muteStatis = onlineUserInfo.isMute() ? "取消静音" : "静音";
            } else {
                muteStatis = "取消禁音";
            }
        }
        ((CustomDialog) commonDialog).setTextView(R.id.speaker_mute_unmute_tv, muteStatis);
        commonDialog.show();
    }

    /**
     * Same forwarding and labels as popupMyselfSpeakerDialog, but the text follows only disableMai
     * == 1, because a manager bans rather than mutes.
     */
    private void popupSpeakerManagerDialog(VoiceRoomLinkingUser linkingUser) {
        hideDialog();
        commonDialog = new CustomDialog(getActivity(), R.layout.dialog_voice_room_speaker_manager, true, true, CommonUtil.dp2px(getActivity(), 13), R.style.bottomToUpDialog, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getId() != R.id.phone_speaker_no_tv) {
                    hideDialog();
                    view.setTag(linkingUser);
                    onViewClicked(view);
                }
            }
        });
        String position = linkingUser.getPosition() + "号麦位";
        if (mPresenter.getBusinessManager().isOrderVoiceRoomMode()) {
            if (linkingUser.getPosition() == 0) {
                position = "房主麦位";
            } else if (linkingUser.getPosition() == 1) {
                position = "主持麦位";
            } else if (linkingUser.getPosition() == 8) {
                position = "老板麦位";
            }
        } else {
            if (linkingUser.getPosition() == 0) {
                position = "主持麦位";
            }
        }
        ((CustomDialog) commonDialog).setTextView(R.id.phone_speaker_no_tv, position);

        VoiceRoomOnlineUserInfo onlineUserInfo = mPresenter.existOnlineUser(linkingUser.getUserId());
        boolean isDisableMic = onlineUserInfo != null && onlineUserInfo.getDisableMai() == 1;
        String disableText = isDisableMic ? "取消禁音" : "禁音";
        ((CustomDialog) commonDialog).setTextView(R.id.speaker_mute_unmute_tv, disableText);
        commonDialog.show();
    }

    /**
     * The avatar button carries the user under the key R.id.cardview_avatar_iv and the other
     * buttons carry it as the plain tag, matching the lookups in onViewClicked.
     */
    public void popupCardViewDialog(VoiceRoomOnlineUserInfo userInfo) {
        hideDialog();
        commonDialog = new CustomDialog(getActivity(), R.layout.dialog_voice_room_cardview, true, true, 0, R.style.bottomToUpDialog, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideDialog();
                if (view.getId() == R.id.cardview_avatar_iv) {
                    view.setTag(R.id.cardview_avatar_iv, userInfo);
                } else {
                    view.setTag(userInfo);
                }
                onViewClicked(view);
            }
        });
        ((CustomDialog) commonDialog).setTextView(R.id.nick_name_tv, userInfo.getNickname());
        ((CustomDialog) commonDialog).setTextView(R.id.id_tv, "玩号：" + userInfo.getYwwUserId());
        if (!TextUtils.isEmpty(userInfo.getSignature())) {
            ((CustomDialog) commonDialog).setTextView(R.id.desc_tv, userInfo.getSignature());
        }

        // The channel badge comes from the identity and gender; the noble badge needs a level
        // above 0 and a picture.
        int userLevel = LevelIconUtil.getUserChannelLevelIcon(userInfo.getIdentity(), CommonUtil.isMale(userInfo.getGender()));
        Drawable channelIcon = getActivity().getResources().getDrawable(userLevel);
        ((ImageView) ((CustomDialog) commonDialog).getView(R.id.channel_icon_iv)).setImageDrawable(channelIcon);
        if (userInfo.getRoyalLevel() != null && userInfo.getRoyalLevel().getLevel() > 0 && !TextUtils.isEmpty(userInfo.getRoyalLevel().getLevelPic())) {
            ImageView iv = ((ImageView) ((CustomDialog) commonDialog).getView(R.id.nobel_level_iv));
            iv.setVisibility(View.VISIBLE);
            GlideUtil.glidePrimary(getActivity(), userInfo.getRoyalLevel().getLevelPic(), iv);
        }

        if (userInfo.getWealthLevel() != null && !TextUtils.isEmpty(userInfo.getWealthLevel().getLevelPic())) {
            ImageView iv = ((ImageView) ((CustomDialog) commonDialog).getView(R.id.user_level_iv));
            iv.setVisibility(View.VISIBLE);
            GlideUtil.glidePrimary(getActivity(), userInfo.getWealthLevel().getLevelPic(), iv);
        }
        if (userInfo.getActiveLevel() != null) {
            UserActiveLevelView view = (UserActiveLevelView) ((CustomDialog) commonDialog).getView(R.id.user_active_cl);
            int textColorRes = Color.parseColor("#2A2A2A");
            view.setLevel(userInfo.getActiveLevel().getLevel(), textColorRes);
        }
        // A user's own card hides chat, gift and order. For others the order button needs
        // isIsPlayer(); without it the gift button is aligned to the description's right edge with
        // a margin of -8 dp.
        if (userInfo.getYwwUserId() == MainApplication.getInstance().getAccount().getUserId()) {
            ((CustomDialog) commonDialog).getView(R.id.cardview_chat_tv).setVisibility(View.GONE);
            ((CustomDialog) commonDialog).getView(R.id.cardview_gift_tv).setVisibility(View.GONE);
            ((CustomDialog) commonDialog).getView(R.id.cardview_order_tv).setVisibility(View.GONE);
        } else {
            ((CustomDialog) commonDialog).getView(R.id.cardview_order_tv).setVisibility(userInfo.isIsPlayer() ? View.VISIBLE : View.GONE);
            if (!userInfo.isIsPlayer()) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) (((CustomDialog) commonDialog).getView(R.id.cardview_gift_tv).getLayoutParams());
                layoutParams.rightMargin = -CommonUtil.dp2px(getActivity(), 8);
                layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.desc_tv);
                ((CustomDialog) commonDialog).getView(R.id.cardview_gift_tv).setLayoutParams(layoutParams);
            }
        }
        ImageView avatarIv = ((ImageView) ((CustomDialog) commonDialog).getView(R.id.cardview_avatar_iv));
        GlideUtil.glidePrimary(getActivity(), userInfo.getPortrait(), avatarIv);
        commonDialog.show();
    }

    /**
     * Does nothing when the manager has no owner entry.
     */
    public void popupRoomOwnerCardView() {
        VoiceRoomOnlineUserInfo userInfo = mPresenter.getBusinessManager().getRoomOwnerOnlineUserInfo();
        if (userInfo == null) {
            return;
        }
        popupCardViewDialog(userInfo);
    }

    /**
     * Builds a view-mode vote dialog from the fetched details and sets the field back to null when
     * the dialog is dismissed.
     */
    public void showMicVoteResultDialog(ChatMsgMicVoteInfo info) {
        mPresenter.doQueryMicVoteDetailInfo(info.getVoteId(), new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object o) {
                onVoteDetail((VoiceRoomMicVoteInfo) o);
            }

            public void onVoteDetail(VoiceRoomMicVoteInfo info) {
                micVoteDialog = new VoiceRoomMicVoteDialog(mparent, mPresenter, false);
                micVoteDialog.fillMicVoteInfo(info);
                micVoteDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        micVoteDialog = null;
                    }
                });
            }
        });
    }

    public void showMicQueueDialog(List<VoiceRoomLinkQueue> queueList) {
        popupSortLinkMicroPhoneDialog(queueList);
    }

    /**
     * Shows the stored holder's avatar, or hides the badge when none is stored.
     */
    public void showGodUser() {
        if (mPresenter.getBusinessManager() == null) {
            return;
        }
        ChatMsgGodHaoInfo info = mPresenter.getBusinessManager().getChatMsgGodHaoInfo();
        if (info == null) {
            rankGodUserIv.setVisibility(View.GONE);
            return;
        }

        rankGodUserIv.setVisibility(View.VISIBLE);
        GlideUtil.glidePrimary(getActivity(), info.getAvatar(), rankGodUserIv);
    }

    /**
     * Runs popupGodDialog again; with the dialog already built only its refresh half runs,
     * updating the remaining time.
     */
    public void refreshGodSeatTime() {
        popupGodDialog();
    }

    public void showLinkingUsersList() {
        List<VoiceRoomLinkingUser> list = mPresenter.getLinkingUsers();
        VoiceRoomOnlineUserInfo onlineUserInfo;
        // Seats are only filled for linking users also found in the online list; the rest are
        // skipped.
        for (VoiceRoomLinkingUser linkingUser : list) {
            onlineUserInfo = mPresenter.existOnlineUser(linkingUser.getUserId());
            if (onlineUserInfo == null) {
                continue;
            }
            setLinkingUserView(true, onlineUserInfo, linkingUser.getPosition());
        }
    }

    public void showGiftsGoodsAnimation(GiftsCategoryInfo.GiftGoods goods) {
        // A gift that cannot be played goes to playNextGift(true).
        if (!GiftsManager.getInstance().canPlayAnimation(goods)) {
            mPresenter.playNextGift(true);
            return;
        }
        // Nothing starts while giftLottieIv.isAnimating() is true. The current animation's end listener asks
        // for the next gift.
        if (!giftLottieIv.isAnimating()) {
            // A path gift with no reachable seat is popped from the queue at once so the next one
            // can start; a Lottie gift is popped only once its composition has loaded.
            if (TextUtils.equals(goods.getType(), "ONLY_PATH_ANIMATION")) {
                if (!playWholeMicAnimation(goods)) {
                    mPresenter.popGiftPlayQueue(goods);
                    mPresenter.playNextGift(false);
                }
            } else {
                playGiftAnimation(goods);
            }
        }
    }

    /**
     * 全麦跑动画
     */
    public boolean playWholeMicAnimation(GiftsCategoryInfo.GiftGoods goods) {
        // Size is 80% of twice 48 dp. Trace at density 3: 144 px times 2 is 288, times 0.8 is
        // 230.4, cast to 230.
        int size = (int) (CommonUtil.dp2px(mparent, 48f) * 2 * 0.8);

        List<AnimationInfo> aniInfoList = new ArrayList<>();

        int viewWidth = size;
        // Every flight starts centred horizontally at 70% of the screen height.
        int startX = (ScreenUtil.getScreenWidth(mparent) - viewWidth) / 2;
        int startY = ScreenUtil.getScreenHeight(mparent) * 7 / 10;
        for (Integer id : goods.getUserIds()) {
            VoiceRoomLinkingUser user = mPresenter.existLinkingUser(id.intValue());
            if (user == null) {
                // A target not on a seat is only kept when the room is in order mode and the
                // target is the creator, who maps to the synthesized seat-0 entry.
                if (!mPresenter.getBusinessManager().isOrderVoiceRoomMode() || mPresenter.getBusinessManager().getRoomDetailInfo() == null || mPresenter.getBusinessManager().getRoomDetailInfo().getChannel().getCreateUser() != id.intValue()) {
                    continue;
                }
                user = mPresenter.getBusinessManager().buildRoomOwnerLinkingUser();
            }
            View view = getLinkingMicSeatView(user.getPosition());
            if (view == null) {
                continue;
            }

            view = view.findViewById(R.id.avatar_iv);
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            // The end point is 25 dp into the avatar minus half the icon size. Trace at density 3
            // with the avatar at (100, 400): (175, 475) minus 115 gives (60, 360).
            int avaStartX = location[0] + CommonUtil.dp2px(mparent, 25f);
            int avaStartY = location[1] + CommonUtil.dp2px(mparent, 25f);
            int dst = viewWidth / 2;
            AnimationInfo aniInfo = new AnimationInfo();
            aniInfo.setStartPoint(new AnimationInfo.Points(startX, startY));
            aniInfo.setEndPoint(new AnimationInfo.Points(avaStartX - dst, avaStartY - dst));
            aniInfoList.add(aniInfo);
        }

        if (aniInfoList.size() > 0) {
            GiftsManager.getInstance().startAnimation(mparent, mPresenter, goods, aniInfoList, size, goods.getPic());
        }

        // Returns true when at least one flight started, so the caller knows whether to pop the
        // gift itself.
        return aniInfoList.size() > 0;
    }

    private void playGiftAnimation(GiftsCategoryInfo.GiftGoods goods) {
        try {
            // Reads data.json from the gift's directory into one string; the images subfolder is
            // served through the asset delegate by each asset's file name.
            String giftsPath = GiftsManager.getInstance().getGiftDirPath(goods.getAnimation());
            String dataPath = giftsPath + File.separator + "data.json";

            Log.i("playGiftAnimation:", dataPath);
            BufferedReader fileReader = new BufferedReader(new FileReader(new File(dataPath)));
            StringBuffer sb = new StringBuffer();
            String line = null;
            while ((line = fileReader.readLine()) != null) {
                sb.append(line);
            }

            String imagesPath = giftsPath + File.separator + "images";
            giftLottieIv.setImageAssetDelegate(new ImageAssetDelegate() {
                //处理压缩包的多张图
                @Override
                public Bitmap fetchBitmap(LottieImageAsset input) {
                    return BitmapFactory.decodeFile(imagesPath + File.separator + input.getFileName());
                }
            });
            giftLottieIv.useHardwareAcceleration(true);
            // The composition loads asynchronously. A null composition returns without popping the
            // gift, and any exception (such as a missing file) is printed and swallowed; in both
            // cases the gift stays queued.
            LottieComposition.Factory.fromJsonString(sb.toString(), new OnCompositionLoadedListener() {
                @Override
                public void onCompositionLoaded(@Nullable LottieComposition composition) {
                    if (composition == null) {
                        return;
                    }
                    // Progress is reset before the composition is set so playback starts from the
                    // first frame; the gift leaves the queue only once the animation starts.
                    giftLottieIv.setProgress(0f);
                    giftLottieIv.setComposition(composition);
                    showGiftsView(true);
                    showGiftAnimation(true);
                    mPresenter.popGiftPlayQueue(goods);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showGiftsView(boolean isvisible) {
        // Visibility only changes when it differs, avoiding a relayout.
        boolean needChange = isvisible ? giftsAnimationPanel.getVisibility() != View.VISIBLE : giftsAnimationPanel.getVisibility() == View.VISIBLE;
        if (needChange) {
            giftsAnimationPanel.setVisibility(isvisible ? View.VISIBLE : View.GONE);
        }

        // While the panel shows, the status-bar height moves from root padding to the header's top
        // margin. Trace with a 72 px status bar: visible gives margin 72 and padding 0; hidden
        // gives margin 0 and padding 72.
        int offset = ScreenUtil.getStatusBarHeight(getActivity());
        ConstraintLayout.LayoutParams headerParams =
                (ConstraintLayout.LayoutParams) rootView.findViewById(R.id.header_cl).getLayoutParams();
        headerParams.topMargin = isvisible ? offset : 0;
        rootView.findViewById(R.id.header_cl).setLayoutParams(headerParams);

        rootView.setPadding(0, isvisible ? 0 : offset, 0, 0);
    }

    private void showGiftAnimation(boolean isvisible) {
        boolean isPlay = giftLottieIv.isAnimating();
        // Showing does nothing while playing; otherwise it plays once with a fresh listener.
        if (isvisible) {
            if (isPlay) {
                return;
            }
            giftLottieIv.loop(false);
            listener = new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // End and cancel both remove the listener, hide the panel and ask for the next
                    // gift, so a cancelled animation keeps the queue moving.
                    giftLottieIv.removeAnimatorListener(listener);
                    showGiftsView(false);
                    mPresenter.playNextGift(false);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    giftLottieIv.removeAnimatorListener(listener);
                    showGiftsView(false);
                    mPresenter.playNextGift(false);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            };
            giftLottieIv.addAnimatorListener(listener);
            giftLottieIv.playAnimation();
        } else {
            if (!isPlay) {
                return;
            }
            // Hiding cancels a running animation, which runs the cancel callback above.
            giftLottieIv.cancelAnimation();
        }
    }


    /**
     * showSend picks the editable notice dialog; otherwise the notice is shown read-only.
     */
    public void showEditPublicNotice(VoiceRoomPublicNotice notice, boolean showSend) {
        if (showSend) {
            popupRoomSendNotifyDialog(notice);
        } else {
            popupRoomNotifyDialog(notice);
        }
    }

    /**
     * When the user is not online a bare entry with just the user id is built. The seat is always
     * drawn empty here, and upDown only decides the request sent to the manager.
     */
    public void upOrDownLinkingMicUser(VoiceRoomLinkingUser linkingUser, boolean upDown) {
        VoiceRoomOnlineUserInfo onlineUserInfo = mPresenter.existOnlineUser(linkingUser.getUserId());
        if (onlineUserInfo == null) {
            onlineUserInfo = new VoiceRoomOnlineUserInfo();
            onlineUserInfo.setUserId(linkingUser.getUserId());
        }
        setLinkingUserView(false, onlineUserInfo, linkingUser.getPosition());
        ChatMsgLinkMicInfo linkInfo = new ChatMsgLinkMicInfo();
        linkInfo.setUserId(onlineUserInfo.getUserId());
        linkInfo.setPosition(linkingUser.getPosition());
        mPresenter.getBusinessManager().doUpOrDownMicPhone(upDown, linkInfo);
    }

    public void processUpDownMicPhone(boolean up, VoiceRoomOnlineUserInfo userInfo, int position) {
        AppDataManager.getInstance();
        // Vibrates for 1000 ms only for the user's own seat changes and only when the audio-tip
        // setting is on.
        if (AppDataManager.getUpDownMicMessageAudioTipSetting() && userInfo.getUserId() == mPresenter.getBibiUserId()) {
            // 仅自己上下麦时震动
            Vibrator vibrator = (Vibrator) MainApplication.getInstance().getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(1000);
            }
        }
        setLinkingUserView(up, userInfo, position);
        if (userInfo.getUserId() == mPresenter.getBibiUserId()) {
            setBottomActionButtons();
        }
    }

    /**
     * Releases every seat view from 0 to 8, as done before every exit.
     */
    public void cleanMicSeart() {
        View view = null;
        int[] positions = {0, 1, 2, 3, 4, 5, 6, 7, 8};
        for (int i : positions) {
            view = getLinkingMicSeatView(i);
            if (view != null) {
                ((SpeakerSeatView) view).release();
            }
        }
    }

    /**
     * Sends a down request for every linking user, then redraws the seats from the room detail.
     */
    private void downAllLinkingMicUsers() {
        List<VoiceRoomLinkingUser> list = mPresenter.getLinkingUsers();
        if (CheckParamUtil.checkParam(list)) {
            for (VoiceRoomLinkingUser linkingUser : list) {
                upOrDownLinkingMicUser(linkingUser, Boolean.FALSE);
            }
        }
        initMicSeatView(mPresenter.getVoiceChatRoomDetailInfo());
    }

    /**
     * Passes seat changes to the gift panel when visible and to the vote dialog whenever it
     * exists.
     */
    public void refreshLinkingUsers(boolean upDown, VoiceRoomLinkingUser queue) {
        if (giftsNamingPanel != null && giftsNamingPanel.isVisible()) {
            giftsNamingPanel.refreshLinkingUsers(upDown, queue);
        }
        if (micVoteDialog != null) {
            micVoteDialog.refreshLinkingUser(upDown, queue);
        }
    }

    public void showLinkingMicUserSpeakingVolume(long userId, int volume) {
        // A volume above 2 counts as talking; 3 starts the ring and 2 stops it.
        showTalkingAnimation(userId, volume > 2);
    }

    public void refreshMute(int userId, boolean mute) {
        VoiceRoomLinkingUser linkingUser = mPresenter.getBusinessManager().existLinkingUser(userId);
        if (linkingUser != null) {
            View view = getLinkingMicSeatView(linkingUser.getPosition());
            if (view != null) {
                // disableMic here is true when disableMai is 0; the mute flag is hidden only when
                // the mic is allowed and not muted. Without an online entry the mic counts as
                // allowed and the mute argument decides.
                boolean disableMic = true;
                boolean muteMic = true;
                VoiceRoomOnlineUserInfo onlineUserInfo = mPresenter.existOnlineUser(userId);
                if (onlineUserInfo != null) {
                    disableMic = onlineUserInfo.getDisableMai() == 0;
                    muteMic = onlineUserInfo.isMute();
                } else {
                    muteMic = mute;
                }
                boolean showMute = disableMic && !muteMic;
                view.findViewById(R.id.mute_flag_iv).setVisibility(showMute ? View.GONE : View.VISIBLE);
                if (!showMute) {
                    showTalkingAnimation(userId, Boolean.FALSE);
                }
            }
            if (linkingUser.getUserId() == mPresenter.getBibiUserId()) {
                // For the user's own seat, mute true shows the mute-myself button (flag 0) and
                // false the unmute one (flag 1).
                showBottomMuteOrUnmuteButton(mute ? 0 : 1);
            }
        }
    }

    /**
     * Reacts to channel-change codes: 100006 refreshes the footer, 100000 the room name, 100012
     * the music list and voice config, 100014 only the voice config; 100001, 100002 and 100013
     * take every user off the seats and refresh the labels, and 100013 also restarts the voice
     * SDK.
     */
    public void modifyInfo(int eventCode) {
        switch (eventCode) {
            case 100006:
                setBottomActionButtons();
                break;
            case 100000:
                roomNameTv.setText("" + mPresenter.getRoomChannelInfo().getChannelName());
                break;
            case 100012:
                Dialog dialog = localMusicDialog;
                if (dialog != null && dialog.isShowing()) {
                    RecyclerView musicListRv = (RecyclerView) localMusicDialog.findViewById(R.id.list_rv);
                    if (musicListRv != null && musicListRv.getAdapter() != null) {
                        musicListRv.getAdapter().notifyDataSetChanged();
                        // getCurPosition returns -1 when nothing is selected, which leaves the
                        // scroll alone.
                        int position = mPresenter.getBusinessManager().getMusicManager().getCurPosition();
                        if (position != -1) {
                            musicListRv.scrollToPosition(position);
                        }
                    }
                }
                mPresenter.getBusinessManager().changeVoiceConfig();
                break;
            case 100014:
                mPresenter.getBusinessManager().changeVoiceConfig();
                break;
            case 100001:
            case 100002:
            case 100013:
                downAllLinkingMicUsers();
                if (eventCode == 100013) {
                    mPresenter.getBusinessManager().releaseVoiceSdk();
                    mPresenter.getBusinessManager().setupVoiceSdk(false);
                }
                boolean isOrderMode = mPresenter.getBusinessManager().isOrderVoiceRoomMode();
                roomNotifyTv.setText(isOrderMode ? "点单流程" : "房间公告");
                setBottomActionButtons();
                break;
            default:
                break;
        }
    }

    /**
     * On confirm the vote is cancelled, and an open vote dialog closes whatever Boolean the
     * callback returns.
     */
    public void popupCancelMicVoteConfirmDialog(final int voteId) {
        commonDialog = DialogUtil.popupConfirmDialog(mparent, "提示", "是否撤消本次投票?", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideDialog();
                mPresenter.doCancelVote(voteId, new OnResponseListener() {
                    @Override
                    public void onSuccessResponse(Object o) {
                        onCancelResult((Boolean) o);
                    }

                    public void onCancelResult(Boolean isok) {
                        if (micVoteDialog != null && micVoteDialog.isShowing()) {
                            micVoteDialog.dismiss();
                        }
                    }
                });
            }
        }, true);
        commonDialog.show();
    }

    public void showVoteButton(boolean visible) {
        voteIv.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * A dispatch order given here opens the intercept dialog; null opens a new dispatch-order
     * dialog.
     */
    public void showDispatchOrderDialog(VoiceRoomDispatchOrder info) {
        if (info != null) {
            popupInterceptOrderDialog(info);
        } else {
            popupOrder();
        }
    }

    /**
     * Buttons other than the label are forwarded with the seat position as an Integer tag, read by
     * the enter_phone_speaker_tv and invite_people_phone_speaker_tv cases.
     */
    private void popupEnterPhoneDialog(View traceView, int position) {
        hideDialog();
        commonDialog = new CustomDialog(getActivity(), R.layout.dialog_voice_room_enter_phone, true, true, CommonUtil.dp2px(getActivity(), 13), R.style.bottomToUpDialog, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getId() != R.id.phone_speaker_no_tv) {
                    hideDialog();
                    view.setTag(position);
                    onViewClicked(view);
                }
            }
        });
        String microphone = position + "号麦位";
        if (mPresenter.getBusinessManager().isOrderVoiceRoomMode()) {
            if (position == 0) {
                microphone = "房主麦位";
            } else if (position == 1) {
                microphone = "主持麦位";
            } else if (position == 8) {
                microphone = "老板麦位";
            }
        } else {
            if (position == 0) {
                microphone = "主持麦位";
            }
        }
        ((CustomDialog) commonDialog).setTextView(R.id.phone_speaker_no_tv, microphone);
        commonDialog.show();
    }

    /**
     * The screenshot only reaches a report dialog that is still showing.
     */
    public void setReportShotImage(String imagePath) {
        if (reportDialog != null && reportDialog.isShowing()) {
            ((ServerReportDialog) reportDialog).setReportShotImage(mparent, imagePath);
        }
    }

    /**
     * Every button closes the dialog and is forwarded to onViewClicked; the favorite label follows
     * isCollect().
     */
    private void popupMoreDialog() {
        hideDialog();
        commonDialog = new CustomDialog(getActivity(), R.layout.dialog_voice_room_more, true, true, CommonUtil.dp2px(getActivity(), 13), R.style.bottomToUpDialog, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideDialog();
                onViewClicked(view);
            }
        });

        VoiceRoomInfo roomInfo = mPresenter.getRoomChannelInfo();
        if (roomInfo != null) {
            ((TextView) commonDialog.findViewById(R.id.room_favor_unfavor_tv)).setText(roomInfo.isCollect() ? "取消收藏" : "收藏");
        }
        commonDialog.show();
    }

    private void popupGodDialog() {
        // The creation branch runs only while no god dialog exists; the refresh below runs on
        // every call, including from refreshGodSeatTime.
        if (godSeatDialog == null) {
            godSeatDialog = new Dialog(getActivity(), R.style.Theme_CustomDialog);

            final View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_voice_room_god_expensive, null);
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(CommonUtil.dp2px(getActivity(), 313f), CommonUtil.dp2px(getActivity(), 377f));
            godSeatDialog.addContentView(dialogView, params);

            // Starts the presenter's god timer with 60 * 60 * 24, i.e. 86400; the dismiss listener
            // restores the default timer.
            mPresenter.setGodTimer(true, 60 * 60 * 24);

            TextView ruleTv = (TextView) godSeatDialog.findViewById(R.id.rule1_tv);
            String baseText = "1、本房间送礼单次满";
            String diamodText = "50000" + MoneyType.DIAMOND.getName();
            SpannableString spanned = new SpannableString("1、本房间送礼单次满" + diamodText + "，" + "且消费最高者，可享用神豪座位；");
            // The first span starts after the 10-character base text and covers the diamond
            // amount; the second covers the highest-spender phrase after the joining character.
            spanned.setSpan(new ForegroundColorSpan(Color.parseColor("#FFE050")), baseText.length(), baseText.length() + diamodText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanned.setSpan(new ForegroundColorSpan(Color.parseColor("#FFE050")), ("1、本房间送礼单次满" + diamodText + "，" + "且").length(), ("1、本房间送礼单次满" + diamodText + "，" + "且" + "消费最高者").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ruleTv.setText(spanned);
            TextView ruleTv2 = (TextView) godSeatDialog.findViewById(R.id.rule2_tv);
            baseText = "2、神豪座位采用倒计时形式，倒计时时长为";
            diamodText = "2小时";
            String diamodText2 = ",2小时内可由其他单次消费最高者顶掉；";
            SpannableString spanned2 = new SpannableString(baseText + diamodText + diamodText2);
            spanned2.setSpan(new ForegroundColorSpan(Color.parseColor("#FFE050")), baseText.length(), (baseText + diamodText).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ruleTv2.setText(spanned2);
            godSeatDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    godSeatDialog = null;
                    mPresenter.recoveryDefaultTimer();
                }
            });
            godSeatDialog.setCancelable(true);
            godSeatDialog.setCanceledOnTouchOutside(true);
            godSeatDialog.show();
        }
        ChatMsgGodHaoInfo info = mPresenter.getBusinessManager().getChatMsgGodHaoInfo();
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) (godSeatDialog.findViewById(R.id.rule3_tv).getLayoutParams());
        // The bottom rule sits 50 dp up when no holder is shown and 30 dp up with one.
        layoutParams.bottomMargin = CommonUtil.dp2px(getActivity(), info == null ? 50f : 30f);
        godSeatDialog.findViewById(R.id.rule3_tv).setLayoutParams(layoutParams);
        if (info != null) {
            GlideUtil.glidePrimary(getActivity(), info.getAvatar(), (ImageView) godSeatDialog.findViewById(R.id.god_avatar_iv));

            TextView nameTv = (TextView) godSeatDialog.findViewById(R.id.nick_name_tv);
            if (!TextUtils.isEmpty(info.getNickname())) {
                nameTv.setText(info.getNickname());
                nameTv.setTextColor(Color.parseColor("#FFE050"));
            } else {
                nameTv.setText("");
            }
            String charge = info.getAmount() + "";
            String tipText = "当前单次消费：" + charge;
            SpannableString string = new SpannableString(tipText);
            // Both tip prefixes are 7 characters long, so index 7 colours only the value.
            string.setSpan(new ForegroundColorSpan(Color.parseColor("#FFE050")), 7, tipText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            TextView chargeTv = (TextView) godSeatDialog.findViewById(R.id.single_cost_tv);
            chargeTv.setText(string);
            chargeTv.setVisibility(View.VISIBLE);

            long timeSeconds = CommonUtil.diffSeconds(info.getStartTime());
            String remainTime = CommonUtil.convertDuration(timeSeconds);
            tipText = "当前剩余时间：" + remainTime;
            string = new SpannableString(tipText);
            string.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5572")), 7, tipText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            TextView timeTv = (TextView) godSeatDialog.findViewById(R.id.aviable_time_tv);
            timeTv.setText(string);
            timeTv.setVisibility(View.VISIBLE);

            // The avatar opens the holder's card only when the holder is in the online list; the
            // click closes this dialog first.
            if (!TextUtils.isEmpty(info.getAvatar())) {
                VoiceRoomOnlineUserInfo oui = mPresenter.existOnlineUser(info.getUserId());
                if (oui != null) {
                    godSeatDialog.findViewById(R.id.god_avatar_iv).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            godSeatDialog.dismiss();
                            godSeatDialog = null;
                            popupCardViewDialog(oui);
                        }
                    });
                }
            }

            // 剩余时间为0时，神豪座位超时
            if (timeSeconds <= 0) {
                mPresenter.setGodTimeout();
                rankGodUserIv.setVisibility(View.GONE);
            }
        } else {
            rankGodUserIv.setVisibility(View.GONE);

            // With no holder, an open dialog shows the empty-seat text and hides the cost and time
            // rows.
            if (godSeatDialog != null && godSeatDialog.isShowing()) {
                godSeatDialog.findViewById(R.id.god_avatar_iv).setVisibility(View.GONE);
                ((TextView) godSeatDialog.findViewById(R.id.nick_name_tv)).setText("虚位以待");
                godSeatDialog.findViewById(R.id.single_cost_tv).setVisibility(View.GONE);
                godSeatDialog.findViewById(R.id.aviable_time_tv).setVisibility(View.GONE);
            }
        }
    }

    /**
     * The action name is read from roomNotifyTv so the title matches the room mode; this dialog is
     * not kept in commonDialog.
     */
    private void popupRoomNotifyDialog(VoiceRoomPublicNotice notify) {
        hideDialog();
        String actionName = roomNotifyTv.getText().toString();
        String title = notify != null ? notify.getBulletinTitle() : "";
        String text = notify != null ? notify.getBulletinContent() : "";
        DialogUtil.popupRoomNotifyDialog(getActivity(), actionName, title, text, null);
    }

    private void popupRoomSendNotifyDialog(VoiceRoomPublicNotice notify) {
        hideDialog();
        String actionName = roomNotifyTv.getText().toString();
        String title = notify != null ? notify.getBulletinTitle() : "";
        String text = notify != null ? notify.getBulletinContent() : "";
        // Dialog buttons go straight to onViewClicked, where submit_notify_text_tv reads the title
        // and text from the button's tags.
        commonDialog = DialogUtil.popupRoomSendNotifyDialog(getActivity(), actionName, title, text, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(v);
            }
        });

        // Hides the keyboard when the notice editor closes.
        commonDialog.setOnDismissListener(dialog -> {
            if (getActivity() != null) {
                ((VoiceChatRoomActivity) getActivity()).showKeyboard(false);
            }
        });
        commonDialog.show();
    }

    private void popupInviteEnterMicroPhoneDialog(int position) {
        // Nothing opens when no online user can be invited to this seat.
        List<VoiceRoomOnlineUserInfo> list = mPresenter.findCanLinkingMicUsers(position);
        if (!CheckParamUtil.checkParam(list)) {
            return;
        }
        inviteLinkPhoneDialog = new Dialog(getActivity(), R.style.Theme_CustomDialog);
        final View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_voice_room_invite_link_phone, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtil.dp2px(getActivity(), 407f));
        inviteLinkPhoneDialog.addContentView(dialogView, params);
        inviteLinkPhoneDialog.setCancelable(true);
        inviteLinkPhoneDialog.setCanceledOnTouchOutside(true);

        RecyclerView listRv = (RecyclerView) dialogView.findViewById(R.id.list_rv);
        listRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        listRv.setItemAnimator(new DefaultItemAnimator());
        VoiceRoomInviteLinkPhoneAdapter inviteLinkPhoneAdapter = new VoiceRoomInviteLinkPhoneAdapter(R.layout.view_voice_room_invite_link_phone_list_item);
        inviteLinkPhoneAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                VoiceRoomOnlineUserInfo info = inviteLinkPhoneAdapter.getItem(i);
                switch (view.getId()) {
                    case R.id.action_iv:
                        // linkStatus 1 or 2 marks an invite already made or failed, and such rows
                        // ignore further taps.
                        if (info.getLinkStatus() == 1 || info.getLinkStatus() == 2) {
                            break;
                        }
                        // Invites the chosen user with listener mode 1. A false return marks the
                        // row failed at once; the callback marks it 1 or 2, and success closes the
                        // dialog.
                        boolean result = mPresenter.doUpLinkMicphone(info.getUserId(), position, new OnResponseDataListener(1) {
                            @Override
                            public void onSuccessResponse(Object o) {
                                onInviteResult((Boolean) o);
                            }

                            public void onInviteResult(Boolean inviteResult) {
                                info.setLinkStatus(inviteResult ? 1 : 2);
                                if (inviteResult) {
                                    inviteLinkPhoneAdapter.setShowInvite(false);
                                    inviteLinkPhoneDialog.dismiss();
                                    inviteLinkPhoneDialog = null;
                                }
                            }
                        });
                        if (!result) {
                            info.setLinkStatus(2);
                            inviteLinkPhoneAdapter.notifyDataSetChanged();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        listRv.setAdapter(inviteLinkPhoneAdapter);
        inviteLinkPhoneAdapter.setNewData(list);
        inviteLinkPhoneDialog.show();
    }

    private void popupSortLinkMicroPhoneDialog(List<VoiceRoomLinkQueue> queueList) {
        cancelSortMicroPhoneDialog = new Dialog(getActivity(), R.style.bottomToUpDialog);
        final View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_voice_room_sort_link_microphone, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtil.dp2px(getActivity(), 448));
        cancelSortMicroPhoneDialog.addContentView(dialogView, params);
        Window win = cancelSortMicroPhoneDialog.getWindow();
        win.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = win.getWindowManager().getDefaultDisplay().getWidth();
        lp.y = 0;//设置Dialog距离底部的距离
        //      将属性设置给窗体
        win.setAttributes(lp);
        cancelSortMicroPhoneDialog.setCancelable(true);
        cancelSortMicroPhoneDialog.setCanceledOnTouchOutside(true);
        // The shown place defaults to 1 and becomes the position of the first queue entry with the
        // user's id.
        int pos = 1;
        for (VoiceRoomLinkQueue linkQueue : queueList) {
            if (linkQueue.getUserId() == mPresenter.getBibiUserId()) {
                pos = linkQueue.getPosition();
                break;
            }
        }
        TextView posTv = (TextView) dialogView.findViewById(R.id.my_microphone_no_tv);
        posTv.setText("你的位置：" + pos);

        dialogView.findViewById(R.id.cancel_sort_microphone_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupCancelSortMicroPhoneConfirmDialog();
            }
        });

        RecyclerView listRv = (RecyclerView) dialogView.findViewById(R.id.list_rv);
        listRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        listRv.setItemAnimator(new DefaultItemAnimator());
        VoiceRoomCancelSortMicroPhoneAdapter adapter = new VoiceRoomCancelSortMicroPhoneAdapter(R.layout.view_voice_room_cancel_sort_microphone_list_item, mPresenter);
        listRv.setAdapter(adapter);
        adapter.setNewData(queueList);
        cancelSortMicroPhoneDialog.show();
    }

    /**
     * Confirming leaves the queue through doDownLinkMicphone and closes the queue dialog; the
     * other button only closes this one.
     */
    private void popupCancelSortMicroPhoneConfirmDialog() {
        hideDialog();
        commonDialog = DialogUtil.popupVoiceRoomConfirmDialog(getActivity(), "确认取消排麦后，如需上麦需要重新排队哦！是否确认取消排麦？", "点错了", "确认取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideDialog();
                if (view.getId() == R.id.right_tv) {
                    mPresenter.doDownLinkMicphone(mPresenter.getBibiUserId());
                    if (cancelSortMicroPhoneDialog != null && cancelSortMicroPhoneDialog.isShowing()) {
                        cancelSortMicroPhoneDialog.dismiss();
                    }
                    cancelSortMicroPhoneDialog = null;
                }
            }
        });
    }

    /**
     * Confirming takes the user off their seat; the other button only closes the dialog.
     */
    private void popupSpeakerLeaveListenConfirmDialog() {
        hideDialog();
        commonDialog = DialogUtil.popupVoiceRoomConfirmDialog(getActivity(), "        是否确认下麦，离席旁听！       ", "点错了", "确认下麦", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideDialog();
                if (view.getId() == R.id.right_tv) {
                    mPresenter.doDownLinkMicphone(mPresenter.getBibiUserId());
                }
            }
        });
    }

    /**
     * Confirming takes userId off the seat; the permission checks were done before this dialog
     * opened.
     */
    private void popupKickSpeakerLeaveConfirmDialog(int userId) {
        hideDialog();
        commonDialog = DialogUtil.popupVoiceRoomConfirmDialog(getActivity(), "        是否确认将该用户踢下该麦序？       ", "点错了", "确认踢下麦", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideDialog();
                if (view.getId() == R.id.right_tv) {
                    mPresenter.doDownLinkMicphone(userId);
                }
            }
        });
    }

    private void popupContributionAndAttractionRankDialog() {
        hideDialog();
        commonDialog = new VoiceRoomRankDialog(getActivity(), mPresenter);
        commonDialog.show();
    }

    /**
     * A new dialog is built each time and kept in onlineUserDialog so user messages can refresh
     * it; picking a user with a non-zero id opens their card.
     */
    private void popupRoomOnlineUserListWindow() {
        onlineUserDialog = new VoiceRoomOnlineUserDialog(getActivity());
        List<VoiceRoomOnlineUserInfo> onlineUserInfoList = mPresenter.getBusinessManager().getRealTimeOnlineListUsers();
        onlineUserDialog.refreshData(onlineUserInfoList, new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object o) {
                onUserSelected((VoiceRoomOnlineUserInfo) o);
            }

            public void onUserSelected(VoiceRoomOnlineUserInfo info) {
                onlineUserDialog.dismiss();
                if (info != null && info.getUserId() != 0) {
                    popupCardViewDialog(info);
                }
            }
        });
        onlineUserDialog.show();
    }

    private void popupToolsBoxDialog() {
        hideDialog();

        commonDialog = new Dialog(getActivity(), R.style.bottomToUpDialog);
        final View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_voice_room_tools_box, null);
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtil.dp2px(getActivity(), 177));
        commonDialog.addContentView(dialogView, params);

        Window win = commonDialog.getWindow();
        win.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = win.getWindowManager().getDefaultDisplay().getWidth();
        lp.y = 0;//设置Dialog距离底部的距离
        //      将属性设置给窗体
        win.setAttributes(lp);
        commonDialog.setCancelable(true);
        commonDialog.setCanceledOnTouchOutside(true);

        // Toolbox buttons go through mOnClickListener into onViewClicked.
        dialogView.findViewById(R.id.tools_bg_music_iv).setOnClickListener(mOnClickListener);
        dialogView.findViewById(R.id.send_broadcast_iv).setOnClickListener(mOnClickListener);
        dialogView.findViewById(R.id.tools_send_order_iv).setOnClickListener(mOnClickListener);
        dialogView.findViewById(R.id.tools_vote_iv).setOnClickListener(mOnClickListener);
        dialogView.findViewById(R.id.tools_interaction_prize_tip_tv).setOnClickListener(mOnClickListener);

        boolean isOrderMode = mPresenter.getBusinessManager().isOrderVoiceRoomMode();
        // The send-order entry appears only in order mode for a user on seat 1 who has host
        // permission or an identity of 10 or less.
        if (isOrderMode) {
            VoiceRoomLinkingUser linkingUser = mPresenter.getBusinessManager().existLinkingUser(mPresenter.getBibiUserId());
            boolean isPositionHost = linkingUser != null && linkingUser.getPosition() == 1;
            if (isPositionHost) {
                boolean isHost = mPresenter.getBusinessManager().hasHostPermission();
                boolean isIdentityAdmin = false;
                VoiceRoomOnlineUserInfo info = mPresenter.existOnlineUser(mPresenter.getBibiUserId());
                if (info != null) {
                    isIdentityAdmin = info.getIdentity() <= 10;
                }
                if (isHost || isIdentityAdmin) {
                    dialogView.findViewById(R.id.tools_send_order_iv).setVisibility(View.VISIBLE);
                    dialogView.findViewById(R.id.tools_send_order_tip_tv).setVisibility(View.VISIBLE);
                }
            }
        }
        commonDialog.show();
    }

    public void popupBgMusicDialog(List<MusicInfo> musicList) {
        hideDialog();
        localMusicDialog = new Dialog(getActivity(), R.style.bottomToUpDialog);
        final View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_voice_room_local_music, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtil.dp2px(getActivity(), 405));
        dialogView.findViewById(R.id.music_mode_iv).setOnClickListener(mOnClickListener);
        // The seek bar starts at the Agora manager's volume and sends every progress change back
        // to it.
        int current = AgoraVoiceRoomManager.getInstance().getVolume();
        ((SeekBar) dialogView.findViewById(R.id.music_volume_seekbar)).setProgress(current);
        ((SeekBar) dialogView.findViewById(R.id.music_volume_seekbar)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                AgoraVoiceRoomManager.getInstance().changeVolume(seekBar.getProgress());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        localMusicDialog.addContentView(dialogView, params);
        Window win = localMusicDialog.getWindow();
        win.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = win.getWindowManager().getDefaultDisplay().getWidth();
        lp.y = 0;//设置Dialog距离底部的距离
        //      将属性设置给窗体
        win.setAttributes(lp);
        localMusicDialog.setCancelable(true);
        localMusicDialog.setCanceledOnTouchOutside(true);

        RecyclerView listRv = (RecyclerView) dialogView.findViewById(R.id.list_rv);

        listRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        listRv.setItemAnimator(new DefaultItemAnimator());
        VoiceRoomMusicAdapter adapter = new VoiceRoomMusicAdapter(R.layout.view_voice_room_music_list_item);
        // Tapping a song toggles it through the music manager; the close icon deletes it. Both
        // redraw the whole list.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                MusicInfo info = (MusicInfo) adapter.getItem(i);
                mPresenter.getBusinessManager().getMusicManager().playOrPauseMusic(info);
                adapter.notifyDataSetChanged();
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                MusicInfo info = (MusicInfo) adapter.getItem(i);
                switch (view.getId()) {
                    case R.id.close_iv:
                        mPresenter.getBusinessManager().getMusicManager().deleteMusicInfo(info);
                        adapter.notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
            }
        });
        listRv.setAdapter(adapter);
        adapter.setNewData(musicList);
        adapter.bindToRecyclerView(listRv);
        localMusicDialog.show();
    }

    /**
     * The dispatch dialog is built with no order and not kept; both this and
     * popupInterceptOrderDialog close commonDialog first.
     */
    private void popupOrder() {
        hideDialog();

        new VoiceRoomDispatchOrderDialog(getActivity(), mPresenter, null);
    }

    private void popupInterceptOrderDialog(VoiceRoomDispatchOrder info) {
        hideDialog();

        new VoiceRoomDispatchOrderDialog(getActivity(), mPresenter, info);
    }

    private void popupPhoneBindDialog() {
        String content = getActivity().getString(R.string.phone_bind_tip2);
        hideDialog();
        // The left button only closes the dialog; the right one also opens phone binding.
        commonDialog = DialogUtil.popupConfirmDialog(getActivity(), content, "取消", "去绑定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideDialog();
            }
        }, (view) -> {
            hideDialog();
            LoginPhoneBindActivity.startActivity(getActivity(), false);
        }, true);
        commonDialog.show();
    }

    private void popupGiftsPanel(VoiceRoomOnlineUserInfo user) {
        // Account money is queried first so the panel can show a current balance; user is null for
        // the footer gift button.
        AppDataManager.getInstance().doQueryAccountMoney();

        if (giftsNamingPanel == null) {
            giftsNamingPanel = new VoiceRoomGiftsNamingPanel(getActivity(), mPresenter, rootView.findViewById(R.id.bottom_gifts_naming));
        }

        giftsNamingPanel.setSendGiftTa(user);
        // With no gift data, or neither gift nor bag goods, the list is fetched and the panel
        // opens with the fetched diamond value; otherwise it opens with the used-diamonds amount.
        if (mPresenter.getGiftsGoods() == null || (!CheckParamUtil.checkParam(mPresenter.getGiftsGoods().getGIFT_GOODS()) && !CheckParamUtil.checkParam(mPresenter.getGiftsGoods().getBAG_GOODS()))) {
            CommonUtil.showToast("正在获取礼物，请稍候");
            mPresenter.doQueryGiftsGoodsList(new OnResponseListener() {
                @Override
                public void onSuccessResponse(Object o) {
                    onGiftsGoods((VoiceRoomGiftInfo) o);
                }

                public void onGiftsGoods(VoiceRoomGiftInfo info) {
                    giftsNamingPanel.show(info.getDIAMOND() + "");
                }
            });
            return;
        }

        String RMB = MyMainIntroductionPresenter.getUsedDiamondsAmount() + "";
        giftsNamingPanel.show(RMB);
    }

    private void popupReportDialog() {
        hideDialog();

        // The report dialog takes the channel id through setUserId, and its add-photo hook opens
        // the photo source picker.
        reportDialog = new ServerReportDialog(getActivity());
        ((ServerReportDialog) reportDialog).setUserId(mPresenter.getChannelId()); // 房间号
        ((ServerReportDialog) reportDialog).setListener(new ServerReportDialog.OnAddReportShotPhotoListener() {
            @Override
            public void onAddReportShotPhoto() {
                popupReportPhotoDialog();
            }
        });
        reportDialog.show();
    }

    private void popupReportPhotoDialog() {
        // Either choice starts the camera or album flow, then the chooser closes.
        commonDialog = DialogUtil.popupPhotosSelectDialog(mparent, "", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.take_photo_tv:
                        takePhotoCamera();
                        break;
                    case R.id.choose_photo_tv:
                        selectPhotos();
                        break;
                    default:
                        break;
                }

                hideDialog();
            }
        });
        commonDialog.show();
    }

    /**
     * isCreate opens the create form unless a vote is already "VOTING"; otherwise the running vote
     * is shown, and no vote or a "CANCEL" status hides the vote icon.
     */
    private void popupVoteDialog(boolean isCreate) {
        hideDialog();

        // 获取投票中的投票详情
        mPresenter.doQueryMicVotingInfo(new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object o) {
                onVotingInfo((ChatMsgMicVoteInfo) o);
            }

            public void onVotingInfo(ChatMsgMicVoteInfo info) {
                if (isCreate) {
                    if (info != null && TextUtils.equals("VOTING", info.getVoteStatus())) {
                        CommonUtil.showToast("有一个投票正在进行中");
                        return;
                    }
                    micVoteDialog = new VoiceRoomMicVoteDialog(mparent, mPresenter, true);
                    micVoteDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            micVoteDialog = null;
                        }
                    });
                } else {
                    if (info == null) {
                        voteIv.setVisibility(View.GONE);
                        return;
                    }
                    if (TextUtils.equals("CANCEL", info.getVoteStatus())) {
                        voteIv.setVisibility(View.GONE);
                    } else {
                        mPresenter.doQueryMicVoteDetailInfo(info.getVoteId(), new OnResponseListener() {
                            @Override
                            public void onSuccessResponse(Object o) {
                                onVoteDetail((VoiceRoomMicVoteInfo) o);
                            }

                            public void onVoteDetail(VoiceRoomMicVoteInfo micVoteInfo) {
                                if (micVoteInfo == null) {
                                    return;
                                }
                                // Expiry is set to closeTime minus 100; a closeTime of 400 gives
                                // 300.
                                micVoteInfo.setExpireSeconds(info.getCloseTime() - 100);
                                micVoteDialog = new VoiceRoomMicVoteDialog(mparent, mPresenter, false);
                                micVoteDialog.fillMicVoteInfo(micVoteInfo);
                                micVoteDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        micVoteDialog = null;
                                    }
                                });
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Shows the emotion pager without the text row, so emojis are sent without typing.
     */
    private void popupOnlyEmotionView() {
        sendMsgEmotionCl.setVisibility(View.VISIBLE);
        footerCl.setVisibility(View.GONE);
        inputMsgLly.setVisibility(View.GONE);
        emotionVp.setPresenter(mPresenter);
        emotionVp.show();
    }

    /**
     * Draws one seat for a user going up or down and keeps the user's linkStatus in step. Seats 1
     * and 8 first get their mode-specific empty artwork, so a user going up on them gets the
     * portrait over the reset image.
     */
    private void setLinkingUserView(boolean up, VoiceRoomOnlineUserInfo userInfo, int position) {
        View view = getLinkingMicSeatView(position);
        if (view != null) {
            boolean isOrderMode = mPresenter.getBusinessManager().isOrderVoiceRoomMode();
            if (position == 1) {
                ((ImageView) view.findViewById(R.id.avatar_iv)).setImageResource(isOrderMode ? R.drawable.icon_voice_room_host_empty : R.drawable.icon_voice_room_speaker_holder);
                ((ImageView) view.findViewById(R.id.avatar_border_iv)).setImageResource(isOrderMode ? R.drawable.icon_voice_room_host_border : R.drawable.icon_voice_room_speaker_holder);
                view.findViewById(R.id.avatar_border_iv).setVisibility(isOrderMode ? View.VISIBLE : View.INVISIBLE);
            }
            if (position == 8) {
                ((ImageView) view.findViewById(R.id.avatar_iv)).setImageResource(isOrderMode ? R.drawable.icon_voice_room_boss_empty : R.drawable.icon_voice_room_speaker_holder);
                ((ImageView) view.findViewById(R.id.avatar_border_iv)).setImageResource(isOrderMode ? R.drawable.icon_voice_room_boss_border : R.drawable.icon_voice_room_speaker_holder);
                view.findViewById(R.id.avatar_border_iv).setVisibility(isOrderMode ? View.VISIBLE : View.INVISIBLE);
            }
            //以上为初始化设置

            if (up) {
                if (userInfo != null) {
                    GlideUtil.glidePrimary(mparent, userInfo.getPortrait(), (ImageView) view.findViewById(R.id.avatar_iv));
                }
            } else {
                ((LottieAnimationView) view.findViewById(R.id.talking_iv)).cancelAnimation();
                view.findViewById(R.id.talking_iv).setVisibility(View.INVISIBLE);
                if (isOrderMode && position != 1 && position != 8 || !isOrderMode) {
                    ((ImageView) view.findViewById(R.id.avatar_iv)).setImageResource(R.drawable.icon_voice_room_speaker_holder);
                    ((ImageView) view.findViewById(R.id.avatar_border_iv)).setImageResource(R.drawable.icon_voice_room_speaker_holder);
                    view.findViewById(R.id.avatar_border_iv).setVisibility(View.INVISIBLE);
                }
                ((SpeakerSeatView) view).hideEmotionView();
                if (isOrderMode && position == 0 && mPresenter.getVoiceChatRoomDetailInfo() != null) {
                    GlideUtil.glidePrimary(mparent, mPresenter.getVoiceChatRoomDetailInfo().getChannel().getCreatePortrait(), (ImageView) view.findViewById(R.id.avatar_iv));
                }
            }

            // The number badge shows only for a user who is up, and never on order-mode seats 0, 1
            // and 8 or non-order seat 0.
            boolean isSpecialPosition = position == 0 || position == 1 || position == 8;
            view.findViewById(R.id.seat_position_tv).setVisibility(up && (isOrderMode ? !isSpecialPosition : position != 0) ? View.VISIBLE : View.GONE);
            ((TextView) view.findViewById(R.id.seat_position_tv)).setText(up ? "" + position : "");
            if (userInfo != null) {
                // 0未设置，1男，2女
                int gener = CommonUtil.isMale(userInfo.getGender()) ? 1 : (CommonUtil.isFemale(userInfo.getGender()) ? 2 : 0);
                int genBack = gener == 1 ? R.drawable.icon_voice_room_gender_male : (gener == 2 ? R.drawable.icon_voice_room_gender_female : R.drawable.shape_voice_room_gener_all);
                view.findViewById(R.id.seat_position_tv).setBackgroundResource(genBack);
            }
            // Order-mode seat 0 keeps its creator name set elsewhere; every other seat gets its
            // name here, with the empty seats 8 and non-order 0 getting their own placeholders.
            if (isOrderMode && position != 0 || !isOrderMode) {
                String name = "虚位以待";
                if (up) {
                    if (!isOrderMode && position == 0) {
                        name = "主持：" + (userInfo != null ? userInfo.getNickname() : "虚位以待");
                    } else {
                        name = userInfo != null ? userInfo.getNickname() : "虚位以待";
                    }
                } else {
                    if (isOrderMode) {
                        if (position == 8) {
                            name = "老板位";
                        }
                    } else {
                        if (position == 0) {
                            name = "主持：虚位以待";
                        }
                    }
                }
                ((TextView) view.findViewById(R.id.nick_name_tv)).setText(name);
            }
            if (position == 0) {
                view.findViewById(R.id.nick_name_tv).setAlpha(isOrderMode ? 1f : 0.8f);
                ((TextView) view.findViewById(R.id.nick_name_tv)).setTextSize(isOrderMode ? 13f : 10f);
                ((TextView) view.findViewById(R.id.nick_name_tv)).getPaint().setFakeBoldText(isOrderMode);
            }

            // The mute flag shows for a user who is up when the mic is banned or muted; a missing
            // userInfo counts as banned.
            boolean enableMic = userInfo != null && userInfo.getDisableMai() == 0;
            boolean muteMic = userInfo != null && userInfo.isMute();
            view.findViewById(R.id.mute_flag_iv).setVisibility(up && (!enableMic || muteMic) ? View.VISIBLE : View.GONE);
        }

        if (userInfo != null) {
            // Status 1 means seated, 0 off the seat; the user's own change refreshes the footer.
            userInfo.setLinkStatus(up ? 1 : 0);
            if (userInfo.getUserId() == mPresenter.getBibiUserId()) {
                setBottomActionButtons();
            }
        }
    }

    /**
     * Clears the slot even when the dialog was already hidden, so the next opener starts clean.
     */
    private void hideDialog() {
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
        commonDialog = null;
    }

    /**
     * Maps positions 0 to 8 to the seat views; any other position returns null, and callers skip
     * null.
     */
    private View getLinkingMicSeatView(int position) {
        View view = null;
        switch (position) {
            case 0:
                view = rootView.findViewById(R.id.speaker0_cl);
                break;
            case 1:
                view = rootView.findViewById(R.id.speaker1_cl);
                break;
            case 2:
                view = rootView.findViewById(R.id.speaker2_cl);
                break;
            case 3:
                view = rootView.findViewById(R.id.speaker3_cl);
                break;
            case 4:
                view = rootView.findViewById(R.id.speaker4_cl);
                break;
            case 5:
                view = rootView.findViewById(R.id.speaker5_cl);
                break;
            case 6:
                view = rootView.findViewById(R.id.speaker6_cl);
                break;
            case 7:
                view = rootView.findViewById(R.id.speaker7_cl);
                break;
            case 8:
                view = rootView.findViewById(R.id.speaker8_cl);
                break;
            default:
                break;
        }
        return view;
    }

    private void processMuteOrUnmute(int userId, boolean mute) {
        VoiceRoomOnlineUserInfo onlineUserInfo = mPresenter.existOnlineUser(userId);
        VoiceRoomLinkingUser linkingUser = mPresenter.getBusinessManager().existLinkingUser(userId);
        if (linkingUser != null) {
            View view = getLinkingMicSeatView(linkingUser.getPosition());
            if (view != null) {
                // For the user's own seat the online entry decides, and the mute argument is
                // replaced by banned-or-muted.
                if (onlineUserInfo != null && userId == mPresenter.getBibiUserId()) {
                    boolean enableMic = onlineUserInfo.getDisableMai() == 0;
                    boolean muteMic = onlineUserInfo.isMute();
                    mute = !enableMic || muteMic;
                }
                view.findViewById(R.id.mute_flag_iv).setVisibility(mute ? View.VISIBLE : View.GONE);
                if (mute) {
                    ((LottieAnimationView) view.findViewById(R.id.talking_iv)).cancelAnimation();
                    view.findViewById(R.id.talking_iv).setVisibility(View.INVISIBLE);
                }
            }
        }

        // 判断当前用户是否上麦，如果上麦，那么切换底部操作开麦、禁麦
        if (userId == mPresenter.getBibiUserId() && linkingUser != null && onlineUserInfo != null) {
            boolean enableMic = onlineUserInfo.getDisableMai() == 0;
            boolean muteMic = onlineUserInfo.isMute();
            showBottomMuteOrUnmuteButton(enableMic && !muteMic ? 1 : 0);
        }
    }

    /**
     * Returns true when the caller should drop the message. Services 100 and 200 return true
     * whether or not the user is the current one, 300 returns false, 400 updates the mute state
     * with mute = !deletePermission and returns false, and unknown ids return true.
     */
    private boolean processPermissionChangeMsg(String eventCode, ChatMsgPermissionChangeInfo permissonInfo) {
        boolean deletePermission = TextUtils.equals(eventCode, "DEL_BANNED_ZMQ");
        boolean result = true;
        switch (permissonInfo.getServiceId()) {
            case 100:
            case 200:
                if (permissonInfo.getUserId() == mPresenter.getBibiUserId()) {
                    return result;
                }
                return result;
            case 300:
                return !result;
            case 400:
                processMuteOrUnmute(permissonInfo.getUserId(), !deletePermission);
                return !result;
            default:
                break;
        }
        return result;
    }

    /**
     * Logged-in users on a seat see the mute button when the mic is banned or muted and the unmute
     * button otherwise; anyone not on a seat gets flag 3, which hides both.
     */
    private void setBottomActionButtons() {
        boolean isLogined = MainApplication.getInstance().isLogined();
        if (isLogined) {
            VoiceRoomOnlineUserInfo onlineUserInfo = mPresenter.existOnlineUser(mPresenter.getBibiUserId());
            VoiceRoomLinkingUser linkingUser = mPresenter.getBusinessManager().existLinkingUser(mPresenter.getBibiUserId());
            if (linkingUser != null) {
                if (onlineUserInfo != null) {
                    boolean enableMic = onlineUserInfo.getDisableMai() == 0;
                    boolean muteMic = onlineUserInfo.isMute();
                    showBottomMuteOrUnmuteButton(!enableMic || muteMic ? 0 : 1);
                }
            } else {
                showBottomMuteOrUnmuteButton(3);
            }

            // fitmentId 1 marks the rooms that use take-order and try-voice in place of the plain
            // up-mic button.
            boolean isChatRoom = mPresenter.getVoiceChatRoomDetailInfo() != null && mPresenter.getVoiceChatRoomDetailInfo().getChannel().getFitmentId() == 1;
            if (linkingUser != null) {
                footerCl.findViewById(R.id.room_take_order_iv).setVisibility(View.GONE);
                footerCl.findViewById(R.id.room_up_mic_iv).setVisibility(View.GONE);
                footerCl.findViewById(R.id.room_sort_mic_iv).setVisibility(View.GONE);
                footerCl.findViewById(R.id.room_try_voice_sort_mic_iv).setVisibility(View.GONE);
                footerCl.findViewById(R.id.room_try_voice_iv).setVisibility(View.GONE);
            } else {
                // For a user not on a seat, the queue entry decides. Trace: fitment 1, no entry,
                // PLAYER account shows take-order and try-voice; an entry of type
                // "YWW_ORDER_PLAYER" in fitment 1 shows only the try-voice queue button; any other
                // entry shows the normal queue button.
                ChatMsgChangeMicQueueInfo.OrdersBean orderBean = mPresenter.getBusinessManager().existMicQueue(mPresenter.getBibiUserId());
                footerCl.findViewById(R.id.room_take_order_iv).setVisibility(isChatRoom && orderBean == null ? View.VISIBLE : View.GONE);
                footerCl.findViewById(R.id.room_up_mic_iv).setVisibility(isChatRoom || orderBean != null ? View.GONE : View.VISIBLE);

                boolean isPlayer = TextUtils.equals("PLAYER", MainApplication.getInstance().getAccount().getUserType());
                footerCl.findViewById(R.id.room_try_voice_iv).setVisibility(isChatRoom && isPlayer && orderBean == null ? View.VISIBLE : View.GONE);
                footerCl.findViewById(R.id.room_sort_mic_iv).setVisibility(orderBean != null && !TextUtils.equals("YWW_ORDER_PLAYER", orderBean.getType()) ? View.VISIBLE : View.GONE);
                footerCl.findViewById(R.id.room_try_voice_sort_mic_iv).setVisibility(isChatRoom && orderBean != null && TextUtils.equals("YWW_ORDER_PLAYER", orderBean.getType()) ? View.VISIBLE : View.GONE);
            }
        } else {
            // Guests see take-order or up-mic by fitment alone and never the try-voice button.
            showBottomMuteOrUnmuteButton(3);
            boolean isChatRoom = mPresenter.getVoiceChatRoomDetailInfo() != null && mPresenter.getVoiceChatRoomDetailInfo().getChannel().getFitmentId() == 1;
            footerCl.findViewById(R.id.room_take_order_iv).setVisibility(isChatRoom ? View.VISIBLE : View.GONE);
            footerCl.findViewById(R.id.room_up_mic_iv).setVisibility(isChatRoom ? View.GONE : View.VISIBLE);

            footerCl.findViewById(R.id.room_try_voice_iv).setVisibility(View.GONE);
        }
    }

    private void showBottomMuteOrUnmuteButton(int flag) {
        // 0：显示 room_mute_myself_iv；1：显示 room_unmute_myself_iv；其他：都隐藏
        boolean isEnableMic = flag == 0;
        footerCl.findViewById(R.id.room_mute_myself_iv).setVisibility(isEnableMic ? View.VISIBLE : View.GONE);
        footerCl.findViewById(R.id.room_unmute_myself_iv).setVisibility(!isEnableMic && flag == 1 ? View.VISIBLE : View.GONE);

    }

    /**
     * Seat taps reach onViewClicked through mOnClickListener, where the speaker cases look up the
     * position.
     */
    private void initListener() {
        ((SpeakerSeatView) rootView.findViewById(R.id.speaker0_cl)).setListener(mOnClickListener);
        ((SpeakerSeatView) rootView.findViewById(R.id.speaker1_cl)).setListener(mOnClickListener);
        ((SpeakerSeatView) rootView.findViewById(R.id.speaker2_cl)).setListener(mOnClickListener);
        ((SpeakerSeatView) rootView.findViewById(R.id.speaker3_cl)).setListener(mOnClickListener);
        ((SpeakerSeatView) rootView.findViewById(R.id.speaker4_cl)).setListener(mOnClickListener);
        ((SpeakerSeatView) rootView.findViewById(R.id.speaker5_cl)).setListener(mOnClickListener);
        ((SpeakerSeatView) rootView.findViewById(R.id.speaker6_cl)).setListener(mOnClickListener);
        ((SpeakerSeatView) rootView.findViewById(R.id.speaker7_cl)).setListener(mOnClickListener);
        ((SpeakerSeatView) rootView.findViewById(R.id.speaker8_cl)).setListener(mOnClickListener);
    }

    /**
     * Shared forwarder used by seat views, the toolbox and the music dialog to reach
     * onViewClicked.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onViewClicked(view);
        }
    };

    private void hideSystemUI(View rootView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN // hide status bar
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide navigation bar
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
            );
        }
    }

    private void takePhotoCamera() {
        // Missing permissions are requested and the camera is not started; the user must tap again
        // after granting.
        String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        String[] deniedPermissions = PermissionsUtils.checkMorePermissions(mparent, permissions);
        if (deniedPermissions.length > 0) {
            mparent.requestPermissions(deniedPermissions);
        } else {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The photo goes to a file named by the presenter in the app image dir. Before API 21
            // a file Uri is passed; from 21 on a FileProvider Uri with the ".provider" authority
            // and read permission. Request code 0 returns the result to the activity.
            File tempFile = new File(AppUtil.getImageDir(MainApplication.getInstance()), mPresenter.getReportPhotoPath());
            Uri photoOutputUri;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                photoOutputUri = Uri.fromFile(tempFile);
            } else {
                photoOutputUri = FileProvider.getUriForFile(mparent, mparent.getApplicationContext().getPackageName() + ".provider", tempFile);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoOutputUri);
            mparent.startActivityForResult(intent, 0);
        }
    }

    private void selectPhotos() {
        // Same permission gate as takePhotoCamera; the album allows one non-GIF image and returns
        // with request code 102.
        String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        String[] deniedPermissions = PermissionsUtils.checkMorePermissions(mparent, permissions);
        if (deniedPermissions.length > 0) {
            mparent.requestPermissions(deniedPermissions);
        } else {
            // 从相册选择一张图片
            EasyPhotos.createAlbum(mparent, false, GlideEngineUtil.getInstance())
                    .setFileProviderAuthority("com.lanbebex.abouttoplay.provider")
                    .setCount(1)
                    .setGif(false)
                    .start(102);
        }
    }

    public void refreshGoodInfo() {

    }
}
