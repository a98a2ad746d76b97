package de.talnolor.maps.floorchooser;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckedTextView;

import de.talnolor.data.Level;

/**
 * View holder for the bottom sheet entries.
 */
final class FloorEntryViewHolder extends RecyclerView.ViewHolder {
    /**
     * Text field that shows the name of this entry.
     */
    private CheckedTextView label;

    /**
     * itemView is the label itself, so a tap anywhere on the entry reaches the same click
     * listener.
     */
    public FloorEntryViewHolder(@NonNull CheckedTextView label) {
        super(label);
        this.label = label;
    }

    /**
     * Bind all information from the level to the ui elements.
     *
     * @param level The level that this view holder represents.
     */
    public void bind(@NonNull Level level, boolean isSelected, @Nullable FloorEntryClickListener floorEntryClickListener) {
        this.label.setText(level.getName());
        label.setChecked(isSelected);

        // The listener is replaced on each bind because recycled holders show different levels.
        // The lambda captures the level of this bind.
        label.setOnClickListener((v) -> dispatchClick(floorEntryClickListener, level, v));
    }

    private static void dispatchClick(@Nullable FloorEntryClickListener listener, @NonNull Level level, View view) {
        // With a null listener, taps do nothing.
        if (listener != null) {
            listener.onFloorEntryClick(level);
        }
    }
}
