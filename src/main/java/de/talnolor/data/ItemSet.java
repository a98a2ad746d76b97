/*
 * Answers every query through Callbacks.dispatch, passing this object, the interface, the array of
 * alias names for that query, the parameter types and the arguments. All aliases of one query pass
 * the same arrays, so whichever name a caller uses, the same dispatch call is made. Object results
 * are cast to the declared return type, and int results pass through Callbacks.asInt. The queries
 * fall into seven groups: the category keys, an entry count per category, an entry name by
 * category and position, an index per category, the start and end time of an entry, and a name per
 * key.
 */
package de.talnolor.data;

import java.util.Vector;

import de.talnolor.data.request.Callbacks;

/**
 * Categories of dated entries (news, messages): the category keys, and per category the count,
 * names and dates of its entries. Each query has several names; an implementation overrides one.
 */
/*
 * The values come from JSON answers of the push server; reading one may throw JSONException, so
 * every getter declares it (callers such as RssChannelStore and SubscriptionStore handle it).
 */
public interface ItemSet {
    /**
     * The three key aliases pass one shared name array and an empty parameter-type array, since
     * the query takes no argument; the arrays must stay identical across the three methods so each
     * alias makes the same call.
     */
    default Vector<String> getAllKeys() throws org.json.JSONException {
        return (Vector<String>) Callbacks.dispatch(this, ItemSet.class, new String[]{"getAllKeys", "getKeys", "getIds"}, new Class<?>[]{});
    }

    default Vector<String> getKeys() throws org.json.JSONException {
        return (Vector<String>) Callbacks.dispatch(this, ItemSet.class, new String[]{"getAllKeys", "getKeys", "getIds"}, new Class<?>[]{});
    }

    default Vector<String> getIds() throws org.json.JSONException {
        return (Vector<String>) Callbacks.dispatch(this, ItemSet.class, new String[]{"getAllKeys", "getKeys", "getIds"}, new Class<?>[]{});
    }

    /**
     * The parameter-type array {String.class} matches the single category-key argument, and
     * Callbacks.asInt turns the dispatched result into the int count.
     */
    default int getCountByName(String p0) throws org.json.JSONException {
        return Callbacks.asInt(Callbacks.dispatch(this, ItemSet.class, new String[]{"getCountByName", "getCount", "getMessageCount"}, new Class<?>[]{String.class}, p0));
    }

    default int getCount(String p0) throws org.json.JSONException {
        return Callbacks.asInt(Callbacks.dispatch(this, ItemSet.class, new String[]{"getCountByName", "getCount", "getMessageCount"}, new Class<?>[]{String.class}, p0));
    }

    default int getMessageCount(String p0) throws org.json.JSONException {
        return Callbacks.asInt(Callbacks.dispatch(this, ItemSet.class, new String[]{"getCountByName", "getCount", "getMessageCount"}, new Class<?>[]{String.class}, p0));
    }

    /**
     * Takes a category key and a position within it, described by {String.class, int.class}; the
     * result is cast to String.
     */
    default String getNameAt(String p0, int p1) throws org.json.JSONException {
        return (String) Callbacks.dispatch(this, ItemSet.class, new String[]{"getNameAt", "getTitle", "getMessage"}, new Class<?>[]{String.class, int.class}, p0, p1);
    }

    default String getTitle(String p0, int p1) throws org.json.JSONException {
        return (String) Callbacks.dispatch(this, ItemSet.class, new String[]{"getNameAt", "getTitle", "getMessage"}, new Class<?>[]{String.class, int.class}, p0, p1);
    }

    default String getMessage(String p0, int p1) throws org.json.JSONException {
        return (String) Callbacks.dispatch(this, ItemSet.class, new String[]{"getNameAt", "getTitle", "getMessage"}, new Class<?>[]{String.class, int.class}, p0, p1);
    }

