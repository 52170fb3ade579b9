/*
 * Runs one live-stream room screen. initView binds the views and asks the presenter to prepare the
 * player and load the room named by the launch intent. The presenter then calls back through the
 * ILivePlayRoomView methods here to fill in the anchor header, stream state, PK battle panel, gift
 * and entry animations, broadcasts, runway banner and red-bag badges. Clicks mostly forward to the
 * presenter, many of them gated on login and on one shared one-second debounce timestamp.
 * programInfo is the current room that click handlers, PK socket messages and room switching all
 * read; it is set only through setProgramInfo. A vertical drag past 500 px slides the layout out
 * and loads the previous or next room from roomList, wrapping at both ends.
 */
package com.lanbebex.tadpolelive.ui.activities.liveplayroom;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.aries.ui.view.radius.RadiusLinearLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.liulishuo.filedownloader.FileDownloader;
import com.lanbebex.tadpolelive.KDApplicationOptions;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.entity.LiveHome.GiftInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.LuckGiftInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.PKResultInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.RoomActivityInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.RoomListInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.RunwayMsg;
import com.lanbebex.tadpolelive.entity.events.LoginedEvent;
import com.lanbebex.tadpolelive.entity.server.LiveHomeInfo;
import com.lanbebex.tadpolelive.entity.server.LiveHomeUserListInfo;
import com.lanbebex.tadpolelive.entity.server.ProgramInfo;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.presenter.LivePlayRoomPresenter;
import com.lanbebex.tadpolelive.ui.activities.KDBaseActivity;
import com.lanbebex.tadpolelive.ui.fragments.SmallSuperRedBagFragment;
import com.lanbebex.tadpolelive.ui.viewInterface.ILivePlayRoomView;
import com.lanbebex.tadpolelive.ui.views.liveplayroom.GifRelativeLayout;
import com.lanbebex.tadpolelive.ui.views.liveplayroom.LuckyView;
import com.lanbebex.tadpolelive.ui.views.liveplayroom.TopMarqueeLayout;
import com.lanbebex.tadpolelive.utils.AppUtil;
import com.lanbebex.tadpolelive.utils.CheckParamUtil;
import com.lanbebex.tadpolelive.utils.CommonUtil;
import com.lanbebex.tadpolelive.utils.DialogUtil;
import com.lanbebex.tadpolelive.utils.DimensionUtil;
import com.lanbebex.tadpolelive.utils.FileUtil;
import com.lanbebex.tadpolelive.utils.GlideUtil;
import com.lanbebex.tadpolelive.utils.LogUtil;
import com.lanbebex.tadpolelive.utils.UMManager;
import com.lanbebex.tadpolelive.utils.chat.ChatUtil;
import com.lanbebex.tadpolelive.utils.chat.ExpressionUtil;
import com.lanbebex.tadpolelive.utils.chat.gif.EmojiSpan;
import com.makeramen.roundedimageview.RoundedImageView;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 直播间界面
 */
public class KDLivePlayRoomActivity extends KDBaseActivity<LivePlayRoomPresenter> implements View.OnClickListener, ILivePlayRoomView {

    /**
     * Surface whose holder is handed to the presenter for stream playback; initView resizes it to
     * a full-width 16:9 box.
     */
    private SurfaceView mVideoSurfaceView;

    /**
     * Chat list passed to the presenter in initView and again on every room switch, so the
     * presenter owns its adapter.
     */
    private RecyclerView rv_live_home_chat;

    /**
     * Overlay sized to exactly the same 16:9 box as the video surface, so it covers the player
     * area.
     */
    private View v_player_inside;

    private RecyclerView protect_List_rv;

    /**
     * Close button; tapping it asks the presenter to open recommendations instead of calling
     * finish here.
     */
    private ImageView player_right_close_iv;

    private RoundedImageView player_avatar_iv;

    /**
     * Shown or hidden only by changeFollowStatus: 0 hides it, any other value shows it.
     */
    private ImageView player_follow_iv;

    private ImageView live_home_bottom_gift_iv;

    private ImageView live_home_bottom_love_iv;

    private ImageView live_home_bottom_more_iv;

    private ImageView live_home_bottom_chat_iv;

    private TextView player_name_tv;

    private TextView player_line_num_tv;

    private RadiusLinearLayout rll_money;

    private TextView live_home_money_tv;

    private TextView live_project_num_tv;

    private TextView live_home_bottom_write_tv;

    /**
     * Unread marker for private chat; showOrHidePrivateChatRedPoint toggles it, and opening
     * private chat clears it.
     */
    private View v_red_point;

    /**
     * Runway banner whose background showTopRunway swaps for the first entry's track picture;
     * tapping it offers a jump to that entry's anchor.
     */
    private RelativeLayout rl_runway_bg;

    /**
     * Placeholder shown instead of the marquee when there is no runway message or the marquee
     * reports it is empty.
     */
    private TextView tv_runway_empty;
    // 口令红包、红包: the bag, its count and its countdown
    private RelativeLayout rl_has_command_bag, rl_no_command_bag;
    private TextView tv_has_command_num, tv_has_command_time, tv_no_command_num, tv_no_command_time;

    private TopMarqueeLayout tml_runway_content;

    /**
     * Container shared by both the anchor-upgrade message and the system broadcast; each animation
     * hides it again when it ends.
     */
    private LinearLayout ll_system_broad;

    private TextView tv_broadcast_message;

    /**
     * Lucky-gift widget; showLuckPrizeSmall queues entries into it, and a tap hands its list and
     * old queue to the presenter.
     */
    private LuckyView ll_luck_small;

    /**
     * Whole PK panel; showPKView makes it visible and hidePKView hides it and resets its texts.
     */
    private RelativeLayout rl_pk;

    private TextView tv_pk_my;

    private TextView tv_pk_enemy;

    /**
     * Score bar where 50 is even; disabled in initView so only code can move it.
     */
    private SeekBar pg_pk_progress;

    /**
     * Phase label for the PK panel (PK, punishment or draw time).
     */
    private TextView tv_pk_time;

    /**
     * Countdown text for the current PK phase, refreshed each second by pkTimer.
     */
    private TextView tv_pk_time2;

    /**
     * Opponent card; its click listener, bound in showPKView, offers a jump to the opponent
     * anchor's room.
     */
    private RelativeLayout rl_pk_right_info;

    private RoundedImageView riv_pk_right_avatar;

    private TextView tv_pk_right_name;

    /**
     * Shown when the room is not streaming, hidden when it is.
     */
    private TextView tv_no_anchor;

    /**
     * Lottie view for big gifts in the JSON format (status 1 in showGiftJsonAnimation).
     */
    private LottieAnimationView bgiv_big_gift_json;

    /**
     * SVGA view for big gifts; onPause stops it with clearing.
     */
    private SVGAImageView svg_gift_image_view;

    /**
     * Lottie view for seat animations in the JSON format (status 2 in showGiftJsonAnimation).
     */
    private LottieAnimationView bgiv_driver_seat;

    /**
     * SVGA view handed to the presenter for both seat and guard-entry animations.
     */
    private SVGAImageView svg_driver_seat;

    /**
     * SVGA view for PK effects (start, VS, crit, countdown, win, fail, draw).
     */
    private SVGAImageView svg_pk_image_view;

    /**
     * Button shown while a big gift plays; tapping it stops all gift animations.
     */
    private TextView tv_close_animation;

    private GifRelativeLayout grl_gift_gif;

    /**
     * SVGA view that plays the entry animations queued in intoSvgaList, one at a time.
     */
    private SVGAImageView into_svga;

    /**
     * Root layout that the drag gesture scrolls and the room-switch animation slides off screen.
     */
    private RelativeLayout ll_root;

    /**
     * Panel hidden whenever a big-gift SVGA finishes.
     */
    private RelativeLayout rl_green_info;

    private RoundedImageView iv_green_avatar;

    private TextView tv_green_name;

    private RelativeLayout rl_hot_root;

    private TextView tv_hot;

    private ImageView iv_content_bg;

    private ImageView[] saveImageView;

    /**
     * Drag states: ACTION_DOWN sets moveStatus to 1, the same value as NOT_CAN_REFRESHING, so a
     * tap with no move still snaps the layout back on release.
     */
    private final int NOT_CAN_REFRESHING = 1, CAN_REFRESHING = 2, DEFAULT_STATUS = 0;

    /**
     * changeDirection is 0 after a downward drag (go to the previous room) and 1 after an upward
     * drag (go to the next room).
     */
    private int moveStatus, changeDirection = 0;

    /**
     * Extra slide distance in pixels, 62 dp converted, added to the screen height so the layout
     * fully leaves the screen.
     */
    private final int marginHeight = AppUtil.dip2px(62);

    /**
     * Display height in pixels, captured in initView and used for the slide-out distance.
     */
    private int screenHeight;

    /**
     * Rooms for swipe switching, kept by getRoomList so that it always contains the current
     * program.
     */
    private ArrayList<RoomListInfo.ListBean> roomList = new ArrayList<>();

    /**
     * Raw screen Y at ACTION_DOWN; each move measures the drag from here.
     */
    private float downY;

    @Override
    public int getLayoutResourceId() {
        return R.layout.kd_activity_live_play_room;
    }

