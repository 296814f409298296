/*
 * Receives Android location fixes for GPSService. It may correct the fix time by a configured or
 * NTP-based offset and records the fix-to-uptime offset in the service. It then wraps the fix as
 * an AdvLocation and drops it while file or NMEA input is on. The private overload skips the app's
 * own mock fixes, then hands each fix to the service handler or records and queues it. Losing the
 * provider resets satellite counters and raises alerts when the count changes.
 */
package unnamed;

import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.SystemClock;

import com.torreza.lite.gps.logger.GPSService;
import com.torreza.lite.gps.logger.R;
import com.torreza.lite.gps.logger.position.AdvLocation;

import java.util.Date;

public final class GPSLocationListener implements LocationListener {
    public final GPSService service;

    public GPSLocationListener(GPSService service) {
        this.service = service;
    }

    @Override
    public void onLocationChanged(final Location locationGps) {
        // A null fix is logged and dropped, so nothing below dereferences it.
        if (locationGps == null) {
            AppLog.logRaw("UGL_GPSService", "MyGPSLocationListener :: Strange loc==null");
            return;
        }

        final AdvLocation locationGps2;

        // fix gps timestamps if set
        if (Prefs2.prefs_fix_gpsdate) {
            if (Prefs2.prefs_fix_gpsdate_offset_in_ms != 0) {
                // fixed offset from the preferences
                locationGps.setTime(locationGps.getTime() + Prefs2.prefs_fix_gpsdate_offset_in_ms);
                // a timestamp in 1970 is replaced by the current time
                if (new Date(locationGps.getTime()).getYear() == 70) {
                    // Date.getYear returns the year minus 1900, so 70 means 1970. Example: offset
                    // 1000 and a reported time of 0 give 1000 ms, still in 1970, so the time
                    // becomes the current time plus 1000.
                    final Date d6 = new Date();
                    locationGps.setTime(d6.getTime() + Prefs2.prefs_fix_gpsdate_offset_in_ms);
                }
            } else {
                // no milliseconds provided in prefs, so use the ntp offset
                if (Prefs2.prefs_fix_gpsdate_offset_in_ms_sign == 1) {
                    // Sign 1 sets the stored offset to a fixed constant instead of measuring one.
                    Prefs2.prefs_fix_gpsdate_last_ntp_offset_in_ms = 619315200000L;
                } else {
                    // A new offset is measured only while bluetoothReady is set and a network
                    // listener exists; clearing the flag after the commit leaves later fixes using
                    // the saved offset.
                    if (service.bluetoothReady) {
                        if (service.networkListener != null) {
                            // Any exception here is swallowed, and the fix goes on with whatever
                            // offset is set at that point.
                            try {
                                // NTP time carried forward to now, minus the fix time. Example:
                                // ntpTime 1,000,000, reference 5,000 and current uptime 8,000 give
                                // 1,003,000; a fix time of 1,002,500 yields 500 ms.
                                Prefs2.prefs_fix_gpsdate_last_ntp_offset_in_ms = (service.networkListener.ntpTime + android.os.SystemClock.elapsedRealtime() - service.networkListener.ntpTimeReference) - locationGps.getTime();
                                AppLog.log("GPSCorr", "new offset: " + Prefs2.prefs_fix_gpsdate_last_ntp_offset_in_ms, true);

                                // The offset is saved under a string-resource key; commit writes
                                // it synchronously.
                                SharedPreferences prefs = ProfilePreferences.getPreferences(Prefs2.appContext);
                                SharedPreferences.Editor prefEditor = prefs.edit();
                                prefEditor.putLong(Prefs2.appContext.getString(R.string.prefs_fix_gpsdate_last_ntp_offset_in_ms), Prefs2.prefs_fix_gpsdate_last_ntp_offset_in_ms);
                                prefEditor.commit();
                                service.bluetoothReady = false;
                            } catch (Exception e) {}
                        }
                    }
                }

                // The chosen offset, or the one left by earlier fixes, is applied here, and the
                // before and after times are logged.
                final Date d1 = new Date(locationGps.getTime());
                locationGps.setTime(locationGps.getTime() + Prefs2.prefs_fix_gpsdate_last_ntp_offset_in_ms);
                final Date d2 = new Date(locationGps.getTime());
                AppLog.log("GPSCorr", d1 + " => " + d2 + " == " + Prefs2.prefs_fix_gpsdate_last_ntp_offset_in_ms, true);
            }
        }

        // Computed after any correction, this links the fix's clock time to device uptime.
        service.gpsTimeOffset = locationGps.getTime() - android.os.SystemClock.elapsedRealtime();

        if (Prefs2.prefs_ugl_nmea_dbg) {
            final long currentGPSTime2 = locationGps.getTime();
            final String ugl2 = GPSService.addUglTimestamp("UGL,GPS,MyGPSLocationListener,onLocationChanged,lat=" + locationGps.getLatitude() + ",lon=" + locationGps.getLongitude() + ",date=" + AppUtils.dateFormat2.format(currentGPSTime2));
            service.parseNmea(ugl2, 6);
        }

        // The wrapper gets the service timestamp and provider code 6; the checks below compare
        // providerType with the same code.
        locationGps2 = new AdvLocation(locationGps, service.currentTimestamp(), 6);

        // ignore these fixes while the file or NMEA provider is active
        if ((Prefs2.prefs_file_provider > 0) && (locationGps2.providerType == 6)) {
            return;

        } else if ((Prefs2.prefs_nmea_provider > 0) && (locationGps2.providerType == 6)) {
            return;
        }

        // Overload resolution on AdvLocation sends this call to the private method, not back into
        // this one.
        onLocationChanged(locationGps2);
    }

