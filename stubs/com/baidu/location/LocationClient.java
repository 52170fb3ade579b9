// Stand-in for the Baidu location client: no positioning service here. The fix comes from a setting on this
// machine, "city,latitude,longitude" (bd09ll), read from the system property stub.location, else the
// environment variable STUB_LOCATION, else the default 北京市,39.915,116.404. Fixes reach the listeners on the
// main looper after start(), repeating every scan span (1000 ms or more) until stop().
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    public static final String DEFAULT_LOCATION = "北京市,39.915,116.404";

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            if (!started) return;
            BDLocation fix = currentFix();
            for (BDAbstractLocationListener l : new ArrayList<>(listeners)) {
                l.onReceiveLocation(fix);
            }
            if (started && option.scanSpan >= 1000) main.postDelayed(this, option.scanSpan);
        }
    };

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option == null ? new LocationClientOption() : option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void start() {
        if (started) return;
        started = true;
        main.post(deliver);
    }

    public void stop() {
        started = false;
        main.removeCallbacks(deliver);
    }

    /** The fix set on this machine (see the top of this file); a malformed setting falls back to the default. */
    public static BDLocation currentFix() {
        String setting = System.getProperty("stub.location");
        if (setting == null || setting.trim().isEmpty()) setting = System.getenv("STUB_LOCATION");
        BDLocation fix = parse(setting);
        return fix != null ? fix : parse(DEFAULT_LOCATION);
    }

    private static BDLocation parse(String setting) {
        if (setting == null) return null;
        String[] parts = setting.split(",");
        if (parts.length != 3) return null;
        try {
            return new BDLocation(parts[0].trim(), Double.parseDouble(parts[1].trim()), Double.parseDouble(parts[2].trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
