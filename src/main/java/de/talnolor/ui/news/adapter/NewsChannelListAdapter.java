package de.talnolor.ui.news.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import de.talnolor.data.rss.RssChannel;
import de.talnolor.ui.news.viewmodel.Actions;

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
        return item == null ? 0 : item.size();
    }

    @NonNull
    @Override
    protected View createView(int position) {
        final RssChannel channel = item.get(position);
        TextView row = new TextView(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        int unread = channel.getUnreadCount();
        row.setText(unread > 0 ? channel.getTitle() + " (" + unread + ")" : channel.getTitle());
        row.setTypeface(null, unread > 0 ? Typeface.BOLD : Typeface.NORMAL);
        row.setOnClickListener(v -> Actions.getInstance().showFeedDetails(channel));
        return row;
    }
}
