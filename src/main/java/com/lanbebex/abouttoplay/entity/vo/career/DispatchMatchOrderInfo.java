package com.lanbebex.abouttoplay.entity.vo.career;

import java.io.Serializable;

public class DispatchMatchOrderInfo implements Serializable {
    private int data;
    private String eventCode;
    private String status;

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }

    public String getEventCode() {
        return eventCode;
    }

    public void setEventCode(String eventCode) {
        this.eventCode = eventCode;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public static class DispatchMatchOrderDetailInfo implements Serializable {
    }
}
