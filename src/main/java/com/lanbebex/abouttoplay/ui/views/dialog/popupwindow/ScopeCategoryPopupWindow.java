/*
 * Builds one popup window in one of three modes chosen by showType: a picker between intelligent
 * and score sorting, a gender and area filter panel, or a three-column grid of categories.
 * prepareInit stores the presenter and the mode, and the mode then selects the layout, the
 * animation and which views get click handlers. Every click goes through a single listener into
 * onViewClicked. That method updates the highlighted option and writes the choice into whichever
 * ScopeSubCategoryPresenter or PlayersPresenter was passed, and on confirming it asks that
 * presenter to refresh, clears its popup flag and dismisses. In grid mode, item taps go to a
 * ScopeCategoryPresenter, and refreshScopesList feeds the adapter.
 */
package com.lanbebex.abouttoplay.ui.views.dialog.popupwindow;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.vo.career.CareerCategoryInfo;
import com.lanbebex.abouttoplay.mvp.presenter.BasePresenter;
import com.lanbebex.abouttoplay.mvp.presenter.PlayersPresenter;
import com.lanbebex.abouttoplay.mvp.presenter.ScopeCategoryPresenter;
import com.lanbebex.abouttoplay.mvp.presenter.ScopeSubCategoryPresenter;
import com.lanbebex.abouttoplay.ui.adapters.ScopesGridListAdapter;
import com.lanbebex.abouttoplay.utils.CommonUtil;

import java.util.List;

public class ScopeCategoryPopupWindow extends BasePopupWindow {

    /**
     * Values for showType; any value other than 1 or 2 falls through to the grid layout in
     * getLayoutResourceId and to the grid setup in initData.
     */
    public static final int WINDOW_TYPE_INTELLIGENT = 1;
    public static final int WINDOW_TYPE_FILTER = 2;
    public static final int WINDOW_TYPE_SCOPES = 3;

    /**
     * Starts at the intelligent mode until prepareInit overwrites it.
     */
    private int showType = 1;

    private ScopesGridListAdapter mAdapter;
    private View.OnClickListener mOnClickListener;
    /**
     * Held as the base type, and each action tests it with instanceof; with a presenter of none of
     * the expected types, the actions only update the views or dismiss.
     */
    private BasePresenter mPresenter;

    public ScopeCategoryPopupWindow(int width, int height, Activity activity, int showType, BasePresenter presenter) {
        super(width, height, activity, showType, presenter);
    }

    /**
     * getLayoutResourceId and the init methods all read these two fields, so they reflect the
     * chosen mode only after this has run.
     */
    @Override
    protected void prepareInit(BasePresenter presenter, int showType) {
        this.mPresenter = presenter;
        this.showType = showType;
    }

    @Override
    protected int getLayoutResourceId() {
        // For example, 1 gives the intelligent sort layout, 2 the filter layout, and 3 or any
        // other value the grid list layout.
        return showType == WINDOW_TYPE_INTELLIGENT ? R.layout.view_scope_intelligent_popup_window :
                showType == WINDOW_TYPE_FILTER ? R.layout.view_scope_filter_popup_window : R.layout.view_scope_grid_list_popup_window;
    }

    @Override
    protected void initView() {
        setBackground(Color.parseColor("#99000000"));
        // Only grid mode (3) uses the down animation style; every other mode appears with
        // animation style 0.
        if (showType == WINDOW_TYPE_SCOPES){
            setAnimationStyle(R.style.popuwindow_down_style);
        }else {
            setAnimationStyle(0);
        }

        setFocusable(false);
        // Click handlers are bound here and again at the end of initData; each call builds a new
        // mOnClickListener and sets it on the same views, so the later binding replaces the
        // earlier one.
        initListener();
        // Sort and filter modes set the height to -1 minus 130 dp converted to pixels by
        // CommonUtil.dp2px; grid mode leaves the height untouched here.
        if (showType == WINDOW_TYPE_INTELLIGENT){
            setHeight(-1 - CommonUtil.dp2px(activity, 130));
        }else if (showType == WINDOW_TYPE_FILTER){
            setHeight(-1 - CommonUtil.dp2px(activity, 130));
        }
    }

