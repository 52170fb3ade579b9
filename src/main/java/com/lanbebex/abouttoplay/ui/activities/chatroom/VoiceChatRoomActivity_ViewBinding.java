/*
 * Connects VoiceChatRoomActivity to its layout. The constructor looks up four views by id into the
 * activity's fields and sends debounced clicks on the back button to onViewClicked. Unbind clears
 * those fields and the listener, and works only once: a second call throws.
 */
package com.lanbebex.abouttoplay.ui.activities.chatroom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbebex.abouttoplay.R;

public class VoiceChatRoomActivity_ViewBinding implements Unbinder {
    private VoiceChatRoomActivity target;

    private View view2131230881;

    @UiThread
    public VoiceChatRoomActivity_ViewBinding(VoiceChatRoomActivity target) {
        // Uses the window's decor view as the search root, so views anywhere in the activity's
        // layout are found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VoiceChatRoomActivity_ViewBinding(final VoiceChatRoomActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has another type, naming the field
        // in the message.
        target.contentCl = Utils.findRequiredViewAsType(source, R.id.content_cl, "field 'contentCl'", ConstraintLayout.class);
        target.headerCl = Utils.findRequiredViewAsType(source, R.id.header_cl, "field 'headerCl'", ConstraintLayout.class);
        target.vpLottery = Utils.findRequiredViewAsType(source, R.id.vp_lottery, "field 'vpLottery'", ViewPager.class);
        target.llLotteryIndicator = Utils.findRequiredViewAsType(source, R.id.ll_lottery_indicator, "field 'llLotteryIndicator'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
        // The clicked view is kept so unbind can remove its listener.
        view2131230881 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VoiceChatRoomActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target is cleared first, so a repeated call fails the check above.
        this.target = null;

        target.contentCl = null;
        target.headerCl = null;
        target.vpLottery = null;
        target.llLotteryIndicator = null;

        view2131230881.setOnClickListener(null);
        view2131230881 = null;
    }
}
