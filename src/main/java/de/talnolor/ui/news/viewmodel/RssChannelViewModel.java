package de.talnolor.ui.news.viewmodel;

import android.content.Context;
import android.databinding.BaseObservable;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;

import de.talnolor.data.rss.RssChannel;
import de.talnolor.data.rss.RssChannelStore;
import de.talnolor.data.rss.RssImage;
import de.talnolor.ui.view.OnDrawableLoadedListener;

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

    /**
     * The channel's stored image, or null.
     */
    public Drawable getImage() {
        RssImage image = channel != null ? channel.getImage() : null;
        return image != null ? image.toDrawable() : null;
    }

    public String getImageUrl() {
        RssImage image = channel != null ? channel.getImage() : null;
        return image != null ? image.getUrl() : null;
    }

    /**
     * Stores an image downloaded from the image URL with the channel, so it is shown without
     * loading it again.
     */
    public OnDrawableLoadedListener getDownloadCompleteListener() {
        return drawable -> {
            if (!(drawable instanceof BitmapDrawable) || channel == null || channel.getImage() == null) {
                return;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ((BitmapDrawable) drawable).getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
            channel.getImage().setData(out.toByteArray());
            new RssChannelStore(context).saveImage(channel.getImage(), channel.getTitle());
        };
    }
}
