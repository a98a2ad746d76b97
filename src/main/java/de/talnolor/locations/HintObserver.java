/*
 * Forwards error-text updates from one suggestion source into the manager's per-type state, then
 * has the manager recompute the combined hint.
 */
package de.talnolor.locations;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

class HintObserver implements Observer {

    final LocationSourceManager owner;
    final SuggestionType type;

    HintObserver(LocationSourceManager owner, SuggestionType type) {
        this.owner = owner;
        this.type = type;
    }

    @Override
    public void onChanged(@Nullable Object t) {
        setHint((String) t);
    }

    public void setHint(@Nullable String text) {
        // Requires that the owner already registered a state for this type.
        owner.sources.get(type).hint = text;
        owner.updateHint();
    }
}
