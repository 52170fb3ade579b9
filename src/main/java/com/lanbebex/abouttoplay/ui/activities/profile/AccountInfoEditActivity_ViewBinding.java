/*
 * Connects AccountInfoEditActivity to its layout. The constructor looks up each view by id under a
 * source view, stores it in the activity's matching field, and attaches click listeners that
 * forward to onViewClicked. unbind reverses both steps: it nulls the fields and removes the
 * listeners, so the views no longer refer to the activity. Construction must follow setting the
 * activity's content, because every lookup is required and fails when its id is absent.
 */
package com.lanbebex.abouttoplay.ui.activities.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

public class AccountInfoEditActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind finds it null and throws.
   */
  private AccountInfoEditActivity target;

  /**
   * Each of these fields keeps one clickable view only so unbind can detach its listener later.
   */
  private View view2131230881;

  private View view2131231065;

  private View view2131231340;

  private View view2131231334;

  private View view2131230907;

  @UiThread
  public AccountInfoEditActivity_ViewBinding(AccountInfoEditActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's hierarchy can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountInfoEditActivity_ViewBinding(final AccountInfoEditActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is missing or the view is
    // not of the requested class; the quoted text names the field in that message.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.titleContentRtly = Utils.findRequiredViewAsType(source, R.id.title_content_bar, "field 'titleContentRtly'", RelativeLayout.class);
    target.nickNameEt = Utils.findRequiredViewAsType(source, R.id.nick_name_et, "field 'nickNameEt'", EditText.class);
    target.genderMaleIv = Utils.findRequiredViewAsType(source, R.id.gender_male_iv, "field 'genderMaleIv'", ImageView.class);
    target.genderFemaleIv = Utils.findRequiredViewAsType(source, R.id.gender_female_iv, "field 'genderFemaleIv'", ImageView.class);
    target.genderLly = Utils.findRequiredViewAsType(source, R.id.gender_lly, "field 'genderLly'", LinearLayout.class);
    target.defaultGenderMaleIv = Utils.findRequiredViewAsType(source, R.id.default_gender_male_iv, "field 'defaultGenderMaleIv'", ImageView.class);
    // completeTv is both a field and a click target, so it is found once, cast for the field and
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.complete_tv, "field 'completeTv' and method 'onViewClicked'");
    target.completeTv = Utils.castView(view, R.id.complete_tv, "field 'completeTv'", TextView.class);
    view2131231065 = view;
    // DebouncingOnClickListener ignores further clicks on all such listeners until a re-enable
    // posted to the main thread runs, so a quick double tap on complete reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ageConstellationLly = Utils.findRequiredViewAsType(source, R.id.age_constellation_lly, "field 'ageConstellationLly'", LinearLayout.class);
    target.birthdayTv = Utils.findRequiredViewAsType(source, R.id.birthday_tv, "field 'birthdayTv'", TextView.class);
    target.ageTv = Utils.findRequiredViewAsType(source, R.id.age_tv, "field 'ageTv'", TextView.class);
    target.constellationTv = Utils.findRequiredViewAsType(source, R.id.constellation_tv, "field 'constellationTv'", TextView.class);
    target.signRlty = Utils.findRequiredViewAsType(source, R.id.sign_rlty, "field 'signRlty'", RelativeLayout.class);
    target.signEt = Utils.findRequiredViewAsType(source, R.id.sign_et, "field 'signEt'", EditText.class);
    target.signNumberTv = Utils.findRequiredViewAsType(source, R.id.sign_number_tv, "field 'signNumberTv'", TextView.class);
    // The back, gender and birthday rows are click targets only with no activity field, so only
    // the listener-holding reference is kept.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    view2131230881 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gender_male_rtly, "method 'onViewClicked'");
    view2131231340 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gender_female_rtly, "method 'onViewClicked'");
    view2131231334 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.birthday_rtly, "method 'onViewClicked'");
    view2131230907 = view;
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
    AccountInfoEditActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any use of these activity fields, for example through the getters or
    // onViewClicked, meets null.
    target.titleTv = null;
    target.titleContentRtly = null;
    target.nickNameEt = null;
    target.genderMaleIv = null;
    target.genderFemaleIv = null;
    target.genderLly = null;
    target.defaultGenderMaleIv = null;
    target.completeTv = null;
    target.ageConstellationLly = null;
    target.birthdayTv = null;
    target.ageTv = null;
    target.constellationTv = null;
    target.signRlty = null;
    target.signEt = null;
    target.signNumberTv = null;

    // Removing the listeners drops the anonymous classes that hold the final target reference.
    view2131231065.setOnClickListener(null);
    view2131231065 = null;
    view2131230881.setOnClickListener(null);
    view2131230881 = null;
    view2131231340.setOnClickListener(null);
    view2131231340 = null;
    view2131231334.setOnClickListener(null);
    view2131231334 = null;
    view2131230907.setOnClickListener(null);
    view2131230907 = null;
  }
}
