/*
 * Lists blocked contacts page by page in a pull-to-refresh list, with a header row showing the
 * count. A refresh calls doQueryBlackList(false) and load more calls doQueryBlackList(true). The
 * presenter hands each page back through refreshData, and fillData replaces the count with a
 * DataNode total. Tapping a row opens that user's profile. A long press opens a bottom dialog
 * whose action unblocks the user; on a true result the row is removed and the count is recounted
 * from the adapter. initView must run before initData, because initData writes to numberTv, which
 * initHeaderView creates.
 */
package com.lanbebex.abouttoplay.ui.activities.message;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.business.manager.im.FriendsManager;
import com.lanbebex.abouttoplay.entity.vo.DataNode;
import com.lanbebex.abouttoplay.entity.vo.im.BlackContact;
import com.lanbebex.abouttoplay.entity.vo.im.FriendContact;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.presenter.IMFriendsPresenter;
import com.lanbebex.abouttoplay.mvp.view.IFriendView;
import com.lanbebex.abouttoplay.ui.activities.common.BaseActivity;
import com.lanbebex.abouttoplay.ui.activities.profile.MyProfileActivity;
import com.lanbebex.abouttoplay.ui.adapters.BlackListAdapter;
import com.lanbebex.abouttoplay.ui.views.dialog.CustomDialog;
import com.lanbebex.abouttoplay.utils.CheckParamUtil;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

/**
 * <p>Description：黑名单列表</p>
 */
