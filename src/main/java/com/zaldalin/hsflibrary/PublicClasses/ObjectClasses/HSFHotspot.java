package com.zaldalin.hsflibrary.PublicClasses.ObjectClasses;

import android.location.Location;

/**
 * One hotspot site, as read from a dataset or returned by the online service.
 */
public class HSFHotspot {
    /**
     * Plain doubles default to 0.0. A hotspot whose position was never set therefore reads as
     * latitude 0, longitude 0, not as missing.
     */
    private double lat;
    private double lon;
    /**
     * Parsed from text by setUID: " 42 " becomes 42. Text such as "abc" or "" throws
     * NumberFormatException and leaves the old value.
     */
    private long UID;
    private String name;
    private String address1;
    private String address2;
    private String town;
    private String county;
    private String postcode;
    private String country;
    private String SSID;
    private String serviceProviderName;
    private String phoneNumber;
    private String website;
    private String typeUID;
    private String categoryUID;
    private String categoryDescription;

    public void setLat(double lat) { this.lat = lat; }

    public void setLon(double lon) { this.lon = lon; }

    /**
     * The position is kept as two numbers, so the hotspot itself stays plain data.
     */
    public Location getCoordinate() {
        // A new Location is built on each call, so callers may change it without touching the
        // hotspot. The provider text is only a label.
        Location location = new Location("HSFHotspot");
        location.setLatitude(lat);
        location.setLongitude(lon);
        return location;
    }

    /**
     * Reads 0 until setUID succeeds. setUID throws NullPointerException when given null.
     */
    public long getUID() { return UID; }

    /**
     * Site identifiers are numbers; the datasets and the service hand them over as text.
     */
    public void setUID(String UID) { this.UID = Long.parseLong(UID.trim()); }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public String getAddress1() { return address1; }

    public void setAddress1(String address1) { this.address1 = address1; }

    public String getAddress2() { return address2; }

    public void setAddress2(String address2) { this.address2 = address2; }

    public String getTown() { return town; }

    public void setTown(String town) { this.town = town; }

    public String getCounty() { return county; }

    public void setCounty(String county) { this.county = county; }

    public String getPostcode() { return postcode; }

    public void setPostcode(String postcode) { this.postcode = postcode; }

    public String getCountry() { return country; }

    public void setCountry(String country) { this.country = country; }

    public String getSSID() { return SSID; }

    public void setSSID(String SSID) { this.SSID = SSID; }

    public String getServiceProviderName() { return serviceProviderName; }

    public void setServiceProviderName(String serviceProviderName) { this.serviceProviderName = serviceProviderName; }

    public String getPhoneNumber() { return phoneNumber; }

    public void setPhoneNumber(String phoneNumber) { this.phoneNumber = phoneNumber; }

    public String getWebsite() { return website; }

    public void setWebsite(String website) { this.website = website; }

    public String getTypeUID() { return typeUID; }

    public void setTypeUID(String typeUID) { this.typeUID = typeUID; }

    public String getCategoryUID() { return categoryUID; }

    public void setCategoryUID(String categoryUID) { this.categoryUID = categoryUID; }

    public String getCategoryDescription() { return categoryDescription; }

    public void setCategoryDescription(String categoryDescription) { this.categoryDescription = categoryDescription; }
}
