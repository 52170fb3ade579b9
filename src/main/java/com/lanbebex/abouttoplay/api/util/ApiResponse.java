package com.lanbebex.abouttoplay.api.util;

import java.io.Serializable;

/**
 * The server's reply envelope: a result code, its message and the payload. Code 200 is success
 * (as ApiResultConverter reads it); -17 means the login has expired.
 */
public class ApiResponse<T> implements Serializable {

    private int code;

    private String message;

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

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
