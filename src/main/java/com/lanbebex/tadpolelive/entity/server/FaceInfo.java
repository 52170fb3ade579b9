package com.lanbebex.tadpolelive.entity.server;

public class FaceInfo {

    public int resource;
    public int start;
    public int end;
    public String faceContent;
}
