/*
 * Observes a raw LiveData carrying Booleans and shows the fragment's pending-items view only while
 * the value is true; null or false hide it.
 */
package de.talnolor.ui.planner.actions;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import de.talnolor.utils.ViewUtils;

class LoadingObserver implements Observer {
    final CombinedResultFragment owner;

    LoadingObserver(CombinedResultFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onChanged(@Nullable Object o) {
        // A value that is not a Boolean makes this cast throw ClassCastException.
        setLoadingFlag((Boolean) o);
    }

    public void setLoadingFlag(@Nullable Boolean refreshing) {
        ViewUtils.setVisible(owner.pendingItems, refreshing != null && refreshing);
    }

}
