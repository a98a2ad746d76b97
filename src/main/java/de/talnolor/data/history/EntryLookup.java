/*
 * Mapping function for LiveData transformations. It ignores the emitted list and re-reads the
 * manager's current entry for the key captured at construction, giving null when there is none.
 */
package de.talnolor.data.history;

import android.arch.core.util.Function;

import java.util.List;

class EntryLookup implements Function {

    final HistoryManager history;
    final Object key;

    EntryLookup(HistoryManager history, Object key) {
        this.history = history;
        this.key = key;
    }

    @Override
    public Object apply(Object input) {
        return lookup((List) input);
    }

    public HistoryItem lookup(List input) {
        return history.getEntry(key);
    }
}
