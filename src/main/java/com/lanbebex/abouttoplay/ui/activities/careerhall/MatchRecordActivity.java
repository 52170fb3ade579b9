/*
 * Shows the user's match records as a paged, pull-to-refresh list, where each row can start a
 * voice chat or play its audio introduction. The refresh and load-more callbacks ask the presenter
 * for pages, and the pages come back through fillData. A refresh replaces the adapter data and
 * resets paging, while a load-more appends. One ImageView, audioIntroduceIv, tracks the row icon
 * whose animation is shown, and the presenter drives it through showAudioIntroduceAnimation and
 * changeAudioIntroducePlaying. Leaving by the back icon or the back key posts a
 * ChangeMatchOrderEvent when the presenter holds a cancelled match order. onStop and onDestroy
 * stop playback and release the presenter.
 */
package com.lanbebex.abouttoplay.ui.activities.careerhall;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.events.ChangeMatchOrderEvent;
import com.lanbebex.abouttoplay.entity.vo.career.MatchOrderInfo;
import com.lanbebex.abouttoplay.mvp.presenter.MatchRecordPresenter;
import com.lanbebex.abouttoplay.mvp.view.IMatchRecordView;
import com.lanbebex.abouttoplay.ui.activities.common.BaseActivity;
import com.lanbebex.abouttoplay.ui.adapters.MatchRecordAdapter;
import com.lanbebex.abouttoplay.utils.CheckParamUtil;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 匹配记录
 */
