/*
 * Pairs an int code fixed at construction with a success callback for a typed result, which is
 * empty unless overridden.
 */
package com.lanbebex.abouttoplay.entity.listeners;

public class  OnResponseDataListener<T> {
    public int getCode() {
        return code;
    }

    private int code;

    public OnResponseDataListener(int code){
        this.code = code;
    }

    public void onSuccessResponse(T t){

    }
}
