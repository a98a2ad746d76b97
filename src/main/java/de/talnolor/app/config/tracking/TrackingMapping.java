/*
 * Reads a tracking mapping once, in the constructor, by walking the pull parser from its current
 * event to the end of the document. It keeps the entries in lookup tables for events, prefixes and
 * screens. Each entry is stored when its closing tag is reached, together with the params read
 * since its opening tag, and the getters only read these tables afterwards.
 */
package de.talnolor.app.config.tracking;

import android.support.annotation.Nullable;
import android.util.Log;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Maps the app's tracking keys to what a tracker reports, read from an XML resource:
 * <pre>
 * &lt;mapping&gt;
 *   &lt;event key="menu-item-pressed" name="menu_click"&gt;&lt;param key="source" value="drawer"/&gt;&lt;/event&gt;
 *   &lt;event key="app-start"/&gt;   (reported under its own key)
 *   &lt;prefix key="stationboard" name="board"/&gt;
 *   &lt;screen key="tripplanner" name="Trip planner"/&gt;
 * &lt;/mapping&gt;
 * </pre>
 * An entry without name is known, and reported under its key.
 */
public class TrackingMapping {

    /**
     * Holds only events that have a name or parameters, so getEvent returns null for an event
     * given by its key alone.
     */
    private final Map<String, TrackingDefinition> events = new HashMap<>();
    /**
     * Holds every event key read, named or not, and hasEvent answers from it.
     */
    private final Set<String> eventKeys = new HashSet<>();
    private final Map<String, TrackingDefinition> prefixes = new HashMap<>();
    private final Map<String, TrackingDefinition> screens = new HashMap<>();

    public TrackingMapping(XmlPullParser parser) {
        try {
            String type = null;
            String key = null;
            String name = null;
            Map<String, String> parameters = new HashMap<>();
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    String tag = parser.getName();
                    if ("param".equals(tag)) {
                        parameters.put(parser.getAttributeValue(null, "key"), parser.getAttributeValue(null, "value"));
                    } else if ("event".equals(tag) || "prefix".equals(tag) || "screen".equals(tag)) {
                        type = tag;
                        key = parser.getAttributeValue(null, "key");
                        name = parser.getAttributeValue(null, "name");
                        // Opening an entry starts a fresh parameter map, so each param belongs to
                        // the entry it sits in.
                        parameters = new HashMap<>();
                    }
                } else if (event == XmlPullParser.END_TAG && parser.getName().equals(type) && key != null) {
                    // Only the closing tag of the open entry's type adds the entry, and an entry
                    // without a key attribute is dropped. Resetting the type makes later closing
                    // tags count for nothing until the next entry opens.
                    add(type, key, name, parameters);
                    type = null;
                }
            }
        } catch (XmlPullParserException | IOException e) {
            // A parse error stops the reading, and the entries added before it stay.
            Log.e("Tracking", "invalid tracking mapping", e);
        }
    }

    private void add(String type, String key, @Nullable String name, Map<String, String> parameters) {
        // The name falls back to the key, and a repeated key of the same type replaces the earlier
        // entry.
        TrackingDefinition definition = new TrackingDefinition(name != null ? name : key, parameters);
        switch (type) {
            case "event":
                eventKeys.add(key);
                if (name != null || !parameters.isEmpty()) {
                    events.put(key, definition);
                }
                break;
            case "prefix":
                prefixes.put(key, definition);
                break;
            default:
                screens.put(key, definition);
                break;
        }
    }

    @Nullable
    public TrackingDefinition getEvent(String key) {
        return events.get(key);
    }

    public boolean hasEvent(String key) {
        return eventKeys.contains(key);
    }

    @Nullable
    public TrackingDefinition getPrefix(String prefix) {
        return prefixes.get(prefix);
    }

    @Nullable
    public TrackingDefinition getScreen(String key) {
        return screens.get(key);
    }
}