    /**
     * Only two aliases form this group; the int index for the key comes back through asInt.
     */
    default int getIndexByName(String p0) throws org.json.JSONException {
        return Callbacks.asInt(Callbacks.dispatch(this, ItemSet.class, new String[]{"getIndexByName", "getDefaultValue"}, new Class<?>[]{String.class}, p0));
    }

    default int getDefaultValue(String p0) throws org.json.JSONException {
        return Callbacks.asInt(Callbacks.dispatch(this, ItemSet.class, new String[]{"getIndexByName", "getDefaultValue"}, new Class<?>[]{String.class}, p0));
    }

    /**
     * Start-time aliases take a key and a position; the result is cast to CurrentTime, so a
     * dispatched value of another type throws ClassCastException here.
     */
    default CurrentTime getStartTimeAt(String p0, int p1) throws org.json.JSONException {
        return (CurrentTime) Callbacks.dispatch(this, ItemSet.class, new String[]{"getStartTimeAt", "getStartDate", "getReceivedDate"}, new Class<?>[]{String.class, int.class}, p0, p1);
    }

    default CurrentTime getStartDate(String p0, int p1) throws org.json.JSONException {
        return (CurrentTime) Callbacks.dispatch(this, ItemSet.class, new String[]{"getStartTimeAt", "getStartDate", "getReceivedDate"}, new Class<?>[]{String.class, int.class}, p0, p1);
    }

    default CurrentTime getReceivedDate(String p0, int p1) throws org.json.JSONException {
        return (CurrentTime) Callbacks.dispatch(this, ItemSet.class, new String[]{"getStartTimeAt", "getStartDate", "getReceivedDate"}, new Class<?>[]{String.class, int.class}, p0, p1);
    }

    /**
     * End-time aliases have the same shape as the start-time group: a key and a position in, a
     * CurrentTime out.
     */
    default CurrentTime getEndTimeAt(String p0, int p1) throws org.json.JSONException {
        return (CurrentTime) Callbacks.dispatch(this, ItemSet.class, new String[]{"getEndTimeAt", "getEndDate", "getRelevantDate"}, new Class<?>[]{String.class, int.class}, p0, p1);
    }

    default CurrentTime getEndDate(String p0, int p1) throws org.json.JSONException {
        return (CurrentTime) Callbacks.dispatch(this, ItemSet.class, new String[]{"getEndTimeAt", "getEndDate", "getRelevantDate"}, new Class<?>[]{String.class, int.class}, p0, p1);
    }

    default CurrentTime getRelevantDate(String p0, int p1) throws org.json.JSONException {
        return (CurrentTime) Callbacks.dispatch(this, ItemSet.class, new String[]{"getEndTimeAt", "getEndDate", "getRelevantDate"}, new Class<?>[]{String.class, int.class}, p0, p1);
    }

    /**
     * The largest group, with four aliases, one String argument and a String result; each of the
     * four passes the same four names in the same order.
     */
    default String getNameByKey(String p0) throws org.json.JSONException {
        return (String) Callbacks.dispatch(this, ItemSet.class, new String[]{"getNameByKey", "getName", "getValue", "getStatus"}, new Class<?>[]{String.class}, p0);
    }

    default String getName(String p0) throws org.json.JSONException {
        return (String) Callbacks.dispatch(this, ItemSet.class, new String[]{"getNameByKey", "getName", "getValue", "getStatus"}, new Class<?>[]{String.class}, p0);
    }

    default String getValue(String p0) throws org.json.JSONException {
        return (String) Callbacks.dispatch(this, ItemSet.class, new String[]{"getNameByKey", "getName", "getValue", "getStatus"}, new Class<?>[]{String.class}, p0);
    }

    default String getStatus(String p0) throws org.json.JSONException {
        return (String) Callbacks.dispatch(this, ItemSet.class, new String[]{"getNameByKey", "getName", "getValue", "getStatus"}, new Class<?>[]{String.class}, p0);
    }

}
