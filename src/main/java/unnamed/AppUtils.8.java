package unnamed;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.torreza.lite.gps.logger.GPS;
import com.torreza.lite.gps.logger.GPSService;
import com.torreza.lite.gps.logger.R;
import com.torreza.lite.gps.logger.position.AdvLocation;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

// --- Shared constants and static state ---
public abstract class AppUtils {
    public static AdvLocation lastLocation;
    public static CacheStore cacheStore;
    public static ClockTime lastFix;
    public static long lastLogTime;
    public static boolean loggingEnabled = true;
    public static boolean autoSave = true;
    public static boolean isTrackingMinutes;
    public static String activeTrackName;
    public static final boolean isTrackingEnabled;
    public static SharedState sharedState;
    public static boolean isSharingEnabled;
    public static boolean isQuestionStop;
    public static double lastLatitude;
    public static File logFile;
    public static double lastLongitude;
    public static double altitudeValue;
    public static int counter;
    public static int noOfSatellites;
    public static final boolean isTestBuild;
    public static String currentTitle;
    public static boolean isTitleChanged;
    public static final String exportFormat;
    public static final String logTag;
    public static String lastFolderName;
    public static int resultCode;
    public static int retryCount;
    public static final int defaultIconColor;
    public static final String exportPath;
    public static String cachedUnits;
    public static String currentLocale;
    public static final String defaultSeparator;
    public static String forceDuration;
    public static final String dateFormatPattern;
    public static String decodeCharset;
    public static long lastExportTime;
    public static final String defaultName;
    public static boolean found;
    public static final String altitudeLabel;
    public static final String baseUrl;
    public static final String appVersion;
    public static int errorCount;
    public static long startTime;
    public static double maxSpeed;
    public static final SimpleDateFormat dateTimeFormat;
    public static final SimpleDateFormat dateFormat;
    public static final SimpleDateFormat isoFormat;
    public static int lastErrorLine;
    public static final int earthRadius;
    public static final double microDegreeScale;

    /**
     * Contains all category names. Associated with them are the values of the
     * maps below
     */
    public static final ArrayList categories;
    public static final HashMap categoryNamesEn;
    public static final HashMap categoryOffsets;
    public static final HashMap categoryColors;
    public static final HashMap categoryWidths;
    public static final HashMap categoryStyles;
    public static final HashMap categoryIcons;
    public static final HashMap buttonStates;
    public static final HashMap categoryIcons2;
    public static final HashMap categoryGroups;
    public static final HashMap categoryExtras;

    public static GPSService gpsService;
    public static int currentPoiIndex;
    public static final int maxCacheSize;
    public static ConcurrentHashMap sessionCache;
    /**
     * activeSessions caches altitudes and cityCache caches locality names. Both are keyed
     * "lng_lat" on coordinates rounded to three decimals.
     */
    public static ConcurrentHashMap activeSessions;
    public static ConcurrentHashMap cityCache;
    public static boolean geoNamesFailed; // true after a failed geonames call
    public static final String encodingName;

