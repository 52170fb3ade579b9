package com.lanbebex.abouttoplay.entity.vo.chatroom;

import java.io.Serializable;

public class AnimationInfo implements Serializable {
    private Points startPoint;
    private Points endPoint;

    public Points getStartPoint() {
        return startPoint;
    }

    public void setStartPoint(Points startPoint) {
        this.startPoint = startPoint;
    }

    public Points getEndPoint() {
        return endPoint;
    }

    public void setEndPoint(Points endPoint) {
        this.endPoint = endPoint;
    }

    public static class Points implements Serializable {
    }
}
