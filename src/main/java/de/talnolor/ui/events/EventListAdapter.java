/*
 * Supplies one EventView per event to a custom list, and an empty view with a no-events message
 * when there are none. Each segment's view is built once and cached in a map keyed by the segment,
 * so repeated requests return the same view. Calling clear() drops both the list and the cache.
 * Loading and message changes are posted to the main looper, so they run on the main thread
 * whichever thread calls them.
 */
package de.talnolor.ui.events;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.data.Segment;
import de.talnolor.ui.adapter.CustomListAdapter;
import de.talnolor.ui.view.EmptyAdapterView;

import es.treenovum.desktop_app.ui.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventListAdapter extends CustomListAdapter {

    private List<Segment> events;
    private Context context;
    EmptyAdapterView emptyView;
    private Map<Segment, EventView> eventViews = new HashMap<>();

    public EventListAdapter(Context context) {
        this.context = context;
        emptyView = new EmptyAdapterView(context);
        emptyView.setText(context.getString(R.string.haf_no_event_found));
        emptyView.setProgressMode(false);
    }

    @Override
    public int getCount() {
        // When no list has been set, or after clear(), the count is zero.
        return events == null ? 0 : events.size();
    }

    @Nullable
    @Override
    public View getEmptyView(ViewGroup viewGroup) {
        return emptyView;
    }

    @Override
    public View getView(int num, ViewGroup vg) {
        Segment event = events.get(num);
        if (eventViews.get(event) != null) {
            return eventViews.get(event);
        }
        EventView v = new EventView(context);
        v.setEvent(events.get(num));
        eventViews.put(event, v);
        return v;
    }

    /**
     * The cache is kept, so a segment that appears again in a new list reuses its earlier view.
     */
    public void setEvents(List<Segment> values) {
        events = values;
    }

    public void clear() {
        events = null;
        eventViews.clear();
    }

    public void setLoading(boolean loading) {
        new Handler(Looper.getMainLooper())
                .post(new SetLoadingRunnable(this, loading));
    }

    public void setMessage(String msg) {
        new Handler(Looper.getMainLooper())
                .post(new SetMessageRunnable(this, msg));
    }
}
