/*
 * Connects WelcomeGreetingActivity's title, confirm button and editor fields to views in its
 * layout, and sends clicks on complete_tv and back_iv to onViewClicked. The constructor has to run
 * on the UI thread once the layout exists, because the one-argument form searches the window's
 * decor view. unbind reverses every binding and can succeed only once.
 */
package com.lanbebex.abouttoplay.ui.activities.careerhall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aries.ui.view.radius.RadiusEditText;
import com.lanbebex.abouttoplay.R;

public class WelcomeGreetingActivity_ViewBinding implements Unbinder {
  private WelcomeGreetingActivity target;

  /**
   * Keeps the complete_tv view so unbind can remove its click listener; the next field does the
   * same for back_iv.
   */
  private View view2131231065;

  private View view2131230881;

  @UiThread
  public WelcomeGreetingActivity_ViewBinding(WelcomeGreetingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WelcomeGreetingActivity_ViewBinding(final WelcomeGreetingActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    // Looked up once and used both for the completeTv field and for its click listener.
    view = Utils.findRequiredView(source, R.id.complete_tv, "field 'completeTv' and method 'onViewClicked'");
    target.completeTv = Utils.castView(view, R.id.complete_tv, "field 'completeTv'", TextView.class);
    view2131231065 = view;
    // DebouncingOnClickListener passes rapid repeated taps through doClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.welcomeTextEt = Utils.findRequiredViewAsType(source, R.id.welcome_text_et, "field 'welcomeTextEt'", RadiusEditText.class);
    // back_iv has no field in the activity; it is bound only for its click.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    view2131230881 = view;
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
    WelcomeGreetingActivity target = this.target;
    // A second call throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.completeTv = null;
    target.welcomeTextEt = null;

    // Removing the listeners drops their references to the activity, so it is no longer held
    // through these views.
    view2131231065.setOnClickListener(null);
    view2131231065 = null;
    view2131230881.setOnClickListener(null);
    view2131230881 = null;
  }
}
