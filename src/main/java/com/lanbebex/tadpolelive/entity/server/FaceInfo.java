package com.lanbebex.tadpolelive.entity.server;

/**
 * One face code found in a chat text: its raw GIF resource and where it sits in the text.
 */
public class FaceInfo {

    public int resource;
    public int start;
    public int end;
    public String faceContent;
}
