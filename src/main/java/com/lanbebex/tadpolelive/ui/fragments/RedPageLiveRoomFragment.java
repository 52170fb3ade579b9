/*
 * A bottom dialog holding two pages of SuperRedBagFragment, created with redPageType 0 and 1 and
 * shown in a ViewPager. The tab headers and the pager stay in step. Tapping a header changes the
 * page, and onPageSelected restyles the headers through changeSelectedView. Child events such as
 * opening a live room or the send-red-bag dialog are forwarded to the host's OnIntentListener. The
 * handlers call it without a null check, so setOnIntentListener must be called before the children
 * can fire events.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanbebex.tadpolelive.KDApplicationOptions;
import com.lanbebex.tadpolelive.R;

import java.util.ArrayList;

/**
 * description： 发送气泡红包页面
 */

public class RedPageLiveRoomFragment extends BaseTransparentDialogFragment implements View.OnClickListener {

    private ViewPager vp_red_room;// 翻页组件

    private TextView tv_super_page;// 超级红包
    private View v_line_left;// 下面线
    private TextView tv_command_red_page;// 指令红包
    private View v_line_right;//下面线

    /**
     * The list index equals the pager position: 0 is the super red bag page and 1 is the command
     * red bag page.
     */
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();//fragment页面

    /**
     * Set by the host through setOnIntentListener and used by both child pages' handlers.
     */
    private OnIntentListener onIntentListener;//首页事件接口

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.floatStyle2);

    }

    @Override
    public void onStart() {

        super.onStart();
        // getDialog is used here because the dialog exists by onStart, so its window can be
        // resized before it is shown.
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams wlp = window.getAttributes();

            wlp.gravity = Gravity.BOTTOM;
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // 60% of the screen height, truncated to an int. For example, 1920 pixels gives 1152.
            wlp.height = (int) (KDApplicationOptions.getInstance().getApplicationContext().getResources().getDisplayMetrics().heightPixels * 0.6);

            window.setAttributes(wlp);
        }
    }

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.kd_layout_red_page_room_fragment, container, false);

        vp_red_room = (ViewPager) rootView.findViewById(R.id.vp_red_room);

        tv_super_page = (TextView) rootView.findViewById(R.id.tv_super_page);
        v_line_left = rootView.findViewById(R.id.v_line_head_left);
        tv_command_red_page = (TextView) rootView.findViewById(R.id.tv_command_red_page);
        v_line_right = rootView.findViewById(R.id.v_line_head_right);

        tv_super_page.setOnClickListener(this);
        tv_command_red_page.setOnClickListener(this);

        // 超级红包页面
        SuperRedBagFragment superPageFragment = new SuperRedBagFragment();
        Bundle superPageBundle = new Bundle();
        // Type 0 selects the super red bag content in the child fragment.
        superPageBundle.putInt("redPageType", 0);
        superPageFragment.setArguments(superPageBundle);

        superPageFragment.setOnIntentListener(new SuperRedBagFragment.SuperBagIntentListener() {
            @Override
            public void itemClick(int position) {
                // Forwards the tapped item position unchanged to the host, which decides which
                // room to open.
                onIntentListener.goLiveRoom(position);
            }

            @Override
            public void goSendRedBag() {
                onIntentListener.openSendBagDialog();
                // The dialog closes after handing off, so the host's send dialog takes its place.
                dismiss();
            }

            @Override
            public void dismissMe() {

            }
        });

        // 指令红包页面
        SuperRedBagFragment commandPageFragment = new SuperRedBagFragment();
        Bundle commandPageBundle = new Bundle();
        // Type 1 selects the command red bag content.
        commandPageBundle.putInt("redPageType", 1);
        commandPageFragment.setArguments(commandPageBundle);
        commandPageFragment.setOnIntentListener(new SuperRedBagFragment.SuperBagIntentListener() {
            @Override
            public void itemClick(int position) {
                onIntentListener.goLiveRoom(position);
            }

            @Override
            public void goSendRedBag() {
                onIntentListener.openSendBagDialog();
                dismiss();
            }

            @Override
            public void dismissMe() {

            }
        });

        fragments.add(superPageFragment);
        fragments.add(commandPageFragment);

        // Uses the child fragment manager, so the two pages belong to this dialog rather than to
        // the hosting activity.
        vp_red_room.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });

        vp_red_room.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 highlights the super header and underline. Position 1 highlights the
                // command header. Other positions do not occur with two pages.
                if (position == 0) {
                    changeSelectedView(tv_super_page, v_line_left, tv_command_red_page, v_line_right);
                } else if (position == 1) {
                    changeSelectedView(tv_command_red_page, v_line_right, tv_super_page, v_line_left);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The dialog opens on the command red bag page, index 1.
        vp_red_room.setCurrentItem(1);

        return rootView;
    }

    /**
     * 设置选中的View
     */
    private void changeSelectedView(TextView view1, View viewLine1, TextView view2, View viewLine2) {

        // The first pair becomes the selected tab: highlight color, bold text and a visible
        // underline.
        view1.setTextColor(KDApplicationOptions.getInstance().getResources().getColor(R.color.color_F835562));
        view1.setTypeface(Typeface.DEFAULT_BOLD);
        if (viewLine1.getVisibility() == View.GONE) {
            viewLine1.setVisibility(View.VISIBLE);
        }

        // The second pair goes back to the plain color and normal weight, and its underline is
        // hidden.
        view2.setTextColor(KDApplicationOptions.getInstance().getResources().getColor(R.color.color_99));
        view2.setTypeface(Typeface.DEFAULT);
        if (viewLine2.getVisibility() == View.VISIBLE) {
            viewLine2.setVisibility(View.GONE);
        }

    }

    /**
     * 设置首页事件接口
     */
    public void setOnIntentListener(OnIntentListener onIntentListener) {
        this.onIntentListener = onIntentListener;
    }


    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.tv_super_page) {// 超级红包选择
            // Switches only when the other page is showing. Tapping the header of the current page
            // does nothing.
            if (vp_red_room.getCurrentItem() == 1) {
                vp_red_room.setCurrentItem(0);
            }
        } else if (id == R.id.tv_command_red_page) {// 指令红包选择
            if (vp_red_room.getCurrentItem() == 0) {
                vp_red_room.setCurrentItem(1);
            }
        }
    }

    /**
     * 与首页联系的借口
     */
    public interface OnIntentListener {
        void openSendBagDialog();
        void goLiveRoom(int position);
    }
}
