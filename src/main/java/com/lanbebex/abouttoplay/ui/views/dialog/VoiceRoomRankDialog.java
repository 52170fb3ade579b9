/*
 * Shows a dialog pinned to the bottom of the screen, with two ranking pages, contribution and
 * attraction, in a ViewPager under a two-tab TabLayout. Both pages are views built with the shared
 * presenter, and the tab titles come from presenter.getRankTitles(true). Swiping a page selects
 * the matching tab, and tapping a tab moves the pager. Each tab's custom view is restyled whenever
 * the selection changes. The dialog closes on back press or on a tap outside it.
 */
package com.lanbebex.abouttoplay.ui.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.mvp.presenter.VoiceChatRoomPresenter;
import com.lanbebex.abouttoplay.ui.views.ViewPagerAdapter;
import com.lanbebex.abouttoplay.ui.views.chatroom.VoiceRoomContributionAttractionView;
import com.lanbebex.abouttoplay.ui.views.chatroom.VoiceRoomRankTabItemView;
import com.lanbebex.abouttoplay.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class VoiceRoomRankDialog extends Dialog {
    @BindView(R.id.title_bar)
    TabLayout titleBar;
    @BindView(R.id.vp)
    ViewPager rankVp;

    private Context context;
    /**
     * This is passed to both ranking pages and used for the tab titles.
     */
    private VoiceChatRoomPresenter presenter;

    public VoiceRoomRankDialog(@NonNull Context context, VoiceChatRoomPresenter presenter) {
        super(context, R.style.bottomToUpDialog);
        this.context = context;
        this.presenter = presenter;
        initView();
    }

    private void initView() {
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_voice_room_rank, null);
        // Fills titleBar and rankVp from the inflated root; initRankVp below needs both, so this
        // must run first.
        ButterKnife.bind(this,root);
        // The width matches the parent, and the height is fixed at 525 converted by
        // CommonUtil.dp2px.
        setContentView(root,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtil.dp2px(context,525)));

        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();

        layoutParams.width = window.getWindowManager().getDefaultDisplay().getWidth();
        // Gravity BOTTOM with y set to 0 pins the dialog to the bottom edge of the screen at full
        // display width.
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.y = 0;

        window.setAttributes(layoutParams);
        initRankVp();

        setCancelable(true);
        setCanceledOnTouchOutside(true);

    }

    private void initRankVp(){
        rankVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab row in step with swipes; selecting the tab then fires
                // onTabSelected, which finds the pager already on that page.
                titleBar.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        List<View> views = new ArrayList<>();
        VoiceRoomContributionAttractionView contributionView = new VoiceRoomContributionAttractionView(context,presenter,"contribution");
        VoiceRoomContributionAttractionView attractionView = new VoiceRoomContributionAttractionView(context,presenter,"attraction");

        views.add(contributionView);
        views.add(attractionView);

        ViewPagerAdapter adapter = new ViewPagerAdapter(views);
        rankVp.setAdapter(adapter);
        // With two pages, a limit of one keeps the other page alive, so neither ranking view is
        // torn down when switching.
        rankVp.setOffscreenPageLimit(1);

        TabLayout tabLayout = titleBar;
        // 添加Tab的逻辑
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());

        // This needs the two tabs just added, because each title index k looks up tab k.
        initTitleBar();

        rankVp.setCurrentItem(0);

    }

    private void initTitleBar(){
        // Title k labels tab k, so the title order must match the page order, contribution first
        // and then attraction.
        List<String> titles = presenter.getRankTitles(true);
        for (int k=0;k<titles.size();k++) {
            TabLayout.Tab tabAt = titleBar.getTabAt(k);
            tabAt.setCustomView(R.layout.view_voice_room_rank_tab_item);

            VoiceRoomRankTabItemView tabItemView = new VoiceRoomRankTabItemView(tabAt.getCustomView());
            tabItemView.mTabItemName.setText(titles.get(k));

            if (k == 0){
                // A TabLayout selects its first added tab automatically, before the listener below
                // exists, so the selected style is applied here by hand.
                setChannelTabTitleSelected(tabAt.getCustomView(),true);
            }
        }

        titleBar.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int currentItem = titleBar.getSelectedTabPosition();
                // The check avoids restarting a page move when the tab change came from a swipe.
                if (rankVp.getCurrentItem() != currentItem) {
                    rankVp.setCurrentItem(currentItem, true);
                }
                setChannelTabTitleSelected(tab.getCustomView(),true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setChannelTabTitleSelected(tab.getCustomView(),false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void setChannelTabTitleSelected(View view, boolean state) {
        // Wraps the tab's custom view on each call rather than caching it. Selected gives white
        // bold text and a visible icon; unselected gives plain white text with reduced alpha and a
        // hidden icon.
        VoiceRoomRankTabItemView tabItemView = new VoiceRoomRankTabItemView(view);
        tabItemView.mTabItemName.setSelected(state);
        tabItemView.mTabItemName.getPaint().setFakeBoldText(state);
        tabItemView.mTabItemName.setTextColor(Color.parseColor(state?"#FFFFFF":"#CCFFFFFF"));

        tabItemView.mTabItemIcon.setVisibility(state?View.VISIBLE:View.GONE);

    }
}
