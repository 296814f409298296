/*
 * Reacts to taps on the cells of a custom grid owned by a GridManager. A short tap reads the
 * action stored for the tapped column, resolves it by reflection to an integer field of
 * StringResources, and passes that id to the GPS activity's menu handler. A long tap first checks
 * whether the grid file is locked in settings. If it is not, the tap marks the cell as "changed",
 * records the selection on the manager, and shows a sorted dialog of row-editing commands, label
 * choices and menu commands for picking a new action.
 */
package com.torreza.customgrid;

import android.content.Context;

import com.torreza.lite.gps.logger.IconItem;
import com.torreza.lite.gps.logger.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import unnamed.AppLog;
import unnamed.AppUtils;
import unnamed.ClickListener;
import unnamed.ItemArrayAdapter;
import unnamed.MessageFormatter;
import unnamed.Prefs2;
import unnamed.StringResources;
import unnamed.TextBinder;

/**
 * Handles clicks in custom grid
 *
 */
public final class GridClickHandler {

  /**
   * This is shared with the manager's adapter, which holds this handler as its listener; all grid
   * state read and written here lives on it.
   */
  public final GridManager manager;

  public GridClickHandler(GridManager manager2) {
	this.manager = manager2;
  }

  /**
   * Simple click in grid, perform assigned actions
   */
  public final void onClick(GrItem item, int row, int column) {

	  AppLog.logMessage(this.manager.gps, "GridMgr", MessageFormatter.join(row,column, "onClick: ", " / "), 2);

	  String a = item.getAction();

	  // Columns 1 to 3 pick action, action2 or action3; any other column keeps the first action.
	  switch (column) {
	  case 1:
		  a=item.getAction();
		  break;
	  case 2:
		  a=item.getAction2();
		  break;
	  case 3:
		  a=item.getAction3();
		  break;
	  }	

	  if ((a != null) && (!a.equalsIgnoreCase("")) ) {

		  int index = 0;
		  
		  // The action name is read as a public static int field of StringResources. If that field
		  // is missing, the failure is logged and the click does nothing.
		  try {
			  Field f = StringResources.class.getField(a);
			  index = f.getInt(null);
	      } catch (Exception e) {
	          AppLog.logException("MyTag", "Failure to get id. - setToolBarItm", e);
	          return;
	      }

		  String proper_string = this.manager.gps.getString(index);
	      int imageId = this.manager.gps.getMenuIconRes(index);

	      // Runs the menu command whose id the action name resolved to.
	      this.manager.gps.handleMenuCommand(index);
	  }
  }

