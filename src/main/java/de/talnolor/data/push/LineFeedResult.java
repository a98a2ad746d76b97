package de.talnolor.data.push;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import de.talnolor.data.PushItemList;

/**
 * The line feeds of a user as the subscription server lists them: each feed's line (its node id)
 * with the filter it was saved with, in the server's order.
 */
public class LineFeedResult implements PushItemList {
    private final Map<String, String> filters = new LinkedHashMap<>();

    public LineFeedResult(JSONObject answer) {
        JSONArray feeds = answer != null ? answer.optJSONArray("lineFeeds") : null;
        if (feeds == null) {
            return;
        }
        for (int i = 0; i < feeds.length(); i++) {
            JSONObject feed = feeds.optJSONObject(i);
            if (feed != null && feed.has("nodeId")) {
                filters.put(feed.optString("nodeId"), feed.has("filter") ? feed.optString("filter") : null);
            }
        }
    }

    @Override
    public int getLineAboCount() {
        return filters.size();
    }

    @Override
    public List<String> getLineIds() {
        return new ArrayList<>(filters.keySet());
    }

    @Override
    public String getLineFilter(String line) {
        return filters.get(line);
    }
}
