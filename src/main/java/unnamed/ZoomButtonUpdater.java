/*
 * Runnable that enables or disables a map's zoom buttons against the level held in direction.
 */
package unnamed;

import android.widget.ZoomButton;

import org.mapsforge.map.android.input.MapZoomControls;

public final class ZoomButtonUpdater
    implements Runnable {
  public final MapZoomControls zoomControls;
  public final int direction;

  public ZoomButtonUpdater(
      MapZoomControls zoomControls,
      int direction) {
    this.zoomControls = zoomControls;
    this.direction = direction;
  }

  @Override
  public void run() {
    // static read kept for its class initialization; the value is unused
    int token = MapZoomControls.staticInitToken;
    MapZoomControls zoomControls = this.zoomControls;
    ZoomButton zoomInButton = zoomControls.buttonZoomIn;
    // Each button is enabled only strictly inside the range: with zoomLevelMin 0 and zoomLevelMax
    // 20, a direction of 20 disables zoom-in and keeps zoom-out enabled.
    zoomInButton.setEnabled(this.direction < zoomControls.zoomLevelMax);
    zoomControls.buttonZoomOut.setEnabled(this.direction > zoomControls.zoomLevelMin);
  }
}
