/*
 * Backs a dialog list of icon-and-text rows. Items are appended to a list shared with the
 * ArrayAdapter, while two maps link each caller-chosen id to its row position so setItemText can
 * later find a row by id. showDialog shows the adapter in an AlertDialog and records the dialog
 * builder's context, which getView then uses to inflate rows. If an id is added twice,
 * positionById points only to the latest row.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torreza.lite.gps.logger.IconItem;

import java.util.ArrayList;
import java.util.HashMap;

public final class ItemArrayAdapter extends ArrayAdapter {
	
	public final ArrayList items;
	public final HashMap idByPosition;
	public final HashMap positionById;
	public final Context context;
	public Context dialogContext;
	public DialogInterface.OnClickListener clickListener;
	/**
	 * Position the next added item will take; it stays equal to the list size as long as rows are
	 * added only through these methods.
	 */
	public Integer nextIndex;

	public ItemArrayAdapter(Context context) {
		this(context, new ArrayList<IconItem>());
	}

	// the adapter and this class share the same backing list
	private ItemArrayAdapter(Context context, ArrayList<IconItem> list) {
		super(context, android.R.layout.select_dialog_item, android.R.id.text1, 
				list);
		idByPosition = new HashMap();
		positionById = new HashMap();
		dialogContext = null;
		nextIndex = 0;
		items = list;
		this.context = context;
	}

	/**
	 * The string resource id doubles as the item id, so the same resource also identifies the row
	 * setItemText updates. Example: on an empty adapter, the first call stores the item at
	 * position 0 and maps 0 to the id and the id to 0.
	 */
	public final void addResourceItem(Integer id, Integer iconId) {
		final java.lang.String s = context.getString(id.intValue());
		IconItem iconitem = new IconItem(id, "_", s, iconId);
		
		items.add(iconitem);
		
		Integer integer = nextIndex;
		idByPosition.put(integer, id);
		positionById.put(id, integer);
		
		nextIndex = Integer.valueOf(1 + nextIndex.intValue());
		return;
	}

	public final void addTextResourceItem(Integer id, Integer iconId,
			Integer resourceId) {
		final java.lang.String s = context.getString(resourceId.intValue());
		// Unlike addResourceItem, the item id and the text resource are separate values here.
		addIconItem(id, "_", iconId, s);
	}

	public final void addIconItem(Integer id, String subtext, Integer iconId,
			String text) {
		IconItem iconitem = new IconItem(id, subtext, text, iconId);
		items.add(iconitem);
		// A duplicate id overwrites its positionById entry, so later lookups reach only the newest
		// row, while idByPosition keeps both.
		idByPosition.put(nextIndex, id);
		positionById.put(id, nextIndex);
		nextIndex = Integer.valueOf(1 + nextIndex.intValue());
	}

	public final void setItemText(Integer id, Integer stringId) {
		final java.lang.String newText = context.getString(stringId.intValue());

		// An id that was never added has no position, so unboxing the null lookup throws
		// NullPointerException.
		IconItem iconitem = (IconItem) items.get(((Integer) positionById.get(id))
				.intValue());
		iconitem.text = newText;

		// The item was changed in place and is stored back at the same position.
		items.set(((Integer) positionById.get(id)).intValue(), iconitem);
		return;
	}

	public final void showDialog(String title) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		
		// Kept so getView inflates rows with the dialog builder's themed context rather than the
		// adapter's.
		dialogContext = builder.getContext();
		builder.setTitle(title);
		
		// Row clicks go to GpsDialogListener kind 3, which receives this adapter.
		builder.setAdapter(this, new GpsDialogListener(3, this));
		
		builder.create().show();
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup viewGroup) {
		final Context viewContext0 = this.context;
		View view = convertView;
		if (convertView == null) {

			int i = android.R.layout.select_dialog_item;
			LayoutInflater layoutinflater = LayoutInflater
			  .from(dialogContext != null ? dialogContext : context);
			view = layoutinflater.inflate(i, viewGroup, false);
		}
		final View convertView0 = view;
		TextView textview = (TextView) convertView0.findViewById(
		    android.R.id.text1);
		textview.setText(((IconItem) items.get(position)).toString());
		int icondrawable = ((IconItem) items.get(position)).icon;

		// The icon resource goes to the left slot, and 0 leaves the other three empty.
		textview.setCompoundDrawablesWithIntrinsicBounds(icondrawable, 0, 0, 0);

		java.lang.Float float1 = Float.valueOf(5F);
		float f = viewContext0.getResources().getDisplayMetrics().density;
		// Converts 5 dp to pixels with rounding: at density 2.0 this gives (int)(0.5 + 10) = 10
		// px, and at 1.5 it gives (int)(0.5 + 7.5) = 8 px.
		int i = (int) (0.5F + float1.floatValue() * f);
		textview.setCompoundDrawablePadding(i);

		return convertView0;
	}
}
