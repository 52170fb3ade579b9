/*
 * Lets the user choose a location for a community post. The screen opens with nearby places from a
 * reverse-geocode query, and keyword search in the city then replaces them in pages of 10.
 * Choosing a place posts a LocationAddressInfoEvent carrying it and closes the screen; the header
 * row posts the event with null instead. mNearAddressList caches the nearby list so clearing the
 * search restores it without querying again. mCurPage tracks the search page and is reset by each
 * new search.
 */
package com.lanbebex.abouttoplay.ui.activities.community;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.business.manager.LocationManager;
import com.lanbebex.abouttoplay.entity.events.LocationAddressInfoEvent;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.ui.activities.common.BaseActivity;
import com.lanbebex.abouttoplay.ui.adapters.LocationAddressAdapter;
import com.lanbebex.abouttoplay.ui.views.recyclerview.RecycleViewDivider;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CommunityLocationActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.input_clear_iv)
    ImageView inputClearIv;
    @BindView(R.id.search_iv)
    ImageView searchIv;
    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.list_rv)
    RecyclerView listRv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private LocationAddressAdapter mAdapter;
    /**
     * Nearby places from the last successful reverse-geocode query, shown again whenever the
     * search is cleared.
     */
    private List<PoiInfo> mNearAddressList;
    /**
     * Zero-based page of the current keyword search. A new search sets it to -1 and then
     * increments it to 0.
     */
    private int mCurPage = 0;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_community_location;
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
    }

    @Override
    public void initView() {
        super.initView();

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                searchAddressListByKeywords(false);
            }
        });
        // Pull-to-refresh is off, and load-more stays off until a search fills a first page.
        refreshLayout.setEnableRefresh(false);
        setLoadMoreStatus(false);

        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean isEmpty = TextUtils.isEmpty(s);
                // 是否显示删除[X]键
                inputClearIv.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
                // Typing text never searches by itself; a search runs only from the IME search
                // action or the search icon. Emptying the box restores the cached nearby list, or
                // fetches it again when there is none.
                if (TextUtils.isEmpty(s)) {
                    if (mNearAddressList == null || mNearAddressList.isEmpty()) {
                        // 重新加载附近位置的地址列表
                        initData();
                    } else {
                        // 还原回附近的地址列表
                        mAdapter.setNewData(mNearAddressList);
                        setLoadMoreStatus(false);
                    }
                }
            }
        });
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchAddressListByKeywords(true);
                    return true;
                }
                return false;
            }
        });

        listRv.setLayoutManager(new LinearLayoutManager(this));
        listRv.setItemAnimator(new DefaultItemAnimator());
        listRv.addItemDecoration(new RecycleViewDivider(
                this, LinearLayoutManager.VERTICAL, 0, CommonUtil.dp2px(this, 1.5f), Color.parseColor("#EEEEEE")));
        mAdapter = new LocationAddressAdapter(R.layout.view_location_address_list_item);
        mAdapter.setHeaderView(getHeaderView());
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<PoiInfo> data = mAdapter.getData();
                // Null entries are ignored. Otherwise the chosen place is posted and the screen
                // closes.
                PoiInfo item = data.get(position);
                if (item == null) {
                    return;
                }
                EventBus.getDefault().post(new LocationAddressInfoEvent(item));
                close();
            }
        });
        listRv.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        super.initData();

        titleTv.setText("所在位置");

        // 获取并填充附近地址
        LocationManager.getInstance().queryLocalNearlyAddress(new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object data) {
                fillNearAddress((ReverseGeoCodeResult) data);
            }

            private void fillNearAddress(ReverseGeoCodeResult result) {
                // Only a non-null result without an error replaces the cache and the list; any
                // failure just shows a toast.
                if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                    // 填充附近地址列表
                    mNearAddressList = result.getPoiList();
                    mAdapter.setNewData(mNearAddressList);
                } else {
                    showToast("未查询到附近地址");
                }
            }
        });
    }

    @OnClick({R.id.back_iv, R.id.input_clear_iv, R.id.search_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                close();
                break;
            case R.id.input_clear_iv:
                // Besides clearing the box, this resets load-more and shows the cached nearby
                // list, or fetches it again when nothing is cached.
                searchEt.setText("");
                setLoadMoreStatus(false);
                if (mNearAddressList == null || mNearAddressList.isEmpty()) {
                    initData();
                } else {
                    mAdapter.setNewData(mNearAddressList);
                }
                break;
            case R.id.search_iv:
                searchAddressListByKeywords(true);
                break;
        }
    }

    private void searchAddressListByKeywords(boolean isFirstPage) {
        if (isFirstPage) {
            // A new search restarts at -1 so the increment below yields page 0. For example, a
            // search followed by two load-mores requests pages 0, 1 and 2.
            mCurPage = -1;
        }
        mCurPage++;

        searchAddressListByKeywords();
    }

    private void searchAddressListByKeywords() {
        // The keyword is read at request time, so a load-more uses whatever the box holds at that
        // moment.
        String keyword = searchEt.getText().toString();
        LocationManager.getInstance()
                .queryAddressInCityByKeywords(keyword, mCurPage, 10, new OnResponseListener() {
                    @Override
                    public void onSuccessResponse(Object data) {
                        fillSearchResult((PoiResult) data);
                    }

                    private void fillSearchResult(PoiResult result) {
                        // An empty first page only shows a toast and leaves the list and the
                        // paging state unchanged; an empty later page ends the load-more.
                        List<PoiInfo> items = result == null ? null : result.getAllPoi();
                        if (items != null && !items.isEmpty()) {
                            // Page 0 is treated as the first page and replaces the list.
                            fillSearchAddressData(items, mCurPage == 0);
                        } else {
                            showToast("未搜索到");
                            if (mCurPage > 0) {
                                refreshLayout.finishLoadMore();
                                setLoadMoreStatus(false);
                            }
                        }
                    }
                });
    }

    private void fillSearchAddressData(List<PoiInfo> data, boolean isFirstPage) {
        if (isFirstPage) {
            // The first page replaces the list and re-enables load-more; later pages append.
            mAdapter.setNewData(data);

            refreshLayout.finishRefresh();
            refreshLayout.setNoMoreData(false);
            refreshLayout.setEnableLoadMore(true);
        } else {
            mAdapter.addData(data);

            refreshLayout.finishLoadMore();
        }
        // Fewer than 10 results means the last page. For example, 4 results on page 2 disables
        // load-more.
        if (data.size() < 10) {
            refreshLayout.setNoMoreData(true);
            refreshLayout.setEnableLoadMore(false);
        }
    }

    private void setLoadMoreStatus(boolean isEnableLoadMore) {
        // Keeps noMoreData as the opposite of the enable flag, so load-more is either fully on or
        // fully off.
        refreshLayout.setNoMoreData(!isEnableLoadMore);
        refreshLayout.setEnableLoadMore(isEnableLoadMore);
    }

    private View getHeaderView() {
        // A fixed 52dp header row outside the adapter data. Tapping it posts a null address,
        // meaning no location is shown, and closes the screen.
        TextView hideTv = new TextView(this);
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, CommonUtil.dp2px(this, 52));
        hideTv.setLayoutParams(layoutParams);
        hideTv.setBackgroundResource(R.drawable.shape_no_location_bg);
        hideTv.setGravity(Gravity.CENTER_VERTICAL);
        hideTv.setText("不显示定位");
        hideTv.setTextColor(Color.parseColor("#FF333333"));
        hideTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        hideTv.setPadding(CommonUtil.dp2px(this, 16), 0, 0, 0);

        hideTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new LocationAddressInfoEvent(null));
                close();
            }
        });
        return hideTv;
    }
}
