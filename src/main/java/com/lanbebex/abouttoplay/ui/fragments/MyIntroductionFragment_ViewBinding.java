/*
 * Binds MyIntroductionFragment's view fields to views in an inflated layout, and clears them
 * again. The constructor looks up each id in source and assigns the result to the matching
 * fragment field. unbind nulls those fields and the stored target, and can run only once per
 * binding.
 */
package com.lanbebex.abouttoplay.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbebex.abouttoplay.R;

public class MyIntroductionFragment_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; null means the bindings are already cleared.
   */
  private MyIntroductionFragment target;

  @UiThread
  public MyIntroductionFragment_ViewBinding(MyIntroductionFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id isn't in source or the view has another type; the
    // quoted field name goes into that error message.
    target.figureLly = Utils.findRequiredViewAsType(source, R.id.figure_lly, "field 'figureLly'", RelativeLayout.class);
    target.photosNumberTv = Utils.findRequiredViewAsType(source, R.id.photos_number_tv, "field 'photosNumberTv'", TextView.class);
    target.noFigureLly = Utils.findRequiredViewAsType(source, R.id.no_figure_lly, "field 'noFigureLly'", LinearLayout.class);
    target.listRecylerview = Utils.findRequiredViewAsType(source, R.id.list_recylerview, "field 'listRecylerview'", RecyclerView.class);
    target.scrollRecylerView = Utils.findRequiredViewAsType(source, R.id.scroll_recylerview, "field 'scrollRecylerView'", RecyclerView.class);
    // spaceView is a plain View, so it is looked up without a type check.
    target.spaceView = Utils.findRequiredView(source, R.id.space_view, "field 'spaceView'");
    target.userIdTv = Utils.findRequiredViewAsType(source, R.id.user_id_tv, "field 'userIdTv'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'", TextView.class);
    target.hometownTv = Utils.findRequiredViewAsType(source, R.id.hometown_tv, "field 'hometownTv'", TextView.class);
    target.careerTv = Utils.findRequiredViewAsType(source, R.id.career_tv, "field 'careerTv'", TextView.class);
    target.schoolTv = Utils.findRequiredViewAsType(source, R.id.school_tv, "field 'schoolTv'", TextView.class);
    target.professionTv = Utils.findRequiredViewAsType(source, R.id.profession_tv, "field 'professionTv'", TextView.class);
    target.descTv = Utils.findRequiredViewAsType(source, R.id.desc_tv, "field 'descTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyIntroductionFragment target = this.target;
    // A second unbind on the same binding throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's view fields are null, so code that uses them afterwards, such as
    // onReceivedMyIntroductionEvent, would throw.
    target.figureLly = null;
    target.photosNumberTv = null;
    target.noFigureLly = null;
    target.listRecylerview = null;
    target.scrollRecylerView = null;
    target.spaceView = null;
    target.userIdTv = null;
    target.addressTv = null;
    target.hometownTv = null;
    target.careerTv = null;
    target.schoolTv = null;
    target.professionTv = null;
    target.descTv = null;
  }
}
