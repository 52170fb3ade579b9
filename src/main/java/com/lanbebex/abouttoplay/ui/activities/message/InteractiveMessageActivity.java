/*
 * Shows a paged list of interactive messages for one account, driven by a
 * MergedOfficeMessagePresenter built from the accountId and unread count passed in the launch
 * intent. Pages come back through fillData, which either replaces the adapter contents (first
 * load) or appends them (load-more). Live messages arrive through receivedNewMessage and are
 * inserted at the top of the list already shown. Pull-to-refresh is switched off, so load-more is
 * the only paging gesture. The presenter's message listener is unregistered in onDestroy.
 */
package com.lanbebex.abouttoplay.ui.activities.message;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.business.manager.AppDataManager;
import com.lanbebex.abouttoplay.entity.vo.InteractiveMessageVo;
import com.lanbebex.abouttoplay.mvp.presenter.MergedOfficeMessagePresenter;
import com.lanbebex.abouttoplay.mvp.view.IMergedOfficeMessageView;
import com.lanbebex.abouttoplay.ui.activities.common.BaseActivity;
import com.lanbebex.abouttoplay.ui.activities.profile.MyProfileActivity;
import com.lanbebex.abouttoplay.ui.adapters.InteractiveMessageAdapter;
import com.lanbebex.abouttoplay.ui.views.dialog.CustomDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.Collection;
import java.util.List;

public class InteractiveMessageActivity extends BaseActivity<MergedOfficeMessagePresenter>
        implements IMergedOfficeMessageView{
    @BindView(R.id.title_content_bar)
    RelativeLayout titleContentBar;
    @BindView(R.id.list_recylerview)
    RecyclerView listRecylerview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.title_tv)
    TextView titleTv;

    private InteractiveMessageAdapter mAdapter;

    /**
     * The extra keys "accountId" and "unReadedCount" must match the ones read back in
     * initPresenter.
     */
    public static void startActivity(Context mContext, String accountId, int unReadCount){
        Intent intent = new Intent(mContext, InteractiveMessageActivity.class);
        intent.putExtra("accountId", accountId);
        intent.putExtra("unReadedCount", unReadCount);
        mContext.startActivity(intent);
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        String accountId = getIntent().getStringExtra("accountId");
        // A missing count defaults to 0, which receivedNewMessage treats as having no unread
        // messages when deciding whether to add a separator.
        int unReadedCount = getIntent().getIntExtra("unReadedCount", 0);

        mPresenter = new MergedOfficeMessagePresenter(this, accountId);
        mPresenter.setUnReadCount(unReadedCount);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_interactive_message;
    }

    @Override
    public void initView() {
        super.initView();

        this.titleContentBar.setBackgroundColor(Color.parseColor("#FFFFFF"));
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Passes the current adapter data so the presenter can work out the next page;
                // false marks this as a non-refresh call, so fillData appends the result.
                mPresenter.doQueryInteractiveMessage(false, mAdapter.getData());
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

            }
        });
        // Only load-more stays active, which is why the onRefresh callback above does nothing.
        refreshLayout.setEnableRefresh(false);
        listRecylerview.setLayoutManager(new LinearLayoutManager(this));
        listRecylerview.setItemAnimator(new DefaultItemAnimator());
        // Starts empty; the first page arrives later through fillData.
        mAdapter = new InteractiveMessageAdapter(null);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the sender's profile, converting fromUserId with Integer.valueOf; an item
                // with no interactive message shows a toast instead.
                InteractiveMessageVo vo = mAdapter.getItem(position);
                if (vo != null && vo.getInteractiveMessage() != null){
                    MyProfileActivity.startActivity(InteractiveMessageActivity.this, Integer.valueOf(vo.getInteractiveMessage().getFromUserId()));
                }else{
                    showToast("数据存在异常");
                }
            }
        });
        listRecylerview.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        super.initData();
        titleTv.setText("互动消息");
        // true asks for the first page with no existing data, so fillData replaces the adapter
        // contents with the result.
        mPresenter.doQueryInteractiveMessage(true, null);
    }

    @OnClick({R.id.back_iv, R.id.more_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                close();
                break;
            case R.id.more_iv:
                popupMoreDialog();
                break;
        }
    }

    @Override
    public void fillData(List<?> list, boolean isRefresh) {
        // A refresh also clears the no-more-data flag and turns load-more back on, so paging can
        // resume after an earlier short page.
        if (isRefresh){
            mAdapter.setNewData((List<InteractiveMessageVo>)list);
            refreshLayout.finishRefresh();
            refreshLayout.setNoMoreData(false);
            refreshLayout.setEnableLoadMore(true);
        }else{
            mAdapter.addData((Collection<? extends InteractiveMessageVo>)list);
            refreshLayout.finishLoadMore();
        }

        // A short page ends paging. For example, with a page size of 20, a page of 7 items, or an
        // empty page, disables load-more.
        if (list.size() < MergedOfficeMessagePresenter.PAGE_SIZE){
            refreshLayout.setNoMoreData(true);
            refreshLayout.setEnableLoadMore(false);
        }
    }

    @Override
    public void receivedNewMessage(Object message) {
        if (message instanceof InteractiveMessageVo){
            // New entries are inserted into the list returned by getData, and notifyDataSetChanged
            // then redraws the whole list.
            List<InteractiveMessageVo> list = mAdapter.getData();
            // The separator is added only when there are no unread messages and the presenter
            // finds no history record in the current data. Because the message is inserted at
            // index 0 afterwards, the message ends up at index 0 and the separator at index 1.
            if (mPresenter.getUnReadCount() == 0 && !mPresenter.existInteractiveMessageHistoryRecord(mAdapter.getData())){
                // type 2 marks a separator entry placed above the new message
                InteractiveMessageVo temp = new InteractiveMessageVo();
                temp.setType(2);
                list.add(0, temp);
            }
            list.add(0, (InteractiveMessageVo)message);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void finishRefresh() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before the base teardown, so the presenter no longer delivers messages to
        // this view.
        mPresenter.registerMessageListener(false);
        super.onDestroy();
    }

    private void popupMoreDialog(){
        // The setting is read once, when the dialog opens. The click sends its negation and the
        // label uses the same value, so the dialog toggles the state it displays.
        final boolean noDisturb = AppDataManager.getInteractiveMessageSetting();
        mDialog = new CustomDialog(this, R.layout.dialog_interactive_message_more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.message_no_disturb_tv:
                        mPresenter.doModifyInteractiveMessageDisturb(!noDisturb);
                        break;
                }
                // Every click handled here closes the dialog, whether or not it came from the
                // no-disturb item.
                hideDialog();
            }
        });
        String noDisturbText = noDisturb ? "关闭消息免打扰" : "开启消息免打扰" ;
        ((CustomDialog)mDialog).setTextView(R.id.message_no_disturb_tv, noDisturbText);
        mDialog.show();
    }

}
