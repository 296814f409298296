/*
 * Lists recorded tracks from the static trackItems rows and lets the user act on them one at a
 * time or in multi-select mode, where each row's "check" value is "1" or "0". Options-menu items,
 * action-sheet entries and the hardware Menu key all lead into handleMenuAction, which toggles
 * selection, shows or hides the action sheet, or refuses track actions when nothing is checked.
 * Tapping a row either flips its check, returns the live choice to the caller, or opens a
 * per-track action dialog. The GPSService connection is made and released by bindGPSService and
 * unbindGPSService at the lifecycle points chosen by Prefs2.prefs_alt_service_bind. A background
 * task is carried across configuration changes through trackLoader.
 */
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
import android.widget.BaseAdapter;
import android.widget.SimpleAdapter;

import com.torreza.easytracking.TrackedListActivity;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.AppLog;
import unnamed.AppUtils;
import unnamed.BackgroundTask;
import unnamed.CatStatsServiceConnection;
import unnamed.CustomMenu;
import unnamed.DisplayCallbacks;
import unnamed.ItemChangeListener;
import unnamed.NoOpDialogClickListener;
import unnamed.Prefs2;
import unnamed.ProgressTaskRunner;
import unnamed.TabManager;
import unnamed.TextBinder;
import unnamed.TrackActionClickListener;
import unnamed.UpdateTask;

/**
 * Track list with multi-select and an action sheet. When Prefs2.prefs_alt_service_bind is
 * set, GPSService is bound in onResume and released in onPause; otherwise it is bound in onCreate
 * and released in onDestroy.
 */
public class CatStats_obsolete extends TrackedListActivity implements DisplayCallbacks, ItemChangeListener
{
   /**
    * Static, so the runner outlives the instance; each onCreate replaces it and hands it any task
    * retained from the previous instance.
    */
   public static ProgressTaskRunner trackLoader;
   /**
    * Shared by every instance; each row map is keyed by the column names given to the
    * SimpleAdapter plus "check".
    */
   public static final ArrayList<HashMap<String, String>> trackItems = new ArrayList<HashMap<String, String>>();
   public final String logTag = "UGL_CatStats";
   /**
    * Never assigned in this class; the wake-lock and GPS helpers skip their call while it is null,
    * and unbindGPSService clears it in alt-bind mode.
    */
   public GPSService gpsService;
   public Intent serviceIntent;
   public SimpleAdapter adapter;
   /**
    * Kept from onCreateOptionsMenu so handleMenuAction can retitle it; null until the options menu
    * is built, hence the null checks there.
    */
   public MenuItem multiSelectMenuItem;
   /**
    * Also used by onKeyDown, which relabels it to match the mode before toggling the action sheet.
    */
   public TextBinder multiSelectAction;
   public CustomMenu actionSheet;
   public final TabManager trackAdapter = new TabManager(this);
   /**
    * Guards unbindGPSService so unbindService runs once per bind; Android throws
    * IllegalArgumentException when unbinding a connection that is not bound.
    */
   public boolean serviceBound = false;
   public final CatStatsServiceConnection serviceConnection = new CatStatsServiceConnection(this);
   public final Handler handler = new Handler();
   public boolean updateScheduled = false;
   /**
    * Posted through handler; in alt-bind mode onPause removes it before unbinding.
    */
   public final UpdateTask updateTask = new UpdateTask(1, this);
   public final boolean keyHandlingEnabled = true;
   public boolean multiSelectMode = false;
   public int selectedIndex = 0;

   @Override
   public final void onDestroy()
   {
      super.onDestroy();

      AppLog.logMessage(logTag, "onDestroy", true);

      // In the default mode the service was bound in onCreate, so it is released here; in alt-bind
      // mode onPause has already done it.
      if (!Prefs2.prefs_alt_service_bind)
      {
         updateScheduled = false;

         unbindGPSService();
      }
   }

   @Override
   public final void onStop()
   {
      super.onStop();

      AppLog.logMessage(logTag, "onStop", true);
   }

   @Override
   public final void onStart()
   {
      super.onStart();

      AppLog.logMessage(logTag, "onStart", true);
   }

