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

import butterknife.BindView;

import com.aries.ui.view.radius.RadiusLinearLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.events.ChangeCommunityGroupEvent;
import com.lanbebex.abouttoplay.entity.events.CommunityCircleAttentionEvent;
import com.lanbebex.abouttoplay.entity.events.CommunityHotCircleInfoListEvent;
import com.lanbebex.abouttoplay.entity.events.CommunityInfoChangedEvent;
import com.lanbebex.abouttoplay.entity.events.CommunityNoteInfoChangedEvent;
import com.lanbebex.abouttoplay.entity.events.LoginedEvent;
import com.lanbebex.abouttoplay.entity.events.LogoutEvent;
import com.lanbebex.abouttoplay.entity.events.RefreshCommunityInteractionMsgNumberEvent;
import com.lanbebex.abouttoplay.entity.vo.OfficeNotifyVo;
import com.lanbebex.abouttoplay.entity.vo.community.CommunityCircleInfo;
import com.lanbebex.abouttoplay.entity.vo.community.CommunityInteractionInfo;
import com.lanbebex.abouttoplay.entity.vo.community.CommunityNoteInfo;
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
import com.lanbebex.abouttoplay.ui.activities.profile.MyProfileActivity;
import com.lanbebex.abouttoplay.ui.adapters.CommunityGroupAdapter;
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

/**
 * Note list of one community channel, with a header above it that holds an unread-interaction
 * banner, a horizontal circle strip and an empty-state block. The header starts hidden, and each
 * part is shown only when it has something to show.
 */
