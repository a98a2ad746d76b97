package de.talnolor.data.rss;

import android.content.Context;

import java.util.List;

/**
 * The news channels the app knows, from the channel store.
 */
public class RssChannelRepository {

    private final Context context;

    public RssChannelRepository(Context context) {
        this.context = context;
    }

    public List<RssChannel> getChannels() {
        return new RssChannelStore(context).getChannels();
    }
}
