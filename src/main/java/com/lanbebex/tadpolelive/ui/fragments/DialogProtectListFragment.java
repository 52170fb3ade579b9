/*
 * Bottom-anchored dialog whose non-swipeable pager holds two child pages: a list page at position
 * 0 and an "open" page at position 1. Its arguments are copied into fields when they are set and
 * passed on to both children in onCreateView. The children call back through their
 * OnIntentListener interfaces: openProtect, openProtectList and onCLose drive the pager or close
 * the dialog, and openUserInfoCard is passed on to the outside ProtectListListener.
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

import com.lanbebex.tadpolelive.KDApplicationOptions;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.ui.views.liveplayroom.NotScrollViewPager;
import com.lanbebex.tadpolelive.utils.ToastUtil;

import java.util.ArrayList;

public class DialogProtectListFragment extends BaseTransparentDialogFragment implements OpenProtectFragment.OnIntentListener, ProtectListFragment.OnIntentListener {


    private ArrayList<Fragment> fragments = new ArrayList<>();
    private NotScrollViewPager vp_protect_dialog;
    private int programId;
    private String anchorNickname;
    private int anchorId;
    private int anchorLevel;
    private String anchorAvatar;
    private boolean isGuard;
    private ProtectListListener protectListListener;

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        if (args != null) {
            programId = args.getInt("programId");
            anchorNickname = args.getString("anchorNickname", "");
            anchorId = args.getInt("anchorId");
            anchorLevel = args.getInt("anchorLevel");
            anchorAvatar = args.getString("anchorAvatar", "");
            isGuard = args.getBoolean("isGuard");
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
        // Puts the dialog window at the bottom of the screen, full width, with a height that wraps
        // its content.
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.kd_layout_protect_fragment, container, false);
        vp_protect_dialog = view.findViewById(R.id.vp_protect_dialog);
        ProtectListFragment protectListFragment = new ProtectListFragment();
        // One Bundle instance is used for both children: the anchor keys are put into it after the
        // list fragment's setArguments call, and then the same bundle goes to the open page.
        Bundle args = new Bundle();
        args.putInt("programId", programId);
        protectListFragment.setArguments(args);
        protectListFragment.setOnIntentListener(this);

        args.putString("anchorNickname", anchorNickname);
        args.putInt("anchorId", anchorId);
        args.putInt("anchorLevel", anchorLevel);
        args.putString("anchorAvatar", anchorAvatar);
        args.putBoolean("isGuard", isGuard);
        OpenProtectFragment openProtectFragment = new OpenProtectFragment();
        openProtectFragment.setArguments(args);
        openProtectFragment.setOnIntentListener(this);
        fragments.add(protectListFragment);
        fragments.add(openProtectFragment);
        // Swiping is off, so pages change only through the callbacks below.
        vp_protect_dialog.setCanScroll(false);
        vp_protect_dialog.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the prebuilt instances from the fragments list, in the order list page
                // then open page.
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void openProtect() {
        // Goes to the open page only when the user is logged in; otherwise only a toast is shown
        // and the page stays the same.
        if (KDApplicationOptions.getInstance().isLogined()) {
            vp_protect_dialog.setCurrentItem(1);
        } else {
            ToastUtil.showCustomToast("请登录");
        }
    }

    @Override
    public void openUserInfoCard(int uid) {
        // setProtectListListener must have been called before a child asks for a user card.
        protectListListener.showUserCard(uid);
    }

    @Override
    public void openProtectList() {
        vp_protect_dialog.setCurrentItem(0);
    }

    @Override
    public void onCLose() {
        // A child's close request dismisses the whole dialog, not just the current page.
        dismiss();
    }

    public void setProtectListListener(ProtectListListener protectListListener) {
        this.protectListListener = protectListListener;
    }

    public interface ProtectListListener {
        void showUserCard(int uid);
    }
}
