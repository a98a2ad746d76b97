/*
 * Turns an itinerary into the rows of the connection details list. setConnection rebuilds the
 * whole row list through DetailsItemBuilder and refreshes the view. Each row's view type then
 * picks its layout, and the row model itself is the object bound at that position.
 */
package de.talnolor.planner.details;

import android.content.Context;
import android.support.annotation.NonNull;

import de.talnolor.data.Itinerary;
import de.talnolor.planner.items.DetailsItemBuilder;
import de.talnolor.ui.adapter.base.BaseDataBindingAdapter;

import es.treenovum.desktop_app.ui.R;

import java.util.ArrayList;
import java.util.List;

public class ConnectionDetailsAdapter
        extends BaseDataBindingAdapter {

    private List<PerlHoldingViewModel> items = new ArrayList<>();
    private final Context context;

    public ConnectionDetailsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the list instead of comparing it with the old one, so every row is bound again.
     */
    public void setConnection(@NonNull Itinerary connection) {
        items = new DetailsItemBuilder(context, connection).buildItems();
        notifyDataSetChanged();
    }

    @Override
    protected Object getObjForPosition(int position) {
        return items.get(position);
    }

    @Override
    protected int getLayoutIdForPosition(int position) {
        // View types come from the row models: 0 start trip, 1 and 2 departure and arrival stops,
        // 3 journey summary, 4 and 5 transfers with walk true and false. For example, a
        // TransferViewModel built with walk false returns 5 and gets the transfer layout.
        switch (items.get(position).getViewType()) {
            case 0:
                return R.layout.haf_view_kidsapp_start_trip;
            case 1:
            case 2:
                return R.layout.haf_view_kidsapp_stop;
            case 3:
                return R.layout.haf_view_kidsapp_journey;
            case 4:
            case 5:
                return R.layout.haf_view_kidsapp_transfer;
            // Any other type is a row model this adapter has no layout for.
            default:
                throw new IllegalArgumentException("wrong viewType: " + items.get(position).getViewType());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
