/*
 * Shows two swipeable pages in a ViewPager under a pair of title tabs, and keeps the tabs and the
 * pager in step both ways. Tapping a tab moves the pager with a smooth scroll. A page change,
 * whether from a swipe or a tap, comes back through onPageSelected into changeTitle, which bolds
 * the chosen title, dims the other and shows only the chosen underline. The fragments list fixes
 * which index belongs to which page, so index 0 and 1 must mean the same page in onClick,
 * onPageSelected and changeTitle.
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
import com.lanbebex.tadpolelive.ui.fragments.FragmentHeFragment;
import com.lanbebex.tadpolelive.ui.fragments.MyFragmentFragment;

import java.util.ArrayList;

/**
 * 我的碎片/他的碎片
 */
public class KDMyFragmentActivity extends KDBaseActivity implements View.OnClickListener {
	private ImageView iv_back;

	private TextView tv_fragment_he;
	private View v_he_line;
	private TextView tv_my_fragment;
	private View v_fragment_line;
	private ViewPager vp_fragment;
	/**
	 * Index 0 holds the he-fragment page and index 1 the my-fragment page; the adapter reads
	 * positions straight from this list, so reordering it swaps which tab drives which page.
	 */
	private ArrayList<Fragment> fragments = new ArrayList<>();

	/**
	 * Passes no extras, so nothing here selects a starting page.
	 */
	public static void startActivity(Context context) {
		Intent intent = new Intent(context, KDMyFragmentActivity.class);
		context.startActivity(intent);
	}

	@Override
	public int getLayoutResourceId() {
		return R.layout.kd_activity_my_fragment;
	}


	@Override
	protected void initView() {
		iv_back = findViewById(R.id.iv_back);
		tv_fragment_he = findViewById(R.id.tv_fragment_he);
		tv_my_fragment = findViewById(R.id.tv_my_fragment);
		v_he_line = findViewById(R.id.v_he_line);
		v_fragment_line = findViewById(R.id.v_fragment_line);
		vp_fragment = findViewById(R.id.vp_fragment);


		iv_back.setOnClickListener(this);
		tv_fragment_he.setOnClickListener(this);
		tv_my_fragment.setOnClickListener(this);


		FragmentHeFragment fragmentHeFragment = new FragmentHeFragment();
		MyFragmentFragment myFragmentFragment = new MyFragmentFragment();

		fragments.add(fragmentHeFragment);
		fragments.add(myFragmentFragment);
		// getItem hands back the instances already in the list rather than building new ones, and
		// getCount ties the page count to the list size, which is two here.
		FragmentStatePagerAdapter adapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return fragments.get(position);
			}

			@Override
			public int getCount() {
				return fragments.size();
			}
		};
		// changeTitle is called only from this listener, so the tabs show the layout's own styling
		// until the first page change.
		vp_fragment.setAdapter(adapter);
		vp_fragment.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// Only positions 0 and 1 can arrive, since the adapter's count is the size of the
				// two-item list.
				if (position == 0) {
					//当前选中的是第一个
					changeTitle(0);
				} else if (position == 1) {
					//第二个
					changeTitle(1);
				}

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});


	}

	/**
	 * Tab taps only move the pager; the title restyling follows from the resulting onPageSelected
	 * callback, not from this method.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.tv_fragment_he:
				vp_fragment.setCurrentItem(0, true);
				break;
			case R.id.tv_my_fragment:
				vp_fragment.setCurrentItem(1, true);
				break;
		}
	}

	//position一定是在0或1的
	private void changeTitle(int position) {
		// Any value other than 0 takes the second branch: for 1, the my-fragment title turns bold
		// in login_333, the other title drops to plain login_666, and only v_fragment_line stays
		// visible. The colors are read through the application context from KDApplicationOptions,
		// not through the activity.
		if (position == 0) {
			//改变标题
			//选中的是第一个
			tv_fragment_he.setTextColor(KDApplicationOptions.getInstance().getApplicationContext().getResources().getColor(R.color.login_333));
			tv_fragment_he.setTypeface(Typeface.DEFAULT_BOLD);
			tv_my_fragment.setTextColor(KDApplicationOptions.getInstance().getApplicationContext().getResources().getColor(R.color.login_666));
			tv_my_fragment.setTypeface(Typeface.DEFAULT);
			// Visibility is written only when it differs, so repeated calls for the same page
			// leave the underline views as they are.
			if (v_he_line.getVisibility() == View.GONE) {
				v_he_line.setVisibility(View.VISIBLE);
			}
			if (v_fragment_line.getVisibility() == View.VISIBLE) {
				v_fragment_line.setVisibility(View.GONE);
			}
		} else {
			//第二个
			tv_fragment_he.setTextColor(KDApplicationOptions.getInstance().getApplicationContext().getResources().getColor(R.color.login_666));
			tv_fragment_he.setTypeface(Typeface.DEFAULT);

			tv_my_fragment.setTextColor(KDApplicationOptions.getInstance().getApplicationContext().getResources().getColor(R.color.login_333));
			tv_my_fragment.setTypeface(Typeface.DEFAULT_BOLD);

			if (v_he_line.getVisibility() == View.VISIBLE) {
				v_he_line.setVisibility(View.GONE);
			}
			if (v_fragment_line.getVisibility() == View.GONE) {
				v_fragment_line.setVisibility(View.VISIBLE);
			}
		}
	}

}
