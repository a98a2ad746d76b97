/*
 * Delivers a result list to a ResultListener's onResults on the UI thread on behalf of
 * RequestPoster.
 */
package de.talnolor.push;

import de.talnolor.data.request.search.ResultListener;

import java.util.List;

final class PostItemsRunnable implements Runnable {

    final ResultListener callback;
    final List items;

    PostItemsRunnable(ResultListener callback, List items) {
        this.callback = callback;
        this.items = items;
    }

    @Override
    public void run() {
        callback.onResults(items);
    }

}
