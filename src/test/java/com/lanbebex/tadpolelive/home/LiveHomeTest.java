package com.lanbebex.tadpolelive.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.TestServer;
import com.lanbebex.abouttoplay.ui.activities.common.MainActivity;
import com.lanbebex.tadpolelive.entity.server.ProgramInfo;
import com.lanbebex.tadpolelive.ui.activities.liveplayroom.KDLivePlayRoomActivity;
import com.lanbebex.tadpolelive.ui.adapters.LiveChannelAdapter;
import com.lanbebex.tadpolelive.ui.fragments.LiveMainFragment;
import com.lanbebex.tadpolelive.ui.fragments.RecommendFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Jobs 77-80: the live home (VoiceRoomFragment's second page) with its banners, channel tabs and feeds. */
@RunWith(RobolectricTestRunner.class)
public class LiveHomeTest {

    /** Opens MainActivity, the voice-room tab and its live page; returns the LiveMainFragment. */
    public static LiveMainFragment openLiveHome(MainActivity main) {
        main.findViewById(R.id.tab_menu_voiceroom).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = main.findViewById(R.id.voice_live_vp);
        pager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        return find(main.getSupportFragmentManager(), LiveMainFragment.class);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return (T) f;
            T in = find(f.getChildFragmentManager(), type);
            if (in != null) return in;
        }
        return null;
    }

    /** Puts a LiveMainFragment in a host activity, as VoiceRoomFragment's pager does. */
    public static LiveMainFragment host(FragmentActivity activity) {
        LiveMainFragment home = new LiveMainFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    @Test
    public void liveHomeShowsChannelsBannersAndRecommendedPrograms() {
        TestServer.get();
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LiveMainFragment home = host(main);
        TabLayout tabs = home.getView().findViewById(com.lanbebex.tadpolelive.R.id.title_indicator);
        TestServer.waitFor("the channel tabs", () -> tabs.getTabCount() == 4);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++)
            names.add(((TextView) tabs.getTabAt(i).getCustomView().findViewById(com.lanbebex.tadpolelive.R.id.tab_item_name)).getText().toString());
        assertEquals("[推荐, 关注, 颜值, 游戏]", names.toString());

        RecommendFragment rec = find(home.getChildFragmentManager(), RecommendFragment.class);
        RecyclerView list = rec.getView().findViewById(com.lanbebex.tadpolelive.R.id.list_recylerview);
        LiveChannelAdapter adapter = (LiveChannelAdapter) list.getAdapter();
        TestServer.waitFor("the recommended programs", () -> titles(adapter).contains("吃鸡教学"));
        assertTrue(titles(adapter).toString(), titles(adapter).containsAll(List.of("全部直播", "陪你聊天", "吃鸡教学")));

        // a tap on a program opens its live room
        int at = titles(adapter).indexOf("吃鸡教学");
        adapter.getOnItemClickListener().onItemClick(adapter, null, at);
        assertEquals(KDLivePlayRoomActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    static List<String> titles(LiveChannelAdapter adapter) {
        List<String> out = new ArrayList<>();
        if (adapter.getData() != null) for (ProgramInfo p : adapter.getData()) out.add(p.getProgramTitle());
        return out;
    }
}
