/*
 * Stores a token string together with a list of room server entries, each entry a domain string
 * plus an int port.
 */
package com.lanbebex.tadpolelive.entity.server;

import java.util.List;

/**
 * The answer to room/checkEnterRoom: the chat token and the room servers whose first entry
 * LivePlayRoomPresenter connects the chat socket to (serverDomain:wssJsonSocketPort, path /json).
 */
public class CheckTokenInfo {

    /**
     * May be null or empty; this class does not guard against that, so code that reads the first
     * entry has to check it.
     */
    private List<RoomServerListBean> roomServerList;
    private String token;

    public List<RoomServerListBean> getRoomServerList() {
        return roomServerList;
    }

    public void setRoomServerList(List<RoomServerListBean> roomServerList) {
        this.roomServerList = roomServerList;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public static class RoomServerListBean {

        private String serverDomain;
        /**
         * Stored as an int that defaults to 0, so a missing port turns into ":0" after the domain.
         * For example, port 8443 is written after the domain as ":8443".
         */
        private int wssJsonSocketPort;

        public String getServerDomain() {
            return serverDomain;
        }

        public void setServerDomain(String serverDomain) {
            this.serverDomain = serverDomain;
        }

        public int getWssJsonSocketPort() {
            return wssJsonSocketPort;
        }

        public void setWssJsonSocketPort(int wssJsonSocketPort) {
            this.wssJsonSocketPort = wssJsonSocketPort;
        }
    }
}
