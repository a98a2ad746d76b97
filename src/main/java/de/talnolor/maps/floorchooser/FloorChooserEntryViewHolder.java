package de.talnolor.maps.floorchooser;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckedTextView;

import de.talnolor.data.Level;

/**
 * View holder for the floor chooser entries.
 */
final class FloorChooserEntryViewHolder extends RecyclerView.ViewHolder {
    /**
     * Text field that shows the name of this entry.
     */
    private CheckedTextView label;

    /**
     * itemView is the CheckedTextView, and its checked state marks the selected floor.
     */
    public FloorChooserEntryViewHolder(@NonNull CheckedTextView label) {
        super(label);
        this.label = label;
    }

    /**
     * Bind all information from the level to the ui elements.
     * Also sets highlighted based on the selected state and sets listener to respond to clicks.
     *
     * @param level                     The level that this view holder represents.
     * @param isSelected                Whether this level is currently selected.
     * @param floorEntryClickListener   Listener that will handle clicks.
     */
    public void bind(
            @NonNull Level level,
            boolean isSelected,
            @Nullable FloorEntryTapListener floorEntryClickListener) {
        this.label.setText(level.getName());
        this.label.setChecked(isSelected);

        // The listener is replaced on each bind because recycled holders show different levels.
        // The lambda captures the level of this bind.
        label.setOnClickListener((v) -> dispatchClick(floorEntryClickListener, level, v));
    }

    private static void dispatchClick(@Nullable FloorEntryTapListener listener, @NonNull Level level, View view) {
        // With a null listener, taps do nothing.
        if (listener != null) {
            listener.onFloorEntryClick(level);
        }
    }
}
