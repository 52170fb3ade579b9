/*
 * Binds VoiceRoomGiftPagePanel's one RecyclerView field from a source view and nulls it in unbind.
 * A second unbind throws IllegalStateException because target is already cleared.
 */
package com.lanbebex.abouttoplay.ui.views.gifts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbebex.abouttoplay.R;

public class VoiceRoomGiftPagePanel_ViewBinding implements Unbinder {
  private VoiceRoomGiftPagePanel target;

  @UiThread
  public VoiceRoomGiftPagePanel_ViewBinding(VoiceRoomGiftPagePanel target) {
    // Uses the panel's own view hierarchy as the source.
    this(target, target);
  }

  @UiThread
  public VoiceRoomGiftPagePanel_ViewBinding(VoiceRoomGiftPagePanel target, View source) {
    this.target = target;

    target.listRecylerView = Utils.findRequiredViewAsType(source, R.id.list_recylerview, "field 'listRecylerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceRoomGiftPagePanel target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listRecylerView = null;
  }
}
