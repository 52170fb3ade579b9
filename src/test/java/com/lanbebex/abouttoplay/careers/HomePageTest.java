/*
 * Checks a user's home page (MyProfileActivity) against the shared backend, which is started once
 * before the class. One test hosts the scopes fragment and feeds it through EventBus. Another
 * sends a gift to user 10001 from chat, then finds the giver among her guards, copies her share
 * link and reports her. The last gives user 10002 a medal directly in the store and checks that
 * her page shows it once after a second login makes the page fetch her again.
 */
package com.lanbebex.abouttoplay.careers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.TestLogin;
import com.lanbebex.abouttoplay.TestServer;
import com.lanbebex.abouttoplay.entity.events.MyYwScopeInfoEvent;
import com.lanbebex.abouttoplay.entity.vo.career.ScopeInfo;
import com.lanbebex.abouttoplay.mvp.presenter.MyMainIntroductionPresenter;
import com.lanbebex.abouttoplay.ui.activities.message.P2PMessageActivity;
import com.lanbebex.abouttoplay.ui.activities.profile.MyProfileActivity;
import com.lanbebex.abouttoplay.ui.fragments.BaseFragment;
import com.lanbebex.abouttoplay.ui.fragments.MyYWScopeFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Collections;
import java.util.Map;

import backend.Store;

