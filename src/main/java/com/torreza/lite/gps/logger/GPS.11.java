package com.torreza.lite.gps.logger;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.SensorListener;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.torreza.FileProvider;
import com.torreza.easytracking.TrackedListActivity;
import com.torreza.lite.gps.logger.satview.SatSignalView;
import com.torreza.lite.gps.logger.satview.SatViewView;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TimeZone;

import unnamed.ActivityCallbacks;
import unnamed.AppHandler;
import unnamed.AppLog;
import unnamed.AppRater;
import unnamed.AppUtils;
import unnamed.BillingHelper;
import unnamed.CancelDismissHandler;
import unnamed.CategorySelectListener;
import unnamed.ChoiceDialog;
import unnamed.CompassClickListener;
import unnamed.CrashReporter;
import unnamed.CustomMenu;
import unnamed.DismissClickListener;
import unnamed.DisplayCallbacks;
import unnamed.DropboxAuth;
import unnamed.GeneralClickHandler;
import unnamed.GeoFenceClickListener;
import unnamed.GeoFenceDeactivateListener;
import unnamed.GeoFenceHomeListener;
import unnamed.GeocodeResult;
import unnamed.GpsDialogListener;
import unnamed.ItemChangeListener;
import unnamed.ListAdapterHolder;
import unnamed.ListRefreshCallbacks;
import unnamed.ListRowAdapter;
import unnamed.LocationCallbacks;
import unnamed.LocationInfo;
import unnamed.MapLauncher;
import unnamed.MarkTarget;
import unnamed.NoOpClickListener;
import unnamed.ObfuscatedPreferences;
import unnamed.Obfuscator;
import unnamed.OrientationSensorListener;
import unnamed.Prefs2;
import unnamed.ProfileErrorLog;
import unnamed.RecreateCitiesListener;
import unnamed.ReloadCitiesListener;
import unnamed.ResultPair;
import unnamed.ScanIntegrator;
import unnamed.SectionManager;
import unnamed.ServiceCallbacks;
import unnamed.StartCancelClickListener;
import unnamed.StartLogClickListener;
import unnamed.StopCancelClickListener;
import unnamed.StopDelayClickListener;
import unnamed.StopLogClickListener;
import unnamed.StringBuilders;
import unnamed.StringJoin;
import unnamed.StringNumber;
import unnamed.StringPair;
import unnamed.SunCalculator;
import unnamed.TrialInfo;
import unnamed.ValidationException;
import unnamed.WeatherPageBuilder;
import unnamed.ZipTask;

/**
 * The row maps below back list entries, and their "line2" key holds the value shown in each row.
 */
public class GPS extends TrackedListActivity implements DisplayCallbacks, ItemChangeListener, SensorListener, ActivityCallbacks, LocationCallbacks, ListRefreshCallbacks, ServiceCallbacks {
    public HashMap statusRow;
    public HashMap localityRow;
    public ListRowAdapter bigAdapter;
    public HashMap eventRow;
    public HashMap thoroughfareRow;
    public HashMap featureNameRow;
    public ListRowAdapter imageAdapter;
    public HashMap adminAreaRow;
    public HashMap lengthRow;
    public HashMap postalCodeRow;
    public HashMap durationRow;
    public HashMap countryRow;
    public HashMap fixLostRow;
    public HashMap cityRow;
    public HashMap rawRow;
    public HashMap sunriseRow;
    public HashMap bearingRow;
    public HashMap sunsetRow;
    public HashMap logAccuracyRow;
    public HashMap phoneRow;
    public CustomMenu moreMenu;
    public HashMap rmcRow;
    public HashMap geocodeInfoRow;
    public HashMap fixTimeRow;
    public ViewPager viewPager;
    public GPSService gpsService;
    public HashMap azimuthRow;
    public HashMap numSatRow;
    public HashMap compassRow;
    public HashMap hdopRow;
    public DrawerLayout drawerLayout;
    public HashMap numSatUsedRow;
    public ListAdapterHolder liveLogController;
    public HashMap latitudeRow;
    public HashMap longitudeRow;
    public SensorManager sensorManager;
    public HashMap vdopRow;
    public HashMap pdopRow;
    public SatViewView satView;
    public Obfuscator mapComponent;
    public SatSignalView satSignalView;
    public HashMap accuracyWithinRow;
    public SatSignalView compactSignalView;
    public HashMap altitudeRow;
    public HashMap accuracyHVRow;
    public Intent gpsServiceIntent;
    public HashMap providerTypeRow;
    public HashMap gpsProviderRow;
    public HashMap speedRow;
    public HashMap enabledProviderRow;
    public HashMap durationLoggingRow;
    public HashMap numSatVisibleRow;
    public MarkTarget markTarget;
    public HashMap sbasKnownRow;
    public Obfuscator overlayComponent;
    public LocationManager locationManager;
    public HashMap qualityRow;
    public HashMap speedUnitRow;
    public HashMap aglRow;
    public HashMap altitudeMslRow;
    public HashMap averageSpeedRow;
    public HashMap scheduleIntervalRow;
    public HashMap deviceRow;
    public HashMap manufacturerRow;
    public HashMap modelRow;
    public HashMap bluetoothRow;
    public HashMap batteryRow;
    public HashMap overloadRow;
    public HashMap bearingAvgRow;
    public MenuItem startLogItem;
    public HashMap debugFileRow;
    public HashMap secondsRow;
    public HashMap timeZoneRow;
    public final BillingHelper billingHelper = new BillingHelper();
    public final String logTag;
    public double cachedDistance;
    public volatile boolean busy;
    public final ArrayList pendingList;
    public final ArrayList pendingEvents;
    public final ArrayList debugRows;
    public final ArrayList serviceRows;
    public final ArrayList logRows;
    public final ArrayList locationRows;
    public final SectionManager sectionAdapter;
    public Boolean drawerEnabled;
    public final LinkedHashMap navItems;
    public boolean gpsReady;
    public boolean gpsStarted;
    public boolean geofenceActive;
    public String lastMessage;
    public boolean gridVisible;
    public final OrientationSensorListener orientationListener;
    public boolean altMenuType;
    /**
     * Compass sensor mode: 1 means no sensors are registered here, and 2 means the orientation,
     * accelerometer and magnetic sensors are registered.
     */
    public int sensorMode;
    public final MapLauncher mapLauncher;

