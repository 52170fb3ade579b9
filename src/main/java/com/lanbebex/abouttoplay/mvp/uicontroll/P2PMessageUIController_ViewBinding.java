/*
 * Wires a P2PMessageUIController to the views of its chat layout. It looks up each required view
 * by id into the controller's fields, and routes clicks on eight of those views to the
 * controller's single onViewClicked method. The constructor must run before the controller touches
 * any bound field. Calling unbind reverses both steps by nulling the fields and detaching the
 * click listeners, after which this binding cannot be used again.
 */
package com.lanbebex.abouttoplay.mvp.uicontroll;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.aries.ui.view.radius.RadiusRelativeLayout;
import com.aries.ui.view.radius.RadiusTextView;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.business.im.emoji.EmoticonPickerView;
import com.lanbebex.abouttoplay.ui.views.VoiceRecorderView;
import com.lanbebex.abouttoplay.ui.views.recyclerview.YWOrderStatusInfoView;

public class P2PMessageUIController_ViewBinding implements Unbinder {
  private P2PMessageUIController target;

  /**
   * Views that received click listeners are kept here so unbind can remove the listeners.
   * add_friend_iv and icon_close_friend_iv have no controller field, so these are their only
   * references.
   */
  private View bottomIvVoiceView;

  private View bottomEtInputView;

  private View bottomIvMoreView;

  private View bottomBtnSendView;

  private View bottomIvEmojiView;

  private View bottomClActionMofangView;

  private View addFriendIvView;

  private View iconCloseFriendIvView;

