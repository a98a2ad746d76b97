package de.talnolor.maps.overlay;

import android.content.Context;
import android.support.annotation.NonNull;

import org.json.JSONObject;

/**
 * A group of network map plans from the network map index: an object with an "id" and a
 * "title", or just an id.
 */
public class NetworkMapGroup {
    private final String id;
    private final String title;

    public NetworkMapGroup(@NonNull Context context, @NonNull String data) {
        String id = data;
        String title = data;
        try {
            JSONObject json = new JSONObject(data);
            id = json.optString("id", data);
            title = json.optString("title", id);
        } catch (Exception e) {
            // a plain id
        }
        this.id = id;
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
