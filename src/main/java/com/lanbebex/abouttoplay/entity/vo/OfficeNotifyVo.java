package com.lanbebex.abouttoplay.entity.vo;

import java.io.Serializable;

public class OfficeNotifyVo implements Serializable {
    private String message;
    private OfficeNotify officeNotify;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public OfficeNotify getOfficeNotify() {
        return officeNotify;
    }

    public void setOfficeNotify(OfficeNotify officeNotify) {
        this.officeNotify = officeNotify;
    }

    public static class OfficeNotify implements Serializable {
    }
}
