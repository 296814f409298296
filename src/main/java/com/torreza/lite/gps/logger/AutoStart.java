/*
 * Reacts to system broadcasts: finished downloads, app updates, dock changes, boot and car mode.
 * For a download it started, it moves the map into the maps directory and opens the GPS activity
 * with the map file. Update and boot restart the location service when a status file shows it was
 * running, or at boot when autostart is on. Dock events become car-mode actions, so the car-mode
 * steps below send the user's chosen action to RemoteService. The actions are checked one after
 * another in one pass, sharing the local action variable and the status file.
 */
package com.torreza.lite.gps.logger;

import android.app.DownloadManager;
import android.app.UiModeManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.BaseBundle;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.LinkedHashMap;

import unnamed.AppLog;
import unnamed.AppUtils;
import unnamed.ProfilePreferences;
import unnamed.ErrorFactory;
import unnamed.Prefs2;

public class AutoStart extends BroadcastReceiver { 
	/**
	 * Subdirectory name for getExternalFilesDir; only downloads inside this directory are moved to
	 * the maps directory.
	 */
	public static final String mapDirName = "MapDownload";
	/**
	 * Maps a download ID to its map file name and lives only in memory. An ID that is missing, for
	 * example after the process restarts, makes the completion broadcast be ignored. Insertion
	 * order is kept.
	 */
	public static final LinkedHashMap<Long,String> pendingDownloads = new LinkedHashMap<Long,String>();
	
