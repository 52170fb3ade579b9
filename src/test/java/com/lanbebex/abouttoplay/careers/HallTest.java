/*
 * Walks the career hall screens against the shared backend and its seeded playmates 小鹿, 阿泽 and 糖糖:
 * the home tab's list and sex filter, card taps, categories and a category's prices, the rank
 * lists, ranks moved by a gift, search and hot words. Each test builds its activity or hosts a
 * fragment and fires clicks or editor actions. It then polls with TestServer.waitFor, which idles
 * the main looper every 20 ms for up to 30 s while the network threads answer. rankShows and
 * hotWords read the screen for those polls, and clickRow replaces a tap on a list's first row.
 */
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

/** The home tab's playmates and filter, categories, ranks, search. */
@RunWith(RobolectricTestRunner.class)
public class HallTest {

    @Test
    public void homeTabListsPlaymatesAndTheFilterNarrowsThemBySex() {
        // The class has no @BeforeClass, so tests that do not log in first start the shared server
        // here; a later get returns the one already running.
        TestServer.get();
        FragmentActivity home = Ui.host(new CareerMainHallFragment());
        // Both names must be listed before filtering, so the later check that 小鹿 is gone cannot
        // pass on a list that never loaded.
        TestServer.waitFor("the playmate list", () -> Ui.listed(home, R.id.list_rv).contains("小鹿") && Ui.listed(home, R.id.list_rv).contains("阿泽"));
        home.findViewById(R.id.filte_iv).performClick();
        TestServer.waitFor("the filter dialog", () -> ShadowDialog.getLatestDialog() != null);
        Dialog filter = ShadowDialog.getLatestDialog();
        filter.findViewById(R.id.gender_male_tv).performClick();
        filter.findViewById(R.id.ok_tv).performClick();
        // Requiring 阿泽 still listed separates a list narrowed by sex from one that was only
        // cleared or not yet refilled.
        TestServer.waitFor("only the male playmate", () -> !Ui.listed(home, R.id.list_rv).contains("小鹿") && Ui.listed(home, R.id.list_rv).contains("阿泽"));
        // his card offers his voice: 播放 starts the animation, and it stops when the voice ends
        Ui.tap(home.getWindow().getDecorView(), "播放");
        OrderTest.plays(home, R.id.audio_volume_iv);
    }

    /** On a playmate's card the name opens the playmate's home page, and 私聊 the chat with them. */
    @Test
    public void aCardOpensThePlaymatesPageByTheNameAndTheChatByItsWord() {
        TestLogin.login("13710000901");
        FragmentActivity home = Ui.host(new CareerMainHallFragment());
        TestServer.waitFor("the playmate list", () -> Ui.find(home.getWindow().getDecorView(), "小鹿") != null);
        // Two getParent steps climb from the name's text view to the view taken as its card, so
        // the 私聊 tap below lands on this card and not on another.
        View card = (View) Ui.find(home.getWindow().getDecorView(), "小鹿").getParent().getParent();
        Ui.tap(card, "小鹿");
        // getNextStartedActivity takes the intent off Robolectric's queue, so the next assertion
        // sees only the intent the 私聊 tap started.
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
        // The captured intent is reused to build the category screen, so it opens with whatever
        // extras the clicked category put in.
        Activity cat = Robolectric.buildActivity(CategoryCareerActivity.class, next).setup().get();
        // one page per career (after "hot" and "new", which list everyone): one lists 阿泽 alone
        TestServer.waitFor("the category's page", () -> Ui.lists(cat.getWindow().getDecorView(), R.id.list_rv).stream()
                .anyMatch(l -> l.contains("阿泽") && !l.contains("小鹿") && !l.contains("糖糖")));
    }