/** A user's home page: its guards (from the gifts received), copying its share link, reporting the user, her medals, its scopes panel. */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {
    @BeforeClass
    public static void backend() {
        TestServer.get();
    }

    /** The scopes panel on a home page lists the scopes it is handed. */
    @Test
    public void theScopesPanelListsTheScopes() {
        TestLogin.login("13622000114");
        MyProfileActivity home = Robolectric.buildActivity(MyProfileActivity.class, new Intent().putExtra("user_id", 10001)).setup().get();
        // commitNow attaches the panel at once, so its view exists and it is on the page before
        // the event is posted.
        MyYWScopeFragment panel = BaseFragment.newInstance(MyYWScopeFragment.class, home, null);
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, panel).commitNow();
        EventBus.getDefault().post(new MyYwScopeInfoEvent(Collections.singletonList(new ScopeInfo())));
        // This is checked with no wait: the panel must have taken the list by the time post
        // returns, and one ScopeInfo in means one row.
        assertEquals(1, ((RecyclerView) panel.getView().findViewById(R.id.list_recylerview)).getAdapter().getItemCount());
    }

    @Test
    public void aGiftMakesTheGiverAGuardAndThePageIsSharedAndReported() {
        String me = TestLogin.login("13622000113").getNickname();
        // The chat is with 10001, the user whose home page opens below, so the gift sent here is
        // the one that makes the giver her guard.
        P2PMessageActivity chat = Robolectric.buildActivity(P2PMessageActivity.class, new Intent().putExtra("sessionId", "online_10001")).setup().get();
        chat.findViewById(R.id.bottom_iv_more).performClick();
        Ui.idle(100);
        click(chat.findViewById(R.id.bottom_more_rv), 0); // 礼物
        View panel = chat.findViewById(R.id.layout_bottom_gifts_naming);
        TestServer.waitFor("the gifts", () -> panel.findViewById(R.id.list_recylerview) != null
                && ((RecyclerView) panel.findViewById(R.id.list_recylerview)).getChildCount() > 0);
        click(panel.findViewById(R.id.list_recylerview), 0);
        chat.findViewById(R.id.gifts_send_tv).performClick();
        // 999 is a new account's 1000 diamonds less the 1-diamond first gift, as in HallTest, so
        // the gift is paid before her page loads.
        TestServer.waitFor("the gift paid", () -> Ui.shows(panel, "999"));

        Ui.BalanceWatch balance = Ui.watchBalance();
        Activity home = Robolectric.buildActivity(MyProfileActivity.class, new Intent().putExtra("user_id", 10001)).setup().get();
        MyMainIntroductionPresenter p = (MyMainIntroductionPresenter) Ui.presenter(home);
        // the page's tabs make their views on a frame, and fill in what arrived before after 2 s: the clock moves on
        // the guards sit in the list's footer: scroll down to it, as a user does
        TestServer.waitFor("me among her guards", () -> {
            Ui.idle(500);
            RecyclerView info = home.findViewById(R.id.list_recylerview);
            // The checks cover a list that does not exist yet or has no adapter yet; scrolling to
            // the last item brings the footer into the layout.
            if (info != null && info.getAdapter() != null) info.scrollToPosition(info.getAdapter().getItemCount() - 1);
            Ui.layOut(home.getWindow().getDecorView());
            return Ui.shows(home, me);
        });
        // The share info must have arrived before 分享 is tapped, so the share dialog has a link to
        // copy.
        TestServer.waitFor("the share link", () -> p.getHomeShareInfo() != null);
        TestLogin.clicksOn();
        Ui.tap(home.getWindow().getDecorView(), "分享");
        OrderTest.dialogWith(R.id.home_share_to_link_lly).findViewById(R.id.home_share_to_link_lly).performClick();
        String copied = String.valueOf(((ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText());
        // The copied text is the failure message; only the scheme and the path with userId=10001
        // are checked, not the host.
        assertTrue(copied, copied.startsWith("http://") && copied.endsWith("/h5/shared?userId=10001"));

        TestLogin.clicksOn();
        home.findViewById(R.id.more_lly).performClick();
        OrderTest.dialogWith(R.id.report_tv).findViewById(R.id.report_tv).performClick();
        Dialog report = OrderTest.dialogWith(R.id.et_input);
        ((EditText) report.findViewById(R.id.et_input)).setText("骚扰");
        report.findViewById(R.id.right_tv).performClick();
        // Both a closed dialog and the 举报成功 toast are required, so the wait cannot end on an
        // earlier toast while the report is still open.
        TestServer.waitFor("the report sent", () -> !report.isShowing() && "举报成功".equals(ShadowToast.getTextOfLatestToast()));
        balance.reloaded();
    }

    /** Her medal shows once, also when the page fills her in again (a login while it is open asks for her again). */
    @Test
    public void herMedalShowsOnceWhenThePageFillsHerInAgain() {
        // ReflectionHelpers calls Store's account method for 10002 to reach her stored account, so
        // the medal is in place before her page first asks for her.
        Store.Account her = ReflectionHelpers.callInstanceMethod(TestServer.get().getStore(), "account", ClassParameter.from(int.class, 10002));
        her.put("medal", Map.of("1", "/img/yww/medal/1.png"));
        TestLogin.login("13622000114");
        Ui.BalanceWatch balance = Ui.watchBalance();
        Activity home = Robolectric.buildActivity(MyProfileActivity.class, new Intent().putExtra("user_id", 10002)).setup().get();
        MyMainIntroductionPresenter p = (MyMainIntroductionPresenter) Ui.presenter(home);
        ViewGroup medals = home.findViewById(R.id.medal_photos_lly);
        TestServer.waitFor("her medal", () -> medals.getChildCount() > 0);
        // The first answer is kept so the wait below ends only on a new object, once the second
        // login's request has been answered.
        Object first = p.getUserInfo();
        TestLogin.login("13622000114");
        TestServer.waitFor("her info again", () -> p.getUserInfo() != first);
        // Exactly one: filling her in again must not add a second medal view beside the first.
        assertEquals(1, medals.getChildCount());
        balance.reloaded();
    }

    /**
     * Works like HallTest's clickRow but for any position: it calls the adapter's item click
     * listener with that child directly, so the row must be laid out and a listener set.
     */
    private static void click(View list, int position) {
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) ((RecyclerView) list).getAdapter();
        adapter.getOnItemClickListener().onItemClick(adapter, ((RecyclerView) list).getChildAt(position), position);
        Ui.idle(100);
    }
}
