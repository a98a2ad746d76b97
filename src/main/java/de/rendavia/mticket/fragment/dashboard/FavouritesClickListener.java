/*
 * Click handler for the dashboard's favourites entry: after logging a tracking event, it creates a
 * FavoritesFragment with the dashboard's fragment navigator and shows it under
 * FavoritesFragment.TAG through the activity's navigator.
 */
package de.rendavia.mticket.fragment.dashboard;

import android.view.View;

import de.rendavia.mticket.buyticket.lists.FavoritesFragment;
import de.rendavia.mticket.tracking.TrackerManager;

final class FavouritesClickListener implements View.OnClickListener {
    final DashboardFragment fragment;

    FavouritesClickListener(final DashboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        TrackerManager.getCurrentTracker().trackEvent("dashboard.favourites");
        this.fragment.mActivity.getNavigator().showFragment(new FavoritesFragment(this.fragment.getFragmentNavigator()), FavoritesFragment.TAG);

    }
}