    /** A career's page shows each playmate at that career's price and unit, and a row opens that career. */
    @Test
    public void aCategoryPageShowsTheListedCareersPrice() {
        TestServer.get();
        Activity cat = Robolectric.buildActivity(CategoryCareerActivity.class, new Intent().putExtra("careerId", 3)).setup().get();
        android.support.v4.view.ViewPager pager = cat.findViewById(R.id.titles_vp);
        TestServer.waitFor("小鹿 at her chat price", () -> {
            Ui.idle(500);
            if (pager.getAdapter() == null) return false; // set once the career's tabs have loaded
            // The fragment for the visible tab may not have made its view yet, hence the null
            // check and the retry.
            android.view.View page = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
            if (page == null) return false;
            Ui.layOut(page);
            // Both rates must show while no ¥10 text does, so 小鹿 appears at career 3's chat price
            // and not at another career's price.
            return Ui.shows(page, "小鹿") && Ui.shows(page, "¥20/小时") && Ui.shows(page, "¥200/小时") && !Ui.shows(page, "¥10");
        });
        Ui.clickText(cat, "¥20/小时");
        Intent next = shadowOf(cat).getNextStartedActivity();
        // The row's intent must carry, under career_info, a ScopeInfo for career 3, the career the
        // page was opened with.
        assertEquals(3, ((com.lanbebex.abouttoplay.entity.vo.career.ScopeInfo) next.getSerializableExtra("career_info")).getCareerId());
    }

    @Test
    public void ranksListThePlaymates() {
        TestServer.get();
        Activity rank = Robolectric.buildActivity(RankActivity.class).setup().get();
        // god rank: by orders served, 阿泽 (30) first, then 小鹿 (12), 糖糖 (5)
        TestServer.waitFor("the rank list", () -> "阿泽".contentEquals(((TextView) rank.findViewById(R.id.nick_name1_tv)).getText()));
        assertEquals("糖糖", ((TextView) rank.findViewById(R.id.nick_name3_tv)).getText().toString());
    }

    /** A gift in the chat puts its receiver first on today's charm list and its giver on this week's rich list. */
    @Test
    public void aGiftRanksItsReceiverAndItsGiver() {
        String me = com.lanbebex.abouttoplay.TestLogin.login("13622001011").getNickname();
        Activity chat = Robolectric.buildActivity(com.lanbebex.abouttoplay.ui.activities.message.P2PMessageActivity.class,
                new Intent().putExtra("sessionId", "online_10003")).setup().get();
        chat.findViewById(R.id.bottom_iv_more).performClick();
        Ui.idle(100);
        clickRow(chat.findViewById(R.id.bottom_more_rv)); // 礼物
        android.view.View panel = chat.findViewById(R.id.layout_bottom_gifts_naming);
        TestServer.waitFor("the gifts", () -> panel.findViewById(R.id.list_recylerview) != null
                && ((RecyclerView) panel.findViewById(R.id.list_recylerview)).getChildCount() > 0);
        clickRow(panel.findViewById(R.id.list_recylerview)); // 玫瑰, 1 diamond
        chat.findViewById(R.id.gifts_send_tv).performClick();
        // 999 is a new account's 1000 diamonds (as FreeOrderTest's nothing-paid check shows) less
        // the 1-diamond rose, so its showing means the gift was charged.
        TestServer.waitFor("the gift paid", () -> Ui.shows(panel, "999"));

        FragmentActivity rank = Robolectric.buildActivity(RankActivity.class).setup().get();
        TestServer.waitFor("糖糖 first on today's charm list", () -> rankShows(rank, "charm", "DAY", "糖糖", "1"));
        TestServer.waitFor("me first on this week's rich list", () -> rankShows(rank, "rich", "WEEK", me, "1"));
    }

