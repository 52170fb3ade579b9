/*
 * Shows the signed-in user's coupons, fetched from the server with the "recharge/findCoupon"
 * action, in a pull-to-refresh list that marks coupons expiring within seven days in red. The
 * "from" extra chosen in startActivity sets the mode and is read once in initView. In mode 1,
 * tapping a row ends the screen with result code 1002 and that coupon's id, goodsSn and goodsName,
 * and the "no use" button ends it with zeros. In any other mode the rows only display expiry and
 * coupon code. initData calls getData, and each refresh calls it again; each successful response
 * replaces ticketListData, which the anonymous adapter reads.
 */
package com.lanbebex.tadpolelive.ui.activities.profile;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbebex.tadpolelive.KDApplicationOptions;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.entity.server.profile.CouponInfo;
import com.lanbebex.tadpolelive.network.ApiRequestManager;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.ApiSubscriberObserver;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.lanbebex.tadpolelive.ui.activities.KDBaseActivity;
import com.lanbebex.tadpolelive.utils.CommonUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class KDChoiceFanTicketActivity extends KDBaseActivity implements View.OnClickListener {

    private TextView tv_fan_title;
    private RecyclerView rv_fan_list;
    private ImageView iv_back;
    private TextView tv_fan_empty;
    private SmartRefreshLayout srl_refresh;
    private TextView tv_bottom_tip;
    private TextView tv_no_use;

    private RecyclerView.Adapter<MyViewHolder> adapter;

    /**
     * Backing list for the adapter. It is cleared and refilled on each successful fetch, so it
     * always mirrors the latest server response and is never appended across fetches.
     */
    private ArrayList<CouponInfo.ListBean> ticketListData = new ArrayList<>();

    /**
     * Mode flag read from the "from" intent extra, with 0 when the extra is absent. Only the value
     * 1 turns on selection; any other value binds rows the display way.
     */
    private int from = 0;

    @Override
    public int getLayoutResourceId() {
        return R.layout.kd_activity_choice_fan_ticket;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                close();
                break;
            // Returns id 0 and goodsSn 0 under the same result code 1002 that a row tap uses, so
            // the caller can only tell "no coupon" apart by those zero values.
            case R.id.tv_no_use:
                Intent intent = new Intent();
                intent.putExtra("id",0);
                intent.putExtra("goodsSn",0);
                intent.putExtra("goodsName","未使用");
                setResult(1002,intent);
                finish();
                break;
        }
    }

    @Override
    protected void initData() {
        getData();
    }

    @Override
    protected void initView() {
        tv_fan_title = findViewById(R.id.tv_fan_title);
        rv_fan_list = findViewById(R.id.rv_fan_list);
        iv_back = findViewById(R.id.iv_back);
        tv_fan_empty = findViewById(R.id.tv_fan_empty);
        srl_refresh = findViewById(R.id.srl_refresh);
        tv_bottom_tip = findViewById(R.id.tv_bottom_tip);
        tv_no_use = findViewById(R.id.tv_no_use);
        iv_back.setOnClickListener(this);
        tv_no_use.setOnClickListener(this);
        from = getIntent().getIntExtra("from", 0);
        // Display mode hides the selection tip and the "no use" button, and mode 1 shows them. Any
        // other value keeps whatever visibility the layout declares.
        if (from == 0) {
            if (tv_bottom_tip.getVisibility() == View.VISIBLE) {
                tv_bottom_tip.setVisibility(View.GONE);
            }
            if (tv_no_use.getVisibility() == View.VISIBLE) {
                tv_no_use.setVisibility(View.GONE);
            }
        }
        if (from == 1) {
            if (tv_bottom_tip.getVisibility() == View.GONE) {
                tv_bottom_tip.setVisibility(View.VISIBLE);
            }
            if (tv_no_use.getVisibility() == View.GONE) {
                tv_no_use.setVisibility(View.VISIBLE);
            }
        }
        adapter = new RecyclerView.Adapter<MyViewHolder>() {
            @NonNull
            @Override
            public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
                return new MyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.kd_item_my_ticket, viewGroup, false));
            }

            @Override
            public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, final int position) {
                // An exception while binding one row is caught and printed, so a bad entry leaves
                // only that row partly filled instead of breaking the list.
                try {
                    final CouponInfo.ListBean listBean = ticketListData.get(position);
                    myViewHolder.tv_name.setText(listBean.getGoodsName());
                    Resources resources = KDApplicationOptions.getInstance().getApplicationContext().getResources();
                    // In selection mode the separate time view is hidden and the expiry text takes
                    // the code view's place. In display mode expiry goes to the time view and the
                    // code view shows the identify code.
                    if (from == 1) {
                        myViewHolder.time.setVisibility(View.GONE);
                        boolean isTime = isTimeOut(listBean.getExpDate());
                        myViewHolder.number.setTextColor(resources.getColor(isTime ? R.color.color_fe_red : R.color.login_999));
                        myViewHolder.number.setText(CommonUtil.formatDateYMD(listBean.getExpDate()) + "到期");
                    } else {
                        boolean isTime = isTimeOut(listBean.getExpDate());
                        myViewHolder.time.setTextColor(resources.getColor(isTime ? R.color.color_fe_red : R.color.login_999));
                        myViewHolder.time.setText(CommonUtil.formatDateYMD(listBean.getExpDate()) + "到期");
                        myViewHolder.number.setText("券码：" + listBean.getIdentifyCode());
                    }
                    myViewHolder.count.setText(listBean.getGoodsSum() + "张");

                    // The click listener is attached only in mode 1. Because from does not change
                    // after initView, recycled holders never carry a listener into display mode.
                    if (from == 1) {
                        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                intent.putExtra("id",listBean.getId());
                                intent.putExtra("goodsSn",listBean.getGoodsSn());
                                intent.putExtra("goodsName",listBean.getGoodsName());
                                setResult(1002,intent);
                                finish();
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public int getItemCount() {
                return ticketListData.size();
            }
        };
        rv_fan_list.setLayoutManager(new LinearLayoutManager(KDApplicationOptions.getInstance().getApplicationContext()));
        rv_fan_list.setAdapter(adapter);
        // Load-more is off because each request returns the whole coupon list, and a
        // pull-to-refresh simply calls getData again.
        srl_refresh.setEnableLoadMore(false);
        srl_refresh.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData();
            }
        });
    }

    /**
     * Builds the request map with the action and the current account's userId, then subscribes.
     * Success and failure both stop any running refresh animation, so the header never stays stuck
     * spinning.
     */
    private void getData() {
        HashMap map = new HashMap();
        map.put("action", "recharge/findCoupon");
        map.put("userId", KDApplicationOptions.getInstance().getAccount().getUserId());
        ApiRequestManager.doQueryCouponList(map).subscribe(new ApiSubscriberObserver(new OnResponseListener<ApiResponse<CouponInfo>>() {
            @Override
            public void onSuccessResponse(ApiResponse<CouponInfo> resp) {
                super.onSuccessResponse(resp);
                try {
                    if (srl_refresh != null) {
                        srl_refresh.finishLoadMore();
                        srl_refresh.finishRefresh();
                    }
                    ticketListData.clear();
                    // An empty result shows the empty-state text and still notifies the adapter,
                    // so rows from an earlier fetch disappear.
                    if (resp.getData().getList().size() <= 0) {
                        adapter.notifyDataSetChanged();
                        if (tv_fan_empty.getVisibility() == View.GONE) {
                            tv_fan_empty.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ticketListData.addAll(resp.getData().getList());
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // On failure the current list is left untouched; only the refresh indicators are
            // stopped.
            @Override
            public void onMergeFailedResponse(int status, String errorMsg) {
                if (srl_refresh != null) {
                    srl_refresh.finishLoadMore();
                    srl_refresh.finishRefresh();
                }
            }
        }));
    }

    /**
     * Parses expDate as "yyyy-MM-dd HH:mm:ss" and returns true when less than seven days, or
     * 604,800,000 ms, remain. An expiry 3 days away gives 259,200,000 < 604,800,000, so it returns
     * true. One already past gives a negative difference, which is also true. One 10 days away
     * gives false. A string that fails to parse is caught and leaves false.
     */
    private boolean isTimeOut(String expDate) {
        boolean isTime = false;
        try {
            SimpleDateFormat myFmt2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = myFmt2.parse(expDate);
            if (date.getTime() - System.currentTimeMillis() < 7 * 24 * 60 * 60 * 1000L) {//时间小于七天
                isTime = true;
            } else {
                isTime = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTime;
    }


    /**
     * Caches the four text views of kd_item_my_ticket so binding does not repeat findViewById for
     * each row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name;
        private TextView time;
        private TextView number;
        private TextView count;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_ticket_name);
            time = itemView.findViewById(R.id.tv_ticket_time);
            number = itemView.findViewById(R.id.tv_ticket_code);
            count = itemView.findViewById(R.id.tv_ticket_count);

        }
    }

    /**
     * Puts the mode into the "from" extra that initView reads, then launches the screen with a
     * plain startActivity.
     */
    public static void startActivity(Context context, int from) {
        Intent intent = new Intent(context, KDChoiceFanTicketActivity.class);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }


}
