/*
 * Shows one user's service profile and lets the viewer chat, follow, befriend, block, mute, report
 * or share, then order and pay for that service. PlayerCareerDetailInfoPresenter loads the data
 * and sends each result back through fillData, which picks a fill or popup method by the object's
 * runtime type. Ordering runs through showOrderDialog, then pay_tv creating the order, then an
 * OrderMessage result that opens the pay selector; payConfirmDialog tags ok_tv to choose between
 * paying and recharging. headerView, footerView and dialogContentView are shared views that later
 * calls reach back into, so they must exist before the methods that read them run.
 */
package com.lanbebex.abouttoplay.ui.activities.careerhall;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.provider.MediaStore;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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
import com.lanbebex.abouttoplay.entity.MoneyType;
import com.lanbebex.abouttoplay.entity.events.FriendChangedEvent;
import com.lanbebex.abouttoplay.entity.events.LoginedEvent;
import com.lanbebex.abouttoplay.entity.events.PayResultEvent;
import com.lanbebex.abouttoplay.entity.events.ShareResultEvent;
import com.lanbebex.abouttoplay.entity.events.ShowPayOrderEvent;
import com.lanbebex.abouttoplay.entity.vo.CouponItemVo;
import com.lanbebex.abouttoplay.entity.vo.HtmlVo;
import com.lanbebex.abouttoplay.entity.vo.OrderMessageVo;
import com.lanbebex.abouttoplay.entity.vo.SharedInfoVo2;
import com.lanbebex.abouttoplay.entity.vo.UserCareerDetailInfoVo;
import com.lanbebex.abouttoplay.entity.vo.UserEvaluationVo;
import com.lanbebex.abouttoplay.entity.vo.account.AccountInfoVo2;
import com.lanbebex.abouttoplay.entity.vo.account.AttentionUserVo;
import com.lanbebex.abouttoplay.entity.vo.account.MyShowInfoVo;
import com.lanbebex.abouttoplay.entity.vo.career.ScopeInfo;
import com.lanbebex.abouttoplay.entity.vo.career.UserEvaluationList;
import com.lanbebex.abouttoplay.entity.vo.career.UserEvaluationScore;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.presenter.AccountInfoPresenter;
import com.lanbebex.abouttoplay.mvp.presenter.MyMainIntroductionPresenter;
import com.lanbebex.abouttoplay.mvp.presenter.PlayerCareerDetailInfoPresenter;
import com.lanbebex.abouttoplay.mvp.view.IMyProfileView;
import com.lanbebex.abouttoplay.ui.activities.common.BaseActivity;
import com.lanbebex.abouttoplay.ui.activities.common.VerificationCodeLoginActivity;
import com.lanbebex.abouttoplay.ui.activities.message.ApplyBeFriendActivity;
import com.lanbebex.abouttoplay.ui.activities.message.P2PMessageActivity;
import com.lanbebex.abouttoplay.ui.activities.profile.CouponActivity;
import com.lanbebex.abouttoplay.ui.activities.profile.LoginPhoneBindActivity;
import com.lanbebex.abouttoplay.ui.activities.profile.MyProfileActivity;
import com.lanbebex.abouttoplay.ui.activities.profile.money.RechargeActivity;
import com.lanbebex.abouttoplay.ui.adapters.PlayerCareerSpecialTagsAdapter;
import com.lanbebex.abouttoplay.ui.views.CustomScrollBanner;
import com.lanbebex.abouttoplay.ui.views.CustomScrollingTagView;
import com.lanbebex.abouttoplay.ui.views.CustomToast;
import com.lanbebex.abouttoplay.ui.views.LineBreakLayout;
import com.lanbebex.abouttoplay.ui.views.RatingStarView;
import com.lanbebex.abouttoplay.ui.views.dialog.CustomDialog;
import com.lanbebex.abouttoplay.ui.views.dialog.OptionSelectDialog2;
import com.lanbebex.abouttoplay.ui.views.dialog.popupwindow.server.ServerReportDialog;
import com.lanbebex.abouttoplay.utils.AppUtil;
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
 * Implements IMyProfileView so the presenter can drive the voice-intro animation and the
 * free-order toast directly. Most other presenter results reach the screen through the overridden
 * fillData.
 */
