/*
 * Flattens tariff item groups into one list for a RecyclerView. Each group adds its caption as a
 * String row when present, followed by its TariffItem rows. The row type is chosen by instanceof:
 * Strings get caption holders, and everything else gets info box holders bound with the shared
 * listener. setGroups only replaces the list, so callers must call notifyDataSetChanged
 * themselves, as TariffInfoBoxListFragment does.
 */
package de.talnolor.tariff;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import es.treenovum.desktop_app.ui.R;

import java.util.ArrayList;
import java.util.List;

public class TariffInfoBoxAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    @NonNull
    private List<Object> items = new ArrayList<>();
    @Nullable
    private TariffInfoBoxListener listener;

    public TariffInfoBoxAdapter(@Nullable TariffInfoBoxListener tariffInfoBoxListener) {
        this.listener = tariffInfoBoxListener;
    }

    public void setGroups(@NonNull List<TariffItemGroup> list) {
        this.items = buildItems(list);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        // View type 0 is a caption row, matching getItemViewType; any other value gets an info
        // box.
        if (i != 0) {
            return new TariffInfoBoxViewHolder((TariffInfoBoxView) from.inflate(R.layout.haf_tariff_info_box, viewGroup, false).findViewById(R.id.content_tariff_infobox_group));
        }
        return new CaptionViewHolder((TextView) from.inflate(R.layout.haf_view_tariff_info_box_caption, viewGroup, false).findViewById(R.id.caption_tariff_infobox_group));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof CaptionViewHolder) {
            ((CaptionViewHolder) viewHolder).bindCaption((String) this.items.get(i));
        }
        if (viewHolder instanceof TariffInfoBoxViewHolder) {
            TariffInfoBoxViewHolder tariffInfoBoxViewHolder = (TariffInfoBoxViewHolder) viewHolder;
            tariffInfoBoxViewHolder.bind((TariffItem) this.items.get(i), this.listener);
            // For items [caption A, x, y, caption B, z], x gets no divider, while y (followed by a
            // String) and z (last item) do.
            int next = i + 1;
            // the last box of a group (before the next caption or at the end) gets the divider
            if (next == this.items.size() || next < this.items.size() && (this.items.get(next) instanceof String)) {
                tariffInfoBoxViewHolder.setDividerVisible(true);
            } else {
                tariffInfoBoxViewHolder.setDividerVisible(false);
            }
        }
    }

    @Override
    public int getItemViewType(int i) {
        if (this.items.get(i) instanceof String) {
            return 0;
        }
        return 1;
    }

    @NonNull
    private ArrayList<Object> buildItems(@NonNull List<TariffItemGroup> groups) {
        ArrayList<Object> items = new ArrayList<>();
        for (TariffItemGroup group : groups) {
            if (group.getCaption() != null) {
                items.add(group.getCaption());
            }
            items.addAll(group.getTariffs());
        }
        return items;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }
}