    /**
     * Searches each top-level fragment's child pages for one whose type and time arguments match
     * and whose view exists, then compares its first name and first score. It returns false while
     * no such page has a view, so waitFor retries. It returns the first matching page's result
     * without looking at the others.
     */
    private static boolean rankShows(FragmentActivity rank, String type, String time, String first, String score) {
        for (android.support.v4.app.Fragment f : rank.getSupportFragmentManager().getFragments())
            for (android.support.v4.app.Fragment page : f.getChildFragmentManager().getFragments())
                if (type.equals(page.getArguments().getString("type")) && time.equals(page.getArguments().getString("time")) && page.getView() != null)
                    return first.contentEquals(((TextView) page.getView().findViewById(R.id.nick_name1_tv)).getText())
                            && score.contentEquals(((TextView) page.getView().findViewById(R.id.contribution1_tv)).getText());
        return false;
    }

    /**
     * Calls the BaseQuickAdapter's item click listener for row 0 with the list's first child, in
     * place of a touch; it needs a listener set and at least one laid-out child.
     */
    private static void clickRow(android.view.View list) {
        com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter = (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) ((RecyclerView) list).getAdapter();
        adapter.getOnItemClickListener().onItemClick(adapter, ((RecyclerView) list).getChildAt(0), 0);
        Ui.idle(100);
    }

    @Test
    public void searchFindsAPlaymateByName() {
        TestServer.get();
        Activity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        TestServer.waitFor("the hot playmates", () -> Ui.listed(search, R.id.list_recylerview).contains("小鹿"));
        // 阿泽's card among them plays his voice
        Ui.tap(search.getWindow().getDecorView(), "播放");
        OrderTest.plays((android.widget.ImageView) Ui.word(search.getWindow().getDecorView(), "播放"));
        EditText et = search.findViewById(R.id.search_et);
        et.setText("糖");
        // IME_ACTION_SEARCH is sent as the keyboard's search key would be, after the text is set,
        // so the query is 糖.
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestServer.waitFor("the result", () -> Ui.listed(search, R.id.search_list_recylerview).contains("糖糖"));
        // This is checked once 糖糖 is listed: 小鹿 missing shows the results were filtered by the
        // query and are not the full list.
        assertFalse(Ui.listed(search, R.id.search_list_recylerview).contains("小鹿"));
    }

    /** The hot words are the words searched most; tapping one searches it, and a new word joins them. */
    @Test
    public void hotWordsAreTheWordsSearchedMost() {
        TestServer.get();
        Activity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // The holder's first child is the 搜索热词 text itself, so the words ranked by searches begin
        // at index 1, and child 2 clicked below is 阿泽.
        TestServer.waitFor("the hot words, most searched first", () -> hotWords(search).size() >= 4
                && hotWords(search).subList(0, 4).equals(java.util.Arrays.asList("搜索热词", "小鹿", "阿泽", "糖糖")));
        android.view.ViewGroup words = search.findViewById(R.id.search_hot_text_holder_rtly);
        words.getChildAt(2).performClick(); // 阿泽
        TestServer.waitFor("the result", () -> Ui.listed(search, R.id.search_list_recylerview).contains("阿泽"));
        EditText et = search.findViewById(R.id.search_et);
        et.setText("鹿");
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestServer.waitFor("the result", () -> Ui.listed(search, R.id.search_list_recylerview).contains("小鹿"));
        // A new SearchActivity loads the hot words again, which must now include 鹿, searched just
        // above, after the unchanged top four.
        Activity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        TestServer.waitFor("the new word among the hot words", () -> hotWords(again).size() >= 4
                && hotWords(again).subList(0, 4).equals(java.util.Arrays.asList("搜索热词", "小鹿", "阿泽", "糖糖")) && hotWords(again).contains("鹿"));
    }

    /**
     * Reads the text of every child of the hot-word holder, casting each to TextView. It returns
     * an empty list while the holder is missing or hidden, so the size checks fail and the wait
     * retries.
     */
    private static java.util.List<String> hotWords(Activity search) {
        java.util.List<String> l = new java.util.ArrayList<>();
        android.view.ViewGroup words = search.findViewById(R.id.search_hot_text_holder_rtly);
        if (words != null && words.isShown())
            for (int i = 0; i < words.getChildCount(); i++) l.add(((TextView) words.getChildAt(i)).getText().toString());
        return l;
    }
}