  /**
   * Long click on grid, open context menu with more options:
   *   - Switching pieces of information in grid
   *   - Add / remove rows
   * @param row
   * @param column
   */
  public final void onLongClick(GrItem item, int row, int column) {

	  AppLog.logMessage(this.manager.gps, "GridMgr", MessageFormatter.join(row, column, "onLongClick c: ", " / "), 2);

	  // Each lock applies only to its own file name, so grid.dat and grid_main.dat are locked
	  // independently; grids stored under other file names are never locked here.
	  if ((Prefs2.prefs_lock_custom_grid) && (this.manager.fileName.equalsIgnoreCase("grid.dat"))) {
		  
		  AppLog.logMessage(this.manager.gps, "GridMgr", "Custom grid is locked in settings.", 1);      
	      return;
	  }

	  if ( (Prefs2.prefs_lock_custom_grid_main) && (this.manager.fileName.equalsIgnoreCase("grid_main.dat")) ) {
	      AppLog.logMessage(this.manager.gps, "GridMgr", "Main grid is locked in settings.", 1);      
	      return;
	  }

	  switch (column) {
	  case 1:
		  // row indexes manager.items directly, so it must be a valid row; the adapter is notified
		  // right after so that the placeholder text is shown.
		  this.manager.items.get(row).setText("changed");
		  break;
	  case 2:
		  this.manager.items.get(row).setText2("changed");
		  break;
	  case 3:
		  this.manager.items.get(row).setText3("changed");
		  break;
	  }	

	  this.manager.adapter.notifyDataSetChanged();

	  ItemArrayAdapter ad = new ItemArrayAdapter(this.manager.gps);

      ad.clickListener = new ClickListener(4, this);

      Context context = ad.context;
      ad.addIconItem(R.string.add_1c_row, "aa1_", 0, context.getString(R.string.add_1c_row));
      ad.addIconItem(R.string.add_2c_row, "aa2_", 0, context.getString(R.string.add_2c_row));
      ad.addIconItem(R.string.add_3c_row, "aa3_", 0, context.getString(R.string.add_3c_row));
      ad.addIconItem(R.string.add_panel_row, "aa4a_", 0, context.getString(R.string.add_panel_row));
      ad.addIconItem(R.string.del_row, "aa4b_", 0, context.getString(R.string.del_row));
      ad.addIconItem(R.string.restore_def, "aa5_", 0, context.getString(R.string.restore_defaults));
      ad.addIconItem(R.string.change_text_size, "aa6_", 0, context.getString(R.string.change_text_size));


	  // Panel cells get only the row commands; other cells also get every label, the optional
	  // commands and the portrait toolbar commands.
	  if (!item.action.equalsIgnoreCase("Panel")) {
		  // add all label items
		  
	      for (Map.Entry<String, String> entry : this.manager.adapter.labelTexts.entrySet())
	      {
	    	int index = 0;
	    	
			try {
				Field f = StringResources.class.getField(entry.getKey());
				index = f.getInt(null);
		    } catch (Exception e) {
		        AppLog.logException("MyTag", "Failure to get id. - setToolBarItm", e);
		        // A label key with no matching field still gets a menu entry, with id 0.
		        index = 0;
		    }
			
			ad.addIconItem(index, "bbb_", 0, entry.getValue());
	      }
	      
		  // Once the time check reports expiry, Background and RemoteCFG are left out, and
		  // Broadcast appears only if the named package is installed.
		  if (AppUtils.isTimeExpired()) {
		      if (AppLog.isPackageInstalled(this.manager.gps, "com.torreza.ultra.gps.broadcast")) {
		    	  ad.addIconItem(R.string.Broadcast, "ccc_", this.manager.gps.getMenuIconRes(R.string.Broadcast), context.getString(R.string.Broadcast));
		      }		    	  
		  }else{
		    	  ad.addIconItem(R.string.Background, "ccc_", this.manager.gps.getMenuIconRes(R.string.Background), context.getString(R.string.Background));          
		  	      ad.addIconItem(R.string.Broadcast, "ccc_", this.manager.gps.getMenuIconRes(R.string.Broadcast), context.getString(R.string.Broadcast));          
		  	      ad.addIconItem(R.string.RemoteCFG, "ccc_", this.manager.gps.getMenuIconRes(R.string.RemoteCFG), context.getString(R.string.RemoteCFG));          
		    }
      
		    ad.addIconItem(R.string.SatelliteView, "ccc_", this.manager.gps.getMenuIconRes(R.string.SatelliteView), context.getString(R.string.SatelliteView));            
		    ad.addIconItem(R.string.ChangeTrigger, "ccc_", this.manager.gps.getMenuIconRes(R.string.ChangeTrigger), context.getString(R.string.ChangeTrigger));            
		    ad.addIconItem(R.string.ChangeCategory, "ccc_", this.manager.gps.getMenuIconRes(R.string.ChangeCategory), context.getString(R.string.ChangeCategory));      
	      
			ArrayList<TextBinder> BB1 = GridClickHandler.this.manager.gps.backPressHandler.itemsPortrait;
			
			Iterator<TextBinder> iterator = BB1.iterator();
	
	        while (iterator.hasNext()) {
	            TextBinder cb = (TextBinder)iterator.next();
	
	            try {
					// savedEnd serves as both the entry id and the string resource, and savedStart
					// as its icon; a binder whose string lookup throws is skipped without notice.
					ad.addIconItem(cb.savedEnd, "ccc_", cb.savedStart, context.getString(cb.savedEnd));
				} catch (Exception e) {
				}
	        }
	  }
	  
	  // Records which cell the dialog was opened for.
	  this.manager.selectedItem = item;
	  this.manager.clickedRow = row;
	  this.manager.clickedColumn = column;

	  // sort menu entries and number them in sorted order
	  ArrayList iconItems = ad.items;
	  // Entries are sorted by IconItem's natural ordering and then renumbered from 0 in both maps.
	  // For example, three sorted items with ids 5, 2 and 9 give idByPosition {0:5, 1:2, 2:9} and
	  // positionById {5:0, 2:1, 9:2}; a duplicated id keeps its last position in positionById.
	  Collections.sort(iconItems);
	  ad.nextIndex = 0;
	  HashMap indexToId = ad.idByPosition;
	  indexToId.clear();
	  HashMap idToIndex = ad.positionById;
	  idToIndex.clear();
	  for (Object o : iconItems) {
		  IconItem iconItem = (IconItem) o;
		  indexToId.put(ad.nextIndex, iconItem.id);
		  idToIndex.put(iconItem.id, ad.nextIndex);
		  ad.nextIndex = ad.nextIndex + 1;
	  }

      ad.showDialog("Set QuickControl action");

    }

}
