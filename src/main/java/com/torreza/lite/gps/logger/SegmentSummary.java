package com.torreza.lite.gps.logger;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.torreza.easytracking.TrackedListActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import unnamed.AppLog;
import unnamed.AppUtils;
import unnamed.DropboxAuthHelper;
import unnamed.CustomMenu;
import unnamed.ItemChangeListener;
import unnamed.BackgroundTask;
import unnamed.BackupUploader;
import unnamed.DisplayCallbacks;
import unnamed.PoiArrayAdapter;
import unnamed.Prefs2;
import unnamed.ProfileErrorLog;
import unnamed.ProgressTaskRunner;
import unnamed.TextBinder;
import unnamed.TrackServiceConnection;
import unnamed.UiRunnable;
import unnamed.ActionDialogClickListener;
import unnamed.TabManager;

import com.dropbox.core.DbxException;

/**
 * Displays a list of segments
 */
public
class SegmentSummary extends TrackedListActivity implements DisplayCallbacks, ItemChangeListener {

    /**
     * These lists are static, so their rows outlive any single activity instance. Both adapters
     * bind to them in onCreate.
     */
    public final static ArrayList segmentRows = new ArrayList();
    public final static ArrayList segmentRowsAlt = new ArrayList();
    public final static ArrayList pendingRows = new ArrayList();
    public final static String logTag = "UGL_FileSelect";
    public static ProgressTaskRunner uploadHelper;

    /**
     * This is static and shared by every instance of the activity.
     */
    public static File[] selectedFiles = null;

    public HashMap rowCache;

    public PoiArrayAdapter segmentAdapter;
    public PoiArrayAdapter segmentAdapterAlt;

    public CustomMenu multiSelectBar = null;
    public TextBinder multiSelectAction = null;

    public Intent serviceIntent = null;
    public GPSService gpsService;
    public final TabManager gpsListener = new TabManager(this);
    public boolean serviceBound = false;

    public String filterText = "";

    public Bundle savedState = null;

    public final TrackServiceConnection serviceConnection = new TrackServiceConnection(this,2);
    public final Handler uiHandler = new Handler();
    private final Handler handler = new Handler();
    public boolean isActive = false;
    public final UiRunnable refreshRunnable = new UiRunnable(7, this);

    /**
     * This is final and true, so onKeyDown always takes the menu and back handling path.
     */
    public final boolean actionsEnabled = true;

    public int selectedIndex = 0;

    /**
     * Adds a row to segment list
     * @param cache Adapter notified after the row is added
     * @param rows Array where the new row will be appended
     * @param _icon Icon
     * @param _name Name
     * @param Cat Cat
     * @param St Start
     * @param stp Stop
     * @param _from_utc From date UTC
     * @param _to_utc To date UTC
     * @param _from From
     * @param _to To
     * @param _mspeed Max speed
     * @param _dur Duration
     * @param len Length
     * @param spd Speed
     * @param _mspeed2 Max speed 2
     * @param _dur2 Duration 2
     * @param len2 Length 2
     * @param spd2 Speed 2
     */
    public static HashMap addSegmentRow(PoiArrayAdapter cache, ArrayList rows,
                                        String _icon,
                                        String _name,
                                        String Cat,
                                        String St,
                                        String stp,
                                        String _from_utc,
                                        String _to_utc,
                                        String _from,
                                        String _to,
                                        String _mspeed,
                                        String _dur,
                                        String len,
                                        String spd,
                                        String _mspeed2,
                                        String _dur2,
                                        String len2,
                                        String spd2) {
        // The keys must match the cols array in onCreate, or the value is not bound to a view.
        // _icon must be non-null because of the equals call, and an empty _icon leaves the "icon"
        // key out.
        HashMap newSegment = new HashMap();
        if (!_icon.equals("")) {
            newSegment.put("icon", _icon);
        }
        newSegment.put("text_name", _name);
        newSegment.put("text_cat", Cat);
        newSegment.put("text_start", St);
        newSegment.put("text_stop", stp);
        newSegment.put("text_from_utc", _from_utc);
        newSegment.put("text_to_utc", _to_utc);
        newSegment.put("text_from", _from);
        newSegment.put("text_to", _to);
        // Each row carries its own fixed English header labels.
        newSegment.put("text_mspeed_h", "Max");
        newSegment.put("text_len_h", "Length");
        newSegment.put("text_dur_h", "Duration");
        newSegment.put("text_speed_h", "Speed");
        newSegment.put("text_mspd", _mspeed);
        newSegment.put("text_dur", _dur);
        newSegment.put("text_len", len);
        newSegment.put("text_spd", spd);
        newSegment.put("text_mspd2", _mspeed2);
        newSegment.put("text_dur2", _dur2);
        newSegment.put("text_len2", len2);
        newSegment.put("text_spd2", spd2);
        rows.add(newSegment);
        // The adapter is notified once per added row. cache should be the adapter bound to rows.
        cache.notifyDataSetChanged();
        return newSegment;
    }

