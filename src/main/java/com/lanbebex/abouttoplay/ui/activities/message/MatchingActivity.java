/*
 * Lets the user publish a companion-play matching order by choosing a CHAT or GAME career from a
 * horizontal list, a level, a gender preference, an order count and a short requirement text, and
 * then paying for it. MatchingPresenter holds the shared state: career info, the checked career
 * and level, gender and order number. The activity copies that state into its views and recomputes
 * the unit price and diamond total whenever the career, level or count changes.
 * refreshMatchingInfos, an IMatchingView callback, rebuilds the tabs and restores an order saved
 * in AppDataManager when one is present. Publishing validates the input, saves the match info,
 * then opens a pay-method dialog and, for diamonds, a confirm dialog. Every dialog button is
 * routed back through onViewClicked, and payment outcomes arrive as a PayResultEvent.
 */
package com.lanbebex.abouttoplay.ui.activities.message;

import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.business.manager.AppDataManager;
import com.lanbebex.abouttoplay.entity.MoneyType;
import com.lanbebex.abouttoplay.entity.events.PayResultEvent;
import com.lanbebex.abouttoplay.entity.vo.career.MatchOrderInfo;
import com.lanbebex.abouttoplay.entity.vo.server.CareerInfo;
import com.lanbebex.abouttoplay.mvp.presenter.MatchingPresenter;
import com.lanbebex.abouttoplay.mvp.presenter.MyMainIntroductionPresenter;
import com.lanbebex.abouttoplay.mvp.view.IMatchingView;
import com.lanbebex.abouttoplay.ui.activities.careerhall.MatchRecordActivity;
import com.lanbebex.abouttoplay.ui.activities.common.BaseActivity;
import com.lanbebex.abouttoplay.ui.activities.common.VerificationCodeLoginActivity;
import com.lanbebex.abouttoplay.ui.activities.profile.money.RechargeActivity;
import com.lanbebex.abouttoplay.ui.adapters.MatchMyScopeAdapter;
import com.lanbebex.abouttoplay.ui.views.SmoothScrollLayoutManager;
import com.lanbebex.abouttoplay.ui.views.xtablayout.XTabLayout;
import com.lanbebex.abouttoplay.utils.CheckParamUtil;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.DialogUtil;
import com.lanbebex.abouttoplay.utils.StatusBarUtil;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 匹配（发布陪玩-陪玩大厅）界面
 */
public class MatchingActivity extends BaseActivity<MatchingPresenter> implements IMatchingView {

