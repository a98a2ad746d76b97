/*
 * Passes the selected-index LiveData to the request dial. Null values are ignored, and -1 puts the
 * current location back in the center.
 */
package de.talnolor.planner.request.waehlscheibe;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

class IndexObserver implements Observer {
    final DialRequestFragment fragment;

    IndexObserver(DialRequestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable Object indexObj) {
        updateIndex((Integer)indexObj);
    }

    void updateIndex(@Nullable Integer index) {
        if (index != null) {
            // setSelectedIndex rebuilds the dial only when the index actually changes.
            fragment.dialAdapter.setSelectedIndex(index);
        }
    }
}
