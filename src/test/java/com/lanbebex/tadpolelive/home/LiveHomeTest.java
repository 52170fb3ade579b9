/*
 * Robolectric tests that drive the live home fragment, a play room's follow button and the live
 * centre against the TestServer backend, polling views with TestServer.waitFor rather than
 * sleeping. home() adds a LiveMainFragment to a bare FragmentActivity and waits for its tabs to
 * load. find() digs nested tab pages out of fragment managers. list() and titles() turn a page's
 * LiveChannelAdapter into program titles that the assertions compare. Rooms are entered through
 * LiveRoomTest, and follow() taps the follow button in one.
 */
package com.lanbebex.tadpolelive.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanbebex.abouttoplay.TestServer;
import com.lanbebex.tadpolelive.LiveRule;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.entity.server.ProgramInfo;
import com.lanbebex.tadpolelive.entity.server.profile.AnchorItem;
import com.lanbebex.tadpolelive.room.LiveRoomTest;
import com.lanbebex.tadpolelive.ui.activities.KDLiveCenterActivity;
import com.lanbebex.tadpolelive.ui.activities.KDWebViewActivity;
import com.lanbebex.tadpolelive.ui.activities.liveplayroom.KDLivePlayRoomActivity;
import com.lanbebex.tadpolelive.ui.activities.profile.KDHistoryRecordActivity;
import com.lanbebex.tadpolelive.ui.activities.profile.KDMyAnchorActivity;
import com.lanbebex.tadpolelive.ui.adapters.LiveChannelAdapter;
import com.lanbebex.tadpolelive.ui.fragments.AttentionFragment;
import com.lanbebex.tadpolelive.ui.fragments.LiveMainFragment;
import com.lanbebex.tadpolelive.ui.fragments.RecommendFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The live home (VoiceRoomFragment's second page, here in a host activity) with its banners,
 * channel tabs and feeds; following an anchor; the live centre's history and anchors.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveHomeTest {
    /**
     * After each test the rule destroys every controller in LiveRule.OPEN and then empties the
     * list; when a test fails, it also prints crash_log.txt from the app's external cache
     * directory.
     */
    @Rule public LiveRule rule = new LiveRule();

    /**
     * The search is depth-first: each fragment is checked, then its child manager is searched
     * before the next sibling, so the first match in that order wins. It returns null only when no
     * fragment at any depth has the type; the unchecked cast holds because isInstance was checked
     * first.
     */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return (T) f;
            T in = find(f.getChildFragmentManager(), type);
            if (in != null) return in;
        }
        return null;
    }

    /** A LiveMainFragment in a host activity, its channel tabs loaded. */
    static LiveMainFragment home(FragmentActivity host) {
        // commitNow runs the transaction synchronously on an activity already set up, so getView()
        // is non-null on the next line.
        LiveMainFragment home = new LiveMainFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        TabLayout tabs = home.getView().findViewById(R.id.title_indicator);
        // The tabs arrive in a server answer, so their count is polled until it reaches 4 (推荐, 关注,
        // 颜值, 游戏, as the first test asserts).
        TestServer.waitFor("the channel tabs", () -> tabs.getTabCount() == 4);
        return home;
    }

    /**
     * The RecyclerView with this id must hold a LiveChannelAdapter; any other adapter throws
     * ClassCastException.
     */
    static LiveChannelAdapter list(Fragment f, int id) {
        return (LiveChannelAdapter) ((RecyclerView) f.getView().findViewById(id)).getAdapter();
    }

    static List<String> titles(LiveChannelAdapter adapter) {
        List<String> out = new ArrayList<>();
        // Null data yields an empty list, so waitFor conditions can poll before the first answer
        // arrives without a NullPointerException.
        if (adapter.getData() != null) for (ProgramInfo p : adapter.getData()) out.add(p.getProgramTitle());
        return out;
    }

    /**
     * The button is polled until VISIBLE, clicked, then polled until GONE, which the tests take as
     * the follow having been accepted.
     */
    static void follow(KDLivePlayRoomActivity room) {
        View follow = room.findViewById(R.id.iv_player_follow);
        TestServer.waitFor("the follow button", () -> follow.getVisibility() == View.VISIBLE);
        follow.performClick();
        TestServer.waitFor("the follow to take", () -> follow.getVisibility() == View.GONE);
    }

    @Test
    public void liveHomeShowsChannelsBannersAndRecommendedPrograms() {
        TestServer.get();
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LiveMainFragment home = home(main);
        TabLayout tabs = home.getView().findViewById(R.id.title_indicator);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++)
            names.add(((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tab_item_name)).getText().toString());
        // Each tab's name is read from the tab_item_name text of its custom view, and
        // List.toString joins them for one comparison.
        assertEquals("[推荐, 关注, 颜值, 游戏]", names.toString());

        LiveChannelAdapter adapter = list(find(home.getChildFragmentManager(), RecommendFragment.class), R.id.list_recylerview);
        // the hot rooms (推荐) and the full list (全部直播) come in two answers, in either order
        TestServer.waitFor("the recommended and all programs", () -> titles(adapter).containsAll(List.of("推荐", "全部直播", "陪你聊天", "吃鸡教学")));
        // yesterday's richest senders (the seed's gifts of the day before): 糖糖 first
        RecyclerView feed = find(home.getChildFragmentManager(), RecommendFragment.class).getView().findViewById(R.id.list_recylerview);
        // The row is only found after layout, so each poll measures and lays out the feed at
        // exactly 1080x1600. It passes once marquee_vf holds two children and the first reads 糖糖
        // and TOP.1.
        TestServer.waitFor("yesterday's row", () -> {
            feed.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
            feed.layout(0, 0, 1080, 1600);
            ViewGroup gods = feed.findViewById(R.id.marquee_vf);
            return gods != null && gods.getChildCount() == 2
                    && "糖糖".contentEquals(((TextView) gods.getChildAt(0).findViewById(R.id.tv_yes_nickname)).getText())
                    && "TOP.1".contentEquals(((TextView) gods.getChildAt(0).findViewById(R.id.tv_yes_top)).getText());
        });

        // two banners, two dots (the banners come in an answer of their own); the first (a link) opens the web page,
        // the second its live room
        LinearLayout dots = home.getView().findViewById(R.id.pager_indicator_lly);
        // One dot is drawn per banner, so two dots means both banners are loaded.
        TestServer.waitFor("the banners' dots", () -> dots.getChildCount() == 2);
        // The ViewPager is the first child of the banner_view_pager container, not the container
        // itself.
        ViewPager banners = (ViewPager) ((ViewGroup) home.getView().findViewById(R.id.banner_view_pager)).getChildAt(0);
        banners.getChildAt(0).performClick();
        // Each getNextStartedActivity call consumes one intent, so the later calls read the
        // intents of the later clicks in order.
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(KDWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra(KDWebViewActivity.URI).endsWith("/h5/weekStar"));
        // The pager jumps without animation, and idling the main looper lets it settle before the
        // second child is clicked.
        banners.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        banners.getChildAt(1).performClick();
        assertEquals(3002, shadowOf(main).getNextStartedActivity().getIntExtra("programId", 0));

        // The listener is called directly with a null view and the position of 陪你聊天; that position
        // is valid because titles() keeps the adapter's data order. The click should start room
        // 3001.
        adapter.getOnItemClickListener().onItemClick(adapter, null, titles(adapter).indexOf("陪你聊天"));
        assertEquals(3001, shadowOf(main).getNextStartedActivity().getIntExtra("programId", 0));
    }

    @Test
    public void aFollowedAnchorShowsUnderTheFollowTab() {
        LiveRoomTest.login("13877000031");
        KDLivePlayRoomActivity room = LiveRoomTest.enter(3002);
        follow(room);
        String me = com.lanbebex.tadpolelive.KDApplicationOptions.getInstance().getAccount().getNickname();
        // The follow is confirmed by the room's chat notice naming the logged-in nickname and 阿泽.
        TestServer.waitFor("the room's notice", () -> LiveRoomTest.chatHas(room, "房间消息：" + me + " 关注了 阿泽"));

        // A fresh host is built after the follow, so the 关注 page loads its list with the follow
        // already stored.
        LiveMainFragment home = home(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        ((TabLayout) home.getView().findViewById(R.id.title_indicator)).getTabAt(1).select();
        // Idling after selecting tab 1 (关注) lets the pager create AttentionFragment before find()
        // looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        LiveChannelAdapter adapter = list(find(home.getChildFragmentManager(), AttentionFragment.class), R.id.list_rv);
        TestServer.waitFor("the followed room", () -> titles(adapter).contains("吃鸡教学"));
        // 陪你聊天 is not followed: it only shows in the 专属推荐 block after the followed rooms
        assertEquals(0, titles(adapter).indexOf("吃鸡教学"));
        // Math.max covers indexOf returning -1 when 专属推荐 is absent, which would make subList(0,
        // -1) throw; the checked range is then empty. If 专属推荐 sat at index 2, titles 0 and 1 must
        // not include 陪你聊天.
        assertFalse(titles(adapter).subList(0, Math.max(titles(adapter).indexOf("专属推荐"), 0)).contains("陪你聊天"));
    }

    @Test
    public void theCentreShowsWhatIWatchedAndWhomIFollow() {
        LiveRoomTest.login("13877000081");
        LiveRoomTest.enter(3001);
        follow(LiveRoomTest.enter(3002));

        // Room 3001 (陪你聊天) was entered before 3002 (吃鸡教学), so a newest-first history lists 吃鸡教学
        // directly above 陪你聊天.
        KDLiveCenterActivity centre = Robolectric.buildActivity(KDLiveCenterActivity.class).setup().get();
        centre.findViewById(R.id.history_anchor_lly).performClick();
        // The intent the centre started is handed to buildActivity, so the history screen receives
        // the same extras as on a real launch.
        KDHistoryRecordActivity watched = Robolectric.buildActivity(KDHistoryRecordActivity.class,
                shadowOf(centre).getNextStartedActivity()).setup().get();
        LiveChannelAdapter rooms = (LiveChannelAdapter) ((RecyclerView) watched.findViewById(R.id.list_recylerview)).getAdapter();
        TestServer.waitFor("the watch history", () -> titles(rooms).contains("陪你聊天"));
        assertEquals("latest first", titles(rooms).indexOf("吃鸡教学") + 1, titles(rooms).indexOf("陪你聊天"));

        centre.findViewById(R.id.anchor_lly).performClick();
        KDMyAnchorActivity mine = Robolectric.buildActivity(KDMyAnchorActivity.class,
                shadowOf(centre).getNextStartedActivity()).setup().get();
        // The anchor list lives in the first fragment of KDMyAnchorActivity, not in the activity's
        // own layout.
        RecyclerView list = mine.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.list_rv);
        @SuppressWarnings("unchecked")
        BaseQuickAdapter<AnchorItem, ?> anchors = (BaseQuickAdapter<AnchorItem, ?>) list.getAdapter();
        TestServer.waitFor("my anchors", () -> anchors.getData() != null && !anchors.getData().isEmpty());
        // Only 阿泽, followed in this test, is expected.
        assertEquals(1, anchors.getData().size());
        assertEquals("阿泽", anchors.getData().get(0).getNickname());
    }
}
