package de.talnolor.ui.news.viewmodel;

import android.content.Context;
import android.databinding.BaseObservable;

import de.talnolor.data.rss.RssChannel;

/**
 * A news channel as its views show it: title, description and unread count; as a header it is
 * shown above the channel's items.
 */
public class RssChannelViewModel extends BaseObservable {
    private final Context context;
    private RssChannel channel;
    private boolean header;

    public RssChannelViewModel(Context context, RssChannel channel) {
        this.context = context;
        this.channel = channel;
    }

    public RssChannel getChannel() {
        return channel;
    }

    public void setChannel(RssChannel channel) {
        this.channel = channel;
        notifyChange();
    }

    public boolean isHeader() {
        return header;
    }

    public void setHeader(boolean header) {
        this.header = header;
        notifyChange();
    }

    public String getTitle() {
        return channel != null ? channel.getTitle() : null;
    }

    public String getDescription() {
        return channel != null ? channel.getDescription() : null;
    }

    public int getUnreadCount() {
        return channel != null ? channel.getUnreadCount() : 0;
    }
}
