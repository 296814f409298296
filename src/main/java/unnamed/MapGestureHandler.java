/*
 * Turns touch gestures on the map view into moves of its position controller. Scrolls pan at once;
 * a fling drives a Scroller whose steps are applied by run(), which reposts itself on the handler.
 * A double tap zooms one level toward the tap point. A pinch multiplies scale factors into
 * zoomScale and, when it ends, turns that into whole zoom levels. Single taps and long presses go
 * to the overlays, topmost first. The flags gestureBlocked and doubleTapArmed are shared across
 * callbacks, so a pinch or a double tap stops the other gestures from acting on the same touch.
 */
package unnamed;

import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.Scroller;

import org.mapsforge.map.android.view.MyMFMapView;

/**
 * Gesture handling for MapView.
 */
public final class MapGestureHandler extends GestureDetector.SimpleOnGestureListener
	implements ScaleGestureDetector.OnScaleGestureListener, Runnable {
	public final MyMFMapView mapView;
	public final Scroller scroller;
	/**
	 * Scroller position at the previous fling step; run() moves the map by the change since then,
	 * which is why onFling resets both to zero.
	 */
	public int lastScrollX, lastScrollY;
	public final Handler handler = new Handler();
	public boolean enabled=true;
	public float focusX, focusY, zoomScale, unusedScale, unusedOffset;
	/**
	 * doubleTapArmed is set by the second tap's down event and cleared on its up or when a pinch
	 * ends; gestureBlocked is set when a pinch begins and cleared on the next onDown, so scrolls
	 * and flings inside a pinch are ignored.
	 */
	public boolean doubleTapArmed, gestureBlocked;
	public GeoPoint2 focusTile;
	public boolean pendingFlag;

	public MapGestureHandler(MyMFMapView mapView) {
		this.mapView = mapView;
		this.scroller = new Scroller(mapView.getContext());
	}

	public GeoPoint screenToMap(double x, double y) {
		// Shifts screen coordinates by the negated mapView.b() and mapView.g(), then applies the
		// rotation unless there is none.
		GeoPoint p=new GeoPoint(x, y).offset(-mapView.b(), -mapView.g());
		RotationState rotationState=mapView.a();
		if (RotationState.isNoRotation(rotationState)) return p;
		else return rotationState.rotate(p, false);
	}
	/**
	 * A delta has no origin, so no offset is subtracted; only the current rotation angle is
	 * applied to it.
	 */
	public GeoPoint screenDeltaToMap(double deltaX, double deltaY) {
		RotationState rotationState=mapView.a();
		if (RotationState.isNoRotation(rotationState)) return new GeoPoint(deltaX, deltaY);
		else return new RotationState(rotationState.degrees, 0.0F, 0.0F).rotate(deltaX, deltaY, false);
	}

	@Override public boolean onDown(MotionEvent motionEvent) {
		gestureBlocked = false;
		// Stops a running fling so that a new touch halts the map.
		scroller.forceFinished(true);
		return true;
	}
	@Override public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if (gestureBlocked || e1.getPointerCount() != 1 || e2.getPointerCount() != 1) return false;
		// Starts from 0,0 with the velocity negated and no bounds, so only changes in position
		// matter to run().
		scroller.fling(0, 0, (int) -velocityX, (int) -velocityY, Integer.MIN_VALUE,
			Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);
		lastScrollY=lastScrollX = 0;
		// Drops any pending step of an earlier fling so that only one step loop runs.
		handler.removeCallbacksAndMessages(null);
		handler.post(this);
		return true;
	}
	@Override public void onLongPress(MotionEvent motionEvent) {
		OverlayList overlays=mapView.n;
		BackupCallback mapViewPosition=mapView.q;
		if (gestureBlocked||doubleTapArmed) return;
		GeoPoint geoPoint=screenToMap(motionEvent.getX(), motionEvent.getY());
		GeoPoint2 pressedTile=mapViewPosition.fromPixels(geoPoint.x, geoPoint.y);
		if (pressedTile==null) return;
		// Overlays are offered from the last one down to the first, stopping at the first that
		// handles the press.
		for (int i=overlays.layers.size()-1; i>=0; --i) {
			Overlay overlay=overlays.layers.get(i);
			mapViewPosition.toPixels(overlay.getPosition());
			if (overlay.onLongPress(pressedTile)) break;
		}
	}
	@Override public void run() {
		// Worked out before the current position is read, because computeScrollOffset advances it.
		boolean moreToScroll = !scroller.isFinished() && scroller.computeScrollOffset();
		GeoPoint delta=screenDeltaToMap(lastScrollX-scroller.getCurrX(), lastScrollY-scroller.getCurrY());
		((MapPositionController) mapView.s.positionModel).moveCenterAndZoom(delta.x, delta.y, (byte)0, true);
		lastScrollX = scroller.getCurrX();
		lastScrollY = scroller.getCurrY();
		// Keeps stepping while the scroller is still moving.
		if (moreToScroll) handler.post(this);
	}
	@Override public boolean onDoubleTapEvent(MotionEvent motionEvent) {
		switch (motionEvent.getActionMasked()) {
			// The second tap's down event only arms the zoom; the zoom runs on its up event, and
			// only if a pinch has not disarmed it.
			case MotionEvent.ACTION_DOWN: doubleTapArmed = true; return false;
			case MotionEvent.ACTION_UP:
				if (!doubleTapArmed) return false;
				DecodeState mapActivity=mapView.s;
				MapPositionController positionController=(MapPositionController) mapActivity.positionModel;
				byte zoomLevel = positionController.getZoomLevel();
				byte maxZoomLevel;
				synchronized (positionController) {
					maxZoomLevel = positionController.zoomLevelMax;
				}
				if (zoomLevel<maxZoomLevel) {
					GeoPoint mapCenter=((MapModel)mapActivity.mapModel).getViewDimension().getCenter();
					// The factor is 0.5, so the centre moves half the distance toward the tap;
					// with the centre at x 540 and a tap at x 340, the x delta is 100.
					double factor = 1/Math.pow(2, 1);
					GeoPoint newCenter=screenDeltaToMap((mapCenter.x-motionEvent.getX())*factor,
						(mapCenter.y-motionEvent.getY())*factor);
					GeoPoint focusPoint=screenToMap(motionEvent.getX(), motionEvent.getY());
					GeoPoint2 focusTile = mapView.q.fromPixels(focusPoint.x, focusPoint.y);
					if (focusTile != null) {
						mapView.l();
						mapView.m();
						double newCenterLatitude = newCenter.x, newCenterLongitude = newCenter.y;
						// The tile under the tap becomes the pivot, so the zoom of one level keeps
						// that spot in place.
						positionController.setPivot(focusTile);
						positionController.moveCenterAndZoom(newCenterLatitude, newCenterLongitude, (byte) 1, true);
					}
				}
				doubleTapArmed = false;
				break;
			default: return false;
		}
		return true;
	}
	@Override public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
		GeoPoint point=new GeoPoint(motionEvent.getX(), motionEvent.getY());
		GeoPoint mapPoint=screenToMap((double) motionEvent.getX(), (double) motionEvent.getY());
		OverlayList overlayList=mapView.n;
		BackupCallback mapViewPosition=mapView.q;
		GeoPoint2 eventTile=mapViewPosition.fromPixels(mapPoint.x, mapPoint.y);
		if (eventTile != null) for (int i=overlayList.layers.size()-1; i>=0; --i) {
			Overlay overlay=overlayList.layers.get(i);
			if (overlay.onTap(eventTile, mapViewPosition.toPixels(overlay.getPosition()), point)) return true;
		}
		return false;
	}
	@Override public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1,
		float distanceX, float distanceY) {
		if (gestureBlocked || motionEvent.getPointerCount() != 1 || motionEvent1.getPointerCount() != 1)
			return false;
		mapView.l();
		GeoPoint geoPoint = screenDeltaToMap(distanceX, distanceY);
		((MapPositionController) mapView.s.positionModel).moveCenterAndZoom(-geoPoint.x, -geoPoint.y, (byte) 0, false);
		return true;
	}
	@Override public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
		gestureBlocked = true;
		zoomScale = 1;
		// During a double tap no focus tile is kept, so onScaleEnd falls back to a plain zoom.
		if (doubleTapArmed) {
			mapView.m();
			focusTile = null;
		} else {
			mapView.l();
			mapView.m();
			focusX = scaleGestureDetector.getFocusX();
			focusY = scaleGestureDetector.getFocusY();
			GeoPoint geoPoint=screenToMap(focusX, focusY);
			focusTile = mapView.q.fromPixels(geoPoint.x, geoPoint.y);
		}
		return true;
	}
	@Override public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
		// Factors multiply across events; 1.1 and then 1.2 give 1.32.
		zoomScale*=scaleGestureDetector.getScaleFactor();
		DecodeState mapActivity=mapView.s;
		((MapPositionController) mapActivity.positionModel).setPivot(focusTile);
		((MapPositionController) mapActivity.positionModel).setScaleFactor(zoomScale);
		return true;
	}
	@Override public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
		// Base-2 logarithm: a scale of 3 gives 1.585, which rounds away from zero to 2; a scale of
		// 0.7 gives -0.515, which rounds to -1; a scale of 1.3 gives 0.38, which rounds to 0.
		double zoomLevelDelta=Math.log(zoomScale)/Math.log(2);
		// beyond one level round away from zero, otherwise to the nearest level
		byte zoomLevelForScale=(byte) (Math.abs(zoomLevelDelta)>1
			? Math.round(zoomLevelDelta<0?Math.floor(zoomLevelDelta):Math.ceil(zoomLevelDelta))
			: Math.round(zoomLevelDelta));
		DecodeState mapActivity=mapView.s;
		MapPositionController positionController=(MapPositionController) mapActivity.positionModel;
		if (zoomLevelForScale!=0&&focusTile!=null) {
			GeoPoint geoPoint=((MapModel)mapActivity.mapModel).getViewDimension().getCenter();
			double centerY=geoPoint.y, centerX=geoPoint.x, offsetX=0, offsetY=0;
			// Each level in adds half as much as the one before; with the centre 200 px from the
			// focus, two levels give 100 + 50 = 150, and the loop stops early at the maximum zoom
			// level.
			if (zoomLevelForScale>0) for (int i=1; i<=zoomLevelForScale; ++i) {
				int nextZoomLevel=positionController.getZoomLevel()+i;
				byte maxZoomLevel;
				synchronized (positionController) {
					maxZoomLevel=positionController.zoomLevelMax;
				}
				if (nextZoomLevel>maxZoomLevel) break;
				offsetX+= (centerX-focusX)/Math.pow(2, i);
				offsetY+= (centerY-focusY)/Math.pow(2, i);
			} else for (int i=-1; i>=zoomLevelForScale; --i) {
				int nextZoomLevel=positionController.getZoomLevel()+i;
				byte minZoomLevel;
				synchronized (positionController) {
					minZoomLevel=positionController.zoomLevelMin;
				}
				if (nextZoomLevel<minZoomLevel) break;
				offsetX-= (centerX-focusX)/Math.pow(2, i+1);
				offsetY-= (centerY-focusY)/Math.pow(2, i+1);
			}
			geoPoint = screenDeltaToMap(offsetX, offsetY);
			positionController.setPivot(focusTile);
			positionController.moveCenterAndZoom(geoPoint.x, geoPoint.y, zoomLevelForScale, true);
		} else positionController.zoom(zoomLevelForScale);
		doubleTapArmed = false;
	}
}
