/*
 * Runs the task screen: three MyTaskFragment pages, each built with a different "type" argument,
 * sit in a ViewPager under three rounded tabs. onClick is the single place that sets tab focus and
 * pager position, and both input paths feed it. Tab taps call it directly, while swipes come back
 * through onPageSelected, which passes the matching tab view. initData calls it with the first
 * tab, so the screen opens with that tab highlighted and page 0 shown.
 */
package com.lanbebex.tadpolelive.ui.activities.profile;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.aries.ui.view.radius.RadiusTextView;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.ui.activities.KDBaseActivity;
import com.lanbebex.tadpolelive.ui.adapters.MainViewPagerAdapter;
import com.lanbebex.tadpolelive.ui.fragments.MyTaskFragment;
import com.lanbebex.tadpolelive.utils.UMManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的任务页面
 */

public class KDTaskActivity extends KDBaseActivity implements View.OnClickListener {

    private TextView titleTv;
    private RadiusTextView newerTaskTv;
    private RadiusTextView dailyTaskTv;
    private RadiusTextView signTv;
    private ViewPager vp;
    private MainViewPagerAdapter mAdapter;

    /**
     * The analytics event is sent after the start request, on every call.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, KDTaskActivity.class);
        context.startActivity(intent);
        UMManager.onEvent("tongji_19", "任务页面进入数");
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.kd_activity_task;
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
    }

    @Override
    protected void initView() {
        super.initView();
        titleTv = (TextView) findViewById(R.id.title_tv);
        newerTaskTv = (RadiusTextView) findViewById(R.id.newer_task_tv);
        dailyTaskTv = (RadiusTextView) findViewById(R.id.daily_task_tv);
        signTv = (RadiusTextView) findViewById(R.id.daily_sign_tv);
        vp = (ViewPager) findViewById(R.id.vp);


        newerTaskTv.setOnClickListener(this);
        dailyTaskTv.setOnClickListener(this);
        signTv.setOnClickListener(this);

        findViewById(R.id.back_iv).setOnClickListener(this);

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(buildFragment("newer"));
        fragments.add(buildFragment("daily"));
        fragments.add(buildFragment("sign"));

        mAdapter = new MainViewPagerAdapter(getSupportFragmentManager(), fragments);
        vp.setAdapter(mAdapter);
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Maps 0, 1 and any other position to the three tabs. onClick then sets the item
                // the pager already shows, which raises no further page-selected callback, so the
                // two paths do not loop.
                KDTaskActivity.this.onClick(position == 0 ? newerTaskTv : (position == 1 ? dailyTaskTv : signTv));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // A limit of 3 covers more than the neighbours any page can have among three, so all three
        // task fragments stay alive instead of being torn down on swipes.
        vp.setOffscreenPageLimit(3);
    }

    /**
     * back_iv goes to close(). Each tab branch focuses its own tab, unfocuses the other two, then
     * moves the pager, and returns early so only one branch runs. Unknown ids fall through and do
     * nothing.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.back_iv) {
            close();
            return;
        }
        if (viewId == R.id.newer_task_tv) {
            setFocus(newerTaskTv, true);
            setFocus(dailyTaskTv, false);
            setFocus(signTv, false);
            vp.setCurrentItem(0);
            return;
        }

        if (viewId == R.id.daily_task_tv) {
            setFocus(dailyTaskTv, true);
            setFocus(newerTaskTv, false);
            setFocus(signTv, false);
            vp.setCurrentItem(1);
            return;
        }
        if (viewId == R.id.daily_sign_tv) {
            setFocus(signTv, true);
            setFocus(newerTaskTv, false);
            setFocus(dailyTaskTv, false);
            vp.setCurrentItem(2);
            return;
        }
    }

    @Override
    protected void initData() {
        super.initData();
        titleTv.setText("我的任务");

        // Reuses the click path to set the initial focus, since nothing else styles the tabs
        // before the first selection.
        onClick(newerTaskTv);
    }

    /**
     * Focus shows as the selected state plus a white background; unfocused shows as unselected on
     * a light grey background, both set through the view's delegate.
     */
    private void setFocus(RadiusTextView textView, boolean focus) {
        textView.setSelected(focus);
        textView.getDelegate().setBackgroundColor(Color.parseColor(focus ? "#FFFFFF" : "#F0F0F0"));
    }

    /**
     * The pages differ only by the "type" string in their bundle; newInstance receives the
     * fragment class, this activity and the bundle.
     */
    private Fragment buildFragment(String type){
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        return MyTaskFragment.newInstance(MyTaskFragment.class, this, bundle);
    }
}
