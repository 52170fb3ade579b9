/*
 * A bottom-anchored, full-width dialog that pages between child fragments in a ViewPager with
 * scrolling turned off. The pages are the main box page, the rules page, the record page and, once
 * it has been opened, the earlier-award page. Child pages navigate by calling back into this
 * dialog through their listener interfaces, which switch pages without animation. The program id
 * is read when arguments are set and forwarded to the main page. The fragments list is shared by
 * the pager adapter and openBeforeAward, so its index order fixes page numbers 0 to 3.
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

/**
 * 我不想看 盲盒弹框
 */
public class BoxFragment extends BaseTransparentDialogFragment implements View.OnClickListener, BoxOneFragment.OnIntentListener,
         BoxOpenAgoAwardFragment.OnIntentListener, ExploreRecordFragment.OnIntentListener, ExploreRuleFragment.OnIntentListener {
    private FragmentStatePagerAdapter  vpAdapter;
    private BoxOpenAgoAwardFragment boxOpenAgoAwardFragment;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private int programId;
    private NotScrollViewPager vp_box_dialog;

    public BoxFragment() {
    }

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        if (args != null) {
            // Defaults to 0 when the bundle has no programId; it is stored here and passed to the
            // box page in onCreateView.
            programId = args.getInt("programId", 0);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.floatStyle2);

    }

    @Override
    public void onStart() {
        super.onStart();

        // Bottom gravity with MATCH_PARENT width and WRAP_CONTENT height makes a full-width panel
        // at the bottom, sized to its content.
        Window window = getDialog().getWindow();
        if(window != null){
            window.getAttributes().gravity = Gravity.BOTTOM;
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attributes);
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.kd_fragment_not_see_box, container, false);
        vp_box_dialog = rootView.findViewById(R.id.vp_box_dialog);
        ImageView iv_head = rootView.findViewById(R.id.iv_head);
        iv_head.setOnClickListener(this);
        RelativeLayout fragment_root = rootView.findViewById(R.id.fragment_root);
        fragment_root.setOnClickListener(this);

        GlideUtil.glideDrawable(KDApplicationOptions.getInstance().getApplicationContext(),R.drawable.kd_ic_head_box,iv_head);

        BoxOneFragment boxOneFragment = new BoxOneFragment();
        Bundle header = new Bundle();
        header.putInt("programId",programId);
        boxOneFragment.setArguments(header);
        boxOneFragment.setOnIntentListener(this);
        ExploreRuleFragment exploreRuleFragment = new ExploreRuleFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("fromType",1);
        exploreRuleFragment.setArguments(bundle);
        exploreRuleFragment.setOnIntentListener(this);
        BoxRecordFragment boxRecordFragment = new BoxRecordFragment();
        boxRecordFragment.setOnIntentListener(this);
        fragments.add(boxOneFragment);
        fragments.add(exploreRuleFragment);
        fragments.add(boxRecordFragment);

        // Created up front but kept out of the pager until openBeforeAward first adds it.
        boxOpenAgoAwardFragment = new BoxOpenAgoAwardFragment();
        boxOpenAgoAwardFragment.setOnIntentListener(this);

        // With setCanScroll(false), pages are switched by the listener callbacks below.
        vp_box_dialog.setCanScroll(false);
        vpAdapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
            @Override
            public int getCount() {
                return fragments.size();
            }
            @Override
            public int getItemPosition(Object object) {
                // Returning POSITION_NONE for a page no longer in the list makes the pager destroy
                // it and call getItem again, which is how a replaced award page at index 3 gets
                // shown.
                int index = fragments.indexOf(object);
                return index >= 0 ? index : POSITION_NONE;
            }
        };
        vp_box_dialog.setAdapter(vpAdapter);
        return rootView;
    }

    @Override
    public void onBack() {
        vp_box_dialog.setCurrentItem(0,false);
    }

    @Override
    public void openBoxRule() {
        vp_box_dialog.setCurrentItem(1,false);
    }

    @Override
    public void openBoxRecord() {
        vp_box_dialog.setCurrentItem(2,false);
    }

    @Override
    public void openBeforeAward(int position) {
        // The award page is added on the first call. Later calls replace it with a new page
        // carrying the new arguments, then switch to page 3.
        Bundle bundle = new Bundle();
        // The award page gets a lotteryId one less than the position passed in; for example,
        // position 1 gives lotteryId 0.
        bundle.putInt("lotteryId",position-1);
        if(!fragments.contains(boxOpenAgoAwardFragment)){
            boxOpenAgoAwardFragment.setArguments(bundle);
            fragments.add(boxOpenAgoAwardFragment);
        }else{
            boxOpenAgoAwardFragment = new BoxOpenAgoAwardFragment();
            boxOpenAgoAwardFragment.setOnIntentListener(this);
            boxOpenAgoAwardFragment.setArguments(bundle);
            // Index 3 is the award page because the three fixed pages fill 0 to 2 and the first
            // call appended it after them.
            fragments.set(3, boxOpenAgoAwardFragment);
        }
        // Notifying makes the pager pick up the added or replaced page before switching to it.
        vpAdapter.notifyDataSetChanged();
        vp_box_dialog.setCurrentItem(3,false);
    }

    @Override
    public void onClick(View v) {
        // Only a tap on the root area dismisses the dialog; a click on the head image does
        // nothing.
        switch (v.getId()){
            case R.id.iv_head:
                break;
            case R.id.fragment_root:
                 dismiss();
                break;
        }
    }
}
