/*
 * Installs and removes a test GPS location provider through LocationManager. startMock gets a
 * manager (getTestLocationManager already adds the test provider), stops any earlier mock, removes
 * the existing GPS test provider, adds it again with power and accuracy values that depend on the
 * API level, enables it and sets started. stopMock removes the provider and clears started, then
 * waits in 50 ms sleeps while stopPending is true. Failures are logged and, when a listener is
 * set, reported with a hint to allow mock locations in system settings.
 */
package unnamed;

import android.content.Context;
import android.location.LocationManager;
import android.os.Build;
import android.util.Log;

import com.torreza.lite.gps.logger.position.AdvLocation;

public final class MockGpsProvider {
    public LocationManager locationManager;
    public boolean started;
    public boolean stopPending;
    public int updateCount;
    public AdvLocation lastLocation;

    public CaughtErrorListener listener;

    public final void startMock(Context context) {
        Log.i("MockGPS.EasyMock", "Starting mock");
        // The manager is replaced on every start; null means adding the test provider failed, and
        // the else branch then tears down.
        locationManager = getTestLocationManager(context);
        if (locationManager != null) {
            // stopMock only removes the provider and waits on stopPending if started is also true.
            if (this.started || this.stopPending) {
                Log.i("MockGPS.EasyMock", "Stop old mock");
                stopMock(context);
            }

            try {
                // The provider that getTestLocationManager just added is disabled and removed, so
                // the add below starts from no GPS test provider.
                if (locationManager.getProvider(LocationManager.GPS_PROVIDER) != null) {
                    locationManager.setTestProviderEnabled(LocationManager.GPS_PROVIDER, false);
                    locationManager.removeTestProvider(LocationManager.GPS_PROVIDER);
                }
            } catch (Exception e) {
                Log.e("MockGPS.EasyMock", "disable and remove error: " + e.getMessage());
            }

            try {
                if (Build.VERSION.SDK_INT >= 30) {
                    // The last two arguments of addTestProvider are the power requirement and the
                    // accuracy, and they differ by API level.
                    locationManager.addTestProvider(LocationManager.GPS_PROVIDER, false,
                            false, false, false, true, true,
                            true, 2,
                            2);
                } else {
                    locationManager.addTestProvider(LocationManager.GPS_PROVIDER, false,
                            false, false, false, true, true,
                            true, 0,
                            5);
                }

                locationManager.setTestProviderEnabled(LocationManager.GPS_PROVIDER, true);
                locationManager.setTestProviderStatus(LocationManager.GPS_PROVIDER, 2, null, System.currentTimeMillis());
            } catch (Exception e) {
                // A failure here is reported and logged, but started is still set to true below.
                if (this.listener != null) {
                    this.listener.report("MockGPS.EasyMock", "Allow Mock locations in system settings!!!", this, e);
                }

                Log.e("MockGPS.EasyMock", "startMock error: " + e.getMessage());
            }

            started = true;
        } else {
            stopMock(context);
        }
    }

    public final void stopMock(Context context) {
        // Does nothing unless a mock has been started.
        if (this.started) {
            Log.i("MockGPS.EasyMock", "Ending mock");
            if (locationManager == null) {

                locationManager = getTestLocationManager(context);
            }

            try {
                locationManager.removeTestProvider(LocationManager.GPS_PROVIDER);
            } catch (Exception e) {
                Log.e("MockGPS.EasyMock", "removeTestProvider error: " + e.getMessage());
            } finally {
                // started is cleared even when removal throws.
                started = false;
                if (stopPending) {
                    // Blocks the calling thread in 50 ms steps while stopPending is true; an
                    // interrupt is printed and the wait goes on.
                    while (stopPending) {
                        try {
                            Thread.sleep(50);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Besides fetching the system LocationManager, this adds the GPS test provider. If either step
     * throws, it tells the listener to allow mock locations and returns null.
     */
    public final LocationManager getTestLocationManager(Context context) {
        try {
            LocationManager testingLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (Build.VERSION.SDK_INT >= 30) {
                testingLocationManager.addTestProvider(LocationManager.GPS_PROVIDER, false,
                        false, false, false, true, true,
                        true, 2,
                        2);
            } else {
                testingLocationManager.addTestProvider(LocationManager.GPS_PROVIDER, false,
                        false, false, false, true, true,
                        true, 0,
                        5);
            }
            return testingLocationManager;
        } catch (Exception e) {
            if (this.listener != null) {
                this.listener.report("MockGPS.EasyMock", "Allow Mock locations in system settings!!!", this, e);
            }

            Log.e("MockGPS.EasyMock", "getTestLocationManager error: " + e.getMessage());

            return null;
        }
    }
}
