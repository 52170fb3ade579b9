/*
 * Connects the feedback screen's title bar, title, description input and tag layout to the
 * activity's fields, and routes clicks on back_iv and submit2_tv to its onViewClicked handler. The
 * constructor binds against a source view and keeps its own references to both clickable views,
 * since the activity has no fields for them. unbind nulls the four fields and removes both
 * listeners, and may run only once.
 */
package com.lanbebex.abouttoplay.ui.activities.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.ui.views.LineBreakLayout;

public class SuggestActivity_ViewBinding implements Unbinder {
  private SuggestActivity target;

  /**
   * Held only so unbind can remove these listeners; neither view has an activity field.
   */
  private View backIvView;
  private View submit2TvView;

  @UiThread
  public SuggestActivity_ViewBinding(SuggestActivity activity) {
    // Looks up ids from the window decor view, so the activity's layout must already be set.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public SuggestActivity_ViewBinding(final SuggestActivity activity, View source) {
    this.target = activity;

    activity.titleContentBar = Utils.findRequiredViewAsType(source, R.id.title_content_bar, "field 'titleContentBar'", RelativeLayout.class);
    activity.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    activity.descriptionEt = Utils.findRequiredViewAsType(source, R.id.description_et, "field 'descriptionEt'", EditText.class);
    // The tag layout is a custom view class; the cast check fails with a field-named error if the
    // layout uses another type.
    activity.problemsTypeLly = Utils.findRequiredViewAsType(source, R.id.problems_type_lly, "field 'problemsTypeLly'", LineBreakLayout.class);
    View view;
    // Both clickable views share one handler, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit2_tv, "method 'onViewClicked'");
    submit2TvView = view;
    // Debouncing drops taps that arrive in quick succession, so a double tap on submit calls
    // doSubmit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SuggestActivity activity = this.target;
    // A null target marks the binding as already cleared; it is reset first so a repeated call
    // fails at once.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    activity.titleContentBar = null;
    activity.titleTv = null;
    activity.descriptionEt = null;
    activity.problemsTypeLly = null;

    // Removing each listener drops the anonymous class's captured activity reference before the
    // view reference is nulled.
    backIvView.setOnClickListener(null);
    backIvView = null;
    submit2TvView.setOnClickListener(null);
    submit2TvView = null;
  }
}
