/*
 * Takes string commands delivered as start intents and forwards each one to a GPSService instance.
 * onStartCommand copies the intent's action and extras into lastAction, lastOrigin, lastSender and
 * callMode. If boundService is null, it starts GPSService and, unless callMode is 1, binds to it
 * through connection. If boundService is already set, it runs the command at once through
 * execAction, then unbinds and stops. On API level 26 and above, onCreate and onStartCommand both
 * post the same low-importance notification and enter the foreground before any other work.
 * execAction is static, so it works with any Context and GPSService reference passed in.
 */
package com.torreza.lite.gps.logger;

import android.Manifest.permission;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import java.lang.reflect.Method;
import java.util.Date;
import java.util.List;

import unnamed.LocationReplyListener;
import unnamed.MessageFormatter;
import unnamed.OneTimeFixTask;
import unnamed.AppLog;
import unnamed.AppUtils;
import unnamed.Prefs2;
import unnamed.ErrorFactory;
import unnamed.StringUtils;
import unnamed.ForegroundHelper;
import unnamed.RemoteServiceStub;
import unnamed.RemoteServiceConnection;
import unnamed.ProfilePreferences;

/** Implements a remote service to start the GPS Service. */

public class RemoteService extends Service {

	/**
	 * callMode takes this value when the intent has no "callmode" extra. Any value other than 1
	 * makes onStartCommand bind to GPSService instead of forwarding the command inside the start
	 * intent.
	 */
	public static final int DEFAULT_MODE = 0;
	
	/**
	 * onCreate and onStartCommand both post their notification under this id, so the second
	 * startForeground call updates the same notification rather than adding another.
	 */
	public final int notificationId = 1750;
    /**
     * onStartCommand checks this for null to choose between starting and binding GPSService or
     * executing the command. unbindGpsService resets it to null.
     */
    public GPSService boundService;
    /**
     * These hold values copied from the latest start intent. lastOrigin and lastSender can be null
     * here, because execAction replaces null only in its own parameters.
     */
    public String lastAction = "";
    public String lastOrigin = "";
    public String lastSender = "";
    /**
     * A value of 1 means the command rides on the GPSService start intent and this service stops
     * at once. Any other value means binding, so the command is not run in that call.
     */
    public int callMode = DEFAULT_MODE;
    public Handler handler;
    /**
     * Set right after bindService in onStartCommand. It guards unbindGpsService so that
     * unbindService is called only while a binding exists.
     */
    public boolean bound = false;
    /**
     * The same intent is used both to start and to bind GPSService.
     */
    public Intent serviceIntent;

	/**
	 * Passed to both bindService and unbindService, and constructed with a reference to this
	 * service.
	 */
	public final RemoteServiceConnection connection = new RemoteServiceConnection(this);

	public RemoteService() {
		// Binder stub for the remote interface; created but not kept
		RemoteServiceStub stub = new RemoteServiceStub();
		stub.attachInterface(stub, "com.torreza.lite.gps.logger.IMyRemoteService");
	}

	/**
	 * Closes the notification shade by reflection: it fetches the "statusbar" system service and
	 * invokes StatusBarManager.collapsePanels on it. Any exception, such as a missing class or
	 * method or denied access, is caught and only logged, so the calling action goes on
	 * regardless.
	 */
	public static void collapseStatusBar(Context ctx) {
		try {
			Object statusBarService = ctx.getSystemService("statusbar");
			Class<?> statusbarManager = Class.forName("android.app.StatusBarManager");
			Method collapsePanel = statusbarManager.getMethod("collapsePanels");
			collapsePanel.setAccessible(true);
			collapsePanel.invoke(statusBarService);
		} catch (Exception ex) {
			AppLog.logError("RemoteService", "Collapse", ex);
		}
	}

