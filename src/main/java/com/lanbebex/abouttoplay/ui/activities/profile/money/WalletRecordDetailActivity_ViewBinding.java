/*
 * Connects WalletRecordDetailActivity's @BindView fields and its back-button @OnClick handler to
 * views in the inflated layout. The constructor looks up each view by id, throwing if one is
 * missing, and stores it in the activity. The back view gets a debouncing listener that forwards
 * to onViewClicked and is kept so unbind can detach it. unbind nulls the fields and may run only
 * once per binding.
 */
package com.lanbebex.abouttoplay.ui.activities.profile.money;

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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WalletRecordDetailActivity_ViewBinding implements Unbinder {
  private WalletRecordDetailActivity target;

  private View view2131230881;

  @UiThread
  public WalletRecordDetailActivity_ViewBinding(WalletRecordDetailActivity target) {
    // Takes the window's decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletRecordDetailActivity_ViewBinding(final WalletRecordDetailActivity target, View source) {
    this.target = target;

    View view;
    target.titleContentBar = Utils.findRequiredViewAsType(source, R.id.title_content_bar, "field 'titleContentBar'", RelativeLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.detailListRecylerview = Utils.findRequiredViewAsType(source, R.id.detail_list_recylerview, "field 'detailListRecylerview'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    view2131230881 = view;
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
    WalletRecordDetailActivity target = this.target;
    // A repeated unbind throws here, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleContentBar = null;
    target.titleTv = null;
    target.detailListRecylerview = null;
    target.refreshLayout = null;

    view2131230881.setOnClickListener(null);
    view2131230881 = null;
  }
}
