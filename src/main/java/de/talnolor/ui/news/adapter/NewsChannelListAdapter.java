/*
 * Turns the channel list held in the inherited item into rows: each createView inflates a fresh
 * data-bound row, gives it a view model for the channel at that position and the shared Actions
 * instance, and returns its root view.
 */
package de.talnolor.ui.news.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import java.util.List;

import de.talnolor.android.databinding.HafViewNewsFeedBinding;
import de.talnolor.data.rss.RssChannel;
import de.talnolor.ui.news.viewmodel.Actions;
import de.talnolor.ui.news.viewmodel.RssChannelViewModel;

/**
 * The installed news channels, one row each with title and number of unread items. A tap opens
 * the channel's items.
 */
public class NewsChannelListAdapter extends NewsItemAdapter<List<RssChannel>> {
    private final Context context;

    public NewsChannelListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return item == null ? 0 : item.size();
    }

    @NonNull
    @Override
    protected View createView(int position) {
        HafViewNewsFeedBinding row = HafViewNewsFeedBinding.inflate(LayoutInflater.from(context), null, false);
        row.setModel(new RssChannelViewModel(context, item.get(position)));
        row.setActions(Actions.getInstance());
        // Bindings are applied now, so the returned view already shows the channel's values.
        row.executePendingBindings();
        return row.getRoot();
    }
}
