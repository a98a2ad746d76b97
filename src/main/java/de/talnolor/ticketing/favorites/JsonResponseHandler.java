package de.talnolor.ticketing.favorites;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.utils.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Reads a JSON answer: the object at the dot-separated path (the whole answer for none) is put
 * into the variables (the host is the one of the request), nested names joined with dots and array elements numbered from 0.
 */
public class JsonResponseHandler implements ResponseHandler {
    private final ParamMap target;
    private final String path;

    public JsonResponseHandler(TalnolorActivityHost context, ParamMap target, String path) {
        this.target = target;
        this.path = path;
    }

    @Override
    public void handle(byte[] data) throws Exception {
        Object value = new JSONObject(StringUtils.fromBytes(data));
        if (path != null && path.length() > 0) {
            for (String part : path.split("\\.")) {
                value = value instanceof JSONArray ? ((JSONArray) value).get(Integer.parseInt(part)) : ((JSONObject) value).get(part);
            }
        }
        put("", value);
    }

    private void put(String name, Object value) throws Exception {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                put(name.length() == 0 ? key : name + "." + key, object.get(key));
            }
        } else if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            for (int i = 0; i < array.length(); i++) {
                put(name.length() == 0 ? String.valueOf(i) : name + "." + i, array.get(i));
            }
        } else if (name.length() > 0 && value != JSONObject.NULL) {
            target.put(name, String.valueOf(value));
        }
    }

    @Override
    public boolean isTicketProcess() {
        return true;
    }
}