    /**
     * Resolves the address of the given coordinate with the Android geocoder
     *
     * @param service
     * @param latitude1
     * @param longitude1
     * @return the address, or null if none was found
     */
    public static Address reverseGeocode(GPSService service, Double latitude1, Double longitude1) {

        try {
            final Geocoder geocoder = new Geocoder(service, Locale.ENGLISH);

            final List<Address> foundAdresses = geocoder.getFromLocation(latitude1, longitude1, 1);
            if (foundAdresses != null && !foundAdresses.isEmpty()) {
                Address rawAddress = foundAdresses.get(0);
                // The result carries the queried coordinates rather than the geocoder's, and only
                // fields the geocoder actually filled are copied.
                Address addressWithCoordinates = new Address(Locale.ENGLISH);
                addressWithCoordinates.setLatitude(latitude1);
                addressWithCoordinates.setLongitude(longitude1);

                if (rawAddress.getThoroughfare() != null)
                    addressWithCoordinates.setThoroughfare(rawAddress.getThoroughfare());
                if (rawAddress.getSubThoroughfare() != null) {
                    addressWithCoordinates.setSubThoroughfare(rawAddress.getSubThoroughfare());
                    addressWithCoordinates.setFeatureName(rawAddress.getSubThoroughfare());
                }
                if (rawAddress.getLocality() != null)
                    addressWithCoordinates.setLocality(rawAddress.getLocality());
                if (rawAddress.getSubLocality() != null)
                    addressWithCoordinates.setSubLocality(rawAddress.getSubLocality());
                if (rawAddress.getCountryName() != null)
                    addressWithCoordinates.setCountryName(rawAddress.getCountryName());
                if (rawAddress.getCountryCode() != null)
                    addressWithCoordinates.setCountryCode(rawAddress.getCountryCode());
                if (rawAddress.getPostalCode() != null)
                    addressWithCoordinates.setPostalCode(rawAddress.getPostalCode());

                for (int i = 0; i <= rawAddress.getMaxAddressLineIndex(); i++) {
                    addressWithCoordinates.setAddressLine(i, rawAddress.getAddressLine(i));
                }

                // If the geocoder returned no address lines, line 0 is built from the parts. For
                // example, "Main St", "5", "12345" and "Town" become "Main St 5, 12345 Town".
                // trim() removes the leading space when there is no street.
                if (rawAddress.getMaxAddressLineIndex() < 0) // build address line 0 manually
                {
                    StringBuilder tmpAddress = new StringBuilder();
                    if (rawAddress.getThoroughfare() != null)
                        tmpAddress.append(rawAddress.getThoroughfare());
                    if (rawAddress.getSubThoroughfare() != null) {
                        tmpAddress.append(" ");
                        tmpAddress.append(rawAddress.getSubThoroughfare());
                    }
                    if (rawAddress.getPostalCode() != null) {
                        tmpAddress.append(", ");
                        tmpAddress.append(rawAddress.getPostalCode());
                    }
                    if (rawAddress.getLocality() != null) {
                        tmpAddress.append(" ");
                        tmpAddress.append(rawAddress.getLocality());
                    }
                    addressWithCoordinates.setAddressLine(0, tmpAddress.toString().trim());
                }
                return addressWithCoordinates;
            }

        } catch (Exception e) {
        }
        // Geocoder errors and empty results both end here, so callers cannot tell them apart.
        return null;
    }

    /**
     * Formats a date in the given time zone.
     *
     * @param t
     * @param c
     * @param shortDate   use the format HH:mm
     * @param getTZ       return only the offset of the time zone in hours
     * @param getTimeOnly use the format HH:mm:ss z
     * @param frm         selects one of the fixed formats 1 to 5
     * @return
     */
    public static String formatDate(Date t, java.util.TimeZone c, boolean shortDate, boolean getTZ, boolean getTimeOnly, int frm) {
        try {
            SimpleDateFormat sdf;
            if (frm == 1) {
                sdf = new SimpleDateFormat("dd/MM/yy HH:mm:ss");
            } else if (frm == 2) {
                sdf = new SimpleDateFormat("dd/MM/yy");
            } else if (frm == 3) {
                sdf = new SimpleDateFormat("HH:mm:ss");
            } else if (frm == 4) {
                sdf = new SimpleDateFormat("HH:mm:ss z [dd.MM.yy]");
            } else if (frm == 5) {
                sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            } else if (getTimeOnly)
                sdf = new SimpleDateFormat("HH:mm:ss z");
            else
                sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss z");

            // shortDate overrides any format chosen above, including frm 1 to 5.
            if (shortDate)
                sdf = new SimpleDateFormat("HH:mm");
            // getTZ ignores the format and returns only the zone offset at that instant. For
            // example, 5400000 ms gives 1.5 and returns "[1.5]". A null zone throws here and ends
            // in the catch, which returns "".
            if (getTZ) {
                int offset = c.getOffset(t.getTime());
                double offsetHours = offset / 1000.0 / 60 / 60;
                return "[" + offsetHours + "]";
            } else {
                // Without a zone the formatter keeps the device default zone.
                if (c != null)
                    sdf.setTimeZone(c);
                return sdf.format(t);
            }

        } catch (Exception e) {
            AppLog.log(AppUtils.logTag, "FormatWithTZ failed: " + c, true);
            return "";
        }
    }

