/*
 * Drives the gift and naming bottom panel. fillData builds one GiftTabPagePanel per non-null
 * category and wires them into a ViewPager and a TabLayout that listeners keep in step, while
 * showGifts either asks the presenter to load the list or reopens the panels already built. A send
 * tap reads the current page's category, the presenter's selected goods and the count in numberTv,
 * and passes them to P2PMessagePresenter.doSendGiftGood, whose success result updates the balance
 * label. The count comes from a preset window built on first open, or from a custom input that
 * swaps places with the gift panel and toggles the soft keyboard. Animated hides set views GONE
 * only when the slide-out ends, and the presenter is asked to resize the bottom area on each show
 * and hide.
 */
package com.lanbebex.abouttoplay.ui.views.gifts;

import android.content.Context;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aries.ui.view.radius.RadiusTextView;
import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.vo.account.AccountInfoVo;
import com.lanbebex.abouttoplay.entity.vo.gift.GiftOrderVo;
import com.lanbebex.abouttoplay.entity.vo.gift.GiftsCategoryInfo;
import com.lanbebex.abouttoplay.entity.vo.gift.GiftsGoodsInfos;
import com.lanbebex.abouttoplay.entity.vo.local.GiftNumberItem;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.presenter.MyMainIntroductionPresenter;
import com.lanbebex.abouttoplay.mvp.presenter.P2PMessagePresenter;
import com.lanbebex.abouttoplay.mvp.uicontroll.BaseUIController;
import com.lanbebex.abouttoplay.ui.activities.common.BaseActivity;
import com.lanbebex.abouttoplay.ui.activities.profile.GuardListActivity;
import com.lanbebex.abouttoplay.ui.activities.profile.money.RechargeActivity;
import com.lanbebex.abouttoplay.ui.views.ViewPagerAdapter;
import com.lanbebex.abouttoplay.utils.CheckParamUtil;
import com.lanbebex.abouttoplay.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class GiftsNamingPanel extends BaseUIController {
    @BindView(R.id.recharge_tv)
    TextView rechargeTv;
    @BindView(R.id.naming_send_tv)
    TextView namingSendTv;
    @BindView(R.id.flag_diamonds_iv)
    ImageView  flagDiamondsIv;
    @BindView(R.id.number_tv)
    TextView   numberTv;
    @BindView(R.id.gifts_send_lly)
    LinearLayout giftsSendLly;
    @BindView(R.id.gift_number_top_holder_view)
    View         giftNumberTopHolderView;
    @BindView(R.id.gift_number_et)
    EditText     giftNumberEt;
    @BindView(R.id.gift_number_window_rtly)
    RelativeLayout giftNumberWindowRtly;
    @BindView(R.id.gift_custom_number_lly)
    LinearLayout   giftCustomNumberLly;
    @BindView(R.id.gifts_naming_vp)
    ViewPager  giftsNamingVp;
    @BindView(R.id.gifts_pannel_lly)
    LinearLayout giftsPannelLly;
    @BindView(R.id.title_indicator)
    TabLayout    titleIndicator;
    @BindView(R.id.used_money_tv)
    TextView     usedMoneyTv;
    /**
     * Created in initView; showGifts uses its nullness to decide whether the gift data still has
     * to be loaded.
     */
    private ViewPagerAdapter   mAdapter;
    private P2PMessagePresenter presenter;
    /**
     * One panel per non-null category, in the same order as the tabs and the ViewPager pages, so a
     * tab position, a page index and a list index all name the same category.
     */
    private List<GiftTabPagePanel> mTabPannelsList;

    /**
     * Kept so show and isVisible act on the whole panel, separate from giftsPannelLly, which is
     * the animated inner part.
     */
    private View rootView;

    /**
     * The presenter is kept for every load, send and layout-resize request the panel makes later.
     */
    public GiftsNamingPanel(BaseActivity activity, P2PMessagePresenter presenter, View rootView) {
        super(activity);
        this.presenter = presenter;
        ButterKnife.bind(this, rootView);
        this.rootView = rootView;
    }

    /**
     * One handler serves all the listed ids, and several ids share a branch; ids not handled by
     * the switch fall through with no effect.
     */
    @OnClick({R.id.guard_rank_iv, R.id.arrow_tv, R.id.number_tv, R.id.recharge_tv, R.id.naming_send_tv, R.id.ok_number_tv, R.id.gifts_send_tv, R.id.gift_number_top_holder_view, R.id.gift_number_window_bg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.guard_rank_iv:
                GuardListActivity.startActivity(getActivity(), presenter.getUserId());
                break;
            case R.id.arrow_tv:
            case R.id.number_tv:
                // Toggles the count window: it opens when the window is not VISIBLE and closes
                // otherwise, so a second tap on the count or the arrow closes it.
                showGiftGoodsNumberWindow(giftNumberWindowRtly.getVisibility() == View.VISIBLE ? false : true);
                break;
            case R.id.recharge_tv:
                RechargeActivity.startActivity(getActivity());
                break;
            case R.id.naming_send_tv:
            case R.id.gifts_send_tv:
                // A send tap while the count window is open only closes the window; the user must
                // tap again to actually send.
                if (giftNumberWindowRtly.getVisibility() == View.VISIBLE) {
                    showGiftGoodsNumberWindow(false);
                    return;
                }
                // The adapter page at the current ViewPager index is taken as the active category.
                // The boolean passed below tells the presenter whether the gifts button or the
                // naming button was tapped.
                GiftTabPagePanel giftTabPagePanel = (GiftTabPagePanel) mAdapter.getView(giftsNamingVp.getCurrentItem());
                if (giftTabPagePanel == null || giftTabPagePanel.getGifts() == null) {
                    return;
                }
                presenter.doSendGiftGood(giftTabPagePanel.getGifts(), presenter.getSelectedGoods(), numberTv.getText().toString(), view.getId() == R.id.gifts_send_tv, new OnResponseListener() {
                    @Override
                    public void onSuccessResponse(Object obj) {
                        // On success the presenter hands back a GiftOrderVo; its remaining asset
                        // amount replaces the balance shown in usedMoneyTv.
                        updateUsedMoney((GiftOrderVo) obj);
                    }

                    public void updateUsedMoney(GiftOrderVo vo) {
                        usedMoneyTv.setText(vo.getRestAssetNum() + "");
                    }
                });
                break;
            case R.id.ok_number_tv:
                // 确定按钮
                checkGiftNumberValid(giftNumberEt.getText().toString());
                break;
            case R.id.gift_number_top_holder_view:
                // 礼物数量输入框上面的空白区域
                if (giftNumberWindowRtly.getVisibility() == View.VISIBLE) {
                    giftNumberWindowRtly.setVisibility(View.GONE);
                }
                if (giftCustomNumberLly.getVisibility() == View.VISIBLE) {
                    showCustomGiftNumberPannel(false);
                } else {
                    showGiftsPannel(false, false);
                }
                break;
            case R.id.gift_number_window_bg:
                // 礼物数量选择区域以上的空白区域
                showGiftGoodsNumberWindow(false);
                break;
        }
    }

    /**
     * Rebuilds from scratch on each call: old tabs are removed, and a new panel list and adapter
     * replace the previous ones. The balance is refreshed first, so the label is current even when
     * the category list is empty.
     */
    private void initView(GiftsGoodsInfos goodsInfo) {
        refreshMoneyInfo();
        // 清空tab
        titleIndicator.removeAllTabs();
        // 初始化ViewPager Panels
        mTabPannelsList = new ArrayList<>();
        // tab title
        List<String> titles = new ArrayList<>();
        // 动态创建viewpager视图、tab标题
        for (GiftsCategoryInfo category : goodsInfo.getList()) {
            // Null categories are skipped, so there can be fewer tabs than listed categories,
            // while tabs and panels stay aligned with each other.
            if (category == null) continue;
            // Each panel receives this controller and the shared named info, so naming details
            // reach every category page.
            GiftTabPagePanel pannel = new GiftTabPagePanel(getActivity(), presenter, this);
            pannel.fillData(getActivity(), category, goodsInfo.getNamedInfo());
            pannel.setTag(category.getName());
            mTabPannelsList.add(pannel);
            // 动态创建tab视图
            createTabTitle(category.getName());
            // 保存title
            titles.add(category.getName());
        }
        // 使用适配, 设置标题,
        mAdapter = new ViewPagerAdapter(mTabPannelsList);
        giftsNamingVp.setAdapter(mAdapter);

        // 添加页卡切换监听器
        giftsNamingVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                GiftTabPagePanel giftTabPagePanel = (GiftTabPagePanel) mAdapter.getView(position);
                setNamingTabPage(giftTabPagePanel);
                // When the tab listener below is registered, this select() reaches it. Because the
                // pager is already at this position, the listener skips setCurrentItem and only
                // restyles the tabs.
                titleIndicator.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // 将自定义的tab view 赋值给tab
        if (titles.size() > 0) {
            for (int i = 0; i < titles.size(); i++) {
                TabLayout.Tab tab = titleIndicator.getTabAt(i);
                tab.setCustomView(LayoutInflater.from(MainApplication.getInstance()).inflate(R.layout.view_gifts_naming_tabitem, null));
                TabItemHolder itemHolder = new TabItemHolder(tab.getCustomView());
                itemHolder.tabNameTv.setText(titles.get(i));
                if (i == 0) {
                    itemHolder.tabNameTv.setSelected(true);
                    itemHolder.tabNameTv.getPaint().setFakeBoldText(true);
                    itemHolder.tabNameTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                }
            }
        }

        /**
         * tab添加监听事件
         */
        if (mTabPannelsList != null && mTabPannelsList.size() > 1) {
            titleIndicator.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    int position = titleIndicator.getSelectedTabPosition();
                    // Only a tap on the tab strip arrives here with a different page. The pager is
                    // moved, that page's button layout is applied and its first inner page is
                    // shown. When the pager already matches, as after a swipe, these steps are
                    // skipped and only the styling below runs.
                    if (giftsNamingVp.getCurrentItem() != position) {
                        giftsNamingVp.setCurrentItem(position);
                        if (mAdapter.getView(position) instanceof GiftTabPagePanel) {
                            GiftTabPagePanel tabPanel = ((GiftTabPagePanel) mAdapter.getView(position));
                            setNamingTabPage(tabPanel);
                            if (tabPanel != null) {
                                tabPanel.initFirstPage();
                            }
                        }
                    }
                    // A new holder is made on each callback and looks up the name view inside the
                    // tab's custom view. Selected tabs become bold at 20sp; unselected ones become
                    // plain at 14sp.
                    TabItemHolder itemHolder = new TabItemHolder(tab.getCustomView());
                    itemHolder.tabNameTv.setSelected(true);
                    itemHolder.tabNameTv.getPaint().setFakeBoldText(true);
                    itemHolder.tabNameTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    TabItemHolder itemHolder = new TabItemHolder(tab.getCustomView());
                    itemHolder.tabNameTv.getPaint().setFakeBoldText(false);
                    itemHolder.tabNameTv.setSelected(false);
                    itemHolder.tabNameTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });
        }
    }

    /**
     * 显示礼物数量选择窗口
     */
    public void showGiftGoodsNumberWindow(boolean show) {
        // The preset rows are created only on the first open, when the holder has no children.
        // Later opens recolour the existing rows instead of rebuilding them.
        LinearLayout holderLayout = (LinearLayout) giftNumberWindowRtly.findViewById(R.id.gift_number_holder_lly);
        if (show) {
            if (holderLayout.getChildCount() <= 0) {
                // 创建礼物数量选中的元素
                for (GiftNumberItem item : P2PMessagePresenter.getFixedGiftNumberList()) {
                    createGiftNumberLabelItem(item);
                }
            } else {
                // 清空选择过得状态
                if (TextUtils.isEmpty(numberTv.getText())) {
                    numberTv.setText("1");
                }
                int selectNum = Integer.valueOf(numberTv.getText().toString());
                // Only children that are LinearLayouts tagged with a GiftNumberItem are
                // recoloured. A row whose number equals the current count gets the yellow
                // highlight, and the others get a transparent background.
                for (int i = 1; i < holderLayout.getChildCount(); i++) {
                    if (holderLayout.getChildAt(i) instanceof LinearLayout) {
                        LinearLayout layout = (LinearLayout) holderLayout.getChildAt(i);
                        if (layout.getTag() instanceof GiftNumberItem) {
                            layout.setBackgroundColor(Color.parseColor(((GiftNumberItem) layout.getTag()).getNumber() == selectNum ? "#FFE050" : "#00ffffff"));
                        }
                    }
                }
            }
            // 在创建完成后在显示
            giftNumberWindowRtly.setVisibility(View.VISIBLE);
        }
        // 执行动画
        Animation anim = AnimationUtils.loadAnimation(getActivity(), show ? R.anim.slidein_to_up : R.anim.slideout_from_up);
        anim.setFillAfter(true);
        anim.setDuration(300);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // 动画执行完成后再隐藏view
                if (!show) {
                    giftNumberWindowRtly.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        holderLayout.startAnimation(anim);
    }

    /**
     * 礼物赠送界面自定义数量输入框是否显示
     *
     * @return true 显示 false 隐藏
     */
    public boolean isCustomGiftNumberPannelVisible() {
        return giftCustomNumberLly.getVisibility() == View.VISIBLE;
    }

    /**
     * 礼物赠送面板是否显示
     *
     * @return true 显示 false 隐藏
     */
    public boolean isVisible() {
        // Reads the root view's visibility, so it can return true while giftsPannelLly itself is
        // GONE.
        return rootView.getVisibility() == View.VISIBLE;
    }

    /**
     * 设置礼物面板自定义赠送数量是否可见
     */
    public void setGiftCustomNumberVisible(boolean visiable) {
        giftCustomNumberLly.setVisibility(visiable ? View.VISIBLE : View.GONE);
    }

    /**
     * Passes the time only to the first panel whose category English name is "NAMED"; when no
     * panels are built, nothing happens.
     */
    public void refreshNamingTime(String time) {
        if (mTabPannelsList != null && mTabPannelsList.size() > 0) {
            for (GiftTabPagePanel pannel : mTabPannelsList) {
                if (TextUtils.equals("NAMED", pannel.getGifts().getEnName())) {
                    pannel.refreshTime(time);
                    break;
                }
            }
        }
    }

    /**
     * 加载礼物数据
     */
    public void fillData(GiftsGoodsInfos goodsInfo, boolean forGift) {
        // After initView, the first tab and page are selected. The panel is then shown, and
        // jumpToPage inside showGiftsPannel can move the pager from page 0 to the gift or naming
        // page that forGift chooses.
        initView(goodsInfo);
        for (int i = 0; i < titleIndicator.getTabCount(); i++) {
            titleIndicator.getTabAt(0).setText(titleIndicator.getTabAt(0).getText());
        }
        if (titleIndicator.getTabCount() > 0) {
            // 默认选中第一个
            titleIndicator.getTabAt(0).select();
        }

        // setCurrentItem(0) is called only when there is more than one page; with a single page
        // the pager already shows it.
        if (mAdapter.getCount() > 1) {
            // 默认显示第一个
            giftsNamingVp.setCurrentItem(0);
        }
        showGiftsPannel(true, forGift);
    }

    /**
     * 打开对应的Tab页面
     */
    public void showGifts(boolean forGift) {
        // A null adapter means no pages have been built yet, so the presenter is asked to load the
        // list, with forGift passed along. Otherwise the existing pages are shown again.
        if (mAdapter == null) {
            presenter.doQueryGiftGoodsList(true, forGift);
        } else {
            showGiftsPannel(true, forGift);
        }
    }

    /**
     * 显示财富信息
     */
    public void refreshMoneyInfo() {
        // Shows the amount held by MyMainIntroductionPresenter. After a send, onViewClicked's
        // callback writes the order's remaining amount into the same label.
        usedMoneyTv.setText("" + MyMainIntroductionPresenter.getUsedDiamondsAmount());
    }

    /**
     * 刷新当前页的礼物信息
     */
    public void refreshGoodInfo() {
        // The ViewPager index is used directly as the list index, which relies on panels and pages
        // sharing one order. An index past the end of the list is ignored.
        int index = giftsNamingVp.getCurrentItem();
        if (mTabPannelsList != null && mTabPannelsList.size()>index) {
            GiftTabPagePanel pannel = mTabPannelsList.get(index);
            if (pannel != null) {
                pannel.refreshCurrentPageGoodInfo();
            }
        }
    }


    /**
     * 刷新背包中的礼物信息
     */
    public void refreshBagGoodsInfo(GiftsCategoryInfo giftCategoryInfo){
        // Only the first panel that reports isBagGift receives the new category. Nothing happens
        // when CheckParamUtil.checkParam rejects the list.
        if (CheckParamUtil.checkParam(mTabPannelsList)){
            for (GiftTabPagePanel giftTabPagePanel :mTabPannelsList){
                if (giftTabPagePanel.isBagGift()){
                    giftTabPagePanel.refreshGoodsInfo(giftCategoryInfo);
                    break;
                }
            }
        }
    }

    /**
     * 显示、隐藏礼物面板
     *
     * @param show true 显示 false 隐藏
     */
    public void showGiftsPannel(boolean show) {
        // A hide first stops any slide animation still attached to the panel. Unlike the private
        // two-argument overload, this one changes visibility at once, without animating.
        if (!show) {
            giftsPannelLly.clearAnimation();
        }
        giftsPannelLly.setVisibility(show ? View.VISIBLE : View.GONE);
        presenter.changeBottomMorePanelHeight(show);
    }

    /**
     * Returns a new empty list when no panels are built, so callers can iterate without a null
     * check. Otherwise it returns the live list itself.
     */
    public List<GiftTabPagePanel> getTabs() {
        if (mTabPannelsList == null){
            return new ArrayList<>();
        }
        return mTabPannelsList;
    }

    /**
     * Every panel whose category English name is "NAMED" gets a fresh GiftNamedInfo. The namer's
     * name and avatar come from the logged-in account, while the namedNickName argument is stored
     * as the playmate's name.
     */
    public void showForeverNamingPage(Context context, String namedNickName,String namedPic) {
        if (mTabPannelsList != null && mTabPannelsList.size() > 0) {
            for (GiftTabPagePanel pannel : mTabPannelsList) {
                if (pannel.getGifts() != null &&
                        TextUtils.equals("NAMED", pannel.getGifts().getEnName())) {
                    GiftsGoodsInfos.GiftNamedInfo gifts = new GiftsGoodsInfos.GiftNamedInfo();
                    AccountInfoVo accountInfoVo = MainApplication.getInstance().getAccount();
                    gifts.setNamedNickName(accountInfoVo.getNickname());
                    gifts.setNamedPic(namedPic);
                    gifts.setNamedAvatar(accountInfoVo.getAvatar());
                    gifts.setPlaymateNickName(namedNickName);
                    pannel.showForeverNamingPage(context, gifts);
                }
            }
        }
    }

    /**
     * Orders the presenter resize around the visibility change: on a hide the bottom area shrinks
     * before the root goes GONE, and on a show it grows after the root becomes VISIBLE.
     */
    public void show(boolean show) {
        if (!show) {
            presenter.changeBottomMorePanelHeight(false);
        }
        rootView.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            presenter.changeBottomMorePanelHeight(true);
        }
    }

    /**
     * The show path jumps to the requested tab, refreshes the balance and makes the root visible
     * before sliding the inner panel in. The hide path only shrinks the bottom area and leaves
     * animationInToTop to call show(false) once the slide-out ends.
     */
    private void showGiftsPannel(boolean show, boolean forGift) {
        if (show) {
            // 打开对应的Tab页面
            jumpToPage(forGift);
            refreshMoneyInfo();
            show(true);
        } else {
            presenter.changeBottomMorePanelHeight(false);
        }
        animationInToTop(show);
    }

    private void jumpToPage(boolean forGift) {
        if (mTabPannelsList != null && mTabPannelsList.size() > 0) {
            // forGift true targets the category named "GIFT", false the one named "NAMED". The
            // index counts every panel, including those whose gifts are null, so it stays equal to
            // the page position; if nothing matches, the current page is kept.
            String targetTag = forGift ? "GIFT" : "NAMED";
            int index = -1;
            for (GiftTabPagePanel pannel : mTabPannelsList) {
                index++;
                if (pannel.getGifts() != null &&
                        TextUtils.equals(targetTag, pannel.getGifts().getEnName())) {
                    giftsNamingVp.setCurrentItem(index);
                    break;
                }
            }
        }
    }

    /**
     * 创建tab view
     */
    private void createTabTitle(String title) {
        // Appends an empty tab at the end of titleIndicator, so tab indexes follow the order of
        // the panels.
        TabLayout.Tab tab = titleIndicator.newTab();
        titleIndicator.addTab(tab);
    }

    /**
     * 创建选中礼物数量的数量
     */
    private void createGiftNumberLabelItem(GiftNumberItem item) {
        View view = null;
        // A number of 0 marks the custom-entry row, which is 45dp tall; preset rows are 32dp.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dp2px(getActivity(), item.getNumber() == 0 ? 45 : 32));
        LinearLayout holderLayout = (LinearLayout) giftNumberWindowRtly.findViewById(R.id.gift_number_holder_lly);
        // The custom row is a centred grey RadiusTextView showing the item's description, with no
        // separator above it. Each preset row instead has a 1dp separator line added before it.
        if (item.getNumber() == 0) {
            view = new RadiusTextView(getActivity());
            RadiusTextView tv = ((RadiusTextView) view);
            tv.setText(item.getDesc());
            tv.setTextColor(Color.parseColor("#c9c9c9"));
            tv.setGravity(Gravity.CENTER);
        } else {
            View v = new View(getActivity());
            v.setBackgroundColor(Color.parseColor("#f0f0f0"));
            LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dp2px(getActivity(), 1));
            v.setLayoutParams(lineParams);
            holderLayout.addView(v);
            view = LayoutInflater.from(getActivity()).inflate(R.layout.view_gift_number_item, null);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            ((TextView) view.findViewById(R.id.number_tv)).setText(item.getNumber() + "");
            ((TextView) view.findViewById(R.id.number_desc_tv)).setText(item.getDesc());
            view.setPadding(CommonUtil.dp2px(getActivity(), 20), 0, CommonUtil.dp2px(getActivity(), 20), 0);
            // The row for 1 starts highlighted, matching the "1" that showGiftGoodsNumberWindow
            // falls back to when numberTv is empty.
            if (item.getNumber() == 1) {
                //  默认选中1个
                view.setBackgroundColor(Color.parseColor("#FFE050"));
            }
        }
        view.setLayoutParams(layoutParams);
        view.setOnClickListener(numberClickListener);
        // The GiftNumberItem tag is how numberClickListener and the recolour loop tell which count
        // a row stands for.
        view.setTag(item);
        holderLayout.addView(view);
    }

    /**
     * 切换礼物数量选择面板、与输入框面板显示
     *
     * @param show 显示输入框versus显示礼物赠送面板
     */
    private void showCustomGiftNumberPannel(boolean show) {
        // Swaps the gift panel and the input. Opening the input hides a visible gift panel, and
        // closing the input shows a hidden one again; if the panel is already in the wanted state,
        // it is left alone.
        if (show ? (giftsPannelLly.getVisibility() == View.VISIBLE) : (giftsPannelLly.getVisibility() != View.VISIBLE)) {
            showGiftsPannel(!show);
        }
        presenter.showGiftNumberInput(show);
        showGiftNumberInput(show);
    }

    /**
     * 显示, 隐藏礼物数量输入框 True=显示，
     *
     * @param show true 要显示输入框 false 要显示礼物数量面板
     */
    private void showGiftNumberInput(boolean show) {
        setGiftCustomNumberVisible(show);
        if (show) {
            // The keyboard's DONE action runs the same check as the OK button and consumes the
            // event. Other actions return false, so default handling continues. Each show installs
            // a fresh listener in place of the previous one.
            giftNumberEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        String content = giftNumberEt.getText().toString();
                        checkGiftNumberValid(content);
                        return true;
                    }
                    return false;
                }
            });
            // Focus is requested before showKeyboard, so the keyboard is shown for the focused
            // input instead of being force-toggled.
            giftNumberEt.requestFocus();
            showKeyboard(true);
        } else {
            giftNumberEt.clearFocus();
            showKeyboard(false);
        }
    }

    /**
     * 礼物数量点击事件
     */
    private View.OnClickListener numberClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Clicks on views without a GiftNumberItem tag are ignored. The window closes first;
            // then item 0 opens the custom input, and any other item writes its number into
            // numberTv.
            if (view.getTag() instanceof GiftNumberItem) {
                GiftNumberItem item = (GiftNumberItem) view.getTag();
                // 先隐藏数量选择窗口
                showGiftGoodsNumberWindow(false);
                // 判断是否是自定义选项，如果是展开自定义数量面板
                if (item.getNumber() == 0) {
                    // 自定义数量，显示数字键盘
                    showCustomGiftNumberPannel(true);
                } else {
                    numberTv.setText(item.getNumber() + "");
                }
            }
        }
    };

    /**
     * 数量检测
     */
    private void checkGiftNumberValid(String content) {
        // 合法性检测
        if (TextUtils.isEmpty(content)) {
            CommonUtil.showToast("请输入礼物数量");
            return;
        }
        // Each failure shows a toast and leaves the input open. For example, "10000" is rejected
        // either way, having five characters, while a numeric "0999" passes and Integer.valueOf
        // turns it into 999.
        if (!CommonUtil.isAllNumeric(content) || content.length() > 4 || Long.valueOf(content) > 9999) {
            CommonUtil.showToast("礼物数量最多送9999哦");
            return;
        }
        // 关闭数字键盘
        numberTv.setText(Integer.valueOf(content) + "");
        showCustomGiftNumberPannel(false);
    }

    /**
     * Bag pages hide the diamond icon, the balance and the recharge link. The naming page swaps
     * the normal send row for the naming send button. A null panel leaves everything unchanged.
     */
    private void setNamingTabPage(GiftTabPagePanel giftTabPagePanel) {
        if (giftTabPagePanel == null){
            return;
        }
        // 判断是否是冠名栏目
        boolean isNamed = giftTabPagePanel.isNaming();
        // 判断是否是背包礼物
        boolean isBagGift = giftTabPagePanel.isBagGift();

        flagDiamondsIv.setVisibility(isBagGift?View.GONE:View.VISIBLE);
        usedMoneyTv.setVisibility(isBagGift?View.GONE:View.VISIBLE);
        rechargeTv.setVisibility(isBagGift?View.GONE:View.VISIBLE);

        giftsSendLly.setVisibility(isNamed?View.GONE:View.VISIBLE);
        namingSendTv.setVisibility(isNamed?View.VISIBLE:View.GONE);
    }

    /**
     * Animates the inner gift panel, found by id under rootView, for 300 ms with fill-after. A
     * slide-out ends by hiding the whole root through show(false), which also shrinks the bottom
     * area.
     */
    private void animationInToTop(final boolean show) {
        Animation anim = AnimationUtils.loadAnimation(getActivity(), show ? R.anim.slidein_to_up : R.anim.slideout_from_up);
        anim.setFillAfter(true);
        anim.setDuration(300);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (!show) {
                    // 动画结束后再隐藏面板
                    show(false);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        rootView.findViewById(R.id.gifts_pannel_lly).startAnimation(anim);
    }

    /**
     * 显示、隐藏键盘
     *
     * @param show True=显示，False=隐藏
     */
    protected void showKeyboard(boolean show) {
        // When no view has focus, the keyboard is force-toggled; otherwise it is shown for the
        // focused view. Hiding needs a focused view's window token and does nothing without one.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (show) {
            if (getActivity().getCurrentFocus() == null) {
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            } else {
                imm.showSoftInput(getActivity().getCurrentFocus(), 0);
            }
        } else {
            if (getActivity().getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }


    /**
     * Looks up the name TextView inside a tab's custom view each time a holder is built; nothing
     * is cached on the tab.
     */
    class TabItemHolder {
        TextView tabNameTv;

        TabItemHolder(View view) {
            tabNameTv = (TextView) view.findViewById(R.id.tab_item_name);
        }
    }
}
