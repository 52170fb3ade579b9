/*
 * Wraps one Baidu map PoiInfo from the constructor and returns it unchanged from getPoiInfo().
 */
package com.lanbebex.abouttoplay.entity.events;

import com.baidu.mapapi.search.core.PoiInfo;

public class LocationAddressInfoEvent {
    private PoiInfo poiInfo;

    public LocationAddressInfoEvent(PoiInfo poiInfo) {
        this.poiInfo = poiInfo;
    }

    public PoiInfo getPoiInfo() {
        return poiInfo;
    }
}
