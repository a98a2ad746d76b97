/*
 * Per-box click listener, created anew on each bind, that forwards the box's TariffItem to the
 * listener; when the adapter was built without a listener, the tap does nothing.
 */
package de.talnolor.tariff;

import android.view.View;

class TariffInfoBoxClickListener implements View.OnClickListener {
    final TariffInfoBoxViewHolder holder;
    final TariffInfoBoxListener listener;
    final TariffItem info;

    TariffInfoBoxClickListener(TariffInfoBoxViewHolder tariffInfoBoxViewHolder, TariffInfoBoxListener tariffInfoBoxListener, TariffItem tariffItem) {
        this.holder = tariffInfoBoxViewHolder;
        this.listener = tariffInfoBoxListener;
        this.info = tariffItem;
    }

    @Override
    public void onClick(View view) {
        if (this.listener != null) {
            this.listener.onTariffInfoSelected(this.info);
        }
    }
}
