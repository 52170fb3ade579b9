/*
 * Search screen with two layers: a base list of hot search words and popular playmates in a
 * two-column grid, and an overlay of paged search results shown over it once a search returns. The
 * presenter hands results back through fillData, and the activity picks the branch by runtime
 * type: a List means search results, and a HotSearchLabelsAndPlaymates means base-list content.
 * Audio intros are played by the presenter, while the activity keeps the one ImageView whose frame
 * animation it controls in audioIntroduceIv and starts or stops it when the presenter calls back.
 * The page number lives in the presenter; the activity decides whether more pages exist from each
 * batch's size.
 */
package com.lanbebex.abouttoplay.ui.activities.common;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.ui.view.radius.RadiusTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.vo.AnchorInfoVo;
import com.lanbebex.abouttoplay.entity.vo.career.HotSearchLabelsAndPlaymates;
import com.lanbebex.abouttoplay.entity.vo.career.SearchResultList;
import com.lanbebex.abouttoplay.mvp.presenter.SearchPresenter;
import com.lanbebex.abouttoplay.mvp.view.ISearchView;
import com.lanbebex.abouttoplay.ui.activities.profile.MyProfileActivity;
import com.lanbebex.abouttoplay.ui.adapters.CategoryPlayersListAdapter;
import com.lanbebex.abouttoplay.ui.adapters.SearchResultAdapter;
import com.lanbebex.abouttoplay.utils.CheckParamUtil;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.sys.ScreenUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索
 */
public class SearchActivity extends BaseActivity<SearchPresenter> implements ISearchView {

    @BindView(R.id.search_et)
    EditText searchEt;

