/*
 * Butter Knife binding for ApplyBeFriendActivity. It finds the edit box and three clickable views
 * under the given root, stores the edit box in the activity, and keeps the three clickable views
 * in its own fields. Clicks on all three go to the single onViewClicked method, which switches on
 * the view id. unbind undoes all of this and may run only once.
 */
package com.lanbebex.abouttoplay.ui.activities.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aries.ui.view.radius.RadiusEditText;
import com.lanbebex.abouttoplay.R;

public class ApplyBeFriendActivity_ViewBinding implements Unbinder {
  private ApplyBeFriendActivity target;

  private View view2131230881;

  private View view2131230958;

  private View view2131232035;

  @UiThread
  public ApplyBeFriendActivity_ViewBinding(ApplyBeFriendActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyBeFriendActivity_ViewBinding(final ApplyBeFriendActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout or the view is not a RadiusEditText.
    target.applyEt = Utils.findRequiredViewAsType(source, R.id.apply_et, "field 'applyEt'", RadiusEditText.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    // The view is kept so unbind can detach its listener later.
    view2131230881 = view;
    // The debouncing listener suppresses repeat clicks fired in quick succession, so a double tap
    // on confirm does not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_tv, "method 'onViewClicked'");
    view2131230958 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ok_tv, "method 'onViewClicked'");
    view2131232035 = view;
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
    ApplyBeFriendActivity target = this.target;
    // A second call throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.applyEt = null;

    // Each listener is removed so that none of the views still points back at the activity.
    view2131230881.setOnClickListener(null);
    view2131230881 = null;
    view2131230958.setOnClickListener(null);
    view2131230958 = null;
    view2131232035.setOnClickListener(null);
    view2131232035 = null;
  }
}
