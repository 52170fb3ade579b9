package com.lanbebex.tadpolelive.entity.server;

import java.util.List;

public class CheckTokenInfo {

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

        private int serverDomain;
        private int wssJsonSocketPort;

        public int getServerDomain() {
            return serverDomain;
        }

        public void setServerDomain(int serverDomain) {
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
