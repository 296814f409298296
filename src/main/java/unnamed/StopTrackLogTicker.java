/*
 * Countdown ticker that fills in a stop-track dialog once a position is known. Each tick reuses
 * the cached location if it is under 30 seconds old; otherwise it re-reads the last location and
 * may start a one-time fix request whose callback updates the cache. Once a start point and a
 * fresh point both exist, it builds a log name and texts from them, fills the three edit fields
 * and cancels itself. Until then it blinks a marker in the title, and exceptions are logged and
 * end the tick.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.widget.EditText;

import com.torreza.lite.gps.logger.GPSService;
import com.torreza.lite.gps.logger.position.AdvLocation;

public final class StopTrackLogTicker extends CountdownTicker {
  public final GPSService gpsService;
  public final Context context;
  public final Dialog dialog;
  public final EditText nameField;
  public final EditText descriptionField;
  public final EditText extraField;
  /**
   * Seeded from the last known location at construction, then refreshed both on stale ticks and by
   * the fix callback.
   */
  public Location cachedLocation = AppUtils.resolveLastLocation(null, false);
  public final OneTimeFixTask locationUpdater = new OneTimeFixTask();
  /**
   * Toggles between empty and [+] on each tick that lacks a position.
   */
  public String blinkState = "";

  /**
   * Set only from a recent cachedLocation and never cleared here, so once set it stays in use on
   * later ticks.
   */
  public Location freshLocation;

  public StopTrackLogTicker(GPSService service, Context ctx, Dialog dlg, EditText nameView,
                  EditText descView, EditText extraView) {
    this.gpsService = service;
    this.context = ctx;
    this.dialog = dlg;
    this.nameField = nameView;
    this.descriptionField = descView;
    this.extraField = extraView;
  }

  @Override
  public void onTick() {
    EditText nameField = this.nameField;
    GPSService service = this.gpsService;
    BasicTrackPoint startPoint;
    BasicTrackPoint freshPoint;
    Location fresh2;
    try {
      startPoint = service.lastFix;
      Location cached = this.cachedLocation;
      freshPoint = null;
      // At a service time of 100000 ms, a location from 75000 ms counts as recent (it is above
      // 70000), and one from 60000 ms does not.
      if (cached != null && cached.getTime() > service.currentTimestamp().getTime() - 30000L) {
        this.freshLocation = this.cachedLocation;
      } else {
        this.cachedLocation = AppUtils.resolveLastLocation(null, false);
        OneTimeFixTask locationUpdater2 = this.locationUpdater;
        // A request starts only when none is active and the alt-frequency preference is off; its
        // callback writes into cachedLocation for a later tick to pick up.
        if (!locationUpdater2.active && !Prefs2.prefs_alt_freq_increase) {
          locationUpdater2.locationCallback = location -> this.cachedLocation = location;
          locationUpdater2.requestUpdates(this.context, 5000, 600000, 250.0F, "StopLogDlg");
        }
      }

      fresh2 = this.freshLocation;
      if (fresh2 != null) {
        freshPoint = new BasicTrackPoint(fresh2);
      }
      // With no service fix, the fresh location also serves as the start, so the start and end
      // points coincide.
      if (fresh2 != null && startPoint == null) {
        startPoint = new BasicTrackPoint(fresh2);
      }
    } catch (Exception ex) {
      AppLog.logError(AppUtils.logTag, "Error in onTick: Stop track/log", ex);
      return;
    }

    Dialog dialog = this.dialog;
    try {
      if (startPoint != null && freshPoint != null) {
        dialog.setTitle("Stop track/log");

        AppUtils.primaryLocation = AdvLocation.fromLocation(2, fresh2);
        String finalName = service.fileNameTemplate;

        GeocodeResult startAddr = service.lookupAddress(startPoint);
        GeocodeResult endAddr = service.lookupAddress(freshPoint);

        LogNameInfo nameInfo = AppUtils.buildLogName(service.fileNameTemplate, TrackPoint.toGeoPoint(startPoint),
                TrackPoint.toGeoPoint(freshPoint), service);
        // The template is kept unless buildLogName marks the name as changed; its start and end
        // names fill the description and extra fields.
        if (nameInfo.changed) {
          finalName = nameInfo.name;
        }
        String endDesc = nameInfo.startName;
        String extra = nameInfo.endName;

        if (startAddr != null && endAddr != null) {
          // Any comma in each coordinate's text form becomes a dot.
          String startNorthing = ("" + startPoint.northing).replace(",", ".");
          String startEasting = ("" + startPoint.easting).replace(",", ".");
          String endNorthing = ("" + freshPoint.northing).replace(",", ".");
          String endEasting = ("" + freshPoint.easting).replace(",", ".");

          AppUtils.currentFileName = startNorthing + "; " + startEasting;
          String startZone = startAddr.timeZoneId;
          if (startZone != null) {
            AppUtils.formatTimeInZone(startPoint.time, startZone, false, true, false, 0);
          }
          String endZone = endAddr.timeZoneId;
          if (endZone != null) {
            AppUtils.formatTimeInZone(freshPoint.time, endZone, false, true, false, 0);
          }
        } else {
          // Without both address results, the description and extra fields are left empty.
          endDesc = "";
          extra = "";
        }

        nameField.requestFocus();
        nameField.setText(finalName);
        nameField.setSelection(nameField.getText().length());
        this.descriptionField.setText(endDesc);
        this.extraField.setText(extra);
        cancel();
        return;
      }

      // no usable position yet: blink a marker in the title
      dialog.setTitle("Stop track/log " + blinkState);
      if (blinkState.equalsIgnoreCase("[+]")) {
        blinkState = "";
        return;
      }
      blinkState = "[+]";
      return;
    } catch (Exception ex) {
      AppLog.logError(AppUtils.logTag, "Error in onTick: Stop track/log", ex);
    }
  }

  @Override
  public void onFinish() {
  }
}
