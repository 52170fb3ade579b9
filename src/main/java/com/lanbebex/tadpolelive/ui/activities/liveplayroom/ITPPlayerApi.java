/*
 * Declares the operations a live-room video player exposes: setup, playback and reload by path, a
 * live-open flag, pause/resume and stop/release lifecycle calls, and a state listener.
 */
package com.lanbebex.tadpolelive.ui.activities.liveplayroom;

import com.lanbebex.tadpolelive.ui.views.liveplayroom.OnPlayerStateListener;
import com.lanbebex.tadpolelive.ui.views.liveplayroom.TPCustomVideoView;

public interface ITPPlayerApi {
    void init();

    TPCustomVideoView getVideoView();

    void play(String videoPath);
    void reload(String videoPath);

    void setLiveOpen(boolean isOpen);
    void stop();
    void release();
    void onPause();
    void onResume();

    void setOnStateListener(OnPlayerStateListener stateListener);
}
