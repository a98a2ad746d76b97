/*
 * Forwards index changes from the product filter bar to the owner's selectionListener, read at
 * each call so a listener set later still gets them; without one, changes are dropped.
 */
package de.talnolor.location.stationtable;

import de.talnolor.ui.view.OnFilterIndexChangedListener;

class OptionsSelectionListener implements OnFilterIndexChangedListener {
    final StationTableOverviewOptions owner;

    OptionsSelectionListener(StationTableOverviewOptions fragment) {
        this.owner = fragment;
    }

    @Override
    public void onIndexChanged(int index) {
        if (owner.selectionListener != null) {
            owner.selectionListener.onIndexChanged(index);
        }
    }
}
