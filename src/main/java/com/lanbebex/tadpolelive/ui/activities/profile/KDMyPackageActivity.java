/*
 * Hosts a two-page pager, with MyPackageFragment first and MyMountFragment second, under two title
 * tabs and a back button. Tab taps set the pager item with a smooth scroll. Each page selection
 * recolors the titles so the active one uses login_333 and the other uses color_99. The activity
 * itself loads no data, so the page content comes from the two fragments.
 */
package com.lanbebex.tadpolelive.ui.activities.profile;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.entity.server.profile.PackageInfo;
import com.lanbebex.tadpolelive.ui.activities.KDBaseActivity;
import com.lanbebex.tadpolelive.ui.fragments.MyMountFragment;
import com.lanbebex.tadpolelive.ui.fragments.MyPackageFragment;
import com.lanbebex.tadpolelive.ui.viewInterface.IMyPackageView;

import java.util.ArrayList;

public class KDMyPackageActivity extends KDBaseActivity implements View.OnClickListener, IMyPackageView{

    private ViewPager vp_package;
    private TextView tv_ticket_title;
    private TextView tv_ticket_seat_title;
    /**
     * Position order matters: index 0 is the package page tied to tv_ticket_title, and index 1 is
     * the mount page tied to tv_ticket_seat_title.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Passes no extras, so the caller cannot pick a start page.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, KDMyPackageActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.kd_activity_my_package;
    }

    @Override
    public void getPackageDataSuccess(PackageInfo packageInfo) {

    }

    @Override
    protected void initView() {
        // The back button is kept only as a local because onClick recognises it by view id, not by
        // reference.
        ImageView iv_package_back = findViewById(R.id.iv_package_back);
        vp_package = findViewById(R.id.vp_package);
        tv_ticket_title = findViewById(R.id.tv_ticket_title);
        tv_ticket_seat_title = findViewById(R.id.tv_ticket_seat_title);

        iv_package_back.setOnClickListener(this);
        tv_ticket_title.setOnClickListener(this);
        tv_ticket_seat_title.setOnClickListener(this);

        MyPackageFragment myPackageFragment = new MyPackageFragment();
        MyMountFragment myMountFragment = new MyMountFragment();

        fragments.add(myPackageFragment);
        fragments.add(myMountFragment);

        // Serves the prebuilt fragments from the list by position; a getCount of two bounds the
        // positions the pager can reach.
        FragmentStatePagerAdapter pagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };
        vp_package.setAdapter(pagerAdapter);
        vp_package.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Only the title text color changes here, with no underline or typeface switch.
            // Nothing runs before the first page change, so the opening colors come from the
            // layout.
            @Override
            public void onPageSelected(int position) {
                //更改字体颜色
                if (position == 0) {
                    tv_ticket_title.setTextColor(getResources().getColor(R.color.login_333));
                    tv_ticket_seat_title.setTextColor(getResources().getColor(R.color.color_99));
                } else if (position == 1) {
                    tv_ticket_title.setTextColor(getResources().getColor(R.color.color_99));
                    tv_ticket_seat_title.setTextColor(getResources().getColor(R.color.login_333));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    public void onClick(View v) {
        // Each tab id maps to a fixed pager index; the title recoloring then happens in
        // onPageSelected once the item actually changes.
        switch (v.getId()) {
            case R.id.iv_package_back:
                //返回
                finish();
                break;
            case R.id.tv_ticket_title:
                vp_package.setCurrentItem(0, true);
                break;
            case R.id.tv_ticket_seat_title:
                vp_package.setCurrentItem(1, true);
                break;
        }
    }
}
