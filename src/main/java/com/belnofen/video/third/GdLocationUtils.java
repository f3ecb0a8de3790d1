/*
 * Gets a one-shot network location fix (provider "lbs", GPS off) through the AMap location SDK and
 * hands it to a Callback. startLocateInfo creates the proxy and registers this object for updates.
 * The first AMapLocation result is copied into a GDLocationObj and sent to onSuccess, or an error
 * text goes to onFailure. Updates are then removed and the proxy destroyed. The instance is a
 * lazily made singleton, so the context and callback from the first call serve all later calls.
 */
package com.belnofen.video.third;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.location.core.AMapLocException;

import java.util.Random;

public class GdLocationUtils implements AMapLocationListener {
    private static final String TAG = GdLocationUtils.class.getSimpleName();
    private static GdLocationUtils mGdLocationUtils = null;
    private Context mContext;
    private Callback mCallback;
    private LocationManagerProxy mLocationManagerProxy;
    private GDLocationObj mLocateInfo;
    /**
     * Supplies up to 999 ms of extra interval in reStartLocateInfo.
     */
    private Random mRandom = new Random();


    private GdLocationUtils(Context context, Callback callback) {
        this.mContext = context;
        this.mCallback = callback;
    }

    public static GdLocationUtils getInstance(Context context, Callback callback) {
        if (mGdLocationUtils == null) {
            mGdLocationUtils = new GdLocationUtils(context, callback);
        }
        return mGdLocationUtils;
    }


    private void init() {
        // reStartLocateInfo and stopLocate use this proxy, so startLocateInfo must run before
        // either of them.
        mLocationManagerProxy = LocationManagerProxy.getInstance(mContext);
        // GPS is turned off, then "lbs" updates are requested every 60000 ms (1000*60), with 15 as
        // the minimum-distance argument.
        mLocationManagerProxy.setGpsEnable(false);
        //60秒
        mLocationManagerProxy.requestLocationData("lbs",
                1000 * 60, 15, this);

    }

    /**
     * Plain Location updates are ignored; results arrive through the AMapLocation overload.
     */
    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    @SuppressLint("DefaultLocale")
    public void onLocationChanged(AMapLocation aMapLocation) {
        // An error code of 0 marks success; a null location or any other code takes the failure
        // branch.
        if (aMapLocation != null && aMapLocation.getAMapException().getErrorCode() == 0) {
            // Each fix gets a new object, so a result already given to onSuccess is never changed
            // afterwards.
            mLocateInfo = new GDLocationObj();
            mLocateInfo.setLocationLat(String.valueOf(aMapLocation.getLatitude()));// 获取纬度
            mLocateInfo.setLocationlng(String.valueOf(aMapLocation.getLongitude()));// 获取经度
            mLocateInfo.setLocationAccurancy(String.valueOf(aMapLocation.getAccuracy()));// 获取精度信息
            mLocateInfo.setLocationMethod(aMapLocation.getProvider());// 获取定位方式
            mLocateInfo.setLocationDes(aMapLocation.getAddress());// 获取文字描述的地址
            mLocateInfo.setLocationCountry(aMapLocation.getCountry());// 获取国家信息
            if (aMapLocation.getProvince() == null) {
                // A missing province is stored as the literal text "null".
                mLocateInfo.setLocationProvince("null");// 获取省市信息
            } else {
                mLocateInfo.setLocationProvince(aMapLocation.getProvince());// 获取省市信息
            }
            mLocateInfo.setLocationCity(aMapLocation.getCity());// 获取城市信息
            mLocateInfo.setLocationCounty(aMapLocation.getDistrict());// 获取城区信息
            mLocateInfo.setLocationRoad(aMapLocation.getRoad());// 获取街道信息
            mLocateInfo.setLocationPOI(aMapLocation.getPoiName());// 获取兴趣点信息
            mLocateInfo.setLocationCityCode(aMapLocation.getCityCode());// 获取城市编码
            mLocateInfo.setLocationAreaCode(aMapLocation.getAdCode());// 获取地区编码
            mCallback.onSuccess(mLocateInfo);

        } else {
            String errorInfo = "高德方法获取定位信息失败";
            if (aMapLocation != null && aMapLocation.getAMapException() != null) {
                aMapLocation.getAMapException().printStackTrace();
                AMapLocException aMapException = aMapLocation.getAMapException();
                // Appends the code and message after the base text, separated by spaces, e.g. base
                // + " 12 msg".
                errorInfo = String.format("%s %d %s", errorInfo, aMapException.getErrorCode(),aMapException.getErrorMessage());
            }
            mCallback.onFailure(errorInfo);
        }
        // This runs for both outcomes, so each start gives at most one callback before updates
        // stop and the proxy is destroyed.
        stopLocate();
    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    /**
     * Re-registers with an interval of 60000 ms plus 0 to 999 ms; e.g. nextInt returning 250 gives
     * 60250 ms.
     */
    public void reStartLocateInfo() {
        mLocationManagerProxy.removeUpdates(this);
        int delays = mRandom.nextInt(1000);

        mLocationManagerProxy.requestLocationData("lbs",
                1000 * 60 + delays, 15, GdLocationUtils.this);

        mLocationManagerProxy.setGpsEnable(false);
    }


    public void startLocateInfo() {
        init();
    }


    /**
     * After destroy, getting location again needs startLocateInfo, which fetches a proxy from
     * LocationManagerProxy.getInstance.
     */
    public void stopLocate() {
        mLocationManagerProxy.removeUpdates(this);
        mLocationManagerProxy.destroy();

    }

    /**
     * 定位结果的回调
     */
    public interface Callback {
        void onSuccess(GDLocationObj locateInfo);

        void onFailure(String errmsg);
    }


}
