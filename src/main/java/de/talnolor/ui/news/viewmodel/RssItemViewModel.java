package de.talnolor.ui.news.viewmodel;

import android.content.Context;
import android.databinding.BaseObservable;

import de.talnolor.data.rss.RssItem;
import de.talnolor.utils.TextFormatter;

/**
 * A news item as its views show it: title, date and read state; without an image of its own the
 * view may show a fallback icon.
 */
public class RssItemViewModel extends BaseObservable {
    private final Context context;
    private final RssItem item;
    private boolean hasFallbackIcon = true;

    public RssItemViewModel(Context context, RssItem item) {
        this.context = context;
        this.item = item;
    }

    public RssItem getItem() {
        return item;
    }

    public String getTitle() {
        return item.getTitle();
    }

    public String getDate() {
        return item.getPubDateAsMyCalendar() != null ? TextFormatter.formatDate(context, item.getPubDateAsMyCalendar()) : null;
    }

    public boolean isRead() {
        return item.isVisited();
    }

    public boolean isHasFallbackIcon() {
        return hasFallbackIcon;
    }

    public void setHasFallbackIcon(boolean hasFallbackIcon) {
        this.hasFallbackIcon = hasFallbackIcon;
        notifyChange();
    }
}
