/*
 * Hosts three explore pages in a NotScrollViewPager whose paging is switched with setCanScroll,
 * and lets the user pick a page, a repeat count and outside actions such as rules, records and
 * getting tickets. onCreateView finds or creates the three child pages and gives new ones the
 * program id. It gives each child a listener that locks clicks and paging during that child's
 * animation, then wires the pager and its page-change handler. The chosen count (1, 5 or 10) is
 * pushed into all three children at once, and the cost labels follow both the page and the count.
 * The ticket total is fetched on every resume and again one second after an update event, and the
 * EventBus registration made in onCreateView is undone in onDestroyView.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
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
import com.lanbebex.tadpolelive.entity.events.ExploreAgainEvent;
import com.lanbebex.tadpolelive.entity.events.UpdateExploreTicketEvent;
import com.lanbebex.tadpolelive.network.ApiRequestManager;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.ApiSubscriberObserver;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.lanbebex.tadpolelive.ui.views.liveplayroom.NotScrollViewPager;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class ExploreMainFragment extends Fragment implements View.OnClickListener {
    private LinearLayout ll_explore_more;
    private TextView tv_explore_one;
    private TextView tv_explore_two;
    private TextView tv_explore_three;

    /**
     * Each of the three count options has an image, a count label and a cost label; onClick
     * highlights one option's set and dims the other two.
     */
    private ImageView iv_explore_num_one ;
    private TextView tv_explore_one_num;
    private TextView tv_explore_use;

    private ImageView iv_explore_num_two;
    private TextView tv_explore_two_num;
    private TextView tv_explore_two_use;

    private ImageView iv_explore_num_three;
    private TextView tv_explore_three_num;
    private TextView tv_explore_three_use;
    /**
     * Shows the ticket total from the last successful query in getTicketNum.
     */
    private TextView tv_bottom_ticket_num;

    private NotScrollViewPager vp_explore_content;

    /**
     * Set by the host through setOnIntentListener; onClick calls it for rule, record and
     * get-ticket taps, so it must be set before those views can be tapped.
     */
    private OnIntentListener onIntentListener;

    private FirstExploreFragment firstExploreFragment;
    private SecondExploreFragment secondExploreFragment;
    private ThirdExploreFragment thirdExploreFragment;

    /**
     * Backing list for the pager adapter; cleared and refilled on each view creation so it holds
     * the three children in page order.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * False while a child page runs its animation; onClick ignores every tap until that child
     * reports the end.
     */
    private boolean isCanClick = true;

    /**
     * Read from the arguments in setArguments and copied into each newly created child's
     * arguments, so it must be set before the view is created.
     */
    private int programId;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate( R.layout.kd_layout_explore_main,container ,false);
        ImageView iv_explore_more = (ImageView) view.findViewById(R.id.iv_explore_more);
        ll_explore_more = (LinearLayout) view.findViewById(R.id.ll_explore_more);
        tv_explore_one = (TextView) view.findViewById(R.id.tv_explore_one);
        tv_explore_two = (TextView) view.findViewById(R.id.tv_explore_two);
        tv_explore_three = (TextView) view.findViewById(R.id.tv_explore_three);
        iv_explore_num_one = (ImageView) view.findViewById(R.id.iv_explore_num_one);
        tv_explore_one_num = (TextView) view.findViewById(R.id.tv_explore_one_num);
        tv_explore_use = (TextView) view.findViewById(R.id.tv_explore_use);
        iv_explore_num_two = (ImageView) view.findViewById(R.id.iv_explore_num_two);
        tv_explore_two_num = (TextView) view.findViewById(R.id.tv_explore_two_num);
        tv_explore_two_use = (TextView) view.findViewById(R.id.tv_explore_two_use);
        iv_explore_num_three = (ImageView) view.findViewById(R.id.iv_explore_num_three);
        tv_explore_three_num = (TextView) view.findViewById(R.id.tv_explore_three_num);
        tv_explore_three_use = (TextView) view.findViewById(R.id.tv_explore_three_use);
        vp_explore_content = (NotScrollViewPager) view.findViewById(R.id.vp_explore_content);
        tv_bottom_ticket_num = (TextView) view.findViewById(R.id.tv_bottom_ticket_num);

        TextView tv_bottom_get_ticket = (TextView) view.findViewById(R.id.tv_bottom_get_ticket);
        TextView tv_explore_rule = (TextView) view.findViewById(R.id.tv_explore_rule);
        TextView tv_explore_record = (TextView) view.findViewById(R.id.tv_explore_record);
        // All of these taps land in onClick, which tells them apart by view id.
        iv_explore_more.setOnClickListener(this) ;
        tv_explore_one.setOnClickListener(this );
        tv_explore_two.setOnClickListener(this) ;
        tv_explore_three.setOnClickListener(this) ;
        tv_explore_use.setOnClickListener(this) ;
        tv_explore_rule.setOnClickListener(this) ;
        tv_explore_record.setOnClickListener(this) ;
        tv_explore_one_num.setOnClickListener(this) ;
        iv_explore_num_one.setOnClickListener(this) ;
        tv_explore_two_use.setOnClickListener(this) ;
        tv_explore_two_num.setOnClickListener(this) ;
        iv_explore_num_two.setOnClickListener(this) ;
        tv_explore_three_use.setOnClickListener(this) ;
        tv_explore_three_num.setOnClickListener(this) ;
        iv_explore_num_three.setOnClickListener(this) ;
        tv_bottom_get_ticket.setOnClickListener(this) ;
        // The children outlive this view, so they are created only once per instance. When the
        // view is made again, the pager shows the children restored with this fragment's state, so
        // those are the ones taken up.
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child instanceof FirstExploreFragment) firstExploreFragment = (FirstExploreFragment) child;
            if (child instanceof SecondExploreFragment) secondExploreFragment = (SecondExploreFragment) child;
            if (child instanceof ThirdExploreFragment) thirdExploreFragment = (ThirdExploreFragment) child;
        }
        // Only the first child is checked; the other two are created in the same pass, so the code
        // treats the three as restored or new together.
        boolean isNewChildren = firstExploreFragment == null;
        if (isNewChildren) {
            firstExploreFragment= new FirstExploreFragment();
        }

        Bundle bundle = new Bundle();
        // Registered here and unregistered in onDestroyView, so each view creation must be matched
        // by one destroy, since EventBus throws when the same subscriber registers twice.
        EventBus.getDefault().register(this);
        bundle.putInt("programId",programId);
        // Restored children keep the arguments they were saved with; only new ones get this
        // bundle.
        if (isNewChildren) {
            firstExploreFragment.setArguments(bundle);
        }
        // Listeners are set again on each view creation, restored children included, so that the
        // callbacks reach the pager of the current view.
        firstExploreFragment.setOnEventListener(new FirstExploreFragment.OnEventListener() {
            @Override
            public void onAnimationStart() {
                try {
                    isCanClick = false ;
                    vp_explore_content.setCanScroll(false);
                    vp_explore_content.setCanScroll(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAnimationEnd() {
                try {
                    isCanClick = true ;
                    vp_explore_content.setCanScroll(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        if (isNewChildren) {
            secondExploreFragment = new SecondExploreFragment() ;
            secondExploreFragment.setArguments(bundle);
        }
        // Same locking as the first page: clicks and paging are off from animation start to
        // animation end.
        secondExploreFragment.setOnEventListener(new SecondExploreFragment.OnEventListener() {
            @Override
            public void onAnimationStart() {
                try {
                    isCanClick = false ;
                    vp_explore_content.setCanScroll(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAnimationEnd() {
                try {
                    isCanClick = true ;
                    vp_explore_content.setCanScroll(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        if (isNewChildren) {
            thirdExploreFragment = new ThirdExploreFragment() ;
            thirdExploreFragment.setArguments(bundle);
        }
        thirdExploreFragment.setOnEventListener(new ThirdExploreFragment.OnEventListener() {
            @Override
            public void onAnimationStart() {
                try {
                    isCanClick = false ;
                    vp_explore_content.setCanScroll(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAnimationEnd() {
                try {
                    isCanClick = true ;
                    vp_explore_content.setCanScroll(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        fragments.clear();
        fragments.add(firstExploreFragment) ;
        fragments.add(secondExploreFragment) ;
        fragments.add(thirdExploreFragment) ;

        // Resets the count to 1 in all three children each time the view is built.
        setExploreCount(1);

        vp_explore_content.setCanScroll(true);
        vp_explore_content.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // A limit of 3 covers the two other pages on either side, so all three pages stay alive
        // and keep their state while switching.
        vp_explore_content.setOffscreenPageLimit(3);
        vp_explore_content.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // The selected tab is styled and the three cost labels become the page's per-run
                // cost times 1, 5 and 10: page 1 costs 50 per run, so the labels read 50, 250 and
                // 500. Positions other than 0, 1 and 2 change nothing.
                if (position == 0 ){
                    changeExploreChoice(tv_explore_one,tv_explore_two,tv_explore_three);
                    tv_explore_use.setText("消耗10张") ;
                    tv_explore_two_use.setText("消耗50张") ;
                    tv_explore_three_use.setText("消耗100张") ;
                } else if (position == 1) {
                    changeExploreChoice(tv_explore_two,tv_explore_one,tv_explore_three);
                    tv_explore_use.setText("消耗50张") ;
                    tv_explore_two_use.setText("消耗250张") ;
                    tv_explore_three_use.setText("消耗500张") ;
                }else if (position == 2){
                    changeExploreChoice(tv_explore_three,tv_explore_one,tv_explore_two);
                    tv_explore_use.setText("消耗100张") ;
                    tv_explore_two_use.setText("消耗500张") ;
                    tv_explore_three_use.setText("消耗1000张") ;
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        return view ;
    }

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        if (args != null) {
            programId = args.getInt("programId",0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getTicketNum();
    }

    /**
     * Queries the ticket total for the current account's user id. Failed responses are ignored, so
     * the label keeps its last value.
     */
    private void getTicketNum(){
        HashMap<String, Object> map = new HashMap<>();
        map.put("action", "lottery/queryExploreTicketNum");
        map.put("userId", KDApplicationOptions.getInstance().getAccount().getUserId());
        ApiRequestManager.doGetExploreTicketNum(map).subscribe(new ApiSubscriberObserver<>(new OnResponseListener<ApiResponse<Object>>(){

            @Override
            public void onMergeFailedResponse(int code, String desc) {

            }

            @Override
            public void onSuccessResponse(ApiResponse<Object> response) {
                try {
                    // The data is turned back into text and parsed as JSON; a missing ticketNum or
                    // non-JSON data throws and is only printed, leaving the label unchanged.
                    JSONObject jsonObject = new JSONObject(response.getData().toString()) ;
                    tv_bottom_ticket_num.setText(String.valueOf(jsonObject.getLong("ticketNum"))) ;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));
    }

    /**
     * Marks the first tab as selected with the kd_bg_explore_type background and white bold text,
     * and resets the other two to no background (resource 0) with color_99 plain text. Callers
     * pass the selected tab first.
     */
    private void changeExploreChoice(TextView textView1,TextView textView2,TextView textView3){
        textView1.setBackgroundResource(R.drawable.kd_bg_explore_type);
        textView1.setTextColor(KDApplicationOptions.getInstance().getApplicationContext().getResources().getColor(R.color.white));
        textView1.setTypeface(Typeface.DEFAULT_BOLD);
        textView2.setBackgroundResource(0);
        textView2.setTextColor(KDApplicationOptions.getInstance().getApplicationContext().getResources().getColor(R.color.color_99));
        textView2.setTypeface(Typeface.DEFAULT);
        textView3.setBackgroundResource(0);
        textView3.setTextColor(KDApplicationOptions.getInstance().getApplicationContext().getResources().getColor(R.color.color_99));
        textView3.setTypeface(Typeface.DEFAULT);
    }

    /**
     * Same pattern for the count images: the first gets the chosen drawable, the other two the
     * unchosen one.
     */
    private void changeExploreNumBgImage(ImageView imageView1,ImageView imageView2,ImageView imageView3){
        imageView1.setImageResource(R.drawable.kd_bg_explore_num);
        imageView2.setImageResource(R.drawable.kd_bg_explore_not_choice_num);
        imageView3.setImageResource(R.drawable.kd_bg_explore_not_choice_num);
    }

    /**
     * The count is sent to all three pages, so switching pages keeps the chosen count.
     */
    private void setExploreCount(int count){
        firstExploreFragment.setExploreCount(count);
        secondExploreFragment.setExploreCount(count);
        thirdExploreFragment.setExploreCount(count);
    }

    /**
     * The first label gets the choice_ticket_6a color and the other two white, so the order of the
     * last two arguments does not matter.
     */
    private void changeExploreTextColor(TextView textView1,TextView textView2,TextView textView3){
        Resources resources = KDApplicationOptions.getInstance().getApplicationContext().getResources() ;
        textView1.setTextColor(resources.getColor(R.color.choice_ticket_6a));
        textView2.setTextColor(resources.getColor(R.color.white));
        textView3.setTextColor(resources.getColor(R.color.white));
    }

    /**
     * Refetches the ticket total one second after an update event. The Handler is made on the main
     * thread, where this subscriber runs, so the fetch also starts there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExploreResult(final UpdateExploreTicketEvent event) {
        if (event.isUpdate()){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getTicketNum();
                }
            }, 1000);

        }
    }

    /**
     * Moves the pager to the page named by the event, skipping the call when that page is already
     * shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExploreAgain(ExploreAgainEvent event){
        if (event.getPosition () != vp_explore_content.getCurrentItem()) {
            vp_explore_content.setCurrentItem(event.getPosition());
        }
    }

    /**
     * Implemented by the host to handle taps that leave this screen.
     */
    public interface OnIntentListener {
        void openExploreRule() ;

        void openExploreRecord() ;

        void getTicket() ;
    }

    public void setOnIntentListener(OnIntentListener onIntentListener) {
        this.onIntentListener = onIntentListener;
    }

    @Override
    public void onClick(View v) {
        // Every tap is dropped while a child animation runs, including the page tabs and the more
        // button.
        if (!isCanClick) {
            return;
        }
        switch (v.getId()){
            // Toggles the extra panel between gone and visible; a panel that is INVISIBLE counts
            // as shown and becomes gone.
            case R.id.iv_explore_more:
                if (ll_explore_more.getVisibility() == View.GONE){
                    ll_explore_more.setVisibility(View.VISIBLE );
                } else {
                    ll_explore_more.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_explore_rule:
                onIntentListener.openExploreRule();
                break ;
            case R.id.tv_explore_record:
                onIntentListener.openExploreRecord();
                break ;
            case R.id.tv_explore_one:
                vp_explore_content.setCurrentItem(0);
                break;
            case R.id.tv_explore_two:
                vp_explore_content.setCurrentItem(1);
                break ;
            case R.id.tv_explore_three:
                vp_explore_content.setCurrentItem(2);
                break ;
            // The three views of one option share a case. Count 1 highlights option one; the cost
            // labels keep their text and only change color.
            case R.id.tv_explore_use:
            case R.id.tv_explore_one_num:
            case R.id.iv_explore_num_one:
                setExploreCount(1);
                changeExploreNumBgImage(iv_explore_num_one,iv_explore_num_two,iv_explore_num_three);
                changeExploreTextColor(tv_explore_one_num,tv_explore_two_num,tv_explore_three_num);
                changeExploreTextColor(tv_explore_use,tv_explore_two_use,tv_explore_three_use);
                break;
            case R.id.tv_explore_two_use:
            case R.id.tv_explore_two_num:
            case R.id.iv_explore_num_two:
                // Count 5 highlights option two, and count 10 below highlights option three.
                setExploreCount(5);
                changeExploreNumBgImage(iv_explore_num_two,iv_explore_num_one,iv_explore_num_three);
                changeExploreTextColor(tv_explore_two_num,tv_explore_one_num,tv_explore_three_num);
                changeExploreTextColor(tv_explore_two_use,tv_explore_three_use,tv_explore_use);
                break;
            case R.id.tv_explore_three_use:
            case R.id.tv_explore_three_num:
            case R.id.iv_explore_num_three:
                setExploreCount(10);
                changeExploreNumBgImage(iv_explore_num_three,iv_explore_num_one,iv_explore_num_two);
                changeExploreTextColor(tv_explore_three_num,tv_explore_two_num,tv_explore_one_num);
                changeExploreTextColor(tv_explore_three_use,tv_explore_two_use,tv_explore_use);
                break;
            case R.id.tv_bottom_get_ticket:
                onIntentListener.getTicket();
                break ;
        }
    }

    @Override
    public void onDestroyView() {
        // Once unregistered, events posted while the view is gone are not delivered, so the pager
        // fields are not touched.
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
