/*
 * Carries one content string, null until set, with no other fields or logic.
 */
package com.lanbebex.abouttoplay.entity.vo;

import java.io.Serializable;

public class OrderWelcomeText implements Serializable {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
