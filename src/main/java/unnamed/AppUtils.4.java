package unnamed;
import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Handler;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.InputType;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.torreza.lite.gps.logger.GPS;
import com.torreza.lite.gps.logger.GPSService;
import com.torreza.lite.gps.logger.R;
import com.torreza.lite.gps.logger.TabPOILayerManager;
import com.torreza.lite.gps.logger.position.AdvLocation;
import java.io.File;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public abstract class AppUtils {

	public static AdvLocation currentLocation;
	public static GeoPoint2 mapOverlayC;
	public static GeoPoint2 currentListener;
	public static volatile LocationCallback activeListener;
	public static CacheStore cacheStore;
	public static float accuracyLimit;
	public static FixTime lastFix;
	public static FixTime lastFixTimestamp;
	public static AdvLocation lastLoggedLocation;
	public static int logState;
	public static long lastLogTime;
	public static boolean logEnabled;
	public static String currentTrackName;
	public static boolean loggingEnabled = true;
	public static boolean autoSave = true;
	public static final AppState appState;
	public static final boolean isDebug;
	public static boolean optionEnabled;
	public static double lastLatitude2;
	public static File logFile;
	public static final String defaultSpeedUnit;
	public static final String defaultAltitudeUnit;
	public static final String logTag;
	public static String appId;
	public static String lastFolderName;
	public static int lastErrorLine;
	public static String appVersion;
	public static long lastExportTime;
	public static final String altitudeLabel;
	public static long startTime2;
	public static final ExecutorService backgroundExecutor;
	public static final AtomicReference pendingResult;
	public static final AtomicBoolean isBusy;
	public static final SimpleDateFormat dateTimeFormat;
	public static final SimpleDateFormat timeFormat;
	public static final SimpleDateFormat dateTimeFormat2;
	public static final SimpleDateFormat dateFormat2;
	public static final SimpleDateFormat dateFormat3;
	public static final SimpleDateFormat timeFormat2;
	public static final SimpleDateFormat isoDateFormat2;
	public static final SimpleDateFormat fileNameFormat;
	public static final SimpleDateFormat isoFormat;
	public static final DecimalFormat decimalFormat;
	public static boolean isAutoStartEnabled;
	public static int poiCountTotal;
	public static final int earthRadius;
	public static final ArrayList categories;
	public static final HashMap categoryNamesEn;
	public static final HashMap categoryKeysEn;
	public static final HashMap categoryIcons;
	public static final HashMap categoryNamesCs;
	public static final HashMap categoryKeysCs;
	public static final HashMap categoryNamesZh;
	public static final HashMap categoryKeysZh;
	public static GPSService gpsService;
	public static int activeMarkerCount;
	public static int lastSegmentIndex;
	public static int retryCount;
	public static final List syncedPoints;
	public static long featureFlags;
	public static ConcurrentHashMap sessionCache;
	public static ArrayList logFiles;

	/**
	 * Falls back to the static service when none is passed. Names tagged #ND#, #NDM# or #NDL# log
	 * at once with modes 0, 1 or 2. The passed name is checked before the default-name preference.
	 */
	public static void showPoiDialog(Context context, GPSService gpsService, boolean editMode, Handler handler, Runnable logRunnable, LocationCallback callback, String name) {
		GPSService service;
		if (gpsService == null) {
			service = AppUtils.gpsService;
		} else {
			service = gpsService;
		}
		Preferences.reload();

		if (name == null) {
			name = "";
		}
		AdvLocation currentLocation;
		LogNameInfo logNameInfo;

		// Names tagged #ND#, #NDM# or #NDL# store the POI at once, without showing the dialog
		if (name.toLowerCase().contains("#ND#".toLowerCase())) {
			// When no last location exists, this branch does not return and the full dialog is
			// shown instead.
			currentLocation = AppUtils.resolveLastLocation(null, false);
			if (currentLocation != null) {
				logNameInfo = buildLogName(name, LocationCallback.fromLocation(currentLocation), null, service);
				service.logLocationDetailed(currentLocation, 0, logNameInfo.name, false, 0, false, false);
				return;
			}
		} else if (name.toLowerCase().contains("#NDM#".toLowerCase())) {
			currentLocation = AppUtils.resolveLastLocation(null, false);
			if (currentLocation != null) {
				logNameInfo = buildLogName(name, LocationCallback.fromLocation(currentLocation), null, service);
				service.logLocationDetailed(currentLocation, 1, logNameInfo.name, false, 0, false, false);
				return;
			}
		} else if (name.toLowerCase().contains("#NDL#".toLowerCase())) {
			currentLocation = AppUtils.resolveLastLocation(null, false);
			if (currentLocation != null) {
				logNameInfo = buildLogName(name, LocationCallback.fromLocation(currentLocation), null, service);
				service.logLocationDetailed(currentLocation, 2, logNameInfo.name, false, 0, false, false);
				return;
			}
		} else if (AppUtils.containsIgnoreCase(Preferences.prefs_default_poi_name, "#ND#")) {
			currentLocation = AppUtils.resolveLastLocation(null, false);
			if (currentLocation != null) {
				logNameInfo = buildLogName(Preferences.prefs_default_poi_name, LocationCallback.fromLocation(currentLocation), null, service);
				service.logLocationDetailed(currentLocation, 0, logNameInfo.name, false, 0, false, false);
				return;
			}
		} else if (AppUtils.containsIgnoreCase(Preferences.prefs_default_poi_name, "#NDM#")) {
			currentLocation = AppUtils.resolveLastLocation(null, false);
			if (currentLocation != null) {
				logNameInfo = buildLogName(Preferences.prefs_default_poi_name, LocationCallback.fromLocation(currentLocation), null, service);
				service.logLocationDetailed(currentLocation, 1, logNameInfo.name, false, 0, false, false);
				return;
			}
		} else if (AppUtils.containsIgnoreCase(Preferences.prefs_default_poi_name, "#NDL#")) {
			currentLocation = AppUtils.resolveLastLocation(null, false);
			if (currentLocation != null) {
				logNameInfo = buildLogName(Preferences.prefs_default_poi_name, LocationCallback.fromLocation(currentLocation), null, service);
				service.logLocationDetailed(currentLocation, 2, logNameInfo.name, false, 0, false, false);
				return;
			}
		}
		{
			final Dialog dialog = createDialog(context);
			dialog.setContentView(R.layout.new_poi_dlg);
			dialog.setTitle(R.string.new_poi);
			dialog.setCancelable(true);

			final LinearLayout poiTable = dialog.findViewById(R.id.poi_dlg);
			final LinearLayout convertTable = dialog.findViewById(R.id.convert_dlg);
			final CoordinateConverterDialog converter;
			{
				CoordinateConverterDialog tmp;
				// Any Exception or Error while building the converter leaves it null. The Convert
				// button is then hidden instead of wired up.
				try {
					tmp = new CoordinateConverterDialog();
					convertTable.addView(tmp.createView(context));
				} catch (Exception e) {
					tmp = null;
				} catch (Error e) {
					tmp = null;
				}
				converter = tmp;
			}

			final EditText editTextName = dialog.findViewById(R.id.EditText_name);
			final EditText editTextLat = dialog.findViewById(R.id.EditText_lat);
			final EditText editTextLon = dialog.findViewById(R.id.EditText_lon);
			final EditText editTextAlt = dialog.findViewById(R.id.EditText_alt);
			final Button getCityButton = dialog.findViewById(R.id.getcity);
			final Spinner spinner = dialog.findViewById(R.id.spinner);
			final Button buttonOk = dialog.findViewById(R.id.ButtonMark);
			final Button buttonClose = dialog.findViewById(R.id.ButtonPOICancel);
			final View photoTable = dialog.findViewById(R.id.Table_Photo);
			final Button buttonPhoto = dialog.findViewById(R.id.ButtonPhoto);
			final Button buttonView = dialog.findViewById(R.id.ButtonView);
			final Button buttonConvert = dialog.findViewById(R.id.Button_Convert);

			editTextName.setSingleLine();
			editTextName.setKeyListener(new NameKeyListener());
			editTextLat.setSingleLine();
			editTextLat.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
			editTextLon.setSingleLine();
			editTextLon.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
			editTextAlt.setSingleLine();
			editTextAlt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
			editTextAlt.setLongClickable(true);
			editTextAlt.setOnLongClickListener(new AltLongClickListener(editTextLat, editTextLon, editTextAlt));
			getCityButton.setOnClickListener(new CityLookupClickListener(editTextLat, editTextLon, service, editTextName, context));

			final ArrayAdapter categoryAdapter = ArrayAdapter.createFromResource(context, R.array.poi_array, android.R.layout.simple_spinner_item);
			{
				int theme = Preferences.prefs_theme;
				// Themes 1 and 2 use the dark dropdown layout.
				if (theme == 1 || theme == 2) {
					categoryAdapter.setDropDownViewResource(R.layout.spinner_holo_dark_dropdown_item);
				} else {
					categoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				}
			}
			spinner.setAdapter(categoryAdapter);

			if (callback != null) {
				// Selection follows place membership: index 0 when both checks hold, 1 for
				// containsPlace only, 2 for hasPlace only, else the saved category.
				if (service.containsPlace(callback.name) && service.hasPlace(callback.name)) {
					spinner.setSelection(0);
				} else if (service.containsPlace(callback.name)) {
					spinner.setSelection(1);
				} else if (service.hasPlace(callback.name)) {
					spinner.setSelection(2);
				} else {
					spinner.setSelection(Preferences.prefs_poi_category);
				}
			} else {
				spinner.setSelection(Preferences.prefs_poi_category);
			}

			buttonOk.setOnClickListener(new SaveClickListener(
					spinner, editTextName, editTextLat, editTextLon, editTextAlt,
					context, editMode, service, callback, dialog, logRunnable, handler));
			buttonClose.setOnClickListener(new DialogCloseClickListener(dialog, 1));

			// The photo row stays visible when the context is both GPS and TabPOILayerManager, or
			// when camera permission is granted. Otherwise it is hidden.
			if (!(context instanceof GPS && context instanceof TabPOILayerManager)
					&& Permissions.check(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
				photoTable.setVisibility(View.GONE);
			}
			buttonPhoto.setOnClickListener(new CancelClickListener(3, context));
			buttonView.setOnClickListener(new ViewPoiClickListener(context, callback));

			if (converter == null) {
				buttonConvert.setVisibility(View.INVISIBLE);
			} else {
				buttonConvert.setOnClickListener(new ConvertClickListener(poiTable, convertTable, dialog, editTextLat, editTextLon, context, converter));
			}

			spinner.setOnItemSelectedListener(new SpinnerSelectListener(buttonOk, buttonClose));

			if (AppUtils.useSystemDialog()) {
				dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
			}

			editTextName.setSelection(editTextName.getText().length());
			dialog.setOnKeyListener(new KeyBackListener(callback, dialog, converter, convertTable, poiTable, editTextLat, editTextLon));

			Location lastLoc = AppUtils.resolveLastLocation(null, false);
			// Refresh the update rate when there is no last fix, when the fix is at least 25 s
			// (25000 ms) older than the service clock, or when POI averaging runs 5000 ms or more.
			// For example, with the clock at 100000 ms and the fix at 75000 ms, 75000 <= 75000, so
			// it refreshes.
			if (lastLoc == null || lastLoc.getTime() <= service.currentTimestamp().getTime() - 25000L || Preferences.prefs_poi_avg_ms >= 5000) {
				service.adjustUpdateRate(null, true);
			}

			if (callback != null) {
				if (callback.getInfo() == null || callback.getInfo().kind != 1) {
					dialog.setTitle(R.string.edit_poi);
				} else {
					dialog.setTitle(R.string.edit_qr_import);
				}
				editTextName.requestFocus();
				editTextName.setText(callback.name);
				editTextName.setSelection(editTextName.getText().length());
				// Focus moves through the name field and ends on latitude, with the cursor at the
				// end of its text.
				editTextLat.requestFocus();
				editTextLat.setSelection(editTextLat.getText().length());
			} else {
				// Equivalent to isEmpty(). An empty name falls back to the default-name
				// preference.
				if (!name.equalsIgnoreCase("")) {
					dialog.setTitle(R.string.new_poi);
					editTextName.requestFocus();
					editTextName.setText(name);
					editTextName.setSelection(editTextName.getText().length());
				} else {
					dialog.setTitle(R.string.new_poi);
					editTextName.requestFocus();
					editTextName.setText(Preferences.prefs_default_poi_name);
					editTextName.setSelection(editTextName.getText().length());
				}
			}

			logFile = null;
			dialog.show();

			// The cache task starts only after the dialog is shown and its dismiss listener is
			// set.
			cacheStore = new PoiCacheTask(callback, service, editMode, context, dialog, editTextLat, editTextLon, editTextAlt, editTextName);
			dialog.setOnDismissListener(new DismissListener());
			cacheStore.start();
		}
	}

	public static String formatOneDecimal(double value) {
		// Locale.US keeps '.' as the decimal separator on every device locale.
		return String.format(java.util.Locale.US, "%.1f", value);
	}

	public static Date parsePoiTime(String value) {
		if (value == null || value.length() == 0) {
			return null;
		}
		// The format without milliseconds is tried first. A value carrying ".SSS" fails that
		// format at the '.' and is then parsed by the second one. Both are read as UTC.
		String[] formats = {"yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"};
		for (String format : formats) {
			try {
				// A new formatter is built per attempt, because SimpleDateFormat is not
				// thread-safe.
				SimpleDateFormat sdf = new SimpleDateFormat(format);
				sdf.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
				return sdf.parse(value);
			} catch (ParseException e) {
			}
		}
		// Null, empty or unmatched input all give null. Only the unmatched case is logged.
		AppLog.error(logTag, "Cannot parse POI time: " + value, null);
		return null;
	}

	/**
	 * Never overwrites an existing target. The renameTo result is ignored, so a missing source or
	 * a failed move passes silently.
	 */
	public static void renameIfAbsent(File source, File dest) {
		if (!dest.exists()) {
			source.renameTo(dest);
		}
	}

	public static String formatTwoDecimals(double value) {
		return String.format(java.util.Locale.US, "%.2f", value);
	}

	/**
	 * Expects "key: value" lines. A missing key keeps 0.0 or an empty name, and unknown keys are
	 * ignored. A number that fails to parse makes the whole result null.
	 */
	public static LocationCallback parseQrPoi(String data) {
		try {
			Date timestamp = new Date(0L);
			double lat = 0.0;
			double lon = 0.0;
			double alt = 0.0;
			String name = "";

			String[] lines = data.split("\n");
			for (String line : lines) {
				// Only the text between the first and second ": " is kept as the value. A time
				// such as "12:30:00" has no space after its colons, so it stays whole.
				String[] parts = line.split(": ");
				if (parts.length < 2) {
					continue;
				}
				String key = parts[0].trim();
				String value = parts[1].trim();
				if (key.equalsIgnoreCase("lat")) {
					lat = Double.parseDouble(value.replace("°", ""));
				} else if (key.equalsIgnoreCase("lon")) {
					lon = Double.parseDouble(value.replace("°", ""));
				} else if (key.equalsIgnoreCase("alt")) {
					// Only the "m" unit is removed before parsing altitude. Latitude and longitude
					// drop the degree sign.
					alt = Double.parseDouble(value.replace("m", ""));
				} else if (key.equalsIgnoreCase("fixage") || key.equalsIgnoreCase("type")) {
					continue;
				} else if (key.equalsIgnoreCase("name")) {
					name = value;
				} else if (key.equalsIgnoreCase("keywords") || key.equalsIgnoreCase("urls")) {
					continue;
				} else if (key.equalsIgnoreCase("gps")) {
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss z");
					try {
						timestamp = sdf.parse(value);
					} catch (Exception e) {
						// A bad gps time is skipped and the timestamp stays at epoch zero.
						continue;
					}
				}
			}

			LocationCallback result = new LocationCallback(lat, lon, alt, null, 1);
			result.name = name;
			return result;
		} catch (Exception e) {
			AppLog.error(logTag, "Error while parsing QR POI", e);
			return null;
		}
	}

	public static void moveExportFiles(String basePath, String folderName, String subFolder) {
		File dir = new File(folderName, subFolder);
		dir.mkdirs();
		// Pass 0 moves the files under the base path. Pass 1 moves the same set with a ".bt"
		// suffix.
		for (int iteration = 0; iteration < 2; ++iteration) {
			try {
				String suffix = "";
				if (iteration == 1) {
					suffix = ".bt";
				}
				File kml = new File(basePath + suffix + ".dp.kml");
				File kmz = new File(basePath + suffix + ".dp.kmz");
				File kml2 = new File(basePath + suffix + ".kml");
				File kmz2 = new File(basePath + suffix + ".kmz");
				File gpx = new File(basePath + suffix + ".dp.gpx");
				File gpx2 = new File(basePath + suffix + ".gpx");
				File txt = new File(basePath + suffix + ".txt");
				File nmea = new File(basePath + suffix + ".nmea");
				// When an .nmea file exists, it is moved in place of the .txt file.
				if (nmea.exists()) {
					txt = nmea;
				}
				File zip = new File(basePath + suffix + ".zip");
				File csv = new File(basePath + suffix + ".csv");
				renameIfAbsent(kml, new File(dir.getPath() + "/" + kml.getName()));
				renameIfAbsent(kmz, new File(dir.getPath() + "/" + kmz.getName()));
				renameIfAbsent(kml2, new File(dir.getPath() + "/" + kml2.getName()));
				renameIfAbsent(kmz2, new File(dir.getPath() + "/" + kmz2.getName()));
				renameIfAbsent(gpx, new File(dir.getPath() + "/" + gpx.getName()));
				renameIfAbsent(gpx2, new File(dir.getPath() + "/" + gpx2.getName()));
				renameIfAbsent(txt, new File(dir.getPath() + "/" + txt.getName()));
				renameIfAbsent(zip, new File(dir.getPath() + "/" + zip.getName()));
				renameIfAbsent(csv, new File(dir.getPath() + "/" + csv.getName()));
			} catch (Exception e) {
				AppLog.error(logTag, "Error MoveTo", e);
				// Any failure stops both passes, so files not yet moved stay where they are.
				break;
			}
		}
	}

	public static String formatSixDecimals(double value) {
		return String.format(java.util.Locale.US, "%.6f", value);
	}

	public static Bitmap loadCursorBitmap(Resources resources, int resourceId, boolean scale) {
		Bitmap bitmap = BitmapFactory.decodeResource(resources, resourceId);
		// Scaling applies only when asked for and the size is not 1.0. Sizes are truncated, so a
		// 32 px image at 1.5 becomes 48 px and at 1.3 becomes 41 px.
		if (Preferences.prefs_cursor_size != 1.0 && scale) {
			bitmap = Bitmap.createScaledBitmap(bitmap,
					(int) (bitmap.getWidth() * Preferences.prefs_cursor_size),
					(int) (bitmap.getHeight() * Preferences.prefs_cursor_size),
					false);
		}
		return bitmap;
	}

	public static boolean isNightTheme() {
		// Only theme 9 counts as night.
		return Preferences.prefs_theme == 9;
	}

	public static String formatAltitude(double value) {
		// The digit count comes from the preference. For example, 2 builds "%.2f" and gives
		// "12.35" for 12.345.
		return String.format(java.util.Locale.US, "%." + Preferences.prefs_decimal_alt + "f", value);
	}

	public static BinderWrapper2 createBitmapDescriptor(Resources resources, int resourceId) {
		Bitmap bitmap = loadCursorBitmap(resources, resourceId, true);
		Checks.checkNotNull(bitmap, "image must not be null");
		try {
			BitmapDescriptorFactoryApi factory = DescriptorFactoryHolder.factory;
			Checks.checkNotNull(factory, "IBitmapDescriptorFactory is not initialized");
			// The bitmap goes out in a parcel with transaction code 6. The reply is recycled only
			// after its binder has been read.
			Parcel data = ((BitmapDescriptorFactoryImpl) factory).createEmptyRequest();
			ParcelWriter.writeBitmap(data, bitmap);
			Parcel reply = ((BinderSession) factory).transactAndReturnReply(data, 6);
			BinderWrapper result = BinderHelper.unwrap(reply.readStrongBinder());
			reply.recycle();
			return new BinderWrapper2(result);
		} catch (RemoteException e) {
			ErrorLogger.logError(e);
			return null;
		}
	}

	public static void resumeLog(ContextWrapper context, GPSService gpsService) {
		// While logging, the start dialog reopens with the current base name prefixed by "#FN#"
		// and the current folder name.
		if (gpsService.logging) {
			File currentFile = new File(gpsService.kmlPath2);
			File parentDir = new File(currentFile.getParent());
			String name = gpsService.baseLogName;
			AppUtils.showStartTrackDialog(context, gpsService, "#FN#" + name, parentDir.getName());
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setIcon(R.drawable.icon);
			builder.setTitle(R.string.NewResumeLog);
			ArrayAdapter adapter = new ArrayAdapter(builder.getContext(), android.R.layout.select_dialog_item);
			// Walks logFiles backwards and lists only entries with at least one .kml, .gpx, .csv,
			// .txt or .nmea file.
			for (int index = logFiles.size() - 1; index >= 0; --index) {
				File logFile = (File) logFiles.get(index);
				File kml = new File(logFile.getPath() + ".kml");
				File gpx = new File(logFile.getPath() + ".gpx");
				File csv = new File(logFile.getPath() + ".csv");
				File txt = new File(logFile.getPath() + ".txt");
				File nmea = new File(logFile.getPath() + ".nmea");
				if (kml.exists() || gpx.exists() || csv.exists() || txt.exists() || nmea.exists()) {
					adapter.add(logFile.getName());
				}
			}
			if (adapter.isEmpty()) {
				// This placeholder is a real list entry, so the click listener can receive it as a
				// chosen name.
				adapter.add("No logs available");
			}
			builder.setNegativeButton("Cancel", new CloseClickListener(7));
			builder.setAdapter(adapter, new ResumeLogClickListener(adapter, context, gpsService));
			Dialog dialog = builder.create();
			if (AppUtils.useSystemDialog()) {
				dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
			}
			dialog.show();
		}
	}

	public static String formatLatLng(double value) {
		return String.format(java.util.Locale.US, "%." + Preferences.prefs_decimal_latlng + "f", value);
	}

	/**
	 * The TextView whose text starts with "Ultra G" is shrunk to the smallest text size among
	 * later TextViews in the same group. Sizes are read in pixels, so they are set back in pixels.
	 * Each nested group is handled with its own header.
	 */
	public static void applyUniformTextSize(ViewGroup group) {
		TextView headerText = null;
		for (int index = 0; index < group.getChildCount(); ++index) {
			View child = group.getChildAt(index);
			if (child instanceof TextView) {
				TextView textView = (TextView) child;
				float size = textView.getTextSize();
				String text = textView.getText().toString();
				if (text.startsWith("Ultra G")) {
					headerText = textView;
				} else if (headerText != null && size < headerText.getTextSize()) {
					headerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
				}
			} else if (child instanceof ViewGroup) {
				applyUniformTextSize((ViewGroup) child);
			}
		}
	}

	/**
	 * The two maps are inverses, so every entry added to one needs its mirror in the other.
	 */
	public static void fillCategoryMapsZh() {
		categoryNamesZh.put("Car", "汽车");
		categoryNamesZh.put("Hike", "徒步");
		categoryNamesZh.put("Train", "火车");
		categoryNamesZh.put("Plane", "飞机");
		categoryNamesZh.put("Bike", "自行车");
		categoryNamesZh.put("Ship", "轮船");
		categoryNamesZh.put("Swim", "游泳");
		categoryNamesZh.put("Misc", "其他");
		categoryKeysZh.put("汽车", "Car");
		categoryKeysZh.put("徒步", "Hike");
		categoryKeysZh.put("火车", "Train");
		categoryKeysZh.put("飞机", "Plane");
		categoryKeysZh.put("自行车", "Bike");
		categoryKeysZh.put("轮船", "Ship");
		categoryKeysZh.put("游泳", "Swim");
		categoryKeysZh.put("其他", "Misc");
	}

	public static String formatDistance(double value) {
		int unitSystem = FieldSerializerHelper.getUnitSystem(Preferences.prefs_units);
		if (unitSystem == 2) {
			return formatDistanceAuto(value);
		} else if (unitSystem == 3) {
			return formatDistanceImperial(value);
		} else if (unitSystem == 4) {
			// Metres become nautical miles via km × 0.539956803455724. For example, 1852 m gives
			// "1.00 nmi".
			return formatTwoDecimals(value / 1000.0 * 0.539956803455724) + " nmi";
		} else {
			// Any other unit system shows the automatic and imperial forms side by side, separated
			// by three spaces.
			return new StringBuilder(formatDistanceAuto(value)).append("   ").append(formatDistanceImperial(value)).toString();
		}
	}

	public static void queuePoi(GPSService gpsService, LocationCallback callback) {
		// Before startTime2 is set, nothing is queued: the pending slot is cleared and the
		// callback is held in activeListener instead.
		if (AppUtils.startTime2 <= 0) {
			pendingResult.set(null);
			AppUtils.activeListener = callback;
			return;
		}
		pendingResult.set(callback);
		// Only one worker runs at a time; it picks up the latest pending POI
		if (!isBusy.compareAndSet(false, true)) {
			return;
		}
		backgroundExecutor.execute(new PoiQueueRunnable(gpsService, 1));
	}

	public static boolean isActionBarEnabled() {
		if (!Preferences.prefs_use_actionbar) {
			return false;
		}
		return true;
	}

	/**
	 * The two maps are inverses, so every entry added to one needs its mirror in the other.
	 */
	public static void fillCategoryMapsCs() {
		categoryNamesCs.put("Car", "Auto");
		categoryNamesCs.put("Hike", "Turistika");
		categoryNamesCs.put("Train", "Vlak");
		categoryNamesCs.put("Plane", "Letadlo");
		categoryNamesCs.put("Bike", "Kolo");
		categoryNamesCs.put("Ship", "Loď");
		categoryNamesCs.put("Swim", "Plavání");
		categoryNamesCs.put("Misc", "Různé");
		categoryKeysCs.put("Auto", "Car");
		categoryKeysCs.put("Turistika", "Hike");
		categoryKeysCs.put("Vlak", "Train");
		categoryKeysCs.put("Letadlo", "Plane");
		categoryKeysCs.put("Kolo", "Bike");
		categoryKeysCs.put("Loď", "Ship");
		categoryKeysCs.put("Plavání", "Swim");
		categoryKeysCs.put("Různé", "Misc");
	}

	public static String formatDistanceSummary(double value) {
		int unitSystem = FieldSerializerHelper.getUnitSystem(Preferences.prefs_units);
		if (unitSystem == 2) {
			return formatMeters(value);
		} else if (unitSystem == 3) {
			return formatDistanceFeet(value);
		} else if (unitSystem == 4) {
			// The nautical system shows feet, the same as the imperial one.
			return formatDistanceFeet(value);
		} else {
			return new StringBuilder(formatMeters(value)).append("   ").append(formatDistanceFeet(value)).toString();
		}
	}

	/**
	 * Keeps one step of history: the replaced listener moves to mapOverlayC and any older one is
	 * dropped.
	 */
	public static void pushListener(GeoPoint2 listener) {
		mapOverlayC = currentListener;
		currentListener = listener;
	}
}
