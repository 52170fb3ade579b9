/*
 * Shows a bottom-anchored dialog holding a two-page pager, with the love team main page at index 0
 * and the rules page at index 1. Both pages call back into this dialog: the main page can dismiss
 * it, switch to the rules, or ask for the gift panel, and the rules page can switch back.
 * Arguments set on this dialog are forwarded to the main page when the view is built.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.ui.views.liveplayroom.NotScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class LoveTeamDialogFragment extends BaseTransparentDialogFragment implements LoveTeamMainFragment.onClickEventListener, LoveTeamRuleFragment.OnIntentListener {
    /**
     * Received through setArguments and copied into the main page's bundle in onCreateView.
     */
    private int programId, userIdentify;
    private String anchorAvatar;
    private NotScrollViewPager vp_love_team;
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Receives gift-panel requests; it must be set before the main page fires onOpenGiftFragment.
     */
    private ClickEventListener clickEventListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(DialogFragment.STYLE_NORMAL, R.style.floatStyle2);
    }

    /**
     * Read here so the values exist before onCreateView forwards them. Missing keys become 0 or
     * "".
     */
    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        if (args != null) {
            programId = args.getInt("programId", 0);
            userIdentify = args.getInt("userIdentify", 0);
            anchorAvatar = args.getString("anchorAvatar", "");
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Window attributes are set in onStart because the dialog and its window exist by then.
        // The window is pinned to the bottom at full width and content height.
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.kd_fragment_love_team_root, container, false);
        vp_love_team = view.findViewById(R.id.vp_love_team);
        LoveTeamMainFragment loveTeamMainFragment = new LoveTeamMainFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("programId", programId);
        bundle.putInt("userIdentify", userIdentify);
        bundle.putString("anchorAvatar", anchorAvatar);
        loveTeamMainFragment.setArguments(bundle);
        loveTeamMainFragment.setClickEventListener(this);
        LoveTeamRuleFragment loveTeamRuleFragment = new LoveTeamRuleFragment();
        loveTeamRuleFragment.setOnIntentListener(this);
        fragmentList.add(loveTeamMainFragment);
        fragmentList.add(loveTeamRuleFragment);
        // setCanScroll(false) is passed, so pages change only through setCurrentItem in onGoRule
        // and onBack.
        vp_love_team.setCanScroll(false);
        // The adapter returns the stored instances, so the listeners set above stay attached to
        // the pages it shows.
        vp_love_team.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        });
        return view;
    }

    @Override
    public void onDismissRoot() {
        dismiss();
    }

    @Override
    public void onGoRule() {
        vp_love_team.setCurrentItem(1);
    }

    @Override
    public void onOpenGiftFragment() {
        clickEventListener.openGiftFragment();
    }

    @Override
    public void onBack() {
        vp_love_team.setCurrentItem(0);
    }

    public interface ClickEventListener {
        void openGiftFragment();
    }

    public void setClickEventListener(ClickEventListener clickEventListener) {
        this.clickEventListener = clickEventListener;
    }
}
