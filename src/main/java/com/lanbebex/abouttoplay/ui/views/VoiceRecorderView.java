/*
 * A recording overlay that inflates its layout and binds the child views with ButterKnife. It
 * switches between a recording look (level meter shown, transparent notice) and a
 * release-to-cancel look (cancel icon, red notice background). It also forwards microphone levels
 * to the nested VoiceLevelView. That view draws one rounded bar per amplitude step, stacked upward
 * from its bottom edge, each bar wider and higher than the one below.
 */
package com.lanbebex.abouttoplay.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aries.ui.view.radius.RadiusTextView;
import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.utils.CommonUtil;

/**
 * 包Name：com.lanbebex.abouttoplay.ui.views
 */
public class VoiceRecorderView extends FrameLayout {

    @BindView(R.id.iv_voice_on)
    ImageView ivVoiceOn;
    @BindView(R.id.ll_voice)
    LinearLayout llVoice;
    @BindView(R.id.iv_voice_cancel)
    ImageView ivVoiceCancel;
    @BindView(R.id.tv_voice_notice)
    RadiusTextView tvVoiceNotice;
    @BindView(R.id.voiceLevelView)
    VoiceLevelView voiceLevelView;

    public VoiceRecorderView(@NonNull Context context) {
        super(context);
        init();
    }

    public VoiceRecorderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    public VoiceRecorderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View view = View.inflate(getContext(), R.layout.layout_voice_recorder, null);
        ButterKnife.bind(this, view);
        removeAllViews();
        addView(view);
    }

    /**
     * true hides the level meter, shows the cancel icon and sets a red notice background; false
     * restores the meter and a transparent background.
     */
    public void showVoiceCancel(boolean cancel) {
        if (cancel) {
            llVoice.setVisibility(GONE);
            ivVoiceCancel.setVisibility(VISIBLE);
            tvVoiceNotice.getDelegate().setBackgroundColor(Color.parseColor("#FFDB0025"));
            tvVoiceNotice.setText("松开手指，取消发送");
        } else {
            llVoice.setVisibility(VISIBLE);
            ivVoiceCancel.setVisibility(GONE);
            tvVoiceNotice.getDelegate().setBackgroundColor(Color.TRANSPARENT);
            tvVoiceNotice.setText("手指上滑，取消发送");
        }
    }


    /**
     * The level is passed through unchanged and is read as the number of bars to draw.
     */
    public void setVoiceAmplitude(int level) {
        voiceLevelView.setAmplitude(level);
    }


    public static class VoiceLevelView extends View {

        private int amplitude;
        private Paint mPaint;
        private int measuredHeight;

        /**
         * Bar sizes are converted once from dp to pixels through the application context. Each bar
         * is itemHeight tall. Bar i is itemAddWidth wider than bar i-1 and sits itemHeight plus
         * itemAddHeight above it.
         */
        private int itemHeight = CommonUtil.dp2px(MainApplication.getInstance(), 4.0F);
        private int itemWidth = CommonUtil.dp2px(MainApplication.getInstance(), 13.0F);
        private int itemAddWidth = CommonUtil.dp2px(MainApplication.getInstance(), 4.0F);
        private int itemAddHeight = CommonUtil.dp2px(MainApplication.getInstance(), 6.0F);

        public VoiceLevelView(Context context) {
            super(context);
            initPaint();
        }

        public VoiceLevelView(Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
            initPaint();
        }

        public VoiceLevelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            initPaint();
        }


        /**
         * The view is invalidated only when the value changes, so repeated equal levels do not
         * trigger redraws.
         */
        public void setAmplitude(int amplitude) {
            if (this.amplitude != amplitude) {
                this.amplitude = amplitude;
                invalidate();
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // Cached so that onDraw can stack the bars from the view's bottom edge.
            measuredHeight = getMeasuredHeight();
        }

        private void initPaint() {
            mPaint = new Paint();
            mPaint.setAntiAlias(true);
            mPaint.setColor(Color.parseColor("#CCFFFFFF"));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Zero draws nothing. Negative values also draw nothing, because the loop below does
            // not run.
            if (amplitude == 0) {
                return;
            }
            // Half the bar height gives fully rounded ends.
            int radius = itemHeight / 2;
            for (int i = 0; i < amplitude; i++) {
                // Example with sizes of 4, 13, 4 and 6 px and a height of 100: bar 0 spans top 96
                // with right edge 13, bar 1 spans top 86 with right edge 17, and bar 2 spans top
                // 76 with right edge 21. All bars start at x = 0.
                int top = measuredHeight - itemHeight * (i + 1) - itemAddHeight * i;
                int right = itemWidth + 0 + i * itemAddWidth;
                RectF rectF = new RectF(0, top, right, top + itemHeight);
                canvas.drawRoundRect(rectF, radius, radius, mPaint);
            }
        }
    }
}
