/*
 * Forwards each emitted name text, null included, unchanged to the option description view it was
 * built with.
 */
package de.talnolor.location;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import de.talnolor.ui.view.OptionDescriptionView;

class DescriptionObserver implements Observer {

    final StationTableScreen owner;
    final OptionDescriptionView descriptionView;

    DescriptionObserver(StationTableScreen owner, OptionDescriptionView descriptionView) {
        this.owner = owner;
        this.descriptionView = descriptionView;
    }

    @Override
    public void onChanged(@Nullable Object o) {
        // The cast assumes the observed live data emits only strings; any other type would throw
        // ClassCastException.
        String text = (String) o;
        setDescriptionText(text);
    }

    public void setDescriptionText(@Nullable String description) {
        descriptionView.setDescriptionText(description);
    }

}
