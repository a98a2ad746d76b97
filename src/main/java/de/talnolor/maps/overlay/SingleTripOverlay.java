/*
 * Draws a single walk section as a line with no markers. The section is queued for loading while
 * it is unloaded, regardless of the route-loading setting.
 */
package de.talnolor.maps.overlay;

import android.content.Context;
import android.support.annotation.NonNull;

import de.talnolor.data.ConnectionWalkSection;
import de.talnolor.data.RouteTarget;
import de.talnolor.maps.MapEventListener;
import de.talnolor.maps.RoutePolyline;

import java.util.Vector;

public class SingleTripOverlay extends RouteOverlay
{
	private ConnectionWalkSection trip;

	SingleTripOverlay(Context context, ConnectionWalkSection trip, MapEventListener listener)
	{
		super(context, listener);
		this.trip = trip;
	}

	@Override
	public void detach()
	{
		super.detach();
		// Besides the base detach, the overlay asks its listener to remove it when a listener is
		// set.
		if (getListener() != null)
		{
			getListener().removeOverlay(this);
		}
	}

	@Override
	protected void prepareData()
	{
		super.prepareData();
		// A single trip shows no markers, but the list is still created empty rather than left
		// null.
		markers = new Vector<>();
	}

	@NonNull
	@Override
	protected Vector<RoutePolyline> createPolylines()
	{
		Vector<RoutePolyline> lines = new Vector<>();
		if (hasArrows(trip))
		{
			addLinePolylines(trip, lines);
		}
		else
		{
			addLinePolyline(trip, lines);
		}

		return lines;
	}

	@NonNull
	@Override
	protected Vector<RouteTarget> createRoutes()
	{
		Vector<RouteTarget> routes = new Vector<>(1);
		if (!trip.isLoaded())
		{
			routes.add(trip);
		}
		return routes;
	}
}