    /**
     * Called when a background task has finished
     * @param task Background task
     */
    @Override
    public
    void onTaskDone(BackgroundTask task) {
        // If get throws, result stays null and the task is still logged as cancelled or completed.
        if (task != null) {
            String result = null;
            try {
                result = (String) task.get();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (task.isCancelled()) {
                AppLog.logWithLevel(this, logTag, "Cancelled: " + result, 3);
            } else {
                AppLog.logWithLevel(this, logTag, "Completed: " + result, 3);
            }
        } else {
            AppLog.logWithLevel(this, logTag, "Task is null!!!", 3);
        }
    }

    /**
     * Shows the action dialog for a selected entry
     * @param id Action ID
     */
    @Override
    public void onItemClick(int id) {

        // Incoming ids are offset by 3, so id 5 selects index 2.
        id -= 3;
        selectedIndex = id;

        // Preferences are reloaded so the Chart checks below see the current values.
        Prefs2.loadPreferences();

        ArrayList choices = new ArrayList();
        choices.add(getString(R.string.view));
        if (
                (Prefs2.prefs_user_lvl >= 2) ||
                        (Prefs2.prefs_gpx_ms) ||
                        (Prefs2.prefs_gpx_speed)
        ) {
            choices.add("Chart");
        }
        CharSequence[] charSequenceItemPopup = (CharSequence[]) choices.toArray(new CharSequence[choices.size()]);

        int index;

        int commonOptions = 2;

        // offset is 1 when "Chart" is in the list. It is 9999 when Chart is missing, and then
        // commonOptions drops to 1.
        int offset = 1;
        if (!((Prefs2.prefs_user_lvl >= 2) ||
                (Prefs2.prefs_gpx_ms) ||
                (Prefs2.prefs_gpx_speed))) {
            offset = 9999;
            commonOptions = 1;
        }
        // Each enabled feature adds one to commonOptions.
        if (Prefs2.prefs_segment_summary) {
            commonOptions += 1;
        }


        if (AppUtils.isEarthInstalled(this)) {
            if (AppLog.isDebugEnabled()) {
                commonOptions+=1;
            }
        }

        // track viewer
        if (AppLog.isPackageInstalled(this, "com.torreza.gpstrackviewer")) {
            commonOptions+=1;
        }

        // The purchase case replaces this value instead of adding to it. Example: user level 2,
        // segment summary on, Earth with debug on, and track viewer installed give commonOptions
        // 5. index is then 8, or 9 with an in-app purchase.
        index = commonOptions + 2;

        if (AppUtils.hasInAppPurchase()) {
            index = commonOptions + 3;
        }

        index += 1;

        AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
        alt_bld.setTitle("Action");
        alt_bld.setItems(charSequenceItemPopup, new ActionDialogClickListener(this, offset, index));
        AlertDialog alert = alt_bld.create();
        alert.show();
    }

    /**
     * Handles revert from landscape to portrait mode
     * @param newConfig configuration (eg Orientation)
     */
    @Override
    public
    void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);

