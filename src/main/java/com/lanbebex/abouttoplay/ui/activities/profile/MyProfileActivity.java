/*
 * Shows a user's profile page: a square, auto-scrolling banner of the user's self-introduction
 * media, then name, badges, levels and fan count, two tabs for profile info and posts, and a
 * bottom bar for chatting and ordering. MyMainIntroductionPresenter holds the data and the order
 * state, and pushes results back through the IMyProfileView callbacks, chiefly fillData, which
 * branches on the type of object it receives. Clicks from the layout and from the popup dialogs
 * built here all end up in onViewClicked, which dispatches by view id. The order dialog is rebuilt
 * or refreshed by showOrderDialog whenever the career, quantity or coupon changes, and it reads
 * the current choices back from the presenter. EventBus subscribers pass payment, share, login,
 * coupon, mute and friend-list changes on to the presenter or the view.
 */
package com.lanbebex.abouttoplay.ui.activities.profile;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.MediaStore;
import android.support.annotation.DrawableRes;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.ui.view.radius.RadiusLinearLayout;
import com.aries.ui.view.radius.RadiusTextView;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.business.manager.AppDataManager;
import com.lanbebex.abouttoplay.business.manager.im.FriendsManager;
import com.lanbebex.abouttoplay.entity.MoneyType;
import com.lanbebex.abouttoplay.entity.events.CouponInfoEvent;
import com.lanbebex.abouttoplay.entity.events.FriendChangedEvent;
import com.lanbebex.abouttoplay.entity.events.LoginedEvent;
import com.lanbebex.abouttoplay.entity.events.MessageEvent;
import com.lanbebex.abouttoplay.entity.events.PayResultEvent;
import com.lanbebex.abouttoplay.entity.events.ShareResultEvent;
import com.lanbebex.abouttoplay.entity.events.ShowPayOrderEvent;
import com.lanbebex.abouttoplay.entity.vo.CouponItemVo;
import com.lanbebex.abouttoplay.entity.vo.OrderMessageVo;
import com.lanbebex.abouttoplay.entity.vo.SharedInfoVo2;
import com.lanbebex.abouttoplay.entity.vo.account.AccountInfoVo2;
import com.lanbebex.abouttoplay.entity.vo.account.AttentionUserVo;
import com.lanbebex.abouttoplay.entity.vo.account.MyShowInfoVo;
import com.lanbebex.abouttoplay.entity.vo.career.ScopeInfo;
import com.lanbebex.abouttoplay.mvp.presenter.AccountInfoPresenter;
import com.lanbebex.abouttoplay.mvp.presenter.MyMainIntroductionPresenter;
import com.lanbebex.abouttoplay.mvp.view.IMyProfileView;
import com.lanbebex.abouttoplay.ui.activities.common.BaseActivity;
import com.lanbebex.abouttoplay.ui.activities.common.VerificationCodeLoginActivity;
import com.lanbebex.abouttoplay.ui.activities.message.ApplyBeFriendActivity;
import com.lanbebex.abouttoplay.ui.activities.message.P2PMessageActivity;
import com.lanbebex.abouttoplay.ui.activities.profile.money.RechargeActivity;
import com.lanbebex.abouttoplay.ui.adapters.FragmentAdapter;
import com.lanbebex.abouttoplay.ui.fragments.CommunityGroupNoteFragment;
import com.lanbebex.abouttoplay.ui.fragments.MyProfileInfoFragment;
import com.lanbebex.abouttoplay.ui.views.CustomScrollBanner;
import com.lanbebex.abouttoplay.ui.views.CustomToast;
import com.lanbebex.abouttoplay.ui.views.MedalPhotosView;
import com.lanbebex.abouttoplay.ui.views.UserActiveLevelView;
import com.lanbebex.abouttoplay.ui.views.chatroom.VoiceChannelTabItemView;
import com.lanbebex.abouttoplay.ui.views.dialog.CustomDialog;
import com.lanbebex.abouttoplay.ui.views.dialog.OptionSelectDialog2;
import com.lanbebex.abouttoplay.ui.views.dialog.popupwindow.server.ServerReportDialog;
import com.lanbebex.abouttoplay.utils.AppUtil;
import com.lanbebex.abouttoplay.utils.CheckParamUtil;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.DialogUtil;
import com.lanbebex.abouttoplay.utils.GlideEngineUtil;
import com.lanbebex.abouttoplay.utils.GlideUtil;
import com.lanbebex.abouttoplay.utils.PermissionsUtils;
import com.lanbebex.abouttoplay.utils.SoftHideKeyBoardUtil;
import com.lanbebex.abouttoplay.utils.StatisticalUtil;
import com.lanbebex.abouttoplay.utils.sys.ScreenUtil;
import com.netease.nimlib.sdk.friend.model.MuteListChangedNotify;
import com.tencent.tauth.Tencent;

import java.io.File;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * View half of an MVP pair. mPresenter is created in initPresenter, and initView already reads it
 * (initTitleBarProfileVp asks it for the user id), so the presenter must exist before the views
 * are set up.
 */
