/*
 * Shows a two-column grid of AnchorInfoVo items for one career, with a header holding sort,
 * filter, match and rank buttons. Paging goes through ScopeSubCategoryPresenter: pull-to-refresh
 * and load-more call it, and results come back through refreshShowList or finishRefresh. The sort
 * and filter buttons open a ScopeCategoryPopupWindow. Which tab is checked and whether a popup
 * counts as shown are stored in the presenter, while this fragment holds the live window. Tapping
 * an item's audio icon plays its audio introduction through the presenter, and the fragment
 * animates the remembered icon.
 */
package com.lanbebex.abouttoplay.ui.fragments;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.events.TitleBarChangedEvent;
import com.lanbebex.abouttoplay.entity.vo.AnchorInfoVo;
import com.lanbebex.abouttoplay.entity.vo.career.CareerBasicInfoVo;
import com.lanbebex.abouttoplay.mvp.presenter.ScopeSubCategoryPresenter;
import com.lanbebex.abouttoplay.mvp.view.IScopeSubCategoryView;
import com.lanbebex.abouttoplay.ui.activities.careerhall.RankActivity;
import com.lanbebex.abouttoplay.ui.adapters.CategoryPlayersListAdapter;
import com.lanbebex.abouttoplay.ui.views.dialog.popupwindow.ScopeCategoryPopupWindow;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.sys.ScreenUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ScopeCategoryFragment extends BaseFragment implements IScopeSubCategoryView {

    @BindView(R.id.list_rv)
    RecyclerView listRecylerview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private ScopeSubCategoryPresenter mPresenter;
    private CategoryPlayersListAdapter mAdapter;
    private View headerView;
    private LinearLayout intelligentSortLly;
    private LinearLayout filterLly;
    private TextView intelligentSortTv;
    private TextView filterTv;

    /**
     * The popup that is currently open, or null. The presenter's shown flag can stay true after
     * this field is cleared, which is what lets a repeat tap close the popup instead of reopening
     * it.
     */
    private ScopeCategoryPopupWindow mScopeCategoryPopupWindow;

    /**
     * The audio icon tapped last; the animation is always started and stopped on this view.
     */
    private ImageView audioIntroduceIv;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_scopecategory;
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();

        // Creates the presenter only once; initView, initData and all the handlers below depend on
        // it being set.
        if(mPresenter == null) {
            Serializable parcelable = mArgs.getSerializable("careerInfo");
            // A missing or wrongly typed careerInfo argument gives a null career, and initView
            // checks for that before reading the career id.
            CareerBasicInfoVo careerBasicInfo = parcelable instanceof CareerBasicInfoVo ? (CareerBasicInfoVo)parcelable : null;
            mPresenter = new ScopeSubCategoryPresenter(this, careerBasicInfo);
        }
    }

    @Override
    protected void initView() {
        super.initView();

        // Must run before addHeaderView below, because it fills headerView and the header fields.
        getHeaderView();
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPresenter.doRefresh(false);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPresenter.doNext();
            }
        });
        listRecylerview.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        listRecylerview.setBackgroundColor(Color.parseColor("#00000000"));
        mAdapter = new CategoryPlayersListAdapter(null);
        // Minimum prices are shown only for the career whose id is exactly "1000002".
        if(mPresenter.getCareerInfo() != null && TextUtils.equals("1000002", mPresenter.getCareerInfo().getCareerId())) {
            mAdapter.setShowMinPrice(true);
        }
        mAdapter.addHeaderView(headerView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AnchorInfoVo anchorInfoVo = mAdapter.getItem(position);
                mPresenter.jump2CareerInfo(getActivity(), anchorInfoVo);
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                AnchorInfoVo anchorInfoVo = mAdapter.getItem(position);
                // Child clicks on an item whose career id is "2147483647" are ignored.
                if(TextUtils.equals(anchorInfoVo.getCareerId(), "2147483647")) return;
                if(view.getId() == R.id.audio_introduce_iv) {
                    // The animation on the current icon is stopped first, whether this tap then
                    // stops playback or starts it.
                    showAudioIntroduceAnimation(null, false);
                    // Tapping the same icon while audio plays stops it. Tapping another icon, or
                    // the same one while nothing plays, remembers that icon and starts the item's
                    // audio.
                    if(audioIntroduceIv == view && mPresenter.isAudioIntroducePlaying()) {
                        mPresenter.stopPlay();
                        anchorInfoVo.setPlaying(false);
                    } else {
                        audioIntroduceIv = (ImageView) view;
                        mPresenter.playAudioIntroduce(anchorInfoVo);
                    }
                }
            }
        });
        listRecylerview.setAdapter(mAdapter);
        // The list starts with the presenter's createNullHolderView items, and the adapter's own
        // load-more stays off; paging runs through refreshLayout.
        mAdapter.setNewData(mPresenter.createNullHolderView());
        mAdapter.setEnableLoadMore(false);
    }

    @Override
    protected void initData() {
        super.initData();

        mPresenter.doRefresh(false);
    }

    @Override
    protected void onNetEmptyViewClicked(View view) {
        // Reload taps from the empty or no-network view go to the same dispatcher, whose reload
        // ids call doRefresh(false).
        onViewClicked(view);
    }

    @Override
    public void refreshShowList(List<AnchorInfoVo> showIndexInfoList, boolean isNewData) {
        // A new page replaces the list and turns load-more back on; a later page is appended and
        // only ends the load-more spinner.
        if (isNewData) {
            mAdapter.setNewData(showIndexInfoList);
            refreshLayout.finishRefresh();
            refreshLayout.setNoMoreData(false);
            refreshLayout.setEnableLoadMore(true);
        } else {
            mAdapter.addData(showIndexInfoList);
            refreshLayout.finishLoadMore();
        }
        // A short page marks the end: with a page size of 20, a 12-item page turns off further
        // loading. A full page leaves load-more as set above.
        if (showIndexInfoList.size() < mPresenter.getPageSize()) {
            refreshLayout.setNoMoreData(true);
            refreshLayout.setEnableLoadMore(false);
        }
    }

    @Override
    public void finishRefresh() {
        // Ends both spinners, so whichever one is running stops.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Playback and its animation stop each time the fragment pauses.
        showAudioIntroduceAnimation(null, false);
        mPresenter.stopPlay();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if(mPresenter != null) mPresenter.release();
    }

    @Override
    public void showAudioIntroduceAnimation(AnchorInfoVo anchorInfoVo, boolean isPlay) {
        // Does nothing until an audio icon has been tapped.
        if(audioIntroduceIv == null) return;
        playOrStopAudioIntroduce(audioIntroduceIv, isPlay);
    }

    @Override
    public void changeAudioIntroducePlaying(ImageView audioIntroduceIv, AnchorInfoVo anchorInfoVo) {
        if(audioIntroduceIv == null) return;
        // Resets the given icon to its still image first. It becomes the remembered icon, and
        // starts animating, only when the item reports isPlaying.
        playOrStopAudioIntroduce(audioIntroduceIv, false);
        if(anchorInfoVo.isPlaying()) {
            this.audioIntroduceIv = audioIntroduceIv;
            showAudioIntroduceAnimation(anchorInfoVo, true);
        }
    }

    /**
     * Shared by the header buttons so their clicks reach onViewClicked, the same dispatcher that
     * handles reload taps.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onViewClicked(view);
        }
    };

    @OnClick({  })
    public void onViewClicked(View view) {
        // Dispatches on the view id; an id with no case passes through the switch with no effect.
        switch (view.getId()) {
            case R.id.intelligent_sort_lly:{
                sortOrFilter(true);
                break;
            }

            case R.id.filter_lly:{
                sortOrFilter(false);
                break;
            }

            case R.id.reload_tip_tv:
            case R.id.disnetwork_reload_tip_tv:{
                mPresenter.doRefresh(false);
                break;
            }

            case R.id.match_order_iv:{
                mPresenter.doFastMatch(getActivity());
                break;
            }
            case R.id.rank_iv:{
                RankActivity.startActivity(getActivity());
                break;
            }
        }
    }

    public void changeTitleState(boolean isSetValue) {
        if(listRecylerview == null) return;
        // The cast holds because initView installs a GridLayoutManager; the null check covers
        // calls made before the view is bound.
        GridLayoutManager layoutManager = (GridLayoutManager)listRecylerview.getLayoutManager();
        int firstPos = layoutManager.findFirstVisibleItemPosition();
        int scrollYDistance = listRecylerview.computeVerticalScrollOffset();
        // True only while position 0 is the first visible item and the scroll offset is at most
        // dp2px of 148. On an empty grid firstPos is -1, which also counts as below 1.
        boolean isNormal = scrollYDistance <= CommonUtil.dp2px(getActivity(), 148) && firstPos < 1;
        if(isSetValue) {
            mPresenter.setIsNormal(isNormal, false);
        } else {
            boolean isCurrentNormal = mPresenter.isNormal();
            // Both branches of the conditional give the presenter's stored value, so the event
            // carries the state last saved by a call with isSetValue true, not the value measured
            // here.
            EventBus.getDefault().post(new TitleBarChangedEvent(isNormal == isCurrentNormal ? isNormal : isCurrentNormal));
        }
    }

    private View getHeaderView() {
        // Inflated without a parent, then passed to the adapter as its header in initView.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.view_scope_subcategory_header, null);
        intelligentSortLly = (LinearLayout)headerView.findViewById(R.id.intelligent_sort_lly);
        filterLly = (LinearLayout)headerView.findViewById(R.id.filter_lly);
        intelligentSortTv = (TextView)headerView.findViewById(R.id.intelligent_sort_tv);
        filterTv = (TextView)headerView.findViewById(R.id.filter_tv);
        headerView.findViewById(R.id.match_order_iv).setOnClickListener(mOnClickListener);
        headerView.findViewById(R.id.rank_iv).setOnClickListener(mOnClickListener);
        intelligentSortLly.setOnClickListener(mOnClickListener);
        filterLly.setOnClickListener(mOnClickListener);
        return headerView;
    }

    private void sortOrFilter(boolean isSortClick) {
        // Closes any open popup first, which also clears the presenter's shown flag.
        if(isPopupWindowShow()) hidePopupWindow();
        if(isSortClick) {
            // Switching over from the other tab clears the shown flag, so showPopupWindow opens
            // the new type instead of treating the tap as a close.
            if(!mPresenter.isIntelligentChecked()) mPresenter.setPopWindowShow(false);
        } else {
            if(mPresenter.isIntelligentChecked()) mPresenter.setPopWindowShow(false);
        }
        // popup type: 1 = intelligent sort, 2 = filter
        if(!showPopupWindow(isSortClick ? 1 : 2)) return;
        // Runs after the popup is shown, because the checked setters draw the up arrow only while
        // a popup is showing.
        setIntelligentSortChecked(isSortClick);
        setFilterSortChecked(!isSortClick);
        mPresenter.setIntelligentChecked(isSortClick);
    }

    private boolean showPopupWindow(int type) {
        // If the flag is set but no window is showing, the popup was closed without
        // hidePopupWindow. A repeat tap on the same tab then only clears the flag and returns
        // false, so nothing reopens.
        if(mPresenter.isPopWindowShow() && !isPopupWindowShow()) {
            mPresenter.setPopWindowShow(false);
            return false;
        }
        int[] location = new int[2];
        intelligentSortLly.getLocationOnScreen(location);
        // The popup spans from the sort bar's top edge to the bottom of the screen: with a 1920 px
        // screen and the bar at y = 600, it is 1320 px tall.
        mScopeCategoryPopupWindow = new ScopeCategoryPopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.getScreenHeight(getActivity()) - location[1], getActivity(), type, mPresenter);
        mScopeCategoryPopupWindow.showAtLocationBottom(intelligentSortLly, CommonUtil.dp2px(getActivity(), 0));
        mScopeCategoryPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Only the checked tab had an up arrow, so only that tab's arrow is turned back
                // down; both tabs then return to the unselected look.
                if(mPresenter.isIntelligentChecked()) {
                    intelligentSortTv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_arrow_down3), null);
                } else {
                    ((ImageView)headerView.findViewById(R.id.filter_iv)).setImageResource(R.drawable.icon_arrow_down3);
                }
                // Leaves the presenter's shown flag set, which showPopupWindow relies on to detect
                // a repeat tap.
                mScopeCategoryPopupWindow = null;
                // The sort label depends on the presenter's isDefaultIntelligent, and the filter
                // label is refreshed from getFilterTip.
                intelligentSortTv.setText(mPresenter.isDefaultIntelligent() ? "智能排序" : "约玩评分");
                intelligentSortLly.setSelected(false);
                intelligentSortTv.setTextColor(Color.parseColor("#9E9E9E"));
                intelligentSortTv.getPaint().setFakeBoldText(false);

                filterTv.setText(mPresenter.getFilterTip());
                filterLly.setSelected(false);
                filterTv.setTextColor(Color.parseColor("#9E9E9E"));
                filterTv.getPaint().setFakeBoldText(false);
            }
        });
        // Set only after the window has actually been shown.
        mPresenter.setPopWindowShow(true);
        return true;
    }

    private boolean isPopupWindowShow() {
        return mScopeCategoryPopupWindow != null && mScopeCategoryPopupWindow.isShowing();
    }

    private void hidePopupWindow() {
        if(mScopeCategoryPopupWindow != null) {
            // PopupWindow.dismiss also runs the dismiss listener above, which resets the header
            // and nulls the field.
            mScopeCategoryPopupWindow.dismiss();
        }
        mScopeCategoryPopupWindow = null;
        mPresenter.setPopWindowShow(false);
    }

    private void setIntelligentSortChecked(boolean isChecked) {
        intelligentSortLly.setSelected(isChecked);
        boolean isShowPopupWindow = isPopupWindowShow();
        // The up arrow shows only when this tab is checked and its popup is showing; otherwise the
        // down arrow shows.
        intelligentSortTv.setCompoundDrawablesWithIntrinsicBounds(null, null, isChecked && isShowPopupWindow ? getResources().getDrawable(R.drawable.icon_arrow_up_cancel) : getResources().getDrawable(R.drawable.icon_arrow_down3), null);
        intelligentSortTv.setTextColor(Color.parseColor(isChecked ? "#2A2A2A" : "#9E9E9E"));
        intelligentSortTv.getPaint().setFakeBoldText(isChecked);
    }

    private void setFilterSortChecked(boolean isChecked) {
        filterLly.setSelected(isChecked);
        boolean isShowPopupWindow = isPopupWindowShow();
        ((ImageView)headerView.findViewById(R.id.filter_iv)).setImageResource(isChecked && isShowPopupWindow ? R.drawable.icon_arrow_up_cancel : R.drawable.icon_arrow_down3);
        filterTv.setTextColor(Color.parseColor(isChecked ? "#2A2A2A" : "#9E9E9E"));
        filterTv.getPaint().setFakeBoldText(isChecked);
    }

    /**
     * With isPlaying true, the icon gets the animated drawable and starts it; the cast expects
     * that resource to be an AnimationDrawable. With false, any running animation stops and the
     * still icon is shown.
     */
    private void playOrStopAudioIntroduce(ImageView iv, boolean isPlaying) {
        if(isPlaying) {
            Drawable drawable = getResources().getDrawable(R.drawable.anim_audio_introduce_white);
            iv.setImageDrawable(drawable);
            AnimationDrawable animationDrawable = (AnimationDrawable)iv.getDrawable();
            if (!animationDrawable.isRunning()) {
                animationDrawable.start();
            }
        } else {
            if (iv.getDrawable() instanceof AnimationDrawable) {
                AnimationDrawable animationDrawable = (AnimationDrawable) iv.getDrawable();
                if (animationDrawable.isRunning()) {
                    animationDrawable.stop();
                }
            }
            iv.setImageResource(R.drawable.icon_audio_introduce_white4);
        }
    }

}
