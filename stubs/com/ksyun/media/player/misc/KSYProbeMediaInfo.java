// Stand-in for the KSY player's media probe: no decoder here, so no frame is ever taken (null).
package com.ksyun.media.player.misc;

import android.graphics.Bitmap;

public class KSYProbeMediaInfo {

    public Bitmap getVideoThumbnailAtTime(String path, long timeMs, int width, int height) {
        return null;
    }
}
