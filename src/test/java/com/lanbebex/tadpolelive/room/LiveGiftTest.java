/*
 * Robolectric tests that log in, enter a live room and send gifts through the gift panel. They
 * then check the results against the test server's store and the room's views: the diamond
 * balance, chat lines such as "x10", refusal toasts, the rich list and week star pages, the runway
 * marquee, the gift effect with its music, and the banner's count animation. Most tests go through
 * give, which opens the panel, waits for the gift list, and clicks the named gift, the count and
 * send. row and frame are polled inside TestServer.waitFor conditions. The asserts imply a
 * starting balance of 1000 diamonds, 10 per 爱心 and 520 per 跑车.
 */
package com.lanbebex.tadpolelive.room;

import static com.lanbebex.tadpolelive.room.LiveRoomTest.chatHas;
import static com.lanbebex.tadpolelive.room.LiveRoomTest.enter;
import static com.lanbebex.tadpolelive.room.LiveRoomTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.lanbebex.abouttoplay.TestServer;
import com.lanbebex.tadpolelive.KDApplicationOptions;
import com.lanbebex.tadpolelive.LiveRule;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.ui.activities.KDAllListActivity;
import com.lanbebex.tadpolelive.ui.activities.liveplayroom.KDLivePlayRoomActivity;
import com.lanbebex.tadpolelive.ui.fragments.GiveGiftFragment;
import com.lanbebex.tadpolelive.utils.CommonUtil;

import org.junit.FixMethodOrder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.Set;

import backend.WalletApi;

