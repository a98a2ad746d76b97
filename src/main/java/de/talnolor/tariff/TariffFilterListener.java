package de.talnolor.tariff;

import android.support.annotation.UiThread;

import de.talnolor.tariff.filters.config.TariffFilter;

/**
 * Implementations are called on the UI thread and may update views directly.
 */
public interface TariffFilterListener {

    /**
     * Callback for a change of a tariff filter
     * @param changedFilter the filter that was modified
     * @param changeType the type of modification
     */
    @UiThread
    void onFilterChanged(TariffFilter changedFilter, int changeType);

}