public class MyProfileActivity extends BaseActivity implements IMyProfileView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.top_collapsing_tool_bar_layout)
    CollapsingToolbarLayout topCollapsingToolBar;
    @BindView(R.id.top_app_bar_layout)
    AppBarLayout topAppBarLayout;

    /**
     * Driven through scrollBanner rather than directly. Its page changes come back through the
     * banner listener and move the indicator dots.
     */
    @BindView(R.id.topViewPager)
    ViewPager myShowInfoViewPager;//用户的自我介绍

    @BindView(R.id.title_bar)
    TabLayout titleBar;
    @BindView(R.id.profile_vp)
    ViewPager profileVp;
    /**
     * Holds one dot per banner page. initPagerIndicator creates the dots and
     * setPagerIndicatorFocus recolours them by index.
     */
    @BindView(R.id.pager_indicator_lly)
    LinearLayout pagerIndicatorLLy;//页指示器
    /**
     * Shown in the toolbar only while the header is collapsed (see the offset listener in
     * initView).
     */
    @BindView(R.id.nick_name_tv)
    TextView nickNameTv;//昵称
    @BindView(R.id.attention_number_tv)
    TextView attentionNumberTv;//关注数量

    @BindView(R.id.order_tv)
    TextView orderTv;

    @BindView(R.id.back_lly)
    LinearLayout backLly;
    @BindView(R.id.more_lly)
    LinearLayout moreLly;
    @BindView(R.id.share_lly)
    LinearLayout shareLly;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.more_iv)
    ImageView moreIv;
    @BindView(R.id.share_iv)
    ImageView shareIv;

    @BindView(R.id.gender_age_tv)
    TextView genderAgeTv;
    @BindView(R.id.address_tv)
    TextView addressTv;
    @BindView(R.id.active_time_tv)
    TextView activeTimeTv;
    @BindView(R.id.gender_address_lly)
    LinearLayout genderAddressLly;
    @BindView(R.id.named_iv)
    ImageView namedIv;
    @BindView(R.id.named_nick_name_tv)
    TextView namedNickNameTv;

    @BindView(R.id.medal_photos_lly)
    MedalPhotosView medalPhotosView;
    /**
     * Visible only while the viewer does not follow this user. Tapping it toggles the follow state
     * through doAttentionTa.
     */
    @BindView(R.id.attention_iv)
    ImageView attentionIv;//已关注标签
    /**
     * Visible only when the viewer already follows this user and they are not yet friends.
     */
    @BindView(R.id.add_friend_iv)
    ImageView addFriendIv;//已加好友标签
    /**
     * Shown or hidden by showPayOrder on the presenter's request.
     */
    @BindView(R.id.layout_order_lly)
    LinearLayout layoutOrderLly;//支付面板
    /**
     * fillUserInfo only ever turns this row on, once any level is known. Nothing here hides it
     * again.
     */
    @BindView(R.id.level_lly)
    LinearLayout levelLly;//等级布局
    @BindView(R.id.nick_name_tv2)
    TextView nickNameTv2;

    private MyMainIntroductionPresenter mPresenter;

    /**
     * One-shot timer started in initData. onDestroy cancels it and sets it to null so onFinish
     * cannot reach the presenter after release.
     */
    private CountDownTimer welTimer;//欢迎语计时器
    private FragmentAdapter mFragmentAdapter;
    /**
     * Non-null only while the "others are interested" toast is up. hideToast hides it and clears
     * the reference, so repeated hides are harmless.
     */
    private CustomToast customToast;//提示框
    /**
     * True between onResume and onStop. showFreeOrderToast checks it so the toast is not shown
     * over another screen.
     */
    private boolean isFront;

    /**
     * Content view of the current order dialog. It stays null until the first showOrderDialog,
     * which is why showCustomNumberPannel bails out on null. Its tag caches the chosen ScopeInfo,
     * and it also anchors OptionSelectDialog2.
     */
    private View dialogContentView;//未插入dialog的自定义布局
    private OptionSelectDialog2 mOptionSelectDialog;
    /**
     * Kept so that onActivityResult can hand a picked or captured screenshot to the report dialog
     * while it is still showing.
     */
    private Dialog reportDialog;
    /**
     * Dismissed and cleared when fillData receives a MessageEvent, that is, after the friend list
     * changes.
     */
    private Dialog deleteFriendDialog;


    private CustomScrollBanner scrollBanner;
    /**
     * Created in initTitleBarProfileVp. Later calls into the fragment go through this reference
     * rather than a fragment lookup.
     */
    private MyProfileInfoFragment myProfileInfoView;

    /**
     * Puts the target user id under "user_id", the key initPresenter reads back.
     */
    public static void startActivity(Context context, int userId) {
        Intent intent = new Intent(context, MyProfileActivity.class);
        intent.putExtra("user_id", userId);
        context.startActivity(intent);
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        // With no "user_id" extra, the page falls back to the logged-in account, so it shows the
        // viewer's own profile.
        int userId = getIntent().getIntExtra("user_id", MainApplication.getInstance().getAccount().getUserId());
        mPresenter = new MyMainIntroductionPresenter(this, userId);
    }

    @Override
    public void initView() {
        super.initView();

        // The header is made square: its height is set to the screen width in pixels, matching the
        // offset maths below.
        ViewGroup.LayoutParams params = topCollapsingToolBar.getLayoutParams();
        params.height = ScreenUtil.getScreenWidth(this);//设置一个正方形的介绍图片，高度等于手机宽度
        topCollapsingToolBar.setLayoutParams(params);

        topAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when fully expanded and grows negative while scrolling up,
                // so its absolute value is how far the header has collapsed.
                int offset = Math.abs(verticalOffset);
                int totalScrollRange = ScreenUtil.getScreenWidth(MyProfileActivity.this) - CommonUtil.dp2px(MyProfileActivity.this, 65);
                int maxAppBarLayoutHeight = CommonUtil.dp2px(MyProfileActivity.this, 65);
                // The header counts as collapsed once the offset is within 65dp of the full scroll
                // range. For example, with a screen width of 1080 and dp2px(65) returning 195, the
                // range is 885 and any offset above 690 shows the white toolbar, dark icons and
                // the nickname.
                if (Math.abs(offset - totalScrollRange) < maxAppBarLayoutHeight) {//此时是折叠状态，显示昵称
                    nickNameTv.setVisibility(View.VISIBLE);
                    setTitleButtonStyle(false);//控制标题栏的颜色
                    toolbar.setBackgroundColor(Color.WHITE);
                } else {
                    nickNameTv.setVisibility(View.GONE);
                    setTitleButtonStyle(true);
                    toolbar.setBackgroundColor(Color.TRANSPARENT);//透明色
                }
            }
        });

        //初始化自介轮播图
        scrollBanner = new CustomScrollBanner(this, myShowInfoViewPager);
        // The dots are indexed by realPosition, which the banner passes alongside the raw pager
        // position.
        scrollBanner.setOnPageChangeListener(new CustomScrollBanner.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position, int realPosition) {
                setPagerIndicatorFocus(realPosition);//更新pager indicator
            }
        });

        //初始化资料 动态页签viewpager
        initTitleBarProfileVp();
    }

    @Override
    public void initData() {
        super.initData();

        // The loading view stays up until the presenter reports back through fillData or
        // showEmpty.
        showLoadingView(true);

        mPresenter.init();

        // Runs for getBrowseHomePageTimes() seconds in one step: a value of 10 gives 10000 ms with
        // an empty tick. When it finishes, the presenter decides whether to send the welcome text.
        welTimer = new CountDownTimer(AppDataManager.getInstance().getBrowseHomePageTimes() * 1000, 1000) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                mPresenter.doCheckSendWelcomeText();
            }
        }.start();

        // The popularity count is only reported for logged-in viewers.
        if (MainApplication.getInstance().isLogined()) {
            mPresenter.doPlaymatePopularityCount();
        }

        SoftHideKeyBoardUtil.assistActivity(this, new SoftHideKeyBoardUtil.OnKeyBoardListener() {
            @Override
            public void onKeyBoard(boolean isOpen) {

                // Keyboard-open events are ignored. On a close, showCustomNumberPannel(false, …)
                // swaps the order dialog back from the custom-quantity panel to the normal order
                // panel.
                if (isOpen) return;

                showCustomNumberPannel(isOpen, true);
            }
        });
    }

    /**
     * 点击事件
     *
     * @param view
     */
    @OnClick({R.id.back_lly, R.id.back_iv2, R.id.more_lly, R.id.chat_tv, R.id.attention_iv,
            R.id.add_friend_iv, R.id.order_tv, R.id.share_lly})
    public void onViewClicked(View view) {

        // Single dispatcher for every click. The @OnClick list covers only the page's own buttons;
        // the other ids come from the popup dialogs, whose listeners forward their views here.
        // onNetEmptyViewClicked routes the reload ids here as well.
        switch (view.getId()) {
            case R.id.back_lly:
            case R.id.back_iv2:
                close();
                break;
            case R.id.more_lly:
                // needJump2Login returns true when it has sent the viewer to log in, so the action
                // stops here.
                if (VerificationCodeLoginActivity.needJump2Login(this, true)) {
                    return;
                }
                popupMoreDialog();
                break;
            // The ids from here to the coupon row belong to the more, share, pay and order
            // dialogs, whose listeners call back into this method.
            case R.id.message_no_disturb_tv:
                mPresenter.doSetMessageNotify();
                break;
            // Each share target passes its own string to doShare for this profile. The
            // home_share_* ids below share the viewer's home page instead.
            case R.id.share_to_qq_friend_lly:
                mPresenter.doShare(this, "qq");
                break;
            case R.id.share_to_wx_friend_lly:
                mPresenter.doShare(this, "wx_friend");
                break;
            case R.id.share_to_wx_friends_lly:
                mPresenter.doShare(this, "wx_friends");
                break;
            case R.id.home_share_to_wx_friend_lly:
                mPresenter.doShareHomePage(this, "wx_friend");
                break;
            case R.id.home_share_to_qq_friend_lly:
                mPresenter.doShareHomePage(this, "qq");
                break;
            case R.id.home_share_to_wx_friends_lly:
                mPresenter.doShareHomePage(this, "wx_friends");
                break;
            case R.id.home_share_to_link_lly: //复制到剪切板

                // The home-page share info is loaded lazily. If it is missing, a fetch is started
                // and the user is asked to tap again instead of waiting here.
                if (mPresenter.getHomeShareInfo() == null) {
                    mPresenter.doQueryHomeSharedInfo();
                    showToast("正在获取数据，请重试");
                    return;
                }

                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // 创建普通字符型ClipData
                ClipData mClipData = ClipData.newPlainText("homeLink", mPresenter.getHomeShareInfo().getLink());
                // 将ClipData内容放到系统剪贴板里。
                clipboardManager.setPrimaryClip(mClipData);

                showToast("已复制");
                break;
            // The follow action is reachable from both the more dialog text and the header badge.
            case R.id.attention_tv:
            case R.id.attention_iv: //关注好友/取消关注好友
                if (VerificationCodeLoginActivity.needJump2Login(this, true)) {
                    return;
                }
                mPresenter.doAttentionTa();
                break;
            case R.id.add_friend_iv:
            case R.id.add_friend_tv: //添加好友/删除好友
                if (VerificationCodeLoginActivity.needJump2Login(this, true)) {
                    return;
                }
                // The same control means "add" or "delete" depending on the friend state. Adding
                // opens an application screen; deleting asks for confirmation first.
                if (!mPresenter.isFriend()) {
                    ApplyBeFriendActivity.startActivity(this, mPresenter.getUserId());
                } else {
                    popupDeleteFriendDialog();
                }
                break;
            case R.id.black_tv:
                showBlackDialog();
                break;
            case R.id.chat_tv: //聊天
                if (VerificationCodeLoginActivity.needJump2Login(this, true)) {
                    return;
                }

                // A viewer cannot chat with themselves. The same own-id comparison also blocks
                // ordering and hides these buttons in fillUserInfo.
                if (mPresenter.getUserId() == MainApplication.getInstance().getAccount().getUserId()) {
                    showToast("不能给自己聊天");
                    return;
                }

                // Chat needs a bound phone number. popupPhoneBindDialog returns true after showing
                // the bind prompt, which aborts the chat.
                if (popupPhoneBindDialog()) {
                    return;
                }

                // The chat target account is the user id prefixed with "online_", the same form
                // used as the fallback account in the EventBus handlers. The current order career
                // is passed along.
                P2PMessageActivity.startActivity(this, "online_" + mPresenter.getUserId(), mPresenter.getOrderCareerInfo());
                hideToast();
                break;
            case R.id.order_tv: //下单
                if (VerificationCodeLoginActivity.needJump2Login(this, true)) {
                    return;
                }
                if (mPresenter.getUserId() == MainApplication.getInstance().getAccount().getUserId()) {
                    showToast("不能给自己下单");
                    return;
                }

                // The get(0) calls further down rely on this non-empty check of the scopes list.
                if (!CheckParamUtil.checkParam(mPresenter.getScopesList())) {
                    showToast("玩家暂无领域可选");
                    return;
                }

                StatisticalUtil.onEvent(this, "personalPage_checkOrder", "checkOrder", "点击下单按钮");


                MyMainIntroductionPresenter.getUsedDiamondsAmount();

                hideToast();

                // If the playmate offers a free-order chance and the viewer has not shared yet,
                // the viewer is first asked to share. Otherwise the order state is reset and the
                // dialog is rebuilt from scratch with the first career preselected.
                if (mPresenter.getUserInfo() != null && TextUtils.equals("HAS_CHANCE", mPresenter.getUserInfo().getPlaymateHasChance()) &&
                        TextUtils.equals("NO_SHARED", mPresenter.getUserInfo().getUserHasChance())) {
                    mPresenter.doQueryShareFreeOrderInfo();
                    popupNeedShareConfirmDialog();
                } else {
                    mPresenter.resetOrderInfo();
                    ScopeInfo scopeInfo = mPresenter.getScopesList().get(0);
                    mPresenter.setOrderCareerInfo(scopeInfo);
                    showOrderDialog(true);
                }
                break;
            // Creates the order through the presenter. An OrderMessageVo.OrderMessage delivered to
            // fillData opens the payment selector.
            case R.id.pay_tv:
                mPresenter.createYWOrder(this);
                break;
            // The tag is set by payConfirmDialog just before it forwards the click: true means the
            // balance covers the price and the order is paid from it, false opens recharge. A tag
            // that is not a Boolean is ignored.
            case R.id.ok_tv:
                Object tag = view.getTag();
                if (tag instanceof Boolean) {
                    boolean userActive = (boolean) tag;
                    if (userActive) {
                        mPresenter.payOrder(this, 90000);//余额支付
                    } else {
                        RechargeActivity.startActivity(this);//跳转到虚拟币充值界面
                    }
                }
                break;
            case R.id.report_tv: //举报
                popupReportDialog();
                break;
            case R.id.share_lly:
                popupMyProfileShareDialog();
                break;
            // Closes the payment selector before the confirmation dialog, whose contents depend on
            // presenter.isPay().
            case R.id.recharge_diamond_tv://充值钻石
                hideDialog();
                payConfirmDialog();
                break;
            case R.id.recharge_tip_tv: //充值钻石备注
                DialogUtil.popupRechargeDiamondsDescDialog(this);
                break;
            case R.id.recharge_weixin_tv://微信
                // Each payment row passes its own channel code to payOrder.
                mPresenter.payOrder(this, 10004);
                break;
            case R.id.recharge_alipay_tv://支付宝
                mPresenter.payOrder(this, 10003);
                break;
            // Both reload tips, from the empty and the network-error views, rerun the presenter's
            // full init.
            case R.id.disnetwork_reload_tip_tv:
            case R.id.reload_tip_tv:
                mPresenter.init();
                break;
            // Opens the inline custom-quantity panel with the keyboard, instead of the option
            // list.
            case R.id.service_number_lly:
                showCustomNumberPannel(true, false);
                StatisticalUtil.onEvent(this, "personalPage_chooseNum", "chooseNum", "选择下单数量");
                break;
            case R.id.service_scope_lly:
                popupSecondSelectDialog(true);
                StatisticalUtil.onEvent(this, "personalPage_chooseCareer", "chooseCareer", "选择下单领域");
                break;
            // With no coupons for the current career, nothing opens. Otherwise the coupon list is
            // marked against the current choice and passed to CouponActivity in selection mode.
            // The result comes back in onActivityResult under request code 136.
            case R.id.coupon_lly:
                List<CouponItemVo> dataList = mPresenter.getCouponListByCareer(mPresenter.getOrderCareerInfo(), false);
                if (dataList == null || dataList.size() == 0) {
                    return;
                }
                Intent intent = new Intent(MyProfileActivity.this, CouponActivity.class);
                intent.putExtra("isSelected", true);
                intent.putExtra("dataList", (Serializable) dataList);
                mPresenter.setCouponSelectedItem(dataList);
                startActivityForResult(intent, 136);
                break;
        }
    }


    /**
     * 网络为空的view的点击事件
     *
     * @param view
     */
    @Override
    protected void onNetEmptyViewClicked(View view) {
        // Reuses the main dispatcher, which handles the reload ids shown by the network-error
        // view.
        onViewClicked(view);
    }

    @Override
    public void fillData(Object obj) {

        // A List is routed by the type of its first element, so an empty list matches neither
        // branch and is ignored.
        if (obj instanceof List) {
            List list = (List) obj;
            if (list.size() > 0 && list.get(0) instanceof MyShowInfoVo) {//用户自介
                if (list.size() <= 0) {
                    topAppBarLayout.setExpanded(false);
                } else {
                    // The banner and its dots are only filled when the banner is empty. Later
                    // pushes of the same list therefore don't add a second row of indicator dots,
                    // though fillUserInfo still runs each time.
                    if (scrollBanner.getDataSize() <= 0) {
                        scrollBanner.setPagesData(this, list);
                        initPagerIndicator(list);
                    }
                }

                fillUserInfo();

                // A single page does not auto-rotate. onResume also restarts the timer, and onStop
                // and onDestroy stop it.
                if (list.size() > 1) {//多页时自动轮播
                    scrollBanner.startTimer();
                }
            } else if (list.size() > 0 && list.get(0) instanceof ScopeInfo) {

                // A list of careers only refreshes the info tab's career list. The data itself is
                // read from the presenter by the fragment.
                if (myProfileInfoView != null) {
                    myProfileInfoView.fillYwScopesList();
                }
            }
        } else if (obj instanceof OrderMessageVo.OrderMessage) {
            popupPaySelectDialog();

        } else if (obj instanceof DialogUtil) {
            // A DialogUtil instance is used purely as a signal to close the current dialog.
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
                mDialog = null;
            }
        } else if (obj instanceof AttentionUserVo) {
            AttentionUserVo attentionUserVo = (AttentionUserVo) obj;
            String confessFansNumberStr = "粉丝 " + "%1$s人";
            // The span starts at index 3 because the prefix is two characters plus a space. For a
            // count of 128 the text is the prefix, "128" and a unit character, and the span [3, 6)
            // enlarges, bolds and whitens only the digits.
            SpannableString confessArray = new SpannableString(String.format(confessFansNumberStr, "" + attentionUserVo.getFollowedCount()));
            //设置粉丝数字的大小
            confessArray.setSpan(new RelativeSizeSpan(1.5f), 3, ("粉丝 " + attentionUserVo.getFollowedCount()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            //设置粉丝数字为粗体
            confessArray.setSpan(new StyleSpan(Typeface.BOLD), 3, ("粉丝 " + attentionUserVo.getFollowedCount()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            //设置粉丝数字的颜色
            confessArray.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), 3, ("粉丝 " + attentionUserVo.getFollowedCount()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            attentionNumberTv.setText(confessArray);//显示关注数量
        } else if (obj instanceof MessageEvent) {
            // Badge rule: the follow badge shows only when not following, and the add-friend badge
            // only when following but not yet friends.
            attentionIv.setVisibility(mPresenter.isAttention() ? View.GONE : View.VISIBLE);
            addFriendIv.setVisibility(mPresenter.isAttention() && !mPresenter.isFriend() ? View.VISIBLE : View.GONE);

            if (deleteFriendDialog != null && deleteFriendDialog.isShowing()) {
                deleteFriendDialog.dismiss();
            }
            // Always cleared, so the next delete request builds a fresh confirmation dialog.
            deleteFriendDialog = null;

        } else if (obj instanceof SharedInfoVo2) {
            // Fresh share info opens the share sheet. Its clicks route back to the share_to_*
            // cases.
            popupShareDialog();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Coupon picker result. No data means the viewer backed out, which clears the coupon. The
        // order dialog is only redrawn if it exists.
        if (requestCode == 136) {
            if (data == null) {
                mPresenter.setOrderCouponItemVo(null);//没有选择抵扣券
                if (mDialog != null) {
                    showOrderDialog(false);
                }
                return;
            }
            Serializable serializable = data.getSerializableExtra("data");
            if (mDialog != null) {
                if (serializable == null) {
                    mPresenter.setOrderCouponItemVo(null);//没有选择抵扣券
                } else {
                    CouponItemVo couponItemVo = (CouponItemVo) serializable;
                    // A coupon without its extra data is dropped and the previous choice is kept,
                    // because showOrderDialog reads getExtraDTO().getDiscountAssetNum() when a
                    // coupon is set.
                    if (couponItemVo.getExtraDTO() == null) {
                        return;
                    }
                    mPresenter.setOrderCouponItemVo(couponItemVo);//选中的抵扣券
                }
                showOrderDialog(false);
            }
        } else if (requestCode == 102 && resultCode == RESULT_OK && data != null) {
            // Album picker result for the report screenshot (request code 102, as started by
            // selectPhotos).
            ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            ArrayList<String> resultPaths = data.getStringArrayListExtra("keyOfEasyPhotosResultPaths");
            // The first path string is the fallback. The Photo's own path replaces it only when
            // that file exists on disk, and with nothing usable the path stays "".
            Photo result = resultPhotos.size() >= 1 ? resultPhotos.get(0) : null;
            String path = resultPaths.size() >= 1 ? resultPaths.get(0) : "";
            if (result != null && !TextUtils.isEmpty(result.path)) {
                File resultFile = new File(result.path);
                if (resultFile.exists()) {
                    path = result.path;
                }
            }
            if (reportDialog != null && reportDialog.isShowing()) {
                ((ServerReportDialog) reportDialog).setReportShotImage(this, path);
            }
        } else if (requestCode == 0 && resultCode == RESULT_OK) {
            // Camera result for the report screenshot. The file is rebuilt from the app image
            // directory and the presenter's saved camera file name.
            File photoFile = new File(AppUtil.getImageDir(this), mPresenter.getSavedCameraFilePath());
            if (reportDialog != null && reportDialog.isShowing()) {
                ((ServerReportDialog) reportDialog).setReportShotImage(this, photoFile.getAbsolutePath());
            }
        }
        // Results under these two request codes are forwarded to the Tencent SDK with the
        // presenter's listener, and only when such a listener exists.
        if (mPresenter.getQQBaseUiListener() != null && (requestCode == 10103 || requestCode == 10104)) {
            Tencent.onActivityResultData(requestCode, resultCode, data, mPresenter.getQQBaseUiListener());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Banner rotation runs only while the page is in front: it starts here and stops in
        // onStop.
        scrollBanner.startTimer();
        isFront = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        scrollBanner.stopTimer();
        isFront = false;
        hideToast();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the banner, frees its player and releases the presenter before the welcome timer
        // is cancelled.
        scrollBanner.stopTimer();
        scrollBanner.releasePlayer();
        mPresenter.release();
        if (welTimer != null) {
            welTimer.cancel();
        }

        welTimer = null;
    }

    @Override
    public void showEmpty(boolean isEmpty, boolean isNetError) {
        super.showEmpty(isEmpty, isNetError);

        // More and share are hidden on an empty page and on the viewer's own profile.
        boolean isSelf = mPresenter.getUserId() == MainApplication.getInstance().getAccount().getUserId();

        moreLly.setVisibility(isEmpty || isSelf ? View.GONE : View.VISIBLE);

        shareLly.setVisibility(isEmpty || isSelf ? View.GONE : View.VISIBLE);

        // A second empty view in this layout follows the same flag as the base class's empty view.
        findViewById(R.id.empty_lly2).setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showAudioIntroduceAnimation(ScopeInfo scopeInfo, boolean show) {
        // Audio-introduction playback lives in the info fragment. These two calls do nothing until
        // the fragment has been created.
        if (myProfileInfoView != null) {
            myProfileInfoView.showAudioIntroduceAnimation(scopeInfo, show);
        }
    }

    @Override
    public void changeAudioIntroducePlaying(RelativeLayout audioIntroduceLly, ScopeInfo scopeInfo) {
        if (myProfileInfoView != null) {
            myProfileInfoView.changeAudioIntroducePlaying(audioIntroduceLly, scopeInfo);
        }
    }

    /**
     * 显示最近浏览人数提示
     */
    @Override
    public void showFreeOrderToast() {
        // The toast is skipped once the page is no longer in front or is being torn down, since
        // the timer or a network reply may call this late.
        if (!isFront || isFinishing() || isDestroyed()) {
            return;
        }
        customToast = new CustomToast();
        View toast = LayoutInflater.from(this).inflate(R.layout.view_myprofile_toast, null);
        ((TextView) toast.findViewById(R.id.text_tv)).setText(String.format("同时有%1$s个人对TA感兴趣，赶快下手哦！", "" + mPresenter.getUserInfo().getLatestBrowseNum()));

        // The x offset is half of the screen width left over after 323dp. For example, 1080 minus
        // a 969-pixel conversion gives 111, halved to 55 by integer division. The toast sits 68dp
        // above the bottom for 5000 ms.
        int screenWidthDp = (ScreenUtil.getScreenWidth(MyProfileActivity.this) - CommonUtil.dp2px(MyProfileActivity.this, 323)) / 2;
        customToast.showToast(this, toast, Gravity.BOTTOM, 5 * 1000, screenWidthDp, CommonUtil.dp2px(MyProfileActivity.this, 68));
    }

    @Subscribe
    public void onCouponEvent(CouponInfoEvent event) {

        List<CouponItemVo> dataList = event.getDataList();

        // Events flagged for the coupon screen are ignored here. This subscriber uses EventBus's
        // default thread mode, so it runs on the posting thread.
        if (event.isCouponUi()) {
            return;
        }

        // The order dialog is refreshed only when it exists, a career is chosen, the event's state
        // code equals that career's id, and coupons arrived. This completes the fetch that
        // showOrderDialog starts when the list is null.
        if (mDialog != null && mPresenter.getOrderCareerInfo() != null && event.getStateCode() == mPresenter.getOrderCareerInfo().getCareerId()) {
            if (dataList.size() > 0) {
                showOrderDialog(false);
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payResult(PayResultEvent event) {
        mPresenter.doPayResult(this, event);
    }

    @Subscribe
    public void showPayOrderEvent(ShowPayOrderEvent event) {
        // Replays a tap on the order button, running the same login, self and career checks.
        onViewClicked(findViewById(R.id.order_tv));
    }

    /**
     * EventBus 云信im状态处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContactMessageMuteChangedEvent(final MuteListChangedNotify notify) {
        // Matches the mute notice by the user's IM account id, or the "online_"-prefixed user id
        // while the user info is not loaded. Social status 3 receives the inverse of the mute
        // flag.
        final String account = mPresenter.getUserInfo() != null ? mPresenter.getUserInfo().getAccountId() : "online_" + mPresenter.getUserId();

        if (TextUtils.equals(notify.getAccount(), account)) {
            final boolean isMute = notify.isMute();
            mPresenter.setSocialStatus2(3, !isMute);
        }
    }

    /**
     * EventBus 黑名单事件监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBlackUserRefreshEvent(FriendChangedEvent event) {

        final String account = mPresenter.getUserInfo() != null ? mPresenter.getUserInfo().getAccountId() : "online_" + mPresenter.getUserId();


        // An update refreshes blacklist status (code 2). A delete or add-or-update refreshes
        // contact status (code 1) and then redraws the badges through the MessageEvent branch of
        // fillData.
        if (event.getFriendStatus() == FriendChangedEvent.FriendStatus.UPDATE) {
            boolean blackAccount = FriendsManager.getInstance().isBlackUser(account);
            mPresenter.setSocialStatus2(2, blackAccount);
        } else if (event.getFriendStatus() == FriendChangedEvent.FriendStatus.DELETE || event.getFriendStatus() == FriendChangedEvent.FriendStatus.ADDORUDATE) {
            boolean isExistContact = FriendsManager.getInstance().isExistContact(account);
            mPresenter.setSocialStatus2(1, isExistContact);

            fillData(new MessageEvent());
        }

    }

    @Subscribe
    public void onSharedResult(ShareResultEvent event) {
        // Share results go to the presenter, which handles the outcome.
        mPresenter.doShareSuccess(event);
    }

    @Subscribe
    public void onReceivedLoginEvent(LoginedEvent event) {
        // After a login elsewhere the profile is reloaded, since follow and friend state depend on
        // the viewer.
        mPresenter.doQueryUserInfo();
    }


    /**
     * 设置下单tip
     *
     * @param msg
     */
    @Override
    public void setOrderTip(String msg) {
        // Used by the presenter to set the label of the order button.
        orderTv.setText(msg);
    }

    @Override
    public void showPayOrder(boolean isShow) {
        layoutOrderLly.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Gives other components the same presenter instance that is handed to myProfileInfoView.
     */
    public MyMainIntroductionPresenter getPresenter() {
        return mPresenter;
    }

    /**
     * 设置标题viewPager
     */
    private void initTitleBarProfileVp() {
        //页面切换时同步选中标题栏的页签
        profileVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                // A swipe selects the matching tab. The tab listener then finds the pager already
                // on that page and skips setCurrentItem, so the two listeners don't call each
                // other in a loop.
                titleBar.getTabAt(position).select();
            }
        });
        List mFragmentList = new ArrayList<>();

        List<String> channelTitles = new ArrayList<>();
        channelTitles.add("资料");
        channelTitles.add("动态");

        // Adds one blank tab per title. initTitleBar then gives each one its custom view, so the
        // tabs must exist before that call.
        for (String s : channelTitles) {
            TabLayout.Tab tab = titleBar.newTab();
            titleBar.addTab(tab);
        }

        // This bundle (channel and user id) goes to the posts fragment. The info fragment gets an
        // empty Bundle and receives the presenter and activity through the setters below.
        Bundle bundle = new Bundle();
        bundle.putInt("channel", 1000004);
        bundle.putInt("userId", mPresenter.getUserId());
        myProfileInfoView = MyProfileInfoFragment.newInstance(MyProfileInfoFragment.class, this, new Bundle());
        mFragmentList.add(myProfileInfoView);
        mFragmentList.add(CommunityGroupNoteFragment.newInstance(CommunityGroupNoteFragment.class, this, bundle));

        myProfileInfoView.setPresenter(mPresenter);
        myProfileInfoView.setParentsActivity(this);
        mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), mFragmentList);
        profileVp.setAdapter(mFragmentAdapter);
        // Runs after the adapter is set so tab 0 and page 0 start in step, then shows the first
        // page.
        initTitleBar(channelTitles);
        profileVp.setCurrentItem(0);//打开第一帧
    }

    /**
     * 初始化标题栏数据
     */
    private void initTitleBar(List<String> mTitles) {
        for (int position = 0; position < mTitles.size(); position++) {
            TabLayout.Tab tabItem = titleBar.getTabAt(position);
            tabItem.setCustomView(R.layout.view_voiceroom_channel_tab_item);
            VoiceChannelTabItemView tabItemView = new VoiceChannelTabItemView(tabItem.getCustomView());
            tabItemView.mTabItemName.setText(mTitles.get(position));
            // Tab 0 is styled by hand because the selection listener is only added after the tabs
            // exist, so it never sees the initial selection.
            if (position == 0) {
                setTabTitleSelected(tabItem.getCustomView(), true);
            }
        }

        titleBar.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {//选择tab
                setTabTitleSelected(tab.getCustomView(), true);
                // Reads the selected position from the TabLayout and moves the pager only if it is
                // on a different page.
                int lastSelectPosition = titleBar.getSelectedTabPosition();
                if (profileVp.getCurrentItem() != lastSelectPosition) {//update Page Frame
                    profileVp.setCurrentItem(lastSelectPosition, true);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {//未选择tab
                setTabTitleSelected(tab.getCustomView(), false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tabItem) {
            }
        });
    }

    /**
     * 设置标题是否选中
     *
     * @param selected
     */
    private void setTabTitleSelected(View customView, boolean selected) {
        // Wraps the tab's custom view each time instead of caching a holder. Selected tabs get
        // bold #333333 text and a visible icon; unselected tabs get #666666 text and no icon.
        VoiceChannelTabItemView tabItemView = new VoiceChannelTabItemView(customView);
        tabItemView.mTabItemName.setSelected(selected);
        tabItemView.mTabItemName.getPaint().setFakeBoldText(selected);//加粗字体
        tabItemView.mTabItemName.setTextColor(Color.parseColor(selected ? "#333333" : "#666666"));
        tabItemView.mTabItemIcon.setVisibility(selected ? View.VISIBLE : View.GONE);
    }

    private void fillUserInfo() {

        AccountInfoVo2 accountInfoVo = mPresenter.getUserInfo();
        // With no user info loaded yet, every header view keeps its previous content.
        if (accountInfoVo == null) {//无数据返回
            return;
        }

        nickNameTv.setText(accountInfoVo.getNickname());
        nickNameTv2.setText(accountInfoVo.getNickname());

        if (!TextUtils.isEmpty(accountInfoVo.getNamed_icon())) {
            namedIv.setVisibility(View.VISIBLE);
            GlideUtil.glidePrimary(this, accountInfoVo.getNamed_icon(), namedIv);
        }
        namedNickNameTv.setText(accountInfoVo.getNamed_content());

        // The badge shape depends on whether the sex is female or male and whether a birth date
        // exists. For any other sex value resId stays 0, which clears the background.
        boolean isGender = CommonUtil.isMale(accountInfoVo.getSex()) || CommonUtil.isFemale(accountInfoVo.getSex());
        boolean hasBirth = !TextUtils.isEmpty(accountInfoVo.getBirthDate());
        int resId = 0;
        if (isGender) {

            if (CommonUtil.isFemale(accountInfoVo.getSex())) {
                resId = hasBirth ? R.drawable.icon_gender_female : R.drawable.icon_gender_female2;
            } else {
                resId = hasBirth ? R.drawable.icon_gender_male : R.drawable.icon_gender_male2;

            }
        }

        genderAgeTv.setBackgroundResource(resId);
        genderAgeTv.setText("      " + AccountInfoPresenter.getAgeConstellation(accountInfoVo.getBirthDate(), true));
        // Visibility follows the raw sex string, not the isGender test above.
        genderAgeTv.setVisibility(!TextUtils.isEmpty(accountInfoVo.getSex()) ? View.VISIBLE : View.GONE);
        boolean isShow = !TextUtils.isEmpty(accountInfoVo.getSex());

        addressTv.setText(accountInfoVo.getCity());
        addressTv.setVisibility(TextUtils.isEmpty(accountInfoVo.getCity()) ? View.GONE : View.VISIBLE);

        String activeStr = MyMainIntroductionPresenter.getActiveTime(accountInfoVo.getActiveDate());

        activeTimeTv.setText(String.format("%1$s", "" + activeStr));
        activeTimeTv.setVisibility(TextUtils.isEmpty(activeStr) ? View.GONE : View.VISIBLE);

        // The whole row hides only when sex, city and last-active text are all empty.
        genderAddressLly.setVisibility(isShow || !TextUtils.isEmpty(accountInfoVo.getCity()) || !TextUtils.isEmpty(activeStr) ? View.VISIBLE : View.GONE);

        // Same span layout as the AttentionUserVo branch of fillData: index 3 skips the prefix and
        // the span ends after the digits of getFollowedNum().
        SpannableString confessArray = new SpannableString(String.format("粉丝 " + "%1$s人", "" + accountInfoVo.getFollowedNum())); //定义粉丝数量
        //设置粉丝数字的大小
        confessArray.setSpan(new RelativeSizeSpan(1.5f), 3, ("粉丝 " + accountInfoVo.getFollowedNum()).length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置粉丝数字为粗体
        confessArray.setSpan(new StyleSpan(Typeface.BOLD), 3, ("粉丝 " + accountInfoVo.getFollowedNum()).length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置粉丝数字的颜色
        confessArray.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), 3, ("粉丝 " + accountInfoVo.getFollowedNum()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        attentionNumberTv.setText(confessArray);

        medalPhotosView.setPhotos(this, accountInfoVo.getMedal());//勋章

        //贵族等级
        AccountInfoVo2.LevelInfoDTO levelInfoDTO = mPresenter.getLevelInfo("ROYAL_LEVEL");
        // The royal level shows only above level 0, the wealth level only when it has a picture,
        // and the active level whenever its data exists.
        if (levelInfoDTO != null && levelInfoDTO.getLevel() > 0) {
            GlideUtil.glidePrimary(this, levelInfoDTO.getLevelPic(), (ImageView) levelLly.findViewById(R.id.noble_level_iv));
            levelLly.findViewById(R.id.noble_level_iv).setVisibility(View.VISIBLE);
            levelLly.setVisibility(View.VISIBLE);
        }

        //富豪等级
        if (accountInfoVo.getUserLevelInfoDTO() != null && !TextUtils.isEmpty(accountInfoVo.getUserLevelInfoDTO().getLevelPic())) {
            GlideUtil.glidePrimary(this, accountInfoVo.getUserLevelInfoDTO().getLevelPic(), (ImageView) levelLly.findViewById(R.id.wealth_level_iv));
            levelLly.findViewById(R.id.wealth_level_iv).setVisibility(View.VISIBLE);
            levelLly.setVisibility(View.VISIBLE);
        }

        //活跃等级
        AccountInfoVo2.LevelInfoDTO userActiveLevelInfoDTO = mPresenter.getLevelInfo("USER_ACTIVE_LEVEL");
        if (userActiveLevelInfoDTO != null) {
            ((UserActiveLevelView) findViewById(R.id.active_level_cl)).setLevel(userActiveLevelInfoDTO.getLevel());
            levelLly.setVisibility(View.VISIBLE);
        }

        //已关注标签
        if (accountInfoVo.getSocial() != null) {
            String followStatus = accountInfoVo.getSocial().getAttentionStatus();
            // Only the status "T" counts as followed. The result is stored in the presenter so
            // later MessageEvent refreshes use the same state.
            boolean hasAttention = !TextUtils.isEmpty(followStatus) && TextUtils.equals("T", followStatus);
            attentionIv.setVisibility(hasAttention ? View.GONE : View.VISIBLE);
            addFriendIv.setVisibility(hasAttention && !mPresenter.isFriend() ? View.VISIBLE : View.GONE);
            mPresenter.setIsAttention(hasAttention);
        }

        boolean isSelf = mPresenter.getUserId() == MainApplication.getInstance().getAccount().getUserId();

        // On the viewer's own page the follow and friend badges, the more button and the
        // chat/order bar are hidden.
        if (isSelf) {
            attentionIv.setVisibility(View.GONE);
            addFriendIv.setVisibility(View.GONE);

            moreLly.setVisibility(View.GONE);
            findViewById(R.id.chat_order_lly).setVisibility(View.GONE);
        }

        // Runs last so the info fragment reads the same user info that has just been applied to
        // the header.
        myProfileInfoView.fillUserInfo();
    }


    /**
     * Shared listener for views inside the dialogs. It forwards each click into onViewClicked so
     * the dialogs need no switch of their own.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onViewClicked(v);
        }
    };

    /**
     * 显示下单框
     */
    private synchronized void showOrderDialog(boolean needReInitDialog) {
        // A fresh dialog is built only on request (a new order) or when none exists. Otherwise the
        // existing content view is refreshed in place, which keeps the dialog open while career,
        // quantity or coupon change.
        if (needReInitDialog || mDialog == null) {
            mDialog = new Dialog(this, R.style.bottomToUpDialog);
            dialogContentView = LayoutInflater.from(this).inflate(R.layout.dialog_order,
                    null);
            // The dialog sheet is 314dp tall, pinned to the bottom and stretched to the display
            // width.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, CommonUtil.dp2px(this, 314));
            dialogContentView.findViewById(R.id.pay_tv).setOnClickListener(mOnClickListener);
            mDialog.setContentView(dialogContentView, params);
            Window window = mDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = window.getWindowManager().getDefaultDisplay().getWidth();
            lp.y = 0;
            window.setAttributes(lp);
            dialogContentView.setTag(mPresenter.getOrderCareerInfo());//缓存数据，便于刷新使用
            mDialog.setCancelable(true);
            mDialog.setCanceledOnTouchOutside(true);
            mDialog.show();
        }

        // While isEight() is true, the quantity and coupon rows get no click listener, the coupon
        // text reads as unavailable and no coupon fetch is attempted.
        boolean isForbidOperation = mPresenter.isEight();

        dialogContentView.findViewById(R.id.service_number_lly).setOnClickListener(isForbidOperation ? null : mOnClickListener);
        dialogContentView.findViewById(R.id.coupon_lly).setOnClickListener(isForbidOperation ? null : mOnClickListener);
        dialogContentView.findViewById(R.id.recharge_tip_tv).setOnClickListener(mOnClickListener);

        // Cleared before every redraw. Each pricing branch below stores its own result, so stale
        // totals are never kept.
        mPresenter.setPayDiamonds(0);//每次刷新下单框时先重置

        ScopeInfo scopeInfo = mPresenter.getOrderCareerInfo();

        ((TextView) dialogContentView.findViewById(R.id.service_scope_name_tv)).setText(mPresenter.getOrderCareerInfo().getCareerName());

        ((TextView) dialogContentView.findViewById(R.id.service_number_tv)).setText("" + mPresenter.getOrderServiceNumber());
        // The unit price is in fen (per the note), and every total below is derived from it.
        int careerPPrice = scopeInfo.getPlayersCareerFeeDTO().getFeePrice(); //单价(分）
        ((TextView) dialogContentView.findViewById(R.id.service_price_tv)).setText("" + CommonUtil.fen2Yun(careerPPrice) + "元");


        boolean showScopeMore = CheckParamUtil.checkParam(mPresenter.getScopesList());

        dialogContentView.findViewById(R.id.more_scope_iv).setVisibility(showScopeMore ? View.VISIBLE : View.GONE);

        // The career row gets its click listener only when the scopes list passes checkParam. It
        // is never removed once set.
        if (showScopeMore) {//更多领域
            dialogContentView.findViewById(R.id.service_scope_lly).setOnClickListener(mOnClickListener);
        }

        //计算价格，计算抵钻币的的价格
        BigDecimal careerPPrice2 = new BigDecimal(careerPPrice);

        // A free order shows zero yuan and zero diamonds and hides the quantity and coupon arrows.
        // It does not call setPayDiamonds, so the 0 set above stands.
        if (mPresenter.hasFreeOrder()) {//有免单活动
            dialogContentView.findViewById(R.id.number_more_iv).setVisibility(View.GONE);
            dialogContentView.findViewById(R.id.coupon_more_tv).setVisibility(View.GONE);
            ((TextView) dialogContentView.findViewById(R.id.coupon_tv)).setText("免单活动");
            ((TextView) dialogContentView.findViewById(R.id.coupon_tv)).setTextColor(Color.parseColor("#FF5572"));
            ((TextView) dialogContentView.findViewById(R.id.coupon_tip_tv)).setText("优惠");
            ((TextView) dialogContentView.findViewById(R.id.pay_tv)).setText(String.format("共支付%1$s元/%2$s%3$s", "0", "0", MoneyType.DIAMOND.getName()));

        } else {
            // A null list means coupons for this career are not loaded yet, while an empty list
            // means there are none. Both take the no-coupon pricing.
            List<CouponItemVo> list = mPresenter.getCouponListByCareer(mPresenter.getOrderCareerInfo(), false);

            if (list == null || list.size() == 0) {

                // Total is unit price times quantity, and diamonds are that total times the
                // exchange rate. For example, 1500 × 2 gives 3000, and at a rate of 1 the diamond
                // figure is derived from 3000 × 100 run through fen2Yun, parsed as a float and
                // truncated.
                BigDecimal allpayPriceBigDec = careerPPrice2.multiply(new BigDecimal(mPresenter.getOrderServiceNumber()));
                BigDecimal payDiamonds = allpayPriceBigDec.multiply(new BigDecimal(mPresenter.getExchangeRate()));

                long payDiamonds2 = Float.valueOf(CommonUtil.fen2Yun(payDiamonds.multiply(new BigDecimal(100)))).longValue();
                mPresenter.setPayDiamonds(payDiamonds2);

                // Fetches once when nothing is loaded. The CouponInfoEvent subscriber redraws the
                // dialog when coupons for this career arrive.
                if (!isForbidOperation && list == null) {//尝试去请求一次
                    mPresenter.getCouponListByCareer(mPresenter.getOrderCareerInfo(), true);
                }

                ((TextView) dialogContentView.findViewById(R.id.pay_tv)).setText(String.format("共支付%1$s元/%2$s%3$s", "" + CommonUtil.fen2Yun(allpayPriceBigDec), "" + payDiamonds2, MoneyType.DIAMOND.getName()));
                ((TextView) dialogContentView.findViewById(R.id.pay_tv)).setTextSize(TypedValue.COMPLEX_UNIT_SP, payDiamonds2 > 10000000 ? 16 : 18);//支付价格过大，缩小字号

                ((TextView) dialogContentView.findViewById(R.id.coupon_tv)).setText(mPresenter.getCouponText(0, mPresenter.getOrderCareerInfo()));
                ((TextView) dialogContentView.findViewById(R.id.coupon_tv)).setTextColor(Color.parseColor("#999999"));
                // Above 10,000,000 diamonds the pay button text drops from 18sp to 16sp.
                dialogContentView.findViewById(R.id.coupon_more_tv).setVisibility(View.GONE);

            } else {

                // Coupon applied: the yuan price and the diamond count each subtract the coupon
                // and are clamped at zero. With a total of 3000, a rate of 1 and a coupon string
                // of "10", couponDiamonds is 10 × 1 × 100 = 1000 and 2000 diamonds remain.
                if (mPresenter.getOrderCouponItemVo() != null) {
                    String stateCoupon = CommonUtil.fen2Yun(mPresenter.getOrderCouponItemVo().getExtraDTO().getDiscountAssetNum());//优惠券金额

                    BigDecimal allpayPriceBigDec = careerPPrice2.multiply(new BigDecimal(mPresenter.getOrderServiceNumber()));
                    float allpayPrice = Float.valueOf(CommonUtil.fen2Yun(allpayPriceBigDec));
                    BigDecimal allpayPrice2 = new BigDecimal(allpayPrice).subtract(new BigDecimal(stateCoupon));//使用优惠券后的价格
                    // The comparison is done in floats, so a coupon larger than the price shows 0
                    // instead of a negative amount.
                    if ((allpayPrice - Float.valueOf(stateCoupon)) < 0) {
                        allpayPrice2 = new BigDecimal(0);
                    }
                    String allPayPriceStr = CommonUtil.convert2dot(allpayPrice2);
                    BigDecimal allpayDimand = allpayPriceBigDec.multiply(new BigDecimal(mPresenter.getExchangeRate()));

                    long couponDiamonds = (long) (Float.valueOf(stateCoupon) * mPresenter.getExchangeRate() * 100);//优惠券对应的钻石数量
                    long allpayDimand2 = allpayDimand.longValue() - couponDiamonds;
                    if (allpayDimand2 < 0) {
                        allpayDimand2 = 0;
                    }

                    ((TextView) dialogContentView.findViewById(R.id.coupon_tv)).setText(String.format("%1$s元抵扣券", stateCoupon));
                    ((TextView) dialogContentView.findViewById(R.id.coupon_tv)).setTextColor(Color.parseColor("#333333"));

                    ((TextView) dialogContentView.findViewById(R.id.pay_tv)).setText(String.format("共支付%1$s元/%2$s%3$s", "" + allPayPriceStr, "" + allpayDimand2, MoneyType.DIAMOND.getName()));
                    ((TextView) dialogContentView.findViewById(R.id.pay_tv)).setTextSize(TypedValue.COMPLEX_UNIT_SP, allpayDimand2 > 10000000 ? 16 : 18);//支付价格过大，缩小字号
                    mPresenter.setPayDiamonds(allpayDimand2);

                } else {

                    //动态显示优惠券更多
                    ((TextView) dialogContentView.findViewById(R.id.coupon_tv)).setText(isForbidOperation ? "暂未可使用抵扣券" : String.format("你有%1$s张抵扣券可以使用", list.size()));
                    ((TextView) dialogContentView.findViewById(R.id.coupon_tv)).setTextColor(Color.parseColor(isForbidOperation ? "#999999" : "#FF5572"));

                    // Coupons are available but none is chosen: the full price is shown, and the
                    // coupon row advertises how many coupons there are and shows its arrow.
                    BigDecimal allpayPriceBigDec = careerPPrice2.multiply(new BigDecimal(mPresenter.getOrderServiceNumber()));

                    BigDecimal allpayDimand = allpayPriceBigDec.multiply(new BigDecimal(mPresenter.getExchangeRate()));

                    String allpayPrice = CommonUtil.fen2Yun(allpayPriceBigDec.floatValue());
                    long allpayDimand2 = allpayDimand.longValue();

                    ((TextView) dialogContentView.findViewById(R.id.pay_tv)).setText(String.format("共支付%1$s元/%2$s%3$s", "" + allpayPrice, "" + allpayDimand2, MoneyType.DIAMOND.getName()));
                    ((TextView) dialogContentView.findViewById(R.id.pay_tv)).setTextSize(TypedValue.COMPLEX_UNIT_SP, allpayDimand2 > 10000000 ? 16 : 18);

                    dialogContentView.findViewById(R.id.coupon_more_tv).setVisibility(View.VISIBLE);

                    mPresenter.setPayDiamonds(allpayDimand2);
                }
            }
        }
    }

    /**
     * 领域下单二级弹框
     */
    private void popupSecondSelectDialog(boolean isScope) {
        // Each call builds a new option dialog anchored on the order dialog's content view, so it
        // relies on showOrderDialog having run first.
        mOptionSelectDialog = new OptionSelectDialog2(this, dialogContentView);

        mOptionSelectDialog.setOnOptionItemClickListener(new OptionSelectDialog2.OnOptionItemClickListener() {
            @Override
            public void onOption(String name, int tag) {
                // isScope picks what the chosen option's tag means: a career id when true, a
                // quantity when false.
                if (isScope) {
                    ScopeInfo tempScopeInfo = mPresenter.findCareerInfo(tag);
                    // An unknown career id aborts with a toast and keeps the previous choice.
                    if (tempScopeInfo == null) {
                        showToast("获取职业数据出错，请重试");
                        mOptionSelectDialog.dismissDialog();
                        return;
                    }

                    // Switching career resets the order state, then updates both the cached tag
                    // and the presenter before the redraw reads them.
                    mPresenter.resetOrderInfo();

                    dialogContentView.setTag(tempScopeInfo);//缓存当前的scopeInfo对象，便于刷新使用
                    mPresenter.setOrderCareerInfo(tempScopeInfo);//同上

                    ((TextView) dialogContentView.findViewById(R.id.service_scope_name_tv)).setText(name);
                    showOrderDialog(false);
                } else {
                    // A new quantity resets the order and clears the cached coupons before the
                    // redraw, because prices and eligible coupons depend on the quantity.
                    mPresenter.resetOrderInfo();

                    ((TextView) dialogContentView.findViewById(R.id.service_number_tv)).setText("" + tag);
                    mPresenter.setOrderServiceNumber(tag);
                    mPresenter.refreshCouponNull();
                    showOrderDialog(false);
                }
                mOptionSelectDialog.dismissDialog();
            }
        });

        // With no careers loaded, a reload is requested and the list is not shown. The user must
        // tap again once the data arrives.
        if (isScope) {
            if (!CheckParamUtil.checkParam(mPresenter.getScopesList())) {
                mPresenter.doQueryUserScopesList();
                showToast("领域列表数据为空");
                return;
            }

            // A careerId of 0 is passed as the current selection when no career has been chosen
            // yet.
            int careerId = mPresenter.getOrderCareerInfo() != null ? mPresenter.getOrderCareerInfo().getCareerId() : 0;
            mOptionSelectDialog.showScopesOptions(mPresenter.getScopesList(), careerId);
        } else {
            mOptionSelectDialog.showServiceNumbersOptions(mPresenter.getOrderServiceNumber());
        }
    }

    /**
     * 显示自定义数量下单面板
     *
     * @param isShow
     */
    private void showCustomNumberPannel(boolean isShow, boolean isHideOnly) {

        // Without an order dialog there is no panel to toggle, so keyboard-close events before the
        // first order are ignored.
        if (dialogContentView == null) {
            return;
        }

        // The order panel and the custom-quantity panel swap places inside the same dialog content
        // view.
        dialogContentView.findViewById(R.id.order_lly).setVisibility(isShow ? View.GONE : View.VISIBLE);
        dialogContentView.findViewById(R.id.gift_custom_number_lly).setVisibility(isShow ? View.VISIBLE : View.GONE);

        EditText numberEt = (EditText) dialogContentView.findViewById(R.id.gift_number_et);

        if (isShow) {
            // Both the keyboard's done action and the OK button validate the typed quantity. Any
            // other editor action returns false and is left to the default handling.
            numberEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                    if (actionId == EditorInfo.IME_ACTION_DONE) { //软键盘上的完成键

                        String customNumber = numberEt.getText().toString();
                        checkGiftNumberValid(customNumber);
                        return true;
                    }
                    return false;
                }
            });

            // Focus is requested before showSoftInput so the keyboard opens on this field.
            numberEt.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.showSoftInput(numberEt, 0);

            dialogContentView.findViewById(R.id.ok_number_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String customNumber = numberEt.getText().toString();
                    checkGiftNumberValid(customNumber);
                }
            });
        } else {
            // Hiding clears focus and closes the keyboard using the field's window token.
            numberEt.clearFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(numberEt.getWindowToken(), 0);
        }
    }

    private void popupPaySelectDialog() {
        hideDialog();
        hideToast();
        // The payment selector gets the presenter's used-diamonds amount, and its clicks come back
        // through onViewClicked.
        mDialog = DialogUtil.popupPaySelectDialog(this, MyMainIntroductionPresenter.getUsedDiamondsAmount(), mOnClickListener, false);
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        mDialog.show();
    }

    private void popupMoreDialog() {
        hideToast();
        // The more menu labels its four actions from the presenter's current friend, follow,
        // blacklist and no-disturb states. A tap closes it and then runs the matching case in
        // onViewClicked.
        mDialog = new CustomDialog(this, R.layout.dialog_my_profile_more, true, true, CommonUtil.dp2px(this,
                13), R.style.bottomToUpDialog, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                onViewClicked(v);//调多一次回调
            }
        });

        ((CustomDialog) mDialog).setTextView(R.id.add_friend_tv, mPresenter.getFriendStatus());
        ((CustomDialog) mDialog).setTextView(R.id.attention_tv, mPresenter.getAttentionStatus());
        ((CustomDialog) mDialog).setTextView(R.id.black_tv, mPresenter.getBlackStatus());
        ((CustomDialog) mDialog).setTextView(R.id.message_no_disturb_tv, mPresenter.getMessageDisturbStatus());

        mDialog.show();
    }

    /**
     * 设置标题按钮的样式
     *
     * @param isTransParentStyle
     */
    private void setTitleButtonStyle(boolean isTransParentStyle) {
        // Transparent style (header expanded) uses white icons on a half-transparent black pill.
        // The collapsed style uses black icons on a fully transparent background over the white
        // toolbar.
        backIv.setImageResource(isTransParentStyle ? R.drawable.icon_white_back : R.drawable.icon_black_back);
        moreIv.setImageResource(isTransParentStyle ? R.drawable.icon_white_more : R.drawable.icon_black_more);
        shareIv.setImageResource(isTransParentStyle ? R.drawable.icon_white_share : R.drawable.icon_black_share);

        ((RadiusLinearLayout) backLly).getDelegate().setBackgroundColor(Color.parseColor(isTransParentStyle ? "#80000000" : "#00000000"));
        ((RadiusLinearLayout) moreLly).getDelegate().setBackgroundColor(Color.parseColor(isTransParentStyle ? "#80000000" : "#00000000"));
        ((RadiusLinearLayout) shareLly).getDelegate().setBackgroundColor(Color.parseColor(isTransParentStyle ? "#80000000" : "#00000000"));
    }

    private void initPagerIndicator(List<MyShowInfoVo> list) {

        // No dots are created for a single page. setPagerIndicatorFocus also skips its work when
        // there are fewer than two dots.
        if (list.size() <= 1)
            return;

        int i = -1;
        for (MyShowInfoVo bitmap : list) {
            i++;
            RadiusTextView tv = new RadiusTextView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(CommonUtil.dp2px(this, 8), CommonUtil.dp2px(this, 8));
            // Dots are 8dp circles (radius 4dp) spaced 10dp apart, with no margin after the last.
            // The first starts solid white and the rest half-transparent.
            params.rightMargin = CommonUtil.dp2px(this, i == list.size() - 1 ? 0 : 10);

            tv.setLayoutParams(params);
            tv.getDelegate().setRadius(CommonUtil.dp2px(this, 4));
            tv.getDelegate().setBackgroundColor(Color.parseColor("#80FFFFFF"));
            if (i == 0) {
                tv.getDelegate().setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
            pagerIndicatorLLy.addView(tv);
        }

    }

    private void setPagerIndicatorFocus(int index) {
        int cnt = pagerIndicatorLLy.getChildCount();
        // An index beyond the existing dots is ignored rather than failing.
        if (cnt <= 1 || index >= cnt) {
            return;
        }

        for (int i = 0; i < cnt; i++) {
            ((RadiusTextView) pagerIndicatorLLy.getChildAt(i)).getDelegate().setBackgroundColor(Color.parseColor(i == index ? "#FFFFFF" : "#80FFFFFF"));
        }
    }

    private void payConfirmDialog() {

        // isPay of -1 shows nothing, 1 shows the amount to pay, and any other value shows the
        // insufficient-balance text with a recharge button.
        final int isPay = mPresenter.isPay();
        if (isPay == -1)
            return;

        SpannableString string;
        if (isPay == 1) {
            String price = "" + mPresenter.getPayDiamonds();
            string = new SpannableString("支付金额： " + price + " " + MoneyType.DIAMOND.getName());
            // The amount starts at index 6, right after the five-character label and a space. For
            // a price of "500" the span [6, 9) turns only the digits orange and doubles their
            // size.
            string.setSpan(new ForegroundColorSpan(Color.parseColor("#ff7d00")), 6, price.length() + 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            string.setSpan(new RelativeSizeSpan(2), 6, price.length() + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        } else {
            string = new SpannableString("账户中" + MoneyType.DIAMOND.getName() + "余额不足，请先充值。");
        }

        hideToast();
        DialogUtil.popupPayConfirmDialog(this, string, isPay == 1 ? "确认支付" : "去充值", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Boolean tag is what the ok_tv case in onViewClicked reads to choose between
                // paying and recharging.
                v.setTag(isPay == 1);
                onViewClicked(v);
            }
        });
    }

    private void popupReportDialog() {
        hideToast();
        // The report dialog is kept in reportDialog so photo results can reach it. Its add-photo
        // callback opens the camera or album chooser.
        reportDialog = new ServerReportDialog(this);
        ((ServerReportDialog) reportDialog).setUserId(mPresenter.getUserId());

        ((ServerReportDialog) reportDialog).setListener(new ServerReportDialog.OnAddReportShotPhotoListener() {
            @Override
            public void onAddReportShotPhoto() {
                popupReportPhotoDialog();
            }
        });
        reportDialog.show();
    }

    private void showBlackDialog() {
        hideToast();
        hideDialog();
        // mDialog is cleared after hiding so that showDialog starts without the earlier dialog.
        mDialog = null;

        String blackStatus = mPresenter.getBlackStatus();
        // The blacklist status text is also the action label: when it reads as the "block" action
        // the message asks to block, otherwise it asks to unblock. Confirming calls doBlackUser.
        String firstBtn = "拉黑".equals(blackStatus) ? "你确定要把对方拉入黑名单吗？" : "你确定要把对方解除黑名单吗? ";

        showDialog(blackStatus, firstBtn, v -> mPresenter.doBlackUser());
    }

    private void popupShareDialog() {
        hideToast();
        hideDialog();
        // Closes itself before forwarding, so the share_to_* cases run with no share sheet left
        // open.
        mDialog = DialogUtil.popupShareDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                onViewClicked(v);//调多一次回调
            }
        });
        mDialog.show();
    }

    private void popupNeedShareConfirmDialog() {
        hideToast();
        hideDialog();

        String countDes = "今日你还没有分享，分享给好朋友就可以抢免单啦！";

        mDialog = DialogUtil.popupOrderFinishedDialog(this, countDes, "暂不分享", "立即分享", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    // Declining the share goes straight to a fresh order dialog with the first
                    // career, like the non-share path of the order button. Agreeing opens the
                    // share sheet.
                    case R.id.close_tv://直接下单
                        mPresenter.resetOrderInfo();

                        ScopeInfo scopeInfo = mPresenter.getScopesList().get(0);
                        mPresenter.setOrderCareerInfo(scopeInfo);

                        showOrderDialog(true);
                        break;
                    case R.id.ok_tv://去分享
                        popupShareDialog();
                        break;
                }
            }
        });
    }

    private void popupMyProfileShareDialog() {
        hideToast();
        hideDialog();
        // Home-page share sheet. Its ids are the home_share_* cases, including copying the link.
        mDialog = DialogUtil.popupMyProfileShareDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideDialog();
                onViewClicked(v);//调多一次回调
            }
        });
        mDialog.show();
    }

    private void hideToast() {
        // Hides and clears the toast, so a later showFreeOrderToast starts a new one.
        if (customToast != null) {
            customToast.hide();
            customToast = null;
        }
    }

    /**
     * @param customNumber 输入的订单数量
     */
    private void checkGiftNumberValid(String customNumber) {
        // Checks run in order: empty, not all digits, exactly "0", then more than 4 digits or
        // above 9999. The length test comes first, so a 25-digit entry is rejected before
        // Long.valueOf could overflow.
        if (TextUtils.isEmpty(customNumber)) {
            CommonUtil.showToast("请输入订单数量");
            return;
        }

        if (!CommonUtil.isAllNumeric(customNumber)) {
            CommonUtil.showToast("订单数量只能是数字");
            return;
        }

        if (TextUtils.equals(customNumber, "0")) {
            CommonUtil.showToast("订单数量最低为1");
            return;
        }

        if (customNumber.length() > 4 || Long.valueOf(customNumber) > 9999) {
            CommonUtil.showToast("订单数量最多9999哦");
            return;
        }

        ((TextView) dialogContentView.findViewById(R.id.service_number_tv)).setText("" + customNumber);
        // A valid quantity clears the cached coupons and the chosen coupon before storing the
        // number, then redraws prices and returns to the order panel.
        mPresenter.refreshCouponNull();
        mPresenter.setOrderCouponItemVo(null);//重置
        mPresenter.setOrderServiceNumber(Integer.valueOf(customNumber));
        showOrderDialog(false);
        showCustomNumberPannel(false, false);
    }

    private boolean popupPhoneBindDialog() {
        //判断是否绑定手机号
        if (TextUtils.isEmpty(MainApplication.getInstance().getAccount().getMobile())) {
            // Only an empty mobile number shows the bind prompt. Its confirm button opens phone
            // binding and its cancel button has no listener.
            hideDialog();
            mDialog = DialogUtil.popupConfirmDialog(this, getString(R.string.phone_bind_tip2), "取消",
                    "去绑定", null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            hideDialog();
                            LoginPhoneBindActivity.startActivity(MyProfileActivity.this, false);
                        }
                    }, true);
            mDialog.show();
            return true;
        }
        return false;
    }

    /**
     * 弹出选择图片库||相机
     */
    private void popupReportPhotoDialog() {
        // The chooser closes itself after starting the camera or the album.
        mDialog = DialogUtil.popupPhotosSelectDialog(this, "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.take_photo_tv:
                        takePhotoCamera();
                        break;
                    case R.id.choose_photo_tv:
                        selectPhotos();
                        break;
                }
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }
        });
        mDialog.show();
    }

    private void popupDeleteFriendDialog() {

        deleteFriendDialog = DialogUtil.popupConfirmDialog(this, "提示", "是否删除好友？",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the right button starts the delete. The dialog is closed later,
                        // when the friend-list event reaches fillData through a MessageEvent.
                        switch (v.getId()) {
                            case R.id.right_tv:
                                mPresenter.doApplyDeleteFriend();
                                break;
                        }
                    }
                }, true);
        deleteFriendDialog.show();
    }

    /**
     * 使用相机
     */
    private void takePhotoCamera() {
        String permissions[] = {Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

        // Missing permissions are requested and the capture is not started, so the user must tap
        // again after granting them.
        permissions = PermissionsUtils.checkMorePermissions(this, permissions);
        if (permissions.length > 0) {
            requestPermissions(permissions);
        } else {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File photoFile = new File(AppUtil.getImageDir(MainApplication.getInstance()), mPresenter.getReportPhotoPath());
            Uri photoUri = null;
            // Before Lollipop a plain file Uri is passed. From Lollipop on, a FileProvider Uri
            // under the package name plus ".provider" is used with read permission granted to the
            // camera app.
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
                photoUri = Uri.fromFile(photoFile);
            } else {
                photoUri = FileProvider.getUriForFile(this, this.getApplicationContext().getPackageName() + ".provider", photoFile);

                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            // Request code 0 is the camera branch in onActivityResult, which rebuilds the file
            // from getSavedCameraFilePath.
            startActivityForResult(intent, 0);
        }
    }

    /**
     * 选择图片
     */
    private void selectPhotos() {
        String permissions[] = {Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

        permissions = PermissionsUtils.checkMorePermissions(this, permissions);
        if (permissions.length > 0) {
            requestPermissions(permissions);
        } else {
            // Album picker limited to one non-GIF image. Its result arrives under request code
            // 102.
            EasyPhotos.createAlbum(this, false, GlideEngineUtil.getInstance())
                    .setFileProviderAuthority("com.lanbebex.abouttoplay.provider")
                    .setCount(1)
                    .setGif(false)
                    .start(102);
        }
    }

    /**
     * 创建指定大小和图片的ImageView
     *
     * @param w
     * @param h
     * @param drawableId
     * @return
     */
    private ImageView getActiveAvatar(int w, int h, @DrawableRes int drawableId) {
        // Builds a standalone ImageView sized w × h in pixels with the given drawable, using
        // LinearLayout parameters.
        ImageView imageView = new ImageView(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, h);
        imageView.setLayoutParams(lp);
        imageView.setImageResource(drawableId);
        return imageView;
    }

    @Override
    public int getLayoutResourceId() {
        // Layout inflated for this page, which all the @BindView ids above refer to.
        return R.layout.activity_my_profile;
    }
}
