/*
 * A frame view showing an elapsed-time label, a tip line and a Lottie animation for a booking
 * order. startTimer counts up once per second from zero toward totalTime. stopTimer cancels the
 * count and resets the label to zero.
 */
package com.lanbebex.abouttoplay.ui.views;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.lanbebex.abouttoplay.R;

public class BookingOrderView extends FrameLayout {
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.tv_order_tip)
    TextView tvOrderTip;
    @BindView(R.id.lottie_view)
    LottieAnimationView lottieAnimationView;

    private CountDownTimer timer;
    /**
     * 20 * 60 * 1000 = 1,200,000 ms, twenty minutes.
     */
    private long totalTime=20 * 60 * 1000; //总体时间

    public BookingOrderView(@NonNull Context context) {
        super(context);
        initView();
    }

    public BookingOrderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BookingOrderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        // ButterKnife binds the fields against the inflated child, so they are usable as soon as
        // initView sets the first label.
        View view = View.inflate(getContext(), R.layout.layout_booking_order,null);
        ButterKnife.bind(this,view);
        addView(view);
        tvOrderTime.setText(getShowTime(0));
    }

    public void startTimer(){
        // Cancelling first keeps at most one timer updating the label when startTimer is called
        // again.
        stopTimer();

        timer = new CountDownTimer(totalTime,1000){


            @Override
            public void onTick(long l) {
                // l is the time left, so this gives elapsed seconds; with l = 1,195,000 it is
                // (1,200,000 - 1,195,000) / 1000 = 5.
                int second = (int) ((totalTime-l)/1000);
                tvOrderTime.setText(getShowTime(second));
            }

            @Override
            public void onFinish() {
                tvOrderTime.setText(getShowTime((int) (totalTime/1000)));
                stopTimer();
            }
        };
        timer.start();
    }

    public void stopTimer(){
        if(null!=timer){
            timer.cancel();
        }
        tvOrderTime.setText(getShowTime(0));
    }

    public void setOrderTips(String tips){
        tvOrderTip.setText(tips);
    }

    public void setLottieAnimationStatus(boolean isShow){
        // Play or pause is called only when the current animating state differs from the requested
        // one.
        if(isShow&&!lottieAnimationView.isAnimating()){
            lottieAnimationView.playAnimation();
        }else if(!isShow&&lottieAnimationView.isAnimating()){
            lottieAnimationView.pauseAnimation();
        }
    }

    /**
     * Adds a leading space, then formats the time: 0 and 45 show as seconds followed by a double
     * quote, and 75 shows as 1'15" with the seconds padded to two digits.
     */
    private String getShowTime(int second){
        StringBuilder sb = new StringBuilder();
        sb.append(" ");
        if(second==0){
            sb.append("0\"");
        }else if(second>0&&second<60){
            sb.append(String.format("%d\"",second));
        }else{
            sb.append(String.format("%d'%02d\"",second/60,second%60));
        }
        return sb.toString();
    }
}
