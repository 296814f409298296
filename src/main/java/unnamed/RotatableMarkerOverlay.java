package unnamed;

import android.graphics.Canvas;

/**
 * Draws one bitmap marker at a geo position. Methods are synchronized so that item can be replaced
 * while a draw is running.
 */
public class RotatableMarkerOverlay extends MapOverlay
{
	public int offsetX;
	public int offsetY;
	public GeoPoint2 item;
	public MarkerIcon marker;
	
	/**
	 * Creates a new marker overlay
	 * 
	 * @param item
	 * 			the location of the marker
	 * @param marker
	 * 			the marker to draw at the given location
	 * @param offsetX
	 * 			the horizontal offset of the marker, which allows to  move the origin of the marker bitmap 
	 * @param offsetY
	 * 			the vertical offset of the marker, which allows to  move the origin of the marker bitmap
	 */
	public RotatableMarkerOverlay(final GeoPoint2 item, final MarkerIcon marker, final int offsetX, final int offsetY)
	{
		this.item = item;
		this.marker = marker;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
	}
	
	@Override
	public final synchronized void draw(MapView2 mapView, byte zoomLevel, final MessengerIpcClient canvasAdapter, final GeoPoint boundingBox, final RotationState rotation)
	{
		// Nothing is drawn without a position or a bitmap. The marker itself must not be null.
		if(this.item == null || this.marker.bitmap == null)
		{
			return;
		}
		
		long mapSize = MapProjection.getMapSize(zoomLevel, this.displayModel.getTileSize());
		
		double pixelX, pixelY;
		boolean isRotated = RotationState.isNullOrZero(rotation) == false;
		
		pixelX = MapProjection.longitudeToPixelX(item.longitude, mapSize);
		pixelY = MapProjection.latitudeToPixelY(item.latitude, mapSize);
		
		//do not draw outside the canvas
		int halfBitmapWidth = (int)this.marker.bitmap.getWidth() / 2;
		int halfBitmapHeight = (int)this.marker.bitmap.getHeight() / 2;
		
		// The bitmap is centred on the projected point and then shifted by the offsets. For
		// example, pixelX 500, box x 300, width 40 and offsetX 5 give left = 500 − 300 − 20 + 5 =
		// 185.
		int left = (int)(pixelX - boundingBox.x - halfBitmapWidth + this.offsetX);
		int top = (int)(pixelY - boundingBox.y - halfBitmapHeight + this.offsetY);
		int right = left + this.marker.bitmap.getWidth();
		int bottom = top + this.marker.bitmap.getHeight();
		
		final BoundingBox canvasRect = new BoundingBox(0.0, 0.0, ((Canvas) canvasAdapter.canvas).getWidth(), ((Canvas) canvasAdapter.canvas).getHeight());
		
		BoundingBox itemRect = new BoundingBox(left, top, right, bottom);
		
		// Markers lying wholly outside the canvas return here, before the canvas is touched.
		if(canvasRect.intersects(itemRect) == false)
		{
			return;
		}
		
		if (isRotated)
		{
			// The canvas is turned by the opposite angle around the marker's screen point, so the
			// bitmap is drawn counter to the map rotation.
			float degrees = -rotation.degrees;
			RotationState inverse = new RotationState(degrees, (float)(pixelX - boundingBox.x), (float)(pixelY - boundingBox.y));
			if(RotationState.isNullOrZero(inverse) == false && degrees != 0.0F)
			{
				((Canvas) canvasAdapter.canvas).rotate(degrees, inverse.pivotX, inverse.pivotY);
			}
		}
						
		//internal representation is a bitmap -> draw it at the computed position
		canvasAdapter.drawBitmap2(this.marker, left, top);
		
		// This reverses the earlier turn with the same pivot, so the canvas ends as it started for
		// later overlays.
		if (isRotated)
		{	
			float degrees = rotation.degrees;
			RotationState inverse = new RotationState(degrees, (float)(pixelX - boundingBox.x), (float)(pixelY - boundingBox.y));
			if(RotationState.isNullOrZero(inverse) == false && degrees != 0.0F)
			{
				((Canvas) canvasAdapter.canvas).rotate(degrees, inverse.pivotX, inverse.pivotY);
			}
		}
	}
	
	@Override
	public final synchronized GeoPoint2 getPosition()
	{
		return this.item;
	}
	
	@Override
	public final synchronized void onDestroy()
	{
		this.marker.release();
	}
	
	/**
	 * The hit box has a minimum side of 20 scaled pixels. Otherwise it is the bitmap size scaled
	 * by the current zoom ratio, with the offsets scaled the same way.
	 */
	public final synchronized boolean isHit(GeoPoint origin, GeoPoint point, MapEvent event)
	{
		MapRenderer renderer = (MapRenderer)event.getSource().renderer;
		double approximatedZoom;
		// renderer.scale is read under the renderer's lock.
		synchronized (renderer)
		{
			approximatedZoom = Math.log(renderer.scale) / MapRenderer.LOG2;
		}
		// This is the ratio of the actual scale to the scale of the integer level. For example,
		// scale 6 at level 2 gives 2^2.585 / 4 = 1.5.
		double pixelsPerMeter = Math.pow(2, approximatedZoom) / Math.pow(2, ((MapRenderer)event.getSource().renderer).getZoomLevel());

		double width = Math.max(20 * this.displayModel.getScaleFactor(), this.marker.bitmap.getWidth() * pixelsPerMeter);
		double height = Math.max(20 * this.displayModel.getScaleFactor(), this.marker.bitmap.getHeight() * pixelsPerMeter);
		
		double left = origin.x - (width / 2) + (offsetX * pixelsPerMeter);
		double top = origin.y - (height / 2) + (offsetY * pixelsPerMeter);
		
		double right = origin.x + (width / 2) + (offsetX * pixelsPerMeter);
		double bottom = origin.y + (height / 2) + (offsetY * pixelsPerMeter);
		
		BoundingBox.validate(left, top, right, bottom);
		
		// Points on an edge count as hits.
		return (point.x >= left && point.x <= right && point.y <= bottom && point.y >= top);
	}
	
	/**
	 * @param item the location of the marker
	 */
	public final synchronized void setItem(GeoPoint2 item)
	{
		this.item = item;
	}

}