    private void onLocationChanged(final AdvLocation locationGps) {
        // Only fixes that are both mock and marked as the app's own mock are dropped.
        if (locationGps.isMock && locationGps.isOwnMock) {
            AppLog.log("UGL_GPSService", "Ignore own mock", true);
            return;
        }

        // This queue call covers providers 2 and higher. Below 2 the fix is queued once in the
        // provider branch below.
        if (Prefs2.prefs_address_lookup != 1 && Prefs2.prefs_gps_provider >= 2) {
            AppUtils.queuePoi(service, new TrackPoint(locationGps));
        }
        // Providers 2 and up go to the service's location handler. Below 2, the uptime of the fix
        // and the end location are recorded first.
        if (Prefs2.prefs_gps_provider >= 2) {
            service.locationHandler.handleLocation(locationGps);
        } else {
            AppUtils.lastFixTime = SystemClock.elapsedRealtime();
            AppUtils.endLocation = locationGps;

            AppUtils.queuePoi(service, new TrackPoint(locationGps));
        }
    }

    @Override
    public void onProviderDisabled(final String provider) {
        AppLog.log("UGL_GPSService", "onProviderDisabled: " + provider, true);

        // Provider loss zeroes these counters before the checks below may raise satelliteCount
        // back to 1.
        service.intSatUsed = "0";
        service.errorCount = 0;
        service.satelliteCount = 0;

        AppLog.log("fix_valid", "fix_valid = 0, due to onProviderDisabled", true);

        // A broadcast interval of 115 or more, or the fusion provider, sets satelliteCount to 1,
        // so the fix-lost branch cannot run.
        if (service.computeBroadcastInterval() >= 115){
            service.satelliteCount = 1;
        }
        // in fusion or passive mode, enable autologging
        if (Prefs2.prefs_fusion_provider>0){
            service.satelliteCount = 1;
        }
        // Copying satelliteCount into accelFixCount makes the comparison below equal, so neither
        // alert fires.
        if (Prefs2.prefs_AutoLogInPassive){
            service.accelFixCount = service.satelliteCount;
        }
        if (Prefs2.prefs_passive_provider>0){
            service.accelFixCount = service.satelliteCount;
        }

        final int fFixLostLogTextID = R.string.fix_lost;
        // accelFixCount is updated first, so a repeated call in the same state stays silent.
        if (service.satelliteCount != service.accelFixCount) {
            service.accelFixCount = service.satelliteCount;
            final NotificationServiceHolder mainService = service.instance;
            if (service.satelliteCount == 0) {
                boolean alertDialog = true;
                AnimationListenerBase.showFixAlert("ProvDisabled", service, mainService, service.getString(R.string.gps_logger), service.getString(fFixLostLogTextID), alertDialog, Prefs2.prefs_vibrate, Prefs2.prefs_playsound);
                service.speak(service.getString(fFixLostLogTextID));
                if (Prefs2.prefs_ugl_nmea_dbg) {
                    final String ugl2 = GPSService.addUglTimestamp("UGL,GPS,FixLost,onProviderDisabled");
                    service.parseNmea(ugl2, 6);
                }
                service.fixCount2D++;
            } else {
                AnimationListenerBase.clearFixAlert(mainService, service, "ProvDisabled");
                service.speak(service.getString(R.string.fix_established));
                if (Prefs2.prefs_ugl_nmea_dbg) {
                    final String ugl2 = GPSService.addUglTimestamp("UGL,GPS,FixEstablished,onProviderDisabled");
                    service.parseNmea(ugl2, 6);
                }
                service.deactivatedSnapshot = null;
                service.clock = null;
                AppLog.logWithService(service, "GPS_DEACTIVATE", "Good fix so RESET (onProviderDisabled)",3);
            }
        }
        // The notification refreshes on every call, whether or not an alert fired.
        service.updateNotification(); 
    }

    @Override
    public void onProviderEnabled(final String provider) {
    	AppLog.log("UGL_GPSService", "onProviderEnabled: " + provider, true);
    	service.updateNotification(); 
    }

    @Override
    public void onStatusChanged(final String provider, final int status, final Bundle extras) {
    	AppLog.log("UGL_GPSService", "onStatusChanged: " + provider + " " + status, true);
    }

}