public class CommunityAttentionGroupNoteFragment extends BaseFragment implements ICommunityGroupNotesInfoView<CommunityNoteInfo> {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.list_rv)
    RecyclerView listRv;


    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_community_group;
    }


    /**
     * Supplies the hot circle list. setCirclesView checks it for null, so the fragment can run
     * before it is set.
     */
    private CommunityInfoPresenter mParentPresenter;

    public void setParentPresenter(CommunityInfoPresenter parentPresenter) {
        mParentPresenter = parentPresenter;
    }

    private CommunityInfoPresenter mPresenter;


    @Override
    protected void initPresenter() {
        super.initPresenter();

        // Built only once, so a repeated initPresenter keeps the channel, user id and self circle
        // list that are already loaded.
        if (mPresenter == null) {
            mPresenter = new CommunityInfoPresenter(this);
            int channelId = mArgs.getInt("channel");
            mPresenter.setCommunityChannelId(channelId);

            // The user id is set only when the key exists. Otherwise the presenter keeps its own
            // default.
            if (mArgs.get("userId") != null) {
                mPresenter.setUserId(mArgs.getInt("userId"));
            }
        }
    }


    //--------------------------------------------刷新列表--------------------------------------------//
    @Override
    protected void initView() {
        super.initView();

        // false reloads from the first page and true appends the next page. Both answers come back
        // through refreshData.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                mPresenter.doQueryCommunityNoteList(false);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                mPresenter.doQueryCommunityNoteList(true);
            }
        });
        listRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        listRv.setItemAnimator(new DefaultItemAnimator());

        // Items are painted white so the list background shows only in the 10dp gaps as
        // separators. That background is grey after a refresh with notes and white when empty or
        // logged out.
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(0, CommonUtil.dp2px(getActivity(),10),false){
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                view.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
        };
        spaceItemDecoration.setNew(true);
        listRv.addItemDecoration(spaceItemDecoration);

        mAdapter = new CommunityGroupNoteAdapter(null);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CommunityNoteInfo info = mAdapter.getItem(position);
                CommunityNoteDetailInfoActivity.startActivity(getActivity(), info);
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                final CommunityNoteInfo info = mAdapter.getItem(position);

                switch (view.getId()) {
                    case R.id.nick_name_tv:
                    case R.id.avatar_iv: {
                        // On the user's own profile community, a tap on the avatar or name does
                        // nothing because that profile is already open.
                        if (mPresenter.isMyProfileCommunity()) {
                            return;
                        }
                        MyProfileActivity.startActivity(getActivity(), info.getUserId());
                        break;
                    }
                    case R.id.attention_tv: {
                        // needJump2Login returns true when it has sent the user to login, so the
                        // action stops here.
                        if (VerificationCodeLoginActivity.needJump2Login(getActivity(), true)) {
                            return;
                        }
                        mPresenter.doAttentionTa(info);
                        break;
                    }

                    case R.id.note_group_name_tv: {
                        CommunityCircleInfo circleInfo = new CommunityCircleInfo();
                        circleInfo.setGroupId(info.getGroupId());
                        circleInfo.setGroupName(info.getGroupName());
                        // The note carries only the circle's id and name, so the circle screen is
                        // told to query the rest itself.
                        circleInfo.setNeedQuery(true);
                        CommunityGroupNotesActivity.startActivity(getActivity(), circleInfo);
                        break;
                    }
                    case R.id.note_text_tv:
                    case R.id.reply_iv: {
                        CommunityNoteDetailInfoActivity.startActivity(getActivity(), info);
                        break;
                    }
                    case R.id.favor_iv: {//点赞
                        if (VerificationCodeLoginActivity.needJump2Login(getActivity(), true)) {
                            return;
                        }
                        mPresenter.doGiveCancelFavorNote(info,true);

                        break;
                    }
                    case R.id.video_cover_iv: //播放视频
                    case R.id.video_play_iv: {
                        // Only notes of type "VIDEO" open the player. A URL that resolves to empty
                        // is ignored.
                        if (!TextUtils.equals("VIDEO", info.getNoteType())) {
                            return;
                        }

                        //播放指定视频
                        String videoPath = MyMainIntroductionPresenter.getVideoUrl(info.getVideoUri());
                        if (TextUtils.isEmpty(videoPath)) {
                            return;
                        }

                        KSYVideoActivity.startActivity(getActivity(), videoPath);
                        break;
                    }

                    case R.id.single_photo_iv: //查看指定图片
                    {
                        List photoThumbs = new ArrayList<>();
                        List<View> photoViews = new ArrayList<>();

                        // The view on screen is used for the photo transition. If the row is not
                        // laid out, the clicked view is used instead. Only the first photo is
                        // shown.
                        View view1 = mAdapter.getViewByPosition(position, R.id.single_photo_iv);
                        if (info.getPhotos().size() <= 0) {
                            return;
                        }

                        photoViews.add(view1 != null ? view1 : view);
                        photoThumbs.add(info.getPhotos().get(0));
                        PhotoDisplayActivity.startActivity(getActivity(), photoViews, photoThumbs, 0);
                        break;
                    }

                    case R.id.note_delete_tv: {
                        popupDeleteNoteDialog(info, position);
                        break;
                    }

                }

            }
        });

        // initHeaderView must run before addHeaderView, because headerView is null until it is
        // inflated.
        mAdapter.bindToRecyclerView(listRv);

        initHeaderView();

        mAdapter.addHeaderView(headerView);

        listRv.setAdapter(mAdapter);
    }

    private CommunityGroupNoteAdapter mAdapter;

    //--------------------------------------------刷新列表--------------------------------------------//
    @Override
    protected void initData() {
        super.initData();

        refreshLayout.autoRefresh(0,250,1.75f);
    }

    @Override
    public void refreshData(List<CommunityNoteInfo> users, boolean isRefresh) {
        if (isRefresh) {
            // Set before setHeaderView, which switches the background back to white when the page
            // is empty.
            listRv.setBackgroundColor(Color.parseColor("#f0f0f0"));

            // Status 0 with the note count shows the empty block only when the refresh returned no
            // notes.
            setHeaderView(0,users.size());
            setCirclesView();
            mAdapter.setNewData(users);
            refreshLayout.finishRefresh();
            refreshLayout.setNoMoreData(false);
            refreshLayout.setEnableLoadMore(true);

            // Scrolls back to the top only when there is something to show.
            if(users.size()>0) {
                listRv.scrollToPosition(0);
            }
        } else {
            mAdapter.addData(users);
            refreshLayout.finishLoadMore();
        }

        // A short page is treated as the last one, for both refresh and load-more. With a page
        // size of 20, a page of 7 or an empty page stops further loading.
        if (users.size() < mPresenter.getPageSize()) {
            refreshLayout.setNoMoreData(true);
            refreshLayout.setEnableLoadMore(false);
        }
    }

    @Override
    public void finishRefreshAndLoadMore() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void fillData(Object data) {
        super.fillData(data);
        if (data instanceof CommunityCircleInfo) {
            // Circles are redrawn here only when the list is idle. During a refresh, refreshData
            // redraws them itself.
            if (refreshLayout.getState() == RefreshState.None) {
                setCirclesView();
            }
        } else if (data instanceof OfficeNotifyVo) {
            // load the interaction info a little later and show its unread count
            new Handler().postDelayed(() -> {
                // A null result means there is nothing to show, and the banner is left as it is.
                CommunityInteractionInfo interactionInfo = mPresenter.loadCommunityInteractionInfo(null);
                if (interactionInfo == null) {
                    return;
                }
                setInterMessageView(interactionInfo.getUnreadNumber(), interactionInfo.getAvatar());
            }, 1000L);
        }
    }

    @Override
    public void refreshNoteInfo(CommunityNoteInfo info) {
        int position = mPresenter.existNoteInfo(mAdapter.getData(), info.getPostId());
        if (position != -1) {
            // The first two positions redraw the whole list and later ones redraw only that row.
            // -1 means the note is not in the list.
            if (position <= 1) {
                mAdapter.notifyDataSetChanged();
            } else {
                mAdapter.notifyItemChanged(position);
            }
        }
    }


    @Subscribe
    public void onReceivedCommunityNoteInfoChangedEvent(CommunityNoteInfoChangedEvent event) {
        int position = mPresenter.changeNoteInfo(mAdapter.getData(), event.getNoteInfo());
        if (position != -1) {
            if (position <= 1) {
                mAdapter.notifyDataSetChanged();
            } else {
                mAdapter.notifyItemChanged(position);
            }
        }
    }

    @Subscribe
    public void onReceivedCommunityInfoChangedEvent(CommunityInfoChangedEvent event) {
        int position = mPresenter.changeNoteInfo(mAdapter.getData(), event);

        // Any result up to 1, including -1 and Integer.MIN_VALUE, redraws the whole list. So the
        // check below only ever sees positions above 1.
        if (position == Integer.MIN_VALUE || position<=1 ) {
            mAdapter.notifyDataSetChanged();
            return;
        }

        if (position != -1) {
            mAdapter.notifyItemChanged(position);
        }
    }

    @Subscribe
    public void onReceivedCommunityCircleAttentionEvent(CommunityCircleAttentionEvent event) {
        mPresenter.changeCommunityCircle(event,mParentPresenter.getHotCircleList());
        setCirclesView();
    }

    @Subscribe (threadMode = ThreadMode.MAIN)
    public void onLoginedEvent(LoginedEvent event) {
        // Status 1 makes setHeaderView return at once, so the header is left unchanged on login.
        mPresenter.processLoginOrLogout(true, mAdapter);
        setHeaderView(1,0);
    }

    @Subscribe
    public void onLoginOut(LogoutEvent event) {
        mPresenter.processLoginOrLogout(false, mAdapter);
        // Clears the circles and switches the empty-state texts to the logged-out ones.
        setHeaderView(2,0);
        listRv.setBackgroundColor(Color.parseColor("#ffffff"));
    }

    @Subscribe //热门社群数据返回
    public void onReceivedCommunityHotCircleInfoListEvent(CommunityHotCircleInfoListEvent event) {
        // Hot circles are shown only when the list is idle, the user is logged in and the user has
        // no circles of their own, because own circles take precedence.
        if(refreshLayout.getState() == RefreshState.None){
            if(!MainApplication.getInstance().isLogined()){
                return;
            }
            if(CheckParamUtil.checkParam(mPresenter.getSelfCirclesList())){
                return;
            }
            if(CheckParamUtil.checkParam(mParentPresenter.getHotCircleList())){
                mCircleAdapter.setNewData(mParentPresenter.getHotCircleList());
                circlesCl.findViewById(R.id.hot_flag_iv).setBackgroundResource(R.drawable.icon_hot_circle_flag);
                circlesCl.setVisibility(View.VISIBLE);
            }
        }
    }

    @Subscribe (threadMode = ThreadMode.MAIN)//刷新互动消息数量
    public void onReceivedRefreshCommunityInteractionInfoEvent(RefreshCommunityInteractionMsgNumberEvent event){
        setInterMessageView(event.getNumber(),event.getAvatarUri());
    }

    public void refresh(){
        // Ignored while a refresh or load-more is already running.
        if(refreshLayout.getState() == RefreshState.None){
            refreshLayout.autoRefresh(0,250,1.75f);
        }
    }

    private View headerView,circlesCl;
    private View emptyLly;
    private RecyclerView circleListRv;
    private CommunityGroupAdapter mCircleAdapter;

    private RadiusLinearLayout messageLly;
    private TextView unreadNumberTv;

    public void initHeaderView() {
        // Inflated without a parent, because the adapter places it as the list header.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.view_community_group_notes_headerview, null);

        circlesCl = headerView.findViewById(R.id.circles_cl);
        messageLly = headerView.findViewById(R.id.message_lly);
        unreadNumberTv = headerView.findViewById(R.id.unread_interaction_number_tv);
        // The banner is hidden and a zero-count event is posted before the login check, so the
        // unread count is cleared even when logged out.
        messageLly.setOnClickListener(v -> {
            messageLly.setVisibility(View.GONE);
            EventBus.getDefault().post(new RefreshCommunityInteractionMsgNumberEvent(0));
            if(!MainApplication.getInstance().isLogined()){
                return;
            }
            CommunityInteractionInfoActivity.startActivity(getActivity());
        });

        circleListRv = circlesCl.findViewById(R.id.list_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);

        circleListRv.setLayoutManager(linearLayoutManager);
        circleListRv.setItemAnimator(new DefaultItemAnimator());

        mCircleAdapter = new CommunityGroupAdapter(R.layout.view_circleinfo_list_item);
        mCircleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CommunityCircleInfo circleInfo = mCircleAdapter.getItem(position);
                CommunityGroupNotesActivity.startActivity(getActivity(), circleInfo);
            }
        });

        circleListRv.setAdapter(mAdapter);

        mCircleAdapter.bindToRecyclerView(circleListRv);

        emptyLly = headerView.findViewById(R.id.empty_lly);
        // When logged in, this asks for a switch to another community group. Otherwise it sends
        // the user to login.
        emptyLly.setOnClickListener(v -> {
            if(MainApplication.getInstance().isLogined()){
                EventBus.getDefault().post(new ChangeCommunityGroupEvent());
            }else{
                VerificationCodeLoginActivity.needJump2Login(getActivity(),true);
            }
        });

        headerView.setVisibility(View.GONE);
    }

    /**
     * A count of 0 hides only the banner and leaves the rest of the header as it is. Any other
     * count, negative included, shows the header and the banner. For example, 3 gives "你有3条新动态 >".
     */
    private void setInterMessageView(int number,String avatarUrl){
        if(number == 0 ){//消息数量为0
            messageLly.setVisibility(View.GONE);
            return;
        }else {
            if(headerView.getVisibility() != View.VISIBLE){
                headerView.setVisibility(View.VISIBLE);
            }
            if(messageLly.getVisibility() != View.VISIBLE){
                messageLly.setVisibility(View.VISIBLE);
            }
            GlideUtil.glidePrimary(getActivity(),avatarUrl,messageLly.findViewById(R.id.newest_avatar_iv));
            String content = String.format("你有%1$s条新动态 >", number+"");
            unreadNumberTv.setText(content);
        }
    }

    // status: 0 refresh finished, 1 logged in, 2 logged out
    private void setHeaderView(int status,int noteNumber){

        // Status 0 with notes hides the empty block and returns, leaving the texts and header
        // visibility untouched.
        if(status == 0 ){
            if(noteNumber>0){
                emptyLly.setVisibility(View.GONE);
                return;
            }
            emptyLly.setVisibility(View.VISIBLE);
            listRv.setBackgroundColor(Color.parseColor("#ffffff"));
        }else if(status == 2) {
            mCircleAdapter.setNewData(new ArrayList<>());
            mPresenter.setSelfCirclesList(new ArrayList<>());
            circlesCl.setVisibility(View.GONE);
        }else{
            return;
        }

        // The texts and images follow the current login state, not the status argument.
        boolean isloginStatus = MainApplication.getInstance().isLogined();
        ((ImageView)headerView.findViewById(R.id.empty_iv)).setImageResource(isloginStatus?R.drawable.drawable_empty_no_attention:R.drawable.drawable_attention_empty_login);
        ((TextView)headerView.findViewById(R.id.empty_tv)).setText(isloginStatus?"还未关注内容，先去看看哦！":"还未登录，请先登录哦！");
        ((ImageView)headerView.findViewById(R.id.action_iv)).setImageResource(isloginStatus?R.drawable.icon_no_attention_see:R.drawable.icon_login);

        headerView.setVisibility(View.VISIBLE);
    }

    private Dialog commonDialog;

    //删除帖子
    private void popupDeleteNoteDialog(CommunityNoteInfo info, int position) {
        commonDialog = DialogUtil.popupConfirmDialog(getActivity(), "您确定要删除该条帖子吗？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.doDeleteNote(info, new OnResponseListener() {
                    @Override
                    public void onSuccessResponse(Object data) {
                        onNoteDeleted((Boolean) data);
                    }

                    public void onNoteDeleted(Boolean isDeleted) {
                        // Closes the dialog and drops it before the list changes, so a later
                        // delete opens a new one.
                        commonDialog.dismiss();
                        commonDialog = null;

                        // Deleting the last remaining note replaces the data with an empty list.
                        // Otherwise the row at the position captured when the dialog opened is
                        // removed.
                        if (mAdapter.getData() != null && mAdapter.getData().size() <= 1) {
                            mAdapter.setNewData(new ArrayList<>());
                        } else {
                            mAdapter.remove(position);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        },true);
        commonDialog.show();
    }

    /**
     * The strip shows the user's own circles first, then hot circles, and is otherwise hidden.
     * When logged out it changes nothing, because logout clears the strip through
     * setHeaderView(2). Showing circles also shows the header, but hiding them never hides it.
     */
    private void setCirclesView() {
        if(!MainApplication.getInstance().isLogined()){
            return;
        }
        if(CheckParamUtil.checkParam(mPresenter.getSelfCirclesList())){
            mCircleAdapter.setNewData(mPresenter.getSelfCirclesList());
            circlesCl.findViewById(R.id.hot_flag_iv).setBackgroundResource(R.drawable.icon_attention_self_circle);
            circlesCl.setVisibility(View.VISIBLE);
            headerView.setVisibility(View.VISIBLE);
        }else if(mParentPresenter!=null && CheckParamUtil.checkParam(mParentPresenter.getHotCircleList())){
            mCircleAdapter.setNewData(mParentPresenter.getHotCircleList());
            circlesCl.findViewById(R.id.hot_flag_iv).setBackgroundResource(R.drawable.icon_hot_circle_flag);
            circlesCl.setVisibility(View.VISIBLE);
            headerView.setVisibility(View.VISIBLE);
        }else{
            mCircleAdapter.setNewData(new ArrayList<>());
            circlesCl.setVisibility(View.GONE);
        }

    }
}
