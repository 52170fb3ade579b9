// Stand-in for Android-PickerView's OptionsPickerView: up to three wheels of options (the second may depend on
// the first) that report the chosen rows to an OnOptionsSelectListener.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final OnOptionsSelectListener listener;
    private final NumberPicker[] columns = new NumberPicker[3];
    private List<T> options1;
    private List<List<T>> linked2;
    private int select1;
    private int select2;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, String title, int cancelColor,
                             int submitColor, ViewGroup decorView, int layoutRes, CustomListener customListener,
                             boolean outsideCancelable, int select1, int select2) {
        super(context, title, cancelColor, submitColor, decorView, layoutRes, customListener, outsideCancelable);
        this.listener = listener;
        this.select1 = select1;
        this.select2 = select2;
        for (int i = 0; i < columns.length; i++) {
            columns[i] = new NumberPicker(context);
            columns[i].setVisibility(View.GONE);
            columns[i].setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            wheels.addView(columns[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        columns[0].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (linked2 != null && newVal < linked2.size()) {
                    fill(columns[1], linked2.get(newVal), 0);
                }
            }
        });
    }

    private static String text(Object item) {
        return item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
    }

    private static void fill(NumberPicker column, List<?> items, int selected) {
        if (items == null || items.isEmpty()) {
            column.setVisibility(View.GONE);
            return;
        }
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = text(items.get(i));
        }
        column.setDisplayedValues(null);
        column.setMinValue(0);
        column.setMaxValue(texts.length - 1);
        column.setDisplayedValues(texts);
        column.setValue(Math.max(0, Math.min(selected, texts.length - 1)));
        column.setVisibility(View.VISIBLE);
    }

    /** one column */
    public void setPicker(List<T> items) {
        options1 = items;
        linked2 = null;
        fill(columns[0], items, select1);
        columns[1].setVisibility(View.GONE);
        columns[2].setVisibility(View.GONE);
    }

    /** a second column that depends on the first */
    @SuppressWarnings("unchecked")
    public void setPicker(List<T> items1, List<? extends List<T>> items2) {
        options1 = items1;
        linked2 = (List<List<T>>) items2;
        fill(columns[0], items1, select1);
        int first = columns[0].getValue();
        fill(columns[1], items2 != null && first < items2.size() ? items2.get(first) : null, select2);
        columns[2].setVisibility(View.GONE);
    }

    /** up to three independent columns */
    public void setNPicker(List<T> items1, List<T> items2, List<T> items3) {
        options1 = items1;
        linked2 = null;
        fill(columns[0], items1, select1);
        fill(columns[1], items2, select2);
        fill(columns[2], items3, 0);
    }

    public void setSelectOptions(int option1, int option2) {
        select1 = option1;
        select2 = option2;
        columns[0].setValue(Math.max(columns[0].getMinValue(), Math.min(option1, columns[0].getMaxValue())));
        columns[1].setValue(Math.max(columns[1].getMinValue(), Math.min(option2, columns[1].getMaxValue())));
    }

    public void setSelectOptions(int option1) {
        select1 = option1;
        columns[0].setValue(Math.max(columns[0].getMinValue(), Math.min(option1, columns[0].getMaxValue())));
    }

    /** reports the current rows, then closes */
    public void returnData() {
        // Unlike Android-PickerView, where returnData only reports the current rows and closing is
        // left to the submit button or the caller, this stub also dismisses the picker. It passes
        // panel to the listener as the view rather than the clicked view.
        submit(panel);
    }

    @Override
    protected void submit(View v) {
        if (listener != null && options1 != null && !options1.isEmpty()) {
            listener.onOptionsSelect(columns[0].getValue(),
                    columns[1].getVisibility() == View.VISIBLE ? columns[1].getValue() : 0,
                    columns[2].getVisibility() == View.VISIBLE ? columns[2].getValue() : 0, v);
        }
        dismiss();
    }
}
