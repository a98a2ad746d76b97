/*
 * Stores each new suggestion list from one source in the manager's per-type state, then has the
 * manager rebuild the merged list.
 */
package de.talnolor.locations;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

class ListObserver implements Observer {

    final LocationSourceManager owner;
    final SuggestionType type;

    ListObserver(LocationSourceManager owner, SuggestionType type) {
        this.owner = owner;
        this.type = type;
    }

    @Override
    public void onChanged(@Nullable Object t) {
        setItems((SuggestionList) t);
    }

    public void setItems(@Nullable SuggestionList items) {
        // A null list clears this source's items, so rebuildList skips it.
        owner.sources.get(type).items = items;
        owner.rebuildList();
    }
}
