package de.talnolor.data.rss;

import android.support.annotation.NonNull;

import de.talnolor.data.CurrentTime;
import de.talnolor.proguard.KeepViewModel;

@KeepViewModel
public class RssItem {
    private RssChannel channel;
    private String title = "";
    private String link = "";
    private String description = "";
    private String id = "";
    private long pubDate = 0; // parsed date, -1 if the date could not be parsed
    private String category = "";
    private long visitDate = -1; // -1 if never visited
    private RssImage image;

    public RssItem(RssChannel channel) {
        this.channel = channel;
        image = new RssImage();
    }

    /**
     * RssChannel.loadFrom drops items for which this returns true.
     */
    public boolean isEmpty() {
        return (getTitle().length() == 0) && (getDescription().length() == 0);
    }

    public RssChannel getChannel() {
        return channel;
    }

    @NonNull
    public String getTitle() {
        return title;
    }

    public void setTitle(@NonNull String value) {
        title = value;
    }

    @NonNull
    public String getLink() {
        return link;
    }

    public void setLink(@NonNull String value) {
        link = value;
    }

    @NonNull
    public String getDescription() {
        return description;
    }

    public void setDescription(@NonNull String value) {
        description = value;
    }

    @NonNull
    public String getID() {
        // Without a guid, the ID is the hash of title plus description, for example "-1520749883".
        // It is cached on first use, so changing the title later does not change it. Both the
        // merge of visit dates and the image lookup match items by this ID.
        if (id.length() == 0) {
            id = "" + (getTitle() + getDescription()).hashCode();
        }
        return id;
    }

    public void setID(@NonNull String value) {
        id = value;
    }

    public long getPubDate() {
        return pubDate;
    }

    @NonNull
    public CurrentTime getPubDateAsMyCalendar() {
        return new CurrentTime().setMillis(pubDate);
    }

    public void setPubDate(@NonNull String value) {
        CurrentTime mc = CurrentTime.parse(value);
        if (mc == null) {
            pubDate = -1;
        } else {
            pubDate = mc.toMillis();
        }
    }

    public long getVisitDate() {
        return visitDate;
    }

    public void setVisitDate(long value) {
        visitDate = value;
    }

    /**
     * A visit counts when it is at or after pubDate. A never-visited item (visitDate -1) with the
     * default pubDate 0 is unread. With an unparsable pubDate of -1, -1 >= -1 holds, so the item
     * already counts as visited.
     */
    public boolean isVisited() {
        return (visitDate >= pubDate);
    }

    /**
     * Copies pubDate, so the item counts as visited until a newer pubDate is set.
     */
    public void setVisited() {
        visitDate = pubDate;
    }

    public void setPubDate(long time) {
        pubDate = time;
    }

    public void setCategory(@NonNull String category) {
        this.category = category;
    }

    @NonNull
    public String getCategory() {
        return category;
    }

    /**
     * Gives access to the image object belonging to this item
     * Will always contain an image object, but it could be empty.
     *
     * @return the image to be displayed with this RssItem
     */
    @NonNull
    public RssImage getImage() {
        return image;
    }

    /**
     * Sets an image to this RssItem
     *
     * @param image the image to be set
     */
    public void setImage(@NonNull RssImage image) {
        this.image = image;
    }

}
