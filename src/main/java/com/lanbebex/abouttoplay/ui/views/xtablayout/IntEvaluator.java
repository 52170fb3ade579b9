package com.lanbebex.abouttoplay.ui.views.xtablayout;

/**
 * Linear interpolation between two ints for the Handler-driven tab animator.
 */
class IntEvaluator {

    /** start at fraction 0, end at 1, rounded to the nearest int between. */
    static int evaluate(int start, int end, float fraction) {
        return start + Math.round(fraction * (end - start));
    }
}