/** Sending gifts in a live room (GiveGiftFragment, consume/sendGift), and the rankings and week stars they make. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the count animation's room, left with its clock moved on, goes last
public class LiveGiftTest {
    /**
     * LiveRule also keeps LiveRule.OPEN, the room controllers opened so far, which the music test
     * and LiveModerationTest.leaveRooms reach into.
     */
    @Rule public LiveRule rule = new LiveRule();

    /** Opens the gift panel, picks the gift of that name on its first page, the count, and sends. */
    static void give(KDLivePlayRoomActivity room, String name, int countButton) {
        room.findViewById(R.id.iv_live_home_bottom_gift).performClick();
        // The click only schedules the panel's fragment transaction; idling the main looper runs
        // it, so the "giveGift" fragment exists for the lookup below.
        shadowOf(Looper.getMainLooper()).idle();
        View panel = ((GiveGiftFragment) room.getSupportFragmentManager().findFragmentByTag("giveGift")).getView();
        ViewPager pages = panel.findViewById(R.id.vp_content);
        // The gift list comes from the server, so the pager has no pages until that answer has
        // been handled on the main looper.
        TestServer.waitFor("the gift list", () -> pages.getAdapter().getCount() > 0);
        RecyclerView grid = pages.findViewById(R.id.rv_gift_show);
        // A RecyclerView has no child views until it is laid out, so the search below would find
        // nothing without this call.
        LiveRoomTest.layout(grid);
        // Every cell whose name matches is clicked, not just the first one, and a name that is
        // missing clicks nothing, so the send then goes out with whatever gift was already
        // selected.
        for (int i = 0; i < grid.getChildCount(); i++)
            if (name.contentEquals(((TextView) grid.getChildAt(i).findViewById(R.id.tv_gift_name)).getText()))
                grid.getChildAt(i).findViewById(R.id.iv_gift_img).performClick();
        // Here the count is picked after the gift; aCountPickedBeforeTheGiftLightsTheRunwaysButton
        // covers the opposite order.
        panel.findViewById(countButton).performClick();
        panel.findViewById(R.id.iv_give_gift).performClick();
    }

    @Test
    public void aGiftIsPaidFromTheBalanceAndShowsInTheRoom() {
        String phone = "13877000011";
        login(phone);
        KDLivePlayRoomActivity room = enter(3001);
        give(room, "爱心", R.id.tv_choice_10);
        TextView balance = room.getSupportFragmentManager().findFragmentByTag("giveGift").getView().findViewById(R.id.tv_give_gift_money);
        // 10 爱心 at 10 each: 1000 − 100 leaves 900, shown on the panel first and then checked in
        // the store.
        TestServer.waitFor("the new balance", () -> "900".contentEquals(balance.getText()));
        assertEquals(900, WalletApi.asset(TestServer.get().getStore(), phone, "DIAMOND"));
        // The gift's chat line ends in the count sent, so 10 gifts read "x10".
        TestServer.waitFor("the gift line in the chat", () -> chatHas(room, "x10"));
    }

    @Test
    public void aGiftBeyondTheBalanceIsRefusedAndCostsNothing() {
        String phone = "13877000012";
        login(phone);
        // 10 跑车 at 520 each come to 5,200, more than the 1,000 balance, so the server refuses and
        // the balance stays put.
        give(enter(3002), "跑车", R.id.tv_choice_10);
        TestServer.waitFor("the refusal", () -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1000, WalletApi.asset(TestServer.get().getStore(), phone, "DIAMOND"));
    }

    @Test
    public void aGiftPutsTheSenderOnTheDaysRichList() {
        login("13877000061");
        // The nickname is read after login because the rankings list the sender under it.
        String me = KDApplicationOptions.getInstance().getAccount().getNickname();
        KDLivePlayRoomActivity room = enter(3002);
        give(room, "跑车", R.id.tv_choice_1);
        TestServer.waitFor("the gift line", () -> chatHas(room, "x1"));
        // the rankings, as the home's rank icon opens them, on the 富豪 page
        Intent open = new Intent(RuntimeEnvironment.getApplication(), KDAllListActivity.class).putExtra("position", 3);
        // setup() runs the activity through create, start and resume, so its fragments load their
        // rankings as they would on screen.
        KDAllListActivity ranks = Robolectric.buildActivity(KDAllListActivity.class, open).setup().get();
        // One 跑车 is worth 520, so the sender's row on the rich list must show a value starting
        // with 520.
        TestServer.waitFor("me on the rich list", () -> row(ranks, me, "520"));
        // this week's star page: the gift, its anchor by the count received and, on 富豪榜, me by the count sent
        ranks.findViewById(R.id.tv_week_star).performClick();
        TestServer.waitFor("the week star of 跑车", () -> {
            LinearLayout stars = ranks.findViewById(R.id.ll_week_start_list);
            // The star list view may not exist yet while the page loads, so a null list counts as
            // a miss and the wait polls again.
            for (int i = 0; stars != null && i < stars.getChildCount(); i++)
                if ("跑车".contentEquals(((TextView) stars.getChildAt(i).findViewById(R.id.tv_gift_name)).getText())) {
                    View star = stars.getChildAt(i);
                    // Clicking this view on each poll switches the star to the list this check
                    // reads, so the check holds as soon as the data arrives.
                    star.findViewById(R.id.tv_volvo).performClick();
                    // endsWith allows text in front of the nickname in this view.
                    return ((TextView) star.findViewById(R.id.tv_first_anchor_name)).getText().toString().endsWith(me)
                            && "送出1个".contentEquals(((TextView) star.findViewById(R.id.tv_first_anchor_num)).getText());
                }
            return false;
        });
    }

    /** A send worth 50,000 or more lights the gift runway, which the open rooms and every room entered afterwards show. */
    @Test
    public void aGiftWorthTheRunwayShowsInOpenRoomsAndTheRoomsEnteredAfter() {
        // The balance is raised to 300,000 because 520 跑车 cost 520 × 520 = 270,400, far above the
        // default 1,000.
        String phone = "13877000071";
        login(phone);
        String me = KDApplicationOptions.getInstance().getAccount().getNickname();
        WalletApi.setAsset(TestServer.get().getStore(), phone, "DIAMOND", 300000);
        KDLivePlayRoomActivity room = enter(3001);
        give(room, "跑车", R.id.tv_choice_520);
        TestServer.waitFor("the gift line", () -> chatHas(room, "x520"));
        TextView open = room.findViewById(R.id.marquee_view).findViewById(R.id.left_tv);
        // The runway's text names the sender followed by " 送 ", shown first in the room where the
        // gift was sent.
        TestServer.waitFor("the runway in the open room", () -> open.getText().toString().contains(me + " 送 "));
        // Once a runway is lit, the placeholder for an empty runway is gone.
        assertEquals(View.GONE, room.findViewById(R.id.tv_runway_empty).getVisibility());
        // The old room is closed before the next login; otherwise frames meant for the next room
        // would also reach this one.
        LiveModerationTest.leaveRooms();
        login("13877000072");
        KDLivePlayRoomActivity other = enter(3002);
        TextView runway = other.findViewById(R.id.marquee_view).findViewById(R.id.left_tv);
        TestServer.waitFor("the runway", () -> runway.getText().toString().contains(me + " 送 "));
        assertEquals(View.VISIBLE, other.findViewById(R.id.marquee_view).getVisibility());
        // In a room entered after the send, the runway still shows the lit gift, with its name
        // leading the appended text.
        assertTrue(((TextView) other.findViewById(R.id.append_tv)).getText().toString().startsWith("跑车"));
    }

    /** A gift that carries an animation (跑车) plays its effect over the room, with 关闭特效, and its music; 爱心 neither. */
    @Test
    public void aGiftWithAnAnimationPlaysItsEffectAndMusic() {
        login("13877000014");
        KDLivePlayRoomActivity room = enter(3001);
        ImageView effect = room.findViewById(R.id.svg_gift_image_view);
        View close = room.findViewById(R.id.tv_close_animation);
        // The room's own player is read by reflection so its shadow can report which data source
        // was set and its playback state.
        MediaPlayer music = ReflectionHelpers.getField(room, "giftMusicPlayer");
        // 关闭特效 shows while the effect plays, which the looper plays through at once: a layout of the room sees it
        boolean[] closeShown = {false};
        // Every layout ORs in the button's visibility, so a show that is over by the time the test
        // checks is still recorded.
        close.getViewTreeObserver().addOnGlobalLayoutListener(() -> closeShown[0] |= close.isShown());
        give(room, "爱心", R.id.tv_choice_10);
        // The second send has count 1, so its "x1" line follows the first send's "x10" line and
        // marks both as handled.
        give(room, "爱心", R.id.tv_choice_1);
        // the room hears the second's line after whatever the first sent
        TestServer.waitFor("the second gift line", () -> chatHas(room, "x1"));
        // Neither 爱心 send lit the close button, set an image on the effect view or gave the player
        // a data source.
        assertTrue(!closeShown[0] && effect.getDrawable() == null && shadowOf(music).getDataSource() == null);
        give(room, "跑车", R.id.tv_choice_1);
        TestServer.waitFor("the effect and 关闭特效", () -> closeShown[0] && effect.getDrawable() != null);
        assertTrue(effect.isShown());
        // The music played is the file at the URL built by CommonUtil.buildGiftResourceUrl(3,
        // "mp3"), compared through Robolectric's DataSource.
        assertEquals(DataSource.toDataSource(CommonUtil.buildGiftResourceUrl(3, "mp3")), shadowOf(music).getDataSource());
        // Either state passes, so the check holds whether playback is still running or has already
        // finished when it is read.
        assertTrue(Arrays.asList(State.STARTED, State.PLAYBACK_COMPLETED).contains(shadowOf(music).getState()));
    }

    /** The runway's button follows the send's whole worth: 520 跑车 picked count first are worth 270,400, past its 50,000. */
    @Test
    public void aCountPickedBeforeTheGiftLightsTheRunwaysButton() {
        login("13877000015");
        KDLivePlayRoomActivity room = enter(3001);
        room.findViewById(R.id.iv_live_home_bottom_gift).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View panel = ((GiveGiftFragment) room.getSupportFragmentManager().findFragmentByTag("giveGift")).getView();
        ViewPager pages = panel.findViewById(R.id.vp_content);
        TestServer.waitFor("the gift list", () -> pages.getAdapter().getCount() > 0);
        // The count choice is opened and 520 is picked before any gift is selected, the reverse of
        // the order give uses.
        panel.findViewById(R.id.tv_choice_num).performClick();
        panel.findViewById(R.id.tv_choice_520).performClick();
        RecyclerView grid = pages.findViewById(R.id.rv_gift_show);
        LiveRoomTest.layout(grid);
        for (int i = 0; i < grid.getChildCount(); i++)
            if ("跑车".contentEquals(((TextView) grid.getChildAt(i).findViewById(R.id.tv_gift_name)).getText()))
                grid.getChildAt(i).findViewById(R.id.iv_gift_img).performClick();
        // The runway switch is enabled only if the panel recomputed the total when the gift was
        // picked: 520 × 520 = 270,400.
        assertTrue(panel.findViewById(R.id.iv_runway_status).isEnabled());
    }

    /** A room paused while a gift's music (here a minute long) plays, and back, plays the next gift's music. */
    @Test
    public void aGiftsMusicPlaysAfterTheRoomWasPausedAndBack() {
        String phone = "13877000016";
        login(phone);
        // The shadow player reports this URL as 60,000 ms long with no preparation delay, so the
        // music is still playing when the room pauses.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(CommonUtil.buildGiftResourceUrl(3, "mp3")), new ShadowMediaPlayer.MediaInfo(60000, 0));
        // 10,000 diamonds cover the two single 跑车 sends, 1,040 in all.
        WalletApi.setAsset(TestServer.get().getStore(), phone, "DIAMOND", 10000);
        KDLivePlayRoomActivity room = enter(3001);
        // a released player refuses every call, as a device's does
        shadowOf((MediaPlayer) ReflectionHelpers.getField(room, "giftMusicPlayer")).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        give(room, "跑车", R.id.tv_choice_1);
        // The field is read afresh on each poll, so the check follows whichever player the room
        // holds at that moment.
        TestServer.waitFor("the music", () -> shadowOf((MediaPlayer) ReflectionHelpers.getField(room, "giftMusicPlayer")).getState() == State.STARTED);
        // The last controller in LiveRule.OPEN is taken as the room just entered; it is paused and
        // resumed as when the app goes to the background and back.
        LiveRule.OPEN.get(LiveRule.OPEN.size() - 1).pause().resume();
        give(room, "跑车", R.id.tv_choice_1);
        TestServer.waitFor("the music again", () -> shadowOf((MediaPlayer) ReflectionHelpers.getField(room, "giftMusicPlayer")).getState() == State.STARTED);
    }

    @Test
    public void aHugeCountPlaysTheBannersCountAnimation() {
        login("13877000013");
        KDLivePlayRoomActivity room = enter(3001);
        // 66 爱心 cost 660 of the 1,000 balance.
        give(room, "爱心", R.id.tv_choice_66);
        TestServer.waitFor("the gift line in the chat", () -> chatHas(room, "x66"));
        // 66 or more plays the banner's count animation (tiao_1.json for its first step) over the room
        ViewGroup banners = room.findViewById(R.id.grl_gift_gif);
        // Half a second of main-looper time is run first so the banner's timed steps start before
        // the polling begins.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The count animation is taken as playing once the banner's Lottie view has a composition
        // loaded.
        TestServer.waitFor("the count animation", () -> ((LottieAnimationView) banners.getChildAt(0)
                .findViewById(R.id.iv_lottie_animation)).getComposition() != null);
    }

    /** 66 爱心 sent again after its banner left: the banner's count animation keeps one listener, so each step is staged once. */
    @Test
    public void aHugeCountSentAgainStagesItsStepsOnce() {
        String phone = "13877000017";
        login(phone);
        // Two sends of 66 爱心 cost 1,320, more than the default 1,000, so the balance is raised.
        WalletApi.setAsset(TestServer.get().getStore(), phone, "DIAMOND", 10000);
        KDLivePlayRoomActivity room = enter(3001);
        // The same first child of the banner group is watched across both sends, so its count view
        // and animator are the ones reused.
        View banner = ((ViewGroup) room.findViewById(R.id.grl_gift_gif)).getChildAt(0);
        for (long sent = 1; sent <= 2; sent++) {
            // A final copy of the loop counter for the lambda below: after the first send one
            // "x66" line must be in the chat, after the second two.
            long n = sent;
            give(room, "爱心", R.id.tv_choice_66);
            // frames go by (the count's scale ends only as it is drawn) until this send's banner has come and left
            TestServer.waitFor("the banner in and out", () -> frame(room) && banner.getTranslationX() < 0
                    && LiveRoomTest.chat(room).stream().filter(c -> c.content != null && "x66".equals(c.content.trim())).count() == n);
        }
        LottieAnimationView count = banner.findViewById(R.id.iv_lottie_animation);
        // This reaches through the Lottie view's private fields to its animator's listener set;
        // exactly one entry means the second send did not add a second listener.
        assertEquals(1, ((Set<?>) ReflectionHelpers.getField(ReflectionHelpers.getField(ReflectionHelpers.getField(count, "lottieDrawable"), "animator"), "listeners")).size());
    }

    /**
     * Runs 100 ms of main-looper time and draws the whole window into a 320×470 bitmap, so
     * animations that advance only when drawn move on. It always returns true so it can sit first
     * in an && inside a wait condition.
     */
    static boolean frame(KDLivePlayRoomActivity room) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        room.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888)));
        return true;
    }

    /**
     * Only fragments that have a view and are the visible page are searched. A row matches when
     * its name equals name exactly and its right-hand text starts with value, so a value "520"
     * also matches text such as "5200".
     */
    static boolean row(KDAllListActivity ranks, String name, String value) {
        for (Fragment f : ranks.getSupportFragmentManager().getFragments()) {
            LinearLayout list = f.getView() == null || !f.getUserVisibleHint() ? null : f.getView().findViewById(R.id.ll_list);
            for (int i = 0; list != null && i < list.getChildCount(); i++) {
                View v = list.getChildAt(i);
                if (name.contentEquals(((TextView) v.findViewById(R.id.tv_anchor_name)).getText())
                        && ((TextView) v.findViewById(R.id.tv_right_content)).getText().toString().startsWith(value)) return true;
            }
        }
        return false;
    }
}
