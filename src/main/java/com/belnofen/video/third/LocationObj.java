/*
 * Plain mutable holder for one location fix. Latitude and longitude are doubles and accuracy is a
 * float, while source and address parts are text. Unlike GDLocationObj it is not Serializable and
 * keeps coordinates as numbers.
 */
package com.belnofen.video.third;

public class LocationObj {

    /**
     * Stays 0.0 until set, which can't be told apart from a real value of 0.
     */
    private double LocationLat;
    /**
     * Longitude; its accessors are spelled getLocationlng and setLocationlng, with a lowercase l.
     */
    private double Locationlng;
    /**
     * Stays 0.0f when never set.
     */
    private float LocationAccurancy;
    /**
     * Source of the fix; the lowercase f is matched by getLocationfrom and setLocationfrom.
     */
    private String Locationfrom;
    /**
     * Text description of the address; null until set, like every String field here.
     */
    private String LocationDes;
    private String LocationCity;
    private String LocationCountry;
    private String LocationProvince;
    private String LocationPOI;

    /**
     * Numeric fields start at zero and text fields at null until their setters run.
     */
    public LocationObj() {
        super();
    }

    public float getLocationAccurancy() {
        return LocationAccurancy;
    }

    public String getLocationCity() {
        return LocationCity;
    }

    public String getLocationCountry() {
        return LocationCountry;
    }

    public String getLocationDes() {
        return LocationDes;
    }

    public double getLocationLat() {
        return LocationLat;
    }

    public String getLocationPOI() {
        return LocationPOI;
    }

    public String getLocationProvince() {
        return LocationProvince;
    }

    public String getLocationfrom() {
        return Locationfrom;
    }

    public double getLocationlng() {
        return Locationlng;
    }

    public void setLocationAccurancy(float locationAccurancy) {
        LocationAccurancy = locationAccurancy;
    }

    public void setLocationCity(String locationCity) {
        LocationCity = locationCity;
    }

    public void setLocationCountry(String locationCountry) {
        LocationCountry = locationCountry;
    }

    public void setLocationDes(String locationDes) {
        LocationDes = locationDes;
    }

    public void setLocationLat(double locationLat) {
        LocationLat = locationLat;
    }

    public void setLocationPOI(String locationPOI) {
        LocationPOI = locationPOI;
    }

    public void setLocationProvince(String locationProvince) {
        LocationProvince = locationProvince;
    }

    public void setLocationfrom(String locationfrom) {
        Locationfrom = locationfrom;
    }

    public void setLocationlng(double locationlng) {
        Locationlng = locationlng;
    }
}
