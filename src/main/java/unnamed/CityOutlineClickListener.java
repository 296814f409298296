/*
 * Click handler that looks up a stored outline for a geocoded city and publishes it through
 * GPSService's static fields. The row comes from the service's bounds database, matched by name
 * and coordinates. Its geometry blob becomes the point list, and columns 5 to 8 become a
 * four-value bounds array. On success, both the track fields and the park-outline fields are set,
 * their counters are bumped and the dialog is dismissed. Any missing piece ends in a short toast
 * instead.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.Toast;

import com.torreza.lite.gps.logger.GPSService;
import com.torreza.lite.gps.logger.R;

import java.util.ArrayList;

public final class CityOutlineClickListener implements View.OnClickListener {
   public final GPSService service;
   public final GeocodeResult city;
   public final AlertDialog dialog;
   public final Context context;

   public CityOutlineClickListener(GPSService service, GeocodeResult city, AlertDialog dialog, Context context) {
      this.service = service;
      this.city = city;
      this.dialog = dialog;
      this.context = context;
   }

   @Override
   public void onClick(View view) {
      LocationDatabase db = this.service.boundsDb;
      if (db != null && this.city != null) {
         String name = this.city.name;
         if (name != null) {
            Cursor cursor = db.queryOutline(name, this.city.latitude, this.city.longitude);
            if (cursor != null) {
               ArrayList points = null;
               double[] bounds = null;
               try {
                  // Only the first matching row is read.
                  if (cursor.moveToNext()) {
                     points = LocationDatabase.parseGeometry(cursor.getBlob(9));
                     bounds = new double[]{cursor.getDouble(5), cursor.getDouble(6), cursor.getDouble(7), cursor.getDouble(8)};
                  }
               } catch (Exception ex) {
                  AppLog.error("UGL_GPSService", "ShowParkOutline: " + ex.toString(), true);
                  bounds = null;
               } finally {
                  cursor.close();
               }

               if (points != null && !points.isEmpty()) {
                  GPSService.trackPoints = points;
                  GPSService.sampleBuffer = bounds;
                  GPSService.lastMessage = this.city.name;
                  ++GPSService.retryCount;
                  GPSService.parkOutlineRings = points;
                  GPSService.parkOutlineName = this.city.name;
                  ++GPSService.parkOutlineVersion;
                  this.dialog.dismiss();
                  return;
               }
            }
         }
      }

      // Reached when the database, city, name or cursor is missing, when no row matches, or when
      // the parsed geometry is empty.
      Toast.makeText(this.context, R.string.no_city_nearby_, Toast.LENGTH_SHORT).show();
   }
}
