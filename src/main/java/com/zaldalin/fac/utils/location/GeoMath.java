package com.zaldalin.fac.utils.location;

public class GeoMath {
    /*
     * Offsets a longitude by the given number of meters, treating the earth as a sphere
     * and scaling by the cosine of the latitude.
     */
    public static double offsetLongitude(double lng, double lat, int meters) {
        // Degrees = meters / (R·cos(lat)) × 180/π. For example, 1000 m at the equator gives about
        // 0.00898°.
        float error = (float) meters;
        float earthCircumferenceAtEquator = 6378137;
        double attenuation = Math.cos(Math.PI * lat / 180);
        return lng + (float) (error / (earthCircumferenceAtEquator * attenuation)) * 180 / Math.PI;
    }

    public static double offsetLatitude(double lat, int meters) {
        float error = (float) meters;
        float earthRadius = 6378137;
        // 1000 m gives about 0.00898° of latitude, whatever the longitude.
        return lat + error/earthRadius*180/Math.PI;
    }
}
