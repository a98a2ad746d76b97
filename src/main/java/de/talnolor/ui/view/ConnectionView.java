package de.talnolor.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.talnolor.notification.subscriptions.SubscriptionStore;
import de.talnolor.data.SectionStop;
import de.talnolor.data.Itinerary;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.ui.expand.ConnectionActionListener;
import de.talnolor.utils.TextFormatter;

import es.treenovum.desktop_app.ui.R;

/**
 * The summary of one connection: departure and arrival time, duration and changes, the walking
 * time and the connection's title as additional information.
 */
public class ConnectionView extends LinearLayout {

    Itinerary connection;
    @Nullable
    private ConnectionRequest request;
    private final TextView timesView;
    private final TextView durationView;
    private final TextView walkInfoView;
    private final TextView additionalInfoView;
    private boolean walkInfoVisible = true;
    private boolean additionalInfosVisible = true;

    public ConnectionView(Context context) {
        this(context, null);
    }

    public ConnectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        timesView = new TextView(context);
        addView(timesView);
        durationView = new TextView(context);
        addView(durationView);
        walkInfoView = new TextView(context);
        addView(walkInfoView);
        additionalInfoView = new TextView(context);
        addView(additionalInfoView);
    }

    public void setConnection(@Nullable ConnectionRequest request, @Nullable Itinerary connection) {
        setConnection(request, connection, -1, -1, false, false, null, null, null);
    }

    /**
     * Shows the connection. A click anywhere goes to the click listener with this view; the
     * action listener hears when the connection is picked.
     *
     * @param index          position of the connection in its list, -1 if none
     * @param count          size of that list, -1 if none
     * @param flagged        whether the connection is marked (e.g. subscribed)
     * @param showDetails    whether the additional information is shown
     * @param infoConfigKey  name of the information configuration, null for the default
     */
    public void setConnection(@Nullable ConnectionRequest request, @Nullable Itinerary connection, int index, int count,
                              boolean flagged, boolean showDetails, @Nullable OnClickListener clickListener,
                              @Nullable String infoConfigKey, @Nullable ConnectionActionListener actionListener) {
        this.request = request;
        this.connection = connection;
        setActivated(flagged);
        if (clickListener != null) {
            setOnClickListener(new DelegatingClickListener(this, clickListener));
        } else if (actionListener != null) {
            setOnClickListener(new ConnectionViewClickListener(this, actionListener));
        }
        updateContent();
    }

    @Nullable
    public Itinerary getConnection() {
        return connection;
    }

    @Nullable
    public ConnectionRequest getRequest() {
        return request;
    }

    /**
     * Shows the connection again, marked while an alarm is subscribed for it.
     */
    public void updateConnection() {
        setActivated(connection != null && SubscriptionStore.findIdByChecksum(getContext(), connection) != null);
        updateContent();
    }

    public void setWalkInfoVisible(boolean visible) {
        this.walkInfoVisible = visible;
        updateContent();
    }

    public void setAdditionalInfosVisible(boolean visible) {
        this.additionalInfosVisible = visible;
        updateContent();
    }

    private void updateContent() {
        if (connection == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        Context c = getContext();
        SectionStop departure = connection.getDepartureStop();
        SectionStop arrival = connection.getArrivalStop();
        if (departure != null && arrival != null) {
            timesView.setText(TextFormatter.formatOffsetTime(c, departure.getDepartureTime(), true) + " \u2013 "
                    + TextFormatter.formatOffsetTime(c, arrival.getArrivalTime(), true));
        }
        String duration = TextFormatter.formatDuration(c, connection.getDuration(), false, true);
        String changes = getResources().getQuantityString(R.plurals.haf_changes, connection.getChanges(), connection.getChanges());
        durationView.setText(duration + ", " + changes);
        durationView.setContentDescription(durationView.getText());

        int walkTime = connection.getWalkTime();
        walkInfoView.setText(walkTime > 0 ? TextFormatter.formatDurationHm(c, walkTime) : null);
        walkInfoView.setVisibility(walkInfoVisible && walkTime > 0 ? VISIBLE : GONE);

        String title = connection.getTitle();
        additionalInfoView.setText(title);
        additionalInfoView.setVisibility(additionalInfosVisible && !TextUtils.isEmpty(title) ? VISIBLE : GONE);
    }
}
