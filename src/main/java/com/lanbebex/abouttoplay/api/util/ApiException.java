/*
 * Checked exception that pairs a numeric error code with the message text.
 */
package com.lanbebex.abouttoplay.api.util;

public class ApiException extends Exception {

    public int errorCode;

    public ApiException(int errCode, String desc) {
        super(desc);
        errorCode = errCode;
    }

}
