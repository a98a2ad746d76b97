package de.talnolor.data.history;

import android.support.annotation.NonNull;

import de.talnolor.data.Connection3;

/**
 * Accepts only FlaggedEntry instances holding every bit of flags. A plain HistoryEntry is always
 * rejected.
 */
class FlagFilter implements Filter<Connection3> {

    final int flags;

    FlagFilter(int flags) {
        this.flags = flags;
    }

    @Override
    public boolean isAccepted(@NonNull HistoryItem<Connection3> entry) {
        return entry instanceof FlaggedEntry && ((FlaggedEntry) entry).hasFlag(flags);
    }
}
