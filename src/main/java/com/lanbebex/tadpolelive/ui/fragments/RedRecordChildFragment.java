/*
 * Shows a paged list of red-packet records for the current user, either the ones they launched
 * (fragmentType 0) or the ones they joined (any other value). setArguments fixes the mode,
 * onCreateView finds the views, and initView builds one inline adapter that reads sendList or
 * joinList depending on that mode. Pull-to-refresh and load-more both go through getData, which
 * calls one of two request methods. The shared page counter ties these together: onResume and
 * refresh reset it to 1, and each success handler clears its list on page 1, appends the batch,
 * and advances page only when the batch was non-empty.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanbebex.tadpolelive.KDApplicationOptions;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.entity.LiveHome.RedBagRecordJoinInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.RedBagRecordSendInfo;
import com.lanbebex.tadpolelive.network.ApiRequestManager;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.ApiSubscriberObserver;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;

public class RedRecordChildFragment extends Fragment {

    /**
     * Selects the list shown: 0 means launched records, anything else means joined records; stays
     * 0 when no arguments or no "fragmentType" key are given.
     */
    private int fragmentType;
    private RecyclerView line_audience_rv;

    private SmartRefreshLayout srl_refresh;
    private TextView tv_empty;

    private ArrayList<RedBagRecordSendInfo.RecordsBean> sendList = new ArrayList<>();
    private ArrayList<RedBagRecordJoinInfo.RecordsBean> joinList = new ArrayList<>();
    private RecyclerView.Adapter<MyViewHolder> adapter;

    /**
     * One-based number of the next page to request; requests send it unchanged, and only a
     * non-empty successful batch moves it forward.
     */
    private int page = 1;

    /**
     * Reading the mode here, when the arguments are attached, sets fragmentType before
     * onCreateView, the adapter and onResume read it; null arguments leave the default.
     */
    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        if (args != null) {
            fragmentType = args.getInt("fragmentType", 0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container attaches the returned view
        // itself.
        View rootView = inflater.inflate(R.layout.kd_fragment_red_record_child, container, false);
        line_audience_rv = (RecyclerView) rootView.findViewById(R.id.rv_line_audience);
        srl_refresh = (SmartRefreshLayout) rootView.findViewById(R.id.srl_refresh);
        tv_empty = (TextView) rootView.findViewById(R.id.tv_empty);

        // initView dereferences the three views found above, so it must run after them.
        initView();

        return rootView;
    }

    private void initView() {

        // getItemCount and onBindViewHolder both branch on fragmentType, so the row count and the
        // list a row is read from always come from the same mode.
        adapter = new RecyclerView.Adapter<MyViewHolder>() {
            @NonNull
            @Override
            public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Inflating with a null parent means the item root's layout attributes are not
                // resolved against the RecyclerView.
                return new MyViewHolder(
                        View.inflate(KDApplicationOptions.getInstance().getApplicationContext(), R.layout.kd_item_red_packet_record, null));
            }

            @Override
            public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

                String status = "";
                if (fragmentType == 0) {
                    //我发送的
                    RedBagRecordSendInfo.RecordsBean recordsBean = sendList.get(position);

                    holder.rewardTime.setText(recordsBean.getGmtCreated());

                    // A GIFT reward shows goods name and count, e.g. name "Rose" and num 3 give
                    // "Rose*3"; any other type shows the amount with the K币 suffix, e.g. 100 gives
                    // "100K币".
                    if (TextUtils.equals("GIFT", recordsBean.getRewardType())){
                        //礼物
                        holder.rewardName.setText(recordsBean.getRewardGoodsName() + "*" + recordsBean.getRewardNum());
                    }else {
                        //卡币
                        holder.rewardName.setText(recordsBean.getRewardNum() + "K币");
                    }
                    // OPENED maps to drawn, REVOKE or INVALID to void, and every other status,
                    // including null, to in progress.
                    if ("OPENED".equals(recordsBean.getStatus())) {
                        status = "已开奖";
                    } else if ("REVOKE".equals(recordsBean.getStatus()) || "INVALID".equals(recordsBean.getStatus())) {
                        status = "已流局";
                    } else {
                        status = "进行中";
                    }
                }else {
                    //我参与的
                    RedBagRecordJoinInfo.RecordsBean recordsBean = joinList.get(position);
                    holder.rewardTime.setText(recordsBean.getGmtWinning());

                    if (TextUtils.equals("GIFT", recordsBean.getWinningType())){
                        //礼物
                        holder.rewardName.setText(recordsBean.getWinningGoodsName() + "*" + recordsBean.getWinningNum());
                    }else {
                        //卡币
                        holder.rewardName.setText(recordsBean.getWinningNum() + "K币");
                    }

                    // GOOD_LUCKY maps to won, BAD_LUCKY to not won, INVALID to void; any other
                    // status leaves the label as the empty string.
                    if ("GOOD_LUCKY".equals(recordsBean.getStatus())){
                        status = "已中奖";
                    }else if ("BAD_LUCKY".equals(recordsBean.getStatus())){
                        status = "未中奖";
                    }else if ("INVALID".equals(recordsBean.getStatus())){
                        status = "已流局";
                    }
                }

                // Only in-progress and won labels get the main color; every other label, including
                // the empty one, gets the grey.
                if (TextUtils.equals("进行中",status) || TextUtils.equals("已中奖",status)){
                    holder.recordStatus.setTextColor(KDApplicationOptions.getInstance().getResources().getColor(R.color.app_main_color));
                }else {
                    holder.recordStatus.setTextColor(KDApplicationOptions.getInstance().getResources().getColor(R.color.login_333));
                }
                holder.recordStatus.setText(status);
            }

            @Override
            public int getItemCount() {
                return fragmentType == 0 ? sendList.size() : joinList.size();
            }
        };
        line_audience_rv.setLayoutManager(new LinearLayoutManager(KDApplicationOptions.getInstance().getApplicationContext()));
        line_audience_rv.setAdapter(adapter);

        // Load-more must be enabled for the footer gesture to trigger onLoadMore below.
        srl_refresh.setEnableLoadMore(true);
        srl_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout userRefreshLayout) {
                // pull-to-refresh reloads from the first page
                page = 1;
                getData();
            }
        });
        // Load-more leaves page alone and relies on the last successful batch having already
        // advanced it, so after two full pages it asks for page 3.
        srl_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout userLoadmoreLayout) {
                getData();
            }
        });
    }

    /**
     * The page is reset here, so each resume reloads from the first page.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Setting page before getData makes the first success handler clear the list rather than
        // append to stale rows.
        page = 1;
        getData();
    }

    /**
     * The request is chosen by mode, so each tab fetches and fills only its own list.
     */
    private void getData() {
        if (fragmentType == 0) {
            getSendRecords();
        } else {
            getJoinRecords();
        }
    }

    /**
     * 获取红包发送记录
     */
    private void getSendRecords() {
        // The request carries the action path, the current page, a fixed page size of 10 and the
        // logged-in user's id.
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "lottery/queryMyLaunch");
        params.put("page", page);
        params.put("pageSize", 10);
        params.put("userId", KDApplicationOptions.getInstance().getAccount().getUserId());

        ApiRequestManager.getRedBagSendRecord(params)
                .subscribe(new ApiSubscriberObserver<>(new OnResponseListener<ApiResponse<RedBagRecordSendInfo>>() {
                    @Override
                    public void onSuccessResponse(ApiResponse<RedBagRecordSendInfo> apiResponse) {
                        super.onSuccessResponse(apiResponse);

                        try {
                            // Both animations are stopped whichever gesture started the request;
                            // the null check covers a response arriving when the view field is
                            // unset.
                            if (srl_refresh != null) {
                                srl_refresh.finishLoadMore();
                                srl_refresh.finishRefresh();
                            }
                            // Page 1 marks a fresh load, so old rows are dropped before the new
                            // batch is appended, making refresh replace rather than duplicate.
                            if (page == 1) {
                                sendList.clear();
                                adapter.notifyDataSetChanged();
                            }

                            // The empty message appears only when the first page is empty; an
                            // empty later page falls to the else branch, hides the message, adds
                            // nothing and leaves page unchanged, so the next load-more repeats
                            // that page.
                            if (page == 1 && apiResponse.getData().getRecords().size() <= 0) {
                                if (tv_empty.getVisibility() == View.GONE) {
                                    tv_empty.setText("您暂时没有发起记录～");
                                    tv_empty.setVisibility(View.VISIBLE);
                                }
                            } else {
                                if (tv_empty.getVisibility() == View.VISIBLE) {
                                    tv_empty.setVisibility(View.GONE);
                                }
                                // Advancing only on a non-empty batch keeps page pointing at the
                                // first page not yet received.
                                if (apiResponse.getData().getRecords().size() > 0) {
                                    page++;
                                }
                                sendList.addAll(apiResponse.getData().getRecords());
                                adapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            // Any exception in the handler, for example from null data, is printed
                            // and swallowed; the animations were already finished above.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onMergeFailedResponse(int code, String async_msg) {
                        super.onMergeFailedResponse(code, async_msg);

                        // On failure only the animations are stopped; the list and page stay as
                        // they were, so the next load-more or refresh retries the same page.
                        if (srl_refresh != null) {
                            srl_refresh.finishLoadMore();
                            srl_refresh.finishRefresh();
                        }
                    }
                }));
    }

    /**
     * 获取红包参与记录
     */
    private void getJoinRecords() {
        // Same parameters as the launched query except the action path.
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "lottery/queryMyParticipate");
        params.put("page", page);
        params.put("pageSize", 10);
        params.put("userId", KDApplicationOptions.getInstance().getAccount().getUserId());

        ApiRequestManager.getRedBagJoinRecord(params)
                .subscribe(new ApiSubscriberObserver<>(new OnResponseListener<ApiResponse<RedBagRecordJoinInfo>>() {
                    @Override
                    public void onSuccessResponse(ApiResponse<RedBagRecordJoinInfo> apiResponse) {
                        super.onSuccessResponse(apiResponse);

                        try {
                            if (srl_refresh != null) {
                                srl_refresh.finishLoadMore();
                                srl_refresh.finishRefresh();
                            }
                            // Same page-1 reset as for launched records, applied to joinList.
                            if (page == 1) {
                                joinList.clear();
                                adapter.notifyDataSetChanged();
                            }

                            // Joined mode uses its own empty message; the rest of the paging rules
                            // match the launched handler.
                            if (page == 1 && apiResponse.getData().getRecords().size() <= 0) {
                                if (tv_empty.getVisibility() == View.GONE) {
                                    tv_empty.setText("您暂时没有参与记录～");
                                    tv_empty.setVisibility(View.VISIBLE);
                                }
                            } else {
                                if (tv_empty.getVisibility() == View.VISIBLE) {
                                    tv_empty.setVisibility(View.GONE);
                                }
                                if (apiResponse.getData().getRecords().size() > 0) {
                                    page++;
                                }
                                joinList.addAll(apiResponse.getData().getRecords());
                                adapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onMergeFailedResponse(int code, String async_msg) {
                        super.onMergeFailedResponse(code, async_msg);

                        // As on the launched side, a failure leaves joinList and page untouched
                        // and only ends the animations.
                        if (srl_refresh != null) {
                            srl_refresh.finishLoadMore();
                            srl_refresh.finishRefresh();
                        }
                    }
                }));
    }

    /**
     * Holds the three text views of one record row so binding does not look them up again; as an
     * inner class it is tied to this fragment instance.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView rewardTime;
        private TextView rewardName;
        private TextView recordStatus;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            rewardTime = (TextView) itemView.findViewById(R.id.tv_record_time);
            rewardName = (TextView) itemView.findViewById(R.id.tv_record_name);
            recordStatus = (TextView) itemView.findViewById(R.id.tv_record_status);
        }
    }
}
