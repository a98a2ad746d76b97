/*
 * Binds a loader, a channel and a callback into a Runnable; run calls loadInBackground on
 * whichever thread executes it and passes the stored channel and callback unchanged.
 */
package de.talnolor.data.rss;

/**
 * Loads a channel in the background.
 */
class LoadTask implements Runnable {

    private final RssChannelLoader loader;
    private final RssChannel model;
    private final Callback<RssChannel> callback;

    LoadTask(RssChannelLoader loader, RssChannel model, Callback<RssChannel> callback) {
        this.loader = loader;
        this.model = model;
        this.callback = callback;
    }

    @Override
    public void run() {
        loader.loadInBackground(model, callback);
    }
}
