package com.lanbebex.abouttoplay.business.chatroom.message;

import java.io.Serializable;
import java.util.HashMap;

public class ChatMsgInfo<T extends ChatMsgInfoContext> implements Serializable {
    private T context;
    private HashMap<String, Object> extraMap;
    private String eventCode;
    private String typeCode;
    private int status;

    public T getContext() {
        return context;
    }

    public void setContext(T context) {
        this.context = context;
    }

    public HashMap<String, Object> getExtraMap() {
        return extraMap;
    }

    public void setExtraMap(HashMap<String, Object> extraMap) {
        this.extraMap = extraMap;
    }

    public String getEventCode() {
        return eventCode;
    }

    public void setEventCode(String eventCode) {
        this.eventCode = eventCode;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
