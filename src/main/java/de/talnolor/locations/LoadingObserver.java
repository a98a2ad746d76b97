/*
 * Records the loading flag of one source in the manager's per-type state, then has the manager
 * recompute the combined loading flag.
 */
package de.talnolor.locations;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

class LoadingObserver implements Observer {

    final LocationSourceManager owner;
    final SuggestionType type;

    LoadingObserver(LocationSourceManager owner, SuggestionType type) {
        this.owner = owner;
        this.type = type;
    }

    @Override
    public void onChanged(@Nullable Object t) {
        setLoading((Boolean) t);
    }

    public void setLoading(@Nullable Boolean loading) {
        // A null value counts as not loading, which also avoids unboxing null.
        owner.sources.get(type).loading = loading != null && loading;
        owner.updateLoading();
    }
}
