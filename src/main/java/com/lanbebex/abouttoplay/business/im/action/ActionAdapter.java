package com.lanbebex.abouttoplay.business.im.action;

/**
 * Both callbacks are empty, so a subclass overrides only the ones it handles.
 */
public class ActionAdapter {


    /**
     * 礼物触发
     * @param moneyType
     * @param amount
     */
    public void onGiftAction(String moneyType,int amount){

    }

    /**
     * 插入旁白触发
     * @param content
     */
    public void onNarratorAction(String content){

    }
}
