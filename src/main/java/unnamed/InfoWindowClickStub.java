/*
 * Handles a click on a map marker's info window. With camera permission it shows an untitled
 * choice of Edit or View Photo, and a PhotoChoiceListener handles the choice. Without the
 * permission it opens the point-of-interest dialog for that marker directly.
 */
package unnamed;

import android.app.AlertDialog;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

/**
 * The click on a marker's info window of a MapManager's map, branching on camera permission.
 */
public final class InfoWindowClickStub implements GoogleMap.OnInfoWindowClickListener
{
	public final MapManager clickListener;

	public InfoWindowClickStub(GoogleMap i, MapManager clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public final void onInfoWindowClick(Marker wrapper)
	{
		{
			final MapManager listener = this.clickListener;
			final Marker wrapper0 = wrapper;
			final MapManager mapManager = listener;
			boolean enabled = AppUtils.enabled;
			// checkSelfPermission returns 0 when the permission is granted.
			if (ContextCompat.checkSelfPermission(mapManager.activity, "android.permission.CAMERA") == 0){
				
				java.lang.String[] names = new String[]{ "Edit", "View Photo"};
				
				final int id = 0;
				AlertDialog.Builder alertdialog$builder = new AlertDialog.Builder(
				   mapManager.activity);
				
				alertdialog$builder.setTitle("");
				// The handler receives the map manager and the clicked marker, so it can act on
				// the row picked by position: 0 for Edit, 1 for View Photo.
				alertdialog$builder.setItems(names, new PhotoChoiceListener(id, listener, wrapper0));
				alertdialog$builder.show();
				
			}else{
				
				// The point of interest is derived from the marker by PhotoChoiceListener.poiOf,
				// and the manager's handler and refresh runnable are passed along with it.
				AppUtils.showPoiDialog(
				  mapManager.activity,
				  null,
				  false,
				  mapManager.handler,
				  mapManager.refreshRunnable,
				  PhotoChoiceListener.poiOf(wrapper0),
				  null);
			}
		}
	}
}