    @Override
    protected void initView() {
        // Every binding and setup step shares one try, so an exception partway through leaves the
        // later views unbound and the room unloaded.
        try {
            iv_content_bg = findViewById(R.id.iv_content_bg);
            ll_root = (RelativeLayout) findViewById(R.id.ll_root);
            mVideoSurfaceView = (SurfaceView) findViewById(R.id.sv_play);
            rv_live_home_chat = (RecyclerView) findViewById(R.id.rv_live_home_chat);
            v_player_inside = findViewById(R.id.v_player_inside);
            protect_List_rv = (RecyclerView) findViewById(R.id.rv_protect_list);
            player_right_close_iv = (ImageView) findViewById(R.id.iv_player_right_close);
            player_avatar_iv = (RoundedImageView) findViewById(R.id.iv_player_avatar);
            player_follow_iv = (ImageView) findViewById(R.id.iv_player_follow);
            live_home_bottom_gift_iv = (ImageView) findViewById(R.id.iv_live_home_bottom_gift);
            live_home_bottom_love_iv = (ImageView) findViewById(R.id.iv_live_home_bottom_love);
            live_home_bottom_more_iv = (ImageView) findViewById(R.id.iv_live_home_bottom_more);
            live_home_bottom_chat_iv = (ImageView) findViewById(R.id.iv_live_home_bottom_email);
            player_name_tv = (TextView) findViewById(R.id.tv_player_name);
            player_line_num_tv = (TextView) findViewById(R.id.tv_player_line_num);
            rll_money = (RadiusLinearLayout) findViewById(R.id.rll_money);
            live_home_money_tv = (TextView) findViewById(R.id.tv_live_home_money);
            live_project_num_tv = (TextView) findViewById(R.id.tv_live_project_num);
            live_home_bottom_write_tv = (TextView) findViewById(R.id.tv_live_home_bottom_write);
            v_red_point = findViewById(R.id.v_red_point);
            rl_runway_bg = (RelativeLayout) findViewById(R.id.rl_runway_bg);
            tv_runway_empty = (TextView) findViewById(R.id.tv_runway_empty);
            tml_runway_content = (TopMarqueeLayout) findViewById(R.id.marquee_view);
            ll_system_broad = (LinearLayout) findViewById(R.id.ll_system_broad);
            tv_broadcast_message = (TextView) findViewById(R.id.tv_broadcast_message);
            ll_luck_small = (LuckyView) findViewById(R.id.ll_luck_small);
            rl_pk = findViewById(R.id.rl_pk);
            tv_pk_my = findViewById(R.id.tv_pk_my);
            tv_pk_enemy = findViewById(R.id.tv_pk_enemy);
            pg_pk_progress = findViewById(R.id.pg_pk_progress);
            tv_pk_time = findViewById(R.id.tv_pk_time);
            tv_pk_time2 = findViewById(R.id.tv_pk_time2);
            rl_pk_right_info = findViewById(R.id.rl_pk_right_info);
            riv_pk_right_avatar = findViewById(R.id.riv_pk_right_avatar);
            tv_pk_right_name = findViewById(R.id.tv_pk_right_name);
            tv_no_anchor = findViewById(R.id.tv_no_anchor);
            bgiv_big_gift_json = findViewById(R.id.bgiv_big_gift_gif);
            svg_gift_image_view = findViewById(R.id.svg_gift_image_view);
            bgiv_driver_seat = findViewById(R.id.bgiv_driver_seat);
            svg_driver_seat = findViewById(R.id.svg_driver_seat);
            svg_pk_image_view = findViewById(R.id.svg_pk_image_view);
            tv_close_animation = findViewById(R.id.tv_close_animation);
            into_svga = findViewById(R.id.svg_into);
            rl_green_info = findViewById(R.id.rl_green_info);
            iv_green_avatar = findViewById(R.id.iv_green_avatar);
            tv_green_name = findViewById(R.id.tv_green_name);
            rl_hot_root = findViewById(R.id.rl_hot_root);
            tv_hot = findViewById(R.id.tv_hot);
            rl_has_command_bag = findViewById(R.id.rl_has_command_bag);
            tv_has_command_num = findViewById(R.id.tv_has_command_num);
            tv_has_command_time = findViewById(R.id.tv_has_command_time);
            rl_no_command_bag = findViewById(R.id.rl_no_command_bag);
            tv_no_command_num = findViewById(R.id.tv_no_command_num);
            tv_no_command_time = findViewById(R.id.tv_no_command_time);
            // Loaded through the application context, so the request is not tied to this
            // activity's lifecycle.
            GlideUtil.glideDrawable(KDApplicationOptions.getInstance().getApplicationContext(), R.drawable.kd_bg_live_home, iv_content_bg);
            grl_gift_gif = (GifRelativeLayout) findViewById(R.id.grl_gift_gif);
            //设置点击事件
            live_home_bottom_write_tv.setOnClickListener(this);
            player_right_close_iv.setOnClickListener(this);
            player_avatar_iv.setOnClickListener(this);
            live_project_num_tv.setOnClickListener(this);
            player_line_num_tv.setOnClickListener(this);
            live_home_bottom_more_iv.setOnClickListener(this);
            live_home_bottom_love_iv.setOnClickListener(this);
            player_follow_iv.setOnClickListener(this);
            live_home_bottom_chat_iv.setOnClickListener(this);
            live_home_bottom_gift_iv.setOnClickListener(this);
            ll_luck_small.setOnClickListener(this);
            rl_runway_bg.setOnClickListener(this);
            tv_close_animation.setOnClickListener(this);
            rll_money.setOnClickListener(this);
            tv_hot.setOnClickListener(this);
            rl_has_command_bag.setOnClickListener(this);
            rl_no_command_bag.setOnClickListener(this);

            // programId defaults to 0 when the extra is absent; idType is only tested for
            // emptiness, so any non-empty value makes the presenter look the id up as an anchor
            // id.
            int programId = getIntent().getIntExtra("programId", 0);
            String idType = getIntent().getStringExtra("idType");
            //初始化播放器控件、初始化聊天列表
            if (mPresenter != null) {
                mPresenter.initView(mVideoSurfaceView.getHolder(), this, rv_live_home_chat, protect_List_rv, getSupportFragmentManager());
                mPresenter.getLiveHomeDetail(programId, TextUtils.isEmpty(idType) ? "programId" : "anchorId", false);
            }

            // Height is 9 * width / 16 in integer math, for example a width of 1080 gives 9720 /
            // 16 = 607 px, truncated from 607.5.
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            ViewGroup.LayoutParams params = mVideoSurfaceView.getLayoutParams();
            screenHeight = dm.heightPixels;
            //设置16:9
            params.width = dm.widthPixels;
            params.height = 9 * dm.widthPixels / 16;
            mVideoSurfaceView.setLayoutParams(params);

            // Same 16:9 sizing for the overlay, so it lines up with the video surface pixel for
            // pixel.
            DisplayMetrics dm2 = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm2);
            ViewGroup.LayoutParams params2 = v_player_inside.getLayoutParams();
            //设置16:9
            params2.width = dm2.widthPixels;
            params2.height = 9 * dm2.widthPixels / 16;
            v_player_inside.setLayoutParams(params2);

            pg_pk_progress.setEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initPresenter() {
        mPresenter = new LivePlayRoomPresenter(this, this);
    }

    @Override
    public void onClick(View v) {
        // Most buttons share the localTime debounce, so a tap on any guarded button within 1000 ms
        // of a tap on another is dropped; for example, avatar at 0 ms and then gift at 800 ms
        // ignores the gift. Write, close, private chat, runway, red bags, close-animation and hot
        // are not debounced.
        int id = v.getId();
        if (id == R.id.tv_live_home_bottom_write) {//留言
            if (KDApplicationOptions.getInstance().isLogined()) {
                if (programInfo != null) {
                    // Opens the public chat input for this room as the logged-in user, with an
                    // empty nickname and chat type 0.
                    showChatEdit(programInfo.getProgramId(), KDApplicationOptions.getInstance().getAccount().getUserId(), "", 0);
                }
            } else {
                mPresenter.showLoginDialog();
            }
        } else if (id == R.id.iv_player_right_close) {//关闭直播间
            mPresenter.openRecommend();
            UMManager.onEvent("tongji_16", "直播间点击关闭按钮");
        } else if (id == R.id.iv_player_avatar) {//头像
            // The timestamp updates only when the tap is accepted, so a run of rapid taps fires at
            // most once per second.
            if (System.currentTimeMillis() - localTime > 1 * 1000) {
                localTime = System.currentTimeMillis();
                if (programInfo != null) {
                    showUserInfoDialog(programInfo.getAnchorId());
                }
            }
        } else if (id == R.id.tv_live_project_num) {//土豪爱心团、守护
            if (System.currentTimeMillis() - localTime > 1 * 1000) {
                localTime = System.currentTimeMillis();
                if (programInfo != null) {
                    mPresenter.projectPeopleDialog(programInfo);
                }
            }
        } else if (id == R.id.tv_player_line_num) {// 在线人数
            if (System.currentTimeMillis() - localTime > 1 * 1000) {
                localTime = System.currentTimeMillis();
                if (programInfo != null) {
                    mPresenter.linePeopleDialog(programInfo.getProgramId());
                }
            }
        } else if (id == R.id.rll_money) {//贡献值
            if (System.currentTimeMillis() - localTime > 1 * 1000) {
                localTime = System.currentTimeMillis();
                if (programInfo != null) {
                    KDContributeValueActivity.startActivity(this, programInfo.getProgramId());
                }
            }
        } else if (id == R.id.iv_live_home_bottom_love) {//爱心团
            if (System.currentTimeMillis() - localTime > 1 * 1000) {
                localTime = System.currentTimeMillis();
                if (KDApplicationOptions.getInstance().isLogined()) {
                    if (programInfo != null) {
                        mPresenter.loveTeamDialog(programInfo.getProgramId(), programInfo.getAnchorLevelValue(), programInfo.isOpenLoveTeam(), programInfo.getAnchorAvatar());
                    }
                } else {
                    mPresenter.showLoginDialog();
                }
            }
        } else if (id == R.id.iv_live_home_bottom_more) {//更多
            if (System.currentTimeMillis() - localTime > 1 * 1000) {
                localTime = System.currentTimeMillis();
                if (KDApplicationOptions.getInstance().isLogined()) {
                    if (programInfo != null) {
                        mPresenter.openMoreDialog(programInfo.getProgramId(), programInfo.getAnchorId());
                    }
                } else {
                    mPresenter.showLoginDialog();
                }
            }
            // The event is recorded even when the debounce or login check blocked the action; the
            // follow and private-chat events below do the same.
            UMManager.onEvent("tongji_18", "直播间点击更多按钮");
        } else if (id == R.id.iv_player_follow) {//关注
            if (System.currentTimeMillis() - localTime > 1 * 1000) {
                localTime = System.currentTimeMillis();
                if (KDApplicationOptions.getInstance().isLogined()) {
                    if (programInfo != null) {
                        mPresenter.followAnchor(programInfo.getProgramId(), KDApplicationOptions.getInstance().getAccount().getUserId());
                    }
                } else {
                    mPresenter.showLoginDialog();
                }
            }
            UMManager.onEvent("tongji_12", "直播间点击关注");
        } else if (id == R.id.iv_live_home_bottom_email) {//私聊
            if (KDApplicationOptions.getInstance().isLogined()) {
                // The unread marker is cleared before the null check, so it clears even if room
                // info has not arrived yet.
                showOrHidePrivateChatRedPoint(0);
                if (programInfo != null) {
                    showPrivateChatDialog(programInfo.getAnchorId(), programInfo.getNickname());
                }
            } else {
                mPresenter.showLoginDialog();
            }
            UMManager.onEvent("tongji_17", "直播间点击私聊按钮");
        } else if (id == R.id.iv_live_home_bottom_gift) {//礼物
            if (System.currentTimeMillis() - localTime > 1 * 1000) {
                localTime = System.currentTimeMillis();
                if (KDApplicationOptions.getInstance().isLogined()) {
                    if (programInfo != null) {
                        mPresenter.showGiveGiftFragment(programInfo.getProgramId(), programInfo.getAnchorId(), programInfo.getNickname());
                    }
                } else {
                    mPresenter.showLoginDialog();
                }
            }
        } else if (id == R.id.ll_luck_small) {
            if (System.currentTimeMillis() - localTime > 1 * 1000) {
                localTime = System.currentTimeMillis();
                // No login check here; the widget's current list and old queue are passed as they
                // stand.
                mPresenter.showLuckPrizeFragment(ll_luck_small.getLuckyList(), ll_luck_small.getOldQueue());
            }
        } else if (id == R.id.rl_runway_bg) {//点击跑道
            // Does nothing unless the presenter holds a runway message with at least one entry;
            // only the first entry is used.
            if (mPresenter.getRunway() == null || !CheckParamUtil.checkParam(mPresenter.getRunway().getList())) {
                return;
            }
            RunwayMsg.ListBean listBean = mPresenter.getRunway().getList().get(0);
            String nickname = listBean.getToNickname();
            final int anchorId = listBean.getAnchorId();
            showDialog("确定要跳转到主播\n(" + nickname + ")的直播间吗？", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    KDLivePlayRoomActivity.this.hideDialog();
                    // Jumping to the anchor of the room already open would reload it, so a toast
                    // is shown and nothing else happens.
                    if (programInfo != null && programInfo.getAnchorId() == anchorId) {
                        showToast("您已在该直播间");
                        return;
                    }
                    mPresenter.jumpToProgram(anchorId, false);
                    UMManager.onEvent("tongji_13", "点击跑道跳转直播间");
                }
            });
        } else if (id == R.id.rl_has_command_bag || id == R.id.rl_no_command_bag) {//口令红包、红包
            if (!KDApplicationOptions.getInstance().isLogined()) {
                mPresenter.showLoginDialog();
            } else if (programInfo != null) {
                // true selects the password-style bag, false the plain bag, matching which of the
                // two views was tapped.
                mPresenter.openCommandBagDialog(id == R.id.rl_has_command_bag, programInfo.getProgramId());
            }
        } else if (id == R.id.tv_close_animation) {
            stopAllGiftAnimation();
        } else if (id == R.id.tv_hot) {
            mPresenter.showWebViewFragment();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lifecycle calls are forwarded after the superclass call so the presenter can pause, stop
        // or free playback alongside the activity.
        mPresenter.onActivityResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Only a playing gift track is freed; the field is then given a fresh MediaPlayer so
            // later reset and setDataSource calls do not hit a released player.
            if (giftMusicPlayer != null && giftMusicPlayer.isPlaying()) {
                giftMusicPlayer.reset();
                giftMusicPlayer.release();
                giftMusicPlayer = new MediaPlayer();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (svg_gift_image_view != null) {
            // true clears the SVGA frame as well, so a paused gift does not leave a frozen image
            // behind.
            svg_gift_image_view.stopAnimation(true);
        }
        mPresenter.onActivityPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mPresenter.onActivityStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onActivityDestroy();
    }

    /**
     * Launches a room; pass an empty or null idType to load by program id and any other value to
     * load by anchor id.
     */
    public static void startActivity(Context mContext, int programId, String idType) {
        Intent intent = new Intent(mContext, KDLivePlayRoomActivity.class);
        intent.putExtra("programId", programId);
        intent.putExtra("idType", idType);
        mContext.startActivity(intent);
    }

    @Override
    public void finishLiveRoom() {
        finish();
    }

    //播放大礼物动画
    @Override
    public void bigGiftMessage(String svgaUrl, String musicUrl, int status, int giftStatus, final int giftId, final String giftName) {
        if (status == 2) {//svagFormat
            if (giftStatus == 1) {
                if (tv_close_animation.getVisibility() == View.GONE) {
                    tv_close_animation.setVisibility(View.VISIBLE);
                }
                showGiftSVGAAnimation(svgaUrl, musicUrl, giftId);
            } else if (giftStatus == 2) {//座驾
                mPresenter.playSVGASeatAnimation(svgaUrl, giftId, svg_driver_seat);
            } else if (giftStatus == 3) {//守护进场
                // Exact name matches map to presenter modes: green_card gives 1, black_knight 2
                // and knight 3; an unknown name plays nothing.
                if ("black_knight".equals(giftName)) {
                    mPresenter.greenCardIntoAnimation(svgaUrl, musicUrl, svg_driver_seat, 2);
                }
                if ("green_card".equals(giftName)) {
                    mPresenter.greenCardIntoAnimation(svgaUrl, musicUrl, svg_driver_seat, 1);
                }
                if ("knight".equals(giftName)) {
                    mPresenter.greenCardIntoAnimation(svgaUrl, musicUrl, svg_driver_seat, 3);
                }
            }
        } else {//jsonFomat
            showGiftJsonAnimation(giftStatus, giftName);
        }
    }

    @Override
    public void liveRoomStatusChange(int status, String programId) {
        // 0 hides the no-anchor notice and 1 shows it; other values leave it as it is.
        if (status == 0) {
            if (tv_no_anchor.getVisibility() == View.VISIBLE) {
                tv_no_anchor.setVisibility(View.GONE);
            }
        } else if (status == 1) {
            if (tv_no_anchor.getVisibility() == View.GONE) {
                tv_no_anchor.setVisibility(View.VISIBLE);
            }
        }
    }

    //显示发送聊天消息框、赠送礼物输入框
    @Override
    public void showChatEdit(int programId, int userId, String nickname, int chatType) {
        mPresenter.showPublicChatEditText(programId, userId, nickname, chatType);
    }

    //获取PK结果
    @Override
    public void getPKInfo(PKResultInfo pkInfo, int mPKStatus) {
        // Status 0 hides the panel. Any other status shows scores, the opponent and the bar. Only
        // 1 (PK), 3 (punishment) and 4 (draw) then start a countdown and an effect, so another
        // value shows a static panel.
        try {
            if (mPKStatus != 0) {
                showPKView(pkInfo.getRightUserId());
                tv_pk_my.setText("我方 " + String.valueOf(pkInfo.getLeftScore()));
                tv_pk_enemy.setText(String.valueOf(pkInfo.getRightScore()) + " 对方");

                tv_pk_right_name.setText(pkInfo.getRightNickname());
                String riv_pk_right_avatarurl = pkInfo.getRightAvatarUrl();
                GlideUtil.glidePrimary(KDApplicationOptions.getInstance().getApplicationContext(), riv_pk_right_avatarurl, riv_pk_right_avatar);

                // The bar value comes straight from the server here, unlike socket updates, which
                // go through changeProgress.
                setPKProgress(pkInfo.getPkProgress());

                if (mPKStatus == 1) {//PK中
                    tv_pk_time.setText("PK时间");
                    // Remaining seconds become milliseconds in int math, for example 300 s gives
                    // 300000 ms for both the label and the timer.
                    tv_pk_time2.setText(CommonUtil.formatDateSeconds(pkInfo.getPkRemindSeconds() * 1000));
                    // The 10-second countdown effect is enabled only if at least 10 s remain,
                    // since it is triggered in the 11 s to 10 s window of the timer.
                    startPKTime(pkInfo.getPkRemindSeconds() * 1000, pkInfo.getPkRemindSeconds() >= 10);
                    showPKSVGA("pk_vs.svga", true);
                }
                if (mPKStatus == 3) {//惩罚
                    tv_pk_time.setText("惩罚时间");
                    tv_pk_time2.setText(CommonUtil.formatDateSeconds(pkInfo.getPunishRemindSeconds() * 1000));
                    startPKTime(pkInfo.getPunishRemindSeconds() * 1000, false);
                    // The left side is this room's side ("我方" shows the left score), so a left win
                    // plays the win effect here.
                    if (pkInfo.isLeftIsWin()) {
                        showPKSVGA("pk_win.svga", false);
                    } else {
                        showPKSVGA("pk_fail.svga", false);
                    }
                }
                if (mPKStatus == 4) {//平局
                    tv_pk_time.setText("平局时间");
                    tv_pk_time2.setText(CommonUtil.formatDateSeconds(pkInfo.getDrawRemindSeconds() * 1000));
                    startPKTime(pkInfo.getDrawRemindSeconds() * 1000, false);

                    showPKSVGA("pk_all_win.svga", false);
                }
            } else {
                hidePKView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //PK socket
    @Override
    public void pkSocketMessage(JSONObject jsonObject) {
        try {
            String busiCodeName = jsonObject.getString("busiCodeName");
            // PK start: the effect and timer start first. The panel is filled only if this room's
            // anchor is one of the two ids; otherwise the timer runs with the panel still hidden.
            if ("PK_ACCEPT".equals(busiCodeName)) {//开始PK
                showPKSVGA("pk_start.svga", true);
                tv_pk_time.setText("PK时间");
                startPKTime(jsonObject.getInt("pkSeconds") * 1000, true);

                int leftId = jsonObject.getInt("launchUserId");
                int rightId = jsonObject.getInt("pkUserId");

                // If this room's anchor launched the PK, the invited user is the opponent shown on
                // the right; in the next branch the roles swap.
                if (programInfo.getAnchorId() == leftId) {
                    final int rightUserId = rightId;
                    showPKView(rightUserId);
                    tv_pk_right_name.setText(jsonObject.getString("pkUserNickname"));
                    int pkUserId = jsonObject.getInt("pkUserId");
                    long pkUserLastUpdateTime = jsonObject.getLong("pkUserLastUpdateTime");
                    // The opponent avatar URL is built from the user id plus the last-update time.
                    String pkUserAvatarUrl = CommonUtil.buildAvatarResourceUrl(pkUserId, pkUserLastUpdateTime);
                    GlideUtil.glidePrimary(KDApplicationOptions.getInstance().getApplicationContext(), pkUserAvatarUrl, riv_pk_right_avatar);
                } else if (programInfo.getAnchorId() == rightId) {
                    final int rightUserId = leftId;
                    showPKView(rightUserId);
                    String launchUserAvatarUrl = CommonUtil.buildAvatarResourceUrl(jsonObject.getInt("launchUserId"), jsonObject.getLong("launchUserLastUpdateTime"));
                    tv_pk_right_name.setText(jsonObject.getString("launchUserNickname"));
                    GlideUtil.glidePrimary(KDApplicationOptions.getInstance().getApplicationContext(), launchUserAvatarUrl, riv_pk_right_avatar);
                }
            }

            // The score line puts this room's anchor first; for example, launcher 30 against
            // invitee 10 with this room as launcher shows 30 against 10 and calls
            // changeProgress(40, 30), which gives 75.
            if ("PK_SCORE_MSG".equals(busiCodeName)) {//改变双方分数
                int leftId = jsonObject.getInt("launchUserId");
                int rightId = jsonObject.getInt("pkUserId");
                int launchUserScore = jsonObject.getInt("launchUserScore");
                int pkUserScore = jsonObject.getInt("pkUserScore");

                // Widened to long so the total passed to changeProgress is summed in 64 bits.
                long ago = Long.valueOf(launchUserScore);
                long back = Long.valueOf(pkUserScore);

                if (programInfo.getAnchorId() == leftId) {
                    tv_pk_my.setText("我方 " + String.valueOf(jsonObject.getInt("launchUserScore")));
                    tv_pk_enemy.setText(String.valueOf(jsonObject.getInt("pkUserScore")) + " 对方");
                    changeProgress(ago + back, ago);
                } else if (programInfo.getAnchorId() == rightId) {
                    tv_pk_my.setText("我方 " + String.valueOf(jsonObject.getInt("pkUserScore")));
                    tv_pk_enemy.setText(String.valueOf(jsonObject.getInt("launchUserScore")) + " 对方");
                    changeProgress(ago + back, back);
                }
            }

            if ("PK_CRIT_MSG".equals(busiCodeName)) {//连击
                showPKSVGA("pk_crit.svga", true);
            }

            // A result without winUserId or punishSeconds is treated as a draw timed by
            // drawSeconds; otherwise punishment runs and the winner is matched against this room's
            // anchor.
            if ("PK_RESULT_MSG".equals(busiCodeName)) {//PK结果
                if (!jsonObject.has("winUserId") || !jsonObject.has("punishSeconds")) {
                    showPKSVGA("pk_all_win.svga", false);
                    tv_pk_time.setText("平局时间");
                    tv_pk_time2.setText(CommonUtil.formatDateSeconds(jsonObject.getInt("drawSeconds") * 1000));
                    startPKTime(jsonObject.getInt("drawSeconds") * 1000, false);
                } else {
                    tv_pk_time.setText("惩罚时间");
                    tv_pk_time2.setText(CommonUtil.formatDateSeconds(jsonObject.getInt("punishSeconds") * 1000));
                    startPKTime(jsonObject.getInt("punishSeconds") * 1000, false);
                    // The launcher id in a result message is read from the key launcherId, not
                    // launchUserId as in the other messages.
                    int launcherId = jsonObject.getInt("launcherId");
                    int pkUserId = jsonObject.getInt("pkUserId");
                    if (programInfo.getAnchorId() == launcherId) {
                        if (jsonObject.getInt("winUserId") == launcherId) {
                            showPKSVGA("pk_win.svga", false);
                        } else {
                            showPKSVGA("pk_fail.svga", false);
                        }
                    } else if (programInfo.getAnchorId() == pkUserId) {
                        if (jsonObject.getInt("winUserId") == pkUserId) {
                            showPKSVGA("pk_win.svga", false);
                        } else {
                            showPKSVGA("pk_fail.svga", false);
                        }
                    }
                }
            }

            // All five stop codes (anchor offline or manual stop, during punishment, during a draw
            // or during the PK) hide and reset the panel the same way.
            if ("PK_PUNISH_STOP".equals(busiCodeName)) {//主播下播停止惩罚结果
                hidePKView();
            }

            if ("PK_DRAW_STOP".equals(busiCodeName)) {//主播下播停止平局结果
                hidePKView();
            }

            if ("PK_PUNISH_MANUAL_STOP".equals(busiCodeName)) {//手动停止PK惩罚结果
                hidePKView();
            }

            if ("PK_DRAW_MANUAL_STOP".equals(busiCodeName)) {//手动停止平局结果
                hidePKView();
            }

            if ("PK_MANUAL_STOP".equals(busiCodeName)) {//手动停止PK
                hidePKView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //滑动切换用的直播间列表，保证当前直播间在列表中
    @Override
    public void getRoomList(List<RoomListInfo.ListBean> list) {
        // The list is rebuilt from scratch. If the current program is missing, a bean holding only
        // its program id is put first so changeRoomGetData can find it: for input [A, B] while in
        // room C the list becomes [C, A, B]. If programInfo is null the exception is caught and
        // the list stays empty.
        try {
            boolean isExist = false;
            roomList.clear();
            for (RoomListInfo.ListBean bean : list) {
                if (bean.getProgramId() == programInfo.getProgramId()) {
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                RoomListInfo.ListBean roomData = new RoomListInfo.ListBean();
                roomData.setProgramId(programInfo.getProgramId());
                roomList.add(roomData);
            }
            roomList.addAll(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cleared whenever the room changes.
     */
    private ArrayList<SmallSuperRedBagFragment> smallSuperRedList = new ArrayList<>();

    @Override
    public void getSuperRedBag(ArrayList<SmallSuperRedBagFragment> fragmentList) {
    }

    @Override
    public void hasCommandView(int count) {
        // Any count above 0 shows the password-style bag; 0 or less hides it.
        if (count > 0) changeCommandBagView(count, rl_has_command_bag, tv_has_command_num);
        else rl_has_command_bag.setVisibility(View.GONE);
    }

    @Override
    public void noCommandView(int count) {
        // Same rule for the plain bag: above 0 shows it, otherwise hides it.
        if (count > 0) changeCommandBagView(count, rl_no_command_bag, tv_no_command_num);
        else rl_no_command_bag.setVisibility(View.GONE);
    }

    @Override
    public void updateCommandBagTime(boolean go, String time) {
        (go ? tv_has_command_time : tv_no_command_time).setText(time);
    }

    @Override
    public void updateCommandBagGo(boolean go) {
        (go ? tv_has_command_time : tv_no_command_time).setText("抢红包");
    }

    /**
     * One player shared by every gift track: SVGA gifts prepare it asynchronously, Lottie gifts
     * prepare it synchronously. onPause and the Lottie end listener release it and put in a fresh
     * instance, and the SVGA finish callback can set it to null.
     */
    private MediaPlayer giftMusicPlayer = new MediaPlayer();
    // Starts a gift's music once prepareAsync has it ready, then lets the next prepare() start nothing by itself.
    private final MediaPlayer.OnPreparedListener startGiftMusic = mp -> {
        mp.setOnPreparedListener(null);
        mp.start();
    };

    /**
     * Plays once and clears after. The cache file sits in the external cache dir as giftId
     * followed by "1.svga", so giftId 25 gives "251.svga". A cached file is played directly;
     * otherwise the animation streams from the URL while FileDownloader saves the same URL to that
     * path for next time.
     */
    private void showGiftSVGAAnimation(final String url, final String bomb, int giftId) {
        svg_gift_image_view.setLoops(1);
        svg_gift_image_view.setClearsAfterStop(true);
        final String path = KDApplicationOptions.getInstance().getExternalCacheDir().getAbsolutePath() + File.separator + giftId + "1" + ".svga";
        File file = new File(path);
        //判断本地是否有存在的svg文件
        if (file.exists()) {
            playGiftSVGAAnimationWithFile(file, bomb);
        } else {
            playGiftSVGAAnimationWithUrl(url, bomb);
            //异步下载svg文件到本地
            FileDownloader.getImpl().create(url).setPath(path).start();
        }
    }

    /**
     * status 1 uses the big-gift Lottie view with the close button and status 2 the seat view.
     * Each plays only for one exact gift name; any other name leaves the view visible with nothing
     * started.
     */
    private void showGiftJsonAnimation(int status, String name) {
        if (status == 1) {
            if (bgiv_big_gift_json.getVisibility() == View.GONE) {
                bgiv_big_gift_json.setVisibility(View.VISIBLE);
            }
            if (tv_close_animation.getVisibility() == View.GONE) {
                tv_close_animation.setVisibility(View.VISIBLE);
            }
            if (TextUtils.equals("浪漫跑车", name)) {
                playJsonAnimation(bgiv_big_gift_json, status, "10080");
            }
        }

        if (status == 2) {
            if (bgiv_driver_seat.getVisibility() == View.GONE) {
                bgiv_driver_seat.setVisibility(View.VISIBLE);
            }
            if (TextUtils.equals("奔驰SL", name)) {
                playJsonAnimation(bgiv_driver_seat, status, "royal_4");
            }

        }
    }

    /**
     * 播放本地的SVGA
     *
     * @param file
     */
    private void playGiftSVGAAnimationWithFile(File file, final String music) {
        // The file path is given to the parser as its cache key.
        try {
            SVGAParser mVideoParser = new SVGAParser(KDLivePlayRoomActivity.this);
            mVideoParser.parse(new FileInputStream(file), file.getAbsolutePath(), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    drawable.setScaleType(ImageView.ScaleType.CENTER);
                    svg_gift_image_view.setImageDrawable(drawable);
                    svg_gift_image_view.setCallback(new SVGACallback() {
                        public void onPause() {
                        }

                        @Override
                        public void onFinished() {
                            // Hiding the view and freeing the music happen only when loops is 0
                            // and clears-after-stop is off; the close button and the green info
                            // panel are hidden on every finish.
                            if (svg_gift_image_view.getLoops() == 0 && !svg_gift_image_view.getClearsAfterStop()) {
                                svg_gift_image_view.setVisibility(View.GONE);
                                if (giftMusicPlayer != null && giftMusicPlayer.isPlaying()) {
                                    giftMusicPlayer.stop();
                                    giftMusicPlayer.release();
                                    giftMusicPlayer = null;
                                }
                            }
                            if (tv_close_animation.getVisibility() == View.VISIBLE) {
                                tv_close_animation.setVisibility(View.GONE);
                            }
                            if (rl_green_info.getVisibility() == View.VISIBLE) {
                                rl_green_info.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onRepeat() {
                        }

                        @Override
                        public void onStep(int i, double v) {

                        }
                    });

                    svg_gift_image_view.startAnimation();
                }

                @Override
                public void onError() {
                    // A parse error only logs; the music below is still prepared and played.
                    LogUtil.i("addaadda", "" + "file onError");
                }
            }, true);

            // prepareAsync() does not block the calling thread; start() runs once it is prepared.
            if (!TextUtils.isEmpty(music)) {
                try {
                    // reset returns the player to its idle state, which setDataSource needs;
                    // calling setDataSource on a player that already has a source throws
                    // IllegalStateException.
                    giftMusicPlayer.reset();
                    if (!TextUtils.isEmpty(music)) {
                        giftMusicPlayer.setDataSource(music);
                    }
                    // Reinstalled on each play because startGiftMusic removes itself once it has
                    // started the track.
                    giftMusicPlayer.setOnPreparedListener(startGiftMusic);
                    giftMusicPlayer.prepareAsync();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放网络的SVGA
     *
     * @param url
     */
    private void playGiftSVGAAnimationWithUrl(String url, final String music) {
        try {
            final SVGAParser mVideoParser = new SVGAParser(KDLivePlayRoomActivity.this);
            mVideoParser.parse(new URL(url), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    drawable.setScaleType(ImageView.ScaleType.CENTER);
                    svg_gift_image_view.setImageDrawable(drawable);
                    svg_gift_image_view.setCallback(new SVGACallback() {
                        public void onPause() {
                        }

                        @Override
                        public void onFinished() {
                            if (svg_gift_image_view.getLoops() == 0 && !svg_gift_image_view.getClearsAfterStop()) {
                                svg_gift_image_view.setVisibility(View.GONE);
                                if (giftMusicPlayer != null && giftMusicPlayer.isPlaying()) {
                                    giftMusicPlayer.stop();
                                    giftMusicPlayer.release();
                                    giftMusicPlayer = null;
                                }
                            }

                            if (tv_close_animation.getVisibility() == View.VISIBLE) {
                                tv_close_animation.setVisibility(View.GONE);
                            }
                            if (rl_green_info.getVisibility() == View.VISIBLE) {
                                rl_green_info.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onRepeat() {
                        }

                        @Override
                        public void onStep(int i, double v) {

                        }
                    });
                    svg_gift_image_view.startAnimation();
                }

                @Override
                public void onError() {

                }
            });
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(music)) {
            try {
                giftMusicPlayer.reset();
                if (!TextUtils.isEmpty(music)) {
                    giftMusicPlayer.setDataSource(music);
                }
                giftMusicPlayer.setOnPreparedListener(startGiftMusic);
                giftMusicPlayer.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each asset folder holds data.json, an images folder and, for status 1, an mp3 with the
     * folder's own name, so "10080" reads "10080/10080.mp3", "10080/images" and "10080/data.json".
     * The call returns early if the folder is missing.
     */
    private void playJsonAnimation(final LottieAnimationView lottieAnimationView, final int status, String resources) {
        if (!FileUtil.isAssetsFileExist("" + resources, KDLivePlayRoomActivity.this)) {
            return;
        }
        if (lottieAnimationView.getVisibility() == View.GONE) {
            lottieAnimationView.setVisibility(View.VISIBLE);
        }
        try {
            if (status == 1) {
                // Status 1 prepares the track synchronously here so it is ready to start in
                // onAnimationStart, in step with the first frame.
                AssetFileDescriptor afd = getAssets().openFd(resources + "/" + resources + ".mp3");
                giftMusicPlayer.reset();
                giftMusicPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                giftMusicPlayer.prepare();
            }
            lottieAnimationView.setImageAssetsFolder(resources + "/images");
            // The composition loads synchronously on this thread; if it comes back null, the
            // view's previous composition plays instead.
            LottieComposition composition = LottieComposition.Factory.fromFileSync(this, resources + "/data.json");
            if (composition != null) {
                lottieAnimationView.setComposition(composition);
            }
            // The same view is reused for every gift, so earlier listeners are removed first or
            // each end would run every earlier listener too.
            lottieAnimationView.removeAllAnimatorListeners();
            lottieAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    if (status == 1 && giftMusicPlayer != null) {
                        giftMusicPlayer.start();
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Cancelling a Lottie animation also ends it, so this runs for the close
                    // button too: it hides the view, frees the status-1 track and swaps in a fresh
                    // player.
                    lottieAnimationView.setVisibility(View.GONE);
                    if (status == 1 && giftMusicPlayer != null) {
                        giftMusicPlayer.release();
                        giftMusicPlayer = new MediaPlayer();
                    }
                    if (tv_close_animation.getVisibility() == View.VISIBLE) {
                        tv_close_animation.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            lottieAnimationView.playAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void login(LoginedEvent event) {
        // LoginedEvent can arrive more than once, so refreshes within 5 s of the last one are
        // ignored. The refresh passes lcl true; before programInfo is set there is no room to
        // refresh, and the first load reads the account when it answers.
        if (programInfo != null && System.currentTimeMillis() - loginNum > 5 * 1000) {
            // programInfo.getType() chooses the lookup the same way the idType extra does in
            // initView: empty means program id, otherwise anchor id.
            mPresenter.getLiveHomeDetail(programInfo.getProgramId(), TextUtils.isEmpty(programInfo.getType()) ? "programId" : "anchorId", true);
            loginNum = System.currentTimeMillis();
        }
    }

    /**
     * Called by the close button and before a room switch. The Lottie cancel fires its end
     * listener, which frees that gift's music.
     */
    private void stopAllGiftAnimation() {
        if (svg_gift_image_view.isAnimating()) {
            svg_gift_image_view.stopAnimation();
        }
        if (bgiv_big_gift_json.isAnimating()) {
            bgiv_big_gift_json.cancelAnimation();
            bgiv_big_gift_json.clearAnimation();
            if (bgiv_big_gift_json.getVisibility() == View.VISIBLE) {
                bgiv_big_gift_json.setVisibility(View.GONE);
            }
        }
        if (tv_close_animation.getVisibility() == View.VISIBLE) {
            tv_close_animation.setVisibility(View.GONE);
        }
    }

    /**
     * Seat animations are stopped only on room switch, so a seat keeps playing when the close
     * button is tapped.
     */
    private void stopAllSeatAnimation() {
        if (bgiv_driver_seat.isAnimating()) {
            bgiv_driver_seat.cancelAnimation();
            bgiv_driver_seat.clearAnimation();
            if (bgiv_driver_seat.getVisibility() == View.VISIBLE) {
                bgiv_driver_seat.setVisibility(View.GONE);
            }
        }
        if (svg_driver_seat.isAnimating()) {
            svg_driver_seat.stopAnimation();
        }
    }

    private void setPKProgress(int progress) {
        // The animated setProgress overload exists only from API 24 (N); older devices jump
        // straight to the value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            pg_pk_progress.setProgress(progress, true);
        } else {
            pg_pk_progress.setProgress(progress);
        }
    }

    /**
     * Plays the named effect once. clearsAfterStop true removes the frame after it ends (start,
     * VS, crit, countdown); false keeps the last frame on screen (win, fail, draw) through the
     * punishment or draw time.
     */
    private void showPKSVGA(String fileName, final boolean clearsAfterStop) {
        final SVGAParser mVideoParser = new SVGAParser(KDLivePlayRoomActivity.this);
        svg_pk_image_view.setLoops(1);
        svg_pk_image_view.setClearsAfterStop(clearsAfterStop);
        mVideoParser.parse(fileName, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                SVGADrawable drawable = new SVGADrawable(videoItem);
                drawable.setScaleType(ImageView.ScaleType.CENTER);
                svg_pk_image_view.setImageDrawable(drawable);
                svg_pk_image_view.setCallback(new SVGACallback() {
                    public void onPause() {
                    }

                    @Override
                    public void onFinished() {
                        svg_pk_image_view.stopAnimation();
                        svg_pk_image_view.clearAnimation();
                    }

                    @Override
                    public void onRepeat() {
                    }

                    @Override
                    public void onStep(int i, double v) {

                    }

                });
                svg_pk_image_view.startAnimation();
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Resets every PK text to zero, hides the panel, opponent card and effect view, stops the
     * countdown and centres the bar at 50, so the next PK starts clean.
     */
    private void hidePKView() {
        tv_pk_time.setText("PK时间 ");
        tv_pk_time2.setText(" 00:00");
        tv_pk_my.setText("我方 0");
        tv_pk_enemy.setText("0 对方");
        if (rl_pk.getVisibility() == View.VISIBLE) {
            rl_pk.setVisibility(View.GONE);
        }
        if (rl_pk_right_info.getVisibility() == View.VISIBLE) {
            rl_pk_right_info.setVisibility(View.GONE);
        }
        if (svg_pk_image_view.getVisibility() == View.VISIBLE) {
            svg_pk_image_view.clearAnimation();
            svg_pk_image_view.setVisibility(View.GONE);
        }
        if (pkTimer != null) {
            pkTimer.cancel();
        }
        setPKProgress(50);
    }

    /**
     * The opponent click listener is bound only when the card goes from hidden to shown, so clicks
     * keep the rightUserId of that call until hidePKView hides the card again.
     */
    private void showPKView(final int rightUserId) {
        if (rl_pk.getVisibility() == View.GONE) {
            rl_pk.setVisibility(View.VISIBLE);
        }
        if (rl_pk_right_info.getVisibility() == View.GONE) {//PK开始
            rl_pk_right_info.setVisibility(View.VISIBLE);
            rl_pk_right_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rightAnchorDialog = DialogUtil.popupConfirmDialog(KDLivePlayRoomActivity.this, "温馨提示", "是否跳转到该主播直播间？", "", "", null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finishLiveRoom();
                            // Closes this room and opens a new instance for the opponent, looked
                            // up by anchor id.
                            startActivity(KDLivePlayRoomActivity.this, rightUserId, "anchorId");
                            rightAnchorDialog.dismiss();
                        }
                    }, false);
                    rightAnchorDialog.show();
                }
            });
        }
        if (svg_pk_image_view.getVisibility() == View.GONE) {//PK开始
            // Prepares the effect view only when it first appears; the effect itself is started by
            // the showPKSVGA call that follows.
            svg_pk_image_view.setClearsAfterStop(true);
            svg_pk_image_view.clearAnimation();
            svg_pk_image_view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void intoMessage(List<String> url) {
        // Entries are appended to the queue. The head stays in the list while it plays and is
        // removed only in onFinished. A new batch therefore starts playback only when
        // into_svga.isAnimating() is false and the list is not empty.
        intoSvgaList.addAll(url);
        Log.i("showIntoSVGA", "showIntoSVGA: " + "intoMessage");
        if (!into_svga.isAnimating() && intoSvgaList.size() > 0) {
            showIntoSVGA(intoSvgaList.get(0));
        }
    }

    /**
     * Pending entry-animation URLs; index 0 is the one playing now.
     */
    private ArrayList<String> intoSvgaList = new ArrayList<>();

    private void showIntoSVGA(String url) {
        Log.i("showIntoSVGA", "showIntoSVGA: " + url);
        final SVGAParser mVideoParser = new SVGAParser(KDLivePlayRoomActivity.this);
        into_svga.setLoops(1);
        // Plays once; onFinished advances the queue, and onError does not.
        mVideoParser.parse(url, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                SVGADrawable drawable = new SVGADrawable(videoItem);
                drawable.setScaleType(ImageView.ScaleType.CENTER);
                into_svga.setImageDrawable(drawable);
                into_svga.setCallback(new SVGACallback() {
                    public void onPause() {
                    }

                    @Override
                    public void onFinished() {
                        try {
                            // Drops the head that just finished, then plays the new head if there
                            // is one; this chain empties the queue one by one.
                            if (intoSvgaList.size() > 0 && intoSvgaList.get(0) != null) {
                                intoSvgaList.remove(0);
                            }
                            if (intoSvgaList.size() > 0 && intoSvgaList.get(0) != null) {
                                showIntoSVGA(intoSvgaList.get(0));
                            }
                        } catch (Exception e) {
                            Log.i("showIntoSVGA", "Exception: " + e.getMessage());
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onRepeat() {
                    }

                    @Override
                    public void onStep(int i, double v) {

                    }

                });
                into_svga.startAnimation();
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Gives this side's share of the total as a truncated percentage, clamping only the ends: 100
     * becomes 85 and 0 becomes 15, so both sides keep a visible bit of the bar. A total of 0 or
     * less gives 50. Examples: (40, 30) gives 75 and (10, 10) gives 100, which becomes 85.
     */
    private void changeProgress(long max, long val) {
        if (max > 0) {
            int progress = (int) ((val / (double) max) * 100);
            if (progress == 100) {
                progress = 85;
            } else if (progress == 0) {
                progress = 15;
            }
            setPKProgress(progress);
        } else {
            setPKProgress(50);
        }
    }

    /**
     * Only the most recently started countdown is held here, and hidePKView cancels that one.
     */
    private CountDownTimer pkTimer;

    /**
     * Ticks every 1000 ms and writes the remaining time. With showSVGA set, the countdown effect
     * starts on a tick between 11000 and 10000 ms remaining if no PK effect is already playing.
     */
    private void startPKTime(int time, final boolean showSVGA) {
        pkTimer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (tv_pk_time2 != null) {
                    tv_pk_time2.setText(" " + CommonUtil.formatDateSeconds(millisUntilFinished));
                    if (showSVGA) {
                        if (millisUntilFinished <= 11000 && millisUntilFinished >= 10000) {
                            if (!svg_pk_image_view.isAnimating()) {
                                showPKSVGA("pk_count_down.svga", true);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFinish() {
                cancel();
            }
        };
        pkTimer.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            moveStatus = 1;
            downY = event.getRawY();
        } else if (action == MotionEvent.ACTION_MOVE) {
            // scrollTo(0, -dy) makes the content follow the finger. A drag of more than 500 px
            // down arms a switch to the previous room, more than 500 px up the next room; for
            // example, 600 px down gives CAN_REFRESHING with direction 0, and 300 px either way
            // snaps back on release.
            int currentY = (int) (event.getRawY() - downY);
            ll_root.scrollTo(0, -currentY);
            if (currentY > 0) {
                if (currentY < 500) {
                    moveStatus = NOT_CAN_REFRESHING;
                } else {
                    moveStatus = CAN_REFRESHING;
                    changeDirection = 0;
                }
            } else if (currentY > -500) {
                moveStatus = NOT_CAN_REFRESHING;
            } else {
                moveStatus = CAN_REFRESHING;
                changeDirection = 1;
            }
        } else if (action == MotionEvent.ACTION_UP) {
            if (moveStatus == NOT_CAN_REFRESHING) {
                resetChangeRoom();
            } else if (moveStatus == CAN_REFRESHING) {
                // Before switching, the PK panel, chat lists and gift and seat animations are
                // cleared so nothing from the old room shows on the new one.
                hidePKView();
                mPresenter.clearAllChatList();
                stopAllGiftAnimation();
                stopAllSeatAnimation();
                changeRoom();
            }
        }
        return true;
    }

    private void resetChangeRoom() {
        try {
            ll_root.scrollTo(0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Slides the root off screen in the drag direction over 700 ms. A TranslateAnimation does not
     * move the view itself, so on end scrollTo holds the layout off screen until the new room's
     * data is requested and the delayed reset brings it back.
     */
    private void changeRoom() {
        try {
            if (changeDirection == 0) {
                TranslateAnimation outAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, screenHeight + marginHeight);
                outAnimation.setDuration(700);
                outAnimation.setFillBefore(false);
                ll_root.startAnimation(outAnimation);
                outAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        ll_root.scrollTo(0, -(screenHeight + marginHeight));
                        changeRoomGetData();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            } else {
                TranslateAnimation outAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, -(screenHeight + marginHeight));
                outAnimation.setDuration(700);
                ll_root.startAnimation(outAnimation);
                outAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        ll_root.scrollTo(0, screenHeight + marginHeight);
                        changeRoomGetData();

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void changeRoomGetData() {
        // Finds the current program in roomList. Direction 1 moves to the next entry, wrapping
        // from the last to index 0; direction 0 moves to the previous entry, wrapping from 0 to
        // the last. With 5 rooms, index 4 swiping up goes to 0, and index 0 swiping down goes to
        // 4.
        if (mPresenter != null && roomList.size() > 0) {
            for (int i = 0; i < roomList.size(); i++) {
                if (roomList.get(i).getProgramId() == programInfo.getProgramId()) {
                    if (i < roomList.size()) {
                        mPresenter.deleteAllSmallRedBag();
                        if (changeDirection == 1) {
                            int nextIndex = i == roomList.size() - 1 ? 0 : i + 1;
                            // The presenter's views are set up again before loading the next room
                            // by program id as a normal (non-login) load; its timers are cancelled
                            // once the load is requested.
                            mPresenter.initView(mVideoSurfaceView.getHolder(), this, rv_live_home_chat, protect_List_rv, getSupportFragmentManager());
                            mPresenter.getLiveHomeDetail(roomList.get(nextIndex).getProgramId(), "programId", false);
                        } else {
                            int nextIndex = i <= 0 ? roomList.size() - 1 : i - 1;
                            mPresenter.initView(mVideoSurfaceView.getHolder(), this, rv_live_home_chat, protect_List_rv, getSupportFragmentManager());
                            mPresenter.getLiveHomeDetail(roomList.get(nextIndex).getProgramId(), "programId", false);
                        }
                        mPresenter.cancelAllTimer();
                        smallSuperRedList.clear();
                    }
                    break;
                }
            }
        }

        // The layout is scrolled back 1 s later whether or not a room was found, so the screen
        // never stays blank.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                resetChangeRoom();
            }
        }, 1000);
    }

    @Override
    public void getActivityView(RoomActivityInfo roomActivityInfo) {
    }

    @Override
    public void activityMessage(JSONObject data, final int from) {
    }

    /**
     * 主播升级广播
     */
    @Override
    public void updateMessage(JSONObject data, int count) {
        // Only count 0 is shown; any other count does nothing.
        if (count == 0) {
            try {
                if (ll_system_broad.getVisibility() == View.GONE) {
                    ll_system_broad.setVisibility(View.VISIBLE);
                }
                final Animation animation = AnimationUtils.loadAnimation(KDApplicationOptions.getInstance().getApplicationContext(),//设置属性效果
                        R.anim.kd_broadcast_anim);
                //如果重新播放则恢复原样
                if (animation.hasStarted()) {
                    animation.reset();
                }
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        ll_system_broad.setVisibility(View.GONE);

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                String nickName = data.getString("nickname");
                JSONArray levels = data.getJSONArray("levels");
                // The level defaults to 1 if no entry has levelType ANCHOR_LEVEL; if several do,
                // the last one wins.
                int anchorLevel = 1;
                for (int i = 0; i < levels.length(); i++) {
                    JSONObject jsonObject = levels.getJSONObject(i);
                    if (TextUtils.equals("ANCHOR_LEVEL", jsonObject.getString("levelType"))) {
                        anchorLevel = jsonObject.getInt("levelValue");
                    }
                }

                // Layout is space, nickname, space, the three-character label, two spaces. The
                // nickname spans 1 to n+1 and the level icon replaces the space at n+5, so for
                // "Ann" (n = 3) the colour covers 1 to 4 and the icon 8 to 9. Index 0 is kept for
                // the avatar.
                final SpannableString ss = new SpannableString(" " + nickName + " " + "升级到  ");
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#ffa600")), 1, nickName.length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ss.setSpan(new EmojiSpan(this, ChatUtil.getAnchorLevelBitmap(anchorLevel, 32), DynamicDrawableSpan.ALIGN_BASELINE), nickName.length() + 5, nickName.length() + 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                String avatarUrl = CommonUtil.buildAvatarResourceUrl(data.getInt("userId"), data.getLong("lastUpdateTime"));
                // The text is set and the animation started only once the avatar bitmap arrives;
                // until then the container is visible with its old text.
                Glide.with(KDApplicationOptions.getInstance().getApplicationContext()).asBitmap().load(avatarUrl).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        Matrix matrix = new Matrix();
                        //设置缩放，第一个参数控制宽，第二个控制高
                        matrix.setScale(1f, 1f);
                        // A scale of 1 gives a same-size copy of the bitmap for the span.
                        resource = Bitmap.createBitmap(resource, 0, 0, resource.getWidth(), resource.getHeight(), matrix, false);
                        EmojiSpan it = new EmojiSpan(KDLivePlayRoomActivity.this, resource, DynamicDrawableSpan.ALIGN_BASELINE);
                        ss.setSpan(it, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        tv_broadcast_message.setText(ss);
                        tv_broadcast_message.setMovementMethod(LinkMovementMethod.getInstance());
                        tv_broadcast_message.startAnimation(animation);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showTopRunway(RunwayMsg runwayMsg) {
        // A null message shows the empty text over the default background and hides the marquee.
        if (runwayMsg == null) {
            tv_runway_empty.setVisibility(View.VISIBLE);
            rl_runway_bg.setBackgroundResource(R.drawable.kd_bg_live_home_head_notice);
            tml_runway_content.setVisibility(View.GONE);
            return;
        }
        tv_runway_empty.setVisibility(View.GONE);
        if (runwayMsg.getList().size() > 0) {
            int appTrackPicId = runwayMsg.getList().get(0).getAppTrackPicId();
            // A track picture id above 0 loads that picture as a PNG gift resource for the
            // background; otherwise the default background is used.
            if (appTrackPicId > 0) {
                SimpleTarget target = new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        rl_runway_bg.setBackground(resource);
                    }
                };
                Glide.with(KDApplicationOptions.getInstance().getApplicationContext())
                        .load(CommonUtil.buildGiftResourceUrl(appTrackPicId, "png"))
                        .into(target);
            } else {
                rl_runway_bg.setBackgroundResource(R.drawable.kd_bg_live_home_head_notice);
            }
        }
        tml_runway_content.setVisibility(View.VISIBLE);
        // With an empty list the marquee stays visible but gets no listener and no message.
        if (!CheckParamUtil.checkParam(runwayMsg.getList())) {
            return;
        }
        tml_runway_content.setListener(new TopMarqueeLayout.OnRunwayListener() {
            @Override
            public void onShowEmptyView(boolean isEmpty) {
                tv_runway_empty.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
                tml_runway_content.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
            }
        });
        tml_runway_content.setRunwayMessage(runwayMsg);
    }

    @Override
    public void showLuckPrizeSmall(LuckGiftInfo luckGiftInfo) {
        // The presenter is set again on each call before the entry is queued.
        ll_luck_small.setPresenter(mPresenter);
        ll_luck_small.addPlayingQueue(luckGiftInfo);
    }

    private void starFlyAnimation(JSONObject jsonObject, int code, int flyNum) {
    }

    /**
     * Holds the latest confirm dialog from either the PK card or the broadcast; each confirm
     * handler dismisses whatever this field holds.
     */
    private Dialog rightAnchorDialog;

    private ArrayList<JSONObject> flyJsonObjectList = new ArrayList<>();

    private int flyAccounts = 0;

    /**
     * Created in initPresenter; most handlers use it without a null check.
     */
    private LivePlayRoomPresenter mPresenter;
    /**
     * The current room, set only by setProgramInfo; clicks and socket messages that arrive before
     * it is set do nothing or throw into their catch.
     */
    private ProgramInfo programInfo;
    /**
     * Time of the last login-triggered refresh, used for the 5 s gap.
     */
    private long loginNum;
    /**
     * Time of the last accepted debounced tap, shared by all debounced buttons.
     */
    private long localTime = 0;

    @Override
    public void onGetLiveHomeDetailSuccess(ApiResponse<LiveHomeInfo> response, boolean lcl) {
        try {
            LiveHomeInfo data = response.getData();
            //当前展示的直播间信息
            mPresenter.checkEnterRoom(data.getProgramId(), KDApplicationOptions.getInstance().getAccount().getUserId());
            //显示贡献排行榜
            mPresenter.getLiveHomeRank(data.getProgramId(), "day", 10);
            //进入直播间显示在线人数、守护、爱心团信息，并刷新
            mPresenter.getLiveHomePeople(data.getProgramId(), 0);

            mPresenter.startNewTimerTask(data.getProgramId(), 0, data.getOwnerAnchor().getAnchorId());

            //请求跑道消息
            mPresenter.doQueryRunwayMessage();

            mPresenter.getPKStatus(data.getProgramId(), data.getOwnerAnchor().getAnchorId());

            mPresenter.getCommandRedBag(data.getProgramId());

            mPresenter.getHeadRealTime(data.getOwnerAnchor().getAnchorId());
            int anchorLevelValue = 0;
            // If several level entries are ANCHOR_LEVEL, the last wins; 0 remains when none is.
            for (LiveHomeInfo.OwnerAnchorBean.LevelListBean anchorListBean : data.getOwnerAnchor().getLevelList()) {
                if (TextUtils.equals("ANCHOR_LEVEL", anchorListBean.getLevelType())) {
                    anchorLevelValue = anchorListBean.getLevelValue();
                }
            }
            if (!lcl) {
                mPresenter.getDoubleCardInfo(data.getProgramId(), data.getOwnerAnchor().getAnchorId(), data.getOwnerAnchor().getNickname(), anchorLevelValue, data.getOwnerAnchor().getAvatar());
                mPresenter.getSuperRedBag(data.getProgramId());
            }

            // The room list is fetched (30 rooms) only while empty, so switching rooms keeps the
            // first list.
            if (roomList.size() == 0) {
                mPresenter.getRoomList(data.getProgramId(), 30);
            }
            LiveHomeInfo.OwnerAnchorBean anchorData = response.getData().getOwnerAnchor();
            String avatarUrl = response.getData().getOwnerAnchor().getAvatar();

            //页面数据加载
            GlideUtil.glidePrimary(KDApplicationOptions.getInstance().getApplicationContext(), avatarUrl, player_avatar_iv);
            player_name_tv.setText(anchorData.getNickname());

            // Status 1 plays the first RTMP address; an empty address list throws into the catch,
            // leaving the header already set but no playback. Any other status shows the no-anchor
            // notice and stops playback.
            if (response.getData().getProgramStatus() == 1) {//开播
                String link = response.getData().getStreamInfo().getStreamAddress().getRtmp().get(0);
                mPresenter.mediaPlay(link);
                if (tv_no_anchor.getVisibility() == View.VISIBLE) {
                    tv_no_anchor.setVisibility(View.GONE);
                }
            } else {//下播
                if (tv_no_anchor.getVisibility() == View.GONE) {
                    tv_no_anchor.setVisibility(View.VISIBLE);
                }
                mPresenter.stopPlay();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onGetLiveHomePeopleSuccess(ApiResponse<LiveHomeUserListInfo> response) {
        // The first two characters, the online label, are drawn at 8 sp in grey and the count
        // after the newline keeps the default style; a total of 128 shows the small label over
        // "128".
        SpannableString ss = new SpannableString("在线\n" + response.getData().getTotal());
        ss.setSpan(new AbsoluteSizeSpan(DimensionUtil.sp2px(KDApplicationOptions.getInstance().getApplicationContext(), 8)), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FF888FA5")), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        player_line_num_tv.setText(ss);
        live_project_num_tv.setText(mPresenter.getProtectString(response.getData()));
    }

    @Override
    public void onGetLiveHomeRankSuccess(final String lastDesc) {
        live_home_money_tv.setText(lastDesc);
    }

    @Override
    public void showUserInfoDialog(int anchorId) {
        // Ignores anchor ids of 0 or less, and calls before mPresenter or programInfo exist.
        if (anchorId > 0 && mPresenter != null && programInfo != null) {
            mPresenter.showUserInfoDialog(programInfo.getProgramId(), anchorId);
        }
    }

    @Override
    public void showPrivateChatDialog(int anchorId, String nickname) {
        if (mPresenter != null && programInfo != null) {
            mPresenter.showPrivateChat(anchorId, nickname);
        }
    }

    @Override
    public void showOrHidePrivateChatRedPoint(int readStatus) {
        // 0 hides the marker; any other status shows it.
        if (readStatus == 0) {
            if (v_red_point.getVisibility() == View.VISIBLE) {
                v_red_point.setVisibility(View.GONE);
            }
        } else {
            if (v_red_point.getVisibility() == View.GONE) {
                v_red_point.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void addGifMessageAnimation(GiftInfo giftInfo) {
        grl_gift_gif.startAnimation(giftInfo);
    }

    @Override
    public void changeFollowStatus(int followStatus) {
        if (followStatus == 0) {
            if (player_follow_iv.getVisibility() == View.VISIBLE) {
                player_follow_iv.setVisibility(View.GONE);
            }
        } else {
            if (player_follow_iv.getVisibility() == View.GONE) {
                player_follow_iv.setVisibility(View.VISIBLE);
            }
        }
    }

    //系统广播，点击可跳转到对应直播间
    @Override
    public void showBroadcast(String msg, final int nameLength, final int programId) {
        try {

            Animation animation = AnimationUtils.loadAnimation(KDApplicationOptions.getInstance().getApplicationContext(),//设置属性效果
                    R.anim.kd_broadcast_anim);
            //如果重新播放则恢复原样
            if (animation.hasStarted()) {
                animation.reset();
            }

            SpannableString ss = ExpressionUtil.getInstance().parseExpression(tv_broadcast_message, msg);
            // Colours characters 0 to nameLength inclusive, for example nameLength 4 colours 0 to
            // 4. The range is taken from the string returned by parseExpression.
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#ffa600")), 0, nameLength + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            if (ll_system_broad.getVisibility() == View.GONE) {
                ll_system_broad.setVisibility(View.VISIBLE);
            }

            tv_broadcast_message.setText(ss);
            // Each broadcast replaces the message's click listener, so a tap acts on the latest
            // broadcast's program.
            tv_broadcast_message.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rightAnchorDialog = DialogUtil.popupConfirmDialog(KDLivePlayRoomActivity.this, "温馨提示", "是否跳转到该主播直播间？", "", "", null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // With programId 0 or less the confirm does nothing and the dialog
                            // stays open.
                            if (programId > 0) {
                                finish();
                                // An empty idType makes the new instance load this id as a program
                                // id.
                                startActivity(KDLivePlayRoomActivity.this, programId, "");
                                rightAnchorDialog.dismiss();
                                UMManager.onEvent("tongji_14", "点击广播跳转直播间");
                            }
                        }
                    }, false);
                    rightAnchorDialog.show();
                }
            });
            tv_broadcast_message.setMovementMethod(LinkMovementMethod.getInstance());
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    ll_system_broad.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            tv_broadcast_message.startAnimation(animation);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setProgramInfo(ProgramInfo info) {
        programInfo = info;
    }

    //显示口令红包视图，数量大于1时显示角标
    private void changeCommandBagView(int count, RelativeLayout layout, TextView countView) {
        layout.setVisibility(View.VISIBLE);
        if (count > 1) {
            countView.setVisibility(View.VISIBLE);
            countView.setText(String.valueOf(count));
        } else {
            countView.setVisibility(View.GONE);
        }
    }

    private void initSuperRedVpAdapter() {
    }

    @Override
    public void updateHourHot(String text) {
        tv_hot.setText(text);
    }

    @Override
    public void starHourHotAnimation(JSONObject data) {
        // The hot-animation root view and the data go to the presenter, which runs the animation.
        mPresenter.starHourHotAnimation(rl_hot_root, data);
    }
}
