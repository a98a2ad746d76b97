/*
 * Forwards a click on a simple entry view to the select listener, but only when the view holds a
 * definition that is buyable; other clicks are ignored.
 */
package de.talnolor.tariff;

import android.view.View;

class TariffEntryClickListener implements View.OnClickListener {
    final SimpleTariffEntryView entryView;
    final TariffEntrySelectListener clickListener;

    TariffEntryClickListener(SimpleTariffEntryView entryView, TariffEntrySelectListener clickListener) {
        this.entryView = entryView;
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        if (entryView.definition != null && entryView.definition.isBuyable()) {
            clickListener.onTariffEntrySelected(entryView.definition);
        }
    }
}
