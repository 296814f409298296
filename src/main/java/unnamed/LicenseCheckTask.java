package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;

import com.torreza.lite.gps.logger.GPS;
import com.torreza.lite.gps.logger.GPSService;
import com.torreza.lite.gps.logger.R;

import java.text.DateFormat;
import java.text.Format;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

// Waits for the license and in-app checks, validates the stored voucher and applies the resulting license state.
public final class LicenseCheckTask extends BackgroundTask {

    /**
     * Every step reads its activity, services, voucher, trial info, handler and start time through
     * this helper.
     */
    public final ActivityResultHelper helper;

    /**
     * Becomes true the first time the deadline is found passed, so the timeout is logged once and
     * the loop then breaks.
     */
    public boolean timedOut = false;

    /**
     * Computed when the instance is built, 90000 ms (90 s) after construction. Time spent before
     * doInBackground starts therefore counts against the wait.
     */
    public final Date deadline = new Date(new Date().getTime() + 90000L);

    /**
     * Resets the shared flags: isPro true keeps the loop in runLicenseCheck alive, and isSearching
     * and inAppChecked are cleared so only signals raised after construction count. An instance
     * created after those flags were raised would wipe them and wait until the deadline.
     */
    public LicenseCheckTask(ActivityResultHelper helper) {
        super();
        this.helper = helper;
        AppUtils.isPro = true;
        AppUtils.isSearching = false;
        AppUtils.inAppChecked = false;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        // The params must really be a String array. runLicenseCheck reads args[0] and args[1] only
        // when it decides to validate, so fewer than two arguments then throws inside the try and
        // ends in the crash-report path.
        runLicenseCheck((String[]) params);
        return "done";
    }

