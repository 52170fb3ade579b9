/*
 * Shows the chat's current order as a header card with a three-step progress strip, above a
 * collapsible list of history orders, in a window placed near the top of the screen. All data
 * comes from P2PMessagePresenter. refreshDataList reads the current order to restyle the header,
 * then loads the presenter's sorted history orders into the adapter. The header button and list
 * row taps are passed back to the presenter through processCurrentOrder and
 * doSetCurrentServingOrder. The presenter therefore holds order state, and the dialog only changes
 * when refreshDataList is called again.
 */
package com.lanbebex.abouttoplay.ui.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.aries.ui.view.radius.RadiusLinearLayout;
import com.aries.ui.view.radius.RadiusTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.OrderStatus;
import com.lanbebex.abouttoplay.entity.vo.career.OrderChatVo;
import com.lanbebex.abouttoplay.mvp.presenter.P2PMessagePresenter;
import com.lanbebex.abouttoplay.ui.adapters.P2pMessageChatOrderStatusAdapter;
import com.lanbebex.abouttoplay.utils.CommonUtil;

public class HistoryOrdersListDialog extends Dialog {

    private Context context;
    ImageView careerIconIv;
    TextView careerNameTv;
    TextView priceTv;
    TextView priceTv2;
    ImageView waitingServiceIv;
    ImageView servingIv;
    ImageView evaluateServicesIv;

    /* 置顶tag*/
    TextView topFlagTv;
    /**
     * Action button whose text, colours and visibility depend on the order status and the user's
     * role; a tap always calls processCurrentOrder, whatever the button shows.
     */
    RadiusTextView serviceTv;

    /**
     * Tracks the list's collapsed state: after a toggle, checked means the list is hidden.
     */
    CheckBox moreCb;
    @BindView(R.id.list_recylerview)
    RecyclerView listRecylerview;

    RadiusLinearLayout strechShrinkLly;

    private P2pMessageChatOrderStatusAdapter mAdapter;
    /**
     * The list that is actually configured and shown; it is found with findViewById in initView.
     */
    private RecyclerView listRecyclerView;


    /**
     * Supplies the current order and the history list, and receives every user action from the
     * dialog.
     */
    private P2PMessagePresenter p2PMessagePresenter;

