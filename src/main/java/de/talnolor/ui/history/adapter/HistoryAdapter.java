/*
 * Feeds a RecyclerView with history rows of several kinds: each item's view type picks a layout
 * and holder, and binding pairs the item class with the matching holder. New data arrives through
 * updateItems, which diffs it against the current list, replaces the list and dispatches the
 * changes through AdapterUpdateCallback together with a scroll anchor taken from the layout
 * manager. The listener fields are package-visible so the view holders can read them. The layout
 * manager is captured when the adapter is attached to its RecyclerView.
 */
package de.talnolor.ui.history.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.data.history.items.EmptyListItem;
import de.talnolor.data.history.items.HistoryEntryListItem;
import de.talnolor.data.history.items.HistoryListItem;
import de.talnolor.data.history.items.SectionHeaderListItem;
import de.talnolor.ui.history.view.ConnectionHistoryItemView;
import de.talnolor.ui.history.view.ConnectionRelationHistoryItemView;
import de.talnolor.ui.history.view.ConnectionRequestHistoryItemView;
import de.talnolor.ui.history.view.LocationHistoryItemView;
import de.talnolor.ui.history.view.StationTableRelationHistoryItemView;
import de.talnolor.ui.history.view.StationTableRequestHistoryItemView;
import de.talnolor.ui.takemethere.view.LocationClickListener;
import de.talnolor.ui.takemethere.view.EditItemClickListener;

import es.treenovum.desktop_app.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The history adapter to be used like this:
 *
 * <ol>
 * <li>Create an adapter instance</li>
 * <li>Set it on your {@code RecyclerView}</li>
 * <li>Whenever the data set changes pass a new version of the data to {@link #updateItems(List)}</li>
 * </ol>
 *
 * If steps 2 and 3 happen in any order is irrelevant. In any case when attaching the adapter to the {@code RecyclerView}
 * the {@code LayoutManager} must already be set, otherwise anchor positioning won't work.
 */
public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @Nullable
    OnItemClickListener itemClickListener;

    /**
     * Read by TakeMeThereViewHolder only in its constructor, together with takeMeThereAction, so a
     * later change does not reach a holder that already exists.
     */
    @Nullable
    LocationClickListener takeMeThereListener;

    @Nullable
    EditItemClickListener takeMeThereAction;

    /**
     * Read by EmptyListViewHolder on each bind.
     */
    @Nullable
    View.OnClickListener addClickListener;

    /**
     * The backing list that positions and counts reported to RecyclerView refer to; updateItems
     * replaces its contents in place.
     */
    @NonNull
    private final List<HistoryListItem> items = new ArrayList<>();

    /**
     * Set only for a LinearLayoutManager; while null, updateItems keeps no scroll anchor.
     */
    @Nullable
    LinearLayoutManager layoutManager = null;

    public HistoryAdapter() {
        // Stable ids come from each item's getId, so an id should stay unique and unchanged for
        // the same row across updates.
        setHasStableIds(true);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The cases must match the numbers items return from getViewType, and any other value
        // throws. Type 6 gets a take-me-there bar, which has no per-item binding.
        switch (viewType) {
            case 0:
                return new ItemViewHolder<>(this, (LocationHistoryItemView) inflateView(parent, R.layout.haf_view_history_item_location));
            case 1:
                return new ItemViewHolder<>(this, (ConnectionHistoryItemView) inflateView(parent, R.layout.haf_view_history_item_connection));
            case 2:
                return new ItemViewHolder<>(this, (ConnectionRequestHistoryItemView) inflateView(parent, R.layout.haf_view_history_item_connection_request));
            case 3:
                return new ItemViewHolder<>(this, (ConnectionRelationHistoryItemView) inflateView(parent, R.layout.haf_view_history_item_connection_relation));
            case 4:
                return new ItemViewHolder<>(this, (StationTableRequestHistoryItemView) inflateView(parent, R.layout.haf_view_history_item_stationtable_request));
            case 5:
                return new ItemViewHolder<>(this, (StationTableRelationHistoryItemView) inflateView(parent, R.layout.haf_view_history_item_stationtable_relation));
            case 6:
                return new TakeMeThereViewHolder(this, inflateView(parent, R.layout.haf_take_me_there_with_divider));
            case 7:
                return new EmptyListViewHolder(this, inflateView(parent, R.layout.haf_view_history_item_empty_list));
            case 8:
                return new SectionHeaderViewHolder(inflateView(parent, R.layout.haf_history_section_header));
            default:
                throw new IllegalStateException("Unknown view type");
        }
    }

    private View inflateView(ViewGroup parent, @LayoutRes int layout) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HistoryListItem item = items.get(position);
        // Binds only when the item class and the holder class agree; any other pairing, such as
        // the take-me-there holder, is left as created.
        if (item instanceof HistoryEntryListItem && holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).bind((HistoryEntryListItem) item);
        } else if (item instanceof SectionHeaderListItem && holder instanceof SectionHeaderViewHolder) {
            ((SectionHeaderViewHolder) holder).bind((SectionHeaderListItem) item);
        } else if (item instanceof EmptyListItem && holder instanceof EmptyListViewHolder) {
            ((EmptyListViewHolder) holder).bind((EmptyListItem) item);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Any other layout manager, or none, leaves the field null, which turns off anchoring in
        // updateItems.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        } else {
            layoutManager = null;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).getId();
    }

    @UiThread
    public void updateItems(@Nullable final List<HistoryListItem> data) {
        // The anchor is the first completely visible row; it stays NO_POSITION when there is no
        // linear layout manager or no such row.
        int anchorPosition = RecyclerView.NO_POSITION;
        if (layoutManager != null) {
            anchorPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
        }

        int scrollOffset = 0;
        if (anchorPosition != RecyclerView.NO_POSITION) {
            scrollOffset = getTopOffset(anchorPosition);
        }
        // A null list is handled as empty, so the adapter then shows no rows. The diff is
        // calculated while items still holds the old contents; only afterwards is the list
        // replaced and the updates dispatched, so the notifications line up with the new data.
        final DiffCallback diffCallback = new DiffCallback(items, data != null ? data : new ArrayList<>());
        final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(diffCallback);
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        // AdapterUpdateCallback scrolls back to the anchor with its offset only when it dispatches
        // a move; inserts, removals and changes are just notified.
        diffResult.dispatchUpdatesTo(new AdapterUpdateCallback(this, anchorPosition, scrollOffset));
    }

    private int getTopOffset(int position) {
        // Returns 0 when there is no layout manager or the row has no attached view.
        if (layoutManager == null) {
            return 0;
        }
        View view = layoutManager.findViewByPosition(position);
        if (view == null) {
            return 0;
        }
        // The decorated top minus the top decoration height: with a decorated top of 40 and a top
        // decoration of 8 pixels, the offset is 32.
        return layoutManager.getDecoratedTop(view) - layoutManager.getTopDecorationHeight(view);
    }

    /**
     * Only stores the listener; rows that are already bound are not notified.
     */
    public void setItemClickListener(@Nullable OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setAddClickListener(@Nullable View.OnClickListener addClickListener) {
        this.addClickListener = addClickListener;
    }

    public void setTakeMeThereListener(@Nullable LocationClickListener takeMeThereListener) {
        this.takeMeThereListener = takeMeThereListener;
    }

    public void setTakeMeThereAction(@Nullable EditItemClickListener takeMeThereAction) {
        this.takeMeThereAction = takeMeThereAction;
    }
}