    @Override
    protected void initData() {
        // Sort mode marks the rule the presenter currently holds, so reopening the window shows
        // the active choice.
        if (showType == WINDOW_TYPE_INTELLIGENT){
            if (mPresenter instanceof ScopeSubCategoryPresenter){
                setIntelligentSortSelected(((ScopeSubCategoryPresenter)mPresenter).isDefaultIntelligent());
            }else if (mPresenter instanceof  PlayersPresenter){
                setIntelligentSortSelected(((PlayersPresenter)mPresenter).isDefaultIntelligent());
            }
        }else if (showType == WINDOW_TYPE_FILTER){
            // Filter mode restores gender and area from the presenter; setGender and setArea also
            // write these same values back into it.
            if (mPresenter instanceof ScopeSubCategoryPresenter){
                setGender(((ScopeSubCategoryPresenter)mPresenter).getGender());
                setArea(((ScopeSubCategoryPresenter)mPresenter).isAreaAll());
            }else if (mPresenter instanceof PlayersPresenter){
                setGender(((PlayersPresenter)mPresenter).getGender());
                setArea(((PlayersPresenter)mPresenter).isAreaAll());
            }
        }else {
            // Grid mode uses three vertical staggered columns, and the adapter starts without data
            // until refreshScopesList supplies a list.
            RecyclerView recyclerView = (RecyclerView) mLayoutView.findViewById(R.id.list_recylerview);
            recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
            mAdapter = new ScopesGridListAdapter(null);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(mAdapter);

            mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Looks up the tapped item by its adapter position and passes it to
                    // jumpToCareer only when the presenter is a ScopeCategoryPresenter; with any
                    // other presenter the tap does nothing.
                    CareerCategoryInfo.ListBean listBean = mAdapter.getItem(position);
                    if (mPresenter instanceof ScopeCategoryPresenter) {
                        ((ScopeCategoryPresenter)mPresenter).jumpToCareer(listBean);
                    }
                }
            });
        }
        initListener();

    }

    /**
     * Sort rows go to setIntelligentSortRule, and gender and area chips change the presenter at
     * once without refreshing. Default resets the filter and refreshes only when the presenter is
     * not already at its default config, while ok always refreshes a known presenter before
     * dismissing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.intelligent_recommend_lly:
                setIntelligentSortRule(true);
                break;
            case R.id.score_sort__lly:
                setIntelligentSortRule(false);
                break;
            case R.id.shrink_iv:
                dismiss();
                break;

            case R.id.gender_all_tv:
                setGender("ALL");
                break;
            case R.id.gender_female_tv:
                setGender("F");
                break;
            case R.id.gender_male_tv:
                setGender("M");
                break;
            case R.id.area_all_tv:
                setArea(true);
                break;
            case R.id.area_same_city_tv:
                setArea(false);
                break;
            case R.id.default_tv:
                // Starts as true, so with a presenter of neither known type the reset is skipped
                // and the window just dismisses.
                boolean isSane = true;
                if (mPresenter instanceof ScopeSubCategoryPresenter){
                    isSane = ((ScopeSubCategoryPresenter)mPresenter).isFilterSortDefaultConfig();
                }else if (mPresenter instanceof PlayersPresenter){
                    isSane = ((PlayersPresenter)mPresenter).isFilterSortDefaultConfig();
                }
                // When the presenter reports a non-default config, the chips and presenter fields
                // go back to ALL and all areas before a refresh. ScopeSubCategoryPresenter's
                // doRefresh takes true, while PlayersPresenter's takes no argument. Otherwise
                // nothing reloads and only the popup flag is cleared.
                if (!isSane){
                    setGender("ALL");
                    setArea(true);
                    if (mPresenter instanceof ScopeSubCategoryPresenter){
                        ((ScopeSubCategoryPresenter)mPresenter).doRefresh(true);
                        ((ScopeSubCategoryPresenter)mPresenter).setPopWindowShow(false);
                    }else if (mPresenter instanceof  PlayersPresenter){
                        ((PlayersPresenter)mPresenter).doRefresh();
                        ((PlayersPresenter)mPresenter).setPopWindowShow(false);
                    }
                }else {
                    if (mPresenter instanceof ScopeSubCategoryPresenter){
                        ((ScopeSubCategoryPresenter)mPresenter).setPopWindowShow(false);
                    }else if (mPresenter instanceof  PlayersPresenter){
                        ((PlayersPresenter)mPresenter).setPopWindowShow(false);
                    }
                }
                dismiss();
                break;
            // Applies whatever the chip taps have already written into the presenter.
            case R.id.ok_tv:
                if (mPresenter instanceof ScopeSubCategoryPresenter){
                    ((ScopeSubCategoryPresenter)mPresenter).doRefresh(true);
                    ((ScopeSubCategoryPresenter)mPresenter).setPopWindowShow(false);
                }else if (mPresenter instanceof PlayersPresenter){
                    ((PlayersPresenter)mPresenter).doRefresh();
                    ((PlayersPresenter)mPresenter).setPopWindowShow(false);
                }
                dismiss();
                break;
        }
    }

    /**
     * 设置智能排序样式
     */
    public void setIntelligentSortSelected(boolean isSane){

        TextView intelligentRecommendTv = (TextView) mLayoutView.findViewById(R.id.intelligent_recommend_tv);
        TextView scoreSortTv = (TextView) mLayoutView.findViewById(R.id.score_sort_tv);
        // The two rows mirror each other: true bolds the intelligent row and shows its selected
        // indicator, and false does the same for the score row, so exactly one row is marked.
        intelligentRecommendTv.getPaint().setFakeBoldText(isSane);
        mLayoutView.findViewById(R.id.intelligent_recommend_selected_iv).setVisibility(isSane? View.VISIBLE : View.GONE);
        scoreSortTv.getPaint().setFakeBoldText(!isSane);
        mLayoutView.findViewById(R.id.score_sort_selected_iv).setVisibility(isSane? View.GONE : View.VISIBLE);
    }
    /**
     * 设置性别
     */
    public void setGender(String gender){
        ((TextView)mLayoutView.findViewById(R.id.gender_all_tv)).setTextColor(Color.parseColor("ALL".equals(gender) ? "#FFFFFF" : "#6E6E6E"));
        // Together with the text colour above, the chip whose code matches gets white text on the
        // selected background; a code other than ALL, F or M leaves all three chips plain and
        // grey.
        mLayoutView.findViewById(R.id.gender_all_tv).setBackgroundResource("ALL".equals(gender) ? R.drawable.icon_filte_title_selected_bg : R.drawable.icon_filte_title_bg);

        ((TextView)mLayoutView.findViewById(R.id.gender_female_tv)).setTextColor(Color.parseColor("F".equals(gender) ? "#FFFFFF" : "#6E6E6E"));
        mLayoutView.findViewById(R.id.gender_female_tv).setBackgroundResource("F".equals(gender) ? R.drawable.icon_filte_title_selected_bg : R.drawable.icon_filte_title_bg);

        ((TextView)mLayoutView.findViewById(R.id.gender_male_tv)).setTextColor(Color.parseColor("M".equals(gender) ? "#FFFFFF" : "#6E6E6E"));
        mLayoutView.findViewById(R.id.gender_male_tv).setBackgroundResource("M".equals(gender) ? R.drawable.icon_filte_title_selected_bg : R.drawable.icon_filte_title_bg);
        // The view update is followed by storing the code in the presenter, so a chip tap changes
        // the presenter state before ok or default decides whether to refresh.
        if (mPresenter instanceof ScopeSubCategoryPresenter){
            ((ScopeSubCategoryPresenter)mPresenter).setGender(gender);
        }else if (mPresenter instanceof PlayersPresenter){
            ((PlayersPresenter)mPresenter).setGender(gender);
        }

    }
    /**
     * 设置同城还是全部
     */
    public void setArea(boolean isAreaAll){
        ((TextView)mLayoutView.findViewById(R.id.area_all_tv)).setTextColor(Color.parseColor(isAreaAll ? "#FFFFFF" : "#6E6E6E"));
        // Exactly one of the two area chips is highlighted: true marks all areas and false marks
        // the same-city chip.
        mLayoutView.findViewById(R.id.area_all_tv).setBackgroundResource(isAreaAll ? R.drawable.icon_filte_title_selected_bg : R.drawable.icon_filte_title_bg);

        ((TextView)mLayoutView.findViewById(R.id.area_same_city_tv)).setTextColor(Color.parseColor(isAreaAll ? "#6E6E6E" : "#FFFFFF"));
        mLayoutView.findViewById(R.id.area_same_city_tv).setBackgroundResource(isAreaAll ? R.drawable.icon_filte_title_bg : R.drawable.icon_filte_title_selected_bg);

        // Stored without refreshing; the list reloads only through ok, default or a change of sort
        // rule.
        if (mPresenter instanceof ScopeSubCategoryPresenter){
            ((ScopeSubCategoryPresenter)mPresenter).setIsAreaAll(isAreaAll);
        }else if (mPresenter instanceof PlayersPresenter){
            ((PlayersPresenter)mPresenter).setIsAreaAll(isAreaAll);
        }

    }

    /**
     * 刷新所有技能列表
     */
    public void refreshScopesList(List<CareerCategoryInfo.ListBean> list){
        // Call only in grid mode after initData, because mAdapter is created only in the grid
        // branch and stays null in the other modes.
        mAdapter.setNewData(list);
    }

    /**
     * 按窗口类型绑定点击事件
     */
    private void initListener() {
        mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onViewClicked(view);
            }
        };

        // Only the views in the current mode's layout are looked up; grid mode binds just
        // shrink_iv, which dismisses the window.
        if (showType == WINDOW_TYPE_INTELLIGENT){
            mLayoutView.findViewById(R.id.intelligent_recommend_lly).setOnClickListener(mOnClickListener);
            mLayoutView.findViewById(R.id.score_sort__lly).setOnClickListener(mOnClickListener);
        }else if (showType == WINDOW_TYPE_FILTER){
            mLayoutView.findViewById(R.id.gender_all_tv).setOnClickListener(mOnClickListener);
            mLayoutView.findViewById(R.id.gender_female_tv).setOnClickListener(mOnClickListener);
            mLayoutView.findViewById(R.id.gender_male_tv).setOnClickListener(mOnClickListener);
            mLayoutView.findViewById(R.id.area_all_tv).setOnClickListener(mOnClickListener);
            mLayoutView.findViewById(R.id.area_same_city_tv).setOnClickListener(mOnClickListener);
            mLayoutView.findViewById(R.id.default_tv).setOnClickListener(mOnClickListener);
            mLayoutView.findViewById(R.id.ok_tv).setOnClickListener(mOnClickListener);
        }
        if (showType == WINDOW_TYPE_SCOPES){
            mLayoutView.findViewById(R.id.shrink_iv).setOnClickListener(mOnClickListener);
        }
    }
    /**
     * 设置智能排序规则
     * isIntelligene true 表示智能排序 false 表示评分排序
     */
    private void setIntelligentSortRule(boolean isIntelligene) {
        // Defaults to true when the presenter is of neither known type, so picking intelligent
        // then only dismisses.
        boolean isDefaultNow = true;
        if (mPresenter instanceof ScopeSubCategoryPresenter){
            isDefaultNow = ((ScopeSubCategoryPresenter)mPresenter).isDefaultIntelligent();
        }else if (mPresenter instanceof PlayersPresenter){
            isDefaultNow = ((PlayersPresenter)mPresenter).isDefaultIntelligent();
        }
        // Tapping the rule that is already active only closes the window, with no reload.
        if (isDefaultNow == isIntelligene){
            dismiss();
            return;
        }

        // Order matters: store the new rule, reload the list and clear the popup flag, then move
        // the highlight and dismiss.
        if (mPresenter instanceof ScopeSubCategoryPresenter){
            ((ScopeSubCategoryPresenter)mPresenter).setDefaultIntelligent(isIntelligene);
            ((ScopeSubCategoryPresenter)mPresenter).doRefresh(true);
            ((ScopeSubCategoryPresenter)mPresenter).setPopWindowShow(false);
        }else if (mPresenter instanceof  PlayersPresenter){
            ((PlayersPresenter)mPresenter).setDefaultIntelligent(isIntelligene);
            ((PlayersPresenter)mPresenter).doRefresh();
            ((PlayersPresenter)mPresenter).setPopWindowShow(false);
        }
        setIntelligentSortSelected(isIntelligene);
        dismiss();
    }

}
