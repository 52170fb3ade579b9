/*
 * Lets the user search for contacts and add them as friends, with results in a paged list.
 * Pressing the keyboard's search action calls the presenter's doSearch, and pulling up to load
 * more calls doSearchList with the current text. Results come back through refreshData, which
 * replaces or appends rows and turns paging off once a page is short. Tapping a row or its add
 * button starts the presenter's add-friend flow, while the avatar or nickname opens that user's
 * profile. The header view is created in initView and must exist before refreshData runs, because
 * refreshData toggles it.
 */
package com.lanbebex.abouttoplay.ui.activities.message;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.vo.im.SearchContact;
import com.lanbebex.abouttoplay.mvp.presenter.IMFriendsPresenter;
import com.lanbebex.abouttoplay.mvp.view.IFriendView;
import com.lanbebex.abouttoplay.ui.activities.common.BaseActivity;
import com.lanbebex.abouttoplay.ui.activities.profile.MyProfileActivity;
import com.lanbebex.abouttoplay.ui.adapters.SearchFriendListAdapter;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class SearchFriendActivity extends BaseActivity<IMFriendsPresenter> implements IFriendView<SearchContact> {


    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.input_clear_iv)
    ImageView inputClearIv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.list_rv)
    RecyclerView listRv;
    /**
     * Created in initView; holds the visible result rows, which refreshData replaces on a new
     * search and extends on load more.
     */
    private SearchFriendListAdapter mAdapter;
    /**
     * Blank white strip added as the list header; shown only when a new search returns no rows,
     * hidden otherwise.
     */
    private View headerView;


    /**
     * Opens this screen with no extras, so the search box starts empty.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, SearchFriendActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        mPresenter = new IMFriendsPresenter(this);
    }

    @Override
    public void initView() {
        super.initView();

        // Runs on every edit: it toggles the clear icon and warns when the text is too long,
        // without trimming or blocking the input.
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                boolean isEmpty = TextUtils.isEmpty(charSequence);
                inputClearIv.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
                int allLength = charSequence.length();
                int chUnm = CommonUtil.getChineseNum(charSequence.toString());
                // Weighs each character counted by CommonUtil.getChineseNum as one unit and every
                // other character as half a unit, rounded down by integer division; above 16 units
                // a toast is shown. Example: 10 counted plus 14 other characters gives 10 + 7 =
                // 17, so it warns, while 0 counted plus 33 other characters gives 0 + 16 = 16, so
                // it does not.
                if (chUnm + (allLength - chUnm) / 2 > 16) {
                    showToast("搜索文字最多32个字");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the search key starts a fresh search; returning true consumes it, while
                // other actions return false and fall through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mPresenter.doSearch(searchEt.getText().toString());
                    return true;
                }
                return false;
            }
        });

        // Pull-down refresh is off, so a first-page search only starts from the keyboard; pull-up
        // load more fetches the next page for whatever text is in the box at that moment.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPresenter.doSearchList(searchEt.getText().toString());
            }
        });

        listRv.setLayoutManager(new LinearLayoutManager(this));
        listRv.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new SearchFriendListAdapter(R.layout.view_im_search_friend_list_item);
        // getHeaderView also assigns headerView, which refreshData relies on, so it must be called
        // here before any result arrives.
        mAdapter.addHeaderView(getHeaderView());
        // Tapping anywhere on a row starts the add-friend flow for that row's contact.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SearchContact data = mAdapter.getItem(position);
                mPresenter.jumpToAddFriend(SearchFriendActivity.this, data);
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                SearchContact data = mAdapter.getItem(position);
                // The avatar and nickname open that user's profile by id; the add button does the
                // same as a row tap; other child views are ignored.
                switch (view.getId()) {
                    case R.id.avatar_iv:
                    case R.id.nick_name_tv:
                        MyProfileActivity.startActivity(SearchFriendActivity.this,data.getUserId());
                        break;
                    case R.id.add_friend_tv:
                        mPresenter.jumpToAddFriend(SearchFriendActivity.this, data);
                        break;
                    default:
                        break;
                }
            }
        });
        listRv.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void refreshData(List<SearchContact> foundRows, boolean isRefresh) {
        if (isRefresh) {
            mAdapter.setNewData(foundRows);
            refreshLayout.finishRefresh();
            refreshLayout.setNoMoreData(false);
            refreshLayout.setEnableLoadMore(true);
            headerView.setVisibility(foundRows.size() <= 0 ? View.VISIBLE : View.GONE);
        } else {
            mAdapter.addData(foundRows);
            refreshLayout.finishLoadMore();
        }
        // A short page means there is nothing further to load. Example: if getPageSize() returns
        // 10 and 7 rows arrive, load more is switched off; with exactly 10 it stays on. An empty
        // new search also switches it off.
        if (foundRows.size() < mPresenter.getPageSize()) {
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
    public int getLayoutResourceId() {
        return R.layout.activity_search_friend;
    }

    /**
     * The clear icon empties both the text and the list; cancel closes the screen.
     */
    @OnClick({R.id.input_clear_iv, R.id.cancel_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.input_clear_iv:
                searchEt.setText("");
                mAdapter.setNewData(new ArrayList<>());
                break;
            case R.id.cancel_tv:
                close();
                break;
        }
    }

    private View getHeaderView() {
        // 18 dp tall, full width and hidden at first; the field keeps the reference so refreshData
        // can show or hide it.
        headerView = new View(this);
        headerView.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtil.dp2px(this, 18));
        headerView.setLayoutParams(llParams);
        headerView.setVisibility(View.GONE);
        return headerView;
    }

}
