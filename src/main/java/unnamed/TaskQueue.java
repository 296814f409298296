package unnamed;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;

/** Queue of tile jobs, ordered by distance from the current map position. */
public final class TaskQueue {
	
	public final MapViewPosition provider;
	/**
	 * active holds tiles handed out by take and not yet released; pending holds KeyedValue entries
	 * waiting to be taken.
	 */
	public final LinkedList active = new LinkedList();
	public final LinkedList pending = new LinkedList();
	public boolean dirty;
	public boolean closed;
	public final TileSizeProvider tileSizeProvider;
	
	/** Creates an empty task queue centered at a given viewport. */
	public TaskQueue(MapViewPosition defaultPosition, TileSizeProvider tileSizeProvider) {
		this.provider = defaultPosition;
		this.tileSizeProvider = tileSizeProvider;
	}

	/** Adds a new tile to the queue.
	 * 
	 * @param tile the tile to add. */
	public final void enqueue(final TileKey tile) {
		synchronized (this) {
			// only enqueue a tile if not yet there and not in active
			// processing
			if (this.active.contains(tile)) {
				return;
			}
			KeyedValue entry = new KeyedValue(tile);
			if (!this.pending.contains(entry)) {
				this.pending.add(entry);
				// Marks scores stale; they are recomputed on the next take, not here.
				this.dirty = true;
				synchronized (this) {
					this.notifyAll();
				}
			}
		}
	}

	public final TileKey take(final int maxParallel) throws InterruptedException {
		synchronized (this) {
			do {
				// Waits in 200 ms steps while there is no work or maxParallel tiles are already
				// active; release and enqueue wake it early.
				if (this.pending.isEmpty() || this.active.size() >= maxParallel) {
					this.wait(200);

					// closed is only checked after a wait, and the first taker to see it resets
					// it.
					if (this.closed) {
						this.closed = false; // reset state
						return null;
					}
				} else {
					if (this.dirty) {
						this.dirty = false;
						this.updatePriorities(this.tileSizeProvider.getTileSize());
					}

					// After sorting, the head is the entry with the lowest score.
					TileKey tile = ((KeyedValue)this.pending.remove(0)).key;
					this.active.add(tile);
					return tile;
				}
			} while (true);
		}
	}

	/** Removes a tile from active processing once it has been processed.
	 * 
	 * @param tile the processed tile. */
	public final void release(TileKey tile) {
		synchronized (this) {
			this.active.remove(tile);
			synchronized (this) {
				notifyAll();
			}
		}
	}

	/** Calculates the priority of the tiles in the queue from their distance to the current map position.
	 * 
	 * @param tilesize the assumed size of a tile for calculating the tile distance from the center */
	public final void updatePriorities(int tilesize) {
		final MapPosition pos = this.provider.getMapPosition();
		final byte zoomLevel = pos.zoomLevel;
		final LinkedList pending = this.pending;
		

		final Iterator iterator = pending.iterator();

		while (iterator.hasNext()) {
			KeyedValue entry = (KeyedValue)iterator.next();
			// calculate pixel distance from current viewport center to the
			// tile.
			ImageKey key = entry.key.tile;
			// Tile coordinates give its top-left corner; the half-tile offsets below move it to
			// the center.
			double latitude = MapProjection.tileYToLatitude(key.zoomLevel, key.tileY);
			double longitude = MapProjection.tileXToLongitude(key.zoomLevel, key.tileX);
			
			// The current scale of the view port
			long mapLength = MapProjection.getMapSize(zoomLevel, tilesize);
			// Convert to pixels
			double x = MapProjection.longitudeToPixelX(longitude, mapLength);
			double y = MapProjection.latitudeToPixelY(latitude, mapLength);
			// Integer division: a 256 px tile adds 128.
			x += tilesize / 2;
			y += tilesize / 2;
			
			// Compute the pixel center of the provided position
			GeoPoint2 origo = pos.latLong;
			double originPixelX = MapProjection.longitudeToPixelX(origo.longitude, mapLength);
			double originPixelY = MapProjection.latitudeToPixelY(origo.latitude, mapLength);
			// Calculate Eukledian distance from center in whole pixels
			double dist = Math.hypot(x - originPixelX, y - originPixelY);
			
			// Heavily discount tiles that are not on the correct zoom-level
			double score = dist + tilesize * 10.0 * Math.abs(zoomLevel - key.zoomLevel);
			if (score < 0 || Double.isNaN(score)) {
				StatusFactory.log("invalid priority: ", score);
				// Returns without sorting or trimming; entries already visited keep their new
				// scores.
				return;
			}
			entry.score = score;
		}

		// then sort by distance to viewport center and check size
		Collections.sort(pending, ScoreComparator.INSTANCE);
		int numTiles = pending.size();
		// Keeps the 128 lowest-score entries and drops the rest.
		while (numTiles > 128) {
			pending.remove(--numTiles);
		}
	}
}
