/*
 * Holds one shared Gson instance with serializers for TmsProductSource, TmsSource and Location. It
 * also offers small helpers that build JsonObjects holding class names, a success flag or a result
 * code. All state is the static GSON, which is built once when the class loads.
 */
package de.rendavia.mticket.fragment.debug.invocation;

import android.app.Activity;
import android.content.Context;
import android.location.Location;

import de.rendavia.gson.Gson;
import de.rendavia.gson.GsonBuilder;
import de.rendavia.gson.JsonElement;
import de.rendavia.gson.JsonNull;
import de.rendavia.gson.JsonObject;
import de.rendavia.mticket.TmsProductSource;
import de.rendavia.mticket.TmsSource;

public final class InvocationJson {

    /**
     * HTML escaping is disabled, so characters such as <, > and = appear as they are in the
     * output.
     */
    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(TmsProductSource.class, new TmsTicketSerializer())
            .registerTypeAdapter(TmsSource.class, new TmsStationSerializer())
            .registerTypeAdapter(Location.class, new LocationSerializer())
            .disableHtmlEscaping()
            .create();

    public static Gson getGson() {
        return GSON;
    }

    private static void addClassName(JsonObject object, String field, Object value) {
        // A null value is recorded as the string "null", not as JSON null.
        object.addProperty(field, value == null ? "null" : value.getClass().getName());
    }

    public static JsonObject contextJson(Context context) {

        JsonObject object = new JsonObject();
        addClassName(object, "context", context);
        return object;
    }

    public static JsonObject activityJson(Activity activity) {

        JsonObject o = new JsonObject();
        addClassName(o, "activity", activity);
        return o;
    }

    public static JsonObject successJson(boolean success) {

        JsonObject object = new JsonObject();
        object.addProperty("success", success);
        return object;
    }

    public static JsonObject resultJson(int result) {

        // Builds on successJson(true), so resultJson(5) gives {"success":true,"result":5}.
        JsonObject object = successJson(true);
        object.addProperty("result", result);
        return object;
    }

    public static JsonElement toJsonElement(Object value) {

        // Null maps to JSON null. Any other value becomes an object holding only its class name
        // under "--class--", and none of its fields are written.
        if (value == null)
            return JsonNull.INSTANCE;

        JsonObject object = new JsonObject();
        object.addProperty("--class--", value.getClass().getName());
        return object;
    }

}
