/*
 * Shows two pages of the same SuperBagChildrenFragment type, told apart only by the redType
 * argument: 0 for the first page and 1 for the second. The pages sit under two text tabs whose
 * labels are set in code. programId, anchorId and identity, taken from setArguments, are passed
 * unchanged to both pages. Tab taps move the pager, and each page change restyles the tabs through
 * changeTab.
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

public class InteractSuperBagFragment extends Fragment implements View.OnClickListener{

    private TextView tv_luck_hand, tv_luck_normal;
    private ViewPager vp_command_bag;
    private ArrayList<Fragment> fragments=new ArrayList<>();
    private int programId, anchorId;
    private int identity;

    @Override
    public void setArguments(@Nullable Bundle args) {
        // A null bundle keeps the previous values, and missing keys read as 0, so the ids must be
        // set before onCreateView builds the children.
        super.setArguments(args);
        if (args!= null) {
            programId = args.getInt("programId", 0);
            anchorId = args.getInt("anchorId", 0);
            identity = args.getInt("identity", 0);
        }
    }

    @Override
    public @Nullable View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.kd_fragment_command_hand,container,false);
        initView(view);
        return view;
    }

    //初始化绑定
    private void initView(View view) {
        vp_command_bag= (ViewPager) view.findViewById(R.id.vp_command_bag);
        tv_luck_hand= (TextView) view.findViewById(R.id.tv_luck_hand);
        tv_luck_normal = (TextView) view.findViewById(R.id.tv_luck_normal);
        tv_luck_hand.setOnClickListener(this);
        tv_luck_normal.setOnClickListener(this);

        // These fixed labels override any layout text. The first tab pairs with redType 0 and the
        // second with redType 1.
        tv_luck_hand.setText("K币");
        tv_luck_normal.setText("礼物");

        // Each child gets its own Bundle carrying the same three ids, so the two differ only in
        // redType.
        SuperBagChildrenFragment rechargeLuckyHandRedEnvelopeFragment =new SuperBagChildrenFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("redType", 0);
        bundle.putInt("anchorId", anchorId);
        bundle.putInt("programId", programId);
        bundle.putInt("identity", identity);
        rechargeLuckyHandRedEnvelopeFragment.setArguments(bundle);
        SuperBagChildrenFragment rechargeLuckyNormalRedEnvelopeFragment =new SuperBagChildrenFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("redType", 1);
        bundle2.putInt("anchorId", anchorId);
        bundle2.putInt("programId", programId);
        bundle2.putInt("identity", identity);
        rechargeLuckyNormalRedEnvelopeFragment.setArguments(bundle2);
        // Clearing before adding keeps the list at exactly two pages if initView runs again for a
        // recreated view.
        fragments.clear();
        fragments.add(rechargeLuckyHandRedEnvelopeFragment);
        fragments.add(rechargeLuckyNormalRedEnvelopeFragment);
        // getItem returns the prebuilt instance for the position, so the adapter never builds
        // pages itself.
        vp_command_bag.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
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
            public void onPageSelected(int position) {
                // Position 0 emphasises the first tab and 1 the second; other positions are
                // ignored.
                if (position==0)changeTab(tv_luck_hand, tv_luck_normal);
                else if (position==1)changeTab(tv_luck_normal,tv_luck_hand);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    //按钮点击事件
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_luck_hand) {
            // When the item changes, onPageSelected does the restyling, so the click branch only
            // moves the pager.
            vp_command_bag.setCurrentItem(0);
        } else if (id == R.id.tv_luck_normal) {
            vp_command_bag.setCurrentItem(1);
        }
    }

    //切换布局
    private void changeTab(TextView selectText, TextView notSelectText) {
        // The selected tab gets color_F835562 in bold, and the other gets login_333 at the default
        // weight. No underline views are involved here, unlike the parent panel.
        selectText.setTextColor(KDApplicationOptions.getInstance().getResources().getColor(R.color.color_F835562));
        selectText.setTypeface(Typeface.DEFAULT_BOLD);
        notSelectText.setTextColor(KDApplicationOptions.getInstance().getResources().getColor(R.color.login_333));
        notSelectText.setTypeface(Typeface.DEFAULT);
    }

    @Override
    public void onResume() {
        // Only defers to the superclass; nothing extra happens on resume.
        super.onResume();
    }

}
