/*
 * Shows three pages of contribution rankings (scene, week and month lists), with three tab labels
 * kept in step with the pager. initView builds the three fragments, gives each the same programId
 * read from the launching intent, and wires the click listeners. initData then attaches an adapter
 * that reads the fragment list initView filled, so that list must be filled before the pager first
 * asks for its count. Selection works both ways: tapping a label calls setChoice and scrolls the
 * pager, while swiping fires onPageSelected, which calls setChoice with the same index.
 */
package com.lanbebex.tadpolelive.ui.activities.liveplayroom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.presenter.ContributeValuePresenter;
import com.lanbebex.tadpolelive.ui.activities.KDBaseActivity;
import com.lanbebex.tadpolelive.ui.fragments.MonthListFragment;
import com.lanbebex.tadpolelive.ui.fragments.SceneListFragment;
import com.lanbebex.tadpolelive.ui.fragments.WeekListFragment;

import java.util.ArrayList;

public class KDContributeValueActivity extends KDBaseActivity<ContributeValuePresenter> implements View.OnClickListener {
    private ViewPager contribute_vp;
    private TextView scene_value_tv, week_value_tv, month_value_tv;
    /**
     * Pages in tab order: index 0 is scene, 1 is week and 2 is month. setChoice and setCurrentItem
     * use these same indices.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    @Override
    public int getLayoutResourceId() {
        return R.layout.kd_activity_contribute_value;
    }

    @Override
    protected void initView() {
        super.initView();
        contribute_vp = findViewById(R.id.vp_contribute);
        ImageView iv_back = findViewById(R.id.iv_back);
        scene_value_tv = findViewById(R.id.tv_scene_value);
        week_value_tv = findViewById(R.id.tv_week_value);
        month_value_tv = findViewById(R.id.tv_month_value);

        iv_back.setOnClickListener(this);
        scene_value_tv.setOnClickListener(this);
        week_value_tv.setOnClickListener(this);
        month_value_tv.setOnClickListener(this);
        // One Bundle is shared by all three fragments. It carries only programId, which is 0 when
        // the intent has no such extra.
        Bundle args = new Bundle();
        int programId = getIntent().getIntExtra("programId", 0);
        args.putInt("programId", programId);
        SceneListFragment sceneListFragment = new SceneListFragment();
        sceneListFragment.setArguments(args);
        WeekListFragment weekListFragment = new WeekListFragment();
        weekListFragment.setArguments(args);
        MonthListFragment monthListFragment = new MonthListFragment();
        monthListFragment.setArguments(args);
        fragments.add(sceneListFragment);
        fragments.add(weekListFragment);
        fragments.add(monthListFragment);


    }

    @Override
    protected void initData() {
        super.initData();
        // getItem returns the instances already held in fragments rather than creating new ones,
        // so the arguments set in initView are the ones each page sees.
        contribute_vp.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        contribute_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Maps the page index straight onto the tab index. Any other position leaves the
                // labels as they are.
                if (position == 0) {
                    setChoice(0);
                } else if (position == 1) {
                    setChoice(1);
                } else if (position == 2) {
                    setChoice(2);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Launch helper. The programId passed here is the value every ranking fragment receives.
     */
    public static void startActivity(Context context, int programId) {
        Intent intent = new Intent(context, KDContributeValueActivity.class);
        intent.putExtra("programId", programId);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_scene_value) {
            // Highlights the tab first and then scrolls with animation. When the page actually
            // changes, onPageSelected applies the same highlight again.
            setChoice(0);
            contribute_vp.setCurrentItem(0, true);
        } else if (id == R.id.tv_week_value) {
            setChoice(1);
            contribute_vp.setCurrentItem(1, true);
        } else if (id == R.id.tv_month_value) {
            setChoice(2);
            contribute_vp.setCurrentItem(2, true);
        }
    }

    /**
     * Highlights exactly one of the three labels. The chosen label gets the main color, the
     * kd_bg_dialog_more_cancel background and fake bold. The other two get white text, no
     * background and normal weight. Indices outside 0–2 change nothing.
     */
    private void setChoice(int index) {
        if (index == 0) {
            //scene
            scene_value_tv.setTextColor(getResources().getColor(R.color.app_main_color));
            scene_value_tv.setBackgroundResource(R.drawable.kd_bg_dialog_more_cancel);
            scene_value_tv.getPaint().setFakeBoldText(true);
            week_value_tv.setTextColor(getResources().getColor(R.color.white));
            // Resource id 0 clears the background.
            week_value_tv.setBackgroundResource(0);
            week_value_tv.getPaint().setFakeBoldText(false);
            month_value_tv.setTextColor(getResources().getColor(R.color.white));
            month_value_tv.setBackgroundResource(0);
            month_value_tv.getPaint().setFakeBoldText(false);

        } else if (index == 1) {
            //week
            scene_value_tv.setTextColor(getResources().getColor(R.color.white));
            scene_value_tv.setBackgroundResource(0);
            scene_value_tv.getPaint().setFakeBoldText(false);
            week_value_tv.setTextColor(getResources().getColor(R.color.app_main_color));
            week_value_tv.setBackgroundResource(R.drawable.kd_bg_dialog_more_cancel);
            week_value_tv.getPaint().setFakeBoldText(true);
            month_value_tv.setTextColor(getResources().getColor(R.color.white));
            month_value_tv.setBackgroundResource(0);
            month_value_tv.getPaint().setFakeBoldText(false);

        } else if (index == 2) {
            //month
            scene_value_tv.setTextColor(getResources().getColor(R.color.white));
            scene_value_tv.setBackgroundResource(0);
            scene_value_tv.getPaint().setFakeBoldText(false);
            week_value_tv.setTextColor(getResources().getColor(R.color.white));
            week_value_tv.setBackgroundResource(0);
            week_value_tv.getPaint().setFakeBoldText(false);
            month_value_tv.setTextColor(getResources().getColor(R.color.app_main_color));
            month_value_tv.setBackgroundResource(R.drawable.kd_bg_dialog_more_cancel);
            month_value_tv.getPaint().setFakeBoldText(true);

        }
    }
}
