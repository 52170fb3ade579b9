/*
 * Drives a looping, auto-advancing ViewPager of show items, which may be images or videos. The
 * adapter is treated as holding the real pages plus one extra page at each end. When scrolling
 * stops on an extra page, the pager jumps without animation to the matching real page, so swiping
 * past either end wraps around. A background timer advances pages on the UI thread, and touch
 * events stop and restart it. The currently selected layout is tracked so that its video can be
 * paused or stopped on page changes, touches and timer stops. setPagesData creates the adapter and
 * scroller that setCurrentItem and the page listeners rely on.
 */
package com.lanbebex.abouttoplay.ui.views;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.lanbebex.abouttoplay.entity.vo.account.MyShowInfoVo;
import com.lanbebex.abouttoplay.ui.activities.common.PhotoDisplayActivity;
import com.lanbebex.abouttoplay.ui.adapters.MyShowInfoAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CustomScrollBanner {

    private Activity activity;

    private ViewPager mShowInfoViewPager;
    private MyShowInfoAdapter mMyShowInfoAdapter;

    private Timer mTimer;

    private OnPageChangeListener mOnPageChangeListener;

    private ViewPagerScroller mScroller;

    /**
     * The layout last selected. It is paused when another page is selected, and the timer checks
     * it so that autoplay does not move away from a playing video.
     */
    private CustomMyShowLayout mCurrentShowInfo;

    public CustomScrollBanner(Activity activity, ViewPager mShowInfoViewPager) {
        this.activity = activity;
        this.mShowInfoViewPager = mShowInfoViewPager;
    }

    /**
     * Passing 0 selects pager index 1, the first real page, without animation.
     */
    public void setPagesData(Context context, List<MyShowInfoVo> dataList) {
        initViewPager(context, dataList);
        setCurrentItem(0, false);
    }

    public void startTimer() {
        // Needs more than one adapter page. Any running timer is cancelled first, so repeated
        // calls keep a single timer; the first switch comes after 3 s and then every 4 s, on the
        // timer's own thread.
        if(mMyShowInfoAdapter != null && mMyShowInfoAdapter.getCount() > 1) {
            stopTimer();
            mTimer = new Timer();
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    switchPage();
                }
            }, 3 * 1000, 4 * 1000);
        }
    }

    public int getDataSize() {
        // Counts entries in the adapter's data list rather than pager pages.
        if(mMyShowInfoAdapter != null && mMyShowInfoAdapter.getDataList() != null) {
            return mMyShowInfoAdapter.getDataList().size();
        }

        return 0;
    }

    /**
     * Also stops the current video if it is playing, so touching the pager, which calls this
     * method, halts playback.
     */
    public void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
        }

        mTimer = null;

        if(mCurrentShowInfo != null && mCurrentShowInfo.isVideo() && mCurrentShowInfo.isPlaying()) {
            mCurrentShowInfo.stop();
        }
    }

    public void releasePlayer() {
        if(mMyShowInfoAdapter != null) {
            // Releases the player of every layout held in the adapter's view array, not just the
            // visible one.
            SparseArray<CustomMyShowLayout> dataListView = mMyShowInfoAdapter.getDataListView();
            if (dataListView != null && dataListView.size() > 0) {
                for (int i = 0; i < dataListView.size(); i++) {
                    dataListView.valueAt(i).release();
                }
            }
        }
    }

    public void setOnPageChangeListener(OnPageChangeListener onPageChangeListener) {
        mOnPageChangeListener = onPageChangeListener;
    }

    private void initViewPager(Context context, List<MyShowInfoVo> dataList) {
        mMyShowInfoAdapter = new MyShowInfoAdapter(context, dataList);
        mShowInfoViewPager.setAdapter(mMyShowInfoAdapter);
        mShowInfoViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // pagePosition is the real item index for the raw pager position, and the listener
                // receives both.
                int pagePosition = getActualPosition(position);
                if (!isMarginal(position)) {
                    if (mOnPageChangeListener != null) {
                        mOnPageChangeListener.onPageSelected(position, pagePosition);
                    }
                } else {
                    if (position == mMyShowInfoAdapter.getCount() - 1 || position == 0) {
                        if (mOnPageChangeListener != null) {
                            mOnPageChangeListener.onPageSelected(position, pagePosition);
                        }
                    }
                }

                // Pauses the previously selected layout before switching. If the adapter has no
                // layout for this position, the old one stays current and is not paused.
                CustomMyShowLayout showInfo = mMyShowInfoAdapter.getItem(position);
                if(showInfo != null) {
                    if (mCurrentShowInfo != null) {
                        mCurrentShowInfo.pause();
                    }
                    mCurrentShowInfo = showInfo;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

                // Wrap-around happens only once scrolling is idle. The quick flag gives the jump
                // zero duration and is cleared right after, so normal scrolls animate again. With
                // 3 items (5 pages), landing on 0 jumps to 3, the last real item, and landing on 4
                // jumps to 1, the first.
                int etCurrentItem = mShowInfoViewPager.getCurrentItem();
                if(state == ViewPager.SCROLL_STATE_IDLE) {
                    if(etCurrentItem == 0) {
                        mScroller.setQuick(true);
                        mShowInfoViewPager.setCurrentItem(mMyShowInfoAdapter.getCount() - 2, false);
                        mScroller.setQuick(false);
                    } else if(etCurrentItem == mMyShowInfoAdapter.getCount() - 1){
                        mScroller.setQuick(true);
                        if (mOnPageChangeListener != null) {
                            // Reports the wrap to the first real item (pager index 1, item 0)
                            // before jumping.
                            mOnPageChangeListener.onPageSelected(1, 0);
                        }
                        mShowInfoViewPager.setCurrentItem(1, false);
                        mScroller.setQuick(false);
                    }
                }
            }
        });

        mShowInfoViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Down and move pause autoplay; up and cancel restart it. Returning false leaves
                // the event to the pager, so swiping still works.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        startTimer();
                        break;
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        stopTimer();
                        break;
                    default:
                        break;
                }

                return false;
            }
        });

        mMyShowInfoAdapter.setOnSelectedItem(new MyShowInfoAdapter.OnSelectedItem() {
            @Override
            public void onClickItem(CustomMyShowLayout view) {
                // Opens the photo viewer over all items that have a cover URL, starting at the
                // tapped one. Items without a cover are skipped and not counted, and if several
                // items share the tapped cover URL, the last match sets the start index.
                if(view == null) {
                    return;
                }
                MyShowInfoVo myShowInfoVo = view.getShowInfoVo();
                if(myShowInfoVo != null && !TextUtils.isEmpty(myShowInfoVo.getCoverUrl())) {
                    int selectIdx = 0;
                    int idx = -1;
                    List<String> imageList = new ArrayList<>();
                    ArrayList<View> viewList = new ArrayList<>();
                    for(MyShowInfoVo showInfoVo : mMyShowInfoAdapter.getDataList()) {
                        if(showInfoVo == null || TextUtils.isEmpty(showInfoVo.getCoverUrl())) {
                            continue;
                        }

                        // idx counts only the kept items, so selectIdx indexes imageList rather
                        // than the data list.
                        idx++;

                        if(TextUtils.equals(showInfoVo.getCoverUrl(), myShowInfoVo.getCoverUrl())) {
                            selectIdx = idx;
                        }

                        imageList.add(showInfoVo.getCoverUrl());

                        viewList.add(view);
                    }

                    if(imageList.size() == 0) {
                        return;
                    }

                    PhotoDisplayActivity.startActivity(activity, viewList, imageList, selectIdx);

                }
            }
        });

        // Swaps ViewPager's private mScroller by reflection so page moves take 1000 ms. The
        // scroller is made first, so if the swap throws, the pager keeps its own speed and the
        // scroll-state handler still has mScroller to call.
        try {
            mScroller = new ViewPagerScroller(activity);
            mScroller.setScrollDuration(1000);
            //设置ViewPager拖动速度
            Field mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);

            mField.set(mShowInfoViewPager, mScroller);
        } catch (Exception ignored) {
        }

        // true reverses the drawing order of the pages while the parallax transform runs.
        mShowInfoViewPager.setPageTransformer(true, new CustomPageTransformer());
    }

    public void setCurrentItem(int position, boolean arg) {
        // Position is checked against the adapter's page count and then shifted by one past the
        // leading extra page, so 0 becomes pager index 1; out-of-range values are ignored without
        // notice.
        if (position < 0 || position >= mMyShowInfoAdapter.getCount()) {
            return;
        }
        mShowInfoViewPager.setCurrentItem(position + 1, arg);
    }

    /**
     * Maps a raw pager index to a real item index, or to -1 when there are no pages. With 3 items
     * getCount is 3, so index 0 maps to 2, index 4 maps to 0 and index 2 maps to 1.
     */
    private int getActualPosition(int position) {
        if (mMyShowInfoAdapter == null || mMyShowInfoAdapter.getCount() == 0) {
            return -1;
        } else {
            if (position == 0) {
                return getCount() - 1;
            } else if (position == getCount() + 1) {
                return 0;
            } else {
                return position - 1;
            }
        }
    }

    /**
     * Number of real items: the adapter's pages minus the two extra end pages, except that a
     * single-page adapter counts as 1.
     */
    private int getCount() {
        if (mMyShowInfoAdapter == null || mMyShowInfoAdapter.getCount() == 0) {
            return 0;
        } else {
            if(mMyShowInfoAdapter.getCount() == 1) {
                return 1;
            }else {
                return mMyShowInfoAdapter.getCount() - 2;
            }
        }
    }

    private void switchPage() {
        // Timer callbacks run off the main thread, so the pager is touched only through
        // runOnUiThread; a playing video holds its page until it stops.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if(mCurrentShowInfo != null && mCurrentShowInfo.isVideo() && mCurrentShowInfo.isPlaying()) {
                    return;
                }

                // setCurrentItem adds one, so passing the current pager index moves to the next page
                int currentItem = mShowInfoViewPager.getCurrentItem();
                setCurrentItem(currentItem, true);
            }
        });
    }

    /**
     * True for the leading extra page and for the index just past the last real item.
     */
    private boolean isMarginal(int position) {
        return position == 0 || position == getCount() + 1;
    }

    /**
     * Scroller that ignores the duration ViewPager passes in and uses its own: mScrollDuration, or
     * zero while quick is set for the wrap-around jumps. The banner installs it with 1000 ms.
     */
    public static class ViewPagerScroller extends Scroller {
        public ViewPagerScroller(Context context) {
            super(context);
        }
        /**
         * 动画执行时间
         */
        private int mScrollDuration = 360;
        /**
         * 动画是否快速执行
         */
        private boolean quick;

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            //控制动画执行速度
            super.startScroll(startX, startY, dx, dy, quick ? 0 : mScrollDuration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, quick ? 0 : mScrollDuration);
        }

        //设置动画执行时间
        public void setScrollDuration(int scrollDuration) {
            this.mScrollDuration = scrollDuration;
        }

        //是否快速执行动画
        public void setQuick(boolean quick) {
            this.quick = quick;
        }
    }

    /**
     * Receives the raw pager position and the real item index, which is -1 when the adapter is
     * empty.
     */
    public interface OnPageChangeListener {
        void onPageSelected(int position, int pagePosition);
    }
}
