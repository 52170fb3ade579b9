/*
 * Single-method callback that supplies the current video scaling mode as an int.
 */
package com.lanbebex.abouttoplay.entity.listeners;

public interface OnVideoScaleModeChangeListener {

    int onVideoScalingMode();
}
