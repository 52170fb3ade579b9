/*
 * Builds a two-page ranking panel in which page 0 shows the week list and page 1 the total list.
 * Each page is a VoiceRoomRankViewPage that asks the presenter for its list using the shared
 * rankType plus its own period key. Tapping a tab label moves the pager, and a page selection
 * recolors both labels through setFocus. Each page starts loading as soon as it is constructed:
 * autoRefresh fires the refresh listener, queryRankList calls the presenter, and its success
 * callback fills the adapter and stops the spinner.
 */
package com.lanbebex.abouttoplay.ui.views.chatroom;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.vo.chatroom.VoiceRoomRankInfo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.presenter.VoiceChatRoomPresenter;
import com.lanbebex.abouttoplay.ui.adapters.VoiceRoomRankAdapter;
import com.lanbebex.abouttoplay.ui.views.ViewPagerAdapter;
import com.lanbebex.abouttoplay.ui.views.swipemenu.ScrollViewPager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class VoiceRoomContributionAttractionView extends LinearLayout {

    /**
     * These fields stay null until the generated binding fills them during initView.
     */
    @BindView(R.id.week_rank_tv)
    TextView weekRankTv;
    @BindView(R.id.whole_rank_tv)
    TextView wholeRankTv;
    @BindView(R.id.rank_vp)
    ScrollViewPager rankVp;

    public VoiceRoomContributionAttractionView(Context context, VoiceChatRoomPresenter presenter, String rankType) {
        super(context);
        initView(context, presenter, rankType);
    }

    private void initView(Context context, VoiceChatRoomPresenter presenter, String rankType) {
        // With a null parent the layout root's own layout params are dropped, so addView then
        // attaches it with this LinearLayout's default params.
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_voice_room_contribution_attraction, null);
        // Binding has to come before initVp, which uses rankVp straight away.
        ButterKnife.bind(this, rootView);
        addView(rootView);
        initVp(context, presenter, rankType);
    }

    @OnClick({R.id.week_rank_tv, R.id.whole_rank_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.week_rank_tv:
                // Index 0 is the week page and 1 the total page, the order in which initVp adds
                // them.
                rankVp.setCurrentItem(0);
                break;
            case R.id.whole_rank_tv:
                rankVp.setCurrentItem(1);
                break;
        }
    }

    private void initVp(Context context, VoiceChatRoomPresenter presenter, String rankType) {
        rankVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Label colors change only here, so both swipes and label taps that change the
                // page end up in setFocus.
                VoiceRoomContributionAttractionView.this.setFocus(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        List<View> viewPages = new ArrayList<>();
        // Both pages get the same rankType, and only the period key sent to the presenter differs
        // ("week" or "total").
        VoiceRoomRankViewPage weekRankViewPage = new VoiceRoomRankViewPage(context, presenter, rankType, "week");
        VoiceRoomRankViewPage wholeRankViewPage = new VoiceRoomRankViewPage(context, presenter, rankType, "total");
        viewPages.add(weekRankViewPage);
        viewPages.add(wholeRankViewPage);

        ViewPagerAdapter adapter = new ViewPagerAdapter(viewPages);
        rankVp.setAdapter(adapter);
        // Both pages are built and start loading right here, whichever page is visible.
        rankVp.setOffscreenPageLimit(1);
        rankVp.setCurrentItem(0);
    }

    private void setFocus(int position) {
        // For position 1, week is cleared and whole is selected; any position other than 0 or 1
        // would clear both.
        setWeekSelected(position == 0);
        setWholeSelected(position == 1);
    }

    private void setWeekSelected(boolean isSelect) {
        // A selected label gets white text on its focus background, and an unselected one gets
        // blue text on the plain background.
        weekRankTv.setTextColor(Color.parseColor(isSelect ? "#ffffff" : "#47AAF9"));
        weekRankTv.setBackgroundResource(isSelect ? R.drawable.shape_voice_room_rank_week_focus_bg : R.drawable.shape_voice_room_rank_week_bg);
    }

    private void setWholeSelected(boolean isSelect) {
        wholeRankTv.setTextColor(Color.parseColor(isSelect ? "#ffffff" : "#47AAF9"));
        wholeRankTv.setBackgroundResource(isSelect ? R.drawable.shape_voice_room_rank_whole_focus_bg : R.drawable.shape_voice_room_rank_whole_bg);
    }

    public static class VoiceRoomRankViewPage extends LinearLayout {

        @BindView(R.id.list_rv)
        RecyclerView listRv;
        @BindView(R.id.refreshlayout)
        SmartRefreshLayout refreshlayout;

        private Context context;
        private VoiceChatRoomPresenter mPresenter;
        private String mRankType;
        /**
         * Period key passed on to the presenter unchanged.
         */
        private String mRank;

        public VoiceRoomRankViewPage(Context context, VoiceChatRoomPresenter presenter, String rankType, String rank) {
            super(context);
            this.context = context;
            this.mPresenter = presenter;
            this.mRankType = rankType;
            this.mRank = rank;
            initView();
        }

        /**
         * Assigned in initView before autoRefresh runs, so the response callback finds it set.
         */
        private VoiceRoomRankAdapter mAdapter;

        private void initView() {
            View rootView = LayoutInflater.from(context).inflate(R.layout.view_voice_room_rank_page, null);
            ButterKnife.bind(this, rootView);
            addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            // Pull-to-refresh reloads the whole list, and with load-more disabled the list is
            // never fetched in pieces.
            refreshlayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    queryRankList();
                }
            });
            refreshlayout.setEnableRefresh(true);
            refreshlayout.setEnableLoadMore(false);

            mAdapter = new VoiceRoomRankAdapter(R.layout.view_voice_room_rank_list_item);

            listRv.setLayoutManager(new LinearLayoutManager(context));
            listRv.setItemAnimator(new DefaultItemAnimator());
            listRv.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    VoiceRoomRankInfo voiceRoomRankInfo = mAdapter.getItem(position);
                }
            });

            // Starts the refresh from code with no delay and a 250 ms animation, so the first load
            // also goes through the listener and queryRankList.
            refreshlayout.autoRefresh(0, 250, 1.75f);
        }

        private void queryRankList() {
            // On success the response is cast to a rank list that replaces the adapter's contents,
            // and then the spinner stops.
            mPresenter.doQueryRankList(mRankType, mRank, new OnResponseListener() {
                @Override
                public void onSuccessResponse(Object data) {
                    setRankData((List<VoiceRoomRankInfo>) data);
                }

                public void setRankData(List<VoiceRoomRankInfo> voiceRoomRankInfoList) {
                    mAdapter.setNewData(voiceRoomRankInfoList);
                    refreshlayout.finishRefresh();
                }
            });
        }

    }
}
