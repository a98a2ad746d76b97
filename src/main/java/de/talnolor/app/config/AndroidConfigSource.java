package de.talnolor.app.config;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.Nullable;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Reads the configuration from the app's resources: the value of key {@code KEY} is the resource
 * named {@code haf_config_key} (prefix {@code haf_config_}, key in lower case, dots as "_"), as a string,
 * bool or integer resource. For example {@code <string name="haf_config_max_vias">2</string>}
 * or {@code <bool name="haf_config_date_reformat">true</bool>}. A key without resource is unset.
 */
public class AndroidConfigSource implements ConfigSource {

    private static final String PREFIX = "haf_config_";
    private static final String[] TYPES = {"string", "bool", "integer"};

    private final Resources resources;
    private final String packageName;
    private final Map<String, String> cache = new HashMap<>();

    public AndroidConfigSource(Context context) {
        this.resources = context.getResources();
        this.packageName = context.getPackageName();
    }

    @Nullable
    @Override
    public synchronized String getValue(String key) {
        if (cache.containsKey(key)) {
            return cache.get(key);
        }
        String value = lookup(PREFIX + key.toLowerCase(Locale.ROOT).replace('.', '_'));
        cache.put(key, value);
        return value;
    }

    @Nullable
    private String lookup(String name) {
        for (String type : TYPES) {
            int id = resources.getIdentifier(name, type, packageName);
            if (id == 0) continue;
            switch (type) {
                case "bool":
                    return String.valueOf(resources.getBoolean(id));
                case "integer":
                    return String.valueOf(resources.getInteger(id));
                default:
                    return resources.getString(id);
            }
        }
        return null;
    }
}
