/*
 * Shows gift notices in two stacked GiftItemView slots and queues any that cannot be shown yet.
 * startAnimation first looks for a slot already showing the same gift from the same sender to the
 * same receiver with the same typeCount, and adds the new count to it. Otherwise it fills the
 * first idle slot, and failing that it puts the gift in a blocking queue. When a slot finishes its
 * exit fade, it calls onAnimationEnd, which frees the slot. If gifts are waiting, a background
 * thread then drains the queue and posts each gift back to startAnimation on the main looper.
 */
package com.lanbebex.tadpolelive.ui.views.liveplayroom;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lanbebex.tadpolelive.KDApplicationOptions;
import com.lanbebex.tadpolelive.entity.LiveHome.GiftInfo;
import com.lanbebex.tadpolelive.ui.viewInterface.GiftAnimateOutListener;
import com.lanbebex.tadpolelive.utils.AppUtil;

import java.util.concurrent.LinkedBlockingQueue;

@RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
public class GifRelativeLayout extends RelativeLayout implements GiftAnimateOutListener {
    /**
     * Exactly two slots, and index order decides which idle slot is picked first, so slot 0 wins
     * over slot 1.
     */
    private GiftItemView[] listItem = new GiftItemView[2];
    private Handler handler;
    private LinkedBlockingQueue<GiftInfo> list;
    private Thread waitingThread;
    private volatile boolean isThreadRunning;

    public GifRelativeLayout(Context context) {
        this(context, null);
    }

    public GifRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GifRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Bound to the main looper, so retries and gifts posted from the waiting thread run their
        // view work on the UI thread.
        handler = new Handler(Looper.getMainLooper());
        init();
    }

    private void init() {
        list = new LinkedBlockingQueue<GiftInfo>();
        isThreadRunning = true;

        // Children are not clipped, so slots that sit a screen width to the left or overshoot
        // while sliding in can draw outside this layout.
        setClipToPadding(false);
        setClipChildren(false);

        GiftItemView giftItemView1 = new GiftItemView(KDApplicationOptions.getInstance().getApplicationContext());
        GiftItemView giftItemView2 = new GiftItemView(KDApplicationOptions.getInstance().getApplicationContext());

        this.removeAllViews();
        this.addView(giftItemView1.getItemView());
        this.addView(giftItemView2.getItemView());

        //布局参数
        RelativeLayout.LayoutParams para1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        para1.height = AppUtil.dip2px(100f);
        giftItemView1.setLayoutParams(para1);

        RelativeLayout.LayoutParams para2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        para2.height = AppUtil.dip2px(100f);
        // Both slots are 100dp tall and the second is pushed down 50dp, so they overlap by 50dp.
        para2.setMargins(0, AppUtil.dip2px(50f), 0, 0);
        giftItemView2.setLayoutParams(para2);

        giftItemView1.setGiftAnimateOutListener(this);
        giftItemView2.setGiftAnimateOutListener(this);

        listItem[0] = giftItemView1;
        listItem[1] = giftItemView2;
    }

    public void startAnimation(final GiftInfo giftInfo) {
        try {
            //给正在用的礼物视图加数量
            for (int i = 0; i < getChildCount(); i++) {
                GiftItemView itemView = listItem[i];
                // All four fields must match before the count goes to a slot that is already
                // showing. If that slot is still animating, the same gift is retried every 10 ms
                // until it goes idle, and the method returns either way.
                if (itemView.info.giftId == giftInfo.giftId && itemView.info.userId == giftInfo.userId &&
                        itemView.info.toUserId == giftInfo.toUserId && itemView.info.typeCount == giftInfo.typeCount) {
                    if (itemView.isAnimatorRunning()) {
                        handler.postDelayed(() -> startAnimation(giftInfo), 10);
                    } else {
                        itemView.animateNumber(giftInfo.count);
                    }
                    return;
                }
            }
            //匹配空闲礼物视图，第一个将被使用
            for (int i = 0; i < getChildCount(); i++) {
                GiftItemView itemView = listItem[i];
                // userId 0 marks an idle slot. The slot takes ownership of giftInfo, and animateIn
                // reads it from info.
                if (itemView.info.userId == 0) {
                    itemView.info = giftInfo;
                    itemView.animateIn(giftInfo.count);
                    return;
                }
            }
            //前两者均为否则无法展示，多余的将进行等待
            list.put(giftInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startWaitingThread() {
        // Keeps at most one live waiting thread; a thread that has already finished is replaced.
        if (waitingThread == null || !waitingThread.isAlive()) {
            waitingThread = new Thread(() -> {
                while (isThreadRunning) {
                    try {
                        // Waiting 10 ms between takes hands queued gifts back to the main thread
                        // one per tick.
                        Thread.sleep(10);
                        // The thread ends as soon as the queue is empty, and the next
                        // onAnimationEnd starts another. A gift that still finds no slot is put
                        // back in the queue by startAnimation.
                        if (list.size() > 0) {
                            GiftInfo givingInRunGiftInfo = list.take();
                            // Posted to the main looper because startAnimation touches views.
                            handler.post(() -> startAnimation(givingInRunGiftInfo));
                        } else {
                            break;
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            });
            waitingThread.start();
        }
    }

    @Override
    public void onAnimationEnd(GiftInfo giftInfo, GiftItemView itemView) {
        // A fresh GiftInfo replaces the finished gift, and that object is what the idle check in
        // startAnimation inspects.
        itemView.info = new GiftInfo();
        if (list.size() > 0) {
            startWaitingThread();
        }
    }
}
