package de.talnolor.data.rss;

import android.content.Context;
import android.support.annotation.NonNull;

import de.talnolor.data.CurrentTime;
import de.talnolor.main.ResponseListener;
import de.talnolor.utils.TextFormatter;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * Equality and hashCode use the URL only. Sync uses this to match fetched channels with stored
 * ones.
 */
public class RssChannel {

    /**
     * This field is package-visible because RssParseHandler fills and prunes it directly.
     */
    Vector<RssItem> items;
    private String title = "";
    private String url = "";
    private String link = "";
    private String description = "";
    private int priority = 1;
    private String buildDate = "";

    private boolean enabled = false;
    private boolean autoRefresh = false;
    private String copyright = "";
    private long lastModified;
    private boolean subscribed;
    private boolean pendingSync;
    private boolean synced;
    private RssImage image;

    /**
     * Create a new empty Channel
     *
     * @param title       the title of this channel
     * @param description the description of this channel
     * @param url         the URL of this channel
     */
    public RssChannel(@NonNull String title, @NonNull String description, @NonNull String url) {
        items = new Vector<>();
        this.setTitle(title);
        this.setDescription(description);
        this.setUrl(url);
        this.image = new RssImage();
    }

    public void setTitle(@NonNull String value) {
        title = value;
    }

    @NonNull
    public String getTitle() {
        return title;
    }

    @NonNull
    public String getLink() {
        return link;
    }

    public void setLink(@NonNull String value) {
        link = value;
    }

    public void setDescription(@NonNull String value) {
        description = value;
    }

    @NonNull
    public String getDescription() {
        return description;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @NonNull
    public String getUrl() {
        return url;
    }

    public boolean isEnabled() {
        return (enabled);
    }

    public void setEnabled(boolean value) {
        enabled = value;
    }

    public boolean isAutoRefresh() {
        return autoRefresh;
    }

    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    @NonNull
    public String getCopyright() {
        return (copyright);
    }

    public void setCopyright(@NonNull String value) {
        copyright = value;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }

    /**
     * Load a channel from a set of bytes.
     *
     * @param bytes   a set of bytes to populate this channel with parsed data.
     * @param minDate items from the RSS whose validity range does not contain this date will be rejected
     */
    public void loadFrom(byte[] bytes, CurrentTime minDate) throws Exception {
        new ResponseListener(new RssParseHandler(this, minDate)).parse(bytes);
        // The constructor title stays unless the feed supplies one, so this fails only when both
        // are empty.
        if ("".equals(this.getTitle())) {
            throw new Exception();
        }

        // Invalid entries may be in list
        int i = 0;
        // Empty items are removed in place. The index advances only when the item is kept.
        while (i < items.size()) {
            RssItem item = getItem(i);
            if (item.isEmpty()) {
                items.removeElementAt(i);
            } else {
                if ("".equals(item.getTitle()) && "".equals(item.getDescription())) {
                    throw new Exception();
                }
                i++;
            }
        }
    }

    public void loadFrom(byte[] bytes) throws Exception {
        // The default minDate is now, so items whose validity range excludes the current time are
        // rejected.
        loadFrom(bytes, new CurrentTime());
    }

    public int getItemCount() {
        return items.size();
    }

    public int getUnreadCount() {
        int count = getItemCount();
        int unreadCount = 0;
        for (int j = 0; j < count; j++) {
            if (!getItem(j).isVisited()) {
                unreadCount++;
            }
        }
        return unreadCount;
    }


    public boolean isSubscribed() {
        return subscribed;
    }

    public void setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
    }

    @NonNull
    public RssItem getItem(int index) {
        return items.elementAt(index);
    }

    public void clearItems() {
        items.removeAllElements();
        System.gc();
    }

    public void addItem(@NonNull RssItem item) {
        items.add(item);
    }

    @NonNull
    public String getBuildDate() {
        return TextFormatter.nullToEmpty(buildDate);
    }

    public void setBuildDate(@NonNull String buildDate) {
        this.buildDate = buildDate;
    }

    public void setImage(@NonNull RssImage image) {
        this.image = image;
    }

    @NonNull
    public RssImage getImage() {
        return image;
    }

    public void setPendingSync(boolean b) {
        pendingSync = b;
    }

    public boolean isPendingSync() {
        return pendingSync;
    }

    public void setSynced(boolean b) {
        synced = b;
    }

    public boolean isSynced() {
        return synced;
    }

    /**
     * old must not be null. Settings always come from old. The description is taken only when this
     * one is empty, and the build date whenever old has one. Items are matched by ID, and the
     * later visit date wins: a new -1 and an old 500 give 500.
     */
    public void mergeFrom(RssChannel old) {
        if ("".equals(this.getDescription())) {
            this.setDescription(old.getDescription());
        }
        this.setEnabled(old.isEnabled());
        this.setAutoRefresh(old.isAutoRefresh());
        this.setPriority(old.getPriority());
        this.setPendingSync(old.isPendingSync());
        this.setSynced(old.isSynced());
        if (old.getBuildDate().length() > 0) {
            this.setBuildDate(old.getBuildDate());
        }

        mergeImages(this.image, old.getImage());

        Map<String, RssImage> images = new HashMap<>();
        Map<String, Long> visits = new HashMap<>();
        for (int i = 0; i < old.getItemCount(); ++i) {
            RssItem item = old.getItem(i);
            // If old has duplicate IDs, the last one wins.
            images.put(item.getID(),item.getImage());
            visits.put(item.getID(),item.getVisitDate());
        }
        for (RssItem item : items) {
            mergeImages(item.getImage(),images.get(item.getID()));
            if (visits.get(item.getID()) != null) {
                if (item.getVisitDate() < visits.get(item.getID())) {
                    item.setVisitDate(visits.get(item.getID()));
                }
            }
        }

    }
    /**
     * A missing source leaves everything unchanged. Otherwise only the null fields of the target
     * are filled from the source.
     */
    private void mergeImages(RssImage i1, RssImage i2) {
        if (i2 == null) {
            return;
        }
        if (i1 == null) {
            this.setImage(i2);
        } else {
            if (i1.getAltText() == null) {
                i1.setAltText(i2.getAltText());
            }
            if (i1.getUrl() == null) {
                i1.setUrl(i2.getUrl());
            }
            if (i1.getCaption() == null) {
                i1.setCaption(i2.getCaption());
            }
            if (i1.getData() == null) {
                i1.setData(i2.getData());
            }
        }
    }

    final void parseLastModified(@NonNull String value) {
        CurrentTime mc = CurrentTime.parse(value);
        if (mc == null) {
            // -1 marks an unparsable date, as RssItem.pubDate does.
            lastModified = -1;
        } else {
            lastModified = mc.toMillis();
        }
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public long getLastModified() {
        return this.lastModified;
    }

    public void markItemsVisitedBefore(long firststart) {
        for (int j = 0; j < this.getItemCount(); j++) {
            RssItem item = this.getItem(j);
            // The comparison is strict, so an item published exactly at firststart stays unread.
            if (item.getPubDate() < firststart) {
                item.setVisited();
            }
        }

    }

    public void notifyIfNeeded(Context c) {
        // synced is set before registering, so later syncs of a merged channel do not register it
        // again.
        if (this.isPendingSync() && !this.isSynced()) {
            this.setSynced(true);
            RssChannelRegistrar.registerChannel(this, c, false);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RssChannel that = (RssChannel) o;

        return url.equals(that.url);
    }

    @Override
    public int hashCode() {
        return url.hashCode();
    }
}
