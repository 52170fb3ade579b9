/*
 * Gives the shared playmate a second career, 唱歌, through the application form and approves it on
 * the Store, then checks that making it main moves it to the front of MyMainScopeActivity's list.
 * The static helpers item, row and mainLabel read a RecyclerView's data and laid-out rows and are
 * also used by the other tests in this package.
 */
package com.lanbebex.abouttoplay.playmate;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.TestLogin;
import com.lanbebex.abouttoplay.TestServer;
import com.lanbebex.abouttoplay.ui.activities.careerhall.MyMainScopeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Store;

/** A playmate with two careers makes the second one the main one. */
@RunWith(RobolectricTestRunner.class)
public class MainCareerTest {

    @BeforeClass
    public static void backend() {
        TestServer.get();
    }

    /** 阿泽 (和平精英) applies for 唱歌 through the app and the operator approves it. */
    static void secondCareer() throws Exception {
        // The account is reached through PopupTest.PLAYMATE, so the new career is added alongside
        // the one it already has.
        int me = TestLogin.login(PopupTest.PLAYMATE).getUserId();
        Store st = TestServer.get().getStore();
        Apply.submit(Apply.filledIn("唱歌"));
        TestServer.waitFor("the application", () -> "UN_CHECKED".equals(st.careerStatus(me, 4)));
        st.reviewCareer(me, 4, true);
    }

    @Test
    public void theCareerSetAsMainComesFirst() throws Exception {
        secondCareer();
        MyMainScopeActivity a = Robolectric.buildActivity(MyMainScopeActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.list_recylerview);
        // The new career first appears at position 2; once set as main it moves to position 1 and
        // its label reads 主职.
        TestServer.waitFor("my careers", () -> item(list, 2).contains("唱歌"));
        assertEquals("设为主职", mainLabel(list, 2));
        TestLogin.clicksOn();
        row(list, 2).findViewById(R.id.main_scope_set_tv).performClick();
        TestServer.waitFor("唱歌 first", () -> item(list, 1).contains("唱歌"));
        assertEquals("主职", mainLabel(list, 1));
    }

    static String item(RecyclerView list, int position) {
        java.util.List<?> data = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        // A position past the loaded data gives an empty string, so contains checks stay false
        // while the list loads.
        return data.size() > position ? new com.google.gson.Gson().toJson(data.get(position)) : "";
    }

    static View row(RecyclerView list, int position) {
        // RecyclerView only creates view holders during layout; measuring and laying it out at a
        // fixed 320x3000 binds the rows, since findViewHolderForAdapterPosition returns null for a
        // row that is not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 3000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String mainLabel(RecyclerView list, int position) {
        // String.valueOf turns the label's CharSequence into a String for assertEquals.
        return String.valueOf(((android.widget.TextView) row(list, position).findViewById(R.id.main_scope_set_tv)).getText());
    }
}
