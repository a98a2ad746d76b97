/*
 * Sorts station items by the distance of their connection, smallest first; Integer.compare avoids
 * the overflow that subtracting two large distances could cause.
 */
package de.talnolor.ar;

import java.util.Comparator;

/**
 * Orders station items nearest first.
 */
class ArDistanceComparator implements Comparator<ArViewState> {
    final ARActivity activity;

    ArDistanceComparator(ARActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(ArViewState first, ArViewState second) {
        return Integer.compare(first.getConnection().getDistance(), second.getConnection().getDistance());
    }
}
