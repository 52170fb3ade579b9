/*
 * Binds CommunityCommentReplyListActivity's views by id into its fields and routes back-image
 * clicks to onViewClicked through a debouncing listener. unbind nulls those fields, detaches the
 * listener and drops the target, so it can run only once.
 */
package com.lanbebex.abouttoplay.ui.activities.community;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbebex.abouttoplay.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CommunityCommentReplyListActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to reject a second call.
   */
  private CommunityCommentReplyListActivity target;

  /**
   * Kept only so unbind can remove the click listener from it.
   */
  private View backIvView;

  @UiThread
  public CommunityCommentReplyListActivity_ViewBinding(CommunityCommentReplyListActivity target) {
    // Looks views up under the window's decor view, covering the whole activity content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommunityCommentReplyListActivity_ViewBinding(final CommunityCommentReplyListActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type; the string only labels
    // the error.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.listRv = Utils.findRequiredViewAsType(source, R.id.list_rv, "field 'listRv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.writeCommentReplyEt = Utils.findRequiredViewAsType(source, R.id.write_comment_reply_et, "field 'writeCommentReplyEt'", EditText.class);
    target.replyNumberTv = Utils.findRequiredViewAsType(source, R.id.reply_number_tv, "field 'replyNumberTv'", TextView.class);
    // back_iv is not stored on the activity; it is looked up just to attach the click handler.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityCommentReplyListActivity target = this.target;
    // A repeated unbind fails here rather than nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.listRv = null;
    target.refreshLayout = null;
    target.writeCommentReplyEt = null;
    target.replyNumberTv = null;

    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
