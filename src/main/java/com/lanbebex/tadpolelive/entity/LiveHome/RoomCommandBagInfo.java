/*
 * Wraps a list of ListBean rows, each describing one red packet: its sender, id, total amount,
 * timing values and password fields. The wrapper and its rows only store what setters give them.
 * Nothing here computes, checks or orders the entries, and getList returns the stored list
 * reference, or null if none was set.
 */
package com.lanbebex.tadpolelive.entity.LiveHome;

import java.util.List;

public class RoomCommandBagInfo {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Ids and counts are primitives, so a value that was never set reads 0 and cannot be told
     * apart from a real 0.
     */
    public static class ListBean {

        private String sendObjectType;
        private String redPacketId;
        /**
         * expDate, effDate and openTime are long while leftSeconds is an int; each is set on its
         * own, so nothing here keeps the countdown consistent with these times, and a caller that
         * updates one must update the others itself.
         */
        private long expDate;
        private int programId;
        private long effDate;
        private String passwordType;
        private int sendObjectId;
        /**
         * amountTotal is an int, so it cannot hold a value above Integer.MAX_VALUE; an unset value
         * reads 0.
         */
        private int amountTotal;
        private String contentType;
        private String redPacketType;
        private String sendObjectNickname;
        private String password;
        /**
         * Declared as Object, so the value comes back untyped; callers need an instanceof check
         * before casting it, for example to String, and it is null when never set.
         */
        private Object founderUserNickname;
        private int leftSeconds;    //该红包还剩多少秒可加入
        private long openTime;      //该红包开奖时间

        public String getSendObjectType() {
            return sendObjectType;
        }

        public void setSendObjectType(String sendObjectType) {
            this.sendObjectType = sendObjectType;
        }

        public String getRedPacketId() {
            return redPacketId;
        }

        public void setRedPacketId(String redPacketId) {
            this.redPacketId = redPacketId;
        }

        public long getExpDate() {
            return expDate;
        }

        public void setExpDate(long expDate) {
            this.expDate = expDate;
        }

        public int getProgramId() {
            return programId;
        }

        public void setProgramId(int programId) {
            this.programId = programId;
        }

        public long getEffDate() {
            return effDate;
        }

        public void setEffDate(long effDate) {
            this.effDate = effDate;
        }

        public String getPasswordType() {
            return passwordType;
        }

        public void setPasswordType(String passwordType) {
            this.passwordType = passwordType;
        }

        public int getSendObjectId() {
            return sendObjectId;
        }

        public void setSendObjectId(int sendObjectId) {
            this.sendObjectId = sendObjectId;
        }

        public int getAmountTotal() {
            return amountTotal;
        }

        public void setAmountTotal(int amountTotal) {
            this.amountTotal = amountTotal;
        }

        public String getContentType() {
            return contentType;
        }

        public void setContentType(String contentType) {
            this.contentType = contentType;
        }

        public String getRedPacketType() {
            return redPacketType;
        }

        public void setRedPacketType(String redPacketType) {
            this.redPacketType = redPacketType;
        }

        public String getSendObjectNickname() {
            return sendObjectNickname;
        }

        public void setSendObjectNickname(String sendObjectNickname) {
            this.sendObjectNickname = sendObjectNickname;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public Object getFounderUserNickname() {
            return founderUserNickname;
        }

        public void setFounderUserNickname(Object founderUserNickname) {
            this.founderUserNickname = founderUserNickname;
        }

        public int getLeftSeconds() {
            return leftSeconds;
        }

        public void setLeftSeconds(int leftSeconds) {
            this.leftSeconds = leftSeconds;
        }

        public long getOpenTime() {
            return openTime;
        }

        public void setOpenTime(long openTime) {
            this.openTime = openTime;
        }
    }
}