    @BindView(R.id.input_clear_iv)
    ImageView inputClearIv;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.list_recylerview)
    RecyclerView listRecylerview;

    @BindView(R.id.searchRefreshLayout)
    SmartRefreshLayout searchRefreshLayout;

    @BindView(R.id.search_list_recylerview)
    RecyclerView searchListRecylerview;

    @BindView(R.id.search_result_lly)
    LinearLayout searchResultLly;

    @BindView(R.id.search_none_lly)
    LinearLayout searchNoneLly;

    @BindView(R.id.no_more_tv)
    TextView noMoreTv;

    /**
     * Adapter for the base grid; its header is the hot-word view built by getHeaderView.
     */
    private CategoryPlayersListAdapter mAdapter;

    /**
     * The single intro icon whose animation this screen controls; null until an intro icon is
     * first tapped or a presenter callback sets it.
     */
    private ImageView audioIntroduceIv;

    /**
     * Inflated once in getHeaderView and read later when hot words and the playmate title are
     * filled in.
     */
    private View searchHotTextHeaderView;

    /**
     * Shared by every hot-word label: it copies the label's text into the search field, moves the
     * cursor to the end and searches. A tap is skipped when the text is non-empty and already
     * equals the field, so tapping the same label twice does not repeat the search.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String searchText = ((TextView)v).getText().toString();
            if(!TextUtils.isEmpty(searchText) && TextUtils.equals(searchText, searchEt.getText().toString())) return;
            searchEt.setText(searchText);
            searchEt.setSelection(searchText.length());
            mPresenter.doSearch(searchText);
        }
    };

    /**
     * Adapter for the result overlay; it is built with the presenter so its rows can call into it.
     */
    private SearchResultAdapter mSearchResultAdapter;

    @Override
    public void initPresenter() {
        super.initPresenter();
        mPresenter = new SearchPresenter(this);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_search;
    }

    @Override
    public void initView() {
        super.initView();
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                boolean isEmpty = TextUtils.isEmpty(s);
                inputClearIv.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
                // Emptying the field hides the overlay, which brings back the base list beneath
                // it.
                if(isEmpty) searchResultLly.setVisibility(View.GONE);
                int num = s.length();
                int chineseNum = CommonUtil.getChineseNum(s.toString());
                // Characters counted by getChineseNum weigh 1 and the rest weigh one half, rounded
                // down. For example, 34 Latin letters give 17 and trigger the toast, while 33 give
                // 16 and do not. Only a toast is shown; the text is not cut.
                if((num - chineseNum) / 2 + chineseNum > 16)
                    showToast("搜索文字最多32个字符");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action runs a search; returning false for other
                // actions leaves them to default handling.
                if(actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mPresenter.doSearch(searchEt.getText().toString());
                    return true;
                }
                return false;
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPresenter.doQueryHotSearchLabelsAndPlaymates();
            }
        });
        // The base list supports pull-to-refresh only; paging applies to the result overlay.
        refreshLayout.setEnableLoadMore(false);
        // Playmates
        listRecylerview.setLayoutManager(new GridLayoutManager(this, 2));
        mAdapter = new CategoryPlayersListAdapter(null);
        // The header must be added here because getHeaderView also sets searchHotTextHeaderView,
        // which fillData dereferences when base-list content arrives.
        mAdapter.addHeaderView(getHeaderView());
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AnchorInfoVo anchorInfoVo = mAdapter.getItem(position);
                if(anchorInfoVo==null) return;
                MyProfileActivity.startActivity(SearchActivity.this, Integer.valueOf(anchorInfoVo.getUserId()));
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                AnchorInfoVo anchorInfoVo = mAdapter.getItem(position);
                if(anchorInfoVo==null) return;
                if(view.getId() == R.id.audio_introduce_iv) {
                    // 播放语音
                    showAudioIntroduceAnimation(null, false);
                    // Tapping the tracked icon while the presenter reports playback stops it and
                    // marks the item as not playing. Any other case makes the tapped icon the
                    // tracked one and asks the presenter to play this item. Animation starts only
                    // when the presenter later calls showAudioIntroduceAnimation or
                    // changeAudioIntroducePlaying.
                    if (audioIntroduceIv == view && mPresenter.isAudioIntroducePlaying()) {
                        mPresenter.stopPlay();
                        anchorInfoVo.setPlaying(false);
                    } else {
                        audioIntroduceIv = (ImageView)view;
                        mPresenter.playAudioIntroduce(anchorInfoVo);
                    }
                }
            }
        });
        listRecylerview.setAdapter(mAdapter);
        // Search Result List
        searchRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Each next page reuses whatever text is in the field now; the presenter tracks
                // which page to fetch.
                mPresenter.doSearchList(searchEt.getText().toString());
            }
        });
        // The overlay only pages forward; there is no pull-to-refresh on it.
        searchRefreshLayout.setEnableRefresh(false);
        searchListRecylerview.setLayoutManager(new LinearLayoutManager(this));
        searchListRecylerview.setItemAnimator(new DefaultItemAnimator());
        mSearchResultAdapter = new SearchResultAdapter(R.layout.item_search_result, mPresenter);
        searchListRecylerview.setAdapter(mSearchResultAdapter);
        mSearchResultAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SearchResultList.SearchItem searchItem = mSearchResultAdapter.getItem(position);
                if (searchItem == null) return;
                MyProfileActivity.startActivity(SearchActivity.this, Integer.valueOf(searchItem.getUserId()));
            }
        });
        searchResultLly.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consumes touches while the overlay is visible so they do not reach the base list
                // underneath.
                return searchResultLly.getVisibility() == View.VISIBLE;
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // First load of the base list; pull-to-refresh repeats the same query.
        mPresenter.doQueryHotSearchLabelsAndPlaymates();
    }

    @OnClick({R.id.input_clear_iv, R.id.close_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.input_clear_iv:
                searchEt.setText("");
                // Drops old results so they cannot reappear on the next search before new data
                // arrives.
                mSearchResultAdapter.setNewData(new ArrayList<SearchResultList.SearchItem>());
                searchResultLly.setVisibility(View.GONE);
                break;
            case R.id.close_tv:
                close();
                break;
            default:
                break;
        }
    }

    @Override
    public void fillData(Object obj) {
        super.fillData(obj);
        if(obj instanceof List) {
            showKeyboard(false);
            List<SearchResultList.SearchItem> searchResultList = new ArrayList<>();
            List<SearchResultList.SearchItem> srcItemList = (List<SearchResultList.SearchItem>)obj;
            // Items are copied only when the first element is a SearchItem, so an empty list, or
            // one holding another type, is treated as no results.
            if(srcItemList.size() > 0 && srcItemList.get(0) instanceof SearchResultList.SearchItem)
                searchResultList.addAll(srcItemList);
            searchResultLly.setVisibility(View.VISIBLE);
            searchNoneLly.setVisibility(searchResultList.size() == 0 ? View.VISIBLE : View.GONE);
            // noMoreTv depends on this batch alone: for example, 4 items show it, while 0 or 7
            // hide it.
            noMoreTv.setVisibility(searchResultList.size() > 0 && searchResultList.size() <= 6 ? View.VISIBLE : View.GONE);
            // Page 1 replaces the list and turns paging back on, since an earlier short result may
            // have switched it off; later pages append.
            if(mPresenter.getPage() <= 1) {
                mSearchResultAdapter.setNewData(searchResultList);
                searchRefreshLayout.setNoMoreData(false);
                searchRefreshLayout.setEnableLoadMore(true);
            } else {
                mSearchResultAdapter.addData(searchResultList);
                mSearchResultAdapter.notifyDataSetChanged();
            }
            searchRefreshLayout.finishLoadMore();
            // A batch under 20 items is taken as the last page: 20 items keep load-more enabled,
            // while 19 disable it and mark no more data.
            if(searchResultList.size() < 20) {
                searchRefreshLayout.setNoMoreData(true);
                searchRefreshLayout.setEnableLoadMore(false);
            }
        } else if(obj instanceof HotSearchLabelsAndPlaymates) {
            HotSearchLabelsAndPlaymates hotSearchLabelsAndPlaymates = (HotSearchLabelsAndPlaymates)obj;
            fillSearchHotTextLabels(hotSearchLabelsAndPlaymates.getSearchTextList());
            List<AnchorInfoVo> anchorInfoList = hotSearchLabelsAndPlaymates.getMostPopularList();
            // A null list is treated as empty, so the hot-playmate title is hidden and the grid is
            // cleared.
            if (anchorInfoList == null) anchorInfoList = new ArrayList<>();
            searchHotTextHeaderView.findViewById(R.id.hot_playmateList_tv).setVisibility(anchorInfoList.size() > 0 ? View.VISIBLE : View.GONE);
            mAdapter.setNewData(anchorInfoList);
            // Ends the pull-to-refresh spinner that this query may have started.
            finishRefresh();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the animation and the playback so no intro keeps playing after the screen leaves
        // the foreground.
        showAudioIntroduceAnimation(null, false);
        mPresenter.stopPlay();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.release();
    }

    @Override
    public void finishRefresh() {
        refreshLayout.finishRefresh();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showAudioIntroduceAnimation(AnchorInfoVo anchorInfoVo, boolean isPlaying) {
        // The anchor argument is not used; the call always acts on the tracked icon, and does
        // nothing when none is tracked yet.
        if (audioIntroduceIv == null) return;
        playOrStopAudioIntroduce(audioIntroduceIv, isPlaying);
    }

    @Override
    public void changeAudioIntroducePlaying(ImageView audioIntroduceIv, AnchorInfoVo playAnchorInfoVo) {
        if (audioIntroduceIv == null) return;
        // The given icon is first reset, and it only becomes the tracked, animating icon if the
        // item is marked as playing.
        playOrStopAudioIntroduce(audioIntroduceIv, false);
        if (playAnchorInfoVo.isPlaying()) {
            this.audioIntroduceIv = audioIntroduceIv;
            showAudioIntroduceAnimation(playAnchorInfoVo, true);
        }
    }

    @Override
    public String getSearchText() {
        // Lets the presenter read the current query.
        return searchEt.getText().toString();
    }

    private View getHeaderView() {
        // Inflated with no parent, so layout params are set by hand for the header's width and
        // side margins.
        searchHotTextHeaderView = LayoutInflater.from(this).inflate(R.layout.view_search_header, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = CommonUtil.dp2px(this,15);
        layoutParams.rightMargin = CommonUtil.dp2px(this,10);
        searchHotTextHeaderView.setLayoutParams(layoutParams);
        return searchHotTextHeaderView;
    }

    private void fillSearchHotTextLabels(List<String> textList) {
        RelativeLayout searchHotTextHolderRtly = searchHotTextHeaderView.findViewById(R.id.search_hot_text_holder_rtly);
        // When CheckParamUtil.checkParam rejects the list, the whole hot-word block is hidden and
        // the old labels are left as they were.
        if (!CheckParamUtil.checkParam(textList)) {
            searchHotTextHolderRtly.setVisibility(View.GONE);
            return;
        }
        searchHotTextHolderRtly.setVisibility(View.VISIBLE);
        // Clears the previous title and labels so a refresh replaces them instead of stacking new
        // ones on top.
        searchHotTextHolderRtly.removeAllViews();
        int paddingTop = CommonUtil.dp2px(this, 40);
        int translationY = CommonUtil.dp2px(this, 9);
        // Three labels share each row after 45dp of side space is removed. For example, a 1080px
        // screen at 3x density gives (1080 - 135) / 3 = 315px per label.
        int labelWidth = (ScreenUtil.getScreenWidth(this) - CommonUtil.dp2px(this, 45)) / 3;
        int labelHeight = CommonUtil.dp2px(this, 32);
        TextView titleTv = new TextView(this);
        titleTv.setText("搜索热词");
        titleTv.setTextColor(Color.parseColor("#333333"));
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        titleTv.getPaint().setFakeBoldText(true);
        searchHotTextHolderRtly.addView(titleTv);
        int index = 0;
        for (String text : textList) {
            index ++;
            // Gives a 1-based row number equal to index / 3 rounded up: indexes 1 to 3 map to row
            // 1, and index 4 maps to row 2.
            int line = index % 3 == 0 ? index / 3 : index / 3 + 1;
            RadiusTextView labelTv = new RadiusTextView(this);
            labelTv.setText(text);
            labelTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            labelTv.setTextColor(Color.parseColor("#333333"));
            labelTv.getDelegate().setBackgroundColor(Color.parseColor("#F8F8F8"));
            labelTv.getDelegate().setRadius(CommonUtil.dp2px(this, 59));
            labelTv.setWidth(labelWidth);
            labelTv.setPadding(CommonUtil.dp2px(this, 5), 0,  CommonUtil.dp2px(this, 5), 0);
            labelTv.setHeight(labelHeight);
            labelTv.setGravity(Gravity.CENTER);
            labelTv.setSingleLine(true);
            labelTv.setEllipsize(TextUtils.TruncateAt.END);
            labelTv.setOnClickListener(mOnClickListener);
            RelativeLayout.LayoutParams labelLayoutParams = new RelativeLayout.LayoutParams(labelWidth, labelHeight);
            // Row 1 sits 40dp down, below the title, and each later row is 32 + 9 = 41dp lower, so
            // row 2 starts at 81dp.
            labelLayoutParams.topMargin = (line - 1) * (labelHeight + translationY) + paddingTop;
            // Columns come from index % 3: 1 is aligned left, 2 is centered, and 0 is aligned
            // right.
            labelLayoutParams.addRule(index % 3 == 1 ? RelativeLayout.ALIGN_PARENT_LEFT : index % 3 == 0 ? RelativeLayout.ALIGN_PARENT_RIGHT : RelativeLayout.CENTER_HORIZONTAL);
            searchHotTextHolderRtly.addView(labelTv, labelLayoutParams);
        }
    }

    private void playOrStopAudioIntroduce(ImageView audioIntroduceIv, boolean isPlay) {
        if (isPlay) {
            // A fresh drawable is loaded on every start, and the cast relies on this resource
            // being an animation list.
            audioIntroduceIv.setImageDrawable(getResources().getDrawable(R.drawable.anim_audio_introduce_white));
            AnimationDrawable animationDrawable = (AnimationDrawable) audioIntroduceIv.getDrawable();
            if (!animationDrawable.isRunning()) animationDrawable.start();
        } else {
            // The type is checked because an idle icon holds the static image, which cannot be
            // stopped.
            if(audioIntroduceIv.getDrawable() instanceof  AnimationDrawable) {
                AnimationDrawable animationDrawable = (AnimationDrawable) audioIntroduceIv.getDrawable();
                if (animationDrawable.isRunning()) animationDrawable.stop();
            }
            // Every stop path ends on the same static icon, whatever the icon was showing before.
            audioIntroduceIv.setImageResource(R.drawable.icon_audio_introduce_white4);
        }
    }
}
