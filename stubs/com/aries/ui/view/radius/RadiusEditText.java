// Stand-in for aries UIWidget's RadiusEditText: a EditText whose corners, colours and stroke are drawn by its delegate.
package com.aries.ui.view.radius;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class RadiusEditText extends EditText {

    private final RadiusViewDelegate delegate = new RadiusViewDelegate(this);

    public RadiusEditText(Context context) {
        super(context);
    }

    public RadiusEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadiusEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RadiusViewDelegate getDelegate() {
        return delegate;
    }
}