   @Override
   public final void onResume()
   {
      super.onResume();

      AppLog.logMessage(logTag, "onResume", true);

      // bind service for GPS updates
      if (Prefs2.prefs_alt_service_bind)
      {
         // Alt-bind mode ties the connection to the visible period: bound here, released in
         // onPause.
         bindGPSService();
      }

      // This call and checkActivateGpsDefault below go through gpsService and do nothing while it
      // is null; bindService reports a connection asynchronously, so a connection started just
      // above has not been reported yet at this point.
      acquireWakeLock();

      // Paired with decreaseForegroundCounter in onPause, so the count rises once per resume and
      // falls once per pause.
      AppUtils.increaseForegroundCounter();

      checkActivateGpsDefault();
   }

   @Override
   public final void onPause()
   {
      super.onPause();

      AppLog.logMessage(logTag, "onPause", true);

      AppUtils.decreaseForegroundCounter();

      checkDeactivateGps();

      // unbind service
      if (Prefs2.prefs_alt_service_bind)
      {
         // Pending updates are cancelled and updateScheduled cleared before unbinding, so no
         // queued updateTask runs after the connection is released.
         if (handler != null)
            handler.removeCallbacks(updateTask);

         updateScheduled = false;

         unbindGPSService();
      }
   }

   @Override
   public final void onTaskDone(BackgroundTask task)
   {
      // Stays null if get() throws, so a failed task that was not cancelled is logged as
      // "Completed: null".
      String result = null;
      try
      {
         // The cast expects a String result; any other type throws ClassCastException, which the
         // catch below absorbs like any other failure.
         result = (String) task.get();
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }
      if (task.isCancelled())
      {
         AppLog.logWithLevel(this, logTag, "Cancelled: " + result, 3);
      }
      else
      {
         AppLog.logWithLevel(this, logTag, "Completed: " + result, 3);
      }
   }

   @Override
   public final Object onRetainCustomNonConfigurationInstance()
   {
      // Clear the owner so the retained task does not call into the instance being destroyed.
      // The next onCreate reads it back through getLastCustomNonConfigurationInstance.
      BackgroundTask task = trackLoader.task;
      // When no task is running, null is returned, and the next instance's attachTask receives
      // null.
      if (task != null)
         task.owner = null;
      return task;
   }

   @Override
   public final void onItemAdded(TextBinder item)
   {
      // Entries arrive with their action id in savedEnd, the string resource id set in onCreate,
      // which is the same id the options menu uses.
      handleMenuAction(item.savedEnd);
   }

   @Override
   public final void onItemRemoved(TextBinder item)
   {
   }

   @Override
   public final void onItemClick(int index)
   {
      selectedIndex = index;

      // In multi-select mode a valid tap only flips that row's check and returns; a negative index
      // falls through to the handling below.
      if (multiSelectMode)
      {
         if (index >= 0)
         {
            ArrayList<HashMap<String, String>> trackList = trackItems;

            String isChecked = trackList.get(index).get("check");
            String newValue;

            // Example: "1" becomes "0"; "0", null or any other value becomes "1".
            if (isChecked != null && isChecked.equalsIgnoreCase("1"))
               newValue = "0";
            else
               newValue = "1";

            trackList.get(selectedIndex).put("check", newValue);

            trackAdapter.notifyDataSetChanged();

            return;
         }
      }

      // Row 1 is the live entry: the caller receives result code 1 with "KMLPath" set to "live",
      // and this screen closes.
      if (index == 1) // live
      {
         Intent returnIntent = new Intent(this, CatStats_obsolete.class);
         Bundle bundle = new Bundle();
         bundle.putString("KMLPath", "live");
         returnIntent.putExtras(bundle);
         setResult(index, returnIntent);
         finish();
      }
      else
      {
         if (index >= 0)
         {
            Prefs2.loadPreferences();

            String[] items =
            {
                  "View", "Open with", "Send/Publish", "Rename", "Delete", "Move to"
            };

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Track action");
            // The listener receives the chosen position, so the item order is fixed: 0 is View
            // through 5 for Move to.
            builder.setItems(items, new TrackActionClickListener(this));
            AlertDialog alert = builder.create();
            alert.show();
         }
      }
   }

