/*
 * Binds VoiceTransActivity's four annotated fields to views in its layout and sends clicks on
 * btn_cancel to onViewClicked. The one-argument constructor searches the activity's decor view, so
 * the content view must be set first. Each lookup throws if the id is missing or the view has the
 * wrong type. unbind nulls the fields, removes the click listener, and throws if called a second
 * time.
 */
package com.lanbebex.abouttoplay.ui.activities.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aries.ui.view.radius.RadiusTextView;
import com.lanbebex.abouttoplay.R;

public class VoiceTransActivity_ViewBinding implements Unbinder {
  private VoiceTransActivity target;

  private View btnCancelView;

  @UiThread
  public VoiceTransActivity_ViewBinding(VoiceTransActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoiceTransActivity_ViewBinding(final VoiceTransActivity target, View source) {
    this.target = target;

    View view;
    target.ivTransFail = Utils.findRequiredViewAsType(source, R.id.iv_trans_fail, "field 'ivTransFail'", ImageView.class);
    target.refreshingIndicator = Utils.findRequiredViewAsType(source, R.id.refreshing_indicator, "field 'refreshingIndicator'", ProgressBar.class);
    target.tvVoiceTrans = Utils.findRequiredViewAsType(source, R.id.tv_voice_trans, "field 'tvVoiceTrans'", TextView.class);
    // btn_cancel is both a field and a click source, so it is found once, cast for the field, and
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", RadiusTextView.class);
    btnCancelView = view;
    // Debounced, so a quick double tap aborts and finishes only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceTransActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTransFail = null;
    target.refreshingIndicator = null;
    target.tvVoiceTrans = null;
    target.btnCancel = null;

    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
  }
}
