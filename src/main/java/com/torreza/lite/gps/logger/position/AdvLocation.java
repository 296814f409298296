package com.torreza.lite.gps.logger.position;

import android.location.Location;
import android.os.Bundle;

import java.util.Date;

/**
 * A fix with the app's extra data: where it came from (providerType), the values before filtering
 * (original*), and the running log values written with it (distance, elapsed time, steps).
 */
public class AdvLocation extends Location {

    /** Source codes: 2 POI, 3 replayed or imported point, 4 Bluetooth, 5 last known, 6 GPS, 7 passive, 8 network, 9 track file, 10 fused. */
    private static final String[] SOURCE_NAMES = {"none", "user", "poi", "log", "bt", "last", "gps", "passive", "network", "file", "fused"};

    public int providerType;
    /** The same code as providerType. */
    public int sourceType;
    public boolean fromBluetooth;
    public boolean isExternal;
    public boolean isMock;
    public boolean isOwnMock;

    public Date deviceTime;
    public Date fixTime;

    public boolean hasOriginal;
    public boolean hasOriginalAltitude;
    public boolean hasOriginalAccuracy;
    private double originalLatitude;
    private double originalLongitude;
    private double originalAltitude;
    private float originalAccuracy;

    public boolean hasDistance;
    public double distance;
    public boolean hasElapsed;
    public long elapsedMs;
    public boolean hasSteps;
    public int steps;
    public boolean hasTotalDistance;
    public double totalDistance;
    public boolean hasTotalTime;
    public long totalTime;

    public AdvLocation(int providerType, Location location) {
        super(location != null ? location : new Location("none"));
        this.providerType = providerType;
        this.sourceType = providerType;
        this.fixTime = new Date(getTime());
        this.deviceTime = new Date();
        if (location != null) {
            this.isMock = location.isFromMockProvider();
            Bundle extras = location.getExtras();
            this.isOwnMock = extras != null && extras.getBoolean("comesViaMock", false);
            this.fromBluetooth = providerType == 4;
        }
        if (location instanceof AdvLocation) {
            copyExtras((AdvLocation) location);
        }
    }

    public AdvLocation(Location location, Date deviceTime, int providerType) {
        this(providerType, location);
        this.deviceTime = deviceTime;
    }

    public AdvLocation(Location location) {
        this(location instanceof AdvLocation ? ((AdvLocation) location).providerType : 3, location);
    }

    /** isExternal marks a fix that did not come from the phone's own receiver. */
    public AdvLocation(Location location, boolean isExternal) {
        this(location);
        this.isExternal = isExternal;
    }

    public static AdvLocation fromLocation(int providerType, Location location) {
        return new AdvLocation(providerType, location);
    }

    public static AdvLocation create(int providerType, Location location) {
        return fromLocation(providerType, location);
    }

    private void copyExtras(AdvLocation other) {
        fromBluetooth = other.fromBluetooth;
        isExternal = other.isExternal;
        isMock = other.isMock;
        isOwnMock = other.isOwnMock;
        deviceTime = other.deviceTime;
        fixTime = other.fixTime;
        hasOriginal = other.hasOriginal;
        hasOriginalAltitude = other.hasOriginalAltitude;
        hasOriginalAccuracy = other.hasOriginalAccuracy;
        originalLatitude = other.originalLatitude;
        originalLongitude = other.originalLongitude;
        originalAltitude = other.originalAltitude;
        originalAccuracy = other.originalAccuracy;
        hasDistance = other.hasDistance;
        distance = other.distance;
        hasElapsed = other.hasElapsed;
        elapsedMs = other.elapsedMs;
        hasSteps = other.hasSteps;
        steps = other.steps;
        hasTotalDistance = other.hasTotalDistance;
        totalDistance = other.totalDistance;
        hasTotalTime = other.hasTotalTime;
        totalTime = other.totalTime;
    }

    /** Replaces the position by a filtered one; the values before are kept as the original ones. */
    public void setFiltered(double latitude, double longitude, double accuracy) {
        if (!hasOriginal) {
            originalLatitude = getLatitude();
            originalLongitude = getLongitude();
            hasOriginal = true;
        }
        if (!hasOriginalAccuracy) {
            originalAccuracy = getAccuracy();
            hasOriginalAccuracy = true;
        }
        setLatitude(latitude);
        setLongitude(longitude);
        setAccuracy((float) accuracy);
    }

    /** Replaces the altitude (offset or barometric); the value before is kept as the original one. */
    public void setAdjustedAltitude(double altitude) {
        if (!hasOriginalAltitude) {
            originalAltitude = getAltitude();
            hasOriginalAltitude = true;
        }
        setAltitude(altitude);
    }

    public double getOriginalLatitude() {
        return hasOriginal ? originalLatitude : getLatitude();
    }

    public double getOriginalLongitude() {
        return hasOriginal ? originalLongitude : getLongitude();
    }

    public double getOriginalAltitude() {
        return hasOriginalAltitude ? originalAltitude : getAltitude();
    }

    public float getOriginalAccuracy() {
        return hasOriginalAccuracy ? originalAccuracy : getAccuracy();
    }

    /** The accuracy the receiver reported for this fix, before any filter. */
    public float getFixAccuracy() {
        return getOriginalAccuracy();
    }

    /** The better of the reported and the filtered accuracy. */
    public float getBestAccuracy() {
        return Math.min(getAccuracy(), getOriginalAccuracy());
    }

    public Date getFixTime() {
        return new Date(getTime());
    }

    /** The time the fix arrived on the device (the fix time when unknown). */
    public Date getDate() {
        return deviceTime != null ? deviceTime : getFixTime();
    }

    public String getProviderName() {
        return getProvider() == null ? "" : getProvider();
    }

    public String getSourceName() {
        return providerType >= 0 && providerType < SOURCE_NAMES.length ? SOURCE_NAMES[providerType] : "src" + providerType;
    }

    /** Provider and source, e.g. "gps/gps" or "gps/bt". */
    public String getProviderLabel() {
        return getProviderName() + "/" + getSourceName() + (isMock ? "/mock" : "");
    }

    public String getAdvancedProvider() {
        return getProviderLabel() + (hasOriginal ? "/flt" : "");
    }

    public String getAltitudeSource() {
        return hasOriginalAltitude ? "adj" : (hasAltitude() ? getSourceName() : "none");
    }

    public String getFixInfo() {
        return getProviderLabel() + " acc " + getAccuracy() + (hasOriginal ? " org " + getOriginalLatitude() + ", " + getOriginalLongitude() : "");
    }
}