    /**
     * Always returns "done": on success, on timeout and after the catch block.
     */
    public final String runLicenseCheck(String... args) {
        Long tunnelCutoff = 1418652000000L;
        ActivityResultHelper helper = this.helper;
        try {
            Obfuscator obfuscator = new Obfuscator(ActivityResultHelper.SALT,
                    helper.activity.getPackageName(), AppUtils.deviceId);
            SharedPreferences sharedPreferences = helper.activity.getBaseContext()
                    .getSharedPreferences("flashlight", 0);
            ObfuscatedPreferences voucherPrefs = new ObfuscatedPreferences(sharedPreferences, obfuscator);
            // The license status is set directly, with stamp 32768, only when the stored voucher
            // matches this marker ignoring case and the saved user name is non-null and contains a
            // fixed domain suffix.
            if (voucherPrefs.getString("voucher", "").equalsIgnoreCase("flashlight")) {
                String user = Prefs2.prefs_user;
                if (user != null && user.contains("@vendor.example")) {
                    AppUtils.setStatus("flashlight", "ok", 32768L);
                }
            }
            // progress only gathers step markers in this method; it is appended to and never read.
            String progress = "";
            boolean licDone = false;
            boolean inAppDone = false;
            Runnable delayedRunnable = null;
            // Each pass sleeps 50 ms. The first sighting of each flag only records it and restarts
            // the loop. The main body needs only inAppChecked: isSearching, if seen, just costs
            // one extra pass. Example: inAppChecked already true on the first poll, so pass one
            // marks "InApp done" and pass two, about 50 ms later, runs the decision.
            while (AppUtils.isPro) {
                // The deadline is checked before sleeping. Once it has passed, isPro is cleared
                // and the loop breaks without touching any license state.
                if (!this.timedOut && this.deadline.getTime() < new Date().getTime()) {
                    this.timedOut = true;
                    AppLog.info("IA_INAPP", "!!! timed_out: " + this.timedOut + " !!!");
                    AppUtils.isPro = false;
                    break;
                }
                try {
                    Thread.sleep(50L);
                } catch (InterruptedException e) {
                    // An interrupt is only printed, and polling continues.
                    e.printStackTrace();
                }
                if (AppUtils.isSearching && !licDone) {
                    progress = progress + "Lic done\n";
                    licDone = true;
                    continue;
                }
                boolean inAppReady = AppUtils.inAppChecked;
                if (inAppReady && !inAppDone) {
                    progress = progress + "InApp done\n";
                    inAppDone = true;
                    continue;
                }
                // While the loop waits for inAppChecked, these three warnings are logged on every
                // 50 ms pass.
                AppLog.warn("IA_INAPP", "paid_done: " + true);
                AppLog.warn("IA_INAPP", "inapp_done: " + inAppReady);
                AppLog.warn("IA_INAPP", "Batch_done: " + true);
                if (!inAppReady) {
                    continue;
                }

                // The device clock is the default check time. A bound service replaces it with its
                // own timestamp below.
                Date checkTime = new ClockTime();
                GPSService service = helper.gpsService;
                boolean validate;
                // With the service bound, validation follows its network check. Otherwise it
                // follows the GPS activity's online check. In both cases, background data being
                // off while the category file name starts with "CACHED" suppresses the request.
                if (service != null) {
                    validate = service.isNetworkConnected();
                    if (!helper.gpsService.isBackgroundDataEnabled() && AppUtils.catsFileName.startsWith("CACHED")) {
                        validate = false;
                    }
                    checkTime = helper.gpsService.currentTimestamp();
                } else {
                    validate = helper.gps.isOnline();
                    if (!helper.gps.isBackgroundDataEnabled() && AppUtils.catsFileName.startsWith("CACHED")) {
                        validate = false;
                    }
                }
                // revalidate at least once a week
                if (helper.voucher.lastSuccess.getTime() + 604800000L < checkTime.getTime()) {
                    // 604800000 ms is 7 × 24 × 3600 × 1000. When the last success is older than
                    // that, the request is made even when the network checks said no.
                    validate = true;
                }
                // Auto-start also forces a request, whatever the connectivity result.
                if (AppUtils.isAutoStartEnabled) {
                    validate = true;
                }
                progress = progress + "Validaton [" + validate + "]\n";
                AppLog.info("TIME", "Until prior postData " + (System.nanoTime() - helper.startNanos) / 1E09);
                if (validate) {
                    AppLog.info("IA_IAPHelper", "postData");
                    String url;
                    // The endpoint is chosen in order: the rl flag wins. Otherwise a fixed time
                    // window decides between the low-traffic endpoint and the regular one.
                    if (AppUtils.rlCheckEnabled) {
                        url = new StringBuilder().append("https://").append("www.vendor.example/check_rl.php")
                                .toString();
                    } else {
                        boolean lowTraffic = false;
                        try {
                            Date current = new Date();
                            // If either parse fails, that bound falls back to now minus or plus
                            // 900000 ms (15 minutes), which places the current time inside the
                            // window. If both fail, lowTraffic is true.
                            DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                            Date windowStart;
                            try {
                                windowStart = format.parse("2015-09-18 10:00");
                            } catch (ParseException e) {
                                windowStart = new Date(current.getTime() - 900000L);
                            }
                            Date windowEnd;
                            try {
                                windowEnd = format.parse("2015-09-20 14:00");
                            } catch (ParseException e) {
                                windowEnd = new Date(current.getTime() + 900000L);
                            }
                            lowTraffic = current.getTime() > windowStart.getTime()
                                    && current.getTime() < windowEnd.getTime();
                        } catch (Exception e) {
                            // fall back to the regular endpoint
                        }
                        if (lowTraffic) {
                            url = new StringBuilder().append("https://")
                                    .append("www.vendor.example/check_lt-low-traffic.php").toString();
                        } else {
                            url = new StringBuilder().append("https://").append("www.vendor.example/check_lt.php")
                                    .toString();
                        }
                    }
                    // the task arguments are read but only the URL is posted
                    String firstArg = args[0];
                    String secondArg = args[1];
                    // The voucher is reloaded from voucherPrefs right after this call, so the
                    // decision uses whatever the preferences hold at that point.
                    helper.postVoucherRequest(url);
                    AppLog.info("IA_IAPHelper", "postData_done");
                }

                AppLog.info("TIME", "Until after postData " + (System.nanoTime() - helper.startNanos) / 1E09);
                // From here on, every field of helper.voucher used below (type, status,
                // voucherName, lastSuccess, lastFail, validUntil, retryUntil, stamp) is read after
                // this load.
                helper.voucher.load(voucherPrefs);
                // Same time source as above: the device clock unless the service is bound.
                Date now = new ClockTime();
                GPSService gpsService = helper.gpsService;
                if (gpsService != null) {
                    now = gpsService.currentTimestamp();
                }
                // An auto_restore voucher clears auto-start, so none of the auto-start posts
                // further down fire in this pass.
                if (helper.voucher.type.equalsIgnoreCase("auto_restore")) {
                    AppUtils.isAutoStartEnabled = false;
                }
                AppLog.info("IA_INAPP", "voucher_status: " + helper.voucher.status);
                // There are three main branches. A status not starting with "ok" gets offline
                // grace for known voucher names. An ok status whose last success is under a minute
                // old is licensed. Any other ok status falls back to the validUntil and retryUntil
                // dates.
                if (!helper.voucher.status.startsWith("ok")) {
                    AppUtils.longDateFormat.format(helper.voucher.lastFail);
                    long lastFail = helper.voucher.lastFail.getTime();
                    Format format = AppUtils.isoDateFormat;
                    format.format(Long.valueOf(lastFail));
                    format.format(Long.valueOf(1378392185908L));
                    format.format(Long.valueOf(1394110800000L));
                    format.format(tunnelCutoff);
                    format.format(tunnelCutoff);
                    format.format(Long.valueOf(1428501600000L));
                    // Spaces are stripped before the case-insensitive match, so "App Of The Day"
                    // becomes "AppOfTheDay" and matches "appoftheday".
                    helper.voucher.voucherName = helper.voucher.voucherName.replace(" ", "");
                    // Each known name is granted "ok-offline" only when its last success is at
                    // least 60000 ms old and its last failure is earlier than that name's fixed
                    // cutoff. Example: lastSuccess = now − 2 min gives lastSuccess + 60000 <= now.
                    // full_version has no lastFail cutoff.
                    if (helper.voucher.voucherName.equalsIgnoreCase("appoftheday")
                            && helper.voucher.lastSuccess.getTime() + 60000L <= now.getTime()
                            && lastFail < 1378392185908L) {
                        // The found-status codes follow one mapping throughout the method: 3
                        // appoftheday, 4 appgratis, 5 appgratis_tunnel, 6 appgratis_tunnel_full, 7
                        // full_version, 1 none.
                        AppUtils.setFoundStatus(3, helper.voucher.stamp);
                        helper.voucher.status = "ok-offline";
                        AppUtils.cachedUnits = "ALLOW";
                        AppUtils.cachedCategory = "LICENSED_Voucher";
                        AppLog.info("IA_INAPP", "Offline: App Of The Day");
                        if (AppUtils.isAutoStartEnabled) {
                            AppUtils.isAutoStartEnabled = false;
                            // Auto-start is cleared before posting, so at most one auto-start
                            // action is queued per pass.
                            UiRunnable appOfTheDayRunnable = new UiRunnable(5, this);
                            helper.handler.post(appOfTheDayRunnable);
                        }
                    } else if (helper.voucher.voucherName.equalsIgnoreCase("appgratis")
                            && helper.voucher.lastSuccess.getTime() + 60000L <= now.getTime()
                            && lastFail < 1394110800000L) {
                        AppUtils.setFoundStatus(4, helper.voucher.stamp);
                        helper.voucher.status = "ok-offline";
                        AppUtils.cachedUnits = "ALLOW";
                        AppUtils.cachedCategory = "LICENSED_Voucher";
                        AppLog.info("IA_INAPP", "Offline: appgratis");
                        if (AppUtils.isAutoStartEnabled) {
                            AppUtils.isAutoStartEnabled = false;
                            UiRunnable appGratisRunnable = new UiRunnable(5, this);
                            helper.handler.post(appGratisRunnable);
                        }
                    } else if (helper.voucher.voucherName.equalsIgnoreCase("appgratis_tunnel")
                            && helper.voucher.lastSuccess.getTime() + 60000L <= now.getTime()
                            && lastFail < 1418652000000L) {
                        AppUtils.setFoundStatus(5, helper.voucher.stamp);
                        helper.voucher.status = "ok-offline";
                        AppUtils.cachedUnits = "ALLOW";
                        AppUtils.cachedCategory = "LICENSED_Voucher";
                        AppLog.info("IA_INAPP", "Offline: appgratis_tunnel");
                        if (AppUtils.isAutoStartEnabled) {
                            AppUtils.isAutoStartEnabled = false;
                            UiRunnable tunnelRunnable = new UiRunnable(5, this);
                            helper.handler.post(tunnelRunnable);
                        }
                    } else if (helper.voucher.voucherName.equalsIgnoreCase("appgratis_tunnel_full")
                            && helper.voucher.lastSuccess.getTime() + 60000L <= now.getTime()
                            && lastFail < 1418652000000L) {
                        AppUtils.setFoundStatus(6, helper.voucher.stamp);
                        helper.voucher.status = "ok-offline";
                        AppUtils.cachedUnits = "ALLOW";
                        AppUtils.cachedCategory = "LICENSED_Voucher";
                        AppLog.info("IA_INAPP", "Offline: appgratis_tunnel_full");
                        if (AppUtils.isAutoStartEnabled) {
                            AppUtils.isAutoStartEnabled = false;
                            UiRunnable uiRunnable = new UiRunnable(5, this);
                            helper.handler.post(uiRunnable);
                        }
                    } else if (helper.voucher.voucherName.equalsIgnoreCase("full_version")
                            && helper.voucher.lastSuccess.getTime() + 60000L <= now.getTime()) {
                        AppUtils.setFoundStatus(7, helper.voucher.stamp);
                        helper.voucher.status = "ok-offline";
                        AppUtils.cachedUnits = "ALLOW";
                        AppUtils.cachedCategory = "LICENSED_Voucher";
                        AppLog.info("IA_INAPP", "Offline: full_version");
                        if (AppUtils.isAutoStartEnabled) {
                            AppUtils.isAutoStartEnabled = false;
                            UiRunnable licenseRunnable = new UiRunnable(5, this);
                            helper.handler.post(licenseRunnable);
                        }
                    } else {
                        // No grace applies here. An expired-type voucher gets a status suffix, and
                        // a deferred action is created when auto-start is on. It is only posted
                        // after the whole pass, with a 250 ms delay.
                        if (helper.voucher.type.equalsIgnoreCase("expired")) {
                            Voucher voucher = helper.voucher;
                            voucher.status = voucher.status + "-expired-voucher";
                            if (AppUtils.isAutoStartEnabled) {
                                AppUtils.isAutoStartEnabled = false;
                                delayedRunnable = new DeferredAction(6, this);
                            }
                        } else if (!helper.voucher.voucherName.equalsIgnoreCase("") && AppUtils.isAutoStartEnabled) {
                            AppUtils.isAutoStartEnabled = false;
                            delayedRunnable = new DeferredAction(6, this);
                        }
                        AppUtils.setFoundStatus(1, helper.voucher.stamp);
                        // The stored voucher name and status are wiped and committed, so the next
                        // run finds an empty voucher. The license is revoked only if the current
                        // category came from a voucher, which leaves a trial or store license in
                        // place.
                        voucherPrefs.putString("voucher", "");
                        voucherPrefs.putString("voucher_status", "");
                        voucherPrefs.commit();
                        if (AppUtils.cachedCategory.contains("Voucher")) {
                            AppUtils.cachedUnits = "DONTALLOW";
                            AppUtils.cachedCategory = "NOT_LICENSED";
                        }
                    }
                } else if (helper.voucher.lastSuccess.getTime() + 60000L > now.getTime()) {
                    Format format = AppUtils.dateFormat;
                    AppLog.info("IA_INAPP",
                            "lastSuccessCheckFlash: true: "
                            + format.format(Long.valueOf(helper.voucher.lastSuccess.getTime() + 60000L)) + "///"
                            + format.format(Long.valueOf(now.getTime())));
                    AppUtils.cachedUnits = "ALLOW";
                    AppUtils.cachedCategory = "LICENSED_Voucher";
                    AppUtils.setStatus(helper.voucher.voucherName, helper.voucher.status, helper.voucher.stamp);
                    if (AppUtils.isAutoStartEnabled) {
                        AppUtils.isAutoStartEnabled = false;
                        TaskRunner2 validRunnable = new TaskRunner2(3, this);
                        helper.handler.post(validRunnable);
                    }
                    // The flag pair passed here (true, false) differs from the dated branch below
                    // (false, true).
                    helper.saveLicenseState(voucherPrefs, true, false, null);
                    AppLog.info("IA_INAPP", "voucher_status: " + helper.voucher.status);
                } else {
                    Format format = AppUtils.dateFormat;
                    AppLog.info("IA_INAPP",
                            "lastSuccessCheckFlash: not true: "
                            + format.format(Long.valueOf(helper.voucher.lastSuccess.getTime() + 60000L)) + "///"
                            + format.format(Long.valueOf(now.getTime())));
                    // Dates are tried in order: a future validUntil licenses outright. A future
                    // retryUntil allows under RETRY_Voucher and appends "-cached". Otherwise the
                    // name-based fallback below decides.
                    if (helper.voucher.validUntil.getTime() > now.getTime()) {
                        AppUtils.cachedUnits = "ALLOW";
                        AppUtils.cachedCategory = "LICENSED_Voucher";
                        AppUtils.setStatus(helper.voucher.voucherName, helper.voucher.status, helper.voucher.stamp);
                    } else if (helper.voucher.retryUntil.getTime() > now.getTime()) {
                        AppUtils.cachedUnits = "ALLOW";
                        AppUtils.cachedCategory = "RETRY_Voucher";
                        AppUtils.setStatus(helper.voucher.voucherName, helper.voucher.status, helper.voucher.stamp);
                        Voucher voucher = helper.voucher;
                        voucher.status = voucher.status + "-cached";
                    } else {
                        // The same space stripping and name-to-code mapping as the offline-grace
                        // branch, but with no lastFail cutoffs, and every known name lands in
                        // RETRY_Voucher.
                        helper.voucher.voucherName = helper.voucher.voucherName.replace(" ", "");
                        if (helper.voucher.voucherName.equalsIgnoreCase("appoftheday")) {
                            AppUtils.setFoundStatus(3, helper.voucher.stamp);
                            AppUtils.cachedUnits = "ALLOW";
                            AppUtils.cachedCategory = "RETRY_Voucher";
                            Voucher voucher = helper.voucher;
                            voucher.status = voucher.status + "-cached-appoftheday";
                        } else if (helper.voucher.voucherName.equalsIgnoreCase("appgratis")) {
                            AppUtils.setFoundStatus(4, helper.voucher.stamp);
                            AppUtils.cachedUnits = "ALLOW";
                            AppUtils.cachedCategory = "RETRY_Voucher";
                            Voucher voucher = helper.voucher;
                            voucher.status = voucher.status + "-cached-appgratis";
                        } else if (helper.voucher.voucherName.equalsIgnoreCase("appgratis_tunnel")) {
                            AppUtils.setFoundStatus(5, helper.voucher.stamp);
                            AppUtils.cachedUnits = "ALLOW";
                            AppUtils.cachedCategory = "RETRY_Voucher";
                            Voucher voucher = helper.voucher;
                            voucher.status = voucher.status + "-cached-appgratis_tunnel";
                        } else if (helper.voucher.voucherName.equalsIgnoreCase("appgratis_tunnel_full")) {
                            AppUtils.setFoundStatus(6, helper.voucher.stamp);
                            AppUtils.cachedUnits = "ALLOW";
                            AppUtils.cachedCategory = "RETRY_Voucher";
                            Voucher voucher = helper.voucher;
                            voucher.status = voucher.status + "-cached-appgratis_tunnel_full";
                        } else if (helper.voucher.voucherName.equalsIgnoreCase("full_version")) {
                            AppUtils.setFoundStatus(7, helper.voucher.stamp);
                            AppUtils.cachedUnits = "ALLOW";
                            AppUtils.cachedCategory = "RETRY_Voucher";
                            Voucher voucher = helper.voucher;
                            voucher.status = voucher.status + "-cached-full_version";
                        } else {
                            // An unrecognised or empty name is denied and its status is marked
                            // "-cached-expired".
                            AppUtils.setFoundStatus(1, helper.voucher.stamp);
                            AppUtils.cachedUnits = "DONTALLOW";
                            AppUtils.cachedCategory = "NOT_LICENSED";
                            Voucher voucher = helper.voucher;
                            voucher.status = voucher.status + "-cached-expired";
                        }
                    }
                    if (AppUtils.isAutoStartEnabled) {
                        AppUtils.isAutoStartEnabled = false;
                        TaskRunner2 retryRunnable = new TaskRunner2(3, this);
                        helper.handler.post(retryRunnable);
                    }
                    // The status suffixes are applied before this save, so the saved state
                    // includes them.
                    helper.saveLicenseState(voucherPrefs, false, true, null);
                    AppLog.info("IA_INAPP", "voucher_status: " + helper.voucher.status);
                }

                // Runs after every branch above, so the voucher it syncs carries the final status.
                helper.syncVoucher(voucherPrefs);
                // set when permissions or settings still need the user's attention
                boolean needsAttention;
                // needsAttention is computed as follows. From AppUtils.sdkVersion 24 it starts
                // true when fine location is not granted. Below platform 31 a missing
                // write-storage grant adds to it, and from 30 missing all-files access does. Under
                // 24 it starts false.
                if (AppUtils.sdkVersion >= 24) {
                    needsAttention = ErrorFactory.checkPermissionGranted(helper.activity,
                            "android.permission.ACCESS_FINE_LOCATION") != 0;
                    int sdkInt = Build.VERSION.SDK_INT;
                    if (sdkInt < 31 && ErrorFactory.checkPermissionGranted(helper.activity,
                            "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                        needsAttention = true;
                    }
                    if (sdkInt >= 30 && !Environment.isExternalStorageManager()) {
                        needsAttention = true;
                    }
                } else {
                    needsAttention = false;
                }
                // Battery optimization combined with interval value 2, an active cleanup smart
                // manager, or an active long-term mode also set the flag. It suppresses every
                // donate dialog below.
                if (Prefs2.prefs_BatteryOptimization && AppUtils.gpsIntervalMs == 2) {
                    needsAttention = true;
                }
                if (Prefs2.prefs_cleanup
                        && AppLog.hasSmartManager(helper.activity.getApplicationContext(), Prefs2.prefs_smartmgr)) {
                    needsAttention = true;
                }
                if (Prefs2.prefs_long_term && helper.isLongTermActive(false)) {
                    needsAttention = true;
                }
                AppLog.info("IA_INAPP",
                        "final Support.LicStatus: " + AppUtils.cachedUnits + " Support.LicResponse: "
                        + AppUtils.cachedCategory);
                // The trial fallback is skipped when the category starts with NOT_LICENSED_FL.
                // Otherwise it runs when access is not ALLOW or the category is already a trial.
                // Example: DONTALLOW with NOT_LICENSED enters. ALLOW with LICENSED_Voucher does
                // not.
                if (!AppUtils.cachedCategory.startsWith("NOT_LICENSED_FL")
                        && (!AppUtils.cachedUnits.equalsIgnoreCase("ALLOW")
                        || AppUtils.cachedCategory.contains("_Trial"))) {
                    // A running trial allows access. The category is LICENSED_Trial when the last
                    // success is under a minute old and RETRY_Trial otherwise. Either way the
                    // trial expiry is saved with the state.
                    if (helper.trialInfo.expiryDate.getTime() > now.getTime()) {
                        AppUtils.cachedUnits = "ALLOW";
                        SimpleDateFormat format = AppUtils.dateFormat;
                        if (helper.voucher.lastSuccess.getTime() + 60000L > now.getTime()) {
                            AppLog.info("IA_INAPP",
                                    "lastSuccessCheckFlash: true: "
                                    + format.format(Long.valueOf(helper.voucher.lastSuccess.getTime() + 60000L))
                                    + "///" + format.format(Long.valueOf(now.getTime())));
                            AppUtils.cachedCategory = "LICENSED_Trial";
                            helper.saveLicenseState(voucherPrefs, true, false, helper.trialInfo.expiryDate);
                        } else {
                            AppLog.info("IA_INAPP",
                                    "lastSuccessCheckFlash: not true: "
                                    + format.format(Long.valueOf(helper.voucher.lastSuccess.getTime() + 60000L))
                                    + "///" + format.format(Long.valueOf(now.getTime())));
                            AppUtils.cachedCategory = "RETRY_Trial";
                            helper.saveLicenseState(voucherPrefs, true, true, helper.trialInfo.expiryDate);
                        }
                        // The "expires" dialog appears only when nothing needs attention. While
                        // tracking it is throttled to once per 10800000 ms (3 hours), and
                        // AppUtils.startTime is reset each time it is shown.
                        if (!needsAttention) {
                            if (AppUtils.isTrackingEnabled) {
                                if (now.getTime() > AppUtils.startTime + 10800000L) {
                                    AppUtils.startTime = now.getTime();
                                    Context context = helper.activity;
                                    helper.showDonateDialog(AppUtils.formatMessage(context,
                                            context.getString(R.string.expires),
                                            format.format(helper.trialInfo.expiryDate), helper), true);
                                }
                            } else {
                                Context context = helper.activity;
                                helper.showDonateDialog(AppUtils.formatMessage(context, context.getString(R.string.expires),
                                        format.format(helper.trialInfo.expiryDate), helper), true);
                            }
                        }
                    } else if (AppUtils.cachedCategory.contains("_Trial")) {
                        AppUtils.cachedUnits = "DONOTALLOW";
                    }
                }
                AppLog.info("IA_INAPP",
                        "final final Support.LicStatus: " + AppUtils.cachedUnits + " Support.LicResponse: "
                        + AppUtils.cachedCategory);
                // Denied access leads to one of two dialogs. An expiry of 0 means no trial date is
                // known, and the internet-trial message is shown. Otherwise the "expired" dialog
                // appears, throttled to once per 600000 ms (10 minutes) while tracking.
                if (!AppUtils.cachedUnits.equalsIgnoreCase("ALLOW")) {
                    AppLog.info("IA_INAPP", "LicStatus NOT ALLOW, Support.LicResponse: " + AppUtils.cachedCategory);
                    if (!needsAttention) {
                        if (helper.trialInfo.expiryDate.getTime() == 0L) {
                            helper.showDonateDialog(helper.activity.getString(R.string.lots_of_text_trial_inet), false);
                        } else {
                            boolean trackingEnabled = AppUtils.isTrackingEnabled;
                            if (trackingEnabled) {
                                if (trackingEnabled && now.getTime() > AppUtils.startTime + 600000L) {
                                    AppUtils.startTime = now.getTime();
                                    Context context = helper.activity;
                                    helper.showDonateDialog(AppUtils.formatMessage(context,
                                            context.getString(R.string.expired),
                                            AppUtils.dateFormat.format(helper.trialInfo.expiryDate), helper), false);
                                }
                            } else {
                                Context context = helper.activity;
                                helper.showDonateDialog(AppUtils.formatMessage(context, context.getString(R.string.expired),
                                        AppUtils.dateFormat.format(helper.trialInfo.expiryDate), helper), false);
                            }
                        }
                    }
                } else {
                    // The name is read directly from preferences with the default "empty". A
                    // voucher wiped earlier in this pass therefore matches none of the names
                    // below, and no found status is set.
                    String voucherName = voucherPrefs.getString("voucher", "empty").replace(" ", "");
                    if (voucherName.equalsIgnoreCase("appoftheday")) {
                        AppUtils.setFoundStatus(3, helper.voucher.stamp);
                        AppLog.info("IA_INAPP", "Allowed: App Of The Day");
                    }
                    if (voucherName.equalsIgnoreCase("appgratis")) {
                        AppUtils.setFoundStatus(4, helper.voucher.stamp);
                        AppLog.info("IA_INAPP", "Allowed: appgratis");
                    }
                    if (voucherName.equalsIgnoreCase("appgratis_tunnel")) {
                        AppUtils.setFoundStatus(5, helper.voucher.stamp);
                        AppLog.info("IA_INAPP", "Allowed: appgratis_tunnel");
                    }
                    if (voucherName.equalsIgnoreCase("appgratis_tunnel_full")) {
                        AppUtils.setFoundStatus(6, helper.voucher.stamp);
                        AppLog.info("IA_INAPP", "Allowed: appgratis_tunnel_full");
                    }
                    if (voucherName.equalsIgnoreCase("full_version")) {
                        AppUtils.setFoundStatus(7, helper.voucher.stamp);
                        AppLog.info("IA_INAPP", "Allowed: full_version");
                    }
                    Prefs2.prefs_showabout = false;
                    if (AppUtils.sdkVersion >= 24
                            && (ErrorFactory.checkPermissionGranted(helper.activity,
                                    "android.permission.ACCESS_FINE_LOCATION") != 0
                            || ErrorFactory.checkPermissionGranted(helper.activity,
                                    "android.permission.WRITE_EXTERNAL_STORAGE") != 0)) {
                        Prefs2.prefs_showabout = false;
                    }
                    if (AppUtils.hideAbout) {
                        Prefs2.prefs_showabout = false;
                    }
                    if (Prefs2.prefs_BatteryOptimization && AppUtils.gpsIntervalMs == 2) {
                        Prefs2.prefs_showabout = false;
                    }
                    if (Prefs2.prefs_cleanup
                            && AppLog.hasSmartManager(helper.activity.getApplicationContext(), Prefs2.prefs_smartmgr)) {
                        Prefs2.prefs_showabout = false;
                    }
                    if (Prefs2.prefs_long_term && helper.isLongTermActive(false)) {
                        Prefs2.prefs_showabout = false;
                    }
                    if (AppUtils.isLocked) {
                        if (Prefs2.prefs_showabout) {
                            Activity activity = helper.activity;
                            DeferredAction showAboutRunnable = new DeferredAction(activity, 0);
                            AppHandler.mainHandler.post(showAboutRunnable);
                        }
                    } else if (Prefs2.prefs_showabout) {
                        Activity activity = helper.activity;
                        DeferredAction showAboutRunnable = new DeferredAction(activity, 2);
                        AppHandler.mainHandler.post(showAboutRunnable);
                    }
                    // Setting gps.bindingEnabled before posting means the map action is queued at
                    // most once per GPS instance. gps.tracksLoaded does the same for tracks below.
                    if (Prefs2.prefs_start_in_map) {
                        GPS gps = helper.gps;
                        if (!gps.bindingEnabled) {
                            gps.bindingEnabled = true;
                            DispatchRunnable2 dispatchRunnable2 = new DispatchRunnable2(6, this);
                            helper.handler.post(dispatchRunnable2);
                        }
                    }
                    if (Prefs2.prefs_start_in_tracks) {
                        GPS gps = helper.gps;
                        if (!gps.tracksLoaded) {
                            gps.tracksLoaded = true;
                            LicenseRunnable licenseRunnable = new LicenseRunnable(this, 0);
                            helper.handler.post(licenseRunnable);
                        }
                    }
                }
                // The deferred action from the not-ok branch is posted only now, 250 ms later,
                // after the license state has been saved and the dialogs decided.
                if (delayedRunnable != null) {
                    helper.handler.postDelayed(delayedRunnable, 250L);
                }
                // Clearing isPro ends the loop after exactly one full decision pass.
                AppUtils.isPro = false;
            }
            // Reached after a full pass or a timeout break. The catch path below leaves
            // isSearching and inAppChecked at whatever value they held.
            AppUtils.isSearching = false;
            AppUtils.inAppChecked = false;
        } catch (Exception e) {
            // The error is logged together with the free space of the storage directory, then
            // reported through a crash report tagged with the app version and last error line.
            // isPro is cleared so no other pass starts.
            AppLog.info("IA_IAPHelper", "Error Lic FileWriter: " + e.toString());
            AppLog.info("IA_IAPHelper", "Avl: " + AppUtils.getFreeSpaceMb(Prefs2.getStorageDir()));
            Activity activity = helper.activity;
            CrashReporter crashReporter = new CrashReporter(activity);
            crashReporter.tag = "GPS.java - Special logging L";
            crashReporter.version = AppUtils.appVersion + " - " + AppUtils.lastErrorLine;
            crashReporter.buildReport(Thread.currentThread(), e, true);
            AppUtils.isPro = false;
        }
        // Elapsed seconds since helper.startNanos, in nanoseconds divided by 1E09. This line also
        // runs after a timeout or an exception.
        AppLog.info("TIME", "Until done " + (System.nanoTime() - helper.startNanos) / 1E09);
        return "done";
    }

    @Override
    public final void onPostExecute(Object obj) {
        // The result string is unused. Only the runner set on the base task is handled.
        String str = (String) obj;
        ProgressTaskRunner progress = this.runner;
        if (progress != null) {
            try {
                // Any exception from dismissing the dialog is ignored, so the callback below still
                // runs.
                progress.progressDialog.dismiss();
            } catch (Exception e) {
            }
            progress.callback.onTaskDone(progress.task);
            progress.task = null;
        }
        // The runner is dropped after notifying, so a second onPostExecute does nothing.
        this.runner = null;
    }
}