   /**
    * Handles selected action
    * 
    * @param actionId The identifier of the action
    * @return Always true.
    */
   public final boolean handleMenuAction(int actionId)
   {
      // Counts rows whose "check" is "1", ignoring case; below, the count decides whether a track
      // action may proceed.
      int checkedTrackCount = 0;
      for (int i = 0; i < trackItems.size(); i++)
      {
         String isChecked = trackItems.get(i).get("check");
         if (isChecked.equalsIgnoreCase("1"))
            checkedTrackCount++;
      }

      // FLAG_ACTIVITY_CLEAR_TOP reuses a GPS instance already in the task and closes the
      // activities above it, this one included.
      if (actionId == android.R.id.home)
      {
         Intent intent = new Intent(this, GPS.class);
         intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
         startActivity(intent);

         return true;
      }

      Prefs2.loadPreferences();

      // With no row checked, only these four ids get through; any other id, such as Delete, or -1
      // from a null menu item, shows the dialog and returns true with the mode unchanged. The
      // check applies whether multi-select mode is on or off.
      if (actionId != R.string.MultiSelect &&
          actionId != R.string.SelectAll &&
          actionId != R.string.Folder &&
          actionId != R.string.More &&
          checkedTrackCount == 0)
      {
         AlertDialog.Builder builder = new AlertDialog.Builder(this);
         builder.setTitle("Nothing selected");
         builder.setMessage("You need to select at least 1 track while multi select is active.");
         builder.setPositiveButton("OK", new NoOpDialogClickListener(0));
         builder.show();

         return true;
      }

      ArrayList<HashMap<String, String>> oldStats = new ArrayList<HashMap<String, String>>();

      // More toggles the action sheet, which is anchored at the view with id R.id.icon.
      if (actionId == R.string.More)
      {
         CustomMenu customMenu = actionSheet;
         if (customMenu.shown)
            customMenu.dismiss();
         else
            customMenu.show(findViewById(R.id.icon));
      }
      else
      {
         BaseAdapter adapter = trackAdapter;

         // Switching the mode either way clears every check, so a new selection always starts
         // empty.
         if (actionId == R.string.MultiSelect)
         {
            multiSelectMode = !multiSelectMode;
            for (int i = 0; i < trackItems.size(); i++)
                  trackItems.get(i).put("check", "0");
            adapter.notifyDataSetChanged();
         }
         else if (actionId == R.string.SelectAll)
         {
            // Select all forces the mode on even if it was off, then checks every row.
            multiSelectMode = true;
            for (int i = 0; i < trackItems.size(); i++)
                  trackItems.get(i).put("check", "1");
            adapter.notifyDataSetChanged();
         }
      }

      // Runs for every action that got past the checks above, keeping the menu title in step with
      // multiSelectMode.
      if (multiSelectMode)
      {
         if (multiSelectMenuItem != null)
         {
            multiSelectMenuItem.setTitle(R.string.MultiSelectOn);
         }
      }
      else
      {
         if (multiSelectMenuItem != null)
         {
            multiSelectMenuItem.setTitle(R.string.MultiSelect);
         }
      }

      return true;
   }

   @Override
   public final void onConfigurationChanged(Configuration newConfig)
   {
      super.onConfigurationChanged(newConfig);

      // Landscape and portrait are handled the same way: an open sheet is closed and shown again
      // under the new configuration, where the column counts differ, 4 in portrait and 5 in
      // landscape.
      if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
      {
         if (actionSheet != null && actionSheet.shown)
         {
            actionSheet.dismiss();
            actionSheet.show(findViewById(R.id.icon));
         }
      }
      else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
      {
         if (actionSheet != null && actionSheet.shown)
         {
            actionSheet.dismiss();
            actionSheet.show(findViewById(R.id.icon));
         }
      }
   }

