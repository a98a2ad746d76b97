/*
 * Toggles the favorite state of a location when the attached view is clicked, then shows the
 * resulting state on that view.
 */
package de.talnolor.ui.history.click;

import android.view.View;

import de.talnolor.data.GeoLocation;
import de.talnolor.data.history.FavoriteManager;
import de.talnolor.ui.view.FavoriteAndDistanceView;

/**
 * Click listener toggling the favorite state of a location-history item
 *
 * @see FavoriteAndDistanceView
 */
public class FavoriteClickListener implements View.OnClickListener {

    private final FavoriteAndDistanceView view;
    private final GeoLocation location;

    public FavoriteClickListener(FavoriteAndDistanceView view, GeoLocation location) {
        this.view = view;
        this.location = location;
    }

    @Override
    public void onClick(View v) {
        boolean favorite = !FavoriteManager.isFavorite(location);
        FavoriteManager.setFavorite(location, favorite);

        // The view is set from a fresh read of FavoriteManager rather than from the computed flag,
        // so it shows what the manager actually holds after the write.
        view.setFavorite(FavoriteManager.isFavorite(location));
    }

}
