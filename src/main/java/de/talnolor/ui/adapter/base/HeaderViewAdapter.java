/*
 * Puts a fixed list of header views at the top of a RecyclerView and shows the rows of a wrapped
 * adapter after them. Positions below the header count belong to headers. Every later position is
 * shifted down by that count before it reaches the wrapped adapter. The wrapped adapter's change
 * events are shifted up by the same count, so the RecyclerView updates the right rows.
 */
package de.talnolor.ui.adapter.base;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows header views above the rows of another adapter, and passes the other adapter's changes on.
 */
public class HeaderViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** The view types of the headers count up from here; the wrapped adapter uses none of them. */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;

    private final RecyclerView.Adapter<VH> adapter;
    /**
     * Headers are only ever appended, so each header keeps its index, and that index is also what
     * its view type encodes.
     */
    private final List<View> headers = new ArrayList<>();

    public HeaderViewAdapter(RecyclerView.Adapter<VH> adapter) {
        this.adapter = adapter;
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                // Example: with two headers, a change at wrapped position 3 is reported at
                // position 5.
                notifyItemRangeChanged(positionStart + headers.size(), itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + headers.size(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + headers.size(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // A move is not shifted; it is reported as a full change, which redraws every row.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Adds a header below the ones added before.
     */
    public void addHeaderView(View header) {
        headers.add(header);
        notifyItemInserted(headers.size() - 1);
    }

    @Override
    public int getItemCount() {
        return headers.size() + adapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Header view types count up from Integer.MIN_VALUE, e.g. two headers get MIN_VALUE and
        // MIN_VALUE + 1, so they stay apart from the wrapped adapter's types.
        return position < headers.size() ? TYPE_HEADER + position : adapter.getItemViewType(position - headers.size());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + headers.size()) {
            return new RecyclerView.ViewHolder(headers.get(viewType - TYPE_HEADER)) {
            };
        }
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Header rows already hold their views, so only wrapped rows are bound, with the position
        // shifted back by the header count.
        if (position >= headers.size()) {
            adapter.onBindViewHolder((VH) holder, position - headers.size());
        }
    }
}
