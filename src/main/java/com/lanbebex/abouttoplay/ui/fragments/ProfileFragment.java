/*
 * Fills the "me" tab with the logged-in account's avatar, nickname, user number and wealth level,
 * and routes taps on its entries to other activities. A ProfilePresenter is created with this
 * fragment as its view, initData asks it to fill data, and a ReloadAccoutInfoEvent refills the
 * views straight from the cached account. fillData picks one of two wealth layouts, inactive or
 * active, and sizes the level-name labels by text length. It then chooses between the career entry
 * and the invite text, and asks for account money when the cached money info has user id 0.
 */
package com.lanbebex.abouttoplay.ui.fragments;

import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.business.manager.ActivityManager;
import com.lanbebex.abouttoplay.business.manager.AppDataManager;
import com.lanbebex.abouttoplay.entity.MoneyType;
import com.lanbebex.abouttoplay.entity.events.ChangeTabToMeEvent;
import com.lanbebex.abouttoplay.entity.events.ReloadAccoutInfoEvent;
import com.lanbebex.abouttoplay.entity.vo.account.AccountInfoVo;
import com.lanbebex.abouttoplay.entity.vo.account.MoneyInfoVo;
import com.lanbebex.abouttoplay.mvp.presenter.CareerHallPresenter;
import com.lanbebex.abouttoplay.mvp.presenter.ProfilePresenter;
import com.lanbebex.abouttoplay.mvp.view.IProfileView;
import com.lanbebex.abouttoplay.ui.activities.careerhall.CareerQualiManageActivity;
import com.lanbebex.abouttoplay.ui.activities.careerhall.OpenNewScopeActivity;
import com.lanbebex.abouttoplay.ui.activities.careerhall.OrderSettingsActivity;
import com.lanbebex.abouttoplay.ui.activities.profile.AccountInfoActivity;
import com.lanbebex.abouttoplay.ui.activities.profile.CouponActivity;
import com.lanbebex.abouttoplay.ui.activities.profile.MyProfileActivity;
import com.lanbebex.abouttoplay.ui.activities.profile.MyTokenActivity;
import com.lanbebex.abouttoplay.ui.activities.profile.SettingsActivity;
import com.lanbebex.abouttoplay.ui.activities.profile.SuggestActivity;
import com.lanbebex.abouttoplay.ui.activities.profile.money.MyWalletActivity;
import com.lanbebex.abouttoplay.ui.activities.profile.money.OrderListActivity;
import com.lanbebex.abouttoplay.ui.activities.profile.money.WealthLevelActivity;
import com.lanbebex.abouttoplay.ui.views.imageView.CircleImageView;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.GlideUtil;
import com.lanbebex.abouttoplay.utils.StatusBarUtil;

import org.greenrobot.eventbus.Subscribe;

public class ProfileFragment extends BaseFragment implements IProfileView {

    @BindView(R.id.avatar_iv)
    CircleImageView avatarIv;
    @BindView(R.id.nick_name_tv)
    TextView nickNameTv;
    @BindView(R.id.user_id_tv)
    TextView userIdTv;
    @BindView(R.id.wealth_tv)
    TextView wealthTv;
    @BindView(R.id.wealth_need_tv)
    TextView wealthNeedTv;
    @BindView(R.id.wealth_level_progress_pb)
    ProgressBar wealthLevelProgressPb;
    @BindView(R.id.wealth_level_iv)
    ImageView wealthLevelIv;
    @BindView(R.id.wealth_level_name_tv)
    TextView wealthLevelNameTv;
    @BindView(R.id.wealth_next_level_iv)
    ImageView wealthNextLevelIv;
    @BindView(R.id.wealth_next_level_name_tv)
    TextView wealthNextLevelNameTv;
    @BindView(R.id.wealth_level_cl)
    ConstraintLayout wealthLevelCl;
    @BindView(R.id.wealth_next_level_cl)
    ConstraintLayout wealthNextLevelCl;
    @BindView(R.id.invite_tv)
    TextView inviteTv;
    @BindView(R.id.default_level_iv)
    ImageView defaultLevelIv;
    @BindView(R.id.default_wealth_next_level_iv)
    ImageView defaultWealthNextLevelIv;
    @BindView(R.id.my_career_rtly)
    RelativeLayout myCareerRtly;


