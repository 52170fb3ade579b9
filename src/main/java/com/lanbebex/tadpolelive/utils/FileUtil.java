package com.lanbebex.tadpolelive.utils;

import android.content.Context;

import java.io.IOException;
import java.util.Arrays;

/**
 * The module's file helpers are the app's (com.lanbebex.abouttoplay.utils.FileUtil, e.g.
 * traversalFile); this adds the one check on the apk's assets that only the live room needs.
 */
public class FileUtil extends com.lanbebex.abouttoplay.utils.FileUtil {

    /**
     * Whether the assets hold a file or folder at path (e.g. a gift's animation folder).
     */
    public static boolean isAssetsFileExist(String path, Context context) {
        if (path == null || path.isEmpty() || context == null) {
            return false;
        }
        int slash = path.lastIndexOf('/');
        String parent = slash < 0 ? "" : path.substring(0, slash);
        String name = path.substring(slash + 1);
        try {
            String[] names = context.getAssets().list(parent);
            return names != null && Arrays.asList(names).contains(name);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