	@Override 
	public final void onReceive(Context context, Intent intent) 
	{				
		String action = intent.getAction();
		
		if (AppLog.isDebugEnabled())
			Toast.makeText(context, "Intent Action: " + action, Toast.LENGTH_LONG).show();
		
		// Check if service was running (crash recovery)
		File statusFile = null;
		try {
			// Only the File object is built here. If getFilesDir throws, statusFile stays null and
			// both restart checks below are skipped.
			String fname = context.getFilesDir().getPath()+"/status.txt";
			statusFile = new File(fname);
		} catch (Exception e) {;}


		///////////////////////////////////////////////////////////////////////////////////////////        
		// Downloaded map complete?
		///////////////////////////////////////////////////////////////////////////////////////////
		if(action.equals("android.intent.action.DOWNLOAD_COMPLETE"))
		{
			// Check if I had started the download
			long downloadID =  intent.getLongExtra("extra_download_id", -1);
			// Boxed so the lookup compares with the map's Long keys by value.
			Long id = new Long(downloadID);
			if (pendingDownloads.containsKey(id))
			{
				// Move downloaded maps to filesdir
				moveDownloadedMap(context, downloadID);

				// DownloadComplete - launch the GPS activity with the downloaded map
				AppLog.logToFile(context, "AutoStart", "Download finished: "+pendingDownloads.get(id));
				Intent dCompleteIntent = new Intent(context, GPS.class);
				dCompleteIntent.setAction(Intent.ACTION_MAIN); 
				dCompleteIntent.addCategory(Intent.CATEGORY_LAUNCHER);
				dCompleteIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				dCompleteIntent.putExtra("Action", "DownloadComplete");
				dCompleteIntent.putExtra("MapFile", pendingDownloads.get(id));
				// The name was already read for the extra, so the entry can be dropped before the
				// launch.
				pendingDownloads.remove(id);
            	context.startActivity(dCompleteIntent);
			}				
		}
		///////////////////////////////////////////////////////////////////////////////////////////
		// App updated, resume service
		///////////////////////////////////////////////////////////////////////////////////////////
		if (action.equals("android.intent.action.PACKAGE_REPLACED"))
		{
			try {	
				   BaseBundle extras = intent.getExtras();
				   Uri uri = intent.getData();
				   // For a package URI the scheme-specific part is the package name, e.g.
				   // "package:com.example" gives "com.example". A missing URI throws, and that
				   // exception is swallowed.
				   String pkg = uri.getSchemeSpecificPart();
				   // Only start service if our app was updated
				   if (pkg.equals(context.getPackageName()))
				   {
						if (statusFile != null) {
							if (statusFile.exists()) {
								AppUtils.startLocationService(context, new Intent(context, GPSService.class));
							} 
						}
				   }
			} catch (Exception e) {;}
		}

        ///////////////////////////////////////////////////////////////////////////////////////////
		// Car mode changed?
        ///////////////////////////////////////////////////////////////////////////////////////////
		if (action.equals("android.intent.action.DOCK_EVENT")) {
			// Only the local action is rewritten. Car dock becomes the enter-car-mode action and
			// undocking the exit action; these strings are UiModeManager's constants, so the
			// car-mode branches below handle them. Other dock states leave an action that no later
			// branch matches.
			BaseBundle extras = intent.getExtras();
			if (extras != null && extras.containsKey(Intent.EXTRA_DOCK_STATE)) {
				int dockState = extras.getInt(Intent.EXTRA_DOCK_STATE, -1);
				if (dockState == Intent.EXTRA_DOCK_STATE_CAR) {
					action = "android.app.action.ENTER_CAR_MODE";
				} else if (dockState == Intent.EXTRA_DOCK_STATE_UNDOCKED) {
					action = "android.app.action.EXIT_CAR_MODE";
				}
			}
		}


        ///////////////////////////////////////////////////////////////////////////////////////////
		// Read preferences
        ///////////////////////////////////////////////////////////////////////////////////////////
		// false default to not autostart
		SharedPreferences sp = ProfilePreferences.getPreferences(context);
		final String prefs_autostart = context.getString(R.string.prefs_autostart);
		boolean autostart = false;
		// If the stored value has another type, the default is kept and nothing starts.
		try { autostart = sp.getBoolean(prefs_autostart, false);} catch (ClassCastException e) {;}

		// "Nothing" default to don't start anything when entering/quiting car mode
		String prefs_car_mode_enter = context.getString(R.string.prefs_car_mode_enter);
		String carModeEnter = "Nothing";
		try { carModeEnter = sp.getString(prefs_car_mode_enter, "Nothing");} catch (ClassCastException e) {;}

		String prefs_car_mode_exit = context.getString(R.string.prefs_car_mode_exit);
		String carModeExit = "Nothing";
		try { carModeExit = sp.getString(prefs_car_mode_exit, "Nothing");} catch (ClassCastException e) {;}

        ///////////////////////////////////////////////////////////////////////////////////////////
        // Start intent
		// when the device has completed its boot
        ///////////////////////////////////////////////////////////////////////////////////////////
		if((action.equalsIgnoreCase("android.intent.action.BOOT_COMPLETED"))||
		    (action.equalsIgnoreCase("android.intent.action.QUICKBOOT_POWERON"))) 
		{ 

			ErrorFactory.prepareStartup(context);

			// Start service?
			if (autostart) {
				// Send intent to Service
				Intent myintent = new Intent(context, GPSService.class);
				AppUtils.startLocationService(context, myintent);
			} else {
				// Start again if service was running before
				if (statusFile != null) {
					if (statusFile.exists()) {
						AppUtils.startLocationService(context, new Intent(context, GPSService.class));
					}
				}
			} 
		}

        ///////////////////////////////////////////////////////////////////////////////////////////
        // Intent on enter/quit car mode
        ///////////////////////////////////////////////////////////////////////////////////////////
		// Figure out if an action has to be started when entering car mode
		if (action.equalsIgnoreCase(UiModeManager.ACTION_ENTER_CAR_MODE)) {
			// The chosen preference value is sent as the action of the RemoteService intent.
			// "Nothing", in any letter case, means no intent is sent.
			if (!carModeEnter.equalsIgnoreCase("Nothing")) {
				Intent startIntent = new Intent();
				// Explicit component name, so the intent goes to this app's RemoteService only.
				startIntent.setClassName("com.torreza.lite.gps.logger", 
				   "com.torreza.lite.gps.logger.RemoteService");
				startIntent.setAction(carModeEnter);
				AppUtils.startLocationService(context, startIntent);
			}
		}

		// Figure out if an action has to be started when quiting car mode
		if (action.equalsIgnoreCase(UiModeManager.ACTION_EXIT_CAR_MODE)) {
			if (!carModeExit.equalsIgnoreCase("Nothing")) {
				Intent startIntent = new Intent();
				startIntent.setClassName("com.torreza.lite.gps.logger", 
				   "com.torreza.lite.gps.logger.RemoteService");
				startIntent.setAction(carModeExit);
				AppUtils.startLocationService(context, startIntent);
			}
		}



	}
	
