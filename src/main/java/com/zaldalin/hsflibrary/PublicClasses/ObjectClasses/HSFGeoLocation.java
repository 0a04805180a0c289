package com.zaldalin.hsflibrary.PublicClasses.ObjectClasses;

import android.location.Location;

/**
 * A place found for a search text: either a text to search by, or a coordinate with the region
 * around it.
 */
public class HSFGeoLocation {

    public enum HSFGeoLocationType {
        GLTSearchString,
        GLTCoordinate
    }

    /**
     * Decides which fields to read: uniqueSearchString for GLTSearchString, and placemark with the
     * two bounds for GLTCoordinate.
     */
    private HSFGeoLocationType type;
    private String uniqueSearchString;
    private Location placemark;
    /**
     * The setters store and the getters return the same Location objects. A caller changing one
     * afterwards changes this location too.
     */
    private Location neRegionBound;
    private Location swRegionBound;

    public HSFGeoLocationType getType() { return type; }

    public void setType(HSFGeoLocationType type) { this.type = type; }

    public String getUniqueSearchString() { return uniqueSearchString; }

    public void setUniqueSearchString(String uniqueSearchString) { this.uniqueSearchString = uniqueSearchString; }

    public Location getPlacemark() { return placemark; }

    public void setPlacemark(Location placemark) { this.placemark = placemark; }

    public Location getNeRegionBound() { return neRegionBound; }

    public void setNeRegionBound(Location neRegionBound) { this.neRegionBound = neRegionBound; }

    public Location getSwRegionBound() { return swRegionBound; }

    public void setSwRegionBound(Location swRegionBound) { this.swRegionBound = swRegionBound; }
}
