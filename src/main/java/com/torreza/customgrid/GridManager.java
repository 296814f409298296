/*
 * Owns the rows of a custom grid, their copy on disk, and the label map shown by its adapter.
 * items is the shared row list: loadGrid reads it from a serialized file in the app's files
 * directory, saveGrid writes it back, and restoreDefaults refills it when loading fails or yields
 * nothing. buildLabelMap fills the adapter's label texts, then attaches the adapter to the view
 * and a GridClickHandler as its listener, so adapter and gridView must be assigned before it runs.
 * fileName selects both the file and which default layout applies.
 */
package com.torreza.customgrid;

import com.torreza.lite.gps.logger.GPS;
import com.torreza.lite.gps.logger.R;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import unnamed.AppLog;

/**
 * Main Custom Grid Manager.
 * Manage grid contents and store on disk
 *
 */
public final class GridManager {
  /**
   * This names the file under getFilesDir. Only "grid.dat" gets the longer default layout and is
   * tested for the custom lock, while "grid_main.dat" is tested for the main lock.
   */
  public String fileName = "grid.dat";
  public GPS gps;
  public CustomGridViewAdapter adapter;
  public MyGridView gridView;
  /**
   * Holds one GrItem per grid row; loadGrid replaces the whole list, and restoreDefaults clears it
   * in place.
   */
  public ArrayList<GrItem> items = new ArrayList<GrItem>();
  /**
   * GridClickHandler writes these on a long click, together with the tapped row and column.
   */
  public GrItem selectedItem = null;
  public int clickedRow, clickedColumn;

  /**
   * Returns TRUE, if current grid contains action specified in parameter
   * @param action String Name of Action
   * @return grid contains requested action
   */
  public final boolean hasAction(String action) {
	  // Matching is case-insensitive and only looks at as many action slots as the row's cols
	  // value. Once a match is found the remaining checks are skipped, but the loop still visits
	  // every row. For example, a row with cols 2 whose action3 matches is not counted, and an
	  // empty list returns false.
	  boolean contains = false;

	    for (GrItem rr : this.items) {

	        if (rr.cols>=1) {
		        if ( (!contains) && (rr.action!=null) && (rr.action.equalsIgnoreCase(action)) ) {
		        	contains=true;
		        }
	        }
	        if (rr.cols>=2) {
		        if ( (!contains) && (rr.action2!=null) && (rr.action2.equalsIgnoreCase(action)) ) {
		        	contains=true;
		        }
	        }
	        if (rr.cols>=3) {
		        if ( (!contains) && (rr.action3!=null) && (rr.action3.equalsIgnoreCase(action)) ) {
		        	contains=true;
		        }
	        }
	    }

	    return contains;
  }

