/*
 * Callback told on the main thread whether a tariff update succeeded.
 */
package de.talnolor.tariff;

import android.support.annotation.MainThread;

public interface TariffUpdateListener {
    @MainThread
    void onUpdateFinished(boolean success);
}
