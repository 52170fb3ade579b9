/*
 * Tests CommunitySendActivity and CommunityLocationActivity with the shared TestServer. Each test
 * logs in its own phone, drives the screens through views, intents and the Robolectric shadows,
 * and polls with TestServer.waitFor or the main looper until the answer shows. The posting test
 * goes in order: it picks a group from a dialog, feeds a photo back as an album result, and picks
 * a place on a location screen started from the send screen's recorded intent. Then it submits and
 * finds the note's row in the main screen's newest feed, carrying the group and the place.
 */
package com.lanbebex.abouttoplay.community;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.TestLogin;
import com.lanbebex.abouttoplay.TestServer;
import com.lanbebex.abouttoplay.careers.Ui;
import com.lanbebex.abouttoplay.ui.activities.common.MainActivity;
import com.lanbebex.abouttoplay.ui.activities.community.CommunityLocationActivity;
import com.lanbebex.abouttoplay.ui.activities.community.CommunitySendActivity;
import com.lanbebex.abouttoplay.ui.views.dialog.CommunityGroupDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

/** Post a note with a photo, a group and a place; it shows in the newest feed. */
@RunWith(RobolectricTestRunner.class)
public class CommunitySendTest {

    /** Up before the app starts, as the server is for a phone: the app's opening queries are answered every run. */
    @BeforeClass
    public static void backend() {
        // Only the call's side effect is needed here; the returned server is not kept.
        TestServer.get();
    }

