/*
 * Handles the swipe gesture for NewsFeedListFragment by reading its package-private feedList and
 * swipeRefresh. It starts a load, then hides the indicator at once instead of waiting for the
 * load.
 */
package de.talnolor.ui.news.fragments;

import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;

class NewsFeedListRefreshListener implements OnRefreshListener {

    final NewsFeedListFragment fragment;

    NewsFeedListRefreshListener(NewsFeedListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.feedList.load();
        fragment.swipeRefresh.setRefreshing(false);
    }
}
