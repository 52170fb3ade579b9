package com.lanbebex.abouttoplay.entity.vo.message;

import java.io.Serializable;

public class RecentContactVo implements Serializable {
    private String avatar;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
