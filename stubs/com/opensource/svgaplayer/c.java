// Stand-in for SVGAPlayer's playback callback (named `c` by its callers).
package com.opensource.svgaplayer;

public interface c {
    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
