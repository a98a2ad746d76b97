package de.talnolor.ui.news.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import de.talnolor.data.rss.RssChannel;
import de.talnolor.data.rss.RssItem;
import de.talnolor.ui.news.viewmodel.Actions;
import de.talnolor.utils.TextFormatter;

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
        final RssItem rssItem = item.getItem(position);
        TextView row = new TextView(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        String date = rssItem.getPubDateAsMyCalendar() != null ? TextFormatter.formatDate(context, rssItem.getPubDateAsMyCalendar()) + "\n" : "";
        row.setText(date + rssItem.getTitle());
        row.setTypeface(null, rssItem.isVisited() ? Typeface.NORMAL : Typeface.BOLD);
        row.setOnClickListener(v -> Actions.getInstance().showItemDetails(rssItem));
        return row;
    }
}
