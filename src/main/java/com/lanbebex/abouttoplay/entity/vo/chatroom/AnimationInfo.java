/*
 * Serializable pair of start and end points, each a nested Points holder of int x and y; both
 * points stay null until set.
 */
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
        private int x;
        private int y;

        public int getX() {
            return x;
        }

        public void setX(int x) {
            this.x = x;
        }

        public int getY() {
            return y;
        }

        public void setY(int y) {
            this.y = y;
        }

        /**
         * Declared because the two-argument constructor removes Java's implicit no-argument one;
         * it leaves x and y at 0.
         */
        public Points() {
        }

        /**
         * For example, new Points(10, 20) gives getX() 10 and getY() 20.
         */
        public Points(int x, int y) {
            this.x = x;
            this.y = y;
        }
    }
}
