/*
 * Stores HTTP response headers in an Android Bundle as one string per header name, so they can be
 * handed on as a Bundle and read back by name.
 */
package de.rendavia.mticket.network;

import android.os.Bundle;

import java.util.List;
import java.util.Map;
import java.util.Set;

public final class HeaderBundle
{
    private Bundle bundle;


    /**
     * Creates HeaderBundle from Http-Response.
     *
     * @param map HashMap from Http-Response-Header
     */
    public HeaderBundle(final Map<String,List<String>> map)
    {
        bundle = new Bundle(map.size()); // reserve number of keys

        for (Map.Entry<String, List<String>> entry : map.entrySet()) {
            String value = "";
            // combine values to a single string, seperated by comma
            for (String string : entry.getValue()) {
                value += string + ", ";
            }
            // Strips the trailing separator: values ["a", "b"] build "a, b, " and end as "a, b",
            // while an empty value list stays "".
            if (value.endsWith(", ")) {
                value = value.substring(0, value.length() - 2);
            }
            bundle.putString(entry.getKey(), value);
        }
    }

    public HeaderBundle(final Bundle _bundle)
    {
        // Copies the given Bundle's mappings, so later changes to the argument don't reach this
        // object.
        bundle = new Bundle(_bundle);
    }

    public final boolean hasKey(final String key)
    {
        return bundle.containsKey(key);
    }

    public final String getValue(final String key)
    {
        return bundle.getString(key);
    }

    public final Bundle getBundle()
    {
        // Returns the internal Bundle itself, so changes made by the caller show up here too.
        return bundle;
    }

    @Override
    public final String toString()
    {
        String str = "";

        final Set<String> keys = bundle.keySet();
        for(String key:keys)
        {
            str += key+ ": " + bundle.getString(key) + "\n";
        }

        return str;
    }
}
