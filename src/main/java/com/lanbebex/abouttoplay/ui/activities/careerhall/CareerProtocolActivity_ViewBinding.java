/*
 * Wires the views of CareerProtocolActivity: the title text and a WebView into fields, with clicks
 * on back_iv and agree_tv both sent to onViewClicked through debouncing listeners. The two
 * clickable views are stored so unbind can remove their listeners. unbind also nulls the bound
 * fields and throws if it is called a second time.
 */
package com.lanbebex.abouttoplay.ui.activities.careerhall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbebex.abouttoplay.R;

public class CareerProtocolActivity_ViewBinding implements Unbinder {
  private CareerProtocolActivity target;

  /**
   * Holds the agree_tv view.
   */
  private View view2131230816;

  /**
   * Holds the back_iv view.
   */
  private View view2131230881;

  @UiThread
  public CareerProtocolActivity_ViewBinding(CareerProtocolActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CareerProtocolActivity_ViewBinding(final CareerProtocolActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    view2131230881 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.agree_tv, "method 'onViewClicked'");
    view2131230816 = view;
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
    CareerProtocolActivity target = this.target;
    // Clearing target first makes any later unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.webView = null;

    view2131230881.setOnClickListener(null);
    view2131230881 = null;
    view2131230816.setOnClickListener(null);
    view2131230816 = null;
  }
}
