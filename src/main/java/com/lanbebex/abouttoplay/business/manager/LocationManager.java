/*
 * Wraps the location SDK to keep one cached fix (latitude, longitude and city) and to run address
 * lookups from it. The singleton's client, set up in init, stores the first fix it gets after
 * startLocation and then stops. requestLocationPermission starts that client once both location
 * permissions are granted on Android 6.0 and above. queryCurrentLocationLaLg takes a one-off fix
 * with a separate client and reports through a listener. queryLocalNearlyAddress and
 * queryAddressInCityByKeywords reuse the cached values, fetching a fix first when they are
 * missing, then run a reverse geocode or a keyword search within the city.
 */
package com.lanbebex.abouttoplay.business.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * 百度定位
 * <p>
 * 权限->6.0之后需要自己申请权限
 */
public class LocationManager {

    private static LocationManager INSTANCE;

    /**
     * 定位客户端
     */
    public LocationClient mLocationClient;
    /**
     * 纬度
     */
    private double latitude;
    /**
     * 经度
     */
    private double longitude;
    /**
     * 城市
     */
    private String city;
    /**
     * Zero until a fix arrives; the coordinates are bd09ll, as getBasicOption requests.
     */
    public double getLatitude() {
        return latitude;
    }
    public double getLongitude() {
        return longitude;
    }
    public String getCity() {
        return city;
    }


    private LocationManager() {
        // The SDK is therefore set up on the first getInstance call.
        init();
    }

    public static LocationManager getInstance() {
        // Every call takes the class lock, so the instance is created at most once, even across
        // threads.
        synchronized (LocationManager.class) {
            if (INSTANCE == null) {
                INSTANCE = new LocationManager();
            }
        }
        return INSTANCE;
    }

