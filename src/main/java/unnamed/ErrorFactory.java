/*
 * Collects static helpers used across the app: Android compatibility wrappers for receivers and
 * runtime permissions, a switch that matches the passive location receiver to a preference, and an
 * interpreter for line-based configuration text. applyConfigText passes each line to
 * applyConfigLine, which tokenizes it and changes grids on gps, Prefs2 fields and a
 * SharedPreferences editor, POIs on gpsService, or flags. The outcome lands in the shared statics
 * lastErrorLine, lastErrorMessage and keepRemoteConfig. keepRemoteConfig then decides whether the
 * text is saved to remoteConfigPath or that file is deleted. The rest stand alone: sunrise and
 * sunset estimates, colour constants with an sRGB linearization, and small formatting, range and
 * array utilities.
 */
package unnamed;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.widget.EdgeEffect;

import com.torreza.customgrid.GrItem;
import com.torreza.lite.gps.logger.GPS;
import com.torreza.lite.gps.logger.GPSService;
import com.torreza.lite.gps.passive.PassiveLocationChangedReceiver;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.X509Certificate;
import java.text.DateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;

public abstract class ErrorFactory {
    public static ClassLoader dynamiteClassLoader;
    public static Thread loaderThread;
    /**
     * Used without a null check by SetPOI, ClearPOIs and addOrUpdatePoi, so it must be set before
     * such configuration lines run.
     */
    public static GPSService gpsService;
    public static GPS gps;
    public static final byte[] PROFILE_MAGIC = {112, 114, 111, 0};
    public static final byte[] METADATA_MAGIC = {112, 114, 109, 0};

    /**
     * Undoes the sRGB transfer curve for a 0–255 channel and scales the result to 0–100. For 255,
     * v = 1 and (1.055 / 1.055)^2.4 × 100 = 100. For 10, v ≈ 0.0392, which is under 0.04045, so
     * 0.0392 / 12.92 × 100 ≈ 0.30. Inputs are not clamped.
     */
    public static float linearized(int channel01_255) {
        float v = channel01_255 / 255.0F;
        float l = (v <= 0.04045F) ? (v / 12.92F) : (float) Math.pow((v + 0.055F) / 1.055F, 2.4F);
        return l * 100.0F;
    }

    /**
     * Returns, without throwing, a RuntimeException whose message reads "message: cause message",
     * with e attached as its cause. initCause is allowed here because the message-only constructor
     * leaves the cause unset.
     */
    public static RuntimeException wrapException(String message, Exception e) {
        RuntimeException uite = new RuntimeException(StringUtils.concat3(message, ": ", e.getMessage()));
        uite.initCause(e);
        return uite;
    }

    public static Intent registerReceiverCompat(Context context, BroadcastReceiver broadcastReceiver, IntentFilter broadcastFilter, String permissionDispatch) {
        if (Build.VERSION.SDK_INT >= 33) {
            // From API 33, receivers registered at runtime must state whether they are exported,
            // and 2 is the value of Context.RECEIVER_EXPORTED; older versions take 0. The null
            // scheduler means onReceive runs on the main thread.
            return context.registerReceiver(broadcastReceiver, broadcastFilter, permissionDispatch, null, 2);
        } else return context.registerReceiver(broadcastReceiver, broadcastFilter, permissionDispatch, null, 0);
    }

    public static void requestPermissionsCompat(Activity activity, String[] permissions, int requestCode) {
        HashSet<Integer> permissionsToRemove = new HashSet<>();
        for (int i = 0; i < permissions.length; i++) {
            // Every entry is checked before anything is dropped or requested, so one null or empty
            // name aborts the whole request.
            if (TextUtils.isEmpty(permissions[i])) {
                throw new IllegalArgumentException(StringUtils.appendAll(new StringBuilder("Permission request for permissions "), Arrays.toString(permissions), " must not contain null or empty values"));
            }

            if (Build.VERSION.SDK_INT < 33 && TextUtils.equals(permissions[i], "android.permission.POST_NOTIFICATIONS")) {
                permissionsToRemove.add(i);
            }
        }
        int skipNum = permissionsToRemove.size();

        String[] requestedPermissions = skipNum > 0 ? new String[permissions.length - skipNum] : permissions;
        if (skipNum > 0) {
            // If every entry was dropped, such as a lone POST_NOTIFICATIONS on API 30, nothing is
            // requested, so the activity gets no result callback for this requestCode.
            if (skipNum == permissions.length) return;
            // Copies the kept entries in order, advancing curIndex only for them: [CAMERA,
            // POST_NOTIFICATIONS, ACCESS_FINE_LOCATION] on API 30 becomes [CAMERA,
            // ACCESS_FINE_LOCATION].
            for (int i = 0, curIndex = 0; i < permissions.length; ++i)
                if (!permissionsToRemove.contains(i)) requestedPermissions[curIndex++] = permissions[i];
        }

        activity.requestPermissions(requestedPermissions, requestCode);
    }

