/*
 * Wraps a click callback so that any click arriving within LIMIT_TIME ms of the last accepted
 * click is dropped.
 */
package com.lanbebex.tadpolelive.utils;

import android.view.View;

import java.util.Calendar;

/**
 * 设置点击间隔,点击事件
 */

public abstract class DelayOnClickListener implements View.OnClickListener{
    public static final int LIMIT_TIME = 300;
    private long lastClickTime = 0;
    private onViewClick onViewClick = null;

    public DelayOnClickListener(onViewClick onViewClick) {
        this.onViewClick = onViewClick;
    }

    @Override
    public void onClick(View v) {//设置点击监听
        long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
        // Only accepted clicks update lastClickTime, so clicks at 0, 200 and 301 ms let the first
        // and third through; a gap of exactly 300 ms is still dropped.
        if (currentTimeMillis - lastClickTime > LIMIT_TIME) {//如果当前时间-上一次点击的时间大于限制时间
            lastClickTime = currentTimeMillis;
            if(onViewClick!=null){
                onViewClick.onClick(v);
            }
        }
    }

    public interface onViewClick { void onClick(View v); }
}
