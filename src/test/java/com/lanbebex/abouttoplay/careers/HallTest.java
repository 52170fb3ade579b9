package com.lanbebex.abouttoplay.careers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.TestLogin;
import com.lanbebex.abouttoplay.TestServer;
import com.lanbebex.abouttoplay.ui.activities.careerhall.AllCategoryCareeresActivity;
import com.lanbebex.abouttoplay.ui.activities.careerhall.CategoryCareerActivity;
import com.lanbebex.abouttoplay.ui.activities.careerhall.RankActivity;
import com.lanbebex.abouttoplay.ui.activities.common.SearchActivity;
import com.lanbebex.abouttoplay.ui.activities.message.P2PMessageActivity;
import com.lanbebex.abouttoplay.ui.activities.profile.MyProfileActivity;
import com.lanbebex.abouttoplay.ui.fragments.CareerMainHallFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 9-12: the home tab's playmates and filter, categories, ranks, search. */
@RunWith(RobolectricTestRunner.class)
public class HallTest {

    @Test
    public void homeTabListsPlaymatesAndTheFilterNarrowsThemBySex() {
        TestServer.get();
        FragmentActivity home = Ui.host(new CareerMainHallFragment());
        TestServer.waitFor("the playmate list", () -> Ui.listed(home, R.id.list_rv).contains("小鹿") && Ui.listed(home, R.id.list_rv).contains("阿泽"));
        home.findViewById(R.id.filte_iv).performClick();
        TestServer.waitFor("the filter dialog", () -> ShadowDialog.getLatestDialog() != null);
        Dialog filter = ShadowDialog.getLatestDialog();
        filter.findViewById(R.id.gender_male_tv).performClick();
        filter.findViewById(R.id.ok_tv).performClick();
        TestServer.waitFor("only the male playmate", () -> !Ui.listed(home, R.id.list_rv).contains("小鹿") && Ui.listed(home, R.id.list_rv).contains("阿泽"));
    }

    /** Job 9: on a playmate's card the name opens the playmate's home page, and 私聊 the chat with them. */
    @Test
    public void aCardOpensThePlaymatesPageByTheNameAndTheChatByItsWord() {
        TestLogin.login("13710000901");
        FragmentActivity home = Ui.host(new CareerMainHallFragment());
        TestServer.waitFor("the playmate list", () -> Ui.find(home.getWindow().getDecorView(), "小鹿") != null);
        View card = (View) Ui.find(home.getWindow().getDecorView(), "小鹿").getParent().getParent();
        Ui.tap(card, "小鹿");
        assertEquals(MyProfileActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        Ui.tap(card, "私聊");
        assertEquals(P2PMessageActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void allCategoriesOpenOneCategorysPlaymates() {
        TestServer.get();
        Activity all = Robolectric.buildActivity(AllCategoryCareeresActivity.class).setup().get();
        TestServer.waitFor("the categories", () -> Ui.listed(all, R.id.list_rv).contains("和平精英"));
        Ui.clickText(all, "和平精英");
        Intent next = shadowOf(all).getNextStartedActivity();
        assertEquals(CategoryCareerActivity.class.getName(), next.getComponent().getClassName());
        Activity cat = Robolectric.buildActivity(CategoryCareerActivity.class, next).setup().get();
        // one page per career (after "hot" and "new", which list everyone): one lists 阿泽 alone
        TestServer.waitFor("the category's page", () -> Ui.lists(cat.getWindow().getDecorView(), R.id.list_rv).stream()
                .anyMatch(l -> l.contains("阿泽") && !l.contains("小鹿") && !l.contains("糖糖")));
    }

    @Test
    public void ranksListThePlaymates() {
        TestServer.get();
        Activity rank = Robolectric.buildActivity(RankActivity.class).setup().get();
        // god rank: by orders served, 阿泽 (30) first, then 小鹿 (12), 糖糖 (5)
        TestServer.waitFor("the rank list", () -> "阿泽".contentEquals(((TextView) rank.findViewById(R.id.nick_name1_tv)).getText()));
        assertEquals("糖糖", ((TextView) rank.findViewById(R.id.nick_name3_tv)).getText().toString());
    }

    @Test
    public void searchFindsAPlaymateByName() {
        TestServer.get();
        Activity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        TestServer.waitFor("the hot playmates", () -> Ui.listed(search, R.id.list_recylerview).contains("小鹿"));
        EditText et = search.findViewById(R.id.search_et);
        et.setText("糖");
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestServer.waitFor("the result", () -> Ui.listed(search, R.id.search_list_recylerview).contains("糖糖"));
        assertFalse(Ui.listed(search, R.id.search_list_recylerview).contains("小鹿"));
    }
}
