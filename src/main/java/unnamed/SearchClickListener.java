/*
 * Geocodes the typed text with the platform Geocoder, asking for at most one match. It copies that
 * match's latitude and longitude into a Location and casts the activity by kind to call that
 * screen's own move method. No match gives a not-found toast. Any exception raised in the block
 * gives a failed toast with its message.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.widget.EditText;
import android.widget.Toast;

import com.torreza.lite.gps.logger.MapViewer;
import com.torreza.lite.gps.logger.MapViewerOfflineNew;
import com.torreza.lite.gps.logger.MapViewerV2;

import java.util.List;

/**
 * The Search dialog of the map screens: looks the entered place up and moves the map there.
 * Kind 0 serves the offline map, kind 1 the Google map, kind 2 the map viewer.
 */
public final class SearchClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Activity viewer;
    public final EditText input;

    public SearchClickListener(MapViewerOfflineNew viewer, EditText input) {
        // The one-argument form always uses kind 0.
        this(0, viewer, input);
    }

    public SearchClickListener(int kind, Activity viewer, EditText input) {
        this.kind = kind;
        this.viewer = viewer;
        this.input = input;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String place = input.getText().toString();
        try {
            List<Address> found = new Geocoder(viewer).getFromLocationName(place, 1);
            // Both a null and an empty list count as not found.
            if (found == null || found.isEmpty()) {
                Toast.makeText(viewer, "Location not found: " + place, Toast.LENGTH_LONG).show();
                return;
            }
            Location location = new Location("search");
            location.setLatitude(found.get(0).getLatitude());
            location.setLongitude(found.get(0).getLongitude());
            // Any kind other than 0 or 1 takes the last branch.
            if (kind == 0) {
                ((MapViewerOfflineNew) viewer).moveToLocation(location);
            } else if (kind == 1) {
                ((MapViewerV2) viewer).mapManager.goToLocation(location, true);
            } else {
                ((MapViewer) viewer).centerOnLocation(location);
            }
        } catch (Exception e) {
            Toast.makeText(viewer, "Search failed: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
