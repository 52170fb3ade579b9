// Part of the Baidu map search stand-in: the places that geocoding and POI search answer from, read once from
// the class-path resource /com/baidu/mapapi/search/places.json (beside this file), and the filters they use.
package com.baidu.mapapi.search;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LocalPlaces {

    public static final String RESOURCE = "/com/baidu/mapapi/search/places.json";
    /** Reverse geocoding lists the places within this distance. */
    public static final double NEARBY_METERS = 20000;

    private static List<PoiInfo> places;

    private LocalPlaces() {
    }

    private static synchronized List<PoiInfo> all() {
        if (places != null) return places;
        List<PoiInfo> list = new ArrayList<>();
        // The places come only from this bundled resource, not from Baidu's online service. A
        // missing or unreadable file leaves an empty list, so every search reports
        // RESULT_NOT_FOUND.
        try (InputStream in = LocalPlaces.class.getResourceAsStream(RESOURCE)) {
            if (in != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                JSONArray array = new JSONArray(new String(out.toByteArray(), "UTF-8"));
                for (int i = 0; i < array.length(); i++) {
                    JSONObject o = array.getJSONObject(i);
                    PoiInfo p = new PoiInfo();
                    p.name = o.getString("name");
                    p.address = o.getString("address");
                    p.city = o.getString("city");
                    p.location = new LatLng(o.getDouble("lat"), o.getDouble("lng"));
                    list.add(p);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        places = Collections.unmodifiableList(list);
        return places;
    }

    /** Places within NEARBY_METERS of the point, nearest first, one page of them. */
    public static List<PoiInfo> nearby(final LatLng point, int pageNum, int pageSize) {
        List<PoiInfo> found = new ArrayList<>();
        if (point == null) return found;
        for (PoiInfo p : all()) {
            if (distance(point, p.location) <= NEARBY_METERS) found.add(p);
        }
        Collections.sort(found, (a, b) -> Double.compare(distance(point, a.location), distance(point, b.location)));
        return page(found, pageNum, pageSize);
    }

    /** Places whose name or address holds the keyword, in the city when cityLimit, one page of them. */
    public static List<PoiInfo> inCity(String city, String keyword, boolean cityLimit, int pageNum, int pageSize) {
        List<PoiInfo> found = new ArrayList<>();
        String c = city == null ? "" : city.replace("市", "").trim();
        String k = keyword == null ? "" : keyword.trim();
        for (PoiInfo p : all()) {
            if (cityLimit && !c.isEmpty() && !p.city.replace("市", "").equals(c)) continue;
            if (!k.isEmpty() && !p.name.contains(k) && !p.address.contains(k)) continue;
            found.add(p);
        }
        return page(found, pageNum, pageSize);
    }

    private static List<PoiInfo> page(List<PoiInfo> list, int pageNum, int pageSize) {
        if (pageSize <= 0) pageSize = 10;
        int from = Math.max(0, pageNum) * pageSize;
        if (from >= list.size()) return new ArrayList<>();
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + pageSize)));
    }

    private static double distance(LatLng a, LatLng b) {
        double r = 6371000;
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
