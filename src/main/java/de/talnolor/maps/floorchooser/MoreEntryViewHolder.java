package de.talnolor.maps.floorchooser;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

/**
 * View holder for the "more" entry of the floor chooser.
 */
final class MoreEntryViewHolder extends RecyclerView.ViewHolder {
    /**
     * Text field that shows the name of this entry.
     */
    private TextView label;

    /**
     * The "more" entry carries no floor data, so the holder only needs its label.
     */
    public MoreEntryViewHolder(@NonNull TextView label) {
        super(label);
        this.label = label;
    }

    /**
     * Bind the click listener to the ui element.
     *
     * @param moreEntryClickListener The listener that will handle clicks on this entry.
     */
    public void bind(@Nullable MoreEntryClickListener moreEntryClickListener) {
        // Set again on each bind because the holder may be recycled.
        label.setOnClickListener((v) -> dispatchClick(moreEntryClickListener, v));
    }

    private static void dispatchClick(@Nullable MoreEntryClickListener listener, View view) {
        // With a null listener, the entry ignores taps.
        if (listener != null) {
            listener.onMoreEntryClick();
        }
    }
}
