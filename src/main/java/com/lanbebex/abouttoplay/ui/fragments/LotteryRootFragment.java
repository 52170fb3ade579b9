/*
 * Shows a full-width dialog anchored to the bottom of the screen that hosts a two-page pager users
 * cannot swipe: page 0 is the lottery main page and page 1 is the voice-gift picker. Pages change
 * only through callbacks. When the main page asks for a gift, the pager moves to the picker. When
 * the picker returns a gift, the main page gets a fresh argument bundle and the new gift name, and
 * the pager goes back to page 0. A successful start or a tap on the outer root closes the dialog.
 */
package com.lanbebex.abouttoplay.ui.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.lanbebex.abouttoplay.R;
import com.lanbebex.tadpolelive.ui.views.liveplayroom.NotScrollViewPager;

import java.util.ArrayList;

public class LotteryRootFragment extends DialogFragment implements View.OnClickListener {
    private OnEventListener mListener;

    private NotScrollViewPager nsvpLotteryRoot;

    /**
     * Pager pages in index order: the main page is added first (index 0) and the gift picker
     * second (index 1), which the setCurrentItem calls rely on.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    private int channelId;

    private int joinConfigId;

    private LotteryMainFragment mainFragment;

    private String modelType;

    public interface OnEventListener{
        void openTicketSelect();
    }

    /**
     * Copies channelId, joinConfigId and modelType into fields when the bundle is set, with 0 and
     * "" as fallbacks, so onCreateView can pass them on.
     */
    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        if (args != null){
            channelId = args.getInt("channelId",0);
            joinConfigId = args.getInt("joinConfigId",0);
            modelType = args.getString("modelType","");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.floatStyle2);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null){
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.windowAnimations = R.style.dialogAnimation;
            window.setAttributes(layoutParams);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lottery_root,container,false);
        view.findViewById(R.id.rl_lottery_send_root).setOnClickListener(this);
        view.findViewById(R.id.iv_bg_content).setOnClickListener(this);
        nsvpLotteryRoot = view.findViewById(R.id.nsvp_lottery_root);

        // The main page starts with only channelId and modelType; gift details are added later by
        // the picker callback.
        mainFragment = new LotteryMainFragment();
        ChoiceVoiceGiftFragment choiceFragment = new ChoiceVoiceGiftFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("channelId",channelId);
        bundle.putString("modelType",modelType);
        mainFragment.setArguments(bundle);
        mainFragment.setLotteryMainListener(new LotteryMainFragment.LotteryMainListener() {
            @Override
            public void onGiftChoose(String giftName) {
                nsvpLotteryRoot.setCurrentItem(1);
                // An empty or null gift name also clears the picker's current selection, so it
                // opens with nothing chosen.
                if (TextUtils.isEmpty(giftName)) {choiceFragment.clearData();}
            }

            @Override
            public void onStartSuccess() {
                dismiss();
            }
        });
        choiceFragment.setListener(new ChoiceVoiceGiftFragment.GiftSelectListener() {
            @Override
            public void onBackClicked() {
                nsvpLotteryRoot.setCurrentItem(0);
            }

            @Override
            public void onGiftChosen(int maiType, int joinConfigId, int giftValue, String giftName) {
                // Builds a whole new bundle, because setArguments replaces the main page's
                // arguments; channelId and modelType are copied in again so they are not lost
                // alongside the gift fields.
                Bundle bundle = new Bundle();
                bundle.putInt("maiType",maiType);
                bundle.putInt("joinConfigId",joinConfigId);
                bundle.putInt("channelId",channelId);
                bundle.putString("modelType",modelType);
                bundle.putString("giftName",giftName);
                bundle.putInt("giftValue",giftValue);

                mainFragment.setArguments(bundle);

                mainFragment.updateChoiceGift(giftName);
                nsvpLotteryRoot.setCurrentItem(0);
            }
        });
        fragments.add(mainFragment);
        fragments.add(choiceFragment);
        // Swiping is turned off, so only the two callbacks move between pages.
        nsvpLotteryRoot.setCanScroll(false);
        // Uses the child fragment manager so both pages belong to this dialog rather than to the
        // host activity.
        FragmentStatePagerAdapter adapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };
        nsvpLotteryRoot.setAdapter(adapter);

        return view;
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    public void setEventListener(OnEventListener listener){
        mListener = listener;
    }

    /**
     * A tap on the content background does nothing; only a tap on rl_lottery_send_root dismisses
     * the dialog.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_bg_content:
                break;
            case R.id.rl_lottery_send_root:
                dismiss();
                break;
        }
    }
}
