package de.talnolor.utils;

import de.talnolor.app.SettingsBase;
import de.talnolor.data.CurrentTime;

public class SearchTimeHelper {
    /**
     * Resolves the search time according to the configured reset options.
     * @param searchTime - Time from user input or from initial state of search.
     * @return the current time if one of the reset options applies, otherwise the input time.
     */
    public static CurrentTime resolveSearchTime(CurrentTime searchTime) {
        // Defaults to true: the input time is returned and the reset options below are ignored.
        if (SettingsBase.getInstance().getBoolean("REQUEST_NOW_SETS_NOW_MODE", true)) {
            return searchTime;
        }

        if (SettingsBase.getInstance().getBoolean("ACTION_RESET_SEARCHTIME", false)) {
            return new CurrentTime(); // just now
        }

        if (SettingsBase.getInstance().getBoolean("ACTION_RESET_SEARCHTIME_IF_PAST", false)) {
            CurrentTime now = new CurrentTime();
            // Compares whole minutes only.
            if (now.getTotalMinutes() > searchTime.getTotalMinutes()) {
                return now;
            }
        }

        return searchTime;
    }

    /**
     * Same as resolveSearchTime: the time becomes now only as the reset options say.
     */
    public static CurrentTime resetToNow(CurrentTime searchTime) {
        return resolveSearchTime(searchTime);
    }
}
