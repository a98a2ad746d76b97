/*
 * Handles the load-more button: records a tracking event, resumes the searcher for more results
 * and sets scrollToTop, which ResultObserver uses to scroll up after the next good result.
 */
package de.talnolor.location.stationtable;

import android.view.View;

import de.talnolor.tracking.TrackingManager;

class LoadMoreClickListener implements View.OnClickListener {
    final StationTableFragment fragment;

    LoadMoreClickListener(StationTableFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        TrackingManager.trackEvent("stationboard-overview-more-pressed");
        fragment.viewModel.getSearcher().resume();
        fragment.scrollToTop = true;
    }
}
