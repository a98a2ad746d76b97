package de.talnolor.app.config.tracking;

import android.support.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

/**
 * How an event or screen of the app is reported to a tracker: the name the tracker knows it by,
 * and fixed parameters sent with it.
 */
public class TrackingDefinition {

    private final String name;
    private final Map<String, String> parameters;

    public TrackingDefinition(@NonNull String name, @NonNull Map<String, String> parameters) {
        this.name = name;
        this.parameters = new HashMap<>(parameters);
    }

    @NonNull
    public String getName() {
        return name;
    }

    @NonNull
    public Map<String, String> getParameters() {
        return new HashMap<>(parameters);
    }
}
