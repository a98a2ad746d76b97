/*
 * Shows every floor from the view model in a vertical list inside a bottom sheet, with the
 * selected floor checked. Construction inflates the layout and finds the list. Setup then attaches
 * a FloorEntryAdapter and subscribes to the floor list and the selected floor, so the list stays
 * empty until setup runs. Floor lists reach the adapter as reversed copies, and taps go straight
 * to the listener passed to setup.
 */
package de.talnolor.maps.floorchooser;

import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import de.talnolor.data.Level;
import de.talnolor.ui.view.DividerItemDecoration;

import es.treenovum.desktop_app.ui.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FloorChooserBottomSheetContent extends LinearLayout {
    private RecyclerView recyclerView;

    private FloorEntryAdapter adapter;

    private FloorChooserViewModel viewModel;

    public FloorChooserBottomSheetContent(@NonNull Context context) {
        super(context);
        initialize();
    }

    public FloorChooserBottomSheetContent(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public FloorChooserBottomSheetContent(@NonNull Context context, @Nullable AttributeSet attrs,
                                          int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }


    /**
     * All three constructors route here, so the list and its divider exist however the view is
     * built.
     */
    private void initialize() {
        this.setOrientation(VERTICAL);
        inflate(getContext(), R.layout.haf_view_floor_chooser_bottom_sheet, this);

        recyclerView = findViewById(R.id.view_map_floor_chooser_bottom_sheet_content);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext()));
    }

    /**
     * Setup content for the given viewModel.
     *
     * @param viewModel The viewModel to get the floors from.
     */
    public void setup(@NonNull FloorChooserViewModel viewModel,
                      @NonNull LifecycleOwner lifecycleOwner,
                      @Nullable FloorEntryClickListener floorEntryClickListener) {
        this.viewModel = viewModel;
        // A new adapter is made on each setup call, and it passes the click listener to every
        // entry.
        this.adapter = new FloorEntryAdapter(floorEntryClickListener);
        this.recyclerView.setAdapter(adapter);

        observeFloors(lifecycleOwner);
    }

    private void observeFloors(@NonNull LifecycleOwner lifecycleOwner) {
        if (viewModel != null) {
            viewModel.getFloors().observe(lifecycleOwner, this::submitFloors);
            viewModel.getSelectedFloor().observe(lifecycleOwner, this::onSelectedFloorChanged);
        }
    }

    /**
     * A null list clears the adapter instead of leaving old floors shown. The copy keeps the view
     * model's own list unreversed, so floors A, B, C reach the sheet as C, B, A.
     */
    private void submitFloors(@Nullable List<Level> floors) {
        if (adapter != null) {
            if (floors == null) {
                adapter.setFloors(new ArrayList<>());
                return;
            }

            List<Level> newList = new ArrayList<>(floors);
            Collections.reverse(newList);
            adapter.setFloors(newList);
        }
    }

    private void onSelectedFloorChanged(Level level) {
        // Reads the view model's current value instead of the passed level. The adapter exists
        // here because setup creates it before the observers are registered.
        adapter.setSelectedFloor(viewModel.getSelectedFloor().getValue());
    }

}
