/*
 * Shows one gift broadcast line that scrolls from right to left in a loop until its time budget
 * runs out. setRunwayMessage accepts a message only if its first item's runway point is not lower
 * than the one showing, then changeMarquee renders that first item and starts the shared
 * TranslateAnimation. Each time a pass ends, onAnimationEnd takes ANIMATION_DURATION off the
 * item's remaining seconds, and startScroll either replays the animation or drops the message. The
 * listener is told after every pass whether the empty view should show, so setListener must be
 * called before the first pass finishes.
 */
package com.lanbebex.tadpolelive.ui.views.liveplayroom;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanbebex.tadpolelive.KDApplicationOptions;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.entity.LiveHome.RunwayMsg;
import com.lanbebex.tadpolelive.utils.CheckParamUtil;
import com.lanbebex.tadpolelive.utils.CommonUtil;
import com.lanbebex.tadpolelive.utils.DimensionUtil;

public class TopMarqueeLayout extends LinearLayout {

    private View rootView;
    private TextView leftTextTv;
    private ImageView giftImgIv;
    private TextView appendTv;
    private TextView tvEmptyText;
    /**
     * Length of one scroll pass in seconds. It sets the animation duration in milliseconds and is
     * also the amount taken off the item's remaining seconds after each pass.
     */
    private static final int ANIMATION_DURATION = 10;
    //动画
    private Animation mAnim;
    /**
     * Message being shown; only its first list item is read. It is set to null once that item's
     * seconds are used up.
     */
    private RunwayMsg msg;
    private OnRunwayListener mListener;

    public TopMarqueeLayout(Context context) {
        super(context);
        init();
    }

    public TopMarqueeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TopMarqueeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void setListener(OnRunwayListener listener) {
        this.mListener = listener;
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.kd_runway_layout, this, true);
        rootView = findViewById(R.id.root_view);
        leftTextTv = findViewById(R.id.left_tv);
        giftImgIv = findViewById(R.id.gift_iv);
        appendTv = findViewById(R.id.append_tv);
        tvEmptyText = findViewById(R.id.tv_empty_text);
        initAnimation();
    }

    private void initAnimation() {
        // 从右侧 175dp 处向左滚出父布局
        float startX = DimensionUtil.dp2px(KDApplicationOptions.getInstance().getApplicationContext(), 175.0F);

       // X runs from 175dp in pixels, an absolute offset, to minus one full parent width, and Y
       // stays at 0. The row therefore starts to the right of its laid-out position and ends fully
       // past the left edge.
       mAnim = new TranslateAnimation(Animation.ABSOLUTE, startX, Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f);
        // 10 seconds times 1000 gives a 10000 ms pass, and the linear interpolator keeps the
        // scroll speed constant.
        mAnim.setDuration(ANIMATION_DURATION * 1000);
        mAnim.setInterpolator(new LinearInterpolator());
    }

    /**
     * 显示跑道消息并开始滚动
     */
    private void changeMarquee() {
        if (msg == null){
            return;
        }

        RunwayMsg.ListBean bean = msg.getList()
                .get(0);

        String nickname = bean.getNickname();
        String toNickname = bean.getToNickname();
        String giftName = bean.getGoodsName();
        int num = bean.getCount();

        String picUrl = CommonUtil.buildGiftResourceUrl(bean.getGoodsPicId(), "jpg");
        String dateStr = CommonUtil.formatDateHour(bean.getDateLong());
        String temp = dateStr + " " + nickname + " 送 " + toNickname + " " + num + "个 ";
        SpannableString spannableString = new SpannableString(temp);
        // Both spans set the same colour value.
        ForegroundColorSpan greenSpan = new ForegroundColorSpan(Color.parseColor("#FFFFFF"));
        ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.parseColor("#FFFFFF"));

        // Offsets into temp. The nickname starts after dateStr and one space, and the recipient
        // starts after the nickname plus the three characters of " 送 ". For example, a 5-character
        // date and the nickname "ab" give a nickname span of 6 to 8 and a recipient span starting
        // at 11.
        int start1 = dateStr.length() + 1;
        int start2 = start1 + nickname.length() + 3;
        int end1 = start1 + nickname.length();
        int end2 = start2 + toNickname.length();
        spannableString.setSpan(greenSpan, start1, end1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(blueSpan, start2, end2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        leftTextTv.setText(spannableString);
        appendTv.setText(giftName + " (" + bean.getRunwayAppend() + ")");
        Glide.with(getContext()).load(picUrl).into(giftImgIv);
        // Starts the first pass without checking the remaining seconds; those are only checked in
        // startScroll after a pass ends.
        startAnimation(mAnim);
    }

    public void stopAnim() {
        mAnim.cancel();
    }

    @Override
    protected void onAnimationStart() {
        super.onAnimationStart();
    }

    @Override
    protected void onAnimationEnd() {
        super.onAnimationEnd();
        // Charges the finished pass to the first item. For example, 25 seconds become 15, then 5,
        // then -5, so the row scrolls three times before startScroll clears it.
        if (msg != null){
            RunwayMsg.ListBean remove = msg.getList()
                    .get(0);
            remove.setSeconds(remove.getSeconds() - ANIMATION_DURATION);
        }

        this.startScroll();
    }


    public void setRunwayMessage(RunwayMsg msgBean) {
        try {
            // A null message or one with a null or empty list is ignored, and the current one
            // keeps playing.
            if (msgBean != null && CheckParamUtil.checkParam(msgBean.getList())) {
                if (this.msg != null){
                    long nRunPoint = msgBean.getList().get(0).getRunwayPoint();
                    long oRunPoint = msg.getList().get(0).getRunwayPoint();
                    // A new message with a lower runway point than the one showing is dropped; an
                    // equal or higher point replaces it.
                    if (nRunPoint < oRunPoint){
                        return;
                    }
                }

                this.msg = msgBean;
                // Cancels the running pass so that the new text starts again from the right edge.
                if (mAnim.hasStarted() || !mAnim.hasEnded()) {
                    this.stopAnim();
                }
                this.changeMarquee();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startScroll() {
        int seconds = msg.getList().get(0).getSeconds();
        if (seconds > 0) {
            // reset() rewinds the animation so that the same instance can run again from its start
            // position.
            mAnim.reset();
            this.startAnimation(mAnim);
        }else{
            msg = null;
        }
        boolean showEmpty = seconds <= 0;
        // Passes true when the message was just cleared and false while it keeps scrolling.
        mListener.onShowEmptyView(showEmpty);
    }


    /**
     * Lets the host toggle its empty view after each scroll pass.
     */
    public interface OnRunwayListener {
        void onShowEmptyView(boolean show);
    }
}
