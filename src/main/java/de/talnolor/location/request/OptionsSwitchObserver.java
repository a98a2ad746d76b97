/*
 * Mirrors an observed boolean into the options toggle. It enables swipe on the option description
 * only when the value is true and REQUEST_OPTION_SWIPE_TO_DELETE is on (default off).
 */
package de.talnolor.location.request;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import de.talnolor.app.AppConfig;

class OptionsSwitchObserver implements Observer {

    final StationTableRequestFragment screen;

    OptionsSwitchObserver(StationTableRequestFragment screen) {
        this.screen = screen;
    }

    @Override
    public void onChanged(@Nullable Object isOptionEnabled) {
        applySwitchState((Boolean) isOptionEnabled);
    }

    public void applySwitchState(@Nullable Boolean isOptionEnabled) {
        // A null value counts as unchecked, so unboxing never throws.
        boolean isChecked = isOptionEnabled != null && isOptionEnabled;
        screen.optionsToggle.setChecked(isChecked);
        if (screen.optionDescription != null) {
            screen.optionDescription.setSwipeEnabled(isChecked && AppConfig.getInstance().getBooleanSetting("REQUEST_OPTION_SWIPE_TO_DELETE", false));
        }
    }
}
