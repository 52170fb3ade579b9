/*
 * Connects CommunityReportDialog to its layout. It looks up the input field and the two buttons,
 * stores the field on the dialog, and sends clicks from both buttons to the dialog's onViewClicked
 * through debouncing listeners. unbind undoes this and may run only once.
 */
package com.lanbebex.abouttoplay.ui.views.dialog.popupwindow.server;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbebex.abouttoplay.R;

public class CommunityReportDialog_ViewBinding implements Unbinder {
  private CommunityReportDialog target;

  private View leftTvViedw;

  private View rightTvViedw;

  @UiThread
  public CommunityReportDialog_ViewBinding(CommunityReportDialog target) {
    // With no source given, views are looked up from the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommunityReportDialog_ViewBinding(final CommunityReportDialog target, View source) {
    this.target = target;

    View view;
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.left_tv, "method 'onViewClicked'");
    leftTvViedw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_tv, "method 'onViewClicked'");
    rightTvViedw = view;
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
    CommunityReportDialog target = this.target;
    // Clearing target first makes a second unbind fail with this exception instead of touching
    // listener fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInput = null;

    leftTvViedw.setOnClickListener(null);
    leftTvViedw = null;
    rightTvViedw.setOnClickListener(null);
    rightTvViedw = null;
  }
}
