/*
 * Holds a lazily created single instance, which reset() clears so the next getInstance() call
 * builds a fresh one, plus static accessors that return the gson null element and a fixed default
 * limit of 3.
 */
package de.rendavia.mticket.defaults2;

import de.rendavia.gson.JsonElement;
import de.rendavia.gson.JsonNull;

public final class JsonDefaults {
    private static final String TAG = "a";

    private static JsonDefaults instance;

    private JsonDefaults() {
    }

    public static JsonDefaults getInstance() {
        if (instance == null) {
            instance = new JsonDefaults();
        }
        return instance;
    }

    public static void reset() {
        instance = null;
    }

    public static JsonElement getNullElement() {
        return JsonNull.INSTANCE;
    }

    public static JsonElement getNullValue() {
        return JsonNull.INSTANCE;
    }

    public static int getDefaultLimit() {
        return 3;
    }
}
