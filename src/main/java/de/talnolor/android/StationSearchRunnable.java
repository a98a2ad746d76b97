/*
 * Task that builds a compact location search fragment which returns its choice to the caller. The
 * fragment has an optional map button, hint and title. It is shown on the given StationFinder
 * under the "other" tag.
 */
package de.talnolor.android;

import de.talnolor.ui.details.LocationSearchBuilder;
import de.talnolor.ui.details.LocationSearchFragment;

class StationSearchRunnable implements Runnable {
    final String hint;
    final boolean mapButton;
    final String title;
    final StationFinder screen;

    StationSearchRunnable(StationFinder screen, boolean mapButton, String hint, String title) {
        this.screen = screen;
        this.mapButton = mapButton;
        this.hint = hint;
        this.title = title;
    }

    @Override
    public void run() {
        // The StationFinder is passed to the builder as well as used to show the fragment.
        LocationSearchFragment search = new LocationSearchBuilder(screen.getContext(), null, screen)
                .withReturnToCaller(true)
                .withCompactMode(true)
                .withMapButton(mapButton)
                .withHint(hint != null ? hint : "")
                .build();
        // A null hint or title becomes an empty string, so the builder and fragment never receive
        // null text.
        search.setTitleText(title != null ? title : "");

        screen.show(search, null, "other", 12);
    }
}