	/**
	 * Looks up the download by ID and goes on only if it succeeded and lies under the MapDownload
	 * directory. It then renames the file into the maps directory, or copies it when the rename
	 * fails. Every failure ends in a silent return or a logged exception; nothing is thrown to the
	 * caller.
	 */
	public static void moveDownloadedMap(Context context, long downloadID) {
		try {
			// Get it from the downloadMangager
			DownloadManager dMgr = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
			if (dMgr != null) {
				DownloadManager.Query dMgrQuery = new DownloadManager.Query().setFilterById(downloadID);
				Cursor c = dMgr.query(dMgrQuery);
				if (c == null) return;
				String originPath = null;
				try {
					// The cursor is closed in finally even if reading a column throws.
					if (c.moveToFirst()) {
						int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
						// 8 is DownloadManager.STATUS_SUCCESSFUL. Pending, running, paused or
						// failed downloads leave originPath null, and the method returns.
						if (status == 8) {
							// Download ok
							originPath = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
						} else {
							// Download not OK
							originPath = null;
						}
					}
				} finally {
					c.close();
				}
				if (originPath == null) return;
				
				File defaultDownloadDir = context.getExternalFilesDir(mapDirName);
				if (defaultDownloadDir == null) return;
				File originFile = new File(Uri.parse(originPath).getPath());
				
				// Only files within the default download dir are moved.
				if (!originFile.getPath().startsWith(defaultDownloadDir.getPath())) return;
				
				// If a file with the same name already exists in the maps dir, remove it.
				String fileName = originFile.getName();
				File mapsDir = Prefs2.getMapsDir();
				// The mkdirs result is not checked; if it fails, the rename and copy fail and the
				// outer catch logs it.
				if (!mapsDir.exists()) mapsDir.mkdirs();
				File destFile = new File(mapsDir, fileName);
				
				// Clears the way for renameTo, which can fail when the target exists and also
				// between file systems, hence the copy fallback.
				if (destFile.exists()) destFile.delete();
				
				if (originFile.renameTo(destFile)) {
					// The file was relocated
					AppLog.log("AutoStart", "Moved map to "+destFile.getPath(), true);
				} else {
					// Move failed, copy the file and delete the original only if the copy is complete.
					
					// Get file length first
					long origLen = originFile.length();
					
					// Copy
					FileInputStream in = new FileInputStream(originFile);
					FileOutputStream out;
					try {
						// If the output cannot be opened, the input is closed first and the
						// exception goes on to the outer catch.
						out = new FileOutputStream(destFile);
					} catch (Exception ex) {
						try {
							in.close();
						} catch (Exception ex2) {}
						throw ex;
					}
					try {
						// A 64 KiB buffer (0x10000 = 65536 bytes).
						byte[] buffer = new byte[0x10000];
						int read;
						// read returns -1 at end of stream, which ends the loop.
						while ((read = in.read(buffer)) > 0)
							out.write(buffer, 0, read);
					} finally {
						try { 
							out.close();
						} catch (Exception ex) {}
						try {
							in.close();
						} catch (Exception ex) {}
					}

					// Equal lengths mean the copy is complete and the original can go. A short
					// copy is deleted and the original kept, so one full copy always remains.
					if (destFile.length() == origLen) {
						AppLog.log("AutoStart", "Copied map to "+destFile.getPath(), true);
						originFile.delete();
					} else {
						AppLog.logError("AutoStart", "Map copy is short, keeping "+originFile.getPath(), null);
						destFile.delete();
					}
				}

			}
		} catch (Exception ex) {
			// Logged and not rethrown, so onReceive carries on after a failed move.
			AppLog.logError("AutoStart", "MoveDownloadedMap", ex);
		}
	}
	
 }
