/*
 * Handles the GPS service connection for the POI layer manager. On connect it stores the bound
 * service on the manager, acquires a wake lock and registers the client. It then adds a "Search
 * Places Online" point from the last known location, builds the POI and layer lists or reloads
 * their data, and restores section check states from the service's flags. Finally it schedules a
 * refresh on the manager's handler after 100 ms. On disconnect it unregisters the client and
 * clears the manager's service reference, so later code that reads manager.gpsService has to allow
 * for null.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.location.Location;
import android.os.IBinder;

import com.torreza.lite.gps.logger.GPSService;
import com.torreza.lite.gps.logger.TabPOILayerManager;
import com.torreza.lite.gps.logger.position.AdvLocation;

import java.util.ArrayList;
import java.util.Map;

public final class PoiServiceConnection implements ServiceConnection {
   public final TabPOILayerManager manager;

   public PoiServiceConnection(TabPOILayerManager manager) {
      this.manager = manager;
   }

   @Override
   public final void onServiceConnected(ComponentName name, IBinder binder) {
      TabPOILayerManager manager = this.manager;
      String logTag = manager.logTag;
      BaseHeaderAdapter layerAdapter = manager.layerAdapter;
      ArrayList checkboxItems = manager.checkboxItems;
      BaseHeaderAdapter poiAdapter = manager.poiAdapter;
      // The binder must be a ServiceBinder; the service it carries becomes the manager's shared
      // reference, used by the rest of this method.
      ServiceBinder serviceBinder = (ServiceBinder)binder;
      manager.gpsService = serviceBinder.service;
      manager.gpsService.acquireWakeLock();
      GPSService service = manager.gpsService;
      if (service != null) {
         service.checkActivateGpsDefault();
      }

      AppLog.log(logTag, "onServiceConnected", true);
      GPSService.onClientConnected(logTag);
      // The navigation item map is touched only when a last location can be resolved; otherwise it
      // is left as it was.
      AdvLocation location = AppUtils.resolveLastLocation(null, false);
      if (location != null) {
         Map navItems = manager.gpsService.navItems;
         navItems.clear();
         TrackGroup group;
         if (navItems.containsKey("RefreshType")) {
            group = (TrackGroup)navItems.get("RefreshType");
         } else {
            group = new TrackGroup();
            navItems.put("RefreshType", group);
         }

         // The resolved location is wrapped as a track point and added to the RefreshType group
         // under this label.
         BasicTrackPoint point = new TrackPoint((Location)location);
         point.label = "Search Places Online";
         group.points.add(point);
      }

      // An empty POI adapter means the lists have not been built for this manager yet. Sections,
      // view binders, the final row and the checkbox items are then added once. On later
      // connections only the data is reloaded, which keeps sections from being added twice.
      if (poiAdapter.getCount() == 0) {
         manager.populateList();
         manager.mainPoiAdapter.setViewBinder(new SegmentViewBinder(manager, 1));
         poiAdapter.addSection("Main POIs", manager.mainPoiAdapter);
         manager.userPoiAdapter.setViewBinder(new SegmentViewBinder(manager, 1));
         poiAdapter.addSection("User POIs", manager.userPoiAdapter);
         manager.trackPoiAdapter.setViewBinder(new SegmentViewBinder(manager, 1));
         poiAdapter.addSection("Track POIs", manager.trackPoiAdapter);
         manager.cityPoiAdapter.setViewBinder(new SegmentViewBinder(manager, 1));
         poiAdapter.addSection("City POIs", manager.cityPoiAdapter);
         manager.placesPoiAdapter.setViewBinder(new SegmentViewBinder(manager, 1));
         poiAdapter.addSection("Places POIs", manager.placesPoiAdapter);
         manager.poweredAdapter.setViewBinder(new PoweredViewBinder());
         PoiArrayAdapter poweredAdapter = manager.poweredAdapter;
         ArrayList rows = poiAdapter.rows;
         // A row of type 1 with the powered-by label is appended directly to the adapter's rows
         // after the five sections, not added as a named section.
         ViewHolderSource poweredRow = new ViewHolderSource();
         poweredRow.visible = true;
         poweredRow.title = "Powered by Google";
         poweredRow.adapter = poweredAdapter;
         poweredRow.type = 1;
         rows.add(poweredRow);
         manager.poiListView.setAdapter(poiAdapter);
         // The built-in layer checkboxes reuse the five POI section names and add a Track entry
         // first.
         TabPOILayerManager.addCheckItem(manager.checkboxAdapter, checkboxItems, "Track");
         TabPOILayerManager.addCheckItem(manager.checkboxAdapter, checkboxItems, "Main POIs");
         TabPOILayerManager.addCheckItem(manager.checkboxAdapter, checkboxItems, "User POIs");
         TabPOILayerManager.addCheckItem(manager.checkboxAdapter, checkboxItems, "Track POIs");
         TabPOILayerManager.addCheckItem(manager.checkboxAdapter, checkboxItems, "City POIs");
         TabPOILayerManager.addCheckItem(manager.checkboxAdapter, checkboxItems, "Places POIs");
         // User POI files are loaded before the selection adapters are attached to the layer list.
         manager.loadUserPoiFiles();
         manager.checkboxAdapter.setViewBinder(new SelectViewBinder(manager));
         layerAdapter.addSection("Built in", manager.checkboxAdapter);
         manager.userSelectAdapter.setViewBinder(new SelectViewBinder(manager));
         layerAdapter.addSection("User POIs (file selection)", manager.userSelectAdapter);
         manager.placesSelectAdapter.setViewBinder(new SelectViewBinder(manager));
         layerAdapter.addSection("Places POIs (type selection)", manager.placesSelectAdapter);
         manager.layerListView.setAdapter(layerAdapter);
      } else {
         manager.populateList();
         manager.loadUserPoiFiles();
      }

      // Visits tab 1 and then returns to tab 0, so both tabs are shown once and the first ends up
      // current.
      manager.tabHost.setCurrentTab(1);
      manager.tabHost.setCurrentTab(0);
      // Check states come from the service's show flags, so they follow the service rather than
      // any earlier UI state.
      poiAdapter.setItemChecked("Main POIs", manager.gpsService.showMainPois);
      poiAdapter.setItemChecked("User POIs", manager.gpsService.showUserPois);
      poiAdapter.setItemChecked("Track POIs", manager.gpsService.showTrackPois);
      poiAdapter.setItemChecked("City POIs", manager.gpsService.showCityPois);
      poiAdapter.setItemChecked("Places POIs", manager.gpsService.showPlacesPois);
      // Both flags are set before the post, so the refresh runnable sees binding active and a
      // refresh pending when it runs 100 ms later.
      manager.bindingActive = true;
      manager.refreshPending = true;
      manager.handler.postDelayed(manager.refreshRunnable, 100L);
   }

   @Override
   public final void onServiceDisconnected(ComponentName name) {
      TabPOILayerManager manager = this.manager;
      // Unregisters under the same log tag used on connect, before dropping the service reference.
      GPSService.onClientDisconnected(manager.logTag);
      manager.gpsService = null;
   }
}
