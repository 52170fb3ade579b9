/*
 * Shows five ranking lists as ViewPager pages under a scrollable row of tab labels. Fragments are
 * added in tab order, so the list index, the pager position, the positions tested in
 * onPageSelected and the indices used in onClick all refer to the same tab. Selecting a page, by
 * swipe or by tab click, restyles the labels through changeChoice, scrolls the tab row at its ends
 * and logs an analytics event. While the user drags, every fragment hides its head image and the
 * activity shows its own until the pager rests. The starting page comes from the "position" extra
 * that startActivity sets.
 */
package com.lanbebex.tadpolelive.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbebex.tadpolelive.KDApplicationOptions;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.ui.fragments.CommonListFragment;
import com.lanbebex.tadpolelive.ui.fragments.LoveTeamFragment;
import com.lanbebex.tadpolelive.ui.fragments.WeekStarFragment;
import com.lanbebex.tadpolelive.utils.UMManager;

import java.util.ArrayList;

/**
 * 全部榜单 包含：周星榜/人气榜/明星榜/富豪榜/真爱团榜
 */
public class KDAllListActivity extends KDBaseActivity implements View.OnClickListener {

    private ViewPager vp_all_list_content;
    private TextView tv_week_star; //周星榜
    private TextView tv_people_list; //人气榜
    private TextView tv_star_list; //明星榜
    private TextView tv_money_list; //富豪榜
    private TextView tv_love_list; //真爱团榜
    private ImageView iv_head;
    private HorizontalScrollView hsv_scroll;

    /**
     * Pages in display order are week star, popularity, star, rich and love team, and the adapter
     * reads them by index.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    public int getLayoutResourceId() {
        return R.layout.kd_activity_list;
    }

    @Override
    protected void initView() {

        vp_all_list_content = findViewById(R.id.vp_all_list_content);

        tv_week_star = findViewById(R.id.tv_week_star);
        tv_people_list = findViewById(R.id.tv_people_list);
        tv_star_list = findViewById(R.id.tv_star_list);
        tv_money_list = findViewById(R.id.tv_money_list);
        tv_love_list = findViewById(R.id.tv_love_list);
        iv_head = findViewById(R.id.iv_head);
        hsv_scroll = findViewById(R.id.hsv_scroll);

        ImageView iv_back = findViewById(R.id.iv_list_back);

        tv_week_star.setOnClickListener(this);
        tv_people_list.setOnClickListener(this);
        tv_star_list.setOnClickListener(this);
        tv_money_list.setOnClickListener(this);
        tv_love_list.setOnClickListener(this);
        iv_back.setOnClickListener(this);

        // The order of the adds below fixes page indices 0 to 4.
        WeekStarFragment weekListFragment = new WeekStarFragment();
        fragments.add(weekListFragment);
        // buildFragment returns a plain Fragment, so each list page is cast back to
        // CommonListFragment for the hide and show head-image calls.
        final CommonListFragment hotFragment = (CommonListFragment) buildFragment("hot");
        final CommonListFragment starFragment = (CommonListFragment) buildFragment("star");
        final CommonListFragment richFragment = (CommonListFragment) buildFragment("rich");
        final LoveTeamFragment loveFragment = new LoveTeamFragment();
        fragments.add(hotFragment);
        fragments.add(starFragment);
        fragments.add(richFragment);
        fragments.add(loveFragment);

        try {
            // The adapter returns the prebuilt instances from fragments, so the page count is the
            // list size of five.
            vp_all_list_content.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
                @Override
                public Fragment getItem(int position) {

                    return fragments.get(position);
                }

                @Override
                public int getCount() {
                    return fragments.size();
                }
            });


            vp_all_list_content.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Each branch passes the selected label first and the other four after it, so
                    // exactly one label is highlighted.
                    if (position == 0) {
                        changeChoice(tv_week_star, tv_people_list, tv_star_list, tv_money_list, tv_love_list);
                        hsv_scroll.fullScroll(HorizontalScrollView.FOCUS_LEFT);
                        UMManager.onEvent("tongji_07", "进入周星榜页面");
                    } else if (position == 1) {
                        changeChoice(tv_people_list, tv_week_star, tv_star_list, tv_money_list, tv_love_list);
                        UMManager.onEvent("tongji_08", "进入人气榜页面");
                    } else if (position == 2) {
                        changeChoice(tv_star_list, tv_people_list, tv_week_star, tv_money_list, tv_love_list);
                        UMManager.onEvent("tongji_09", "进入明星榜页面");
                    } else if (position == 3) {
                        changeChoice(tv_money_list, tv_people_list, tv_star_list, tv_week_star, tv_love_list);
                        UMManager.onEvent("tongji_10", "进入富豪榜页面");
                    } else if (position == 4) {
                        changeChoice(tv_love_list, tv_people_list, tv_star_list, tv_week_star, tv_money_list);
                        hsv_scroll.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                        UMManager.onEvent("tongji_15", "进入真爱团榜单页");
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    // State 1 is SCROLL_STATE_DRAGGING and 0 is SCROLL_STATE_IDLE. State 2,
                    // settling, changes nothing, so the images stay as dragging left them until
                    // the pager goes idle.
                    if (state == 1) {
                        hotFragment.hideHeadImg();
                        weekListFragment.hideHeadImg();
                        starFragment.hideHeadImg();
                        richFragment.hideHeadImg();
                        loveFragment.hideHeadImg();
                        iv_head.setVisibility(View.VISIBLE);
                    }
                    if (state == 0) {
                        hotFragment.showHeadImg();
                        starFragment.showHeadImg();
                        weekListFragment.showHeadImg();
                        richFragment.showHeadImg();
                        loveFragment.showHeadImg();
                        iv_head.setVisibility(View.GONE);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {
        try {
            int postion = getIntent().getIntExtra("position", 0);
            // The pager already starts on page 0, so only a positive position needs moving.
            // ViewPager clamps a value above 4 to the last page.
            if (postion > 0) {
                vp_all_list_content.setCurrentItem(postion);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The first label turns white and bold, and the other four return to color_FDA with the
     * default face. Every label must be passed exactly once, or a stale highlight remains; for
     * example, page 3 passes tv_money_list first.
     */
    private void changeChoice(TextView choiceItem, TextView item2, TextView item3, TextView item4, TextView item5) {
        choiceItem.setTextColor(KDApplicationOptions.getInstance().getResources().getColor(R.color.white));
        choiceItem.setTypeface(Typeface.DEFAULT_BOLD);
        item2.setTextColor(KDApplicationOptions.getInstance().getResources().getColor(R.color.color_FDA));
        item2.setTypeface(Typeface.DEFAULT);
        item3.setTextColor(KDApplicationOptions.getInstance().getResources().getColor(R.color.color_FDA));
        item3.setTypeface(Typeface.DEFAULT);
        item4.setTextColor(KDApplicationOptions.getInstance().getResources().getColor(R.color.color_FDA));
        item4.setTypeface(Typeface.DEFAULT);
        item5.setTextColor(KDApplicationOptions.getInstance().getResources().getColor(R.color.color_FDA));
        item5.setTypeface(Typeface.DEFAULT);
    }


