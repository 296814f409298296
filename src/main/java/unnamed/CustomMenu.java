package unnamed;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.torreza.lite.gps.logger.R;

import java.util.ArrayList;

/**
 * Popup menu shown along the bottom edge, laid out as a table with a fixed number of items per
 * row; portrait and landscape each have their own item lists.
 */
public final class CustomMenu {
	
	/* Set by constructor */
	public Activity activity = null;
	public LayoutInflater inflater = null;
	public final ItemChangeListener callback;
	
	/**
	 * The alternative lists are assigned only by setAllItems (setItems makes them the same lists
	 * as the regular ones); show picks them whenever AppUtils.disabled is set.
	 */
	public ArrayList itemsPortrait, itemsLandscape, itemsAltPortrait, itemsAltLandscape;
	public PopupWindow popup = null;
	
	/** <tt>true</tt> if the menu is currently displayed. Used to decide whether we may modify its
	 * items. */
	public boolean shown = false;
	
	public int pageCount = 0;
	
	public int columnsPortrait = 3;
	public int columnsLandscape = 6;

	
	/** Creates a new menu. */
	public CustomMenu(Activity act, ItemChangeListener callback, LayoutInflater inflater) {
		this.callback = callback;
		itemsPortrait = new ArrayList();
		itemsLandscape = new ArrayList();
		this.activity = act;
		this.inflater = inflater;
	}

	/** Tears down the menu, if one is currently showing. */
	public synchronized void dismiss() {
		this.shown = false;
		
		if (this.popup != null) {
			popup.dismiss();
			this.popup = null;
		}
	}
	
	/** Set basic menu items.
	 * 
	 * @param newItemsPortrait The new items.
	 * 
	 * @throws Exception If the menu currently displayed. */
	public synchronized void setItems(ArrayList newItemsPortrait, ArrayList newItemsLandscape) throws Exception {
		this.setAllItems(newItemsPortrait, newItemsLandscape, newItemsPortrait, newItemsLandscape);
	}

	/** Set all four menu item lists (regular and alternative).
	 * 
	 * @param newItemsPortrait The new items.
	 * 
	 * @throws Exception If the menu currently displayed. */
	public synchronized void setAllItems(ArrayList newItemsPortrait, ArrayList newItemsLandscape, ArrayList altItemsPortrait, ArrayList altItemsLandscape) throws Exception {
		// Lists may only be swapped while shown is false; only dismiss clears it.
		if (this.shown) {
			throw new Exception("Menu list may not be modified while menu is displayed.");
		}
		
		this.itemsPortrait = newItemsPortrait;
		this.itemsLandscape = newItemsLandscape;
		
		this.itemsAltPortrait = altItemsPortrait;
		this.itemsAltLandscape = altItemsLandscape;
	}

	/** Displays the menu. */
	public synchronized void show(View parent) {
		// Set before any early return, so even a call that displays nothing keeps setAllItems
		// refusing changes until dismiss is called.
		this.shown = true;
		
		// A second show while a popup exists does nothing; the old popup and its items stay.
		if (this.popup != null) {
			return;
		}

		ArrayList items = null;
		
		// Find out: Portrait or landscape?
		Display d = ((WindowManager)activity.getSystemService(Activity.WINDOW_SERVICE)).getDefaultDisplay();
		// A square display counts as portrait.
		boolean landscape = d.getWidth() > d.getHeight();
		
		if (landscape) {
			items = this.itemsLandscape;
		} else {
			items = this.itemsPortrait;
		}
		
		// Use the alternative item lists?
		if (AppUtils.disabled) {
			if (landscape) {
				items = this.itemsAltLandscape;
			} else {
				items = this.itemsAltPortrait;
			}
		}
		
		// Number of items
		int itemCount = items.size();
		// With no items no popup is created, but shown stays true.
		if (itemCount < 1) {
			return;
		}
		
		final View menuView = this.inflater.inflate(R.layout.custom_menu, null);
		ImageView menuTopBar = (ImageView)menuView.findViewById(R.id.custom_menu_top_header);
		ImageView menuBottomBar = (ImageView)menuView.findViewById(R.id.custom_menu_bottom_header);
		menuBottomBar.setVisibility(View.INVISIBLE);

		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT; false leaves the popup unfocusable.
		this.popup = new PopupWindow(menuView, -1, -2, false);
		this.popup.setAnimationStyle(android.R.style.Animation_Dialog);
		
		// Set popup menu width to screen width so it occupies full width
		this.popup.setWidth(d.getWidth());
		this.popup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		
		int columns = this.columnsPortrait;

		if (landscape) {
			columns = this.columnsLandscape;
		}
		
		// Each page is one table row, so this is itemCount / columns rounded up: 7 items in 3
		// columns give 3 rows, the last holding one item.
		if (itemCount < columns) {
			this.pageCount = 1;
		} else {
			this.pageCount = itemCount / columns;
			if ((itemCount % columns) != 0) {
				this.pageCount++;
			}
		}

		final TableLayout layout = (TableLayout)menuView.findViewById(R.id.custom_menu_table);
		
		// Background color depends on the theme
		layout.setBackgroundColor(AppUtils.isNightTheme() ? Color.rgb(255, 255, 255) : (AppUtils.isDarkTheme() ? Color.rgb(255, 255, 225) : Color.rgb(0, 0, 0)));
		
		layout.removeAllViews();
		for (int page=0; page<this.pageCount; page++) {
			TableRow tableRow = new TableRow(activity);
			tableRow.setLayoutParams(new WindowManager.LayoutParams(-1, -2));
			
			for (int i=0; i<columns; i++) {
				// Items fill rows left to right; the break ends the last, partly filled row.
				final int itemIndex = (columns * page) + i;
				
				if (itemIndex >= itemCount) {
					break;
				}
				
				final TextBinder item = (TextBinder)items.get(itemIndex);
				
				// Add item to table layout
				View menuItem = this.inflater.inflate(R.layout.custom_menu_item, null);
				TextView caption = (TextView)menuItem.findViewById(R.id.custom_menu_item_caption);
				
				// In dark themes the default item view is discarded and replaced, so the caption
				// must be looked up again from the new view.
				if (AppUtils.isDarkTheme()) {
					menuItem = this.inflater.inflate(AppUtils.isNightTheme() ? R.layout.custom_menu_item_newlight : R.layout.custom_menu_item_light, null);
					caption = (TextView)menuItem.findViewById(R.id.custom_menu_item_caption);
				}
				
				caption.setText(item.value);
				// The item keeps its caption so its text can be changed while the menu is
				// displayed.
				item.textView = caption;
				
				ImageView icon = (ImageView)menuItem.findViewById(R.id.custom_menu_item_icon);
				
				switch (item.savedStart) {
					case android.R.drawable.checkbox_off_background:
					case android.R.drawable.checkbox_on_background:
					case android.R.drawable.ic_menu_sort_alphabetically:
						// These icons get a minimum size of 36dp
						int sizeDp = (int)(Resources.getSystem().getDisplayMetrics().density * 36);

						icon.setMinimumWidth(sizeDp);					
						icon.setMinimumHeight(sizeDp);
						break;
				}
				
				icon.setImageResource(item.savedStart);
				
				menuItem.setOnClickListener(new ActionClickListener(1, this, item));                
				menuItem.setOnLongClickListener(new MenuItemLongClickListener(this, item));
				
				tableRow.addView(menuItem);
			}
			layout.addView(tableRow);
		}
	}
}
