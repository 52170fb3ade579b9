package com.lanbebex.abouttoplay;

import android.media.MediaPlayer;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Robolectric's MediaPlayer refuses every source that no test has described to it ("Don't know what to do with
 * dataSource"); a device plays whatever address or file the app hands it. This shadow (robolectric.properties) gives
 * each such source a second of media, so the player prepares, plays and completes on its looper and the app's own
 * listeners run, as on a device. A looping source's end restarts the player, which queues the next end, and the
 * event's handler then queues it again: each loop doubled the pending ends until the looper froze. A player keeps one.
 */
@Implements(MediaPlayer.class)
public class DeviceMediaPlayer extends ShadowMediaPlayer {
    @Override
    public void doSetDataSource(DataSource dataSource) {
        if (getMediaInfo(dataSource) == null) addMediaInfo(dataSource, new MediaInfo());
        super.doSetDataSource(dataSource);
    }

    @Override
    public void postEventDelayed(MediaEvent event, long delay) {
        getHandler().removeMessages(MEDIA_EVENT, event);
        super.postEventDelayed(event, delay);
    }
}
