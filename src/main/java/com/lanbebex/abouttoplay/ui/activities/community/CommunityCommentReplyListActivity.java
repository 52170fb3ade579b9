/*
 * Shows one community comment with its reply thread, and lets the user post a reply to the comment
 * or to a specific reply. The presenter is built from the intent extras and holds the comment, the
 * page size and the reply currently being answered. The view is driven by presenter callbacks:
 * refreshData pages replies in, and fillData handles a sent reply. A sent reply updates the shared
 * comment object, including its reply count and a short preview list, and posts an EventBus event
 * carrying the new count. Input is capped at 150 counted characters, both by an input filter and
 * by trimming after each edit.
 */
package com.lanbebex.abouttoplay.ui.activities.community;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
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
import com.lanbebex.abouttoplay.business.im.emoji.IEmoticonSelectedListener;
import com.lanbebex.abouttoplay.business.im.emoji.MoonUtil;
import com.lanbebex.abouttoplay.entity.events.ChangeCommentReplyNumberEvent;
import com.lanbebex.abouttoplay.entity.vo.community.CommunityNoteCommentInfo;
import com.lanbebex.abouttoplay.entity.vo.community.CommunityNoteCommentReplyInfo;
import com.lanbebex.abouttoplay.mvp.presenter.CommunityCommentReplyPresenter;
import com.lanbebex.abouttoplay.mvp.presenter.CommunityInfoPresenter;
import com.lanbebex.abouttoplay.mvp.presenter.CommunitySendPresenter;
import com.lanbebex.abouttoplay.mvp.view.IOperationRefreshView;
import com.lanbebex.abouttoplay.ui.activities.common.BaseActivity;
import com.lanbebex.abouttoplay.ui.activities.profile.MyProfileActivity;
import com.lanbebex.abouttoplay.ui.adapters.CommunityCommentReplyListAdapter;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.GlideUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CommunityCommentReplyListActivity extends BaseActivity<CommunityCommentReplyPresenter> implements
    IEmoticonSelectedListener, IOperationRefreshView<CommunityNoteCommentReplyInfo> {
  
  @BindView(R.id.title_tv)
  TextView titleTv;
  @BindView(R.id.list_rv)
  RecyclerView listRv;
  @BindView(R.id.refreshLayout)
  SmartRefreshLayout refreshLayout;
  @BindView(R.id.write_comment_reply_et)
  EditText writeCommentReplyEt;
  @BindView(R.id.reply_number_tv)
  TextView replyNumberTv;
  
  /**
   * Holds the reply rows, plus one header view showing the parent comment and one blank footer
   * spacer.
   */
  private CommunityCommentReplyListAdapter mAdapter;
  
  /**
   * The extras written here are read back under the same keys in initPresenter.
   */
  public static void startActivity(Context context, int noteId, CommunityNoteCommentInfo commentInfo) {
    Intent intent = new Intent(context, CommunityCommentReplyListActivity.class);
    intent.putExtra("comment", commentInfo);
    intent.putExtra("noteId", noteId);
    context.startActivity(intent);
  }
  
  @Override
  public void initPresenter() {
    super.initPresenter();
    // A missing "noteId" extra falls back to 0.
    mPresenter = new CommunityCommentReplyPresenter(this, (CommunityNoteCommentInfo) getIntent().getSerializableExtra
        ("comment"), getIntent().getIntExtra("noteId", 0));
  }
  
  @Override
  public void initView() {
    super.initView();
    refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
      
      @Override
      public void onRefresh(@NonNull RefreshLayout refreshLayout) {
      
      }
  
      @Override
      public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Loads the next page. The true flag is the opposite of the false passed for the first
        // page in initData.
        mPresenter.doQueryCommunityCommentReplyList(true);
      }
    });
    // Pull-to-refresh is disabled, so the empty onRefresh above is never reached and only
    // load-more pages are requested.
    refreshLayout.setEnableRefresh(false);
    
    listRv.setLayoutManager(new LinearLayoutManager(this));
    listRv.setItemAnimator(new DefaultItemAnimator());
    
    mAdapter = new CommunityCommentReplyListAdapter(R.layout.view_community_comment_reply_list_item2);
    mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override
      public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Avatar or nickname opens the replier's profile. Reply icon or text makes that reply the
        // target, and the input hint is refreshed from the presenter.
        CommunityNoteCommentReplyInfo replyInfo = mAdapter.getItem(position);
        switch (view.getId()) {
          case R.id.avatar_iv:
          case R.id.nick_name_tv:
            MyProfileActivity.startActivity(CommunityCommentReplyListActivity.this, replyInfo.getUserId());
            break;
          case R.id.reply_iv:
          case R.id.text_tv:
            mPresenter.setCurReplyInfo(replyInfo);
            writeCommentReplyEt.setHint(mPresenter.getInputHint());
            showKeyboard(true);
            writeCommentReplyEt.requestFocus();
            break;
          default:
            break;
        }
      }
    });
    
    mAdapter.addHeaderView(getHeaderView());
    mAdapter.addFooterView(getFooterView());
    
    listRv.setAdapter(mAdapter);
    
    writeCommentReplyEt.addTextChangedListener(new TextWatcher() {
      // These are captured in onTextChanged so afterTextChanged knows which range to scan for
      // emoticons.
      private int changeStart;
      private int changeCount;
      
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      
      }
      
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        changeStart = start;
        changeCount = count;
      }
      
      @Override
      public void afterTextChanged(Editable editable) {
        MoonUtil.replaceEmoticons(CommunityCommentReplyListActivity.this, writeCommentReplyEt, changeStart,
            changeCount);
        
        // Trim characters before the cursor until the text fits the 150 limit
        int selectionEnd = writeCommentReplyEt.getSelectionEnd();
        // The listener is detached while deleting, so these deletions do not re-enter
        // afterTextChanged; it is re-added after the cursor is restored.
        writeCommentReplyEt.removeTextChangedListener(this);
        // Example: with 152 counted characters and the cursor at the end, two characters before
        // the cursor are removed. The loop stops at position 0 even if the text is still over the
        // limit.
        while (CommunitySendPresenter.getSendTextNumber(writeCommentReplyEt.getText().toString()) >
            150 && selectionEnd > 0) {
          editable.delete(selectionEnd - 1, selectionEnd);
          selectionEnd--;
        }
        writeCommentReplyEt.setSelection(selectionEnd);
        writeCommentReplyEt.addTextChangedListener(this);
      }
    });
    
    // The same 150 limit is also applied as an input filter, before the text is committed.
    writeCommentReplyEt.setFilters(new InputFilter[]{new CommunitySendPresenter.CharLengthFilter(150)});
    
    // 设置键盘的发送监听事件
    writeCommentReplyEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the IME send action is consumed; any other action returns false and keeps default
        // handling.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
          // 调用发送消息
          mPresenter.doSendText(CommunityCommentReplyListActivity.this, writeCommentReplyEt.getText()
              .toString());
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
    titleTv.setText("对话列表");
    replyNumberTv.setText(mPresenter.getCommentInfo().getReplyNum() + "条回复");
    writeCommentReplyEt.setHint(mPresenter.getInputHint());
    
    // The first page is requested after the header count and hint are set.
    mPresenter.doQueryCommunityCommentReplyList(false);
  }
  
  @Override
  public int getLayoutResourceId() {
    return R.layout.activity_community_comment_list;
  }
  
  /**
   * Only back_iv is bound here, so the default branch does nothing.
   */
  @OnClick(R.id.back_iv)
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.back_iv:
        close();
        break;
      default:
        break;
    }
  }
  
  @Override
  public void fillData(Object data) {
    super.fillData(data);
    // A CommunityNoteCommentReplyInfo means a reply was just sent. A CommunityNoteCommentInfo only
    // refreshes the reply-count label.
    if (data instanceof CommunityNoteCommentReplyInfo) {
      CommunityNoteCommentReplyInfo replyInfo = (CommunityNoteCommentReplyInfo) data;
      // The new reply is appended only if the first check on refreshLayout holds, or the reply
      // count does not exceed the adapter's item count. Example: with replyNum 5 and 7 items, it
      // is appended.
      if (refreshLayout.j() || mPresenter.getCommentInfo().getReplyNum() <= mAdapter.getItemCount()) {
        mAdapter.addData(replyInfo);
      }
      // Runs only when the data list holds at least two replies.
      if (mAdapter.getData().size() - 1 > 0) { // 最后一个回复改变
        mAdapter.notifyItemChanged(mAdapter.getData().size() - 1);
      }
      listRv.smoothScrollToPosition(mAdapter.getItemCount());
      // Clearing the current reply makes the next message target the comment itself again, and the
      // hint is reset to match.
      mPresenter.setCurReplyInfo(null);
      writeCommentReplyEt.setText("");
      writeCommentReplyEt.setHint(mPresenter.getInputHint());
      showKeyboard(false);
      
      // 更新评论信息
      mPresenter.getCommentInfo().setReplyNum(mPresenter.getCommentInfo().getReplyNum() + 1);
      if (mPresenter.getCommentInfo().getReplyDTOList() == null) {
        List<CommunityNoteCommentReplyInfo> replyList = new ArrayList<>();
        mPresenter.getCommentInfo().setReplyDTOList(replyList);
      }
      // The comment's preview list keeps at most three replies; later replies only raise the
      // count.
      if (mPresenter.getCommentInfo().getReplyDTOList().size() < 3) {
        mPresenter.getCommentInfo().getReplyDTOList().add(replyInfo);
      }
      replyNumberTv.setText(mPresenter.getCommentInfo().getReplyNum() + "条回复");
      
      ChangeCommentReplyNumberEvent event = new ChangeCommentReplyNumberEvent(mPresenter.getCommentInfo().getCommentId(),
          mPresenter.getCommentInfo().getReplyNum());
      // Other screens showing this comment can update their count from the comment id and the new
      // total.
      EventBus.getDefault().post(event);
    } else if (data instanceof CommunityNoteCommentInfo) {
      replyNumberTv.setText(mPresenter.getCommentInfo().getReplyNum() + "条回复");
    }
  }
  
  @Override
  public void refreshData(List<CommunityNoteCommentReplyInfo> data, boolean isRefresh) {
    // A refresh replaces the rows and re-enables load more. Paging appends rows and just ends the
    // load-more animation.
    if (isRefresh) {
      mAdapter.setNewData(data);
      refreshLayout.finishRefresh();
      refreshLayout.setNoMoreData(false);
      refreshLayout.setEnableLoadMore(true);
    } else {
      mAdapter.addData(data);
      refreshLayout.finishLoadMore();
    }
    // A short page ends paging. Example: with a page size of 20 and 12 replies returned, no more
    // data is set and load more is disabled.
    if (data.size() < mPresenter.getPageSize()) {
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
  public void onEmojiSelected(String key) {
    // "/DEL" simulates a delete key press. Any other key replaces the current selection, or is
    // inserted at the cursor.
    if (key.equals("/DEL")) {
      writeCommentReplyEt.dispatchKeyEvent(new KeyEvent(0, KeyEvent.KEYCODE_DEL));
    } else {
      Editable edit = writeCommentReplyEt.getText();
      int start = writeCommentReplyEt.getSelectionStart();
      int end = writeCommentReplyEt.getSelectionEnd();
      // A negative selection start is clamped to 0.
      edit.replace(Math.max(start, 0), end, key);
    }
  }
  
  @Override
  public void onStickerSelected(String type, String key) {
  }
  
  private View getHeaderView() {
    View view = LayoutInflater.from(this).inflate(R.layout.view_community_comment_reply_list_header_view, null);
    if (!TextUtils.isEmpty(mPresenter.getCommentInfo().getAvatar())) {
      GlideUtil.glidePrimary(this, mPresenter.getCommentInfo().getAvatar(),
          (ImageView) view.findViewById(R.id.avatar_iv));
    }
    ((TextView) view.findViewById(R.id.nick_name_tv)).setText(mPresenter.getCommentInfo().getNickname() + "");
    ((TextView) view.findViewById(R.id.time_tv)).setText(CommunityInfoPresenter.covertDate(mPresenter
        .getCommentInfo().getCommentTime()));
    ((TextView) view.findViewById(R.id.text_tv)).setText(mPresenter.getCommentInfo().getText());
    ((TextView) view.findViewById(R.id.date_tv)).setText(CommunityCommentReplyPresenter.getDate(mPresenter
        .getCommentInfo().getCommentTime()));
    view.findViewById(R.id.reply_iv).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The header's reply icon targets the comment itself rather than any reply.
        mPresenter.setCurReplyInfo(null);
        writeCommentReplyEt.setHint(mPresenter.getInputHint());
        showKeyboard(true);
        writeCommentReplyEt.requestFocus();
      }
    });
    return view;
  }
  
  private View getFooterView() {
    // A blank view 60dp high, added as the list footer.
    TextView view = new TextView(this);
    view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtil.dp2px(this,
        60)));
    return view;
  }
}
