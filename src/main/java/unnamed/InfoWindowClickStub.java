package unnamed;

import android.app.AlertDialog;
import android.os.Parcel;

/**
 * Binder stub that handles the info-window click callback by branching on camera permission.
 */
public final class InfoWindowClickStub extends BinderStubBase
{
	public final ChooserCallback clickListener;

	public InfoWindowClickStub(MapCameraSink i, ChooserCallback clickListener) {
		super("com.google.android.gms.maps.internal.IOnInfoWindowClickListener", 6); 
		this.clickListener = clickListener;
	}

	@Override
	public final boolean onTransact(int i, Parcel parcel, Parcel parcel1)
	{
		// Only transaction code 1 is handled. Any other code returns false and nothing is written
		// to the reply.
		if (i == 1)
		{

			final MarkerDelegate trackPointFacade = MarkerDelegateStub.asInterface(parcel.readStrongBinder());

			// Called after the binder is read, so any extra data left in the parcel is rejected.
			ParcelChecker.enforceNoDataAvail(parcel);
			
			MapMarker wrapper = new MapMarker(trackPointFacade);

			final ChooserCallback listener = this.clickListener;
			final MapMarker wrapper0 = wrapper;
			final MapManager mapManager = (MapManager)listener.owner;
			boolean enabled = AppUtils.enabled;
			// With camera permission, the user chooses between editing and viewing a photo.
			// Without it, the POI dialog opens directly from the marker's tag.
			if (PermissionHelper.checkSelfPermission(mapManager.activity, "android.permission.CAMERA") == 0){
				
				java.lang.String[] names = new String[]{ "Edit", "View Photo"};
				
				final int id = 0;
				AlertDialog.Builder alertdialog$builder = new AlertDialog.Builder(
				   mapManager.activity);
				
				alertdialog$builder.setTitle("");
				alertdialog$builder.setItems(names, new PhotoChoiceListener(id, listener, wrapper0));
				alertdialog$builder.show();
				
			}else{
				
				AppUtils.showPoiDialog(
				  mapManager.activity,
				  null,
				  false,
				  mapManager.handler,
				  mapManager.refreshRunnable,
				  PointConverter.toMetadata((TrackPointRecord)wrapper0.getTag()),
				  null);
			}

			// The reply must record success before returning true.
			parcel1.writeNoException();
			return true;
		}
		else
		{
			return false;
		}
	}
}
