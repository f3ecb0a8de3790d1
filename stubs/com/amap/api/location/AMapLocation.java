// Stand-in for AMap's (Gaode) location SDK AMapLocation: not the vendor's code. An Android
// Location plus the reverse-geocoded address (from android.location.Geocoder when the device has
// one) and the result code of the attempt.
package com.amap.api.location;

import android.location.Address;
import android.location.Location;

import com.amap.api.location.core.AMapLocException;

public class AMapLocation extends Location {

    private AMapLocException aMapException = new AMapLocException();
    private String country;
    private String province;
    private String city;
    private String district;
    private String road;
    private String poiName;
    private String address;
    private String cityCode;
    private String adCode;

    /** A good fix copied from the system location (error code 0). */
    public AMapLocation(Location location) {
        super(location);
    }

    /** A failed attempt: no coordinates, and the given non-zero code and message. */
    public AMapLocation(String provider, AMapLocException exception) {
        super(provider);
        this.aMapException = exception;
    }

    /** Fills the address fields from a Geocoder result; null leaves them null. */
    void setAddress(Address a) {
        if (a == null) {
            return;
        }
        country = a.getCountryName();
        province = a.getAdminArea();
        city = a.getLocality() != null ? a.getLocality() : a.getSubAdminArea();
        district = a.getSubLocality();
        road = a.getThoroughfare();
        poiName = a.getFeatureName();
        address = a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : null;
    }

    /** Never null: code 0 for a good fix, otherwise the failure. */
    public AMapLocException getAMapException() {
        return aMapException;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getRoad() {
        return road;
    }

    public String getPoiName() {
        return poiName;
    }

    public String getAddress() {
        return address;
    }

    /** AMap's own city code; the Android Geocoder has no such value, so always null here. */
    public String getCityCode() {
        return cityCode;
    }

    /** AMap's administrative area code; the Android Geocoder has no such value, so always null here. */
    public String getAdCode() {
        return adCode;
    }
}
