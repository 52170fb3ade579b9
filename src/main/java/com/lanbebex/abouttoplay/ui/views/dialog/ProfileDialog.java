/*
 * Builds and immediately shows a full-screen profile panel for the logged-in account, then routes
 * taps on its entries to other screens. The constructor inflates the layout and attaches one
 * shared click listener to every tappable view. It then stretches the window to fill the screen,
 * fills the views from the account held by MainApplication and from AppDataManager, and calls
 * show, so creating the object is enough to display it. Taps go through onViewClicked, which
 * dispatches on the view id; most entries start an activity and leave the panel open, while the
 * background and the friends entries dismiss it.
 */
package com.lanbebex.abouttoplay.ui.views.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.business.manager.AppDataManager;
import com.lanbebex.abouttoplay.entity.MoneyType;
import com.lanbebex.abouttoplay.entity.events.JumpToMessageFriendEvent;
import com.lanbebex.abouttoplay.entity.vo.account.AccountInfoVo;
import com.lanbebex.abouttoplay.mvp.presenter.CareerHallPresenter;
import com.lanbebex.abouttoplay.mvp.presenter.ProfilePresenter;
import com.lanbebex.abouttoplay.ui.activities.careerhall.CareerQualiManageActivity;
import com.lanbebex.abouttoplay.ui.activities.careerhall.OpenNewScopeActivity;
import com.lanbebex.abouttoplay.ui.activities.careerhall.OrderSettingsActivity;
import com.lanbebex.abouttoplay.ui.activities.common.WebPageActivity;
import com.lanbebex.abouttoplay.ui.activities.message.AttentionFansActivity;
import com.lanbebex.abouttoplay.ui.activities.profile.AccountInfoActivity;
import com.lanbebex.abouttoplay.ui.activities.profile.CouponActivity;
import com.lanbebex.abouttoplay.ui.activities.profile.MyProfileActivity;
import com.lanbebex.abouttoplay.ui.activities.profile.MyTokenActivity;
import com.lanbebex.abouttoplay.ui.activities.profile.SettingsActivity;
import com.lanbebex.abouttoplay.ui.activities.profile.SuggestActivity;
import com.lanbebex.abouttoplay.ui.activities.profile.money.MyWalletActivity;
import com.lanbebex.abouttoplay.ui.activities.profile.money.OrderListActivity;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.GlideUtil;

import org.greenrobot.eventbus.EventBus;

public class ProfileDialog extends Dialog{

    /**
     * Used both to inflate views and to start activities; the help-center entry also casts it to
     * Activity.
     */
    private Context context;
    private View rootView;

    public ProfileDialog(Context context) {
        super(context, R.style.slideLeftToRightDialog);
        this.context = context;
        initView();
    }

