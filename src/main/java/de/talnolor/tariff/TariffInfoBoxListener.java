/*
 * Callback for a tapped info box that receives its TariffItem; TariffInfoBoxActionHandler
 * implements it.
 */
package de.talnolor.tariff;

import android.support.annotation.NonNull;

public interface TariffInfoBoxListener {
    void onTariffInfoSelected(@NonNull TariffItem tariffItem);
}
