/*
 * Renders one stored itinerary as a history row: departure and arrival times with their stations,
 * the departure date, and a spoken summary. Every constructor inflates the layout, which runs
 * initViews to bind the text fields before any item arrives; setHistoryItem then fills them from
 * the first and last sections. Deleting clears the itinerary's favorite flag rather than removing
 * a request, and the star has no action here.
 */
package de.talnolor.ui.history.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import de.talnolor.data.Itinerary;
import de.talnolor.data.history.FavoriteManager;
import de.talnolor.data.history.HistoryItem;
import de.talnolor.tracking.TrackingManager;
import de.talnolor.tracking.TrackingProperty;
import de.talnolor.utils.TextFormatter;
import de.talnolor.utils.ViewUtils;

import es.treenovum.desktop_app.ui.R;

public class ConnectionHistoryItemView extends HistoryItemView<Itinerary>
{

    private TextView fromTimeView;
    private TextView fromView;
    private TextView toTimeView;
    private TextView toView;
    private TextView timeView;

    public ConnectionHistoryItemView(Context context)
    {
        super(context);
        // Inflating after super() binds the fields below through initViews once the base
        // constructor has finished.
        inflateLayout(R.layout.haf_view_connection_history_item);
    }

    public ConnectionHistoryItemView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        inflateLayout(R.layout.haf_view_connection_history_item);
    }

    public ConnectionHistoryItemView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        inflateLayout(R.layout.haf_view_connection_history_item);
    }

    @Override
    protected void initViews()
    {
        super.initViews();
        fromTimeView = findViewById(R.id.text_history_item_from_time);
        fromView = findViewById(R.id.text_history_item_from);
        toTimeView = findViewById(R.id.text_history_item_to_time);
        toView = findViewById(R.id.text_history_item_to);
        timeView = findViewById(R.id.text_history_item_time);
    }

    /**
     * The star has no action for itineraries; deleteItem is where this row changes the saved
     * state.
     */
    @Override
    protected void toggleFavorite(View favButton)
    {
        // no-op
    }

    @Override
    protected void deleteItem()
    {
        // Tracked as a saved-trip deletion before the itinerary's favorite flag is cleared.
        TrackingManager.trackEvent("mytrips-deleted", new TrackingProperty[0]);
        FavoriteManager.setFavorite(item.getData(), false);
    }

    @Override
    public void setHistoryItem(@NonNull HistoryItem<Itinerary> item)
    {
        super.setHistoryItem(item);
        // Origin and its time come from the first section, destination and its time from the last;
        // for a single-section trip both come from the same section.
        Itinerary connection = item.getData();
        if (fromTimeView != null) {
            // Each field is set only if the layout supplied it.
            ViewUtils.setText(fromTimeView, (CharSequence) TextFormatter.formatOffsetTime(getContext(),connection.getFirstSection().getDepartureTime(),true));
        }
        if (fromView != null) {
            ViewUtils.setText(fromView, (CharSequence) connection.getFirstSection().getLocation().getName());
        }
        if (toTimeView != null) {
            ViewUtils.setText(toTimeView, (CharSequence) TextFormatter.formatOffsetTime(getContext(),connection.getLastSection().getArrivalTime(),true));
        }
        if (toView != null) {
            ViewUtils.setText(toView, (CharSequence) connection.getLastSection().getLocation().getName());
        }
        if (timeView != null) {
            // The date uses getDeparture() of the whole itinerary, not the first section's
            // departure time.
            ViewUtils.setText(timeView, (CharSequence) TextFormatter.formatDate(getContext(),connection.getDeparture()));
        }
        // Spoken text joins, with single spaces, the date, departure time, origin, arrival time,
        // destination, duration label, styled duration, transfer label and getChanges().
        setContentDescription(timeView.getText() + " " + fromTimeView.getText() + " " + fromView.getText() + " " +
                toTimeView.getText() + " " + toView.getText() + " " + getContext().getString(R.string.haf_descr_connection_duration) + " " +
                TextFormatter.formatDurationStyled(getContext(), connection.getDuration(), false) + " " + getContext().getString(R.string.haf_descr_connection_number_transfer) + " " + connection.getChanges());
    }

}
