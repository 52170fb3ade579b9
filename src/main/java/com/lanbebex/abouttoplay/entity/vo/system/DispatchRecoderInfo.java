package com.lanbebex.abouttoplay.entity.vo.system;

import java.io.Serializable;

public class DispatchRecoderInfo implements Serializable {
    private boolean isNew;
    private String avatar;
    private String title;
    private int dispatchId;
    private long dispatchRecordId;
    private int orderStatus;

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getDispatchId() {
        return dispatchId;
    }

    public void setDispatchId(int dispatchId) {
        this.dispatchId = dispatchId;
    }

    public long getDispatchRecordId() {
        return dispatchRecordId;
    }

    public void setDispatchRecordId(long dispatchRecordId) {
        this.dispatchRecordId = dispatchRecordId;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }
}
