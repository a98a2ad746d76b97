/*
 * Resolves a searched map point to a named location in two stages. On the UI thread, onPreExecute
 * sends the listener a preview named by the formatted coordinates. It then looks for an existing
 * map location within snapDistance pixels of the point. doInBackground runs a reverse-geocoding
 * lookup only when none was found. The result reaches the listener through deliverResult unless
 * the task was cancelled, which getContext also does when the screen has no context.
 */
package de.talnolor.maps;

import android.content.Context;
import android.graphics.Point;
import android.os.AsyncTask;
import android.support.annotation.Nullable;

import de.talnolor.data.GeoPoint;
import de.talnolor.data.GeoLocation;
import de.talnolor.positioning.geocoding.ReverseGeocoder;
import de.talnolor.utils.DistanceComparator;
import de.talnolor.utils.TextFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class LocationSearchTask extends AsyncTask<Void, Void, GeoLocation> {
	final MapLocationSearcher searcher;

	/**
	 * True when a nearby map location was used instead of a lookup; it is passed to the listener
	 * as fromPreview.
	 */
	private boolean reused = false;

	private GeoPoint location;
	private GeoLocation snapped;

	public LocationSearchTask(MapLocationSearcher searcher, GeoPoint location) {
		this.searcher = searcher;
		this.location = location;
	}

	@Nullable
	private Context getContext() {
		// A missing context cancels the task, so no later stage delivers a result.
		Context c = searcher.screen.getContext();
		if (c == null)
			cancel(false);
		return c;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		Context c = getContext();
		if (c == null) {
			return;
		}

		GeoLocation preview = this.location.toLocation(0);
		preview.setName(TextFormatter.formatGeoPoint(c, this.location));
		if (searcher.listener != null) {
			searcher.listener.onLocationPreview(preview);
		}
		// Done in onPreExecute on the UI thread, before doInBackground reads snapped.
		this.snapped = findSnappedLocation(this.location);
	}

	@Override
	protected GeoLocation doInBackground(Void... params) {
		Context c = getContext();
		if (c == null) {
			return null;
		}

		if (this.snapped == null) {
			// REQUEST!
			ReverseGeocoder request = new ReverseGeocoder(c);
			GeoLocation preview = request.lookup(this.location, 0);
			if (isCancelled())
				return null;

			// Only the name comes from the lookup; the coordinates stay those of the searched
			// point.
			this.snapped = this.location.toLocation(2);
			this.snapped.setName(preview.getName());
		} else {
			// a nearby location was found on the map, no request needed
			this.reused = true;
		}

		if (isCancelled()) {
			return null;
		}
		return this.snapped;
	}

	@Nullable
	private GeoLocation findSnappedLocation(GeoPoint point) {
		Point origin = new Point();
		searcher.screen.toScreenLocation(point, origin);

		// Square corners at snapDistance in each direction: with snapDistance 20 and origin
		// (100,100), the corners are (80,80) and (120,120).
		Point tl = new Point(origin.x - searcher.snapDistance, origin.y - searcher.snapDistance);
		Point br = new Point(origin.x + searcher.snapDistance, origin.y + searcher.snapDistance);

		Point[] points = new Point[] { tl, br };
		List<GeoPoint> localised = new ArrayList<>(points.length);
		for (Point p : points) {
			GeoPoint residue = searcher.screen.fromScreenLocation(p);
			localised.add(residue);
		}
		// Removes at most one null corner, left by a point the screen could not convert.
		localised.remove(null);

		GeoPoint[] residue = new GeoPoint[localised.size()];
		localised.toArray(residue);
		List<GeoLocation> locations = searcher.screen.findLocations(residue);
		if (locations.isEmpty()) {
			return null;
		}
		// Of all candidates in the square, the one nearest the searched point wins.
		return Collections.min(locations, new DistanceComparator(point));
	}

	@Override
	protected void onPostExecute(@Nullable GeoLocation loc) {
		deliverResult(loc);
	}

	protected void deliverResult(@Nullable GeoLocation loc) {
		super.onPostExecute(loc);
		// The result is dropped if the task was cancelled, there is no listener, or loc is null.
		if (!isCancelled() && searcher.listener != null && loc != null) {
			searcher.listener.onLocationResult(loc, this.reused);
		}
	}
}
