package com.lanbebex.abouttoplay.ui.fragments;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;

import com.aries.ui.view.radius.RadiusLinearLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.events.CommunityHotCircleInfoListEvent;
import com.lanbebex.abouttoplay.entity.events.CommunityInfoChangedEvent;
import com.lanbebex.abouttoplay.entity.events.CommunityNoteInfoChangedEvent;
import com.lanbebex.abouttoplay.entity.events.LogoutEvent;
import com.lanbebex.abouttoplay.entity.events.RefreshCommunityInteractionMsgNumberEvent;
import com.lanbebex.abouttoplay.entity.vo.OfficeNotifyVo;
import com.lanbebex.abouttoplay.entity.vo.community.CommunityCircleInfo;
import com.lanbebex.abouttoplay.entity.vo.community.CommunityInteractionInfo;
import com.lanbebex.abouttoplay.entity.vo.community.CommunityNoteInfo;
import com.lanbebex.abouttoplay.entity.vo.community.CommunityTopicInfo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.presenter.CommunityInfoPresenter;
import com.lanbebex.abouttoplay.mvp.presenter.MyMainIntroductionPresenter;
import com.lanbebex.abouttoplay.mvp.view.ICommunityGroupNotesInfoView;
import com.lanbebex.abouttoplay.ui.activities.common.KSYVideoActivity;
import com.lanbebex.abouttoplay.ui.activities.common.PhotoDisplayActivity;
import com.lanbebex.abouttoplay.ui.activities.common.VerificationCodeLoginActivity;
import com.lanbebex.abouttoplay.ui.activities.community.CommunityGroupNotesActivity;
import com.lanbebex.abouttoplay.ui.activities.community.CommunityInteractionInfoActivity;
import com.lanbebex.abouttoplay.ui.activities.community.CommunityNoteDetailInfoActivity;
import com.lanbebex.abouttoplay.ui.activities.community.CommunityTopicNotesActivity;
import com.lanbebex.abouttoplay.ui.activities.profile.MyProfileActivity;
import com.lanbebex.abouttoplay.ui.adapters.CommunityGroupNoteAdapter;
import com.lanbebex.abouttoplay.ui.views.recyclerview.SpaceItemDecoration;
import com.lanbebex.abouttoplay.utils.CheckParamUtil;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.DialogUtil;
import com.lanbebex.abouttoplay.utils.GlideUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CommunityHotGroupNoteFragment extends BaseFragment implements ICommunityGroupNotesInfoView<CommunityNoteInfo> {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.test_list_rv)
    RecyclerView listRv;

    private CommunityGroupNoteAdapter mAdapter;
    private CommunityInfoPresenter mPresenter, mParentPresenter;

    private ViewFlipper marqueeVf;
    private RadiusLinearLayout messageLly;
    private TextView unreadNumberTv;
    private View headerView;

    private Dialog commonDialog;
    private boolean mIsTop = true;

    @Override
    protected void initPresenter() {
        super.initPresenter();
        if( mPresenter == null ){
            mPresenter = new CommunityInfoPresenter(this);
            mPresenter.setPresenter(mParentPresenter);
            mPresenter.setCommunityChannelId(mArgs.getInt("channel"));
        }
    }

    @Override
    protected void initView() {
        super.initView();

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if( marqueeVf.getVisibility() == View.VISIBLE ){
                    marqueeVf.stopFlipping();
                }

                if( mParentPresenter != null ){
                    mParentPresenter.doQueryCircleInfoList(true,null);
                }

                mPresenter.doQueryCommunityNoteList(false);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPresenter.doQueryCommunityNoteList(true);
            }
        });

        listRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        listRv.setItemAnimator(new DefaultItemAnimator());

        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(
                        0, CommonUtil.dp2px(getActivity(),10.0f), false){

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                view.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
        };
        itemDecoration.setNew(true);
        listRv.addItemDecoration(itemDecoration);

        mAdapter = new CommunityGroupNoteAdapter(null);
        mAdapter.setPresenter(mPresenter.getPresenter());
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CommunityNoteInfo noteInfo = mAdapter.getItem(position);
                if( noteInfo.getPostId() == Integer.valueOf("1000001")){
                    return;
                }

                /**
                 * 跳转到帖子详情界面
                 */
                CommunityNoteDetailInfoActivity.startActivity(getActivity(),noteInfo);
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CommunityNoteInfo note = mAdapter.getItem(position);
                switch(view.getId()){
                    case R.id.nick_name_tv:
                    case R.id.avatar_iv:
                        if( mPresenter.isMyProfileCommunity() ){
                            return;
                        }
                        MyProfileActivity.startActivity(getActivity(),note.getUserId());
                        break;
                    case R.id.attention_tv:
                        if( VerificationCodeLoginActivity.needJump2Login(getActivity(),true) ){
                            return;
                        }
                        mPresenter.doAttentionTa(note);
                        break;
                    case R.id.note_text_tv:
                    case R.id.reply_iv:
                        CommunityNoteDetailInfoActivity.startActivity(getActivity(),note);
                        break;
                    case R.id.favor_iv:
                        if( VerificationCodeLoginActivity.needJump2Login(getActivity(),true) ){
                            return;
                        }
                        mPresenter.doGiveCancelFavorNote(note,true);
                        break;
                    case R.id.note_delete_tv:
                        /**
                         * 删除帖子
                         */
                        popupDeleteNoteDialog(note,position);
                        break;
                    case R.id.note_group_name_tv:
                        CommunityCircleInfo circleInfo = new CommunityCircleInfo();
                        circleInfo.setGroupId(note.getGroupId());
                        circleInfo.setGroupName(note.getGroupName());
                        circleInfo.setNeedQuery(true);
                        CommunityGroupNotesActivity.startActivity(getActivity(),circleInfo);
                        break;
                    case R.id.video_play_iv:
                    case R.id.video_cover_iv:
                        if( !TextUtils.equals("VIDEO",note.getNoteType())){
                            return;
                        }
                        String videoUrl = MyMainIntroductionPresenter.getVideoUrl(note.getVideoUri());
                        if( TextUtils.isEmpty(videoUrl) ){
                            return;
                        }
                        /**
                         * 播放视频
                         */
                        KSYVideoActivity.startActivity(getActivity(),videoUrl);
                        break;
                    case R.id.single_photo_iv:
                        List itemList = new ArrayList<>();
                        List<View> coverViewList = new ArrayList<>();

                        if( note.getPhotos().size() <= 0) {
                            return;
                        }

                        coverViewList.add(view);
                        itemList.add(note.getPhotos().get(0));
                        PhotoDisplayActivity.startActivity(getActivity(),coverViewList,itemList,0);
                        break;
                }
            }
        });

        mAdapter.bindToRecyclerView(listRv);

        initHeaderView();

        mAdapter.setHeaderView(headerView);

        listRv.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        super.initData();

        refreshLayout.autoRefresh(0,250,1.75f);
    }

    @Override
    public void refreshData(List<CommunityNoteInfo> response_data, boolean isRefresh) {
        if( isRefresh ){
            listRv.setBackgroundColor(Color.parseColor("#f0f0f0"));
            mAdapter.setNewData(response_data);

            refreshLayout.finishRefresh();
            refreshLayout.setNoMoreData(false);
            refreshLayout.setEnableLoadMore(true);

            if( response_data.size() > 0 ){
                listRv.scrollToPosition(0);
            }
        }else{
            mAdapter.addData(response_data);

            refreshLayout.finishLoadMore();
        }

        if( response_data.size() < mPresenter.getPageSize() ){
            refreshLayout.setNoMoreData(true);
            refreshLayout.setEnableLoadMore(false);
        }
    }

    @Override
    public void fillData(Object obj) {
        super.fillData(obj);
        if( obj instanceof CommunityTopicInfo ){
            startMarquee();
        }else if( obj instanceof OfficeNotifyVo ){
            new Handler().postDelayed(()->{
                CommunityInteractionInfo interactionInfo = mPresenter.loadCommunityInteractionInfo(null);
                if( interactionInfo == null  ){
                    return;
                }
                setInterMessageView(interactionInfo.getUnreadNumber(),interactionInfo.getAvatar());
            },1000);
        }
    }

    @Override
    public void finishRefreshAndLoadMore() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void refreshNoteInfo(CommunityNoteInfo note) {
        if( mPresenter.existNoteInfo(mAdapter.getData(),note.getPostId()) != -1 ) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void onReceivedCommunityNoteInfoChangedEvent(CommunityNoteInfoChangedEvent event) {
        if( mPresenter.changeNoteInfo(mAdapter.getData(),event.getNoteInfo()) != -1 ){
            mAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void onReceivedCommunityInfoChangedEvent(CommunityInfoChangedEvent event) {
        mPresenter.changeNoteInfo(mAdapter.getData(),event);
        mAdapter.notifyDataSetChanged();
    }

    @Subscribe
    public void onLoginOut(LogoutEvent event){
        // 恢复到未读消息的初始状态
        setInterMessageView(0,"");
    }

    @Subscribe
    public void onReceivedCommunityHotCircleInfoListEvent(CommunityHotCircleInfoListEvent event) {
        if( refreshLayout.getState() == RefreshState.None && mAdapter.getData().size() >= 3 ) {
            mAdapter.notifyItemChanged(2);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedRefreshCommunityInteractionInfoEvent(RefreshCommunityInteractionMsgNumberEvent event){
        setInterMessageView(event.getNumber(),event.getAvatarUri());
    }

    public void refresh() {
        if( refreshLayout.getState() == RefreshState.None ){
            refreshLayout.autoRefresh(0,250,1.75f);
        }
    }

    public void setParentPresenter(CommunityInfoPresenter parentPresenter) {
        this.mParentPresenter = parentPresenter;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_community_hot_group;
    }

    private void initHeaderView() {
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.view_community_hot_group_headerview,null);
        marqueeVf = (ViewFlipper)headerView.findViewById(R.id.marquee_vf);
        messageLly = (RadiusLinearLayout)headerView.findViewById(R.id.message_lly);
        unreadNumberTv = (TextView)headerView.findViewById(R.id.unread_interaction_number_tv);

        messageLly.setOnClickListener((v)->{
            messageLly.setVisibility(View.GONE);
            EventBus.getDefault().post(new RefreshCommunityInteractionMsgNumberEvent(0));

            /**
             * 未登录时不跳转
             */
            if( !MainApplication.getInstance().isLogined() ){
                return;
            }
            CommunityInteractionInfoActivity.startActivity(getActivity());
        });

        headerView.setVisibility(View.GONE);
    }

    private void setInterMessageView(int number,String imageUrl){
        if( number == 0){
            messageLly.setVisibility(View.GONE);
        }else{
            if( headerView.getVisibility() != View.VISIBLE){
                headerView.setVisibility(View.VISIBLE);
            }
            if( messageLly.getVisibility() != View.VISIBLE){
                headerView.findViewById(R.id.view_space).setVisibility(View.VISIBLE);
                messageLly.setVisibility(View.VISIBLE);
            }

            GlideUtil.glidePrimary(getActivity(),imageUrl,(ImageView) messageLly.findViewById(R.id.newest_avatar_iv));
            String showNumber = String.format("你有%1$s条新动态 >",""+number);
            unreadNumberTv.setText(showNumber);
        }
    }

    private void popupDeleteNoteDialog(CommunityNoteInfo note, int position) {
        commonDialog = DialogUtil.popupConfirmDialog(getActivity(), "您确定要删除该条帖子吗？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.doDeleteNote(note, new OnResponseListener() {
                    @Override
                    public void onSuccessResponse(Object obj) {
                        handleDeleteResult((Boolean) obj);
                    }

                    public void handleDeleteResult(Boolean result) {
                        commonDialog.dismiss();
                        commonDialog = null;

                        if( mAdapter.getData() != null && mAdapter.getData().size() <= 1) {
                            mAdapter.setNewData(new ArrayList<>());
                        }else{
                            mAdapter.remove(position);
                            mAdapter.notifyDataSetChanged();
                        }

                    }
                });
            }
        },true);
        commonDialog.show();
    }

    private void startMarquee() {
        marqueeVf.stopFlipping();
        marqueeVf.removeAllViews();

        if( !CheckParamUtil.checkParam(mPresenter.getTodayHotTopicsList()) ) {
            headerView.findViewById(R.id.bg_iv).setVisibility(View.GONE);
            headerView.findViewById(R.id.topics_iv).setVisibility(View.GONE);
            headerView.findViewById(R.id.view_space).setVisibility(View.GONE);
            marqueeVf.setVisibility(View.GONE);
            return;
        }

        for( CommunityTopicInfo topInfo:mPresenter.getTodayHotTopicsList() ){

            View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_marquee_topic_text,null);
            ((TextView)view.findViewById(R.id.topic_name_tv)).setText("#"+topInfo.getThemeContent()+"#");
            String hotValueStr = "" + topInfo.getHotValue();
            ((TextView)view.findViewById(R.id.hot_level_tv)).setText(hotValueStr);
            view.setTag(topInfo);
            view.setOnClickListener((v)->{
                CommunityTopicNotesActivity.startActivity(getActivity(),topInfo);
            });
            marqueeVf.addView(view,0);
        }

        if( headerView.getVisibility() != View.VISIBLE){
            headerView.setVisibility(View.VISIBLE);
        }

        if( marqueeVf.getVisibility() != View.VISIBLE){
            headerView.findViewById(R.id.bg_iv).setVisibility(View.VISIBLE);
            headerView.findViewById(R.id.topics_iv).setVisibility(View.VISIBLE);
            headerView.findViewById(R.id.view_space).setVisibility(View.GONE);
            marqueeVf.setVisibility(View.VISIBLE);
        }

        if( marqueeVf.getChildCount() <= 1 ){
            return;
        }

        marqueeVf.setFlipInterval(3 * 1000);
        marqueeVf.setAutoStart(true);
        marqueeVf.startFlipping();
    }
}
