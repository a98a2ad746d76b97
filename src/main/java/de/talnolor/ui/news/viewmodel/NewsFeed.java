/*
 * View model of one channel's item list: it owns the adapter, keeps it pointed at the current
 * channel and exposes a loading flag to data binding. load sets the flag and asks the loader to
 * fetch the channel. Each of the three outcomes switches to the main thread, clears the flag and
 * reports to the listener; only a new result replaces the channel and the adapter's content.
 */
package de.talnolor.ui.news.viewmodel;

import android.databinding.BaseObservable;

import de.talnolor.data.listener.JourneyChangeListener;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.rss.Callback;
import de.talnolor.data.rss.RssChannel;
import de.talnolor.data.rss.RssChannelLoader;
import de.talnolor.ui.news.adapter.NewsItemListAdapter;
import de.talnolor.utils.AppInfo;

/**
 * The items of one news channel; loading fetches the channel again and shows its new items.
 */
public class NewsFeed extends BaseObservable {
    private final NewsItemListAdapter adapter;
    private final RssChannelLoader loader;
    /**
     * Replaced by each loaded result, so the next load starts from the newest channel.
     */
    private RssChannel channel;
    private boolean loading;

    public NewsFeed(NewsItemListAdapter adapter, RssChannelLoader loader, RssChannel channel) {
        this.adapter = adapter;
        this.loader = loader;
        this.channel = channel;
        adapter.setItem(channel);
    }

    public boolean isLoading() {
        return loading;
    }

    public NewsItemListAdapter getAdapter() {
        return adapter;
    }

    /**
     * The listener hears the end of the load on the main thread, loaded or failed.
     */
    public void load(JourneyChangeListener listener) {
        loading = true;
        // notifyChange lets bound views show the loading state before the request starts.
        notifyChange();
        loader.load(channel, new Callback<RssChannel>() {
            @Override
            public void onResult(RssChannel result) {
                AppInfo.runOnMainThread(() -> {
                    channel = result;
                    adapter.setItem(result);
                    finish();
                    listener.onComplete();
                });
            }

            @Override
            public void onNoChange() {
                // The old channel and adapter content stay as they are.
                AppInfo.runOnMainThread(() -> {
                    finish();
                    listener.onComplete();
                });
            }

            @Override
            public void onError(String errorMessage) {
                AppInfo.runOnMainThread(() -> {
                    finish();
                    // The loader's message is wrapped in a RequestError for the listener.
                    listener.onError(new RequestError(errorMessage));
                });
            }
        });
    }

    private void finish() {
        loading = false;
        notifyChange();
    }
}
