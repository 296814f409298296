/*
 * Feeds location updates and Bluetooth fix reports into a shared GPSService, whose fields hold the
 * latest fix details, satellite counts and DGPS-age alarm state. onLocationChanged records the
 * last location, announces the first fix while the service's satelliteCount is 0, can push the fix
 * to a mock GPS provider, and forwards it to the service's location handler. onBluetoothFix uses
 * the static Prefs2 flags to choose one of two field sets for the fix details, then raises or
 * cancels the DGPS-age notification. logNmea writes a CRLF-terminated sentence to the service's
 * mapLayer writer.
 */
package unnamed;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.util.Log;

import com.torreza.lite.gps.logger.GPSService;
import com.torreza.lite.gps.logger.R;
import com.torreza.lite.gps.logger.position.AdvLocation;

public final class GpsLocationListener implements LocationListener {
    /**
     * Last debug status line that was logged; it starts empty, so the first status is always
     * logged because a real status line always begins with "UGL,BT,Status".
     */
    public String lastBtSentence;
    public final GPSService service;

    public GpsLocationListener(GPSService service) {
        this.service = service;
        this.lastBtSentence = "";
    }

    public final void logNmea(String nmeaSentence) {
        GPSService service = this.service;
        NmeaListenerHolder nmeaListenerHolder = service.mapLayer;
        // With no writer attached, the sentence is dropped silently.
        if (nmeaListenerHolder == null) {
            return;
        }
        service.currentTimestamp().getTime();
        nmeaListenerHolder.write(nmeaSentence.concat("\r\n"), true);
    }

    /**
     * Stores one Bluetooth fix report in the service. Debug status lines are logged only when they
     * change. The Bluetooth support, dual and mock preferences then choose where the fields go and
     * how DGPS age is checked.
     */
    public final void onBluetoothFix(String satUsed, int visibleSats, String deviceName, String logPath, String tag, String channelName, String countryName, String durationString, String actionText) {
        String btDeviceName = deviceName.concat(" (BT)");
        GPSService service = this.service;
        service.btDeviceName = btDeviceName;
        if (Prefs2.prefs_ugl_nmea_dbg) {
            String uglBtStatus = "UGL,BT,Status," + deviceName + "," + satUsed + "/" + visibleSats;
            // The comparison ignores case. For example, "UGL,BT,Status,dev,7/12" arriving twice in
            // a row is logged once; a later "…,8/12" is logged again.
            if (!uglBtStatus.equalsIgnoreCase(lastBtSentence)) {
                service.appendLog(GPSService.addUglTimestamp(uglBtStatus), 4);
                lastBtSentence = uglBtStatus;
            }
        }
        // If Bluetooth support or dual mode is off, the values go into the primary field set and
        // the DGPS check is left to checkDgpsAge.
        if (!Prefs2.prefs_bt_support || !Prefs2.prefs_bt_dual) {
            service.intSatUsed = satUsed;
            service.errorCount = visibleSats;
            service.lastLogPath = logPath;
            service.activeTag = tag;
            service.lastChannelName = channelName;
            service.lastCityName = countryName;
            service.gustText = durationString;
            service.lastActionText = actionText;
            service.checkDgpsAge(durationString);
            return;
        }
        // Reaching this point means support and dual are both on, so this branch runs only when
        // mock is off. The values go into the ext-prefixed fields, and the DGPS age is checked
        // inline here.
        if (!Prefs2.prefs_bt_support || !Prefs2.prefs_bt_dual || !Prefs2.prefs_bt_mock) {
            service.extSatUsed = satUsed;
            service.extSatVisible = visibleSats;
            service.lastLabel = logPath;
            service.pendingText = tag;
            service.cityName = channelName;
            service.countryName = countryName;
            service.lastStatusText = actionText;
            service.durationString = durationString;
            // The check does nothing unless the "DGPS lost" alarm is on or an age limit is set.
            if (!Prefs2.prefs_dgps_lost && Prefs2.prefs_dgps_age == 0) {
                return;
            }
            if (durationString == null || durationString.equalsIgnoreCase("-") || durationString.equalsIgnoreCase("")) {
                // sentenceCount works as the alarm state: -1 means "unavailable" has already been
                // handled, 0 means the age is within the limit, and a positive value is the last
                // age reported. The -1 guard raises the "not available" notice only once for each
                // loss.
                if (service.sentenceCount != -1) {
                    if (Prefs2.prefs_dgps_lost) {
                        AnimationListenerBase.showNotification(
                            "CheckDGPSAge",
                            service,
                            service.instance,
                            service.getString(R.string.gps_logger),
                            "DGPS age not available",
                            Prefs2.prefs_flashled,
                            Prefs2.prefs_vibrate,
                            Prefs2.prefs_playsound);
                    }
                    service.sentenceCount = -1;
                }
            } else {
                // Any string other than null, "-" or "" must parse as a float; otherwise
                // parseFloat throws NumberFormatException.
                float ageValue = Float.parseFloat(durationString);
                int dgpsAge = Prefs2.prefs_dgps_age;
                // A limit of 0 accepts any age.
                if (dgpsAge == 0 || ageValue <= dgpsAge) {
                    int state = service.sentenceCount;
                    // The notification is cancelled only once, on the move back into range, after
                    // which the state stays 0.
                    if (state != 0) {
                        AnimationListenerBase.cancelNotification(service.instance, service, "CheckDGPSAge");
                        service.sentenceCount = 0;
                    }
                } else {
                    int ageSeconds = (int) ageValue;
                    // The alarm fires again only when the truncated age grows past the last
                    // reported age. With a limit of 10: "12.5" gives 12 > 0, so it notifies and
                    // stores 12; "12.9" gives 12, which is not > 12, so it is silent; "15"
                    // notifies again. An earlier state of -1 lets any age notify.
                    if (ageSeconds > service.sentenceCount) {
                        AnimationListenerBase.showNotification(
                            "CheckDGPSAge",
                            service,
                            service.instance,
                            service.getString(R.string.gps_logger),
                            "DGPS age: " + durationString,
                            Prefs2.prefs_flashled,
                            Prefs2.prefs_vibrate,
                            Prefs2.prefs_playsound);
                        service.sentenceCount = ageSeconds;
                    }
                }
            }
            return;
        }
        // With support, dual and mock all on, the values are stored exactly as in the first
        // branch.
        service.intSatUsed = satUsed;
        service.errorCount = visibleSats;
        service.lastLogPath = logPath;
        service.activeTag = tag;
        service.lastChannelName = channelName;
        service.lastCityName = countryName;
        service.gustText = durationString;
        service.lastActionText = actionText;
        service.checkDgpsAge(durationString);
    }

