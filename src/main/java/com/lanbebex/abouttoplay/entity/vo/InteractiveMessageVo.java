package com.lanbebex.abouttoplay.entity.vo;

import java.io.Serializable;

public class InteractiveMessageVo implements Serializable {
    private String imMessage;
    private int type;
    private int itemType;
    private InteractiveMessage interactiveMessage;

    public String getImMessage() {
        return imMessage;
    }

    public void setImMessage(String imMessage) {
        this.imMessage = imMessage;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public InteractiveMessage getInteractiveMessage() {
        return interactiveMessage;
    }

    public void setInteractiveMessage(InteractiveMessage interactiveMessage) {
        this.interactiveMessage = interactiveMessage;
    }

    public static class InteractiveMessage implements Serializable {
    }
}