    /**
     * The extra holds the page index that initData reads: 0 for week star through 4 for love team.
     */
    public static void startActivity(Context context, int postion) {
        Intent intent = new Intent(context, KDAllListActivity.class);
        intent.putExtra("position", postion);
        context.startActivity(intent);
    }

    /**
     * 构建Fragment
     */
    private Fragment buildFragment(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        return CommonListFragment.newInstance(CommonListFragment.class, this, bundle);
    }

    @Override
    public void onClick(View v) {
        try {
            // setCurrentItem fires onPageSelected only when the page actually changes, and that
            // listener restyles the labels. Clicking the label of the page already shown changes
            // no style.
            int i = v.getId();
            if (i == R.id.iv_list_back) {
                finish();
            } else if (i == R.id.tv_week_star) {
                vp_all_list_content.setCurrentItem(0);
                UMManager.onEvent("tongji_07", "进入周星榜页面");
            } else if (i == R.id.tv_people_list) {
                vp_all_list_content.setCurrentItem(1);
                hsv_scroll.fullScroll(HorizontalScrollView.FOCUS_LEFT);
                UMManager.onEvent("tongji_08", "进入人气榜页面");
            } else if (i == R.id.tv_star_list) {
                vp_all_list_content.setCurrentItem(2);
                UMManager.onEvent("tongji_09", "进入明星榜页面");
            } else if (i == R.id.tv_money_list) {
                vp_all_list_content.setCurrentItem(3);
                hsv_scroll.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                UMManager.onEvent("tongji_10", "进入富豪榜页面");
            } else if (i == R.id.tv_love_list) {
                vp_all_list_content.setCurrentItem(4);
                UMManager.onEvent("tongji_15", "进入真爱团榜单页");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
