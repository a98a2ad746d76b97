package de.talnolor.data.json;

import de.talnolor.data.Itinerary;
import de.talnolor.data.hci.HciConnection;
import de.talnolor.gson.Gson;
import de.talnolor.gson.JsonObject;
import de.talnolor.gson.JsonParseException;
import de.talnolor.gson.JsonParser;
import de.talnolor.hci.model.HCICommon;
import de.talnolor.hci.model.HCIConnection;

/**
 * Stores a connection of the timetable server as JSON: the server's connection and the common
 * data it refers to. Other connections cannot be stored.
 */
public final class ConnectionJson {

    private ConnectionJson() {
    }

    /** The connection as JSON; null for null or a connection not from the server. */
    public static String toJson(Itinerary connection) {
        if (!(connection instanceof HciConnection)) return null;
        HciConnection hci = (HciConnection) connection;
        Gson gson = new Gson();
        JsonObject json = new JsonObject();
        json.add("con", gson.toJsonTree(hci.getHciConnection()));
        json.add("common", gson.toJsonTree(hci.getHciCommon()));
        return json.toString();
    }

    /** The connection of a string from toJson; null for null or an unreadable string. */
    public static Itinerary fromJson(String text) {
        if (text == null) return null;
        try {
            JsonObject json = new JsonParser().parse(text).getAsJsonObject();
            Gson gson = new Gson();
            HCIConnection con = gson.fromJson(json.get("con"), HCIConnection.class);
            HCICommon common = gson.fromJson(json.get("common"), HCICommon.class);
            return con != null ? new HciConnection(con, common) : null;
        } catch (JsonParseException | IllegalStateException e) {
            return null;
        }
    }

    public static String serialize(Itinerary connection) {
        return toJson(connection);
    }

    public static Itinerary deserialize(String text) {
        return fromJson(text);
    }
}
