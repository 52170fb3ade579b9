/*
 * Holds a list of ActivityBean entries, each a name and an image String, set and read without
 * checks.
 */
package com.lanbebex.tadpolelive.entity.LiveHome;

import java.util.List;

public class RoomActivityInfo {

    /**
     * Null until setActivity is called, and getActivity returns the stored list itself rather than
     * a copy.
     */
    private List<ActivityBean> activity;

    public List<ActivityBean> getActivity() {
        return activity;
    }

    public void setActivity(List<ActivityBean> activity) {
        this.activity = activity;
    }

    public static class ActivityBean {

        private String name;
        private String image;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }
}
