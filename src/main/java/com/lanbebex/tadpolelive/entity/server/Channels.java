package com.lanbebex.tadpolelive.entity.server;

public class Channels {

    public static class Channel {
    }
}
