/*
 * Binds the voice-call screen's views and clicks. The constructor looks up each view in the source
 * view, assigns it to the matching activity field, and routes the accept and refuse taps to
 * onViewClicked. The two clickable views are kept in fields so that unbind can detach their
 * listeners. unbind clears every field and may run only once.
 */
package com.lanbebex.abouttoplay.ui.activities.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbebex.abouttoplay.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class AgoraVoiceActivity_ViewBinding implements Unbinder {
  private AgoraVoiceActivity target;

  private View view7f09011a;

  private View view7f090119;

  @UiThread
  public AgoraVoiceActivity_ViewBinding(AgoraVoiceActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgoraVoiceActivity_ViewBinding(final AgoraVoiceActivity target, View source) {
    this.target = target;

    View view;
    // Throws, naming the field, if the view is missing or has another type.
    target.clContent = Utils.findRequiredViewAsType(source, R.id.cl_content, "field 'clContent'", ConstraintLayout.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_ok, "field 'ivOk' and method 'onViewClicked'");
    target.ivOk = Utils.castView(view, R.id.iv_ok, "field 'ivOk'", ImageView.class);
    // Kept so unbind can remove the listener later.
    view7f09011a = view;
    // The debouncing listener ignores a second click until the main thread re-enables clicks, so a
    // double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cancel, "field 'ivCancel' and method 'onViewClicked'");
    target.ivCancel = Utils.castView(view, R.id.iv_cancel, "field 'ivCancel'", ImageView.class);
    view7f090119 = view;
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
    AgoraVoiceActivity target = this.target;
    // A second unbind call fails here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clContent = null;
    target.ivHeader = null;
    target.tvName = null;
    target.ivOk = null;
    target.ivCancel = null;

    // Removing the listeners stops the views from holding a reference to the finished activity.
    view7f09011a.setOnClickListener(null);
    view7f09011a = null;
    view7f090119.setOnClickListener(null);
    view7f090119 = null;
  }
}
