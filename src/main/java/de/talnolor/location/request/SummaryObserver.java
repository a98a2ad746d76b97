/*
 * Forwards each observed summary value, cast to String, to the complex options button. It is
 * registered only when that button exists, because it uses the button without a check.
 */
package de.talnolor.location.request;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

class SummaryObserver implements Observer {

    final StationTableRequestFragment screen;

    SummaryObserver(StationTableRequestFragment screen) {
        this.screen = screen;
    }

    @Override
    public void onChanged(@Nullable Object summary) {
        showSummary((String) summary);
    }

    public void showSummary(@Nullable String summary) {
        screen.optionsComplex.setSummaryText(summary);
    }
}
