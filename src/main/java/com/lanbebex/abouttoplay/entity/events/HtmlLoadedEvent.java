package com.lanbebex.abouttoplay.entity.events;

/**
 * Posted once a doQueryHtml reply has been cached, so getHtmlVo returns it.
 */
public class HtmlLoadedEvent {
}
