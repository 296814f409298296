/*
 * An immutable latitude, longitude and altitude, built from an Android Location or from either map
 * engine's point, and converted back to either engine's point.
 */
package com.torreza.lite.gps.logger.position;

import android.location.Location;

/**
 * A position for the map viewer, convertible to the points of its two map engines (Google Maps v1
 * and osmdroid).
 */
public class GeoPosition {
    public final double latitude;
    public final double longitude;
    public final double altitude;

    public GeoPosition(double latitude, double longitude, double altitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
    }

    public GeoPosition(Location location) {
        this(location.getLatitude(), location.getLongitude(), location.getAltitude());
    }

    public GeoPosition(com.google.android.maps.GeoPoint point) {
        // Google points hold microdegrees and no altitude, so the values are divided by 1E6 and
        // the altitude is set to 0.
        this(point.getLatitudeE6() / 1E6, point.getLongitudeE6() / 1E6, 0.0);
    }

    public GeoPosition(org.osmdroid.util.GeoPoint point) {
        this(point.getLatitude(), point.getLongitude(), point.getAltitude());
    }

    public int getLatitudeE6() {
        // Rounds rather than truncates: 48.8566 degrees gives 48856600 even if the product lands
        // just below it.
        return (int) Math.round(latitude * 1E6);
    }

    public int getLongitudeE6() {
        return (int) Math.round(longitude * 1E6);
    }

    public com.google.android.maps.GeoPoint toGoogleGeoPoint() {
        return new com.google.android.maps.GeoPoint(getLatitudeE6(), getLongitudeE6());
    }

    public org.osmdroid.util.GeoPoint toOsmGeoPoint() {
        return new org.osmdroid.util.GeoPoint(latitude, longitude, altitude);
    }
}
