/*
 * Custom LinearLayout that renders an order panel: a card for the presenter's current order with a
 * four-step progress strip, a toggle strip with the pending-order count, and a RecyclerView of the
 * other (history) orders. The constructor inflates and binds the layout and builds the adapter.
 * setP2PMessagePresenter must then be called before refreshData, fillHistoryOrdersList or any
 * click, because each of them dereferences the presenter. refreshData draws the card through
 * changeOrder and convertCommon, gathers schedulable orders into refreshTimeOrderList, and starts
 * a single per-second CountDownTimer that decrements each order's remaining seconds and redraws
 * the countdown. Clicks on the card and on list rows are forwarded to presenter methods; stopTimer
 * releases the timer.
 */
package com.lanbebex.abouttoplay.ui.views.recyclerview;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aries.ui.view.radius.RadiusLinearLayout;
import com.aries.ui.view.radius.RadiusRelativeLayout;
import com.aries.ui.view.radius.RadiusTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.OrderStatus;
import com.lanbebex.abouttoplay.entity.vo.career.OrderChatVo;
import com.lanbebex.abouttoplay.mvp.presenter.OrderListPresenter;
import com.lanbebex.abouttoplay.mvp.presenter.P2PMessagePresenter;
import com.lanbebex.abouttoplay.ui.adapters.P2pMessageChatOrderStatusAdapter;
import com.lanbebex.abouttoplay.ui.views.imageView.CircleImageView;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.GlideUtil;
import com.lanbebex.abouttoplay.utils.sys.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前我的订单状态 列表 视图
 */
public class YWOrderStatusInfoView extends LinearLayout {

    @BindView(R.id.career_icon_iv)
    CircleImageView careerIconIv;
    @BindView(R.id.career_name_tv)
    TextView careerNameTv;
    @BindView(R.id.appeal_tv)
    TextView appealTv;
    @BindView(R.id.price_tv)
    TextView priceTv;
    /**
     * Same view that changeOrder reaches through findViewById(R.id.item_remove_iv);
     * convertCommon's confirmed-status branch overrides the visibility changeOrder gives it.
     */
    @BindView(R.id.item_remove_iv)
    ImageView removeIv;
    @BindView(R.id.action_tv)
    RadiusTextView actionTv;

    @BindView(R.id.finished_services_tv)
    TextView finishedServicesTv;
    /**
     * The four step icons, left to right, correspond to step indexes 1 to 4 in
     * convertCurrentStepFlow.
     */
    @BindView(R.id.waiting_service_iv)
    ImageView waitingServiceIv;
    @BindView(R.id.serving_iv)
    ImageView servingIv;
    @BindView(R.id.finished_services_iv)
    ImageView finishedServicesIv;
    @BindView(R.id.confirm_finished_services_iv)
    ImageView confirmFinishedServicesIv;
    @BindView(R.id.waiting_service_tv)
    TextView waitingServiceTv;
    @BindView(R.id.serving_tv)
    TextView servingTv;

    /**
     * Shown only by switchStrechShrink, when collapsing outside CP style with at least one pending
     * order; refreshNumber and showCpStyle hide it.
     */
    @BindView(R.id.number_line2_view)
    View numberLine2;


    /**
     * Divider above the toggle strip; visible only in the collapsed, non-CP state.
     */
    @BindView(R.id.line)
    View line;

