/*
 * Shows a ten-slot prize board for a chosen explore tier and runs a spinning highlight that stops
 * on a given slot. The ExploreInfo constructor inflates the board, fills icons and "x" counts from
 * the gift list, and wires the start button. The start button only reports lotteryId to the
 * listener. The caller then passes the winning index to startAnimation, whose animator steps a
 * counter and maps it onto a slot with modulo 10. exploreType picks the background, slot frames
 * and count colour, and animationEndPosition carries the last stop into the next spin.
 */
package com.lanbebex.tadpolelive.ui.views;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbebex.tadpolelive.KDApplicationOptions;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.entity.LiveHome.ExploreInfo;
import com.lanbebex.tadpolelive.utils.GlideUtil;

import java.util.List;

public class SeaExploreAnimationLayout extends FrameLayout implements View.OnClickListener {

    /**
     * Slot where the previous spin stopped; the next spin starts counting from here so the
     * highlight does not jump.
     */
    private int animationEndPosition = 0;
    private ImageView iv_award_one;
    private ImageView iv_award_two;
    private ImageView iv_award_three;
    private ImageView iv_award_four;
    private ImageView iv_award_five;
    private ImageView iv_award_six;
    private ImageView iv_award_seven;
    private ImageView iv_award_eight;
    private ImageView iv_award_nine;
    private ImageView iv_award_ten;
    private ImageView iv_explore_start;
    private TextView tv_award_one_num;
    private TextView tv_award_two_num;
    private TextView tv_award_three_num;
    private TextView tv_award_four_num;
    private TextView tv_award_five_num;
    private TextView tv_award_six_num;
    private TextView tv_award_seven_num;
    private TextView tv_award_eight_num;
    private TextView tv_award_nine_num;
    private TextView tv_award_ten_num;
    private List<ExploreInfo.GiftListBean> data;
    private ImageView iv_bg_explore_one;
    /**
     * 0, 1 or 2 selects the tier's art and colour; any other value keeps the tier-0 frames and
     * colour and loads no content background.
     */
    private int exploreType;
    private int lotteryId;
    private OnStartExploreListener itemClickListener;


    /**
     * Only calls super: nothing is inflated, so every view field stays null.
     */
    public SeaExploreAnimationLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SeaExploreAnimationLayout(Context context, ExploreInfo exploreInfo, int exploreType) {
        super(context);
        this.exploreType = exploreType;
        data = exploreInfo.getGiftList();
        lotteryId = exploreInfo.getAwardId();
        // The ten slot ids are bound in order one to ten, and that order is what changeImageBg and
        // the data indexes rely on.
        View view = LayoutInflater.from(context).inflate(R.layout.kd_layout_first_explore_animation, null);
        iv_award_one = view.findViewById(R.id.iv_award_one);
        iv_award_two = view.findViewById(R.id.iv_award_two);
        iv_award_three = view.findViewById(R.id.iv_award_three);
        iv_award_four = view.findViewById(R.id.iv_award_four);
        iv_award_five = view.findViewById(R.id.iv_award_five);
        iv_award_six = view.findViewById(R.id.iv_award_six);
        iv_award_seven = view.findViewById(R.id.iv_award_seven);
        iv_award_eight = view.findViewById(R.id.iv_award_eight);
        iv_award_nine = view.findViewById(R.id.iv_award_nine);
        iv_award_ten = view.findViewById(R.id.iv_award_ten);
        iv_explore_start = view.findViewById(R.id.iv_explore_start);

        tv_award_one_num = view.findViewById(R.id.tv_award_one_num);
        tv_award_two_num = view.findViewById(R.id.tv_award_two_num);
        tv_award_three_num = view.findViewById(R.id.tv_award_three_num);
        tv_award_four_num = view.findViewById(R.id.tv_award_four_num);
        tv_award_five_num = view.findViewById(R.id.tv_award_five_num);
        tv_award_six_num = view.findViewById(R.id.tv_award_six_num);
        tv_award_seven_num = view.findViewById(R.id.tv_award_seven_num);
        tv_award_eight_num = view.findViewById(R.id.tv_award_eight_num);
        tv_award_nine_num = view.findViewById(R.id.tv_award_nine_num);
        tv_award_ten_num = view.findViewById(R.id.tv_award_ten_num);

        iv_bg_explore_one = view.findViewById(R.id.iv_bg_explore_one);

        // Taps only ask the listener to start; the spin itself begins when startAnimation is
        // called.
        iv_explore_start.setOnClickListener(this);
        // setData fills the inflated views before the tree is attached to this layout.
        setData();
        addView(view);
    }

