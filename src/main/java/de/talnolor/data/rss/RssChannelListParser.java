/*
 * Turns a JSON object with a "channels" array into RssChannel objects, refilling in place the list
 * given to the constructor so the caller sees the result through its own reference. Each call
 * first clears that list and the invalid flag, so getInvalidUrl reports only on the latest parse.
 */
package de.talnolor.data.rss;

import de.talnolor.utils.Hashing;
import de.talnolor.utils.StringUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class RssChannelListParser {

    private List<RssChannel> channels;
    private boolean invalidUrl = false;

    RssChannelListParser(List<RssChannel> channels) {
        this.channels = channels;
    }

    boolean getInvalidUrl() {
        return this.invalidUrl;
    }

    public void parseChannels(byte[] jsonData) throws JSONException {
        String response = StringUtils.fromBytes(jsonData);
        JSONTokener tokener = new JSONTokener(response);
        JSONObject data = (JSONObject) tokener.nextValue();
        this.channels.clear();
        this.invalidUrl = false;

        JSONArray channels = data.getJSONArray("channels");
        for (int i = 0; i < channels.length(); i++) {
            RssChannel channel = new RssChannel("", "", "");
            JSONObject o = channels.getJSONObject(i);
            // a channel without url marks the list as invalid
            String url = o.getString("url");
            if (url != null) {
                // The channel's description field holds the subscription URL, while its url field,
                // set below, holds the channel id; RssChannelStore persists them with these same
                // meanings.
                channel.setDescription(url);
            } else {
                this.invalidUrl = true;
            }

            channel.setTitle(o.getString("title"));
            channel.setEnabled(o.optBoolean("isSubscribable", false));

            // without an explicit id, the id is derived from the url
            channel.setUrl(o.optString("id", Hashing.hash(url)));
            channel.setAutoRefresh(o.optBoolean("isAutoDisplay", false));
            // The custom image URL goes into the image caption, which the store writes to the
            // images table's external_url column.
            channel.getImage().setCaption(o.optString("customImageUrl", null));
            channel.setPendingSync(o.optBoolean("isAutoSubscribed", false));
            this.channels.add(channel);
        }
    }
}
