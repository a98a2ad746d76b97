package de.talnolor.ui.notification.viewmodel;

import android.text.TextUtils;

import de.talnolor.data.rss.RssChannel;

/**
 * One news channel of the region list: its title and whether its push is wanted. The channel keeps
 * its push id in its build date; an empty one means no push.
 */
public class PushChannelViewModel {
    final RssChannel channel;
    private boolean subscribed;

    public PushChannelViewModel(RssChannel channel) {
        this.channel = channel;
        this.subscribed = !TextUtils.isEmpty(channel.getBuildDate());
    }

    public String getTitle() {
        return channel.getTitle();
    }

    public boolean isSubscribed() {
        return subscribed;
    }

    public void setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
    }
}
