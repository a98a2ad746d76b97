/*
 * Shows or hides the options menu item as the controller's options-visible value changes, treating
 * null as hidden; the item itself starts hidden in onAttach.
 */
package de.talnolor.location;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

class OptionsVisibilityObserver implements Observer {

    final StationTableScreen owner;

    OptionsVisibilityObserver(StationTableScreen owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(@Nullable Object o) {
        Boolean optionsVisible = (Boolean) o;
        applyOptionsVisibility(optionsVisible);
    }

    public void applyOptionsVisibility(@Nullable Boolean o) {
        owner.setOptionsVisible(o != null ? o : false);
    }

}
