package de.talnolor.ui.news.fragments;

import de.talnolor.data.listener.JourneyChangeListener;
import de.talnolor.data.request.RequestError;

/**
 * Receives the result of NewsFeed.load. Both error and completion call reloadChannel, so the
 * fragment rereads the stored channel either way.
 */
class NewsFeedLoadCallback implements JourneyChangeListener {

    final NewsFeedFragment fragment;

    NewsFeedLoadCallback(NewsFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(RequestError error) {
        fragment.reloadChannel();
    }

    @Override
    public void onComplete() {
        fragment.reloadChannel();
    }
}
