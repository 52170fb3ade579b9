/*
 * Robolectric tests of watching a live room: the anchor and chat login, and the recommendations
 * offered on leaving along with their "not today" switch. They also cover a notification replacing
 * the open room, a login event that arrives before the room's detail, and red-bag and lucky-bag
 * screens started by hand. The static helpers here are shared with the other room tests. login
 * waits until the live module holds the same account. enter builds a room and waits for the
 * server's welcome in its chat. tapInDialog, button and layout stand in for a user's taps on
 * laid-out views. Each room built is added to LiveRule.OPEN, and waits on server answers go
 * through TestServer.waitFor.
 */
package com.lanbebex.tadpolelive.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lanbebex.abouttoplay.TestLogin;
import com.lanbebex.abouttoplay.TestServer;
import com.lanbebex.abouttoplay.entity.vo.account.AccountInfoVo;
import com.lanbebex.tadpolelive.KDApplicationOptions;
import com.lanbebex.tadpolelive.LiveRule;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.entity.events.LoginedEvent;
import com.lanbebex.tadpolelive.entity.server.ChatInfo;
import com.lanbebex.tadpolelive.ui.activities.liveplayroom.KDLivePlayRoomActivity;
import com.lanbebex.tadpolelive.ui.adapters.LiveHomeChatAdapter;
import com.lanbebex.tadpolelive.ui.fragments.InteractBagChildrenFragment;
import com.lanbebex.tadpolelive.ui.fragments.InteractRedBagFragment;
import com.lanbebex.tadpolelive.ui.fragments.LuckyBagFragment;
import com.lanbebex.tadpolelive.ui.fragments.RedPageLiveRoomFragment;
import com.lanbebex.tadpolelive.ui.fragments.SuperBagChildrenFragment;
import com.lanbebex.tadpolelive.ui.fragments.SuperRedBagGiftFragment;
import com.lanbebex.tadpolelive.ui.receivers.NotificationReceiver;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.KdPlayApi;