    /**
     * Runs one menu or drawer command, identified by a string resource id. This always returns
     * true, except for DBAuth without V2 support, which returns false. When the menu is locked, no
     * command runs.
     */
    public final boolean handleMenuCommand(int commandId) {
        byte[] salt = BillingHelper.SALT;
        // Every dialog item built in this method gets icon 0.
        Integer itemIcon = 0;
        if (!AppUtils.menuLocked) {
            // A stored voucher equal to the expected code skips the license wait below
            boolean voucherValid = false;
            try {
                Obfuscator obfuscator = new Obfuscator(salt, getPackageName(), AppUtils.deviceId);
                SharedPreferences sharedPreferences = getBaseContext().getSharedPreferences("flashlight", 0);
                String voucher = "empty";
                String storedVoucher = sharedPreferences.getString("voucher", null);
                if (storedVoucher != null) {
                    try {
                        voucher = obfuscator.unobfuscate(storedVoucher);
                    } catch (ValidationException e) {
                        Log.w("PreferenceObfuscator", "Validation error while reading preference: voucher");
                    }
                }
                // Spaces are stripped and case is ignored before comparing, so "Flash Light" also
                // matches. A missing voucher keeps "empty", and so does one that fails validation,
                // so either way the result is false.
                voucherValid = voucher.replace(" ", "").equalsIgnoreCase("flashlight");
            } catch (Exception e) {
                // an unreadable voucher counts as not valid
            }
            boolean licenseCheckRequired = AppUtils.licenseCheckRequired;
            String logTag = this.logTag;
            // Every command is blocked only while all of these hold: a license check is required,
            // no valid voucher is stored, none of flavors 3 to 8 is active, and the license is
            // neither granted nor validated yet. If any one of them is false, dispatch goes ahead.
            if (licenseCheckRequired && !voucherValid && !AppUtils.isFlavor(8) && !AppUtils.isFlavor(3)
                    && !AppUtils.isFlavor(4) && !AppUtils.isFlavor(5) && !AppUtils.isFlavor(6)
                    && !AppUtils.isFlavor(7) && !AppUtils.isLicensed() && !AppUtils.licenseValidated) {
                AppLog.showMessage(this, logTag, getString(R.string.license_validation_in_progress_), 1);
                // Returning true reports the menu event as handled even though no command ran.
                // refreshMenu is skipped on this path.
                return true;
            }
            BillingHelper billingHelper = this.billingHelper;
            switch (commandId) {
                case R.string.About:
                    AppHandler.showAbout(this);
                    break;
                case R.string.ActivateNewDefaults:
                    {
                        Prefs2.prefs_show_custom_grid_main = true;
                        Prefs2.prefs_new_MapOpts = true;
                        Prefs2.prefs_show_live_log = true;
                        Prefs2.save();
                        Intent intent = getIntent();
                        overridePendingTransition(0, 0);
                        // 65536 is FLAG_ACTIVITY_NO_ANIMATION. Together with the zero transitions
                        // around finish and startActivity, the activity restarts with the new
                        // defaults and no visible animation.
                        intent.addFlags(65536);
                        finish();
                        overridePendingTransition(0, 0);
                        startActivity(intent);
                        break;
                    }
                case R.string.Background:
                    {
                        boolean backgroundGps = Prefs2.prefs_backgroundgps;
                        Prefs2.prefs_backgroundgps = !backgroundGps;
                        // The toast reports the new state, so an old value of false means
                        // background GPS has just been enabled. The preferences are saved and
                        // reloaded before the service resumes, so the resume sees the new value.
                        if (!backgroundGps) {
                            Toast.makeText(this, R.string.background_gps_enabled, 1).show();
                        } else {
                            Toast.makeText(this, R.string.background_gps_disabled, 1).show();
                        }
                        Prefs2.save();
                        gpsService.reloadPrefs();
                        gpsService.resume("Background");
                        break;
                    }
                case R.string.Broadcast:
                    {
                        GPSService.broadcastStarted = false;
                        boolean broadcast = Prefs2.prefs_broadcast;
                        Prefs2.prefs_broadcast = !broadcast;
                        if (!broadcast) {
                            Toast.makeText(this, R.string.broadcast_position_active_, 1).show();
                        } else {
                            Toast.makeText(this, R.string.broadcast_position_deactivated, 1).show();
                        }
                        Prefs2.save();
                        gpsService.reloadPrefs();
                        gpsService.resume("Broadcast");
                        // After the toggle, this replays a successful result (-1 is RESULT_OK)
                        // with R.string.Prefs as the request code.
                        onActivityResult(R.string.Prefs, -1, null);
                        break;
                    }
                case R.string.ChangeCategory:
                    {
                        String[] categories = (String[]) AppUtils.getCategories()
                                .toArray(new String[AppUtils.getCategories().size()]);
                        ChoiceDialog dialog = new ChoiceDialog(this);
                        dialog.listener = new CategorySelectListener(this, categories, 1);
                        for (int index = 0; index < categories.length; index++) {
                            // The item id is the array index, so a selection maps back to
                            // categories[index].
                            dialog.addItem(index, "_", itemIcon, categories[index]);
                        }
                        dialog.show("Change category");
                        break;
                    }
                case R.string.ChangeTrigger:
                    {
                        ChoiceDialog dialog = new ChoiceDialog(this);
                        dialog.listener = new GeneralClickHandler(this, 1);
                        String[] triggerValues = getResources().getStringArray(R.array.trigger_values);
                        String[] triggerNames = getResources().getStringArray(R.array.trigger);
                        for (int index = 0; index < triggerNames.length; index++) {
                            // triggerValues and triggerNames are parallel arrays. They must be the
                            // same length and every value must parse as an int, or this loop
                            // throws.
                            dialog.addItem(Integer.parseInt(triggerValues[index]), "_", itemIcon, triggerNames[index]);
                        }
                        dialog.show("Change trigger");
                        break;
                    }
                case R.string.CompassMode:
                    {
                        new Button(getApplicationContext()).setOnClickListener(new CompassClickListener(this));
                        int mode = sensorMode;
                        OrientationSensorListener listener = this.orientationListener;
                        // Mode 1 switches to mode 2 and registers sensor types 3, 1 and 2
                        // (orientation, accelerometer, magnetic field) at delay 3, which is
                        // SENSOR_DELAY_NORMAL. Any other value returns to mode 1 and unregisters
                        // the listener from all sensors.
                        if (mode == 1) {
                            sensorMode = 2;
                            SensorManager manager = sensorManager;
                            manager.registerListener(listener, manager.getDefaultSensor(3), 3);
                            SensorManager accelerometerManager = sensorManager;
                            accelerometerManager.registerListener(listener, accelerometerManager.getDefaultSensor(1), 3);
                            SensorManager magneticManager = sensorManager;
                            magneticManager.registerListener(listener, magneticManager.getDefaultSensor(2), 3);
                            gpsService.showToast("New mode");
                            break;
                        }
                        sensorManager.unregisterListener(listener);
                        sensorMode = 1;
                        gpsService.showToast("Old mode");
                        break;
                    }
                case R.string.ConnectBT_to_Client:
                    {
                        GPSService service = gpsService;
                        if (service != null) {
                            service.connectBtToClient();
                        }
                        break;
                    }
                case R.string.ConnectBT_to_Server:
                    {
                        GPSService service = gpsService;
                        if (service != null) {
                            service.connectBtToServer();
                        }
                        break;
                    }
                case R.string.ConsumeAll:
                    billingHelper.consumeAll(null);
                    break;
                case R.string.Crash:
                    {
                        // deliberately crashes the app
                        TimeZone timeZone = TimeZone.getTimeZone("America/Los_Angeles");
                        DateFormat format = new SimpleDateFormat("dd.MM.yyyy");
                        Date startDate = null;
                        Date endDate;
                        try {
                            startDate = format.parse("05.11.2011");
                            endDate = format.parse("07.11.2011");
                        } catch (ParseException e) {
                            endDate = null;
                        }
                        timeZone.getOffset(startDate.getTime());
                        timeZone.getOffset(endDate.getTime());
                        // throw null raises a NullPointerException, so control never reaches a
                        // break.
                        throw null;
                    }
                case R.string.DBAuth:
                    // The stored key is cleared before the new authentication starts. Without V2
                    // support the command returns false, which also skips refreshMenu.
                    if (AppUtils.dropboxV2Enabled) {
                        Prefs2.prefs_db_key = "";
                        Prefs2.save();
                        DropboxAuth.start(this, AppUtils.getDropboxAuthConfig());
                        break;
                    }
                    ProfileErrorLog.report("Dropbox V1 support dropped");
                    return false;
                case R.string.DBInfo:
                    {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle("DB Info");
                        File dbFile = gpsService.cityDatabase.getFile();
                        builder.setMessage(StringBuilders.of(StringBuilders.of(StringBuilders.of("Path: " + dbFile.getPath() + "\n", "Size: ")
                                .append(dbFile.length()).append("\n").toString(), "Cities: ").append(gpsService.cityDatabase.getCityCount())
                                .append("\n").toString(), "Source: ").append(gpsService.cityDbSource).toString());
                        File dataDir = Prefs2.getDataDir(true, false);
                        File citiesFile = new File(dataDir.getPath(), "cities15000.txt");
                        citiesFile.exists();
                        // If the raw cities file is present, the database can be rebuilt from it.
                        // Otherwise the dialog offers to load it again.
                        if (citiesFile.exists()) {
                            builder.setPositiveButton("ReCreate", new RecreateCitiesListener(this, 1));
                        } else {
                            builder.setPositiveButton("ReLoad", new ReloadCitiesListener(1, this));
                        }
                        builder.setNeutralButton("OK", new DismissClickListener(4));
                        builder.setOnCancelListener(new CancelDismissHandler(0));
                        builder.show();
                        break;
                    }
                case R.string.DBSync:
                    Prefs2.prefs_db_key = "";
                    Prefs2.prefs_db_sec = "";
                    Prefs2.save();
                    break;
                // This numeric id behaves exactly like MoreMenu.
                case 2131820583:
                    ensureList();
                    openContextMenu(listView);
                    break;
                case R.string.DebugOn:
                    if (AppLog.isDebugEnabled()) {
                        AppLog.setDebugEnabled(false);
                        Toast.makeText(this, R.string.debug_logging_deactivated_, 1).show();
                        break;
                    }
                    AppLog.setDebugEnabled(true);
                    Toast.makeText(this, R.string.debug_logging_activated_, 1).show();
                    break;
                case R.string.DisconnectBT_to_Client:
                    {
                        GPSService service = gpsService;
                        if (service != null) {
                            service.disconnectBtFromClient();
                        }
                        break;
                    }
                case R.string.DisconnectBT_to_Server:
                    {
                        GPSService service = gpsService;
                        if (service != null) {
                            service.disconnectBtFromServer();
                        }
                        break;
                    }
                case R.string.Donate:
                    // The branches are checked in order and the first match wins. Full version and
                    // licensed builds come first, then flavors 5, 6 and 7, then trial state, then
                    // purchased.
                    if (AppUtils.isFullVersion()) {
                        billingHelper.showDonateDialog(AppUtils.getDonateText(this, billingHelper), true);
                        break;
                    }
                    if (AppUtils.isLicensed() && !AppUtils.isFlavor(5) && !AppUtils.isFlavor(6) && !AppUtils.isFlavor(7)) {
                        billingHelper.showDonateDialog(AppUtils.getDonateText(this, billingHelper), true);
                        break;
                    }
                    if (AppUtils.isFlavor(5)) {
                        billingHelper.showDonateDialog(AppUtils.getFlavorFiveText(this), true);
                        break;
                    }
                    if (AppUtils.isFlavor(6)) {
                        billingHelper.showDonateDialog(AppUtils.getFlavorSixText(this), true);
                        break;
                    }
                    if (AppUtils.isFlavor(7)) {
                        billingHelper.showDonateDialog(AppUtils.getDonateText(this, billingHelper), true);
                        break;
                    }
                    if (!AppUtils.isPurchased()) {
                        TrialInfo trialInfo = billingHelper.trialInfo;
                        // An expiry time of 0 means no trial date is known yet, so the text asking
                        // for an internet connection is shown instead of a date.
                        if (trialInfo.expiryDate.getTime() == 0L) {
                            billingHelper.showDonateDialog(getString(R.string.lots_of_text_trial_inet), false);
                            break;
                        }
                        // Only the ALLOW policy shows the "expires" text with the second argument
                        // true. Any other policy shows "expired" with false.
                        if (!AppUtils.trialPolicy.equalsIgnoreCase("ALLOW")) {
                            billingHelper.showDonateDialog(AppUtils.getTrialText(this, getString(R.string.expired),
                                    AppUtils.trialDateFormat.format(trialInfo.expiryDate), billingHelper), false);
                            break;
                        }
                        billingHelper.showDonateDialog(AppUtils.getTrialText(this, getString(R.string.expires),
                                AppUtils.trialDateFormat.format(trialInfo.expiryDate), billingHelper), true);
                        break;
                    }
                    if (AppUtils.isPurchased()) {
                        billingHelper.showDonateDialog(AppUtils.getPurchasedText(this), true);
                        break;
                    }
                    billingHelper.showPurchase(false);
                    break;
                case R.string.DownloadMaps:
                    startActivity(new Intent(this, MapDownload.class));
                    break;
                case R.string.Exit:
                    exitApp();
                    break;
                case R.string.ForceAGPSReset:
                    // While this flag is set, ResetAGPS sends its command without the confirmation
                    // toast.
                    AppUtils.forceAgpsReset ^= true;
                    Toast.makeText(this, "Support.ForceAGPSReset = " + AppUtils.forceAgpsReset, 1).show();
                    break;
                case R.string.GPSSettings:
                    startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
                    break;
                case R.string.GeoFence:
                    // Without a service or a last known location, this command does nothing.
                    if (gpsService != null && AppUtils.getLastLocation() != null) {
                        if (gpsService.hasPoi("Home")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setTitle("GeoFence");
                            builder.setPositiveButton("Activate and use existing Home", new GeneralClickHandler(this, 0));
                            builder.setNeutralButton("Activate and set current location as Home", new GeoFenceHomeListener(this, 1));
                            builder.setNegativeButton("Deactivate GeoFence", new GeoFenceDeactivateListener(1, this));
                            builder.show();
                            break;
                        }
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle("GeoFence");
                        builder.setPositiveButton("Activate and set current location as Home", new GeoFenceClickListener(this, 1));
                        builder.setNegativeButton(R.string.cancel, new NoOpClickListener(3));
                        builder.show();
                    }
                    break;
                case R.string.GetAddress:
                    try {
                        if (AppUtils.getLastLocation() == null) {
                            Toast.makeText(this, R.string.position_not_acquired, 1).show();
                            break;
                        }
                        LocationInfo info = new LocationInfo(AppUtils.getLastLocation());
                        AppUtils.geocode(this, gpsService, info);
                        GeocodeResult nearest = info.geocode;
                        HashMap cityRow = this.cityRow;
                        if (nearest != null) {
                            cityRow.put("line2", nearest.cityName);
                        } else {
                            cityRow.put("line2", getString(R.string.no_city_nearby));
                        }
                        sunriseRow.put("line2", "");
                        sunsetRow.put("line2", "");
                        String sunset = "";
                        String sunrise;
                        // If geocoding found nothing, info.geocode is null and the lookup throws.
                        // sunrise then becomes "" and both sun rows stay blank. A failure in the
                        // sunset step also blanks sunrise, because both rows are filled only when
                        // both values are non-empty.
                        try {
                            GeocodeResult sunriseSource = info.geocode;
                            sunrise = AppUtils.formatTime(SunCalculator.sunrise(sunriseSource.latitude, sunriseSource.longitude,
                                    new Date(), TimeZone.getTimeZone(info.geocode.timeZoneId)), info.geocode.timeZoneId, true);
                            GeocodeResult sunsetSource = info.geocode;
                            sunset = AppUtils.formatTime(SunCalculator.sunset(sunsetSource.latitude, sunsetSource.longitude,
                                    new Date(), TimeZone.getTimeZone(info.geocode.timeZoneId)), info.geocode.timeZoneId, true);
                        } catch (Exception e) {
                            sunrise = "";
                        }
                        if (!sunrise.equalsIgnoreCase("") && !sunset.equalsIgnoreCase("")) {
                            sunriseRow.put("line2", getString(R.string.sunrise_) + sunrise);
                            sunsetRow.put("line2", getString(R.string.sunset_) + sunset);
                        }
                        GeocodeResult result = info.geocode;
                        // Address fields are read only when source is 3. In that case the city,
                        // sunrise and sunset rows are overwritten with address lines 0, 1 and 2,
                        // replacing the values set above.
                        if (result != null && result.source == 3) {
                            String locality;
                            if (result.address.getLocality() != null) {
                                locality = info.geocode.address.getLocality();
                            } else {
                                locality = "";
                            }
                            if (info.geocode.address.getSubLocality() != null) {
                                locality = locality + " / " + info.geocode.address.getSubLocality();
                            }
                            String thoroughfare;
                            if (info.geocode.address.getThoroughfare() != null) {
                                thoroughfare = info.geocode.address.getThoroughfare();
                            } else {
                                thoroughfare = "";
                            }
                            if (info.geocode.address.getSubThoroughfare() != null) {
                                thoroughfare = thoroughfare + " / " + info.geocode.address.getSubThoroughfare();
                            }
                            String featureName = info.geocode.address.getFeatureName() != null ? info.geocode.address.getFeatureName() : "";
                            String adminArea;
                            if (info.geocode.address.getAdminArea() != null) {
                                adminArea = info.geocode.address.getAdminArea();
                            } else {
                                adminArea = "";
                            }
                            if (info.geocode.address.getSubAdminArea() != null) {
                                adminArea = adminArea + " / " + info.geocode.address.getSubAdminArea();
                            }
                            String postalCode = info.geocode.address.getPostalCode() != null ? info.geocode.address.getPostalCode() : "";
                            String countryName;
                            if (info.geocode.address.getCountryName() != null) {
                                countryName = info.geocode.address.getCountryName();
                            } else {
                                countryName = "";
                            }
                            if (info.geocode.address.getCountryCode() != null) {
                                countryName = countryName + " (" + info.geocode.address.getCountryCode() + ")";
                            }
                            String firstLine = info.geocode.address.getAddressLine(0) != null ? info.geocode.address.getAddressLine(0) : "";
                            String secondLine = info.geocode.address.getAddressLine(1) != null ? info.geocode.address.getAddressLine(1) : "";
                            String thirdLine = info.geocode.address.getAddressLine(2) != null ? info.geocode.address.getAddressLine(2) : "";
                            String phone = info.geocode.address.getPhone() != null ? info.geocode.address.getPhone() : "";
                            // When premises is null the country row shows the country name, with
                            // the code in brackets if one exists. Otherwise it shows premises.
                            String premises = info.geocode.address.getPremises() != null ? info.geocode.address.getPremises() : countryName;
                            localityRow.put("line2", locality);
                            thoroughfareRow.put("line2", thoroughfare);
                            featureNameRow.put("line2", featureName);
                            adminAreaRow.put("line2", adminArea);
                            postalCodeRow.put("line2", postalCode);
                            countryRow.put("line2", premises);
                            cityRow.put("line2", firstLine);
                            sunriseRow.put("line2", secondLine);
                            sunsetRow.put("line2", thirdLine);
                            phoneRow.put("line2", phone);
                            geocodeInfoRow.put("line2", "");
                        }
                        sectionAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        Toast.makeText(this, R.string.no_internet_connection, 1).show();
                        cityRow.put("line2", "");
                        sunriseRow.put("line2", "");
                        sunsetRow.put("line2", "");
                    }
                    break;
                case R.string.GetWeather:
                    try {
                        // With no last location, or any failure while building the page, the user
                        // sees the no-connection toast. Only the first half of the result pair is
                        // passed on, through the static Weather.html, which must be set before the
                        // activity starts.
                        LocationInfo info = new LocationInfo(AppUtils.getLastLocation());
                        GeocodeResult nearestCity = gpsService.findNearestCity(info.latitude, info.longitude);
                        ResultPair page = WeatherPageBuilder.build(info.latitudeText(), info.longitudeText(), nearestCity,
                                Weather.loadTemplate(this, AppUtils.getTemplateName("weather_main")),
                                Weather.loadTemplate(this, AppUtils.getTemplateName("weather_head")),
                                Weather.loadTemplate(this, AppUtils.getTemplateName("weather_row")));
                        Intent intent = new Intent(this, Weather.class);
                        Weather.html = (String) page.first;
                        startActivity(intent);
                        break;
                    } catch (Exception e) {
                        Toast.makeText(this, R.string.no_internet_connection, 1).show();
                        break;
                    }
                case R.string.Hide:
                    hide();
                    break;
                case R.string.LogOn:
                    showOnlineServicesDialog(null, null, 20007);
                    break;
                case R.string.ManageTasks:
                    manageTasks();
                    break;
                case R.string.MapView:
                    // The in-app map page is used only when the maps activity preference is off, a
                    // map component exists, and drawerEnabled is true. drawerEnabled is unboxed
                    // here, so it must be non-null. Without a pager, control falls through to the
                    // external launcher.
                    if (!Prefs2.prefs_use_maps_activtiy && mapComponent != null && drawerEnabled) {
                        ViewPager pager = viewPager;
                        if (pager != null) {
                            if (pager.getCurrentItem() != 0) {
                                pager.setCurrentItem(0);
                            }
                            break;
                        }
                    }
                    try {
                        MapLauncher launcher = new MapLauncher(7);
                        if (!launcher.open(Prefs2.prefs_map_activity, 0.0, 0.0, "live", this)) {
                            AppLog.showError(this, logTag, "Map failed to initialize\n\nPlease select different map", 1);
                            launcher.showMapChooser(-1, "live", this, GPS.class, true);
                        }
                        break;
                    } catch (NoClassDefFoundError e) {
                        AppLog.log(logTag, "Error  R.string.MapView: " + e.toString());
                        AppLog.log(logTag, "Avl: " + AppUtils.listDirectory(Prefs2.getLogDir()));
                        CrashReporter reporter = new CrashReporter(this);
                        reporter.title = "GPS.java - Special logging NCc";
                        reporter.version = AppUtils.appName + " - " + AppUtils.appVersion;
                        reporter.directory = getFilesDir().getPath();
                        reporter.report(Thread.currentThread(), e, true);
                        break;
                    }
                case R.string.Mark:
                    {
                        MarkTarget markTarget = this.markTarget;
                        GPSService service = gpsService;
                        // A selected mark target is saved with its own title and snippet. Without
                        // one, the current position is marked.
                        if (markTarget != null) {
                            AppUtils.markPosition(this, service, false, markTarget.title, markTarget.snippet);
                            break;
                        }
                        AppUtils.markCurrentPosition(this, service, false, null, null, null, null);
                        break;
                    }
                case R.string.MenuType:
                    altMenuType ^= true;
                    break;
                case R.string.More:
                    {
                        CustomMenu menu = moreMenu;
                        // Pressing More again while its menu is showing closes the menu.
                        if (menu.showing) {
                            menu.dismiss();
                            break;
                        }
                        ensureList();
                        menu.show(listView);
                        break;
                    }
                case R.string.MoreMenu:
                    ensureList();
                    openContextMenu(listView);
                    break;
                case R.string.OpenMap:
                    startActivityForResult(new Intent(this, FileSelect.class), 10003);
                    break;
                case R.string.POIMgr:
                    startActivityForResult(new Intent(this, TabPOILayerManager.class), 10002);
                    break;
                case R.string.PauseLog:
                    {
                        boolean newResume = Prefs2.prefs_new_resume;
                        GPSService service = gpsService;
                        // With the new-resume preference, every press toggles pause. Otherwise a
                        // paused log resumes, a running log pauses, and with no log running the
                        // user is told there is nothing to pause.
                        if (newResume) {
                            if (service != null) {
                                service.togglePause();
                            }
                            break;
                        }
                        if (service != null) {
                            if (service.logging) {
                                if (service.paused) {
                                    service.togglePause();
                                    break;
                                }
                                service.pauseLog();
                                break;
                            }
                            service.showToast(getString(R.string.cannot_pause_no_log_started));
                        }
                        break;
                    }
                case R.string.Prefs:
                    startActivityForResult(new Intent(getBaseContext(), Prefs.class), 10001);
                    break;
                case R.string.QRCode:
                    {
                        Intent intent = new Intent(this, QRActivity.class);
                        intent.putExtra("mode", "live");
                        startActivity(intent);
                        break;
                    }
                case R.string.QRCodeScan:
                    {
                        ScanIntegrator integrator = new ScanIntegrator(this);
                        integrator.prepare();
                        Boolean disabled = Boolean.FALSE;
                        HashMap extras = integrator.extras;
                        extras.put("BEEP_ENABLED", disabled);
                        extras.put("SCAN_ORIENTATION_LOCKED", disabled);
                        integrator.initiateScan();
                        break;
                    }
                case R.string.Rate:
                    AppRater.show(this, null);
                    break;
                case R.string.ReStart:
                    {
                        Context baseContext = getBaseContext();
                        baseContext.startActivity(Intent.makeRestartActivityTask(baseContext.getPackageManager()
                                .getLaunchIntentForPackage(baseContext.getPackageName()).getComponent()));
                        // The restart intent has to be sent before the process exits, because exit
                        // does not return.
                        Runtime.getRuntime().exit(0);
                        realExit();
                        break;
                    }
                case R.string.RealExit:
                    realExit();
                    break;
                case R.string.RemoteCFG:
                    {
                        GPSService service = gpsService;
                        if (service != null) {
                            AppUtils.showRemoteConfig(this, service);
                        }
                        break;
                    }
                case R.string.ResetAGPS:
                    {
                        LocationManager systemService = (LocationManager) getSystemService("location");
                        GPSService service = gpsService;
                        if (service != null) {
                            // The service is paused before the aiding data is deleted and resumed
                            // afterwards, both with the same tag. The command is still sent when
                            // there is no service.
                            service.pause("rAGPS", false);
                        }
                        systemService.sendExtraCommand("gps", "delete_aiding_data", null);
                        if (!AppUtils.forceAgpsReset) {
                            Toast.makeText(this, R.string.reset_agps_request_sent, 1).show();
                        }
                        GPSService resumedService = gpsService;
                        if (resumedService != null) {
                            resumedService.resume("rAGPS");
                        }
                        break;
                    }
                case R.string.ResetPrefs:
                    // The preferences file is deleted only when a service exists. The in-memory
                    // reset always runs.
                    if (gpsService != null) {
                        new File(gpsService.prefsFilePath).delete();
                    }
                    Prefs2.reset();
                    break;
                case R.string.Reset_ALL:
                    {
                        // Each nested call goes through the menuLocked check, the voucher read and
                        // the license gate again, and each one ends in its own refreshMenu. If the
                        // gate blocks a nested call, that reset is skipped and the remaining ones
                        // still run.
                        handleMenuCommand(R.string.Reset_validityTimestamp);
                        handleMenuCommand(R.string.Reset_mRetryUntil);
                        handleMenuCommand(R.string.Reset_lastRestore);
                        handleMenuCommand(R.string.Reset_lastCheck);
                        handleMenuCommand(R.string.Reset_PREF_LAST_RESPONSE);
                        break;
                    }
                case R.string.Reset_PREF_LAST_RESPONSE:
                    {
                        Obfuscator obfuscator = new Obfuscator(salt, getPackageName(), AppUtils.deviceId);
                        SharedPreferences sharedPreferences = getBaseContext().getSharedPreferences("flashlight", 0);
                        ObfuscatedPreferences preferences = new ObfuscatedPreferences(sharedPreferences, obfuscator);
                        // Besides writing NOT_LICENSED, this clears the in-memory flag, so the
                        // current session treats the app as unlicensed straight away.
                        preferences.putString("lastResponse", "NOT_LICENSED");
                        preferences.commit();
                        AppUtils.licensed = false;
                        AppLog.log("IA_INAPP", "mPreferences: PREF_LAST_RESPONSE");
                        break;
                    }
                case R.string.Reset_lastCheck:
                    {
                        Obfuscator obfuscator = new Obfuscator(salt, getPackageName(), AppUtils.deviceId);
                        SharedPreferences sharedPreferences = getBaseContext().getSharedPreferences("flashlight", 0);
                        ObfuscatedPreferences preferences = new ObfuscatedPreferences(sharedPreferences, obfuscator);
                        preferences.putString("lastSuccessCheckFlash", "0");
                        preferences.commit();
                        AppLog.log("IA_INAPP", "mPreferences: lastSuccessCheckFlash");
                        break;
                    }
                case R.string.Reset_lastRestore:
                    {
                        Obfuscator obfuscator = new Obfuscator(salt, getPackageName(), AppUtils.deviceId);
                        SharedPreferences sharedPreferences = getBaseContext().getSharedPreferences("flashlight", 0);
                        ObfuscatedPreferences preferences = new ObfuscatedPreferences(sharedPreferences, obfuscator);
                        preferences.putString("lastRestore", "0");
                        preferences.commit();
                        AppLog.log("IA_INAPP", "mPreferences: Reset_lastRestore");
                        break;
                    }
                case R.string.Reset_mRetryUntil:
                    {
                        Obfuscator obfuscator = new Obfuscator(salt, getPackageName(), AppUtils.deviceId);
                        SharedPreferences sharedPreferences = getBaseContext().getSharedPreferences("flashlight", 0);
                        ObfuscatedPreferences preferences = new ObfuscatedPreferences(sharedPreferences, obfuscator);
                        preferences.putString("retryUntil", "0");
                        // retryUntil 0 together with retryCount 99999 are written in one commit.
                        preferences.putString("retryCount", "99999");
                        preferences.commit();
                        AppLog.log("IA_INAPP", "mPreferences: Reset_mRetryUntil");
                        break;
                    }
                case R.string.Reset_validityTimestamp:
                    {
                        Obfuscator obfuscator = new Obfuscator(salt, getPackageName(), AppUtils.deviceId);
                        SharedPreferences sharedPreferences = getBaseContext().getSharedPreferences("flashlight", 0);
                        ObfuscatedPreferences preferences = new ObfuscatedPreferences(sharedPreferences, obfuscator);
                        preferences.putString("validityTimestamp", "0");
                        preferences.commit();
                        AppLog.log("IA_INAPP", "mPreferences: Reset_validityTimestamp");
                        break;
                    }
                case R.string.SatelliteView:
                    {
                        // The satellite page index depends on the layout. Without a map component
                        // it is page 1. With a map component and the drawer it is reached through
                        // the nav item, and otherwise it is page 2. drawerEnabled is unboxed, so
                        // it must be non-null when a map component exists.
                        ViewPager pager = viewPager;
                        if (pager != null) {
                            if (mapComponent == null) {
                                if (pager.getCurrentItem() != 1) {
                                    pager.setCurrentItem(1);
                                }
                                break;
                            }
                            if (drawerEnabled) {
                                selectNavItem(null, R.string.navItm_Satellites, true);
                                break;
                            }
                            ViewPager satellitePager = viewPager;
                            if (satellitePager.getCurrentItem() != 2) {
                                satellitePager.setCurrentItem(2);
                            }
                        }
                        break;
                    }
                case R.string.SaveTrack:
                    {
                        File logDir = Prefs2.getLogDir();
                        String kmlDirPath = logDir.getPath();
                        String gpxDirPath = logDir.getPath();
                        String csvDirPath = logDir.getPath();
                        // Every occurrence of each extension is removed, not only a trailing one.
                        // For example "trip.gpx.kml" becomes "trip", and "track.kml" becomes
                        // "track".
                        String baseName = new File(gpsService.currentLogFile).getName().replace(".kml", "").replace(".txt", "")
                                .replace(".nmea", "").replace(".gpx", "").replace(".csv", "");
                        String kmlPath = StringJoin.concat(kmlDirPath, "/", StringPair.concat(baseName, "_gen_poi.kml"));
                        File kmlFile = new File(kmlPath);
                        String suffix = "_gen_poi";
                        int counter = 1;
                        // pick the first file name that is not taken yet
                        while (kmlFile.exists()) {
                            suffix = StringNumber.concat("_gen_poi_", counter);
                            String kmlName = StringJoin.concat(baseName, suffix, ".kml");
                            kmlPath = logDir.getPath() + "/" + kmlName;
                            kmlFile = new File(kmlPath);
                            counter++;
                        }
                        // Only the .kml name is checked for an existing file. The .gpx and .csv
                        // files reuse whatever suffix the .kml search settled on, so all three
                        // share one base name.
                        String gpxName = StringJoin.concat(baseName, suffix, ".gpx");
                        String csvName = StringJoin.concat(baseName, suffix, ".csv");
                        String gpxPath = StringJoin.concat(gpxDirPath, "/", gpxName);
                        String csvPath = StringJoin.concat(csvDirPath, "/", csvName);
                        GPSService service = gpsService;
                        List trackPoints = service.trackPoints;
                        List poiPoints = service.poiPoints;
                        String trackName = service.trackName;
                        String description = StringJoin.append(new StringBuilder(), gpsService.trackDescription, "");
                        String length = "" + gpsService.trackLength;
                        String duration = "" + gpsService.trackDuration;
                        String start = StringJoin.append(new StringBuilder(), gpsService.trackStart, "");
                        String end = StringJoin.append(new StringBuilder(), gpsService.trackEnd, "");
                        String category = StringJoin.append(new StringBuilder(), gpsService.trackCategory, "");
                        GPSService kmlService = gpsService;
                        service.saveKml(trackPoints, poiPoints, kmlPath, trackName, description, length, duration, start, end,
                                category, kmlService.trackActivity, kmlService.trackTrigger, kmlService.trackNotes,
                                kmlService.trackStartAddress, kmlService.trackEndAddress, kmlService.trackStartTime,
                                kmlService.trackEndTime, false, kmlService.trackColor, kmlService.trackWidth,
                                kmlService.trackOpacity);
                        GPSService gpxService = gpsService;
                        List gpxTrackPoints = gpxService.trackPoints;
                        List gpxPoiPoints = gpxService.poiPoints;
                        String gpxTrackName = gpxService.trackName;
                        String gpxDescription = StringJoin.append(new StringBuilder(), gpsService.trackDescription, "");
                        String gpxLength = "" + gpsService.trackLength;
                        String gpxDuration = "" + gpsService.trackDuration;
                        String gpxStart = StringJoin.append(new StringBuilder(), gpsService.trackStart, "");
                        String gpxEnd = StringJoin.append(new StringBuilder(), gpsService.trackEnd, "");
                        String gpxCategory = StringJoin.append(new StringBuilder(), gpsService.trackCategory, "");
                        GPSService gpxMetaService = gpsService;
                        gpxService.saveGpx(gpxTrackPoints, gpxPoiPoints, gpxPath, gpxTrackName, gpxDescription, gpxLength,
                                gpxDuration, gpxStart, gpxEnd, gpxCategory, gpxMetaService.trackActivity,
                                gpxMetaService.trackTrigger, gpxMetaService.trackNotes, gpxMetaService.trackStartAddress,
                                gpxMetaService.trackEndAddress, gpxMetaService.trackStartTime, gpxMetaService.trackEndTime,
                                gpxMetaService.trackColor, gpxMetaService.trackWidth, gpxMetaService.trackOpacity);
                        GPSService csvService = gpsService;
                        List csvTrackPoints = csvService.trackPoints;
                        List csvPoiPoints = csvService.poiPoints;
                        String csvDescription = csvService.trackDescription;
                        double csvLength = csvService.trackLength;
                        double csvDuration = csvService.trackDuration;
                        String csvStart = csvService.trackStart;
                        String csvEnd = csvService.trackEnd;
                        String csvCategory = csvService.trackCategory;
                        String csvActivity = csvService.trackActivity;
                        csvService.saveCsv(csvPath, csvTrackPoints, csvPoiPoints);
                        AppLog.showInfo(this, logTag, "File(s) saved: " + baseName + suffix);
                        break;
                    }
                case R.string.SendDebug:
                    {
                        ArrayList attachments = new ArrayList<>();
                        String[] files = new String[1];
                        String debugPath = AppLog.getDebugFilePath();
                        // The debug log is flushed first so that the zip holds every entry written
                        // so far.
                        AppLog.flushDebug();
                        File debugFile = new File(debugPath);
                        File zipFile = new File(StringPair.concat(debugPath, ".zip"));
                        String subject = StringJoin.append(new StringBuilder(""), AppUtils.appTitle, ": DEBUG LOG");
                        String body = new StringBuilder(AppUtils.getDeviceInfo())
                                .append(getString(R.string.log_file_s_attached))
                                .toString();
                        files[0] = debugFile.getPath();
                        new ZipTask(3, files, zipFile.getPath()).execute(this);
                        // With useFileProvider set, the zip is shared as a content URI under
                        // applicationId + ".Files". Otherwise a file URI is used.
                        attachments.add(AppUtils.useFileProvider ? FileProvider.getUriForFile(zipFile, AppUtils.applicationId + ".Files") : Uri.fromFile(zipFile));
                        String text = new StringBuilder(body).append(zipFile.getPath()).toString();
                        Intent intent = new Intent("android.intent.action.SEND_MULTIPLE");
                        intent.setType("plain/text");
                        intent.putExtra("android.intent.extra.EMAIL", new String[]{""});
                        intent.putExtra("android.intent.extra.SUBJECT", subject);
                        intent.putExtra("android.intent.extra.TEXT", text);
                        intent.putParcelableArrayListExtra("android.intent.extra.STREAM", attachments);
                        startActivity(Intent.createChooser(intent, getString(R.string.send_mail)));
                        break;
                    }
                case R.string.SetTalkerIDGL:
                    // Prefs2.save() is not called here, so only the in-memory talker ID changes.
                    AppLog.showMessage(this, logTag, "Setting Talker ID to $GL", 1);
                    Prefs2.prefs_bt_talkerid = "$GL";
                    break;
                case R.string.SetTalkerIDGN:
                    AppLog.showMessage(this, logTag, "Setting Talker ID to $GN", 1);
                    Prefs2.prefs_bt_talkerid = "$GN";
                    break;
                case R.string.SetTalkerIDGP:
                    AppLog.showMessage(this, logTag, "Setting Talker ID to $GP", 1);
                    Prefs2.prefs_bt_talkerid = "$GP";
                    break;
                case R.string.StartLog:
                    {
                        GPSService service = gpsService;
                        if (service == null) {
                            // With no service, the command ends here and refreshMenu is skipped.
                            return true;
                        }
                        if (service.logging) {
                            int autologMode = Prefs2.prefs_autolog_mode;
                            // A log is already running, so this branch stops it. Mode 0 stops at
                            // once, and so does mode 2 when no schedule covers the current time.
                            // Mode 1, any other mode, and mode 2 inside its schedule first ask
                            // whether to stop or delay autolog.
                            if (autologMode != 0 && (autologMode != 2 || AppUtils.isAutologScheduled(this, new Date()))) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                                builder.setTitle(R.string.autolog_active);
                                builder.setMessage(R.string.autolog_is_active_log_will_be_started_automatically_after_log_stop_unless_autolog_is_delayed_for_1_hour_);
                                builder.setPositiveButton(R.string.StopLog, new StopLogClickListener(this, 0));
                                builder.setNeutralButton(R.string.delay_autolog, new StopDelayClickListener(2, this));
                                builder.setNegativeButton(R.string.cancel, new StopCancelClickListener(1));
                                builder.show();
                                break;
                            }
                            gpsService.stopLog(null, null, Prefs2.prefs_stop_log_dlg, false);
                            break;
                        }
                        int autologMode = Prefs2.prefs_autolog_mode;
                        // No log is running, so this branch starts one. Modes 0 and 1 start at
                        // once, and so does mode 2 inside its schedule. Mode 2 outside its
                        // schedule, and any other mode, ask first whether to start or delay
                        // autolog.
                        if (autologMode != 0 && autologMode != 1
                                && (autologMode != 2 || !AppUtils.isAutologScheduled(this, new Date()))) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setTitle(R.string.autolog_active);
                            builder.setMessage(R.string.autolog_is_active_log_1_hour);
                            builder.setPositiveButton(R.string.StartLog, new StartLogClickListener(this, 1));
                            builder.setNeutralButton(R.string.delay_autolog, new GpsDialogListener(1, this));
                            builder.setNegativeButton(R.string.cancel, new StartCancelClickListener(2));
                            builder.show();
                            break;
                        }
                        AppUtils.startLog(this, gpsService);
                        break;
                    }
                case 2131820721:
                    CrashReporter.sendReports(this);
                    break;
                case R.string.Uninstall:
                    {
                        Uri uri = Uri.parse("package:" + getPackageName());
                        startActivity(new Intent("android.intent.action.DELETE", uri));
                        break;
                    }
                case R.string.UpdateAGPS:
                    {
                        LocationManager systemService = (LocationManager) getSystemService("location");
                        GPSService service = gpsService;
                        if (service != null) {
                            service.pause("uAGPS", false);
                        }
                        // Both injection commands share one empty bundle. As with ResetAGPS, the
                        // service is paused around them.
                        Bundle bundle = new Bundle();
                        systemService.sendExtraCommand("gps", "force_xtra_injection", bundle);
                        systemService.sendExtraCommand("gps", "force_time_injection", bundle);
                        GPSService resumedService = gpsService;
                        if (resumedService != null) {
                            resumedService.resume("uAGPS");
                        }
                        Toast.makeText(this, R.string.update_agps_request_sent, 1).show();
                        break;
                    }
                case R.string.continue_runnable:
                    gpsService.continueRunnable = false;
                    Toast.makeText(this, "continue_runnable set to false, stops BC and AS", 1).show();
                    break;
                case R.string.firstInstallNow:
                    {
                        AppUtils.firstInstall = new Date();
                        Obfuscator obfuscator = new Obfuscator(salt, getPackageName(), AppUtils.deviceId);
                        SharedPreferences sharedPreferences = getSharedPreferences("flashlight", 0);
                        ObfuscatedPreferences preferences = new ObfuscatedPreferences(sharedPreferences, obfuscator);
                        preferences.putString("firstInstall", "" + AppUtils.firstInstall.getTime());
                        preferences.commit();
                        break;
                    }
                case R.string.firstInstallOneYearAgo:
                    {
                        Calendar instance = Calendar.getInstance();
                        instance.setTime(new Date());
                        // Calendar field 1 is Calendar.YEAR, so the stored first-install date
                        // lands exactly one year before now.
                        instance.add(1, -1);
                        AppUtils.firstInstall = instance.getTime();
                        Obfuscator obfuscator = new Obfuscator(salt, getPackageName(), AppUtils.deviceId);
                        SharedPreferences sharedPreferences = getSharedPreferences("flashlight", 0);
                        ObfuscatedPreferences preferences = new ObfuscatedPreferences(sharedPreferences, obfuscator);
                        preferences.putString("firstInstall", "" + AppUtils.firstInstall.getTime());
                        preferences.commit();
                        break;
                    }
                case R.string.prefs_long_termTRUE:
                    Prefs2.prefs_long_term = true;
                    Prefs2.save();
                    break;
                default:
                    break;
            }
            // The menu is refreshed after every command that reaches the end of the switch. Early
            // returns skip this.
            refreshMenu();
            return true;
        }
        return true;
    }
}
