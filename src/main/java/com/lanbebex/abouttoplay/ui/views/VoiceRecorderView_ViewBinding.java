/*
 * Binds VoiceRecorderView's view fields. The constructor finds each @BindView id in the source
 * view and assigns it to the matching field, failing if a view is missing or has the wrong type.
 * unbind clears those fields again, and may succeed only once.
 */
package com.lanbebex.abouttoplay.ui.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aries.ui.view.radius.RadiusTextView;
import com.lanbebex.abouttoplay.R;

public class VoiceRecorderView_ViewBinding implements Unbinder {
  private VoiceRecorderView target;

  @UiThread
  public VoiceRecorderView_ViewBinding(VoiceRecorderView target) {
    // The target itself is used as the view that is searched.
    this(target, target);
  }

  @UiThread
  public VoiceRecorderView_ViewBinding(VoiceRecorderView target, View source) {
    this.target = target;

    target.ivVoiceOn = Utils.findRequiredViewAsType(source, R.id.iv_voice_on, "field 'ivVoiceOn'", ImageView.class);
    target.llVoice = Utils.findRequiredViewAsType(source, R.id.ll_voice, "field 'llVoice'", LinearLayout.class);
    target.ivVoiceCancel = Utils.findRequiredViewAsType(source, R.id.iv_voice_cancel, "field 'ivVoiceCancel'", ImageView.class);
    target.tvVoiceNotice = Utils.findRequiredViewAsType(source, R.id.tv_voice_notice, "field 'tvVoiceNotice'", RadiusTextView.class);
    target.voiceLevelView = Utils.findRequiredViewAsType(source, R.id.voiceLevelView, "field 'voiceLevelView'", VoiceRecorderView.VoiceLevelView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceRecorderView target = this.target;
    // The target reference is cleared before the fields, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivVoiceOn = null;
    target.llVoice = null;
    target.ivVoiceCancel = null;
    target.tvVoiceNotice = null;
    target.voiceLevelView = null;
  }
}