public class BlackListActivity extends BaseActivity implements IFriendView<BlackContact> {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.list_rv)
    RecyclerView listRv;
    @BindView(R.id.empty_tv)
    TextView emptyTv;

    private BlackListAdapter mAdapter;
    private LinearLayout headerView;
    private TextView numberTv;

    /**
     * This private field hides the base class's presenter, so every call in this class goes to the
     * IMFriendsPresenter made in initPresenter.
     */
    private IMFriendsPresenter mPresenter;

    /**
     * 启动页面
     *
     * @param context 上下文
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, BlackListActivity.class));
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        mPresenter = new IMFriendsPresenter(this);
    }

    @Override
    public void initView() {
        super.initView();
        StatusBarUtil.setTitleHeight(this, findViewById(R.id.title_bg), 9);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // true means load the next page; false, in onRefresh, means start again.
                mPresenter.doQueryBlackList(true);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPresenter.doQueryBlackList(false);
            }
        });
        listRv.setItemAnimator(new DefaultItemAnimator());
        listRv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BlackListAdapter(R.layout.view_im_black_contact_list_item);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BlackContact blackContact = mAdapter.getItem(position);
                MyProfileActivity.startActivity(BlackListActivity.this, blackContact.getUserId());
            }
        });
        mAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {    // 长按操作
                BlackContact blackContact = mAdapter.getItem(position);
                popupActionDialog(blackContact, position);
                // Returning true marks the long press as handled.
                return true;
            }
        });
        listRv.setAdapter(mAdapter);
        // The header must exist before setHeaderView adds it above the rows.
        initHeaderView();
        mAdapter.setHeaderView(headerView);
    }

    @Override
    public void initData() {
        super.initData();
        // Starts a refresh at once, which reaches onRefresh and requests the first page.
        refreshLayout.autoRefresh(0, 0, 1.75F);
        // Shows the count FriendsManager holds until fillData brings the total from a DataNode.
        numberTv.setText(String.format("黑名单共%1$s人", "" + FriendsManager.getInstance().getBlackUserCount()));
    }

    @OnClick({R.id.back_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                close();
                break;
        }
    }

    @Override
    public void fillData(Object data) {
        super.fillData(data);
        if (data instanceof DataNode) {
            numberTv.setText(String.format("黑名单共%1$s人", "" + ((DataNode) data).getTotal()));
        }
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_black_list;
    }

    @Override
    public void refreshData(List<BlackContact> contacts, boolean isRefresh) {
        // A refresh replaces all rows and turns load more back on. An empty first page shows
        // emptyTv and hides the count header.
        if (isRefresh) {
            mAdapter.setNewData(contacts);
            refreshLayout.finishRefresh();
            refreshLayout.setNoMoreData(false);
            refreshLayout.setEnableLoadMore(true);
            emptyTv.setVisibility((contacts.size() > 0) ? View.GONE : View.VISIBLE);
            headerView.setVisibility((contacts.size() > 0) ? View.VISIBLE : View.GONE);
        } else {
            // Load more appends the page to the rows already shown.
            mAdapter.addData(contacts);
            refreshLayout.finishLoadMore();
        }
        // A page shorter than the page size is taken as the last one. For example, with a page
        // size of 20, a page of 7 contacts turns off load more until the next refresh.
        if (contacts.size() < mPresenter.getPageSize()) {
            refreshLayout.setNoMoreData(true);
            refreshLayout.setEnableLoadMore(false);
        }
    }

    @Override
    public void finishRefreshAndLoadMore() {
        // Both are finished because the caller may be a refresh or a load more.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    private void initHeaderView() {
        // The header is a grey 38dp count row above an 18dp white strip. It stays hidden until a
        // refresh returns at least one contact.
        headerView = new LinearLayout(this);
        headerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        headerView.setOrientation(LinearLayout.VERTICAL);

        numberTv = new TextView(this);
        numberTv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dp2px(this, 38f)));
        numberTv.setTextColor(Color.parseColor("#9E9E9E"));
        numberTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        numberTv.setGravity(Gravity.CENTER_VERTICAL);
        numberTv.setPadding(CommonUtil.dp2px(this, 20f), 0, 0, 0);
        numberTv.setBackgroundColor(Color.parseColor("#FAFAFB"));
        TextView searchTv = new TextView(this);
        searchTv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dp2px(this, 18f)));
        searchTv.setBackgroundColor(Color.parseColor("#ffffff"));
        headerView.addView(numberTv);
        headerView.addView(searchTv);
        headerView.setVisibility(View.GONE);
    }

    /**
     * 弹出item点击事件框
     * @param position item位置
     */
    private void popupActionDialog(BlackContact blackContact, int position) {
        // The dialog goes into mDialog, which hideDialog closes.
        mDialog = new CustomDialog(this, R.layout.dialog_black, true, true, CommonUtil.dp2px(this, 13), R.style.bottomToUpDialog, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed first, whichever view was clicked.
                hideDialog();
                switch (v.getId()) {
                    case R.id.black_tv:
                        // The contact is put into the friend cache with its id and nickname before
                        // the unblock request is sent.
                        FriendContact friendContact = new FriendContact(blackContact.getUserId(), blackContact.getNickname());
                        friendContact.setAvatar(friendContact.getAvatar());
                        FriendsManager.getInstance().addCacheContact(friendContact);
                        mPresenter.addOrRemoveBlackUser(blackContact.getUserId(), false, new OnResponseListener() {
                            @Override
                            public void onSuccessResponse(Object o) {
                                // The presenter must deliver a Boolean here, or the cast throws.
                                onRemoveBlackResult((Boolean) o);
                            }

                            public void onRemoveBlackResult(Boolean result) {
                                if (result) {
                                    // position was taken at the long press, so it assumes the list
                                    // has not changed since then.
                                    mAdapter.remove(position);
                                    // The count is recounted from the rows left, and shows 0 if
                                    // the adapter data is null. For example, 3 blocked users
                                    // become 2 after one removal.
                                    numberTv.setText(String.format("黑名单共%1$s人", (mAdapter.getData() != null) ? "" + mAdapter.getData().size() : "0"));
                                    // When the remaining data fails checkParam, the header is
                                    // hidden and the empty text is shown, as after an empty
                                    // refresh.
                                    if (!CheckParamUtil.checkParam(mAdapter.getData())) {
                                        headerView.setVisibility(View.GONE);
                                        emptyTv.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        });
                        break;
                }
            }
        });
        mDialog.show();
    }
}
