package com.lanbebex.tadpolelive.constants;

import com.lanbebex.abouttoplay.constants.ApiConstants;

/**
 * The live module's server addresses. Every one derives from the app's single server setting,
 * ApiConstants.SERVER (system property "abouttoplay.server", a localhost address by default), so
 * one setting points the app and the module at the same machine. The live API sits under "/kd/",
 * its images and static resources under "/kd/img/" and "/kd/static/", and the room chat socket at
 * "/json" on the same host and port, the path LivePlayRoomPresenter uses when it rebuilds the
 * socket address from the room server that room/checkEnterRoom names.
 */
public class KdApiConstants {

    /**
     * Not final: KDApplicationOptions.changeLine switches it at run time. When true the chat
     * socket is rebuilt as wss://, and logging is off.
     */
    public static boolean IS_RELEASE = false;

    public static final String SERVER = ApiConstants.SERVER;

    /**
     * host:port of SERVER, without scheme or path.
     */
    private static final String SERVER_HOST_PORT = SERVER.replaceFirst("^[a-zA-Z]+://", "").replaceFirst("/.*$", "");

    public static final String ROOT_BASE_URL = SERVER + "/kd/";//直播接口根地址
    public static final String ROOT_IMAGE_BASE_URL = SERVER + "/kd/img/";//图片服务器根地址
    public static final String STATIC_RESOURCE_URL = SERVER + "/kd/static/gift/";//礼物静态资源地址
    public static final String APP_AVATAR_BASE_URL = SERVER + "/kd/static/avatar/";//头像静态资源地址

    /**
     * The chat socket's host:port and address. Both are replaced once a room's server is known
     * (LivePlayRoomPresenter.checkEnterRoom); until then they point at SERVER.
     */
    public static String WEB_SOCKET_HOST_ADDRESS_PORT = SERVER_HOST_PORT;
    public static String WEB_SOCKET_HOST_URL = "ws://" + WEB_SOCKET_HOST_ADDRESS_PORT + "/json";
}
