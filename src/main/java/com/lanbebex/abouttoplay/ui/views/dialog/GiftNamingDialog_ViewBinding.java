/*
 * Connects GiftNamingDialog to its layout. It takes views from a source view, which by default is
 * the dialog window's decor view, and assigns the four bound fields. It sends close and OK clicks
 * to onViewClicked through debounced listeners. unbind clears the fields and listeners once, and a
 * second call throws IllegalStateException.
 */
package com.lanbebex.abouttoplay.ui.views.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbebex.abouttoplay.R;

public class GiftNamingDialog_ViewBinding implements Unbinder {
  private GiftNamingDialog target;

  /**
   * Kept so that unbind can remove this view's click listener.
   */
  private View view2131231047;

  private View view2131232035;

  @UiThread
  public GiftNamingDialog_ViewBinding(GiftNamingDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GiftNamingDialog_ViewBinding(final GiftNamingDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has a different type.
    target.giftNamingEt = Utils.findRequiredViewAsType(source, R.id.gift_naming_et, "field 'giftNamingEt'", EditText.class);
    target.giftNamingIv = Utils.findRequiredViewAsType(source, R.id.gift_naming_iv, "field 'giftNamingIv'", ImageView.class);
    target.playmateNicknameTv = Utils.findRequiredViewAsType(source, R.id.playmate_nickname_tv, "field 'playmateNicknameTv'", TextView.class);
    target.overDateTv = Utils.findRequiredViewAsType(source, R.id.overdate_tv, "field 'overDateTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.close_iv, "method 'onViewClicked'");
    view2131231047 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ok_tv, "method 'onViewClicked'");
    view2131232035 = view;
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
    GiftNamingDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any later unbind call fails at the null check above.
    this.target = null;

    target.giftNamingEt = null;
    target.giftNamingIv = null;
    target.playmateNicknameTv = null;
    target.overDateTv = null;

    view2131231047.setOnClickListener(null);
    view2131231047 = null;
    view2131232035.setOnClickListener(null);
    view2131232035 = null;
  }
}