    ProfilePresenter mPresenter;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_profile;
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        // The presenter gets this fragment as its IProfileView, so presenter calls can reach
        // fillData and showLoading.
        mPresenter = new ProfilePresenter(this);
    }

    @Override
    protected void initView() {
        super.initView();
        StatusBarUtil.getStatusBarHeight(getActivity());
    }

    @Override
    protected void initData() {
        super.initData();
        mPresenter.fillData();
    }

    /**
     * One handler serves every listed id; the switch picks the target activity by view id.
     */
    @OnClick({R.id.all_career_tv, R.id.my_order_lly, R.id.my_received_orders_lly, R.id.my_wallet_lly, R.id.my_token_lly, R.id.coupon_lly, R.id.user_suggest_lly, R.id.service_help_lly, R.id.settings_iv, R.id.avatar_iv, R.id.my_home_page_iv, R.id.wealth_icons_tv, R.id.order_settings_lly, R.id.invite_tv, R.id.career_manager_lly})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.avatar_iv:
                // Opens the profile screen for the account's own user id.
                MyProfileActivity.startActivity(getActivity(), MainApplication.getInstance().getAccount().getUserId());
                break;
            case R.id.my_home_page_iv:
                //个人详情
                AccountInfoActivity.startActivity(getActivity(), true);

                break;
            case R.id.wealth_icons_tv:
                WealthLevelActivity.startActivity(getActivity());
                break;
            case R.id.my_order_lly:
                // The boolean selects the list: false for the orders the user placed, true for the
                // received-orders entry below.
                OrderListActivity.startActivity(getActivity(), false);
                break;
            case R.id.all_career_tv:
            // Both the "all careers" text and the career manager row open the same screen.
            case R.id.career_manager_lly:
                CareerQualiManageActivity.startActivity(getActivity());
                break;
            case R.id.order_settings_lly:
                OrderSettingsActivity.startActivity(getActivity(), false);
                break;
            case R.id.my_received_orders_lly:
                OrderListActivity.startActivity(getActivity(), true);
                break;
            case R.id.my_wallet_lly:
                MyWalletActivity.startActivity(getActivity(), true);
                break;
            case R.id.my_token_lly:
                MyTokenActivity.startActivity(getActivity());
                break;
            case R.id.coupon_lly:
                CouponActivity.startActivity(getActivity(), false);
                break;
            case R.id.user_suggest_lly:
                SuggestActivity.startActivity(getActivity());
                break;
            case R.id.service_help_lly:
                // Without QQ installed a toast asks the user to install or update it, and the
                // method returns before trying to join the group.
                if (!ProfilePresenter.isQQInstalled(getActivity())) {
                    showToast("请安装或升级QQ客户端");
                    return;
                }
                ProfilePresenter.joinServiceQQGroup(getActivity());
                break;
            case R.id.settings_iv:
                SettingsActivity.startActivity(getActivity());
                break;
            case R.id.invite_tv:
                OpenNewScopeActivity.startActivity(getActivity());
                break;
        }
    }

    @Override
    public void showLoading() {
        ActivityManager.getInstance().showLoading(getActivity());
    }

    @Subscribe
    public void onReloadAccountInfoEvent(ReloadAccoutInfoEvent event) {
        fillData();
    }


    @Override
    public void fillData() {
        // Returns early when nobody is logged in, leaving every view as it was.
        if (!MainApplication.getInstance().isLogined()) return;
        AccountInfoVo account = MainApplication.getInstance().getAccount();

        // An empty avatar URL falls back to a bundled drawable instead of a Glide load.
        if (TextUtils.isEmpty(account.getAvatar())) avatarIv.setImageResource(R.drawable.icon_no_sex);
        else GlideUtil.glidePrimaryHeader(getActivity(), account.getAvatar(), avatarIv);

        nickNameTv.setText(account.getNickname());

        userIdTv.setText("玩号：" + account.getUserId());

        if (account.getUserLevelInfoDTO() != null) {

            AccountInfoVo.LevelInfoDTO levelInfoDTO = account.getUserLevelInfoDTO();

            wealthTv.setText("财富值：" + levelInfoDTO.getExpValue());

            // An isActive value of "F" selects the inactive layout; any other value, null
            // included, takes the active branch.
            if (TextUtils.equals(levelInfoDTO.getIsActive(), "F")) {

                SpannableString wealthNeedSpannableString = new SpannableString("消费1" + MoneyType.DIAMOND.getName() + "激活");

                // Colours indices 2 to 4, which is the "1" plus the next two characters; this
                // covers the whole amount and currency only when the diamond name is two
                // characters long.
                wealthNeedSpannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF9D26")), 2, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                wealthNeedTv.setText(wealthNeedSpannableString);

                defaultLevelIv.setVisibility(View.VISIBLE);

                defaultLevelIv.setImageDrawable(getResources().getDrawable(R.drawable.icon_user_wealth_level_pingming_0));

                wealthLevelCl.setVisibility(View.INVISIBLE);
                // In the inactive state the bar shows a fixed half, whatever the experience values
                // are.
                wealthLevelProgressPb.setProgress(50);

                // With a level above 0, the current level is shown in the next-level slot;
                // otherwise that slot is hidden but still takes up space.
                if (levelInfoDTO.getLevel() > 0) {

                    wealthNextLevelNameTv.setText(levelInfoDTO.getLevelName());
                    GlideUtil.glidePrimary(getActivity(), levelInfoDTO.getLevelPic(), wealthNextLevelIv);

                    final int wealthNextNameWidth;

                    // Label width rule: an empty name or one of up to 2 characters gets 26dp,
                    // exactly 4 characters gets 32dp, and any other length (3, or 5 and more) gets
                    // 35dp.
                    if (TextUtils.isEmpty(levelInfoDTO.getLevelName())
                            || levelInfoDTO.getLevelName().length() <= 2)
                        wealthNextNameWidth = 26;
                    else if (levelInfoDTO.getLevelName().length() == 4)
                        wealthNextNameWidth = 32;
                    else
                        wealthNextNameWidth = 35;

                    ViewGroup.LayoutParams wealthNextLevelNameTvLayoutParams = wealthNextLevelNameTv.getLayoutParams();
                    wealthNextLevelNameTvLayoutParams.width = CommonUtil.dp2px(MainApplication.getInstance(), wealthNextNameWidth);
                    wealthNextLevelNameTv.setLayoutParams(wealthNextLevelNameTvLayoutParams);

                    wealthNextLevelCl.setVisibility(View.VISIBLE);
                } else wealthNextLevelCl.setVisibility(View.INVISIBLE);

                defaultWealthNextLevelIv.setVisibility(View.GONE);

            } else {
                // The account counts as top level when the remaining experience is 0 or there is
                // no next-level picture, and then the "stay tuned" text is shown.
                boolean maxLevel = levelInfoDTO.getIncrExpValue() != 0 && levelInfoDTO.getNextLevelPic() != null ? false : true;
                String incrExp = maxLevel ? "更高等级敬请期待~" : "还需" + levelInfoDTO.getIncrExpValue() + "财富值";

                SpannableString wealthNeedSpannableString = new SpannableString(incrExp);

                // The span starts after the two-character prefix and runs for the number's digits:
                // with 350 remaining the text is 还需350财富值 and indices 2 to 4, "350", are coloured.
                if (!maxLevel)
                    wealthNeedSpannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF9D26")), 2, 2 + ("" + levelInfoDTO.getIncrExpValue()).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                wealthNeedTv.setText(wealthNeedSpannableString);

                // Progress is the share of experience already earned, truncated: with 150 earned
                // and 350 remaining, 150/500 gives 30. If both are 0 the float division yields NaN
                // and the int cast gives 0.
                int wealthLevelProgress = (int) ((float) levelInfoDTO.getExpValue() / (levelInfoDTO.getExpValue() + levelInfoDTO.getIncrExpValue()) * 100);

                wealthLevelProgressPb.setProgress(wealthLevelProgress);

                // Level 0 shows the default level-0 icon in place of the current-level block.
                if (levelInfoDTO.getLevel() == 0) {
                    defaultLevelIv.setVisibility(View.VISIBLE);
                    defaultLevelIv.setImageDrawable(getResources().getDrawable(R.drawable.icon_user_wealth_level0));

                    wealthLevelCl.setVisibility(View.INVISIBLE);
                } else {
                    defaultLevelIv.setVisibility(View.GONE);
                    wealthLevelCl.setVisibility(View.VISIBLE);

                    wealthLevelNameTv.setText(levelInfoDTO.getLevelName());

                    final int wealthNameWidth;

                    if (TextUtils.isEmpty(levelInfoDTO.getLevelName())
                            || levelInfoDTO.getLevelName().length() <= 2)
                        wealthNameWidth = 26;
                    else if (levelInfoDTO.getLevelName().length() == 4)
                        wealthNameWidth = 32;
                    else
                        wealthNameWidth = 35;

                    ViewGroup.LayoutParams wealthNameLayoutParams = wealthLevelNameTv.getLayoutParams();
                    wealthNameLayoutParams.width = CommonUtil.dp2px(MainApplication.getInstance(), wealthNameWidth);
                    wealthLevelNameTv.setLayoutParams(wealthNameLayoutParams);

                    GlideUtil.glidePrimary(getActivity(), levelInfoDTO.getLevelPic(), wealthLevelIv);
                }

                // At top level a placeholder icon replaces the next-level block.
                if (maxLevel) {
                    defaultWealthNextLevelIv.setVisibility(View.VISIBLE);

                    wealthNextLevelCl.setVisibility(View.INVISIBLE);
                    wealthLevelProgressPb.setProgress(wealthLevelProgress);
                } else {
                    defaultWealthNextLevelIv.setVisibility(View.GONE);

                    wealthNextLevelCl.setVisibility(View.VISIBLE);
                    // The next-level label is sized with the same length rule as the current-level
                    // label.
                    wealthNextLevelNameTv.setText(levelInfoDTO.getNextLevelName());

                    final int wealthNextNameWidth;

                    if (TextUtils.isEmpty(levelInfoDTO.getNextLevelName())
                            || levelInfoDTO.getNextLevelName().length() <= 2)
                        wealthNextNameWidth = 26;
                    else if (levelInfoDTO.getNextLevelName().length() == 4)
                        wealthNextNameWidth = 32;
                    else
                        wealthNextNameWidth = 35;

                    ViewGroup.LayoutParams wealthNextLevelNameTvLayoutParams = wealthNextLevelNameTv.getLayoutParams();
                    wealthNextLevelNameTvLayoutParams.width = CommonUtil.dp2px(MainApplication.getInstance(), wealthNextNameWidth);
                    wealthNextLevelNameTv.setLayoutParams(wealthNextLevelNameTvLayoutParams);

                    GlideUtil.glidePrimary(getActivity(), levelInfoDTO.getNextLevelPic(), wealthNextLevelIv);
                }
            }
        }

        // Players always see the career entry. Other users see it only when the account's
        // isOpenCareerAppealPage flag is set, and see the invite text otherwise.
        if (CareerHallPresenter.isPlayer()) {
            myCareerRtly.setVisibility(View.VISIBLE);
            inviteTv.setVisibility(View.GONE);
        } else {
            boolean careerAppealPage = MainApplication.getInstance().getAccount().isOpenCareerAppealPage();

            myCareerRtly.setVisibility(careerAppealPage ? View.VISIBLE : View.GONE);
            inviteTv.setVisibility(careerAppealPage ? View.GONE : View.VISIBLE);
        }

        MoneyInfoVo moneyInfo = AppDataManager.getInstance().getMoneyInfo();

        // A query is made only when cached money info exists and its user id is 0; a null money
        // info skips it.
        if (moneyInfo != null && moneyInfo.getUserId() == 0)
            AppDataManager.getInstance().doQueryAccountMoney();
    }

    @Subscribe
    public void changeTabToMe(ChangeTabToMeEvent event) {
    }
}
