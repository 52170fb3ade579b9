/*
 * Runs the voice-room gift panel: it lists either gift goods or bag goods in ViewPager pages of
 * eight, chooses who receives the gift, takes a quantity and passes all of it to
 * VoiceChatRoomPresenter.doSendGiftGood. The presenter supplies the goods, the users on the mic,
 * the room detail and the selected good. This class owns only the view state. mIsGift records
 * which tab is built, mSendGiftTaInfo pins a single recipient and mIsAllChecked flips the
 * recipient selection. show() builds the gift tab, makes the root visible and slides the panel up.
 * Closing runs through animationInToTop, which hides the root only when its animation ends.
 */
package com.lanbebex.abouttoplay.ui.views.gifts;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aries.ui.view.radius.RadiusTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.vo.chatroom.VoiceRoomGiftInfo;
import com.lanbebex.abouttoplay.entity.vo.chatroom.VoiceRoomLinkingUser;
import com.lanbebex.abouttoplay.entity.vo.chatroom.VoiceRoomOnlineUserInfo;
import com.lanbebex.abouttoplay.entity.vo.gift.GiftsCategoryInfo;
import com.lanbebex.abouttoplay.entity.vo.local.GiftNumberItem;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.presenter.MyMainIntroductionPresenter;
import com.lanbebex.abouttoplay.mvp.presenter.P2PMessagePresenter;
import com.lanbebex.abouttoplay.mvp.presenter.VoiceChatRoomPresenter;
import com.lanbebex.abouttoplay.mvp.uicontroll.BaseUIController;
import com.lanbebex.abouttoplay.ui.activities.common.BaseActivity;
import com.lanbebex.abouttoplay.ui.activities.profile.money.MyWalletActivity;
import com.lanbebex.abouttoplay.ui.adapters.VoiceRoomSpeakerListAdapter;
import com.lanbebex.abouttoplay.ui.views.MarqueeTextView;
import com.lanbebex.abouttoplay.ui.views.ViewPagerAdapter;
import com.lanbebex.abouttoplay.ui.views.imageView.CircleImageView;
import com.lanbebex.abouttoplay.utils.CheckParamUtil;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds its views from the rootView passed to the constructor, so every field below stays null
 * until ButterKnife.bind has run.
 */
public class VoiceRoomGiftsNamingPanel extends BaseUIController {

    @BindView(R.id.gifts_lly)
    LinearLayout giftsLly;
    @BindView(R.id.gifts_vp)
    ViewPager giftsVp;
    @BindView(R.id.gift_title_indicator)
    LinearLayout giftTitleIndicator;
    @BindView(R.id.pager_indicator_lly)
    LinearLayout pagerIndicatorLly;
    @BindView(R.id.gifts_panel_rtly)
    RelativeLayout giftsPanelRtly;
    @BindView(R.id.flag_diamonds_iv)
    ImageView flagDiamondsIv;
    @BindView(R.id.used_money_tv)
    TextView usedMoneyTv;
    @BindView(R.id.recharge_tv)
    TextView rechargeTv;
    @BindView(R.id.desc_tv)
    MarqueeTextView descTv;
    @BindView(R.id.gifts_send_lly)
    LinearLayout giftsSendLly;
    @BindView(R.id.single_user_list_cl)
    ConstraintLayout singleUserListCl;
    @BindView(R.id.avatar_iv)
    CircleImageView singleAvatarIv;
    @BindView(R.id.single_nick_name_tv)
    TextView singleNickNameTv;
    @BindView(R.id.flag_tv)
    TextView singleFlagTv;
    @BindView(R.id.all_speaker_iv)
    ImageView allSpeakerIv;
    @BindView(R.id.speaker_list_rv)
    RecyclerView speakerListRv;
    @BindView(R.id.gifts_bag_lly)
    LinearLayout giftBagLly;
    @BindView(R.id.gift_number_tv)
    TextView giftNumberTv;
    @BindView(R.id.gift_number_et)
    EditText giftNumberEt;
    @BindView(R.id.gift_number_top_holder_view)
    View giftNumberTopHolderView;
    @BindView(R.id.gift_number_window_rtly)
    RelativeLayout giftNumberWindowRtly;
    @BindView(R.id.gift_custom_number_lly)
    LinearLayout giftCustomNumberLly;

