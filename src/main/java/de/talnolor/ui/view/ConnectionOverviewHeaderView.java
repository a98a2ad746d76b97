/*
 * Turns a ConnectionRequest into header texts for a connection search and adds a favourite toggle
 * to the inherited layout. setData() stores the request, reads its favourite state, updates the
 * button and calls refresh(). Station texts come from the request's start and destination names.
 * The departure time comes from the request date and is left out in compact mode, while the
 * arrival time is never given. The favourite button is placed in the first row that the superclass
 * builds.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.utils.TextFormatter;

import es.treenovum.desktop_app.ui.R;

/**
 * Header of a connection search: start, destination and time of the request, with a favourite
 * button. In the compact form only the stations are shown.
 */
public class ConnectionOverviewHeaderView extends ConnectionHeaderView {

    /**
     * This is the request being shown; null means an empty header. It is package-private, along
     * with favorite, so the click listener created with this view can read and change them.
     */
    @Nullable
    ConnectionRequest connection;
    boolean favorite;
    private final ImageButton favoriteButton;
    private boolean compact;

    public ConnectionOverviewHeaderView(Context context) {
        this(context, null);
    }

    public ConnectionOverviewHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        favoriteButton = new ImageButton(context);
        favoriteButton.setBackground(null);
        favoriteButton.setPadding(0, 0, 0, 0);
        favoriteButton.setOnClickListener(new FavoriteClickListener(this));
        // beside the departure station, so a populated header is no taller than an empty one
        ((LinearLayout) getChildAt(0)).addView(favoriteButton);
        // Runs once with connection still null, so the button starts hidden until setData()
        // supplies a request.
        updateFavoriteButton();
    }

    public void setData(@Nullable TalnolorActivityHost app, @Nullable ConnectionRequest request) {
        this.connection = request;
        // The favourite state is looked up only for a non-null request; a null request counts as
        // not a favourite.
        this.favorite = request != null && de.talnolor.data.history.FavoriteManager.isFavorite(request);
        // The button is updated before refresh(), so its visibility and icon match the new request
        // at once, independent of the posted text update.
        updateFavoriteButton();
        refresh();
    }

    public void setCompact(boolean compact) {
        // Compact mode only blanks the departure time through getDepartureTime(); refresh() then
        // redraws the texts.
        this.compact = compact;
        refresh();
    }

    /**
     * An expandable header can be clicked to show the search options.
     */
    public void setExpandable(boolean expandable) {
        setClickable(expandable);
    }

    void updateFavoriteButton() {
        // The button is hidden when no request is shown, because there is nothing to mark as a
        // favourite.
        favoriteButton.setVisibility(connection != null ? VISIBLE : GONE);
        favoriteButton.setImageResource(favorite ? R.drawable.haf_ic_fav_active : R.drawable.haf_ic_fav);
        // The description names the action a tap performs: for a favourite it says remove,
        // otherwise it says add.
        favoriteButton.setContentDescription(getContext().getString(favorite ? R.string.haf_descr_conn_remove_favorite : R.string.haf_descr_conn_add_favorite));
    }

    @Nullable
    private static CharSequence nameOf(@Nullable GeoLocation location) {
        // Null-safe name lookup, so a request without a start or destination gives an empty
        // station text instead of a crash.
        return location != null ? location.getName() : null;
    }

    @Nullable
    @Override
    protected CharSequence getDepartureStation() {
        return connection != null ? nameOf(connection.getStart()) : null;
    }

    @Nullable
    @Override
    protected CharSequence getDepartureTime() {
        // The time is shown only when not compact and when a request with a date is present; any
        // other case gives null.
        if (compact || connection == null || connection.getDateTime() == null) {
            return null;
        }
        return TextFormatter.formatTimeDefault(getContext(), connection.getDateTime());
    }

    @Nullable
    @Override
    protected CharSequence getArrivalStation() {
        return connection != null ? nameOf(connection.getDestination()) : null;
    }

    @Nullable
    @Override
    protected CharSequence getArrivalTime() {
        // Always null. Because getArrivalTimeDescription() defaults to this method, the arrival
        // time is also left out of the content description.
        return null;
    }
}