    private void init() {
        // SDK initialization runs before any client is built.
        SDKInitializer.initialize(MainApplication.getInstance());
        mLocationClient = new LocationClient(MainApplication.getInstance());
        ///通过LocationClientOption设置LocationClient相关参数
        LocationClientOption option = getBasicOption();

        //设置locationClientOption
        mLocationClient.setLocOption(option);

        //注册监听
        mLocationClient.registerLocationListener(new BDAbstractLocationListener() {

            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // Each fix overwrites the cached values; stopping here gives one fix per
                // startLocation call despite the 1000 ms scan span.
                latitude = bdLocation.getLatitude();
                longitude = bdLocation.getLongitude();
                city = bdLocation.getCity();
                mLocationClient.stop();
            }
        });
    }

    /**
     * 获取基本的定位选项
     */
    private  LocationClientOption getBasicOption() {
        LocationClientOption option = new LocationClientOption();
        // High-accuracy mode with GPS on; address info is requested so that getCity can return a
        // city.
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//高精度定位模式
        option.setIsNeedAddress(true);//需要地址信息

        option.setCoorType("bd09ll");//返回百度经纬度坐标系

        // A fix is asked for every second, but each listener stops its client after the first one.
        option.setScanSpan(1000);//定位请求的间隔,单位ms
        option.setOpenGps(true);
        option.setLocationNotify(true);
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);

        // 5 * 60 * 1000 = 300000 ms, five minutes.
        option.setWifiCacheTimeOut(5 * 60 * 1000);
        option.setEnableSimulateGps(false);

        return option;
    }

    /**
     * 是否定位服务开启
     */
    public static boolean isLocationServiceOpened(Context context) {
        android.location.LocationManager locationManager
                = (android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        // 获取可用的定位方式
        List<String> accessibleProviders = locationManager.getProviders(true);
        // getProviders(true) lists only enabled providers, so an empty list means location is off.
        if (accessibleProviders == null || accessibleProviders.size() == 0) {
            return false;
        }

        //只要有一种定位方式开启即可
        boolean isOpen = false;
        // Each listed provider is checked again; the first enabled one ends the loop with true.
        for (String provider : accessibleProviders) {
            if (locationManager.isProviderEnabled(provider)) {
                isOpen = true;
                break;
            }
        }
        return isOpen;
    }

    public void requestLocationPermission(final Activity activity) {
        final String[] permissions = new String[]{"android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION"
        };
        // Below Android 6.0 nothing happens: no request is made and startLocation is not called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            RxPermissions rxPermission = new RxPermissions(activity);
            // RxPermissions emits a single Boolean that is true only when both permissions are
            // granted.
            rxPermission.request(permissions)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean granted) throws Exception {
                            if (granted) {
                                // 权限已获得
                                startLocation();
                            } else {
                                // On denial the user is sent to the system location settings
                                // screen.
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                activity.startActivity(intent);
                            }
                        }
                    });
        }
    }

    /**
     * 定位开始
     */
    public void startLocation() {
        // Relies on the client built in init; each call yields one fix, since the listener stops
        // the client.
        mLocationClient.start();
    }

    /**
     * 获取当前位置的经度纬度
     */
    public void queryCurrentLocationLaLg(final OnResponseListener<Boolean> responseListener) {

        // A new client per call, with the POI list turned on, so this fix leaves mLocationClient
        // alone; the result still goes into the shared fields.
        final LocationClient locationClient = new LocationClient(MainApplication.getInstance());
        LocationClientOption option = getBasicOption();
        option.setIsNeedLocationPoiList(true); //可以获取poi列表

        locationClient.setLocOption(option);
        //注册监听函数

        locationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {

                latitude = bdLocation.getLatitude();
                longitude = bdLocation.getLongitude();
                city  = bdLocation.getCity();
                locationClient.stop();
                // The listener always gets true; callers read the fix through the getters.
                if (responseListener != null) {
                    responseListener.onSuccessResponse(true);
                }
            }
        });
        locationClient.start();
    }

    /**
     * 查询当前经纬度附近的地址
     */
    public void queryLocalNearlyAddress(final OnResponseListener<ReverseGeoCodeResult> responseListener) {

        // The default 0.0 counts as missing, so the first call fetches a fix before reverse
        // geocoding; any value at or below 1 triggers a refetch.
        if (latitude <= 1 || longitude <= 1) {  //只有当经纬度没有获取到的时候才进行重新定位--否则不需要
            queryCurrentLocationLaLg(new OnResponseListener() {
                @Override
                public void onSuccessResponse(Object data) {
                    handleLocationResult((Boolean)data);
                }
                public void handleLocationResult(Boolean isLocation) {
                    // Runs with whatever the fields hold after the fix.
                    queryNearlyAddressList(responseListener);
                }
            });
        }else {
            queryNearlyAddressList(responseListener);
        }
    }

    private void queryNearlyAddressList(final OnResponseListener<ReverseGeoCodeResult> responseListener) {
        // A new GeoCoder per query, destroyed in its own callback after the result is delivered.
        final GeoCoder geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                if (null !=responseListener) {
                    responseListener.onSuccessResponse(reverseGeoCodeResult);
                }
                geoCoder.destroy();
            }
        });

        //逆转地址
        ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption();
        // Asks for the first page, up to 30 nearby points.
        reverseGeoCodeOption.pageSize(30).pageNum(0);
        // Uses the cached coordinates as they stand.
        reverseGeoCodeOption.location(new LatLng(latitude,longitude));
        geoCoder.reverseGeoCode(reverseGeoCodeOption);
    }

    /**
     * Without a city, it takes a fix and calls itself again. If the fix still has no city, the
     * listener receives null.
     */
    public void queryAddressInCityByKeywords(final String keyword, final int pageNum, final int pageCapacity, final OnResponseListener<PoiResult> responseListener) {

        if (TextUtils.isEmpty(city)) {
            queryCurrentLocationLaLg(new OnResponseListener() {
                @Override
                public void onSuccessResponse(Object data) {
                    handleLocationResult((Boolean)data);
                }
                public void handleLocationResult(Boolean isLocation) {
                    if (TextUtils.isEmpty(city)) {
                        if (null !=responseListener) {
                            responseListener.onSuccessResponse(null);
                        }
                        return;
                    }
                    queryAddressInCityByKeywords(keyword,pageNum,pageCapacity,responseListener);
                }
            });
        } else {

            // A fresh PoiSearch per call, destroyed as soon as the list result arrives.
            final  PoiSearch poiSearch = PoiSearch.newInstance();

            poiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
                @Override
                public void onGetPoiResult(PoiResult poiResult) {

                    poiSearch.destroy();

                    if (null !=responseListener) {
                        responseListener.onSuccessResponse(poiResult);
                    }
                }

                @Override
                public void onGetPoiDetailResult(PoiDetailResult detailResult) {

                }

                @Override
                public void onGetPoiDetailResult(PoiDetailSearchResult result) {

                }

                @Override
                public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

                }
            });

            PoiCitySearchOption poiCitySearchOption = new PoiCitySearchOption();
            // cityLimit(true) keeps results inside the cached city; pageNum and pageCapacity pass
            // through unchanged.
            poiCitySearchOption.city(city).keyword(keyword).pageCapacity(pageCapacity).cityLimit(true).pageNum(pageNum);

            poiSearch.searchInCity(poiCitySearchOption);
        }
    }
}
