/*
 * Connects MyCoverInfoFragment to a layout of a main cover, four numbered covers, a video slot, a
 * photo-picker row and a GIF main cover. Thirty views are stored on the fragment; seventeen of
 * them also get debounced click listeners that forward the tapped view to onViewClicked, and those
 * seventeen are also kept in this binding's own fields. Construction must find every id with the
 * expected type or throw; unbind, allowed once, nulls the fragment's fields and then detaches and
 * forgets the listeners.
 */
package com.lanbebex.abouttoplay.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.aries.ui.view.radius.RadiusTextView;
import com.lanbebex.abouttoplay.R;

public class MyCoverInfoFragment_ViewBinding implements Unbinder {
  private MyCoverInfoFragment target;

  /**
   * These mirror the clickable fragment fields so unbind can still remove listeners from the exact
   * views it wired, even if the fragment has since reassigned its own fields.
   */
  private View viewMainCoverIv;
  private View viewMainCoverAddIv;
  private View viewCover1Iv;
  private View viewCover1AddIv;
  private View viewCover2Iv;
  private View viewCover2AddIv;
  private View viewCover3Iv;
  private View viewCover3AddIv;
  private View viewCover4Iv;
  private View viewCover4AddIv;
  private View viewVideoCoverIv;
  private View viewVideoAddIv;
  private View viewVideoReuploadTv;
  private View viewVideoDeleteTv;
  private View viewIconSelectPhotosLly;
  private View viewMainGifCoverIv;
  private View viewMainGifCoverAddIv;

