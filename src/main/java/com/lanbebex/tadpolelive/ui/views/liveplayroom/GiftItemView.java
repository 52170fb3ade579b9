/*
 * Drives one gift notice row: it inflates the row, fills in the sender, gift and count, and runs
 * the enter, count-bump and fade-out animations. animateIn puts the row on screen and staggers the
 * background, gift-name, nickname and head slide-ins. After 380 ms it calls animateNumber with the
 * starting count. animateNumber adds to info.count and calls animateText. When typeCount is not
 * -1, animateText plays a Lottie animation whose start schedules view animations through the
 * message handler; when it is -1, it scales the text directly. Both paths end by scheduling
 * OUT_ANIMATION after stayTime, and animateOut then fades the row, moves it off-screen and
 * notifies the listener. Three volatile flags, read through isAnimatorRunning, tell the owner
 * whether a new count may be applied now.
 */
package com.lanbebex.tadpolelive.ui.views.liveplayroom;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.lanbebex.tadpolelive.KDApplicationOptions;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.entity.LiveHome.GiftInfo;
import com.lanbebex.tadpolelive.ui.viewInterface.GiftAnimateOutListener;
import com.lanbebex.tadpolelive.utils.AppUtil;
import com.lanbebex.tadpolelive.utils.GiftNumberUtil;
import com.lanbebex.tadpolelive.utils.GlideUtil;
import com.makeramen.roundedimageview.RoundedImageView;

@RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
public class GiftItemView {
    private Context mContext;
    private GiftAnimateOutListener listener;

    private View itemView;
    private View back_view;
    private RoundedImageView iv_head;
    private LinearLayout layout_gift_name;
    private TextView tv_nickname;
    private TextView tv_giftname;
    private ImageView iv_gift;
    private ImageView iv_x;
    private LinearLayout layout_number;
    private ImageView iv_type_x;
    private LinearLayout layout_type_number;
    private RelativeLayout layout_text_root;
    private RelativeLayout layout_root;
    RelativeLayout layout_text;
    RelativeLayout layout_type_text;
    private LottieAnimationView iv_lottie_animation;
    private Animator.AnimatorListener lottieListener;
    ImageView iv_continue;

    /**
     * getNumberBitmap takes a digit (or 10) and a second int, chosen below as 1, 2 or 3 depending
     * on typeCount.
     */
    private GiftNumberUtil numberUtil;
    /**
     * Message codes for the handler below. removeMessages(OUT_ANIMATION) cancels a pending
     * fade-out whenever the count changes.
     */
    private final int OUT_ANIMATION = 0;
    private final int TEXT_SCALE_ANIMATION = 1;
    private final int CONTINUE_ANIMATION = 2;
    private final int NUMBER_ANIMATION = 3;
    private final int IMAGE_ANIMATION = 4;

    /**
     * Milliseconds between the end of a count animation and animateOut; each new count restarts
     * this wait.
     */
    private int stayTime = 2000;//停留时间2S

    //可能因涉及数字动画，三个中只要有一个在进行就不能动画
    volatile boolean isAnimatingNumber;
    /**
     * Set in animateIn and cleared just before the first count is shown, so merges wait out the
     * slide-in.
     */
    private volatile boolean isAnimatingIn;
    /**
     * True during the 500 ms fade in animateOut.
     */
    private volatile boolean isAnimatingOut;
    /**
     * The owner assigns this before animateIn and replaces it after the row ends.
     */
    public GiftInfo info = new GiftInfo();

    public GiftItemView(Context context) {
        this.mContext = context;
        init();
    }

    public void setGiftAnimateOutListener(GiftAnimateOutListener listener) {
        this.listener = listener;
    }

    public View getItemView() {
        return itemView;
    }

    public void setLayoutParams(ViewGroup.LayoutParams layoutParams) {
        if (itemView != null) {
            itemView.setLayoutParams(layoutParams);
        }
    }

