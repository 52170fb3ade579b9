package com.lanbebex.tadpolelive.utils;

import java.util.HashMap;

/**
 *
 * Desc 友盟事件统计管理器
 */

public class UMManager {


    /**
     * @param eventId 用来标注该页面或事件名称
     * @param value   用来标注该页面具体或事件具体描述或其它(影响数据统计分析)
     */
    public static void onEvent(String eventId, String value) {
        // The map holds the value under "action" and is dropped when the method returns.
        HashMap<String, String> map = new HashMap<>();
        map.put("action", value);
    }

}
