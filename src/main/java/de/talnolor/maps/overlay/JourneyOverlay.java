/*
 * Draws one journey on the map as a polyline for its course plus markers from its GIS stop styles
 * and its stop list. initPaints pulls the journey item out of the Journey, and prepareData and
 * createRoutes then read it, so initPaints has to run before them. GIS markers come first; then
 * each stop gets a start icon from the journey's product, a target icon at the last stop, or a dot
 * in the journey colour in between.
 */
package de.talnolor.maps.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import de.talnolor.app.AppConfig;
import de.talnolor.app.MainConfig;
import de.talnolor.data.SectionStop;
import de.talnolor.data.GisResult;
import de.talnolor.data.Journey;
import de.talnolor.data.JourneyItem;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.RouteTarget;
import de.talnolor.data.Stop;
import de.talnolor.maps.MapEventListener;
import de.talnolor.maps.MapMarker;
import de.talnolor.maps.MarkerType;
import de.talnolor.maps.RoutePolyline;
import de.talnolor.utils.BaseRoute;
import de.talnolor.utils.BitmapUtils;

import es.treenovum.desktop_app.ui.R;

import java.util.List;
import java.util.Vector;

/**
 * Overlay, um eine Linie und die entsprechende Haltestellen auf der Karte darzustellen.
 */
public class JourneyOverlay extends RouteOverlay
{
	private JourneyItem journey;
	private Journey location;
	/**
	 * When true, no markers are built from the stop list; GIS markers are unaffected.
	 */
	private boolean hideStops;

	public JourneyOverlay(Context context, Journey j, MapEventListener listener, boolean hideStops)
	{
		super(context, listener);
		location = j;
		this.hideStops = hideStops;
	}

	@Override
	protected void initPaints()
	{
		super.initPaints();
		journey = location.getJourneyItem();
	}

	@Override
	protected void prepareData()
	{
		super.prepareData();
		markers = new Vector<>();

		boolean startMarkerLoaded = false;

		// Fetch stops from GIS if available
		if (journey.getGis() != null)
		{
			List<GisResult> gisresults = journey.getGis().getResults();
			for (int j = 0; j < gisresults.size(); j++)
			{
				GisResult gisres = gisresults.get(j);
				GeoLocation loc = gisres.getPoint(0);

				if (gisres.getStyle() != null && gisres.getStyle().getStop() != null && loc != null)
				{
					// Each GIS result is marked at its first point, and only the first result
					// becomes the start marker.
					MapMarker m = new MapMarker(loc, createBitmap(gisres.getStyle().getStop()), (j == 0) ? MarkerType.START : MarkerType.NORMAL);
					markers.add(m);
					if (j == 0)
					{
						startMarkerLoaded = true;
					}
				}
			}
		}

		// If the GIS start marker exists, stop 0 is skipped so the start is not drawn twice; with
		// 5 stops the loop then covers stops 1 to 4, and stop 4 becomes the destination.
		for (int j = startMarkerLoaded ? 1 : 0; j < journey.getStopCount(); j++)
		{
			Bitmap bitmap = createStopoverMarker(new BaseRoute(context, location).getColor());
			MarkerType markerType = MarkerType.STOPOVER;
			// Stop 0 is tested first, so a journey with a single stop gets a start marker rather
			// than a destination.
			if (j == 0)
			{
				bitmap = createBitmap(location);
				markerType = MarkerType.START;
			}
			else if (j == journey.getStopCount() - 1)
			{
				int diameter = context.getResources().getDimensionPixelSize(R.dimen.haf_map_marker_target_diameter);
				bitmap = BitmapUtils.createBitmap(context, R.drawable.haf_journey_target, diameter);
				markerType = MarkerType.DESTINATION;
			}

			SectionStop con = journey.getStop(j);
			// With the relevant-stops setting on, only stops with a positive arrival or departure
			// delay are kept, and the start and destination are filtered the same way.
			if (!hideStops && (!MainConfig.getInstance().isShowOnlyRelevantStops() || con.getArrivalDelay() > 0
					|| con.getDepartureDelay() > 0))
			{
				markers.add(new MapMarker(con.getLocation(), bitmap, markerType));
			}
		}
	}

	@NonNull
	@Override
	protected Vector<RoutePolyline> createPolylines()
	{
		Vector<RoutePolyline> lines = new Vector<>();

		if (hasSectionArrows(location))
		{
			addSectionPolylines(location, lines);
		}
		else
		{
			addSectionPolyline(location, lines);
		}

		return lines;
	}

	@NonNull
	@Override
	protected Vector<RouteTarget> createRoutes()
	{
		Vector<RouteTarget> routes = new Vector<>();

		// Nothing is queued when the journey is already loaded or route loading is switched off,
		// so the list may be empty.
		if (!journey.isLoaded())
		{
			if (AppConfig.getInstance().isRouteLoadingEnabled())
			{
				routes.add(journey);
			}
		}

		return routes;
	}

	protected Bitmap createBitmap(Journey journey)
	{
		return createStartMarker(new BaseRoute(context, journey).getIconResId());
	}

	protected Bitmap createBitmap(Stop stop)
	{
		return createStartMarker(new BaseRoute(context, stop).getIconResId());
	}
}
