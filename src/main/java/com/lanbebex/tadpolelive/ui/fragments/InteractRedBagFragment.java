/*
 * Shows a dialog anchored to the bottom of the screen and spanning its width, with a pager holding
 * InteractRedMainFragment on page 0 and LoveTeamRuleFragment on page 1. Swiping is turned off, so
 * pages change only through the callbacks: the main page asks for the rules or the record screen,
 * and the rules page asks to go back. programId, anchorId and identity pass from this dialog's
 * arguments to the main page.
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

import com.lanbebex.tadpolelive.KDApplicationOptions;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.ui.activities.liveplayroom.KDRedPacketRecordActivity;
import com.lanbebex.tadpolelive.ui.views.liveplayroom.NotScrollViewPager;
import com.lanbebex.tadpolelive.utils.GlideUtil;

import java.util.ArrayList;

/**
 * Serves as the listener for both child pages and turns their requests into page changes or an
 * activity start.
 */
public class InteractRedBagFragment extends BaseTransparentDialogFragment implements View.OnClickListener,
        InteractRedMainFragment.OnIntentListener,
        LoveTeamRuleFragment.OnIntentListener {

    private NotScrollViewPager vp_explore_dialog;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private OnIntentListener onIntentListener;
    private int programId;
    private int anchorId;
    private int identity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate, before the dialog is created, for it to take effect.
        setStyle(STYLE_NORMAL, R.style.floatStyle2);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        if (args != null) {
            programId = args.getInt("programId", 0);
            anchorId = args.getInt("anchorId", 0);
            identity = args.getInt("identity", 0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.kd_layout_sea_explore_fragment, container, false);
        vp_explore_dialog = view.findViewById(R.id.vp_explore_dialog);
        ImageView iv_bg_content = view.findViewById(R.id.iv_bg_content);
        // The background image is loaded with the application context.
        GlideUtil.glideDrawable(KDApplicationOptions.getInstance().getApplicationContext(), R.drawable.kd_bg_interact_bag, iv_bg_content);
        InteractRedMainFragment interactRedMainFragment = new InteractRedMainFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("programId", programId);
        bundle.putInt("anchorId", anchorId);
        bundle.putInt("identity", identity);
        interactRedMainFragment.setArguments(bundle);
        LoveTeamRuleFragment loveTeamRuleFragment = new LoveTeamRuleFragment();
        Bundle loveTeamBundle = new Bundle();
        loveTeamBundle.putInt("fromType", 1);
        loveTeamRuleFragment.setArguments(loveTeamBundle);
        // Both pages report back to this dialog, so their back, rule and record requests are
        // handled by the methods below.
        interactRedMainFragment.setOnIntentListener(this);
        loveTeamRuleFragment.setOnIntentListener(this);
        fragments.add(interactRedMainFragment);
        fragments.add(loveTeamRuleFragment);
        // With swiping disabled, the rule page can be reached only through openRedBagRule and left
        // only through onBack.
        vp_explore_dialog.setCanScroll(false);
        vp_explore_dialog.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        return view;
    }

    /**
     * Stores the owner's listener for the OnIntentListener contract declared below.
     */
    public void setOnIntentListener(OnIntentListener onIntentListener) {
        this.onIntentListener = onIntentListener;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Tapping the root view closes the dialog.
        if (id == R.id.fragment_root) {
            dismiss();
        } else if (id == R.id.iv_bg_content) {
            // taps on the content image are consumed without action
        }
    }

    @Override
    public void onBack() {
        // Called by the rule page to return to the main page.
        vp_explore_dialog.setCurrentItem(0);
    }

    @Override
    public void openRedBagRule() {
        vp_explore_dialog.setCurrentItem(1);
    }

    @Override
    public void openRedBagRecord() {
        // The record screen is a separate activity started from the host activity, and this dialog
        // is not dismissed first.
        KDRedPacketRecordActivity.startActivity(getActivity());
    }

    /**
     * Callback contract for the dialog's owner, with one method, getTicket.
     */
    public interface OnIntentListener {
        void getTicket();
    }
}
