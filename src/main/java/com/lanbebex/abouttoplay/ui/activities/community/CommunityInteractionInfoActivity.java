/*
 * Shows a paginated list of community interactions that concern the current user and lets them
 * open the related post, open the sender's profile, or reply inline from a bottom input panel. The
 * first page is requested from initData. Later pages come from load-more, which hands the
 * presenter the adapter's current data, and each page returns through refreshData. A reply is sent
 * through the presenter's doSendText, and a CommunityNoteCommentReplyInfo arriving in fillData
 * marks success and resets the panel. The presenter holds the interaction being replied to and
 * derives the input hint from it. Leaving the screen clears unread state and broadcasts a zero
 * count.
 */
package com.lanbebex.abouttoplay.ui.activities.community;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.ui.view.radius.RadiusEditText;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.business.im.emoji.IEmoticonSelectedListener;
import com.lanbebex.abouttoplay.business.im.emoji.MoonUtil;
import com.lanbebex.abouttoplay.entity.events.RefreshCommunityInteractionMsgNumberEvent;
import com.lanbebex.abouttoplay.entity.vo.community.CommunityInteractionInfo;
import com.lanbebex.abouttoplay.entity.vo.community.CommunityNoteCommentReplyInfo;
import com.lanbebex.abouttoplay.entity.vo.community.CommunityNoteInfo;
import com.lanbebex.abouttoplay.mvp.presenter.CommunityInteractionInfoPresenter;
import com.lanbebex.abouttoplay.mvp.presenter.CommunitySendPresenter;
import com.lanbebex.abouttoplay.mvp.view.IOperationRefreshView;
import com.lanbebex.abouttoplay.ui.activities.common.BaseActivity;
import com.lanbebex.abouttoplay.ui.activities.profile.MyProfileActivity;
import com.lanbebex.abouttoplay.ui.adapters.CommunityInteractionInfoAdapter;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the presenter's view: the presenter pushes pages in through refreshData, results through
 * fillData, and stops the spinners through finishRefreshAndLoadMore.
 */
