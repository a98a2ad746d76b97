/*
 * Wraps one TariffInfoBoxView as a RecyclerView row. bind shows the item and installs a fresh
 * click listener each time, so a recycled view reports the item it currently shows.
 * setDividerVisible toggles the view's bottom space.
 */
package de.talnolor.tariff;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

public final class TariffInfoBoxViewHolder extends RecyclerView.ViewHolder {
    @NonNull
    private TariffInfoBoxView infoBoxView;

    public TariffInfoBoxViewHolder(@NonNull TariffInfoBoxView tariffInfoBoxView) {
        super(tariffInfoBoxView);
        this.infoBoxView = tariffInfoBoxView;
    }

    public void bind(@NonNull TariffItem tariffItem, @Nullable TariffInfoBoxListener tariffInfoBoxListener) {
        this.infoBoxView.setTariffInfoBox(tariffItem);
        this.infoBoxView.setOnClickListener(new TariffInfoBoxClickListener(this, tariffInfoBoxListener, tariffItem));
    }

    public void setDividerVisible(boolean isVisible) {
        this.infoBoxView.setBottomSpaceVisible(isVisible);
    }
}
