/*
 * Connects the views of MatchingActivity's layout to its fields and sends clicks on them to its
 * one onViewClicked handler. The two-argument constructor searches for each id under a root view
 * and casts it to the field's type. For each clickable id it also keeps the view in one of its own
 * view fields, so that unbind can detach the listener later. unbind is meant to run once after
 * construction: it nulls every bound field and listener so the views stop referencing the
 * activity, and a second call throws.
 */
package com.lanbebex.abouttoplay.ui.activities.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.ui.views.xtablayout.XTabLayout;

public class MatchingActivity_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can clear the activity's fields; unbind sets it to null, which is how a
   * repeated call is detected.
   */
  private MatchingActivity target;

  /**
   * Each of these view fields holds a clicked view only so unbind can remove its listener; views
   * bound just as fields are not kept here.
   */
  private View view12d6;

  private View view12c5;

  private View view11ac;

  private View view1214;

  private View view11d5;

  private View view11d0;

  private View view11ea;

  private View view11f3;

  @UiThread
  public MatchingActivity_ViewBinding(MatchingActivity target) {
    // The window's decor view is the search root, so every id must exist in the activity's
    // hierarchy, which means this runs after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MatchingActivity_ViewBinding(final MatchingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field and method in this text when the id is
    // absent, so a layout that loses an id fails here instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.iv_cancel, "field 'ivCancel' and method 'onViewClicked'");
    target.ivCancel = Utils.castView(view, R.id.iv_cancel, "field 'ivCancel'", ImageView.class);
    view12d6 = view;
    // All clickable views share one handler, so onViewClicked must branch on the view id. The
    // debouncing wrapper drops clicks that arrive before it re-enables itself on the main thread,
    // so a fast double tap fires once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views bound without a click handler use findRequiredViewAsType, which does the lookup and
    // cast in one call; none of them is remembered for unbind.
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.pay_tv, "field 'payTv' and method 'onViewClicked'");
    target.payTv = Utils.castView(view, R.id.pay_tv, "field 'payTv'", TextView.class);
    view12c5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tabTitle = Utils.findRequiredViewAsType(source, R.id.tab_title, "field 'tabTitle'", XTabLayout.class);
    target.scopesRecylerview = Utils.findRequiredViewAsType(source, R.id.scopes_recylerview, "field 'scopesRecylerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.gender_all_tip_tv, "field 'genderAllTv' and method 'onViewClicked'");
    target.genderAllTv = Utils.castView(view, R.id.gender_all_tip_tv, "field 'genderAllTv'", TextView.class);
    view11ac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gender_male_tip_tv, "field 'genderMaleTv' and method 'onViewClicked'");
    target.genderMaleTv = Utils.castView(view, R.id.gender_male_tip_tv, "field 'genderMaleTv'", TextView.class);
    view11ea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gender_female_tip_tv, "field 'genderFemaleTv' and method 'onViewClicked'");
    target.genderFemaleTv = Utils.castView(view, R.id.gender_female_tip_tv, "field 'genderFemaleTv'", TextView.class);
    view11d5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.numberEt = Utils.findRequiredViewAsType(source, R.id.number_et, "field 'numberEt'", EditText.class);
    target.requireEt = Utils.findRequiredViewAsType(source, R.id.require_text_et, "field 'requireEt'", EditText.class);
    target.priceUnitTv = Utils.findRequiredViewAsType(source, R.id.price_unit_tv, "field 'priceUnitTv'", TextView.class);
    target.requireTextLimitTv = Utils.findRequiredViewAsType(source, R.id.require_text_limit_tv, "field 'requireTextLimitTv'", TextView.class);
    target.careerLevelRtly = Utils.findRequiredViewAsType(source, R.id.career_level_rtly, "field 'careerLevelRtly'", RelativeLayout.class);
    // These three ids are bound for clicks only, with no field on the activity, so the description
    // names just the method.
    view = Utils.findRequiredView(source, R.id.number_sub_tv, "method 'onViewClicked'");
    view1214 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.number_add_tv, "method 'onViewClicked'");
    view11d0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.match_record_tv, "method 'onViewClicked'");
    view11f3 = view;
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
    MatchingActivity target = this.target;
    // After the first call target is null, so a second unbind throws instead of dereferencing
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the activity's references to the layout's views.
    target.ivCancel = null;
    target.llContent = null;
    target.payTv = null;
    target.tabTitle = null;
    target.scopesRecylerview = null;
    target.genderAllTv = null;
    target.genderMaleTv = null;
    target.genderFemaleTv = null;
    target.numberEt = null;
    target.requireEt = null;
    target.priceUnitTv = null;
    target.requireTextLimitTv = null;
    target.careerLevelRtly = null;

    // Each anonymous listener captures target, so removing it breaks the view-to-activity
    // reference; the view fields are then nulled so this binding holds no views.
    view12d6.setOnClickListener(null);
    view12d6 = null;
    view12c5.setOnClickListener(null);
    view12c5 = null;
    view11ac.setOnClickListener(null);
    view11ac = null;
    view11ea.setOnClickListener(null);
    view11ea = null;
    view11d5.setOnClickListener(null);
    view11d5 = null;
    view1214.setOnClickListener(null);
    view1214 = null;
    view11d0.setOnClickListener(null);
    view11d0 = null;
    view11f3.setOnClickListener(null);
    view11f3 = null;
  }
}
