// Stand-in for the KSY player's hardware-decoder list: nothing to look up here.
package com.ksyun.media.player;

import android.content.Context;

public class KSYHardwareDecodeWhiteList {

    private static final KSYHardwareDecodeWhiteList INSTANCE = new KSYHardwareDecodeWhiteList();

    public static KSYHardwareDecodeWhiteList getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }
}
