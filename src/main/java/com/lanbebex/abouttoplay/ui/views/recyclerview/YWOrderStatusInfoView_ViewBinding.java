/*
 * Binds the fields of a YWOrderStatusInfoView to views found by id inside a source view and routes
 * clicks on four of those views to the target's onViewClicked. The constructor looks up each id
 * and fails through Utils with the quoted field description when a view is missing or has the
 * wrong type. It also keeps its own references to the four clickable views. unbind nulls every
 * field and listener and may run only once.
 */
package com.lanbebex.abouttoplay.ui.views.recyclerview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.aries.ui.view.radius.RadiusTextView;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.ui.views.imageView.CircleImageView;

public class YWOrderStatusInfoView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the binding as used.
   */
  private YWOrderStatusInfoView target;

  /**
   * Kept apart from the target fields so that unbind can still remove the listeners after it has
   * nulled those fields.
   */
  private View viewAppealTv;
  private View viewItemRemoveIv;
  private View viewActionTv;
  private View viewStrechShrinkLly;

  @UiThread
  public YWOrderStatusInfoView_ViewBinding(YWOrderStatusInfoView target) {
    // The target itself is the root searched for the ids.
    this(target, target);
  }

  @UiThread
  public YWOrderStatusInfoView_ViewBinding(final YWOrderStatusInfoView target, View source) {
    this.target = target;

    View view;
    // Finds and casts in one call; the quoted text names the field in the exception when the id is
    // absent or the view type differs.
    target.careerIconIv = Utils.findRequiredViewAsType(source, R.id.career_icon_iv, "field 'careerIconIv'", CircleImageView.class);
    target.careerNameTv = Utils.findRequiredViewAsType(source, R.id.career_name_tv, "field 'careerNameTv'", TextView.class);
    // Clickable views are fetched as plain View first so the listener can be attached; castView
    // then checks the type for the field, and the description names both the field and the method.
    view = Utils.findRequiredView(source, R.id.appeal_tv, "field 'appealTv' and method 'onViewClicked'");
    target.appealTv = Utils.castView(view, R.id.appeal_tv, "field 'appealTv'", TextView.class);
    viewAppealTv = view;
    // ButterKnife's debouncing listener ignores repeat clicks that arrive in quick succession, so
    // a fast double tap does not reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four clickable views share this handler; the tapped view passed in is the only thing
        // that tells them apart.
        target.onViewClicked(p0);
      }
    });
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_remove_iv, "field 'removeIv' and method 'onViewClicked'");
    target.removeIv = Utils.castView(view, R.id.item_remove_iv, "field 'removeIv'", ImageView.class);
    viewItemRemoveIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_tv, "field 'actionTv' and method 'onViewClicked'");
    // castView requires a RadiusTextView here, so a layout that uses another TextView type for
    // action_tv fails at bind time.
    target.actionTv = Utils.castView(view, R.id.action_tv, "field 'actionTv'", RadiusTextView.class);
    viewActionTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.finishedServicesTv = Utils.findRequiredViewAsType(source, R.id.finished_services_tv, "field 'finishedServicesTv'", TextView.class);
    target.waitingServiceIv = Utils.findRequiredViewAsType(source, R.id.waiting_service_iv, "field 'waitingServiceIv'", ImageView.class);
    target.servingIv = Utils.findRequiredViewAsType(source, R.id.serving_iv, "field 'servingIv'", ImageView.class);
    target.finishedServicesIv = Utils.findRequiredViewAsType(source, R.id.finished_services_iv, "field 'finishedServicesIv'", ImageView.class);
    target.confirmFinishedServicesIv = Utils.findRequiredViewAsType(source, R.id.confirm_finished_services_iv, "field 'confirmFinishedServicesIv'", ImageView.class);
    target.waitingServiceTv = Utils.findRequiredViewAsType(source, R.id.waiting_service_tv, "field 'waitingServiceTv'", TextView.class);
    target.servingTv = Utils.findRequiredViewAsType(source, R.id.serving_tv, "field 'servingTv'", TextView.class);
    // These views are bound as plain View with no cast, so any view type in the layout works.
    target.numberLine2 = Utils.findRequiredView(source, R.id.number_line2_view, "field 'numberLine2'");
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    target.line3 = Utils.findRequiredView(source, R.id.line3, "field 'line3'");
    target.strechShrinkTipTv = Utils.findRequiredViewAsType(source, R.id.strech_shrink_tip_tv, "field 'strechShrinkTipTv'", TextView.class);
    target.ywOrderInfoShowRecyclerview = Utils.findRequiredViewAsType(source, R.id.yw_order_info_show_recyclerview, "field 'ywOrderInfoShowRecyclerview'", RecyclerView.class);
    target.moreCb = Utils.findRequiredViewAsType(source, R.id.more_cb, "field 'moreCb'", CheckBox.class);
    // strechShrinkLly is the fourth clickable view and is wired the same way as the other three.
    view = Utils.findRequiredView(source, R.id.strech_shrink_lly, "field 'strechShrinkLly' and method 'onViewClicked'");
    target.strechShrinkLly = Utils.castView(view, R.id.strech_shrink_lly, "field 'strechShrinkLly'", LinearLayout.class);
    viewStrechShrinkLly = view;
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
    YWOrderStatusInfoView target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the target holding no views after unbind.
    target.careerIconIv = null;
    target.careerNameTv = null;
    target.appealTv = null;
    target.priceTv = null;
    target.removeIv = null;
    target.actionTv = null;
    target.finishedServicesTv = null;
    target.waitingServiceIv = null;
    target.servingIv = null;
    target.finishedServicesIv = null;
    target.confirmFinishedServicesIv = null;
    target.waitingServiceTv = null;
    target.servingTv = null;
    target.numberLine2 = null;
    target.line = null;
    target.line1 = null;
    target.line2 = null;
    target.line3 = null;
    target.strechShrinkTipTv = null;
    target.ywOrderInfoShowRecyclerview = null;
    target.moreCb = null;
    target.strechShrinkLly = null;

    // The anonymous listeners capture the target, so removing them stops the views from keeping
    // the target reachable.
    viewAppealTv.setOnClickListener(null);
    viewAppealTv = null;
    viewItemRemoveIv.setOnClickListener(null);
    viewItemRemoveIv = null;
    viewActionTv.setOnClickListener(null);
    viewActionTv = null;
    viewStrechShrinkLly.setOnClickListener(null);
    viewStrechShrinkLly = null;
  }
}
