/*
 * Shows a full-width dialog anchored to the bottom, holding a non-swipeable pager of three pages:
 * the main explore page at index 0, records at 1 and rules at 2. Each page gets this dialog as its
 * callback, and the dialog answers by switching pages. A ticket request is passed on to the outer
 * listener set through setOnIntentListener. A program id read from the arguments goes only to the
 * main page, and tapping the root layout closes the dialog.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanbebex.tadpolelive.KDApplicationOptions;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.ui.views.liveplayroom.NotScrollViewPager;
import com.lanbebex.tadpolelive.utils.GlideUtil;

import java.util.ArrayList;

public class HeightSeaExploreFragment extends BaseTransparentDialogFragment implements View.OnClickListener, ExploreMainFragment.OnIntentListener, ExploreRecordFragment.OnIntentListener,ExploreRuleFragment.OnIntentListener {

    private ExploreMainFragment.OnIntentListener onIntentListener;
    private NotScrollViewPager vp_explore_dialog;
    /**
     * The order in which pages are added fixes the indices used by openExploreRecord,
     * openExploreRule and onBack.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Read in setArguments, so arguments must be supplied before onCreateView builds the main
     * page; it stays 0 when absent.
     */
    private int programId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, which is why it is called in onCreate.
        setStyle(STYLE_NORMAL, R.style.floatStyle2);
    }

    @Override
    public void onStart() {
        super.onStart();
        //获取dialog对应的window
        Window window = getDialog().getWindow();

        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            //设置对齐方式
            params.gravity = Gravity.BOTTOM;
            //设置宽高
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // These attributes are applied in onStart because the dialog and its window exist by
            // then.
            window.setAttributes(params);
        }
    }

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
        View rootView = inflater.inflate(R.layout.kd_layout_sea_explore_fragment, container, false);
        vp_explore_dialog = (NotScrollViewPager) rootView.findViewById(R.id.vp_explore_dialog);
        ImageView iv_bg_content = (ImageView) rootView.findViewById(R.id.iv_bg_content);
        ImageView iv_head = (ImageView) rootView.findViewById(R.id.iv_head);
        RelativeLayout rl_root = (RelativeLayout) rootView.findViewById(R.id.fragment_root);

        rl_root.setOnClickListener(this);

        // background image
        GlideUtil.glideDrawable(KDApplicationOptions.getInstance().getApplicationContext(), R.drawable.kd_bg_sea_explore, iv_bg_content);
        GlideUtil.glideDrawable(KDApplicationOptions.getInstance().getApplicationContext(), R.drawable.kd_ic_head_explore, iv_head);

        // page fragments
        ExploreMainFragment exploreMainFragment = new ExploreMainFragment();
        // Only the main page receives the program id; the rule and record pages are created
        // without arguments.
        Bundle bundle = new Bundle();
        bundle.putInt("programId", programId);
        exploreMainFragment.setArguments(bundle);
        ExploreRuleFragment exploreRuleFragment = new ExploreRuleFragment();
        ExploreRecordFragment exploreRecordFragment = new ExploreRecordFragment();

        exploreMainFragment.setOnIntentListener(this);
        exploreRuleFragment.setOnIntentListener(this);
        exploreRecordFragment.setOnIntentListener(this);

        fragments.add(exploreMainFragment);
        fragments.add(exploreRecordFragment);
        fragments.add(exploreRuleFragment);

        // With swiping turned off, pages change only through the callback methods below.
        vp_explore_dialog.setCanScroll(false);
        // The child fragment manager keeps the pages scoped to this dialog, and getItem returns
        // the prebuilt instances from the list.
        vp_explore_dialog.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });

        return rootView;
    }

    @Override
    public void openExploreRule() {
        // Index 2 is the rule page, given the order in which the list was filled.
        vp_explore_dialog.setCurrentItem(2);
    }

    @Override
    public void openExploreRecord() {
        vp_explore_dialog.setCurrentItem(1);
    }

    @Override
    public void getTicket() {
        // The listener is not restored when the system recreates this fragment, so it may be null.
        if (onIntentListener != null) {
            onIntentListener.getTicket();
        }
    }

    @Override
    public void onBack() {
        // Returns to the main page at index 0 from either sub-page.
        vp_explore_dialog.setCurrentItem(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_root:
                // The root layout fills the dialog, so taps that reach it dismiss the dialog.
                dismiss();
                break;
            case R.id.iv_bg_content:
                break;
        }
    }

    public void setOnIntentListener(ExploreMainFragment.OnIntentListener onIntentListener) {
        this.onIntentListener = onIntentListener;
    }

    /**
     * A one-method callback type; the field and setter above use
     * ExploreMainFragment.OnIntentListener rather than this type.
     */
    public interface OnIntentListener {
        void getTicket();
    }
}