    /**
     * Shows log start dialog
     *
     * @param currentContext
     * @param gpsService
     */
    public static void showLogDialog(GPS currentContext, GPSService gpsService) {
        AppUtils.showStartTrackDialog(currentContext, gpsService, null, null);
    }

    /**
     * Returns the srtm3 altitude value for the given point with geonames.org
     *
     * @param pit
     * @return
     */
    public static Double getAltitudeFromGeoNames(TrackPoint2 pit) {
        double latitude = pit.latitude;
        double longitude = pit.longitude;
        Double altitude = null;
        double round = 1000;
        Double lat, lng;

        // Skip the lookup once a previous call has failed
        if (!geoNamesFailed) {

            // Round coordinates to reduce amount of lookups
            lat = Math.round(latitude * round) / round;
            lng = Math.round(longitude * round) / round;

            String key = lng + "_" + lat;
            // Check if this coordinates were already retrieved
            if (activeSessions.containsKey(key)) {
                altitude = (Double) activeSessions.get(key);
            } else {
                // Eviction drops whichever key the enumeration yields first, not the oldest. The
                // check runs before the put, so the cache can hold maxCacheSize + 1 entries.
                if (activeSessions.size() > AppUtils.maxCacheSize) {

                    // Drop one entry
                    activeSessions.remove(activeSessions.keys().nextElement());
                }
                try {
                    String url = "http://api.geonames.org/srtm3?lat=" + lat + "&lng=" + lng + "&username=YOUR_GEONAMES_USERNAME";
                    HttpResponse response = null;
                    RequestBuilder requestBuilder = new RequestBuilder();
                    requestBuilder.setUrl(url);
                    HttpRequest2 httpRequest = new HttpRequest2(requestBuilder);

                    ParserWrapper callback = createParser();

                    HttpCall httpClient = new HttpCall(callback, httpRequest);
                    response = httpClient.execute();
                    ResponseBody body = response.body;
                    if (!response.isSuccessful)
                        throw new IOException("Unexpected code " + response);

                    String responseContent = body.string();
                    body.close();

                    altitude = Double.parseDouble(responseContent);
                    // Negative heights are stored and returned as 0.0.
                    if (altitude < 0.0)
                        altitude = 0.0;
                    activeSessions.put(key, altitude);
                } catch (Exception e) {
                    AppLog.log(AppUtils.logTag, "GetAltitudeFromGeoNames: " + e.toString(), true);
                    // After any failure, including a bad HTTP code or a non-numeric body, nothing
                    // in this method clears this flag. Every later call returns null without a
                    // request.
                    geoNamesFailed = true;

                }
            }
        }

        if (altitude != null) {
            return altitude;
        } else {
            return null;
        }
    }

    /**
     * Formats the given time with default options
     *
     * @param currentTime
     * @param le
     */
    public static void logEntry(Date currentTime, String le) {
        formatTimeInZone(currentTime, le, false, false, false, 0);
    }