   @Override
   public final void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);

      AppUtils.applyActivityTheme(this, false);

      Prefs2.updateLocale();

      // Keys and view ids pair by position, 14 of each; for example "text_odo_tr" fills
      // R.id.text_odo_tr.
      adapter = new SimpleAdapter(this, trackItems, R.layout.catstats_itm, new String[] { "icon", "text_name", "text_type_h", "text_odo_h", "text_dur_h", "text_speed_h", "text_type_tr", "text_odo_tr", "text_dur_tr", "text_speed_tr", "text_type_to", "text_odo_to", "text_dur_to", "text_speed_to" }, new int[] { R.id.icon, R.id.text_name, R.id.text_type_h, R.id.text_odo_h, R.id.text_dur_h, R.id.text_speed_h, R.id.text_type_tr, R.id.text_odo_tr, R.id.text_dur_tr, R.id.text_speed_tr, R.id.text_type_to, R.id.text_odo_to, R.id.text_dur_to, R.id.text_speed_to });

      // The default mode binds once for the lifetime of the instance, and onDestroy releases the
      // binding.
      if (!Prefs2.prefs_alt_service_bind)
         bindGPSService();

      //---Retain UI when changing Orientation start---
      trackLoader = new ProgressTaskRunner(this, this, true);

      // Receives null on a fresh start, or the task saved by
      // onRetainCustomNonConfigurationInstance when the activity is recreated.
      trackLoader.attachTask(getLastCustomNonConfigurationInstance());
      //---Retain UI when changing Orientation end---

      final LayoutInflater inflater = getLayoutInflater();
      actionSheet = new CustomMenu(this, this, inflater);
      actionSheet.columnsPortrait = 4;
      actionSheet.columnsLandscape = 5;

      final ArrayList<TextBinder> actions = new ArrayList<TextBinder>();
      final ArrayList<TextBinder> actionsLong = new ArrayList<TextBinder>();
      multiSelectAction = new TextBinder();
      final TextBinder actionMultiSelectAll = new TextBinder();
      final TextBinder actionMerge = new TextBinder();
      final TextBinder actionSend = new TextBinder();
      final TextBinder actionDelete = new TextBinder();
      final TextBinder actionMoveTo = new TextBinder();
      final TextBinder actionFolder = new TextBinder();

      multiSelectAction.setText(getString(R.string.MultiSelect));
      // savedStart holds the icon drawable and savedEnd the action id that onItemAdded passes to
      // handleMenuAction; each action below follows the same pattern.
      multiSelectAction.savedStart = android.R.drawable.ic_menu_agenda;
      multiSelectAction.savedEnd = R.string.MultiSelect;

      actionMultiSelectAll.setText(getString(R.string.SelectAll));
      actionMultiSelectAll.savedStart = android.R.drawable.ic_menu_add;
      actionMultiSelectAll.savedEnd = R.string.SelectAll;

      actionMerge.setText(getString(R.string.Merge));
      actionMerge.savedStart = android.R.drawable.ic_menu_add;
      actionMerge.savedEnd = R.string.Merge;

      actionSend.setText(getString(R.string.SendUniv));
      actionSend.savedStart = android.R.drawable.ic_menu_share;
      actionSend.savedEnd = R.string.SendUniv;

      actionDelete.setText(getString(R.string.Delete));
      actionDelete.savedStart = android.R.drawable.ic_menu_delete;
      actionDelete.savedEnd = R.string.Delete;

      actionMoveTo.setText(getString(R.string.MoveTo));
      actionMoveTo.savedStart = android.R.drawable.ic_menu_revert;
      actionMoveTo.savedEnd = R.string.MoveTo;

      actionFolder.setText(getString(R.string.Folder));
      actionFolder.savedStart = android.R.drawable.ic_menu_more;
      actionFolder.savedEnd = R.string.Folder;

      actions.add(multiSelectAction);
      actions.add(actionMultiSelectAll);
      actions.add(actionMerge);
      actions.add(actionSend);
      actions.add(actionDelete);
      actions.add(actionMoveTo);
      // A blank TextBinder fills a cell with no action; this list has 8 entries, two rows at the
      // portrait width of 4.
      actions.add(new TextBinder());
      actions.add(actionFolder);

      // The same actions padded with three blank cells to 10 entries, two rows at the landscape
      // width of 5.
      actionsLong.add(multiSelectAction);
      actionsLong.add(actionMultiSelectAll);
      actionsLong.add(new TextBinder());
      actionsLong.add(actionMerge);
      actionsLong.add(actionSend);
      actionsLong.add(actionDelete);
      actionsLong.add(actionMoveTo);
      actionsLong.add(new TextBinder());
      actionsLong.add(new TextBinder());
      actionsLong.add(actionFolder);

      if (!actionSheet.shown)
      {
         try
         {
            // A failure here is shown in an error dialog with the exception message instead of
            // ending onCreate.
            actionSheet.setItems(actions, actionsLong);
         }
         catch (Exception ex)
         {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Error!");
            builder.setMessage(ex.getMessage());
            builder.show();
         }
      }
   }

   @Override
   public final boolean onCreateOptionsMenu(Menu menu)
   {
      // Item ids are string resource ids, the same values handleMenuAction compares against and
      // the action sheet stores in savedEnd.
      multiSelectMenuItem = menu.add(10, R.string.MultiSelect, 0, R.string.MultiSelect).setIcon(android.R.drawable.ic_menu_agenda);
      multiSelectMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT | MenuItem.SHOW_AS_ACTION_IF_ROOM);

      MenuItem menuItemSelectAll = menu.add(15, R.string.SelectAll, 0, R.string.SelectAll).setIcon(android.R.drawable.ic_menu_add);
      menuItemSelectAll.setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT | MenuItem.SHOW_AS_ACTION_IF_ROOM);

      MenuItem menuItemSendUniv = menu.add(15, R.string.SendUniv, 0, R.string.SendUniv).setIcon(android.R.drawable.ic_menu_share);
      menuItemSendUniv.setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT | MenuItem.SHOW_AS_ACTION_IF_ROOM);

      // More is always shown as an action, so the sheet stays reachable; the three items below
      // carry no show-as-action flag and stay in the overflow menu.
      MenuItem menuItemMore = menu.add(20, R.string.More, 0, R.string.More).setIcon(android.R.drawable.ic_menu_more);
      menuItemMore.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

      menu.add(0, R.string.Delete, 0, R.string.Delete).setIcon(android.R.drawable.ic_menu_delete);
      menu.add(0, R.string.MoveTo, 0, R.string.MoveTo).setIcon(android.R.drawable.ic_menu_revert);
      menu.add(0, R.string.Folder, 0, R.string.Folder).setIcon(android.R.drawable.ic_menu_more);

      return true;
   }

   @Override
   public final boolean onOptionsItemSelected(MenuItem item)
   {
      int actionId = -1;
      if (item != null)
         actionId = item.getItemId();

      return handleMenuAction(actionId);
   }

   @Override
   public final boolean onKeyDown(int keyCode, KeyEvent event)
   {
      if (!keyHandlingEnabled)
         return super.onKeyDown(keyCode, event);

      try
      {
         // Back first closes an open action sheet and consumes the key; with the sheet closed, the
         // key reaches the default handling.
         if (keyCode == KeyEvent.KEYCODE_BACK)
         {
            // close the action sheet first if it is open
            CustomMenu customMenu = actionSheet;
            if (customMenu.shown)
            {
               customMenu.dismiss();
               return true;
            }
         }
         else if (keyCode == KeyEvent.KEYCODE_MENU)
         {
            // The sheet entry's label is set from the mode before the sheet is toggled, in the
            // same way handleMenuAction retitles the options item.
            if (multiSelectMode)
            {
               multiSelectAction.setText(getString(R.string.MultiSelectOn));
            }
            else
            {
               multiSelectAction.setText(getString(R.string.MultiSelect));
            }

            CustomMenu customMenu = actionSheet;
            if (customMenu.shown)
               customMenu.dismiss();
            else
               customMenu.show(findViewById(R.id.icon));

            return true;
         }
      }
      catch (Exception e)
      {
         // Any exception is only logged, and the key then goes to the default handling.
         String errText = "Exception in onKeyDown: " + e.toString();
         AppLog.logMessage(logTag, errText, true);
      }

      return super.onKeyDown(keyCode, event);
   }

   private void acquireWakeLock()
   {
      if (gpsService != null)
         gpsService.acquireWakeLock();
   }

   private void checkActivateGpsDefault()
   {
      if (gpsService != null)
         gpsService.checkActivateGpsDefault();
   }

   private void checkDeactivateGps()
   {
      if (gpsService != null)
         gpsService.checkDeactivateGps();
   }

   private void bindGPSService()
   {
      // Starts the service, then binds with BIND_AUTO_CREATE; serviceBound is set at once, so
      // unbindGPSService acts once for this bind.
      serviceIntent = new Intent(CatStats_obsolete.this, GPSService.class);
      AppUtils.startLocationService(CatStats_obsolete.this, serviceIntent);
      bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
      serviceBound = true;
   }

   private void unbindGPSService()
   {
      if (serviceBound)
      {
         // Only alt-bind mode clears gpsService, so the helpers called from onResume and onPause
         // skip it until it is set again.
         if (Prefs2.prefs_alt_service_bind)
            gpsService = null;

         // The service is told that this client, identified by logTag, is leaving before the
         // connection is released.
         GPSService.onClientDisconnected(logTag);

         unbindService(serviceConnection);
         serviceBound = false;
      }
   }
}
