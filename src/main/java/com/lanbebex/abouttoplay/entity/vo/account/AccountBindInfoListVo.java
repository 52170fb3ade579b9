/*
 * The outer class has no fields. Its nested AccountInfo describes one platform entry: a
 * platformMark, whether it is bound, a nickname and whether a password is set.
 */
package com.lanbebex.abouttoplay.entity.vo.account;

import java.io.Serializable;

public class AccountBindInfoListVo implements Serializable {
    public static class AccountInfo implements Serializable {
        private String platformMark;
        /**
         * Primitive booleans default to false, so an entry that was never set reads as unbound
         * with no password.
         */
        private boolean bind;
        private String nickname;
        private boolean setPassword;

        public String getPlatformMark() {
            return platformMark;
        }

        public void setPlatformMark(String platformMark) {
            this.platformMark = platformMark;
        }

        public boolean isBind() {
            return bind;
        }

        public void setBind(boolean bind) {
            this.bind = bind;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public boolean isSetPassword() {
            return setPassword;
        }

        public void setSetPassword(boolean setPassword) {
            this.setPassword = setPassword;
        }
    }
}
