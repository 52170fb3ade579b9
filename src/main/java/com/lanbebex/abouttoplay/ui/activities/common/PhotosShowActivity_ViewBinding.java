/*
 * Binds a PhotosShowActivity's views and click handlers to the views found under a root view, and
 * undoes that binding in unbind. The constructor looks up three typed views by id and writes them
 * straight into the activity's fields. It then sends clicks on the back and upload views to the
 * activity's onViewClicked through debouncing listeners. Those two views are kept so unbind can
 * detach their listeners. unbind may run only once, because a second call finds target already
 * null and throws.
 */
package com.lanbebex.abouttoplay.ui.activities.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbebex.abouttoplay.R;

public class PhotosShowActivity_ViewBinding implements Unbinder {
  private PhotosShowActivity target;

  private View view2131230881;

  private View view2131233246;

  @UiThread
  public PhotosShowActivity_ViewBinding(PhotosShowActivity target) {
    // The one-argument form searches from the window's decor view, so the activity's content must
    // already be set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotosShowActivity_ViewBinding(final PhotosShowActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.titleContentBar = Utils.findRequiredViewAsType(source, R.id.title_content_bar, "field 'titleContentBar'", RelativeLayout.class);
    target.listRecylerview = Utils.findRequiredViewAsType(source, R.id.list_recylerview, "field 'listRecylerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    // Kept only so unbind can remove this listener later; the activity itself holds no field for
    // this view.
    view2131230881 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.upload_tv, "method 'onViewClicked'");
    view2131233246 = view;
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
    PhotosShowActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.titleContentBar = null;
    target.listRecylerview = null;

    view2131230881.setOnClickListener(null);
    view2131230881 = null;
    view2131233246.setOnClickListener(null);
    view2131233246 = null;
  }
}
