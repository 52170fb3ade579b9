/*
 * Connects the dialog's view fields to views found by id under a root view, and routes clicks on
 * the voice row, cancel button and order button to onViewClicked. Every lookup happens at
 * construction; unbind reverses the work by nulling each field and detaching the three click
 * listeners, and can succeed only once.
 */
package com.lanbebex.abouttoplay.ui.views.dialog.popupwindow.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aries.ui.view.radius.RadiusLinearLayout;
import com.aries.ui.view.radius.RadiusRelativeLayout;
import com.aries.ui.view.radius.RadiusTextView;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.ui.views.LineBreakLayout;
import com.lanbebex.abouttoplay.ui.views.imageView.CircleImageView;
import com.makeramen.roundedimageview.RoundedImageView;

public class BookingOrderDetailDialog_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear its fields; null after unbinding, which marks the bindings as gone.
   */
  private BookingOrderDetailDialog target;

  /**
   * The three clickable views are kept separately so their listeners can still be removed after
   * the target's fields are nulled.
   */
  private View voiceRtlyView;

  private View cancelTvView;

  private View orderLlyView;

  @UiThread
  public BookingOrderDetailDialog_ViewBinding(BookingOrderDetailDialog target) {
    // Uses the dialog window's decor view as the lookup root, so every id must exist in the
    // dialog's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookingOrderDetailDialog_ViewBinding(final BookingOrderDetailDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type, naming
    // the field in the message.
    target.clContent = Utils.findRequiredViewAsType(source, R.id.cl_content, "field 'clContent'", RadiusLinearLayout.class);
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'avatarIv'", CircleImageView.class);
    target.nickNameTv = Utils.findRequiredViewAsType(source, R.id.nick_name_tv, "field 'nickNameTv'", TextView.class);
    target.ageTv = Utils.findRequiredViewAsType(source, R.id.age_tv, "field 'ageTv'", TextView.class);
    target.genderBgRtly = Utils.findRequiredViewAsType(source, R.id.gender_bg_rtly, "field 'genderBgRtly'", RelativeLayout.class);
    target.orderDescTv = Utils.findRequiredViewAsType(source, R.id.order_desc_tv, "field 'orderDescTv'", TextView.class);
    // The description names both the field and the click method, so a missing view is reported
    // against both.
    view = Utils.findRequiredView(source, R.id.voice_rtly, "field 'voiceRtly' and method 'onViewClicked'");
    target.voiceRtly = Utils.castView(view, R.id.voice_rtly, "field 'voiceRtly'", RadiusRelativeLayout.class);
    voiceRtlyView = view;
    // ButterKnife's debouncing listener drops clicks that arrive too soon after one already
    // handled, which stops the voice row from queuing the same clip twice on a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tabsLly = Utils.findRequiredViewAsType(source, R.id.tabs_lly, "field 'tabsLly'", LinearLayout.class);
    target.tabsRv = Utils.findRequiredViewAsType(source, R.id.tabs_rv, "field 'tabsRv'", RecyclerView.class);
    target.scopeIconTv = Utils.findRequiredViewAsType(source, R.id.scope_icon_tv, "field 'scopeIconTv'", RoundedImageView.class);
    target.scopeNameTv = Utils.findRequiredViewAsType(source, R.id.scope_name_tv, "field 'scopeNameTv'", RadiusTextView.class);
    target.careerTagsLly = Utils.findRequiredViewAsType(source, R.id.career_tags_lly, "field 'careerTagsLly'", LineBreakLayout.class);
    target.evaluationTagsLly = Utils.findRequiredViewAsType(source, R.id.evaluation_tags_lly, "field 'evaluationTagsLly'", LinearLayout.class);
    target.serviceNumberTv = Utils.findRequiredViewAsType(source, R.id.service_number_tv, "field 'serviceNumberTv'", TextView.class);
    target.serverEvaluationTv = Utils.findRequiredViewAsType(source, R.id.server_evaluation_tv, "field 'serverEvaluationTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancel_tv, "field 'cancelTv' and method 'onViewClicked'");
    target.cancelTv = Utils.castView(view, R.id.cancel_tv, "field 'cancelTv'", RadiusTextView.class);
    cancelTvView = view;
    // Cancel goes through the same debounced dispatcher, so onViewClicked tells the three views
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.order_lly, "field 'orderLly' and method 'onViewClicked'");
    target.orderLly = Utils.castView(view, R.id.order_lly, "field 'orderLly'", RadiusLinearLayout.class);
    orderLlyView = view;
    // Debouncing here keeps a rapid double tap on the order button from calling the listener
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BookingOrderDetailDialog target = this.target;
    // A second unbind fails loudly instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a failure partway through still counts as
    // unbound.
    this.target = null;

    target.clContent = null;
    target.avatarIv = null;
    target.nickNameTv = null;
    target.ageTv = null;
    target.genderBgRtly = null;
    target.orderDescTv = null;
    target.voiceRtly = null;
    target.tabsLly = null;
    target.tabsRv = null;
    target.scopeIconTv = null;
    target.scopeNameTv = null;
    target.careerTagsLly = null;
    target.evaluationTagsLly = null;
    target.serviceNumberTv = null;
    target.serverEvaluationTv = null;
    target.cancelTv = null;
    target.priceTv = null;
    target.orderLly = null;

    // Detaching the listeners drops their references to the dialog, so the views no longer keep it
    // reachable.
    voiceRtlyView.setOnClickListener(null);
    voiceRtlyView = null;
    cancelTvView.setOnClickListener(null);
    cancelTvView = null;
    orderLlyView.setOnClickListener(null);
    orderLlyView = null;
  }
}
