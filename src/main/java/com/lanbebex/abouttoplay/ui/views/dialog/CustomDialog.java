/*
 * Generic dialog built from any layout resource: it inflates the layout, gives every view that has
 * an id the same click listener, and places the window. The first constructor uses the default
 * theme and the caller's gravity, while the others chain to the seven-argument one with bottom
 * gravity. The dialog does not show itself, so callers must call show(). setTextView, getView and
 * setHeight work on the inflated root after construction.
 */
package com.lanbebex.abouttoplay.ui.views.dialog;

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

import com.lanbebex.abouttoplay.R;

public class CustomDialog extends Dialog {

    private Context context;
    private View    rootView;
    private int layoutId;

    /**
     * Default theme with the caller's gravity and full width; cancelable controls both back and
     * outside-touch dismissal.
     */
    public CustomDialog(@NonNull Context context,@LayoutRes int layoutId,int gravity,boolean cancelable,View.OnClickListener listener) {
        super(context);
        this.context = context;
        this.layoutId =layoutId;
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
        initView(0,gravity,listener);
    }

    public CustomDialog(@NonNull Context context, @LayoutRes int layoutId, View.OnClickListener listener) {
        this(context,layoutId,true,true,0, R.style.bottomToUpDialog,listener);
    }

    /**
     * The margin value in pixels is subtracted once from the display width, e.g. a 1080 px display
     * with 100 gives a 980 px wide window.
     */
    public CustomDialog(@NonNull Context context, @LayoutRes int layoutId, int leftAndRightMarginValue,View.OnClickListener listener) {
        this(context,layoutId,true,true,leftAndRightMarginValue,R.style.bottomToUpDialog,listener);
    }

    public CustomDialog(@NonNull Context context, @LayoutRes int layoutId, @StyleRes int theme, View.OnClickListener listener,boolean canceledOnTouchOutside) {
        this(context,layoutId,true,canceledOnTouchOutside,0,theme,listener);
    }

    public CustomDialog(@NonNull Context context, @LayoutRes int layoutId,boolean cancelable, boolean isHide,int leftAndRightMarginValue, @StyleRes int theme,View.OnClickListener listener) {
        super(context, theme);
        this.context = context;
        this.layoutId =layoutId;
        setCancelable(cancelable);
        setCanceledOnTouchOutside(isHide);
        initView(leftAndRightMarginValue,Gravity.BOTTOM,listener);
    }

    /**
     * An id that is not found is ignored; an id that belongs to a view other than a TextView
     * throws ClassCastException.
     */
    public void setTextView(@IdRes int res,String text){
        View view = rootView.findViewById(res);
        if(view!=null)((TextView)view).setText(text);
    }

    public View getView(@IdRes int res){
       return rootView.findViewById(res);
    }

    /**
     * This relies on the root having layout params, which it gets when setContentView adds it in
     * initView, so call it only after construction.
     */
    public void setHeight(int height){
        ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
        layoutParams.height=height;
        rootView.setLayoutParams(layoutParams);
    }

    private void initView(int leftAndRightMarginValue,int gravity,View.OnClickListener listener) {
        rootView = LayoutInflater.from(context).inflate(layoutId, null);
        if(listener!=null){
            setEveryAllViewsListenter(rootView,listener);
        }
        setContentView(rootView);
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = window.getWindowManager().getDefaultDisplay().getWidth()-leftAndRightMarginValue;
        wl.gravity = gravity;
        // The vertical offset is reset only for bottom placement; other gravities keep the theme's
        // value.
        if(gravity== Gravity.BOTTOM)wl.y = 0;
        window.setAttributes(wl);
    }

    /**
     * Walks the tree depth first, so a ViewGroup that has an id gets the listener and its children
     * are still visited. A view without an id is skipped, but its descendants can still receive
     * the listener.
     */
    private void setEveryAllViewsListenter(View view, View.OnClickListener listener) {
        if(listener==null)return;
        if(view instanceof ViewGroup){
            ViewGroup viewGroup = (ViewGroup) view;
            for(int i=0;i<viewGroup.getChildCount();i++){
                View childView = viewGroup.getChildAt(i);
                if(childView.getId()!=View.NO_ID)childView.setOnClickListener(listener);
                setEveryAllViewsListenter(childView,listener);
            }
        }else{
            if(view.getId()!=View.NO_ID)view.setOnClickListener(listener);
        }
    }

}
