/*
 * Shows a stored place with a star, its description and a live part driven by the current
 * position. The description is held in a LocationViewModel bound to the LocationView. A throttled
 * fetcher then delivers positions to a LocationUpdateListener, which updates that model and
 * redraws the view.
 */
package de.talnolor.ui.history.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.util.AttributeSet;
import android.view.View;

import de.talnolor.data.GeoLocation;
import de.talnolor.data.history.FavoriteManager;
import de.talnolor.data.history.HistoryItem;
import de.talnolor.tracking.TrackingManager;
import de.talnolor.tracking.TrackingProperty;
import de.talnolor.ui.view.LocationView;
import de.talnolor.ui.viewmodel.LocationViewModel;
import de.talnolor.utils.ThrottledRequestFetcher;

import es.treenovum.desktop_app.ui.R;

public class LocationHistoryItemView extends HistoryItemView<GeoLocation>
{

    /**
     * Package-private so LocationUpdateListener can refresh it after a position arrives.
     */
    LocationView locationView;
    private ThrottledRequestFetcher locationUpdater;

    public LocationHistoryItemView(Context context)
    {
        this(context, null);
    }

    public LocationHistoryItemView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initialize();
    }

    public LocationHistoryItemView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initialize();
    }

    private void initialize()
    {
        // Created once per row and reused for every item bound to it.
        locationUpdater = new ThrottledRequestFetcher(getContext());
        inflateLayout(R.layout.haf_view_history_item);
    }

    @Override
    protected void initViews()
    {
        super.initViews();
        locationView = findViewById(R.id.location_cell_view);
    }

    @UiThread
    @Override
    public void setHistoryItem(@NonNull HistoryItem<GeoLocation> item)
    {
        super.setHistoryItem(item);
        // the star of a place, which the base class leaves to this row
        if (favoriteView != null) {
            favoriteView.setShowFavorite(true);
            favoriteView.setFavorite(item.isFavorite());
            // This listener comes from the click package and is built from the favorite view and
            // the place value rather than from this row.
            favoriteView.getFavoriteButton().setOnClickListener(new de.talnolor.ui.history.click.FavoriteClickListener(favoriteView, item.getValue()));
        }
        // A new model is created for each item and handed both to the view and to the position
        // listener, which updates it in place.
        LocationViewModel dynamicDescription = new LocationViewModel(getContext(), item.getValue());
        locationView.setViewModel(dynamicDescription);
        locationUpdater.fetch(new LocationUpdateListener(this, dynamicDescription));
    }

    @Override
    protected void deleteItem()
    {
        TrackingManager.trackEvent("history-location-deleted", new TrackingProperty[0]);
        // Tracked as a location deletion before the place is removed.
        FavoriteManager.removeLocation(item.getData());
    }

    @Override
    protected void toggleFavorite(View favButton)
    {
        // Flips the saved state from the item's current flag.
        FavoriteManager.setFavorite(item.getData(), !item.isFavorite());
    }

}
