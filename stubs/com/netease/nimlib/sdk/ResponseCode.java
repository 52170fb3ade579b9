// Stand-in for the NIM SDK's result codes (those this stand-in answers with).
package com.netease.nimlib.sdk;

public final class ResponseCode {
    public static final short RES_SUCCESS = 200;
    public static final short RES_EPASSWORD = 302;
    public static final short RES_ENONEXIST = 404;
    public static final short RES_EUNKNOWN = 500;
    public static final short RES_EPARAM = 414;
    public static final short RES_ETIMEOUT = 408;
    public static final short RES_EXCEPTION = 1000;
    public static final short RES_IN_BLACK_LIST = 7101;

    private ResponseCode() {
    }
}
