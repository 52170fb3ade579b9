/*
 * Opens the main screen's voice-room tab and checks the hall's two pages: hot rooms on the first
 * and favourites on the second. A room favoured from the hot list must then show among the
 * favourites, and only there.
 */
package com.lanbebex.abouttoplay.voiceroom;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.TestLogin;
import com.lanbebex.abouttoplay.TestServer;
import com.lanbebex.abouttoplay.ui.activities.common.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The voice-room hall, hot rooms and favourites. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h900dp")
public class RoomHallTest {

    /**
     * Starts the shared test backend before the test runs.
     */
    @org.junit.BeforeClass
    public static void backend() {
        TestServer.get();
    }

    @Test
    public void hallListsHotRoomsAndAFavouredRoomShowsUnderFavourites() {
        TestLogin.login("13952000001");
        MainApplication app = MainApplication.getInstance();
        // Waits until the voice-room account has the same user id as the login, before the hall
        // opens.
        Ui.await("the voice-room account", () -> app.getBibiAccount().getUserId() == app.getAccount().getUserId());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_menu_voiceroom).performClick();
        // Runs the main looper's pending tasks so the tab switch and its pages can settle.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = main.findViewById(R.id.hot_favor_vp);
        // and the favourites' opening answer (none yet), else it can land after the favour and empty the list again
        Ui.await("the hot rooms", () -> Ui.shows(pager.getChildAt(0), "深夜电台") && Ui.shows(pager.getChildAt(0), "K歌之王")
                && Ui.shows(pager.getChildAt(1), "还没有收藏频道"));

        View row = Ui.row(pager.getChildAt(0), "王者开黑车队");
        // Taps the 收藏 word inside that row only, favouring just that room.
        com.lanbebex.abouttoplay.careers.Ui.tap(row, "收藏");
        // Switches to the favourites page without animation.
        pager.setCurrentItem(1, false);
        Ui.await("the favourite", () -> Ui.shows(pager.getChildAt(1), "王者开黑车队"));
        // A hot room left unfavoured must not be listed among the favourites.
        assertTrue(!Ui.shows(pager.getChildAt(1), "深夜电台"));
    }
}
