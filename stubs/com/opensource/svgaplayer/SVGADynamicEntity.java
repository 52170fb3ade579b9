// Stand-in for SVGAPlayer's SVGADynamicEntity: texts and images to put in named slots.
package com.opensource.svgaplayer;

import android.text.TextPaint;

import java.util.LinkedHashMap;
import java.util.Map;

public class SVGADynamicEntity {

    final Map<String, String> texts = new LinkedHashMap<>();
    final Map<String, TextPaint> textPaints = new LinkedHashMap<>();
    final Map<String, String> imageUrls = new LinkedHashMap<>();

    public void setDynamicText(String text, TextPaint paint, String key) {
        texts.put(key, text);
        textPaints.put(key, paint);
    }

    /** from a URL */
    public void setDynamicImage(String url, String key) {
        imageUrls.put(key, url);
    }
}
