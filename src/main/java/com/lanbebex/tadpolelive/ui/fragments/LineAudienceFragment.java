/*
 * Shows one program's audience as a paged list loaded from the server ten rows at a time.
 * Pull-to-refresh and every resume reset to page 1, and load-more moves to the next page. The
 * response callback reads the shared page counter to decide whether to replace the rows in
 * listData or add to them. The adapter draws each row from listData with avatar, level icon,
 * nickname, badges, pretty number and love-team tag. The host gets the server's total and the
 * tapped user's id through the IntentListener registered with setOnIntentListener, which must be
 * set before rows are tapped.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanbebex.tadpolelive.KDApplicationOptions;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.entity.server.LiveHomeUserListInfo;
import com.lanbebex.tadpolelive.network.ApiRequestManager;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.ApiSubscriberObserver;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.lanbebex.tadpolelive.utils.AppUtil;
import com.lanbebex.tadpolelive.utils.CheckParamUtil;
import com.lanbebex.tadpolelive.utils.CommonUtil;
import com.lanbebex.tadpolelive.utils.DimensionUtil;
import com.lanbebex.tadpolelive.utils.GlideUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LineAudienceFragment extends Fragment {

    /**
     * Server program id sent with every request; stays 0 when no arguments or no "programId" key
     * are given.
     */
    private int programId;
    /**
     * One-based page number shared by refresh, load-more, onResume and the response callback; the
     * callback reads it when the response arrives, not when the request was sent.
     */
    private int page = 1;
    private RecyclerView.Adapter<MyViewHolder> adapter;
    private SmartRefreshLayout srl_refresh;
    /**
     * Rows backing the adapter; a page-1 response replaces them and any later page adds to them.
     */
    private ArrayList<LiveHomeUserListInfo.ViewerBean> listData = new ArrayList<>();
    private TextView tv_empty;

    /**
     * Reads programId as soon as arguments are attached, so it is set before onCreateView or
     * getData run; null args leave the previous value.
     */
    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        if (args != null) {
            programId = args.getInt("programId", 0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.kd_layout_fragment_audience_left, container, false);
        RecyclerView rv_line_audience = (RecyclerView) view.findViewById(R.id.rv_line_audience);

        srl_refresh = (SmartRefreshLayout) view.findViewById(R.id.srl_refresh);
        tv_empty = (TextView) view.findViewById(R.id.tv_empty);
        // Rows are rebound from recycled holders, so every view that one row changes is reset or
        // overwritten on each bind.
        adapter = new RecyclerView.Adapter<MyViewHolder>() {
            @NonNull
            @Override
            public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Inflated with the application context and no parent, so the item layout's root
                // layout params are not taken from the RecyclerView.
                return new MyViewHolder(View.inflate(KDApplicationOptions.getInstance().getApplicationContext(), R.layout.kd_item_line_list, null));
            }

            @Override
            public void onBindViewHolder(@NonNull MyViewHolder holder, int poi) {

                LiveHomeUserListInfo.ViewerBean viewerBean = listData.get(poi);

                // Marker value; prettyNumCardType is set to it only when a GREEN_CARD badge is
                // found, and is compared with it after the badge loop.
                int prettyNumCardHide = 0x0001;

                // Hidden first so a recycled row never keeps the previous user's number.
                holder.prettyNum.setVisibility(View.GONE);

                GlideUtil.glidePrimary(
                        KDApplicationOptions.getInstance().getApplicationContext(),
                        viewerBean.getAvatar(),
                        holder.roundedImageView
                );

                ArrayList<LiveHomeUserListInfo.ViewerBean.LevelListBean> levelList = viewerBean.getLevelList();

                int userLevelRes = 0;
                // The icon comes from the last entry of levelList, its value passed through
                // CommonUtil.checkLevel with 38 and looked up as a kd_user_level_ drawable by
                // name. With an empty list userLevelRes stays 0, and setImageResource(0) clears
                // the old icon.
                if (CheckParamUtil.checkParam(levelList)) userLevelRes = KDApplicationOptions.getInstance().getApplicationContext().getResources().getIdentifier(
                        "kd_user_level_" + CommonUtil.checkLevel(levelList.get(levelList.size() - 1).getLevelValue(), 38),
                        "drawable",
                        KDApplicationOptions.getInstance().getApplicationContext().getPackageName()
                );

                holder.iv_user_level.setImageResource(userLevelRes);

                holder.nickname.setText(viewerBean.getNickName());

                // Noble and badge icons are added as new child views on each bind, so the old ones
                // are removed first.
                holder.ll_protect_level.removeAllViews();

                // Only the first row gets the highlighted background; the others are set back to
                // white for recycling.
                if (poi == 0) {
                    holder.cl_protect_list_root.setBackgroundColor(Color.parseColor("#FEF8CF"));
                } else {
                    holder.cl_protect_list_root.setBackgroundColor(Color.parseColor("#ffffff"));
                }

                // An empty head-hanger URL clears the image so a recycled row does not show
                // another user's hanger.
                if (TextUtils.isEmpty(viewerBean.getHeadHanger())) {
                    holder.iv_christmas_hat.setImageResource(0);
                } else {
                    GlideUtil.glidePrimary(
                            KDApplicationOptions.getInstance().getApplicationContext(),
                            viewerBean.getHeadHanger(),
                            holder.iv_christmas_hat
                    );
                }

                // Stays -1 when levelList is empty or has no ROYAL_LEVEL entry, and then no noble
                // icon is added.
                int levelRoyal = -1;

                if (CheckParamUtil.checkParam(viewerBean.getLevelList()))
                    levelRoyal = getRoyalLevel(levelList);

                // the noble icon takes one of the badge slots
                int loopNum = 6 - (levelRoyal > 0 ? 1 : 0);

                try {
                    // The love-team tag is handled only when tag info exists and the identity is
                    // not 10. A level above -1 shows it with a background chosen by
                    // CommonUtil.getLevelResId from the kd_love_level_ prefix, the level and 30,
                    // with the team name as its text.
                    if (viewerBean.getLoveTeamTagInfo() != null && viewerBean.getIdentity() != 10) {
                        if (viewerBean.getLoveTeamTagInfo().getLoveLevelValue() > -1) {
                            if (holder.tv_love_level.getVisibility() == View.GONE)
                                holder.tv_love_level.setVisibility(View.VISIBLE);
                            holder.tv_love_level.setBackgroundResource(
                                    CommonUtil.getLevelResId(
                                            "kd_love_level_",
                                            viewerBean.getLoveTeamTagInfo().getLoveLevelValue(),
                                            30));
                            holder.tv_love_level.setText(viewerBean.getLoveTeamTagInfo().getTeamName());
                        } else {
                            if (holder.tv_love_level.getVisibility() == View.VISIBLE)
                                holder.tv_love_level.setVisibility(View.GONE);
                        }
                    }
                    if (levelRoyal > 0) {
                        // Values above 8 use the kd_noble_8 drawable; for example, royal level 11
                        // shows kd_noble_8.
                        if (levelRoyal > 8) levelRoyal = 8;
                        int noble = KDApplicationOptions.getInstance().getApplicationContext().getResources().getIdentifier(
                                "kd_noble_" + levelRoyal,
                                "drawable",
                                KDApplicationOptions.getInstance().getApplicationContext().getPackageName()
                        );
                        ImageView imageView = new ImageView(KDApplicationOptions.getInstance().getApplicationContext());
                        LinearLayout.LayoutParams parameter = new LinearLayout.LayoutParams(
                                AppUtil.dip2px(30),
                                AppUtil.dip2px(20)
                        );
                        parameter.rightMargin = DimensionUtil.dp2px(KDApplicationOptions.getInstance().getApplicationContext(), 5);
                        imageView.setLayoutParams(parameter);
                        imageView.setImageResource(noble);
                        // Inserted at index 0 so the noble icon comes before all badges.
                        holder.ll_protect_level.addView(imageView, 0);
                    }

                    int prettyNumCardType = 0x0000;
                    int prettyNumValue = 0;

                    if (CheckParamUtil.checkParam(viewerBean.getBadgeList())) {
                        for (LiveHomeUserListInfo.ViewerBean.BadgeListBean badgeListBean : viewerBean.getBadgeList()) {
                            ImageView imageView = new ImageView(KDApplicationOptions.getInstance().getApplicationContext());
                            LinearLayout.LayoutParams parameter = new LinearLayout.LayoutParams(
                                    AppUtil.dip2px(30),
                                    AppUtil.dip2px(20)
                            );
                            imageView.setLayoutParams(parameter);
                            holder.ll_protect_level.addView(imageView);
                            GlideUtil.glidePrimary(
                                    KDApplicationOptions.getInstance().getApplicationContext(),
                                    badgeListBean.getGoodsIcon(),
                                    imageView
                            );

                            // The check runs after a badge is added. Without a noble icon loopNum
                            // is 6, so the loop stops once the seventh badge makes the count 7.
                            // That last badge stays visible but is not checked for GREEN_CARD.
                            if (holder.ll_protect_level.getChildCount() > loopNum) break;

                            // A GREEN_CARD badge counts only when the user also has a pretty
                            // number above 0; that number is then shown on the green-card
                            // background.
                            if (TextUtils.equals("GREEN_CARD", badgeListBean.getGoodsType()) && viewerBean.getPrettyNum() > 0) {
                                prettyNumCardType = prettyNumCardHide;
                                prettyNumValue = viewerBean.getPrettyNum();
                            }
                        }
                    }

                    // The green-card case sets its own background. Otherwise a positive pretty
                    // number is shown with the text view's current background, and zero or less
                    // hides it.
                    if (prettyNumCardType == prettyNumCardHide) {
                        if (holder.prettyNum.getVisibility() == View.GONE)
                            holder.prettyNum.setVisibility(View.VISIBLE);
                        holder.prettyNum.setBackgroundResource(R.drawable.kd_bg_green_card_light);
                        holder.prettyNum.setText(String.valueOf(prettyNumValue));
                    } else {
                        if (viewerBean.getPrettyNum() > 0) {
                            if (holder.prettyNum.getVisibility() == View.GONE)
                                holder.prettyNum.setVisibility(View.VISIBLE);
                            holder.prettyNum.setText(String.valueOf(viewerBean.getPrettyNum()));
                        } else {
                            if (holder.prettyNum.getVisibility() == View.VISIBLE)
                                holder.prettyNum.setVisibility(View.GONE);
                        }
                    }
                } catch (IndexOutOfBoundsException e) {
                    // An index error here is only logged, so the row keeps whatever was bound
                    // before the failing step.
                    e.printStackTrace();
                }

                // A tap forwards this row's user id to the host through intentListener.
                holder.cl_protect_list_root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        intentListener.itemClick(viewerBean.getUserId());
                    }
                });
            }

            @Override
            public int getItemCount() {
                // Row count follows listData, which only the response callback changes.
                return listData.size();
            }
        };

        rv_line_audience.setLayoutManager(new LinearLayoutManager(KDApplicationOptions.getInstance().getApplicationContext()));
        rv_line_audience.setAdapter(adapter);

        // Load-more pulls in the next page, while refresh starts again from page 1.
        srl_refresh.setEnableLoadMore(true);

        srl_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Page 1 makes the callback clear listData before adding the new rows.
                page = 1;
                getData();
            }
        });
        srl_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request so getData asks for the next page.
                page++;
                getData();
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads the list from the first page.
        page = 1;
        getData();
    }

    /**
     * Builds the request map with the action, a page size of 10, onlyTotal 0, the program id and
     * the current page, then subscribes to the result.
     */
    private void getData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("action", "room/getUserList");
        map.put("count", 10);
        map.put("onlyTotal", 0);
        map.put("programId", programId);
        map.put("page", page);

        ApiRequestManager.doGetLiveHomePeople(map).subscribe(new ApiSubscriberObserver(new OnResponseListener<ApiResponse<LiveHomeUserListInfo>>() {
            @Override
            public void onSuccessResponse(ApiResponse<LiveHomeUserListInfo> response) {
                super.onSuccessResponse(response);
                try {
                    // Both spinners are stopped whichever gesture started the request, so neither
                    // keeps spinning after a response.
                    if (srl_refresh != null) {
                        srl_refresh.finishLoadMore();
                        srl_refresh.finishRefresh();
                    }

                    if (page == 1) listData.clear();

                    // Only an empty first page shows the empty text. An empty later page goes to
                    // the else branch, hides the text and adds nothing.
                    if (page == 1 && response.getData().getViewer().size() <= 0) {
                        if (tv_empty.getVisibility() == View.GONE) {
                            tv_empty.setText("暂无在线观众");
                            tv_empty.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (tv_empty.getVisibility() == View.VISIBLE) tv_empty.setVisibility(View.GONE);
                        listData.addAll(response.getData().getViewer());
                        // The whole list is redrawn because new rows may both replace and add to
                        // the old ones.
                        adapter.notifyDataSetChanged();
                    }
                    // The host gets the server's total, which may be larger than the rows loaded
                    // so far.
                    intentListener.updateNum(response.getData().getTotal());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onMergeFailedResponse(int code, String msg) {
                super.onMergeFailedResponse(code, msg);
                if (srl_refresh != null) {
                    srl_refresh.finishLoadMore();
                    srl_refresh.finishRefresh();
                }
            }
        }));
    }

    /**
     * Holds the views of one kd_item_line_list row, looked up once so each bind can reuse them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private RoundedImageView roundedImageView;
        private TextView nickname;
        private ImageView iv_user_level;
        private LinearLayout ll_protect_level;
        private ConstraintLayout cl_protect_list_root;
        private TextView prettyNum;
        private TextView tv_love_level;
        private ImageView iv_christmas_hat;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            roundedImageView = (RoundedImageView) itemView.findViewById(R.id.iv_avatar);
            nickname = (TextView) itemView.findViewById(R.id.tv_project_nickname);
            prettyNum = (TextView) itemView.findViewById(R.id.tv_pretty_num);
            iv_user_level = (ImageView) itemView.findViewById(R.id.iv_user_level);
            ll_protect_level = (LinearLayout) itemView.findViewById(R.id.ll_protect_level);
            cl_protect_list_root = (ConstraintLayout) itemView.findViewById(R.id.cl_protect_list_root);
            tv_love_level = (TextView) itemView.findViewById(R.id.tv_love_level);
            iv_christmas_hat = (ImageView) itemView.findViewById(R.id.iv_christmas_hat);
        }
    }

    /**
     * Host callback, written by setOnIntentListener and used by row taps and the response
     * callback.
     */
    private IntentListener intentListener;

    /**
     * updateNum gets the server's total audience count, and itemClick gets the id of the tapped
     * user.
     */
    public interface IntentListener {
        void updateNum(int num);

        void itemClick(int userId);
    }

    public void setOnIntentListener(IntentListener intentListener) {
        this.intentListener = intentListener;
    }

    /**
     * Returns the value of the first ROYAL_LEVEL entry and stops at it; for example, entries with
     * a user level of 20 and a royal level of 3 give 3. Returns -1 when there is no such entry.
     */
    private int getRoyalLevel(List<LiveHomeUserListInfo.ViewerBean.LevelListBean> levelListBeans) {
        int royalValue = -1;
        for (LiveHomeUserListInfo.ViewerBean.LevelListBean data : levelListBeans) {
            if (TextUtils.equals("ROYAL_LEVEL",data.getLevelType())) {
                royalValue = data.getLevelValue();
                break;
            }
        }
        return royalValue;
    }
}
