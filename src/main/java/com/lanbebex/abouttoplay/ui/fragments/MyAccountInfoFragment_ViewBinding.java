/*
 * Connects MyAccountInfoFragment to its layout: fourteen views are looked up and stored on the
 * fragment, and ten row views get debounced click listeners that all forward the tapped view to
 * the fragment's onViewClicked. The rows are kept only in this binding. unbind, which may run
 * once, clears the fourteen fields and then detaches and forgets the ten listeners.
 */
package com.lanbebex.abouttoplay.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.lanbebex.abouttoplay.R;

public class MyAccountInfoFragment_ViewBinding implements Unbinder {
  private MyAccountInfoFragment target;

  /**
   * The ten row fields exist only so unbind can reach the views whose listeners it must remove;
   * the fragment itself never receives them.
   */
  private View viewNickNameRtly;
  private View viewAreaRtly;
  private View viewAvatarRtly;
  private View viewHometownRtly;
  private View viewGenderRtly;
  private View viewAgeConstellationRtly;
  private View viewCareerRtly;
  private View viewSchoolRtly;
  private View viewProfessionRtly;
  private View viewSignRtly;

  /**
   * Only this two-argument form exists; source is the fragment's inflated root, and every id below
   * must be found in it or construction throws IllegalStateException naming the field or method.
   */
  @UiThread
  public MyAccountInfoFragment_ViewBinding(final MyAccountInfoFragment target, View source) {
    this.target = target;

    // Scratch reference reused for each clickable row in turn.
    View view;
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'avatarIv'", ImageView.class);
    target.nickNameTv = Utils.findRequiredViewAsType(source, R.id.nick_name_tv, "field 'nickNameTv'", TextView.class);
    target.accountIdTv = Utils.findRequiredViewAsType(source, R.id.account_id_tv, "field 'accountIdTv'", TextView.class);
    target.genderTv = Utils.findRequiredViewAsType(source, R.id.gender_tv, "field 'genderTv'", TextView.class);
    target.areaTv = Utils.findRequiredViewAsType(source, R.id.area_tv, "field 'areaTv'", TextView.class);
    target.ageConstellationTv = Utils.findRequiredViewAsType(source, R.id.age_constellation_tv, "field 'ageConstellationTv'", TextView.class);
    target.hometownTv = Utils.findRequiredViewAsType(source, R.id.hometown_tv, "field 'hometownTv'", TextView.class);
    target.careerNameTv = Utils.findRequiredViewAsType(source, R.id.career_name_tv, "field 'careerNameTv'", TextView.class);
    target.schoolNameTv = Utils.findRequiredViewAsType(source, R.id.school_name_tv, "field 'schoolNameTv'", TextView.class);
    target.professionNameTv = Utils.findRequiredViewAsType(source, R.id.profession_name_tv, "field 'professionNameTv'", TextView.class);
    target.signTv = Utils.findRequiredViewAsType(source, R.id.sign_tv, "field 'signTv'", TextView.class);
    target.genderSelectedIv = Utils.findRequiredViewAsType(source, R.id.gender_selected_iv, "field 'genderSelectedIv'", ImageView.class);
    target.ageConstellationIv = Utils.findRequiredViewAsType(source, R.id.age_constellation_iv, "field 'ageConstellationIv'", ImageView.class);
    // signLine is taken as a plain View, so any view type with this id is accepted.
    target.signLine = Utils.findRequiredView(source, R.id.sign_line, "field 'signLine'");
    // Every row listener calls the same onViewClicked with the tapped view, so the view passed in
    // is the only thing telling rows apart.
    view = Utils.findRequiredView(source, R.id.nick_name_rtly, "method 'onViewClicked'");
    viewNickNameRtly = view;
    // The listener captures the final target, not this.target, so it keeps working, and keeps the
    // fragment reachable, until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Rows are wired in the order nickname, area, avatar, hometown, gender, age/constellation,
    // career, school, profession, sign; the order only decides which missing id is reported first.
    view = Utils.findRequiredView(source, R.id.area_rtly, "method 'onViewClicked'");
    viewAreaRtly = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // avatar_rtly is bound only for clicks; the avatar image itself is avatarIv above, which gets
    // no listener.
    view = Utils.findRequiredView(source, R.id.avatar_rtly, "method 'onViewClicked'");
    viewAvatarRtly = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hometown_rtly, "method 'onViewClicked'");
    viewHometownRtly = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gender_rtly, "method 'onViewClicked'");
    viewGenderRtly = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.age_constellation_rtly, "method 'onViewClicked'");
    viewAgeConstellationRtly = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.career_rtly, "method 'onViewClicked'");
    viewCareerRtly = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.school_rtly, "method 'onViewClicked'");
    viewSchoolRtly = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.profession_rtly, "method 'onViewClicked'");
    viewProfessionRtly = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_rtly, "method 'onViewClicked'");
    viewSignRtly = view;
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
    // Reading target into a local and nulling the field first means a repeated call hits the null
    // check and throws instead of touching cleared views.
    MyAccountInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these drops the fragment's references to its old views, so code in the fragment that
    // runs after unbind must expect null.
    target.avatarIv = null;
    target.nickNameTv = null;
    target.accountIdTv = null;
    target.genderTv = null;
    target.areaTv = null;
    target.ageConstellationTv = null;
    target.hometownTv = null;
    target.careerNameTv = null;
    target.schoolNameTv = null;
    target.professionNameTv = null;
    target.signTv = null;
    target.genderSelectedIv = null;
    target.ageConstellationIv = null;
    target.signLine = null;

    // Each listener is removed before its reference is dropped; dropping the reference alone would
    // leave the view calling onViewClicked on an unbound fragment.
    viewNickNameRtly.setOnClickListener(null);
    viewNickNameRtly = null;
    viewAreaRtly.setOnClickListener(null);
    viewAreaRtly = null;
    viewAvatarRtly.setOnClickListener(null);
    viewAvatarRtly = null;
    viewHometownRtly.setOnClickListener(null);
    viewHometownRtly = null;
    viewGenderRtly.setOnClickListener(null);
    viewGenderRtly = null;
    viewAgeConstellationRtly.setOnClickListener(null);
    viewAgeConstellationRtly = null;
    viewCareerRtly.setOnClickListener(null);
    viewCareerRtly = null;
    viewSchoolRtly.setOnClickListener(null);
    viewSchoolRtly = null;
    viewProfessionRtly.setOnClickListener(null);
    viewProfessionRtly = null;
    viewSignRtly.setOnClickListener(null);
    viewSignRtly = null;
  }
}
