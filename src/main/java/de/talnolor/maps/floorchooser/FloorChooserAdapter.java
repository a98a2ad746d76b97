package de.talnolor.maps.floorchooser;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.app.AppConfig;
import de.talnolor.data.Level;

import es.treenovum.desktop_app.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for floor chooser, responsible for
 * <ol>the display logic</ol>
 * <ol>creation of view holders</ol>
 * <ol>binding of v holders</ol>
 * of the levels inside the floor chooser.
 */
public class FloorChooserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Maximum floors that can be shown in the floor chooser at the same time.
     */
    private int maxEntries = AppConfig.getInstance().getInt("FLOOR_CHOOSER_MAX_ENTRY_COUNT", 4);


    /**
     * List of floors used for displaying all available floors.
     */
    @NonNull
    private List<Level> floors = new ArrayList<>();

    /**
     * List of floors that is currently visible in the floor chooser.
     */
    @NonNull
    private List<Level> visibleFloors = new ArrayList<>();

    /**
     * The currently selected floor.
     */
    @Nullable
    private Level selectedFloor;

    /**
     * The pixel height of the floor chooser.
     */
    private int pixelHeight;

    /**
     * The height of each entry in the floor chooser in pixels.
     */
    private final int entryHeight;

    /**
     * Listener that will be notified when a floor entry is tapped by the user.
     */
    @Nullable
    private final FloorEntryTapListener entryListener;

    /**
     * Listener that will be notified when the "more" button in the floor chooser is clicked.
     */
    @Nullable
    private final MoreEntryClickListener moreListener;

    /**
     * entryHeightInPx divides the available height in computeMaxEntries once a height has been
     * set.
     */
    public FloorChooserAdapter(int entryHeightInPx,
                               @Nullable FloorEntryTapListener entryListener,
                               @Nullable MoreEntryClickListener moreListener) {
        this.entryListener = entryListener;
        this.moreListener = moreListener;
        this.entryHeight = entryHeightInPx;
    }

    /**
     * Replaces the list of floors with the new list.
     *
     * @param floors New list of floors.
     */
    public void setFloors(@NonNull List<Level> floors) {
        this.floors = floors;

        rebuildVisibleFloors();
    }

    /**
     * Selects the given floor in the adapter, causing it to deselect the old floor.
     * If an entry is visible when this can be seen by the user in the content of the ui element.
     *
     * @param level The floor that should be selected.
     */
    public void setSelectedFloor(@Nullable Level level) {
        selectedFloor = level;

        rebuildVisibleFloors();
    }

    @SuppressWarnings("ConstantConditions") // View is build using XML.
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // View type 0 is a floor entry and 1 is the "more" entry; these values must match
        // getItemViewType.
        switch (viewType) {
            case 0:
                View normalView = inflater.inflate(R.layout.haf_view_floor_chooser_entry, parent, false);
                return new FloorChooserEntryViewHolder(FloorEntryAdapter.detachFromParent(normalView.findViewById(R.id.text_map_floor_chooser_entry)));
            case 1:
                View moreView = inflater.inflate(R.layout.haf_view_floor_chooser_more_entry, parent, false);
                return new MoreEntryViewHolder(FloorEntryAdapter.detachFromParent(moreView.findViewById(R.id.text_map_floor_chooser_entry)));
            default:
                throw new RuntimeException("Can't create ViewHolder for unknown view type.");
        }
    }

    /**
     * Binds the correct level from the <code>visibleFloors</code> list, if an entry is available
     * for this item type.
     *
     * @param viewHolder The currently bound view holder.
     * @param index      The index of this view holder in the list of all view holders.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder,
                                 int index) {
        if (viewHolder instanceof MoreEntryViewHolder) {
            MoreEntryViewHolder moreEntryViewHolder = (MoreEntryViewHolder) viewHolder;
            moreEntryViewHolder.bind(moreListener);
        } else if (viewHolder instanceof FloorChooserEntryViewHolder) {
            // When floors overflow, item 0 is "more", so floor items shift by one. For example,
            // with a maximum of 4 and 6 floors, the item count is 4 with 3 visible floors, and
            // index 1 maps to visibleFloors[0]. Without overflow, the indexes match directly.
            int actualIndex = visibleFloors.size() == getItemCount() ? index : index - 1;

            Level level = visibleFloors.get(actualIndex);
            FloorChooserEntryViewHolder entryViewHolder = (FloorChooserEntryViewHolder) viewHolder;
            // select floor only if exists, not only selected
            entryViewHolder.bind(level, selectedFloor != null && level.getId().equals(selectedFloor.getId()), entryListener);
        }
    }

    /**
     * Rebuild the list of floors to display.
     * Shows the bottom-most floors for no selection and the floors around the selected floor, if
     * there is one selected.
     */
    private void rebuildVisibleFloors() {
        visibleFloors.clear();

        // Everything fits, so there is no "more" entry and no window to choose.
        if (floors.size() <= computeMaxEntries()) {
            // Show all floors
            fillFirstFloors();
            return;
        }

        // Without a selection, the first floors of the list are shown next to "more".
        if (selectedFloor == null) {
            // Show the top floors.
            fillTopFloors();
            return;
        }

        // The visible window must contain the selected floor.
        fillAroundSelected();
    }

    /**
     * This is reached only when floors.size() is at most the maximum, so all floors are added.
     */
    private void fillFirstFloors() {
        // Insert all available floors into the first x floors of all floors.
        for (int i = 0; i < Math.min(floors.size(), computeMaxEntries()); i++) {
            visibleFloors.add(floors.get(i));
        }

        notifyDataSetChanged();
    }

    /**
     * Called if no floor is currently selected.
     * Shows the x top floors, where x = maxEntries - 1 and the "more" entry is visible.
     */
    private void fillTopFloors() {
        // Insert all available floors into the first x floors of all floors.
        // x = max_entries - 1 to make space for the "more" entry.
        for (int i = 0; i < computeMaxEntries() - 1; i++) {
            // Loops maximum - 1 times to leave room for "more". For example, with a maximum of 4
            // it shows floors 0 to 2. floors.size() is larger than the maximum here, so every
            // index exists.
            visibleFloors.add(floors.get(i));
        }

        notifyDataSetChanged();
    }

    /**
     * Called if a floor is selected.
     * Fills everything around the selected floor and pads it up with floors to the bottom and top.
     */
    private void fillAroundSelected() {
        // Selection is by id. -1 means the selected level is not in the current list.
        int selectedIndex = indexOfSelected();

        // Show x entries, leaving one x for the "more" entry
        int maxVisibleEntries = computeMaxEntries() - 1;

        // Should never happen, but better safe than sorry.
        if (selectedIndex == -1) {
            fillTopFloors();
            return;
        }

        // One slot is taken by the selected floor itself.
        int remainingSpace = maxVisibleEntries - 1;

        int extraFloorsBelow = 0;
        int extraFloorsAbove = 0;

        boolean tooFarUp = false;
        boolean tooFarDown = false;


        // Fills the window with alternating extra floors. A higher index is added first, whenever
        // there are no more of those than lower ones. Once one end of the list is reached, the
        // remaining space goes to the other side. A failed step uses no space, so both flags must
        // be set to stop the loop.
        while (remainingSpace > 0) {
            // Example with 10 floors and a maximum of 4, which gives 3 visible floors. If index 5
            // is selected, floors 4 to 6 are shown. If index 9 is selected, no higher floor
            // exists, so floors 7 to 9 are shown.
            if ((extraFloorsBelow <= extraFloorsAbove && !tooFarDown) || tooFarUp) {
                if (selectedIndex + extraFloorsBelow + 1 < floors.size()) {
                    extraFloorsBelow += 1;
                    remainingSpace -= 1;
                } else {
                    tooFarDown = true;
                }
            } else {
                // Counts as possible only while a floor with a lower index than the current window
                // start remains.
                if (selectedIndex - extraFloorsAbove > 0) {
                    extraFloorsAbove += 1;
                    remainingSpace -= 1;
                } else {
                    tooFarUp = true;
                }
            }

            if (tooFarUp && tooFarDown) {
                break;
            }
        }

        // Starts at the lowest index in the window and takes consecutive floors from there.
        int startIndex = selectedIndex - extraFloorsAbove;
        for (int i = 0; i < Math.min(maxVisibleEntries, floors.size()); i++, startIndex++) {
            visibleFloors.add(floors.get(startIndex));
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int indexInList) {
        // "More" exists only when floors overflow, and it is always at index 0.
        if (floors.size() > computeMaxEntries()) {
            if (indexInList == 0) {
                return 1;
            }
        }


        return 0;
    }

    @Override
    public int getItemCount() {
        // With overflow, this is maximum - 1 floors plus "more". Otherwise it is the number of
        // floors.
        return Math.min(floors.size(), computeMaxEntries());
    }

    /**
     * The height decides how many entries fit, so the visible floors are rebuilt.
     */
    public void setHeight(int pixelHeight) {
        this.pixelHeight = pixelHeight;

        rebuildVisibleFloors();
    }

    /**
     * Get the index of the currently selected floor inside the list of floors.
     *
     * @return The index of the selected floor
     */
    private int indexOfSelected() {
        // Returns -1 for no selection or for a selected id that is not in the list.
        if (selectedFloor == null) {
            return -1;
        }

        for (int i = 0; i < floors.size(); i++) {
            if (selectedFloor.getId().equals(floors.get(i).getId())) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Compute the maximum number of floors that are allowed to display in the floor chooser.
     *
     * @return The maximum number of floors to show
     */
    private int computeMaxEntries() {
        // pixelHeight is 0 until setHeight is called, and the configured maximum applies until
        // then. Afterwards the result is the smaller of what fits and the maximum. For example,
        // 300 px with 96 px entries gives 3, since integer division rounds down.
        if (pixelHeight > 0) {
            int entriesOnHeight = pixelHeight / entryHeight;

            if (entriesOnHeight <= maxEntries) {
                return entriesOnHeight;
            }
        }

        return maxEntries;
    }
}
