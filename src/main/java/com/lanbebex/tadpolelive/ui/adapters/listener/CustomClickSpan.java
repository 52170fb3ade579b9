/*
 * A ClickableSpan base that draws its text without an underline and, on click, clears the
 * TextView's highlight color before handing the view to the subclass's onViewClick.
 */
package com.lanbebex.tadpolelive.ui.adapters.listener;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

// 自定义ClickableSpan子类，为文本设置点击事件
public abstract class CustomClickSpan extends ClickableSpan {

    public CustomClickSpan() {
        super();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // 设置下划线文本是否显示
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick( View widget ) {
        if (widget instanceof  TextView) {
            TextView textView= (TextView) widget;
            // A transparent highlight keeps the tapped span from showing a press color.
            textView.setHighlightColor(textView.getContext().getResources().getColor(android.R.color.transparent));
        }

        onViewClick( widget );
    }

    public abstract void onViewClick( View view );
}
