/*
 * Delays showing a rock-paper-scissors result. start() runs a 3000 ms countdown whose ticks do
 * nothing; on finish it sets the image to the drawable for guessValue and removes uuid from the
 * shared cache set. stop() cancels a started countdown, so neither step happens.
 */
package com.lanbebex.abouttoplay.business.im;

import android.os.CountDownTimer;
import android.widget.ImageView;

import com.lanbebex.abouttoplay.R;

import java.util.Set;

/**
 * 猜拳延迟执行计划
 */
public class GuessSchdule {

    // 用户猜拳
    private int guessValue = -1;

    private ImageView animationImage;
    private String uuid;
    private Set<String> cache;

    private CountDownTimer timer;

    public GuessSchdule(int guessValue, ImageView animationImage, String uuid,Set<String> cache) {
        this.guessValue = guessValue;
        this.animationImage = animationImage;
        this.uuid = uuid;
        this.cache = cache;

    }

    public void start() {

        timer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if (animationImage != null) {
                    // 停止动画，显示猜拳结果
                    Object obj = animationImage.getTag(R.id.iv_emoji_img);
                    // The result is drawn only if the view's tag under the emoji-image key is 4.
                    // guessValue 1 picks the stone icon, 2 the knife icon, and any other value the
                    // bu icon.
                    if (obj != null && 4 == (Integer) obj) {
                        animationImage.setImageResource(guessValue == 1 ? R.drawable.icon_guess_stone :
                                (guessValue == 2 ? R.drawable.icon_guess_knife : R.drawable.icon_guess_bu));
                    }
                }
                if (cache != null && cache.contains(uuid))
                    cache.remove(uuid);
            }
        };

        timer.start();

    }

    public void stop(){
        if (timer!=null)
            timer.cancel();
    }
}
