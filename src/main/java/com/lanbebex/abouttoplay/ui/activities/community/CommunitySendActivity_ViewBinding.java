/*
 * Binds the post-composing screen. It finds the text field, character counter, photo and video
 * area, location, group and topic rows, media buttons and emoji picker in a root view, stores them
 * into the activity's fields, and sends taps on eleven views to the activity's single
 * onViewClicked method. The constructor runs every lookup and listener attachment. Unbind clears
 * both and can succeed only once.
 */
package com.lanbebex.abouttoplay.ui.activities.community;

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
import com.lanbebex.abouttoplay.business.im.emoji.EmoticonPickerView;
import com.lanbebex.abouttoplay.ui.views.LineBreakLayout;
import com.lanbebex.abouttoplay.ui.views.community.DragSortPhotosView;

public class CommunitySendActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the views. It is null after unbind, which is how a repeated unbind is
   * detected.
   */
  private CommunitySendActivity target;

  /**
   * These View fields exist so unbind can remove each click listener; back, the community row and
   * the topic icon have no activity field of their own.
   */
  private View submitTvView;

  private View videoPlayIvView;

  private View videoDeleteIvView;

  private View locationAddressTvView;

  private View iconSendPhotoView;

  private View iconSendVideoView;

  private View iconSendEmojiView;

  private View emojiHolderView;

  private View backIvView;

  private View selectCommunityLlyView;

  private View iconChoseTopicView;

  @UiThread
  public CommunitySendActivity_ViewBinding(CommunitySendActivity target) {
    // Searches the whole window, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommunitySendActivity_ViewBinding(final CommunitySendActivity target, View source) {
    this.target = target;

    // Holds each clickable view between lookup, cast, storage for unbind and listener attachment.
    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.submit_tv, "field 'submitTv' and method 'onViewClicked'");
    target.submitTv = Utils.castView(view, R.id.submit_tv, "field 'submitTv'", TextView.class);
    submitTvView = view;
    // Debounced: a second tap that arrives before the first is handled is ignored, so a quick
    // double tap on submit reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener here forwards to the same method with the tapped view, which is the only
        // way the activity can tell the sources apart.
        target.onViewClicked(p0);
      }
    });
    target.sendTextEt = Utils.findRequiredViewAsType(source, R.id.send_text_et, "field 'sendTextEt'", EditText.class);
    target.inputCharNumberTv = Utils.findRequiredViewAsType(source, R.id.input_char_number_tv, "field 'inputCharNumberTv'", TextView.class);
    // Display-only views are found and cast in one step. None gets a listener, so unbind only
    // clears their fields.
    target.photoVideoHolderRly = Utils.findRequiredViewAsType(source, R.id.photo_video_holder_rly, "field 'photoVideoHolderRly'", RelativeLayout.class);
    target.photosView = Utils.findRequiredViewAsType(source, R.id.photos_view, "field 'photosView'", DragSortPhotosView.class);
    // The video cover is stored but not clickable; taps on the video area reach the activity only
    // through the play and delete icons.
    target.videoCoverIv = Utils.findRequiredViewAsType(source, R.id.video_cover_iv, "field 'videoCoverIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.video_play_iv, "field 'videoPlayIv' and method 'onViewClicked'");
    target.videoPlayIv = Utils.castView(view, R.id.video_play_iv, "field 'videoPlayIv'", ImageView.class);
    videoPlayIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_delete_iv, "field 'videoDeleteIv' and method 'onViewClicked'");
    target.videoDeleteIv = Utils.castView(view, R.id.video_delete_iv, "field 'videoDeleteIv'", ImageView.class);
    videoDeleteIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.videoRtly = Utils.findRequiredViewAsType(source, R.id.video_rtly, "field 'videoRtly'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.location_address_tv, "field 'locationAddressTv' and method 'onViewClicked'");
    target.locationAddressTv = Utils.castView(view, R.id.location_address_tv, "field 'locationAddressTv'", TextView.class);
    locationAddressTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.socialGroupTv = Utils.findRequiredViewAsType(source, R.id.social_group_tv, "field 'socialGroupTv'", TextView.class);
    // The field name differs from the id here: select_topics_list lands in topicsList and must be
    // a LineBreakLayout.
    target.topicsList = Utils.findRequiredViewAsType(source, R.id.select_topics_list, "field 'topicsList'", LineBreakLayout.class);
    target.resourceSelectLly = Utils.findRequiredViewAsType(source, R.id.resource_select_lly, "field 'resourceSelectLly'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.icon_send_photo, "field 'iconSendPhoto' and method 'onViewClicked'");
    target.iconSendPhoto = Utils.castView(view, R.id.icon_send_photo, "field 'iconSendPhoto'", ImageView.class);
    iconSendPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_send_video, "field 'iconSendVideo' and method 'onViewClicked'");
    target.iconSendVideo = Utils.castView(view, R.id.icon_send_video, "field 'iconSendVideo'", ImageView.class);
    iconSendVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_send_emoji, "field 'iconSendEmoji' and method 'onViewClicked'");
    target.iconSendEmoji = Utils.castView(view, R.id.icon_send_emoji, "field 'iconSendEmoji'", ImageView.class);
    iconSendEmojiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The picker's id is emoji_pickview; a layout that lacks it, or holds another type there,
    // makes construction fail.
    target.emoticonPickerView = Utils.findRequiredViewAsType(source, R.id.emoji_pickview, "field 'emoticonPickerView'", EmoticonPickerView.class);
    view = Utils.findRequiredView(source, R.id.emoji_holder_view, "field 'emojiHolderView' and method 'onViewClicked'");
    // No cast is needed because the activity field is a plain View. The same object is kept in
    // both places, and unbind clears each.
    target.emojiHolderView = view;
    emojiHolderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The community row and topic icon are bound for clicks only, with no activity field.
    view = Utils.findRequiredView(source, R.id.select_community_lly, "method 'onViewClicked'");
    selectCommunityLlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_chose_topic, "method 'onViewClicked'");
    iconChoseTopicView = view;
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
    CommunitySendActivity target = this.target;
    // Fails on the second call, because the target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references means the activity no longer keeps the views reachable through its
    // fields.
    target.titleTv = null;
    target.submitTv = null;
    target.sendTextEt = null;
    target.inputCharNumberTv = null;
    target.photoVideoHolderRly = null;
    target.photosView = null;
    target.videoCoverIv = null;
    target.videoPlayIv = null;
    target.videoDeleteIv = null;
    target.videoRtly = null;
    target.locationAddressTv = null;
    target.socialGroupTv = null;
    target.topicsList = null;
    target.resourceSelectLly = null;
    target.iconSendPhoto = null;
    target.iconSendVideo = null;
    target.iconSendEmoji = null;
    target.emoticonPickerView = null;
    target.emojiHolderView = null;

    // Each listener captures the activity, so removing them breaks the link from these views back
    // to it.
    submitTvView.setOnClickListener(null);
    submitTvView = null;
    videoPlayIvView.setOnClickListener(null);
    videoPlayIvView = null;
    videoDeleteIvView.setOnClickListener(null);
    videoDeleteIvView = null;
    locationAddressTvView.setOnClickListener(null);
    locationAddressTvView = null;
    iconSendPhotoView.setOnClickListener(null);
    iconSendPhotoView = null;
    iconSendVideoView.setOnClickListener(null);
    iconSendVideoView = null;
    iconSendEmojiView.setOnClickListener(null);
    iconSendEmojiView = null;
    emojiHolderView.setOnClickListener(null);
    emojiHolderView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
    selectCommunityLlyView.setOnClickListener(null);
    selectCommunityLlyView = null;
    iconChoseTopicView.setOnClickListener(null);
    // Once all fields are null the binding holds nothing, and it has no way to bind again.
    iconChoseTopicView = null;
  }
}
