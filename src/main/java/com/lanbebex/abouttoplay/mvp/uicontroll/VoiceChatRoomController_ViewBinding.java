/*
 * Binds views from the voice chat room layout into the fields of a VoiceChatRoomController and
 * sends clicks on many of them to its single onViewClicked method. The constructor looks up every
 * view under the given root by id, casts it where the target field is typed, and attaches a
 * debounced click listener to each clickable one. Clickable views are also kept in private fields
 * so that unbind can later detach their listeners. unbind may run only once: it drops the target,
 * nulls the controller's view fields, and then clears the kept listeners.
 */
package com.lanbebex.abouttoplay.mvp.uicontroll;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.airbnb.lottie.LottieAnimationView;
import com.aries.ui.view.radius.RadiusEditText;
import com.aries.ui.view.radius.RadiusTextView;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.ui.views.MarqueeTextView;
import com.lanbebex.abouttoplay.ui.views.chatroom.EmotionView;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Holds the bound controller and the clickable views from construction until unbind, and is used
 * as the controller's Unbinder.
 */
public class VoiceChatRoomController_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled first thing in unbind, so a null value here means the
   * bindings were already cleared; the guard in unbind depends on this.
   */
  private VoiceChatRoomController target;

  /**
   * Each of these fields is written once in the constructor, right after its view gets a click
   * listener, and read only in unbind to detach that listener and drop the reference. The odd
   * names are used as they stand; only the view stored in each one matters.
   */
  private View view7f080665;
  private View view7f080225;
  private View view7f08066a;
  private View view7f0805d5;
  private View view7f080668;
  private View view7f0805d1;
  private View view7f0805d2;
  private View view7f08066f;
  private View view7f080670;
  private View view7f080671;
  private View view7f0806f6;
  private View view7f080a48;
  private View view7f080664;
  private View view7f080659;
  private View view7f080662;
  private View view7f080490;
  private View view7f080663;
  private View view7f080674;
  private View view7f08066c;
  private View view7f080675;
  private View view7f080672;
  private View view7f08065f;
  private View view7f08065b;
  private View view7f08066d;
  private View view7f08066e;

  /**
   * The annotation marks this constructor for the UI thread, since it touches views and sets
   * listeners. source is the root searched for every id, so the layout must already be inflated
   * under it, and a missing id makes construction fail rather than leave a null field. The quoted
   * description strings only feed the error message when a lookup or cast fails.
   */
  @UiThread
  public VoiceChatRoomController_ViewBinding(final VoiceChatRoomController target, View source) {
    this.target = target;

    // Scratch reference reused for each view that needs both a field (or kept reference) and a
    // listener, so that the same found instance is cast, stored and wired.
    View view;
    // findRequiredViewAsType does the lookup and the cast in one step; it is used for views that
    // only need a field and no click handling.
    target.giftLottieIv = Utils.findRequiredViewAsType(source, R.id.gift_lottie_iv, "field 'giftLottieIv'", LottieAnimationView.class);
    target.giftsAnimationPanel = Utils.findRequiredViewAsType(source, R.id.gifts_animation_panel, "field 'giftsAnimationPanel'", ConstraintLayout.class);
    target.roomCoverIv = Utils.findRequiredViewAsType(source, R.id.room_cover_iv, "field 'roomCoverIv'", RoundedImageView.class);
    // For views bound both to a field and to the click method, the view is found once as a plain
    // View and then cast into the typed field. The listener therefore lands on exactly the
    // instance the controller holds.
    view = Utils.findRequiredView(source, R.id.room_name_tv, "field 'roomNameTv' and method 'onViewClicked'");
    target.roomNameTv = Utils.castView(view, R.id.room_name_tv, "field 'roomNameTv'", MarqueeTextView.class);
    view7f080665 = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous click's
    // dispatch has been released, so a fast double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this constructor forwards the clicked view itself, so onViewClicked
        // has to tell the sources apart by the view's id.
        target.onViewClicked(p0);
      }
    });
    target.roomDescTv = Utils.findRequiredViewAsType(source, R.id.room_desc_tv, "field 'roomDescTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.favor_room_iv, "field 'favorRoomIv' and method 'onViewClicked'");
    target.favorRoomIv = Utils.castView(view, R.id.favor_room_iv, "field 'favorRoomIv'", ImageView.class);
    view7f080225 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.roomIdTv = Utils.findRequiredViewAsType(source, R.id.room_id_tv, "field 'roomIdTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.room_online_number_tv, "field 'roomOnlineNumberTv' and method 'onViewClicked'");
    target.roomOnlineNumberTv = Utils.castView(view, R.id.room_online_number_tv, "field 'roomOnlineNumberTv'", RadiusTextView.class);
    view7f08066a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rank_lly, "field 'rankLly' and method 'onViewClicked'");
    target.rankLly = Utils.castView(view, R.id.rank_lly, "field 'rankLly'", LinearLayout.class);
    view7f0805d5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.room_notify_tv, "field 'roomNotifyTv' and method 'onViewClicked'");
    target.roomNotifyTv = Utils.castView(view, R.id.room_notify_tv, "field 'roomNotifyTv'", TextView.class);
    view7f080668 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field name rankGodAni differs from the id rank_god_gif_iv, and only the id decides which
    // view is found. Renaming the field means changing it here, in unbind and in the controller
    // together.
    view = Utils.findRequiredView(source, R.id.rank_god_gif_iv, "field 'rankGodAni' and method 'onViewClicked'");
    target.rankGodAni = Utils.castView(view, R.id.rank_god_gif_iv, "field 'rankGodAni'", ImageView.class);
    view7f0805d1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rank_god_user_iv, "field 'rankGodUserIv' and method 'onViewClicked'");
    target.rankGodUserIv = Utils.castView(view, R.id.rank_god_user_iv, "field 'rankGodUserIv'", ImageView.class);
    view7f0805d2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.chatListRv = Utils.findRequiredViewAsType(source, R.id.chat_list_rv, "field 'chatListRv'", RecyclerView.class);
    // footerCl is found without a type, so the controller field is a plain View and no cast can
    // fail for it.
    target.footerCl = Utils.findRequiredView(source, R.id.footer_cl, "field 'footerCl'");
    target.iconGmeIv = Utils.findRequiredViewAsType(source, R.id.icon_gme_iv, "field 'iconGmeIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.room_take_order_iv, "field 'roomTakeOrderIv' and method 'onViewClicked'");
    target.roomTakeOrderIv = Utils.castView(view, R.id.room_take_order_iv, "field 'roomTakeOrderIv'", ImageView.class);
    view7f08066f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The gifts icon gets both its field and the shared click handler, like the views above.
    view = Utils.findRequiredView(source, R.id.room_gifts_iv, "field 'roomGiftsIv' and method 'onViewClicked'");
    target.roomGiftsIv = Utils.castView(view, R.id.room_gifts_iv, "field 'roomGiftsIv'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The flag icon and the other views bound with findRequiredViewAsType only receive a field.
    // Their clicks, if any, are not routed through this binding.
    target.iconVoiceRoomGodFlagIv = Utils.findRequiredViewAsType(source, R.id.icon_voice_room_god_flag_iv, "field 'iconVoiceRoomGodFlagIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.room_tools_box_iv, "field 'roomToolsBoxIv' and method 'onViewClicked'");
    target.roomToolsBoxIv = Utils.castView(view, R.id.room_tools_box_iv, "field 'roomToolsBoxIv'", ImageView.class);
    view7f080670 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.room_try_voice_iv, "field 'roomTryVoiceIv' and method 'onViewClicked'");
    target.roomTryVoiceIv = Utils.castView(view, R.id.room_try_voice_iv, "field 'roomTryVoiceIv'", ImageView.class);
    view7f080671 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // inputMsgLly is filled from send_message_lly, while the separate send_message_lly_bg view
    // below is the one that takes clicks.
    target.inputMsgLly = Utils.findRequiredViewAsType(source, R.id.send_message_lly, "field 'inputMsgLly'", LinearLayout.class);
    target.sendMessageEt = Utils.findRequiredViewAsType(source, R.id.send_message_et, "field 'sendMessageEt'", RadiusEditText.class);
    view = Utils.findRequiredView(source, R.id.send_message_lly_bg, "field 'sendMessageLlyBg' and method 'onViewClicked'");
    // No cast is needed because the controller declares this field as a plain View.
    target.sendMessageLlyBg = view;
    view7f0806f6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vote_iv, "field 'voteIv' and method 'onViewClicked'");
    target.voteIv = Utils.castView(view, R.id.vote_iv, "field 'voteIv'", ImageView.class);
    view7f080a48 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.sendMsgEmotionCl = Utils.findRequiredViewAsType(source, R.id.send_msg_emotion_cl, "field 'sendMsgEmotionCl'", ConstraintLayout.class);
    // The cast to EmotionView happens at bind time, so a layout that puts a different view class
    // under this id fails here rather than on first use.
    target.emotionVp = Utils.findRequiredViewAsType(source, R.id.emotion_vp, "field 'emotionVp'", EmotionView.class);
    // From here on, views are bound only for their clicks: the controller gets no field for them,
    // so the kept fields in this class are their only references here.
    view = Utils.findRequiredView(source, R.id.room_name_bg_iv, "method 'onViewClicked'");
    view7f080664 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.room_emotion_iv, "method 'onViewClicked'");
    view7f080659 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.room_more_tv, "method 'onViewClicked'");
    view7f080662 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.message_input_tv, "method 'onViewClicked'");
    view7f080490 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Mute and unmute are two distinct views, each with its own listener. Nothing in this binding
    // changes which of them is visible; that is left to the controller's handler.
    view = Utils.findRequiredView(source, R.id.room_mute_myself_iv, "method 'onViewClicked'");
    view7f080663 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.room_unmute_myself_iv, "method 'onViewClicked'");
    view7f080674 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.room_sort_mic_iv, "method 'onViewClicked'");
    view7f08066c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.room_up_mic_iv, "method 'onViewClicked'");
    view7f080675 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // room_try_voice_sort_mic_iv is a different view from room_try_voice_iv and room_sort_mic_iv
    // above, though all three reach the same handler.
    view = Utils.findRequiredView(source, R.id.room_try_voice_sort_mic_iv, "method 'onViewClicked'");
    view7f080672 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.room_min_tv, "method 'onViewClicked'");
    view7f08065f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.room_favor_unfavor_tv, "method 'onViewClicked'");
    view7f08065b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The emotion and message-input switch icons are separate views, and the handler must pick the
    // panel to show from the clicked id.
    view = Utils.findRequiredView(source, R.id.room_switch_emotion_iv, "method 'onViewClicked'");
    view7f08066d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.room_switch_msg_input_iv, "method 'onViewClicked'");
    view7f08066e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * CallSuper requires an overriding subclass to call this method, so the controller's fields and
   * these listeners are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    VoiceChatRoomController target = this.target;
    // A second call finds target already null and throws, so unbind must run at most once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding's own reference is cleared before the controller's fields, so a failure later in
    // this method still leaves the binding marked as cleared.
    this.target = null;

    // After these assignments every view field of the controller is null, so controller code that
    // touches a view after unbind gets a NullPointerException instead of working on a detached
    // layout.
    target.giftLottieIv = null;
    target.giftsAnimationPanel = null;
    target.roomCoverIv = null;
    target.roomNameTv = null;
    target.roomDescTv = null;
    target.favorRoomIv = null;
    target.roomIdTv = null;
    target.roomOnlineNumberTv = null;
    target.rankLly = null;
    target.roomNotifyTv = null;
    target.rankGodAni = null;
    target.rankGodUserIv = null;
    target.chatListRv = null;
    target.footerCl = null;
    target.iconGmeIv = null;
    target.roomTakeOrderIv = null;
    target.roomGiftsIv = null;
    target.iconVoiceRoomGodFlagIv = null;
    target.roomToolsBoxIv = null;
    target.roomTryVoiceIv = null;
    target.inputMsgLly = null;
    target.sendMessageEt = null;
    target.sendMessageLlyBg = null;
    target.voteIv = null;
    target.sendMsgEmotionCl = null;
    target.emotionVp = null;

    // Each kept view first loses its listener, so a late click can no longer reach the controller
    // through this binding. The reference is then dropped so the view can be collected with its
    // layout.
    view7f080665.setOnClickListener(null);
    view7f080665 = null;
    view7f080225.setOnClickListener(null);
    view7f080225 = null;
    view7f08066a.setOnClickListener(null);
    view7f08066a = null;
    view7f0805d5.setOnClickListener(null);
    view7f0805d5 = null;
    view7f080668.setOnClickListener(null);
    view7f080668 = null;
    view7f0805d1.setOnClickListener(null);
    view7f0805d1 = null;
    view7f0805d2.setOnClickListener(null);
    view7f0805d2 = null;
    view7f08066f.setOnClickListener(null);
    view7f08066f = null;
    view7f080670.setOnClickListener(null);
    view7f080670 = null;
    view7f080671.setOnClickListener(null);
    view7f080671 = null;
    view7f0806f6.setOnClickListener(null);
    view7f0806f6 = null;
    view7f080a48.setOnClickListener(null);
    view7f080a48 = null;
    view7f080664.setOnClickListener(null);
    view7f080664 = null;
    view7f080659.setOnClickListener(null);
    view7f080659 = null;
    view7f080662.setOnClickListener(null);
    view7f080662 = null;
    view7f080490.setOnClickListener(null);
    view7f080490 = null;
    view7f080663.setOnClickListener(null);
    view7f080663 = null;
    view7f080674.setOnClickListener(null);
    view7f080674 = null;
    view7f08066c.setOnClickListener(null);
    view7f08066c = null;
    view7f080675.setOnClickListener(null);
    view7f080675 = null;
    view7f080672.setOnClickListener(null);
    view7f080672 = null;
    view7f08065f.setOnClickListener(null);
    view7f08065f = null;
    view7f08065b.setOnClickListener(null);
    view7f08065b = null;
    view7f08066d.setOnClickListener(null);
    view7f08066d = null;
    view7f08066e.setOnClickListener(null);
    view7f08066e = null;
  }
}
