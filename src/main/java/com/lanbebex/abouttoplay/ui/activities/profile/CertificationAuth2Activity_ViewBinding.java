/*
 * Wires CertificationAuth2Activity's seven view fields to views in its layout and sends clicks on
 * three of them to onViewClicked. The constructor looks up each required view under the source
 * view, checks its type and stores it in the target field. For a clickable view it also keeps the
 * View in its own field so that unbind can detach the listener later. unbind clears the target
 * fields and listeners; it may run only once per binding, and a second call throws.
 */
package com.lanbebex.abouttoplay.ui.activities.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aries.ui.view.radius.RadiusTextView;
import com.lanbebex.abouttoplay.R;

public class CertificationAuth2Activity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind and checked there to detect a repeated unbind.
   */
  private CertificationAuth2Activity target;

  /**
   * The back_iv view, kept only so that unbind can remove its click listener.
   */
  private View view2131230881;

  /**
   * The reauth_tv view, kept for listener removal in unbind.
   */
  private View view2131232218;

  /**
   * The exit_auth_tv view. It has no activity field, so this is its only reference.
   */
  private View view2131231226;

  @UiThread
  public CertificationAuth2Activity_ViewBinding(CertificationAuth2Activity target) {
    // Defaults the search root to the window's decor view, so lookups cover the activity's whole
    // view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CertificationAuth2Activity_ViewBinding(final CertificationAuth2Activity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, and the description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    // One lookup serves both the typed field and the click listener, and castView checks that the
    // view really is an ImageView.
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    view2131230881 = view;
    // The debouncing listener forwards each click to onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.titleContentBar = Utils.findRequiredViewAsType(source, R.id.title_content_bar, "field 'titleContentBar'", RelativeLayout.class);
    target.authSuccessLly = Utils.findRequiredViewAsType(source, R.id.auth_success_lly, "field 'authSuccessLly'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.reauth_tv, "field 'reauthTv' and method 'onViewClicked'");
    target.reauthTv = Utils.castView(view, R.id.reauth_tv, "field 'reauthTv'", RadiusTextView.class);
    view2131232218 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.authFaildLly = Utils.findRequiredViewAsType(source, R.id.auth_faild_lly, "field 'authFaildLly'", LinearLayout.class);
    target.authFaildTvTip = Utils.findRequiredViewAsType(source, R.id.auth_faild_tv_tip, "field 'authFaildTvTip'", TextView.class);
    // Only the click handler is bound here, because the activity declares no field for
    // exit_auth_tv.
    view = Utils.findRequiredView(source, R.id.exit_auth_tv, "method 'onViewClicked'");
    view2131231226 = view;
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
    CertificationAuth2Activity target = this.target;
    // Clearing target first makes any later call fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.titleTv = null;
    target.titleContentBar = null;
    target.authSuccessLly = null;
    target.reauthTv = null;
    target.authFaildLly = null;
    target.authFaildTvTip = null;

    // Removing the listeners drops the views' references to the anonymous classes, and through
    // them to the activity.
    view2131230881.setOnClickListener(null);
    view2131230881 = null;
    view2131232218.setOnClickListener(null);
    view2131232218 = null;
    view2131231226.setOnClickListener(null);
    view2131231226 = null;
  }
}
