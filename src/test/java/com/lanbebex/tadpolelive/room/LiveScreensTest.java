/*
 * Screenshot and fit tests of the live module's screens. Each test drives rooms, menus, games,
 * ranking lists and profile screens against TestServer, and saves a 320 by 470 picture of each
 * step to target/screens. It also asserts that chosen texts and buttons lie fully on screen.
 * Native graphics mode makes views really draw and lay out text, so the bitmaps hold the rendered
 * screen and text layouts have real sizes. shot draws the activity and its showing dialogs through
 * draw. whole checks that a view is shown, uncut by its parents, inside a window at most 470 high,
 * and that its text is not cut off.
 */
package com.lanbebex.tadpolelive.room;

import static com.lanbebex.tadpolelive.room.LiveGiftTest.give;
import static com.lanbebex.tadpolelive.room.LiveGuardTest.tap;
import static com.lanbebex.tadpolelive.room.LiveRoomTest.chatHas;
import static com.lanbebex.tadpolelive.room.LiveRoomTest.enter;
import static com.lanbebex.tadpolelive.room.LiveRoomTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbebex.abouttoplay.TestServer;
import com.lanbebex.tadpolelive.KDMainActivity;
import com.lanbebex.tadpolelive.LiveRule;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.ui.activities.KDAllListActivity;
import com.lanbebex.tadpolelive.ui.activities.liveplayroom.KDLivePlayRoomActivity;
import com.lanbebex.tadpolelive.ui.activities.profile.KDMyFragmentActivity;
import com.lanbebex.tadpolelive.ui.activities.profile.KDMyPackageActivity;
import com.lanbebex.tadpolelive.ui.fragments.BoxOneFragment;
import com.lanbebex.tadpolelive.ui.fragments.LiveMainFragment;
import com.lanbebex.tadpolelive.ui.fragments.LovePowerFragment;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import backend.KdPlayApi;
import backend.WalletApi;