    /**
     * Connectors between consecutive step icons; setFlowLineViewStatus recolours them and sets
     * their height.
     */
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.line3)
    View line3;

    @BindView(R.id.strech_shrink_tip_tv)
    TextView strechShrinkTipTv;
    @BindView(R.id.yw_order_info_show_recyclerview)
    RecyclerView ywOrderInfoShowRecyclerview;

    /**
     * Checked means the list is currently expanded. switchStrechShrink reads it, applies the
     * opposite appearance and only then flips it.
     */
    @BindView(R.id.more_cb)
    CheckBox moreCb;
    @BindView(R.id.strech_shrink_lly)
    LinearLayout strechShrinkLly;

    /**
     * Set after construction through setP2PMessagePresenter; stays null until then.
     */
    private P2PMessagePresenter p2PMessagePresenter;
    private P2pMessageChatOrderStatusAdapter mAdapter;
    private Context context;
    /**
     * Created lazily by startTimer and reset to null by stopTimer, so at most one timer exists at
     * a time.
     */
    private CountDownTimer mTimer;
    /**
     * Orders whose remaining seconds the timer decrements. fillSchduleData adds to it without
     * duplicates (by contains/equals), and each tick removes entries the presenter no longer
     * treats as schedule data.
     */
    private List<OrderChatVo> refreshTimeOrderList;//更新时间订单列表

    /**
     * Two-argument form used by XML inflation. The context is stored before initView because
     * inflation and dp conversion read it.
     */
    public YWOrderStatusInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    /**
     * initView built the adapter while this field was still null, so the presenter is handed to
     * the adapter here as well.
     */
    public void setP2PMessagePresenter(P2PMessagePresenter p2PMessagePresenter) {
        this.p2PMessagePresenter = p2PMessagePresenter;
        mAdapter.setPresenter(p2PMessagePresenter);
    }

    /**
     * The argument is not read; the call simply re-renders everything through refreshData.
     */
    public void setCurrentServingOrder(boolean isEmpty) {
        refreshData();
    }

    /**
     * 填充 历史 订单列表
     */

    public void fillHistoryOrdersList() {
        // A non-empty history list replaces the adapter data as returned (unsorted) and registers
        // its schedule orders for the timer. A null or empty one hides the whole toggle strip and
        // leaves the adapter data untouched.
        List<OrderChatVo> historys = p2PMessagePresenter.getHistoryOrders();
        if (historys != null && historys.size() != 0) {
            mAdapter.setNewData(historys);
            fillSchduleData();
        } else {
            strechShrinkLly.setVisibility(GONE);
        }
    }

    /**
     * Removal is delegated entirely to the presenter.
     */
    public void orderAppealNoShow(OrderChatVo item) {
        p2PMessagePresenter.orderRemove(item);
    }

    public void refreshView() {
        // Rebinds every row without changing data, so rows re-read countdowns and style from their
        // items.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Order matters: the card (and, through refreshNumber, the pending count) is drawn first, then
     * timer orders are collected, then the list is refilled.
     */
    public void refreshData() {
        changeOrder(p2PMessagePresenter.getCurrentOrder());
        fillSchduleData();
        // With null history the adapter keeps its previous rows; an empty list clears them;
        // otherwise the presenter's sorted order is shown.
        if (p2PMessagePresenter.getHistoryOrders() == null) return;
        if (p2PMessagePresenter.getHistoryOrders().size() == 0) {//历史订单数据为空
            mAdapter.setNewData(new ArrayList<>());
        } else {
            mAdapter.setNewData(p2PMessagePresenter.sortOrdersList(p2PMessagePresenter.getHistoryOrders()));
        }
    }

    // CP 样式视图
    public void showCpStyle() {
        // Makes the root transparent and the card and strip semi-transparent. The strip colour
        // depends on the checkbox state, and both divider views are hidden before the rows are
        // redrawn in CP style.
        boolean isChecked = moreCb.isChecked();
        ((RadiusLinearLayout) findViewById(R.id.root_view)).getDelegate().setBackgroundColor(Color.parseColor("#00FFFFFF"));
        ((RadiusRelativeLayout) findViewById(R.id.current_order_lly)).getDelegate().setBackgroundColor(Color.parseColor("#80FFFFFF"));
        strechShrinkLly.setBackgroundColor(Color.parseColor(isChecked ? "#80FFFFFF" : "#80FFF8BF"));
        line.setVisibility(GONE);
        numberLine2.setVisibility(GONE);
        refreshView();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        // Inflated with a null root, so the layout root's XML params are dropped and replaced by
        // the MATCH_PARENT/WRAP_CONTENT params given to addView.
        View view = LayoutInflater.from(context).inflate(R.layout.view_yw_history_orders_list, null);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        ButterKnife.bind(this, view);
        addView(view, layoutParams);

        ywOrderInfoShowRecyclerview.setLayoutManager(new LinearLayoutManager(context));
        ywOrderInfoShowRecyclerview.setItemAnimator(new DefaultItemAnimator());
        ywOrderInfoShowRecyclerview.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL));
        // Runs after every layout pass and caps the list at screen height minus 267 dp. For
        // example, if 267 dp converts to 801 px on a 2000 px screen, the cap is 1199 px, and a
        // list measuring 1300 px is pinned to 1199 px.
        ywOrderInfoShowRecyclerview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int recyclerViewHeight = ywOrderInfoShowRecyclerview.getHeight();

                int maxMaxHeight = ScreenUtil.getScreenHeight(context) - CommonUtil.dp2px(context, 267);
                ViewGroup.LayoutParams lp = ywOrderInfoShowRecyclerview.getLayoutParams();
                // Params are set only when something changes, because each setLayoutParams
                // requests another layout and fires this listener again.
                if (recyclerViewHeight > maxMaxHeight) {
                    lp.height = maxMaxHeight;
                    ywOrderInfoShowRecyclerview.setLayoutParams(lp);
                } else {
                    // Below the cap, only lists of three or fewer rows go back to WRAP_CONTENT, so
                    // a height fixed earlier can shrink again. Longer lists keep whatever height
                    // is already set. Params already WRAP_CONTENT are left alone, so a pass
                    // does not request another layout.
                    if (mAdapter.getItemCount() <= 3 && lp.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        ywOrderInfoShowRecyclerview.setLayoutParams(lp);
                    }
                }
            }
        });

        // Starts with no data; rows come later from refreshData or fillHistoryOrdersList.
        mAdapter = new P2pMessageChatOrderStatusAdapter(null, p2PMessagePresenter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                OrderChatVo item = mAdapter.getItem(position);
                // Tapping a row asks the presenter to make that order the current one shown on the
                // card.
                p2PMessagePresenter.doSetCurrentServingOrder(item);
            }
        });

        // These child ids match the card's own ids, but here they act on the tapped row's order
        // instead of the current order; any other id is ignored.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                OrderChatVo item = mAdapter.getItem(position);
                int id = view.getId();
                switch (id) {
                    case R.id.item_remove_iv:
                        p2PMessagePresenter.orderRemove(item);
                        break;
                    case R.id.action_tv:
                        p2PMessagePresenter.processOrder(item);
                        break;
                    case R.id.appeal_tv:
                        p2PMessagePresenter.processOtherOrderAppeal(item);
                        break;
                }
            }
        });
        ywOrderInfoShowRecyclerview.setAdapter(mAdapter);
    }


    /**
     * Bound to the card's views in the inflated layout, so these actions always target the
     * presenter's current order, not a list row.
     */
    @OnClick({R.id.action_tv, R.id.appeal_tv, R.id.item_remove_iv, R.id.strech_shrink_lly})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.action_tv:
                p2PMessagePresenter.processCurrentOrder();
                break;
            case R.id.appeal_tv:
                p2PMessagePresenter.processCurrentOrderAppeal();
                break;
            case R.id.item_remove_iv:
                // 移除当前订单
                p2PMessagePresenter.orderRemove(p2PMessagePresenter.getCurrentOrder());
                break;
            case R.id.strech_shrink_lly:
                switchStrechShrink();
                break;
        }
    }

    /**
     * 刷新剩余时间
     */

    private void refreshRetainTime() {
        // Rebuilds the card's countdown text from the current order's seconds, which the timer has
        // just decremented. Only in-service orders get a value; when CommonUtil.isUsedTime rejects
        // it, 00:00 is shown, and an empty value clears the text rather than showing empty
        // brackets.
        OrderChatVo currentOrder = p2PMessagePresenter.getCurrentOrder();
        if (currentOrder != null) {
            String serviceEndLeftSeconds = "";
            if (currentOrder.getServiceEndLeftSeconds() != null && currentOrder.getMergeOrderStatus() == OrderStatus.ORDER_STATUS_BUSI_SERVICE_IN) {
                if (CommonUtil.isUsedTime(currentOrder.getServiceEndLeftSeconds())) {
                    serviceEndLeftSeconds = OrderListPresenter.secToTime(currentOrder.getServiceEndLeftSeconds());
                } else {
                    serviceEndLeftSeconds = "00:00";
                }
            }
            ((TextView) findViewById(R.id.item_order_remanent_tv)).setText(!TextUtils.isEmpty(serviceEndLeftSeconds) ? "(" + serviceEndLeftSeconds + ")" : "");
        }

        // Rows are rebound each second only while the list is visible and some order is being
        // counted, so a collapsed list is not redrawn every tick.
        if (ywOrderInfoShowRecyclerview.getVisibility() == VISIBLE) {
            if (refreshTimeOrderList != null && refreshTimeOrderList.size() > 0) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 填充时间安排数据
     */
    private void fillSchduleData() {
        // Created lazily; entries persist across calls and leave only through the timer's pruning.
        if (refreshTimeOrderList == null) {
            refreshTimeOrderList = new ArrayList<>();
        }
        // 预约订单处理
        OrderChatVo currentOrder = p2PMessagePresenter.getCurrentOrder();
        // contains guards against adding the same order again on repeated refreshes.
        if (currentOrder != null && !refreshTimeOrderList.contains(currentOrder) && p2PMessagePresenter.isSchduleData(currentOrder)) {
            refreshTimeOrderList.add(currentOrder);
        }

        List<OrderChatVo> historyOrders = p2PMessagePresenter.getHistoryOrders();
        if (historyOrders != null && historyOrders.size() > 0) {
            for (OrderChatVo item : historyOrders) {
                if (!refreshTimeOrderList.contains(item) && p2PMessagePresenter.isSchduleData(item)) {
                    refreshTimeOrderList.add(item);
                }
            }
        }
        if (refreshTimeOrderList.size() > 0) {
            // startTimer does nothing when a timer already exists, so repeated refreshes never
            // stack timers.
            startTimer();
        }
    }

    /**
     * 切换伸缩效果
     */
    private void switchStrechShrink() {
        // With no history loaded, a query is requested, but the toggle below is applied at once
        // using the data already held.
        if (p2PMessagePresenter.getHistoryOrders() == null || p2PMessagePresenter.getHistoryOrders().size() == 0) {
            p2PMessagePresenter.doQueryHistoryOrdersList();
        }

        boolean isChecked = moreCb.isChecked();
        boolean iscp = p2PMessagePresenter.showCp();
        // Collapsing (checked) and expanding each have a semi-transparent CP variant and an opaque
        // variant, giving four possible strip colours.
        strechShrinkLly.setBackgroundColor(Color.parseColor(isChecked ? iscp ? "#80FFFFFF" : "#FFFFFF" : iscp ? "#80FFF8BF" : "#FFF8BF"));
        line.setVisibility(isChecked && !iscp ? VISIBLE : GONE);
        // The pending count comes from the current order's getNum and is 0 without a current
        // order; at 0 the strip and the list are both hidden.
        int size = p2PMessagePresenter.getCurrentOrder() == null ? 0 : p2PMessagePresenter.getCurrentOrder().getNum();
        // Collapsing shows the pending count, e.g. 3 gives 您还有3个订单待完成; expanding shows 收起列表.
        strechShrinkTipTv.setText(isChecked ? String.format("您还有%1$s个订单待完成", size + "") : "收起列表");
        strechShrinkTipTv.setTextColor(Color.parseColor(isChecked ? "#333333" : "#964A01"));
        numberLine2.setVisibility(isChecked && size > 0 && !iscp ? VISIBLE : GONE);
        moreCb.setButtonDrawable(isChecked ? R.drawable.icon_black_arrow_down : R.drawable.icon_oriange_arrow_up);
        strechShrinkLly.setVisibility(size > 0 ? VISIBLE : GONE);
        ywOrderInfoShowRecyclerview.setVisibility(size > 0 && !isChecked ? VISIBLE : GONE);
        // Flipped last because every line above reads the pre-click state.
        moreCb.setChecked(!isChecked);
    }

    /**
     * 刷新共有多少个订单
     */
    private void refreshNumber() {
        OrderChatVo orderChatVo = p2PMessagePresenter.getCurrentOrder();
        // A count of 0 or less, or no current order, hides the strip and the number line together.
        if (orderChatVo != null && orderChatVo.getNum() > 0) {
            strechShrinkLly.setVisibility(VISIBLE);
            strechShrinkTipTv.setText(String.format("您还有%1$s个订单待完成", orderChatVo.getNum() + ""));
        } else {
            strechShrinkLly.setVisibility(GONE);
            numberLine2.setVisibility(GONE);
        }
    }

    /**
     * 切换当前处理的订单数据
     *
     * @param item
     */
    private void changeOrder(OrderChatVo item) {
        // Runs before the null check, so the pending count is updated even when there is no
        // current order.
        refreshNumber();

        if (item == null) {
            // With no current order the card is hidden and nothing else on it is touched.
            findViewById(R.id.current_order_lly).setVisibility(GONE);
            return;
        }
        OrderStatus mergeOrderStatus = item.getMergeOrderStatus();
        boolean appeal = item.isAppealLayout();
        GlideUtil.glidePrimary(context, item.getIcon(), careerIconIv);
        careerNameTv.setText(String.format("%1$s  %2$s次", item.getCareerName(), item.getServiceNum() + ""));
        // The presenter decides whether this is a free order; this also changes the price unit and
        // the free badge.
        boolean isVip = p2PMessagePresenter.isFreeOrder(item);
        int eightStatus = item.getIsEight() == 1 ? 1 : 0;
        // getCareerAssetNum must be a numeric string for Float.valueOf; fen2Yun then formats the
        // amount.
        float num = Float.valueOf(item.getCareerAssetNum());
        // The price is the formatted amount followed by getPriceUnit's suffix, e.g. a unit of 元/小时
        // on a free order yields /半小时.
        priceTv.setText(String.format("%1$s%2$s", CommonUtil.fen2Yun(num) + "", getPriceUnit(isVip, item.getFeeUnit())));
        priceTv.setTextColor(Color.parseColor(appeal ? "#666666" : "#FF5572"));
        // 处理垃圾桶显示
        boolean flag = OrderStatus.ORDER_STATUS_APPEAL_APPROVED == mergeOrderStatus || OrderStatus.ORDER_STATUS_EVALUATED == mergeOrderStatus || OrderStatus.ORDER_STATUS_BUSI_SERVICE_SURE == mergeOrderStatus;
        // Appeal-approved, evaluated or confirmed orders get the remove icon; for confirmed orders
        // convertCommon later decides it again from the evaluation flag.
        findViewById(R.id.item_remove_iv).setVisibility(flag ? VISIBLE : GONE);
        // The eight badge wins: the free badge appears only when the order is free and not an
        // eight order.
        findViewById(R.id.item_eight_order_iv).setVisibility(eightStatus == 1 ? VISIBLE : GONE);
        findViewById(R.id.item_free_order_iv).setVisibility(isVip && eightStatus == 0 ? VISIBLE : GONE);
        // The countdown view exists only while the order is in service; the text below is its
        // initial value, and refreshRetainTime then updates it each tick.
        findViewById(R.id.item_order_remanent_tv).setVisibility(mergeOrderStatus == OrderStatus.ORDER_STATUS_BUSI_SERVICE_IN ? VISIBLE : GONE);
        String serviceEndLeftSeconds = "";
        if (item.getServiceEndLeftSeconds() != null && mergeOrderStatus == OrderStatus.ORDER_STATUS_BUSI_SERVICE_IN) {
            if (CommonUtil.isUsedTime(item.getServiceEndLeftSeconds())) {
                serviceEndLeftSeconds = OrderListPresenter.secToTime(item.getServiceEndLeftSeconds());
            } else {
                serviceEndLeftSeconds = "00:00";
            }
        }
        ((TextView) findViewById(R.id.item_order_remanent_tv)).setText(!TextUtils.isEmpty(serviceEndLeftSeconds) ? "(" + serviceEndLeftSeconds + ")" : "");
        // Appeal orders hide the step flow and its labels, so the card shrinks from 112 dp to 60
        // dp below.
        findViewById(R.id.order_status_flow_rtly).setVisibility(appeal ? GONE : VISIBLE);
        findViewById(R.id.order_status_flow_desc_lly).setVisibility(appeal ? GONE : VISIBLE);
        actionTv.setVisibility(appeal ? GONE : VISIBLE);
        appealTv.setTextColor(Color.parseColor(appeal ? "#999999" : "#666666"));
        ViewGroup.LayoutParams layoutParams = findViewById(R.id.current_order_lly).getLayoutParams();
        layoutParams.height = CommonUtil.dp2px(context, appeal ? 60 : 112);
        findViewById(R.id.current_order_lly).setLayoutParams(layoutParams);
        // 申诉状态处理
        appealTv.setVisibility(appeal ? VISIBLE : GONE);
        // The appeal branch returns before convertCommon, so the action button and step icons keep
        // whatever state they had; they are hidden above in this case.
        if (appeal) {
            String text = OrderStatus.ORDER_STATUS_APPEAL_APPROVED == mergeOrderStatus ? "您的申诉已处理完毕" : "您的申诉正在处理";
            appealTv.setText(text);
            return;
        } else {
            appealTv.setText("申诉");
        }
        // 订单状态流步骤
        int userId = MainApplication.getInstance().getAccount().getUserId();
        convertCommon(item, item.getPlayerUserId() == userId);

    }

    // 订单状态修改
    private void convertCommon(OrderChatVo item, boolean playerStatus) {
        // Maps the merged status and the viewer's side to the action button's text, colours and
        // visibility, the appeal button, the step index (1 to 5) and whether the flow uses the
        // yellow set (serviceLine) or the red set.
        boolean oriAction = false;
        boolean actionStatus;
        String statusText;
        String actionBgColor;
        String actionTextColor;
        // Starts as the transparent resource id, which convertItemAction compares against to
        // choose a stroke width; only the in-service, non-player case replaces it with a real
        // colour.
        int strokeColor = R.color.transparent;
        boolean isShowAppealButton = false;
        if (playerStatus) {
            // Only the player can be offered an appeal, and only with no appeal status and no
            // appeal layout; several branches below force it off.
            isShowAppealButton = TextUtils.isEmpty(item.getAppealStatus()) && !item.isAppealLayout();
        }
        int stepIndex;
        boolean serviceLine = true;

        OrderStatus mergeOrderStatus = item.getMergeOrderStatus();

        if (OrderStatus.ORDER_STATUS_BUSI_SERVICE_WAITING == mergeOrderStatus) {
            // While waiting, only the non-player gets a visible start button; the player sees no
            // action.
            actionStatus = !playerStatus;
            actionTextColor = playerStatus ? "#00000000" : "#964A01";
            statusText = playerStatus ? "" : "开始";
            actionBgColor = playerStatus ? "#00000000" : "#FFE456";
            stepIndex = 1;
        } else if (OrderStatus.ORDER_STATUS_BUSI_SERVICE_IN == mergeOrderStatus) {
            actionStatus = !playerStatus;
            actionTextColor = playerStatus ? "#00000000" : "#333333";
            statusText = playerStatus ? "" : "结束";
            actionBgColor = playerStatus ? "#00000000" : "#FFFFFF";
            stepIndex = 2;
            strokeColor = playerStatus ? R.color.transparent : Color.parseColor("#E5E5E5");
        } else if (OrderStatus.ORDER_STATUS_BUSI_SERVICE_STOP == mergeOrderStatus) {
            // Once service has stopped both sides see the button: the player gets a confirm
            // action, the other side a passive waiting label.
            actionStatus = true;
            actionTextColor = playerStatus ? "#964A01" : "#999999";
            statusText = playerStatus ? "确认" : "待玩家确认";
            actionBgColor = playerStatus ? "#FFE456" : "#00000000";
            stepIndex = 4;
        } else if (OrderStatus.ORDER_STATUS_BUSI_SERVICE_SURE == mergeOrderStatus) {
            // Each side has its own evaluation flag; only the value T counts as already evaluated,
            // which hides the button and reveals the remove icon.
            String evaluateStatus = playerStatus ? item.getPlayerEvaluateStatus() : item.getPlaymateEvaluateStatus();
            boolean isEvaluateRecord = TextUtils.equals("T", evaluateStatus);
            actionStatus = !isEvaluateRecord;
            statusText = isEvaluateRecord ? "已评价" : "评价";
            actionTextColor = isEvaluateRecord ? "#00000000" : "#964A01";
            actionBgColor = isEvaluateRecord ? "#00000000" : "#FFE456";
            isShowAppealButton = false;
            removeIv.setVisibility(isEvaluateRecord ? VISIBLE : GONE);
            stepIndex = 5;
        } else  if (OrderStatus.ORDER_STATUS_APPEAL_UN_CHECKED == mergeOrderStatus){
            // Recomputes the status without the appeal part (empty third argument), so the flow
            // shows where the order stood when the appeal began; unknown results fall back to step
            // 1.
            OrderStatus merge = OrderStatus.mergeOrderStatus(item.getOrderStatus(), item.getOrderBusiStatus(), "");
            if (OrderStatus.ORDER_STATUS_BUSI_SERVICE_WAITING == merge) {
                stepIndex = 1;
            } else if (OrderStatus.ORDER_STATUS_BUSI_SERVICE_IN == merge) {
                stepIndex = 2;
            } else if (OrderStatus.ORDER_STATUS_BUSI_SERVICE_STOP == merge) {
                stepIndex = 4;
            } else{
                stepIndex = 1;
            }
            actionStatus = true;
            statusText = "待处理";
            actionTextColor = "#999999";
            actionBgColor = "#00000000";
            isShowAppealButton = false;
            // Right-aligned passive text and the red flow (serviceLine false) mark the order as
            // awaiting appeal handling.
            oriAction = true;
            serviceLine = false;
        } else {
            // Any other status hides the action button and shows every step as complete (step 5).
            actionStatus = false;
            actionTextColor = "#964A01";
            statusText = "开始";
            actionBgColor = "#FFE456";
            isShowAppealButton = false;
            stepIndex = 5;
        }

        convertItemAction(actionStatus, statusText, oriAction, actionTextColor, actionBgColor, strokeColor, isShowAppealButton);
        convertCurrentStepFlow(stepIndex, serviceLine);
    }

    /**
     * 转化 对应的行为视图
     *
     * @param actionStatus
     * @param statusText
     * @param actionTextColor
     * @param actionBgColor
     */
    private void convertItemAction(boolean actionStatus, String statusText, boolean oriAction, String actionTextColor, String actionBgColor, int strokeColor, boolean isShowAppealButton) {

        // When actionStatus is false the button is hidden, but its text and colours are still set
        // for the next time it appears.
        actionTv.setVisibility(actionStatus ? VISIBLE : GONE);

        actionTv.setText(statusText);
        actionTv.setGravity(oriAction ? (Gravity.RIGHT | Gravity.CENTER_VERTICAL) : Gravity.CENTER);
        actionTv.setTextColor(Color.parseColor(actionTextColor));

        appealTv.setVisibility(isShowAppealButton ? VISIBLE : GONE);

        actionTv.getDelegate().setBackgroundColor(Color.parseColor(actionBgColor));
        actionTv.getDelegate().setStrokeColor(strokeColor);
        // A 0.4 dp stroke is drawn only when strokeColor differs from the transparent resource id;
        // otherwise the width is 0.
        actionTv.getDelegate().setStrokeWidth(strokeColor != R.color.transparent ? CommonUtil.dp2px(context, 0.4f) : 0);
    }

    /**
     * 订单状态流程转换
     *
     * @param stepIndex
     * @param serviceLine
     */
    private void convertCurrentStepFlow(int stepIndex, boolean serviceLine) {
        // Step n marks icon n as current (1), earlier icons complete (2) and later icons empty
        // (3); connectors before the current step are drawn done and the rest pending. For
        // example, step 2 gives waiting complete, serving current, line1 done, line2 and line3
        // pending. Indexes above 4 mark everything complete.
        switch (stepIndex) {
            case 1:
                setFlowViewStatus(waitingServiceIv, 1, serviceLine);
                setFlowViewStatus(servingIv, 3, serviceLine);
                setFlowViewStatus(finishedServicesIv, 3, serviceLine);
                setFlowViewStatus(confirmFinishedServicesIv, 3, serviceLine);

                setFlowLineViewStatus(line1, serviceLine, true);
                setFlowLineViewStatus(line2, serviceLine, true);
                setFlowLineViewStatus(line3, serviceLine, true);
                break;
            case 2:
                setFlowViewStatus(waitingServiceIv, 2, serviceLine);
                setFlowViewStatus(servingIv, 1, serviceLine);
                setFlowViewStatus(finishedServicesIv, 3, serviceLine);
                setFlowViewStatus(confirmFinishedServicesIv, 3, serviceLine);

                setFlowLineViewStatus(line1, serviceLine, false);
                setFlowLineViewStatus(line2, serviceLine, true);
                setFlowLineViewStatus(line3, serviceLine, true);
                break;
            case 3:
                setFlowViewStatus(waitingServiceIv, 2, serviceLine);
                setFlowViewStatus(servingIv, 2, serviceLine);
                setFlowViewStatus(finishedServicesIv, 1, serviceLine);
                setFlowViewStatus(confirmFinishedServicesIv, 3, serviceLine);

                setFlowLineViewStatus(line1, serviceLine, false);
                setFlowLineViewStatus(line2, serviceLine, false);
                setFlowLineViewStatus(line3, serviceLine, true);
                break;
            case 4:
                setFlowViewStatus(waitingServiceIv, 2, serviceLine);
                setFlowViewStatus(servingIv, 2, serviceLine);
                setFlowViewStatus(finishedServicesIv, 2, serviceLine);
                setFlowViewStatus(confirmFinishedServicesIv, 1, serviceLine);

                setFlowLineViewStatus(line1, serviceLine, false);
                setFlowLineViewStatus(line2, serviceLine, false);
                setFlowLineViewStatus(line3, serviceLine, false);
                break;
            default:
                setFlowViewStatus(waitingServiceIv, 2, serviceLine);
                setFlowViewStatus(servingIv, 2, serviceLine);
                setFlowViewStatus(finishedServicesIv, 2, serviceLine);
                setFlowViewStatus(confirmFinishedServicesIv, 2, serviceLine);

                setFlowLineViewStatus(line1, serviceLine, false);
                setFlowLineViewStatus(line2, serviceLine, false);
                setFlowLineViewStatus(line3, serviceLine, false);
        }
    }

    /**
     * 设置步骤流视图
     *
     * @param iconView
     * @param flowStatus
     * @param serviceLine
     */
    private void setFlowViewStatus(ImageView iconView, int flowStatus, boolean serviceLine) {
        // serviceLine selects the yellow drawable set, otherwise the red paused set; status 1
        // means current, 2 complete, and any other value no status.
        if (serviceLine) {
            iconView.setImageResource(flowStatus == 1 ? R.drawable.icon_yellow_yw_step_serving
                    : (flowStatus == 2 ? R.drawable.icon_yellow_yw_step_serving_complete : R.drawable.icon_yellow_yw_step_no_status));
        } else {
            iconView.setImageResource(flowStatus == 1 ? R.drawable.icon_red_yw_step_serving_paused
                    : (flowStatus == 2 ? R.drawable.icon_red_yw_step_serving_paused_complete : R.drawable.icon_red_yw_step_no_status));
        }
    }

    /**
     * 设置步骤流 水平 线段视图
     *
     * @param lineView
     * @param serviceLine
     * @param isServing
     */
    private void setFlowLineViewStatus(View lineView, boolean serviceLine, boolean isServing) {
        // A pending connector (isServing true) is 1 dp high and a done one 2 dp, in the yellow or
        // red palette according to serviceLine.
        lineView.setBackgroundColor(Color.parseColor(serviceLine ? (isServing ? "#FFE456" : "#FFF6D0") : (isServing ? "#FF5572" : "#FFAAB8")));
        ViewGroup.LayoutParams layoutParams = lineView.getLayoutParams();
        layoutParams.height = CommonUtil.dp2px(context, isServing ? 1 : 2);
        lineView.setLayoutParams(layoutParams);
    }

    private void startTimer() {
        if (mTimer == null) {
            // A 24-hour countdown ticking every 1000 ms; CountDownTimer calls back on the thread
            // that created it, so the view updates in onTick run there.
            mTimer = new CountDownTimer(24 * 60 * 60 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // An empty list stops the timer, but refreshRetainTime still runs once for
                    // this tick.
                    if (refreshTimeOrderList == null || refreshTimeOrderList.size() <= 0) {
                        stopTimer();
                    } else {
                        // Unscheduled orders are collected and removed after the loop, since
                        // removing inside the for-each would throw
                        // ConcurrentModificationException.
                        List<OrderChatVo> unSchedule = new ArrayList<>();
                        for (OrderChatVo item : refreshTimeOrderList) {
                            if (!p2PMessagePresenter.isSchduleData(item)) {
                                unSchedule.add(item);
                            } else {
                                // Each remaining order loses one second per tick, e.g. 125 becomes
                                // 124, and refreshRetainTime then formats the new value.
                                item.setServiceEndLeftSeconds(item.getServiceEndLeftSeconds() - 1L);
                            }
                        }
                        refreshTimeOrderList.removeAll(unSchedule);
                    }
                    refreshRetainTime();
                }

                @Override
                public void onFinish() {
                }
            };
            mTimer.start();
        }
    }

    /**
     * 停止计时器
     */
    public void stopTimer() {
        // Cancels any running timer and clears the field so the next startTimer builds a fresh
        // one; with no timer only the field is cleared.
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = null;
    }

    private String getPriceUnit(boolean isVip, String unit) {
        // Null or empty units are returned unchanged. A unit containing a slash keeps only the
        // part after the first slash, e.g. 元/局 gives /局, and for a free order 小时 becomes 半小时. A
        // unit without a slash just gets a leading slash, e.g. 局 gives /局.
        if (!TextUtils.isEmpty(unit)) {
            return unit.contains("/") ? "/" + ((isVip && TextUtils.equals("小时", unit.split("/")[1]) ? "半小时" : unit.split("/")[1])) : "/" + unit;
        }
        return unit;
    }

}
