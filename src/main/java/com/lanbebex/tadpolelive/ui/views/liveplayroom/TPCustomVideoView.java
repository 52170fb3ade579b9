/*
 * Base frame for the player views: each constructor calls the abstract initView right after super,
 * where subclasses build their children, and subclasses expose a KSYMediaPlayer and a
 * KSYFloatingTextureView through the two abstract getters.
 */
package com.lanbebex.tadpolelive.ui.views.liveplayroom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.ksyun.media.player.KSYMediaPlayer;

public abstract class TPCustomVideoView extends FrameLayout {
    private boolean isOpen;

    public TPCustomVideoView(Context context) {
        super(context);
        // initView runs before subclass field initializers, so subclass fields with initializers
        // are not yet set inside it.
        initView(context);
    }

    public TPCustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TPCustomVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public abstract void initView(Context context);

    public abstract KSYMediaPlayer getKSYMediaPlayer();

    public abstract KSYFloatingTextureView getVideoView();

}
