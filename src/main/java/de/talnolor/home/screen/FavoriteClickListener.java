/*
 * Click listener that ignores which view was clicked and only asks its favourite connection
 * fragment to open that connection in the planner.
 */
package de.talnolor.home.screen;

import android.view.View;

/**
 * Opens the favourite connection in the planner.
 */
class FavoriteClickListener implements View.OnClickListener {
    final FavoriteConnectionFragment fragment;

    FavoriteClickListener(FavoriteConnectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.openInPlanner();
    }
}