public class MatchRecordActivity extends BaseActivity<MatchRecordPresenter> implements IMatchRecordView {
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.list_rv)
    RecyclerView listRv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.no_orders_lly)
    LinearLayout noOrdersLly;

    private MatchRecordAdapter mAdapter;
    private MatchRecordPresenter mPresenter;
    /**
     * The tapped icon is compared by identity with this one to choose between stopping and
     * starting playback.
     */
    private ImageView audioIntroduceIv;//正在播放的语音介绍留个标识

    public static void startActivity(Context context){
        Intent intent = new Intent(context, MatchRecordActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initPresenter() {
        super.initPresenter();

        // The presenter must exist before initView, because the listeners and the adapter below
        // use mPresenter.
        mPresenter = new MatchRecordPresenter(this);
    }

    @Override
    public void initView() {
        super.initView();

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPresenter.doNext();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPresenter.doRefresh();
            }
        });

        // The adapter starts with no data; the first page arrives from the autoRefresh in
        // initData.
        mAdapter = new MatchRecordAdapter(R.layout.view_order_match_list_item, null, mPresenter);
        listRv.setLayoutManager(new LinearLayoutManager(this));
        listRv.setItemAnimator(new DefaultItemAnimator());
        listRv.setAdapter(mAdapter);
        // The 40 dp spacer is added as a footer, so it sits below the last row.
        mAdapter.addFooterView(getHeaderView());

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });

        //监听子View点击事件 用于处理点击语音介绍播放和语聊按钮
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // orderInfo is read before the switch because both actions need the tapped record.
                MatchOrderInfo orderInfo = mAdapter.getItem(position);
                switch (view.getId()) {
                    case R.id.action_tv: //语聊按钮
                        mPresenter.processMatchOrder(MatchRecordActivity.this, orderInfo);
                        break;
                    case R.id.audio_introduce_iv: //语音介绍
                        // Every audio tap first stops the animation on the previously tracked
                        // icon, whichever row was tapped.
                        showAudioIntroduceAnimation(null, false);
                        // Tapping the same icon while the presenter reports playback stops it; in
                        // every other case, including a new row or the same icon after playback
                        // ended, the tapped icon becomes current and that record's introduction
                        // starts.
                        if (audioIntroduceIv == view && mPresenter.isAudioIntroducePlaying()) {
                            mPresenter.stopPlay();
                            orderInfo.setPlaying(false);
                        } else {
                            audioIntroduceIv = (ImageView) view;
                            mPresenter.playAudioIntroduce(orderInfo);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();

        titleTv.setText("匹配记录");
        // Starts the first load through the onRefresh callback set in initView, with no delay, a
        // 250 ms pull animation and a drag rate of 1.75.
        refreshLayout.autoRefresh(0, 250, 1.75f);
    }

    @OnClick({R.id.back_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                // close() runs first, and the event is then posted with the cancelled match's id,
                // status and order id for its subscribers.
                close();

                if (mPresenter.getCancelMatchOrderInfo() != null) {
                    EventBus.getDefault().post(new ChangeMatchOrderEvent(mPresenter.getCancelMatchOrderInfo().getMatchId(),
                            mPresenter.getCancelMatchOrderInfo().getMatchStatus(), mPresenter.getCancelMatchOrderInfo().getOrderId()));
                }

                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_match_record;
    }

    @Override
    public void fillData(List<MatchOrderInfo> list, boolean isRefresh) {
        // A refresh re-enables load-more, and the size check below may disable it again; the list
        // must not be null, because its size is read below.
        if (isRefresh) {
            mAdapter.setNewData(list);
            refreshLayout.finishRefresh();
            refreshLayout.setNoMoreData(false);
            refreshLayout.setEnableLoadMore(true);
        } else {
            mAdapter.addData(list);
            refreshLayout.finishLoadMore();
        }

        // A page shorter than the presenter's page size ends paging; with a page size of 10, a
        // refresh returning 4 records enables load-more above and disables it here.
        if (list.size() < mPresenter.getPageSize()) {
            refreshLayout.setNoMoreData(true);
            refreshLayout.setEnableLoadMore(false);
        }

        if (isRefresh){
            // The empty view is updated only on refresh, using the adapter's whole data, so
            // appended pages never show or hide it.
            boolean flag = CheckParamUtil.checkParam(mAdapter.getData());
            noOrdersLly.setVisibility(flag?View.GONE:View.VISIBLE);
        }
    }

    @Override
    public void finishRefreshLoadMore(){
        // Stops both the refresh and the load-more indicators without changing the list data.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void refreshData() {
        // Redraws every row, for example after the presenter changes fields such as the playing
        // flag on records it gets from getMatchDataList.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public List<MatchOrderInfo> getMatchDataList() {
        return mAdapter.getData();
    }

    @Override
    public void onStop() {
        super.onStop();

        // Leaving the screen stops both the icon animation and the audio.
        showAudioIntroduceAnimation(null, false);
        mPresenter.stopPlay();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // The same event as on the back-icon path is posted after super.onBackPressed.
        if (mPresenter.getCancelMatchOrderInfo() != null) {
            EventBus.getDefault().post(new ChangeMatchOrderEvent(mPresenter.getCancelMatchOrderInfo().getMatchId(),
                    mPresenter.getCancelMatchOrderInfo().getMatchStatus(), mPresenter.getCancelMatchOrderInfo().getOrderId()));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Both the presenter's release and the order-message unregistration run when the activity
        // is destroyed.
        mPresenter.release();
        mPresenter.unRegisterOrderReceiveMessage();
    }

    /**
     * 展示语音介绍播放过程中的动画
     */
    @Override
    public void showAudioIntroduceAnimation(MatchOrderInfo orderInfo, boolean isPlay) {
        // Acts on the tracked icon rather than on the given record, and does nothing until an icon
        // has been tracked.
        if (audioIntroduceIv == null){
            return;
        }
        playOrStopAudioIntroduce(audioIntroduceIv, isPlay);
    }

    @Override
    public void changeAudioIntroducePlaying(ImageView audioIntroduceView, MatchOrderInfo orderInfo) {
        if (audioIntroduceView == null){
            return;
        }
        // The given icon's animation is always reset first, and it restarts only when the record
        // is marked as playing, which also makes that icon the tracked one.
        playOrStopAudioIntroduce(audioIntroduceView, false);
        if (orderInfo.isPlaying()) {
            audioIntroduceIv = audioIntroduceView;
            showAudioIntroduceAnimation(orderInfo,true);
        }
    }

    //播放或停止语音介绍播放过程中的动画
    private void playOrStopAudioIntroduce(ImageView audioIntroduceIv,boolean isPlay){
        if (isPlay){
            //开启播放动画
            audioIntroduceIv.setImageDrawable(getResources().getDrawable(R.drawable.anim_audio_introduce_black));
            AnimationDrawable animationDrawable = (AnimationDrawable) audioIntroduceIv.getDrawable();
            if(!animationDrawable.isRunning()) {
                animationDrawable.start();
            }
        }else {
            //停止播放动画
            if(audioIntroduceIv.getDrawable() instanceof AnimationDrawable){
                AnimationDrawable animationDrawable = (AnimationDrawable) audioIntroduceIv.getDrawable();
                if(animationDrawable.isRunning()){
                    animationDrawable.stop();
                }
            }
            // The static icon is restored whether or not an animation was running.
            audioIntroduceIv.setImageResource(R.drawable.icon_audio_introduce_black4);
        }
    }

    //列表底部留白视图
    private View getHeaderView(){
        TextView headerTv = new TextView(this);
        // The height is 40 dp, converted to pixels for this screen's density.
        headerTv.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                CommonUtil.dp2px(this, 40)));
        headerTv.setBackgroundColor(Color.parseColor("#f6f6f6"));
        return headerTv;
    }
}
