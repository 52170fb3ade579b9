/*
 * Pairs an order notification's fields (OrderMessage) with the IMMessage it came in, so that one
 * object can back a row in a multi-type list. The adapter side reads getItemType to choose a
 * layout. It returns the type field, which starts at ITEM_TYPE_COMMON and changes only through
 * setType. Both payload references stay null until their setters run, so anything reading them
 * must allow for null.
 */
package com.lanbebex.abouttoplay.entity.vo;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lanbebex.abouttoplay.entity.vo.message.CustomMessage;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.Serializable;

public class OrderMessageVo implements MultiItemEntity, Serializable {

    /**
     * These are the item type values that getItemType returns. They must stay distinct, because a
     * multi-item adapter keys each layout on one of these values.
     */
    public static final int ITEM_TYPE_COMMON = 1;
    public static final int ITEM_TYPE_HISTORY = 2;

    private OrderMessage orderMessage;
    private IMMessage imMessage;

    /**
     * Defaults to the common row, so only history rows need an explicit
     * setType(ITEM_TYPE_HISTORY).
     */
    private int type = ITEM_TYPE_COMMON;

    @Override
    public int getItemType() {
        return type;
    }

    /**
     * The value is not checked against the two constants, so any other int is passed straight to
     * the adapter as the item type.
     */
    public void setType(int type) {
        this.type = type;
    }

    public OrderMessage getOrderMessage() {
        return orderMessage;
    }

    public IMMessage getImMessage() {
        return imMessage;
    }

    public void setOrderMessage(OrderMessage orderMessage) {
        this.orderMessage = orderMessage;
    }

    public void setImMessage(IMMessage imMessage) {
        this.imMessage = imMessage;
    }

    /**
     * A flat holder for an order's fields carried in a custom message. Every field keeps its Java
     * default (0 or null) until its setter runs, and no setter validates or converts its input.
     */
    public static class OrderMessage extends CustomMessage{

        private String orderType;
        /**
         * The order and service ids are long while the two user ids are int, so an id above
         * Integer.MAX_VALUE fits only in the long fields.
         */
        private long orderId;
        private int playerUserId;
        private int playmateUserId;
        private long ywwServiceId;
        private String orderStatus;
        private String orderBusiStatus;
        /**
         * A plain count of seconds with no clamping. Zero or a negative value is stored exactly as
         * given.
         */
        private int expireLeftSeconds;
        private String title;
        private String content;
        private String appealStatus;
        /**
         * Time values are kept as raw strings and nothing here parses them, so their format is
         * whatever the sender supplied.
         */
        private String publishTime;
        private String orderBusiStatusExpireDate;

        private String sendTime;
        private int careerId;

        public long getOrderId() {
            return orderId;
        }

        public void setOrderId(long orderId) {
            this.orderId = orderId;
        }

        public int getPlayerUserId() {
            return playerUserId;
        }

        public void setPlayerUserId(int playerUserId) {
            this.playerUserId = playerUserId;
        }

        public int getPlaymateUserId() {
            return playmateUserId;
        }

        public void setPlaymateUserId(int playmateUserId) {
            this.playmateUserId = playmateUserId;
        }

        public long getYwwServiceId() {
            return ywwServiceId;
        }

        public void setYwwServiceId(long ywwServiceId) {
            this.ywwServiceId = ywwServiceId;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        public String getOrderBusiStatus() {
            return orderBusiStatus;
        }

        public void setOrderBusiStatus(String orderBusiStatus) {
            this.orderBusiStatus = orderBusiStatus;
        }

        public int getExpireLeftSeconds() {
            return expireLeftSeconds;
        }

        public void setExpireLeftSeconds(int expireLeftSeconds) {
            this.expireLeftSeconds = expireLeftSeconds;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getOrderType() {
            return orderType;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public String getAppealStatus() {
            return appealStatus;
        }

        public void setAppealStatus(String appealStatus) {
            this.appealStatus = appealStatus;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public void setPublishTime(String publishTime) {
            this.publishTime = publishTime;
        }

        public String getOrderBusiStatusExpireDate() {
            return orderBusiStatusExpireDate;
        }

        public void setOrderBusiStatusExpireDate(String orderBusiStatusExpireDate) {
            this.orderBusiStatusExpireDate = orderBusiStatusExpireDate;
        }

        public String getSendTime() {
            return sendTime;
        }

        public void setSendTime(String sendTime) {
            this.sendTime = sendTime;
        }

        public int getCareerId() {
            return careerId;
        }

        public void setCareerId(int careerId) {
            this.careerId = careerId;
        }
    }
}
