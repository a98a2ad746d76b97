package de.rendavia.mticket.model.ticket2;

import de.rendavia.mticket.model.SliderEntry;

import java.util.Comparator;

/**
 * Sorts time slots by their start, earliest first.
 */
public final class StartDateComparator implements Comparator<SliderEntry> {
	@Override
	public final int compare(final SliderEntry a, final SliderEntry b) {
		return Long.compare(a.getStart().getTimeInMillis(), b.getStart().getTimeInMillis());
	}
}
