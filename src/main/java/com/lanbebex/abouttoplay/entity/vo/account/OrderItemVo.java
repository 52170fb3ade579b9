/*
 * The outer class has no members. RechargeChannelVo describes one recharge channel with an int id,
 * a code, a name and a picId.
 */
package com.lanbebex.abouttoplay.entity.vo.account;

import java.io.Serializable;

public class OrderItemVo implements Serializable {
    /**
     * Has the same four fields as WithDrawItemVo but is a separate type, so a value of one can't
     * be passed where the other is expected.
     */
    public static class RechargeChannelVo implements Serializable {
        private int channelId;
        private String channelCode;
        private String channelName;
        private String picId;

        public int getChannelId() {
            return channelId;
        }

        public void setChannelId(int channelId) {
            this.channelId = channelId;
        }

        public String getChannelCode() {
            return channelCode;
        }

        public void setChannelCode(String channelCode) {
            this.channelCode = channelCode;
        }

        public String getChannelName() {
            return channelName;
        }

        public void setChannelName(String channelName) {
            this.channelName = channelName;
        }

        public String getPicId() {
            return picId;
        }

        public void setPicId(String picId) {
            this.picId = picId;
        }
    }
}