  /**
   * Combine label and text key
   */
  public final void buildLabelMap() {

	  // Keys are the localized lbl_ strings and values are the display names; if two keys resolve
	  // to the same text, the later put wins.
	  adapter.labelTexts.put(gps.getString(R.string.lbl_Lat), gps.getString(R.string.Latitude));
	  adapter.labelTexts.put(gps.getString(R.string.lbl_Lon), gps.getString(R.string.Longitude));
	  adapter.labelTexts.put(gps.getString(R.string.lbl_Alt), gps.getString(R.string.Altitude));
	  adapter.labelTexts.put(gps.getString(R.string.lbl_TimeUTC), gps.getString(R.string.TimeUTC));
	  adapter.labelTexts.put(gps.getString(R.string.lbl_TimeLocal), gps.getString(R.string.LocalTime));
	  adapter.labelTexts.put(gps.getString(R.string.lbl_FixValid), gps.getString(R.string.GPSProvider));
	  adapter.labelTexts.put(gps.getString(R.string.lbl_FixAge), gps.getString(R.string.FixAge));

	  adapter.labelTexts.put(gps.getString(R.string.lbl_LocCity), gps.getString(R.string.ClosestCity));
	  adapter.labelTexts.put(gps.getString(R.string.lbl_LocPOI), gps.getString(R.string.ClosestPOI));
	  adapter.labelTexts.put(gps.getString(R.string.lbl_Compass), gps.getString(R.string.Compass));
	  adapter.labelTexts.put(gps.getString(R.string.lbl_Accuracy), gps.getString(R.string.AccuracyWithin));
	  adapter.labelTexts.put(gps.getString(R.string.lbl_Speed), gps.getString(R.string.Speed));
	  adapter.labelTexts.put(gps.getString(R.string.lbl_AvgSpeed), gps.getString(R.string.AvgSpeed));
	  adapter.labelTexts.put(gps.getString(R.string.lbl_MaxSpeed), gps.getString(R.string.MaxSpeed));

	  adapter.labelTexts.put(gps.getString(R.string.lbl_FileSize), gps.getString(R.string.Size));
	  adapter.labelTexts.put(gps.getString(R.string.lbl_Cagtegory), gps.getString(R.string.Category));
	  adapter.labelTexts.put(gps.getString(R.string.lbl_Duration), gps.getString(R.string.Duration));
	  adapter.labelTexts.put(gps.getString(R.string.lbl_Started), gps.getString(R.string.Started));
	  adapter.labelTexts.put(gps.getString(R.string.lbl_Length), gps.getString(R.string.Length));
	  adapter.labelTexts.put(gps.getString(R.string.lbl_Stops), gps.getString(R.string.Stops));
	  adapter.labelTexts.put(gps.getString(R.string.lbl_POIs), gps.getString(R.string.POI));

	  adapter.labelTexts.put(gps.getString(R.string.lbl_LogFile), gps.getString(R.string.File));

	  adapter.labelTexts.put(gps.getString(R.string.lbl_Time), gps.getString(R.string.NTPTime));

	  adapter.labelTexts.put(gps.getString(R.string.lbl_GPS_Sats), gps.getString(R.string.GPSSatellites));
	  adapter.labelTexts.put(gps.getString(R.string.lbl_Quality), gps.getString(R.string.Quality));
	  adapter.labelTexts.put(gps.getString(R.string.lbl_PDOP), gps.getString(R.string.PDOP));
	  adapter.labelTexts.put(gps.getString(R.string.lbl_HDOP), gps.getString(R.string.HDOP));
	  adapter.labelTexts.put(gps.getString(R.string.lbl_VDOP), gps.getString(R.string.VDOP));
	  adapter.labelTexts.put(gps.getString(R.string.lbl_DGPS_age), gps.getString(R.string.DGPS_age));
	  adapter.labelTexts.put(gps.getString(R.string.lbl_DGPS_statid), gps.getString(R.string.DGPS_statid));

	  adapter.labelTexts.put(gps.getString(R.string.lbl_GPRRE_hhh_pos_bt), gps.getString(R.string.GPRRE_hhh_pos_bt));
	  adapter.labelTexts.put(gps.getString(R.string.lbl_GPRRE_vvv_pos_bt), gps.getString(R.string.GPRRE_vvv_pos_bt));
	  adapter.labelTexts.put(gps.getString(R.string.lbl_GPRRE_range_residual_bt), gps.getString(R.string.GPRRE_range_residual_bt));

	  adapter.labelTexts.put(gps.getString(R.string.lbl_GPGST_sdev_lat_bt), gps.getString(R.string.GPGST_sdev_lat_bt));
	  adapter.labelTexts.put(gps.getString(R.string.lbl_GPGST_sdev_lng_bt), gps.getString(R.string.GPGST_sdev_lng_bt));
	  adapter.labelTexts.put(gps.getString(R.string.lbl_GPGST_sdev_alt_bt), gps.getString(R.string.GPGST_sdev_alt_bt));

	  adapter.labelTexts.put(gps.getString(R.string.lbl_Battery), gps.getString(R.string.Battery));
	  // The battery percentage and temperature entries reuse the battery name with a suffix.
	  adapter.labelTexts.put(gps.getString(R.string.lbl_Battery_per), gps.getString(R.string.Battery)+" %");
	  adapter.labelTexts.put(gps.getString(R.string.lbl_Battery_temp), gps.getString(R.string.Battery)+" °C");

	  // From here on, entries use fixed English text instead of string resources.
	  adapter.labelTexts.put(gps.getString(R.string.lbl_YRL_LogStatusNTime), "RL Status");
	  adapter.labelTexts.put(gps.getString(R.string.lbl_YRL_SMSStatus), "SMS status");
	  adapter.labelTexts.put(gps.getString(R.string.lbl_YRL_EMailStatus), "Email status");
	  adapter.labelTexts.put(gps.getString(R.string.lbl_YRL_Start), "Start");

	  adapter.labelTexts.put(gps.getString(R.string.lbl_Bearing10), "Bearing POI (Compass)");
	  adapter.labelTexts.put(gps.getString(R.string.lbl_Bearing11), "Bearing POI (GPS)");
	  adapter.labelTexts.put(gps.getString(R.string.lbl_Bearing12), "Bearing POI (Map)");
	  adapter.labelTexts.put(gps.getString(R.string.lbl_Bearing13), "North (Compass)");
	  adapter.labelTexts.put(gps.getString(R.string.lbl_Bearing14), "North Pole (Map)");
	  adapter.labelTexts.put(gps.getString(R.string.lbl_Bearing15), "Heading (Compass)");
	  adapter.labelTexts.put(gps.getString(R.string.lbl_Bearing16), "Heading (GPS)");
	  adapter.labelTexts.put(gps.getString(R.string.lbl_Bearing17), "Bearing Cur (Compass)");
	  adapter.labelTexts.put(gps.getString(R.string.lbl_Bearing18), "Bearing Cur (GPS)");
	  adapter.labelTexts.put(gps.getString(R.string.lbl_Bearing19), "Bearing Cur (Map)");

	  adapter.labelTexts.put(gps.getString(R.string.lbl_DistanceCur), "Distance Cur");
	  adapter.labelTexts.put(gps.getString(R.string.lbl_DistancePOI), "Distance POI");
	  adapter.labelTexts.put(gps.getString(R.string.lbl_DistancePOItoPointer), "Distance Cur to POI");
	  adapter.labelTexts.put(gps.getString(R.string.lbl_DistancePointertoPointer), "Distance Cur to Cur");
	  adapter.labelTexts.put(gps.getString(R.string.lbl_DistancePOItoPOI), "Distance POI to POI");

	  adapter.labelTexts.put(gps.getString(R.string.lbl_UTM), "UTM/MGRS");
	  adapter.labelTexts.put(gps.getString(R.string.lbl_SunriseSunset), "Sunrise / Sunset");

	  adapter.labelTexts.put(gps.getString(R.string.lbl_CurLat), "Cur Latitude");
	  adapter.labelTexts.put(gps.getString(R.string.lbl_CurLon), "Cur Longitude");
	  adapter.labelTexts.put(gps.getString(R.string.lbl_CurUTM), "Cur UTM/MGRS");
	  adapter.labelTexts.put(gps.getString(R.string.lbl_CurAlt), "Cur track altitude");
	  adapter.labelTexts.put(gps.getString(R.string.lbl_CurCity), "Cur city");
	  adapter.labelTexts.put(gps.getString(R.string.lbl_MapDim), "Map dimensions");

	  // This happens after the map is full, so the adapter is attached with its labels present;
	  // the listener is set afterwards.
	  gridView.setAdapter(adapter);

	  adapter.listener = new GridClickHandler(this);
  }