    public HistoryOrdersListDialog(@NonNull Context context, P2PMessagePresenter presenter) {
        super(context);
        this.context = context;
        this.p2PMessagePresenter = presenter;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        initView();
    }
    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_history_orders_list, null);
        // Fixed size of 345dp by 473dp, used when the content view is set below.
        LinearLayout.LayoutParams layoutParams  = new LinearLayout.LayoutParams(CommonUtil.dp2px(context,345), CommonUtil.dp2px(context,473));

        careerIconIv = (ImageView) view.findViewById(R.id.career_icon_iv);
        careerNameTv = (TextView) view.findViewById(R.id.career_name_tv);
        priceTv = (TextView) view.findViewById(R.id.price_tv);
        priceTv2 = (TextView) view.findViewById(R.id.price_tv2);
        topFlagTv = (TextView) view.findViewById(R.id.top_flag_tv);
        serviceTv = (RadiusTextView) view.findViewById(R.id.service_tv);

        waitingServiceIv = (ImageView) view.findViewById(R.id.waiting_service_iv);
        servingIv = (ImageView) view.findViewById(R.id.serving_iv);
        evaluateServicesIv = (ImageView) view.findViewById(R.id.evaluate_services_iv);

        moreCb = (CheckBox)view.findViewById(R.id.more_cb);
        strechShrinkLly = (RadiusLinearLayout)view.findViewById(R.id.strech_shrink_lly);
        listRecyclerView = (RecyclerView) view.findViewById(R.id.list_recylerview);
        // Must follow the findViewById calls, because it configures listRecyclerView.
        initRecyclerView();

        serviceTv.setOnClickListener(view1 -> {p2PMessagePresenter.processCurrentOrder();});

        strechShrinkLly.setOnClickListener(view12 -> {
            // Example: if the box was unchecked, the arrow becomes the down icon, the box becomes
            // checked and the list is hidden; the next tap shows the up icon, unchecks the box and
            // shows the list again.
            boolean isCheck = ((CheckBox)view.findViewById(R.id.more_cb)).isChecked();
            moreCb.setButtonDrawable(!isCheck?R.drawable.icon_arrow_down:R.drawable.icon_arrow_up);
            moreCb.setChecked(!isCheck);
            listRecyclerView.setVisibility(!isCheck?View.GONE:View.VISIBLE);
        });

        this.setContentView(view,layoutParams);
        // After the content is set, the window is moved to the top of the screen with a 35dp
        // offset down.
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.TOP;
        lp.y = CommonUtil.dp2px(context,35);
        dialogWindow.setAttributes(lp);


    }

    private void initRecyclerView(){
        // 设置LayoutManager
        listRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // 实现增删动画
        listRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Adapter
        mAdapter = new P2pMessageChatOrderStatusAdapter(null,p2PMessagePresenter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                OrderChatVo tempBean = mAdapter.getItem(position);

                // Tapping a history row makes that order the presenter's current serving order.
                p2PMessagePresenter.doSetCurrentServingOrder(tempBean);
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                view.getId();
            }
        });


        listRecyclerView.setAdapter(mAdapter);
    }

    public void refreshDataList(){
        /* 更新当前服务订单通用信息*/
        changeOrder();

        // The header is updated first, then the history list is replaced with the presenter's
        // sorted copy.
        mAdapter.setNewData(p2PMessagePresenter.sortOrdersList(p2PMessagePresenter.getHistoryOrders()));
    }

    /**
     * 修改当前服务中订单item
     */
    private void changeOrder() {
        OrderChatVo orderChatVo = p2PMessagePresenter.getCurrentOrder();
        if (orderChatVo == null) {
            // With no current order the header keeps its previous state.
            return;
        }
        // The role is decided by comparing the order's player user id with the logged-in account's
        // user id.
        int currentUserId = MainApplication.getInstance().getAccount().getUserId();
        boolean isPlayer = orderChatVo.getPlayerUserId() == currentUserId;
        if(isPlayer){
            // Player side: while waiting, the action button is hidden and the first price view is
            // shown.
            if (TextUtils.equals(OrderStatus.ORDER_STATUS_BUSI_SERVICE_WAITING.getEnValue(), orderChatVo.getOrderStatus())) {
                serviceTv.setVisibility(View.GONE);
                priceTv.setVisibility(View.VISIBLE);
                priceTv2.setVisibility(View.GONE);
            } else if (TextUtils.equals(OrderStatus.ORDER_STATUS_BUSI_SERVICE_STOP.getEnValue(), orderChatVo.getOrderStatus())) {
                priceTv2.setVisibility(View.VISIBLE);
                priceTv.setVisibility(View.GONE);

                // The evaluation prompt appears only while the player's evaluation flag is not
                // "T"; otherwise the button keeps its previous text and style.
                if(!TextUtils.equals("T",orderChatVo.getPlayerEvaluateStatus())){
                    serviceTv.setText("评价TA>");
                    serviceTv.setTextColor(Color.parseColor("#56A6FF"));
                    serviceTv.getDelegate().setBackgroundColor(Color.parseColor("#FFFFFF"));
                    serviceTv.getDelegate().setStrokeColor(Color.parseColor("#FF9F43"));
                    serviceTv.getDelegate().setStrokeWidth(CommonUtil.dp2px(context,1));
                }

            }
        }else{
            // Other side: while waiting, this user gets the yellow start-service button.
            if (TextUtils.equals(OrderStatus.ORDER_STATUS_BUSI_SERVICE_WAITING.getEnValue(), orderChatVo.getOrderStatus())) {
                serviceTv.setVisibility(View.VISIBLE);
                priceTv2.setVisibility(View.VISIBLE);
                priceTv.setVisibility(View.GONE);
                serviceTv.setText("开始服务");
                serviceTv.setTextColor(Color.parseColor("#964A01"));

                serviceTv.getDelegate().setBackgroundColor(Color.parseColor("#FFE456"));
                serviceTv.getDelegate().setStrokeColor(Color.parseColor("#FFFFFF"));
                serviceTv.getDelegate().setStrokeWidth(CommonUtil.dp2px(context,0));
            } else if (TextUtils.equals(OrderStatus.ORDER_STATUS_BUSI_SERVICE_SURE.getEnValue(), orderChatVo.getOrderStatus())) {
                priceTv2.setVisibility(View.VISIBLE);
                priceTv.setVisibility(View.GONE);
                // Same prompt rule, but using the playmate's evaluation flag.
                if(!TextUtils.equals("T",orderChatVo.getPlaymateEvaluateStatus())){
                    serviceTv.setText("评价TA>");
                    serviceTv.setTextColor(Color.parseColor("#56A6FF"));
                    serviceTv.getDelegate().setBackgroundColor(Color.parseColor("#FFFFFF"));
                    serviceTv.getDelegate().setStrokeColor(Color.parseColor("#FF9F43"));
                    serviceTv.getDelegate().setStrokeWidth(CommonUtil.dp2px(context,1));
                }

            }
        }

        /* 服务结束 (俩人都可结束订单) */
        if(TextUtils.equals(OrderStatus.ORDER_STATUS_BUSI_SERVICE_IN.getEnValue(), orderChatVo.getOrderStatus())){
            // The in-service and closed blocks run after the role branches for both roles, so for
            // these statuses they override whatever the role branch set.
            serviceTv.setVisibility(View.VISIBLE);
            serviceTv.setText("结束服务");
            priceTv2.setVisibility(View.VISIBLE);
            priceTv.setVisibility(View.GONE);
            serviceTv.setTextColor(Color.parseColor("#333333"));
            serviceTv.getDelegate().setBackgroundColor(Color.parseColor("#FFFFFF"));
            serviceTv.getDelegate().setStrokeColor(Color.parseColor("#F6F6F8"));
            serviceTv.getDelegate().setStrokeWidth(CommonUtil.dp2px(context,0.5f));

        } else if(TextUtils.equals(OrderStatus.ORDER_STATUS_CLOSED.getEnValue(), orderChatVo.getOrderStatus())){
            serviceTv.setVisibility(View.VISIBLE);
            serviceTv.setText("已结束");
            priceTv2.setVisibility(View.VISIBLE);
            priceTv.setVisibility(View.GONE);
            serviceTv.setTextColor(Color.parseColor("#999999"));
            serviceTv.getDelegate().setBackgroundColor(Color.parseColor("#FFFFFF"));
            serviceTv.getDelegate().setStrokeColor(Color.parseColor("#F6F6F8"));
            serviceTv.getDelegate().setStrokeWidth(CommonUtil.dp2px(context,0.5f));
        }

        // The top tag is hidden in every case.
        topFlagTv.setVisibility(View.GONE);

        // Progress strip: waiting shows the first step as current and the others empty; in service
        // marks the first step done and the second current; confirmed marks two steps done and the
        // third current until this user has evaluated; closed or evaluated marks all three done.
        // Other statuses leave the icons as the previous call set them.
        if(TextUtils.equals(OrderStatus.ORDER_STATUS_BUSI_SERVICE_WAITING.getEnValue(),orderChatVo.getOrderStatus())){
            waitingServiceIv.setSelected(false);
            waitingServiceIv.setImageResource(R.drawable.icon_yellow_yw_step_serving);
            servingIv.setImageResource(R.drawable.shape_icon_order_no_status);
            evaluateServicesIv.setImageResource(R.drawable.shape_icon_order_no_status);
        }else if(TextUtils.equals(OrderStatus.ORDER_STATUS_BUSI_SERVICE_IN.getEnValue(),orderChatVo.getOrderStatus())){
            waitingServiceIv.setImageResource(R.drawable.icon_yellow_yw_step_serving_complete);
            servingIv.setImageResource(R.drawable.icon_yellow_yw_step_serving);
            evaluateServicesIv.setImageResource(R.drawable.shape_icon_order_no_status);
        }else if(TextUtils.equals(OrderStatus.ORDER_STATUS_BUSI_SERVICE_SURE.getEnValue(),orderChatVo.getOrderStatus())){
            waitingServiceIv.setImageResource(R.drawable.icon_yellow_yw_step_serving_complete);
            servingIv.setImageResource(R.drawable.icon_yellow_yw_step_serving_complete);
            // Reads the evaluation flag that belongs to this user's role.
            boolean evaluateStatus = isPlayer? TextUtils.equals("T",orderChatVo.getPlayerEvaluateStatus()):TextUtils.equals("T",orderChatVo.getPlaymateEvaluateStatus());
            evaluateServicesIv.setImageResource(!evaluateStatus?R.drawable.icon_yellow_yw_step_serving:R.drawable.icon_yellow_yw_step_serving_complete);
        }else if(TextUtils.equals(OrderStatus.ORDER_STATUS_CLOSED.getEnValue(),orderChatVo.getOrderStatus()) || (TextUtils.equals(OrderStatus.ORDER_STATUS_EVALUATED.getEnValue(),orderChatVo.getOrderStatus()))){
            waitingServiceIv.setImageResource(R.drawable.icon_yellow_yw_step_serving_complete);
            servingIv.setImageResource(R.drawable.icon_yellow_yw_step_serving_complete);
            evaluateServicesIv.setImageResource(R.drawable.icon_yellow_yw_step_serving_complete);
        }


    }
}