	/**
	 * Splits theAction at its first space into a command word and a parameter string. For example,
	 * "StartLog track1" gives theAction2 "StartLog" and paramStr "track1", while a string with no
	 * space leaves paramStr empty. Branches are tested with startsWith in order, so the first
	 * matching prefix wins; this is why StartLogDlg must be excluded explicitly from the StartLog
	 * branch. A null or empty action does nothing. Any other action needs a non-null boundService,
	 * because scheduleEnsure is called on it before branching.
	 */
	public static void execAction(Context context, GPSService boundService, String theAction, String lastOrigin, String lastSender, int callMode) {
		String cycleString = AppUtils.cycleSuffix;
		AppLog.logWithLevel(context, "RemoteService" + cycleString, "ExecAction: " + theAction, 2);
		AppLog.trace(StringUtils.concat("RemoteService", cycleString), "ExecAction: " + theAction + " - callMode = " + callMode, true);
		Service myService = null;
		// myService is set only when the context is a RemoteService, so StopSrv and StopUGL stop
		// this service only in that case.
		if (RemoteService.class.isInstance(context)) {
			myService = (RemoteService) context;
		}
		if (theAction != null && !theAction.equalsIgnoreCase("")) {
			// A null or empty origin becomes "NA" and a null sender becomes "", so the later
			// equalsIgnoreCase on lastOrigin in GetVersion, and the values handed to
			// LocationReplyListener, are never null.
			if (lastOrigin == null) lastOrigin = "NA";
			if (lastOrigin.equalsIgnoreCase("")) lastOrigin = "NA";
			if (lastSender == null) lastSender = "";
			String theAction2 = theAction;
			String paramStr = "";
			int tmp = theAction.indexOf(' ');
			if (tmp > -1) {
				theAction2 = theAction.substring(0, tmp);
				paramStr = theAction.substring(tmp+1);
			}
			// Preferences are reloaded on every call, so flags such as prefs_new_resume and
			// prefs_stop_log_dlg reflect the latest saved values.
			Prefs2.loadPreferences();
			// With no accessible storage directory, every command except StopUGL is dropped after
			// a level-1 log entry. StopUGL still gets through, so the app can always be shut down.
			if (Prefs2.resolveStorageDir(true, false) == null && !theAction2.startsWith("StopUGL"))  {
				collapseStatusBar(context);
				AppUtils.appendSummary("ExecAction");
				AppLog.logWithLevel(context, "RemoteService" + cycleString, "UGL Action: Storage not accessible. Check permissions", 1);
				return;
			}
			boundService.scheduleEnsure();

			Date now = new Date();
			if (theAction2.startsWith("StartLog") && !theAction2.startsWith("StartLogDlg")) {
				boundService.startLogFromAction(paramStr);
			} else if (theAction2.startsWith("StartLogDlg")) {
				collapseStatusBar(context);
				boundService.startLogFromAction("StartLogDlg");
			} else if (theAction2.startsWith("StartDlgStop_Toggle")) {
				collapseStatusBar(context);
				if (boundService.logging)
					boundService.stopLogging(null, null, Prefs2.prefs_stop_log_dlg, false);
				else
					boundService.startLogFromAction(boundService.getString(R.string.StartLogDlg));
			} else if (theAction2.startsWith("StopLog")) {
				boundService.resetLogFile();
			} else if (theAction2.startsWith("PauseResume_Toggle")) {
				// With prefs_new_resume set, the toggle always calls resumeLogging(0) and ignores
				// the paused flag. Without it, the toggle pauses or resumes according to
				// boundService.paused.
				if (Prefs2.prefs_new_resume) collapseStatusBar(context);
				if (Prefs2.prefs_new_resume) {
					boundService.resumeLogging(0);
				} else {
					if (boundService.paused) {
						boundService.resumeLog2();
					} else {
						boundService.pauseLog();
					}
				}					    	
			} else if (theAction2.startsWith("PauseLog")) {
				if (Prefs2.prefs_new_resume) collapseStatusBar(context);
				boundService.pauseLog();
			} else if (theAction2.startsWith("ResumeLog")) {
				if (Prefs2.prefs_new_resume) collapseStatusBar(context);
				boundService.resumeLog2();

			} else if (theAction2.startsWith("StopSrv")) {
				// GPSService is shut down in every case. This service stops itself only when
				// execAction was called with a RemoteService context.
				boundService.shutdownService();
				if (myService != null) {
					myService.stopSelf();
				}
			} else if (theAction2.startsWith("StopUGL")) {
				boundService.shutdownService();
				if (myService != null) {
					myService.stopSelf();
				}
				// After shutting down GPSService, StopUGL kills the app's own process by its
				// current pid.
				android.os.Process.killProcess(android.os.Process.myPid());
				ActivityManager aManager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
				List<ActivityManager.RunningServiceInfo> rslist = aManager.getRunningServices(100);
				for (ActivityManager.RunningServiceInfo rsinfo : rslist) {
					if (rsinfo.pid == android.os.Process.myPid()) {
						String message = "Service: " + rsinfo.service;
						Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
						toast.show();
					}
				}
			} else if (theAction2.startsWith("MarkPOIDlg")) {
				collapseStatusBar(context);
				// When tracking is not enabled, the dialog is not shown directly. Instead the GPS
				// activity is launched with Action "MarkPOIDlg" and the parameter as Name, so it
				// can do a full start first.
				if (AppUtils.isTrackingEnabled) {
					// A non-empty parameter is passed as the POI name. An empty one is passed as
					// null.
					if (!paramStr.equalsIgnoreCase("")) {
						AppUtils.showPoiDialog(boundService, boundService, false, null, null, null, paramStr);
					} else {
						AppUtils.showPoiDialog(boundService, boundService, false, null, null, null, null);
					}
				} else {
					// GPS isn't really fired up. We need to do a full launch.
					Intent i = new Intent(boundService.getBaseContext(), GPS.class);
					// FLAG_ACTIVITY_NEW_TASK is required because startActivity is called on the
					// Application context rather than on an Activity.
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					i.putExtra("Action", "MarkPOIDlg");
					i.putExtra("Name", paramStr);
					boundService.getApplication().startActivity(i);
				}
			} else if (theAction2.startsWith("TTS")) {
				boundService.speak(paramStr);
			} else if (theAction2.startsWith("MoreMenu")) {
				Intent i = new Intent(boundService.getBaseContext(), GPS.class);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i.putExtra("Action", "MoreMenu");
				boundService.getApplication().startActivity(i);
			} else if (theAction2.startsWith("BackgroundGPS_On")) {
				// Each of these four switches saves the preference, then deactivates GPS and
				// activates it again so the new setting takes effect. The broadcast switches also
				// clear GPSService.broadcastInProgress first.
				Prefs2.prefs_backgroundgps = true;
				Prefs2.savePrefsWithOptions(false, false);
				boundService.checkDeactivateGps();
				boundService.checkActivateGpsDefault();
			} else if (theAction2.startsWith("BackgroundGPS_Off")) {
				Prefs2.prefs_backgroundgps = false;
				Prefs2.savePrefsWithOptions(false, false);
				boundService.checkDeactivateGps();
				boundService.checkActivateGpsDefault();
			} else if (theAction2.startsWith("Broadcast_On")) {
				GPSService.broadcastInProgress = false;
				Prefs2.prefs_broadcast = true;
				Prefs2.savePrefsWithOptions(false, false);
				boundService.checkDeactivateGps();
				boundService.checkActivateGpsDefault();
			} else if (theAction2.startsWith("Broadcast_Off")) {
				GPSService.broadcastInProgress = false;
				Prefs2.prefs_broadcast = false;
				Prefs2.savePrefsWithOptions(false, false);
				boundService.checkDeactivateGps();
				boundService.checkActivateGpsDefault();
			} else if (theAction2.startsWith("Request_Status")) {
				boundService.sendStatusIntent(false);
			} else if (theAction2.startsWith("Request_Status_AM")) {
				boundService.sendStatusIntent(false);					
			} else if (theAction2.startsWith("StartStop_Toggle")) {
				// Stops through resetLogFile while logging. Otherwise it starts logging with
				// paramStr as the parameter.
				if (boundService.logging) {
					boundService.resetLogFile();
				} else {
					boundService.startLogFromAction(paramStr);
				}
			} else if (theAction2.startsWith("EMail")) {
				// The parameter is split at the first '§', or at the first space if there is no
				// '§'. For example, "Hi§Body text" gives subject "Hi" and body "Body text", and
				// "Hi there" gives "Hi" and "there". With no separator, the whole string becomes
				// the subject and the body stays empty.
				String subject = paramStr;
				String body = "";
				int tmp2 = subject.indexOf((char)'§');
				if (tmp2 == -1) tmp2 = subject.indexOf(' ');
				if (tmp2 > -1) {
					body = subject.substring(tmp2+1);
					subject = subject.substring(0, tmp2);
				}
				boundService.queueEmail(subject, body);
			} else if (theAction2.startsWith("ChangeCategory")) {
				// Uses the same '§'-then-space split. Only the part before the separator is used
				// as the category name, and with no separator the whole parameter is the name.
				String action = paramStr;
				String categoryName = paramStr;
				int tmp2 = action.indexOf((char)'§');
				if (tmp2 == -1) tmp2 = action.indexOf(' ');
				if (tmp2 > -1) {
					categoryName = action.substring(0, tmp2);
					action = action.substring(tmp2+1);
				}
				boundService.changeCategory(categoryName);
			} else if (theAction2.startsWith("ChangeProfile")) {
				// Uses the same split, taking the part before the separator, or the whole
				// parameter, as the profile name to activate.
				String action = paramStr;
				String changeProfile = paramStr;
				int tmp2 = action.indexOf((char)'§');
				if (tmp2 == -1) tmp2 = action.indexOf(' ');
				if (tmp2 > -1) {
					changeProfile = action.substring(0, tmp2);
					action = action.substring(tmp2+1);
				}
				// Change active profile
				AppLog.logInfo(boundService, "UGL_GPSService", "Changing active profile...");
				// Writes the profile keys with commit, which writes synchronously, so the
				// loadPreferences call below reads the new profile. The cached storage directory,
				// the selected directory and the pending tracks are cleared first, so they are
				// worked out again for that profile.
				SharedPreferences settings = boundService.getSharedPreferences(ProfilePreferences.getPrefsName(boundService), Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				editor.putBoolean("allow_profiles", true);
				editor.putString("active_profile", changeProfile);				    			
				editor.commit();
				Prefs2.cached_StorageDir = null;
				FileSelect.selectedDir = "";
				AppUtils.clearPendingTracks();
				Prefs2.loadPreferences();
				try {
					// Bluetooth streams are closed only under auto-connect, before GPS is
					// activated again. Any exception is logged and the action ends normally.
					if (boundService.btAutoConnect) {
						boundService.closeStreams();
					}
					boundService.checkActivateGpsDefault();
				} catch (Exception ex) {
					AppLog.logError("UGL_GPSService", "Issue in ChangeProfile", ex);
				}
			} else if (theAction2.startsWith("GetRemoteCfg")) {
				String action = paramStr;
				String userName = "";
				String pwd = "";
				// "user§pass" splits into a user name and a password, and both are stored in
				// Prefs2 before the download. With no separator, the stored credentials are left
				// as they are.
				int tmp2 = action.indexOf((char)'§');
				if (tmp2 == -1) tmp2 = action.indexOf(' ');
				if (tmp2 > -1) {
					userName = action.substring(0, tmp2);
					action = action.substring(tmp2+1);
					pwd = action;
					Prefs2.prefs_rcfg_user = userName;
					Prefs2.prefs_rcfg_pw = pwd;
				}
				try {						 
					// On success, the toast appends ErrorFactory.lastErrorMessage. On any
					// exception, a failure toast is shown and the preferences are reloaded.
					boundService.retrieveRemoteSettings();
					Toast toast = Toast.makeText(context, "Configuration has been downloaded: \n\n" + ErrorFactory.lastErrorMessage, Toast.LENGTH_LONG);							
					toast.show();									
				} catch (Exception ex) {
					Toast toast = Toast.makeText(context, "Failure while dowloading configuration. Please check network connection and try again.", Toast.LENGTH_LONG);							
					toast.show();
					Prefs2.loadPreferences();							
				}
			} else if (theAction2.startsWith("GetUserRemoteCfg")) {
				try {						 
					// Same toast and reload handling as GetRemoteCfg, but without taking
					// credentials from the parameter.
					boundService.retrieveGcmSettings();
					Toast toast = Toast.makeText(context, "Configuration has been downloaded: \n\n" + ErrorFactory.lastErrorMessage, Toast.LENGTH_LONG);							
					toast.show();									
				} catch (Exception ex) {
					Toast toast = Toast.makeText(context, "Failure while dowloading configuration. Please check network connection and try again.", Toast.LENGTH_LONG);							
					toast.show();
					Prefs2.loadPreferences();							
				}					
			} else if (theAction2.startsWith("GetLocation")) {
				// Requests a one-time fix. The reply goes to a LocationReplyListener built with
				// the normalized origin and sender, so it can answer whoever sent the command.
				OneTimeFixTask otf = new OneTimeFixTask();
				otf.locationCallback = new LocationReplyListener(boundService, lastOrigin, lastSender);
				otf.requestUpdates(context, 15000, 60000, 50.0f, "RemoteService");
			} else if (theAction2.startsWith("GetVersion")) {
				String vName = AppUtils.appVersion;
				// Any build type other than 1 is appended to the version. For example, build type
				// 2 gives "<version> d2".
				int bType = AppUtils.getBuildType(context);
				if (bType != 1)
					vName += " d" + bType;
				String content = StringUtils.concat("Ultra GPS Logger Version: ", vName);
				String smsContent = StringUtils.concat("Version: ", vName);
				// When a phone id is set, it prefixes the SMS text. The reply goes by SMS to
				// lastSender when the origin is "SMS" in any letter case; otherwise it is queued
				// as an email.
				if (!(Prefs2.prefs_phone_id == null) && !Prefs2.prefs_phone_id.equalsIgnoreCase("")) smsContent = MessageFormatter.appendAll(new StringBuilder(), Prefs2.prefs_phone_id, " Version: ", vName);
				if (lastOrigin.equalsIgnoreCase("SMS")) {
					boundService.sendSmsOrEmail(lastSender, smsContent);
				} else {
					boundService.queueEmail("UGL Version " + vName, content);
				}
			} else if (theAction2.startsWith("Bluetooth_Toggle")) {
				// Flips prefs_bt_support and saves it. Streams are closed only when support is now
				// off and auto-connect is on, and then GPS is activated again.
				Prefs2.prefs_bt_support = (!Prefs2.prefs_bt_support) ? true : false;
				Prefs2.savePrefsWithOptions(false, true);
				try {
					if (!Prefs2.prefs_bt_support && boundService.btAutoConnect) {
						boundService.closeStreams();
					}
					boundService.checkActivateGpsDefault();
				} catch (Exception ex) {
					AppLog.logError("RemoteService", "Issue in Bluetooth_Toggle", ex);
				}
			} else if (theAction2.startsWith("Mock_Toggle")) {
				// Flips prefs_bt_mock and saves it. Streams are closed whenever Bluetooth support
				// is on, before GPS is activated again.
				Prefs2.prefs_bt_mock = (!Prefs2.prefs_bt_mock) ? true : false;
				Prefs2.savePrefsWithOptions(false, true);
				try {
					if (Prefs2.prefs_bt_support) {
						boundService.closeStreams();
					}
					boundService.checkActivateGpsDefault();
				} catch (Exception ex) {
					AppLog.logError("RemoteService", "Issue in Mock_Toggle", ex);
				}
			}
		}
	}

	/**
	 * Unbinds only while bound, then clears both bound and boundService, so the next
	 * onStartCommand takes the start-and-bind path again. Calling it when not bound has no effect,
	 * which lets onDestroy call it unconditionally.
	 */
	public final void unbindGpsService() {
		String cycleString = AppUtils.cycleSuffix;
		AppLog.trace("RemoteService" + cycleString, "doBindService() on RemoteService " + System.identityHashCode(this) + ", callMode = " + callMode, true);
    	if (bound) {
    	    unbindService(connection);
    		bound = false;
    		boundService = null;
    	}
	}

	@Override
	public final IBinder onBind(Intent arg0) {
		String cycleString = AppUtils.cycleSuffix;
        AppLog.trace("RemoteService" + cycleString, "onBind() on RemoteService", true);
		AppLog.logWithLevel(this, "RemoteService" + cycleString, "Client connected to GPS Service", 2);
		return null;
	}

	@Override
	public final void onCreate() {
		super.onCreate();
		// Display a notification about us starting.  We put an icon in the status bar.

		if (AppUtils.androidApiLevel >= 26) {
            Intent notificationIntent = new Intent(this, GPS.class);
            PendingIntent pendingNotificationIntent = PendingIntent.getActivity(
                    this,
                    0,
                    notificationIntent,
                    PendingIntent.FLAG_IMMUTABLE);
            boolean logStatus = GPSService.loggingEnabled;
            String channel = "UGL_Widget_2";

            NotificationChannel bcastChannel = new NotificationChannel(channel, "UGL Start helper", NotificationManager.IMPORTANCE_LOW);
            bcastChannel.setDescription("Widget starter");
            bcastChannel.setLightColor(Color.BLUE);
            NotificationManager nmgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            nmgr.createNotificationChannel(bcastChannel);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channel);
            builder.setSmallIcon(R.drawable.int_new_gps_off);
            if (logStatus) {
                builder.setGroup(channel);
                builder.setGroupSummary(true);
            }
            builder.setContentTitle("UGL Widget");
            builder.setContentText("UGL start helper");
            builder.setContentIntent(pendingNotificationIntent);

            Notification notification = builder.build();

            // On Android 10 and above, the foreground start goes through ForegroundHelper; on
            // older versions, Service.startForeground is called directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ForegroundHelper.startForeground(this, notificationId, notification);
            } else {
                startForeground(notificationId, notification);
            }
		}
		String cycleString = AppUtils.cycleSuffix;
		AppLog.trace("RemoteService" + cycleString, "onCreate() " + System.identityHashCode(this), true);
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		unbindGpsService();
		String cycleString = AppUtils.cycleSuffix;
		AppLog.trace("RemoteService" + cycleString, "onDestroy() " + System.identityHashCode(this), true);
		AppLog.logWithLevel(this, getClass().getSimpleName(), "Client disconnected from GPS Service", 2);
	}

	@Override
	public final int onStartCommand(Intent intent, int flags, int startId) {
		String cycleString = AppUtils.cycleSuffix;
		AppLog.trace("RemoteService" + cycleString, "onStartCommand() on RemoteService " + System.identityHashCode(this), true);

		int result = START_STICKY_COMPATIBILITY;
		Service myService = null;
		if (AppUtils.androidApiLevel >= 26) {

			Intent notificationIntent = new Intent(this, GPS.class);
			PendingIntent pendingNotificationIntent = PendingIntent.getActivity(
					this,
					0,
                    notificationIntent,
                    PendingIntent.FLAG_IMMUTABLE);
			boolean logStatus = GPSService.loggingEnabled;
			String channel = "UGL_Widget_2";

			NotificationChannel bcastChannel = new NotificationChannel(channel, "UGL Start helper", NotificationManager.IMPORTANCE_LOW);
			bcastChannel.setDescription("Widget starter");
			bcastChannel.setLightColor(Color.BLUE);
			NotificationManager nmgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			nmgr.createNotificationChannel(bcastChannel);

			NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channel);
			builder.setSmallIcon(R.drawable.int_new_gps_off);
			if (logStatus) {
				builder.setGroup(channel);
				builder.setGroupSummary(true);
			}
			builder.setContentTitle("UGL Widget");
			builder.setContentText("UGL start helper");
			builder.setContentIntent(pendingNotificationIntent);

			Notification notification = builder.build();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				ForegroundHelper.startForeground(this, notificationId, notification);
			} else {
				startForeground(notificationId, notification);
			}
			myService = this;
			result = START_NOT_STICKY;
		}

		// Permission checks here only log hints and never stop processing. Android 11 and above
		// checks all-files access. Versions from API 24 up to Android 11 check location, storage
		// and accounts, with a missing accounts permission logged at level 2 rather than 1.
		if (AppUtils.androidApiLevel >= 24) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
				if (!Environment.isExternalStorageManager()) {
					String permission = "ALL_FILES";
					AppLog.logWithLevel(this, "RemoteService" + cycleString, "Please start UGL to grant permission: " + permission, 1);
				}
			} else {
				if (ErrorFactory.checkPermissionGranted(this, permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
					String permission = "LOCATION";
					AppLog.logWithLevel(this, "RemoteService" + cycleString, "Please start UGL to grant permission: " + permission, 1);
				}
				if (ErrorFactory.checkPermissionGranted(this, permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
					// No storage warning is logged when AppUtils.loggingEnabled is true and
					// AppLog.needsStorage() is false.
					if (AppUtils.loggingEnabled && !AppLog.needsStorage()) {
						// We don't need Storage permissions in this case, but in all others.
					} else {
						String permission = "STORAGE";
						AppLog.logWithLevel(this, "RemoteService" + cycleString, "Please start UGL to grant permission: " + permission, 1);
					}
				}
				if (ErrorFactory.checkPermissionGranted(this, permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {
					String permission = "CONTACTS";
					AppLog.logWithLevel(this, "RemoteService" + cycleString, "Please start UGL to grant permission: " + permission, 2);
				}
			}
		}

		// A null intent, a null action or an empty action is logged. The service then stops only
		// on API 26 and above; otherwise control falls through to the final return.
		if (intent == null) {
			AppLog.logWithLevel(this, "RemoteService" + cycleString, "UGL Action: intent is null", 1);
			if (myService != null) {
				myService.stopSelf();
				return result;
			}
		} else {
			String time = intent.getStringExtra("time");
			lastOrigin = intent.getStringExtra("origin");
			lastSender = intent.getStringExtra("sender");
			callMode = intent.getIntExtra("callmode", RemoteService.DEFAULT_MODE);
			lastAction = intent.getAction();
			if (lastAction == null) {
				AppLog.logWithLevel(this, "RemoteService" + cycleString, "UGL Action: action is null", 1);
				if (myService != null) {
					myService.stopSelf();
					return result;
				}
			} else if (lastAction.equalsIgnoreCase("")) {
				AppLog.logWithLevel(this, "RemoteService" + cycleString, "UGL Action: action is ''", 1);
				if (myService != null) {
					myService.stopSelf();
					return result;
				}
			} else {
				if (lastAction.equalsIgnoreCase("Request_Status")) {
					AppLog.logWithLevel(this, StringUtils.concat("RemoteService", cycleString), "UGL Action: " + lastAction, 2);
				} else if (lastAction.equalsIgnoreCase("Request_Status_AM")) {
					AppLog.logWithLevel(this, StringUtils.concat("RemoteService", cycleString), "UGL Action: " + lastAction, 2);
				} else {
					AppLog.logWithLevel(this, StringUtils.concat("RemoteService", cycleString), "UGL Action: " + lastAction, 2);
				}
				// Status requests never start GPSService. Any other command starts it. With
				// callMode 1, the command and its time, origin, sender and callmode extras ride on
				// the start intent and this service stops. Otherwise the service binds, keeping
				// the command only in lastAction.
				if (boundService == null) {
					// we should be here only if we need to start the service because it is not yet bound
					AppLog.logWithLevel(this, StringUtils.concat("RemoteService", cycleString), "mBoundService==null, callMode=" + callMode, 2);
					if (lastAction.equalsIgnoreCase("Request_Status")) {
						// Do not auto-start for status updates
						if (myService != null) {
							myService.stopSelf();
							return result;
						}
					} else if (lastAction.equalsIgnoreCase("Request_Status_AM")) {
						// Must not start service.
						if (myService != null) {
							myService.stopSelf();
							return result;
						}
					} else {
						// We need to start the service, and bind to it.
						serviceIntent = new Intent(this, GPSService.class);
						// For example, with callMode 0 the start intent carries no action or
						// extras, so GPSService receives no command from it.
						if (callMode == 1) {
							serviceIntent.setAction(lastAction);
							serviceIntent.putExtra("time", time);
							serviceIntent.putExtra("origin", lastOrigin);
							serviceIntent.putExtra("sender", lastSender);
							serviceIntent.putExtra("callmode", callMode);
						}
						AppUtils.startLocationService(this, serviceIntent);
						if (callMode != 1) {
							AppLog.trace(StringUtils.concat("RemoteService", cycleString), "doBindService() on RemoteService " + System.identityHashCode(this) + ", callMode = " + callMode, true);
							bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE);
							bound = true;
						}
						if (callMode == 1) {
							if (myService != null) {
								myService.stopSelf();
								return result;
							}
						}
					}
				} else {
					// Runs the command at once on the existing binding. It then unbinds unless
					// callMode is 1, and stops this service when on API 26 and above.
					AppLog.logWithLevel(this, "RemoteService" + cycleString, "mBoundService!=null", 2);
					execAction(this, boundService, lastAction, lastOrigin, lastSender, callMode);
					if (callMode != 1) {
						unbindGpsService();
					}
					if (myService != null) {
						myService.stopSelf();
					}
				}
			}
		}
		return result;
	}
}
