// Stand-in for Android-PickerView's time-select listener (named `g` by its callers): told the chosen date.
package com.bigkoo.pickerview.d;

import android.view.View;

import java.util.Date;

public interface g {
    void a(Date date, View v);
}
