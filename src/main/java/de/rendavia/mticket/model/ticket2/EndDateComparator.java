package de.rendavia.mticket.model.ticket2;

import de.rendavia.mticket.model.SliderEntry;

import java.util.Comparator;

/**
 * Sorts time slots by their end, latest first, so a backward walk starts at the last slot.
 */
public final class EndDateComparator implements Comparator<SliderEntry> {
	@Override
	public final int compare(final SliderEntry a, final SliderEntry b) {
		return Long.compare(b.getEnd().getTimeInMillis(), a.getEnd().getTimeInMillis());
	}
}
