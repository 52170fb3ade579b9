/*
 * Dialog that inflates a layout resource as its whole content, sets its window width to the screen
 * width minus a margin, and places the window by gravity. Every constructor ends in initView.
 * initView inflates the layout, puts one shared click listener on each descendant view that has an
 * id, and then sets the window attributes, so the listener has to tell clicks apart by the clicked
 * view's id. After construction, setTextView and getView find child views by id inside the
 * inflated root.
 */
package com.lanbebex.tadpolelive.ui.views;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanbebex.tadpolelive.R;

/**
 * 自定义弹窗
 *
 */
public class CustomDialog extends Dialog {

    private View rootView;//绘制的DialogView
    /**
     * Used only by initView to inflate the layout.
     */
    private Context context;
    /**
     * Layout resource that initView inflates once.
     */
    private int layoutId;  // 根layout


    /**
     * This is the only constructor that uses the platform's default dialog theme and lets the
     * caller choose the gravity. The single isCanBack flag controls both back-key cancel and
     * outside-touch cancel, and the margin is 0, so the window spans the full screen width.
     */
    public CustomDialog(@NonNull Context context,
                        @LayoutRes int layoutId,
                        int gravity,
                        boolean isCanBack,
                        View.OnClickListener listener) {
        super(context);
        this.context = context;
        this.layoutId = layoutId;
        setCancelable(isCanBack);
        setCanceledOnTouchOutside(isCanBack);
        initView(0, gravity, listener);
    }

    /**
     * Shortest form: Theme_CustomDialog, cancelable both ways, zero margin, centered.
     */
    public CustomDialog(@NonNull Context context, @LayoutRes int layoutId, View.OnClickListener listener) {
        this(context, layoutId, true, true, 0, R.style.Theme_CustomDialog, listener);
    }

    /**
     * @param context    上下文
     * @param layoutId   view的layoutId
     * @param hMargin    水平方向对称margin的大小
     * @param viewlistenter view上的监听事件
     */

    public CustomDialog(@NonNull Context context, @LayoutRes int layoutId, int hMargin,
                        View.OnClickListener viewlistenter) {
        // hMargin is subtracted once from the screen width, so it is the total horizontal margin.
        // With a 1080 px screen and an hMargin of 100, the window is 980 px wide, which leaves 50
        // px on each side when centered.
        this(context,
                layoutId,
                true,
                true,
                hMargin,
                R.style.Theme_CustomDialog,
                viewlistenter
        );
    }

    /**
     * @param context    上下文
     * @param layoutId   view的layoutId
     * @param themResId  dialog的样式，自定义的样式
     * @param viewlistenter  view上的监听事件
     * @param canCanceledOut 是否能点击外部取消
     */
    public CustomDialog(@NonNull Context context, @LayoutRes int layoutId, @StyleRes int themResId  ,
                        View.OnClickListener viewlistenter ,boolean canCanceledOut  ) {
        // Back-key cancel stays on, and only outside-touch cancel follows canCanceledOut.
        this(context,
                layoutId,
                true,
                canCanceledOut,
                0,
                themResId,
                viewlistenter
        );
    }



    /**
     * @param context         上下文
     * @param layoutId        view的layoutId
     * @param viewlistener        view上的监听事件
     * @param isCanBack       是否可以返回
     * @param isCanTouchOut   是否可以触摸外部
     * @param margin          view的margin
     * @param themResId       样式
     */
    public CustomDialog(@NonNull Context context,
                        @LayoutRes int layoutId,
                        boolean isCanBack,
                        boolean isCanTouchOut,
                        int margin,
                        @StyleRes int themResId,
                        View.OnClickListener viewlistener) {
        // The other delegating constructors lead here, and this one always centers the dialog, so
        // bottom placement is reachable only through the first constructor.
        super(context, themResId);
        this.context = context;
        this.layoutId = layoutId;
        //是否可以按返回键取消
        setCancelable(isCanBack);
        //是否可以触摸外部取消
        setCanceledOnTouchOutside(isCanTouchOut);
        initView(margin, Gravity.CENTER, viewlistener);
    }



    /**
     * 填充文字
     * @param rootViewId 根布局 在初始化View是不要填充
     * @param text 设置的文字
     */
    public void setTextView(@IdRes int rootViewId, String text) {
        // Returns without effect when no view with that id exists in the inflated layout. A view
        // that is found must be a TextView or a subclass, because it is cast without a check.
        View view = rootView.findViewById(rootViewId);
        if (view != null) {
            TextView tv = (TextView) view;
            tv.setText(text);
        }
    }


    /**
     *
     * @param view 根布局view 在设置监听是不要--设置
     */
    public View getView(@IdRes int view){
        // Returns null when the id is not found under the inflated root.
        return rootView.findViewById(view);
    }


    /**
     * 初始化View
     * @param margin View 的左右margin
     * @param gravity Dialog的显示位置
     * @param viewlistener view上的控件触发事件
     */
    private void initView(int margin, int gravity, View.OnClickListener viewlistener) {
        //通过layoutId填充View
        rootView = LayoutInflater.from(context).inflate(layoutId, null);
        // Listeners are attached before setContentView, while the tree is still detached, and they
        // stay on the views once the tree is shown.
        if(viewlistener != null){
            setEveryAllViewsListenter(rootView , viewlistener);
        }

        setContentView(rootView);

        // The window is set up here, before show, so the width and gravity below are already in
        // place when the dialog first appears.
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        WindowManager dm = dialogWindow.getWindowManager();
        // The width is the raw display width in pixels minus the margin, and a margin of 0 gives a
        // full-width window.
        lp.width = dm.getDefaultDisplay().getWidth() - margin;

        lp.gravity = gravity;
        // With bottom gravity, y is the offset from the bottom edge, so 0 puts the dialog flush
        // with the bottom of the screen.
        if (gravity == Gravity.BOTTOM) { //设置屏幕底部 和屏幕边距为0
            lp.y = 0;
        }
        // Edits to lp take effect on the window only once they are applied here.
        dialogWindow.setAttributes(lp);
    }


    /**
     * 遍历所有VIEW 吧view的点击时间制成到所有点击
     * @param rootView  根布局
     * @param viewListener 点击监听
     */
    private void setEveryAllViewsListenter(View rootView, View.OnClickListener viewListener) {
        if(viewListener == null){
            return;
        }
        // Depth-first walk: each child with an id gets the listener and is then walked itself.
        // When the root passed from initView is a ViewGroup, the root never gets the listener;
        // only its descendants do.
        if (rootView instanceof ViewGroup) {
            ViewGroup root = (ViewGroup) rootView;
            for (int i = 0; i < root.getChildCount(); i++) {
                View child = root.getChildAt(i);
                // 只给设置了ID的子view添加监听
                if (child.getId() != View.NO_ID) {
                    child.setOnClickListener(viewListener);
                }
                // For a leaf child, this call lands in the else branch, which sets the same
                // listener again. For a ViewGroup child, it continues the walk into that child's
                // children.
                setEveryAllViewsListenter(child, viewListener);
            }
        } else {
            // The root reaches this branch only when the inflated layout is a single non-group
            // view, and it needs an id to receive the listener.
            if (rootView.getId() != View.NO_ID) {
                rootView.setOnClickListener(viewListener);
            }
        }
    }



}
