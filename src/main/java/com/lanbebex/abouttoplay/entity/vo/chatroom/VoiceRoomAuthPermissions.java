/*
 * Serializable holder of one channel id and a list of permission entries, each entry a nested
 * holder of an enabled flag, an int auth id and a status string.
 */
package com.lanbebex.abouttoplay.entity.vo.chatroom;

import java.io.Serializable;
import java.util.List;

public class VoiceRoomAuthPermissions implements Serializable {
    private List<AuthPermission> auths;
    private int channelId;

    /**
     * Returns the stored list itself, null until set, so changes a caller makes to it show here.
     */
    public List<AuthPermission> getAuths() {
        return auths;
    }

    public void setAuths(List<AuthPermission> auths) {
        this.auths = auths;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public static class AuthPermission implements Serializable {
        /**
         * Stored apart from status; setEnabled does not change status, and setStatus does not
         * change enabled.
         */
        private boolean enabled;
        private int authId;
        private String status;

        public boolean isEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public int getAuthId() {
            return authId;
        }

        public void setAuthId(int authId) {
            this.authId = authId;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
