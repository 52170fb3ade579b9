/*
 * A dialog pinned to the bottom of the screen that pages between an audience list and a manager
 * list, both given the same programId. In onStart it sizes its window to full width and 60% of the
 * screen height. It acts as the callback for both child lists: their counts are written into the
 * tab headers, and item clicks go to a LineAudienceListener set through setLineAudienceListener.
 * Tapping either the count or the label of a tab switches pages, and page changes move the
 * underline beneath the headers.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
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

public class LineAudienceDialogFragment extends BaseTransparentDialogFragment implements View.OnClickListener,
        LineAudienceFragment.IntentListener, LineAudienceManagerFragment.ManagerIntentListener {

    //View
    private ViewPager line_audience_vp;
    private TextView tv_line_num, tv_line_manager_num, tv_line_audience, tv_line_manager;
    private View line_left, line_right;
    /**
     * Page 0 is the audience list and page 1 the manager list, and onClick and onPageSelected rely
     * on that order.
     */
    private ArrayList<Fragment> fragments=new ArrayList<>();

    //Int
    private int programId;

    //Interface
    private LineAudienceListener lineAudienceListener;

    @Override
    public void setArguments(@Nullable Bundle args) {
        // Only programId is read, and a missing key gives 0.
        super.setArguments(args);
        if (args!= null) {
            programId = args.getInt("programId", 0);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set here in onCreate, before the dialog exists, because
        // DialogFragment ignores setStyle once its Dialog has been created.
        setStyle(STYLE_NORMAL,R.style.floatStyle2);
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() is dereferenced directly, so this relies on the fragment being shown as a
        // dialog. By onStart the dialog's window exists and can be resized.
        Window window = getDialog().getWindow();
        if (window!=null){
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.BOTTOM;
            wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            KDApplicationOptions kdApplicationOptions = KDApplicationOptions.getInstance();
            Context context = kdApplicationOptions.getApplicationContext();
            DisplayMetrics dm1 = context.getResources().getDisplayMetrics();
            // The height is 60% of the screen height from the application context, truncated to
            // int. For example, 1920 px gives 1152 px and 2340 px gives 1404 px.
            int height = (int) (dm1.heightPixels * 0.6);
            wlp.height = height;
            window.setAttributes(wlp);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public @Nullable View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                       @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.kd_layout_fragment_line_audience,container,false);
        initView(view);
        return view;
    }

    //初始化布局绑定
    private void initView(View view) {
        line_audience_vp = (ViewPager)view.findViewById(R.id.vp_line_audience);
        tv_line_num = (TextView) view.findViewById(R.id.tv_line_num);
        tv_line_manager_num = (TextView)view.findViewById(R.id.tv_line_manager_num);
        line_left = view.findViewById(R.id.v_line_head_left);
        line_right = view.findViewById(R.id.v_line_head_right);
        tv_line_audience = (TextView) view.findViewById(R.id.tv_line_audience);
        tv_line_manager = (TextView) view.findViewById(R.id.tv_line_manager);

        tv_line_num.setOnClickListener(this);
        tv_line_audience.setOnClickListener(this);
        tv_line_manager_num.setOnClickListener(this);
        tv_line_manager.setOnClickListener(this);
        LineAudienceFragment lineAudienceFragment=new LineAudienceFragment();
        // The same Bundle instance is handed to both child fragments, so both see the same
        // programId.
        Bundle bundle = new Bundle();
        bundle.putInt("programId", programId);
        lineAudienceFragment.setArguments(bundle);
        // This dialog registers as each child's callback. It receives itemClick and updateNum from
        // the audience list, and managerItemClick and updateManagerNum from the manager list.
        lineAudienceFragment.setOnIntentListener(this);
        LineAudienceManagerFragment lineAudienceManagerFragment = new LineAudienceManagerFragment();
        lineAudienceManagerFragment.setArguments(bundle);
        lineAudienceManagerFragment.setOnIntentListener(this);
        fragments.add(lineAudienceFragment);
        fragments.add(lineAudienceManagerFragment);
        line_audience_vp.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        line_audience_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the underline moves on a page change, and the header text is not restyled.
                // Each visibility is written only when it differs from the target.
                if (position==0){
                    if (line_left.getVisibility()==View.GONE)line_left.setVisibility(View.VISIBLE);
                    if (line_right.getVisibility()== View.VISIBLE)line_right.setVisibility(View.GONE);
                }else if (position==1){
                    if (line_right.getVisibility()==View.GONE)line_right.setVisibility(View.VISIBLE);
                    if (line_left.getVisibility()==View.VISIBLE)line_left.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    //点击观众列表项显示用户卡片
    @Override
    public void itemClick(int position) {
        // The child's int is forwarded unchanged as showUserCard's argument. The listener is not
        // null-checked, so setLineAudienceListener must be called before any list item is tapped.
        lineAudienceListener.showUserCard(position);
    }

    //更新观众数量
    @Override
    public void updateNum(int num) {
        // Concatenating with an empty string turns the count into text, so 12 shows as 12.
        tv_line_num.setText(""+num);
    }

    //点击管理列表项显示用户卡片
    @Override
    public void managerItemClick(int position) {
        // Uses the same forwarding as itemClick and needs the listener to be set in the same way.
        lineAudienceListener.showUserCard(position);
    }

    //更新管理列表数量
    @Override
    public void updateManagerNum(int num, int num2) {
        // Shows the two counts separated by a slash, so 3 and 5 give 3/5.
        tv_line_manager_num.setText(num+"/"+num2);
    }

    //设置监听
    public void setLineAudienceListener(LineAudienceListener lineAudienceListener) {
        // Replaces any earlier listener, and it must be set before item clicks arrive from either
        // list.
        this.lineAudienceListener = lineAudienceListener;
    }

    //点击事件
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_line_num || id == R.id.tv_line_audience) {
            // The page switches only when the other page is showing, so tapping the current tab's
            // count or label has no effect.
            if (line_audience_vp.getCurrentItem()==1) {
                line_audience_vp.setCurrentItem(0);
            }
        } else if (id == R.id.tv_line_manager_num || id == R.id.tv_line_manager) {
            if (line_audience_vp.getCurrentItem()==0) {
                line_audience_vp.setCurrentItem(1);
            }
        }
    }

    //查看用户卡片的监听
    public interface LineAudienceListener{
        /**
         * Receives whatever value a child list reports for the clicked item.
         */
        void showUserCard(int toUserId);
    }
}
