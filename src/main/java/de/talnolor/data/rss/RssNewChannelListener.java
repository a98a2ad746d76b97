/*
 * Collects the channels announced through "newschannel" URL actions into a list owned by the
 * caller; onUpdate empties it and resets the invalid flag before a new batch. Each action builds
 * one channel from its parameters. A missing id or link sets the flag, but the channel is still
 * added.
 */
package de.talnolor.data.rss;

import de.talnolor.main.UrlActionListener;

import java.util.Hashtable;
import java.util.List;

public class RssNewChannelListener implements UrlActionListener {

    private List<RssChannel> channels;
    private boolean invalidChannel;


    RssNewChannelListener(List<RssChannel> channels) {
        this.channels = channels;
    }

    @Override
    public void onUpdate() {
        this.channels.clear();
        this.invalidChannel = false;
    }

    @Override
    public boolean handleUrl(String uri, Hashtable values, boolean external, String posId) {
        if (uri == null) {
            return false;
        }

        if (uri.equals("newschannel")) {
            RssChannel channel = new RssChannel("", "", "");
            Object url = values.get("id");
            if (url != null) {
                // The id goes into the url field and the link into description, the same meanings
                // the JSON parser and the store use.
                channel.setUrl((String) url);
            } else {
                this.invalidChannel = true;
            }

            Object display = values.get("display");
            if (display != null) {
                channel.setAutoRefresh(display.equals("true"));
            } else {
                channel.setAutoRefresh(false);
            }

            Object link = values.get("link");
            if (link != null) {
                channel.setDescription((String) link);
            } else {
                this.invalidChannel = true;
            }

            Object image = values.get("icon");
            if (image != null) {
                channel.getImage().setCaption((String) image);
            }
            this.channels.add(channel);
        }
        // Returns false for every URI, including the one it handled.
        return false;
    }


    boolean getInvalidChannel() {
        return this.invalidChannel;
    }

    @Override
    public void onClose() {

    }
}
