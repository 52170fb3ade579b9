/*
 * Connects the settings screen's five status and toggle views to the activity's fields and routes
 * clicks on eight views to its onViewClicked handler. The clickable ids are the same as the
 * activity's @OnClick list; none has an activity field, so this class alone holds them. The
 * constructor looks up every id in the source view, failing if one is absent. unbind clears the
 * activity's fields and each listener, and may be called only once.
 */
package com.lanbebex.abouttoplay.ui.activities.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbebex.abouttoplay.R;

public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  /**
   * One reference per clickable view, kept so unbind can remove each listener; the activity has no
   * fields for these views.
   */
  private View backIvView;
  private View accountManageRtlyView;
  private View idAuthRtlyView;
  private View blackListRtlyView;
  private View messageSettingsRtlyView;
  private View cacheClearRtlyView;
  private View aboutRtlyView;
  private View accountExitTvView;

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity activity) {
    // Uses the window decor view as the lookup root, so the layout must be set before the binding
    // is created.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public SettingsActivity_ViewBinding(final SettingsActivity activity, View source) {
    this.target = activity;

    // Each lookup requires the view to exist and to be the given class; a missing id or wrong type
    // raises an error naming the field.
    activity.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    activity.idAuthStatusTv = Utils.findRequiredViewAsType(source, R.id.id_auth_status_tv, "field 'idAuthStatusTv'", TextView.class);
    activity.cacheStatusTv = Utils.findRequiredViewAsType(source, R.id.cache_status_tv, "field 'cacheStatusTv'", TextView.class);
    activity.idAuthStatusIv = Utils.findRequiredViewAsType(source, R.id.id_auth_status_iv, "field 'idAuthStatusIv'", ImageView.class);
    activity.voiceRoomSwitch = Utils.findRequiredViewAsType(source, R.id.voice_room_switch, "field 'voiceRoomSwitch'", ToggleButton.class);
    View view;
    // The same anonymous listener shape repeats for each clickable view, and every one calls the
    // single onViewClicked, which switches on the view id.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backIvView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so quick repeated taps
    // do not launch a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_manage_rtly, "method 'onViewClicked'");
    accountManageRtlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_auth_rtly, "method 'onViewClicked'");
    idAuthRtlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.black_list_rtly, "method 'onViewClicked'");
    blackListRtlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.message_settings_rtly, "method 'onViewClicked'");
    messageSettingsRtlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cache_clear_rtly, "method 'onViewClicked'");
    cacheClearRtlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_rtly, "method 'onViewClicked'");
    aboutRtlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    // The logout view gets the same debouncing, so a double tap calls doExit through onViewClicked
    // only once.
    view = Utils.findRequiredView(source, R.id.account_exit_tv, "method 'onViewClicked'");
    accountExitTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsActivity activity = this.target;
    // A null target means unbind has already run; target is cleared before fields so a second call
    // throws at once.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    activity.titleTv = null;
    activity.idAuthStatusTv = null;
    activity.cacheStatusTv = null;
    activity.idAuthStatusIv = null;
    activity.voiceRoomSwitch = null;

    // Removing each listener drops the anonymous class's captured activity reference; the view
    // field is then nulled as well.
    backIvView.setOnClickListener(null);
    backIvView = null;
    accountManageRtlyView.setOnClickListener(null);
    accountManageRtlyView = null;
    idAuthRtlyView.setOnClickListener(null);
    idAuthRtlyView = null;
    blackListRtlyView.setOnClickListener(null);
    blackListRtlyView = null;
    messageSettingsRtlyView.setOnClickListener(null);
    messageSettingsRtlyView = null;
    cacheClearRtlyView.setOnClickListener(null);
    cacheClearRtlyView = null;
    aboutRtlyView.setOnClickListener(null);
    aboutRtlyView = null;
    accountExitTvView.setOnClickListener(null);
    accountExitTvView = null;
  }
}
