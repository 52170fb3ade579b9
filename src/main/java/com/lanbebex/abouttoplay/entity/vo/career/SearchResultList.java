/*
 * Mutable serializable wrapper around one list of search items, where each item is a static nested
 * holder of seven string fields with plain accessors.
 */
package com.lanbebex.abouttoplay.entity.vo.career;

import java.io.Serializable;
import java.util.List;

public class SearchResultList implements Serializable {
    private List<SearchItem> list;

    /**
     * Static nested, so it can be created on its own; it is Serializable itself, which Java
     * serialization of the outer object needs whenever the list holds items.
     */
    public static class SearchItem implements Serializable {
        /**
         * All fields, userId and birthDate included, are strings kept exactly as set; nothing here
         * parses them into numbers or dates.
         */
        private String userId;
        private String showImage;
        private String namedIcon;
        private String sex;
        private String nickname;
        private String namedContent;
        private String birthDate;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getShowImage() {
            return showImage;
        }

        public void setShowImage(String showImage) {
            this.showImage = showImage;
        }

        public String getNamedIcon() {
            return namedIcon;
        }

        public void setNamedIcon(String namedIcon) {
            this.namedIcon = namedIcon;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getNamedContent() {
            return namedContent;
        }

        public void setNamedContent(String namedContent) {
            this.namedContent = namedContent;
        }

        public String getBirthDate() {
            return birthDate;
        }

        public void setBirthDate(String birthDate) {
            this.birthDate = birthDate;
        }
    }

    /**
     * Returns the stored list itself, or null when unset; no empty list is created in its place.
     */
    public List<SearchItem> getList() {
        return list;
    }

    public void setList(List<SearchItem> list) {
        this.list = list;
    }
}
