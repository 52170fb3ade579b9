// Stand-in for the Baidu POI search: in-city search answers from the local place list (LocalPlaces),
// filtered by city and keyword and paged as asked, on the main looper.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.LocalPlaces;

public class PoiSearch {

    private final Handler main = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        if (option == null) return false;
        final PoiResult result = new PoiResult(LocalPlaces.inCity(option.city, option.keyword, option.cityLimit,
                option.pageNum, option.pageCapacity));
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onGetPoiResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
