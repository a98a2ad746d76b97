/*
 * Filter that admits only FlaggedEntry items whose flags contain every bit of the configured mask;
 * other item types are rejected.
 */
package de.talnolor.data.history;

import android.support.annotation.NonNull;

import de.talnolor.data.Itinerary;

class FlagFilter implements Filter<Itinerary> {

    final int flags;

    FlagFilter(int flags) {
        this.flags = flags;
    }

    @Override
    public boolean isAccepted(@NonNull HistoryItem<Itinerary> entry) {
        return entry instanceof FlaggedEntry && ((FlaggedEntry) entry).hasFlag(flags);
    }
}
