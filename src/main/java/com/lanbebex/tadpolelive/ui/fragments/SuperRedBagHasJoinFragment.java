/*
 * Dialog listing the users who joined the lottery named by the "lotteryId" argument, ten per page,
 * in a RecyclerView inside a SmartRefreshLayout. getHasJoinData is the only fetch path and runs on
 * each resume, on load-more and from the refresh button. It always requests the current page
 * counter, which advances only after a non-empty reply, so each such call appends the next page.
 * The header shows how many users are loaded, and the signed-in account's row is highlighted.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanbebex.tadpolelive.KDApplicationOptions;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.entity.LiveHome.HasJoinUserInfo;
import com.lanbebex.tadpolelive.network.ApiRequestManager;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.ApiSubscriberObserver;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.lanbebex.tadpolelive.utils.CommonUtil;
import com.lanbebex.tadpolelive.utils.GlideUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 已参与列表
 */

public class SuperRedBagHasJoinFragment extends BaseTransparentDialogFragment implements View.OnClickListener {

    private RecyclerView rv_has_join;
    private SmartRefreshLayout srl_has_join;
    private TextView tv_empty, tv_head_tip;
    private RecyclerView.Adapter<MyViewHolder> adapter;
    private String lotteryId;
    private ArrayList<HasJoinUserInfo.RecordsBean> listData = new ArrayList<>();
    /**
     * Next page to request, starting at 1; only a non-empty reply increments it.
     */
    private int page = 1;

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        if (args != null) {
            // A missing key gives an empty id, which is still sent as the request's lotteryId.
            lotteryId = args.getString("lotteryId", "");
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setStyle(STYLE_NORMAL, R.style.floatStyle2);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume with the current counter, so a resume after a successful load asks
        // for the following page rather than page 1 again.
        getHasJoinData();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.kd_fragment_super_has_join, container, false);
        rv_has_join = view.findViewById(R.id.rv_has_join);
        srl_has_join = view.findViewById(R.id.srl_has_join);
        tv_empty = view.findViewById(R.id.tv_empty);
        tv_head_tip = view.findViewById(R.id.tv_head_tip);
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        view.findViewById(R.id.tv_refresh).setOnClickListener(this);
        initView();
        return view;
    }

    private void initView() {
        GradientDrawable dialogDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.kd_bg_dialog_more_bottom);
        // The dialog drawable is recolored to opaque white before it is set as the list
        // background.
        dialogDrawable.setColor(Color.parseColor("#FFFFFFFF"));
        rv_has_join.setBackground(dialogDrawable);
        srl_has_join.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getHasJoinData();
            }
        });

        rv_has_join.setLayoutManager(new LinearLayoutManager(KDApplicationOptions.getInstance().getApplicationContext()));
        adapter = new RecyclerView.Adapter<MyViewHolder>() {
            @NonNull
            @Override
            public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = View.inflate(KDApplicationOptions.getInstance().getApplicationContext(), R.layout.kd_item_has_join, null);
                return new MyViewHolder(view);
            }

            @Override
            public void onBindViewHolder(@NonNull MyViewHolder viewHolder, int i) {
                HasJoinUserInfo.RecordsBean bean = listData.get(i);
                viewHolder.nickname.setText(bean.getNickname());
                GlideUtil.glidePrimary(KDApplicationOptions.getInstance().getApplicationContext(), CommonUtil.buildAvatarResourceUrl(bean.getUserId(), bean.getLastUpdateTime()), viewHolder.riv_join_avatar);
                // Rows whose userId matches the signed-in account show the marker and highlight
                // color; other rows hide the marker and restore the holder's cached color, because
                // a recycled row may still carry the highlight.
                if (bean.getUserId() == KDApplicationOptions.getInstance().getAccount().getUserId()) {
                    viewHolder.tv_join_is_me.setVisibility(View.VISIBLE);
                    viewHolder.nickname.setTextColor(KDApplicationOptions.getInstance().getResources().getColor(R.color.color_F94D4E));
                } else {
                    if (viewHolder.tv_join_is_me.getVisibility() == View.VISIBLE) {
                        viewHolder.tv_join_is_me.setVisibility(View.GONE);
                    }
                    viewHolder.nickname.setTextColor(viewHolder.defaultNicknameColors);
                }
            }

            @Override
            public int getItemCount() {
                return listData.size();
            }
        };
        rv_has_join.setAdapter(adapter);
    }

    /**
     * 获取已参与的人
     */
    private void getHasJoinData() {
        Map<String, Object> map = new HashMap<>();
        map.put("action", "lottery/joinLotteryUsers");
        map.put("lotteryId", lotteryId);
        map.put("page", page);
        map.put("pageSize", 10);
        ApiRequestManager.doGetSuperJoinUser(map).subscribe(new ApiSubscriberObserver<>(new OnResponseListener<ApiResponse<HasJoinUserInfo>>() {
            @Override
            public void onSuccessResponse(ApiResponse<HasJoinUserInfo> response) {
                super.onSuccessResponse(response);
                // Load-more is finished on both success and failure, before the reply is parsed,
                // so the footer stops spinning even if parsing throws.
                srl_has_join.finishLoadMore();
                try {
                    // Page 1 replaces the list and later pages append, e.g. three full pages make
                    // the header read 30. An empty reply leaves the counter as is and shows the
                    // empty view only while still on page 1.
                    if (response.getData().getRecords().size() > 0) {
                        if (page == 1) {
                            listData.clear();
                        }
                        page = page + 1;
                        listData.addAll(response.getData().getRecords());
                        tv_head_tip.setText(listData.size() + "名用户有机会获得奖励");
                        adapter.notifyDataSetChanged();
                        if (tv_empty.getVisibility() == View.VISIBLE) {
                            tv_empty.setVisibility(View.GONE);
                        }
                    } else {
                        if (page == 1) {
                            tv_empty.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMergeFailedResponse(int code, String result) {
                srl_has_join.finishLoadMore();
            }
        }));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            dismiss();
        } else if (id == R.id.tv_refresh) {
            // Refresh uses the same fetch with the current counter, so it requests the next unread
            // page.
            getHasJoinData();
        }
    }

    /**
     * Caches the nickname's inflated text colors so rows that stop being the current user can be
     * reset after a highlight.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView nickname, tv_join_is_me;
        private RoundedImageView riv_join_avatar;
        private ColorStateList defaultNicknameColors;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            this.nickname = itemView.findViewById(R.id.tv_join_nickname);
            this.defaultNicknameColors = nickname.getTextColors();
            riv_join_avatar = itemView.findViewById(R.id.riv_join_avatar);
            tv_join_is_me = itemView.findViewById(R.id.tv_join_is_me);
        }
    }

}
