/*
 * Shows a small floating badge that is either a super red bag with a live countdown (type 0) or,
 * for any other type, an eleven-card image with no timer. onCreateView starts the countdown from
 * endTimeMillis. When the countdown finishes, or when the root is tapped, the registered
 * onClickListener receives lotteryId. setNum shows a count badge for red bags only, and
 * onDestroyView cancels the timer.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.utils.CommonUtil;

public class SmallSuperRedBagFragment extends Fragment implements View.OnClickListener {

    /**
     * This is used as an absolute end time in epoch milliseconds. The countdown
     * length is endTimeMillis minus the current time.
     */
    private long endTimeMillis;
    private String lotteryId;
    private TextView tv_super_time;
    private CountDownTimer timer;
    /**
     * Set the arguments before the view is created, because onCreateView reads type and
     * endTimeMillis.
     */
    private int type = 0; // 0 超级红包   1 11连抽整点赠送的抽奖卡
    private onClickListener onClickListener;
    private TextView tv_super_bag_num;

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        if (args != null) {
            try {
                // Missing keys fall back to 0, an empty string and type 0. An exception while
                // reading is printed, and any fields not yet read keep their previous values.
                endTimeMillis = args.getLong("leftSecond", 0);
                lotteryId = args.getString("lotteryId", "");
                type = args.getInt("type", 0); // 0 超级红包   1 11连抽整点赠送的抽奖卡
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.kd_fragment_small_super_bag, container, false);
        tv_super_time = view.findViewById(R.id.tv_super_time);
        tv_super_bag_num = view.findViewById(R.id.tv_super_bag_num);
        ImageView iv_main_img = view.findViewById(R.id.iv_main_img);
        ConstraintLayout superRootView = view.findViewById(R.id.super_root);
        superRootView.setOnClickListener(this);

        if (type == 0) { // 超级红包
            // For endTimeMillis = now + 90000, this counts down 90 s and ticks once a second. If the
            // end time has already passed, the timer finishes at once and timeOver fires.
            timer = new CountDownTimer(endTimeMillis - System.currentTimeMillis(), 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // On each tick, roughly once a second, the remaining milliseconds are
                    // formatted by CommonUtil.formatDateSeconds2.
                    tv_super_time.setText(CommonUtil.formatDateSeconds2(millisUntilFinished));
                }

                @Override
                public void onFinish() {
                    // With no listener set, the expiry passes without any callback.
                    if (onClickListener != null) {
                        onClickListener.timeOver(lotteryId);
                    }
                }
            }.start();
        } else {
            // Any non-zero type hides the timer and switches to the eleven-card image. No timer is
            // created, so onDestroyView has nothing to cancel.
            tv_super_time.setVisibility(View.GONE);
            iv_main_img.setImageResource(R.drawable.kd_icon_small_eleven_card);
        }
        return view;
    }

    public void setNum(int num) {
        // Before onCreateView the badge view is null, so the call does nothing.
        if (tv_super_bag_num != null) {
            // A count of 0 or 1 hides the badge. A count of 3, for example, shows "3" only for
            // type 0; for other types the badge keeps whatever visibility it already had.
            if (num <= 1) {
                tv_super_bag_num.setVisibility(View.GONE);
            } else {
                if (type == 0) {
                    tv_super_bag_num.setVisibility(View.VISIBLE);
                    tv_super_bag_num.setText(String.valueOf(num));
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (timer != null) {
            // Cancelling stops further ticks and keeps onFinish from calling timeOver once the
            // view is gone.
            timer.cancel();
        }
    }

    public String getLotteryId() {
        return lotteryId;
    }

    public int getType() {
        return type;
    }

    public void setOnClickListener(SmallSuperRedBagFragment.onClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.super_root) {
            // setOnClickListener must be called before the user can tap, because the listener is
            // called without a null check.
            onClickListener.onFragmentClicked(lotteryId);
        }
    }

    public interface onClickListener {
        void onFragmentClicked(String id);

        void timeOver(String id);
    }
}
