// Stand-in for SVGAPlayer's dynamic entity (named `f` by its callers): texts and images to put in named slots.
package com.opensource.svgaplayer;

import android.text.TextPaint;

import java.util.LinkedHashMap;
import java.util.Map;

public class f {

    final Map<String, String> texts = new LinkedHashMap<>();
    final Map<String, TextPaint> textPaints = new LinkedHashMap<>();
    final Map<String, String> imageUrls = new LinkedHashMap<>();

    /** setDynamicText */
    public void a(String text, TextPaint paint, String key) {
        texts.put(key, text);
        textPaints.put(key, paint);
    }

    /** setDynamicImage from a URL */
    public void a(String url, String key) {
        imageUrls.put(key, url);
    }
}
