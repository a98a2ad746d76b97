/*
 * Builds each row in code as a vertical LinearLayout of two TextViews, the first for the start
 * time and title and the second for the place, and fills them from the event list by position. The
 * event list and the legend's visibility are fixed in the constructor, so the legend does not
 * follow later changes to the list.
 */
package de.talnolor.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.talnolor.ui.details.CalendarEvent;
import de.talnolor.data.GeoLocation;
import de.talnolor.location.picker.AddressPickListener;

import es.treenovum.desktop_app.ui.R;

import java.util.List;

/**
 * The calendar events of today and tomorrow, each with its time, title and place. Tapping an
 * event with a place picks that place (as an address) for the input of the given index. The
 * legend below the list names where the events come from, and hides while there are none.
 */
public class CalendarEventAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final List<CalendarEvent> events;
    private final AddressPickListener listener;
    private final int index;

    public CalendarEventAdapter(Context context, List<CalendarEvent> events, AddressPickListener listener, int index,
                                @Nullable TextView legendView) {
        this.context = context;
        this.events = events;
        this.listener = listener;
        this.index = index;
        if (legendView != null) {
            legendView.setText(R.string.haf_locationadapter_calendar_location);
            legendView.setVisibility(events.isEmpty() ? TextView.GONE : TextView.VISIBLE);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.addView(new TextView(context));
        row.addView(new TextView(context));
        // The anonymous subclass is needed because RecyclerView.ViewHolder is abstract; binding
        // finds the two TextViews by child index 0 and 1, so the order in which they are added
        // here must match onBindViewHolder.
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final CalendarEvent event = events.get(position);
        LinearLayout row = (LinearLayout) holder.itemView;
        // A missing start gives an empty time, so the first line then begins with a space, e.g. "
        // Lunch"; a missing title leaves the time followed by a trailing space.
        String time = event.getStart() != null ? DateFormat.getTimeFormat(context).format(event.getStart()) : "";
        ((TextView) row.getChildAt(0)).setText(time + " " + (event.getTitle() != null ? event.getTitle() : ""));
        ((TextView) row.getChildAt(1)).setText(event.getLocation());
        // Rows are recycled, so the listener is cleared explicitly; otherwise a row without a
        // place could keep the click of an event bound to it earlier.
        if (TextUtils.isEmpty(event.getLocation())) {
            row.setOnClickListener(null);
        } else {
            row.setOnClickListener(v -> {
                GeoLocation location = new GeoLocation(event.getLocation());
                location.setType(2);
                listener.onLocationPicked(location, index);
            });
        }
    }

    @Override
    public int getItemCount() {
        return events.size();
    }
}