/** The live module's screens at 320x470 (drawn with their dialogs to target/screens/): what a user reads or taps lies whole on the page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveScreensTest {
    @Rule public LiveRule rule = new LiveRule();

    @BeforeClass
    public static void backend() {
        // Calls TestServer.get() once before the class's first test, so its setup is done before
        // any room opens.
        TestServer.get();
    }

    static void shot(Activity a, String name) throws Exception {
        // Half a second of main-looper time lets pending layouts and loads run before the first
        // draw.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Bitmap bitmap = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
        // the first draw starts the images' cross-fades, which end before the second
        draw(a, new Canvas(bitmap));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // eraseColor(0) clears the bitmap to transparent, so the second draw is not laid over the
        // first.
        bitmap.eraseColor(0);
        draw(a, new Canvas(bitmap));
        // mkdirs creates target/screens when it is missing; each shot overwrites the file of its
        // name.
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The activity's window, then each of its dialogs' over a dimmed screen. */
    static void draw(Activity a, Canvas canvas) {
        // The activity's window is drawn at the canvas origin, then each of its dialogs over it.
        a.getWindow().getDecorView().draw(canvas);
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // The dialog's context is unwrapped through ContextWrapper layers to its Activity, so
            // dialogs of other activities still in the shown list are skipped.
            Context c = d.getContext();
            while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
            if (!d.isShowing() || c != a) continue;
            View v = d.getWindow().getDecorView();
            // Only the vertical gravity is used. A bottom dialog 300 high is placed at y 170, a
            // top one at 0, and any other at (470 - 300) / 2 = 85. Horizontally, a 280-wide dialog
            // starts at (320 - 280) / 2 = 20.
            int g = d.getWindow().getAttributes().gravity & Gravity.VERTICAL_GRAVITY_MASK;
            // A translucent black layer dims what lies under each dialog.
            canvas.drawColor(Color.argb(100, 0, 0, 0));
            // save and restore keep one dialog's translation from shifting the next.
            canvas.save();
            canvas.translate((320 - v.getWidth()) / 2f, g == Gravity.BOTTOM ? 470 - v.getHeight() : g == Gravity.TOP ? 0 : (470 - v.getHeight()) / 2f);
            v.draw(canvas);
            canvas.restore();
        }
    }

    /** Shown, and not cut by its parents or its window (at most 470 high). */
    static boolean whole(View v) {
        Rect r = new Rect();
        // For a TextView, the laid-out text plus its top and bottom compound padding must fit the
        // view's height. A 40-pixel layout with 4 and 4 padding fits a 48-high view but not a
        // 46-high one. Any other kind of view passes this part.
        boolean text = !(v instanceof TextView) || ((TextView) v).getLayout().getHeight()
                + ((TextView) v).getCompoundPaddingTop() + ((TextView) v).getCompoundPaddingBottom() <= v.getHeight();
        // getGlobalVisibleRect gives the part of the view its parents leave visible, which must
        // match its full width and height; the root view must also be at most 470 high.
        return text && v.isShown() && v.getHeight() > 0 && v.getGlobalVisibleRect(r) && r.height() == v.getHeight()
                && r.width() == v.getWidth() && v.getRootView().getHeight() <= 470;
    }

    @Test
    public void theRoomItsRunwayAndTheLoveTeamsJoin() throws Exception {
        String phone = "13877009001";
        login(phone);
        // The account is given 300000 diamonds before the gift of 520.
        WalletApi.setAsset(TestServer.get().getStore(), phone, "DIAMOND", 300000);
        KDLivePlayRoomActivity room = enter(3001);
        give(room, "跑车", R.id.tv_choice_520);
        TestServer.waitFor("the gift line", () -> chatHas(room, "x520"));
        shot(room, "live_gift");
        LiveModerationTest.leaveRooms();
        // The runway is read in the other room, 3002, where the gift given in 3001 shows up.
        KDLivePlayRoomActivity other = enter(3002);
        TextView runway = other.findViewById(R.id.marquee_view).findViewById(R.id.left_tv);
        TestServer.waitFor("the runway", () -> runway.getText().toString().contains(" 送 "));
        shot(other, "live_room");
        // The runway's text must have a height and must end inside the height of the runway strip.
        assertTrue("the runway's line in its strip", runway.getHeight() > 0 && runway.getBottom() <= other.findViewById(R.id.rl_runway_bg).getHeight());
        TextView gift = other.findViewById(R.id.marquee_view).findViewById(R.id.append_tv);
        // The ellipsis counts of the first line of both runway texts must add up to zero, so
        // neither text is shortened.
        assertEquals("the runway's line uncut", 0, runway.getLayout().getEllipsisCount(0) + gift.getLayout().getEllipsisCount(0));
        assertTrue("在线 and its count", whole(other.findViewById(R.id.tv_player_line_num)));
        LiveChatTest.openInput(other);
        shot(other, "live_chat_input");
        LovePowerFragment power = LoveTeamTest.power(other);
        ViewGroup icons = power.getView().findViewById(R.id.ll_love_power_content);
        // The third icon's drawable is polled as well, so the shot is taken only after the images
        // have loaded.
        TestServer.waitFor("the team's icons", () -> icons.getChildCount() == 3 && ((ImageView) icons.getChildAt(2)).getDrawable() != null);
        shot(other, "live_love_power");
        assertTrue("the join on the page", whole(power.getView().findViewById(R.id.tv_not_join)));
    }

    @Test
    public void theRedBagBoxesListsRuleAndMain() throws Exception {
        String phone = "13877009003";
        login(phone);
        WalletApi.setAsset(TestServer.get().getStore(), phone, "DIAMOND", 200000);
        KDLivePlayRoomActivity room = enter(3001);
        // As in the red-bag test, the bag is tapped once the room shows it, and the shot waits for
        // the share text.
        TestServer.waitFor("the red bag", () -> room.findViewById(R.id.rl_no_command_bag).getVisibility() == View.VISIBLE);
        room.findViewById(R.id.rl_no_command_bag).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment bag = (DialogFragment) room.getSupportFragmentManager().findFragmentByTag("commandBagDialog");
        TextView got = bag.getView().findViewById(R.id.tv_get_content);
        TestServer.waitFor("the share", () -> got.getText().length() > 0);
        shot(room, "live_red_bag");
        // a bag with no password shows none of the password's rows
        for (int id : new int[]{R.id.tv_attention_command, R.id.tv_password_title, R.id.et_input_command, R.id.tv_complete_input})
            assertFalse(bag.getView().findViewById(id).isShown());
        // Dismissed before the more menu opens, so draw, which only draws showing dialogs, leaves
        // it out of later shots.
        bag.dismiss();

        tap(room, R.id.iv_live_home_bottom_more);
        RecyclerView games = room.getSupportFragmentManager().findFragmentByTag("moreDialog").getView().findViewById(R.id.rv_live_room_more);
        TestServer.waitFor("the games", () -> games.getAdapter().getItemCount() == 3);
        LiveRoomTest.layout(games);
        // The second game opens the "notSeeBox" dialog, whose BoxOneFragment child holds the grid
        // of boxes.
        games.getChildAt(1).findViewById(R.id.rl_item_gift_root).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment box = null;
        // If the dialog holds several BoxOneFragment children, the last one in the list is kept.
        for (Fragment f : room.getSupportFragmentManager().findFragmentByTag("notSeeBox").getChildFragmentManager().getFragments())
            if (f instanceof BoxOneFragment) box = f;
        RecyclerView boxes = box.getView().findViewById(R.id.rv_not_see_box);
        TestServer.waitFor("the nine boxes", () -> boxes.getAdapter().getItemCount() == 9);
        KdPlayApi.seedDraws(TestServer.get().getStore(), 1);
        for (int i : new int[]{0, 3, 6}) { // a box of each row: each row grows by its prize's line
            boxes.getChildAt(i).findViewById(R.id.iv_box_not_open).performClick();
            box.getView().findViewById(R.id.iv_button_buy_box).performClick();
            // Each poll advances the main looper by a second, so timed steps of the opening can
            // finish and the box's count text can appear.
            TestServer.waitFor("the opened box", () -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                return ((TextView) boxes.getChildAt(i).findViewById(R.id.tv_box_num)).getText().length() > 0;
            });
            // The prize dialog stays open until its button is tapped, so each round closes it
            // before the next box.
            LiveRoomTest.tapInDialog("放入背包");
        }
        shot(room, "live_box_opened");
        assertTrue("开盒 on the page", whole(LiveRoomTest.button(box.getView(), "开盒")));

        // The list activity is built directly from an application intent and added to
        // LiveRule.OPEN.
        ActivityController<KDAllListActivity> lists = Robolectric.buildActivity(KDAllListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), KDAllListActivity.class)).setup();
        LiveRule.OPEN.add(lists);
        KDAllListActivity ranks = lists.get();
        ranks.findViewById(R.id.tv_people_list).performClick();
        shot(ranks, "live_lists");
        ranks.findViewById(R.id.tv_week_star).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only a fragment that is visible to the user and has the rule button gets the tap.
        for (Fragment f : ranks.getSupportFragmentManager().getFragments())
            if (f.getUserVisibleHint() && f.getView() != null && f.getView().findViewById(R.id.tv_week_start_rule) != null)
                f.getView().findViewById(R.id.tv_week_start_rule).performClick();
        shot(ranks, "live_week_rule");
        // The rule opens in the latest dialog, whose WebView must have loaded a URL ending with
        // /h5/voiceStarRule.
        WebView rule = ShadowDialog.getLatestDialog().findViewById(R.id.wv_start_rule);
        assertTrue(shadowOf(rule).getLastLoadedUrl().endsWith("/h5/voiceStarRule"));
        LiveRoomTest.tapInDialog("我知道了");

        // KDMainActivity is built from its default intent, and its live container must hold a
        // LiveMainFragment.
        KDMainActivity main = Robolectric.buildActivity(KDMainActivity.class).setup().get();
        shot(main, "live_main");
        assertEquals(LiveMainFragment.class, main.getSupportFragmentManager().findFragmentById(R.id.fg_live_main).getClass());

        ((DialogFragment) room.getSupportFragmentManager().findFragmentByTag("notSeeBox")).dismiss();
        // The boxes dialog is dismissed before the menu is opened again, and this time the first
        // game is picked.
        tap(room, R.id.iv_live_home_bottom_more);
        RecyclerView again = room.getSupportFragmentManager().findFragmentByTag("moreDialog").getView().findViewById(R.id.rv_live_room_more);
        TestServer.waitFor("the games", () -> again.getAdapter().getItemCount() == 3);
        LiveRoomTest.layout(again);
        again.getChildAt(0).findViewById(R.id.rl_item_gift_root).performClick();
        shot(room, "live_sea_explore");
        // The fragments screen shows a pager whose page holds the recipe list, which is filled
        // from the server.
        KDMyFragmentActivity pieces = Robolectric.buildActivity(KDMyFragmentActivity.class).setup().get();
        RecyclerView recipes = pieces.findViewById(R.id.vp_fragment).findViewById(R.id.rv_ticket);
        TestServer.waitFor("the recipes", () -> recipes.getAdapter().getItemCount() > 0);
        shot(pieces, "live_my_fragments");
        // The package screen is drawn as soon as it is built, without waiting on its data.
        shot(Robolectric.buildActivity(KDMyPackageActivity.class).setup().get(), "live_my_package");
    }
}
