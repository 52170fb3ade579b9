package com.lanbebex.abouttoplay.messages;

import static com.lanbebex.abouttoplay.messages.Msg.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.TestLogin;
import com.lanbebex.abouttoplay.TestServer;
import com.lanbebex.abouttoplay.careers.Ui;
import com.lanbebex.abouttoplay.entity.vo.gift.GiftsCategoryInfo;
import com.lanbebex.abouttoplay.ui.activities.message.P2PMessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A gift picked in the chat's gift panel costs its price in diamonds and reaches the other side; so does a narration. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.airbnb.lottie") // so 找一找's animation runs on the looper's clock (System.nanoTime), as on a device
public class GiftTest {

    @Test
    public void giftIsPaidAndDelivered() {
        String b = TestLogin.login("13710000052").getAccountId();
        String a = TestLogin.login("13710000051").getAccountId();
        ActivityController<P2PMessageActivity> chat = chatScreen(b);
        P2PMessageActivity screen = chat.get();
        screen.findViewById(R.id.bottom_iv_more).performClick();
        idle(100);
        click((RecyclerView) screen.findViewById(R.id.bottom_more_rv), 0); // 礼物
        View panel = screen.findViewById(R.id.layout_bottom_gifts_naming);
        TestServer.waitFor("the gifts", () -> find(panel, R.id.list_recylerview) != null
                && ((RecyclerView) find(panel, R.id.list_recylerview)).getChildCount() > 0);
        click((RecyclerView) find(panel, R.id.list_recylerview), 0); // the first gift, 1 diamond
        screen.findViewById(R.id.gifts_send_tv).performClick();
        TestServer.waitFor("the balance after the gift", () -> shows(panel, "999"));
        chat.pause().stop().destroy();

        TestLogin.login("13710000052");
        assertTrue("B's chat shows the gift", shows(chat(a), "玫瑰"));
    }

    /** The chat's "magic" button (找一找) sometimes finds the narration action; a narration typed there reaches the other side. */
    @Test
    public void narrationIsDelivered() {
        String b = TestLogin.login("13710000054").getAccountId();
        String a = TestLogin.login("13710000053").getAccountId();
        ActivityController<P2PMessageActivity> chat = chatScreen(b);
        P2PMessageActivity screen = chat.get();
        screen.findViewById(R.id.bottom_iv_more).performClick();
        idle(100);
        RecyclerView actions = screen.findViewById(R.id.bottom_more_rv);
        // frames come as the clock moves on, not at once to the animation's end, so a tap can fall within a search
        ShadowChoreographer.setPaused(true);
        for (int i = 0; i < 30 && actions.getAdapter().getItemCount() < 3; i++) {
            int toasts = ShadowToast.shownToastCount();
            Ui.tap(screen.getWindow().getDecorView(), "找一找"); // by its word: its picture's before the first search, then its animation's
            idle(20); // the next frame, which brings the click
            idle(1500);
            Ui.tap(screen.getWindow().getDecorView(), "找一找"); // again 1.5 s into the search: no second search
            idle(20);
            idle(2600);
            assertEquals("one search's result", toasts + 1, ShadowToast.shownToastCount());
        }
        ShadowChoreographer.setPaused(false);
        click(actions, 2); // 旁白
        Dialog narrator = ShadowDialog.getLatestDialog();
        ((EditText) narrator.findViewById(R.id.et_input)).setText("the night falls");
        narrator.findViewById(R.id.btn_ok).performClick();
        idle(300);
        chat.pause().stop().destroy();

        TestLogin.login("13710000054");
        assertTrue("B's chat shows the narration", shows(chat(a), "the night falls"));
    }

    /** A names B with a week's naming from the gift panel's 冠名 tab: A pays it, and B's card shows the name to A's chat. */
    @Test
    public void namingIsPaidAndShownWithThePlaymate() {
        String b = TestLogin.login("13710000056").getAccountId();
        String a = TestLogin.login("13710000055").getAccountId();
        ActivityController<P2PMessageActivity> chat = chatScreen(b);
        P2PMessageActivity screen = chat.get();
        screen.findViewById(R.id.bottom_iv_more).performClick();
        idle(100);
        click((RecyclerView) screen.findViewById(R.id.bottom_more_rv), 0); // 礼物
        View panel = screen.findViewById(R.id.layout_bottom_gifts_naming);
        TabLayout tabs = panel.findViewById(R.id.title_indicator);
        TestServer.waitFor("the tabs", () -> tabs.getTabCount() == 2);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick(); // 冠名
        TestServer.waitFor("the naming page", () -> screen.findViewById(R.id.naming_send_tv).isShown() && goods(panel, "周冠名") != null);
        click(goods(panel, "周冠名"), 0);
        screen.findViewById(R.id.naming_send_tv).performClick();
        TestServer.waitFor("the naming dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.gift_naming_et) != null);
        Dialog naming = ShadowDialog.getLatestDialog();
        assertTrue("the balance after the naming", shows(panel, "900"));
        ((EditText) naming.findViewById(R.id.gift_naming_et)).setText("小星星");
        naming.findViewById(R.id.ok_tv).performClick();
        TestServer.waitFor("the name kept", () -> !naming.isShowing());
        chat.pause().stop().destroy();

        assertTrue("A's chat with B shows B's naming", shows(chat(b).findViewById(R.id.named_nick_name_tv), "小星星"));
        TestLogin.login("13710000056");
        assertTrue("B's chat shows the naming gift", shows(chat(a), "周冠名"));
    }

    /** The shown goods list (a page of the panel) holding the goods of that name. */
    private static RecyclerView goods(View root, String name) {
        if (root instanceof RecyclerView && root.getId() == R.id.list_recylerview && root.isShown())
            for (Object g : ((BaseQuickAdapter<?, ?>) ((RecyclerView) root).getAdapter()).getData())
                if (name.equals(((GiftsCategoryInfo.GiftGoods) g).getName())) return (RecyclerView) root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RecyclerView v = goods(((ViewGroup) root).getChildAt(i), name);
                if (v != null) return v;
            }
        return null;
    }

    private static void click(RecyclerView list, int position) {
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        adapter.getOnItemClickListener().onItemClick(adapter, list.getChildAt(position), position);
        idle(100);
    }

    private static View find(View root, int id) {
        if (root.getId() == id && root.isShown()) return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), id);
                if (v != null) return v;
            }
        return null;
    }
}