public class PlayerCareerDetailInfoActivity extends BaseActivity<PlayerCareerDetailInfoPresenter>
        implements IMyProfileView {

    @BindView(R.id.root_view)
    CoordinatorLayout rootView;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.back_lly)
    LinearLayout backLly;
    @BindView(R.id.more_iv)
    ImageView moreIv;
    @BindView(R.id.more_lly)
    LinearLayout moreLly;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.top_collapsing_tool_bar_layout)
    CollapsingToolbarLayout topCollapsingToolBar;
    /**
     * Banner pager inside the collapsing area. CustomScrollBanner, created in initView, supplies
     * its pages and auto-scroll.
     */
    @BindView(R.id.topViewPager)
    ViewPager myShowInfoViewPager;
    @BindView(R.id.top_app_bar_layout)
    AppBarLayout topAppBarLayout;
    /**
     * Holds one dot per banner page. initPagerIndicator fills it and setPagerIndicatorFocus
     * recolors it, both by child index.
     */
    @BindView(R.id.pager_indicator_lly)
    LinearLayout pagerIndicatorLLy;
    @BindView(R.id.list_recylerview)
    RecyclerView listRecylerView;
    /**
     * Bottom bar with the price and the order button. fillUserInfo, fillCareerInfo and setFeeOrder
     * each set its visibility, so whichever of them runs last decides whether it shows.
     */
    @BindView(R.id.layout_order_lly)
    LinearLayout layoutOrderLly;
    /**
     * Receives either the plain price plus unit or, when a free order applies, the struck-through
     * spannable built in setFeeOrder.
     */
    @BindView(R.id.price_tv)
    TextView priceTv;

    /**
     * Typed presenter reference built in initPresenter from the launch extras. Click handlers,
     * fill methods and the tags adapter all read shared state through it.
     */
    private PlayerCareerDetailInfoPresenter mPresenter;

    /**
     * Wraps myShowInfoViewPager. Its page data is set once in fillData, and its timer is started
     * and stopped by the lifecycle methods.
     */
    private CustomScrollBanner scrollBanner; //ViewPager轮播逻辑处理类
    private PlayerCareerSpecialTagsAdapter mCareerSpecialTagsAdapter;

    /**
     * Quantity picker built by popupSecondSelectDialog on top of dialogContentView. It is replaced
     * each time that method runs.
     */
    private OptionSelectDialog2 mOptionSelectDialog;

    /**
     * At most one toast is tracked here. hideToast hides it and nulls the field, and most popups
     * call hideToast first so the toast never sits over a dialog.
     */
    private CustomToast customToast; //提示Toast
    /**
     * True between onResume and onStop. showFreeOrderToast returns early while it is false, so no
     * toast appears on a screen that is not visible.
     */
    private boolean isFront;  // 此Activity是否显示在前端
    /**
     * One-shot countdown started in initData and cancelled in onDestroy, so its onFinish cannot
     * reach the presenter after release.
     */
    private CountDownTimer welTimer; // 机器人欢迎语定时器
    /**
     * Declared as ViewGroup, but fillCareerInfo casts it to CustomScrollingTagView to register a
     * measure listener. The layout must therefore use that view type.
     */
    @BindView(R.id.career_tags_lly)
    ViewGroup careerTagsLly;
    private Animation mScrollAnimation;

    /**
     * Declared as Dialog but always built as a ServerReportDialog. onActivityResult casts it back
     * to hand over the chosen or captured proof image.
     */
    private Dialog reportDialog;
    /**
     * Kept so fillData can dismiss it once the follow or friend state comes back from the
     * presenter as an AttentionUserVo.
     */
    private Dialog deleteFriendDialog;

    /**
     * Order dialog. showOrderDialog(true) rebuilds it, while false reuses it and only recomputes
     * the prices. fillData nulls it when a DialogUtil object arrives as the close signal.
     */
    private Dialog orderDialog;
    /**
     * Content view of the current order dialog. The quantity panel, number validation and price
     * texts all write into it, and showCustomNumberPannel returns early while it is null.
     */
    private View dialogContentView;

    /**
     * Inflated in initHeaderFooterView and added to the tags adapter as its header and footer.
     * Fill methods find their child views by id rather than through ButterKnife bindings.
     */
    private View headerView;
    private View footerView;

    /**
     * Lets views inside the header, the footer and the dialogs, which are inflated separately,
     * share the single switch in onViewClicked.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onViewClicked(v);
        }
    };

    /**
     * The extra keys written here must match the ones initPresenter reads. AccountInfoVo2 and
     * ScopeInfo go in as Serializable.
     */
    public static void startActivity(Context context, int userId,
                                     AccountInfoVo2 userInfo, ScopeInfo careerInfo, float coinExchangeRate){
        Intent intent = new Intent(context,PlayerCareerDetailInfoActivity.class);
        intent.putExtra("user_id", userId);
        intent.putExtra("user_info", userInfo);
        intent.putExtra("career_info", careerInfo);
        intent.putExtra("coin_exchange_rate", coinExchangeRate);
        context.startActivity(intent);
    }

    /**
     * Reads the launch extras. A missing user id or exchange rate falls back to 0, and missing
     * user or career info passes null into the presenter.
     */
    @Override
    public void initPresenter() {
        super.initPresenter();
        Serializable userInfo = getIntent().getSerializableExtra("user_info");
        Serializable careerInfo = getIntent().getSerializableExtra("career_info");
        mPresenter = new PlayerCareerDetailInfoPresenter(this,
                getIntent().getIntExtra("user_id",0), (AccountInfoVo2)userInfo,
                (ScopeInfo)careerInfo, getIntent().getFloatExtra("coin_exchange_rate",0));
    }

    /**
     * headerView and footerView must be inflated before initCareerTagsView, because the adapter
     * attaches them as its header and footer.
     */
    @Override
    public void initView() {
        super.initView();
        // 根据屏幕宽度调整说说封面的显示高度，需保证封面图片为1：1比例
        ViewGroup.LayoutParams layoutParams = topCollapsingToolBar.getLayoutParams();
        // Makes the collapsing area as tall as the screen is wide, giving the square cover the
        // comment above asks for.
        layoutParams.height = ScreenUtil.getScreenWidth(this);
        topCollapsingToolBar.setLayoutParams(layoutParams);

        // 滑动逻辑处理
        topAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The offset is zero or negative while collapsing, so the absolute value is the
                // distance scrolled.
                verticalOffset = Math.abs(verticalOffset);
                // Switches to a white toolbar with dark buttons only when the scroll distance lies
                // within 65dp of (screen width − 65dp). At 1080px and density 3, that is 885 ±
                // 195, so distances 691 to 1079 give the solid style and anything else keeps it
                // transparent.
                int targetOffsetv = ScreenUtil.getScreenWidth(PlayerCareerDetailInfoActivity.this) - CommonUtil.dp2px(PlayerCareerDetailInfoActivity.this, 65);
                int tollerance = CommonUtil.dp2px(PlayerCareerDetailInfoActivity.this, 65);
                if(Math.abs(verticalOffset - targetOffsetv) < tollerance){
                    setTitleButtonStyle(false);
                    toolbar.setBackgroundColor(Color.WHITE);
                }else{
                    setTitleButtonStyle(true);
                    toolbar.setBackgroundColor(0);
                }
            }
        });
        //初始化ViewPager控件和指示器
        scrollBanner = new CustomScrollBanner(this, myShowInfoViewPager);
        scrollBanner.setOnPageChangeListener(new CustomScrollBanner.OnPageChangeListener() {
            @Override
            public void onPageSelected(int lastPosition, int position) {
                // Moves the highlighted dot to the newly selected page.
                setPagerIndicatorFocus(position);
            }
        });

        initHeaderFooterView();

        initCareerTagsView();

        // 软键盘收起时隐藏自定义数量输入
        SoftHideKeyBoardUtil.assistActivity(this, new SoftHideKeyBoardUtil.OnKeyBoardListener() {
            @Override
            public void onKeyBoard(boolean isShow) {
                if(isShow){
                    return;
                }
                showCustomNumberPannel(isShow, true);
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // Starts the presenter's loading. Each loaded object comes back later through fillData.
        mPresenter.init();
        //加欢迎语定时器，进入主播详情页一定时间后检查发送欢迎语
        welTimer = new CountDownTimer(AppDataManager.getInstance().getBrowseSkillTimes()*1000, 1000) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                mPresenter.doCheckSendWelcomeText();
            }
        }.start();
        // 上报当前的主页访客
        if(MainApplication.getInstance().isLogined()){
            mPresenter.doPlaymatePopularityCount();
        }
    }

    /**
     * Central click dispatcher. The annotation routes the listed views here, and mOnClickListener,
     * dialog listeners and event handlers call it directly with their own views.
     */
    @OnClick({2131230883, 2131230881, 2131231916, 2131231915, 2131231024, 2131232059})
    public void onViewClicked(View v){
        switch (v.getId()){
            case R.id.audio_introduce_rtly:
                // Plays the voice introduction; the presenter calls showAudioIntroduceAnimation
                // back to animate the icon.
                mPresenter.playVoiceFile(this);
                break;
            case R.id.chat_tv:
                // needJump2Login returns true when it has redirected to login, so the action stops
                // there.
                if(VerificationCodeLoginActivity.needJump2Login(this,true)){
                    return;
                }

                // A viewer cannot chat with their own profile.
                if(mPresenter.getUserId() == MainApplication.getInstance().getAccount().getUserId()){
                    showToast("不能给自己聊天");
                    return;
                }

                // Chat also needs a bound phone number; popupPhoneBindDialog shows the bind prompt
                // and returns true when none is set.
                if(popupPhoneBindDialog()){
                    return;
                }

                // Career info goes into the chat only when an order career exists and it is not
                // special; otherwise the chat opens with null.
                ScopeInfo scopeInfo = null;
                if(mPresenter.getOrderCareerInfo() != null && !mPresenter.getScopeInfo().isSpecal()){
                    scopeInfo = mPresenter.getScopeInfo();
                }

                // The chat account id is "online_" plus the user id, the same form the mute
                // handler falls back to.
                P2PMessageActivity.startActivity(this,"online_" + mPresenter.getUserId(),scopeInfo);
                hideToast();
                break;
            case R.id.order_lly:
                if(VerificationCodeLoginActivity.needJump2Login(this,true)){
                    return;
                }

                if(mPresenter.getUserId() == MainApplication.getInstance().getAccount().getUserId()){
                    showToast("不能给自己下单");
                    return;
                }

                // Without a career or its fee data no price can be computed, so the viewer sees an
                // error toast and the career detail is queried again.
                if(mPresenter.getOrderCareerInfo() == null
                        || mPresenter.getScopeInfo().getPlayersCareerFeeDTO() == null){
                    showToast("领域信息出错");
                    mPresenter.doQueryCareerDetailInfoByOtherUser();
                    return;
                }

                StatisticalUtil.onEvent(this, "skillsPage_checkOrder",
                        "checkOrder", "点击下单");
                PlayerCareerDetailInfoPresenter.getUsedDiamondsAmount();

                hideToast();

                // When the player still has a free-order chance but the viewer has not shared yet,
                // the share prompt replaces the order dialog.
                if(mPresenter.getUserInfo() != null
                        && TextUtils.equals("HAS_CHANCE", mPresenter.getUserInfo().getPlaymateHasChance())
                        && TextUtils.equals("NO_SHARED", mPresenter.getUserInfo().getUserHasChance())){
                    mPresenter.doQueryShareFreeOrderInfo();
                    popupNeedShareConfirmDialog();
                    break;
                }

                // Resets the order state, then builds a fresh order dialog.
                mPresenter.resetOrderInfo();
                showOrderDialog(true);
                break;
            case R.id.pay_tv:
                // Creates the order. A resulting OrderMessage comes back through fillData and
                // opens the pay selector.
                mPresenter.createYWOrder(this);
                break;
            case R.id.recharge_diamond_tv:
                // Closes the pay selector before showing the diamond confirm dialog.
                hideDialog();
                payConfirmDialog();
                break;
            case R.id.recharge_tip_tv:
                DialogUtil.popupRechargeDiamondsDescDialog(this);
                break;
            case R.id.recharge_alipay_tv:
                // Payment channel codes, as labelled in the existing comments; the presenter
                // interprets them.
                mPresenter.payOrder(10003);//阿里支付
                break;
            case R.id.recharge_weixin_tv:
                mPresenter.payOrder(10004); //微信支付
                break;
            case R.id.service_number_lly:
                // Opens the free-entry quantity panel inside the order dialog; typing is checked
                // by checkGiftNumberValid.
                showCustomNumberPannel(true, false);
                StatisticalUtil.onEvent(this, "skillsPage_chooseNum", "chooseNum", "选择下单数量");
                break;
            case R.id.coupon_lly:
                //根据个人账户里的优惠券列表，过滤出针对当前主播的领域可用的优惠券
                List<CouponItemVo> usedCouponList = mPresenter.getCouponListByCareer(mPresenter.getOrderCareerInfo(), false);
                if(usedCouponList != null
                        && usedCouponList.size() != 0){
                    Intent intent = new Intent(this, CouponActivity.class);
                    intent.putExtra("isSelected", true);
                    intent.putExtra("dataList", (Serializable)usedCouponList);
                    //选中的优惠券对象保存在mPresenter对象中
                    mPresenter.setCouponSelectedItem(usedCouponList);
                    // The selected coupon comes back in onActivityResult under request code 136.
                    startActivityForResult(intent, 136);
                }
                break;
            case R.id.share_to_wx_friend_lly:
                mPresenter.doShare(this, "wx_friend");
                break;
            case R.id.share_to_wx_friends_lly:
                mPresenter.doShare(this, "wx_friends");
                break;
            case R.id.share_to_qq_friend_lly:
                mPresenter.doShare(this, "qq");
                break;
            case R.id.ok_tv:
                //判断用户余额是否充足，支付或去充值
                Object tag = v.getTag();
                if(tag instanceof Boolean){
                    if((Boolean) tag){
                        //确认支付
                        mPresenter.payOrder(90000);
                    }else{
                        //去充值
                        RechargeActivity.startActivity(this);
                    }
                }
                break;
            case R.id.black_tv:
                //加入黑名单 或 移出黑名单
                showBlackDialog();
                break;
            case R.id.report_tv:
                // 举报
                popupReportDialog();
                break;
            case R.id.reload_tip_tv:
            case R.id.disnetwork_reload_tip_tv:
                //重新加载数据
                mPresenter.init();
                break;
            case R.id.more_iv:
            case R.id.more_lly:
                // 更多菜单
                if(VerificationCodeLoginActivity.needJump2Login(this,true)){
                    return;
                }

                popupMoreDialog();
                break;
            case R.id.back_iv:
            case R.id.back_lly:
                // 关闭此页面
                close();
                break;
            case R.id.avatar_iv:
                // 打开用户详情信息页面
                MyProfileActivity.startActivity(this,mPresenter.getUserId());
                break;
            case R.id.free_order_chance_iv:
                // 可能是免单活动 也可能是帮帮忙
                mPresenter.getOrSeeFreeOrder(this);
                break;
            case R.id.evaluation_more_tv:
                // 更多评价
                int orderCount = 6;
                if(mPresenter.getScopeInfo() != null){
                    orderCount = mPresenter.getScopeInfo().getCareerServiceNum();
                }
                PlayerCareerEvaluationActivity.startActivity(this,
                        mPresenter.getUserId(),
                        mPresenter.getScopeInfo() != null ? mPresenter.getScopeInfo().getCareerId() : 0,
                        "" + orderCount);
                break;
            case R.id.add_friend_tv:
            case R.id.add_friend_iv:
                // 申请加好友或删除好友
                if(VerificationCodeLoginActivity.needJump2Login(this,true)){
                    return;
                }
                // The same view toggles: a non-friend gets the friend request screen, and a friend
                // gets the delete confirmation.
                if(!mPresenter.isFriend()){
                    ApplyBeFriendActivity.startActivity(this, mPresenter.getUserId());
                }else{
                    popupDeleteFriendDialog();
                }
                break;
            case R.id.attention_tv:
            case R.id.attention_iv:
                // 关注
                if(VerificationCodeLoginActivity.needJump2Login(this,true)){
                    return;
                }

                mPresenter.doAttentionTa();
                break;
            case R.id.message_no_disturb_tv:
                mPresenter.doSetMessageNotify();
                break;
        }
    }

    @Override
    public void fillData(Object obj) {
        // Dispatches on the runtime type of the presenter's result. Each branch reads most of its
        // data from the presenter, not from obj.
        super.fillData(obj);
        // A list counts as show pictures only when its first element is a MyShowInfoVo, so an
        // empty list matches none of the branches.
        if(obj instanceof List && ((List)obj).size() >0 && ((List)obj).get(0) instanceof MyShowInfoVo){
            List<MyShowInfoVo> showInfos = (List<MyShowInfoVo>)obj;
            if(showInfos.size() <= 0){
                topAppBarLayout.setExpanded(false);
            }else if(scrollBanner.getDataSize() <= 0){
                scrollBanner.setPagesData(this, (List<MyShowInfoVo>)obj);
                initPagerIndicator(showInfos);
            }
            // Auto-scroll runs only with more than one picture.
            if(showInfos.size() > 1){
                scrollBanner.startTimer();
            }
        }else if(obj instanceof AccountInfoVo2){
            fillUserInfo();
        }else if(obj instanceof ScopeInfo){
            fillCareerInfo();
        }else if(obj instanceof UserEvaluationScore){
            // 填充评价和标签系统
            fillEvalationAndTagsList((UserEvaluationScore) obj);
        }else if(obj instanceof OrderMessageVo.OrderMessage){
            // 显示支付窗口
            popupPaySelectDialog();
        }else if(obj instanceof DialogUtil){
            // 关闭下单窗口
            if(orderDialog != null && orderDialog.isShowing()){
                orderDialog.dismiss();
                orderDialog = null;
            }
        }else if(obj instanceof AttentionUserVo){
            // 关注用户成功
            ImageView attentionIv = (ImageView)headerView.findViewById(R.id.attention_iv);
            ImageView addFriendIv = (ImageView)headerView.findViewById(R.id.add_friend_iv);
            // After a follow, the follow icon hides and the add-friend icon shows only when the
            // user is not yet a friend.
            attentionIv.setVisibility(mPresenter.isAttention() ? View.GONE : View.VISIBLE);                 // 关注图标
            addFriendIv.setVisibility(mPresenter.isAttention() && !mPresenter.isFriend() ? View.VISIBLE : View.GONE); // 加好友

            if(deleteFriendDialog != null && deleteFriendDialog.isShowing()){
                deleteFriendDialog.dismiss();
            }
            deleteFriendDialog = null;
        }else if(obj instanceof UserEvaluationList){
            fillEvalationInfo((UserEvaluationList)obj);
        }else if(obj instanceof SharedInfoVo2){
            popupShareDialog();
        }else if(obj instanceof CouponItemVo){
            if(orderDialog != null && orderDialog.isShowing()){
                showOrderDialog(false);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes banner auto-scroll and marks the screen as in front for the free-order toast.
        scrollBanner.startTimer();
        isFront = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        scrollBanner.stopTimer();
        isFront = false;
        // Also hides the toast so it does not stay over another screen.
        hideToast();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        scrollBanner.stopTimer();
        // Releases the banner's player and the presenter before the welcome timer is cancelled.
        scrollBanner.releasePlayer();
        mPresenter.release();
        if (welTimer != null) {
            welTimer.cancel();
        }
        welTimer = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Coupon picker result. With data, a null extra clears the coupon and a chosen coupon is
        // stored, then the open dialog is redrawn.
        if(requestCode == 136){
            if(data != null){
                // 有选中优惠券
                Serializable couponItem = data.getSerializableExtra("data");
                if(orderDialog != null){
                    if(couponItem == null){
                        mPresenter.setOrderCouponItem(null);
                    }else{
                        CouponItemVo couponItemVo = (CouponItemVo) couponItem;
                        // The price calculation reads getExtraDTO().getDiscountAssetNum(), so a
                        // coupon without extra data is not stored and the previous choice stays.
                        if(couponItemVo.getExtraDTO() == null){
                            return;
                        }
                        mPresenter.setOrderCouponItem((CouponItemVo) couponItem);
                    }
                    showOrderDialog(false);
                }
            }else{
                // No result data means the picker was left without a choice: the coupon is cleared
                // and the prices go back to their uncouponed state.
                mPresenter.setOrderCouponItem(null);
                if(orderDialog != null) {
                    // 不选优惠券，回到点击立即接单时的状态
                    showOrderDialog(false);
                }
            }
        }else if(requestCode == 102 && resultCode == RESULT_OK){
            //截图
            if(data != null){
                ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra(
                        "keyOfEasyPhotosResult");
                ArrayList<String> selectedPhotos = data.getStringArrayListExtra(
                        "keyOfEasyPhotosResultPaths"
                );
                Photo photo = null;
                String path = "";
                if(resultPhotos.size() >= 1){
                    photo = resultPhotos.get(0);
                }
                if(selectedPhotos.size() >= 1){
                    path = selectedPhotos.get(0);
                }
                if(photo != null){
                    // The photo's own path wins when that file exists on disk.
                    if(!TextUtils.isEmpty(photo.path) && new File(photo.path).exists()){
                        //原图文件存在时优先使用
                        path = photo.path;
                    }
                }
                if(reportDialog != null && reportDialog.isShowing()){
                    ((ServerReportDialog)reportDialog).setReportShotImage(this,path);
                }
            }
        }else if(requestCode == 0 && resultCode == RESULT_OK){
            //拍照
            File file = new File(AppUtil.getImageDir(this), mPresenter.getSavedCameraFilePath());
            if(reportDialog != null && reportDialog.isShowing()){
                ((ServerReportDialog)reportDialog).setReportShotImage(this,file.getAbsolutePath());
            }
        }

        // Results for these request codes are forwarded to the Tencent SDK with the presenter's
        // listener, as long as one exists.
        if(mPresenter.getQQBaseUiListener() != null &&
                (requestCode == 10103 || requestCode == 10104))
        {
            Tencent.onActivityResultData(requestCode, resultCode, data, mPresenter.getQQBaseUiListener());
        }
    }

    /**
     * 播放或停止播放声音介绍动画展示效果
     * @param playing
     */
    @Override
    public void showAudioIntroduceAnimation(ScopeInfo scopeInfo, boolean playing){
        if(scopeInfo != null) {
            //设置时长
            TextView durationTv = (TextView) headerView.findViewById(R.id.duration_tv);
            String length = TextUtils.isEmpty(scopeInfo.getVoiceIntroduceLength())
                    ? "08" : Float.valueOf(scopeInfo.getVoiceIntroduceLength()) < 10 ? ("0" + scopeInfo.getVoiceIntroduceLength()) : scopeInfo.getVoiceIntroduceLength();
            scopeInfo.setVoiceIntroduceLength(length);
            durationTv.setText(length + "\"");
        }
        playOrStopAudioIntroduce(playing);
    }

    @Override
    public void changeAudioIntroducePlaying(RelativeLayout relativeLayout, ScopeInfo scopeInfo) {
    }

    @Override
    public void showPayOrder(boolean show) {

    }

    @Override
    public void setOrderTip(String wantFinishOrderTip){

    }

    @Override
    public void showFreeOrderToast() {
        // No toast while the screen is not in front or is closing.
        if(!isFront || isFinishing() || isDestroyed()){
            return;
        }
        // The toast is suppressed while the order dialog is open.
        if(orderDialog == null || !orderDialog.isShowing()){
            customToast = new CustomToast();
            View toastView = LayoutInflater.from(this).inflate(R.layout.view_myprofile_toast,null);
            ((TextView)toastView.findViewById(R.id.text_tv)).setText(String.format("同时有%1$s个人对TA感兴趣，赶快下手哦！",mPresenter.getUserInfo().getLatestBrowseNum()+""));
            // Centers a 323dp-wide toast: at 1080px and density 3, 323dp is 969px, so each side
            // margin is 55px. It shows for 5000 ms, 68dp above the bottom.
            int margin = (ScreenUtil.getScreenWidth(this) - CommonUtil.dp2px(this, 323)) /2;
            customToast.showToast(this, toastView,Gravity.BOTTOM, 5000, margin, CommonUtil.dp2px(this, 68));
        }
    }

    /**
     * 支付回调结果处理
     * @param event
     */
    @Subscribe
    public void payResult(PayResultEvent event){
        // Payment results arrive by EventBus; the presenter decides what to show next.
        mPresenter.doPayResult(event);
    }

    @Subscribe
    public void showPayOrderEvent(ShowPayOrderEvent event){
        // Acts as a tap on the order bar, so the same login, self, career and free-order checks
        // apply.
        onViewClicked(findViewById(R.id.order_lly));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContactMessageMuteChangedEvent(MuteListChangedNotify event) {
        // Uses the user's account id when loaded, otherwise "online_" plus the user id, which
        // matches the id used to open the chat.
        String accountId = mPresenter.getUserInfo() != null
                ? mPresenter.getUserInfo().getAccountId()
                : "online_" + mPresenter.getUserId();
        if(TextUtils.equals(event.getAccount(),accountId)){
            boolean mute = event.isMute();
            // An unmuted contact gets true here; status code 3 is passed through to the presenter.
            mPresenter.setSocialStatus2(3, !mute);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBlackUserRefreshEvent(FriendChangedEvent event){
        // 屏蔽或解屏蔽用户时触发
        mPresenter.blackUser(event);
    }

    @Subscribe
    public void onSharedResult(ShareResultEvent event){
        // 分享结果回调
        mPresenter.doShareSuccess(event);
    }

    @Subscribe
    public void onReceivedLoginEvent(LoginedEvent event){
        // After a login elsewhere, the user info is queried again so the social state matches the
        // new account.
        mPresenter.doQueryUserInfo();
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_player_career_detail_info;
    }

    private void initCareerTagsView(){
        //构建RecyclerView
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        listRecylerView.setLayoutManager(layoutManager);
        //setting动画
        listRecylerView.setItemAnimator(new DefaultItemAnimator());
        mCareerSpecialTagsAdapter = new PlayerCareerSpecialTagsAdapter( R.layout.view_player_career_special_tags, mPresenter);
        mCareerSpecialTagsAdapter.addHeaderView(headerView);
        mCareerSpecialTagsAdapter.addFooterView(footerView);
        //adapter绑定RecyclerView
        listRecylerView.setAdapter(mCareerSpecialTagsAdapter);

        // One empty placeholder item makes the adapter show a row before any career data exists.
        // fillCareerInfo later only calls notifyDataSetChanged.
        List<UserCareerDetailInfoVo.SpecialLabelBean> defaultData = new ArrayList<>();
        defaultData.add(new UserCareerDetailInfoVo.SpecialLabelBean());
        mCareerSpecialTagsAdapter.setNewData(defaultData);
        mCareerSpecialTagsAdapter.notifyDataSetChanged();
    }

    private void initHeaderFooterView(){
        headerView = LayoutInflater.from(this).inflate(R.layout.view_player_career_detailinfo_header, null);
        footerView = LayoutInflater.from(this).inflate(R.layout.view_player_career_detailinfo_footer, null);
        //审核时隐藏下单步骤，显示占位视图
        footerView.findViewById(R.id.order_step_lly).setVisibility(MainApplication.getInstance().isAudit() ?  View.GONE : View.VISIBLE);
        footerView.findViewById(R.id.step_holder_view).setVisibility(MainApplication.getInstance().isAudit() ?  View.VISIBLE : View.GONE);
        // The footer stays hidden until fillCareerInfo finds a career that is not special.
        footerView.setVisibility(View.GONE);

        // These views are inflated outside the bound layout, so their clicks are wired by hand to
        // the shared dispatcher.
        headerView.findViewById(R.id.avatar_iv).setOnClickListener(mOnClickListener );
        headerView.findViewById(R.id.free_order_chance_iv).setOnClickListener(mOnClickListener );
        headerView.findViewById(R.id.attention_iv).setOnClickListener(mOnClickListener);
        headerView.findViewById(R.id.add_friend_iv).setOnClickListener(mOnClickListener);
        headerView.findViewById(R.id.audio_introduce_rtly).setOnClickListener(mOnClickListener);
    }

    /**
     * 展示指示器群组件
     * @param showInfos
     */
    private void initPagerIndicator(List<MyShowInfoVo> showInfos){
        // A single picture or none needs no indicator.
        if(showInfos.size() <= 1){
            return;
        }
        int count = -1;
        for(MyShowInfoVo vo: showInfos) {
            count++;
            RadiusTextView pagerIndicatorIv = new RadiusTextView(this);
            // Each dot is 8dp square with a 4dp radius, making a circle, and sits 10dp from the
            // next.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(CommonUtil.dp2px(this,8), CommonUtil.dp2px(this,8));
            layoutParams.rightMargin = CommonUtil.dp2px(this,10);
            pagerIndicatorIv.setLayoutParams(layoutParams);
            pagerIndicatorIv.getDelegate().setRadius(CommonUtil.dp2px(this,4));
            pagerIndicatorIv.getDelegate().setBackgroundColor(Color.parseColor("#80FFFFFF"));
            // Only the first dot starts fully white; the rest are half-transparent white.
            if(count == 0){
                pagerIndicatorIv.getDelegate().setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
            pagerIndicatorLLy.addView(pagerIndicatorIv);
        }
    }

    private void setPagerIndicatorFocus(int position){
        int childCount = pagerIndicatorLLy.getChildCount();
        // Skips the update when there are no dots or the position has no matching dot, for example
        // when only one picture exists.
        if(childCount <= 1 || position >= childCount){
            return;
        }
        for(int count = 0; count < childCount; count++){
            ((RadiusTextView)pagerIndicatorLLy.getChildAt(count)).getDelegate()
                    .setBackgroundColor(Color.parseColor(count == position ? "#FFFFFF" : "#80FFFFFF"));
        }
    }

    /**
     * 设置顶部标题栏按钮样式
     * @param isTransparent
     */
    private void setTitleButtonStyle(boolean isTransparent){
        backIv.setImageResource(isTransparent ? R.drawable.icon_white_back : R.drawable.icon_black_back);
        ((RadiusLinearLayout)backLly).getDelegate()
                .setBackgroundColor(Color.parseColor(isTransparent ? "#80000000" : "#00000000"));

        moreIv.setImageResource(isTransparent ? R.drawable.icon_white_more : R.drawable.icon_black_more);
        ((RadiusLinearLayout)moreLly).getDelegate()
                .setBackgroundColor(Color.parseColor(isTransparent ? "#80000000" : "#00000000"));
    }

    private void fillUserInfo(){
        // 填充用户信息，昵称、性别、年龄、在线状态、有否有免单机会、昵称认证情况
        AccountInfoVo2 userInfo = mPresenter.getUserInfo();
        ((TextView)headerView.findViewById(R.id.nick_name_tv)).setText(userInfo.getNickname());
        GlideUtil.glidePrimary(this,userInfo.getAvatar(),(ImageView) headerView.findViewById(R.id.avatar_iv) );

        if(!TextUtils.isEmpty(userInfo.getNamed_icon())){
            headerView.findViewById(R.id.named_iv).setVisibility(View.VISIBLE);
            GlideUtil.glidePrimary(this,userInfo.getNamed_icon(),(ImageView)headerView.findViewById(R.id.named_iv));
        }
        ((TextView)headerView.findViewById(R.id.named_nick_name_tv)).setText(userInfo.getNamed_content());

        //表示性别年龄的View
        TextView genderAgeTv = (TextView)headerView.findViewById(R.id.gender_age_tv);
        // Only "M" and "F" count as a sex. With neither, the background is 0 and no icon is drawn.
        boolean isMale = TextUtils.equals("M", userInfo.getSex());
        boolean isFemale = TextUtils.equals("F", userInfo.getSex());
        boolean hasSex = isMale || isFemale;
        boolean hasAge = !TextUtils.isEmpty(userInfo.getBirthDate());
        genderAgeTv.setBackgroundResource(!hasSex ? 0 : TextUtils.equals(userInfo.getSex(),"F")
                ?(hasAge ? R.drawable.icon_gender_female : R.drawable.icon_gender_female2)
                : (hasAge ? R.drawable.icon_gender_male : R.drawable.icon_gender_male2));
        // The leading spaces leave room for the gender icon drawn as the background.
        genderAgeTv.setText("      " + AccountInfoPresenter.getAgeConstellation(userInfo.getBirthDate(),true) );
        // Visibility depends on any non-empty sex value, so a value other than M or F shows the
        // text without an icon.
        genderAgeTv.setVisibility(!TextUtils.isEmpty(userInfo.getSex()) ? View.VISIBLE : View.GONE);

        ImageView attentionIv = (ImageView)headerView.findViewById(R.id.attention_iv);
        ImageView addFriendIv = (ImageView)headerView.findViewById(R.id.add_friend_iv);

        if(userInfo.getSocial() != null){
            // 是否已关注该用户
            boolean isAttention = false;
            String attentionStatus = userInfo.getSocial().getAttentionStatus();
            // Only "T" means the viewer already follows this user.
            if(!TextUtils.isEmpty(attentionStatus) && TextUtils.equals("T", attentionStatus)){
                isAttention = true;
            }
            attentionIv.setVisibility(isAttention ? View.GONE : View.VISIBLE);                 // 关注图标
            addFriendIv.setVisibility(isAttention && !mPresenter.isFriend() ? View.VISIBLE : View.GONE); // 加好友
            // Stored so fillData can redraw the icons after a later follow without re-reading user
            // info.
            mPresenter.setIsAttention(isAttention);
        }

        boolean isSelf =  mPresenter.getUserId() == MainApplication.getInstance().getAccount().getUserId();
        // Hides follow, friend, more menu and chat/order controls when viewing one's own profile.
        if(isSelf){
            // 不显示（自己不能关注自己，自己不能给自己聊天，自己不能加自己为好友 ）
            attentionIv.setVisibility(View.GONE);
            addFriendIv.setVisibility(View.GONE);
            moreLly.setVisibility(View.GONE);
            findViewById(R.id.chat_order_lly).setVisibility(View.GONE);
        }

        // 他人且非特殊领域时才显示下单
        boolean showOrder = (mPresenter.getScopeInfo() == null || mPresenter.getScopeInfo().isSpecal()) ? false : true;
        if(!isSelf && showOrder){
            layoutOrderLly.setVisibility(View.VISIBLE);
        }

        //是否在线，更新在线状态
        boolean isOnline = TextUtils.equals(mPresenter.getActiveTime(), "online");
        //小圆点显示
        RadiusTextView statusIv = (RadiusTextView)headerView.findViewById(R.id.online_status_tv);
        statusIv.getDelegate().setBackgroundColor(Color.parseColor(isOnline ? "#48D503" : "#FF5572"));
        String activeOrOnline = mPresenter.getActiveTime();
        activeOrOnline = isOnline ? "在线" : activeOrOnline;
        // The city, when present, is appended after " | ".
        String addressText = TextUtils.isEmpty(userInfo.getCity()) ? "" : " | " + userInfo.getCity();
        ((TextView)headerView.findViewById(R.id.active_time_address_tv)).setText(activeOrOnline + addressText);

        // 是否有免单机会
        if(TextUtils.equals("NO_SHARED", userInfo.getUserHasChance())
                && TextUtils.equals("HAS_CHANCE", userInfo.getPlaymateHasChance())){
            headerView.findViewById(R.id.free_order_chance_lly).setVisibility(View.VISIBLE);

            //显示头部可以免单图片
            HtmlVo htmlVo = AppDataManager.getInstance().getHtmlVo();
            if(htmlVo != null && !TextUtils.isEmpty(htmlVo.getFreeOrderImage())){
                GlideUtil.glidePrimary(this, htmlVo.getFreeOrderImage(), (ImageView)headerView.findViewById(R.id.free_order_chance_iv) );
            }else{
                ((ImageView)headerView.findViewById(R.id.free_order_chance_iv)).setImageResource(R.drawable.drawable_free_order_chance);
            }

            mPresenter.doQueryShareFreeOrderInfo();
        }else if(TextUtils.equals("USED_CHANCE", userInfo.getPlaymateHasChance())
                && (TextUtils.equals("HAS_CHANCE", userInfo.getUserHasChance()) || TextUtils.equals("NO_SHARED", userInfo.getUserHasChance()))){
            headerView.findViewById(R.id.free_order_chance_lly).setVisibility(View.VISIBLE);
            ((ImageView)headerView.findViewById(R.id.free_order_chance_iv)).setImageResource(R.drawable.drawable_free_order_grabed);
        }else{
            headerView.findViewById(R.id.free_order_chance_lly).setVisibility(View.GONE);
        }
        // Runs last so the price bar reflects the free-order state just evaluated.
        setFeeOrder();
    }

    private void fillCareerInfo(){
        ScopeInfo scopeInfo = mPresenter.getScopeInfo();
        // Special careers show no details; the footer and order bar stay as they were.
        if(scopeInfo == null || scopeInfo.isSpecal()){
            // 特殊领域不显示基本信息
            return;
        }

        footerView.setVisibility(View.VISIBLE);
        TextView orderTimesScoreTv = (TextView)headerView.findViewById(R.id.order_times_score_tv);
        orderTimesScoreTv.setText(String.format("接单 %1$s次   评分 %2$s",
                "" + scopeInfo.getCareerServiceNum(),"" + scopeInfo.getCareerScore()));

        // 设置声音时长
        String length = TextUtils.isEmpty(scopeInfo.getVoiceIntroduceLength())
                || TextUtils.equals("0", scopeInfo.getVoiceIntroduceLength())
                ? "08\"" : Float.valueOf(scopeInfo.getVoiceIntroduceLength()) < 10
                        ? ("0" + scopeInfo.getVoiceIntroduceLength() + "\"") : (scopeInfo.getVoiceIntroduceLength() + "\"") ;
        TextView durationTv = (TextView)headerView.findViewById(R.id.duration_tv);
        durationTv.setText(length);
        //无声音文件时隐藏播放器
        ((RelativeLayout)headerView.findViewById(R.id.audio_introduce_rtly))
                .setVisibility(TextUtils.isEmpty(scopeInfo.getPlayerVoice()) ? View.GONE : View.VISIBLE);

        // 显示领域描述
        TextView careerDescTv = (TextView)footerView.findViewById(R.id.career_desc_tv);
        careerDescTv.setText("    " + scopeInfo.getPlayerIntroduce());

        mCareerSpecialTagsAdapter.notifyDataSetChanged();

        // 填充标签系统
        List<String> labels = mPresenter.getCareerLabels();
        // Each career label becomes a 68dp-minimum pill in careerTagsLly. Labels are appended
        // without clearing the views already there.
        if(labels.size() > 0){
            for(String label: labels){
                RadiusTextView labelView = new RadiusTextView(this);
                labelView.setMinWidth(CommonUtil.dp2px(this, 68));
                labelView.setHeight(CommonUtil.dp2px(this,28));
                labelView.setTextColor(Color.parseColor("#FFFFFF"));
                labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                labelView.setText(label);
                labelView.setGravity(Gravity.CENTER);
                labelView.getDelegate().setBackgroundColor(Color.parseColor("#80000000"));
                labelView.setPadding(CommonUtil.dp2px(this, 20), 0, CommonUtil.dp2px(this, 20), 0);
                labelView.getDelegate().setRadius(CommonUtil.dp2px(this, 100));
                careerTagsLly.addView(labelView);
            }
            careerTagsLly.setVisibility(View.VISIBLE);
            ((CustomScrollingTagView)careerTagsLly).setMeasureListener(new OnResponseListener() {
                @Override
                public void onSuccessResponse(Object obj) {
                    onMeasured((Integer)obj);
                }

                public void onMeasured(Integer width){
                    careerTagsScroll(labels.size());
                }
            });
        }

        // A fee record makes the order bar visible with the price and its unit, defaulting to 元/次.
        // Without one, the bar is hidden.
        ScopeInfo.PlayersCareerFeeDTOBean serviceFeeDto = scopeInfo.getPlayersCareerFeeDTO();
        if(serviceFeeDto != null){
            boolean showOrder = mPresenter.getUserId()
                    != MainApplication.getInstance().getAccount().getUserId() ? true : false;
            if(showOrder){
                layoutOrderLly.setVisibility(View.VISIBLE);
            }
            layoutOrderLly.setVisibility(View.VISIBLE);
            priceTv.setText(CommonUtil.fen2Yun(serviceFeeDto.getFeePrice())
                    + (TextUtils.isEmpty(serviceFeeDto.getFeeUnit()) ? "元/次" : serviceFeeDto.getFeeUnit()));
        }else{
            layoutOrderLly.setVisibility(View.GONE);
        }
        setFeeOrder();
    }

    /**
     * 填充评价内容区域
     * @param evaluationList
     */
    private void fillEvalationInfo(UserEvaluationList evaluationList){
        // Nothing is added for an empty or missing list, and the section stays hidden.
        if(evaluationList.getList() == null || evaluationList.getList().size() == 0){
            return;
        }

        List<UserEvaluationVo> list = evaluationList.getList();
        for(UserEvaluationVo vo: list){
            // Inflates one row per evaluation and appends it to the holder, so repeated calls add
            // more rows.
            LinearLayout eveluattionItemLly = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.view_evaluation_list_item, null);
            eveluattionItemLly.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            llp.bottomMargin = CommonUtil.dp2px(this, 15);
            eveluattionItemLly.setLayoutParams(llp);
            eveluattionItemLly.setPadding(0, 0, 0, 0);
            fillEvalationItemData(vo, eveluattionItemLly);
            LinearLayout holderEvalutionLly = (LinearLayout)footerView.findViewById(R.id.evaluation_list_holder_lly);
            holderEvalutionLly.addView(eveluattionItemLly);
        }
        footerView.findViewById(R.id.evaluation_layout_lly).setVisibility(View.VISIBLE);
        footerView.findViewById(R.id.evaluation_list_holder_lly).setVisibility(View.VISIBLE);
        ((TextView)footerView.findViewById(R.id.evaluation_number_tv)).setText(evaluationList.getTotal() > 0 ? (" (" + evaluationList.getTotal() + ")") : "");
        // The more link appears only for totals above 3.
        if(evaluationList.getTotal() > 3){
            //评价总数超过3条时展示更多评价
            footerView.findViewById(R.id.evaluation_more_tv).setVisibility(View.VISIBLE);
            footerView.findViewById(R.id.evaluation_more_tv).setOnClickListener(mOnClickListener);
        }
    }

    /**
     * 填充评价标签区域
     * @param evaluationScoe
     */
    private void fillEvalationAndTagsList(UserEvaluationScore evaluationScoe){
        //填充特殊标签系统，只显示5个
        List<String> labels = new ArrayList<>();
        List<UserEvaluationScore.EvaluatedLabelBean> peakInteractionLabel = evaluationScoe.getEvaluatedLabel();
        if (peakInteractionLabel != null && peakInteractionLabel.size() > 0) {
            for (UserEvaluationScore.EvaluatedLabelBean interactionLabel : peakInteractionLabel) {
                // Labels are shown with a "#" prefix.
                labels.add("#"+interactionLabel.getLabelName());
            }
        }
        // Keeps the first five, so 7 labels become 5.
        if(labels.size() > 5){
            labels = labels.subList(0,5);
        }

        if(labels.size() <= 0){
            // 无标签数据就不显示
            return;
        }

        footerView.findViewById(R.id.evaluation_layout_lly).setVisibility(View.VISIBLE);
        footerView.findViewById(R.id.evaluation_lly).setVisibility(View.VISIBLE);
        ((LineBreakLayout)footerView.findViewById(R.id.evaluation_special_tags_lly)).setLables(labels, false, R.layout.view_user_evaluation_tag, null, false, false);
    }

    /**
     * 填充每一条评价内容
     * @param data
     * @param parent
     */
    private void fillEvalationItemData(UserEvaluationVo data, View parent){
        String nickName = "";
        // Only "F" means not anonymous. Any other value, including null, gets the anonymous name.
        if(TextUtils.equals("F", data.getIsAnonymous())){
            //不匿名，使用真实昵称
            nickName = data.getNickname();
            if(TextUtils.isEmpty(data.getAvatar())){
                ((ImageView)parent.findViewById(R.id.user_avatar_iv)).setImageResource(R.drawable.icon_no_sex);
            }else{
                GlideUtil.glidePrimary(this, data.getAvatar(),(ImageView)parent.findViewById(R.id.user_avatar_iv));
            }
        }else{
            //匿名，使用用户ID后四位
            String operatorIdText = String.valueOf(data.getOperatorId());
            // Anonymous names use the last four digits of the operator id, so 1234567 gives
            // 匿名用户4567; ids of four digits or fewer are used whole.
            nickName = "匿名用户"+ (operatorIdText.length() > 4 ? operatorIdText.substring(operatorIdText.length() - 4) : operatorIdText);
            ((ImageView)parent.findViewById(R.id.user_avatar_iv)).setImageResource(R.drawable.icon_no_sex);
        }

        String label = "";
        List<UserEvaluationVo.LabelsBean> labels = data.getLabels();
        if(labels != null && labels.size() > 0){
            for(UserEvaluationVo.LabelsBean labelBean: labels){
                // Labels are joined as "#name" separated by two spaces; an empty result hides the
                // description.
                label += ("#" + labelBean.getLabelName() + "  ");
            }
        }

        ((TextView)parent.findViewById(R.id.user_nickname_tv)).setText(nickName);
        ((TextView)parent.findViewById(R.id.user_evaluation_time_tv)).setText(data.getCreatedTime());
        // Max and current stars are both set to the score, so the bar shows exactly score stars,
        // and a score of 0 or less hides it.
        parent.findViewById(R.id.level_rbar).setVisibility(data.getScore() > 0 ? View.VISIBLE : View.GONE);
        ((TextView)parent.findViewById(R.id.desc_tv)).setText(label);
        parent.findViewById(R.id.desc_tv).setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
        ((RatingStarView)parent.findViewById(R.id.level_rbar)).setMaxStar(data.getScore());
        ((RatingStarView)parent.findViewById(R.id.level_rbar)).setNowStar(data.getScore());
    }

    /**
     * 展示下单数量
     * @param viewOnly
     */
    private void popupSecondSelectDialog(boolean viewOnly) {
        // Reads and writes dialogContentView, so the order dialog must exist first. With viewOnly,
        // picking an option only dismisses the picker, and the options are never shown.
        mOptionSelectDialog = new OptionSelectDialog2(this, dialogContentView);
        mOptionSelectDialog.setOnOptionItemClickListener(new OptionSelectDialog2.OnOptionItemClickListener() {
            @Override
            public void onOption(String option, int number) {
                if(!viewOnly){
                    ((TextView)dialogContentView.findViewById(R.id.service_number_tv)).setText("" + number);
                    mPresenter.setOrderServiceNumber(number);
                    showOrderDialog(false);
                }
                mOptionSelectDialog.dismissDialog();
            }
        });
        if(!viewOnly){
            mOptionSelectDialog.showServiceNumbersOptions(mPresenter.getOrderServiceNumber());
        }
    }

    /**
     * 合法性检测
     * @param numberStr
     */
    private void checkGiftNumberValid(String numberStr){
        // Checks run in order: empty, not digits, exactly "0", then too large. Each failure shows
        // a toast and leaves the order unchanged.
        if(TextUtils.isEmpty(numberStr)){
            CommonUtil.showToast("请输入订单数量");
            return;
        }

        if(!CommonUtil.isAllNumeric(numberStr)){
            CommonUtil.showToast("订单数量只能是数字");
            return;
        }

        if(TextUtils.equals(numberStr, "0")){
            CommonUtil.showToast("订单数量最低为1");
            return;
        }

        // The length test runs before Long.valueOf, so a long digit string such as twenty 9s is
        // rejected without overflowing the parse.
        if(numberStr.length() > 4 || Long.valueOf(numberStr) > 9999){
            CommonUtil.showToast("订单数量最多9999哦");
            return;
        }

        ((TextView)dialogContentView.findViewById(R.id.service_number_tv)).setText("" + numberStr);
        // Valid input such as "250" sets the quantity, clears any coupon whose conditions may no
        // longer hold, redraws the prices and closes the panel.
        mPresenter.setOrderServiceNumber(Integer.valueOf(numberStr));
        //修正优惠券条件
        mPresenter.refreshCouponNull();
            // 输入完毕了，更新订单信息
            showOrderDialog(false);
            //隐藏输入界面
            showCustomNumberPannel(false, false);
    }

    private void showCustomNumberPannel(boolean show, boolean cancelInput){
        if(dialogContentView == null){
            return;
        }
        // The panel and the order layout swap visibility, so only one of them is on screen at a
        // time.
        dialogContentView.findViewById(R.id.order_lly).setVisibility(show ? View.GONE : View.VISIBLE);
        dialogContentView.findViewById(R.id.gift_custom_number_lly).setVisibility(show ? View.VISIBLE : View.GONE);
        EditText numberEt = (EditText)dialogContentView.findViewById(R.id.gift_number_et);
        if(show){
            // The keyboard's Done action and the OK button run the same validation. The listeners
            // are set again on every show.
            numberEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        String numberStr = numberEt.getText().toString();
                        checkGiftNumberValid(numberStr);
                        return true;
                    }
                    return false;
                }
            });
            numberEt.requestFocus();
            ((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(numberEt, 0);
            dialogContentView.findViewById(R.id.ok_number_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String numberStr = numberEt.getText().toString();
                    checkGiftNumberValid(numberStr);
                }
            });
        }else{
            // Hiding clears focus and closes the keyboard; the keyboard listener in initView calls
            // back here when it closes.
            numberEt.clearFocus();
            ((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(numberEt.getWindowToken(), 0);
        }
    }

    /**
     * 展示支付窗口
     */
    private void popupPaySelectDialog(){
        hideDialog();
        hideToast();
        // Closes any other dialog and the toast first, then shows the pay selector with the
        // diamonds amount that MyMainIntroductionPresenter reports.
        mDialog = DialogUtil.popupPaySelectDialog(this, MyMainIntroductionPresenter.getUsedDiamondsAmount(), mOnClickListener, false);
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        mDialog.show();
    }

    /**
     * 展示更多菜单
     */
    private void popupMoreDialog(){
        hideToast();
        // Each menu option dismisses the menu and then goes through onViewClicked like any other
        // tap.
        mDialog = new CustomDialog(this, R.layout.dialog_my_profile_more, true, true,
                CommonUtil.dp2px(this, 13), R.style.bottomToUpDialog, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                onViewClicked(v);
            }
        });
        ((CustomDialog)mDialog).setTextView(R.id.add_friend_tv, mPresenter.getFriendStatus());
        ((CustomDialog)mDialog).setTextView(R.id.attention_tv, mPresenter.getAttentionStatus());
        ((CustomDialog)mDialog).setTextView(R.id.black_tv, mPresenter.getBlackStatus());
        ((CustomDialog)mDialog).setTextView(R.id.message_no_disturb_tv, mPresenter.getMessageDisturbStatus());
        mDialog.show();
    }

    /**
     * 展示下订单弹出框
     */
    private synchronized void showOrderDialog(boolean isCreate){
        // Builds a new bottom dialog when asked to or when none exists. Otherwise the existing
        // view is reused and only the figures below are recomputed.
        if(isCreate || orderDialog == null){
            orderDialog = new Dialog(this, R.style.bottomToUpDialog);
            dialogContentView = LayoutInflater.from(this).inflate(R.layout.dialog_order, null);
            // Content is 314dp tall; the window is set to the display width and sits at the
            // bottom.
            FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, CommonUtil.dp2px(this, 314));
            dialogContentView.findViewById(R.id.pay_tv).setOnClickListener(mOnClickListener);
            orderDialog.setContentView(dialogContentView,frameParams);
            //获取Dialog的窗口对象
            Window window = orderDialog.getWindow();
            //设置窗口对象属性
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = window.getWindowManager().getDefaultDisplay().getWidth();
            layoutParams.y = 0;
            window.setAttributes(layoutParams);
            //绑定下单领域数据
            dialogContentView.setTag(mPresenter.getOrderCareerInfo());
            orderDialog.setCancelable(true);
            orderDialog.setCanceledOnTouchOutside(true);
            orderDialog.show();
        }

        //设置原价格
        mPresenter.setPayDiamonds(0);
        ScopeInfo theScopeDto = mPresenter.getOrderCareerInfo();
        // When getIsEight() is 1, the quantity and coupon rows get no listener and cannot be
        // tapped.
        boolean isMain = mPresenter.getOrderCareerInfo().getIsEight() == 1;
        dialogContentView.findViewById(R.id.service_number_lly).setOnClickListener(isMain ? null : mOnClickListener);
        dialogContentView.findViewById(R.id.coupon_lly).setOnClickListener(isMain ? null : mOnClickListener);
        dialogContentView.findViewById(R.id.recharge_tip_tv).setOnClickListener(mOnClickListener);

        ((TextView)dialogContentView.findViewById(R.id.service_scope_name_tv)).setText(mPresenter.getOrderCareerInfo().getCareerName());
        ((TextView)dialogContentView.findViewById(R.id.service_number_tv)).setText("" + mPresenter.getOrderServiceNumber());
        int price = theScopeDto.getPlayersCareerFeeDTO().getFeePrice();
        ((TextView)dialogContentView.findViewById(R.id.service_price_tv)).setText(CommonUtil.fen2Yun(price) + "元");
        BigDecimal priceDec = new BigDecimal(price);

        // A free order shows 0 yuan and 0 diamonds and returns before any coupon logic.
        if(mPresenter.hasFreeOrder()){
            // 免单，就使用免单金额
            dialogContentView.findViewById(R.id.number_more_iv).setVisibility(View.GONE);
            dialogContentView.findViewById(R.id.coupon_more_tv).setVisibility(View.GONE);
            ((TextView)dialogContentView.findViewById(R.id.coupon_tv)).setText("免单活动");
            ((TextView)dialogContentView.findViewById(R.id.coupon_tv)).setTextColor(Color.parseColor("#FF5572"));
            ((TextView)dialogContentView.findViewById(R.id.coupon_tip_tv)).setText("优惠");

            ((TextView)dialogContentView.findViewById(R.id.pay_tv))
                    .setText(String.format("共支付%1$s元/%2$s%3$s","0","0",MoneyType.DIAMOND.getName()));

            return;
        }

        List<CouponItemVo> usedCouponList = mPresenter.getCouponListByCareer(mPresenter.getOrderCareerInfo(), false);
        // Without usable coupons the total is price × quantity, with the diamond figure derived
        // from that total × exchange rate × 100 through fen2Yun.
        if(usedCouponList == null || usedCouponList.size() == 0){
            //没有优惠券
            BigDecimal totalPrice = priceDec.multiply(new BigDecimal(mPresenter.getOrderServiceNumber()));
            long totalDiamonds = 0;

            String totalFeeYuan = CommonUtil.fen2Yun(totalPrice);
            totalDiamonds = (long)Float.valueOf(CommonUtil.fen2Yun(totalPrice
                    .multiply(new BigDecimal(mPresenter.getExchangeRate()))
                    .multiply(new BigDecimal(100)))).floatValue();
                mPresenter.setPayDiamonds(totalDiamonds);

            // With no coupon list loaded yet, a refresh is requested unless the quantity and
            // coupon rows are disabled.
            if(!isMain && usedCouponList == null){
                // 更新Coupon列表
                usedCouponList = mPresenter.getCouponListByCareer(mPresenter.getOrderCareerInfo(),true);
            }
            ((TextView)dialogContentView.findViewById(R.id.pay_tv))
                    .setText(String.format("共支付%1$s元/%2$s%3$s","" + totalFeeYuan, "" + totalDiamonds, MoneyType.DIAMOND.getName()));
            ((TextView)dialogContentView.findViewById(R.id.pay_tv)).setTextSize(TypedValue.COMPLEX_UNIT_SP,totalDiamonds > 10000000 ? 16 : 18);
            ((TextView)dialogContentView.findViewById(R.id.coupon_tv)).setText(mPresenter.getCouponText(0,mPresenter.getOrderCareerInfo()));
            ((TextView)dialogContentView.findViewById(R.id.coupon_tv)).setTextColor(Color.parseColor("#999999"));
            dialogContentView.findViewById(R.id.coupon_more_tv).setVisibility(View.GONE);
        }else{
            //满足领域的优惠券
            if(mPresenter.getOrderCouponItem() != null){
                // 已经选择过优惠券了
                String couponPriceStr = CommonUtil.fen2Yun(mPresenter.getOrderCouponItem().getExtraDTO().getDiscountAssetNum());
                BigDecimal totalPrice = priceDec.multiply(new BigDecimal(mPresenter.getOrderServiceNumber()));
                // With a coupon chosen, the yuan total is reduced by the coupon value and floored
                // at 0.
                float yuan1 = Float.valueOf(CommonUtil.fen2Yun(totalPrice));
                //虽然RMB已经是Float，但经常因为有包含的小数点让人无法确定处理结果，格式化一下
                BigDecimal orderRealPrice = new BigDecimal(yuan1).subtract(new BigDecimal(couponPriceStr));
                orderRealPrice = (yuan1 - Float.valueOf(couponPriceStr)) < 0 ? new BigDecimal(0) : orderRealPrice;

                // Diamonds are the total × rate minus coupon × rate × 100, floored at 0. With
                // price 1000, quantity 2, rate 1 and coupon text "5", that gives 2000 − 500 =
                // 1500.
                BigDecimal totalPriceCoins = totalPrice.multiply(new BigDecimal(mPresenter.getExchangeRate()));
                long orderRealPriceCoins = (long)((Float.valueOf(couponPriceStr) * mPresenter.getExchangeRate() * 100));
                orderRealPriceCoins = totalPriceCoins.longValue() - orderRealPriceCoins;
                orderRealPriceCoins = orderRealPriceCoins < 0 ? 0 : orderRealPriceCoins;
                ((TextView)dialogContentView.findViewById(R.id.coupon_tv))
                        .setText(String.format("%1$s元抵扣券",couponPriceStr));
                ((TextView)dialogContentView.findViewById(R.id.coupon_tv)).setTextColor(Color.parseColor("#333333"));
                ((TextView)dialogContentView.findViewById(R.id.pay_tv))
                        .setText(String.format("共支付%1$s元/%2$s%3$s","" + CommonUtil.convert2dot(orderRealPrice),
                                "" + orderRealPriceCoins, MoneyType.DIAMOND.getName()));
                ((TextView)dialogContentView.findViewById(R.id.pay_tv)).setTextSize(TypedValue.COMPLEX_UNIT_SP,orderRealPriceCoins > 10000000 ? 16 : 18);
                mPresenter.setPayDiamonds(orderRealPriceCoins);
            }else{
                // 还没有选择优惠券
                ((TextView)dialogContentView.findViewById(R.id.coupon_tv))
                        .setText(isMain ? "暂未可使用抵扣券" : String.format("你有%1$s张抵扣券可以使用",usedCouponList.size()));
                ((TextView)dialogContentView.findViewById(R.id.coupon_tv))
                        .setTextColor(Color.parseColor(isMain ? "#999999":"#FF5572"));
                BigDecimal totalPrice = priceDec.multiply(new BigDecimal(mPresenter.getOrderServiceNumber()));
                BigDecimal coinsPrice = totalPrice.multiply(new BigDecimal(mPresenter.getExchangeRate()));
                String totalFeeYuan = CommonUtil.fen2Yun(totalPrice.floatValue());
                // Diamonds are price × quantity × rate truncated to a whole number. With price
                // 1500, quantity 2 and a float rate of 0.1, BigDecimal keeps the float's exact
                // value, so 300.0000044… becomes 300.
                long totalDiamonds = coinsPrice.longValue();
                ((TextView)dialogContentView.findViewById(R.id.pay_tv))
                        .setText(String.format("共支付%1$s元/%2$s%3$s","" + totalFeeYuan, "" + totalDiamonds, MoneyType.DIAMOND.getName()));
                ((TextView)dialogContentView.findViewById(R.id.pay_tv)).setTextSize(TypedValue.COMPLEX_UNIT_SP,totalDiamonds > 10000000 ? 16 : 18);
                dialogContentView.findViewById(R.id.coupon_more_tv).setVisibility(View.VISIBLE);
                mPresenter.setPayDiamonds(totalDiamonds);
            }
        }
    }

    /**
     * 钻石支付确认操作框
     */
    private void payConfirmDialog(){
        // -1 aborts. 1 offers 确认支付 and any other value offers 去充值; the click sets ok_tv's Boolean
        // tag to match before dispatching.
        int type = mPresenter.isPay();
        if(type == -1){
            return;
        }
        hideToast();
        DialogUtil.popupPayConfirmDialog(this, mPresenter.getPayTitle(type), type == 1 ? "确认支付" : "去充值", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setTag(type == 1);
                onViewClicked(v);
            }
        });
    }

    /**
     * 播放或停止声音介绍动画
     * @param playing
     */
    private void playOrStopAudioIntroduce(boolean playing){
        ImageView introduceAudioIv = (ImageView)headerView.findViewById(R.id.audio_introduce_iv);
        if(playing){
            // Swaps in the animated drawable and starts it only if it is not already running.
            introduceAudioIv.setImageDrawable(getResources().getDrawable(R.drawable.anim_audio_introduce_white));
            AnimationDrawable animation = (AnimationDrawable)introduceAudioIv.getDrawable();
            if(!animation.isRunning()){
                animation.start();
            }
        }else{
            // Stops the animation only when the current drawable is an animation, then shows the
            // still icon.
            if(introduceAudioIv.getDrawable() instanceof AnimationDrawable){
                AnimationDrawable animation = (AnimationDrawable)introduceAudioIv.getDrawable();
                if(animation.isRunning()){
                    animation.stop();
                }
            }
            introduceAudioIv.setImageResource(R.drawable.icon_audio_introduce_white4);
        }
    }

    /**
     * 显示举报弹出框
     */
    private void popupReportDialog(){
        hideToast();
        // Builds a fresh report dialog on each call. Its add-photo callback opens the camera or
        // gallery choice, and the image comes back in onActivityResult.
        reportDialog = new ServerReportDialog(this);
        ((ServerReportDialog) reportDialog).setUserId(mPresenter.getUserId());
        ((ServerReportDialog) reportDialog).setListener(new ServerReportDialog.OnAddReportShotPhotoListener() {
            @Override
            public void onAddReportShotPhoto() {
                // 添加证明图片
                popupReportPhotoDialog();
            }
        });
        reportDialog.show();
    }

    private void showBlackDialog() {
        // Closes the toast and any open dialog first; the choice is then confirmed in a base
        // dialog.
        hideToast();
        hideDialog();
        mDialog = null;
        String isBlack = mPresenter.getBlackStatus();
        // A status of 拉黑 means the user is not blocked yet, so the prompt offers blocking; any
        // other status offers unblocking.
        String leftStr = "拉黑".equals(isBlack) ? "你确定要把对方拉入黑名单吗？" : "你确定要把对方解除黑名单吗? ";
        PlayerCareerDetailInfoActivity activity = this;
        showDialog(isBlack, leftStr,
                (v) -> activity.mPresenter.doBlackUser());
    }

    /**
     * 设置标签流的循环移动效果
     * @param lebelCount
     */
    private void careerTagsScroll(int lebelCount){
        // Loops the left-in animation every 8000 ms without end.
        mScrollAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_left_in);
        mScrollAnimation.setRepeatCount(Animation.INFINITE);
        mScrollAnimation.setRepeatMode(Animation.RESTART);
        mScrollAnimation.setDuration(8000);
        careerTagsLly.startAnimation(mScrollAnimation);
    }

    private void setFeeOrder(){
        // Does nothing until a career is loaded.
        if(mPresenter.getScopeInfo() == null){
            return;
        }
        ScopeInfo.PlayersCareerFeeDTOBean serviceFeeDto = mPresenter.getScopeInfo().getPlayersCareerFeeDTO();
        String price = serviceFeeDto != null ? CommonUtil.fen2Yun(serviceFeeDto.getFeePrice()) : "";
        // A free order shows the original price struck through in grey, followed by a bold 0元. For
        // price text "15" the string is "¥15 0元": "¥15" covers characters 0–2 and the bold span
        // starts at index 4.
        if(mPresenter.hasFreeOrder()){
            //有免单机会，显示划线原价和0元
            ((TextView)findViewById(R.id.order_tv)).setText("马上抢");

            String priceYuanStr = "¥" + price;
            SpannableString spannableString =
                    new SpannableString(priceYuanStr + " " + "0" +"元");
            //前面的￥及金额用灰色
            ForegroundColorSpan foregroundColorSpan =
                    new ForegroundColorSpan(Color.parseColor("#9e9e9e"));
            spannableString.setSpan(foregroundColorSpan,0,priceYuanStr.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            //折扣价加粗
            StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
            spannableString.setSpan(styleSpan,priceYuanStr.length()+1,spannableString.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            //添加删除线样式
            StrikethroughSpan lineThrough = new StrikethroughSpan();
            spannableString.setSpan(lineThrough,0,priceYuanStr.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((TextView)findViewById(R.id.price_tv)).setText(spannableString);
        }else{
            //无免单机会时显示原价
            boolean showOrder = mPresenter.getUserId()
                    != MainApplication.getInstance().getAccount().getUserId() ? true : false;
            // Without a free order, the fee record decides whether the bar shows the plain price
            // with its unit (default 元/次) or hides.
            if(serviceFeeDto != null){
                if(showOrder){
                    layoutOrderLly.setVisibility(View.VISIBLE);
                }
                layoutOrderLly.setVisibility(View.VISIBLE);
                priceTv.setText(price
                        + (TextUtils.isEmpty(serviceFeeDto.getFeeUnit()) ? "元/次" : serviceFeeDto.getFeeUnit()));
            }else{
                layoutOrderLly.setVisibility(View.GONE);
            }
            //恢复样式
            ((TextView)findViewById(R.id.order_tv)).setText("下单");
        }
    }

    /**
     * 展示分享窗口
     */
    private void popupShareDialog() {
        hideDialog();
        hideToast();
        // Each share target dismisses the dialog, then goes to onViewClicked to run the matching
        // share.
        mDialog = DialogUtil.popupShareDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                onViewClicked(v);
            }
        });
        mDialog.show();
    }

    /**
     * 弹出分享确认框，分享后可抢免单
     */
    private void popupNeedShareConfirmDialog(){
        hideDialog();
        hideToast();
        // Offers sharing before a free order can be claimed.
        mDialog = DialogUtil.popupOrderFinishedDialog(this,
                "今日你还没有分享，分享给好朋友就可以抢免单啦！",
                "暂不分享",
                "立即分享",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int viewId = v.getId();
                        switch (viewId){
                            // Declining shares opens a fresh order dialog at full price and asks
                            // for the coupon list again.
                            case R.id.close_tv:
                                //暂不分享
                                mPresenter.resetOrderInfo();
                                showOrderDialog(true);
                                // 尝试读取优惠券列表下来
                                mPresenter.getCouponListByCareer(mPresenter.getOrderCareerInfo(),true);
                                break;
                            case R.id.ok_tv:
                                //立即分享
                                popupShareDialog();
                                break;
                        }
                    }
                });
    }

    /**
     * 隐藏提示Toast
     */
    private void hideToast(){
        if(customToast != null){
            customToast.hide();
            customToast = null;
        }
    }

    /**
     * 检测是否已绑定手机号，未绑定手机号不允许进行聊天操作
     * @return
     */
    private boolean popupPhoneBindDialog(){
        // An empty mobile number opens the bind prompt and returns true, so the caller stops the
        // chat.
        if(TextUtils.isEmpty(MainApplication.getInstance().getAccount().getMobile())){
            hideDialog();
            mDialog = DialogUtil.popupConfirmDialog(PlayerCareerDetailInfoActivity.this,
                    getString(R.string.phone_bind_tip2),
                    "取消", "去绑定",null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            hideDialog();
                            LoginPhoneBindActivity.startActivity(PlayerCareerDetailInfoActivity.this,false);
                        }
                    }, true);
            mDialog.show();
            return true;
        }
        return false;
    }

    /**
     * 弹出添加图片举报证明对话框
     */
    private void popupReportPhotoDialog(){
        mDialog = DialogUtil.popupPhotosSelectDialog(this, "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Either choice dismisses the chooser after starting camera or gallery.
                switch (v.getId()){
                    case R.id.take_photo_tv:
                        //启动相机拍摄
                        takePhotoCamera();
                        break;
                    case R.id.choose_photo_tv:
                        //从相册中选择图片
                        selectPhotos();
                        break;
                }
                if(mDialog != null){
                    mDialog.dismiss();
                }
            }
        });
        mDialog.show();
    }

    private void popupDeleteFriendDialog(){
        deleteFriendDialog = DialogUtil.popupConfirmDialog(this,
                "提示", "是否删除好友？",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the right button confirms; the dialog is dismissed in fillData when
                        // the updated friend state arrives.
                        if(v.getId() == R.id.right_tv){
                            mPresenter.doApplyDeleteFriend();
                        }
                    }
                }, true);
        deleteFriendDialog.show();
    }

    private void takePhotoCamera() {
        String[] permissions = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        };
        String[] deniedPermissions = PermissionsUtils.checkMorePermissions(this, permissions);
        // Missing permissions are requested and the capture stops; the user has to tap again once
        // they are granted.
        if(deniedPermissions.length > 0){
            requestPermissions(deniedPermissions);//有无权限，根据回调处理
            return;
        }

        //拍摄图片后保存的本地文件路径
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File file = new File(AppUtil.getImageDir(MainApplication.getInstance()), mPresenter.getReportPhotoPath());

        Uri file_uri;
        // Before Lollipop a plain file Uri is used; later versions need a FileProvider Uri with
        // read permission granted to the camera app.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            file_uri = Uri.fromFile(file);
        } else {
            //通过FileProvider提供文件Uri
            file_uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        intent.putExtra(MediaStore.EXTRA_OUTPUT, file_uri);
        // Request code 0 matches the camera branch in onActivityResult.
        startActivityForResult(intent, 0);
    }

    private void selectPhotos() {
        //插件调用相机需要权限
        String[] permissions = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        };
        String[] deniedPermissions = PermissionsUtils.checkMorePermissions(this, permissions);
        if(deniedPermissions.length > 0){
            requestPermissions(deniedPermissions);//有无权限，根据回调处理
            return;
        }
        // Opens the album for a single non-GIF image; the result returns under request code 102.
        EasyPhotos.createAlbum(this, false, GlideEngineUtil.getInstance())
                .setFileProviderAuthority("com.lanbebex.abouttoplay.provider")
                .setCount(1)//最多选择张数
                .setGif(false)
                .start(102);
    }
}
