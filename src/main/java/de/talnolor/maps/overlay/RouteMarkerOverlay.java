/*
 * Draws a multi-section itinerary as a polyline per section, extra GIS lines for walk sections,
 * and markers for section starts, inner stops, traffic points and the final destination.
 * prepareData builds the markers through createMarkers, which records the start and destination
 * icon heights; getMarkerHeight later reads those heights for a given section. Subclasses turn the
 * product markers and the destination marker off through useProductMarker and isOverlayEnabled,
 * and they can recolour lines through getLineColor.
 */
package de.talnolor.maps.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.app.AppConfig;
import de.talnolor.app.MainConfig;
import de.talnolor.data.SectionStop;
import de.talnolor.data.Itinerary;
import de.talnolor.data.ConnectionLoadable;
import de.talnolor.data.ConnectionWalkSection;
import de.talnolor.data.GisResult;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.RouteTarget;
import de.talnolor.data.ItinerarySection;
import de.talnolor.data.Stop;
import de.talnolor.data.axis.AxisConnection;
import de.talnolor.data.stationtable.StationTableConnection;
import de.talnolor.maps.MapEventListener;
import de.talnolor.maps.MapMarker;
import de.talnolor.maps.MarkerType;
import de.talnolor.maps.RoutePolyline;
import de.talnolor.utils.BaseRoute;
import de.talnolor.utils.BitmapUtils;
import de.talnolor.utils.DestinationText;

import es.treenovum.desktop_app.ui.R;

import java.util.List;
import java.util.Vector;

/**
 * Overlay, um eine Route und die entsprechende Haltestellen auf der Karte darzustellen.
 */
public class RouteMarkerOverlay extends RouteOverlay
{
	private Itinerary route;
	/**
	 * Height in pixels of the start icon, set when a bitmap with index 0 is built; null until
	 * then.
	 */
	@Nullable
	private Integer startHeight;
	/**
	 * Height of the destination icon, set only when the destination marker is built.
	 */
	@Nullable
	private Integer targetHeight;

	RouteMarkerOverlay(Context context, Itinerary route, MapEventListener listener)
	{
		super(context, listener);
		this.route = route;
	}

	@Override
	protected boolean useProductMarker()
	{
		return true;
	}

	@Override
	protected boolean isOverlayEnabled()
	{
		return true;
	}

	@Override
	protected void prepareData()
	{
		super.prepareData();
		markers = createMarkers();
	}

	@NonNull
	@Override
	protected Vector<RoutePolyline> createPolylines()
	{
		Vector<RoutePolyline> lines = new Vector<>();

		for (int i = 0; i < route.getSectionCount(); i++)
		{
			ItinerarySection section = route.getSectionAt(i);
			if (hasArrows(section))
			{
				addLinePolylines(section, lines);
			}
			else
			{
				addLinePolyline(section, lines);
			}

			if (section instanceof ConnectionWalkSection)
			{
				ConnectionWalkSection sec = (ConnectionWalkSection) section;
				if (sec.getMapData() != null && sec.getMapData().getGis() != null)
				{
					for (GisResult result : sec.getMapData().getGis().getResults())
					{
						// Each GIS result becomes its own line in its style colour, or in red when
						// there is no style or the colour is 0.
						lines.add(new RoutePolyline(result.getPoints(), result.getStyle() != null && result.getStyle().getColor() != 0 ? result.getStyle().getColor() : Color.RED, 0));
					}
				}
			}
		}
		return lines;
	}

	@NonNull
	@Override
	protected Vector<RouteTarget> createRoutes()
	{
		Vector<RouteTarget> routes = new Vector<>();

		for (int i = 0; i < route.getSectionCount(); i++)
		{
			ItinerarySection s = route.getSectionAt(i);
			// Unloaded walk sections are always queued; other unloaded sections are queued only
			// when route loading is enabled.
			if (!s.isLoaded() && (AppConfig.getInstance().isRouteLoadingEnabled() || s instanceof ConnectionWalkSection))
			{
				routes.add(s);
			}
		}

		return routes;
	}

	protected Bitmap createBitmap(@NonNull ItinerarySection section, int index)
	{
		return withAlpha(new BaseRoute(context, section).getIconResId(), index);
	}

	protected Bitmap createBitmap(Stop stop, int index)
	{
		return withAlpha(new BaseRoute(context, stop).getIconResId(), index);
	}

	/**
	 * Index 0 gets the start marker and stores its height for getMarkerHeight; any other index
	 * gets a plain icon at the change-marker diameter.
	 */
	protected Bitmap withAlpha(int resourceId, int index)
	{
		Bitmap bitmap;
		if (index == 0)
		{
			bitmap = createStartMarker(resourceId);
			startHeight = bitmap.getHeight();
		}
		else
		{
			int diameter = context.getResources().getDimensionPixelSize(R.dimen.haf_map_marker_change_diameter);
			bitmap = BitmapUtils.createBitmap(context, resourceId, diameter);
		}
		return bitmap;
	}

