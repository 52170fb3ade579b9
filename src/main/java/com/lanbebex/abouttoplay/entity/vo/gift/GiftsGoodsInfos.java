/*
 * Combines a list of GiftsCategoryInfo with one GiftNamedInfo holding avatars, nicknames, a
 * picture and an overdue date. Both fields start null, and the getters return them unchanged, so
 * callers must check for null before reading either.
 */
package com.lanbebex.abouttoplay.entity.vo.gift;

import java.util.List;

public class GiftsGoodsInfos {

    private GiftNamedInfo namedInfo;
    /**
     * The setter keeps the given list reference, so changes made through the returned list change
     * this object.
     */
    private List<GiftsCategoryInfo> list;

    public List<GiftsCategoryInfo> getList() {
        return list;
    }

    public void setList(List<GiftsCategoryInfo> list) {
        this.list = list;
    }

    public GiftNamedInfo getNamedInfo() {
        return namedInfo;
    }

    public void setNamedInfo(GiftNamedInfo namedInfo) {
        this.namedInfo = namedInfo;
    }

    public static class GiftNamedInfo {

        private String namedAvatar;
        private String namedNickName;
        private String overdueDate;
        private String namedPic;
        private String playmateNickName;

        public String getNamedAvatar() {
            return namedAvatar;
        }

        public void setNamedAvatar(String namedAvatar) {
            this.namedAvatar = namedAvatar;
        }

        public String getNamedNickName() {
            return namedNickName;
        }

        public void setNamedNickName(String namedNickName) {
            this.namedNickName = namedNickName;
        }

        /**
         * Kept as a raw string; no date parsing or comparison happens here.
         */
        public String getOverdueDate() {
            return overdueDate;
        }

        public void setOverdueDate(String overdueDate) {
            this.overdueDate = overdueDate;
        }

        public String getNamedPic() {
            return namedPic;
        }

        public void setNamedPic(String namedPic) {
            this.namedPic = namedPic;
        }

        public String getPlaymateNickName() {
            return playmateNickName;
        }

        public void setPlaymateNickName(String playmateNickName) {
            this.playmateNickName = playmateNickName;
        }
    }

}
