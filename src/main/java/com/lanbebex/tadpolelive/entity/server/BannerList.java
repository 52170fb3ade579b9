/*
 * Wraps a list of BannerInfo entries under the field shuffling. Each entry holds an image URL, a
 * banner type, a jump URL and a title as strings, plus an int programId.
 */
package com.lanbebex.tadpolelive.entity.server;

import java.util.List;

public class BannerList {

    /**
     * Null until set; the getter hands back this same list, so a caller that changes it changes
     * this object's state.
     */
    private List<BannerInfo> shuffling;

    public List<BannerInfo> getShuffling() {
        return shuffling;
    }

    public void setShuffling(List<BannerInfo> shuffling) {
        this.shuffling = shuffling;
    }

    /**
     * A static nested class, so entries can be created without an enclosing BannerList instance.
     */
    public static class BannerInfo {

        private String img_url;
        /**
         * banner_type is a free-form String; this class defines no allowed values, so callers
         * compare raw text.
         */
        private String banner_type;
        private String jump_url;
        private String title;
        /**
         * An int, so a banner with no program reads 0 rather than null.
         */
        private int programId;

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public String getBanner_type() {
            return banner_type;
        }

        public void setBanner_type(String banner_type) {
            this.banner_type = banner_type;
        }

        public String getJump_url() {
            return jump_url;
        }

        public void setJump_url(String jump_url) {
            this.jump_url = jump_url;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getProgramId() {
            return programId;
        }

        public void setProgramId(int programId) {
            this.programId = programId;
        }
    }
}
