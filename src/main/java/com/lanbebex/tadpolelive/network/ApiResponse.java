package com.lanbebex.tadpolelive.network;

import java.io.Serializable;

/**
 * The live server's reply envelope: a result code, its message and the payload. Code 200 is
 * success, as the callers compare it.
 */
public class ApiResponse<T> implements Serializable {

    private int code;

    private String msg;

    private T data;

    public boolean isSuccess() {
        return code == 200;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
