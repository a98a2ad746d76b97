/*
 * Callback that receives the tariff entry the user chose, declared non-null.
 */
package de.talnolor.tariff;

import android.support.annotation.NonNull;

public interface TariffEntrySelectListener {
    void onTariffEntrySelected(@NonNull
                                       de.talnolor.tariff.TariffEntry tariffEntry);
}