    @BindView(R.id.pay_tv)
    TextView payTv;
    @BindView(R.id.tab_title)
    XTabLayout tabTitle;
    @BindView(R.id.iv_cancel)
    ImageView ivCancel;
    @BindView(R.id.career_level_rtly)
    RelativeLayout careerLevelRtly;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.price_unit_tv)
    TextView priceUnitTv;
    @BindView(R.id.gender_all_tip_tv)
    TextView genderAllTv;
    @BindView(R.id.gender_male_tip_tv)
    TextView genderMaleTv;
    @BindView(R.id.gender_female_tip_tv)
    TextView genderFemaleTv;
    @BindView(R.id.number_et)
    EditText numberEt;//订单数量
    @BindView(R.id.require_text_et)
    EditText requireEt;
    @BindView(R.id.scopes_recylerview)
    RecyclerView scopesRecylerview;
    @BindView(R.id.require_text_limit_tv)
    TextView requireTextLimitTv;
    /**
     * Adapter for the horizontal career list. It starts empty in initCareerScopesList and is
     * refilled from the CHAT or GAME list by tab changes and by refreshMatchingInfos.
     */
    private MatchMyScopeAdapter myYWScopeAdapter;
    // 对话框中的按钮点击统一交给onViewClicked处理
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onViewClicked(view);
        }
    };

    @Override
    public void initView() {
        super.initView();
        StatusBarUtil.immersive(this);
        StatusBarUtil.setPaddingSmart(this, llContent);

        tabTitle.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // The selected position picks the list: position 0 loads the CHAT careers, any
                // other position loads the GAME careers.
                int position = tabTitle.getSelectedTabPosition();
                resetCareerRecyclerView(position);
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });

        initCareerScopesList();

        numberEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only numeric text is handled here. An empty field is ignored, and the focus
                // listener and the publish checks deal with it instead.
                if (CheckParamUtil.isNumberic(s.toString())) {
                    //当用户开头输入0
                    if (s.toString().startsWith("0")) {
                        // A leading zero, as in "0" or "05", is replaced by "1". setText fires
                        // this watcher again with "1", which takes the else branch and updates the
                        // presenter; the cursor is then moved to the end.
                        numberEt.setText("1");
                        numberEt.setSelection(numberEt.getText().length());
                    } else {
                        // Typing "12", for example, sets the presenter's order number to 12 and
                        // redraws the pay label from the recomputed diamond total.
                        int num = Integer.parseInt(s.toString());
                        mPresenter.setOrderNumber(num);
                        refreshPayAmount();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        requireEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int inputCount = s.length();
                int chiNum = CommonUtil.getChineseNum(s.toString());
                //每个汉字算一个字符，而其余字符2个字符算一个长度
                inputCount = chiNum + (inputCount - chiNum) / 2;
                requireTextLimitTv.setText(String.format("%1$s/30", inputCount));
                // Over the limit only shows a toast and the text is kept. Publishing checks the
                // length again through mPresenter.isRequireLimitValid.
                if (inputCount > 30) {
                    showToast("文字最多30个字符");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        requireEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Runs on both gaining and losing focus. If the count field is empty, both the
                // presenter and the field are set to 1.
                if (TextUtils.isEmpty(numberEt.getText().toString())) {
                    mPresenter.setOrderNumber(1);
                    numberEt.setText("1");
                }
            }
        });

        // 默认点击女
        onViewClicked(genderFemaleTv);
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        // The presenter receives this activity as its IMatchingView, and every later call in this
        // class goes through mPresenter.
        mPresenter = new MatchingPresenter(this);
    }

    @Override
    public void initData() {
        super.initData();

        // The presenter loads first, then any saved order refills the count, requirement text and
        // gender views.
        mPresenter.initData();
        initMatchOrderInfo();
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_matching;
    }

    @OnClick({R.id.gender_all_tip_tv, R.id.gender_male_tip_tv, R.id.gender_female_tip_tv, R.id.pay_tv,
            R.id.iv_cancel, R.id.match_record_tv, R.id.number_add_tv, R.id.number_sub_tv})
    public void onViewClicked(View view) {

        // One dispatcher handles both the layout buttons bound by @OnClick and the dialog buttons
        // passed in through mOnClickListener or the confirm listener. That is why dialog ids such
        // as recharge_diamond_tv and ok_tv are handled here without appearing in @OnClick.
        switch (view.getId()) {

            case R.id.iv_cancel://取消发布
                finish();
                break;

            case R.id.match_record_tv://陪玩大厅记录
                MatchRecordActivity.startActivity(this);
                break;

            // Each gender case stores its code ("ALL", "M" or "F") in the presenter and selects
            // only its own view. The selected view is brought to the front so it draws above its
            // overlapping neighbours.
            case R.id.gender_all_tip_tv://选中全部
                mPresenter.setSelectedGender("ALL");
                genderAllTv.setSelected(true);
                genderAllTv.bringToFront();//在外层显示
                genderMaleTv.setSelected(false);
                genderFemaleTv.setSelected(false);
                break;

            case R.id.gender_male_tip_tv://选中男
                mPresenter.setSelectedGender("M");
                genderMaleTv.setSelected(true);
                genderMaleTv.bringToFront();//在外层显示
                genderAllTv.setSelected(false);
                genderFemaleTv.setSelected(false);
                break;

            case R.id.gender_female_tip_tv://选中女
                mPresenter.setSelectedGender("F");
                genderFemaleTv.bringToFront();//在外层显示
                genderFemaleTv.setSelected(true);
                genderMaleTv.setSelected(false);
                genderAllTv.setSelected(false);
                break;

            case R.id.number_sub_tv:    //数量减少点击
                int number = mPresenter.getOrderNumber();
                // Clamps the count to at least 1. setText then fires the number watcher, which
                // sets the same number again and refreshes the pay amount.
                number = number > 1 ? number - 1 : 1;
                mPresenter.setOrderNumber(number);
                numberEt.setText("" + number);
                break;

            case R.id.number_add_tv:    //数量增加点击
                int num = mPresenter.getOrderNumber();
                // Clamps the count to at most 9999, so pressing add at 9999 leaves it at 9999.
                num = num < 9999 ? num + 1 : 9999;
                mPresenter.setOrderNumber(num);
                numberEt.setText("" + num);
                break;

            case R.id.recharge_diamond_tv://钻石充值
                // Closes the pay-method dialog before the diamond confirm dialog is built.
                hideDialog();
                payConfirmDialog();
                break;

            case R.id.recharge_weixin_tv://微信支付
                // The numeric code passed to payOrder differs by channel: 10004 for the WeChat
                // case and 10003 for the Alipay case. The requirement text is sent along with it.
                mPresenter.payOrder(this, 10004, requireEt.getText().toString());
                break;

            case R.id.recharge_alipay_tv://支付宝支付
                mPresenter.payOrder(this, 10003, requireEt.getText().toString());
                break;


            case R.id.ok_tv:
                // The tag is set by the listener in payConfirmDialog. true pays with code 90000,
                // false opens RechargeActivity, and a view without a Boolean tag does nothing.
                Object tag = view.getTag();
                if (tag instanceof Boolean) {
                    if ((boolean) tag) {
                        mPresenter.payOrder(this, 90000, requireEt.getText().toString());
                    } else {
                        RechargeActivity.startActivity(this);
                    }
                }

                break;

            case R.id.pay_tv://陪玩大厅发布点击
                //判断是否需要登录
                if (VerificationCodeLoginActivity.needJump2Login(this, true)) {
                    return;
                }

                String s = numberEt.getText().toString();
                if (TextUtils.isEmpty(s)) {
                    showToast("请输入订单数量");
                    return;
                }

                if (!CheckParamUtil.isNumberic(s)) {
                    showToast("订单数量只能是数字");
                    return;
                }

                // Only the exact string "0" reaches this check, because the number watcher already
                // rewrites any leading zero to "1".
                if (TextUtils.equals(s, "0")) {
                    showToast("订单数量只能是大于1的数字");
                    return;
                }

                if (!mPresenter.isRequireLimitValid(requireEt.getText().toString())) {
                    return;
                }

                MyMainIntroductionPresenter.getUsedDiamondsAmount();

                // The button is disabled for 2 seconds to absorb fast double taps. The Handler is
                // created on the UI thread, so the re-enable runs there.
                payTv.setEnabled(false);
                //避免重复点击过快
                new android.os.Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        payTv.setEnabled(true);
                    }
                }, 2000);
                // The match info is saved with the current requirement text before the pay-method
                // dialog opens.
                mPresenter.doSaveMatchInfo(requireEt.getText().toString());
                popupPaySelectDialog();
                break;

            default:
                break;
        }
    }

    @Override
    public void refreshMatchingInfos(CareerInfo careerInfo) {

        // Tabs are rebuilt on every call. The saved order supplies a career id and a price to
        // restore, and 0 in either one means there is nothing to restore.
        tabTitle.removeAllTabs();
        int careerId = 0, careerPrice = 0;
        String matchOrderInfo = AppDataManager.getMatchOrderInfo();
        if (!TextUtils.isEmpty(matchOrderInfo)) {
            MatchOrderInfo order = new Gson().fromJson(matchOrderInfo, MatchOrderInfo.class);
            if (order != null) {
                careerId = order.getCareerId();
                careerPrice = order.getPrice();
            }
        }

        CareerInfo.CareerBean lastBean = null;
        List<CareerInfo.CareerBean> careers = null;
        // 陪聊天默认选中第一个
        int selectIndex = -1;
        // The CHAT tab is added first and selected. selectIndex counts positions during the scan,
        // so a saved id that matches the third bean leaves it at 2. It is only used when lastBean
        // is found.
        if (careerInfo.getCHAT() != null) {
            XTabLayout.Tab tab = tabTitle.newTab().setText("聊聊天");
            tabTitle.addTab(tab);
            tab.select();
            careers = careerInfo.getCHAT();
            if (careerId != 0 && CheckParamUtil.checkParam(careers)) {
                for (CareerInfo.CareerBean bean : careers) {
                    selectIndex++;
                    if (bean.getCareerId() == careerId) {
                        lastBean = bean;
                        break;
                    }
                }
            }
        }

        if (careerInfo.getGAME() != null) {
            XTabLayout.Tab tab = tabTitle.newTab().setText("玩游戏");
            tabTitle.addTab(tab);

            List<CareerInfo.CareerBean> games = careerInfo.getGAME();
            // GAME is scanned only when the saved id was not found in CHAT. A match switches the
            // tab, the list and the index to that game.
            if (careerId != 0 && lastBean == null && CheckParamUtil.checkParam(games)) {
                int gameIndex = -1;
                for (CareerInfo.CareerBean bean : games) {
                    gameIndex++;
                    if (bean.getCareerId() == careerId) {
                        tab.select();
                        selectIndex = gameIndex;
                        careers = games;
                        lastBean = bean;
                        break;
                    }
                }
            }
            // When CHAT is missing or empty, the GAME tab and its list are used instead.
            if (!CheckParamUtil.checkParam(careers)) {
                tab.select();
                careers = careerInfo.getGAME();
            }
        }

        if (CheckParamUtil.checkParam(careers)) {
            myYWScopeAdapter.setNewData(careers);
            // Restore path. The adapter's current item is set at once, while marking the view and
            // scrolling wait 100 ms so the row views can be laid out first.
            if (lastBean != null) {
                myYWScopeAdapter.setCurrentItem(selectIndex);
                // 向右移动滚动位置，动画结束后选中状态才会变化
                int index = selectIndex;
                new android.os.Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        View view = scopesRecylerview.getLayoutManager().findViewByPosition(index);
                        myYWScopeAdapter.setSelectedView(view, index);

                        int offset = myYWScopeAdapter.computePositionOffset(index);
                        scopesRecylerview.smoothScrollToPosition(offset);
                    }
                }, 100);

                // Makes the restored career the presenter's checked item. A nonzero saved price
                // then checks the level with that price, initMatchOrderInfo refills the count,
                // text and gender, and refreshPrice updates the labels.
                mPresenter.changeCheckedItem(lastBean);

                // 选中特定的技能级别
                if (careerPrice != 0) {
                    mPresenter.getCheckItem().setCheckedLevelByPrice(careerPrice);
                }

                initMatchOrderInfo();
                refreshPrice();
            } else {
                // 默认选中第一个技能
                myYWScopeAdapter.setCurrentItem(0);
                mPresenter.changeCheckedItem(careers.get(0));

                // 选中特定的技能级别
                if (careerPrice != 0) {
                    mPresenter.getCheckItem().setCheckedLevelByPrice(careerPrice);
                }

                resetCareerData();
            }

            // Level buttons are rebuilt after either branch has set the checked item. The pay
            // button becomes visible only when a non-empty career list was found.
            rebuildCareerLevelViews();

            payTv.setVisibility(View.VISIBLE);

        }
    }

    @Subscribe
    public void payResult(PayResultEvent payResultEvent) {
        mPresenter.doPayResult(this, payResultEvent);
    }

    private void refreshPayAmount() {
        // A total of 0 shows a bare "支付". A total of 300, for example, shows "支付300" followed by
        // the diamond name.
        long totalPrice = mPresenter.computeOrderPayDiamonds();
        payTv.setText(String.format("支付%1$s", "" + (totalPrice == 0 ? "" : (totalPrice + MoneyType.DIAMOND.getName()))));
    }

    private void initCareerScopesList() {

        //设置item增加、移除动画
        scopesRecylerview.setItemAnimator(new DefaultItemAnimator());
        // A horizontal layout that is not reversed. The adapter below starts with null data and is
        // filled later.
        SmoothScrollLayoutManager layoutManager = new SmoothScrollLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        scopesRecylerview.setLayoutManager(layoutManager);
        myYWScopeAdapter = new MatchMyScopeAdapter(R.layout.view_my_ywscope_list_item, null);
        myYWScopeAdapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                CareerInfo.CareerBean bean = myYWScopeAdapter.getItem(position);
                // 重复点击
                if (!bean.isChecked()) {
                    mPresenter.changeCheckedItem(bean);
                    // 重新生成技能级别列表
                    rebuildCareerLevelViews();
                    resetCareerData();
                }

                // 适配器更新选中的技能状态ui
                myYWScopeAdapter.setSelectedView(view, position);

                // 适配器会延迟绑定，使mYWScopeAdapter.computePositionOffset(position)获取到的不是真正的偏移量
                new android.os.Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int offset = myYWScopeAdapter.computePositionOffset(position);
                        scopesRecylerview.smoothScrollToPosition(offset);
                    }
                }, 70);
            }
        });
        scopesRecylerview.setAdapter(myYWScopeAdapter);
        myYWScopeAdapter.bindToRecyclerView(scopesRecylerview);
    }

    private void resetCareerRecyclerView(int position) {
        List<CareerInfo.CareerBean> beans = null;
        if (mPresenter.getCareerInfo() != null) {
            // Position 0 maps to the CHAT careers and any other position to the GAME careers,
            // matching the order in which refreshMatchingInfos adds the tabs.
            if (position == 0) {
                beans = mPresenter.getCareerInfo().getCHAT();
            } else {
                beans = mPresenter.getCareerInfo().getGAME();
            }
        }

        if (CheckParamUtil.checkParam(beans)) {
            myYWScopeAdapter.setNewData(beans);
            // 重置技能选中状态
            for (int j = 0; j < beans.size(); j++) {
                if (beans.get(j).isChecked()) {
                    beans.get(j).setChecked(false);
                    beans.get(j).resetDefaultCheckedLevel();
                }
            }
            // 默认选中第一个技能
            myYWScopeAdapter.setCurrentItem(0);
            mPresenter.changeCheckedItem(beans.get(0));
            rebuildCareerLevelViews();
            resetCareerData();
        }
    }

    /**
     * 重置技能选择、数量、文字
     */
    private void resetCareerData() {
        // The presenter's count is set to 1 before refreshPrice, so the pay total is computed for
        // one order. The gender is reset to female.
        mPresenter.setOrderNumber(1);
        onViewClicked(genderFemaleTv);
        refreshPrice();

        numberEt.setText("" + mPresenter.getOrderNumber());
        requireEt.setText("");
    }

    private void refreshPrice() {
        // A trailing ".00" is stripped, so "25.00" becomes "25" while "25.50" is left unchanged.
        String price = CommonUtil.fen2Yun(mPresenter.getCheckItem().getCheckedLevel().getPrice());
        price = price.endsWith(".00") ? price.replace(".00", "") : price;

        // The suffix is 元 for BALANCE and for any unrecognised asset type. Only DIAMOND uses the
        // diamond name.
        price = price + (TextUtils.equals(mPresenter.getCheckItem().getAssetType(), MoneyType.BALANCE.getValue()) ? "元" :
                (TextUtils.equals(mPresenter.getCheckItem().getAssetType(), MoneyType.DIAMOND.getValue()) ? MoneyType.DIAMOND.getName() : "元"));
        priceUnitTv.setText(String.format("(单价：%1$s%2$s)", "" + price, "" + mPresenter.getCheckItem().getUnit()));
        refreshPayAmount();
    }

    private void initMatchOrderInfo() {
        // Does nothing when no order is saved or the JSON parses to null. A sex other than "F" or
        // "M", including null, selects ALL.
        String matchOrderInfo = AppDataManager.getMatchOrderInfo();
        if (TextUtils.isEmpty(matchOrderInfo)) return;

        MatchOrderInfo order = new Gson().fromJson(matchOrderInfo, MatchOrderInfo.class);
        if (order == null) return;

        numberEt.setText("" + order.getNum());
        requireEt.setText("" + order.getRequirement());
        if (TextUtils.equals("F", order.getSex()))
            onViewClicked(genderFemaleTv);
        else if (TextUtils.equals("M", order.getSex()))
            onViewClicked(genderMaleTv);
        else
            onViewClicked(genderAllTv);

    }

    private void rebuildCareerLevelViews() {
        // The container is cleared first so repeated calls don't stack buttons. A null level list
        // leaves it empty.
        careerLevelRtly.removeAllViews();

        List<CareerInfo.LevelBean> levels = mPresenter.getCheckItem().getLevelList();
        if (levels == null) {
            return;
        }

        // Buttons are placed three per row. For example, i = 0 gives rowComp 1, row 1, aligned
        // left; i = 2 gives rowComp 0, row 1, aligned right; i = 3 gives rowComp 1, row 2, aligned
        // left with a 40 dp top margin.
        for (int i = 0, len = levels.size(); i < len; i++) {
            CareerInfo.LevelBean level = levels.get(i);
            TextView tv = new TextView(this);
            tv.setWidth(CommonUtil.dp2px(this, 102));
            tv.setText(level.getLevelName());
            ColorStateList cs = ContextCompat.getColorStateList(this, R.color.text_match_gender_slt);
            tv.setTextColor(cs);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tv.setBackgroundResource(R.drawable.shape_match_gender_bg_slt);
            tv.setSingleLine(true);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap selects this level, updates the presenter and the price labels, then
                    // deselects every other child in the container.
                    view.setSelected(true);
                    view.bringToFront();//在外层显示

                    mPresenter.changeCheckedLevelItem(level);
                    refreshPrice();

                    for (int j = 0, size = careerLevelRtly.getChildCount(); j < size; j++) {
                        View child = careerLevelRtly.getChildAt(j);
                        if (child != view) {
                            child.setSelected(false);
                        }
                    }
                }
            });
            // The initial selected state comes from the level's own checked flag.
            tv.setSelected(level.isChecked());

            int rowComp = ((i + 1) % 3);
            int row = 0;
            if (rowComp == 0) {
                row = (i + 1) / 3;
            } else {
                row = ((i + 1) / 3) + 1;
            }

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Each row is 40 dp below the previous one, so the first row has a top margin of 0.
            lp.topMargin = (row - 1) * CommonUtil.dp2px(this, 40);

            if (rowComp == 1) {
                lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            } else if (rowComp == 0) {
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            } else {
                lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            }
            tv.setLayoutParams(lp);
            careerLevelRtly.addView(tv);
        }

    }

    /**
     * 选择支付方式
     */
    private void popupPaySelectDialog() {
        // Any open dialog is closed first. The pay-method dialog shows the diamond amount and uses
        // mOnClickListener, so its buttons end up in onViewClicked; the dismiss listener does
        // nothing.
        hideDialog();
        mDialog = DialogUtil.popupPaySelectDialog(this, MyMainIntroductionPresenter.getUsedDiamondsAmount(),
                mOnClickListener, false);
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
            }
        });
        mDialog.show();
    }

    /**
     * 支付前确认对话框
     */
    private void payConfirmDialog() {
        SpannableString msgStr;
        // A status of -1 shows no dialog. 1 shows the amount with "确认支付"; any other value shows
        // the insufficient-balance text with "去充值".
        int payStatus = mPresenter.isPay();
        if (payStatus == -1) {
            return;
        } else if (payStatus == 1) {
            String diamond = mPresenter.computeOrderPayDiamonds() + "";
            SpannableString string = new SpannableString("支付金额： " + diamond + " " + MoneyType.DIAMOND.getName());

            // Offset 6 is the length of "支付金额： " (five characters plus a space), so the spans
            // cover exactly the digits. For example, "150" spans 6 to 9 and is coloured and drawn
            // at double size.
            string.setSpan(new ForegroundColorSpan(Color.parseColor("#ff7d00")), 6, 6 + diamond.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // 设置字体大小（相对值）
            string.setSpan(new RelativeSizeSpan(2f), 6, 6 + diamond.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            msgStr = string;
        } else {
            msgStr = new SpannableString("账户中" + MoneyType.DIAMOND.getName() + "余额不足，请先充值。");
        }

        DialogUtil.popupPayConfirmDialog(this, msgStr, payStatus == 1 ? "确认支付" : "去充值", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The ok_tv case in onViewClicked reads this Boolean tag to choose between paying
                // and recharging.
                view.setTag(payStatus == 1);
                onViewClicked(view);
            }
        });
    }

}
