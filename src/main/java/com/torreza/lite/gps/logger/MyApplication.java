/*
 * Sets up process-wide static state when the application starts. It turns GPS logging off on
 * certain device brands at API level 36 or higher, and reads the package name and version. It then
 * configures AppLog and fills AppUtils with identity and device fields. It installs a
 * CrashReporter as the default uncaught exception handler, loads Prefs2, and may start the
 * registration service. onConfigurationChanged later reloads Prefs2 and reapplies the locale, so a
 * language change takes effect without a restart.
 */
package com.torreza.lite.gps.logger;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.torreza.lite.gps.gcm.RegistrationIntentService;

import java.io.File;

import unnamed.AppLog;
import unnamed.AppUtils;
import unnamed.CrashReporter;
import unnamed.ErrorFactory;
import unnamed.MessageFormatter;
import unnamed.Prefs2;

public class MyApplication extends Application {

	public final String logTag = "MyApp";
	
	@Override
	public final void onConfigurationChanged(final Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The context is assigned before loading, as in onCreate, and updateLocale runs after the
		// reload so it sees the freshly loaded values.
		Prefs2.appContext = this.getBaseContext();
		Prefs2.loadPreferences();
		Prefs2.updateLocale();
	}
	
	@Override 
	public final void onCreate() {
		super.onCreate();
		
		// Xiaomi-Fix
		final String OS_MANUFACTURER = Build.MANUFACTURER;
		final String OS_BRAND = Build.BRAND;
		boolean xiaomiFixNeeded = false;
		// Either test is enough: a manufacturer match, or a brand matching one of three names,
		// compared case-insensitively. A null field counts as no match.
		xiaomiFixNeeded = ((OS_MANUFACTURER != null && OS_MANUFACTURER.equalsIgnoreCase("Xiaomi"))
								|| (OS_BRAND != null && (
										OS_BRAND.equalsIgnoreCase("Xiaomi")
										||OS_BRAND.equalsIgnoreCase("Redmi")
										||OS_BRAND.equalsIgnoreCase("POCO")
										)));
		
		// Both conditions are required; on every other device GPSService.loggingEnabled is left as
		// it was.
		if (xiaomiFixNeeded && Build.VERSION.SDK_INT >= 36) {
			// switched off on Xiaomi, Redmi and POCO devices running API level 36 or higher
			GPSService.loggingEnabled = false;
		}
		
		String mPackageName = "";
		String mAppVersion = "NA";
		int mVersionCode = 0;
		
		// Only NameNotFoundException is caught, so if the package info lookup fails, the package
		// name is already set while the version stays "NA" and 0.
		try {
			mPackageName = this.getPackageName();
			final PackageManager manager = this.getPackageManager();
			PackageInfo info;
			info = manager.getPackageInfo(mPackageName, 0);
			mAppVersion = info.versionName;
			mVersionCode = info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// keep "NA" and 0 as version name and code
		}
		
		// Logging initialization
		AppLog.tag = mPackageName;
		AppLog.prefix = "UGL";
		AppLog.suffix = "";
		AppLog.verbose = false;
		AppLog.fileLogging = false;
		// verbose and fileLogging are forced off first. If logging is on, a "deactivate_nmea" file
		// inside the "UGL_debug" folder of the log directory sets nmeaDisabled.
		if (AppLog.isLoggingEnabled()) {
			if (AppLog.isDebugMode())
				AppLog.initLogFile();
			final File logDir = new File(AppLog.getLogDir(), "UGL_debug");
			final File logDirFile = new File(logDir.getPath(), "deactivate_nmea");
			if (logDirFile.exists()) {
				AppLog.log("MyLog", "NMEA forced to be DEACTIVE", true);
				AppLog.nmeaDisabled = true;
			}
		}
		AppLog.log("MyLog", "Logging initialized: " + AppLog.prefix + " - " + AppLog.suffix
								, true);
		
		// General application initialization
		AppUtils.appId = mPackageName;
		AppUtils.applicationId = mPackageName;
		AppUtils.appVersion = mAppVersion;
		// The version code is stored here and reused in the crash reporter version, for example
		// "1.2 - 12".
		AppUtils.lastErrorLine = mVersionCode;
		AppUtils.getBuildType(this);

		// Determine target API level of app
		try {
			// The target SDK falls back to 0 when the info is null or any exception occurs.
			final ApplicationInfo ai = this.getPackageManager().getApplicationInfo(mPackageName, 0);
			if (ai != null)
				AppUtils.androidApiLevel = ai.targetSdkVersion;
			else
				AppUtils.androidApiLevel = 0;
		} catch (Exception e) {
			AppUtils.androidApiLevel = 0;
		}

		TelephonyManager mTelephonyMgr;
		String mDeviceID = "NA";
		String mLine1Number = "NA";
		String mSimSerial = "NA";
		String mSubscriberID = "NA";
		String mAndroidID = "NA";


		try {
			mAndroidID = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
		} catch (Exception e) {

		}
		 
		try {
            mTelephonyMgr = (TelephonyManager) this.getBaseContext().getSystemService(
					Context.TELEPHONY_SERVICE);
            // Concatenating with "" turns a null id into "null", which the check below catches
            // case-insensitively.
            mDeviceID = "" + mTelephonyMgr.getDeviceId();
        } catch (Exception e) {

        }
        
        // For example, a null id becomes "NA:" followed by Build.SERIAL, and stays "NA:NA" if
        // reading the serial throws.
        if (mDeviceID.equalsIgnoreCase("NULL") || mDeviceID.equalsIgnoreCase("NA")) {
        	mDeviceID = "NA:NA";
        	try {
        		mDeviceID = "NA:" + Build.SERIAL;
            } catch (Exception e) {

            }
        }
        
        // Each identifier is read in its own try block, so one failure leaves only that field at
        // "NA". A null return is rendered as "null" in the join below.
        try {
            mTelephonyMgr = (TelephonyManager) this.getBaseContext().getSystemService(
					Context.TELEPHONY_SERVICE);
            mLine1Number = mTelephonyMgr.getLine1Number();
        } catch (Exception e) {

        }
        
        try {
            mTelephonyMgr = (TelephonyManager) this.getSystemService(
					Context.TELEPHONY_SERVICE);
            mSimSerial = mTelephonyMgr.getSimSerialNumber();
        } catch (Exception e) {

        }
        
        try {
            mTelephonyMgr = (TelephonyManager) this.getSystemService(
					Context.TELEPHONY_SERVICE);
            mSubscriberID = mTelephonyMgr.getSubscriberId();
        } catch (Exception e) {

        }

        AppUtils.deviceId = MessageFormatter.format("NP::", mAndroidID, "-", mDeviceID);

		// The five fields are joined with '-', for example "a-NA:NA-NA-NA-NA" when every telephony
		// read fails.
		AppUtils.pendingSuffix = mAndroidID + '-' + mDeviceID + '-' + mLine1Number + '-' 
									+ mSimSerial + '-' + mSubscriberID;

		final CrashReporter mCrashReporter = new CrashReporter(this);
		mCrashReporter.tag = "UGL App";
		mCrashReporter.version = AppUtils.appVersion + " - " + AppUtils.lastErrorLine;
		mCrashReporter.filesDir = this.getFilesDir().getPath();
        
        // Only the first previous handler is kept, so a repeated call cannot store the crash
        // reporter as its own fallback.
        if (CrashReporter.defaultHandler == null) {
        	CrashReporter.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        }
		Thread.setDefaultUncaughtExceptionHandler(mCrashReporter);

		// Any exception from loading preferences or starting the service is logged, and startup
		// continues.
		try {		
			Prefs2.appContext = this.getBaseContext();
			Prefs2.loadPreferences();
			Prefs2.loadCategorySettings("default");
			// Push registration (token and topic of the remote-configuration user)
			if (Prefs2.prefs_gcm) {
				startService(new Intent(this, RegistrationIntentService.class));
			}
		} catch (Exception e) {
			AppLog.logError(logTag, "Error in MyApp", e);
		}

		// ErrorFactory is initialized even when the preference block above failed.
		ErrorFactory.initialize(this.getBaseContext());

		// Only update locale when prefs_locale is already loaded
		if (Prefs2.prefs_locale != null) {
			Prefs2.updateLocale();
		}
	}
}
