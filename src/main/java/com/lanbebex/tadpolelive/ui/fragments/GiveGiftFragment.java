/*
 * Runs a bottom-sheet dialog for sending gifts to one user in a live room, and for choosing
 * whether the send should also light the room's runway. onResume starts three independent
 * requests: the gift catalogue, the current runway maximum and the viewer's love-team membership.
 * Their callbacks fill the shared fields that the click handlers read. The gift catalogue becomes
 * title tabs (setTitle) and pages of eight gifts (setData). Picking a gift or a count runs
 * giftAllValue, which sets runwayStatus and btnStatus through changeRunwayStatus. sendGift then
 * reads those fields, and its success callback updates the shown balance and posts a
 * ReloadMoneyEvent.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanbebex.tadpolelive.KDApplicationOptions;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.entity.LiveHome.GiftListInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.LoveTeamInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.RunwayMaxInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.SendGiftInfo;
import com.lanbebex.tadpolelive.entity.events.ReloadAccountInfoEvent;
import com.lanbebex.tadpolelive.entity.events.ReloadMoneyEvent;
import com.lanbebex.tadpolelive.network.ApiRequestManager;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.ApiSubscriberObserver;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.lanbebex.tadpolelive.ui.adapters.GiftViewPagerAdapter;
import com.lanbebex.tadpolelive.ui.views.GiftPageLayout;
import com.lanbebex.tadpolelive.utils.AppUtil;
import com.lanbebex.tadpolelive.utils.CommonUtil;
import com.lanbebex.tadpolelive.utils.DialogUtil;
import com.lanbebex.tadpolelive.utils.LogUtil;
import com.lanbebex.tadpolelive.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 直播间送礼物页面
 */
public class GiveGiftFragment extends BaseTransparentDialogFragment implements View.OnClickListener {

    private LinearLayout ll_title_choice;       // 标题父布局
    private TextView tv_give_gift_money;        // 送礼物用户金额
    private TextView tv_choice_num;             // 选择的礼物份数
    private LinearLayout ll_choice_gift_num;    // 礼物份数选择布局
    private RelativeLayout rl_input_num;        // 礼物份数输入布局
    private EditText et_input_gift_num;         // 自定义礼物份数
    private ImageView iv_give_gift;             // 送礼物
    private ImageView iv_runway_status;         // 切换跑道
    private Dialog runwayDialog;                // 跑道显示的dialog
    private TextView tv_give_gift_run_round;    // 跑道提示文字
    private GiftViewPagerAdapter mGiftAdapter;  // vp适配器
    /**
     * One GiftPageLayout per page of eight gifts. setData clears and refills this same list and
     * then notifies the adapter built on it in onCreateView, so the list is never replaced by
     * another instance.
     */
    private List<GiftPageLayout> dataList = new ArrayList<>();
    /**
     * Page indicator dots, one per page. The array is null when there is at most one page, and the
     * page-change listener checks for that before it touches any dot.
     */
    private ImageView[] saveImageView;
    private LinearLayout ll_indicator;
    private TextView choiceTitle;

    /**
     * Remains 0 until getRunwayMessage succeeds. Until then, any total of 50000 or more is greater
     * than it and switches the runway on in giftAllValue.
     */
    private long currentRunwayMax;                         // 当前跑道最大值
    /**
     * Replaced wholesale by each gift-list response. Each element is one tab and holds that tab's
     * gift list.
     */
    private List<GiftListInfo.ListBeanX> resData = new ArrayList<>(); //礼物列表数据

