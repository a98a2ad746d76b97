/*
 * Serializes a profile with org.json, storing the request parameters through the request's own
 * serialize() string and createTime as a string. ProfileStorage uses it for persisted local
 * storage, for deriving profile ids and for matching profiles.
 */
package de.talnolor.profiles;

import android.support.annotation.NonNull;

import de.talnolor.data.request.BaseRequest;
import de.talnolor.data.request.connection.ConnectionRequest;

import org.json.JSONException;
import org.json.JSONObject;

class OrgJsonProfileSerializer implements ProfileSerializer {
    @NonNull
    @Override
    public String serializeProfile(@NonNull Profile profile) {
        JSONObject root = new JSONObject();
        try {
            root.put("name", profile.getName());
            root.put("reqParams", profile.getRequestParams().serialize());
            // createTime is written as a string, and loadProfile parses it back with Long.valueOf.
            root.put("createTime", String.valueOf(profile.getCreateTime()));
            root.put("id", profile.getId());
        } catch (JSONException e) {
            throw new ProfileParseException("Unable to serialize profile! " + profile, e);
        }
        return root.toString();
    }

    @NonNull
    @Override
    public Profile loadProfile(@NonNull String serialized) {
        try {
            JSONObject root = new JSONObject(serialized);
            // name and createTime are optional and default to an empty string and 0; reqParams and
            // id are required, and a missing one throws JSONException, which is rethrown as
            // ProfileParseException.
            String name = root.optString("name", "");
            ConnectionRequest reqParams = BaseRequest.deserialize(ConnectionRequest.class, root.getString("reqParams"));
            long createTime = Long.valueOf(root.optString("createTime", "0"));
            String id = root.getString("id");
            return new Profile(id, name, reqParams, createTime);
        } catch (JSONException e) {
            throw new ProfileParseException("Unable to deserialize profile! " + serialized, e);
        }
    }
}