    /**
     * Picks the path by API level. Below 33 the notification permission gets false. API 31 asks
     * PackageManager by reflection and falls back to the activity if the lookup or call fails.
     * Every other level asks the activity directly.
     */
    public static boolean shouldShowPermissionRationale(GPS gps, String permission) {
        if ((Build.VERSION.SDK_INT < 33) &&
                (TextUtils.equals("android.permission.POST_NOTIFICATIONS", permission))) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= 32)
            return gps.shouldShowRequestPermissionRationale(permission);
        else if (Build.VERSION.SDK_INT == 31) {
            try {
                PackageManager pm = gps.getApplication().getPackageManager();
                Boolean _should = (Boolean) PackageManager.class.getMethod("shouldShowRequestPermissionRationale", String.class).invoke(pm, permission);
                return _should;
            } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
                return gps.shouldShowRequestPermissionRationale(permission);
            }
        } else return gps.shouldShowRequestPermissionRationale(permission);
    }

    /**
     * Records whether this process last enabled the passive receiver. It is not persisted, so each
     * new process starts in the not-enabled branch of updatePassiveReceiver.
     */
    public static boolean passiveReceiverEnabled;

    /**
     * Matches the receiver component and the passive registration to
     * Prefs2.prefs_passive_provider. Enabled with pref 0 disables. Not enabled with a positive
     * pref enables. Not enabled otherwise disables again. Enabled with any nonzero pref does
     * nothing. A failed change leaves the flag as it was, so the next call tries the same change
     * again.
     */
    public static void updatePassiveReceiver(Context context) {
        if (passiveReceiverEnabled == true) { // is currently enabled
            if (Prefs2.prefs_passive_provider == 0) { // needs to be disabled
                try {
                    ComponentName receiver = new ComponentName(context.getApplicationContext(), PassiveLocationChangedReceiver.class);
                    // Disable
                    PackageManager pm = context.getPackageManager();
                    pm.setComponentEnabledSetting(receiver,
                            PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                            PackageManager.DONT_KILL_APP);
                    LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                    // Built exactly like the enable branch's PendingIntent, with the same
                    // component, request code 0 and flags, so it matches and removeUpdates cancels
                    // that registration.
                    lm.removeUpdates(PendingIntent.getBroadcast(context, 0, new Intent(context, PassiveLocationChangedReceiver.class), PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
                    passiveReceiverEnabled = false;
                } catch (Exception e) {
                    AppLog.error("PassiveInit", "Error de-activating passive receiver 0", e);
                }
            }// else  stays enabled
        } else // currently disabled or not inited
        {
            if (Prefs2.prefs_passive_provider > 0) { // needs to be enabled
                try {
                    ComponentName receiver = new ComponentName(context.getApplicationContext(), PassiveLocationChangedReceiver.class);
                    // Enable
                    PackageManager pm = context.getPackageManager();
                    pm.setComponentEnabledSetting(receiver,
                            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                            PackageManager.DONT_KILL_APP);

                    LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                    Intent i = new Intent(context, PassiveLocationChangedReceiver.class);
                    PendingIntent pi = PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                    // FLAG_MUTABLE lets the system add the fix to the broadcast intent. An
                    // interval of 0 ms and a distance of 0 m ask for every fix the passive
                    // provider relays.
                    lm.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 0L, 0.0F, pi);
                    passiveReceiverEnabled = true;
                } catch (Exception e) {
                    AppLog.error("PassiveInit", "Error activating passive receiver", e);
                }
            } else {
                // Disables even though the flag already says off, so a receiver left enabled in
                // the package state by an earlier process is switched off.
                try {
                    // Disable receiver
                    ComponentName receiver = new ComponentName(context.getApplicationContext(), PassiveLocationChangedReceiver.class);
                    PackageManager pm = context.getPackageManager();
                    pm.setComponentEnabledSetting(receiver,
                            PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                            PackageManager.DONT_KILL_APP);
                    LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                    lm.removeUpdates(PendingIntent.getBroadcast(context, 0, new Intent(context, PassiveLocationChangedReceiver.class), PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
                    passiveReceiverEnabled = false;
                } catch (Exception e) {
                    AppLog.error("PassiveInit", "Error de-activating passive receiver de-init", e);
                }
            }
        }
    }

    /**
     * Fills alternating key and value slots, 2n elements for n entries. {a=1, b=2} may give [a, 1,
     * b, 2] or [b, 2, a, 1], because pairs follow HashMap iteration order. An empty map gives an
     * empty array.
     */
    public static String[] mapToArray(HashMap<String, String> hashMap) {
        String[] arr = new String[hashMap.size() * 2];

        int i = 0;
        for (Map.Entry<String, String> entry : hashMap.entrySet()) {
            arr[i] = entry.getKey();
            arr[i + 1] = entry.getValue();
            i += 2;
        }

        return arr;
    }

    public static Date truncateToSecond(Date time) {
        // Subtracts the millisecond remainder, so 1234567 becomes 1234000. Before 1970 the
        // remainder is negative, so -1500 becomes -1000, rounding toward zero. Null gives null.
        return (time == null) ? null : new Date(time.getTime() - (time.getTime() % 1000L));
    }

    /**
     * Clearing the flag first means a later applyConfigText keeps the file only if its own text
     * contains KeepRemoteCfg.
     */
    public static void deleteRemoteConfig() {
        keepRemoteConfig = false;

        // Delete
        File f = new File(remoteConfigPath);
        if (f.exists()) {
            f.delete();
        }
    }

    /**
     * Returns the 1-based number of the first rejected line, or 0 when all lines were accepted.
     * The loop stops at that line, but earlier lines' effects on statics, grids, POIs and the
     * editor stay, and the editor is not committed here. lastErrorMessage is not cleared first, so
     * after a clean run it holds an InfoMsg text or an earlier run's message.
     */
    public static int applyConfigText(String text, SharedPreferences.Editor editor) {
        keepRemoteConfig = false;
        lastErrorLine = 0;
        int lineCounter = 1;
        for (String line : text.split("\n")) {
            try {
                if (!applyConfigLine(line, editor)) {
                    lastErrorLine = lineCounter;
                    lastErrorMessage = "Error line [" + lineCounter + "]: " + line;
                    break;
                }
            } catch (Exception e) {
                // A thrown exception, such as one from a missing word or a bad number, counts as a
                // rejected line, and the exception text is added to the message.
                AppLog.error("MyTag", "Error line [" + lineCounter + "]: " + line, e);

                lastErrorLine = lineCounter;
                lastErrorMessage = "Error line [" + lineCounter + "]: " + line + " / " + e.toString();
                break;
            }
            lineCounter++;
        }

        // This is decided even after a rejected line, and the whole text is written, including
        // lines that were never reached.
        if (keepRemoteConfig) {
            try {
                FileWriter fw = new FileWriter(remoteConfigPath);
                fw.write(text);
                fw.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else deleteRemoteConfig();

        return lastErrorLine;
    }

    /**
     * The first word, matched in any case, picks the command. Returns false for an unknown
     * command, a wrong SetGrid word count, an unusable preference or an unknown drawable. SaveGrid
     * catches its own errors, and SetPrefs catches those raised while setting the value; other
     * missing words or bad numbers throw. A known command whose target is not Custom or Main, or
     * an OverrideButton index outside 1–8, reaches the final return true having done nothing.
     */
    public static boolean applyConfigLine(String line, SharedPreferences.Editor editor) {
        String l = line;
        // A line starting with ';' is a comment. Otherwise the line is cut at the first ';', even
        // inside quotes, so a quoted value cannot contain one.
        if (line.contains(";")) {
            if (line.startsWith(";")) {
                return true;
            }
            l = line.substring(0, line.indexOf(";"));
        }
        String s = l.trim();
        ArrayList<String> m = new ArrayList<String>();
        // Each match is a quoted run or a run with no whitespace or quotes; groups 1 and 2 hold
        // quoted text without its quotes. SetPOI "Home base" 45.1 7.2 yields [SetPOI, Home base,
        // 45.1, 7.2].
        Matcher mmatcher = Pattern.compile("[^\\s\"']+|\"([^\"]*)\"|'([^']*)'").matcher(s);

        while (mmatcher.find()) {
            if (mmatcher.group(1) != null) {
                // Add double-quoted string without the quotes
                m.add(mmatcher.group(1));
            } else if (mmatcher.group(2) != null) {
                // Add single-quoted string without the quotes
                m.add(mmatcher.group(2));
            } else {
                // Add unquoted word
                m.add(mmatcher.group());
            }
        }

        if (m.isEmpty()) return true;
        // Adds a GrItem built from one to three names, with its other fields blank, to
        // customGridPrimary for Custom or to customGridConfig for Main. If gps or the grid is
        // null, the line is still accepted.
        if (m.get(0).equalsIgnoreCase("SetGrid")) {
            if (m.size() == 3) {
                String act = m.get(1);
                String bt1 = m.get(2);

                if (act.equalsIgnoreCase("Custom")) {
                    if (gps != null && gps.customGridPrimary != null) {
                        gps.customGridPrimary.items.add(new GrItem(bt1, "", ""));
                    }
                    return true;
                } else if (act.equalsIgnoreCase("Main")) {
                    if (gps != null && gps.customGridConfig != null) {
                        gps.customGridConfig.items.add(new GrItem(bt1, "", ""));
                    }
                    return true;
                }
            } else if (m.size() == 4) {
                String act = m.get(1);
                String bt1 = m.get(2);
                String bt2 = m.get(3);

                if (act.equalsIgnoreCase("Custom")) {
                    if (gps != null
                            && gps.customGridPrimary != null) {
                        gps.customGridPrimary.items.add(new GrItem(bt1, bt2, "", "", "", ""));
                    }

                    return true;
                } else if (act.equalsIgnoreCase("Main")) {
                    if (gps != null
                            && gps.customGridConfig != null) {
                        gps.customGridConfig.items.add(new GrItem(bt1, bt2, "", "", "", ""));
                    }
                    return true;
                }
            } else if (m.size() == 5) {
                String act = m.get(1);
                String bt1 = m.get(2);
                String bt2 = m.get(3);
                String bt3 = m.get(4);

                if (act.equalsIgnoreCase("Custom")) {
                    if (gps != null
                            && gps.customGridPrimary != null) {
                        gps.customGridPrimary.items.add(new GrItem(bt1, bt2, bt3, "", "", "", "", "", ""));
                    }
                    return true;
                } else if (act.equalsIgnoreCase("Main")) {
                    if (gps != null
                            && gps.customGridConfig != null) {
                        gps.customGridConfig.items.add(new GrItem(bt1, bt2, bt3, "", "", "", "", "", ""));
                    }
                    return true;
                }
            } else {
                return false;
            }
        } else if (m.get(0).equalsIgnoreCase("SaveGrid")) {
            // The target is read inside the try, so a missing target returns false here instead of
            // throwing.
            try {
                String act = m.get(1);

                if (act.equalsIgnoreCase("Custom")) {
                    if (gps != null && gps.customGridPrimary != null) {
                        gps.customGridPrimary.saveGrid();
                        gps.customGridPrimary.refreshImages();
                        gps.customGridPrimary.adapter.notifyDataSetChanged();
                    }
                    return true;
                } else if (act.equalsIgnoreCase("Main")) {
                    if (gps != null && gps.customGridConfig != null) {
                        gps.customGridConfig.saveGrid();
                        gps.customGridConfig.refreshImages();
                        gps.customGridConfig.adapter.notifyDataSetChanged();
                    }
                    return true;
                }
            } catch (Exception e) {
                AppLog.error("MyTag", "SaveGrid failed", e);
                return false;
            }
        } else if (m.get(0).equalsIgnoreCase("ClearGrid")) {
            String act = m.get(1);

            if (act.equalsIgnoreCase("Custom")) {
                if (gps != null && gps.customGridPrimary != null) {
                    gps.customGridPrimary.items.clear();
                }
                return true;
            } else if (act.equalsIgnoreCase("Main")) {
                if (gps != null && gps.customGridConfig != null) {
                    gps.customGridConfig.items.clear();
                }
                return true;
            }
        } else if (m.get(0).equalsIgnoreCase("RestoreGridDefaults")) {
            String act = m.get(1);

            if (act.equalsIgnoreCase("Custom")) {
                if (gps != null && gps.customGridPrimary != null) {
                    gps.customGridPrimary.restoreDefaults("RestoreGridDefaults Custom by ImportReflect");
                }
                return true;
            } else if (act.equalsIgnoreCase("Main")) {
                if (gps != null && gps.customGridConfig != null) {
                    gps.customGridConfig.restoreDefaults("RestoreGridDefaults Custom by ImportReflect");
                }
                return true;
            }
        } else if (m.get(0).equalsIgnoreCase("SetPrefs")) {
            // Both words are read outside the try, so a line with fewer than three words throws to
            // the caller.
            String pref = m.get(1);
            String value = m.get(2);
            if (pref.equalsIgnoreCase("prefs_default_email")) pref = "prefs_autosend_to";
            try {
                // Needs an exact, case-sensitive field name on Prefs2, and set(null, …) works only
                // for static fields.
                Field p = Prefs2.class.getDeclaredField(pref);
                Class<?> t = p.getType();
                if (t.equals(String.class)) {
                    p.set(null, value);
                    editor.putString(pref, value);
                } else if (t.equals(boolean.class)
                        || t.equals(Boolean.class)) {
                    // 0 is false and any other integer is true. "true" fails to parse, and because
                    // NumberFormatException is an IllegalArgumentException, the line is rejected
                    // below.
                    Boolean boolValue = (Integer.parseInt(value) == 0) ? Boolean.FALSE : Boolean.TRUE;
                    p.set(null, boolValue);
                    editor.putBoolean(pref, boolValue);
                } else if (t.equals(int.class)
                        || t.equals(Integer.class)) {
                    Integer intValue = Integer.parseInt(value);
                    p.set(null, intValue);

                    // These ints are stored as strings: "SetPrefs prefs_units 2" sets the field to
                    // 2, but the editor gets "2". Among floats, prefs_fl_bow_ofst is stored the
                    // same way.
                    if (pref.equalsIgnoreCase("prefs_autolog_mode")
                            || pref.equalsIgnoreCase("prefs_finishline_delay")
                            || pref.equalsIgnoreCase("prefs_units")
                            || pref.equalsIgnoreCase("prefs_latlon_format")
                            || pref.equalsIgnoreCase("prefs_autosend")
                            || pref.equalsIgnoreCase("prefs_geofences")
                            || pref.equalsIgnoreCase("prefs_override_rl_gui")) {
                        editor.putString(pref, "" + intValue);
                    } else
                        editor.putInt(pref, intValue);
                } else if (t.equals(long.class)
                        || t.equals(Long.class)) {
                    Long longValue = Long.parseLong(value);
                    p.set(null, longValue);
                    editor.putLong(pref, longValue);
                } else if (t.equals(float.class)
                        || t.equals(Float.class)) {
                    Float floatValue = Float.parseFloat(value);
                    p.set(null, floatValue);
                    if (pref.equalsIgnoreCase("prefs_fl_bow_ofst"))
                        editor.putString(pref, "" + floatValue);
                    else editor.putFloat(pref, floatValue);
                } else if (t.equals(double.class)
                        || t.equals(Double.class)) {
                    Double doubleValue = Double.parseDouble(value);
                    p.set(null, doubleValue);
                    // The field keeps full double precision, but the editor gets only a float.
                    editor.putFloat(pref, doubleValue.floatValue());
                }
                // Fields of any other type are left unchanged, yet the line is accepted.
                return true;
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            return false;
        } else if (m.get(0).equalsIgnoreCase("SetPOI")) {
            // Exactly four words give altitude 0. Otherwise a fifth word is read, so fewer than
            // four words throws, as does any non-numeric coordinate.
            if (m.size() == 4) {
                String poiname = m.get(1);
                String lat = m.get(2);
                String lon = m.get(3);

                addOrUpdatePoi(poiname, Double.parseDouble(lat),
                        Double.parseDouble(lon), 0.0);

                return true;
            } else {
                String poiname = m.get(1);
                String lat = m.get(2);
                String lon = m.get(3);
                String alt = m.get(4);

                addOrUpdatePoi(poiname, Double.parseDouble(lat),
                        Double.parseDouble(lon), Double.parseDouble(alt));

                return true;
            }
        } else if (m.get(0).equalsIgnoreCase("ClearPOIs")) {
            gpsService.pois.clear();

            try {
                gpsService.savePois();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return true;
        } else if (m.get(0).equalsIgnoreCase("InfoMsg")) {
            // The second word becomes lastErrorMessage for the caller to show; a later rejected
            // line overwrites it.
            lastErrorMessage = m.get(1);
            return true;
        } else if (m.get(0).equalsIgnoreCase("OverrideButton")) {
            String bix = m.get(1);
            String idn = m.get(2);
            // A non-integer index throws to the caller, and a name that resolves to 0 is rejected.
            // Cases 1–8 change only static fields, not the editor.
            int id = Integer.parseInt(bix);
            int drawId = drawableIdByName(idn);
            if (drawId == 0) return false;
            switch (id) {
                case 1:
                    Prefs2.prefs_b1_id = drawId;
                    Prefs2.prefs_b1_id_str = idn;
                    return true;
                case 2:
                    Prefs2.prefs_b2_id = drawId;
                    Prefs2.prefs_b2_id_str = idn;
                    return true;
                case 3:
                    Prefs2.prefs_b3_id = drawId;
                    Prefs2.prefs_b3_id_str = idn;
                    return true;
                case 4:
                    Prefs2.prefs_b4_id = drawId;
                    Prefs2.prefs_b4_id_str = idn;
                    return true;
                case 5:
                    Prefs2.prefs_b5_id = drawId;
                    Prefs2.prefs_b5_id_str = idn;
                    return true;
                case 6:
                    Prefs2.prefs_b6_id = drawId;
                    Prefs2.prefs_b6_id_str = idn;
                    return true;
                case 7:
                    Prefs2.prefs_b7_id = drawId;
                    Prefs2.prefs_b7_id_str = idn;
                    return true;
                case 8:
                    Prefs2.prefs_b8_id = drawId;
                    Prefs2.prefs_b8_id_str = idn;
                    return true;
            }
        } else if (m.get(0).equalsIgnoreCase("WritePrefs")) {
            Prefs2.savePrefsWithOptions(true, false);
            return true;
        } else if (m.get(0).equalsIgnoreCase("KeepRemoteCfg")) {
            // The save itself happens in applyConfigText after the loop; a later DeleteRemoteCfg
            // line in the same text clears the flag again.
            keepRemoteConfig = true;
            return true;
        } else if (m.get(0).equalsIgnoreCase("DeleteRemoteCfg")) {
            deleteRemoteConfig();
            return true;
        } else if (m.get(0).equalsIgnoreCase("ForceFinishLine")) {
            AppUtils.forceFinishLine = true;
            return true;
        } else {
            return false;
        }
        // Reached by known commands whose branch did not return, such as SetGrid Other x.
        return true;
    }

    public static int lastErrorLine = 0;
    public static String lastErrorMessage = "";
    /**
     * Where the text is saved when KeepRemoteCfg appears. Set it before applyConfigText or
     * deleteRemoteConfig is used.
     */
    public static String remoteConfigPath = "";
    public static boolean keepRemoteConfig = false;

    /**
     * Each row sums to 1, so an input with three equal components passes through unchanged.
     * cat02ToRgbMatrix is its inverse to printed precision: row 1 times column 1 ≈ 0.99999.
     */
    public static final float[][] rgbToCat02Matrix = new float[][]{
            {0.401288f, 0.650173f, -0.051461f},
            {-0.250268f, 1.204414f, 0.045854f},
            {-0.002079f, 0.048952f, 0.953127f}};
    public static final float[][] cat02ToRgbMatrix = new float[][]{
            {1.8620678f, -1.0112547f, 0.14918678f},
            {0.38752654f, 0.62144744f, -0.00897398f},
            {-0.0158415f, -0.03412294f, 1.0499644f}};
    /**
     * Each value is 100 times a row sum of srgbToXyzMatrix, such as 0.41233894 + 0.35762063 +
     * 0.18051042 = 0.95047, so linearized white (100, 100, 100) maps exactly here.
     */
    public static final float[] whitePointD65 = new float[]{95.047f, 100f, 108.883f};
    /**
     * The middle row sums to 1, so gray with each linear channel at 50 has Y = 50.
     */
    public static final float[][] srgbToXyzMatrix = new float[][]{
            {0.41233894f, 0.35762063f, 0.18051042f},
            {0.2126f, 0.7152f, 0.0722f},
            {0.01932141f, 0.11916382f, 0.9503448f}};

    /**
     * (0.5689655…)³ × 100 ≈ 18.42, on the same 0–100 scale as linearized.
     */
    public static float cieEpsilonLuminance() {
        return ((float) Math.pow(0.5689655172413793, 3.0)) * 100f;
    }

    /**
     * null gives "null". If toString throws an Exception, it is logged as a warning and replaced
     * by "<class@hexhash threw ExceptionClass>", built from the identity hash so none of the
     * object's own code runs again. Errors still propagate.
     */
    public static String lenientToString(Object o) {
        if (o == null) return "null";
        try {
            return o.toString();
        } catch (Exception e) {
            String objectToString = StringUtils.concat3(o.getClass()
                            .getName(), "@",
                    Integer.toHexString(System.identityHashCode(o)));
            Logger.getLogger("com.google.common.base.Strings")
                    .logp(
                            Level.WARNING,
                            "com.google.common.base.Strings",
                            "lenientToString",
                            "Exception during lenientFormat for ".concat(objectToString), e);
            return "<" + objectToString + " threw " + e.getClass()
                    .getName() + ">";
        }
    }

    /**
     * Returns 0 or -1, the values of PERMISSION_GRANTED and PERMISSION_DENIED. Before API 33,
     * POST_NOTIFICATIONS is answered from whether notifications are enabled. Other permissions are
     * checked for this process's pid and uid. A null permission throws.
     */
    public static int checkPermissionGranted(Context context, String permission) {
        if (permission != null) {
            if (Build.VERSION.SDK_INT < 33) {
                if (TextUtils.equals("android.permission.POST_NOTIFICATIONS", permission)) {
                    return androidx.core.app.NotificationManagerCompat.from(context).areNotificationsEnabled()
                            ? 0
                            : -1;
                }
            }
            return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
        } else {
            throw new IllegalArgumentException("permission must be non-null");
        }
    }

    /**
     * UTF-8 continuation bytes 0x80–0xBF are -128 to -65 as signed bytes. So 0xBF (-65) gives
     * false, while 0xC0 (-64) and 'A' (65) give true.
     */
    public static boolean isNotContinuationByte(byte b) {
        return b > -65;
    }

    /**
     * Clamps into [from, to] and throws on an empty range. 15 in 0..10 gives min(15, 10) = 10,
     * then max(10, 0) = 10; -3 gives 0.
     */
    public static long coerceInRangeLong(long value, long from, long to) {
        String message;
        Object fromO;
        Object toO;
        if (from > to) {
            message = "Cannot coerce value to an empty range: maximum ";
            fromO = Long.valueOf(to);
            toO = Long.valueOf(from);
            throw new IllegalArgumentException(message + fromO + " is less than minimum " + toO + ".");
        }
        return Math.max(Math.min(value, to), from);
    }

    public static boolean containsInt(int[] arr, int target) {
        for (int ii = 0; ii < arr.length; ++ii)
            if (arr[ii] == target) return true;
        return false;
    }

    /**
     * Holds hash codes in list order; equal codes do not prove equal strings.
     */
    public static int[] stringHashCodes(ArrayList<String> a) {
        int[] arr = new int[a.size()];
        for (int i = 0, n = a.size(); i < n; ++i)
            arr[i] = a.get(i).hashCode();
        return arr;
    }

    public static ColorStateList getColorStateListCompat(Context context, int id) {
        return androidx.appcompat.content.res.AppCompatResources.getColorStateList(context, id);
    }

    /**
     * Matches by name, ignoring case. Every element is cast to BasicTrackPoint, and a POI with a
     * null name throws during the scan.
     */
    public static void addOrUpdatePoi(String poiname, double lat, double lon, double alt) {

        BasicTrackPoint t = null;

        // The last point with a matching name is the one updated.
        for (Object o : gpsService.pois) {
            BasicTrackPoint p = (BasicTrackPoint) o;
            if (p.name.equalsIgnoreCase(poiname)) {
                t = p;
            }
        }

        if (t != null) {
            // update
            t.update(lat, lon, 0.0, gpsService.referenceTime());

            // Only a TrackPoint stores altitude; a plain BasicTrackPoint keeps just the new
            // position and time.
            if (t instanceof TrackPoint)
                ((TrackPoint) t).altitude = (float) alt;
        } else {
            // add
            TrackPoint newt = new TrackPoint(lat, lon, gpsService.referenceTime());
            newt.name = poiname;
            newt.altitude = (float) alt;

            gpsService.pois.add(newt);
        }

        // Each call saves the whole list; a failed save is printed, and the in-memory change
        // stays.
        try {
            gpsService.savePois();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The R.string id of a string name (used for "@string/name" summaries). */
    public static int getStringId(String name) {
        // Uses the same lookup as drawableIdByName, so an unknown name is logged and returns 0.
        return drawableIdByName(name);
    }

    /** At app start: the passive-fix receiver follows the passive-provider setting. */
    public static void initialize(Context context) {
        updatePassiveReceiver(context);
    }

    /** After a boot: registrations for passive fixes do not survive it, so they are made again. */
    public static void prepareStartup(Context context) {
        // Clearing the flag forces the not-enabled branch, so with the preference on, the
        // registration is requested again instead of being skipped.
        passiveReceiverEnabled = false;
        updatePassiveReceiver(context);
    }

    /**
     * Reads a public static int field of that name from StringResources. A missing or null name,
     * or a field that is not static or not an int, is logged and gives 0, which OverrideButton
     * treats as not found.
     */
    public static int drawableIdByName(String iconDrawableName) {
        int id = 0;
        try {
            Class c = StringResources.class;
            Field rField = c.getField(iconDrawableName);
            id = rField.getInt(null);
        } catch (Exception e) {
            AppLog.error("MyTag", "Failure to get drawable id.", e);
            return 0;
        }

        return id;
    }



    // format a message in a way that won't trigger an exception.
    public static String lenientFormat(String template, Object... args) {
        // ("a %s b", 1, 2) gives "a 1 b [2]", while ("%s-%s", "x") gives "x-%s", leaving the
        // unused marker in place. Only the template is searched, so a "%s" inside an argument
        // stays as written.
        String separator;

        // start substituting the arguments into the '%s' placeholders
        StringBuilder builder = new StringBuilder(template.length() + 16 * args.length);

        int templateStart = 0; // Start from the beginning of the template
        int i = 0; // args index
        while (i < args.length) {
            int placeholderStart = template.indexOf("%s", templateStart);
            if (placeholderStart == -1) {
                break;
            }
            builder.append(template, templateStart, placeholderStart);
            builder.append(lenientToString(args[i++]));
            templateStart = placeholderStart + 2; // Continue after the substituted placeholder
        }

        builder.append(template, templateStart, template.length());

        // if we run out of placeholders, append the extra args in square braces
        if (i < args.length) {
            // Arguments left without a marker go in square brackets, separated by commas.
            separator = " [";
            do {
                builder.append(separator);
                builder.append(lenientToString(args[i]));
                i++;
                separator = ", ";
            } while (i < args.length);
            builder.append(']');
            return builder.toString();
        }
        return builder.toString();
    }

    /**
     * Starting from the day of year in the zone, computes the sun's mean anomaly, true longitude,
     * right ascension and declination, then the rising hour angle. That gives UTC hours, which are
     * shifted by the zone's raw and daylight offsets into a Date. 0.017453292519943295 is π/180
     * and 57.29577951308232 is 180/π.
     */
    public static Date sunriseTime(double latitude, double longitude, Date date, TimeZone zone) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.setTime(date);
        calendar.setTimeZone(zone);
        int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
        int year = calendar.get(Calendar.YEAR);
        // Converts longitude to hours at 15° per hour, so 90° gives 6.
        double lngHour = longitude / 15.0;
        double t = (6.0 - lngHour) / 24.0 + dayOfYear;
        double meanAnomaly = 0.9856 * t - 3.289;
        double partialLongitude = Math.sin(meanAnomaly * 0.017453292519943295) * 1.916 + meanAnomaly;
        double trueLongitude = Math.sin(meanAnomaly * 2.0 * 0.017453292519943295) * 0.02 + partialLongitude + 282.634;
        if (trueLongitude < 0.0) {
            trueLongitude += 360.0;
        }
        if (trueLongitude > 360.0) {
            trueLongitude -= 360.0;
        }
        double trueLongitudeRad = 0.017453292519943295 * trueLongitude;
        double rightAscension = Math.atan(Math.tan(trueLongitudeRad) * 0.91764) * 57.29577951308232;
        // atan returns -90° to 90°, so right ascension is moved into the true longitude's
        // quadrant. 100° gives atan(tan 100° × 0.91764) ≈ -79.1°, then 90 + 90 - 79.1 = 100.9°,
        // about 6.73 hours.
        double rightAscensionHours = (Math.floor(trueLongitude / 90.0) * 90.0 - Math.floor(rightAscension / 90.0) * 90.0 + rightAscension) / 15.0;
        double sinDeclination = Math.sin(trueLongitudeRad) * 0.39782;
        double cosDeclination = Math.cos(Math.asin(sinDeclination));
        double latitudeRad = 0.017453292519943295 * latitude;
        double cosHourAngle = (-0.01454 - Math.sin(latitudeRad) * sinDeclination) / (Math.cos(latitudeRad) * cosDeclination);
        Date sunrise;
        // Above 1 there is no arccosine, so null is returned.
        if (cosHourAngle > 1.0) {
            sunrise = null;
        } else {
            double localTime = (360.0 - Math.acos(cosHourAngle) * 57.29577951308232) / 15.0 + rightAscensionHours - t * 0.06571 - 6.622 - lngHour;
            if (localTime < 0.0) {
                localTime += 24.0;
            }
            // 5.5 hours becomes 5.5 × 3,600,000 = 19,800,000 ms.
            int millis = (int) Math.floor((localTime > 24.0 ? localTime - 24.0 : localTime) * 60.0 * 60.0 * 1000.0);
            calendar.clear();
            calendar.setTimeZone(zone);
            // Adds the UTC milliseconds and the standard offset to a cleared calendar, then
            // restores the input's day of year and year.
            calendar.add(Calendar.MILLISECOND, millis);
            calendar.add(Calendar.MILLISECOND, zone.getRawOffset());
            calendar.set(Calendar.DAY_OF_YEAR, dayOfYear);
            calendar.set(Calendar.YEAR, year);
            sunrise = calendar.getTime();
        }
        Calendar dstCalendar = Calendar.getInstance();
        dstCalendar.setTime(date);
        dstCalendar.setTimeZone(zone);
        if (sunrise == null) return null;
        // Adds the daylight offset in effect at the input date, which is 0 outside daylight time.
        Date result = new Date(sunrise.getTime() + dstCalendar.get(Calendar.DST_OFFSET));
        DateFormat format = AppUtils.dateFormat;
        format.format(date);
        format.format(sunrise);
        format.format(result);
        return result;
    }

    /**
     * Mirrors sunriseTime for the evening: t uses 18 local hours, and the time uses the hour angle
     * itself rather than 360 minus it.
     */
    public static Date sunsetTime(double latitude, double longitude, Date date, TimeZone zone) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.setTimeZone(zone);
        calendar.setTime(date);
        int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
        int year = calendar.get(Calendar.YEAR);
        double lngHour = longitude / 15.0;
        double t = (18.0 - lngHour) / 24.0 + dayOfYear;
        double meanAnomaly = 0.9856 * t - 3.289;
        double partialLongitude = Math.sin(meanAnomaly * 0.017453292519943295) * 1.916 + meanAnomaly;
        double trueLongitude = Math.sin(meanAnomaly * 2.0 * 0.017453292519943295) * 0.02 + partialLongitude + 282.634;
        if (trueLongitude < 0.0) {
            trueLongitude += 360.0;
        }
        if (trueLongitude > 360.0) {
            trueLongitude -= 360.0;
        }
        double trueLongitudeRad = 0.017453292519943295 * trueLongitude;
        double rightAscension = Math.atan(Math.tan(trueLongitudeRad) * 0.91764) * 57.29577951308232;
        double rightAscensionHours = (Math.floor(trueLongitude / 90.0) * 90.0 - Math.floor(rightAscension / 90.0) * 90.0 + rightAscension) / 15.0;
        double sinDeclination = Math.sin(trueLongitudeRad) * 0.39782;
        double cosDeclination = Math.cos(Math.asin(sinDeclination));
        double latitudeRad = 0.017453292519943295 * latitude;
        double cosHourAngle = (-0.01454 - Math.sin(latitudeRad) * sinDeclination) / (Math.cos(latitudeRad) * cosDeclination);
        Date sunset;
        // Below -1 there is no arccosine, so null is returned.
        if (cosHourAngle < -1.0) {
            sunset = null;
        } else {
            double localTime = Math.acos(cosHourAngle) * 57.29577951308232 / 15.0 + rightAscensionHours - t * 0.06571 - 6.622 - lngHour;
            int millis = (int) Math.floor((localTime < 0.0 ? localTime + 24.0 : localTime) * 60.0 * 60.0 * 1000.0);
            calendar.clear();
            calendar.setTimeZone(zone);
            calendar.add(Calendar.MILLISECOND, millis);
            calendar.add(Calendar.MILLISECOND, zone.getRawOffset());
            calendar.set(Calendar.DAY_OF_YEAR, dayOfYear);
            calendar.set(Calendar.YEAR, year);
            sunset = calendar.getTime();
        }
        Calendar dstCalendar = Calendar.getInstance();
        dstCalendar.setTime(date);
        dstCalendar.setTimeZone(zone);
        if (sunset == null) return null;
        Date result = new Date(sunset.getTime() + dstCalendar.get(Calendar.DST_OFFSET));
        DateFormat format = AppUtils.dateFormat;
        format.format(date);
        format.format(sunset);
        format.format(result);
        return result;
    }

    // Throws any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Erasure leaves the cast to T unchecked at run time, so checked exceptions escape without
        // a throws clause. The return type lets callers write throw rethrow(e).
        throw (T) thrown;
    }
}
