package de.talnolor.trainsearch.screen;

/**
 * Shows or hides the loading row of the result list; posted to the main thread.
 */
class LoadingUpdate implements Runnable {
    final SearchResultScreen screen;
    final boolean loading;

    LoadingUpdate(SearchResultScreen screen, boolean loading) {
        this.screen = screen;
        this.loading = loading;
    }

    @Override
    public void run() {
        screen.resultAdapter.setLoading(loading);
        screen.resultAdapter.notifyDataSetChanged();
    }
}
