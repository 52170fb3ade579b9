package com.lanbebex.abouttoplay.entity.vo.message;

import java.io.Serializable;
import java.util.HashMap;

public class CustomMessage implements Serializable {
    private String eventCode;
    private String msgType;
    private HashMap<String, Object> dataMap;

    public String getEventCode() {
        return eventCode;
    }

    public void setEventCode(String eventCode) {
        this.eventCode = eventCode;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public HashMap<String, Object> getDataMap() {
        return dataMap;
    }

    public void setDataMap(HashMap<String, Object> dataMap) {
        this.dataMap = dataMap;
    }
}
