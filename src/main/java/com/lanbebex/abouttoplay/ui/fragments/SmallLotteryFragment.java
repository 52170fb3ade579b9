/*
 * Shows a small lottery badge that counts down to an end time and reports two things to its host
 * through OnClickListener: the end of the countdown, and a tap by a logged-in user. The arguments
 * supply the end time and the lottery id. The timer runs from view creation and is cancelled in
 * onDestroy.
 */
package com.lanbebex.abouttoplay.ui.fragments;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.ui.activities.common.VerificationCodeLoginActivity;
import com.lanbebex.tadpolelive.utils.CommonUtil;

//小转盘图标
public class SmallLotteryFragment extends Fragment implements View.OnClickListener {

    /**
     * Absolute end time in epoch milliseconds, compared with System.currentTimeMillis; it is read
     * from the leftSecond argument and is 0 when that key is absent.
     */
    private long endTimeMillis;

    private String lotteryId;

    private String joinCommand;

    private CountDownTimer timer;

    private TextView tvTime;

    private OnClickListener mListener;

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        if (args != null) {
            // Missing keys fall back to 0 or to the empty string.
            try {
                endTimeMillis = args.getLong("leftSecond", 0);
                lotteryId = args.getString("lotteryId", "");
                joinCommand = args.getString("joinCommand", "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lottery_scroll, container, false);
        tvTime = view.findViewById(R.id.tv_time);

        view.findViewById(R.id.small_lottery_root).setOnClickListener(this);

        // Example: endTimeMillis = now + 90000 gives a 90-second countdown ticking each second. A
        // time already past, or 0, reports finish at once, so mListener must be set before the
        // view is created to hear it.
        if (endTimeMillis > System.currentTimeMillis()) {
            // Ticks every 1000 ms: onTick formats the remaining milliseconds with
            // formatDateSeconds2, and onFinish passes this lottery's id to the listener.
            timer = new CountDownTimer(endTimeMillis - System.currentTimeMillis(), 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    tvTime.setText(CommonUtil.formatDateSeconds2(millisUntilFinished));
                }

                @Override
                public void onFinish() {
                    if (mListener != null) {
                        mListener.onTimeFinish(lotteryId);
                    }
                }
            }.start();
        } else {
            if (mListener != null) {
                mListener.onTimeFinish(lotteryId);
            }
        }

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from reaching the listener after the fragment is
        // destroyed.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.small_lottery_root: {
                // Taps while logged out open the login flow and never reach the listener.
                if(!MainApplication.getInstance().isLogined()) {
                    VerificationCodeLoginActivity.needJump2Login(getActivity(), true);
                    return;
                }

                if (mListener != null) {
                    mListener.onSmallOnClick();
                }
                break;
            }
        }
    }

    /**
     * Lets the host match a finished or tapped badge to its lottery.
     */
    public String getLotteryId() {
        return lotteryId;
    }

    public void setListener(OnClickListener listener) {
        mListener = listener;
    }

    public interface OnClickListener {
        void onTimeFinish(String lotteryId);

        void onSmallOnClick();
    }
}
