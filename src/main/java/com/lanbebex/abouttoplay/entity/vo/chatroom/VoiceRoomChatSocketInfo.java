/*
 * Serializable holder of a host string and an int socket port; the port is 0 and the host null
 * until set, and neither is checked.
 */
package com.lanbebex.abouttoplay.entity.vo.chatroom;

import java.io.Serializable;

public class VoiceRoomChatSocketInfo implements Serializable {
    private String host;
    private int socketPort;

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public int getSocketPort() {
        return socketPort;
    }

    public void setSocketPort(int socketPort) {
        this.socketPort = socketPort;
    }
}
