/*
 * Wires CouponFragment to its layout: two views are assigned to fields, and the get-coupon button
 * forwards its clicks to onViewClicked. unbind undoes all of this, including removing the click
 * listener.
 */
package com.lanbebex.abouttoplay.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbebex.abouttoplay.R;

public class CouponFragment_ViewBinding implements Unbinder {
  private CouponFragment target;

  /**
   * Kept so that unbind can detach the listener from the same button.
   */
  private View getCouponTvView;

  @UiThread
  public CouponFragment_ViewBinding(final CouponFragment target, View source) {
    this.target = target;

    View view;
    target.listRecylerView = Utils.findRequiredViewAsType(source, R.id.list_recylerview, "field 'listRecylerView'", RecyclerView.class);
    target.emptyLly = Utils.findRequiredViewAsType(source, R.id.empty_lly, "field 'emptyLly'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.get_coupon_tv, "method 'onViewClicked'");
    getCouponTvView = view;
    // The debouncing listener ignores further clicks until the main thread has run again, so a
    // double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listRecylerView = null;
    target.emptyLly = null;

    // Removing the listener releases the reference it holds to the fragment.
    getCouponTvView.setOnClickListener(null);
    getCouponTvView = null;
  }
}
