// Stand-in for Android-PickerView's TimePickerBuilder (named `b` by its callers): collects a date picker's
// settings and builds it. Only year/month/day wheels are offered, which is what the callers ask for.
package com.bigkoo.pickerview.b;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.d.g;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

public class b {

    private final Context context;
    private final g listener;
    private Calendar date;
    private Calendar start;
    private Calendar end;
    private int cancelColor = Color.GRAY;

    public b(Context context, g listener) {
        this.context = context;
        this.listener = listener;
    }

    /** setDate */
    public b a(Calendar date) {
        this.date = date;
        return this;
    }

    /** setRangDate */
    public b a(Calendar start, Calendar end) {
        this.start = start;
        this.end = end;
        return this;
    }

    /** setType (year, month, day, hours, minutes, seconds): the date wheel shows year, month and day */
    public b a(boolean[] type) {
        return this;
    }

    /** setCancelColor */
    public b a(int color) {
        cancelColor = color;
        return this;
    }

    /** setCyclic: the date wheel does not wrap */
    public b a(boolean cyclic) {
        return this;
    }

    /** build */
    public TimePickerView a() {
        return new TimePickerView(context, listener, date, start, end, cancelColor, Color.BLACK);
    }
}
