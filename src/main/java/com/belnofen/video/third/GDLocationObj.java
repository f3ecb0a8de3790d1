/*
 * Serializable holder for one location fix, with every value kept as text. GdLocationUtils fills
 * it from an AMapLocation: coordinates and accuracy come from String.valueOf, and the address
 * parts are copied as given.
 */
package com.belnofen.video.third;

import java.io.Serializable;

public class GDLocationObj implements Serializable {

    /**
     * Latitude as decimal text, e.g. "39.9" from String.valueOf(39.9).
     */
    private String LocationLat;
    /**
     * Longitude in the same text form; the lowercase l is matched by getLocationlng and
     * setLocationlng.
     */
    private String Locationlng;
    /**
     * Accuracy, written from a float by String.valueOf, e.g. "25.0".
     */
    private String LocationAccurancy;
    /**
     * Provider name of the fix as the location SDK reports it.
     */
    private String LocationMethod;
    private String LocationDes;              //文字描述的地址
    private String LocationCountry;          //国家信息
    /**
     * GdLocationUtils stores the text "null" here when the SDK gives no province, so a null check
     * alone won't catch a missing value.
     */
    private String LocationProvince;         //省市信息
    private String LocationCity;             //城市信息
    private String LocationCounty;           //城区信息
    private String LocationRoad;             //街道信息
    private String LocationPOI;              //兴趣点
    private String LocationCityCode;         //城市编码
    private String LocationAreaCode;         //地区编码
    /**
     * onLocationChanged in GdLocationUtils does not set this field.
     */
    private String LocationTime;             //获取定位时间

    /**
     * The no-argument constructor leaves every field null until its setter is called.
     */
    public GDLocationObj() {
        super();
    }

    public String getLocationAccurancy() {
        return LocationAccurancy;
    }

    public String getLocationAreaCode() {
        return LocationAreaCode;
    }

    public String getLocationCity() {
        return LocationCity;
    }

    public String getLocationCityCode() {
        return LocationCityCode;
    }

    public String getLocationCountry() {
        return LocationCountry;
    }

    public String getLocationCounty() {
        return LocationCounty;
    }

    public String getLocationDes() {
        return LocationDes;
    }

    public String getLocationLat() {
        return LocationLat;
    }

    public String getLocationMethod() {
        return LocationMethod;
    }

    public String getLocationPOI() {
        return LocationPOI;
    }

    public String getLocationProvince() {
        return LocationProvince;
    }

    public String getLocationRoad() {
        return LocationRoad;
    }

    public String getLocationTime() {
        return LocationTime;
    }

    public String getLocationlng() {
        return Locationlng;
    }

    public void setLocationAccurancy(String locationAccurancy) {
        LocationAccurancy = locationAccurancy;
    }

    public void setLocationAreaCode(String locationAreaCode) {
        LocationAreaCode = locationAreaCode;
    }

    public void setLocationCity(String locationCity) {
        LocationCity = locationCity;
    }

    public void setLocationCityCode(String locationCityCode) {
        LocationCityCode = locationCityCode;
    }

    public void setLocationCountry(String locationCountry) {
        LocationCountry = locationCountry;
    }

    public void setLocationCounty(String locationCounty) {
        LocationCounty = locationCounty;
    }

    public void setLocationDes(String locationDes) {
        LocationDes = locationDes;
    }

    public void setLocationLat(String locationLat) {
        LocationLat = locationLat;
    }

    public void setLocationMethod(String locationMethod) {
        LocationMethod = locationMethod;
    }

    public void setLocationPOI(String locationPOI) {
        LocationPOI = locationPOI;
    }

    public void setLocationProvince(String locationProvince) {
        LocationProvince = locationProvince;
    }

    public void setLocationRoad(String locationRoad) {
        LocationRoad = locationRoad;
    }

    public void setLocationTime(String locationTime) {
        LocationTime = locationTime;
    }

    public void setLocationlng(String locationlng) {
        Locationlng = locationlng;
    }
}
