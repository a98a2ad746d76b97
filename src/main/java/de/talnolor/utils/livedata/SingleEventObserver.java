/*
 * Wraps an observer of a SingleLiveEvent and passes a value on only if it is still pending.
 */
package de.talnolor.utils.livedata;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

class SingleEventObserver implements Observer {
    final SingleLiveEvent owner;
    final Observer observer;

    SingleEventObserver(SingleLiveEvent owner, Observer observer) {
        this.owner = owner;
        this.observer = observer;
    }

    @Override
    public void onChanged(@Nullable Object o) {
        // The atomic swap lets exactly one delivery per set through. Other observers, and
        // re-deliveries when a lifecycle becomes active again, see false and are skipped.
        if (owner.pending.compareAndSet(true, false)) {
            //noinspection unchecked
            observer.onChanged(o);
        }
    }
}
