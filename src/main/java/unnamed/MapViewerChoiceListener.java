/*
 * Applies a multi-choice dialog's checkbox toggles to the map viewer's GPS service: item 0 sets
 * showTrack, 1 sets showMainPois, 2 sets showUserPois and 3 sets showTrackPois.
 */
package unnamed;

import android.content.DialogInterface;

import com.torreza.lite.gps.logger.MapViewerV2;

public final class MapViewerChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
   
   public final MapViewerV2 viewer;

   
   public MapViewerChoiceListener(MapViewerV2 mapViewer) {
      super();
      this.viewer = mapViewer;
   }

   
   @Override
   public final void onClick(DialogInterface dialogInterface, int which, boolean isChecked) {
      // Indices outside 0 to 3 are ignored, so the dialog's item order must match these four
      // flags.
      if (which == 0) {
         this.viewer.gpsService.showTrack = isChecked;
      } else if (which == 1) {
         this.viewer.gpsService.showMainPois = isChecked;
      } else if (which == 2) {
         this.viewer.gpsService.showUserPois = isChecked;
      } else if (which == 3) {
         this.viewer.gpsService.showTrackPois = isChecked;
      }
   }
}
