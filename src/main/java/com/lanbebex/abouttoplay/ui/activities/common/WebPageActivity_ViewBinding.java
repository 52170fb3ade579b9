/*
 * Binds WebPageActivity's views by id into its fields, and wires the back image, back text and
 * refresh image so each click reaches the activity's onViewClicked through a debouncing listener.
 * The constructor does all lookups and wiring in one pass. unbind reverses it: it nulls the
 * fields, detaches the listeners and drops the target, so a binding can be cleared only once.
 */
package com.lanbebex.abouttoplay.ui.activities.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbebex.abouttoplay.R;

public class WebPageActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, which uses it to detect a second unbind call.
   */
  private WebPageActivity target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the activity's
   * fields are cleared.
   */
  private View backIvView;

  private View backTvView;

  private View refreshIvView;

  @UiThread
  public WebPageActivity_ViewBinding(WebPageActivity target) {
    // Uses the window's decor view as the search root, so any view id in the activity's content
    // can be resolved.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebPageActivity_ViewBinding(final WebPageActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout; the description string is only used in that
    // error message.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_tv, "field 'backTv' and method 'onViewClicked'");
    target.backTv = Utils.castView(view, R.id.back_tv, "field 'backTv'", TextView.class);
    backTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.titleContentRtly = Utils.findRequiredViewAsType(source, R.id.title_content_bar, "field 'titleContentRtly'", RelativeLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    // refresh_iv has no field on the activity; it is looked up only so its clicks can be routed to
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.refresh_iv, "method 'onViewClicked'");
    refreshIvView = view;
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
    WebPageActivity target = this.target;
    // Ensures bindings are cleared once; a repeated unbind fails fast instead of dereferencing
    // null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.backTv = null;
    target.titleContentRtly = null;
    target.titleTv = null;
    target.webView = null;

    backIvView.setOnClickListener(null);
    backIvView = null;
    backTvView.setOnClickListener(null);
    backTvView = null;
    refreshIvView.setOnClickListener(null);
    refreshIvView = null;
  }
}