    /** A place search while the location finds no city (no network to name it) says nothing was found. */
    @Test
    public void aPlaceSearchWithoutACitySaysNothingWasFound() throws InterruptedException {
        TestLogin.login("13700000372");
        // A system property is process-wide, so the finally block below removes it even when an
        // assertion fails, which keeps it away from later tests in this JVM.
        System.setProperty("stub.location", ",39.915,116.404");
        try {
            com.lanbebex.abouttoplay.business.manager.LocationManager.getInstance().startLocation();
            // Waits for the location manager to hold a fix whose city is empty, so that the search
            // below runs without a city.
            TestServer.waitFor("a fix without a city", () -> android.text.TextUtils.isEmpty(
                    com.lanbebex.abouttoplay.business.manager.LocationManager.getInstance().getCity()));
            CommunityLocationActivity location = Robolectric.buildActivity(CommunityLocationActivity.class).setup().get();
            ((EditText) location.findViewById(R.id.search_et)).setText("咖啡");
            location.findViewById(R.id.search_iv).performClick();
            // one task at a time (an idle would never end if the search kept asking for a fix)
            org.robolectric.shadows.ShadowLooper main = shadowOf(android.os.Looper.getMainLooper());
            // Thirty-second deadline, counted in nanoseconds.
            long end = System.nanoTime() + 30_000_000_000L;
            // Runs main-looper tasks one at a time until the latest toast reads 未搜索到. When the
            // looper is idle, a 20 ms sleep lets background work post its answer instead of
            // spinning.
            while (!"未搜索到".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())) {
                // Fails with this message once the deadline passes.
                assertTrue("timed out waiting for the answer", System.nanoTime() < end);
                if (main.isIdle()) Thread.sleep(20);
                else main.runOneTask();
            }
        } finally {
            // Clears the property so that later location starts do not see it.
            System.clearProperty("stub.location");
        }
    }

    /** A search whose one full page is all there is: paging on finds nothing and ends the list. */
    @Test
    public void pagingPastTheLastFullPageEndsTheList() {
        TestLogin.login("13700000373");
        CommunityLocationActivity location = Robolectric.buildActivity(CommunityLocationActivity.class).setup().get();
        ((EditText) location.findViewById(R.id.search_et)).setText("北京市");
        location.findViewById(R.id.search_iv).performClick();
        com.scwang.smartrefresh.layout.SmartRefreshLayout more = location.findViewById(R.id.refreshLayout);
        TestServer.waitFor("a full first page", () -> !more.j()); // ten places: there may be more
        // at the list's end, a pull up loads the next page
        ((RecyclerView) location.findViewById(R.id.list_rv)).scrollToPosition(10);
        // 100 ms of looper time lets a frame lay the list out before the gesture.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        long t = android.os.SystemClock.uptimeMillis();
        // Builds a synthetic drag at x=100: down at y=300, moves to 280 and then 50, and up at 50.
        // That is a 250-pixel upward pull on the refresh layout. Every event uses the same time t
        // for both its down time and its event time.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 300}, {MotionEvent.ACTION_MOVE, 280}, {MotionEvent.ACTION_MOVE, 50}, {MotionEvent.ACTION_UP, 50}})
            more.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, e[1], 0));
        // The empty second page is reported by the same 未搜索到 toast as the search without a city.
        TestServer.waitFor("the empty next page", () -> "未搜索到".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // The layout must not be left stuck in its loading state after the empty answer.
        assertNotEquals(com.scwang.smartrefresh.layout.constant.RefreshState.Loading, more.getState());
        assertTrue(more.j()); // no more data
    }

    @Test
    public void postsANoteWithAPhotoAndPlaceThatShowsInTheNewestFeed() throws Exception {
        TestLogin.login("13700000371");
        // Granted up front, so the app's checks for storage, camera and location find them
        // granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        android.location.LocationManager lm = (android.location.LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.LOCATION_SERVICE);
        // Turns the shadow GPS provider on, so a check for whether location is enabled sees it on.
        shadowOf(lm).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true); // location is on
        CommunitySendActivity send = Robolectric.buildActivity(CommunitySendActivity.class).setup().get();
        ((EditText) send.findViewById(R.id.send_text_et)).setText("周末一起开黑");

        // the group: the picker lists the groups under their category titles; a tap on one picks it
        send.findViewById(R.id.select_community_lly).performClick();
        // The picker opens as a CommunityGroupDialog; any other latest dialog keeps the wait
        // going.
        TestServer.waitFor("the group picker", () -> ShadowDialog.getLatestDialog() instanceof CommunityGroupDialog);
        RecyclerView groups = ShadowDialog.getLatestDialog().findViewById(R.id.list_rv);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame lays the rows out
        // Row 0 is a category title, so at least two rows are needed before a group row exists at
        // index 1.
        TestServer.waitFor("the groups", () -> groups.getChildCount() > 1);
        TextView group = groups.getChildAt(1).findViewById(R.id.group_name_tv);
        // The name is read before the click so it can be compared with the send screen's group
        // text and with the feed row's #name.
        String groupName = group.getText().toString();
        group.performClick();
        TextView picked = send.findViewById(R.id.social_group_tv);
        TestServer.waitFor("the group on the post", () -> groupName.equals(picked.getText().toString()));

        // the album answers with one picture
        Ui.tap(send.getWindow().getDecorView(), "图片");
        // The intent the send screen started for the album; receiveResult needs it to route the
        // result back to the matching request.
        Intent album = TestLogin.next(send, com.huantansheng.easyphotos.ui.EasyPhotosActivity.class);
        // A real 40x30 PNG in the cache dir stands as the picked photo, so the post has a file to
        // send.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p1.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo.getAbsolutePath());
        // Returns RESULT_OK with the one path under the key the send screen reads, as if the album
        // had answered.
        shadowOf(send).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra("keyOfEasyPhotosResultPaths", paths));

        // the place: the nearest one the location screen lists
        shadowOf(android.os.Looper.getMainLooper()).idle();
        send.findViewById(R.id.location_address_tv).performClick();
        Intent where = TestLogin.next(send, CommunityLocationActivity.class);
        CommunityLocationActivity location = Robolectric.buildActivity(CommunityLocationActivity.class, where).setup().get();
        RecyclerView places = location.findViewById(R.id.list_rv);
        // Waits for at least two rows and then clicks the row at index 1.
        TestServer.waitFor("the nearby places", () -> places.getChildCount() > 1);
        places.getChildAt(1).performClick();
        TextView address = send.findViewById(R.id.location_address_tv);
        // The whole address text is kept so the feed row can be checked for the same string.
        TestServer.waitFor("the place on the post", () -> address.getText().toString().contains("北京 · "));
        String place = address.getText().toString();

        // Lets pending main-thread work finish before the submit.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        send.findViewById(R.id.submit_tv).performClick();
        // The send screen finishing marks the post as accepted.
        TestServer.waitFor("the post to go out", send::isFinishing);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_menu_community).performClick();
        ViewPager pager = main.findViewById(R.id.community_group_vp);
        // Index 2 is the newest feed; false switches pages without the smooth scroll.
        pager.setCurrentItem(2, false);
        TestServer.waitFor("the note in the newest feed", () -> Views.shows(main.getWindow().getDecorView(), "周末一起开黑"));
        // The place and the #group must sit in the same RecyclerView row as the note's text, not
        // merely somewhere on the screen.
        View row = Views.row(main.getWindow().getDecorView(), "周末一起开黑");
        assertTrue(Views.shows(row, place));
        assertTrue(Views.shows(row, "#" + groupName));
    }
}