    private void init() {
        // Inflated without a parent, since the owner adds it. It starts one screen width to the
        // left and stays hidden until animateIn sets translationX to 0.
        itemView = View.inflate(mContext, R.layout.kd_item_gift, null);
        itemView.setTranslationX(-AppUtil.getScreenWidth());

        numberUtil = GiftNumberUtil.getInstance();
        // Loaded once and reused for every count bump.
        continueAnimation = AnimationUtils.loadAnimation(mContext, R.anim.kd_gift_continue);
        numberAnimation = AnimationUtils.loadAnimation(mContext, R.anim.kd_gift_number);
        imageAnimation = AnimationUtils.loadAnimation(mContext, R.anim.kd_gift_image);
        textScaleAnimation = AnimationUtils.loadAnimation(mContext, R.anim.kd_gift_scale);

        back_view = itemView.findViewById(R.id.back_view);
        iv_head = (RoundedImageView) itemView.findViewById(R.id.iv_head);
        layout_gift_name = (LinearLayout) itemView.findViewById(R.id.layout_gift_name);
        tv_nickname = (TextView) itemView.findViewById(R.id.tv_nickname);
        tv_giftname = (TextView) itemView.findViewById(R.id.tv_giftname);
        iv_gift = (ImageView) itemView.findViewById(R.id.iv_gift);
        iv_x = (ImageView) itemView.findViewById(R.id.iv_x);
        layout_number = (LinearLayout) itemView.findViewById(R.id.layout_number);
        iv_type_x = (ImageView) itemView.findViewById(R.id.iv_type_x);

        layout_type_text = (RelativeLayout) itemView.findViewById(R.id.layout_type_text);
        layout_type_number = (LinearLayout) itemView.findViewById(R.id.layout_type_number);

        layout_text_root = (RelativeLayout) itemView.findViewById(R.id.layout_text_root);
        iv_lottie_animation = (LottieAnimationView) itemView.findViewById(R.id.iv_lottie_animation);

        iv_continue = (ImageView) itemView.findViewById(R.id.iv_continue);

        layout_root = (RelativeLayout) itemView.findViewById(R.id.layout_root);

        layout_text = (RelativeLayout) itemView.findViewById(R.id.layout_text);
    }

    /**
     * While this is true, the owner retries later instead of merging a new count.
     */
    public boolean isAnimatorRunning() {
        return isAnimatingNumber || isAnimatingIn || isAnimatingOut;
    }