public class CommunityInteractionInfoActivity extends BaseActivity<CommunityInteractionInfoPresenter> implements IEmoticonSelectedListener, IOperationRefreshView<CommunityInteractionInfo> {

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.submit_tv)
    TextView submitTv;
    @BindView(R.id.list_rv)
    RecyclerView listRv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.write_comment_reply_rtly)
    RelativeLayout writeCommentReplyRtly;
    @BindView(R.id.write_comment_reply_et)
    RadiusEditText writeCommentReplyEt;
    /**
     * Built once by getFooterView during initView. It is appended under the list whenever a page
     * comes back shorter than the page size.
     */
    private TextView footerView;

    private CommunityInteractionInfoAdapter mAdapter;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, CommunityInteractionInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_community_interaction_info;
    }

    @Override
    public void initPresenter() {
        super.initPresenter();

        // Assigned after the base call, so this presenter replaces whatever the base class set up.
        mPresenter = new CommunityInteractionInfoPresenter(this);
    }

    @Override
    public void initView() {
        super.initView();
        // The cast assumes the title bar sits inside a ConstraintLayout, otherwise it throws
        // ClassCastException. The bar is forced to 44dp tall with no padding.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) findViewById(R.id.title_bar).getLayoutParams();
        layoutParams.height = CommonUtil.dp2px(this, 44);
        findViewById(R.id.title_bar).setLayoutParams(layoutParams);
        findViewById(R.id.title_bar).setPadding(0, 0, 0 ,0);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The loaded items go to the presenter so it can work out the next page from what
                // is already shown.
                mPresenter.doQueryInteractiveMessage(false, mAdapter.getData());
            }
        });
        // Pull-to-refresh stays off and only load-more is used, so the empty onRefresh above is
        // never reached by a pull.
        refreshLayout.setEnableRefresh(false);
        listRv.setLayoutManager(new LinearLayoutManager(this));
        listRv.setItemAnimator(new DefaultItemAnimator());

        mAdapter = new CommunityInteractionInfoAdapter(R.layout.view_community_interaction_info_list_item);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The note carries only the post id, with needQuery set, so the detail screen
                // fetches the rest of the post itself.
                CommunityInteractionInfo item = mAdapter.getItem(position);
                CommunityNoteInfo communityNoteInfo = new CommunityNoteInfo();
                communityNoteInfo.setPostId(item.getPostId());
                communityNoteInfo.setNeedQuery(true);

                CommunityNoteDetailInfoActivity.startActivity(CommunityInteractionInfoActivity.this, communityNoteInfo);
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CommunityInteractionInfo item = mAdapter.getItem(position);
                switch (view.getId()) {
                    case R.id.reply_tv: //回复
                    case R.id.text_tv:
                        // Tapping the text of a FAVOR or FAVOR_CAREER item opens the post like a
                        // row tap. Every other reply_tv or text_tv tap starts a reply to that
                        // item.
                        if (view.getId() == R.id.text_tv && (TextUtils.equals(item.getType(), "FAVOR")
                                || TextUtils.equals(item.getType(), "FAVOR_CAREER"))) {
                            CommunityNoteInfo communityNoteInfo = new CommunityNoteInfo();
                            communityNoteInfo.setPostId(item.getPostId());
                            communityNoteInfo.setNeedQuery(true);

                            CommunityNoteDetailInfoActivity.startActivity(CommunityInteractionInfoActivity.this, communityNoteInfo);
                        } else {
                            // The target must be set before getInputHint, because the hint is
                            // derived from it.
                            mPresenter.setCommunityInteractionInfo(item);
                            writeCommentReplyEt.setHint(mPresenter.getInputHint());
                            writeCommentReplyRtly.setVisibility(View.VISIBLE);
                            showKeyboard(true);
                            writeCommentReplyEt.requestFocus();
                        }
                        break;
                    case R.id.avatar_iv:
                    case R.id.nick_name_tv:
                        MyProfileActivity.startActivity(CommunityInteractionInfoActivity.this, item.getFromUserId());
                        break;
                }
            }
        });
        // Called for its side effect of filling footerView; the returned view is not used.
        getFooterView();
        listRv.setAdapter(mAdapter);
        writeCommentReplyEt.addTextChangedListener(new TextWatcher() {

            /** 变化的字段起始值 */
            private int startPosition;
            /** 变化字段的结束位置 */
            private int changeCount;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Records where the new text starts and how long it is, so afterTextChanged
                // converts only that span into emoticon images.
                startPosition = start;
                changeCount = count;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 计算emoji/emotion图片相关显示
                MoonUtil.replaceEmoticons(CommunityInteractionInfoActivity.this,
                        writeCommentReplyEt, startPosition, changeCount);
                // Trimming starts at the cursor, so characters are removed just before the caret
                // rather than at the end of the text.
                int currentPosition = writeCommentReplyEt.getSelectionEnd();
                // The watcher detaches while it deletes, otherwise each delete would re-enter
                // afterTextChanged.
                writeCommentReplyEt.removeTextChangedListener(this);
                // Deletes one character before the cursor per pass until getSendTextNumber reports
                // 150 or less. For example, a count of 152 with each removed character worth one
                // takes two passes, and the cursor moves back two.
                while (CommunitySendPresenter.getSendTextNumber(
                        writeCommentReplyEt.getText().toString()) > 150 && currentPosition > 0) {
                    s.delete(currentPosition - 1, currentPosition);
                    currentPosition--;
                }
                writeCommentReplyEt.setSelection(currentPosition);
                // Reattached so later edits are measured again.
                writeCommentReplyEt.addTextChangedListener(this);
            }
        });
        // The filter limits typed input to 150 up front; the watcher above is a second check after
        // emoticon replacement.
        writeCommentReplyEt.setFilters(new InputFilter[]{new CommunitySendPresenter.CharLengthFilter(150)});
        writeCommentReplyEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the send IME action is consumed. The panel stays visible until fillData
                // reports success.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    mPresenter.doSendText(writeCommentReplyEt.getText().toString());
                    showKeyboard(false);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void initData() {
        super.initData();

        titleTv.setText("与我相关");
        submitTv.setVisibility(View.VISIBLE);
        submitTv.setText("清空");
        submitTv.setTextColor(Color.parseColor("#333333"));

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) submitTv.getLayoutParams();
        layoutParams.rightMargin = CommonUtil.dp2px(this, 15);
        submitTv.setLayoutParams(layoutParams);

        // Requests the first page with no existing data.
        mPresenter.doQueryInteractiveMessage(true, null);
    }

    @OnClick({R.id.back_iv, R.id.submit_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                close();
                break;
            case R.id.submit_tv:
                //清空交互消息
                mPresenter.deleteCommunityHistoryRecord();
                mAdapter.setNewData(new ArrayList<>());
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 清除未读消息
        mPresenter.clearUnread();
        // The zero count lets other screens that show the interaction badge reset it.
        EventBus.getDefault().post(new RefreshCommunityInteractionMsgNumberEvent(0));
    }

    @Override
    public void onStickerSelected(String categoryName, String stickerName) {

    }

    @Override
    public void onEmojiSelected(String key) {
        // "/DEL" from the emoticon picker is replayed as a backspace key press so it deletes like
        // the keyboard does.
        if (key.equals("/DEL")) {
            writeCommentReplyEt.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        } else {
            Editable editable = writeCommentReplyEt.getText();
            int start = writeCommentReplyEt.getSelectionStart();
            int end = writeCommentReplyEt.getSelectionEnd();
            // With no cursor, getSelectionStart returns -1, so insertion falls back to the start
            // of the text.
            if (start < 0) {
                start = 0;
            }
            // Replaces the current selection, or inserts at the cursor when start equals end.
            editable.replace(start, start >= 0 ? end : 0, key);
        }
    }

    @Override
    public void refreshData(List<CommunityInteractionInfo> data, boolean isFirstPage) {
        // The first page replaces the list and re-enables load-more; later pages append and only
        // stop the load-more spinner.
        if (isFirstPage) {
            mAdapter.setNewData(data);

            refreshLayout.finishRefresh();
            refreshLayout.setNoMoreData(false);
            refreshLayout.setEnableLoadMore(true);
        } else {
            mAdapter.addData(data);

            refreshLayout.finishLoadMore();
        }

        // A short page marks the last page. For example, with a page size of 20, a page of 7 rows
        // disables load-more and adds the footer.
        if (data.size() < mPresenter.getPageSize()) {
            refreshLayout.setNoMoreData(true);
            refreshLayout.setEnableLoadMore(false);
            mAdapter.addFooterView(footerView);
        }
    }

    @Override
    public void fillData(Object data) {
        super.fillData(data);
        // Only a posted reply is handled here. Clearing the target makes getInputHint return the
        // default hint, and the text is wiped before the panel hides.
        if (data instanceof CommunityNoteCommentReplyInfo) {
            showToast("发布成功");
            mPresenter.setCommunityInteractionInfo(null);
            writeCommentReplyEt.setText("");
            writeCommentReplyEt.setHint(mPresenter.getInputHint());
            showKeyboard(false);
            writeCommentReplyRtly.setVisibility(View.GONE);
        }
    }

    @Override
    public void finishRefreshAndLoadMore() {
        // Stops both spinners without touching the list or the load-more state.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /**
     * Builds a 60dp full-width centred grey 13sp label, stores it in footerView and returns it.
     */
    private View getFooterView() {
        footerView = new TextView(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtil.dp2px(this, 60));

        footerView.setText("没有更多了~");
        footerView.setGravity(Gravity.CENTER);
        footerView.setTextColor(Color.parseColor("#999999"));
        footerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        footerView.setLayoutParams(layoutParams);

        return footerView;
    }


}
