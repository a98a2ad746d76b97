/*
 * Presents an RssChannel as a ListItem, paired with an RssChannelViewModel that supplies the
 * image, the image URL and the download listener. setItem replaces both the channel and that
 * helper, so the image side always follows the current channel; the constructor goes through
 * setItem for the same reason. Counts and the badge come from the channel's item and unread
 * counts. The title slot is left null and the channel title is shown as the subtitle.
 */
package de.talnolor.ui.notification.viewmodel.list;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.View;

import de.talnolor.data.rss.RssChannel;
import de.talnolor.descriptions.ConnectionDescriptions;
import de.talnolor.ui.news.viewmodel.RssChannelViewModel;
import de.talnolor.ui.notification.viewmodel.ListItem;
import de.talnolor.ui.view.OnDrawableLoadedListener;

import es.treenovum.desktop_app.ui.R;

public class RssChannelEntryViewModel implements ListItem<RssChannel> {

    private Context context;
    private RssChannel channel;
    private RssChannelViewModel channelViewModel;

    /**
     * context must be assigned before setItem, because the helper view model is built with it.
     */
    public RssChannelEntryViewModel(Context context, RssChannel channel) {
        this.context = context;
        setItem(channel);
    }

    @Override
    public RssChannel getItem() {
        return channel;
    }

    /**
     * A fresh helper is created on every call, so a listener obtained earlier from
     * getDownloadCompleteListener belongs to the previous helper.
     */
    @Override
    public void setItem(RssChannel channel) {
        this.channel = channel;
        channelViewModel = new RssChannelViewModel(context, this.channel);
    }

    /**
     * Channels are matched by URL through equals.
     */
    @Override
    public boolean isSameItem(RssChannel channel) {
        return this.channel.getUrl().equals(channel.getUrl());
    }

    @Override
    public Drawable getImage() {
        return channelViewModel.getImage();
    }

    @Nullable
    @Override
    public String getImageUrl() {
        return channelViewModel.getImageUrl();
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getSubtitle() {
        return channel.getTitle();
    }

    @Override
    public String getText() {
        return channel.getCopyright();
    }

    @Override
    public int getMessageCount() {
        return channel.getItemCount();
    }

    @Override
    public int getUnreadCount() {
        return channel.getUnreadCount();
    }

    @Override
    public boolean isPushSubscription() {
        return false;
    }

    @Override
    public boolean isSelectable() {
        return true;
    }

    @Override
    public boolean showAlternativesButton() {
        return false;
    }

    @Override
    public boolean showDeleteButton() {
        return true;
    }

    /**
     * Needs at least one item and an active subscription; an unsubscribed channel with items
     * reports no messages.
     */
    @Override
    public boolean hasMessages() {
        return channel.getItemCount() > 0 && channel.isSubscribed();
    }

    @Override
    public boolean isEditAllowed() {
        return false;
    }

    @Nullable
    @Override
    public OnDrawableLoadedListener getDownloadCompleteListener() {
        return channelViewModel.getDownloadCompleteListener();
    }

    /**
     * Returns 1, where the push and reminder items return 0.
     */
    @Override
    public int getImageMode() {
        return 1;
    }

    /**
     * Passes true as the second argument, where the other list items pass false.
     */
    @Override
    public String getContentDescription() {
        return ConnectionDescriptions.describePushNotification(context, true, getUnreadCount(), getMessageCount(), getTitle(), getSubtitle(), getText());
    }

    @Override
    public int getOptionsVisibility() {
        return View.GONE;
    }

    @Override
    public CharSequence getOptionsText() {
        return null;
    }

    @Override
    public int getIntervalVisibility() {
        return View.GONE;
    }

    @Override
    public CharSequence getIntervalText() {
        return null;
    }

    /**
     * Only unread items produce a badge; unlike push subscriptions, read items never get the read
     * badge.
     */
    @Override
    public int getBadgeResource() {
        return channel.getUnreadCount() > 0 ? R.drawable.haf_ic_push_badge_unread : 0;
    }

}
