/*
 * Shows two pages of red packet records under two title labels, one page built with fragmentType 0
 * and the other with fragmentType 1. initView creates both RedRecordChildFragment instances,
 * attaches the pager adapter and keeps the labels in step with the pager. Tapping a label recolors
 * the titles and switches page, and swiping recolors them through onPageSelected. Highlighting is
 * only a text color swap done by changeTitle.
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

import com.lanbebex.tadpolelive.KDApplicationOptions;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.ui.activities.KDBaseActivity;
import com.lanbebex.tadpolelive.ui.fragments.RedRecordChildFragment;

import java.util.ArrayList;

public class KDRedPacketRecordActivity extends KDBaseActivity implements View.OnClickListener{
    private ViewPager vp_packet_record;
    private TextView tv_title_i_send, tv_title_i_join;
    //0 -- 我的发送， 1 --我的参与
    private ArrayList<Fragment> fragmentArrayList = new ArrayList<>();
    @Override
    public int getLayoutResourceId() {
        return R.layout.kd_activity_red_packet_record;
    }

    @Override
    protected void initView() {
        super.initView();
        vp_packet_record = findViewById(R.id.vp_packet_record);
        tv_title_i_send = findViewById(R.id.tv_title_i_send);
        tv_title_i_join = findViewById(R.id.tv_title_i_join);
        tv_title_i_send.setOnClickListener(this);
        tv_title_i_join.setOnClickListener(this);
        ((ImageView) findViewById(R.id.iv_back)).setOnClickListener(this);

        // Each fragment gets its own Bundle. The fragmentType value is the only thing that tells
        // the two fragments apart, and it equals that fragment's pager index.
        Bundle bundle_send = new Bundle();
        bundle_send.putInt("fragmentType", 0);
        Bundle bundle_join = new Bundle();
        bundle_join.putInt("fragmentType", 1);
        RedRecordChildFragment redRecordChildFragment_send = new RedRecordChildFragment();
        RedRecordChildFragment redRecordChildFragment_join = new RedRecordChildFragment();
        redRecordChildFragment_send.setArguments(bundle_send);
        redRecordChildFragment_join.setArguments(bundle_join);
        fragmentArrayList.add(redRecordChildFragment_send);
        fragmentArrayList.add(redRecordChildFragment_join);
        vp_packet_record.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentArrayList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentArrayList.size();
            }
        });

        vp_packet_record.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Any position other than 0 is treated as the second page, which holds only while
                // the list has exactly two entries.
                if(position == 0) {
                    changeTitle(tv_title_i_send, tv_title_i_join);
                } else {
                    changeTitle(tv_title_i_join, tv_title_i_send);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.iv_back) {
            finish();
        } else if(id == R.id.tv_title_i_send) {
            //我发送的
            changeTitle(tv_title_i_send, tv_title_i_join);
            // Switches page without the smooth-scroll flag. When the page actually changes,
            // onPageSelected repeats the same recolor.
            vp_packet_record.setCurrentItem(0);
        } else if(id == R.id.tv_title_i_join) {
            //我参与的
            changeTitle(tv_title_i_join, tv_title_i_send);
            vp_packet_record.setCurrentItem(1);
        }
    }

    /**
     * Launch helper. The intent carries no extras, since both fragments get their type here.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, KDRedPacketRecordActivity.class);
        context.startActivity(intent);
    }

    /**
     * The first argument becomes the selected title with the login_333 color, and the second the
     * unselected one with color_99. Both colors are read from the application resources.
     */
    private void changeTitle(TextView tv1, TextView tv2) {
        tv1.setTextColor(KDApplicationOptions.getInstance().getResources().getColor(R.color.login_333));
        tv2.setTextColor(KDApplicationOptions.getInstance().getResources().getColor(R.color.color_99));
    }
}