    /**
     * Called from the constructor and ends by calling show, so the panel is already visible when
     * the constructor returns.
     */
    protected void initView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.view_profile, null);
        // Each id registered here needs a matching case in onViewClicked; an id without one falls
        // through the switch and does nothing.
        rootView.findViewById(R.id.bg_view).setOnClickListener(mOnClickListener);
        rootView.findViewById(R.id.my_home_page_iv).setOnClickListener(mOnClickListener);
        rootView.findViewById(R.id.avatar_iv).setOnClickListener(mOnClickListener);

        rootView.findViewById(R.id.friends_number_tv).setOnClickListener(mOnClickListener);
        rootView.findViewById(R.id.friends_number_tip).setOnClickListener(mOnClickListener);

        rootView.findViewById(R.id.attention_number_tv).setOnClickListener(mOnClickListener);
        rootView.findViewById(R.id.attention_number_tip).setOnClickListener(mOnClickListener);

        rootView.findViewById(R.id.fans_number_tv).setOnClickListener(mOnClickListener);
        rootView.findViewById(R.id.fans_number_tip).setOnClickListener(mOnClickListener);

        rootView.findViewById(R.id.career_manager_tv).setOnClickListener(mOnClickListener);
        rootView.findViewById(R.id.order_settings_tv).setOnClickListener(mOnClickListener);
        rootView.findViewById(R.id.invite_friends_tv).setOnClickListener(mOnClickListener);
        rootView.findViewById(R.id.my_received_orders_tv).setOnClickListener(mOnClickListener);
        rootView.findViewById(R.id.my_order_tv).setOnClickListener(mOnClickListener);
        rootView.findViewById(R.id.invite_iv).setOnClickListener(mOnClickListener);
        rootView.findViewById(R.id.my_coupon_tv).setOnClickListener(mOnClickListener);
        rootView.findViewById(R.id.service_help_tv).setOnClickListener(mOnClickListener);
        rootView.findViewById(R.id.user_suggest_tv).setOnClickListener(mOnClickListener);
        rootView.findViewById(R.id.settings_tv).setOnClickListener(mOnClickListener);
        rootView.findViewById(R.id.my_wallet_tv).setOnClickListener(mOnClickListener);
        rootView.findViewById(R.id.recharge_tv).setOnClickListener(mOnClickListener);
        rootView.findViewById(R.id.my_medal_level_tv).setOnClickListener(mOnClickListener);

        Window window = this.getWindow();
        window.setContentView(rootView);
        // Clearing the decor padding together with the MATCH_PARENT size lets the layout cover the
        // whole screen, including the bg_view area that closes the panel when tapped.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        // Filled before show, so the panel appears with account data already in place.
        fillData();

        setCancelable(true);
        setCanceledOnTouchOutside(true);
        show();
    }

    /**
     * Public so it can be called again to refresh the views; when nobody is logged in it returns
     * at once and the layout keeps its previous content. Counts are prefixed with an empty string
     * so that setText receives text rather than a number it would treat as a resource id.
     */
    public void fillData() {
        if(!MainApplication.getInstance().isLogined())
            return;

        AccountInfoVo account = MainApplication.getInstance().getAccount();
        // An empty or null avatar URL falls back to the bundled default avatar instead of a
        // network load.
        if(TextUtils.isEmpty(account.getAvatar())){
            ((ImageView)rootView.findViewById(R.id.avatar_iv)).setImageResource(R.drawable.icon_default_avatar);
        }else{
            GlideUtil.glidePrimaryHeader(context, account.getAvatar(), (ImageView)rootView.findViewById(R.id.avatar_iv));
        }
        ((TextView)rootView.findViewById(R.id.nick_name_tv)).setText(account.getNickname());
        ((TextView)rootView.findViewById(R.id.user_id_tv)).setText("玩号："+account.getUserId());
        ((TextView)rootView.findViewById(R.id.friends_number_tv)).setText(""+account.getFriendsNum());
        ((TextView)rootView.findViewById(R.id.attention_number_tv)).setText(""+account.getAttentionNum());
        ((TextView)rootView.findViewById(R.id.fans_number_tv)).setText(""+account.getFollowedNum());

        // The medal image is loaded only when level info and its picture URL are both present;
        // otherwise medal_level_iv keeps whatever it showed before.
        if(account.getUserLevelInfoDTO() != null && !TextUtils.isEmpty(account.getUserLevelInfoDTO().getLevelPic())){
            GlideUtil.glidePrimary(context, account.getUserLevelInfoDTO().getLevelPic(), (ImageView)rootView.findViewById(R.id.medal_level_iv));
        }

        // The career section and the invite icon always get opposite visibility. Players and
        // accounts flagged by isOpenCareerAppealPage see the section and no icon, and all other
        // accounts see the icon and no section.
        if(CareerHallPresenter.isPlayer()){
            rootView.findViewById(R.id.my_career_rtly).setVisibility(View.VISIBLE);
            //已经是陪玩師则隐藏“+"符号
            rootView.findViewById(R.id.invite_iv).setVisibility(View.GONE);
        }else{
            boolean isInReview = MainApplication.getInstance().getAccount().isOpenCareerAppealPage();
            rootView.findViewById(R.id.my_career_rtly).setVisibility(isInReview ? View.VISIBLE : View.GONE);
            //只有不是陪玩師的情况下显示“+”符号
            rootView.findViewById(R.id.invite_iv).setVisibility(isInReview ? View.GONE : View.VISIBLE);
        }
        // The diamond balance is written only when money info has been loaded; otherwise
        // diamonds_tv keeps its previous text.
        if(AppDataManager.getInstance().getMoneyInfo() != null){
            String text = AppDataManager.getInstance().getMoneyInfo().getMoneyValue(MoneyType.DIAMOND.getValue());
            SpannableString spannableString = new SpannableString(text);
            ((TextView)rootView.findViewById(R.id.diamonds_tv)).setText(spannableString);
        }
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * initView attaches it.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onViewClicked(v);
        }
    };

    private void onViewClicked(View v) {
        switch (v.getId()){
            case R.id.bg_view:{
                this.dismiss();
                break;
            }
            // Opens the profile screen for the current account's own user id.
            case R.id.avatar_iv:{
                //个人主页
                MyProfileActivity.startActivity(context, MainApplication.getInstance().getAccount().getUserId());
                break;
            }
            case R.id.my_home_page_iv:{
                // The home-page icon opens the account info screen rather than the profile screen,
                // passing true.
                AccountInfoActivity.startActivity(context, true);
                break;
            }
            case R.id.friends_number_tv:
            case R.id.friends_number_tip:{
                // Posts the event on the default EventBus for whichever component subscribes to it
                // and closes the panel, instead of starting an activity from here.
                JumpToMessageFriendEvent event = new JumpToMessageFriendEvent(false);
                EventBus.getDefault().post(event);
                this.dismiss();
                break;
            }
            case R.id.attention_number_tv:
            case R.id.attention_number_tip: {
                // The same activity serves both lists: true opens it for attention, and the fans
                // case below passes false.
                AttentionFansActivity.startActivity(context, true);
                break;
            }
            case R.id.fans_number_tv:
            case R.id.fans_number_tip: {
                AttentionFansActivity.startActivity(context, false);
                break;
            }
            case R.id.career_manager_tv:{
                //生涯管理
                CareerQualiManageActivity.startActivity(context);
                break;
            }
            case R.id.order_settings_tv:{
                //接单设置
                OrderSettingsActivity.startActivity(context, false);
                break;
            }
            case R.id.invite_friends_tv:{
                //邀请好友
                MyTokenActivity.startActivity(context);
                break;
            }
            case R.id.invite_iv:{
                //开通陪玩师身份
                OpenNewScopeActivity.startActivity(context);
                break;
            }
            case R.id.my_received_orders_tv:{
                //我收到的订单
                OrderListActivity.startActivity(context, true);
                break;
            }
            case R.id.my_order_tv:{
                //我购买的订单
                OrderListActivity.startActivity(context, false);
                break;
            }
            case R.id.my_coupon_tv:{
                //我的优惠券
                CouponActivity.startActivity(context, false);
                break;
            }
            case R.id.service_help_tv:{
                //客服帮助中心
                if(!ProfilePresenter.isQQInstalled((Activity)context)){
                    CommonUtil.showToast("请安装或升级QQ客户端");
                    return;
                }
                ProfilePresenter.joinServiceQQGroup((Activity)context);
                break;
            }
            case R.id.user_suggest_tv:{
                //用户建议
                SuggestActivity.startActivity(context);
                break;
            }
            case R.id.settings_tv:{
                //设置
                SettingsActivity.startActivity(context);
                break;
            }
            case R.id.my_wallet_tv:{
                //我的钱包
                MyWalletActivity.startActivity(context, true);
                break;
            }
            case R.id.recharge_tv:{
                //我的钱包
                MyWalletActivity.startActivity(context, true);
                break;
            }
            case R.id.my_medal_level_tv: {
                // Without an HTML config or a level page URL the tap does nothing; otherwise the
                // URL opens in a web page with the given title.
                if(AppDataManager.getInstance().getHtmlVo() == null || TextUtils.isEmpty(AppDataManager.getInstance().getHtmlVo().getLevelH5()))
                    return;
                WebPageActivity.startActivity(context, "我的等级", AppDataManager.getInstance().getHtmlVo().getLevelH5());
                break;
            }
        }
    }

}
