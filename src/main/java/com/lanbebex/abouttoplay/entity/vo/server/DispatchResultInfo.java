/*
 * Plain bean for a dispatch result: ids and counts held as ints and an expiry held as text, with
 * no logic.
 */
package com.lanbebex.abouttoplay.entity.vo.server;

public class DispatchResultInfo {
    private int callUserId;
    /**
     * An int here, while DispatchServiceInfo declares its dispatchId as a String.
     */
    private int dispatchId;
    private int dispatchTimes;
        /**
         * Kept as raw date text. Nothing here parses it, so comparing or formatting it is left to
         * whoever reads the value.
         */
        private String playerChooseExpireDate;
        private int playmateNum;

    public int getCallUserId() {
        return callUserId;
    }

    public void setCallUserId(int callUserId) {
        this.callUserId = callUserId;
    }

    public int getDispatchId() {
        return dispatchId;
    }

    public void setDispatchId(int dispatchId) {
        this.dispatchId = dispatchId;
    }

    public int getDispatchTimes() {
        return dispatchTimes;
    }

    public void setDispatchTimes(int dispatchTimes) {
        this.dispatchTimes = dispatchTimes;
    }

    public String getPlayerChooseExpireDate() {
            return playerChooseExpireDate;
        }

        public void setPlayerChooseExpireDate(String playerChooseExpireDate) {
            this.playerChooseExpireDate = playerChooseExpireDate;
        }

        public int getPlaymateNum() {
            return playmateNum;
        }

        public void setPlaymateNum(int playmateNum) {
            this.playmateNum = playmateNum;
        }
}