  // Load grid from its file
  public final void loadGrid() {
    try {
      // The path is the files directory, a slash and fileName; a missing file throws and falls to
      // the catch, which restores the defaults.
      FileInputStream fileIn = new FileInputStream(this.gps.getFilesDir().getPath() + "/" + this.fileName);
      try {
      ObjectInputStream ois = new ObjectInputStream(fileIn);
      // The cast checks only the ArrayList type, not the element types.
      this.items = ((ArrayList<GrItem>)ois.readObject());
      ois.close();
      } finally {
        // The finally closes the file even when reading the stream header or readObject throws;
        // closing it again after ois.close has no further effect.
        fileIn.close();
      }

      // An empty saved list is treated like a failed load.
      if (this.items.size() == 0) {
    	  restoreDefaults("0 entries after LoadGrid");
      }
    } catch (Exception e) {
    	AppLog.logException("GridMgr", "Exception while loading "+ this.fileName, e);
		restoreDefaults("Exception while LoadGrid");
    }
  }

  /**
   * Refresh image links of all GrItems
   */
  public final void refreshImages() {
	  // Each row refreshes its images and roses for all three slots, whatever its column count.
	  for (GrItem rr : this.items) {

		  rr.setImage(this.gps);
		  rr.setImage2(this.gps);
		  rr.setImage3(this.gps);

		  rr.setRose(this.gps);
		  rr.setRose2(this.gps);
		  rr.setRose3(this.gps);
	  }
  }

