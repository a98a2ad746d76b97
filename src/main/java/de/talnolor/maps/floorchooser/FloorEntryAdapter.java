package de.talnolor.maps.floorchooser;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.data.Level;

import es.treenovum.desktop_app.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter to show the floors in the bottom sheet.
 */
public class FloorEntryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * List of floors used for displaying all available floors.
     */
    @NonNull
    private List<Level> floors = new ArrayList<>();

    /**
     * The currently selected floor.
     */
    @Nullable
    private Level selectedFloor;

    @Nullable
    private final FloorEntryClickListener clickListener;

    /**
     * A null listener gives entries that ignore taps.
     */
    public FloorEntryAdapter(@Nullable FloorEntryClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Replaces the list of floors with the new list.
     *
     * @param floors New list of floors.
     */
    public void setFloors(@NonNull List<Level> floors) {
        // Keeps the given list itself, not a copy. Every change rebinds all rows.
        this.floors = floors;

        notifyDataSetChanged();
    }

    /**
     * Selects the given floor in the adapter, causing it to deselect the old floor.
     * If an entry is visible when this can be seen by the user in the content of the ui element.
     *
     * @param level The floor that should be selected.
     */
    public void setSelectedFloor(@Nullable Level level) {
        // A full rebind moves the check mark from the old floor to the new one.
        this.selectedFloor = level;

        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.haf_view_floor_chooser_bottom_sheet_entry,
                parent,
                false
        );
        // The holder's itemView is the CheckedTextView found by id, not the inflated root.
        return new FloorEntryViewHolder(detachFromParent(item.findViewById(R.id.text_map_floor_chooser_entry)));
    }

    /**
     * Removes the given view from its parent so it can be used as a holder's itemView.
     */
    static <T extends View> T detachFromParent(T view) {
        ((ViewGroup) view.getParent()).removeView(view);
        return view;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int index) {
        Level level = floors.get(index);
        FloorEntryViewHolder floorEntryViewHolder = (FloorEntryViewHolder) viewHolder;
        // Floors are matched by id rather than instance, so an equal-id level from another list
        // still shows as selected.
        floorEntryViewHolder.bind(level, selectedFloor != null && level.getId().equals(selectedFloor.getId()), clickListener);
    }

    @Override
    public int getItemCount() {
        return floors.size();
    }
}
