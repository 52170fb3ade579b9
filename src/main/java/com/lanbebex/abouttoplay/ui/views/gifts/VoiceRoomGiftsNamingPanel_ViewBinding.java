/*
 * Wires a gift panel's layout into the fields of a VoiceRoomGiftsNamingPanel and routes its taps
 * to that panel. The constructor looks up each view under the given source root, stores it in the
 * matching target field, and for ten views also attaches a debounced click listener that forwards
 * to the single target.onViewClicked, so that method must tell the views apart by the View it
 * receives. Views that carry a listener are also held in this binder's own fields so unbind can
 * detach them later. unbind nulls every target field and listener and may run only once per
 * binding.
 */
package com.lanbebex.abouttoplay.ui.views.gifts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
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
import com.lanbebex.abouttoplay.ui.views.MarqueeTextView;
import com.lanbebex.abouttoplay.ui.views.imageView.CircleImageView;

/**
 * Binder between one panel and its inflated views, living from the constructor call until unbind.
 */
public class VoiceRoomGiftsNamingPanel_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value marks a binding that has already
     * been released.
     */
    private VoiceRoomGiftsNamingPanel target;

    /**
     * These ten fields hold the views that got click listeners, including the three with no target
     * field, so unbind can still reach them to remove the listeners.
     */
    private View view2131232232;
    private View view2131231365;
    private View view2131231364;
    private View view2131231376;
    private View view2131231374;
    private View view2131230826;
    private View view2131232581;
    private View view2131231382;
    private View view2131231366;
    private View view2131232034;

    /**
     * Must run on the UI thread after the source hierarchy holds every id looked up below; a
     * missing id makes the lookup throw, and the quoted description names the field or method in
     * that error.
     */
    @UiThread
    public VoiceRoomGiftsNamingPanel_ViewBinding(final VoiceRoomGiftsNamingPanel target, View source) {
        this.target = target;

        // Views that only need a field use the lookup that finds and casts in one step.
        target.giftsPanelRtly = Utils.findRequiredViewAsType(source, R.id.gifts_panel_rtly, "field 'giftsPanelRtly'", RelativeLayout.class);
        target.giftTitleIndicator = Utils.findRequiredViewAsType(source, R.id.gift_title_indicator, "field 'giftTitleIndicator'", LinearLayout.class);
        target.speakerListRv = Utils.findRequiredViewAsType(source, R.id.speaker_list_rv, "field 'speakerListRv'", RecyclerView.class);
        target.giftsVp = Utils.findRequiredViewAsType(source, R.id.gifts_vp, "field 'giftsVp'", ViewPager.class);
        target.descTv = Utils.findRequiredViewAsType(source, R.id.desc_tv, "field 'descTv'", MarqueeTextView.class);
        target.pagerIndicatorLly = Utils.findRequiredViewAsType(source, R.id.pager_indicator_lly, "field 'pagerIndicatorLly'", LinearLayout.class);
        target.flagDiamondsIv = Utils.findRequiredViewAsType(source, R.id.flag_diamonds_iv, "field 'flagDiamondsIv'", ImageView.class);
        target.usedMoneyTv = Utils.findRequiredViewAsType(source, R.id.used_money_tv, "field 'usedMoneyTv'", TextView.class);
        // Views that need both a field and a listener are fetched as plain Views first, so the
        // same reference can be cast for the field and kept for unbind.
        View view = Utils.findRequiredView(source, R.id.recharge_tv, "field 'rechargeTv' and method 'onViewClicked'");
        target.rechargeTv = Utils.castView(view, R.id.recharge_tv, "field 'rechargeTv'", TextView.class);
        view2131232232 = view;
        // The debouncing listener drops a repeat click that comes before it is re-enabled on a
        // later main-thread pass, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.gift_number_tv, "field 'giftNumberTv' and method 'onViewClicked'");
        target.giftNumberTv = Utils.castView(view, R.id.gift_number_tv, "field 'giftNumberTv'", TextView.class);
        view2131231365 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.giftsSendLly = Utils.findRequiredViewAsType(source, R.id.gifts_send_lly, "field 'giftsSendLly'", LinearLayout.class);
        // This view is stored as a plain View, so unlike its neighbours no cast is made.
        view = Utils.findRequiredView(source, R.id.gift_number_top_holder_view, "field 'giftNumberTopHolderView' and method 'onViewClicked'");
        target.giftNumberTopHolderView = view;
        view2131231364 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.giftNumberWindowRtly = Utils.findRequiredViewAsType(source, R.id.gift_number_window_rtly, "field 'giftNumberWindowRtly'", RelativeLayout.class);
        target.giftCustomNumberLly = Utils.findRequiredViewAsType(source, R.id.gift_custom_number_lly, "field 'giftCustomNumberLly'", LinearLayout.class);
        target.giftNumberEt = Utils.findRequiredViewAsType(source, R.id.gift_number_et, "field 'giftNumberEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.gifts_lly, "field 'giftsLly' and method 'onViewClicked'");
        target.giftsLly = Utils.castView(view, R.id.gifts_lly, "field 'giftsLly'", LinearLayout.class);
        view2131231376 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.gifts_bag_lly, "field 'giftBagLly' and method 'onViewClicked'");
        target.giftBagLly = Utils.castView(view, R.id.gifts_bag_lly, "field 'giftBagLly'", LinearLayout.class);
        view2131231374 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.all_speaker_iv, "field 'allSpeakerIv' and method 'onViewClicked'");
        target.allSpeakerIv = Utils.castView(view, R.id.all_speaker_iv, "field 'allSpeakerIv'", ImageView.class);
        view2131230826 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.single_user_list_cl, "field 'singleUserListCl' and method 'onViewClicked'");
        target.singleUserListCl = Utils.castView(view, R.id.single_user_list_cl, "field 'singleUserListCl'", ConstraintLayout.class);
        view2131232581 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.singleNickNameTv = Utils.findRequiredViewAsType(source, R.id.single_nick_name_tv, "field 'singleNickNameTv'", TextView.class);
        // The single-user avatar and flag are bound through the ids avatar_iv and flag_tv, which
        // have no single_ prefix, so the layout must hold exactly these ids for the lookup to hit
        // the right views.
        target.singleAvatarIv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'singleAvatarIv'", CircleImageView.class);
        target.singleFlagTv = Utils.findRequiredViewAsType(source, R.id.flag_tv, "field 'singleFlagTv'", TextView.class);
        // This view and the two after it get only a click listener and no target field, so the
        // panel can react to them only inside onViewClicked.
        view = Utils.findRequiredView(source, R.id.gifts_send_tv, "method 'onViewClicked'");
        view2131231382 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.gift_number_window_bg, "method 'onViewClicked'");
        view2131231366 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ok_number_tv, "method 'onViewClicked'");
        view2131232034 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Subclasses that override unbind must call this version, or the target fields and listeners
     * below stay attached.
     */
    @CallSuper
    @Override
    public void unbind() {
        VoiceRoomGiftsNamingPanel target = this.target;
        // A second unbind fails here instead of dereferencing the listener views, which by then
        // are null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so even a partial failure below leaves the binder marked as
        // released.
        this.target = null;

        // Nulling the target's fields drops its references to the views, so the panel no longer
        // reaches the old hierarchy.
        target.giftsPanelRtly = null;
        target.giftTitleIndicator = null;
        target.speakerListRv = null;
        target.giftsVp = null;
        target.descTv = null;
        target.pagerIndicatorLly = null;
        target.flagDiamondsIv = null;
        target.usedMoneyTv = null;
        target.rechargeTv = null;
        target.giftNumberTv = null;
        target.giftsSendLly = null;
        target.giftNumberTopHolderView = null;
        target.giftNumberWindowRtly = null;
        target.giftCustomNumberLly = null;
        target.giftNumberEt = null;
        target.giftsLly = null;
        target.giftBagLly = null;
        target.allSpeakerIv = null;
        target.singleUserListCl = null;
        target.singleNickNameTv = null;
        target.singleAvatarIv = null;
        target.singleFlagTv = null;

        // Removing each listener breaks the link from the view back to the target through the
        // anonymous listener, then the binder drops its own reference too.
        view2131232232.setOnClickListener(null);
        view2131232232 = null;
        view2131231365.setOnClickListener(null);
        view2131231365 = null;
        view2131231364.setOnClickListener(null);
        view2131231364 = null;
        view2131231376.setOnClickListener(null);
        view2131231376 = null;
        view2131231374.setOnClickListener(null);
        view2131231374 = null;
        view2131230826.setOnClickListener(null);
        view2131230826 = null;
        view2131232581.setOnClickListener(null);
        view2131232581 = null;
        view2131231382.setOnClickListener(null);
        view2131231382 = null;
        view2131231366.setOnClickListener(null);
        view2131231366 = null;
        view2131232034.setOnClickListener(null);
        view2131232034 = null;
    }
}
