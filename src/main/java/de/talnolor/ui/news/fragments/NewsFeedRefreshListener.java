package de.talnolor.ui.news.fragments;

import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;

/**
 * Handles the swipe gesture for NewsFeedFragment. It calls loadFeed, then clears the refreshing
 * indicator immediately rather than when loading finishes.
 */
class NewsFeedRefreshListener implements OnRefreshListener {

    final NewsFeedFragment fragment;

    NewsFeedRefreshListener(NewsFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadFeed();
        fragment.swipeRefresh.setRefreshing(false);
    }
}