    private void setData() {
        // The tier background is loaded through the application context, not the view's own
        // context.
        if (exploreType == 0) {
            GlideUtil.glideDrawable(KDApplicationOptions.getInstance().getApplicationContext(), R.drawable.kd_bg_first_explore_content, iv_bg_explore_one);
        } else if (exploreType == 1) {
            GlideUtil.glideDrawable(KDApplicationOptions.getInstance().getApplicationContext(), R.drawable.kd_bg_second_explore_content, iv_bg_explore_one);
        } else if (exploreType == 2) {
            GlideUtil.glideDrawable(KDApplicationOptions.getInstance().getApplicationContext(), R.drawable.kd_bg_third_explore_content, iv_bg_explore_one);
        }
        // Gives every slot its idle frame before any highlight can appear.
        setDefaultBackground();

        // Icons and counts are filled only when at least ten gifts exist; with fewer, the slots
        // keep their layout defaults, and gifts past the tenth are ignored.
        if (data.size() > 9) {
            Context context = KDApplicationOptions.getInstance().getApplicationContext();
            GlideUtil.glidePrimary(context, data.get(0).getIcon(), iv_award_one);
            GlideUtil.glidePrimary(context, data.get(1).getIcon(), iv_award_two);
            GlideUtil.glidePrimary(context, data.get(2).getIcon(), iv_award_three);
            GlideUtil.glidePrimary(context, data.get(3).getIcon(), iv_award_four);
            GlideUtil.glidePrimary(context, data.get(4).getIcon(), iv_award_five);
            GlideUtil.glidePrimary(context, data.get(5).getIcon(), iv_award_six);
            GlideUtil.glidePrimary(context, data.get(6).getIcon(), iv_award_seven);
            GlideUtil.glidePrimary(context, data.get(7).getIcon(), iv_award_eight);
            GlideUtil.glidePrimary(context, data.get(8).getIcon(), iv_award_nine);
            GlideUtil.glidePrimary(context, data.get(9).getIcon(), iv_award_ten);

            // Tier 0 keeps color_004; tiers 1 and 2 switch to their own count colour.
            int colorId = R.color.color_004;
            if (exploreType == 1) {
                colorId = R.color.color_ff2;
            } else if (exploreType == 2) {
                colorId = R.color.color_e10;
            }

            tv_award_one_num.setTextColor(context.getResources().getColor(colorId));
            tv_award_two_num.setTextColor(context.getResources().getColor(colorId));
            tv_award_three_num.setTextColor(context.getResources().getColor(colorId));
            tv_award_four_num.setTextColor(context.getResources().getColor(colorId));
            tv_award_five_num.setTextColor(context.getResources().getColor(colorId));
            tv_award_six_num.setTextColor(context.getResources().getColor(colorId));
            tv_award_seven_num.setTextColor(context.getResources().getColor(colorId));
            tv_award_eight_num.setTextColor(context.getResources().getColor(colorId));
            tv_award_nine_num.setTextColor(context.getResources().getColor(colorId));
            tv_award_ten_num.setTextColor(context.getResources().getColor(colorId));

            // A gift with num 3 shows as "x3".
            tv_award_one_num.setText("x" + data.get(0).getNum());
            tv_award_two_num.setText("x" + data.get(1).getNum());
            tv_award_three_num.setText("x" + data.get(2).getNum());
            tv_award_four_num.setText("x" + data.get(3).getNum());
            tv_award_five_num.setText("x" + data.get(4).getNum());
            tv_award_six_num.setText("x" + data.get(5).getNum());
            tv_award_seven_num.setText("x" + data.get(6).getNum());
            tv_award_eight_num.setText("x" + data.get(7).getNum());
            tv_award_nine_num.setText("x" + data.get(8).getNum());
            tv_award_ten_num.setText("x" + data.get(9).getNum());
        }
    }

