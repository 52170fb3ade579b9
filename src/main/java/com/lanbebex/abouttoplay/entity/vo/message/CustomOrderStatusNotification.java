package com.lanbebex.abouttoplay.entity.vo.message;

import java.io.Serializable;

public class CustomOrderStatusNotification implements Serializable {
    private ExtraBean extra;
    private int orderId;
    private Long expireLeftSeconds;
    private Long serviceEndLeftSeconds;
    private String content;
    private int userId;

    public ExtraBean getExtra() {
        return extra;
    }

    public void setExtra(ExtraBean extra) {
        this.extra = extra;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public Long getExpireLeftSeconds() {
        return expireLeftSeconds;
    }

    public void setExpireLeftSeconds(Long expireLeftSeconds) {
        this.expireLeftSeconds = expireLeftSeconds;
    }

    public Long getServiceEndLeftSeconds() {
        return serviceEndLeftSeconds;
    }

    public void setServiceEndLeftSeconds(Long serviceEndLeftSeconds) {
        this.serviceEndLeftSeconds = serviceEndLeftSeconds;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public static class ExtraBean implements Serializable {
        private long ywwServiceId;
        private String playerEvaluateStatus;
        private String playmateEvaluateStatus;

        public long getYwwServiceId() {
            return ywwServiceId;
        }

        public void setYwwServiceId(long ywwServiceId) {
            this.ywwServiceId = ywwServiceId;
        }

        public String getPlayerEvaluateStatus() {
            return playerEvaluateStatus;
        }

        public void setPlayerEvaluateStatus(String playerEvaluateStatus) {
            this.playerEvaluateStatus = playerEvaluateStatus;
        }

        public String getPlaymateEvaluateStatus() {
            return playmateEvaluateStatus;
        }

        public void setPlaymateEvaluateStatus(String playmateEvaluateStatus) {
            this.playmateEvaluateStatus = playmateEvaluateStatus;
        }
    }
}
