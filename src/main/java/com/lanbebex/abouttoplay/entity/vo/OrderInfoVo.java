/*
 * Models an order row whose list item type comes from orderStatus, with an online flag read
 * through isOnline.
 */
package com.lanbebex.abouttoplay.entity.vo;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class OrderInfoVo implements MultiItemEntity {

    /**
     * onlineStatus has no setter, so it is fixed at construction; the no-argument constructor
     * keeps 1, which makes isOnline return true.
     */
    private int onlineStatus = 1;
    private int orderStatus = 1;
    private boolean isNew = false;
    private String orderStatusTip;

    public OrderInfoVo() {
    }

    public OrderInfoVo(int onlineStatus, int orderStatus, String orderStatusTip) {
        this.onlineStatus = onlineStatus;
        this.orderStatus = orderStatus;
        this.orderStatusTip = orderStatusTip;
    }

    public boolean isOnline() {
        return onlineStatus == 1;
    }

    @Override
    public int getItemType() {
        // Collapses orderStatus to two types: 1 gives type 1, and any other value, such as 0 or 3,
        // gives type 0.
        return orderStatus != 1 ? 0 : 1;
    }

    public String getOrderStatusTip() {
        return orderStatusTip;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderStatusTip(String orderStatusTip) {
        this.orderStatusTip = orderStatusTip;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }
}