        // Both orientations do the same thing. An open bar is dismissed and shown again at
        // R.id.icon so it is laid out for the new orientation, and a closed bar stays closed.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (multiSelectBar != null && multiSelectBar.shown == true) {
                multiSelectBar.dismiss();
                multiSelectBar.show(findViewById(R.id.icon));
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (multiSelectBar != null && multiSelectBar.shown == true) {
                multiSelectBar.dismiss();
                multiSelectBar.show(findViewById(R.id.icon));
            }
        }
    }

    /** Called when the activity is first created. */
    @Override
    public
    void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
        AppUtils.applyActivityTheme(this, false);
        Prefs2.updateLocale();
        // cols and ids are parallel: the key at each index binds to the view id at the same index,
        // and both hold 21 entries.
        final String[] cols = new String[]{"icon", "text_name", "text_cat", "text_start", "text_stop", "text_from_utc", "text_to_utc", "text_from", "text_to", "text_mspeed_h", "text_len_h", "text_dur_h", "text_speed_h", "text_mspd", "text_dur", "text_len", "text_spd",
                "text_mspd2", "text_dur2", "text_len2", "text_spd2"};
        final int[] ids = new int[]{R.id.icon, R.id.text_name, R.id.text_cat, R.id.text_start, R.id.text_stop, R.id.text_from_utc, R.id.text_to_utc, R.id.text_from, R.id.text_to, R.id.text_mspeed_h, R.id.text_len_h, R.id.text_dur_h, R.id.text_speed_h, R.id.text_mspd, R.id.text_dur,
                R.id.text_len, R.id.text_spd, R.id.text_mspd2, R.id.text_dur2, R.id.text_len2, R.id.text_spd2};
        segmentAdapter = new PoiArrayAdapter(this,
                segmentRows, R.layout.segments_itm,
                cols,
                ids);
        final String[] colsAlt = new String[]{"icon", "text_name", "text_cat", "text_start", "text_stop", "text_from_utc", "text_to_utc", "text_from", "text_to", "text_mspeed_h", "text_len_h", "text_dur_h", "text_speed_h", "text_mspd", "text_dur", "text_len", "text_spd",
                "text_mspd2", "text_dur2", "text_len2", "text_spd2"};
        final int[] idsAlt = new int[]{R.id.icon, R.id.text_name, R.id.text_cat, R.id.text_start, R.id.text_stop, R.id.text_from_utc, R.id.text_to_utc, R.id.text_from, R.id.text_to, R.id.text_mspeed_h, R.id.text_len_h, R.id.text_dur_h, R.id.text_speed_h, R.id.text_mspd, R.id.text_dur,
                R.id.text_len, R.id.text_spd, R.id.text_mspd2, R.id.text_dur2, R.id.text_len2, R.id.text_spd2};
        segmentAdapterAlt = new PoiArrayAdapter(this,
                segmentRowsAlt, R.layout.segments_itm,
                colsAlt,
                idsAlt);
        // The service is started before binding. serviceBound is set at once, so onDestroy unbinds
        // even if the connection never completes.
        Intent intent = new Intent(this, GPSService.class);
        serviceIntent = intent;
        AppUtils.startLocationService(this, serviceIntent);
        bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        serviceBound = true;
        // uploadHelper is static and replaced on every onCreate.
        uploadHelper = new ProgressTaskRunner(this, this, true);

        // This attaches a task carried over from the previous instance, or none when nothing was
        // retained.
        uploadHelper.attachTask(getLastCustomNonConfigurationInstance());

        // Get a layout inflater related to this activity context
        LayoutInflater inflater = getLayoutInflater();

        // Instantiate the menu
        multiSelectBar = new CustomMenu(this, this, inflater);

        // Set the number of columns
        multiSelectBar.columnsPortrait = 4; // the bar is 4 columns wide in portrait orientation
        multiSelectBar.columnsLandscape = 5; // the bar is 5 columns wide in landscape orientation

        // Add items
        ArrayList<TextBinder> itemsPortrait = new ArrayList<TextBinder>();
        ArrayList<TextBinder> itemsLandscape = new ArrayList<TextBinder>();

        // Setting text and icon resource programmatically
        multiSelectAction = new TextBinder();
        multiSelectAction.setText(getString(R.string.MultiSelect));
        multiSelectAction.savedStart = android.R.drawable.ic_menu_agenda; // icon resource
        multiSelectAction.savedEnd = R.string.MultiSelect;

        TextBinder mAction = new TextBinder();
        mAction.setText(getString(R.string.SelectAll));
        mAction.savedStart = android.R.drawable.ic_menu_add; // icon resource
        mAction.savedEnd = R.string.SelectAll;

        TextBinder info = new TextBinder();
        info.setText(getString(R.string.Merge));
        info.savedStart = android.R.drawable.ic_menu_add; // icon resource
        info.savedEnd = R.string.Merge;

        TextBinder share = new TextBinder();
        share.setText(getString(R.string.SendUniv));
        share.savedStart = android.R.drawable.ic_menu_share; // icon resource
        share.savedEnd = R.string.SendUniv;

        TextBinder tim = new TextBinder();
        tim.setText(getString(R.string.Delete));
        tim.savedStart = android.R.drawable.ic_menu_delete; // icon resource
        tim.savedEnd = R.string.Delete;

        TextBinder etg = new TextBinder();
        etg.setText(getString(R.string.MoveTo));
        etg.savedStart = android.R.drawable.ic_menu_revert; // icon resource
        etg.savedEnd = R.string.MoveTo;

        TextBinder txt = new TextBinder();
        txt.setText(getString(R.string.Folder));
        txt.savedStart = android.R.drawable.ic_menu_more; // icon resource
        txt.savedEnd = R.string.Folder;

        //add it to the list
        itemsPortrait.add(multiSelectAction);
        itemsPortrait.add(mAction);
        itemsPortrait.add(info);
        itemsPortrait.add(share);
        itemsPortrait.add(tim);
        itemsPortrait.add(etg);
        itemsPortrait.add(new TextBinder());
        itemsPortrait.add(txt);

        // Landscape holds 10 entries for 5 columns, which is two rows. Three empty TextBinders
        // fill slots.
        itemsLandscape.add(multiSelectAction);
        itemsLandscape.add(mAction);
        itemsLandscape.add(new TextBinder());
        itemsLandscape.add(info);
        itemsLandscape.add(share);
        itemsLandscape.add(tim);
        itemsLandscape.add(etg);
        itemsLandscape.add(new TextBinder());
        itemsLandscape.add(new TextBinder());
        itemsLandscape.add(txt);

        // Register menu items
        if (multiSelectBar.shown == false) {
            try {
                multiSelectBar.setItems(itemsPortrait, itemsLandscape);
            } catch (Exception ex) {
                AlertDialog.Builder bld = new AlertDialog.Builder(this);
                bld.setTitle("Error!");
                bld.setMessage(ex.getMessage());
                bld.show();
            }
        }
    }

    /**
     * The options menu is not used
     * @param menu The options menu in which you place your items.
     *
     * @return false, the menu is not shown
     */
    @Override
    public
    boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    /**
     * Handles menu item selections
     * @param item The menu item that was selected.
     *
     * @return always false
     */
    @Override
    public
    boolean onOptionsItemSelected(MenuItem item) {
        // The result is always false, so a selection is never reported as handled.
        if (item == null) {
            return false;
        }
        item.getItemId();
        return false;
    }

    /**
     * Handles softkey/menu combinations
     * @param keyCode The value in event.getKeyCode().
     * @param event Description of the key event.
     *
     * @return If you handled the event, return true. If you want to allow the
     *         event to be handled by the next receiver, return false.
     */
    @Override
    public
    boolean onKeyDown(int keyCode, KeyEvent event) {
        if (actionsEnabled) {
            {
                try {
                    if (keyCode == KeyEvent.KEYCODE_MENU) { // Was menu button pressed?

                        // The label is reset to MultiSelect on every menu key press.
                        multiSelectAction.setText(getString(R.string.MultiSelect));
                        if (multiSelectBar.shown) { // If open, close it.
                            multiSelectBar.dismiss();
                            return true;
                        }
                        // Show menu at the icon view.
                        View viewParent = findViewById(R.id.icon);
                        multiSelectBar.show(viewParent);
                        return true;
                    }
                    if (keyCode == KeyEvent.KEYCODE_BACK) {

                        // Dismiss the menu if it is visible.
                        if (multiSelectBar.shown) { // If open, close it.
                            multiSelectBar.dismiss();
                            return true;
                        }

                    }
                }
                catch (Exception ex) {
                    // Exceptions are logged and the key then falls through to super.onKeyDown.
                    String msg = "Exception in onKeyDown: " + ex.toString();
                    AppLog.log(logTag, msg, true);
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Handles retained objects between sessions
     * @return Retained object
     */
    @Override
    public
    Object onRetainCustomNonConfigurationInstance() {
        // Clearing owner keeps the retained task from referring to this instance. The method
        // returns null when there is no task.
        if (uploadHelper.task != null) {
            uploadHelper.task.owner = null;
            return uploadHelper.task;
        }
        return uploadHelper.task;
    }

    /**
     * Handles pausing the activity
     */
    @Override
    public
    void onPause() {
        super.onPause();
        AppLog.log(logTag, "onPause", true);
        // The counter is lowered before checkDeactivateGps runs.
        AppUtils.decreaseForegroundCounter();
        if (gpsService != null) {
            gpsService.checkDeactivateGps();
        }
    }

    /**
     * Handles reentering the activity
     */
    @Override
    public
    void onResume() {
        {
            super.onResume();
            AppLog.log(logTag, "onResume", true);
            // Without Dropbox V2, the token fetch and the wake lock are skipped; the counter
            // increase and GPS activation still run.
            if (AppUtils.dropboxV2Enabled == false) {
                ProfileErrorLog.record("Dropbox V1 support dropped");
                AppUtils.increaseForegroundCounter();
                if (gpsService != null) {
                    gpsService.checkActivateGpsDefault();
                }
                return;
            }

            // obtain a new token if none is stored
            if (Prefs2.prefs_db_key.equalsIgnoreCase("")) {
                try {
                    Prefs2.prefs_db_key = DropboxAuthHelper.fetchToken();
                } catch (Exception ex) {
                    // A failed fetch ends in the else branch below, which stores "" again.
                    Prefs2.prefs_db_key = null;
                }
                // This is assigned whether or not a token was obtained.
                Prefs2.prefs_db_sec = AppUtils.getDropboxAppKey();
                if (Prefs2.prefs_db_key != null) {
                    AppLog.log(logTag, "Saving token", true);
                    Prefs2.prefs_db_v2 = true;
                    // The prefs are saved before the token is tested, so a token that fails the
                    // test stays stored.
                    Prefs2.savePrefsWithOptions(false, false);
                    // test token
                    try {
                        BackupUploader.verifyToken();
                        AppLog.log(logTag, "Testing token suceeded...", true);
                    } catch (DbxException ex) {
                        AppLog.logError(logTag, "Testing token failed: " + ex.getMessage(), null);
                        // The toast appears only in debug mode and only while the service is
                        // bound.
                        if (AppLog.isDebugEnabled()) {
                            if (gpsService != null) {
                                gpsService.showToast("Testing token failed: " + ex.getMessage(), 1);
                            }
                        }
                    }
                } else {
                    AppLog.log(logTag, "No new token available", true);
                    Prefs2.prefs_db_key = "";
                }
            }
            if (gpsService != null) {
                gpsService.acquireWakeLock();
            }
            // The counter is raised before checkActivateGpsDefault runs.
            AppUtils.increaseForegroundCounter();
            if (gpsService != null) {
                gpsService.checkActivateGpsDefault();
            }
        }
    }

    /**
     * Handles beginning of activity
     */
    @Override
    public
    void onStart() {
        super.onStart();
        AppLog.log(logTag, "onStart", true);
    }

    /**
     * Handles active exit
     */
    @Override
    public
    void onStop() {
        super.onStop();
        AppLog.log(logTag, "onStop", true);
    }

    /**
     * Handles termination of activity
     */
    @Override
    public
    void onDestroy() {
        super.onDestroy();
        AppLog.log(logTag, "onDestroy", true);
        isActive = false;
        // The flag keeps unbindService from running twice. The service is told about the
        // disconnect before the unbind.
        if (serviceBound) {
            GPSService.onClientDisconnected(logTag);
            unbindService(serviceConnection);
            serviceBound = false;
        }
    }

    /**
     * Handles additional item (not used)
     * @param textBinder Binder of item
     */
    @Override
    public
    void onItemAdded(TextBinder textBinder) {
    }

    /**
     * Handles delete item (not used)
     * @param textBinder Binder of item
     */
    @Override
    public
    void onItemRemoved(TextBinder textBinder) {
    }
}
