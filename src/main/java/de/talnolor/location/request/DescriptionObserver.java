/*
 * Forwards each new value of the observed description text to the screen's option description
 * view, cast to String; a null value is passed on unchanged.
 */
package de.talnolor.location.request;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

class DescriptionObserver implements Observer {

    final StationTableRequestFragment screen;

    DescriptionObserver(StationTableRequestFragment screen) {
        this.screen = screen;
    }

    @Override
    public void onChanged(@Nullable Object desc) {
        showDescription((String) desc);
    }

    public void showDescription(@Nullable String desc) {
        screen.optionDescription.setDescriptionText(desc);
    }
}
