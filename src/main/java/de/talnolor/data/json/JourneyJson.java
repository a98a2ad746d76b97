package de.talnolor.data.json;

import de.talnolor.data.Journey;
import de.talnolor.gson.JsonObject;

/**
 * A journey stored as JSON: its id, name, direction and day (days since 1970-01-01).
 */
public class JourneyJson {

    private final JsonObject json;

    public JourneyJson(Journey journey) {
        json = new JsonObject();
        if (journey != null) {
            json.addProperty("id", journey.getId());
            json.addProperty("name", journey.getName());
            json.addProperty("direction", journey.getDirection());
            if (journey.getDate() != null) json.addProperty("day", journey.getDate().getDay());
        }
    }

    public JourneyJson(JsonObject json) {
        this.json = json != null ? json : new JsonObject();
    }

    public JsonObject getJsonObject() {
        return json;
    }

    private String string(String key) {
        return json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsString() : null;
    }

    public String getId() {
        return string("id");
    }

    public String getName() {
        return string("name");
    }

    public String getDirection() {
        return string("direction");
    }

    /** The day of the journey; -1 when not stored. */
    public int getDay() {
        return json.has("day") ? json.get("day").getAsInt() : -1;
    }
}
