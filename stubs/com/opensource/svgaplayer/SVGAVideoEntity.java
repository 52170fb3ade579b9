// Stand-in for SVGAPlayer's SVGAVideoEntity. This plain stand-in does not decode SVGA
// frames: a loaded file plays as a clip of fixed length, showing the file's picture where it is a plain image (the
// backend's placeholder effects), else nothing.
package com.opensource.svgaplayer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class SVGAVideoEntity {

    static final int FPS = 20;
    static final int FRAMES = 40;

    final Bitmap picture;

    SVGAVideoEntity(byte[] data) {
        picture = BitmapFactory.decodeByteArray(data, 0, data.length);
    }
}
