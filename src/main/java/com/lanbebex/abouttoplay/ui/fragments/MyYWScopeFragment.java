/*
 * Shows the signed-in user's scope list in a horizontal RecyclerView, along with header views
 * found directly in the fragment's root layout. The presenter is borrowed from a hosting
 * MyProfileActivity in initPresenter, and the adapter receives whatever mPresenter holds when
 * initView runs. Data arrives over EventBus: initData posts a fetch request while the list is
 * empty, a MyYwScopeInfoEvent then fills the adapter and reveals the header, and a
 * VoiceIntroduceTimeEvent sets the voice-length label. Clicks on manually found views are routed
 * through the shared listener into onViewClicked, which starts voice playback through the
 * presenter; onDestroy stops it.
 */
package com.lanbebex.abouttoplay.ui.fragments;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.events.FetchMyInfoEvent;
import com.lanbebex.abouttoplay.entity.events.MyYwScopeInfoEvent;
import com.lanbebex.abouttoplay.entity.events.VoiceIntroduceTimeEvent;
import com.lanbebex.abouttoplay.entity.vo.UserCareerDetailInfoVo;
import com.lanbebex.abouttoplay.entity.vo.career.ScopeInfo;
import com.lanbebex.abouttoplay.mvp.presenter.MyMainIntroductionPresenter;
import com.lanbebex.abouttoplay.ui.activities.profile.MyProfileActivity;
import com.lanbebex.abouttoplay.ui.adapters.CareerSpecialTagsAdapter;
import com.lanbebex.abouttoplay.ui.adapters.MyYWScopeAdapter;
import com.lanbebex.abouttoplay.ui.views.LineBreakLayout;
import com.lanbebex.abouttoplay.ui.views.SmoothScrollLayoutManager;
import com.lanbebex.abouttoplay.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyYWScopeFragment extends BaseFragment {

    @BindView(R.id.list_recylerview)
    RecyclerView listRecylerView;
    @BindView(R.id.order_step_iv)
    View orderStepIv;

    /**
     * These views are filled in by initInfoView with findViewById rather than by ButterKnife
     * binding.
     */
    RecyclerView specialTagsRecylerview;
    ImageView myCareerCoverIv;
    TextView descTv;
    View footerLineView;
    LineBreakLayout careerTagsLly;
    LinearLayout careerAudioDescLly;
    TextView voiceIntroTimeTv;

    View headerView;

    LinearLayout careersTagsLayoutLLy;
    private MyYWScopeAdapter mAdapter;

    private CareerSpecialTagsAdapter mTagsAdapter;
    private MyMainIntroductionPresenter mPresenter;

    /**
     * Lets views found by hand share the same click dispatch as onViewClicked.
     */
    private View.OnClickListener mOnClickListener = v -> MyYWScopeFragment.this.onViewClicked(v);


    @Override
    protected void initPresenter() {
        super.initPresenter();
        // mPresenter is assigned only when the host is a MyProfileActivity; under any other host
        // it stays null.
        if (mParentActivity instanceof MyProfileActivity)
            mPresenter = ((MyProfileActivity) mParentActivity).getPresenter();
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_my_ywscope;
    }

    @Override
    protected void initView() {
        super.initView();

        listRecylerView.setItemAnimator(new DefaultItemAnimator());
        // Horizontal and not reversed, so the first scope is at the left edge.
        SmoothScrollLayoutManager linearLayoutManager = new SmoothScrollLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        listRecylerView.setLayoutManager(linearLayoutManager);
        // Starts with no data; items arrive later through setNewData in the scope event handler.
        mAdapter = new MyYWScopeAdapter(R.layout.view_my_profile_yw_scopes_list_item, null, mPresenter);
        listRecylerView.setAdapter(mAdapter);

        // The step image is hidden whenever the application reports isAudit, and shown otherwise.
        orderStepIv.setVisibility(MainApplication.getInstance().isAudit() ? View.GONE : View.VISIBLE);

        // Looks up views in rootContentView, so the layout must already be inflated when this
        // runs.
        initInfoView();
    }

    @Override
    protected void initData() {
        super.initData();
        // Requests data only while the adapter holds no items, so running initData again after
        // data has loaded does not post another fetch; the event carries this fragment's class.
        if (mAdapter != null && mAdapter.getData().size() <= 0)
            EventBus.getDefault().post(new FetchMyInfoEvent(MyYWScopeFragment.class));
    }

    @OnClick({})
    public void onViewClicked(View view) {
        // Only the audio panel id leads to an action; any other id, including the cover image's,
        // falls through with nothing done.
        switch (view.getId()) {
            case R.id.career_audio_desc_lly:
                mPresenter.playVoiceFile(getActivity());
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any voice playback the presenter started once the fragment is destroyed.
        mPresenter.stopPlayVoice();
    }

    /**
     * Runs on the main thread because it touches views. A null or empty list changes nothing, so
     * the header and any earlier items stay as they were.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public synchronized void onReceivedMyScopesEvent(MyYwScopeInfoEvent event) {
        List<ScopeInfo> detailInfoList = event.getDetailInfoList();

        if (detailInfoList != null && detailInfoList.size() > 0) {
            headerView.setVisibility(View.VISIBLE);

            if (mAdapter != null)
                mAdapter.setNewData(detailInfoList);

            // Follows the same audit check as orderStepIv: hidden when isAudit is true.
            footerLineView.setVisibility(MainApplication.getInstance().isAudit() ? View.GONE : View.VISIBLE);
            switchCareerInfo(detailInfoList.get(0));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedAudioIntroduce(VoiceIntroduceTimeEvent event) {
        // Appends a double quote to the value, so 15 is shown as 15".
        voiceIntroTimeTv.setText(event.getMinutess() + "\"");
    }

    private void switchCareerInfo(ScopeInfo doSomething) {
    }

    private void fillCareerInfo(ScopeInfo careerDescribe) {

        String playerCareerCover = careerDescribe.getPlayerCareerCover();
        if (!TextUtils.isEmpty(playerCareerCover)) {
            myCareerCoverIv.setVisibility(View.VISIBLE);
            GlideUtil.glidePrimary(getActivity(), playerCareerCover,
                    myCareerCoverIv);
        } else {
            myCareerCoverIv.setVisibility(View.GONE);
        }

        descTv.setText(careerDescribe.getPlayerIntroduce());
        careerAudioDescLly.setVisibility(TextUtils.isEmpty(careerDescribe.getPlayerVoice()) ? View.GONE : View.VISIBLE);

        mPresenter.getDuration(careerDescribe.getPlayerVoice());

        voiceIntroTimeTv.setText("");

        List<ScopeInfo.PlayersCareerLabelDTOBean> playersCareerLabelDTO = careerDescribe.getPlayersCareerLabelDTO();

        //赋值职业列表

        List<String> careerLabels = new ArrayList<>();
        List<ScopeInfo.PlayersCareerLabelDTOBean> specialLabels = new ArrayList<>();

        if (playersCareerLabelDTO != null && playersCareerLabelDTO.size() > 0) {
            for (ScopeInfo.PlayersCareerLabelDTOBean label : playersCareerLabelDTO) {
                if (TextUtils.equals("LABEL_CAREER", label.getLabelGroupType()))
                    careerLabels.add(label.getLabelName());
                else if (TextUtils.equals("LABEL_SPECIAL", label.getLabelGroupType())) {
                    specialLabels.add(label);
                }
            }
        }

        if (careerLabels.size() > 0) {
            careersTagsLayoutLLy.setVisibility(View.VISIBLE);

            careerTagsLly.setLables(
                    careerLabels,
                    false, R.layout.view_career_tag, null, false, false
            );
        } else {
            careersTagsLayoutLLy.setVisibility(View.GONE);
        }

        if (specialLabels.size() > 0) {
            mTagsAdapter.setEdit(false);

            List<UserCareerDetailInfoVo.SpecialLabelBean> specialLabelBeans = new ArrayList<>();

            for (ScopeInfo.PlayersCareerLabelDTOBean label : specialLabels) {
                UserCareerDetailInfoVo.SpecialLabelBean labelBean = new UserCareerDetailInfoVo.SpecialLabelBean();

                labelBean.setLabelGroupName(label.getLabelGroupName());
                labelBean.setLabelGroupTypeName(label.getLabelName());
                specialLabelBeans.add(labelBean);
            }

            mTagsAdapter.setNewData(specialLabelBeans);
        }
    }

    /**
     * Uses a vertical linear list with nested scrolling turned off, so the tags list does not
     * scroll on its own inside the surrounding layout.
     */
    private void initSpecialTagsList() {

        specialTagsRecylerview = (RecyclerView) headerView.findViewById(R.id.special_tags_recylerview);

        specialTagsRecylerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        specialTagsRecylerview.setItemAnimator(new DefaultItemAnimator());
        specialTagsRecylerview.setAdapter(mTagsAdapter);

        specialTagsRecylerview.setNestedScrollingEnabled(false);
    }


    private void initInfoView() {
        // The "header" is the fragment's root view itself, not a separately inflated header, so
        // every lookup below searches the whole fragment layout.
        headerView = rootContentView;

        specialTagsRecylerview = (RecyclerView) headerView.findViewById(R.id.special_tags_recylerview);
        myCareerCoverIv = (ImageView) headerView.findViewById(R.id.my_career_cover_iv);
        descTv = (TextView) headerView.findViewById(R.id.desc_tv);
        careerAudioDescLly = (LinearLayout) headerView.findViewById(R.id.career_audio_desc_lly);
        voiceIntroTimeTv = (TextView) headerView.findViewById(R.id.voice_intro_time_tv);

        careersTagsLayoutLLy = (LinearLayout) headerView.findViewById(R.id.careers_tags_layout_lly);
        careerTagsLly = (LineBreakLayout) headerView.findViewById(R.id.career_tags_lly);

        footerLineView = headerView.findViewById(R.id.footer_line_view);

        initSpecialTagsList();

        myCareerCoverIv.setOnClickListener(mOnClickListener);
        careerAudioDescLly.setOnClickListener(mOnClickListener);
    }
}
