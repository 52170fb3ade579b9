/*
 * Presents a green-card page and a shop page in a ViewPager, and lets the caller choose which one
 * opens first through the "page" extra. Tabs and pager stay in step in both directions. A tab tap
 * sets the pager item, and onPageSelected passes the chosen and unchosen title and underline views
 * to changeChoice. changeChoice bolds and darkens the selected title, greys the other and shows
 * only the selected underline. The index passed in the extra must match the order of the fragments
 * list.
 */
package com.lanbebex.tadpolelive.ui.activities.profile;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbebex.tadpolelive.KDApplicationOptions;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.ui.activities.KDBaseActivity;
import com.lanbebex.tadpolelive.ui.fragments.GreenCardFragment;
import com.lanbebex.tadpolelive.ui.fragments.ShopFragment;

import java.util.ArrayList;

public class KDShoppingActivity extends KDBaseActivity implements View.OnClickListener {


    private ViewPager vp_shopping;
    private View v_line_card;
    private View v_line_shop;
    private TextView tv_green_card;
    private TextView tv_shopping;

    private ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * current is stored under the "page" key and read back in initView; 0 opens the green-card
     * page and 1 the shop page.
     */
    public static void startActivity(Context context, int current) {
        Intent intent = new Intent(context, KDShoppingActivity.class);
        intent.putExtra("page", current);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.kd_activity_shopping;
    }


    @Override
    protected void initView() {
        vp_shopping = findViewById(R.id.vp_shopping);
        tv_shopping = findViewById(R.id.tv_shopping);
        v_line_shop = findViewById(R.id.v_line_shop);
        tv_green_card = findViewById(R.id.tv_green_card);
        v_line_card = findViewById(R.id.v_line_card);
        ImageView iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        tv_green_card.setOnClickListener(this);
        tv_shopping.setOnClickListener(this);


        ShopFragment shopFragment = new ShopFragment();
        GreenCardFragment greenCardFragment = new GreenCardFragment();

        // The green card is added first even though ShopFragment is built first, because list
        // order, not creation order, sets the positions: 0 is the green card and 1 is the shop.
        fragments.add(greenCardFragment);
        fragments.add(shopFragment);

        FragmentStatePagerAdapter fragmentStatePagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };
        vp_shopping.setAdapter(fragmentStatePagerAdapter);
        vp_shopping.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //选中哪个就将哪个设置成可见如果不可见 隐藏其他
                if (position == 0) {
                    //绿卡选中
                    changeChoice(tv_green_card, tv_shopping, v_line_card, v_line_shop);
                } else if (position == 1) {
                    // The arguments are swapped relative to the position-0 call, so one helper
                    // serves both tabs.
                    changeChoice(tv_shopping, tv_green_card, v_line_shop, v_line_card);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Runs after the listener is attached, so a start page of 1 fires onPageSelected and
        // styles the shop tab. With the default of 0 the item does not change, no callback fires,
        // and the tabs keep the layout's styling.
        vp_shopping.setCurrentItem(getIntent().getIntExtra("page", 0));
    }

    /**
     * Takes the selected title and underline first and the unselected pair second. Visibility is
     * written only when it differs, so calling it again for the same tab changes nothing further.
     */
    private void changeChoice(TextView tv_select_title, TextView tv_unselect_title, View v_select, View v_unselect) {

        tv_select_title.setTextColor(KDApplicationOptions.getInstance().getResources().getColor(R.color.login_333));
        tv_select_title.setTypeface(Typeface.DEFAULT_BOLD);
        tv_unselect_title.setTextColor(KDApplicationOptions.getInstance().getResources().getColor(R.color.login_666));
        tv_unselect_title.setTypeface(Typeface.DEFAULT);


        if (v_select.getVisibility() == View.GONE) {
            v_select.setVisibility(View.VISIBLE);
        }
        if (v_unselect.getVisibility() == View.VISIBLE) {
            v_unselect.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_green_card:
                // Uses the one-argument setCurrentItem, unlike the explicit smooth-scroll flag in
                // the other tab screens; the tab styling still follows through onPageSelected.
                vp_shopping.setCurrentItem(0);
                break;
            case R.id.tv_shopping:
                vp_shopping.setCurrentItem(1);
                break;
        }
    }
}
