/*
 * Wraps a context in the dark or light filter-bar theme, chosen by the EVENT_FILTER_BAR_DARK
 * config flag; the dark theme is used when the flag is unset.
 */
package de.talnolor.ui.events;

import android.content.Context;
import android.support.v7.view.ContextThemeWrapper;

import de.talnolor.app.AppConfig;

import es.treenovum.desktop_app.ui.R;

class EventFilterBarContext extends ContextThemeWrapper {
    EventFilterBarContext(Context context) {
        super(context,
                AppConfig.getInstance().getBoolean("EVENT_FILTER_BAR_DARK", true)
                        ? R.style.HaConTheme_DarkEventFilterBar
                        : R.style.HaConTheme_LightEventFilterBar);
    }
}
