/*
 * Observer for one source of a CombinedBooleanLiveData; it records that source's latest value in
 * its slot and recomputes the combined result.
 */
package de.talnolor.utils.livedata;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

class IndexedObserver implements Observer {
    final CombinedBooleanLiveData owner;
    int index;

    @Override
    public void onChanged(@Nullable Object o) {
        Boolean source = (Boolean) o;
        updateState(source);
    }

    IndexedObserver(CombinedBooleanLiveData owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    public void updateState(@Nullable Boolean newValue) {
        // A null value counts as false.
        owner.states[index] = newValue != null ? newValue : false;

        // Any false slot makes the result false; for example, slots [true, false, true] give
        // false. A value is set on every update, even when it is unchanged.
        for (boolean state : owner.states) {
            if (!state) {
                owner.setValue(false);
                return;
            }
        }

        owner.setValue(true);
    }
}
