/*
 * Shows lucky gift entries in a vertical list, newest on top with at most two on screen, and keeps
 * every gift it has shown. Each entry computes a coin total and starts a three-second timer; when
 * the timer fires, or when a new entry pushes the older visible one out, hideLuckyView removes the
 * row and moves its LuckGiftInfo from the playing list to the old list, and a timer expiry that
 * empties the list hides the whole view. Each addition posts a LuckyPrizeEvent on the default
 * EventBus carrying the combined playing-then-old list.
 */
package com.lanbebex.tadpolelive.ui.views.liveplayroom;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.entity.LiveHome.LuckGiftInfo;
import com.lanbebex.tadpolelive.entity.events.LuckyPrizeEvent;
import com.lanbebex.tadpolelive.presenter.LivePlayRoomPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;

public class LuckyView extends LinearLayout {
    private LivePlayRoomPresenter mPresenter;
    private Context mContext;
    private LinearLayout luckyListView;
    private CopyOnWriteArrayList<LuckGiftInfo> mOldQueue = new CopyOnWriteArrayList<>(); //过期幸运礼物列表
    private CopyOnWriteArrayList<LuckGiftInfo> mNewstPlayingQueue = new CopyOnWriteArrayList<>(); //正在播放的幸运礼物列表

    public LuckyView(Context context) {
        super(context);
        mContext = context;
        initView(mContext);
    }

    public LuckyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView(mContext);
    }

    private void initView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.kd_view_lucky_info, null);
        luckyListView = (LinearLayout) rootView.findViewById(R.id.ll_luck_small_list);
        addView(rootView);
    }

    public void setPresenter(LivePlayRoomPresenter presenter) {
        mPresenter = presenter;
    }

    /**
     * 新的幸运礼物显示在最上方，最多同时显示两条
     */
    public void addPlayingQueue(LuckGiftInfo luckGiftInfo) {
        // With two rows shown, the row at index 1 (the older one) is removed early; false keeps
        // the container visible because a new row is added right after.
        if (luckyListView.getChildCount() >= 2) {
            //直接删除
            hideLuckyView((LuckyItemView) luckyListView.getChildAt(1), false);
        }
        View luckyItemView = createNewestLuckyView(luckGiftInfo);
        luckyListView.addView(luckyItemView, 0);
        // The playing list mirrors the row order: index 0 is the newest in both.
        mNewstPlayingQueue.add(0, luckGiftInfo);
        EventBus.getDefault().post(new LuckyPrizeEvent(getLuckyList()));
        setVisibility(VISIBLE);
    }

    private void removePlayingQueue(LuckGiftInfo luckGiftInfo) {
        mNewstPlayingQueue.remove(luckGiftInfo);
    }

    private void addOldQueue(LuckGiftInfo luckGiftInfo) {
        // contains relies on LuckGiftInfo.equals, so an equal entry is not stored twice and the
        // old list stays newest first.
        if (!mOldQueue.contains(luckGiftInfo)) {
            mOldQueue.add(0, luckGiftInfo);
        }
    }

    /**
     * Builds a new list of playing gifts newest first followed by old gifts newest first; adding
     * to or removing from it does not touch the view's lists.
     */
    public List<LuckGiftInfo> getLuckyList() {
        List<LuckGiftInfo> luckGiftInfos = new ArrayList<>();
        luckGiftInfos.addAll(mNewstPlayingQueue);
        luckGiftInfos.addAll(mOldQueue);
        return luckGiftInfos;
    }

    /**
     * Returns the field itself rather than a copy, so callers see later additions.
     */
    public List<LuckGiftInfo> getOldQueue() {
        return mOldQueue;
    }

    private View createNewestLuckyView(LuckGiftInfo luckGiftInfo) {
        LuckyItemView luckyItemView = new LuckyItemView(mContext, luckGiftInfo);
        luckyItemView.setListener(new OnTimerOutListener() {
            @Override
            public void onTimerOut(LuckyItemView luckyItemView) {
                hideLuckyView(luckyItemView, true);
            }
        });
        return luckyItemView;
    }

    /**
     * stopTimer runs first so an evicted row's pending callback cannot fire later; the row is
     * removed only if it is still a child, so a second call for the same row leaves the layout
     * unchanged.
     */
    private synchronized void hideLuckyView(LuckyItemView luckyItemView, boolean isTimerComplete) {
        luckyItemView.stopTimer();
        boolean playing = false;
        for (int i = 0; i < luckyListView.getChildCount(); i++) {
            if (luckyListView.getChildAt(i) == luckyItemView) {
                playing = true;
                break;
            }
        }
        if (playing) {
            luckyListView.removeView(luckyItemView);
        }
        LuckGiftInfo luckGiftInfo = luckyItemView.getLuckGiftInfo();
        removePlayingQueue(luckGiftInfo);
        addOldQueue(luckGiftInfo);
        // Only a timer expiry hides the container; the early eviction in addPlayingQueue passes
        // false.
        if (isTimerComplete && luckyListView.getChildCount() == 0) {
            setVisibility(GONE);
        }
    }

    private class LuckyItemView extends LinearLayout {
        private LuckGiftInfo mLuckGiftInfo;
        private Handler mHandler;
        private Runnable mRunnable;
        private OnTimerOutListener mListener;

        public LuckyItemView(Context context, LuckGiftInfo info) {
            super(context);
            mLuckGiftInfo = info;
            long coinCount = 0L;
            // Example: prizes with price 10, ratio 2, times 3 and price 5, ratio 1, times 1 give
            // 60 + 5 = 65, accumulated in a long.
            for (LuckGiftInfo.PrizesBean prize : info.getPrizes()) {
                coinCount += (prize.getGiftPrice() * prize.getRewardRatio() * prize.getTimes());
            }
            View rootView = LayoutInflater.from(LuckyView.this.mContext).inflate(R.layout.kd_view_lucky_item_info, null);
            TextView coinTv = (TextView) rootView.findViewById(R.id.coin_tv);
            coinTv.setText("" + coinCount);
            addView(rootView);
            startTimer();
        }

        public void setListener(OnTimerOutListener listener) {
            mListener = listener;
        }

        public LuckGiftInfo getLuckGiftInfo() {
            return mLuckGiftInfo;
        }

        public void stopTimer() {
            mHandler.removeCallbacks(mRunnable);
        }

        private void startTimer() {
            mRunnable = new Runnable() {
                @Override
                public void run() {
                    // mListener is set by createNewestLuckyView right after construction, well
                    // before the three-second delay ends.
                    mListener.onTimerOut(LuckyItemView.this);
                }
            };
            // new Handler() binds to the Looper of the constructing thread, so rows must be
            // created on a thread that has one, and the timeout runs back on that thread.
            mHandler = new Handler();
            mHandler.postDelayed(mRunnable, 3 * 1000L);
        }
    }

    private interface OnTimerOutListener {
        void onTimerOut(LuckyItemView luckyItemView);
    }
}
