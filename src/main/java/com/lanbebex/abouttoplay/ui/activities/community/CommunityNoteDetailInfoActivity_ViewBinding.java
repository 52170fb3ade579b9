/*
 * Finds the note detail screen's views in a root view, writes them into the activity's fields, and
 * sends taps on fourteen views to one onViewClicked method on the activity. The author row, note
 * body, photo and video area, group label, and favor and reply counters are both stored and
 * clickable. The collapsing header, tab bar, pager and comment field are only stored. Construction
 * performs every lookup and attachment up front, and unbind undoes both at most once, clearing
 * fields before detaching listeners.
 */
package com.lanbebex.abouttoplay.ui.activities.community;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aries.ui.view.radius.RadiusTextView;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.ui.views.community.NotePhotosView;
import com.lanbebex.abouttoplay.ui.views.xtablayout.XTabLayout;
import com.makeramen.roundedimageview.RoundedImageView;

public class CommunityNoteDetailInfoActivity_ViewBinding implements Unbinder {
  /**
   * Receives every bound view. Unbind clears it, so this field also serves as the already-unbound
   * flag.
   */
  private CommunityNoteDetailInfoActivity target;

  /**
   * Each of these View fields keeps one clickable view so unbind can remove its listener,
   * including back and report, which have no activity field.
   */
  private View avatarIvView;

  private View nickNameTvView;

  private View attentionTvView;

  private View noteTextTvView;

  private View singlePhotoIvView;

  private View videoCoverIvView;

  private View videoPlayIvView;

  private View noteGroupNameTvView;

  private View favorIvView;

  private View favorNumberTvView;

  private View replyIvView;

  private View replyNumberTvView;

  private View backIvView;

  private View reportIvView;

