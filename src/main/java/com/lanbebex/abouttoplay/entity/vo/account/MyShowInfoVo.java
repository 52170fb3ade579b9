/*
 * Describes one show item with a type, a video address and a cover address.
 */
package com.lanbebex.abouttoplay.entity.vo.account;

import java.io.Serializable;

public class MyShowInfoVo implements Serializable {
    private String type;
    private String videoUrl;
    private String coverUrl;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public MyShowInfoVo() {
    }

    /**
     * Parameters come in the order cover, video, type, which is not the field order. Swapping the
     * two URL arguments still compiles but stores the wrong values.
     */
    public MyShowInfoVo(String coverUrl, String videoUrl, String type) {
        this.coverUrl = coverUrl;
        this.videoUrl = videoUrl;
        this.type = type;
    }
}
