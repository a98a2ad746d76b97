/*
 * Opens a compact location search for the stop, without a map button and prefilled with the
 * current stop name. The chosen location goes to JourneySelectCallback. The AppInfo.screen flag
 * selects between a plain push and one that records the request screen with code 7.
 */
package de.talnolor.trainsearch.screen;

import android.view.View;

import de.talnolor.ui.details.LocationSearchBuilder;
import de.talnolor.ui.details.LocationSearchFragment;
import de.talnolor.utils.AppInfo;

import es.treenovum.desktop_app.ui.R;

class StopClickListener implements View.OnClickListener {

    final SearchRequestScreen screen;

    StopClickListener(SearchRequestScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        // With no stop set, the picker starts with no initial text.
        String lastText = screen.request.getStop() != null ? screen.request.getStop().getName() : null;
        LocationSearchFragment stopPicker = new LocationSearchBuilder(screen.getContext(), screen,
                new JourneySelectCallback(screen))
                .withInitialText(lastText)
                .withCompactMode(true)
                .withMapButton(false)
                .build();

        // The picker's title is set from the short stop hint string.
        stopPicker.setTitleText(screen.getContext().getString(R.string.haf_trainsearch_hint_stop_short));

        if (AppInfo.screen) {
            screen.talnolorContext.getScreenStack().push(stopPicker);
        } else {
            screen.talnolorContext.getScreenStack().push(stopPicker, screen, 7);
        }
    }
}
