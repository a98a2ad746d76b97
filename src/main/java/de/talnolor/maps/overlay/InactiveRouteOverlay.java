/*
 * Route overlay built on RouteMarkerOverlay that draws no product markers and no destination
 * marker, so only the parent's lines, stopover markers and traffic markers remain.
 */
package de.talnolor.maps.overlay;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import de.talnolor.data.Itinerary;
import de.talnolor.data.ItinerarySection;
import de.talnolor.maps.MapEventListener;

import es.treenovum.desktop_app.ui.R;

/**
 * Variante der RouteMarkerOverlay ohne Produkt- und Zielmarker.
 */
public class InactiveRouteOverlay extends RouteMarkerOverlay
{
	private int inactiveColor;

	InactiveRouteOverlay(Context context, Itinerary route, MapEventListener listener)
	{
		super(context, route, listener);
	}

	@Override
	protected void initPaints()
	{
		super.initPaints();
		inactiveColor = ContextCompat.getColor(context, R.color.haf_map_route_inactive);
	}

	@Override
	protected int getLineColor(ItinerarySection section)
	{
		return isActive(section) ? super.getLineColor(section) : inactiveColor;
	}

	@Override
	protected boolean shouldShowLine(ItinerarySection section)
	{
		return isActive(section);
	}

	@Override
	protected boolean useProductMarker()
	{
		return false;
	}

	@Override
	protected boolean isOverlayEnabled()
	{
		return false;
	}

	/**
	 * Every section counts as active, so line colour and line visibility follow the parent for all
	 * sections.
	 */
	private boolean isActive(ItinerarySection section)
	{
		return true;
	}
}