    /**
     * 0 means no gift is picked. Both send paths in onClick do nothing while it is 0, and every
     * tab click resets it to 0.
     */
    private int choiceGiftId = 0;   // 选择的礼物id
    private int programId;          // 直播间id
    private int userId;             // 用户id
    private String nickname;
    /**
     * Written only by changeRunwayStatus. The send button reads it, and the value 3 sends the user
     * through a confirmation dialog first.
     */
    private int runwayStatus = 1;   // 跑道按钮状态  0不可点 1跑道状态关闭 2跑道状态开启 3跑道状态警示
    /**
     * Decides runwayShowMark in sendGift: only the value 2 sends 1. The runway icon toggles it
     * between 1 and 2. The confirm dialog sets it to 0, and after that the toggle ignores clicks.
     */
    private int btnStatus = 1;      // 跑道标识
    /**
     * Held as a long so that products such as value × 9999 are computed in long arithmetic inside
     * giftAllValue and sendGift.
     */
    private long choiceGiftValue = 0;    // 选择的礼物价值
    /**
     * Together with viewPosition, this tells sendGift's success callback which page and slot to
     * pass to deleteNum.
     */
    private int layoutPosition = 0;     // 选择礼物的分页数
    private int viewPosition = 0;       // 选择礼物在分页内的位置
    /**
     * Turned into giftType "common" or "bag" in sendGift. Each item click sets it from the tapped
     * item.
     */
    private boolean isCommonGift = true;  //是否是普通礼物
    /**
     * Filled by getLoveTeamInfo. setTitle reads it to decide whether the send button is disabled
     * on the "真爱团" tab.
     */
    private boolean isJoinLoveTeam = false;  // 是否加入了真爱团


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The floatStyle2 style is applied before the dialog is created. The EventBus registration
        // is paired with the unregister in onDestroyView.
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.floatStyle2);
        // 注册eventbus
        EventBus.getDefault().register(this);
    }

    @Override
    public void setArguments(@Nullable Bundle args) {
        // The values are captured when the arguments are set, not when the view is created. They
        // must therefore be present before onCreateView builds the recipient label. A missing key
        // gives an id of 0 or an empty nickname.
        super.setArguments(args);
        if (args != null) {
            // 获取房间id
            programId = args.getInt("programId", 0);
            // 获取收礼物的用户id
            userId = args.getInt("userId", 0);
            nickname = args.getString("nickname", "");
        }
    }

    @Override
    public void onResume() {
        // All three requests are sent again on every resume, and their responses can arrive in any
        // order. getLoveTeamInfo's callback re-enables the send button if setTitle has already
        // disabled it.
        super.onResume();
        getGiftData();
        getRunwayMessage();
        getLoveTeamInfo();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Pins the dialog window to the bottom of the screen at full width and content height,
        // with its own window animation. This is done in onStart because that is where the dialog
        // window exists.
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams dialogParams = window.getAttributes();
            dialogParams.gravity = Gravity.BOTTOM;
            dialogParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            dialogParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogParams.windowAnimations = R.style.dialogAnimation;
            window.setAttributes(dialogParams);
        }
    }

    @Nullable
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Only delegates to the superclass and adds no fragment animation of its own.
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binds every view, wires all clickable views to this fragment's onClick, and fills the
        // recipient label and the balance. At the end it draws the runway icon in its initial
        // state.
        View mView = inflater.inflate(R.layout.kd_layout_fragment_give_gift, container, false);
        ll_title_choice = (LinearLayout) mView.findViewById(R.id.ll_title_choice);
        TextView tv_give_gift_recharge = (TextView) mView.findViewById(R.id.tv_give_gift_recharge);
        tv_give_gift_run_round = (TextView) mView.findViewById(R.id.tv_give_gift_run_round);

        tv_give_gift_money = (TextView) mView.findViewById(R.id.tv_give_gift_money);
        tv_choice_num = (TextView) mView.findViewById(R.id.tv_choice_num);
        TextView tv_give_gift_player = (TextView) mView.findViewById(R.id.tv_give_gift_player);
        iv_give_gift = (ImageView) mView.findViewById(R.id.iv_give_gift);
        ll_choice_gift_num = (LinearLayout) mView.findViewById(R.id.ll_choice_gift_num);
        ViewPager vp_content = (ViewPager) mView.findViewById(R.id.vp_content);
        TextView tv_choice_1 = (TextView) mView.findViewById(R.id.tv_choice_1);
        TextView tv_choice_10 = (TextView) mView.findViewById(R.id.tv_choice_10);
        TextView tv_choice_66 = (TextView) mView.findViewById(R.id.tv_choice_66);
        TextView tv_choice_520 = (TextView) mView.findViewById(R.id.tv_choice_520);
        TextView tv_choice_1314 = (TextView) mView.findViewById(R.id.tv_choice_1314);
        TextView tv_choice_9999 = (TextView) mView.findViewById(R.id.tv_choice_9999);
        TextView tv_choice_wantonly = (TextView) mView.findViewById(R.id.tv_choice_wantonly);
        ll_indicator = (LinearLayout) mView.findViewById(R.id.ll_indicator);
        iv_runway_status = (ImageView) mView.findViewById(R.id.iv_runway_status);
        rl_input_num = (RelativeLayout) mView.findViewById(R.id.rl_input_num);
        TextView tv_confirm_num = (TextView) mView.findViewById(R.id.tv_confirm_num);
        et_input_gift_num = (EditText) mView.findViewById(R.id.et_input_gift_num);


        // 监听切换跑道
        iv_runway_status.setOnClickListener(this);
        tv_give_gift_recharge.setOnClickListener(this);
        tv_choice_num.setOnClickListener(this);
        tv_choice_1.setOnClickListener(this);
        tv_choice_10.setOnClickListener(this);
        tv_choice_66.setOnClickListener(this);
        tv_choice_520.setOnClickListener(this);
        tv_choice_1314.setOnClickListener(this);
        tv_choice_9999.setOnClickListener(this);
        tv_choice_wantonly.setOnClickListener(this);
        iv_give_gift.setOnClickListener(this);
        tv_confirm_num.setOnClickListener(this);
        String playerText = "送 " + nickname;
        // Keeps the label to at most nine characters. For example, "送 " plus the nickname
        // "abcdefgh" is ten characters long, so it becomes the first six, "送 abcd", followed by
        // "...".
        if (playerText.length() > 7) {
            playerText = playerText.substring(0, 6) + "...";
        }
        SpannableString spannableString = new SpannableString(playerText);
        // Greys only the first character, the "送" prefix, and leaves the nickname in the view's
        // default colour.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.login_999)),
                0, 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_give_gift_player.setText(spannableString);

        //设置用户当前余额
        if (KDApplicationOptions.getInstance().isLogined()) {
            // The balance is only filled in for a logged-in account. Otherwise the view keeps its
            // layout text until an account reload event or a successful send.
            tv_give_gift_money.setText(CommonUtil.convertFormat(KDApplicationOptions.getInstance().
                    getAccount().getWealth().getCoin(), ","));
        }

        // 初始化适配器
        mGiftAdapter = new GiftViewPagerAdapter(dataList);
        vp_content.setAdapter(mGiftAdapter);
        vp_content.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Every dot first gets the highlighted background, and then each dot other than
                // the selected page is set back to grey. The net effect is that only the dot at
                // the current position stays highlighted.
                if (saveImageView != null) {
                    if (saveImageView.length > 1) {
                        for (int i = 0; i < saveImageView.length; i++) {
                            saveImageView[i].setBackgroundResource(R.drawable.kd_bg_info_card_avatar);
                            if (position != i) {
                                saveImageView[i].setBackgroundResource(R.drawable.kd_bg_circle_gray);
                            }
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // 切换跑道样式
        changeRunwayStatus(runwayStatus);
        return mView;
    }

    // 获取礼物列表数据
    private void getGiftData() {
        Map<String, Object> apiParams = new HashMap<>();
        apiParams.put("action", "goods/getGiftList");

        ApiRequestManager.doGetGiftList(apiParams)
                .subscribe(new ApiSubscriberObserver<>(new OnResponseListener<ApiResponse<GiftListInfo>>() {
                    @Override
                    public void onSuccessResponse(ApiResponse<GiftListInfo> responseData) {
                        super.onSuccessResponse(responseData);
                        try {
                            // Any null in the response chain is caught below, and in that case the
                            // tabs and pages stay as they were.
                            resData = responseData.getData().getList();
                            for (GiftListInfo.ListBeanX data : resData) {
                                // Items in the group named "背包" are flagged as not common, so
                                // picking one of them gives isCommonGift false and sends giftType
                                // "bag".
                                if (TextUtils.equals("背包", data.getGoodsTypeName())) {
                                    List<GiftListInfo.ListBeanX.ListBean> rul = data.getList();
                                    for (GiftListInfo.ListBeanX.ListBean ul : rul) {
                                        ul.setCommon(false);
                                    }
                                }
                            }
                            // An empty catalogue leaves the pages and tabs untouched. Otherwise
                            // the first group's gifts are shown, and that group's tab is
                            // highlighted by setTitle.
                            if (resData.size() > 0) {
                                //设置礼物列表数据
                                setData(resData.get(0).getList());
                                //设置礼物标题
                                setTitle(resData);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onMergeFailedResponse(int code, String msg) {
                    }
                }));
    }

    //发送礼物
    private void sendGift() {
        Map<String, Object> apiParams = new HashMap<>();
        apiParams.put("action", "consume/sendGift");
        apiParams.put("fromUserId", KDApplicationOptions.getInstance().getAccount().getUserId());
        apiParams.put("giftId", choiceGiftId);
        // The count is parsed again from the text of tv_choice_num, which the count buttons and
        // the custom-count confirm keep as a plain positive integer.
        apiParams.put("giftNum", Integer.valueOf(tv_choice_num.getText().toString()));
        apiParams.put("giftType", (isCommonGift ? "common" : "bag"));
        // The price is the total for the whole send. For example, a gift worth 520 sent 10 times
        // gives 5200.
        apiParams.put("price", choiceGiftValue * Integer.valueOf(tv_choice_num.getText().toString()));
        apiParams.put("programId", programId);
        // The runway is requested only when btnStatus is 2, either from giftAllValue or from the
        // user toggling the icon.
        apiParams.put("runwayShowMark", (btnStatus == 2 ? 1 : 0));
        apiParams.put("targetId", userId);
        apiParams.put("targetType", "user");

        ApiRequestManager.doSendGift(apiParams)
                .subscribe(new ApiSubscriberObserver<>(new OnResponseListener<ApiResponse<SendGiftInfo>>() {
                    @Override
                    public void onSuccessResponse(ApiResponse<SendGiftInfo> responseData) {
                        super.onSuccessResponse(responseData);
                        try {
                            ReloadMoneyEvent reloadMoneyEvent = new ReloadMoneyEvent();
                            // The new coin balance from the response is pushed to three places:
                            // other EventBus subscribers, this dialog's balance text and the
                            // cached account wealth.
                            reloadMoneyEvent.setCoin(responseData.getData().getCoin());
                            EventBus.getDefault().post(reloadMoneyEvent);
                            tv_give_gift_money.setText(CommonUtil.convertFormat(responseData.getData().getCoin(), ","));
                            KDApplicationOptions.getInstance().getAccount().getWealth().setCoin(responseData.getData().getCoin());

                            // The selected gift is identified by the page and slot recorded at
                            // item click. The update is applied to that page's layout.
                            dataList.get(layoutPosition).deleteNum(viewPosition);

                            // The runway maximum is fetched again after each send, so the next
                            // giftAllValue compares against the latest value.
                            getRunwayMessage();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onMergeFailedResponse(int code, String msg) {
                    }
                }));
    }

    // 获取跑道状态
    private void getRunwayMessage() {
        Map<String, Object> apiParams = new HashMap<>();
        apiParams.put("action", "program/getRunwayMax");

        ApiRequestManager.doGetCurrentRunwayMax(apiParams)
                .subscribe(new ApiSubscriberObserver<>(new OnResponseListener<ApiResponse<RunwayMaxInfo>>() {

                    @Override
                    public void onSuccessResponse(ApiResponse<RunwayMaxInfo> responseData) {
                        super.onSuccessResponse(responseData);
                        try {
                            // Only the maximum is stored. The icon is not redrawn here; the new
                            // value takes effect at the next gift or count choice.
                            currentRunwayMax = responseData.getData().getMaxValue();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onMergeFailedResponse(int code, String msg) {
                    }
                }));
    }

    //获取真爱团信息
    private void getLoveTeamInfo(){
        Map<String, Object> params = new HashMap<>();
        params.put("action", "room/getLoveTeamInfo");
        params.put("programId", programId);
        params.put("userId", KDApplicationOptions.getInstance().getAccount().getUserId());

        ApiRequestManager.doGetLoveInfo(params)
                .subscribe(new ApiSubscriberObserver<>(new OnResponseListener<ApiResponse<LoveTeamInfo>>(false) {
                    @Override
                    public void onSuccessResponse(ApiResponse<LoveTeamInfo> response) {
                        super.onSuccessResponse(response);
                        try{
                            isJoinLoveTeam = response.getData().isIsJoin();
                            // Re-enables the send button when membership is confirmed and the
                            // selected tab is already "真爱团". This covers the case where setTitle
                            // ran first and disabled it. A failure only logs.
                            if (isJoinLoveTeam && choiceTitle != null
                                    && TextUtils.equals("真爱团", choiceTitle.getText().toString())) {
                                iv_give_gift.setEnabled(true);
                                iv_give_gift.setImageResource(R.drawable.kd_bt_give_gift);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onMergeFailedResponse(int code, String msg) {
                        LogUtil.e("FailedResponse", "LoveTeamDialogFragment API_ACTION_GET_LOVE_INFO");
                    }
                }));
    }

    @Override
    public void onDestroyView() {
        // Unregisters here, so account reload events stop updating the balance view once the view
        // is gone.
        super.onDestroyView();
        // 注销事件总线
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onReceivedAccountReloadEvent(ReloadAccountInfoEvent reloadEvent) {
        // Redraws the balance from the cached account whenever an account reload event arrives,
        // but only while logged in.
        if (KDApplicationOptions.getInstance().isLogined()) {
            tv_give_gift_money.setText(CommonUtil.convertFormat(KDApplicationOptions.getInstance().
                    getAccount().getWealth().getCoin(), ","));
        }
    }


    /**
     * 设置礼物列表数据，每页8个礼物
     */
    private void setData(List<GiftListInfo.ListBeanX.ListBean> resData) {
        try {
            int gift_num;
            int zoom;
            // Uses 8.0 so that the division is not integer division. For example, 19 gifts give
            // ceil(2.375) = 3 pages, covering indices 0–7, 8–15 and 16–18. An empty list gives 0
            // pages and leaves dataList empty.
            zoom = (int) Math.ceil(resData.size() / 8.0);
            gift_num = resData.size();
            dataList.clear();
            for (int i = 0; i < zoom; i++) {
                GiftPageLayout gpl;
                // Every page but the last takes a full slice of eight. The last page ends at the
                // list size so that it never reads past the end. The slices are subList views of
                // the given list.
                if (i < zoom - 1) {
                    gpl = new GiftPageLayout(KDApplicationOptions.getInstance().getApplicationContext(),
                            resData.subList(i * 8, (i + 1) * 8), i, 0);
                } else {
                    gpl = new GiftPageLayout(KDApplicationOptions.getInstance().getApplicationContext(),
                            resData.subList(i * 8, gift_num), i, 0);
                }
                dataList.add(gpl);
                // Each item click records everything sendGift needs and then re-evaluates the
                // runway for the currently shown count.
                gpl.setOnClickListener(new GiftPageLayout.OnItemClickListener() {
                    @Override
                    public void onItemClick(int giftId, int giftValue, boolean isCommon, int location, int layoutPosition) {
                        choiceGiftId = giftId;
                        choiceGiftValue = giftValue;
                        viewPosition = location;
                        GiveGiftFragment.this.layoutPosition = layoutPosition;
                        isCommonGift = isCommon;
                        // The gift with id 80001 is always sent as giftType "bag", whatever flag
                        // its list item carries.
                        if (isCommonGift && giftId == 80001) {
                            isCommonGift = false;
                        }
                        // The runway check here uses the value of one gift multiplied by the count
                        // shown in tv_choice_num. The count buttons multiply it again when pressed.
                        giftAllValue(choiceGiftValue * Integer.valueOf(tv_choice_num.getText().toString()));
                    }

                    @Override
                    public void onItemClick(int giftId, int giftValue, String name) {

                    }

                    @Override
                    public void onItemClick(int giftId, int giftValue, String name, int location) {

                    }
                });
            }
            // The adapter is null only if this runs before onCreateView. The new pages then show
            // once the view pager is set up.
            if (mGiftAdapter != null)
                mGiftAdapter.notifyDataSetChanged();

            if (ll_indicator != null) {
                ll_indicator.removeAllViews();
            }
            // Old dots are dropped so that the page listener never indexes a stale array. New dots
            // are created only when there is more than one page, each 10dp square with an 8dp
            // right margin, and the first one is highlighted.
            saveImageView = null;
            if (zoom > 1) {
                saveImageView = new ImageView[zoom];
                for (int i = 0; i < zoom; i++) {
                    ImageView igv = new ImageView(KDApplicationOptions.getInstance().getApplicationContext());
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AppUtil.dip2px(10f), AppUtil.dip2px(10f));
                    if (i == 0) {
                        igv.setBackgroundResource(R.drawable.kd_bg_info_card_avatar);
                    } else {
                        igv.setBackgroundResource(R.drawable.kd_bg_circle_gray);
                    }
                    params.rightMargin = AppUtil.dip2px(8);
                    igv.setLayoutParams(params);
                    saveImageView[i] = igv;
                    ll_indicator.addView(igv);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // 判断是否点亮跑道
    private void giftAllValue(long value) {
        // 礼物总价值
        if (value >= 50000) {
            // 判断跑道值是否超过当前跑道最大值
            if (value > currentRunwayMax) {
                // Totals of 50000 or more can light the runway. For example, a gift worth 1000 ×
                // 66 gives 66000. Against a maximum of 60000 it becomes status 2, and the send
                // then asks for the runway.
                changeRunwayStatus(2);
                // Only this branch writes btnStatus. The warning and disabled branches leave it at
                // whatever it was before.
                btnStatus = 2;
            } else {
                // The total is large enough, but it does not exceed the current maximum. With a
                // maximum of 70000, 66000 lands here: the hint turns red and the send button asks
                // for confirmation.
                changeRunwayStatus(3);
            }
        } else {
            // Totals under 50000 disable the runway icon, so the toggle click cannot reach
            // onClick.
            changeRunwayStatus(0);
        }

    }

    // 切换跑道显示状态  0不可点 1默认关闭 2已开启 3跑道预警
    private void changeRunwayStatus(int status) {
        // Maps a status to the icon, the enabled state, the hint colour and runwayStatus. For a
        // value outside 0–3, only the default "unable" icon is set, and enabled and runwayStatus
        // stay unchanged. It needs the views bound in onCreateView.
        int drawableResId_Gift_RunState = R.drawable.kd_ic_runway_unable;

        if (status == 0) {
            drawableResId_Gift_RunState = R.drawable.kd_ic_runway_unable;
            iv_runway_status.setEnabled(false);
            tv_give_gift_run_round.setTextColor(KDApplicationOptions.getInstance().getResources().getColor(R.color.c9c9c9));
            runwayStatus = 0;
        } else if (status == 1) {
            drawableResId_Gift_RunState = R.drawable.kd_ic_runway_able;
            iv_runway_status.setEnabled(true);
            tv_give_gift_run_round.setTextColor(KDApplicationOptions.getInstance().getResources().getColor(R.color.c9c9c9));
            runwayStatus = 1;
        } else if (status == 2) {
            drawableResId_Gift_RunState = R.drawable.kd_ic_runway_open;
            iv_runway_status.setEnabled(true);
            tv_give_gift_run_round.setTextColor(KDApplicationOptions.getInstance().getResources().getColor(R.color.c9c9c9));
            runwayStatus = 2;
        } else if (status == 3) {
            // The warning state shares the "able" icon with state 1. Only the red hint text and
            // runwayStatus 3 set it apart.
            drawableResId_Gift_RunState = R.drawable.kd_ic_runway_able;
            iv_runway_status.setEnabled(true);
            tv_give_gift_run_round.setTextColor(KDApplicationOptions.getInstance().getResources().getColor(R.color.runway_color_red));
            runwayStatus = 3;
        }
        iv_runway_status.setImageResource(drawableResId_Gift_RunState);
    }


    /**
     * 设置标题头
     */
    private void setTitle(final List<GiftListInfo.ListBeanX> resData) {
        // Builds one text tab per catalogue group, in response order, and keeps choiceTitle
        // pointing at the highlighted tab. A null list leaves the existing tabs as they are.
        if (resData != null) {
            try {
                if (ll_title_choice != null) {
                    ll_title_choice.removeAllViews();
                }
                for (int i = 0; i < resData.size(); i++) {
                    final TextView textTab = new TextView(KDApplicationOptions.getInstance().getApplicationContext());
                    textTab.setText(resData.get(i).getGoodsTypeName());
                    // The first tab starts highlighted because getGiftData shows the first group's
                    // gifts.
                    if (i == 0) {
                        textTab.setTextColor(KDApplicationOptions.getInstance().getResources().getColor(R.color.app_main_color));
                        textTab.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                        choiceTitle = textTab;
                        // If the first group is the love-team group and membership is not yet
                        // known to be true, the send button starts disabled. getLoveTeamInfo may
                        // re-enable it later.
                        if (TextUtils.equals("真爱团", choiceTitle.getText().toString())) {
                            if (!isJoinLoveTeam){
                                ToastUtil.showToast("加入真爱团才可以赠送真爱专属礼物");
                                iv_give_gift.setEnabled(false);
                                iv_give_gift.setImageResource(R.drawable.kd_bt_stop_gift);
                            }
                        }
                    } else {
                        textTab.setTextColor(KDApplicationOptions.getInstance().getResources().getColor(R.color.c9c9c9));
                    }
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.rightMargin = AppUtil.dip2px(15);
                    textTab.setLayoutParams(layoutParams);
                    ll_title_choice.addView(textTab);
                    // Copies the loop index into a final local so that the click listener can use
                    // it to find its group.
                    final int finalI = i;
                    textTab.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Switching tabs discards the picked gift, so the send button does
                            // nothing until a gift on the new tab is tapped.
                            choiceGiftId = 0;
                            // Rebuilds the pages and the dot indicator from this group's gifts.
                            setData(resData.get(finalI).getList());
                            // Moves the highlight from the previous tab to this one. Clicking the
                            // tab that is already highlighted skips the style swap.
                            if (choiceTitle != textTab) {
                                choiceTitle.setTextColor(KDApplicationOptions.getInstance().getResources().getColor(R.color.c9c9c9));
                                choiceTitle.setTypeface(Typeface.DEFAULT);
                                textTab.setTextColor(KDApplicationOptions.getInstance().getResources().getColor(R.color.app_main_color));
                                textTab.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                            }
                            // The love-team tab disables sending for non-members. For members it
                            // leaves the button as it was, while every other tab re-enables it.
                            if (TextUtils.equals("真爱团", textTab.getText().toString())) {
                                if (!isJoinLoveTeam){
                                    ToastUtil.showToast("加入真爱团才可以赠送真爱专属礼物");
                                    iv_give_gift.setEnabled(false);
                                    iv_give_gift.setImageResource(R.drawable.kd_bt_stop_gift);
                                }
                            } else {
                                iv_give_gift.setEnabled(true);
                                iv_give_gift.setImageResource(R.drawable.kd_bt_give_gift);
                            }
                            // The clicked tab becomes the reference both for the next highlight
                            // swap and for getLoveTeamInfo's re-enable check.
                            choiceTitle = textTab;
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_give_gift_recharge) {                // 充值入口
            KDApplicationOptions.getInstance().openBiBiRecharge();
        } else if (id == R.id.tv_choice_num) {                 // 展开礼物份数选择
            // Toggles the preset-count panel open and closed.
            if (ll_choice_gift_num.getVisibility() == View.GONE) {
                ll_choice_gift_num.setVisibility(View.VISIBLE);
            } else {
                ll_choice_gift_num.setVisibility(View.GONE);
            }
        } else if (id == R.id.tv_choice_1) {                   // 选择1份礼物
            // Each preset writes the count shown, re-checks the runway with value × count, and
            // closes the panel. giftAllValue does not read the text, so the order of these steps
            // does not matter.
            tv_choice_num.setText("1");
            giftAllValue(choiceGiftValue);
            ll_choice_gift_num.setVisibility(View.GONE);
        } else if (id == R.id.tv_choice_10) {                  // 选择10份礼物
            tv_choice_num.setText("10");
            giftAllValue(choiceGiftValue * 10);
            ll_choice_gift_num.setVisibility(View.GONE);
        } else if (id == R.id.tv_choice_66) {                  // 选择66份礼物
            giftAllValue(choiceGiftValue * 66);
            tv_choice_num.setText("66");
            ll_choice_gift_num.setVisibility(View.GONE);
        } else if (id == R.id.tv_choice_520) {                 // 选择520份礼物
            giftAllValue(choiceGiftValue * 520);
            tv_choice_num.setText("520");
            ll_choice_gift_num.setVisibility(View.GONE);
        } else if (id == R.id.tv_choice_1314) {                // 选择1314份礼物
            giftAllValue(choiceGiftValue * 1314);
            tv_choice_num.setText("1314");
            ll_choice_gift_num.setVisibility(View.GONE);
        } else if (id == R.id.tv_choice_9999) {                // 选择9999份礼物
            giftAllValue(choiceGiftValue * 9999);
            tv_choice_num.setText("9999");
            ll_choice_gift_num.setVisibility(View.GONE);
        } else if (id == R.id.tv_choice_wantonly) {            // 展开自定义数量
            // Only opens the custom-count panel. It is closed by a valid confirm.
            if (rl_input_num.getVisibility() == View.GONE) {
                rl_input_num.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.iv_give_gift) {                  // 送礼物

            // 判断跑道点亮之后，是否超过最大值
            if (runwayStatus == 3) {
                // 判断是否选择礼物
                if (choiceGiftId != 0) {
                    // Reached only when a gift is picked and the runway is in the warning state.
                    // "重新选择" closes the dialog without sending, and "赠送" sends without the runway.
                    runwayDialog = DialogUtil.popupConfirmDialog(getActivity(), "", "当前礼物价值无法打掉跑道，是否继续赠送？",
                            "重新选择", "赠送", null, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Setting btnStatus to 0 makes sendGift send runwayShowMark 0.
                                    // It also makes the runway toggle ignore clicks until
                                    // giftAllValue sets it to 2 again.
                                    btnStatus = 0;
                                    sendGift();
                                    // Closes the dialog after the request has been started; the
                                    // response is handled asynchronously by sendGift's observer.
                                    if (runwayDialog.isShowing()) {
                                        runwayDialog.dismiss();
                                    }
                                }
                            }, true);
                    runwayDialog.show();
                }

            } else {
                // 判断用户是否登录
                if (KDApplicationOptions.getInstance().isLogined()) {
                    // 判断是否选择礼物
                    if (choiceGiftId != 0) {
                        // 送礼物
                        sendGift();
                    }
                }
            }
        } else if (id == R.id.tv_confirm_num) {                // 确定自定义数量
            // An empty input is ignored silently. The panel stays open and the count is unchanged.
            if (TextUtils.isEmpty(et_input_gift_num.getText().toString())) {
                return;
            }
            try {
                // For example, "5" is accepted. Text that does not parse as an int, such as
                // "3000000000", lands in the catch and shows "数量过大".
                if (Integer.valueOf(et_input_gift_num.getText().toString()) > 0) {
                    // Copies the raw input into the count view, which sendGift parses again when
                    // sending.
                    tv_choice_num.setText(et_input_gift_num.getText());
                    if (rl_input_num.getVisibility() == View.VISIBLE) {
                        rl_input_num.setVisibility(View.GONE);
                    }
                    if (ll_choice_gift_num.getVisibility() == View.VISIBLE) {
                        ll_choice_gift_num.setVisibility(View.GONE);
                    }
                    // The int count is promoted to long when multiplied by choiceGiftValue. For
                    // example, 5 × 12000 = 60000, which then goes through the runway thresholds.
                    giftAllValue(Integer.valueOf(et_input_gift_num.getText().toString()) * choiceGiftValue);
                } else {
                    // A count of 0 or below is rejected with this toast. Both panels stay as they
                    // were.
                    ToastUtil.showCustomToast("礼物数量不能为0");
                }
            } catch (NumberFormatException e) {
                ToastUtil.showCustomToast("数量过大");
            }
        } else if (id == R.id.iv_runway_status) {
            // 切换跑道点亮状态
            if (btnStatus == 1) {
                // The icon toggles the runway between requested (2) and not requested (1). When
                // btnStatus is 0, neither branch matches, so nothing changes.
                btnStatus = 2;
                changeRunwayStatus(2);
            } else if (btnStatus == 2) {
                btnStatus = 1;
                changeRunwayStatus(1);
            }
        }
    }
}
