/*
 * Holds one TextView as a RecyclerView row and writes a group caption into it;
 * TariffInfoBoxAdapter creates it for view type 0 and binds String items to it.
 */
package de.talnolor.tariff;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

public final class CaptionViewHolder extends RecyclerView.ViewHolder {
    private TextView captionView;

    public CaptionViewHolder(@NonNull TextView textView) {
        super(textView);
        this.captionView = textView;
    }

    public void bindCaption(@NonNull String caption) {
        this.captionView.setText(caption);
    }
}