    /**
     * 开启探索动画，高亮依次转动并停在指定位置
     */
    public void startAnimation(int position) {
        // Runs from the last stop to position+50, then modulo 10. Example: last stop 3, target 7
        // gives 3..57, about five laps, ending on slot 7. Starting from the old stop keeps the
        // sweep continuous, and the +50 guarantees laps even when the target equals the last stop.
        ValueAnimator mValueAnimator = ValueAnimator.ofInt(animationEndPosition, position + 50).setDuration(5500);
        // Fast-out-slow-in makes the highlight race early and crawl into the final slot over the
        // 5.5 seconds.
        mValueAnimator.setInterpolator(new FastOutSlowInInterpolator());
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentValue = (int) animation.getAnimatedValue();
                // Each animator frame lights exactly one slot; repeated values just redraw the
                // same slot.
                changeImageBg(currentValue % 10);
            }
        });
        mValueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The start button is disabled for the whole spin so a second request cannot
                // overlap it. The listener is called without a null check, so it must be
                // registered first.
                iv_explore_start.setEnabled(false);
                itemClickListener.onAnimationStart();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                itemClickListener.onAnimationEnd();
                iv_explore_start.setEnabled(true);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // ValueAnimator.cancel also fires onAnimationEnd afterwards, so a cancelled spin
                // reaches the listener through both callbacks.
                iv_explore_start.setEnabled(true);
                itemClickListener.onAnimationCancel();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        mValueAnimator.start();
        // Stored right after start, so a spin started before this one finishes begins from the new
        // target, not from the slot then on screen.
        animationEndPosition = position;
    }


    private void changeImageBg(int position) {
        // Resets all ten frames first so only one slot is highlighted at a time; values outside
        // 0..9 leave them all idle.
        setDefaultBackground();
        if (position == 0) {
            iv_award_one.setBackgroundResource(R.drawable.kd_ic_explore_choice);
        } else if (position == 1) {
            iv_award_two.setBackgroundResource(R.drawable.kd_ic_explore_choice);
        } else if (position == 2) {
            iv_award_three.setBackgroundResource(R.drawable.kd_ic_explore_choice);
        } else if (position == 3) {
            iv_award_four.setBackgroundResource(R.drawable.kd_ic_explore_choice);
        } else if (position == 4) {
            iv_award_five.setBackgroundResource(R.drawable.kd_ic_explore_choice);
        } else if (position == 5) {
            iv_award_six.setBackgroundResource(R.drawable.kd_ic_explore_choice);
        } else if (position == 6) {
            iv_award_seven.setBackgroundResource(R.drawable.kd_ic_explore_choice);
        } else if (position == 7) {
            iv_award_eight.setBackgroundResource(R.drawable.kd_ic_explore_choice);
        } else if (position == 8) {
            iv_award_nine.setBackgroundResource(R.drawable.kd_ic_explore_choice);
        } else if (position == 9) {
            iv_award_ten.setBackgroundResource(R.drawable.kd_ic_explore_choice);
        }
    }

    /**
     * Tier 1 and 2 use their own idle frame; any other exploreType gets the tier-0 frame.
     */
    private void setDefaultBackground() {
        int defaultId = R.drawable.kd_ic_explore_one;
        if (exploreType == 1) {
            defaultId = R.drawable.kd_ic_explore_two;
        } else if (exploreType == 2) {
            defaultId = R.drawable.kd_ic_explore_three;
        }
        iv_award_one.setBackgroundResource(defaultId);
        iv_award_two.setBackgroundResource(defaultId);
        iv_award_three.setBackgroundResource(defaultId);
        iv_award_four.setBackgroundResource(defaultId);
        iv_award_five.setBackgroundResource(defaultId);
        iv_award_six.setBackgroundResource(defaultId);
        iv_award_seven.setBackgroundResource(defaultId);
        iv_award_eight.setBackgroundResource(defaultId);
        iv_award_nine.setBackgroundResource(defaultId);
        iv_award_ten.setBackgroundResource(defaultId);
    }


    public void setOnStartExploreListener(OnStartExploreListener listener) {
        itemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Only the start button is registered with this listener.
        switch (v.getId()) {
            case R.id.iv_explore_start:
                itemClickListener.onStartExplore(lotteryId);
                break;
        }

    }

    /**
     * onStartExplore gets the award id captured at construction; the other three callbacks follow
     * the spin animator's lifecycle.
     */
    public interface OnStartExploreListener {
        void onStartExplore(int lotteryId);

        void onAnimationStart();

        void onAnimationEnd();

        void onAnimationCancel();
    }

}
