/*
 * Shows a paged fan ranking for a program. The first three entries fill a fixed podium of avatar,
 * nickname, score and level views, and the rest go into a RecyclerView. initData reads programId
 * from the intent and requests page 1. Pull-to-refresh resets page to 1, and load-more increments
 * it before calling getData. Each response goes through setData, which on page 1 clears the list,
 * fills the podium and pads with placeholder rows, and on later pages appends. The shared page
 * counter decides which branch setData takes, and a failed load rolls it back.
 */
package com.lanbebex.tadpolelive.ui.activities.liveplayroom;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbebex.tadpolelive.KDApplicationOptions;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.entity.LiveHome.LoveFansInfo;
import com.lanbebex.tadpolelive.network.ApiRequestManager;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.ApiSubscriberObserver;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.lanbebex.tadpolelive.ui.activities.KDBaseActivity;
import com.lanbebex.tadpolelive.ui.adapters.LoveFansAdapter;
import com.lanbebex.tadpolelive.utils.CommonUtil;
import com.lanbebex.tadpolelive.utils.GlideUtil;
import com.lanbebex.tadpolelive.utils.ToastUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class KDLoveFansListActivity extends KDBaseActivity implements View.OnClickListener {

    private RoundedImageView riv_fans_first, riv_fans_second, riv_fans_third;
    private TextView tv_first_nickname, tv_first_level_image, tv_first_value;
    private TextView tv_second_nickname, tv_second_level_image, tv_second_value;
    private TextView tv_third_nickname, tv_third_level_image, tv_third_value;
    private RecyclerView rv_fans_list;
    /**
     * Page number of the latest request, starting at 1. setData reads it to choose between
     * rebuilding and appending.
     */
    private int page = 1;

    private SmartRefreshLayout smartRefreshLayout;
    private int programId;

    private LoveFansAdapter loveFansAdapter;
    /**
     * Backing list shared with loveFansAdapter. It is changed in place and followed by
     * notifyDataSetChanged, never replaced.
     */
    private List<LoveFansInfo.ListBean> listData = new ArrayList<>();
    @Override
    public int getLayoutResourceId() {
        return R.layout.kd_activity_love_fans;
    }


    @Override
    protected void initView() {
        super.initView();
        riv_fans_first = (RoundedImageView) findViewById(R.id.riv_fans_first);
        tv_first_nickname = (TextView) findViewById(R.id.tv_first_nickname);
        tv_first_level_image = (TextView) findViewById(R.id.tv_first_level_image);
        tv_first_value = (TextView) findViewById(R.id.tv_first_value);

        riv_fans_second = (RoundedImageView) findViewById(R.id.riv_fans_second);
        tv_second_nickname = (TextView) findViewById(R.id.tv_second_nickname);
        tv_second_level_image = (TextView) findViewById(R.id.tv_second_level_image);
        tv_second_value = (TextView) findViewById(R.id.tv_second_value);

        riv_fans_third = (RoundedImageView) findViewById(R.id.riv_fans_third);
        tv_third_nickname = (TextView) findViewById(R.id.tv_third_nickname);
        tv_third_level_image = (TextView) findViewById(R.id.tv_third_level_image);
        tv_third_value = (TextView) findViewById(R.id.tv_third_value);
        rv_fans_list = (RecyclerView) findViewById(R.id.rv_fans_list);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.srl_fans_list);
        ImageView iv_fans_back = (ImageView) findViewById(R.id.iv_fans_back);
        iv_fans_back.setOnClickListener(this);
        rv_fans_list.setLayoutManager(new LinearLayoutManager(KDApplicationOptions
                .getInstance().getApplicationContext()));
        loveFansAdapter = new LoveFansAdapter(listData);
        rv_fans_list.setAdapter(loveFansAdapter);
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts from page 1, so setData rebuilds both the podium and the list.
                page = 1;
                getData(page, programId);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is incremented before the request is sent. If the request fails,
                // onMergeFailedResponse decrements it, so the next load-more asks for the same
                // page again.
                page ++;
                getData(page, programId);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // programId is 0 when the extra is absent. It is stored in a field so the refresh
        // listeners can reuse it.
        programId = getIntent().getIntExtra("programId", 0);
        getData(page, programId);
    }

    public static void startActivity(Context context, int programId) {
        Intent intent = new Intent(context, KDLoveFansListActivity.class);
        intent.putExtra("programId", programId);
        context.startActivity(intent);
    }

    /**
     * Requests one page with a fixed pageSize of 13. setData decides its branch from the page
     * field, not from pageNO, so the two agree only because callers pass page.
     */
    private void getData(int pageNO, int programId) {
        HashMap<String, Object> requestParams = new HashMap<>();
        requestParams.put("action", "room/getLoveTeamFansRank");
        requestParams.put("page", pageNO);
        requestParams.put("pageSize", 13);

        requestParams.put("programId", programId);
        ApiRequestManager.doGetLoveFans(requestParams)
                .subscribe(new ApiSubscriberObserver(new OnResponseListener<ApiResponse<LoveFansInfo>>(false) {
            @Override
            public void onSuccessResponse(ApiResponse<LoveFansInfo> apiResponse) {
                // Any exception while reading the response, such as a null data object, is caught
                // and printed. The list stays as it was, but the refresh indicators have already
                // been stopped.
                try {
                    if(smartRefreshLayout != null)
                    {
                        smartRefreshLayout.finishLoadMore();
                        smartRefreshLayout.finishRefresh();
                    }
                    setData(apiResponse.getData().getList(), apiResponse.getData().getTeamName());
                    loveFansAdapter.setmTeamName(apiResponse.getData().getTeamName());
                }catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onMergeFailedResponse(int resultCode, String msg) {
                super.onMergeFailedResponse(resultCode, msg);
                ToastUtil.showToast(msg);
                if(smartRefreshLayout != null)
                {
                    smartRefreshLayout.finishLoadMore();
                    smartRefreshLayout.finishRefresh();
                }
                // setData runs before the decrement, so a failed load-more still sees page > 1 and
                // appends nothing instead of wiping the list. On page 1, a failure clears the list
                // and shows seven placeholders, while the podium keeps its previous contents.
                setData(new ArrayList<LoveFansInfo.ListBean>(), "");
                if(page > 1) {
                    page--;
                }
            }
        }));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.iv_fans_back) {
            finish();
        }
    }

    /**
     * On page 1 the podium and list together show at least ten slots. With 6 entries, indices 3–5
     * are added followed by 10 − 6 = 4 placeholders, giving 3 podium slots plus 7 rows. With 3 or
     * fewer entries the list gets 7 placeholders. With 11 or more entries, everything after index
     * 2 is added without padding.
     */
    private void setData(List<LoveFansInfo.ListBean> listBeanList, String teamName) {

        if(page == 1) {
            listData.clear();
            set1to3Data(listBeanList, teamName);
            if(listBeanList.size() > 3 && listBeanList.size() < 11) {
                listData.addAll(listBeanList.subList(3, listBeanList.size()));
                // The pad count is 10 minus the size: size 4 gives 6 placeholders after 1 real
                // row, and size 10 gives none.
                for(int i = 0; i < (10 - listBeanList.size()); i++) {
                    // Placeholder rows use userId 0 and a fixed placeholder nickname.
                    LoveFansInfo.ListBean listBean = new LoveFansInfo.ListBean();
                    listBean.setUserId(0);
                    listBean.setNickname("虚位以待");
                    listData.add(listBean);
                }
            } else if(listBeanList.size() <= 3){
                for(int i = 0; i < 7; i++) {
                    LoveFansInfo.ListBean listBean = new LoveFansInfo.ListBean();
                    listBean.setUserId(0);
                    listBean.setNickname("虚位以待");
                    listData.add(listBean);
                }
            } else {
                listData.addAll(listBeanList.subList(3, listBeanList.size()));
            }
        } else {
            // Later pages are appended whole, with no podium split and no padding. An empty page
            // leaves the list unchanged.
            if(listBeanList.size() > 0) {
                listData.addAll(listBeanList);
            }
        }

        loveFansAdapter.notifyDataSetChanged();

    }

    /**
     * Fills podium slots from the first min(size, 3) entries: index 0 goes to first, 1 to second
     * and 2 to third. A slot with no entry keeps whatever it showed before. Each slot loads an
     * avatar URL built from userId and lastUpdateTime and shows the score with a fixed label
     * prefix. Its badge shows the team name over a background that CommonUtil.getLevelResId picks
     * from the kd_love_level_ prefix, the love level and 30.
     */
    private void set1to3Data(List<LoveFansInfo.ListBean> listBeanList, String teamName) {
        int mLen = listBeanList.size() > 3 ? 3 : listBeanList.size();
        for(int i = 0; i < mLen; i++) {
            Context context = KDApplicationOptions.getInstance().getApplicationContext();
            if(i == 0) {
                LoveFansInfo.ListBean listBean = listBeanList.get(0);
                GlideUtil.glidePrimary(context, CommonUtil.buildAvatarResourceUrl(listBean.getUserId(),
                        listBean.getLastUpdateTime()),
                        riv_fans_first);
                tv_first_nickname.setText(listBean.getNickname());
                tv_first_value.setText("亲密值:" + listBean.getScore());
                tv_first_level_image.setBackgroundResource(CommonUtil.getLevelResId("kd_love_level_",
                        listBean.getLoveLevel(), 30));
                tv_first_level_image.setText(teamName);
            } else if(i == 1) {
                LoveFansInfo.ListBean listBean = listBeanList.get(1);
                GlideUtil.glidePrimary(context, CommonUtil.buildAvatarResourceUrl(listBean.getUserId(),
                        listBean.getLastUpdateTime()), riv_fans_second);
                tv_second_nickname.setText(listBean.getNickname());
                tv_second_value.setText("亲密值:" + listBean.getScore());
                tv_second_level_image.setBackgroundResource(CommonUtil.getLevelResId("kd_love_level_",
                        listBean.getLoveLevel(), 30));
                tv_second_level_image.setText(teamName);
            } else {
                LoveFansInfo.ListBean listBean = listBeanList.get(2);
                GlideUtil.glidePrimary(context, CommonUtil.buildAvatarResourceUrl(listBean.getUserId(),
                        listBean.getLastUpdateTime()), riv_fans_third);
                tv_third_nickname.setText(listBean.getNickname());
                tv_third_value.setText("亲密值:" + listBean.getScore());
                tv_third_level_image.setBackgroundResource(CommonUtil.getLevelResId("kd_love_level_",
                        listBean.getLoveLevel(), 30));
                tv_third_level_image.setText(teamName);
            }
        }
    }
}