    public void animateIn(int giftCount) {
        //更新X图片
        GlideUtil.glidePrimary(KDApplicationOptions.getInstance().getApplicationContext(), info.userUrl, iv_head);
        tv_nickname.setText(info.userName);
        tv_giftname.setText(info.giftName);
        GlideUtil.glidePrimary(KDApplicationOptions.getInstance().getApplicationContext(), info.giftUrl, iv_gift);
        // typeCount -1 takes the plain path: no continue image or type label, and count digits use
        // second argument 1. Any other value uses 3 for the count digits and 2 for the typeCount
        // digits.
        if (info.typeCount == -1) {
            iv_continue.setVisibility(View.GONE);
            layout_type_text.setVisibility(View.GONE);
            Bitmap bitmap = numberUtil.getNumberBitmap(10, 1);
            iv_x.setImageBitmap(bitmap);
        } else {
            iv_continue.setVisibility(View.INVISIBLE);
            layout_type_text.setVisibility(View.INVISIBLE);
            Bitmap bitmap = numberUtil.getNumberBitmap(10, 3);
            iv_x.setImageBitmap(bitmap);

            Bitmap bitmapType = numberUtil.getNumberBitmap(10, 2);
            iv_type_x.setImageBitmap(bitmapType);

            //更新动画数字
            char[] stringArray = String.valueOf(info.typeCount).toCharArray();
            // Digit views are reused. For typeCount 25, children 0 and 1 show 2 and 5, and one
            // ImageView is added per digit beyond the existing children. Children left over from a
            // longer earlier value are hidden.
            int numberCount = stringArray.length;
            int existCount2 = layout_type_number.getChildCount();
            for (int i = 0; i < numberCount; i++) {
                int num = Integer.parseInt(String.valueOf(stringArray[i]));
                if (i < existCount2) {
                    ImageView imageView = (ImageView) layout_type_number.getChildAt(i);
                    imageView.setVisibility(View.VISIBLE);

                    Bitmap bt = numberUtil.getNumberBitmap(num, 2);
                    imageView.setImageBitmap(bt);
                } else {
                    ImageView imageView = new ImageView(mContext);
                    Bitmap bt = numberUtil.getNumberBitmap(num, 2);
                    imageView.setImageBitmap(bt);
                    layout_type_number.addView(imageView);
                }
            }
            //多余隐藏
            if (numberCount < existCount2) {
                for (int j = numberCount; j < existCount2; j++) {
                    ImageView imageView = (ImageView) layout_type_number.getChildAt(j);
                    imageView.setVisibility(View.GONE);
                }
            }
        }

        // The count restarts at zero and shows 1 until the delayed animateNumber adds giftCount.
        info.count = 0;
        setNumberText(String.valueOf(1));

        isAnimatingIn = true;
        // The count text and gift image stay hidden until animateText reveals them.
        layout_text.setVisibility(View.INVISIBLE);
        iv_gift.setVisibility(View.INVISIBLE);
        // Pulls the row back from its off-screen position. The three alphas below start at 0 so
        // their fades begin from nothing.
        itemView.setTranslationX(0);
        layout_gift_name.setAlpha(0);
        tv_nickname.setAlpha(0);
        iv_head.setAlpha(0);

        // After 380 ms, the Lottie view is measured and laid out by hand at screen width by 100dp,
        // so it has a size before animateText plays it. On its next post, the first count runs.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            iv_lottie_animation.measure(AppUtil.getScreenWidth(), AppUtil.dip2px(100));
            iv_lottie_animation.layout(iv_lottie_animation.getLeft(),
                    iv_lottie_animation.getTop(),
                    iv_lottie_animation.getLeft() + AppUtil.getScreenWidth(),
                    iv_lottie_animation.getTop() + AppUtil.dip2px(100));
            iv_lottie_animation.post(() -> {
                isAnimatingIn = false;
                animateNumber(giftCount);
            });
        }, 380);

        // The background starts at once, and the gift name, nickname and head follow after 80, 125
        // and 170 ms. Each is a 250 ms slide with fade and overshoot.
        animateImageHead();
        animateBackground();
        animateNickname();
        animateGiftName();
    }

    private void animateGiftName() {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(layout_gift_name,
                    "translationX", 0 - AppUtil.dip2px(33), 0);
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(layout_gift_name,
                    "alpha", 0, 1f);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setDuration(250);
            animatorSet.setInterpolator(new OvershootInterpolator(1.2f));
            animatorSet.play(animator1).with(animator2);
            animatorSet.start();
        }, 80);
    }

    private void animateNickname() {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(tv_nickname,
                    "translationX", 0 - AppUtil.dip2px(33), 0);
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(tv_nickname,
                    "alpha", 0, 1f);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setDuration(250);
            animatorSet.setInterpolator(new OvershootInterpolator(1.2f));
            animatorSet.play(animator1).with(animator2);
            animatorSet.start();
        }, 125);
    }

    private void animateImageHead() {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // The head slides in from its own width to the left. getWidth is read when the delayed
            // block runs, not when it is posted.
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(iv_head,
                    "translationX", 0 - iv_head.getWidth(), 0);
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(iv_head,
                    "alpha", 0, 1f);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setDuration(250);
            animatorSet.setInterpolator(new OvershootInterpolator(1.2f));
            animatorSet.play(animator1).with(animator2);
            animatorSet.start();
        }, 170);
    }

    private void animateBackground() {
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(back_view,
                "translationX", 0 - AppUtil.getScreenWidth(), 0);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(back_view,
                "alpha", 0, 1f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(250);
        animatorSet.setInterpolator(new OvershootInterpolator(1.2f));
        animatorSet.play(animator1).with(animator2);
        animatorSet.start();
    }

    public void animateNumber(int giftCount) {
        isAnimatingNumber = true;
        // Counts of 66 or more add only 1, while smaller counts add the whole amount. For example,
        // count 3 then 5 shows 3 then 8, but a first count of 100 shows 1.
        if (giftCount >= 66) {
            info.count++;
            setNumberText(String.valueOf(info.count));
            animateText();
        } else {
            info.count += giftCount;
            setNumberText(String.valueOf(info.count));
            animateText();
        }
    }

    public void animateText() {
        // Cancels a pending fade-out so that each bump restarts the stay time.
        handler.removeMessages(OUT_ANIMATION);
        isAnimatingNumber = true;
        if (info.typeCount != -1) {
            // Restarting Lottie stops a play already in progress.
            if (iv_lottie_animation.isAnimating()) {
                iv_lottie_animation.cancelAnimation();
            }
            // The animation file follows the digit count of info.count: 7 uses tiao_1, 42 uses
            // tiao_2, 150 uses tiao_3, and 1000 or more uses tiao_4.
            if (info.count < 10) {
                iv_lottie_animation.setAnimation("tiao_1.json");
            } else if (info.count >= 10 && info.count < 100) {
                iv_lottie_animation.setAnimation("tiao_2.json");
            } else if (info.count >= 100 && info.count < 1000) {
                iv_lottie_animation.setAnimation("tiao_3.json");
            } else {
                iv_lottie_animation.setAnimation("tiao_4.json");
            }

            // The old listener is removed first so that each play schedules its messages only
            // once.
            iv_lottie_animation.removeAnimatorListener(lottieListener);
            lottieListener = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    // The views hidden below reappear through the handler: the type label and gift
                    // image at 420 ms, the continue image at 540 ms, and the text scale at 670 ms.
                    handler.sendEmptyMessageDelayed(TEXT_SCALE_ANIMATION, 670);
                    handler.sendEmptyMessageDelayed(CONTINUE_ANIMATION, 540);
                    handler.sendEmptyMessageDelayed(NUMBER_ANIMATION, 420);
                    handler.sendEmptyMessageDelayed(IMAGE_ANIMATION, 420);

                    layout_text.setVisibility(View.INVISIBLE);
                    layout_type_text.setVisibility(View.INVISIBLE);
                    iv_continue.setVisibility(View.INVISIBLE);
                    iv_gift.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    handler.removeMessages(OUT_ANIMATION);
                    // This path does not clear isAnimatingNumber here. The handler's text-scale
                    // listener clears it 50 ms after that scale ends.
                    handler.sendEmptyMessageDelayed(OUT_ANIMATION, stayTime);
                }
            };
            iv_lottie_animation.addAnimatorListener(lottieListener);
            iv_lottie_animation.playAnimation();
        } else {
            layout_text.setVisibility(View.VISIBLE);
            iv_gift.setVisibility(View.VISIBLE);
            // textScaleAnimation is shared with the handler path, so its listener is set again
            // before each use. Here its end clears isAnimatingNumber and schedules the fade-out.
            textScaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    isAnimatingNumber = false;
                    handler.removeMessages(OUT_ANIMATION);
                    handler.sendEmptyMessageDelayed(OUT_ANIMATION, stayTime);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            layout_text_root.startAnimation(textScaleAnimation);
        }
    }

    Animation continueAnimation;
    Animation imageAnimation;
    Animation numberAnimation;
    Animation textScaleAnimation;

    /**
     * Runs on the main looper, so the delayed view work below happens on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void dispatchMessage(Message msg) {
            if (msg.what == OUT_ANIMATION) {
                animateOut();
            } else if (msg.what == TEXT_SCALE_ANIMATION) {
                // This listener replaces the one the plain path sets. On the Lottie path, it is
                // what clears isAnimatingNumber, 50 ms after the scale ends.
                textScaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        isAnimatingNumber = true;
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            isAnimatingNumber = false;
                        }, 50);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                animateView(textScaleAnimation, layout_text);
            } else if (msg.what == CONTINUE_ANIMATION) {
                animateView(continueAnimation, iv_continue);
            } else if (msg.what == NUMBER_ANIMATION) {
                animateView(numberAnimation, layout_type_text);
            } else if (msg.what == IMAGE_ANIMATION) {
                animateView(imageAnimation, iv_gift);
            }
        }
    };

    /**
     * The view is made visible first because animateText hid it.
     */
    public void animateView(Animation animation, View view) {
        view.setVisibility(View.VISIBLE);
        view.startAnimation(animation);
    }

    /**
     * Fades the row over 500 ms, then moves it back off-screen and restores alpha so the next
     * animateIn starts hidden. The listener then frees the slot.
     */
    public void animateOut() {
        isAnimatingOut = true;
        ObjectAnimator animator = ObjectAnimator.ofFloat(itemView, "alpha", 1, 0);
        animator.setDuration(500);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimatingOut = false;

                itemView.setTranslationX(-AppUtil.getScreenWidth());
                itemView.setAlpha(1);

                if (listener != null) {
                    listener.onAnimationEnd(info, GiftItemView.this);
                }
            }
        });
        animator.start();
    }

    /**
     * Draws count as digit images with the same reuse rule as the typeCount digits. For example,
     * going from 120 to 8 shows child 0 and hides children 1 and 2. The bitmap argument is 1 for
     * typeCount -1 and 3 otherwise.
     */
    public void setNumberText(String count) {
        char[] stringArray = count.toCharArray();
        int numberCount = stringArray.length;
        int existCount = layout_number.getChildCount();
        for (int i = 0; i < numberCount; i++) {
            int num = Integer.parseInt(String.valueOf(stringArray[i]));
            if (i < existCount) {
                ImageView imageView = (ImageView) layout_number.getChildAt(i);
                imageView.setVisibility(View.VISIBLE);

                Bitmap bt = numberUtil.getNumberBitmap(num, info.typeCount == -1 ? 1 : 3);
                imageView.setImageBitmap(bt);
            } else {
                ImageView imageView = new ImageView(mContext);
                Bitmap bt = numberUtil.getNumberBitmap(num, info.typeCount == -1 ? 1 : 3);
                imageView.setImageBitmap(bt);
                layout_number.addView(imageView);
            }
        }
        //多余隐藏
        if (numberCount < existCount) {
            for (int j = numberCount; j < existCount; j++) {
                ImageView imageView = (ImageView) layout_number.getChildAt(j);
                imageView.setVisibility(View.GONE);
            }
        }
        // Measure and layout are done by hand at screen width by 50dp, so the changed digit views
        // are sized and placed without waiting for a layout pass.
        layout_root.measure(AppUtil.getScreenWidth(), AppUtil.dip2px(50));
        layout_root.layout(layout_root.getLeft(),
                layout_root.getTop(),
                layout_root.getLeft() + AppUtil.getScreenWidth(),
                layout_root.getTop() + AppUtil.dip2px(50));
    }
}