  /**
   * source must be the fragment's inflated root; there is no activity-style constructor that falls
   * back to a window's decor view.
   */
  @UiThread
  public MyCoverInfoFragment_ViewBinding(final MyCoverInfoFragment target, View source) {
    this.target = target;

    // Scratch reference reused for each clickable view.
    View view;
    // Containers such as mainCoverRtly are stored for the fragment's use but get no listener here.
    target.mainCoverRtly = Utils.findRequiredViewAsType(source, R.id.main_cover_rtly, "field 'mainCoverRtly'", RelativeLayout.class);
    // Clickable views are fetched untyped first so the same object can both be listened to and
    // stored; castView then checks it is an ImageView and throws if not, naming the field.
    view = Utils.findRequiredView(source, R.id.main_cover_iv, "field 'mainCoverIv' and method 'onViewClicked'");
    target.mainCoverIv = Utils.castView(view, R.id.main_cover_iv, "field 'mainCoverIv'", ImageView.class);
    viewMainCoverIv = view;
    // Debouncing drops a second tap that arrives before the first tap's frame ends, across all
    // debounced views, so a quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Status labels use RadiusTextView from the com.aries radius view library; a plain TextView at
    // this id fails the type check.
    target.mainCoverStatusTv = Utils.findRequiredViewAsType(source, R.id.main_cover_status_tv, "field 'mainCoverStatusTv'", RadiusTextView.class);
    // The field name keeps a lower-case add, mainCoveraddIv, while the binding field uses
    // viewMainCoverAddIv; both point at the same view.
    view = Utils.findRequiredView(source, R.id.main_cover_add_iv, "field 'mainCoveraddIv' and method 'onViewClicked'");
    target.mainCoveraddIv = Utils.castView(view, R.id.main_cover_add_iv, "field 'mainCoveraddIv'", ImageView.class);
    viewMainCoverAddIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Covers 1 to 4 repeat the main cover's pattern: container stored, image clickable, status
    // label stored, add button clickable, giving eight listeners for the four.
    target.cover1Rtly = Utils.findRequiredViewAsType(source, R.id.cover_1_rtly, "field 'cover1Rtly'", RelativeLayout.class);
    // For each numbered cover the description string names both the field and the method, so a
    // missing id reports both uses.
    view = Utils.findRequiredView(source, R.id.cover_1_iv, "field 'cover1Iv' and method 'onViewClicked'");
    target.cover1Iv = Utils.castView(view, R.id.cover_1_iv, "field 'cover1Iv'", ImageView.class);
    viewCover1Iv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cover1StatusTv = Utils.findRequiredViewAsType(source, R.id.cover_1_status_tv, "field 'cover1StatusTv'", RadiusTextView.class);
    view = Utils.findRequiredView(source, R.id.cover_1_add_iv, "field 'cover1addIv' and method 'onViewClicked'");
    target.cover1addIv = Utils.castView(view, R.id.cover_1_add_iv, "field 'cover1addIv'", ImageView.class);
    viewCover1AddIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cover2Rtly = Utils.findRequiredViewAsType(source, R.id.cover_2_rtly, "field 'cover2Rtly'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.cover_2_iv, "field 'cover2Iv' and method 'onViewClicked'");
    target.cover2Iv = Utils.castView(view, R.id.cover_2_iv, "field 'cover2Iv'", ImageView.class);
    viewCover2Iv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each status label sits between its image and add button in lookup order; construction stops
    // at the first missing id.
    target.cover2StatusTv = Utils.findRequiredViewAsType(source, R.id.cover_2_status_tv, "field 'cover2StatusTv'", RadiusTextView.class);
    view = Utils.findRequiredView(source, R.id.cover_2_add_iv, "field 'cover2addIv' and method 'onViewClicked'");
    target.cover2addIv = Utils.castView(view, R.id.cover_2_add_iv, "field 'cover2addIv'", ImageView.class);
    viewCover2AddIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cover3Rtly = Utils.findRequiredViewAsType(source, R.id.cover_3_rtly, "field 'cover3Rtly'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.cover_3_iv, "field 'cover3Iv' and method 'onViewClicked'");
    target.cover3Iv = Utils.castView(view, R.id.cover_3_iv, "field 'cover3Iv'", ImageView.class);
    viewCover3Iv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cover3StatusTv = Utils.findRequiredViewAsType(source, R.id.cover_3_status_tv, "field 'cover3StatusTv'", RadiusTextView.class);
    view = Utils.findRequiredView(source, R.id.cover_3_add_iv, "field 'cover3addIv' and method 'onViewClicked'");
    target.cover3addIv = Utils.castView(view, R.id.cover_3_add_iv, "field 'cover3addIv'", ImageView.class);
    viewCover3AddIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // cover_4 is the last numbered slot; a fifth would need its own fields here, in the fragment
    // and in unbind.
    target.cover4Rtly = Utils.findRequiredViewAsType(source, R.id.cover_4_rtly, "field 'cover4Rtly'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.cover_4_iv, "field 'cover4Iv' and method 'onViewClicked'");
    target.cover4Iv = Utils.castView(view, R.id.cover_4_iv, "field 'cover4Iv'", ImageView.class);
    viewCover4Iv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cover4StatusTv = Utils.findRequiredViewAsType(source, R.id.cover_4_status_tv, "field 'cover4StatusTv'", RadiusTextView.class);
    view = Utils.findRequiredView(source, R.id.cover_4_add_iv, "field 'cover4addIv' and method 'onViewClicked'");
    target.cover4addIv = Utils.castView(view, R.id.cover_4_add_iv, "field 'cover4addIv'", ImageView.class);
    viewCover4AddIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The video cover image and add button route to the same onViewClicked as the photo slots, so
    // only the view passed in separates them from those slots.
    view = Utils.findRequiredView(source, R.id.video_cover_iv, "field 'videoCoverIv' and method 'onViewClicked'");
    target.videoCoverIv = Utils.castView(view, R.id.video_cover_iv, "field 'videoCoverIv'", ImageView.class);
    viewVideoCoverIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // videoAddIv, like the add buttons above, is both stored and clicked.
    view = Utils.findRequiredView(source, R.id.video_add_iv, "field 'videoAddIv' and method 'onViewClicked'");
    target.videoAddIv = Utils.castView(view, R.id.video_add_iv, "field 'videoAddIv'", ImageView.class);
    viewVideoAddIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // videoAuditStatusTv and, below, videoPlayIv are display-only: stored on the fragment with no
    // listener.
    target.videoAuditStatusTv = Utils.findRequiredViewAsType(source, R.id.video_audit_status_tv, "field 'videoAuditStatusTv'", RadiusTextView.class);
    // Re-upload and delete are TextViews, so castView checks TextView here rather than ImageView.
    view = Utils.findRequiredView(source, R.id.video_reupload_tv, "field 'videoReuploadTv' and method 'onViewClicked'");
    target.videoReuploadTv = Utils.castView(view, R.id.video_reupload_tv, "field 'videoReuploadTv'", TextView.class);
    viewVideoReuploadTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // videoDeleteTv gets the same debounced listener; no confirmation step exists in this binding.
    view = Utils.findRequiredView(source, R.id.video_delete_tv, "field 'videoDeleteTv' and method 'onViewClicked'");
    target.videoDeleteTv = Utils.castView(view, R.id.video_delete_tv, "field 'videoDeleteTv'", TextView.class);
    viewVideoDeleteTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.videoPlayIv = Utils.findRequiredViewAsType(source, R.id.video_play_iv, "field 'videoPlayIv'", ImageView.class);
    // The picker row is cast to LinearLayout; changing the layout's container type at this id
    // would make construction throw.
    view = Utils.findRequiredView(source, R.id.icon_select_photos_lly, "field 'iconSelectPhotosLly' and method 'onViewClicked'");
    target.iconSelectPhotosLly = Utils.castView(view, R.id.icon_select_photos_lly, "field 'iconSelectPhotosLly'", LinearLayout.class);
    viewIconSelectPhotosLly = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The GIF cover's ids use main_gif_cover while its fields use mainCoverGif; the id names are
    // what must match the layout.
    view = Utils.findRequiredView(source, R.id.main_gif_cover_iv, "field 'mainCoverGifIv' and method 'onViewClicked'");
    target.mainCoverGifIv = Utils.castView(view, R.id.main_gif_cover_iv, "field 'mainCoverGifIv'", ImageView.class);
    viewMainGifCoverIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mainCoverGifStatusTv = Utils.findRequiredViewAsType(source, R.id.main_gif_cover_status_tv, "field 'mainCoverGifStatusTv'", RadiusTextView.class);
    // This is the last listener wired, making seventeen in total, matching the seventeen binding
    // fields cleared at the end of unbind.
    view = Utils.findRequiredView(source, R.id.main_gif_cover_add_iv, "field 'mainCoverGifAddIv' and method 'onViewClicked'");
    target.mainCoverGifAddIv = Utils.castView(view, R.id.main_gif_cover_add_iv, "field 'mainCoverGifAddIv'", ImageView.class);
    viewMainGifCoverAddIv = view;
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
    // Copying target to a local and nulling the field first makes a repeated unbind hit the null
    // check and throw IllegalStateException.
    MyCoverInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All thirty fragment fields are nulled, including the display-only ones, so the fragment must
    // not use them after unbind without a fresh bind.
    target.mainCoverRtly = null;
    target.mainCoverIv = null;
    target.mainCoverStatusTv = null;
    target.mainCoveraddIv = null;
    target.cover1Rtly = null;
    target.cover1Iv = null;
    target.cover1StatusTv = null;
    target.cover1addIv = null;
    target.cover2Rtly = null;
    target.cover2Iv = null;
    target.cover2StatusTv = null;
    target.cover2addIv = null;
    target.cover3Rtly = null;
    target.cover3Iv = null;
    target.cover3StatusTv = null;
    target.cover3addIv = null;
    target.cover4Rtly = null;
    target.cover4Iv = null;
    target.cover4StatusTv = null;
    target.cover4addIv = null;
    target.videoCoverIv = null;
    target.videoAddIv = null;
    target.videoAuditStatusTv = null;
    target.videoReuploadTv = null;
    target.videoDeleteTv = null;
    target.videoPlayIv = null;
    target.iconSelectPhotosLly = null;
    target.mainCoverGifIv = null;
    target.mainCoverGifStatusTv = null;
    target.mainCoverGifAddIv = null;

    // Listeners hold the final target captured at construction, not this.target; without
    // setOnClickListener(null) taps would keep calling onViewClicked on a fragment whose fields
    // are now null.
    viewMainCoverIv.setOnClickListener(null);
    viewMainCoverIv = null;
    viewMainCoverAddIv.setOnClickListener(null);
    viewMainCoverAddIv = null;
    viewCover1Iv.setOnClickListener(null);
    viewCover1Iv = null;
    viewCover1AddIv.setOnClickListener(null);
    viewCover1AddIv = null;
    viewCover2Iv.setOnClickListener(null);
    viewCover2Iv = null;
    viewCover2AddIv.setOnClickListener(null);
    viewCover2AddIv = null;
    viewCover3Iv.setOnClickListener(null);
    viewCover3Iv = null;
    viewCover3AddIv.setOnClickListener(null);
    viewCover3AddIv = null;
    viewCover4Iv.setOnClickListener(null);
    viewCover4Iv = null;
    viewCover4AddIv.setOnClickListener(null);
    viewCover4AddIv = null;
    viewVideoCoverIv.setOnClickListener(null);
    viewVideoCoverIv = null;
    viewVideoAddIv.setOnClickListener(null);
    viewVideoAddIv = null;
    viewVideoReuploadTv.setOnClickListener(null);
    viewVideoReuploadTv = null;
    viewVideoDeleteTv.setOnClickListener(null);
    viewVideoDeleteTv = null;
    viewIconSelectPhotosLly.setOnClickListener(null);
    viewIconSelectPhotosLly = null;
    viewMainGifCoverIv.setOnClickListener(null);
    viewMainGifCoverIv = null;
    // Order within this block does not matter; each view's listener is removed before its
    // reference is dropped.
    viewMainGifCoverAddIv.setOnClickListener(null);
    viewMainGifCoverAddIv = null;
  }
}
