// Stand-in for the Baidu map search SDK's reverse geocoding result: the places near the point asked for.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {
    private final List<PoiInfo> poiList;

    ReverseGeoCodeResult(List<PoiInfo> poiList) {
        this.poiList = poiList;
        if (poiList.isEmpty()) error = ERRORNO.RESULT_NOT_FOUND;
    }

    public List<PoiInfo> getPoiList() {
        return poiList;
    }
}
