/*
 * Wraps a list of RechargeChannel entries, each pairing a channelFlag string with an int
 * channelId.
 */
package com.lanbebex.tadpolelive.entity.server.profile;

import java.util.List;

public class RechargeChannelList {

    /**
     * Null until set; the getter returns the stored list itself.
     */
    private List<RechargeChannel> list;

    public List<RechargeChannel> getList() {
        return list;
    }

    public void setList(List<RechargeChannel> list) {
        this.list = list;
    }

    public static class RechargeChannel {

        private String channelFlag;
        /**
         * Reads 0 when unset, so 0 is also what a missing id looks like.
         */
        private int channelId;

        public String getChannelFlag() {
            return channelFlag;
        }

        public void setChannelFlag(String channelFlag) {
            this.channelFlag = channelFlag;
        }

        public int getChannelId() {
            return channelId;
        }

        public void setChannelId(int channelId) {
            this.channelId = channelId;
        }
    }
}
