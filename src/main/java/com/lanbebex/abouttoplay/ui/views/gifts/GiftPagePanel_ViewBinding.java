/*
 * Finds the panel's RecyclerView by id inside a source view and stores it in the panel's field.
 * unbind nulls that field and may run only once, because a second call finds the target already
 * cleared and throws.
 */
package com.lanbebex.abouttoplay.ui.views.gifts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbebex.abouttoplay.R;

public class GiftPagePanel_ViewBinding implements Unbinder {
  private GiftPagePanel target;

  @UiThread
  public GiftPagePanel_ViewBinding(GiftPagePanel target) {
    // The panel itself is the search root, so its layout must already be added as a child.
    this(target, target);
  }

  @UiThread
  public GiftPagePanel_ViewBinding(GiftPagePanel target, View source) {
    this.target = target;

    target.listRecylerView = Utils.findRequiredViewAsType(source, R.id.list_recylerview, "field 'listRecylerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftPagePanel target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listRecylerView = null;
  }
}
