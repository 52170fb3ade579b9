// Stand-in for SVGAPlayer's SVGACallback: told each step, repeat and the finish of a playback.
package com.opensource.svgaplayer;

public interface SVGACallback {
    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
