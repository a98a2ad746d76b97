package de.talnolor.maps.floorchooser;

import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import de.talnolor.data.Level;
import de.talnolor.utils.ViewUtils;

import es.treenovum.desktop_app.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A table based view that shows the available floors and their buttons to the user.
 */

public class FloorChooserView extends RecyclerView {
    /**
     * Floor chooser adapter that is responsible for creating and showing all floor entry buttons.
     */
    private FloorChooserAdapter adapter;

    /**
     * View model used to get the floors from
     */
    private FloorChooserViewModel viewModel;

    /**
     * Used to observe the ViewModel's floor list.
     */
    private LifecycleOwner lifecycleOwner;

    /**
     * Dialog that contains the bottom sheet content if "more" is pressed.
     */
    private BottomSheetDialog bottomSheet;

    /**
     * Notified for user picks from both the compact list and the bottom sheet, not for selections
     * set by the view model.
     */
    private List<FloorSelectionListener> floorSelectionListeners = new ArrayList<>();

    public FloorChooserView(Context context) {
        super(context);
        initAdapter();
    }

    public FloorChooserView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAdapter();
    }

    public FloorChooserView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAdapter();
    }

    /**
     * Index 0 of the adapter is drawn at the bottom because of the reverse layout. When floors
     * overflow, the "more" entry therefore sits lowest and the first listed floors sit just above
     * it. This matches the bottom sheet, which reverses the list in a normal layout.
     */
    private void initAdapter() {
        adapter = new FloorChooserAdapter(
                getContext().getResources().getDimensionPixelSize(R.dimen.haf_minheight_normal),
                this::notifyFloorSelected,
                this::showBottomSheet
        );

        setAdapter(adapter);

        // Scrolling is off because the adapter shows only as many entries as fit the height; the
        // rest are reached through "more".
        LinearLayoutManager layoutManager = new NonScrollingLayoutManager(this, getContext());
        layoutManager.setReverseLayout(true);

        setLayoutManager(layoutManager);
    }

    /**
     * Requires setup to have run, because viewModel is used here without a null check. The view
     * model is updated before listeners are called, so they already see the new selection.
     */
    private void notifyFloorSelected(Level level) {
        viewModel.selectFloor(level);

        for (FloorSelectionListener listener : this.floorSelectionListeners) {
            listener.onFloorSelected(level);
        }
    }

    /**
     * Setup view for the given lifecycle owner and view model.
     *
     * @param viewModel      The view model that contains the data
     * @param lifecycleOwner The lifecycle owner that is responsible for the lifecycle of this
     *                       ui element. Used to listen to changes in the live data that comes from
     *                       the view model.
     */
    public void setup(@NonNull FloorChooserViewModel viewModel, @NonNull LifecycleOwner lifecycleOwner) {
        // setup must run before the view shows data or handles taps; until then no observers
        // exist.
        this.viewModel = viewModel;
        this.lifecycleOwner = lifecycleOwner;

        observeViewModel();
    }

    private void observeViewModel() {
        if (viewModel != null && lifecycleOwner != null) {
            // Both observers are bound to lifecycleOwner, so LiveData stops delivering updates
            // once that owner is destroyed.
            viewModel.getFloors().observe(this.lifecycleOwner, this::onFloorsChanged);
            viewModel.getSelectedFloor().observe(this.lifecycleOwner, this::onSelectedFloorChanged);
        }
    }

    /**
     * Called from the observer when the floors from the view model get updated.
     *
     * @param floors The updated floors
     */
    private void onFloorsChanged(List<Level> floors) {
        // A null list counts as empty. Visibility is re-read from the view model on every floor
        // update.
        adapter.setFloors(floors == null ? new ArrayList<>() : floors);

        ViewUtils.setVisible(this, viewModel.isFloorChooserVisible());
    }

    /**
     * Called from the observer when the selected floor from the view model gets updated
     *
     * @param level The new level
     */
    private void onSelectedFloorChanged(Level level) {
        adapter.setSelectedFloor(viewModel.getSelectedFloor().getValue());
    }

    /**
     * This gets called when the height of the table view changes.
     * Used to then allow the adapter to adjust the maximum number of buttons.
     *
     * @param w    Current width
     * @param h    Current height
     * @param oldw Old width
     * @param oldh Old height
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Only a height change alters how many entries fit. The rebuild is posted so it runs after
        // the current layout pass, because notifyDataSetChanged is not allowed while RecyclerView
        // computes a layout.
        if (h != oldh) {
            post(() -> onHeightChanged(h));
        }
    }

    /**
     * This gets called when the height of the table view changes.
     * Forwards the height to the adapter.
     *
     * @param newHeight The new height
     */
    private void onHeightChanged(int newHeight) {
        // Only the content height counts. For example, a height of 500 with 10 padding at the top
        // and bottom gives 480.
        adapter.setHeight(newHeight - getPaddingBottom() - getPaddingTop());
    }

    /**
     * Show the bottom sheet for the "more" button.
     */
    private void showBottomSheet() {
        // With no floor list there is nothing to offer, so no sheet opens.
        if (viewModel == null || viewModel.getFloors().getValue() == null) {
            return;
        }

        bottomSheet = new BottomSheetDialog(getContext());

        FloorChooserBottomSheetContent content = new FloorChooserBottomSheetContent(getContext());
        // The sheet content observes the same view model and lifecycle owner, so it updates while
        // open.
        content.setup(viewModel, lifecycleOwner, this::onFloorPicked);
        bottomSheet.setContentView(content);
        bottomSheet.show();
    }

    /**
     * Notify listeners that a new floor was picked.
     */
    private void onFloorPicked(Level level) {
        // The sheet is dismissed and dropped before the selection is applied; a later "more" tap
        // builds a new one.
        if (bottomSheet != null) {
            bottomSheet.dismiss();
            bottomSheet = null;
        }

        if (viewModel != null) {
            viewModel.selectFloor(level);
        }

        // Same order as notifyFloorSelected: view model first, then listeners.
        for (FloorSelectionListener listener : this.floorSelectionListeners) {
            listener.onFloorSelected(level);
        }
    }

    /**
     * Add the given listener to the list of listeners that will be notified when the user picks
     * a new level. The listener will not notified when the level is set by the
     * viewmodel and not the view.
     *
     * @param listener The listener that should be notified
     */
    public void addFloorSelectionListener(@NonNull FloorSelectionListener listener) {
        this.floorSelectionListeners.add(listener);
    }

    /**
     * Remove the given listener from the list of listeners that will be notified when the user picks
     * a new level. The listener will not notified when the level is set by the
     * viewmodel and not the view.
     *
     * @param listener The listener that should no longer be notified
     */
    public void removeFloorSelectionListener(@NonNull FloorSelectionListener listener) {
        this.floorSelectionListeners.remove(listener);
    }

}
