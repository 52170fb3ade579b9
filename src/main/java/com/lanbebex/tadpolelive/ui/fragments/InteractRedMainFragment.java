/*
 * Hosts a two-page pager inside an expandable panel. Page 0 is an InteractCommandBagFragment given
 * programId, and page 1 is an InteractSuperBagFragment given programId, anchorId and identity. The
 * three ids must arrive through setArguments before the view is built, because initView copies
 * them into the child bundles. Tapping a tab header moves the pager, and each page change restyles
 * both headers through changeTab. The more icon toggles the panel, and the rule and record links
 * are handed to an OnIntentListener supplied by the host.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanbebex.tadpolelive.KDApplicationOptions;
import com.lanbebex.tadpolelive.R;

import java.util.ArrayList;

public class InteractRedMainFragment extends Fragment implements View.OnClickListener{

    private ImageView iv_more;
    private LinearLayout ll_interact_red_more;
    private ViewPager vp_more;
    private TextView tv_command_red_page, tv_super_red_page;
    /**
     * Holds the pages in display order, and the adapter reads both its count and its items from
     * this list. Indexes 0 and 1 must match the headers handled in onPageSelected and onClick.
     */
    private ArrayList<Fragment> fragments=new ArrayList<>();
    private int programId, anchorId;
    private View v_line_head_left, v_line_head_right;
    private int identity;
    private OnIntentListener onIntentListener;

    @Override
    public void setArguments(@Nullable Bundle args) {
        // A missing key reads as 0, and a null bundle leaves the fields at their previous values.
        super.setArguments(args);
        if (args!= null) {
            programId = args.getInt("programId", 0);
            anchorId = args.getInt("anchorId", 0);
            identity = args.getInt("identity", 0);
        }
    }

    @Override
    public @Nullable View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.kd_fragment_interact_bag_main,container,false);
        initView(view);
        return view;
    }

    //初始化绑定
    private void initView(View view) {
        iv_more= (ImageView) view.findViewById(R.id.iv_more);
        ll_interact_red_more= (LinearLayout) view.findViewById(R.id.ll_interact_red_more);
        vp_more= (ViewPager) view.findViewById(R.id.vp_more);
        tv_command_red_page= (TextView) view.findViewById(R.id.tv_command_red_page);
        v_line_head_left=view.findViewById(R.id.v_line_head_left);
        tv_super_red_page= (TextView) view.findViewById(R.id.tv_super_red_page);
        v_line_head_right= view.findViewById(R.id.v_line_head_right);
        TextView tv_red_rule = (TextView)view.findViewById(R.id.tv_red_bag_rule);
        TextView tv_red_record = (TextView)view.findViewById(R.id.tv_red_bag_record);
        iv_more.setOnClickListener(this);
        tv_command_red_page.setOnClickListener(this);
        tv_super_red_page.setOnClickListener(this);
        tv_red_rule.setOnClickListener(this);
        tv_red_record.setOnClickListener(this);

        // The command page needs only programId, while the super page also gets anchorId and
        // identity, which it passes on to its own children.
        InteractCommandBagFragment interactCommandBagFragment=new InteractCommandBagFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("programId", programId);
        interactCommandBagFragment.setArguments(bundle);
        InteractSuperBagFragment interactSuperBagFragment=new InteractSuperBagFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("programId", programId);
        bundle2.putInt("anchorId", anchorId);
        bundle2.putInt("identity",identity);
        interactSuperBagFragment.setArguments(bundle2);
        fragments.add(interactCommandBagFragment);
        fragments.add(interactSuperBagFragment);
        // Uses the child fragment manager so the pages live inside this fragment, and getItem
        // returns the prebuilt instances instead of creating new ones.
        vp_more.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // Only page selection is handled. changeTab is not run at setup, so the header styling
        // before the first page change is whatever the layout defines.
        vp_more.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 highlights the command header with the left underline, and 1
                // highlights the super header with the right underline; any other position is
                // ignored.
                if (position==0)changeTab(tv_command_red_page, v_line_head_left, tv_super_red_page, v_line_head_right);
                else if (position==1)changeTab(tv_super_red_page, v_line_head_right, tv_command_red_page, v_line_head_left);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        ll_interact_red_more.setBackgroundResource(R.drawable.kd_bg_red_bag_more);
    }

    //控件点击事件
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_more) {
            // Any state other than GONE, including INVISIBLE, hides the panel, so after the first
            // tap the icon alternates between VISIBLE and GONE.
            if (ll_interact_red_more.getVisibility()==View.GONE){
                ll_interact_red_more.setVisibility(View.VISIBLE);
            }else {
                ll_interact_red_more.setVisibility(View.GONE);
            }
        } else if (id == R.id.tv_red_bag_rule) {
            // setOnIntentListener must have been called before the rule or record link is tapped.
            // Without a listener the tap does nothing.
            if (onIntentListener != null) onIntentListener.openRedBagRule();
        } else if (id == R.id.tv_red_bag_record) {
            if (onIntentListener != null) onIntentListener.openRedBagRecord();
        } else if (id == R.id.tv_command_red_page) {
            // When the item actually changes, the pager calls onPageSelected, which restyles the
            // headers, so this branch does no styling itself.
            vp_more.setCurrentItem(0);
        } else if (id == R.id.tv_super_red_page) {
            vp_more.setCurrentItem(1);
        }
    }

    //切换布局
    private void changeTab(TextView selectText, View selectLine, TextView notSelectText, View notSelectLine) {
        // The selected header turns white and bold and shows its underline. The other header takes
        // color_FFAAB7 at regular weight and loses its underline. Visibility is written only when
        // it differs from the target.
        selectText.setTextColor(KDApplicationOptions.getInstance().getResources().getColor(R.color.white));
        selectText.setTypeface(Typeface.DEFAULT_BOLD);
        if (selectLine.getVisibility()==View.GONE)selectLine.setVisibility(View.VISIBLE);
        notSelectText.setTextColor(KDApplicationOptions.getInstance().getResources().getColor(R.color.color_FFAAB7));
        notSelectText.setTypeface(Typeface.DEFAULT);
        if (notSelectLine.getVisibility()==View.VISIBLE)notSelectLine.setVisibility(View.GONE);
    }

    //设置监听
    public void setOnIntentListener(OnIntentListener onIntentListener){
        // Replaces any earlier listener, and passing null turns the rule and record links into
        // no-ops.
        this.onIntentListener = onIntentListener;
    }

    //跳转规则和记录的监听
    public interface OnIntentListener{
        /**
         * Implemented by the host to open the rule and record screens; this fragment only forwards
         * the taps.
         */
        void openRedBagRule();
        void openRedBagRecord();
    }

}