  /**
   * Set default row layout, grid.dat gets additional rows
   *
   */
  public final void restoreDefaults(final String reason) {
	  // The reason is only logged; the restored layout does not depend on it.
	  AppLog.log("GridMgr", "RestoreGridDefaults triggered by: "+reason);

	  // The list is cleared in place, so anything holding this list sees the new rows.
	  items.clear();

	  // These are the four rows shared by every grid file, each with three label keys.
	  items.add(new GrItem("lbl_Time", "lbl_TimeLocal", "lbl_TimeUTC", "", "", "", "", "", ""));
	  items.add(new GrItem("lbl_Lat", "lbl_Lon", "lbl_Alt", "", "", "", "", "", ""));

	  items.add(new GrItem("lbl_Bearing10", "lbl_Bearing11", "lbl_DistancePOI", "", "", "", "", "", ""));
	  items.add(new GrItem("lbl_Bearing17", "lbl_Bearing18", "lbl_DistanceCur", "", "", "", "", "", ""));

	  // grid.dat gets seven more rows, 11 in all, while other files keep 4; rows with two keys use
	  // the six-argument constructor.
	  if (this.fileName.equalsIgnoreCase("grid.dat")) {
		  items.add(new GrItem("lbl_FixAge", "lbl_FixValid", "", "", "", ""));
		  items.add(new GrItem("lbl_Compass", "lbl_Accuracy", "", "", "", ""));
		  items.add(new GrItem("lbl_LocCity", "lbl_LocPOI", "", "", "", ""));
		  items.add(new GrItem("lbl_Speed", "lbl_AvgSpeed", "lbl_MaxSpeed", "", "", "", "", "", ""));
		  items.add(new GrItem("lbl_Started", "lbl_Duration", "lbl_Length", "", "", "", "", "", ""));
		  items.add(new GrItem("lbl_LogFile", "lbl_FileSize", "lbl_Cagtegory", "", "", "", "", "", ""));
		  items.add(new GrItem("lbl_Stops", "lbl_POIs", "", "", "", ""));
	  }
  }

  /**
   * Rejects an argument: throws IllegalArgumentException with the message (the remote settings'
   * and request helpers of ErrorFactory call it).
   */
  public static void reject(Object message) {
    // String.valueOf turns a null message into "null"; the method never returns normally.
    throw new IllegalArgumentException(String.valueOf(message));
  }

  // Save grid to its file
  public final void saveGrid() {
    try {
      // This overwrites the path that loadGrid reads, serializing the whole row list as one
      // object.
      FileOutputStream fos = new FileOutputStream(this.gps.getFilesDir().getPath() + "/" + this.fileName);
      try {
      ObjectOutputStream os = new ObjectOutputStream(fos);
      os.writeObject(this.items);
      // Closing the object stream flushes its buffer into fos; the finally then closes fos even if
      // writing threw.
      os.close();
      } finally {
        fos.close();
      }
    } catch (Exception e) {
      // Write errors are printed and not rethrown.
      e.printStackTrace();
    }
  }
}