  /**
   * Every lookup is required, and a missing id or a view of the wrong class throws with the quoted
   * field description. The layout must therefore contain all of these ids.
   */
  @UiThread
  public P2PMessageUIController_ViewBinding(final P2PMessageUIController target, View source) {
    this.target = target;

    // This is reused as scratch for each view that needs both a field and a click listener.
    View view;
    // Field names and ids differ for some views: headerClContent comes from layout_chat_header,
    // titleBar from layout_chat_title and emoticonPickerView from emojiLayout. Renaming an id must
    // follow the id, not the field.
    target.headerClContent = Utils.findRequiredViewAsType(source, R.id.layout_chat_header, "field 'headerClContent'", FrameLayout.class);
    target.headerClUnvoice = Utils.findRequiredViewAsType(source, R.id.header_cl_unvoice, "field 'headerClUnvoice'", RelativeLayout.class);
    target.ywOrderInfoView = Utils.findRequiredViewAsType(source, R.id.yw_order_info_view, "field 'ywOrderInfoView'", YWOrderStatusInfoView.class);
    target.privateChatCareerTitlebarLly = Utils.findRequiredViewAsType(source, R.id.private_chat_career_titlebar_lly, "field 'privateChatCareerTitlebarLly'", LinearLayout.class);
    target.privateChatCareerIconIv = Utils.findRequiredViewAsType(source, R.id.private_chat_career_icon_iv, "field 'privateChatCareerIconIv'", ImageView.class);
    target.privateChatCareerNameTv = Utils.findRequiredViewAsType(source, R.id.private_chat_career_name_tv, "field 'privateChatCareerNameTv'", TextView.class);
    target.privateChatPriceTv = Utils.findRequiredViewAsType(source, R.id.private_chat_price_tv, "field 'privateChatPriceTv'", TextView.class);
    target.addFriendLly = Utils.findRequiredViewAsType(source, R.id.add_friend_lly, "field 'addFriendLly'", LinearLayout.class);
    target.rvChat = Utils.findRequiredViewAsType(source, R.id.rv_chat, "field 'rvChat'", RecyclerView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.layout_chat_title, "field 'titleBar'", ConstraintLayout.class);
    // For clickable views, findRequiredView and castView are used separately because the uncast
    // view is also kept for the listener and stored for unbind.
    view = Utils.findRequiredView(source, R.id.bottom_iv_voice, "field 'bottomIvVoice' and method 'onViewClicked'");
    target.bottomIvVoice = Utils.castView(view, R.id.bottom_iv_voice, "field 'bottomIvVoice'", ImageView.class);
    bottomIvVoiceView = view;
    // DebouncingOnClickListener suppresses a quick burst of repeated clicks, so rapid taps reach
    // onViewClicked once. All eight views share this method, so the controller must switch on the
    // clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The text input also gets a click listener, so taps on the field go through onViewClicked as
    // well as focusing it.
    view = Utils.findRequiredView(source, R.id.bottom_et_input, "field 'bottomEtInput' and method 'onViewClicked'");
    target.bottomEtInput = Utils.castView(view, R.id.bottom_et_input, "field 'bottomEtInput'", EditText.class);
    bottomEtInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bottomRlInput = Utils.findRequiredViewAsType(source, R.id.bottom_rl_input, "field 'bottomRlInput'", RadiusRelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.bottom_iv_more, "field 'bottomIvMore' and method 'onViewClicked'");
    target.bottomIvMore = Utils.castView(view, R.id.bottom_iv_more, "field 'bottomIvMore'", ImageView.class);
    bottomIvMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bottom_btn_send, "field 'bottomBtnSend' and method 'onViewClicked'");
    target.bottomBtnSend = Utils.castView(view, R.id.bottom_btn_send, "field 'bottomBtnSend'", ImageView.class);
    bottomBtnSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.giftSendIv = Utils.findRequiredViewAsType(source, R.id.gift_send_iv, "field 'giftSendIv'", ImageView.class);
    target.bottomRlMore = Utils.findRequiredViewAsType(source, R.id.bottom_rl_more, "field 'bottomRlMore'", RelativeLayout.class);
    target.bottomBtnVoice = Utils.findRequiredViewAsType(source, R.id.bottom_btn_voice, "field 'bottomBtnVoice'", RadiusTextView.class);
    target.voiceRecorderView = Utils.findRequiredViewAsType(source, R.id.voice_recorder_view, "field 'voiceRecorderView'", VoiceRecorderView.class);
    target.bottomMoreRv = Utils.findRequiredViewAsType(source, R.id.bottom_more_rv, "field 'bottomMoreRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.bottom_iv_emoji, "field 'bottomIvEmoji' and method 'onViewClicked'");
    target.bottomIvEmoji = Utils.castView(view, R.id.bottom_iv_emoji, "field 'bottomIvEmoji'", ImageView.class);
    bottomIvEmojiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.btnMessageCount = Utils.findRequiredViewAsType(source, R.id.btn_message_count, "field 'btnMessageCount'", RadiusTextView.class);
    target.emoticonPickerView = Utils.findRequiredViewAsType(source, R.id.emojiLayout, "field 'emoticonPickerView'", EmoticonPickerView.class);
    target.bottomClInput = Utils.findRequiredViewAsType(source, R.id.bottom_cl_input, "field 'bottomClInput'", ConstraintLayout.class);
    // bottomView, giftsHolderView and giftsNumberHolderView are bound as plain View, with no cast,
    // so any view class works for these ids.
    target.bottomView = Utils.findRequiredView(source, R.id.layout_chat_bottom, "field 'bottomView'");
    target.bottomClAction = Utils.findRequiredViewAsType(source, R.id.bottom_cl_action, "field 'bottomClAction'", ConstraintLayout.class);
    target.giftsHolderView = Utils.findRequiredView(source, R.id.gifts_holder_view, "field 'giftsHolderView'");
    target.giftsNumberHolderView = Utils.findRequiredView(source, R.id.gifts_number_holder_view, "field 'giftsNumberHolderView'");
    view = Utils.findRequiredView(source, R.id.bottom_cl_action_mofang, "field 'bottomClActionMofang' and method 'onViewClicked'");
    target.bottomClActionMofang = Utils.castView(view, R.id.bottom_cl_action_mofang, "field 'bottomClActionMofang'", RelativeLayout.class);
    bottomClActionMofangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lottieMofang = Utils.findRequiredViewAsType(source, R.id.lottie_mofang, "field 'lottieMofang'", LottieAnimationView.class);
    target.ivMofang = Utils.findRequiredViewAsType(source, R.id.iv_mofang, "field 'ivMofang'", ImageView.class);
    target.giftsAnimationView = Utils.findRequiredViewAsType(source, R.id.gifts_animation_view, "field 'giftsAnimationView'", ConstraintLayout.class);
    target.giftLottieIv = Utils.findRequiredViewAsType(source, R.id.gift_lottie_iv, "field 'giftLottieIv'", LottieAnimationView.class);
    target.charismLly = Utils.findRequiredViewAsType(source, R.id.charism_lly, "field 'charismLly'", LinearLayout.class);
    target.charismTv = Utils.findRequiredViewAsType(source, R.id.charism_tv, "field 'charismTv'", TextView.class);
    // These two views are bound for clicks only, and the controller has no field for them.
    view = Utils.findRequiredView(source, R.id.add_friend_iv, "method 'onViewClicked'");
    addFriendIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_close_friend_iv, "method 'onViewClicked'");
    iconCloseFriendIvView = view;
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
    P2PMessageUIController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the controller outlive the layout without holding any of its views.
    target.headerClContent = null;
    target.headerClUnvoice = null;
    target.ywOrderInfoView = null;
    target.privateChatCareerTitlebarLly = null;
    target.privateChatCareerIconIv = null;
    target.privateChatCareerNameTv = null;
    target.privateChatPriceTv = null;
    target.addFriendLly = null;
    target.rvChat = null;
    target.titleBar = null;
    target.bottomIvVoice = null;
    target.bottomEtInput = null;
    target.bottomRlInput = null;
    target.bottomIvMore = null;
    target.bottomBtnSend = null;
    target.giftSendIv = null;
    target.bottomRlMore = null;
    target.bottomBtnVoice = null;
    target.voiceRecorderView = null;
    target.bottomMoreRv = null;
    target.bottomIvEmoji = null;
    target.btnMessageCount = null;
    target.emoticonPickerView = null;
    target.bottomClInput = null;
    target.bottomView = null;
    target.bottomClAction = null;
    target.giftsHolderView = null;
    target.giftsNumberHolderView = null;
    target.bottomClActionMofang = null;
    target.lottieMofang = null;
    target.ivMofang = null;
    target.giftsAnimationView = null;
    target.giftLottieIv = null;
    target.charismLly = null;
    target.charismTv = null;

    // Each anonymous listener captures target, so leaving them attached would keep the controller
    // reachable from the views; the stored views are then dropped too.
    bottomIvVoiceView.setOnClickListener(null);
    bottomIvVoiceView = null;
    bottomEtInputView.setOnClickListener(null);
    bottomEtInputView = null;
    bottomIvMoreView.setOnClickListener(null);
    bottomIvMoreView = null;
    bottomBtnSendView.setOnClickListener(null);
    bottomBtnSendView = null;
    bottomIvEmojiView.setOnClickListener(null);
    bottomIvEmojiView = null;
    bottomClActionMofangView.setOnClickListener(null);
    bottomClActionMofangView = null;
    addFriendIvView.setOnClickListener(null);
    addFriendIvView = null;
    iconCloseFriendIvView.setOnClickListener(null);
    iconCloseFriendIvView = null;
  }
}
