/*
 * Hosts the two red-packet forms in a pager. Page 0 is InteractBagChildrenFragment with type 0 and
 * page 1 is the same class with type 1, and both get this fragment's programId. Tapping either tab
 * label moves the pager, and the page-change listener restyles the labels, so the tab styling
 * follows the selected page whether it was reached by tap or by swipe.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanbebex.tadpolelive.KDApplicationOptions;
import com.lanbebex.tadpolelive.R;

import java.util.ArrayList;

public class InteractCommandBagFragment extends Fragment implements View.OnClickListener {

    private ViewPager vp_command_bag;
    private TextView tv_luck_hand;
    private TextView tv_luck_normal;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private int programId;

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        if (args != null) {
            programId = args.getInt("programId", 0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.kd_fragment_command_hand, container, false);
        vp_command_bag = view.findViewById(R.id.vp_command_bag);
        tv_luck_hand = view.findViewById(R.id.tv_luck_hand);
        tv_luck_normal = view.findViewById(R.id.tv_luck_normal);
        tv_luck_hand.setOnClickListener(this);
        tv_luck_normal.setOnClickListener(this);
        // The type argument decides each child's behavior. The order in which the children are
        // added must match the tab indexes used in onClick and onPageSelected.
        InteractBagChildrenFragment interactBagChildrenFragment1 = new InteractBagChildrenFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("interactBagType", 0);
        bundle1.putInt("programId", programId);
        interactBagChildrenFragment1.setArguments(bundle1);
        InteractBagChildrenFragment interactBagChildrenFragment2 = new InteractBagChildrenFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("interactBagType", 1);
        bundle2.putInt("programId", programId);
        interactBagChildrenFragment2.setArguments(bundle2);
        fragments.add(interactBagChildrenFragment1);
        fragments.add(interactBagChildrenFragment2);
        // The pages are kept by the child fragment manager, so they are scoped to this fragment.
        vp_command_bag.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        vp_command_bag.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Index 0 highlights the luck tab and index 1 the equal-share tab, matching the
                // order in which the pages were added.
                if (i == 0) {
                    changeTab(tv_luck_hand, tv_luck_normal);
                } else if (i == 1) {
                    changeTab(tv_luck_normal, tv_luck_hand);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_luck_hand) {
            vp_command_bag.setCurrentItem(0);
        } else if (id == R.id.tv_luck_normal) {
            vp_command_bag.setCurrentItem(1);
        }
    }

    /**
     * The first label gets the highlight color in bold, and the second gets the plain color and
     * weight.
     */
    private void changeTab(TextView dark, TextView normal) {
        dark.setTextColor(KDApplicationOptions.getInstance().getResources().getColor(R.color.color_F835562));
        dark.setTypeface(Typeface.DEFAULT_BOLD);
        normal.setTextColor(KDApplicationOptions.getInstance().getResources().getColor(R.color.login_333));
        normal.setTypeface(Typeface.DEFAULT);
    }
}