    @Override
    public final void onLocationChanged(Location location) {
        // Every update replaces AppUtils.lastLocation before anything else runs.
        AppUtils.lastLocation = AdvLocation.fromLocation(4, location);
        GPSService gpsService = this.service;
        GpsLocationHandler gpsLocationHandler = gpsService.locationHandler;
        // satelliteCount == 0 serves as the "no fix" flag. Setting it to 1 below means the
        // cancel-and-announce block runs once, until other code resets it to 0.
        if (gpsService.satelliteCount == 0) {
            if (Prefs2.prefs_ugl_nmea_dbg) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("UGL,BT,Force,fix_valid,");
                stringBuilder.append(gpsService.satelliteCount);
                stringBuilder.append(",prev_fix_valid,");
                stringBuilder.append(gpsService.accelFixCount);
                stringBuilder.append(",");
                stringBuilder.append(AppUtils.lastFixTime);
                gpsService.appendLog(GPSService.addUglTimestamp(stringBuilder.toString()), 4);
            }
            gpsService.satelliteCount = 1;
            AnimationListenerBase.cancelNotification(gpsService.instance, gpsService, "BT_onLocationChanged");
            gpsService.speak(gpsService.getString(R.string.fix_established));
            if (Prefs2.prefs_ugl_nmea_dbg) {
                gpsService.appendLog(GPSService.addUglTimestamp("UGL,BT,FixEstablished,onLocationChanged," + AppUtils.lastFixTime), 4);
            }
        }
        // When mock is on, a separate copy built with 3 and marked with extras is handed to the
        // mock provider.
        if (Prefs2.prefs_bt_mock) {
            AdvLocation mockLocation = AdvLocation.fromLocation(3, location);
            if (mockLocation.getExtras() != null)
                mockLocation.getExtras().putBoolean("comesViaMock", true);
            if (mockLocation.getExtras() != null)
                mockLocation.getExtras().putBoolean("fromL", true);
            MockGpsProvider mockGpsProvider = gpsService.bluetoothHelper;
            mockGpsProvider.lastLocation = mockLocation;
            if (!mockGpsProvider.stopPending) {
                // updateCount throttles activation. After startMock the count is reset to 30 and
                // each later update decrements it. If the provider still reports not started, the
                // next start attempt comes on the 31st update after the last one.
                if (!mockGpsProvider.started && mockGpsProvider.updateCount <= 0) {
                    Log.i("MockGPS.EasyMock", "mockActive not active => activating");
                    mockGpsProvider.startMock(gpsService);
                    mockGpsProvider.updateCount = 30;
                } else {
                    mockGpsProvider.updateCount--;
                }
                // The test location is pushed only when both the location and a LocationManager
                // are present.
                if (mockGpsProvider.lastLocation != null && mockGpsProvider.locationManager != null) {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("Setting location: lat=");
                    stringBuilder.append(mockGpsProvider.lastLocation.getLatitude());
                    stringBuilder.append(" lng=");
                    stringBuilder.append(mockGpsProvider.lastLocation.getLongitude());
                    Log.i("MockGPS.EasyMock", stringBuilder.toString());
                    try {
                        mockGpsProvider.locationManager.setTestProviderLocation("gps", mockGpsProvider.lastLocation);
                    } catch (Exception exception) {
                        CaughtErrorListener errorListener = mockGpsProvider.listener;
                        if (errorListener != null)
                            errorListener.report("MockGPS.EasyMock", "Allow Mock locations in system settings!!!", mockGpsProvider, exception);
                        StringBuilder stringBuilder1 = new StringBuilder();
                        stringBuilder1.append("setTestProviderLocation error: ");
                        stringBuilder1.append(exception.getMessage());
                        Log.e("MockGPS.EasyMock", stringBuilder1.toString());
                    }
                } else {
                    Log.i("MockGPS.EasyMock", "Setting location: CANNOT SET NULL");
                }
            }
            // The handler gets a fresh AdvLocation built from the raw location with 4, not the
            // mock copy with its extras.
            if (gpsLocationHandler != null)
                gpsLocationHandler.handleLocation(AdvLocation.fromLocation(4, location));
        } else if (gpsLocationHandler != null) {
            gpsLocationHandler.handleLocation(AdvLocation.fromLocation(4, location));
        }
    }

    @Override
    public final void onProviderDisabled(String provider) {}

    @Override
    public final void onProviderEnabled(String provider) {}

    @Override
    public final void onStatusChanged(String provider, int status, Bundle extras) {}
}