    /**
     * Holds one page panel per group of up to eight goods. refreshShowGiftsPanel clears and
     * refills it, the ViewPager adapter shows it, and clearFocus walks it.
     */
    private List<VoiceRoomGiftPagePanel> mPagesPannelList = new ArrayList<>();
    /**
     * Created on the first call to refreshShowGiftsPanel. Later calls hand the rebuilt page list
     * to refresh instead of setting a new adapter.
     */
    private ViewPagerAdapter mAdapter;
    private View rootView;
    private VoiceChatRoomPresenter presenter;
    /**
     * Flipped by taps on the single-user card or the all-speaker icon. It picks 1 or 0 as the
     * argument to getCurLinkingUsers and sets the checked styling of the single card.
     */
    private boolean mIsAllChecked;
    private VoiceRoomSpeakerListAdapter mSpeakerListAdapter;
    /**
     * True while the gift tab is built, false for the bag tab. Tab clicks use it to skip
     * rebuilding the tab already shown, it is passed to doSendGiftGood, and refreshBagGoodsInfo
     * checks it.
     */
    private boolean mIsGift;
    /**
     * A recipient fixed by setSendGiftTa. While it is non-null, judgeShowSingleOrList leaves the
     * recipient views alone and the mic-position flag is hidden. wholeGiftsBagViews(false) clears
     * it.
     */
    private VoiceRoomOnlineUserInfo mSendGiftTaInfo;

    public VoiceRoomGiftsNamingPanel(BaseActivity activity, VoiceChatRoomPresenter presenter, View rootView) {
        super(activity);
        this.presenter = presenter;
        this.rootView = rootView;
        // Binding has to come before initView, because initView reads the bound RecyclerView,
        // ViewPager and layouts.
        ButterKnife.bind(this, rootView);
        initView();
    }

    @OnClick({R.id.gifts_lly, R.id.gifts_bag_lly, R.id.recharge_tv, R.id.gifts_send_tv
            , R.id.gift_number_tv, R.id.all_speaker_iv
            , R.id.gift_number_window_bg, R.id.ok_number_tv, R.id.single_user_list_cl, R.id.gift_number_top_holder_view})
    public void onViewClicked(View v) {
        // Stays null except in order-room mode with no pinned recipient, where it may become the
        // room creator.
        VoiceRoomLinkingUser sendGiftTo = null;
        switch (v.getId()) {
            case R.id.gifts_lly:
                // If the gift tab is already built, nothing happens. Otherwise the selected good
                // is cleared first, because the pages holding it are about to be rebuilt.
                if (mIsGift) return;

                presenter.setSelectedGoods(null);
                giftTitleIndicator.setBackgroundResource(R.drawable.icon_voice_room_gifts_title_bg);
                refreshShowGiftsPanel(true);

                break;
            case R.id.gifts_bag_lly:
                //背包礼物
                if (!mIsGift) return;

                presenter.setSelectedGoods(null);
                giftTitleIndicator.setBackgroundResource(R.drawable.icon_voice_room_gifts_bag_title_bg);
                refreshShowGiftsPanel(false);

                break;
            case R.id.recharge_tv:
                // Opens the wallet screen for recharging and leaves the panel as it is.
                MyWalletActivity.startActivity(getActivity(), false);

                break;
            case R.id.gifts_send_tv:
                //送礼

                if (giftNumberWindowRtly.getVisibility() == View.VISIBLE) {
                    // While the quantity window is open, a send tap only slides the window out. A
                    // second tap is needed to actually send.
                    showGiftGoodsNumberWindow(false);
                    return;
                }

                // In order-room mode with no pinned recipient, the room creator is looked up in
                // the speaker list. If that list has no usable data, the creator saved on
                // speakerListRv's tag is used instead; judgeShowSingleOrList stores it there when
                // the single card shows an off-mic creator.
                if (presenter.getBusinessManager().isOrderVoiceRoomMode() && mSendGiftTaInfo == null) {
                    if (CheckParamUtil.checkParam(mSpeakerListAdapter.getData())) {
                        for (VoiceRoomLinkingUser l : mSpeakerListAdapter.getData()) {
                            // Matches a speaker's user id against the channel's creator id. The
                            // first match wins.
                            if (l.getUserId() == presenter.getVoiceChatRoomDetailInfo().getChannel().getCreateUser()) {
                                sendGiftTo = l;
                                break;
                            }
                        }
                    } else if (speakerListRv.getTag() instanceof VoiceRoomLinkingUser) {
                        sendGiftTo = (VoiceRoomLinkingUser) speakerListRv.getTag();
                    }
                } else {
                    sendGiftTo = null;
                }

                //发送礼物
                presenter.doSendGiftGood(presenter.getSelectedGoods()
                        , giftNumberTv.getText().toString(), mIsGift, mSendGiftTaInfo, sendGiftTo, new OnResponseListener() {

                            @Override
                            public void onSuccessResponse(Object respData) {
                                // The response is cast to Boolean and handed on. Whatever its
                                // value, the balance is re-read afterwards.
                                Boolean sendSuccess = (Boolean) respData;
                                handleSendResult(sendSuccess);
                            }

                            private void refreshUsedMoney() {
                                refreshMoneyInfo();
                            }

                            public void handleSendResult(Boolean sendSuccess) {
                                // Waits 1500 ms and then re-reads the diamond amount into
                                // usedMoneyTv. The Handler is bound to the Looper of the thread
                                // that runs this callback.
                                new Handler().postDelayed(() -> refreshUsedMoney(), 1500);
                            }

                        });

                break;
            case R.id.gift_number_tv:
                // Toggles the quantity window: it opens when hidden and closes when visible.
                showGiftGoodsNumberWindow(giftNumberWindowRtly.getVisibility() == View.VISIBLE ? false : true);

                break;
            case R.id.gift_number_window_bg:
                //礼物单击数量选择之外的区域
                showGiftGoodsNumberWindow(false);

                break;
            case R.id.gift_number_top_holder_view:
                // Hides the quantity window at once, without the slide-out animation.
                if (giftNumberWindowRtly.getVisibility() == View.VISIBLE) {
                    giftNumberWindowRtly.setVisibility(View.GONE);
                }

                // A tap above the panel closes the custom-number input if it is showing. Otherwise
                // it slides the whole panel out with selectABag false, which also hides rootView
                // and clears the selection when the animation ends.
                if (giftCustomNumberLly.getVisibility() == View.VISIBLE) {
                    showCustomGiftNumberPannel(false);
                } else {
                    animationShowGiftsPanelView(false, false);
                }

                break;
            case R.id.single_user_list_cl:
            case R.id.all_speaker_iv:
                //点击多人列表
                mIsAllChecked = !mIsAllChecked;
                judgeShowSingleOrList(presenter.getBusinessManager().getCurLinkingUsers(mIsAllChecked ? 1 : 0), mIsAllChecked);

                break;
            case R.id.ok_number_tv:
                //确认自定义数量
                checkGiftNumberValid(giftNumberEt.getText().toString());
                break;
        }
    }

