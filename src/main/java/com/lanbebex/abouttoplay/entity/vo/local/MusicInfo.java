/*
 * Holds one music track's id, name, path and a play status int, with plain get/set pairs and two
 * constructors.
 */
package com.lanbebex.abouttoplay.entity.vo.local;

import java.io.Serializable;

public class MusicInfo implements Serializable {
    /**
     * Neither constructor sets it, so it starts at 0.
     */
    private int playStatus;
    private long musicId;
    private String musicPath;
    private String musicName;

    public int getPlayStatus() {
        return playStatus;
    }

    public void setPlayStatus(int playStatus) {
        this.playStatus = playStatus;
    }

    public long getMusicId() {
        return musicId;
    }

    public void setMusicId(long musicId) {
        this.musicId = musicId;
    }

    public String getMusicPath() {
        return musicPath;
    }

    public void setMusicPath(String musicPath) {
        this.musicPath = musicPath;
    }

    public String getMusicName() {
        return musicName;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public MusicInfo() {
    }

    /**
     * Takes its arguments as id, name, path, which differs from the field order, so swapping the
     * two strings still compiles without error.
     */
    public MusicInfo(long musicId, String musicName, String musicPath) {
        this.musicId = musicId;
        this.musicName = musicName;
        this.musicPath = musicPath;
    }
}
