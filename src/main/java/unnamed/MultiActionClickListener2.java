/*
 * Handles two unrelated button clicks chosen by kind, casting the three Object fields differently
 * in each branch. Kind 0 saves a rating from a RatingBar, sets "dontshowagain" through an editor
 * and dismisses a dialog. Any other kind collects place names near the last known position, or
 * near coordinates held in AppUtils.currentFileName, and shows them in a list dialog tied to an
 * EditText.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Toast;

import com.torreza.lite.gps.logger.GPSService;
import com.torreza.lite.gps.logger.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class MultiActionClickListener2 implements View.OnClickListener {
	public final int kind;
	public final Object source, input, owner;

	public MultiActionClickListener2(final Object source, final Object input, final Object owner, final int kind) {
		this.kind = kind;
		this.source = source;
		this.input = input;
		this.owner = owner;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void onClick(final View view) {
		switch (kind) {
		case 0: {
			final SharedPreferences.Editor edit = (SharedPreferences.Editor) this.input;
			Prefs2.prefs_rating = ((RatingBar) this.source).getRating();
			// A rating of 0 is saved as -10; any other rating, such as 3.5, is saved unchanged.
			if (Prefs2.prefs_rating == 0) {
				Prefs2.prefs_rating = -10;
			}
			Prefs2.savePrefsWithOptions(false, false);
			// The editor may be null; the rating is then still saved and the dialog still closes.
			if (edit != null) {
				edit.putBoolean("dontshowagain", true);
				edit.commit();
			}
			((Dialog) this.owner).dismiss();
			break;
		}
		default: {
			final GPSService gpsService = (GPSService) this.source;
			final Context context = (Context) this.owner;
			final EditText editText = (EditText) this.input;
			// Without a position, no lookup is made and a toast reports that the position has not
			// been acquired.
			if (AppUtils.resolveLastLocation(null, false) != null) {
				try {
					double latitude = AppUtils.resolveLastLocation(null, false).getLatitude();
					double longitude = AppUtils.resolveLastLocation(null, false).getLongitude();
					final String currentFileName = AppUtils.currentFileName;
					final boolean contains = currentFileName.contains(";");
					// A currentFileName such as "45.1; 7.6" overrides the position: each part is
					// trimmed and parsed, giving latitude 45.1 and longitude 7.6.
					if (contains) {
						final String[] split = currentFileName.split(";");
						latitude = Double.parseDouble(split[0].replace(";", "").trim());
						longitude = Double.parseDouble(split[1].replace(";", "").trim());
					}
					// Any exception from parsing or from these lookups reaches the catch below and
					// is shown as the no-internet toast.
					final List<GeocodeResult> nearbyCities = gpsService.findNearbyCities(latitude, longitude);
					if (nearbyCities != null) {
						final ArrayList<Object> list = new ArrayList<Object>();
						final Iterator<GeocodeResult> iterator = nearbyCities.iterator();
						while (iterator.hasNext()) {
							list.add(iterator.next().name);
						}
						final GeocodeResult location = gpsService.findLocation(latitude, longitude);
						// The location name is added only when the nearby list lacks it, which
						// avoids a duplicate; the point name is added whenever a point exists.
						if (location != null && !list.contains(location.name)) {
							list.add(location.name);
						}
						final BasicTrackPoint point = gpsService.createPoint(latitude, longitude);
						if (point != null) {
							list.add(point.name);
						}
						final String[] array = list.toArray(new String[0]);
						final boolean log = AppUtils.logEnabled;
						// DialogClickHandler4 in mode 3 receives the same array and the target
						// EditText.
						final AlertDialog.Builder setItems = new AlertDialog.Builder(context).setItems(array, new DialogClickHandler4(array, editText, 3, false));
						final Dialog create = setItems.create();
						// The window type is changed before show, and only when useSystemDialog
						// returns true.
						if (AppUtils.useSystemDialog()) {
							create.getWindow().setType(2003);
						}
						create.show();
					}
					else {
						Toast.makeText(context, R.string.no_city_nearby_, Toast.LENGTH_LONG).show();
					}
				}
				catch (Exception ex) {
					Toast.makeText(context, R.string.no_internet_connection_, Toast.LENGTH_LONG).show();
				}
			}
			else {
				Toast.makeText(context, R.string.position_not_acquired, Toast.LENGTH_LONG).show();
			}
			final boolean log2 = AppUtils.logEnabled;
			break;
		}
		}
	}
}
