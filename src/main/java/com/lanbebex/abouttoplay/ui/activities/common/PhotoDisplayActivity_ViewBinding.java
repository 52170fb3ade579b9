/*
 * Looks up a PhotoDisplayActivity's photo pager and index label by id, stores them on the
 * activity, and clears them again on unbind, which may run only once.
 */
package com.lanbebex.abouttoplay.ui.activities.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbebex.abouttoplay.R;

public class PhotoDisplayActivity_ViewBinding implements Unbinder {
  private PhotoDisplayActivity target;

  @UiThread
  public PhotoDisplayActivity_ViewBinding(PhotoDisplayActivity target) {
    // Searching from the decor view covers the whole window, so either id may sit anywhere in the
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoDisplayActivity_ViewBinding(PhotoDisplayActivity target, View source) {
    this.target = target;

    target.photoVp = Utils.findRequiredViewAsType(source, R.id.photo_vp, "field 'photoVp'", ViewPager.class);
    target.indexTv = Utils.findRequiredViewAsType(source, R.id.index_tv, "field 'indexTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoDisplayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes any repeat call fail fast.
    this.target = null;

    target.photoVp = null;
    target.indexTv = null;
  }
}
