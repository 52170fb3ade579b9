/*
 * A share content record with a link, title, content, icon and a nextAction string, all plain
 * getters and setters. SharedInfoVo extends it without changes, so code that takes a SharedInfoVo2
 * also accepts a SharedInfoVo.
 */
package com.lanbebex.abouttoplay.entity.vo;

import java.io.Serializable;

public class SharedInfoVo2 implements Serializable {
    private String link;
    private String title;
    private String content;
    private String icon;
    /**
     * Held as free text. Nothing here limits which values it can take.
     */
    private String nextAction;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getNextAction() {
        return nextAction;
    }

    public void setNextAction(String nextAction) {
        this.nextAction = nextAction;
    }
}
