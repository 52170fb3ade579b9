/*
 * Builds the wealth-level screen. It shows a header with the signed-in account's wealth value, the
 * current and next level badges, a progress bar and a hint line, and below it a three-column grid
 * of levels filled by the presenter. initView inflates the header and attaches it, plus a spacer
 * footer, to the adapter. initData then fills the header from the cached account's level info and
 * asks WealthLevelPresenter for the level list, which comes back through fillData and replaces the
 * adapter data. The header views live in the inflated header, not the activity layout, so they are
 * looked up by hand and kept in fields.
 */
package com.lanbebex.abouttoplay.ui.activities.profile.money;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.business.manager.AppDataManager;
import com.lanbebex.abouttoplay.entity.MoneyType;
import com.lanbebex.abouttoplay.entity.vo.account.AccountInfoVo;
import com.lanbebex.abouttoplay.mvp.presenter.WealthLevelPresenter;
import com.lanbebex.abouttoplay.ui.activities.common.BaseActivity;
import com.lanbebex.abouttoplay.ui.activities.common.WebPageActivity;
import com.lanbebex.abouttoplay.ui.adapters.WealthLevelListAdapter;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.GlideUtil;

import java.util.List;

public class WealthLevelActivity extends BaseActivity<WealthLevelPresenter> {

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.submit_tv)
    TextView submitTv;
    @BindView(R.id.list_rv)
    RecyclerView listRv;

    /**
     * Adapter for the level grid. It also owns the header and footer views added in initView.
     */
    private WealthLevelListAdapter mAdapter;

    //用于填充HeaderView组件
    private View headerView;
    private TextView wealthTv;

    /**
     * Default badge shown instead of wealthLevelCl when the account is not activated or is at
     * level 0.
     */
    private ImageView defaultLevelIv;
    /**
     * Placeholder shown instead of wealthNextLevelCl when the top level has been reached.
     */
    private ImageView defaultWealthNextLevelIv;

    private ConstraintLayout wealthLevelCl;
    private ImageView wealthLevelIv;
    private TextView wealthLevelNameTv;
    private ProgressBar wealthLevelProgressPb;

    private ConstraintLayout wealthNextLevelCl;
    private ImageView wealthNextLevelIv;
    private TextView wealthNextLevelNameTv;
    private TextView wealthNeedTv;

    /**
     * Starts the screen with no extras, since all data comes from the cached account and the
     * presenter.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, WealthLevelActivity.class));
    }

    @Override
    public void initPresenter() {
        super.initPresenter();

        mPresenter = new WealthLevelPresenter(this);
    }

    @Override
    public void initView() {
        super.initView();
        submitTv.setText("说明");
        submitTv.setTextColor(Color.parseColor("#2A2A2A"));
        submitTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        submitTv.setVisibility(View.VISIBLE);

        // Must run before addHeaderView and before initData, because both use the header fields
        // assigned here.
        getHeaderView();

        listRv.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = new WealthLevelListAdapter(R.layout.view_wealth_level_list_item);
        mAdapter.addHeaderView(headerView);

        //添加默认的空布局
        View footerView = getFooterView();
        mAdapter.addFooterView(footerView);
        listRv.setAdapter(mAdapter);

        listRv.setItemAnimator(new DefaultItemAnimator());
    }


    @Override
    public void initData() {
        super.initData();
        titleTv.setText("财富等级");


        // Header content comes from the locally cached account, not from the presenter query at
        // the end of this method. When getUserLevelInfoDTO is null, the header keeps its layout
        // defaults.
        AccountInfoVo accountInfoVo = MainApplication.getInstance().getAccount();

        if(accountInfoVo.getUserLevelInfoDTO() != null){

            AccountInfoVo.LevelInfoDTO levelInfoDTO = accountInfoVo.getUserLevelInfoDTO();
            wealthTv.setText("财富值："+levelInfoDTO.getExpValue());

            //是否已激活
            if (TextUtils.equals(levelInfoDTO.getIsActive(), "F")){//未激活

                SpannableString spannableString = new SpannableString("消费1" + MoneyType.DIAMOND.getName() + "激活");
                // Colours indexes 2 to 4 (end exclusive), starting at the digit after the
                // two-character prefix. The range is fixed and does not follow the length of the
                // currency name.
                spannableString.setSpan(
                        new ForegroundColorSpan(Color.parseColor("#FF9D26")),
                        2,
                        5,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                wealthNeedTv.setText(spannableString);

                defaultLevelIv.setVisibility(View.VISIBLE);
                defaultLevelIv.setImageDrawable(getResources().getDrawable(R.drawable.icon_user_wealth_level_pingming_0));
                wealthLevelCl.setVisibility(View.INVISIBLE);
                // Fixed half-filled bar for accounts that are not activated. The real ratio is
                // computed only in the activated branch.
                wealthLevelProgressPb.setProgress(50);

                //等级大于0时，把当前等级显示在下一等级的位置
                if (levelInfoDTO.getLevel() > 0){
                    wealthNextLevelNameTv.setText(levelInfoDTO.getLevelName());
                    GlideUtil.glidePrimary(this, levelInfoDTO.getLevelPic(), wealthNextLevelIv);

                    // Name width in dp by character count: 4 characters give 32, 3 or 5 and more
                    // give 35, and empty or up to 2 give 26. The same rule is repeated for the
                    // other two name views below.
                    int width = 32;
                    if (!TextUtils.isEmpty(levelInfoDTO.getLevelName()) && levelInfoDTO.getLevelName().length() > 2){
                        if (levelInfoDTO.getLevelName().length() == 4){
                            width = 32;
                        }else {
                            width = 35;
                        }
                    }else {
                        width = 26;
                    }
                    ViewGroup.LayoutParams params = wealthNextLevelNameTv.getLayoutParams();
                    params.width = CommonUtil.dp2px(MainApplication.getInstance(), width);
                    wealthNextLevelNameTv.setLayoutParams(params);

                    wealthNextLevelCl.setVisibility(View.VISIBLE);
                }else {
                    wealthNextLevelCl.setVisibility(View.INVISIBLE);
                }
                defaultWealthNextLevelIv.setVisibility(View.GONE);
            }else {//已激活

                //是否获得最大爵位
                boolean isMaxLevel = levelInfoDTO.getIncrExpValue() == 0 || levelInfoDTO.getNextLevelPic() == null;
                String show = "";
                if (isMaxLevel) {
                    show = "更高等级敬请期待~";
                }else {
                    show = "还需"+levelInfoDTO.getIncrExpValue() + "财富值";
                }

                SpannableString spannableString = new SpannableString(show);
                if (!isMaxLevel) {
                    // Colours only the number. The span starts after the two-character prefix and
                    // covers as many characters as the decimal form of incrExpValue, so 1500
                    // colours indexes 2 to 5.
                    spannableString.setSpan(
                            new ForegroundColorSpan(Color.parseColor("#FF9D26")),
                            2,
                            2 + (levelInfoDTO.getIncrExpValue() + "").length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                wealthNeedTv.setText(spannableString);

                // Progress toward the next threshold, computed as exp/(exp+incr): exp 300 and incr
                // 700 give 300/1000*100 = 30. Float division keeps the fraction until the cast to
                // int. At top level this value is replaced by 100 below.
                int currentProgress = (int) ((float)levelInfoDTO.getExpValue() / (levelInfoDTO.getExpValue()+levelInfoDTO.getIncrExpValue()) * 100f);
                wealthLevelProgressPb.setProgress(currentProgress);

                //判断是不是0爵位
                if (levelInfoDTO.getLevel() == 0){
                    defaultLevelIv.setVisibility(View.VISIBLE);
                    defaultLevelIv.setImageDrawable(getResources().getDrawable(R.drawable.icon_user_wealth_level0));
                    wealthLevelCl.setVisibility(View.INVISIBLE);
                }else {
                    defaultLevelIv.setVisibility(View.GONE);
                    wealthLevelCl.setVisibility(View.VISIBLE);

                    wealthLevelNameTv.setText(levelInfoDTO.getLevelName());

                    int width = 32;
                    if (!TextUtils.isEmpty(levelInfoDTO.getLevelName()) && levelInfoDTO.getLevelName().length() > 2){
                        if (levelInfoDTO.getLevelName().length() == 4){
                            width = 32;
                        }else {
                            width = 35;
                        }
                    }else {
                        width = 26;
                    }
                    ViewGroup.LayoutParams params = wealthLevelNameTv.getLayoutParams();
                    params.width = CommonUtil.dp2px(MainApplication.getInstance(), width);
                    wealthLevelNameTv.setLayoutParams(params);

                    GlideUtil.glidePrimary(this, levelInfoDTO.getLevelPic(), wealthLevelIv);
                }

                //如果获得最大爵位
                if (isMaxLevel) {
                    defaultWealthNextLevelIv.setVisibility(View.VISIBLE);
                    wealthNextLevelCl.setVisibility(View.INVISIBLE);
                    // Overrides the computed ratio so the bar is full at top level. This also
                    // covers exp and incr both being 0, where 0/0 gives NaN, which casts to 0.
                    wealthLevelProgressPb.setProgress(100);
                }else {//获得0 - N-1
                    defaultWealthNextLevelIv.setVisibility(View.GONE);
                    wealthNextLevelCl.setVisibility(View.VISIBLE);

                    wealthNextLevelNameTv.setText(levelInfoDTO.getNextLevelName());

                    int width = 32;
                    if (!TextUtils.isEmpty(levelInfoDTO.getNextLevelName()) && levelInfoDTO.getNextLevelName().length() > 2){
                        if (levelInfoDTO.getNextLevelName().length() == 4){
                            width = 32;
                        }else {
                            width = 35;
                        }
                    }else {
                        width = 26;
                    }
                    ViewGroup.LayoutParams params = wealthNextLevelNameTv.getLayoutParams();
                    params.width = CommonUtil.dp2px(MainApplication.getInstance(), width);
                    wealthNextLevelNameTv.setLayoutParams(params);

                    GlideUtil.glidePrimary(this, levelInfoDTO.getNextLevelPic(), wealthNextLevelIv);
                }
            }
        }


        // Runs whether or not level info was present. Its list arrives later through fillData.
        mPresenter.doQueryUserWealthLevel();
    }

    @OnClick({R.id.back_iv, R.id.submit_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                close();
                break;
            case R.id.submit_tv:
                //打开等级说明页面，地址未加载时先请求
                if (AppDataManager.getInstance().getHtmlVo() != null && !TextUtils.isEmpty(AppDataManager.getInstance().getHtmlVo().getUserListUrl())) {
                    WebPageActivity.startActivity(WealthLevelActivity.this, "财富等级说明", AppDataManager.getInstance().getHtmlVo().getUserListUrl());
                }else {
                    AppDataManager.getInstance().doQueryHtml();
                }
                break;
        }
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_wealth_level;
    }

    @Override
    public void fillData(Object object) {
        super.fillData(object);
        // Only list results refill the grid. setNewData replaces the current items rather than
        // appending, and other objects are ignored here after the base handling.
        if (object instanceof List<?>){
            List result = (List) object;

            mAdapter.setNewData(result);
        }
    }


    //define HeaderView
    private void getHeaderView(){
        // Inflated with a null parent, so explicit layout params are set to make the header full
        // width and wrap its height.
        headerView = LayoutInflater.from(this).inflate(R.layout.view_wealth_level_headerview, null);
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));


        wealthTv = headerView.findViewById(R.id.wealth_tv);
        defaultLevelIv = headerView.findViewById(R.id.default_level_iv);
        defaultWealthNextLevelIv = headerView.findViewById(R.id.default_wealth_next_level_iv);

        wealthLevelCl = headerView.findViewById(R.id.wealth_level_cl);
        wealthLevelIv = headerView.findViewById(R.id.wealth_level_iv);
        wealthLevelNameTv = headerView.findViewById(R.id.wealth_level_name_tv);

        wealthNextLevelCl = headerView.findViewById(R.id.wealth_next_level_cl);
        wealthNextLevelIv = headerView.findViewById(R.id.wealth_next_level_iv);
        wealthNextLevelNameTv = headerView.findViewById(R.id.wealth_next_level_name_tv);
        wealthNeedTv = headerView.findViewById(R.id.wealth_need_tv);

        wealthLevelProgressPb = headerView.findViewById(R.id.wealth_level_progress_pb);
    }

    /**
     * Blank 20dp-high view used only as bottom spacing below the grid.
     */
    private View getFooterView(){
        TextView tv = new TextView(this);
        tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtil.dp2px(this, 20)));
        return tv;
    }
}
