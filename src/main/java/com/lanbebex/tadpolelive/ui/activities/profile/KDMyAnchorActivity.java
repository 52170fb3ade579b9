/*
 * Shows the user's anchors in four tabs, each a MyAnchorFragment built with a different "type"
 * argument, inside a ViewPager. The tab buttons and the pager are kept in step through onClick. A
 * tab tap highlights that button, clears the other three and moves the pager. A swipe maps the new
 * page back to its button and calls onClick, so both paths run the same highlighting code.
 * initView finishes by selecting the first tab.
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
import com.lanbebex.tadpolelive.ui.fragments.MyAnchorFragment;
import com.lanbebex.tadpolelive.utils.UMManager;

import java.util.ArrayList;
import java.util.List;

public class KDMyAnchorActivity extends KDBaseActivity implements View.OnClickListener{

    private TextView titleTv;
    private RadiusTextView attentionTv;
    private RadiusTextView guardTv;
    private RadiusTextView loveTv;
    private RadiusTextView managerTv;
    private ViewPager vp;
    private MainViewPagerAdapter mAdapter;

    public static void startActivity(Context context){
        context.startActivity(new Intent(context, KDMyAnchorActivity.class));
        UMManager.onEvent("tongji_22","点击我的主播页面");
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.kd_activity_my_anchor;
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
    }

    @Override
    protected void initView() {
        super.initView();
        this.titleTv = findViewById(R.id.title_tv);
        this.attentionTv = findViewById(R.id.attention_tv);
        this.guardTv = findViewById(R.id.guard_tv);
        this.loveTv = findViewById(R.id.love_tv);
        this.managerTv = findViewById(R.id.manager_tv);
        this.vp = findViewById(R.id.vp);
        findViewById(R.id.back_iv).setOnClickListener(this);
        this.attentionTv.setOnClickListener(this);
        this.guardTv.setOnClickListener(this);
        this.loveTv.setOnClickListener(this);
        this.managerTv.setOnClickListener(this);
        // The order of this list fixes the page indexes 0 to 3 that onClick and onPageSelected
        // both use. The type strings are passed unchanged into each fragment's arguments.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(buildFragment("subscribe"));
        fragmentList.add(buildFragment("guard"));
        fragmentList.add(buildFragment("loveTeam"));
        fragmentList.add(buildFragment("manage"));
        mAdapter = new MainViewPagerAdapter(getSupportFragmentManager(),fragmentList);
        vp.setAdapter(mAdapter);
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                View tab;
                if (position == 0) {
                    tab = attentionTv;
                } else if (position == 1) {
                    tab = guardTv;
                } else if (position == 2) {
                    tab = loveTv;
                }else {
                    tab = managerTv;
                }
                onClick(tab);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // A limit of 3 with four pages keeps every other page alive next to the current one, so
        // switching tabs does not rebuild the fragments.
        vp.setOffscreenPageLimit(3);
        // Selects the first tab at start-up so that one button is highlighted before any user
        // input.
        onClick(attentionTv);
    }

    @Override
    public void onClick(View view) {
        // Each tab case sets exactly one button as focused and the other three as unfocused, then
        // shows the page with the matching index.
        switch (view.getId()){
            case R.id.back_iv:
                close();
                break;
            case R.id.attention_tv:
                setFocus(attentionTv,true);
                setFocus(guardTv,false);
                setFocus(managerTv,false);
                setFocus(loveTv,false);
                vp.setCurrentItem(0);
                break;
            case R.id.guard_tv:
                setFocus(guardTv,true);
                setFocus(attentionTv,false);
                setFocus(managerTv,false);
                setFocus(loveTv,false);
                vp.setCurrentItem(1);
                break;
            case R.id.love_tv:
                setFocus(loveTv,true);
                setFocus(guardTv,false);
                setFocus(attentionTv,false);
                setFocus(managerTv,false);
                vp.setCurrentItem(2);
                break;
            case R.id.manager_tv:
                setFocus(managerTv,true);
                setFocus(attentionTv,false);
                setFocus(guardTv,false);
                setFocus(loveTv,false);
                vp.setCurrentItem(3);
                break;
        }
    }

    @Override
    protected void initData() {
        super.initData();
        titleTv.setText("我的主播");
    }

    /**
     * Toggles the selected state and swaps the background between white for the focused tab and
     * light grey for the rest.
     */
    private void setFocus(RadiusTextView view,boolean isFocus){
        view.setSelected(isFocus);
        view.getDelegate().setBackgroundColor(Color.parseColor(isFocus ? "#FFFFFF" : "#F0F0F0"));
    }

    /**
     * Wraps the type string in a Bundle under the "type" key and builds the fragment with this
     * activity as its context.
     */
    private Fragment buildFragment(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("type",type);
        return MyAnchorFragment.newInstance(MyAnchorFragment.class, this, bundle);
    }
}
