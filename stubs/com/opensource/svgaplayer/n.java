// Stand-in for SVGAPlayer's video entity (named `n` by its callers). This plain stand-in does not decode SVGA
// frames: a loaded file plays as a clip of fixed length.
package com.opensource.svgaplayer;

public class n {

    static final int FPS = 20;
    static final int FRAMES = 40;

    n(byte[] data) {
    }
}
