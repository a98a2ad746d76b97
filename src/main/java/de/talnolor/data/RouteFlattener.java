package de.talnolor.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Concatenates the levels of every leg of every journey in order. Duplicates are kept, and an
 * empty list gives an empty result.
 */
public class RouteFlattener {

	private List<Journey2> parts;

	public RouteFlattener(List<Journey2> parts) {
		this.parts = parts;
	}

	public List<Level> getAllStops() {
		List<Level> stops = new ArrayList<Level>();

		for (Journey2 legs : parts) {
			stops.addAll(getStopsOf(legs));
		}

		return stops;
	}

	private ArrayList<Level> getStopsOf(Journey2 part) {
		// Sized by the number of legs, not levels, so the list may still grow.
		ArrayList<Level> stops = new ArrayList<Level>(part.getLegs().size());

		for (JourneyLeg leg : part.getLegs()) {
			stops.addAll(leg.getLevels());
		}

		return stops;
	}

}
