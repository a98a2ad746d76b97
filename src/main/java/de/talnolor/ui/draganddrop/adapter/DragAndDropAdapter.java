/*
 * Builds one RecyclerView list out of three sections, in this order: an optional current-position
 * row, the take-me-there items, then the history items. The setters replace a section's contents.
 * For the two list sections they compute a DiffUtil diff against the old contents and replay it
 * through an offset callback, which shifts the section-relative positions to adapter positions.
 * View holders read the shared lists, location, context and listener straight from this adapter,
 * so these fields are the single source of truth for binding and clicks.
 */
package de.talnolor.ui.draganddrop.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.data.GeoLocation;
import de.talnolor.data.history.HistoryItem;
import de.talnolor.data.takemethere.TakeMeThereItem;

import es.treenovum.desktop_app.ui.R;

import java.util.ArrayList;
import java.util.List;

public class DragAndDropAdapter extends RecyclerView.Adapter<DragAndDropViewHolder> {

    /**
     * View type codes are compared only inside this adapter; any value other than the
     * take-me-there or current-position code inflates a history row.
     */
    private final int viewTypeHistory = 0;
    private final int viewTypeTakeMeThere = 1;
    private final int viewTypeCurrentPosition = 2;

    /**
     * Null means there is no current-position row; a non-null value adds row 0 and shifts both
     * other sections down by one.
     */
    @Nullable
    GeoLocation location;

    @NonNull
    Context context;

    /**
     * The two section lists are never replaced, only cleared and refilled, so holders and
     * callbacks reading them through the adapter always see the current contents.
     */
    @NonNull
    final List<HistoryItem<GeoLocation>> historyItems = new ArrayList<>();

    @NonNull
    final List<TakeMeThereItem> takeMeThereItems = new ArrayList<>();

    @Nullable
    DragAndDropListener listener;

    public DragAndDropAdapter(@NonNull Context context) {
        super();
        this.context = context;
    }

    public void setListener(DragAndDropListener listener) {
        this.listener = listener;
    }

    @UiThread
    public void setHistory(@Nullable List<HistoryItem<GeoLocation>> historyItems) {
        // The diff must be computed before clear(), because the callback reads this.historyItems
        // as the old list.
        DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new HistoryDiffCallback(this.historyItems, historyItems));
        this.historyItems.clear();

        if (historyItems != null) {
            this.historyItems.addAll(historyItems);
        }

        // Dispatch comes after the list is refilled, so the notifications match the new item
        // count; positions are shifted past the current-position row and the take-me-there rows.
        diff.dispatchUpdatesTo(new HistoryOffsetCallback(this, this));
    }

    @UiThread
    public void setTakeMeThereItems(List<TakeMeThereItem> takeMeThereItems) {
        DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new TakeMeThereDiffCallback(this.takeMeThereItems, takeMeThereItems));
        this.takeMeThereItems.clear();

        if (takeMeThereItems != null) {
            this.takeMeThereItems.addAll(takeMeThereItems);
        }

        diff.dispatchUpdatesTo(new TakeMeThereOffsetCallback(this, this));
    }

    @UiThread
    public void setLocation(@Nullable GeoLocation location) {
        GeoLocation oldLocation = this.location;
        this.location = location;

        // When a location is set both before and after, the count is unchanged and only row 0 is
        // redrawn; when the row appears or disappears, every later position moves by one, so the
        // whole list is refreshed. Going from null to null also takes the full refresh.
        if (oldLocation != null && this.location != null) {
            notifyItemChanged(0);
        } else {
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public DragAndDropViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return inflateViewHolder(viewGroup, viewType);
    }

    @NonNull
    public DragAndDropViewHolder inflateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Any unrecognized view type falls through to the history layout.
        if (viewType == viewTypeTakeMeThere) {
            View view = LayoutInflater.from(context).inflate(R.layout.haf_view_list_item_takemethere_drag_and_drop, viewGroup, false);
            return new TakeMeThereViewHolder(this, view);
        } else if (viewType == viewTypeCurrentPosition) {
            View view = LayoutInflater.from(context).inflate(R.layout.haf_view_list_item_currentpos_drag_and_drop, viewGroup, false);
            return new CurrentPositionViewHolder(this, view);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.haf_view_list_item_history_drag_and_drop, viewGroup, false);
        return new HistoryViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(@NonNull DragAndDropViewHolder holder, int index) {
        bindHolder(holder, index);
    }

    public void bindHolder(@NonNull DragAndDropViewHolder holder, int index) {
        holder.bind(index);
    }

    @Override
    public int getItemCount() {
        // Example: location set, 2 take-me-there items and 3 history items give 1 + 2 + 3 = 6
        // rows.
        return historyItems.size() + takeMeThereItems.size() + (location != null ? 1 : 0);
    }

    // Order: current position (if any), then take-me-there items, then history items
    @Override
    public int getItemViewType(int position) {
        // Example with a location and 2 take-me-there items: position 0 is the current position,
        // positions 1–2 are take-me-there rows and 3 onward are history rows; without a location,
        // positions 0–1 are take-me-there rows.
        if (position == 0 && location != null) {
            return viewTypeCurrentPosition;
        } else if (position < takeMeThereItems.size() + (location != null ? 1 : 0)) {
            return viewTypeTakeMeThere;
        }
        return viewTypeHistory;
    }
}