    public static void showStopDialog(ContextWrapper androidContext, GPSService service) {

        // reload preferences
        Prefs2.loadPreferences();

        final Dialog dialog = createDialog(androidContext);
        dialog.setContentView(R.layout.stop_dlg);
        dialog.setTitle("Stop track/log...");
        dialog.setCancelable(true);

        final CheckBox istart = dialog.findViewById(R.id.CheckBox_AutoSend);
        // Without a stored account id the auto-send box is hidden, though its checked state is
        // still set from prefs_autosend.
        if (Prefs2.prefs_google_id == null || Prefs2.prefs_google_id.equalsIgnoreCase("")) {
            istart.setVisibility(View.GONE);
        }
        if (Prefs2.prefs_autosend > 0)
            istart.setChecked(true);

        // this is the file name for export
        final EditText name = dialog.findViewById(R.id.EditText_name);
        final EditText dname = dialog.findViewById(R.id.EditText_name2);
        final EditText description = dialog.findViewById(R.id.EditText_name3);

        name.setText(service.fileNameTemplate);
        name.setSingleLine();
        name.setKeyListener(new DefaultKeyFilter());

        final Button get = dialog.findViewById(R.id.getcity);
        get.setOnClickListener(new NearbyLocationDialogListener(service, name, androidContext));

        dname.setSingleLine();
        dname.setKeyListener(new NameKeyFilter(0));
        final Button get2 = dialog.findViewById(R.id.getcity2);
        get2.setOnClickListener(new MultiActionClickListener2(service, dname, androidContext, 1));

        description.setSingleLine();
        description.setKeyListener(new ThirdKeyFilter());
        final Button get3 = dialog.findViewById(R.id.getcity3);
        get3.setOnClickListener(new CityLookupListener(service, description, androidContext));

        // category selection
        final Spinner s = dialog.findViewById(R.id.spinner);
        final String[] array = (String[]) getTranslatedNames().toArray(new String[getTranslatedNames().size()]);
        ArrayAdapter adapter = new ArrayAdapter(androidContext, android.R.layout.simple_spinner_item, android.R.id.text1, array);

        // use Prefs2.prefs_theme
        if (Prefs2.prefs_theme == 1 || Prefs2.prefs_theme == 2) {
            adapter.setDropDownViewResource(R.layout.spinner_holo_dark_dropdown_item);
        } else {
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        }

        s.setAdapter(adapter);

        if (!service.logCategory.equalsIgnoreCase("")) {
            int catid = 0;
            // The last matching entry wins. With no match, entry 0 is selected.
            for (int i = 0; i < array.length; i++) {
                if (service.logCategory.equalsIgnoreCase(translateKeySecondary(array[i])))
                    catid = i;
            }

            s.setSelection(catid);
        }

        Button ok = dialog.findViewById(R.id.ButtonStart);
        ok.setOnClickListener(new StartTrackListener(istart, s, service, name, dname, description, androidContext, dialog));

        Button cancel = dialog.findViewById(R.id.ButtonCancel);
        cancel.setOnClickListener(new DialogCancelListener(dialog, 0));

        s.setOnItemSelectedListener(new SpinnerSelectionListener(ok, cancel));
        // Show as system alert window
        if (useSystemDialog())
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);

        name.setSelection(name.getText().length());

        // check if we have a fix less than 25sec old
        Location loci = resolveLastLocation(null, false);

