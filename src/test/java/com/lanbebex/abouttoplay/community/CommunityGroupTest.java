package com.lanbebex.abouttoplay.community;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.design.widget.AppBarLayout;
import android.view.View;

import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.StartTest;
import com.lanbebex.abouttoplay.TestLogin;
import com.lanbebex.abouttoplay.TestServer;
import com.lanbebex.abouttoplay.careers.Ui;
import com.lanbebex.abouttoplay.entity.vo.community.CommunityCircleInfo;
import com.lanbebex.abouttoplay.ui.activities.community.CommunityGroupNotesActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** A group's page lists its notes; joining it sticks; its bar stays once the header folds away. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CommunityGroupTest {

    /** Up before the app starts, as the server is for a phone: the app's opening queries are answered every run. */
    @BeforeClass
    public static void backend() {
        TestServer.get();
    }

    static CommunityGroupNotesActivity open(int groupId) {
        CommunityCircleInfo group = new CommunityCircleInfo();
        group.setGroupId(groupId);
        group.setNeedQuery(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommunityGroupNotesActivity.class).putExtra("group", group);
        return Robolectric.buildActivity(CommunityGroupNotesActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheGroupsNotesAndJoins() throws Exception {
        TestLogin.login("13700000391");
        CommunityGroupNotesActivity page = open(1);
        // the join button stands in the layout from the start: wait for the group's answer (its member count), which
        // redraws the buttons, else it can land after the join's and show 加入 again
        TestServer.waitFor("the group's note", () -> Views.shows(page.getWindow().getDecorView(), "今晚八点开黑")
                && Views.shows(page.getWindow().getDecorView(), "人在圈子里活跃")
                && page.findViewById(R.id.join_group_iv).getVisibility() == View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idle();
        Ui.tap(page.getWindow().getDecorView(), "加入");
        TestServer.waitFor("joined", () -> page.findViewById(R.id.exit_group_iv).getVisibility() == View.VISIBLE);

        CommunityGroupNotesActivity again = open(1);
        TestServer.waitFor("the group, read back", () -> Views.shows(again.getWindow().getDecorView(), "人在圈子里活跃"));
        assertEquals(View.VISIBLE, again.findViewById(R.id.exit_group_iv).getVisibility());

        // the list swiped up folds the header away: the back button and the group's name stay on screen
        ((AppBarLayout) again.findViewById(R.id.top_app_bar_layout)).setExpanded(false, false);
        TestServer.waitFor("the folded bar", () -> onScreen(again.findViewById(R.id.back_iv)) && onScreen(again.findViewById(R.id.group_name_tv)));
        StartTest.shot(again, "community_group_folded");
    }

    private static boolean onScreen(View v) {
        return v.isShown() && v.getGlobalVisibleRect(new Rect()) && v.getWidth() > 0;
    }
}
