/*
 * Base class for popup windows that inflate a layout from a subclass and offer helpers for placing
 * it around an anchor view. Construction runs the whole setup in order: optional prepareInit, then
 * size, layout id, inflation, view binding, window settings, initView and initData. A subclass's
 * own constructor body therefore runs only after its views are built. The popup is focusable and
 * touchable outside on a transparent background, so outside taps and the back key dismiss it.
 * showAtLocationCenter dims the host activity, and the dismiss listener calls close to restore
 * full alpha.
 */
package com.lanbebex.abouttoplay.ui.views.dialog.popupwindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.mvp.presenter.BasePresenter;

import java.lang.reflect.Field;

public abstract class BasePopupWindow extends PopupWindow {
    /**
     * Holds a size in pixels or a LayoutParams constant such as MATCH_PARENT; it is applied in
     * setWindow.
     */
    protected int mWidth;
    protected int mHeight;

    protected int mLayoutId;
    protected Activity activity;

    protected View mLayoutView;

    public BasePopupWindow(Activity activity) {
        // Defaults to full width and content height.
        this(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, activity);
    }

    public BasePopupWindow(int width, int height, Activity activity) {
        init(width, height, activity);
    }

    public BasePopupWindow(int width, int height, Activity activity,int roomGiftTabCount,BasePresenter presenter) {
        // Runs before init so a subclass can keep the presenter and tab count before initView and
        // initData need them; the subclass's own constructor body would run too late.
        prepareInit(presenter, roomGiftTabCount);
        init(width, height, activity);
    }

    /**
     * Does nothing here, and only the five-argument constructor calls it.
     */
    protected void prepareInit(BasePresenter presenter, int roomGiftTabCount){

    }

    private void init(int width, int height, Activity activity) {
        this.mWidth = width;
        this.mHeight = height;
        // This is read from the subclass during construction, so it must not depend on subclass
        // fields set in the subclass constructor.
        this.mLayoutId = getLayoutResourceId();
        this.activity = activity;
        mLayoutView = LayoutInflater.from(activity).inflate(mLayoutId, null);
        ButterKnife.bind(this, mLayoutView);

        setWindow();
        initView();
        initData();
    }

    /**
     * 设置window大小
     */
    protected void setWindow() {
        setContentView(mLayoutView);
        //设置窗口的宽度
        setWidth(mWidth);
        //设置窗口的高度
        setHeight(mHeight);
        //设置动画
        setAnimationStyle(R.style.popuwindow_up_style);
        //设置背景，点击区域外、返回键消失
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //设置焦点
        setFocusable(true);
        setOutsideTouchable(true);

        // Restores the activity alpha on any dismissal; a later setOnDismissListener call replaces
        // this listener, and the dim would then stay.
        setOnDismissListener(() -> {
            close();
        });
    }

    protected abstract int getLayoutResourceId();

    /**
     * 设置背景颜色
     */
    protected void setBackground(int color) {

        // Replaces the transparent background set in setWindow.
        setBackgroundDrawable(new ColorDrawable(color));
    }

    protected abstract void initView();

    protected abstract void initData();

    /**
     * 距离上面offset dp
     */
    public void showAtLocationTop(View anchor, float offset) {
        // Measures with unspecified specs to get the content's natural size, since the popup has
        // not been laid out yet.
        mLayoutView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int popWidth = mLayoutView.getMeasuredWidth();
        int popHeight = mLayoutView.getMeasuredHeight();
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // Centers the popup horizontally over the anchor. An anchor at x 100 that is 200 wide,
        // with a popup 120 wide, gives x = 100 + 100 - 60 = 140. The y value puts the popup's
        // bottom edge offset px above the anchor's top.
        showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] + anchor.getWidth() / 2 - popWidth / 2, location[1] - popHeight - dp2px(offset));
        update();
    }

    /**
     * 距离下面offset dp
     */
    public void showAtLocationGravityBottom(View anchor, float offset) {
        mLayoutView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int popWidth = mLayoutView.getMeasuredWidth();
        int popHeight = mLayoutView.getMeasuredHeight();
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // Uses the same horizontal centering, with the popup's top edge placed offset px below the
        // anchor's bottom edge.
        showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] + anchor.getWidth() / 2 - popWidth / 2, location[1] + anchor.getHeight() + dp2px(offset));
        update();
    }

    /**
     * 距离下面offset dp
     */
    public void showAtLocationBottom(View anchor, float offset) {
        // Aligns the popup with the anchor's left edge just below it, moved down by offset.
        showAsDropDown(anchor, 0, dp2px(offset));
        update();
    }

    /**
     * 左面，距离offset dp
     */
    public void showAtLocationLeft(View anchor, float offset) {
        mLayoutView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int popWidth = mLayoutView.getMeasuredWidth();
        int popHeight = mLayoutView.getMeasuredHeight();
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // Places the popup's right edge offset px to the left of the anchor, centered vertically
        // on it.
        showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] - popWidth - dp2px(offset), location[1] + anchor.getHeight() / 2 - popHeight / 2);
        update();
    }

    /**
     * 右面，距离offset dp
     */
    public void showAtLocationRight(View anchor, float offset) {
        mLayoutView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int popWidth = mLayoutView.getMeasuredWidth();
        int popHeight = mLayoutView.getMeasuredHeight();
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // Places the popup's left edge offset px to the right of the anchor's right edge, centered
        // vertically on it.
        showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] + anchor.getWidth() + dp2px(offset), location[1] + anchor.getHeight() / 2 - popHeight / 2);
        update();
    }

    /**
     * 中间
     */
    public void showAtLocationCenter(View anchor) {
        //设置背景色
        modifyActivityAlpha(0.83f);
        // close undoes this dim when the popup is dismissed.
        showAtLocation(anchor, Gravity.CENTER, 0, 0);
        update();
    }

    private int dp2px(float dp) {
        // Converts using the activity's screen density and truncates the result, so 5dp at density
        // 2.75 gives 13.75, which becomes 13px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, activity.getResources().getDisplayMetrics());
    }

    /**
     * 修改弹出window透明度
     *
     * @param alpha 0.0f-1.0f
     */
    private void modifyActivityAlpha(float alpha) {
        if (activity != null) {
            // This changes the alpha of the whole activity window rather than adding a separate
            // dim layer, and it is skipped when no activity is set.
            WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
            layoutParams.alpha = alpha;
            activity.getWindow().setAttributes(layoutParams);
        }
    }

    /**
     * 设置是否将popupwindow当做dialog (遮盖statusbar)
     *
     * @param enable true：遮盖status bar，false不遮盖statusbar
     */
    protected void fitPopupWindowOverStatusBar(boolean enable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                // Sets a private PopupWindow field by reflection on Lollipop and later. If the
                // field is missing or cannot be accessed, the stack trace is printed and nothing
                // changes.
                Field field = PopupWindow.class.getDeclaredField("mLayoutInScreen");
                field.setAccessible(true);
                field.set(this, enable);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    protected <T extends View> T getView(int id) {
        // Inflates the layout on demand if no layout view exists yet; after construction it is
        // already set.
        if (mLayoutView == null) {
            mLayoutView = LayoutInflater.from(activity).inflate(mLayoutId, null);
        }
        return mLayoutView.findViewById(id);
    }

    public void close() {
        // This is public so callers can restore the alpha themselves; it does not dismiss the
        // popup.
        modifyActivityAlpha(1f);
    }
}