	protected Vector<MapMarker> createMarkers()
	{
		int diameter = context.getResources().getDimensionPixelSize(R.dimen.haf_map_marker_change_diameter);
		Vector<MapMarker> markers = new Vector<>();
		for (int i = 0; i < route.getSectionCount(); i++)
		{
			boolean createdWithGIS = false;
			ItinerarySection section = route.getSectionAt(i);
			// GIS stop styles are tried first. The marker index is the section index plus the
			// result index, so only result 0 of section 0 becomes the start marker.
			if (useProductMarker() && section.getGis() != null)
			{
				List<GisResult> gisresults = section.getGis().getResults();
				for (int j = 0; j < gisresults.size(); j++)
				{
					GisResult gisres = gisresults.get(j);
					GeoLocation loc = gisres.getPoint(0);

					if (loc != null && gisres.getStyle() != null && gisres.getStyle().getStop() != null)
					{
						MapMarker m = new MapMarker(loc, createBitmap(gisres.getStyle().getStop(), i + j), ((i + j) == 0) ? MarkerType.START : MarkerType.NORMAL);
						m.setVisible(true);
						markers.add(m);
						createdWithGIS = (j == 0);
					}
				}
			}

			// If the GIS branch did not set createdWithGIS, the section gets a product icon at its
			// from-stop.
			if (useProductMarker() && !createdWithGIS)
			{
				MapMarker m = new MapMarker(section.getFromStop().getLocation(), createBitmap(section, i), (i == 0) ? MarkerType.START : MarkerType.NORMAL);
				m.setVisible(true);
				markers.add(m);
			}

			if (section instanceof ConnectionLoadable)
			{
				ConnectionLoadable sec = (ConnectionLoadable) section;
				// Only inner stops are marked; with 4 stops, j takes the values 1 and 2.
				for (int j = 1; j < sec.getStopCount() - 1; j++)
				{
					SectionStop con = sec.getStop(j);

					// With the relevant-stops setting on, a stop needs a positive arrival or
					// departure delay to appear.
					if (!MainConfig.getInstance().isShowOnlyRelevantStops() || con.getArrivalDelay() > 0 || con.getDepartureDelay() > 0)
					{
						Bitmap bitmap = createStopoverMarker(getLineColor(section));

						MapMarker m = new MapMarker(con.getLocation(), bitmap, MarkerType.STOPOVER);
						markers.add(m);
					}
				}
			}
			else if (section instanceof ConnectionWalkSection)
			{
				ConnectionWalkSection sec = (ConnectionWalkSection) section;
				if (sec.getMapData() != null)
				{
					// Each traffic point in a walk section's map data gets its own marker with a
					// DestinationText icon at the change diameter.
					for (GeoLocation loc : sec.getMapData().getTraffic())
					{
						DestinationText drwb = new DestinationText(context, loc);
						Bitmap bitmap = BitmapUtils.createBitmap(context, drwb.getDrawable(14f), diameter);

						MapMarker m = new MapMarker(loc, bitmap, MarkerType.TRAFFIC);
						m.setVisible(true);
						markers.add(m);
					}
				}
			}
		}

		if (isOverlayEnabled())
		{
			Bitmap bitmap;
			if (AppConfig.getInstance().isMapRouteShowLocationMarkerOnTop())
			{
				diameter = context.getResources().getDimensionPixelSize(R.dimen.haf_map_marker_start_marker_diameter);
				bitmap = BitmapUtils.createBitmap(context, R.drawable.haf_prod_marker_b, diameter);
			}
			else
			{
				diameter = context.getResources().getDimensionPixelSize(R.dimen.haf_map_marker_target_diameter);
				bitmap = BitmapUtils.createBitmap(context, R.drawable.haf_location_target, diameter);
			}

			targetHeight = bitmap.getHeight();

			// Placed at the last section's to-stop, so the route needs at least one section.
			MapMarker destinationMarker = new MapMarker(route.getSectionAt(route.getSectionCount() - 1).getToStop().getLocation(), bitmap, MarkerType.DESTINATION);
			destinationMarker.setVisible(true);
			markers.add(destinationMarker);
		}
		return markers;
	}

	@Nullable
	public Integer getMarkerHeight(@Nullable ItinerarySection projectedSection)
	{
		Integer target = null;
		// Sections are matched by identity, not by equals.
		Integer start = projectedSection == route.getSectionAt(0) ? startHeight : null;
		if (start != null)
		{
			target = start;
		}

		Integer end = null;
		if (projectedSection == route.getSectionAt(route.getSectionCount() - 1))
		{
			end = targetHeight;
			target = end;
		}

		// A single-section route is both first and last, so the larger height wins; with a start
		// of 40 and a target of 60 the result is 30.
		if (start != null && end != null)
		{
			target = Math.max(start, end);
		}

		// Half the icon height is returned, or null when the section is neither first nor last or
		// when no height was recorded.
		return target != null ? target / 2 : null;
	}

	@Deprecated
	public Itinerary getRoute()
	{
		return route;
	}

	@Override
	protected void showLoading()
	{
		// No loading indicator is shown for station-table and axis connections.
		if (route instanceof StationTableConnection || route instanceof AxisConnection)
		{
			return;
		}
		else
		{
			super.showLoading();
		}
	}
}
