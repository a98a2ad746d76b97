package de.talnolor.tracking.data;

import de.talnolor.app.config.tracking.TrackingDefinition;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A screen or event as a tracker reports it: its name and its parameters. Serializable, so that a
 * watch can hand it to the phone.
 */
public class TrackingEntry implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String name;
    private final ArrayList<TrackingParam> params = new ArrayList<>();

    private TrackingEntry(String name, Map<String, String> fixed, Map<String, String> properties) {
        this.name = name;
        // The caller's properties win over the fixed parameters of a definition.
        Map<String, String> all = new LinkedHashMap<>();
        if (fixed != null) {
            all.putAll(fixed);
        }
        if (properties != null) {
            all.putAll(properties);
        }
        for (Map.Entry<String, String> e : all.entrySet()) {
            params.add(new TrackingParam(e.getKey(), e.getValue()));
        }
    }

    public static TrackingEntry createFrom(TrackingDefinition definition, Map<String, String> properties) {
        return new TrackingEntry(definition.getName(), definition.getParameters(), properties);
    }

    /**
     * A prefixed event: the value follows the name of the prefix definition.
     */
    public static TrackingEntry createFrom(TrackingDefinition definition, String value, Map<String, String> properties) {
        return new TrackingEntry(definition.getName() + (value != null ? value : ""), definition.getParameters(), properties);
    }

    public static TrackingEntry createFrom(String name, Map<String, String> properties) {
        return new TrackingEntry(name, null, properties);
    }

    public String getName() {
        return name;
    }

    public List<TrackingParam> getParams() {
        return params;
    }
}
