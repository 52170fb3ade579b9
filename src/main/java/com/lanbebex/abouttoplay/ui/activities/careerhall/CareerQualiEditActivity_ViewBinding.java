/*
 * Binds the views of a CareerQualiEditActivity screen to that activity's fields and sends clicks
 * on 22 of those views to the activity's one onViewClicked method. The constructor searches a root
 * view by resource id, casts each found view to the type of the activity field it fills, and
 * attaches a debounced click listener where a click is wanted. Each clicked view is also kept in a
 * private field here, so unbind can detach its listener later. unbind nulls the activity's view
 * fields and removes every listener, and it may run only once per binding.
 */
package com.lanbebex.abouttoplay.ui.activities.careerhall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.ui.views.LineBreakLayout;

public class CareerQualiEditActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; set by the constructor and cleared by unbind, where a null value
   * marks the bindings as already cleared.
   */
  private CareerQualiEditActivity target;

  /**
   * Holds one view for each click binding, including views such as back_iv that have no activity
   * field, so unbind can still reach them to remove their listeners.
   */
  private View voiceIntroPlayIvView;
  private View voiceIntroLlyView;
  private View voiceIntroEditLlyView;
  private View gamePlatformOptionLlyView;
  private View servicePriceLlyView;
  private View serviceProtectionLlyView;
  private View careerTagLlyView;
  private View careerPlayerAuthLlyView;
  private View protocolLlyView;
  private View cover1TvView;
  private View cover1IvView;
  private View cover2TvView;
  private View cover2IvView;
  private View cover3TvView;
  private View cover3IvView;
  private View videoCoverIvView;
  private View backIvView;
  private View submit2TvView;
  private View offlinePositionLlyView;
  private View voiceDescLlyView;
  private View showDemoTvView;
  private View videoAddIvView;

  /**
   * Uses the window's decor view as the search root, so the whole window is searched; the
   * activity's content must already be set, or the required lookups below throw.
   */
  @UiThread
  public CareerQualiEditActivity_ViewBinding(CareerQualiEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Allows any root view to be searched, for example a layout that isn't the window's decor view;
   * a lookup throws as soon as one required id is absent or a view has the wrong type, and later
   * views are then left unbound.
   */
  @UiThread
  public CareerQualiEditActivity_ViewBinding(final CareerQualiEditActivity target, View source) {
    this.target = target;

    // One local reused for every click-bound view, because each needs both a cast for its field
    // and the raw reference for its listener.
    View view;
    // Finds and casts in a single call; the quoted text only serves to name the field in the error
    // if the id is missing or the type doesn't match.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.titleContentBar = Utils.findRequiredViewAsType(source, R.id.title_content_bar, "field 'titleContentBar'", RelativeLayout.class);
    target.careerQualiStatusTv = Utils.findRequiredViewAsType(source, R.id.career_quali_status_tv, "field 'careerQualiStatusTv'", TextView.class);
    target.offlinePositionStatusTv = Utils.findRequiredViewAsType(source, R.id.offline_position_status_tv, "field 'offlinePositionStatusTv'", TextView.class);
    target.agreeTv = Utils.findRequiredViewAsType(source, R.id.agree_tv, "field 'agreeTv'", TextView.class);
    target.voiceIntroTimeTv = Utils.findRequiredViewAsType(source, R.id.voice_intro_time_tv, "field 'voiceIntroTimeTv'", TextView.class);
    // The find and the cast are split here, unlike plain fields, because the uncast view is also
    // stored and given a listener; the description names both the field and the method for error
    // reporting.
    view = Utils.findRequiredView(source, R.id.voice_intro_play_iv, "field 'voiceIntroPlayIv' and method 'onViewClicked'");
    target.voiceIntroPlayIv = Utils.castView(view, R.id.voice_intro_play_iv, "field 'voiceIntroPlayIv'", ImageView.class);
    voiceIntroPlayIvView = view;
    // The debouncing base drops a click that arrives before the click it last let through has
    // finished its main-thread pass, and that pause is shared by all such listeners, so a fast
    // double tap or two near-simultaneous taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The clicked view is passed along, so onViewClicked must tell the 22 sources apart
        // itself, presumably by view id, since they all share this one method.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.voice_intro_lly, "field 'voiceIntroLly' and method 'onViewClicked'");
    target.voiceIntroLly = Utils.castView(view, R.id.voice_intro_lly, "field 'voiceIntroLly'", LinearLayout.class);
    voiceIntroLlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.voice_intro_edit_lly, "field 'voiceIntroEditLly' and method 'onViewClicked'");
    target.voiceIntroEditLly = Utils.castView(view, R.id.voice_intro_edit_lly, "field 'voiceIntroEditLly'", LinearLayout.class);
    voiceIntroEditLlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.voiceIntroTextTv = Utils.findRequiredViewAsType(source, R.id.voice_intro_text_tv, "field 'voiceIntroTextTv'", TextView.class);
    target.audioRecordTipTv = Utils.findRequiredViewAsType(source, R.id.audio_record_tip_tv, "field 'audioRecordTipTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.game_platform_option_lly, "field 'gamePlatformOptionLly' and method 'onViewClicked'");
    target.gamePlatformOptionLly = Utils.castView(view, R.id.game_platform_option_lly, "field 'gamePlatformOptionLly'", LinearLayout.class);
    gamePlatformOptionLlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.platformOptionTextTv = Utils.findRequiredViewAsType(source, R.id.platform_option_text_tv, "field 'platformOptionTextTv'", TextView.class);
    // The target field is a plain View, so no cast is needed and findRequiredView is enough.
    target.platformOptionLine = Utils.findRequiredView(source, R.id.platform_option_line, "field 'platformOptionLine'");
    target.servicePriceTv = Utils.findRequiredViewAsType(source, R.id.service_price_tv, "field 'servicePriceTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.service_price_lly, "field 'servicePriceLly' and method 'onViewClicked'");
    target.servicePriceLly = Utils.castView(view, R.id.service_price_lly, "field 'servicePriceLly'", LinearLayout.class);
    servicePriceLlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.serviceProtectionTextTv = Utils.findRequiredViewAsType(source, R.id.service_protection_text_tv, "field 'serviceProtectionTextTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.service_protection_lly, "field 'serviceProtectionLly' and method 'onViewClicked'");
    target.serviceProtectionLly = Utils.castView(view, R.id.service_protection_lly, "field 'serviceProtectionLly'", LinearLayout.class);
    serviceProtectionLlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.career_tag_lly, "field 'careerTagLly' and method 'onViewClicked'");
    target.careerTagLly = Utils.castView(view, R.id.career_tag_lly, "field 'careerTagLly'", LinearLayout.class);
    careerTagLlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The cast succeeds only if the layout element for this id is a LineBreakLayout or a subclass
    // of it; any other class throws.
    target.careerQualiTagLly = Utils.findRequiredViewAsType(source, R.id.career_quali_tag_lly, "field 'careerQualiTagLly'", LineBreakLayout.class);
    // A RecyclerView is bound here like any other view; its adapter and layout manager are not set
    // in this class.
    target.specialTagsRecylerview = Utils.findRequiredViewAsType(source, R.id.special_tags_recylerview, "field 'specialTagsRecylerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.career_player_auth_lly, "field 'careerPlayerAuthLly' and method 'onViewClicked'");
    target.careerPlayerAuthLly = Utils.castView(view, R.id.career_player_auth_lly, "field 'careerPlayerAuthLly'", LinearLayout.class);
    careerPlayerAuthLlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.careerQualiAuthTipLly = Utils.findRequiredViewAsType(source, R.id.career_quali_auth_tip_lly, "field 'careerQualiAuthTipLly'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.protocol_lly, "field 'protocolLly' and method 'onViewClicked'");
    target.protocolLly = Utils.castView(view, R.id.protocol_lly, "field 'protocolLly'", LinearLayout.class);
    protocolLlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cover_1_tv, "field 'cover1Tv' and method 'onViewClicked'");
    target.cover1Tv = Utils.castView(view, R.id.cover_1_tv, "field 'cover1Tv'", TextView.class);
    cover1TvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cover_1_iv, "field 'cover1Iv' and method 'onViewClicked'");
    target.cover1Iv = Utils.castView(view, R.id.cover_1_iv, "field 'cover1Iv'", ImageView.class);
    cover1IvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cover_2_tv, "field 'cover2Tv' and method 'onViewClicked'");
    target.cover2Tv = Utils.castView(view, R.id.cover_2_tv, "field 'cover2Tv'", TextView.class);
    cover2TvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cover_2_iv, "field 'cover2Iv' and method 'onViewClicked'");
    target.cover2Iv = Utils.castView(view, R.id.cover_2_iv, "field 'cover2Iv'", ImageView.class);
    cover2IvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cover_3_tv, "field 'cover3Tv' and method 'onViewClicked'");
    target.cover3Tv = Utils.castView(view, R.id.cover_3_tv, "field 'cover3Tv'", TextView.class);
    cover3TvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cover_3_iv, "field 'cover3Iv' and method 'onViewClicked'");
    target.cover3Iv = Utils.castView(view, R.id.cover_3_iv, "field 'cover3Iv'", ImageView.class);
    cover3IvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Tip text views are bound as fields only and get no listener, so they have no private field
    // here and nothing to detach in unbind.
    target.coverRuleTipTv = Utils.findRequiredViewAsType(source, R.id.cover_rule_tip_tv, "field 'coverRuleTipTv'", TextView.class);
    target.videoRuleTipTv = Utils.findRequiredViewAsType(source, R.id.video_rule_tip_tv, "field 'videoRuleTipTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.video_cover_iv, "field 'videoCoverIv' and method 'onViewClicked'");
    target.videoCoverIv = Utils.castView(view, R.id.video_cover_iv, "field 'videoCoverIv'", ImageView.class);
    videoCoverIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // back_iv has no activity field, so only the listener is bound and the error description
    // mentions only the method; backIvView is the only reference kept to it.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The same applies to submit2_tv and the four views after it: they are click-only bindings
    // whose sole stored reference is in this class.
    view = Utils.findRequiredView(source, R.id.submit2_tv, "method 'onViewClicked'");
    submit2TvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.offline_position_lly, "method 'onViewClicked'");
    offlinePositionLlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.voice_desc_lly, "method 'onViewClicked'");
    voiceDescLlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.show_demo_tv, "method 'onViewClicked'");
    showDemoTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_add_iv, "method 'onViewClicked'");
    videoAddIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Reverses the constructor: it first clears the activity's view fields, then removes each
   * listener and drops the stored views.
   */
  @Override
  @CallSuper
  public void unbind() {
    CareerQualiEditActivity target = this.target;
    // A second call finds target already null and throws, so a caller must not unbind twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field work so the binding counts as released even if a later step throws.
    this.target = null;

    // Only fields set by the constructor are nulled here; click-only views like back_iv have no
    // activity field to clear.
    target.titleTv = null;
    target.titleContentBar = null;
    target.careerQualiStatusTv = null;
    target.offlinePositionStatusTv = null;
    target.agreeTv = null;
    target.voiceIntroTimeTv = null;
    target.voiceIntroPlayIv = null;
    target.voiceIntroLly = null;
    target.voiceIntroEditLly = null;
    target.voiceIntroTextTv = null;
    target.audioRecordTipTv = null;
    target.gamePlatformOptionLly = null;
    target.platformOptionTextTv = null;
    target.platformOptionLine = null;
    target.servicePriceTv = null;
    target.servicePriceLly = null;
    target.serviceProtectionTextTv = null;
    target.serviceProtectionLly = null;
    target.careerTagLly = null;
    target.careerQualiTagLly = null;
    target.specialTagsRecylerview = null;
    target.careerPlayerAuthLly = null;
    target.careerQualiAuthTipLly = null;
    target.protocolLly = null;
    target.cover1Tv = null;
    target.cover1Iv = null;
    target.cover2Tv = null;
    target.cover2Iv = null;
    target.cover3Tv = null;
    target.cover3Iv = null;
    target.coverRuleTipTv = null;
    target.videoRuleTipTv = null;
    target.videoCoverIv = null;

    // Each anonymous listener captures the final target, so removing it stops these views from
    // holding a reference to the activity after unbind.
    voiceIntroPlayIvView.setOnClickListener(null);
    // Nulling the stored view after removing its listener means this binding also stops
    // referencing the view tree.
    voiceIntroPlayIvView = null;
    voiceIntroLlyView.setOnClickListener(null);
    voiceIntroLlyView = null;
    voiceIntroEditLlyView.setOnClickListener(null);
    voiceIntroEditLlyView = null;
    gamePlatformOptionLlyView.setOnClickListener(null);
    gamePlatformOptionLlyView = null;
    servicePriceLlyView.setOnClickListener(null);
    servicePriceLlyView = null;
    serviceProtectionLlyView.setOnClickListener(null);
    serviceProtectionLlyView = null;
    careerTagLlyView.setOnClickListener(null);
    careerTagLlyView = null;
    careerPlayerAuthLlyView.setOnClickListener(null);
    careerPlayerAuthLlyView = null;
    protocolLlyView.setOnClickListener(null);
    protocolLlyView = null;
    cover1TvView.setOnClickListener(null);
    cover1TvView = null;
    cover1IvView.setOnClickListener(null);
    cover1IvView = null;
    cover2TvView.setOnClickListener(null);
    cover2TvView = null;
    cover2IvView.setOnClickListener(null);
    cover2IvView = null;
    cover3TvView.setOnClickListener(null);
    cover3TvView = null;
    cover3IvView.setOnClickListener(null);
    cover3IvView = null;
    videoCoverIvView.setOnClickListener(null);
    videoCoverIvView = null;
    // The six click-only views are cleared the same way; without their stored fields their
    // listeners, and the captured activity, could not be reached here.
    backIvView.setOnClickListener(null);
    backIvView = null;
    submit2TvView.setOnClickListener(null);
    submit2TvView = null;
    offlinePositionLlyView.setOnClickListener(null);
    offlinePositionLlyView = null;
    voiceDescLlyView.setOnClickListener(null);
    voiceDescLlyView = null;
    showDemoTvView.setOnClickListener(null);
    showDemoTvView = null;
    // The last of the 22 listener removals; every click binding made in the constructor has a
    // matching pair of lines in this method.
    videoAddIvView.setOnClickListener(null);
    videoAddIvView = null;
  }
}
