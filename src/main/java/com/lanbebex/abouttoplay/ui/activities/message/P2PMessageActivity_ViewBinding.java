/*
 * Connects the activity's layout views to its annotated fields by id and routes clicks on the
 * close and more buttons to onViewClicked. It keeps those two views so that unbind can detach
 * their listeners and null every bound field.
 */
package com.lanbebex.abouttoplay.ui.activities.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbebex.abouttoplay.R;

public class P2PMessageActivity_ViewBinding implements Unbinder {
  private P2PMessageActivity target;

  private View btnCloseView;
  private View ivMoreView;

  @UiThread
  public P2PMessageActivity_ViewBinding(P2PMessageActivity target) {
    // Without an explicit source, views are looked up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public P2PMessageActivity_ViewBinding(final P2PMessageActivity target, View source) {
    this.target = target;

    View view;
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'onViewClicked'");
    target.btnClose = Utils.castView(view, R.id.btn_close, "field 'btnClose'", ImageView.class);
    btnCloseView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.namedIv = Utils.findRequiredViewAsType(source, R.id.named_iv, "field 'namedIv'", ImageView.class);
    target.namedNickNameTv = Utils.findRequiredViewAsType(source, R.id.named_nick_name_tv, "field 'namedNickNameTv'", TextView.class);
    target.genderAgeTv = Utils.findRequiredViewAsType(source, R.id.gender_age_tv, "field 'genderAgeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onViewClicked'");
    target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    ivMoreView = view;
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
    P2PMessageActivity target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.btnClose = null;
    target.tvName = null;
    target.namedIv = null;
    target.namedNickNameTv = null;
    target.genderAgeTv = null;
    target.ivMore = null;

    // Detaching the listeners releases their reference to the activity.
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
    ivMoreView.setOnClickListener(null);
    ivMoreView = null;
  }
}
