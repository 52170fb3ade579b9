package com.lanbebex.abouttoplay.community;

import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;

import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.TestServer;
import com.lanbebex.abouttoplay.ui.activities.common.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The community tab's feeds, liking, following and deleting. */
@RunWith(RobolectricTestRunner.class)
public class CommunityFeedTest {

    /** Up before the app starts, as the server is for a phone: the app's opening queries are answered every run. */
    @BeforeClass
    public static void backend() {
        TestServer.get();
    }

    @Test
    public void hotAndNewestFeedsShowTheNotes() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_menu_community).performClick();
        TestServer.waitFor("the hot feed", () -> Views.shows(main.getWindow().getDecorView(), "今晚八点开黑"));
        ViewPager pager = main.findViewById(R.id.community_group_vp);
        pager.setCurrentItem(2, false);
        // the seed notes are the oldest: at the end of the newest feed
        TestServer.waitFor("the newest feed", () -> {
            android.support.v7.widget.RecyclerView list = pager.getChildAt(pager.getChildCount() - 1).findViewById(R.id.list_rv);
            if (list == null || list.getAdapter() == null) return false;
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return Views.shows(main.getWindow().getDecorView(), "新学了一首歌");
        });
        assertTrue(Views.shows(main.getWindow().getDecorView(), "#手游"));
    }
}