    private void initView() {

        // While the root is visible it consumes every touch that reaches it, so taps on empty
        // panel space never fall through to the room views underneath.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //消费掉在礼物弹窗里边的触摸事件
                return rootView.getVisibility() == View.VISIBLE ? true : false;
            }

        });

        speakerListRv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        speakerListRv.setItemAnimator(new DefaultItemAnimator());
        // Starts with presenter.getLinkingUsers(). judgeShowSingleOrList later replaces the data
        // with setNewData.
        mSpeakerListAdapter = new VoiceRoomSpeakerListAdapter(R.layout.view_voice_room_speaker_list_item, presenter.getLinkingUsers(), presenter);
        mSpeakerListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The checked flag is kept on the VoiceRoomLinkingUser object itself, and only the
                // tapped row is rebound.
                VoiceRoomLinkingUser linkingUser = mSpeakerListAdapter.getItem(position);
                linkingUser.setChecked(!linkingUser.isChecked());
                mSpeakerListAdapter.notifyItemChanged(position);
            }

        });
        mSpeakerListAdapter.bindToRecyclerView(speakerListRv);
        speakerListRv.setAdapter(mSpeakerListAdapter);

        // Only page selection matters here: it moves the highlight to the matching page indicator.
        giftsVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switchChangePager(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Zeroes the bottom margin of avatar_view inside the single-user card. The cast requires
        // that view's parent to be a ConstraintLayout, or it throws ClassCastException.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) singleUserListCl.findViewById(R.id.avatar_view).getLayoutParams();
        layoutParams.bottomMargin = 0;
        singleUserListCl.findViewById(R.id.avatar_view).setLayoutParams(layoutParams);

    }

    /**
     * Slides the quantity list in or out. The rows are built only on the first show; later shows
     * only re-highlight the row that matches the current quantity. A hide sets the window GONE
     * when the animation ends, so the slide-out stays visible.
     */
    public void showGiftGoodsNumberWindow(boolean show) {
        LinearLayout giftNumberHolderLly = giftNumberWindowRtly.findViewById(R.id.gift_number_holder_lly);
        if (show) {
            // No children means this is the first show. Rows come from P2PMessagePresenter's fixed
            // list, and createGiftNumberLabelItem highlights the row for 1 itself.
            if (giftNumberHolderLly.getChildCount() <= 0) {
                for (GiftNumberItem i : P2PMessagePresenter.getFixedGiftNumberList()) {
                    createGiftNumberLabelItem(i);
                }

            } else {
                //刷新选中项效果
                if (TextUtils.isEmpty(giftNumberTv.getText())) {
                    // An empty quantity falls back to "1", so Integer.valueOf below gets a number.
                    giftNumberTv.setText("1");
                }

                int selectNumber = Integer.valueOf(giftNumberTv.getText().toString());
                // The loop starts at child index 1. Gap Views and non-LinearLayout rows are
                // skipped, and only rows tagged with a GiftNumberItem are recoloured. With "10"
                // shown, the row tagged 10 turns yellow and the others turn fully transparent.
                for (int i = 1; i < giftNumberHolderLly.getChildCount(); i++) {
                    View childView = giftNumberHolderLly.getChildAt(i);
                    if (childView instanceof LinearLayout) {
                        LinearLayout child = (LinearLayout) childView;
                        if (child.getTag() instanceof GiftNumberItem) {
                            GiftNumberItem item = (GiftNumberItem) child.getTag();
                            boolean checked = item.getNumber() == selectNumber;
                            child.setBackgroundColor(Color.parseColor(checked ? "#FFE050" : "#00ffffff"));
                        }
                    }
                }

            }

            // The window has to be visible before the slide-in starts, or the animation would play
            // on a GONE view.
            giftNumberWindowRtly.setVisibility(View.VISIBLE);
        }

        Animation animation = AnimationUtils.loadAnimation(getActivity(), show ? R.anim.slidein_to_up : R.anim.slideout_from_up);
        // setFillAfter keeps the final frame after the 300 ms slide, so the list does not snap
        // back to its start position.
        animation.setFillAfter(true);
        animation.setDuration(300L); // 动画时间
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (!show) {
                    giftNumberWindowRtly.setVisibility(View.GONE);
                }
            }
        });
        giftNumberHolderLly.startAnimation(animation);
    }

    /**
     * Reports the visibility of the outer root, not of the inner gift panel, which can be GONE
     * while the custom-number input is open.
     */
    public boolean isVisible() {
        return rootView.getVisibility() == View.VISIBLE;
    }

    public void setGiftCustomNumberVisible(boolean visible) {
        giftCustomNumberLly.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The order matters. The gift tab is built and recipients are loaded with argument 0 before
     * the root and panel are shown and slid in. The slide-in writes the stored diamond amount, and
     * then this method overwrites it with currentDiamondsBlanceTips, so the passed text is what
     * stays on screen.
     */
    public void show(String currentDiamondsBlanceTips) {
        refreshShowGiftsPanel(true);
        judgeShowSingleOrList(presenter.getBusinessManager().getCurLinkingUsers(0), false);
        wholeGiftsBagViews(true);
        showGiftsPanelView(true);
        animationShowGiftsPanelView(true, true);
        usedMoneyTv.setText("" + currentDiamondsBlanceTips);
    }

    public void setSendGiftTa(VoiceRoomOnlineUserInfo sendGiftTa) {
        // The field is set before setSingleUser runs, because setSingleUser reads it to hide the
        // mic-position flag.
        mSendGiftTaInfo = sendGiftTa;
        if (sendGiftTa != null) {
            allSpeakerIv.setVisibility(View.GONE);
            speakerListRv.setVisibility(View.INVISIBLE);
            setSingleUser(true, sendGiftTa.getPortrait(), sendGiftTa.getNickname(), "", true);
        } else {
            // Clearing the pinned recipient only restores view visibility and hides the card. The
            // speaker list keeps whatever data it already had.
            allSpeakerIv.setVisibility(View.VISIBLE);
            speakerListRv.setVisibility(View.VISIBLE);
            setSingleUser(false, "", "", "", false);
        }

    }

    /**
     * Rebuilds every page for the chosen tab. The page count is the ceiling of size/8. With 17
     * goods, 17 % 8 = 1, so there are 3 pages covering [0,8), [8,16) and [16,17). With 8 goods
     * there is one page [0,8). With 0 goods there are no pages and no indicators.
     */
    private void refreshShowGiftsPanel(boolean showGifts) {
        mIsGift = showGifts;
        VoiceRoomGiftInfo info = presenter.getGiftsGoods();
        // getGiftsGoods must not return null. Only a null goods list is replaced, by an empty one.
        List<GiftsCategoryInfo.GiftGoods> allGoods = showGifts ? info.getGIFT_GOODS() : info.getBAG_GOODS();
        if (null == allGoods) allGoods = new ArrayList<>();

        mPagesPannelList.clear();
        pagerIndicatorLly.removeAllViews();

        int pageSize = allGoods.size() % 8 == 0 ? allGoods.size() / 8 : allGoods.size() / 8 + 1;
        String giftType = showGifts ? "GIFT" : "BAG";
        for (int i = 0; i < pageSize; i++) {
            int fromIndex = i * 8;
            // Every page ends at fromIndex + 8 except the last one, which ends at the list size.
            // With 17 goods the third page runs from 16 to 17.
            int toIndex = pageSize == 1 ? allGoods.size() : ((i == pageSize - 1) ? allGoods.size() : fromIndex + 8);

            // subList is a view backed by allGoods, not a separate list.
            List<GiftsCategoryInfo.GiftGoods> subList = allGoods.subList(fromIndex, toIndex);
            VoiceRoomGiftPagePanel pageRecyclerView = new VoiceRoomGiftPagePanel(getActivity(), presenter, this);
            pageRecyclerView.fillData(subList, R.layout.view_voice_room_gift_list_item, 4, giftType);
            mPagesPannelList.add(pageRecyclerView);

            // Indicators are added only when there is more than one page. switchChangePager's
            // bound check relies on that.
            if (pageSize > 1) {
                addPagerIndicator(getActivity(), i == pageSize - 1);
            }

        }

        if (mAdapter == null) {
            giftsVp.setAdapter(mAdapter = new ViewPagerAdapter(mPagesPannelList, true));
        } else {
            mAdapter.refresh(mPagesPannelList);
        }

        // Every rebuild returns to the first page and highlights its indicator, because
        // setCurrentItem(0) may not fire onPageSelected when the pager is already on page 0.
        giftsVp.setCurrentItem(0);
        giftTitleIndicator.setBackgroundResource(showGifts ? R.drawable.icon_voice_room_gifts_title_bg : R.drawable.icon_voice_room_gifts_bag_title_bg);
        switchChangePager(0);

    }

    /**
     * Clears the selection on every other page that has a pre-selected view, leaving selectView's
     * selection in place.
     */
    public void clearFocus(VoiceRoomGiftPagePanel selectView) {
        for (VoiceRoomGiftPagePanel recyclerView : mPagesPannelList) {
            if (selectView != recyclerView) {
                if (recyclerView.getPreSelectedView() != null) {
                    recyclerView.clearFocus();
                }
            }
        }
    }

    public void showBagGiftGoodTip(String content) {
        // Nothing in this class hides descTv again after it is shown here.
        descTv.setVisibility(View.VISIBLE);
        descTv.setText(content);
    }

    /**
     * Each indicator is a 6dp square with a 3dp radius and a 10dp right margin, except the last
     * one, which has none. It starts in the unselected colour.
     */
    private void addPagerIndicator(Context context, boolean lastOne) {
        RadiusTextView radiusTextView = new RadiusTextView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(CommonUtil.dp2px(context, 6), CommonUtil.dp2px(context, 6));
        params.rightMargin = CommonUtil.dp2px(context, lastOne ? 0 : 10);
        radiusTextView.setLayoutParams(params);
        radiusTextView.getDelegate().setRadius(CommonUtil.dp2px(context, 3));
        radiusTextView.getDelegate().setBackgroundColor(Color.parseColor("#66FFFFFF"));
        pagerIndicatorLly.addView(radiusTextView);
    }

    private void switchChangePager(int index) {
        // With zero or one page there are no indicators, so index 0 fails the bound check and
        // nothing is recoloured. The cast assumes pagerIndicatorLly only holds views from
        // addPagerIndicator.
        if (index < pagerIndicatorLly.getChildCount()) {
            for (int i = 0; i < pagerIndicatorLly.getChildCount(); i++) {
                RadiusTextView radiusTextView = (RadiusTextView) pagerIndicatorLly.getChildAt(i);
                String color = i == index ? "#FFE050" : "#66FFFFFF";
                radiusTextView.getDelegate().setBackgroundColor(Color.parseColor(color));
            }
        }
    }

    public void refreshLinkingUsers(boolean add, VoiceRoomLinkingUser user) {
        if (mSpeakerListAdapter != null) {
            // Reloads the users with argument -1 and keeps the current all-checked state. Before
            // initView has created the adapter, it does nothing.
            judgeShowSingleOrList(presenter.getBusinessManager().getCurLinkingUsers(-1), mIsAllChecked);
        }
    }

    public void refreshMoneyInfo() {
        // Reads the amount from MyMainIntroductionPresenter's static getter, not from the text
        // passed to show.
        usedMoneyTv.setText("" + MyMainIntroductionPresenter.getUsedDiamondsAmount());
    }

    public void refreshBagGoodsInfo() {
        //刷新背包商品显示
        if (!mIsGift) {
            refreshShowGiftsPanel(false);
        }
    }

    public void showGiftsPanelView(boolean visible) {
        if (!visible) {
            // Clears the slide animation, whose filled final frame would otherwise stay attached,
            // before the panel is set GONE.
            giftsPanelRtly.clearAnimation();
        }

        giftsPanelRtly.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void wholeGiftsBagViews(boolean visible) {
        // Closing the whole root also drops the selected good and the pinned recipient. Showing it
        // changes neither.
        if (!visible) {
            presenter.setSelectedGoods(null);
            mSendGiftTaInfo = null;
        }

        rootView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void animationShowGiftsPanelView(boolean show, boolean selectABag) {
        if (show) {
            // The balance is refreshed before the slide-in, so it is current when the panel
            // appears.
            refreshMoneyInfo();
        }

        animationInToTop(show, selectABag);
    }

    /**
     * A number of 0 marks the custom entry: a 45dp centred grey text. Any other number gets a 1dp
     * divider and then an inflated 32dp row. The row for 1 starts highlighted.
     */
    private void createGiftNumberLabelItem(GiftNumberItem item) {
        View child;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , CommonUtil.dp2px(getActivity(), item.getNumber() == 0 ? 45 : 32));
        LinearLayout giftNumberHolderLly = giftNumberWindowRtly.findViewById(R.id.gift_number_holder_lly);

        // The 0 row gets no divider in front of it, unlike the numbered rows.
        if (item.getNumber() == 0) {
            child = new RadiusTextView(getActivity());
            RadiusTextView radiusChild = (RadiusTextView) child;
            radiusChild.setText(item.getDesc());
            radiusChild.setTextColor(Color.parseColor("#c9c9c9"));
            radiusChild.setGravity(Gravity.CENTER);
        } else {
            View gapSpaceView = new View(getActivity());
            gapSpaceView.setBackgroundColor(Color.parseColor("#f0f0f0"));
            gapSpaceView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtil.dp2px(getActivity(), 1)));
            giftNumberHolderLly.addView(gapSpaceView);

            // Inflating with a null parent drops the layout's root params, which is why explicit
            // params are set on the child below.
            child = LayoutInflater.from(getActivity()).inflate(R.layout.view_gift_number_item, null);
            params.gravity = Gravity.CENTER_VERTICAL;
            ((TextView) child.findViewById(R.id.number_tv)).setText("" + item.getNumber());
            ((TextView) child.findViewById(R.id.number_desc_tv)).setText(item.getDesc());
            child.setPadding(CommonUtil.dp2px(getActivity(), 20), 0, CommonUtil.dp2px(getActivity(), 20), 0);

            if (item.getNumber() == 1) {
                child.setBackgroundColor(Color.parseColor("#FFE050"));
            }
        }

        child.setLayoutParams(params);
        child.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag set below is what drives the click. Tapping 0 swaps the list for the
                // custom-number input at once; any other number slides the list out and becomes
                // the quantity.
                if (view.getTag() instanceof GiftNumberItem) {
                    GiftNumberItem giftNumberItem = (GiftNumberItem) view.getTag();
                    if (giftNumberItem.getNumber() == 0) {
                        //点击自定义
                        giftNumberWindowRtly.setVisibility(View.GONE);
                        showCustomGiftNumberPannel(true);

                    } else {
                        showGiftGoodsNumberWindow(false);
                        giftNumberTv.setText("" + giftNumberItem.getNumber());
                    }
                }
            }

        });
        // The tag is also read by the highlight loop in showGiftGoodsNumberWindow.
        child.setTag(item);
        giftNumberHolderLly.addView(child);
    }

    /**
     * Swaps between the gift panel and the custom-number input. When showing, the panel is hidden
     * only if it is currently visible. When hiding, it is shown again only if it is currently
     * hidden. For example, opening from a visible panel hides it, and the later close shows it
     * again.
     */
    private void showCustomGiftNumberPannel(boolean visible) {
        boolean needChangePannel = visible ? giftsPanelRtly.getVisibility() == View.VISIBLE
                : giftsPanelRtly.getVisibility() != View.VISIBLE;

        if (needChangePannel && visible) {
            showGiftsPanelView(false);
        }

        showGiftNumberInput(visible);

        if (needChangePannel && !visible) {
            showGiftsPanelView(true);
        }

    }

    /**
     * The Done listener is installed again on every open and replaces any earlier one. Focus and
     * the keyboard are handled through the presenter.
     */
    private void showGiftNumberInput(boolean visible) {

        setGiftCustomNumberVisible(visible);

        if (visible) {
            giftNumberEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                    // Only the Done action is consumed. Any other action returns false, so the
                    // default handling goes on.
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        String customTxt = giftNumberEt.getText().toString();
                        checkGiftNumberValid(customTxt);
                        return true;
                    }
                    return false;
                }
            });

            giftNumberEt.requestFocus();
            presenter.showKeyboards(true);
        } else {
            giftNumberEt.clearFocus();
            presenter.hideKeyboardShowBottom();
        }

    }

    /**
     * Checks run in this order: empty, not numeric per CommonUtil.isAllNumeric, exactly "0", then
     * more than 4 characters or above 9999. The length test comes first and short-circuits, so
     * Long.valueOf never sees a long digit string. "12345" is rejected. "0123" passes and is shown
     * as "123".
     */
    private void checkGiftNumberValid(String customTxt) {
        // 1〜9999
        if (TextUtils.isEmpty(customTxt)) {
            CommonUtil.showToast("请输入礼物数量");
        } else if (!CommonUtil.isAllNumeric(customTxt)) {
            CommonUtil.showToast("礼物数量只能是数字");
        } else if (TextUtils.equals(customTxt, "0")) {
            CommonUtil.showToast("礼物数量最低为1");
        } else if (customTxt.length() > 4 || Long.valueOf(customTxt) > 9999) {
            CommonUtil.showToast("礼物数量最多送9999哦");
        } else {
            // On success the quantity goes through Integer.valueOf, which drops leading zeros, and
            // then the input closes and the panel comes back.
            giftNumberTv.setText("" + Integer.valueOf(customTxt));
            showCustomGiftNumberPannel(false);
        }

    }

    /**
     * Slides giftsPanelRtly over 300 ms. On a hide it sets the panel GONE when the animation ends,
     * and unless selectABag is true it also hides the root and clears the selection and recipient.
     */
    private void animationInToTop(final boolean show, final boolean selectABag) {
        Animation animation = AnimationUtils.loadAnimation(getActivity(), show ? R.anim.slidein_to_up : R.anim.slideout_from_up);
        animation.setFillAfter(true);
        animation.setDuration(300L); // 动画时间
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (!show) {
                    showGiftsPanelView(false);
                    if (!selectABag)
                        wholeGiftsBagViews(false);
                }
            }
        });
        giftsPanelRtly.startAnimation(animation);

    }

    /**
     * Chooses between the single-user card and the horizontal speaker list. With a pinned
     * recipient it returns before touching anything, including allSpeakerIv. An empty list takes
     * the multi-user branch, so the list shows empty and the card is hidden.
     */
    private void judgeShowSingleOrList(List<VoiceRoomLinkingUser> linkingUsers, boolean isAllChecked) {
        //点击礼物面板内多人 or 单人
        if (mSendGiftTaInfo != null) {
            return;
        }

        if (linkingUsers.size() == 1) {
            //只有1人在麦上
            VoiceRoomLinkingUser onlyHasOne = linkingUsers.get(0);
            // With a single user on the mic, that user's checked flag simply follows the
            // all-checked toggle.
            onlyHasOne.setChecked(isAllChecked);
            VoiceRoomOnlineUserInfo onlineUser = presenter.existOnlineUser(onlyHasOne.getUserId());

            //点单模式下不在麦上的房主，使用房间信息里的房主头像和昵称
            String createPortrait = "", createName = "";
            boolean isCreatorTmp = false;
            // In order-room mode, if the single user is not found as a linking user, room detail
            // exists and the id equals the channel creator, the card shows the creator portrait
            // and nickname from the room detail.
            if (presenter.getBusinessManager().isOrderVoiceRoomMode()
                    && presenter.getBusinessManager().existLinkingUser(onlyHasOne.getUserId()) == null
                    && presenter.getVoiceChatRoomDetailInfo() != null && presenter.getVoiceChatRoomDetailInfo().getChannel().getCreateUser() == onlyHasOne.getUserId()) {
                isCreatorTmp = true;
                createPortrait = presenter.getVoiceChatRoomDetailInfo().getChannel().getCreatePortrait();
                createName = presenter.getVoiceChatRoomDetailInfo().getChannel().getCreateNickname();
            }

            // When the user is neither online nor the creator, the card and list keep their
            // previous state. Only the checked flag and allSpeakerIv change.
            if (onlineUser != null || isCreatorTmp) {
                speakerListRv.setVisibility(View.INVISIBLE);
                // The user is saved on the tag only for the creator case. The send click reads it
                // back when the list has no data.
                speakerListRv.setTag(isCreatorTmp ? onlyHasOne : null);
                mSpeakerListAdapter.setNewData(new ArrayList<>());

                // The default flag is the position followed by 麦, so position 3 gives "3麦". Order
                // mode relabels positions 0, 1 and 8; other modes relabel only 0.
                String createFlag = onlyHasOne.getPosition() + "麦";
                if (presenter.getBusinessManager().isOrderVoiceRoomMode()) {
                    if (onlyHasOne.getPosition() == 0) {
                        createFlag = "房主";
                    } else if (onlyHasOne.getPosition() == 1) {
                        createFlag = "主持";
                    } else if (onlyHasOne.getPosition() == 8) {
                        createFlag = "老板";
                    }
                } else {
                    if (onlyHasOne.getPosition() == 0) {
                        createFlag = "主持";
                    }
                }

                // An online user's own portrait and nickname replace the creator values from the
                // room detail.
                if (onlineUser != null) {
                    createPortrait = onlineUser.getPortrait();
                } else if (!isCreatorTmp) {
                    createPortrait = "";
                }

                if (onlineUser != null) {
                    createName = onlineUser.getNickname();
                } else if (!isCreatorTmp) {
                    createName = "";
                }

                setSingleUser(true, createPortrait, createName, createFlag, isAllChecked);
            }

        } else {
            // For several users the list shows them, the saved creator tag is dropped and the
            // single card is hidden.
            speakerListRv.setVisibility(View.VISIBLE);
            speakerListRv.setTag(null);
            mSpeakerListAdapter.setNewData(linkingUsers);
            setSingleUser(false, "", "", "", false);

        }

        // Reached for either branch, but not after the early return for a pinned recipient.
        allSpeakerIv.setVisibility(View.VISIBLE);
    }

    /**
     * Hiding touches only visibility. Showing loads the portrait through GlideUtil and styles the
     * card as checked (red border and highlighted backgrounds) or unchecked (transparent border).
     */
    private void setSingleUser(boolean show, String portrait, String nickName, String createFlag, boolean isAllChecked) {
        if (!show) {
            singleUserListCl.setVisibility(View.GONE);
        } else {
            GlideUtil.glidePrimary(getActivity(), portrait, singleAvatarIv);
            singleNickNameTv.setText(nickName);
            singleFlagTv.setText(createFlag);
            singleAvatarIv.setBorderColor(Color.parseColor(isAllChecked ? "#FC1925" : "#00ffffff"));
            singleNickNameTv.setBackgroundResource(isAllChecked ? R.drawable.icon_voice_room_gift_single_user_bg : 0);
            singleFlagTv.setTextColor(Color.parseColor(isAllChecked ? "#ffffff" : "#ccffffff"));
            singleFlagTv.setBackgroundResource(isAllChecked ? R.drawable.icon_voice_room_single_bg : R.drawable.icon_voice_room_double_bg);
            //指定了送礼对象时隐藏麦位标识
            singleFlagTv.setVisibility(mSendGiftTaInfo == null ? View.VISIBLE : View.GONE);
            singleUserListCl.setVisibility(View.VISIBLE);
        }

    }

}
