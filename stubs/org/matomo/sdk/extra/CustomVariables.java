/*
 * Stand-in for org.matomo.sdk.extra.CustomVariables of the Matomo Android SDK: numbered name/value
 * slots, written as the JSON the Matomo API takes ({"1":["name","value"],...}).
 */
package org.matomo.sdk.extra;

import java.util.Map;
import java.util.TreeMap;

public class CustomVariables {

    private final Map<Integer, String[]> variables = new TreeMap<>();

    /**
     * The Matomo SDK cuts names and values to 200 characters; this stub stores them at any length.
     */
    public CustomVariables put(int index, String name, String value) {
        if (index > 0 && name != null && value != null) {
            variables.put(index, new String[]{name, value});
        }
        return this;
    }

    @Override
    public String toString() {
        StringBuilder json = new StringBuilder("{");
        for (Map.Entry<Integer, String[]> e : variables.entrySet()) {
            if (json.length() > 1) {
                json.append(',');
            }
            json.append('"').append(e.getKey()).append("\":[")
                    .append(quote(e.getValue()[0])).append(',').append(quote(e.getValue()[1])).append(']');
        }
        return json.append('}').toString();
    }

    private static String quote(String s) {
        return '"' + s.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }
}
