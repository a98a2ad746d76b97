/*
 * Forwards a tap on a tariff entry's buy button to the select listener with the entry's
 * definition; while the view has no definition bound, the tap does nothing.
 */
package de.talnolor.tariff;

import android.view.View;

class TariffBuyButtonClickListener implements View.OnClickListener {
    final TariffEntryView view;
    final TariffEntrySelectListener listener;

    TariffBuyButtonClickListener(TariffEntryView tariffEntryView, TariffEntrySelectListener tariffEntrySelectListener) {
        this.view = tariffEntryView;
        this.listener = tariffEntrySelectListener;
    }

    @Override
    public void onClick(View view) {
        if (this.view.definition != null) {
            this.listener.onTariffEntrySelected(this.view.definition);
        }
    }
}
