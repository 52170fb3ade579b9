// Stand-in for Android-PickerView's OptionsPickerBuilder: collects an options picker's settings and builds it.
// The short-named setters are the ones its callers use.
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

public class OptionsPickerBuilder {

    private final Context context;
    private final OnOptionsSelectListener listener;
    private String title = "";
    private int cancelColor = Color.GRAY;
    private int submitColor = Color.BLACK;
    private int select1;
    private int select2;
    private ViewGroup decorView;
    private int layoutRes;
    private CustomListener customListener;
    private boolean outsideCancelable = true;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** setTitleText */
    public OptionsPickerBuilder a(String title) {
        this.title = title;
        return this;
    }

    /** setCancelColor */
    public OptionsPickerBuilder b(int color) {
        cancelColor = color;
        return this;
    }

    /** setSubmitColor */
    public OptionsPickerBuilder c(int color) {
        submitColor = color;
        return this;
    }

    /** setContentTextSize: the platform wheels keep their own text size */
    public OptionsPickerBuilder a(int size) {
        return this;
    }

    /** setSelectOptions(first, second) */
    public OptionsPickerBuilder a(int option1, int option2) {
        select1 = option1;
        select2 = option2;
        return this;
    }

    /** setSelectOptions(first) */
    public OptionsPickerBuilder d(int option1) {
        select1 = option1;
        return this;
    }

    /** setOutSideCancelable */
    public OptionsPickerBuilder a(boolean cancelable) {
        outsideCancelable = cancelable;
        return this;
    }

    /** setDecorView */
    public OptionsPickerBuilder a(ViewGroup decorView) {
        this.decorView = decorView;
        return this;
    }

    public OptionsPickerBuilder setDecorView(ViewGroup decorView) {
        return a(decorView);
    }

    public OptionsPickerBuilder setLayoutRes(int layoutRes, CustomListener listener) {
        this.layoutRes = layoutRes;
        this.customListener = listener;
        return this;
    }

    /** build */
    public <T> OptionsPickerView<T> a() {
        return build();
    }

    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<T>(context, listener, title, cancelColor, submitColor, decorView, layoutRes,
                customListener, outsideCancelable, select1, select2);
    }
}
