/*
 * Flattens route parts into one list of levels, in part order and, within each part, in leg order,
 * keeping any repeated levels.
 */
package de.talnolor.data;

import java.util.ArrayList;
import java.util.List;

public class RouteFlattener {

	private List<RoutePart> parts;

	public RouteFlattener(List<RoutePart> parts) {
		this.parts = parts;
	}

	public List<Level> getAllStops() {
		List<Level> stops = new ArrayList<Level>();

		for (RoutePart legs : parts) {
			stops.addAll(getStopsOf(legs));
		}

		return stops;
	}

	private ArrayList<Level> getStopsOf(RoutePart part) {
		// The leg count is only the starting capacity; the list grows as levels are added.
		ArrayList<Level> stops = new ArrayList<Level>(part.getLegs().size());

		for (JourneyLeg leg : part.getLegs()) {
			stops.addAll(leg.getLevels());
		}

		return stops;
	}

}
