/*
 * Drives a logged-in user from a playmate's skill page, through its footer's more link, to that
 * career's review list. The skill page must record the visit and show the career's score before
 * the footer link is used. The Intent that the click records then builds the review list screen.
 * That screen's adapter data and visible rows are checked for order, for the other career's rating
 * staying out, for tags and for the anonymous reviewer.
 */
package com.lanbebex.abouttoplay.careers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.TestLogin;
import com.lanbebex.abouttoplay.TestServer;
import com.lanbebex.abouttoplay.ui.activities.careerhall.PlayerCareerDetailInfoActivity;
import com.lanbebex.abouttoplay.ui.activities.careerhall.PlayerCareerEvaluationActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A playmate's score and reviews, from the skill page's "more" to the list with its score header. */
@RunWith(RobolectricTestRunner.class)
public class ReviewTest {
    @BeforeClass
    public static void backend() {
        // Called once for the class, before any test, for the effect of getting the shared
        // TestServer; its result is dropped.
        TestServer.get();
    }

    /** 小鹿 (10001) has four ratings on 王者荣耀 (one anonymous, from 糖糖 10003) and one on another career. */
    @Test
    public void moreReviewsOpensTheCareersReviewsWithTheirMeanScore() {
        TestLogin.login("13622000014");
        PlayerCareerDetailInfoActivity page = OrderTest.skillPage(10001, 1, "10");
        // The store's popularity for this user and career must reach exactly 1, so the test
        // expects this page opening to be the only visit recorded.
        TestServer.waitFor("the visit counted", () -> TestServer.get().getStore().popularity(10001, 1) == 1);
        // the page's score is the mean of the career's ratings: (5 + 4 + 5 + 3) / 4
        TestServer.waitFor("the career's score", () -> laidOut(page) && Ui.shows(page, "评分 4.3"));
        View more = footer(page).findViewById(R.id.evaluation_more_tv);
        TestServer.waitFor("the more link", () -> more.getVisibility() == View.VISIBLE);
        TestLogin.clicksOn();
        more.performClick();
        Intent next = TestLogin.next(page, PlayerCareerEvaluationActivity.class);
        Activity list = Robolectric.buildActivity(PlayerCareerEvaluationActivity.class, next).setup().get();
        // The adapter's data is serialized to JSON, and splitting on the quoted score key gives
        // one piece more than the number of rows, so 5 pieces means the career's four ratings have
        // all arrived.
        TestServer.waitFor("the reviews", () -> Ui.listed(list, R.id.list_recylerview).split("\"score\"").length == 5
                && laidOut(list) && Ui.shows(list, "4.3分"));
        String rows = Ui.listed(list, R.id.list_recylerview);
        assertTrue("newest first", rows.indexOf("2024-05-04") < rows.indexOf("2024-05-01"));
        assertTrue("the other career's rating stays out", !rows.contains("2024-05-05"));
        assertTrue(Ui.shows(list, "#技术好"));
        android.support.v7.widget.RecyclerView reviews = list.findViewById(R.id.list_recylerview);
        reviews.scrollToPosition(reviews.getAdapter().getItemCount() - 1); // the oldest rows are below the screen
        assertTrue(laidOut(list) && Ui.shows(list, "匿名用户0003"));
        assertEquals(View.GONE, list.findViewById(R.id.empty_evaluation_lly).getVisibility());
    }

    /**
     * Advances the main looper 100 ms, then forces layout on each zero-height RecyclerView. It
     * always returns true so it can sit inside the && chains of waitFor conditions, where it runs
     * on each poll before the text check.
     */
    static boolean laidOut(Activity a) {
        Ui.idle(100);
        Ui.layOut(a.getWindow().getDecorView());
        return true;
    }

    static View footer(PlayerCareerDetailInfoActivity page) {
        try {
            // footerView is a private field of the activity, so it is read by reflection; if that
            // field is renamed, the lookup fails and the test throws IllegalStateException.
            java.lang.reflect.Field f = PlayerCareerDetailInfoActivity.class.getDeclaredField("footerView");
            f.setAccessible(true);
            return (View) f.get(page);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