/** Watching a live room, leaving it with recommendations, opening one from a notification (and the red-bag rooms and lucky bag that nothing opens yet). */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {
    @Rule public LiveRule rule = new LiveRule();

    /** Logs the app in; the module takes the app's account (MainApplication.refreshKedouAccount). */
    public static AccountInfoVo login(String phone) {
        // TestLogin logs the app in, but the module's KDApplicationOptions takes the account
        // separately. The wait ends only when the module reports it is logged in and its user id
        // equals the one just logged in, so a room opened afterwards runs as this account.
        AccountInfoVo me = TestLogin.login(phone);
        TestServer.waitFor("the module's account", () -> KDApplicationOptions.getInstance().isLogined()
                && KDApplicationOptions.getInstance().getAccount().getUserId() == me.getUserId());
        return me;
    }

    /** Opens the room as the home list does (KDLivePlayRoomActivity.startActivity) and waits for its chat socket. */
    public static KDLivePlayRoomActivity enter(int programId) {
        // The extras are the ones the room reads when opened from the home list: the program id
        // and an empty idType.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KDLivePlayRoomActivity.class)
                .putExtra("programId", programId).putExtra("idType", "");
        // setup() runs create, start, resume and visible, so the room is on screen when the
        // controller is returned.
        ActivityController<KDLivePlayRoomActivity> controller = Robolectric.buildActivity(KDLivePlayRoomActivity.class, intent).setup();
        LiveRule.OPEN.add(controller);
        KDLivePlayRoomActivity room = controller.get();
        // The welcome line is matched on this id, so a welcome for another user in the same room
        // does not end the wait.
        int me = KDApplicationOptions.getInstance().getAccount().getUserId();
        // the room's own socket is logged in when the server's welcome for me reaches its chat list
        TestServer.waitFor("the chat socket login", () -> chat(room).stream()
                .anyMatch(c -> c.type == ChatInfo.TYPE_WELCOM && c.fromUserId == me));
        return room;
    }

    public static List<ChatInfo> chat(KDLivePlayRoomActivity room) {
        // Reads the chat list from the adapter of the room's chat RecyclerView on each call, so a
        // polling condition sees lines added since its last poll.
        return ((LiveHomeChatAdapter) ((RecyclerView) room.findViewById(R.id.rv_live_home_chat)).getAdapter()).getData();
    }

    public static boolean chatHas(KDLivePlayRoomActivity room, String content) {
        // Contents are trimmed and must equal the whole text, so "x1" does not match a line "x10";
        // lines with null content are skipped.
        for (ChatInfo c : chat(room)) if (c.content != null && content.equals(c.content.trim())) return true;
        return false;
    }

    /** Taps the button of the dialog on top that shows these words, as a user does: it must have a size on the screen. */
    public static void tapInDialog(String words) {
        // Idling first lets dialogs whose show is still queued on the main looper appear in the
        // shown list.
        shadowOf(Looper.getMainLooper()).idle();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks from the last shown dialog backwards, so the newest dialog that holds the words is
        // the one tapped.
        for (int i = shown.size() - 1; i >= 0; i--) {
            // Dismissed dialogs stay in ShadowDialog's list, so only those still showing are
            // searched.
            View button = shown.get(i).isShowing() ? button(shown.get(i).getWindow().getDecorView(), words) : null;
            if (button == null) continue;
            // A button with zero width or height has not been laid out, so the test fails here
            // instead of clicking something a user could not see.
            assertTrue(words + " can be seen", button.getWidth() > 0 && button.getHeight() > 0);
            button.performClick();
            return;
        }
        // Reached when no showing dialog holds a shown TextView with exactly these words.
        throw new AssertionError("no dialog shows " + words);
    }

    static View button(View v, String words) {
        // Depth-first search from v for the first TextView, buttons included, that is shown and
        // whose whole text equals the words; it returns null when there is none.
        if (v instanceof TextView && v.isShown() && words.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = button(((ViewGroup) v).getChildAt(i), words);
            if (found != null) return found;
        }
        return null;
    }

    static void layout(View v) {
        // A fixed 1080 by 1600 measure and layout makes a RecyclerView create and place its rows,
        // which it does not do before a layout pass.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1600);
    }

    static Fragment close(KDLivePlayRoomActivity room) {
        // Closing either finishes the room or shows the recommendations fragment; idling runs that
        // transaction so the lookup sees it, and the lookup is null when the room left without
        // offering anything.
        room.findViewById(R.id.iv_player_right_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return room.getSupportFragmentManager().findFragmentByTag("liveRecommend");
    }

    @Test
    public void watchingARoomShowsTheAnchorAndLogsInToItsChat() {
        login("13877000001");
        KDLivePlayRoomActivity room = enter(3001);
        assertEquals("小鹿", ((TextView) room.findViewById(R.id.tv_player_name)).getText().toString());
        String uid = String.valueOf(KDApplicationOptions.getInstance().getAccount().getUserId());
        // The store keeps viewers as strings, so the user id is converted before the check.
        assertTrue(TestServer.get().getStore().liveViewers(3001).contains(uid));
    }

    @Test
    public void leavingOffersHotRoomsAndOpensThePickedOne() {
        login("13877000041");
        KDLivePlayRoomActivity room = enter(3001);
        RecyclerView list = close(room).getView().findViewById(R.id.rv_recommend_list);
        // Two hot rooms come back from the server, and the list is polled until both are in the
        // adapter.
        TestServer.waitFor("the hot rooms", () -> list.getAdapter().getItemCount() == 2);
        layout(list);
        View first = list.getChildAt(0);
        assertEquals("hottest first", "阿泽", ((TextView) first.findViewById(R.id.nickname_tv)).getText().toString());
        first.performClick();
        // Picking a recommendation starts the picked room's program and finishes the current room.
        assertEquals(3002, shadowOf(room).getNextStartedActivity().getIntExtra("programId", 0));
        assertTrue(room.isFinishing());

        // "not today": the next close leaves without offering
        KDLivePlayRoomActivity again = enter(3002);
        Fragment offer = close(again);
        // Choosing "not today" and then exiting finishes this room. The choice carries to the next
        // room, whose close then returns no fragment and leaves at once.
        offer.getView().findViewById(R.id.tv_not_show_today).performClick();
        offer.getView().findViewById(R.id.iv_exit_live).performClick();
        assertTrue(again.isFinishing());
        KDLivePlayRoomActivity third = enter(3001);
        assertNull(close(third));
        assertTrue(third.isFinishing());
    }

    @Test
    public void aNotificationOpensItsRoomInPlaceOfTheCurrentOne() {
        login("13877000051");
        KDLivePlayRoomActivity watching = enter(3001);
        Application app = RuntimeEnvironment.getApplication();
        // The broadcast names the program as archives_id, and idling delivers it to
        // NotificationReceiver.
        app.sendBroadcast(new Intent(app, NotificationReceiver.class).putExtra("archives_id", 3002));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(watching.isFinishing());
        // The new room is started from the application and not from the finishing room, so its
        // intent is read from the application's shadow.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(KDLivePlayRoomActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3002, next.getIntExtra("programId", 0));
    }

    /** A login that the room hears before its detail has answered: the room takes it without fault, then shows. */
    @Test
    public void aLoginBeforeTheRoomHasLoadedIsTakenWithoutFault() {
        login("13877000072");
        Faults faults = new Faults();
        // EventBus posts a SubscriberExceptionEvent when a subscriber throws, and Faults collects
        // them, so an exception in the room's handler shows up in seen instead of only being
        // logged.
        EventBus.getDefault().register(faults);
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), KDLivePlayRoomActivity.class)
                    .putExtra("programId", 3001).putExtra("idType", "");
            ActivityController<KDLivePlayRoomActivity> controller = Robolectric.buildActivity(KDLivePlayRoomActivity.class, intent);
            LiveRule.OPEN.add(controller);
            // The room is only created, not started, when the LoginedEvent is posted. Its handler
            // therefore runs before the room's detail has answered, and start, resume and visible
            // follow afterwards.
            controller.create();
            EventBus.getDefault().post(new LoginedEvent());
            controller.start().resume().visible();
            TextView name = controller.get().findViewById(R.id.tv_player_name);
            TestServer.waitFor("the room", () -> "小鹿".contentEquals(name.getText()));
            // "[]" is the string of an empty list, meaning no subscriber threw.
            assertEquals("[]", faults.seen.toString());
        } finally {
            // Unregistering in finally keeps Faults off the default bus even when an assertion
            // fails.
            EventBus.getDefault().unregister(faults);
        }
    }

    /** What the event bus caught from its subscribers. */
    public static class Faults {
        final List<Throwable> seen = new ArrayList<>();

        @Subscribe
        public void on(SubscriberExceptionEvent e) {
            seen.add(e.throwable);
        }
    }

    /** Screens nothing opens yet, started in a room as LiveHomeModel would: the red-bag rooms (a super red bag another
     *  user started here, the seed's red bag in 3001) and the room's lucky bag, filled by a gift. */
    @Test
    public void theRedBagRoomsAndTheLuckyBagShowWhatTheRoomsHold() {
        String sender = "13877000063";
        login(sender);
        // startSuperBag returns the bag's id, which is kept so that bag can be ended once the page
        // has been checked.
        String bag = KdPlayApi.startSuperBag(TestServer.get().getStore(), sender, 3002, 2, 3, 500);
        login("13877000064");
        KDLivePlayRoomActivity room = enter(3002);
        LiveGiftTest.give(room, "爱心", R.id.tv_choice_10);
        TestServer.waitFor("the gift line", () -> chatHas(room, "x10"));
        // The page is shown directly, since nothing in the app opens it; idling runs the show so
        // its child pages exist.
        new RedPageLiveRoomFragment().show(room.getSupportFragmentManager(), "redBagLiveRoom");
        shadowOf(Looper.getMainLooper()).idle();
        Fragment rooms = room.getSupportFragmentManager().findFragmentByTag("redBagLiveRoom");
        // Type 0, the super red-bag page, is shown first; the tab tap switches to type 1, the
        // command bags, where the seeded bag of room 3001 appears.
        assertEquals("阿泽 0人正在抢红包", redBagRoom(rooms, 0));
        rooms.getView().findViewById(R.id.tv_command_red_page).performClick();
        assertEquals("小鹿 0人正在抢红包", redBagRoom(rooms, 1));
        KdPlayApi.endSuperBag(TestServer.get().getStore(), bag);

        LuckyBagFragment lucky = new LuckyBagFragment();
        Bundle args = new Bundle();
        // The arguments carry the program whose bag is shown, the same room where the gift above
        // was given.
        args.putInt("programId", 3002);
        lucky.setArguments(args);
        lucky.show(room.getSupportFragmentManager(), "luckyBag");
        shadowOf(Looper.getMainLooper()).idle();
        TextView left = lucky.getView().findViewById(R.id.tv_bag_surplus);
        // The remaining amount is shown with a thousands separator, while the bag's amount below
        // is not.
        TestServer.waitFor("the bag's fill", () -> "99,900".contentEquals(left.getText()));
        assertEquals("100", ((TextView) lucky.getView().findViewById(R.id.tv_bag_money)).getText().toString());
    }

    /** Red bags sent from the send dialog (opened as LiveHomeModel.openInteractRedBag does) whose refusal comes after the
     *  user closed it: the refusal is told, and no recharge prompt is built for the screen that is gone. */
    @Test
    public void redBagsRefusedAfterTheirDialogClosedAreToldWithoutAPrompt() {
        login("13877000071");
        KDLivePlayRoomActivity room = enter(3001);
        // a command bag of 10,000 in 5 shares
        InteractRedBagFragment send = sendRedBag(room);
        View form = form(send, InteractBagChildrenFragment.class).getView();
        ((EditText) form.findViewById(R.id.et_input_coin)).setText("10000");
        ((EditText) form.findViewById(R.id.et_bag_count)).setText("5");
        // The send is made, and the dialog is closed right after, before the server's answer.
        form.findViewById(R.id.tv_give_money).performClick();
        closeAndWaitForRefusal(room, send);
        // a super bag of 50,000 for the first join gift, which the server refuses
        send = sendRedBag(room);
        // The super tab switches the dialog to its super-bag form.
        send.getView().findViewById(R.id.tv_super_red_page).performClick();
        form = form(send, SuperBagChildrenFragment.class).getView();
        // Tapping the third item opens the gift picker, which is found after idling as a child
        // fragment under the dialog.
        form.findViewById(R.id.v_item_three).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment gifts = form(send, SuperRedBagGiftFragment.class);
        // The picker's pages come from the server, so the pager's count is polled before the grid
        // is laid out and its first gift picked.
        TestServer.waitFor("the join gifts", () -> ((ViewPager) gifts.getView().findViewById(R.id.vp_content)).getAdapter().getCount() > 0);
        RecyclerView grid = gifts.getView().findViewById(R.id.rv_gift_show);
        layout(grid);
        grid.getChildAt(0).findViewById(R.id.iv_gift_img).performClick();
        ((EditText) form.findViewById(R.id.et_input_coin)).setText("50000");
        form.findViewById(R.id.tv_give_money).performClick();
        closeAndWaitForRefusal(room, send);
    }

    /**
     * Shows a fresh send dialog under the tag "InteractRedBag" with programId 3001, and idles so
     * its view and child forms exist before it is returned.
     */
    static InteractRedBagFragment sendRedBag(KDLivePlayRoomActivity room) {
        InteractRedBagFragment send = new InteractRedBagFragment();
        Bundle args = new Bundle();
        args.putInt("programId", 3001);
        send.setArguments(args);
        send.show(room.getSupportFragmentManager(), "InteractRedBag");
        shadowOf(Looper.getMainLooper()).idle();
        return send;
    }

    static void closeAndWaitForRefusal(KDLivePlayRoomActivity room, InteractRedBagFragment send) {
        // Clearing earlier toasts makes getTextOfLatestToast null until the refusal for this send
        // arrives, so the wait cannot end on an older toast.
        ShadowToast.reset();
        send.dismiss();
        // executePendingTransactions removes the fragment now, so the server's refusal arrives
        // after the screen is gone.
        room.getSupportFragmentManager().executePendingTransactions();
        TestServer.waitFor("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        shadowOf(Looper.getMainLooper()).idle();
        // Any dialog still showing must not contain the recharge button's text.
        for (Dialog d : ShadowDialog.getShownDialogs())
            assertTrue("no recharge prompt", !d.isShowing() || button(d.getWindow().getDecorView(), "去充值") == null);
    }

    /** The dialog's form of that class in coin mode (the first page of its kind), or a picker it opened. */
    static Fragment form(Fragment f, Class<?> kind) {
        // Searches depth-first through the child fragment managers. Bundle.getInt gives 0 for a
        // missing key, so a picker whose arguments lack both keys also matches.
        if (kind.isInstance(f) && f.getArguments().getInt("interactBagType") == 0 && f.getArguments().getInt("redType") == 0) return f;
        for (Fragment child : f.getChildFragmentManager().getFragments()) {
            Fragment found = form(child, kind);
            if (found != null) return found;
        }
        return null;
    }

    /** The first room of the red-bag page (0 super, 1 command): its anchor and its line. */
    static String redBagRoom(Fragment rooms, int type) {
        // A one-element array lets the lambda store the list it finds, since a local variable the
        // lambda captures must be effectively final.
        RecyclerView[] list = new RecyclerView[1];
        TestServer.waitFor("the red-bag rooms", () -> {
            // The search is repeated on each poll because the page of that type, or its view, may
            // appear only after earlier polls.
            for (Fragment f : rooms.getChildFragmentManager().getFragments())
                if (f.getArguments().getInt("redPageType") == type && f.getView() != null)
                    list[0] = f.getView().findViewById(R.id.rv_line_audience);
            // The wait ends once the page of that type has a view and at least one room row.
            return list[0] != null && list[0].getAdapter().getItemCount() > 0;
        });
        layout(list[0]);
        View row = list[0].getChildAt(0);
        // Joins the first row's nickname and its count line with a space, the form the test
        // asserts.
        return ((TextView) row.findViewById(R.id.tv_nickname)).getText() + " " + ((TextView) row.findViewById(R.id.tv_people_num)).getText();
    }
}
