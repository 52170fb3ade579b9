/*
 * Binds GrabOrderSettingsActivity to its layout through ButterKnife. Seven view fields are looked
 * up under the given root view. Six views get debounced click listeners that all call the same
 * onViewClicked, which branches on the view id. The toggle button is both a field and a click
 * target, so it is found once and then cast. unbind clears the fields and detaches the listeners,
 * and it throws if it is called a second time.
 */
package com.lanbebex.abouttoplay.ui.activities.careerhall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbebex.abouttoplay.R;

public class GrabOrderSettingsActivity_ViewBinding implements Unbinder {
  private GrabOrderSettingsActivity target;

  private View view2131230881;

  private View view2131232052;

  private View view2131232055;

  private View view2131232064;

  private View view2131232068;

  private View view2131232072;

  @UiThread
  public GrabOrderSettingsActivity_ViewBinding(GrabOrderSettingsActivity target) {
    // Binds against the window's decor view, so setContentView must already have run when this
    // constructor is called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GrabOrderSettingsActivity_ViewBinding(final GrabOrderSettingsActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another class; the quoted
    // text names the field in that error.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.titleContentBar = Utils.findRequiredViewAsType(source, R.id.title_content_bar, "field 'titleContentBar'", RelativeLayout.class);
    // The toggle is found as a plain View so one instance can be cast into the field and also kept
    // for unbinding; castView throws if it is not a ToggleButton.
    view = Utils.findRequiredView(source, R.id.order_on_off_tgb, "field 'orderOnOffTgb' and method 'onViewClicked'");
    target.orderOnOffTgb = Utils.castView(view, R.id.order_on_off_tgb, "field 'orderOnOffTgb'", ToggleButton.class);
    view2131232064 = view;
    // DebouncingOnClickListener drops further clicks on any debounced view until the main thread
    // has run its queued re-enable step, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tipTv = Utils.findRequiredViewAsType(source, R.id.tip_tv, "field 'tipTv'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titleBar'", LinearLayout.class);
    target.startTimeTv = Utils.findRequiredViewAsType(source, R.id.start_time_tv, "field 'startTimeTv'", TextView.class);
    target.endTimeTv = Utils.findRequiredViewAsType(source, R.id.end_time_tv, "field 'endTimeTv'", TextView.class);
    // The back icon, like the rows below it, needs only a listener, so it is kept in a field just
    // so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    view2131230881 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_scope_lly, "method 'onViewClicked'");
    view2131232068 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_start_time_lly, "method 'onViewClicked'");
    view2131232072 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_end_time_lly, "method 'onViewClicked'");
    view2131232055 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_cycle_lly, "method 'onViewClicked'");
    view2131232052 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GrabOrderSettingsActivity target = this.target;
    // target was nulled by the first unbind, so a repeated call fails here instead of touching the
    // views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.titleContentBar = null;
    target.orderOnOffTgb = null;
    target.tipTv = null;
    target.titleBar = null;
    target.startTimeTv = null;
    target.endTimeTv = null;

    // Each kept view loses its listener before its reference is dropped, so no view keeps the
    // listener that captures the activity.
    view2131232064.setOnClickListener(null);
    view2131232064 = null;
    view2131230881.setOnClickListener(null);
    view2131230881 = null;
    view2131232068.setOnClickListener(null);
    view2131232068 = null;
    view2131232072.setOnClickListener(null);
    view2131232072 = null;
    view2131232055.setOnClickListener(null);
    view2131232055 = null;
    view2131232052.setOnClickListener(null);
    view2131232052 = null;
  }
}
