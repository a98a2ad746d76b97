/*
 * Holds the adapter of installed channels; load reads the repository's current channels into it
 * and tells bound views to refresh.
 */
package de.talnolor.ui.news.viewmodel;

import android.databinding.BaseObservable;

import de.talnolor.data.rss.RssChannelRepository;
import de.talnolor.ui.news.adapter.NewsChannelListAdapter;

/**
 * The installed news channels.
 */
public class NewsFeedList extends BaseObservable {
    private final NewsChannelListAdapter adapter;
    private final RssChannelRepository repository;

    public NewsFeedList(NewsChannelListAdapter adapter, RssChannelRepository repository) {
        this.adapter = adapter;
        this.repository = repository;
    }

    public NewsChannelListAdapter getAdapter() {
        return adapter;
    }

    /**
     * Shows the channels the repository holds now.
     */
    public void load() {
        // Nothing is fetched here; calling load again picks up channels the repository has gained
        // since.
        adapter.setItem(repository.getChannels());
        notifyChange();
    }
}
