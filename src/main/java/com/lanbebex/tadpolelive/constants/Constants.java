package com.lanbebex.tadpolelive.constants;

/**
 * The live module's client keys. APP_SECRET only takes part in the request signature and is never
 * sent (see ApiRequestManager.getFixedRequestParams). Placeholders: the server decides what it
 * accepts.
 */
public class Constants {

    public static final String APP_KEY = "YOUR_KD_APP_KEY";
    public static final String APP_SECRET = "YOUR_KD_APP_SECRET";
}