        // request a fresh fix if the last one is missing or too old
        if (loci == null || loci.getTime() <= service.currentTimestamp().getTime() - 25000) {
            service.adjustUpdateRate(null, true);
        }
        dialog.show();
        // The ticker is created and started only after the dialog is shown, and replaces any
        // earlier cacheStore.
        cacheStore = new StopTrackLogTicker(service, androidContext, dialog, name, dname, description);
        dialog.setOnDismissListener(new DismissListener());
        cacheStore.start();
    }

    /**
     * Returns the nearest city name for the given coordinate with geonames.org
     *
     * @param latitude
     * @param longitude
     * @return
     */
    public static Address getCityFromGeoNames(Double latitude, Double longitude) {
        Address a = null;
        double round = 1000;

        // Round coordinates to reduce amount of lookups
        Double lat = Math.round(latitude * round) / round;
        Double lng = Math.round(longitude * round) / round;

        String key = lng + "_" + lat;
        // Check if this coordinate was already retrieved
        if (cityCache.containsKey(key)) {
            // A cache hit returns the rounded query coordinates, while a fresh lookup returns the
            // coordinates of the place itself.
            a = new Address(Locale.ENGLISH);
            a.setLocality((String) cityCache.get(key));
            a.setLatitude(lat);
            a.setLongitude(lng);

        } else {
            if (cityCache.size() > maxCacheSize) {
                // Drop one entry
                cityCache.remove(cityCache.keys().nextElement());
            }

            // gpsService must be set before this runs, because it is used without a null check.
            ClockTime now = gpsService.currentTimestamp();
            if (lastFix == null)
                lastFix = now;
            // Lookups less than 60 s after the window start raise currentPoiIndex. An older
            // lastFix starts a new window at now.
            if (lastFix.getTime() > now.getTime() - 60 * 1000) {
                currentPoiIndex += 1;
            } else {
                lastFix = now;
            }

            try {
                String url = "http://api.geonames.org/findNearbyPlaceNameJSON?lat=" + lat + "&lng=" + lng
                        + "&username=YOUR_GEONAMES_USERNAME";
                HttpResponse response = null;
                RequestBuilder requestBuilder = new RequestBuilder();
                requestBuilder.setUrl(url);
                HttpRequest2 httpRequest = new HttpRequest2(requestBuilder);

                ParserWrapper callback = createParser();
                HttpCall httpClient = new HttpCall(callback, httpRequest);
                response = httpClient.execute();
                ResponseBody body = response.body;
                if (!response.isSuccessful)
                    throw new IOException("Unexpected code " + response);

                String responseContent = body.string();
                body.close();
                JSONObject jsonObject = new JSONObject(responseContent);
                JSONArray geonames = jsonObject.getJSONArray("geonames");
                // An empty "geonames" array throws here. The exception is caught below and the
                // method returns null.
                JSONObject geoname = geonames.getJSONObject(0);
                String locality = geoname.getString("name");
                if (locality != null) {
                    a = new Address(Locale.ENGLISH);
                    a.setLocality(locality);
                    a.setLatitude(geoname.getDouble("lat"));
                    a.setLongitude(geoname.getDouble("lng"));

                    // Only successful lookups are cached. Unlike the altitude lookup, a failure
                    // sets no flag, so the next call tries the network again.
                    cityCache.put(key, locality);
                }
            } catch (Exception e) {
                AppLog.log(AppUtils.logTag, "getCityFromGeoNames: " + e.toString(), true);
            }

        }
        return a;
    }

    public static float scaleSmallText(float currentTextSize) {
        // A size of 0 means the preference factor is used instead. For example, a factor of 1.2
        // gives 12.
        if (currentTextSize == 0)
            currentTextSize = 10 * Prefs2.prefs_cg_text_size_factor;
        else
            currentTextSize = 10 * currentTextSize;

        return currentTextSize;
    }

    /**
     * Returns the content of the first CDATA section, or the text itself if it
     * has none
     */
    public static String extractCData(String text) {
        // A null text throws here.
        if (!text.contains("<![CDATA[")) {
            return text;
        }
        // 9 is the length of "<![CDATA[". Text that opens a CDATA section without a closing "]]>"
        // makes the next substring throw.
        String content = text.substring(text.indexOf("<![CDATA[") + 9);
        return content.substring(0, content.indexOf("]]>"));
    }

    /**
     * Formats a coordinate as degrees and decimal minutes.
     *
     * @param part            1 for latitude only, 2 for longitude only, else both
     * @param latitude
     * @param longitude
     * @param hemisphereFirst put the hemisphere letter before the value
     * @return
     */
    public static String formatDegreesMinutes(int part, double latitude, double longitude, boolean hemisphereFirst) {
        double absLat = Math.abs(latitude);
        int latDegrees = (int) absLat;
        // For example, -33.25 gives 33 degrees and 15.0 minutes, shown with S.
        double latMinutes = (absLat - latDegrees) * 60.0;
        int latWholeMinutes = (int) latMinutes;
        int signedLatDegrees = latitude < 0.0 ? -latDegrees : latDegrees;
        double absLon = Math.abs(longitude);
        int lonDegrees = (int) absLon;
        double lonMinutes = (absLon - lonDegrees) * 60.0;
        int lonWholeMinutes = (int) lonMinutes;
        // A sign of 0 (longitude exactly 0) takes the E branches below.
        int lonSign = longitude < 0.0 ? -1 : longitude == 0.0 ? 0 : 1;
        int signedLonDegrees = lonSign < 0 ? -lonDegrees : lonDegrees;

        String latDegreesText = new String(Math.abs(signedLatDegrees) + "\u00b0 ");
        String latMinutesText;
        // Minutes below 10 get a leading zero so the field keeps two digits before the decimal
        // point.
        if (latWholeMinutes < 10) {
            latMinutesText = new String("0" + formatDecimal(latMinutes) + "' ");
        } else {
            latMinutesText = new String(formatDecimal(latMinutes).concat("' "));
        }
        String latText;
        if (hemisphereFirst) {
            if (latitude < 0.0) {
                latText = new String(ConcatHelper.concat4("S ", latDegreesText, latMinutesText, ""));
            } else {
                latText = new String(ConcatHelper.concat4("N ", latDegreesText, latMinutesText, ""));
            }
        } else if (latitude < 0.0) {
            latText = new String(ConcatHelper.concat3(latDegreesText, latMinutesText, "S"));
        } else {
            latText = new String(ConcatHelper.concat3(latDegreesText, latMinutesText, "N"));
        }

        String lonDegreesText = new String(Math.abs(signedLonDegrees) + "\u00b0 ");
        String lonMinutesText;
        if (lonWholeMinutes < 10) {
            lonMinutesText = new String("0" + formatDecimal(lonMinutes) + "' ");
        } else {
            lonMinutesText = new String(formatDecimal(lonMinutes).concat("' "));
        }
        String lonText;
        if (hemisphereFirst) {
            if (lonSign < 0) {
                lonText = new String(ConcatHelper.concat4("W ", lonDegreesText, lonMinutesText, ""));
            } else {
                lonText = new String(ConcatHelper.concat4("E ", lonDegreesText, lonMinutesText, ""));
            }
        } else if (lonSign < 0) {
            lonText = new String(ConcatHelper.concat3(lonDegreesText, lonMinutesText, "W"));
        } else {
            lonText = new String(ConcatHelper.concat3(lonDegreesText, lonMinutesText, "E"));
        }

        if (part == 1) {
            return latText;
        }
        if (part == 2) {
            return lonText;
        }
        return new String(new StringBuilder(latText).append(" ").append(lonText).append(" : ").append(latitude)
                .append(" ").append(longitude).toString());
    }

    public static float scaleLargeText(float currentTextSize) {
        // A size of 0 means the preference factor is used instead. For example, a factor of 1.2
        // gives 18.
        if (currentTextSize == 0)
            currentTextSize = 15 * Prefs2.prefs_cg_text_size_factor;
        else
            currentTextSize = 15 * currentTextSize;

        return currentTextSize;
    }

    public static int getHighlightColor() {
        if (isDarkTheme()) {
            return -3152902;
        }
        if (isNightTheme()) {
            return -6684825;
        }
        return -16777113;
    }

    /**
     * Formats a coordinate as degrees, minutes and seconds.
     *
     * @param part            1 for latitude only, 2 for longitude only, else both
     * @param latitude
     * @param longitude
     * @param hemisphereFirst put the hemisphere letter before the value
     * @return
     */
    public static String formatDegreesMinutesSeconds(int part, double latitude, double longitude, boolean hemisphereFirst) {
        double absLat = Math.abs(latitude);
        int latDegrees = (int) absLat;
        double latMinutes = (absLat - latDegrees) * 60.0;
        int latWholeMinutes = (int) latMinutes;
        // For example, 48.1375 gives 8.25 minutes, 8 whole minutes and about 15 seconds.
        double latSeconds = (latMinutes - latWholeMinutes) * 60.0;
        // Zero counts as positive, so the equator prints as N and longitude 0 prints as E.
        int latSign = latitude < 0.0 ? -1 : latitude == 0.0 ? 0 : 1;
        int signedLatDegrees = latSign < 0 ? -latDegrees : latDegrees;
        double absLon = Math.abs(longitude);
        int lonDegrees = (int) absLon;
        double lonMinutes = (absLon - lonDegrees) * 60.0;
        int lonWholeMinutes = (int) lonMinutes;
        double lonSeconds = (lonMinutes - lonWholeMinutes) * 60.0;
        int signedLonDegrees = longitude < 0.0 ? -lonDegrees : lonDegrees;

        String latDegreesText = new String(Math.abs(signedLatDegrees) + "\u00b0 ");
        String latMinutesText;
        if (latWholeMinutes < 10) {
            latMinutesText = new String(ConcatHelper.concatInt(latWholeMinutes, "0", "' "));
        } else {
            latMinutesText = new String(latWholeMinutes + "' ");
        }
        String latSecondsRaw;
        if (latSeconds < 10.0) {
            latSecondsRaw = new String("0" + latSeconds);
        } else {
            latSecondsRaw = new String("" + latSeconds);
        }
        String latSecondsText;
        try {
            // The seconds are cut to five characters, not rounded. For example, 7.25 becomes
            // "07.25", but float noise such as 14.99999 shows as "14.99". Shorter strings such as
            // "07.2" throw and keep their full text.
            latSecondsText = new String(latSecondsRaw.substring(0, 5).concat("\" "));
        } catch (StringIndexOutOfBoundsException e) {
            latSecondsText = new String(latSecondsRaw.concat("\" "));
        }
        String result;
        if (hemisphereFirst) {
            if (latSign < 0) {
                result = new String(ConcatHelper.concat4("S ", latDegreesText, latMinutesText, latSecondsText));
            } else {
                result = new String(ConcatHelper.concat4("N ", latDegreesText, latMinutesText, latSecondsText));
            }
        } else if (latSign < 0) {
            result = new String(ConcatHelper.concat4(latDegreesText, latMinutesText, latSecondsText, "S"));
        } else {
            result = new String(ConcatHelper.concat4(latDegreesText, latMinutesText, latSecondsText, "N"));
        }

        String lonDegreesText = new String(Math.abs(signedLonDegrees) + "\u00b0 ");
        String lonMinutesText;
        if (lonWholeMinutes < 10) {
            lonMinutesText = new String(ConcatHelper.concatInt(lonWholeMinutes, "0", "' "));
        } else {
            lonMinutesText = new String(lonWholeMinutes + "' ");
        }
        String lonSecondsRaw;
        if (lonSeconds < 10.0) {
            lonSecondsRaw = new String("0" + lonSeconds);
        } else {
            lonSecondsRaw = new String("" + lonSeconds);
        }
        String lonSecondsText;
        try {
            lonSecondsText = new String(lonSecondsRaw.substring(0, 5).concat("\" "));
        } catch (StringIndexOutOfBoundsException e) {
            lonSecondsText = new String(lonSecondsRaw.concat("\" "));
        }
        String lonText;
        if (hemisphereFirst) {
            if (longitude < 0.0) {
                lonText = new String(ConcatHelper.concat4("W ", lonDegreesText, lonMinutesText, lonSecondsText));
            } else {
                lonText = new String(ConcatHelper.concat4("E ", lonDegreesText, lonMinutesText, lonSecondsText));
            }
        } else if (longitude < 0.0) {
            lonText = new String(ConcatHelper.concat4(lonDegreesText, lonMinutesText, lonSecondsText, "W"));
        } else {
            lonText = new String(ConcatHelper.concat4(lonDegreesText, lonMinutesText, lonSecondsText, "E"));
        }

        if (part != 1) {
            if (part == 2) {
                result = lonText;
            } else {
                result = new String(new StringBuilder(result).append(" ").append(lonText).append(" : ")
                        .append(latitude).append(" ").append(longitude).toString());
            }
        }
        return result;
    }

    /**
     * Returns the category names. They are taken from the preferences or, if
     * none are stored there, read from cats.txt in the data folder.
     */
    public static ArrayList loadCategories() {
        synchronized (categories) {
            // After the first successful load the list is returned as is, and nothing below runs
            // again, including the init steps and the file read.
            if (categories.size() > 0) {
                return categories;
            }
            initCategoryNames();
            initCategoryWidths();
            initCategoryOffsets();
            initCategoryIconsAlt();
            initCategoryExtras();
            initCategoryStyles();
            initCategoryButtons();
            initCategoryIcons();
            initCategoryColors();
            initCategoryTranslations();
            initCategoryGroups();
            initCategoryDefaults();

            // Stored names replace the file entirely. The per-category maps then keep only what
            // the init steps put there.
            if (Prefs2.prefs_cats != null && !Prefs2.prefs_cats.equalsIgnoreCase("")) {
                synchronized (categories) {
                    String[] names = Prefs2.prefs_cats.split(",");
                    categories.clear();
                    for (int i = 0; i < names.length; i++) {
                        categories.add(names[i]);
                    }
                }
                return categories;
            }

            categories.clear();
            File folder = Prefs2.getDataFolder(true, false);
            if (folder == null || !folder.exists()) {
                // The list stays empty here, so the next call runs every init step again and
                // retries.
                return null;
            }
            File catsFile = new File(folder.getPath(), "cats.txt");
            try {
                BufferedReader reader = new BufferedReader(new FileReader(catsFile.getPath()));
                String line;
                while ((line = reader.readLine()) != null) {
                    // upgrade a line of the old format
                    if (line.equalsIgnoreCase("Plane, cc0000ff, #ccff0000, 3, Red")) {
                        line = "Plane, cc0000ff, 4, #ccff0000, 3, Red";
                    }
                    if (!line.contains(",")) {
                        continue;
                    }
                    try {
                        // Splitting after each comma keeps the comma on every piece, which is then
                        // stripped. For "Car, ff0000ff, 4, #ccff0000, 3" the pieces are "Car,", "
                        // ff0000ff,", " 4,", " #ccff0000," and " 3". A line with fewer than five
                        // pieces throws here, is logged below and skipped whole, because the name
                        // is added only after all five columns are read.
                        String[] columns = line.split("(?<=[,])");
                        String category = columns[0].replace(",", "").trim();
                        String column2 = columns[1].replace(",", "").trim();
                        String column3 = columns[2].replace(",", "").trim();
                        String column4 = columns[3].replace(",", "").trim();
                        String column5 = columns[4].replace(",", "").trim();
                        categories.add(category);
                        categoryNamesEn.put(category, column2);
                        categoryOffsets.put(category, column3);
                        categoryColors.put(category, column4);
                        categoryWidths.put(category, column5);
                    } catch (Exception e) {
                        AppLog.logException(logTag, "GetCATS Error while parsing CSV", e);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                AppLog.logException(logTag, "GetCats error", e);
            }

            // The names read from cats.txt are written to the preferences, so later loads take the
            // preference branch above. An empty result is never saved.
            if (Prefs2.prefs_cats == null || Prefs2.prefs_cats.equalsIgnoreCase("")) {
                if (categories != null && categories.size() > 0) {
                    Prefs2.prefs_cats = joinWithCommas(categories);
                    Prefs2.savePreferences(false, false);
                }
            }
        }
        return categories;
    }

    public static int getTextColor() {
        // The dark theme is checked before the night theme and wins when both apply.
        if (isDarkTheme()) {
            return Color.rgb(255, 255, 255);
        }
        if (isNightTheme()) {
            return Color.rgb(255, 255, 215);
        }
        return Color.rgb(0, 0, 40);
    }
}
