package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.torreza.lite.gps.logger.R;
import com.torreza.lite.gps.logger.Weather;

/**
 * The menu of the map pointer after a long click on a Google map of a MapManager (kind 2): Mark a
 * POI there, get the address or the weather of the place there, or (advanced users) the position
 * info of the nearest track point.
 */
public final class PointerMenuListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final MapManager mapManager;

    public PointerMenuListener(int kind, MapManager mapManager) {
        this.kind = kind;
        this.mapManager = mapManager;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        BasicTrackPoint pointer = AppUtils.currentPoint;
        if (which == 0) {
            AppUtils.showPoiDialog(mapManager.activity, mapManager.gpsService, false, mapManager.handler, mapManager.refreshRunnable,
                    new TrackPoint(pointer.latitude, pointer.longitude, 0.0), null);
        } else if (which == 1) {
            AppUtils.showNearestPlaceDialog(mapManager.activity, mapManager.gpsService, pointer);
        } else if (which == 2) {
            // The weather page of the pointer's position, as GPS's GetWeather opens it for the fix.
            Activity activity = mapManager.activity;
            try {
                GeocodeResult nearestCity = mapManager.gpsService.findNearestCity(pointer.latitude, pointer.longitude);
                ResultPair page = WeatherPageBuilder.buildWeatherPage((int) (pointer.latitude * 1E6), (int) (pointer.longitude * 1E6), nearestCity,
                        Weather.readRawResource(activity, AppUtils.getIntFieldByName(AppUtils.getTemplateName("weather_main"))),
                        Weather.readRawResource(activity, AppUtils.getIntFieldByName(AppUtils.getTemplateName("weather_head"))),
                        Weather.readRawResource(activity, AppUtils.getIntFieldByName(AppUtils.getTemplateName("weather_row"))));
                Weather.htmlTemplate = (String) page.first;
                activity.startActivity(new Intent(activity, Weather.class));
            } catch (Exception e) {
                Toast.makeText(activity, R.string.no_internet_connection, Toast.LENGTH_LONG).show();
            }
        } else {
            BasicTrackPoint nearest = (BasicTrackPoint) AppUtils.nearestPoint(mapManager.gpsService, null, mapManager.isLive, pointer.latitude, pointer.longitude);
            new AlertDialog.Builder(mapManager.activity)
                    .setTitle(pointer.describe())
                    .setMessage(nearest == null ? "No track point" : nearest.describe())
                    .setPositiveButton("OK", new NoOpDialogClickListener(0))
                    .show();
        }
    }
}
