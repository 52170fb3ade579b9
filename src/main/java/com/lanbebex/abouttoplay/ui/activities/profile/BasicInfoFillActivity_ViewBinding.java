/*
 * Binds BasicInfoFillActivity to its layout. It looks up each needed view under the source root
 * and casts it into the activity's matching field. Every clickable view gets a
 * DebouncingOnClickListener that forwards to onViewClicked. Each clickable view is also kept in a
 * field here so unbind can remove its listener. unbind nulls the activity's view fields and the
 * listeners, and may run only once per instance.
 */
package com.lanbebex.abouttoplay.ui.activities.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.ui.views.LineBreakLayout;

public class BasicInfoFillActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It becomes null once unbind has run, which is how a second unbind call is
   * detected.
   */
  private BasicInfoFillActivity target;

  /**
   * Each of these fields keeps one clickable view so that unbind can clear its listener.
   */
  private View view2131231065;

  private View view2131231337;

  private View view2131231863;

  private View view2131231275;

  private View view2131230837;

  private View view2131231333;

  private View view2131231339;

  private View view2131231976;

  private View view2131230906;

  private View view2131230804;

  private View view2131231042;

  private View view2131231862;

  private View view2131231274;

  private View view2131230836;

  private View view2131232035;

  @UiThread
  public BasicInfoFillActivity_ViewBinding(BasicInfoFillActivity target) {
    // Uses the window's decor view as the search root, so every id must be present in the
    // activity's current content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BasicInfoFillActivity_ViewBinding(final BasicInfoFillActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description when the id is missing, so the layout must
    // contain complete_tv.
    view = Utils.findRequiredView(source, R.id.complete_tv, "field 'completeTv' and method 'onViewClicked'");
    target.completeTv = Utils.castView(view, R.id.complete_tv, "field 'completeTv'", TextView.class);
    view2131231065 = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so a fast double tap
    // reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are only looked up and cast into the activity.
    target.genderLly = Utils.findRequiredViewAsType(source, R.id.gender_lly, "field 'genderLly'", LinearLayout.class);
    target.nickLly = Utils.findRequiredViewAsType(source, R.id.nick_lly, "field 'nickLly'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.gender_iv, "field 'genderIv' and method 'onViewClicked'");
    target.genderIv = Utils.castView(view, R.id.gender_iv, "field 'genderIv'", ImageView.class);
    view2131231337 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.nickEt = Utils.findRequiredViewAsType(source, R.id.nick_et, "field 'nickEt'", EditText.class);
    target.nickTv = Utils.findRequiredViewAsType(source, R.id.nick_tv, "field 'nickTv'", TextView.class);
    target.nickFromLly = Utils.findRequiredViewAsType(source, R.id.nick_from_lly, "field 'nickFromLly'", LinearLayout.class);
    target.birthdayTv = Utils.findRequiredViewAsType(source, R.id.birthday_tv, "field 'birthdayTv'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.male_tgb, "field 'maleTgb' and method 'onViewClicked'");
    target.maleTgb = Utils.castView(view, R.id.male_tgb, "field 'maleTgb'", ToggleButton.class);
    view2131231863 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.female_tgb, "field 'femaleTgb' and method 'onViewClicked'");
    target.femaleTgb = Utils.castView(view, R.id.female_tgb, "field 'femaleTgb'", ToggleButton.class);
    view2131231275 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.any_tgb, "field 'anyTgb' and method 'onViewClicked'");
    target.anyTgb = Utils.castView(view, R.id.any_tgb, "field 'anyTgb'", ToggleButton.class);
    view2131230837 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.infoLly = Utils.findRequiredViewAsType(source, R.id.info_lly, "field 'infoLly'", LinearLayout.class);
    target.favouriteTagsLly = Utils.findRequiredViewAsType(source, R.id.favourite_tags_lly, "field 'favouriteTagsLly'", LineBreakLayout.class);
    // Views that only have a click handler get no activity field. They are kept here solely so the
    // listener can be removed.
    view = Utils.findRequiredView(source, R.id.gender_female_iv, "method 'onViewClicked'");
    view2131231333 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gender_male_iv, "method 'onViewClicked'");
    view2131231339 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_tv, "method 'onViewClicked'");
    view2131231976 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.birthday_lly, "method 'onViewClicked'");
    view2131230906 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.address_lly, "method 'onViewClicked'");
    view2131230804 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_iv, "method 'onViewClicked'");
    view2131231042 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.male_lly, "method 'onViewClicked'");
    view2131231862 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.female_lly, "method 'onViewClicked'");
    view2131231274 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.any_lly, "method 'onViewClicked'");
    view2131230836 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ok_tv is the last click binding; its case in onViewClicked submits the selected tags.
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
    // Reading and clearing target first makes a second call throw IllegalStateException instead of
    // touching fields that are already null.
    BasicInfoFillActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the activity's references to its views.
    target.completeTv = null;
    target.genderLly = null;
    target.nickLly = null;
    target.genderIv = null;
    target.nickEt = null;
    target.nickTv = null;
    target.nickFromLly = null;
    target.birthdayTv = null;
    target.addressTv = null;
    target.maleTgb = null;
    target.femaleTgb = null;
    target.anyTgb = null;
    target.infoLly = null;
    target.favouriteTagsLly = null;

    // Removing each listener drops the listener's reference to the activity, and nulling the field
    // drops this object's reference to the view.
    view2131231065.setOnClickListener(null);
    view2131231065 = null;
    view2131231337.setOnClickListener(null);
    view2131231337 = null;
    view2131231863.setOnClickListener(null);
    view2131231863 = null;
    view2131231275.setOnClickListener(null);
    view2131231275 = null;
    view2131230837.setOnClickListener(null);
    view2131230837 = null;
    view2131231333.setOnClickListener(null);
    view2131231333 = null;
    view2131231339.setOnClickListener(null);
    view2131231339 = null;
    view2131231976.setOnClickListener(null);
    view2131231976 = null;
    view2131230906.setOnClickListener(null);
    view2131230906 = null;
    view2131230804.setOnClickListener(null);
    view2131230804 = null;
    view2131231042.setOnClickListener(null);
    view2131231042 = null;
    view2131231862.setOnClickListener(null);
    view2131231862 = null;
    view2131231274.setOnClickListener(null);
    view2131231274 = null;
    view2131230836.setOnClickListener(null);
    view2131230836 = null;
    view2131232035.setOnClickListener(null);
    view2131232035 = null;
  }
}
