package de.talnolor.data.rss;

import android.content.Context;

public class RssChannelRepository {
    private Context arg0;

    public RssChannelRepository(Context arg0) {
        this.arg0 = arg0;
    }

    public Object getChannels() {
        return null;
    }
}
