/*
 * Converts profiles to and from a JSON layout whose field names differ from the request's own
 * option keys. Profile lists are wrapped in an envelope tagged with data version "3.0". On write,
 * each known request option maps to a JSON field, and absent values are skipped; on read, a new
 * request is built and the fields are mapped back. Every parse failure surfaces as
 * ProfileParseException. ProfileSyncer uses the list methods for cloud payloads and
 * serializeProfile to compare profiles by content.
 */
package de.talnolor.profiles;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.data.json.JsonHelper;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.gson.JsonArray;
import de.talnolor.gson.JsonElement;
import de.talnolor.gson.JsonObject;
import de.talnolor.gson.JsonParser;
import de.talnolor.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class GsonProfileSerializer implements ProfileSerializer {

    @NonNull
    private static String getBicycleMaxPathKey(ConnectionRequest options) {
        // Uses the plain key if it has a non-null entry in the request's option map, otherwise the
        // continuous key, so only one of the two bike keys is written or read.
        return options.getOptionMap().get("bicycleMaxPath") != null ? "bicycleMaxPath" : "bicycleMaxPathContinuous";
    }

    @NonNull
    private static String getWalkMaxPathKey(ConnectionRequest options) {
        // Chooses the walk key the same way: "walkMaxPath" only if that entry is non-null,
        // otherwise "walkMaxPathContinuous".
        return options.getOptionMap().get("walkMaxPath") != null ? "walkMaxPath" : "walkMaxPathContinuous";
    }

    @NonNull
    @Override
    public String serializeProfile(@NonNull Profile profile) {
        // Produces a compact JSON string; ProfileSyncer compares these strings for equality, so
        // the fields written here decide what counts as the same profile.
        return profileToJson(profile).toString();
    }

    @NonNull
    private JsonObject profileToJson(@NonNull Profile profile) {
        // Writes exactly the four keys that profileFromJson reads back: name, options, createTime
        // and id.
        JsonObject root = new JsonObject();
        root.addProperty("name", profile.getName());
        root.add("options", optionsToJson(profile.getRequestParams()));
        root.addProperty("createTime", profile.getCreateTime());
        root.addProperty("id", profile.getId());
        return root;
    }

    @NonNull
    private JsonObject optionsToJson(@NonNull ConnectionRequest origOptions) {
        JsonObject options = new JsonObject();
        // Products are stored as an integer bitmask and restored with StringUtils.fromBitmask on
        // load.
        putInteger(StringUtils.toBitmask(origOptions.getProducts()), options, "products");
        // Speed options are expected as strings and the distance and change options as Integer; a
        // stored value of another type makes the cast throw ClassCastException.
        putString((String) origOptions.getOption("walkSpeed"), options, "footSpeedMetaFilter");
        putString((String) origOptions.getOption("bicycleSpeed"), options, "bikeSpeedMetaFilter");
        putString((String) origOptions.getOption("carSpeed"), options, "carSpeedMetaFilter");
        putInteger((Integer) origOptions.getOption(GsonProfileSerializer.getWalkMaxPathKey(origOptions)), options, "maximumDistanceFoot");
        putInteger((Integer) origOptions.getOption(GsonProfileSerializer.getBicycleMaxPathKey(origOptions)), options, "maximumDistanceBike");
        putInteger((Integer) origOptions.getOption("carMaxPath"), options, "maximumDistanceCar");
        putInteger((Integer) origOptions.getOption("maxChangeCount"), options, "maximumChanges");
        putInteger((Integer) origOptions.getOption("minChangeTime"), options, "minimumChangeTime");
        // bikeCarriage is always written, unlike the other options, which are omitted when null.
        options.addProperty("bikeCarriage", origOptions.isBikeCarriage());
        // genericUserOptions is added only when it holds at least one entry, so a profile without
        // a barrier-free option produces no such key.
        JsonObject obj = genericOptionsToJson(origOptions);
        if (!obj.entrySet().isEmpty()) {
            options.add("genericUserOptions", obj);
        }
        return options;
    }

    /**
     * Null values are skipped, so an absent option produces no key and the loader leaves the
     * matching request option unset.
     */
    private void putInteger(Integer value, JsonObject root, String key) {
        if (value != null) {
            root.addProperty(key, value);
        }
    }

    private void putString(String value, JsonObject root, String key) {
        if (value != null) {
            root.addProperty(key, value);
        }
    }

    /**
     * Collects the options kept under genericUserOptions; only the "baim" option is handled, and
     * it is written as barrierFree.
     */
    private JsonObject genericOptionsToJson(@NonNull ConnectionRequest options) {
        JsonObject out = new JsonObject();
        putString((String) options.getOption("baim"), out, "barrierFree");
        return out;
    }

    @NonNull
    @Override
    public Profile loadProfile(@NonNull String json) {
        Profile p;
        // Any failure while parsing is wrapped into ProfileParseException, including a root that
        // is not an object, a missing required key or a wrong value type.
        try {
            JsonParser parser = new JsonParser();
            JsonObject root = parser.parse(json).getAsJsonObject();
            p = profileFromJson(root);
        } catch (Exception e) {
            String message = "Unable to deserialize profile " + json;
            throw new ProfileParseException("Parse error", e);
        }
        return p;
    }

    @NonNull
    private Profile profileFromJson(JsonObject root) {
        // name and id are required; a missing or non-primitive value throws, and both loadProfile
        // and deserializeList turn that into ProfileParseException.
        String name = root.getAsJsonPrimitive("name").getAsString();
        ConnectionRequest params = optionsFromJson(root.getAsJsonObject("options"));
        // createTime falls back to 0 when the stored primitive is not numeric, for example the
        // string "123".
        long createTime = root.getAsJsonPrimitive("createTime").isNumber() ? root.getAsJsonPrimitive("createTime").getAsLong() : 0L;
        String id = root.getAsJsonPrimitive("id").getAsString();
        return new Profile(id, name, params, createTime);
    }

    @NonNull
    private ConnectionRequest optionsFromJson(@NonNull JsonObject options) {
        // A new request is built with null constructor arguments and is filled only with the
        // profile options stored in this JSON.
        ConnectionRequest req = new ConnectionRequest(null, null, null);
        // products is required; if it is missing, the whole load fails.
        req.setProducts(StringUtils.fromBitmask(options.getAsJsonPrimitive("products").getAsInt()));
        setStringOption(options, "footSpeedMetaFilter", req, "walkSpeed");
        setStringOption(options, "bikeSpeedMetaFilter", req, "bicycleSpeed");
        setStringOption(options, "carSpeedMetaFilter", req, "carSpeed");
        // The key is chosen from the new request, so the value goes under the plain key only if
        // that key already holds a value there, and otherwise under the continuous key.
        setIntOption(options, "maximumDistanceFoot", req, getWalkMaxPathKey(req));
        setIntOption(options, "maximumDistanceBike", req, getBicycleMaxPathKey(req));
        setIntOption(options, "maximumDistanceCar", req, "carMaxPath");
        setIntOption(options, "maximumChanges", req, "maxChangeCount");
        setIntOption(options, "minimumChangeTime", req, "minChangeTime");
        req.setBikeCarriage(JsonHelper.getBoolean(options, "bikeCarriage"));
        // The writer omits genericUserOptions when it would be empty, so the key may be absent;
        // readGenericOptions accepts null.
        readGenericOptions(options.getAsJsonObject("genericUserOptions"), req);
        return req;
    }

    private void setIntOption(@NonNull JsonObject root, String key, ConnectionRequest req, String reqKey) {
        // Only checks that the key is present; a value that is not a number makes getAsInt throw
        // and fails the load.
        if (root.get(key) != null) {
            req.setOption(reqKey, Integer.valueOf(root.getAsJsonPrimitive(key).getAsInt()));
        }
    }

    private void setStringOption(@NonNull JsonObject root, String key, ConnectionRequest req, String reqKey) {
        // If the string lookup yields null, the request option is left unset.
        String str = JsonHelper.getString(root, key);
        if (str != null) {
            req.setOption(reqKey, str);
        }
    }

    private void readGenericOptions(JsonObject optionsRoot, ConnectionRequest req) {
        if (optionsRoot == null) return;
        setStringOption(optionsRoot, "barrierFree", req, "baim");
    }

    /**
     * Returns an empty list for null input and rejects data versions whose major number is above
     * 3. It parses every entry of the profiles array; a single bad entry fails the whole list.
     */
    List<Profile> deserializeList(@Nullable String json) {
        List<Profile> ret = new ArrayList<>();
        try {
            if (json == null) {
                return ret;
            }
            JsonParser parser = new JsonParser();
            JsonObject root = parser.parse(json).getAsJsonObject();
            String serverVersion = root.getAsJsonPrimitive("dataVersion").getAsString();
            // be defensive
            if (parseDataVersion(serverVersion) > 3) {
                throw new ProfileParseException("Unknown data version from server: " + serverVersion, null);
            }
            JsonArray profilesArray = root.getAsJsonArray("profiles");
            for (JsonElement pr : profilesArray) {
                Profile profile = profileFromJson(pr.getAsJsonObject());
                ret.add(profile);
            }
            return ret;
        } catch (ProfileParseException e) {
            throw e;
        } catch (Exception e) {
            String message = "Unable to deserialize profile list " + json;
            throw new ProfileParseException("Parse error", e);
        }
    }

    private int parseDataVersion(@NonNull String serverVersion) {
        // Only the major number decides: "3.1" yields 3. find() matches anywhere in the string, so
        // "v3.0-beta" also yields 3, while "3" alone has no digits-dot-digits part and is
        // rejected.
        Pattern p = Pattern.compile("(\\d+)\\.(\\d+)");
        Matcher m = p.matcher(serverVersion);
        if (m.find() && m.group(1) != null) {
            return Integer.parseInt(m.group(1));
        }
        throw new ProfileParseException("Unknown data version from server: " + serverVersion, null);
    }

    /**
     * Writes the envelope that deserializeList reads, with version "3.0" so it passes the
     * major-version check; ProfileSyncer also keeps this string as the last synced state.
     */
    String serializeList(List<Profile> profileList) {
        JsonObject root = new JsonObject();
        root.addProperty("dataVersion", "3.0");
        JsonArray profiles = new JsonArray();
        for (Profile p : profileList) {
            profiles.add(profileToJson(p));
        }
        root.add("profiles", profiles);
        return root.toString();
    }
}
