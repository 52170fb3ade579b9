/*
 * Connects DailyGreetingDialog to its layout. It takes views from a source view, which by default
 * is the dialog window's decor view, and assigns the six bound fields. It then attaches debounced
 * click listeners that send close, mute and invite clicks to onViewClicked. unbind reverses this a
 * single time, clearing the fields and removing the listeners.
 */
package com.lanbebex.abouttoplay.ui.views.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.ui.views.CustomScrollingTagView;
import com.lanbebex.abouttoplay.ui.views.player.ksy.KSYVideoPlayerView;

/**
 * Holds the dialog and the three clickable views until unbind releases them.
 */
public class DailyGreetingDialog_ViewBinding implements Unbinder {
  private DailyGreetingDialog target;

  /**
   * Kept so that unbind can remove this view's click listener.
   */
  private View view2131231466;

  private View view2131231516;

  private View view2131231047;

  @UiThread
  public DailyGreetingDialog_ViewBinding(DailyGreetingDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DailyGreetingDialog_ViewBinding(final DailyGreetingDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id. The description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.icon_mute_iv, "field 'muteIv' and method 'onViewClicked'");
    target.muteIv = Utils.castView(view, R.id.icon_mute_iv, "field 'muteIv'", ImageView.class);
    view2131231466 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.nickNameTv = Utils.findRequiredViewAsType(source, R.id.nick_name_tv, "field 'nickNameTv'", TextView.class);
    target.playerView = Utils.findRequiredViewAsType(source, R.id.player_view, "field 'playerView'", KSYVideoPlayerView.class);
    target.careerTagsLly = Utils.findRequiredViewAsType(source, R.id.career_tags_lly, "field 'careerTagsLly'", CustomScrollingTagView.class);
    target.exceptionEmptyLly = Utils.findRequiredViewAsType(source, R.id.exception_empty_lly, "field 'exceptionEmptyLly'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.invite_ta_tv, "field 'inviteTaTv' and method 'onViewClicked'");
    target.inviteTaTv = Utils.castView(view, R.id.invite_ta_tv, "field 'inviteTaTv'", TextView.class);
    view2131231516 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // close_iv gets only a click handler and no field, because the dialog never refers to it
    // directly.
    view = Utils.findRequiredView(source, R.id.close_iv, "method 'onViewClicked'");
    view2131231047 = view;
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
    DailyGreetingDialog target = this.target;
    // Clearing target makes a second unbind call throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.muteIv = null;
    target.nickNameTv = null;
    // After this, playerView is null, and the dialog's null checks on it skip every player call.
    target.playerView = null;
    target.careerTagsLly = null;
    target.exceptionEmptyLly = null;
    target.inviteTaTv = null;

    view2131231466.setOnClickListener(null);
    view2131231466 = null;
    view2131231516.setOnClickListener(null);
    view2131231516 = null;
    view2131231047.setOnClickListener(null);
    view2131231047 = null;
  }
}