  @UiThread
  public CommunityNoteDetailInfoActivity_ViewBinding(CommunityNoteDetailInfoActivity target) {
    // The decor view covers the whole window, so the activity's layout must already be set;
    // otherwise the first required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommunityNoteDetailInfoActivity_ViewBinding(final CommunityNoteDetailInfoActivity target,
      View source) {
    this.target = target;

    // Reused for every clickable view: it holds the raw lookup result long enough to cast it, keep
    // it for unbind and attach the listener.
    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    // The description string goes into the failure message if the id is absent, naming both the
    // field and the click method that depend on it.
    view = Utils.findRequiredView(source, R.id.avatar_iv, "field 'avatarIv' and method 'onViewClicked'");
    // castView checks the found view against the requested class and fails if the layout holds a
    // different type under this id.
    target.avatarIv = Utils.castView(view, R.id.avatar_iv, "field 'avatarIv'", ImageView.class);
    avatarIvView = view;
    // Debounced, so a rapid second tap that arrives before the first is handled is dropped instead
    // of running onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All fourteen handlers call this same method with the tapped view, so the activity has to
        // tell them apart by that argument.
        target.onViewClicked(p0);
      }
    });
    // Non-clickable views are fetched and cast in one call and need no entry among the View
    // fields.
    target.hotFlagTv = Utils.findRequiredViewAsType(source, R.id.hot_flag_tv, "field 'hotFlagTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.nick_name_tv, "field 'nickNameTv' and method 'onViewClicked'");
    target.nickNameTv = Utils.castView(view, R.id.nick_name_tv, "field 'nickNameTv'", TextView.class);
    nickNameTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.genderAgeTv = Utils.findRequiredViewAsType(source, R.id.gender_age_tv, "field 'genderAgeTv'", TextView.class);
    target.activeTimeAddressTv = Utils.findRequiredViewAsType(source, R.id.active_time_address_tv, "field 'activeTimeAddressTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.attention_tv, "field 'attentionTv' and method 'onViewClicked'");
    target.attentionTv = Utils.castView(view, R.id.attention_tv, "field 'attentionTv'", TextView.class);
    attentionTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.note_text_tv, "field 'noteTextTv' and method 'onViewClicked'");
    target.noteTextTv = Utils.castView(view, R.id.note_text_tv, "field 'noteTextTv'", TextView.class);
    noteTextTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.single_photo_iv, "field 'singlePhotoIv' and method 'onViewClicked'");
    // Typed as RoundedImageView, so the layout must use that class here; a plain ImageView under
    // this id fails the cast.
    target.singlePhotoIv = Utils.castView(view, R.id.single_photo_iv, "field 'singlePhotoIv'", RoundedImageView.class);
    singlePhotoIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // photosView and photosCl are stored without click handling, so taps inside them are not
    // routed through this binding.
    target.photosView = Utils.findRequiredViewAsType(source, R.id.photos_view, "field 'photosView'", NotePhotosView.class);
    view = Utils.findRequiredView(source, R.id.video_cover_iv, "field 'videoCoverIv' and method 'onViewClicked'");
    target.videoCoverIv = Utils.castView(view, R.id.video_cover_iv, "field 'videoCoverIv'", RoundedImageView.class);
    videoCoverIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_play_iv, "field 'videoPlayIv' and method 'onViewClicked'");
    target.videoPlayIv = Utils.castView(view, R.id.video_play_iv, "field 'videoPlayIv'", ImageView.class);
    videoPlayIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.photosCl = Utils.findRequiredViewAsType(source, R.id.photos_cl, "field 'photosCl'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.note_group_name_tv, "field 'noteGroupNameTv' and method 'onViewClicked'");
    // The group label is cast to RadiusTextView, and a plain TextView in the layout fails here.
    target.noteGroupNameTv = Utils.castView(view, R.id.note_group_name_tv, "field 'noteGroupNameTv'", RadiusTextView.class);
    noteGroupNameTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.favor_iv, "field 'favorIv' and method 'onViewClicked'");
    target.favorIv = Utils.castView(view, R.id.favor_iv, "field 'favorIv'", ImageView.class);
    favorIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.favor_number_tv, "field 'favorNumberTv' and method 'onViewClicked'");
    target.favorNumberTv = Utils.castView(view, R.id.favor_number_tv, "field 'favorNumberTv'", TextView.class);
    favorNumberTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reply_iv, "field 'replyIv' and method 'onViewClicked'");
    target.replyIv = Utils.castView(view, R.id.reply_iv, "field 'replyIv'", ImageView.class);
    replyIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reply_number_tv, "field 'replyNumberTv' and method 'onViewClicked'");
    target.replyNumberTv = Utils.castView(view, R.id.reply_number_tv, "field 'replyNumberTv'", TextView.class);
    replyNumberTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The header, tab bar, app bar, pager and comment field are stored for the activity to drive
    // and get no listeners.
    target.topCollapsingToolBarLayout = Utils.findRequiredViewAsType(source, R.id.top_collapsing_tool_bar_layout, "field 'topCollapsingToolBarLayout'", CollapsingToolbarLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", XTabLayout.class);
    target.topAppBarLayout = Utils.findRequiredViewAsType(source, R.id.top_app_bar_layout, "field 'topAppBarLayout'", AppBarLayout.class);
    target.noteFavorCommentVp = Utils.findRequiredViewAsType(source, R.id.note_favor_comment_vp, "field 'noteFavorCommentVp'", ViewPager.class);
    target.writeCommentReplyEt = Utils.findRequiredViewAsType(source, R.id.write_comment_reply_et, "field 'writeCommentReplyEt'", EditText.class);
    // Back and report are bound by method only, so the activity has no field for them and unbind
    // touches only their listeners.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.report_iv, "method 'onViewClicked'");
    reportIvView = view;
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
    CommunityNoteDetailInfoActivity target = this.target;
    // Guards against a second unbind: the target field is cleared right after this check, so any
    // later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's references means the activity no longer keeps the view tree
    // reachable through these fields.
    target.titleTv = null;
    target.avatarIv = null;
    target.hotFlagTv = null;
    target.nickNameTv = null;
    target.genderAgeTv = null;
    target.activeTimeAddressTv = null;
    target.attentionTv = null;
    target.noteTextTv = null;
    target.singlePhotoIv = null;
    target.photosView = null;
    target.videoCoverIv = null;
    target.videoPlayIv = null;
    target.photosCl = null;
    target.noteGroupNameTv = null;
    target.favorIv = null;
    target.favorNumberTv = null;
    target.replyIv = null;
    target.replyNumberTv = null;
    target.topCollapsingToolBarLayout = null;
    target.titleBar = null;
    target.topAppBarLayout = null;
    target.noteFavorCommentVp = null;
    target.writeCommentReplyEt = null;

    // The anonymous listeners hold the final target parameter, so detaching them removes the path
    // from these views back to the activity.
    avatarIvView.setOnClickListener(null);
    avatarIvView = null;
    nickNameTvView.setOnClickListener(null);
    nickNameTvView = null;
    attentionTvView.setOnClickListener(null);
    attentionTvView = null;
    noteTextTvView.setOnClickListener(null);
    noteTextTvView = null;
    singlePhotoIvView.setOnClickListener(null);
    singlePhotoIvView = null;
    videoCoverIvView.setOnClickListener(null);
    videoCoverIvView = null;
    videoPlayIvView.setOnClickListener(null);
    videoPlayIvView = null;
    noteGroupNameTvView.setOnClickListener(null);
    noteGroupNameTvView = null;
    favorIvView.setOnClickListener(null);
    favorIvView = null;
    favorNumberTvView.setOnClickListener(null);
    favorNumberTvView = null;
    replyIvView.setOnClickListener(null);
    replyIvView = null;
    replyNumberTvView.setOnClickListener(null);
    replyNumberTvView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
    // After this the binding holds no views and no activity, and nothing in it can bind again.
    reportIvView.setOnClickListener(null);
    reportIvView = null;
  }
}
