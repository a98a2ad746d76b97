package de.talnolor.ui.news.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import de.talnolor.android.databinding.HafViewNewsItemSummaryBinding;
import de.talnolor.data.rss.RssChannel;
import de.talnolor.ui.news.viewmodel.Actions;
import de.talnolor.ui.news.viewmodel.RssItemViewModel;

/**
 * The items of a news channel, one row each with date and title; unread items are bold. A tap
 * opens the item.
 */
public class NewsItemListAdapter extends NewsItemAdapter<RssChannel> {
    private final Context context;

    public NewsItemListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return item == null ? 0 : item.getItemCount();
    }

    @NonNull
    @Override
    protected View createView(int position) {
        HafViewNewsItemSummaryBinding row = HafViewNewsItemSummaryBinding.inflate(LayoutInflater.from(context), null, false);
        row.setModel(new RssItemViewModel(context, item.getItem(position)));
        row.setActions(Actions.getInstance());
        row.executePendingBindings();
        return row.getRoot();
    }
}
