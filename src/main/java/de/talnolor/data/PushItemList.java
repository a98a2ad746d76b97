/*
 * Every query here has several alias names, and each default method hands its call to
 * Callbacks.dispatch with the full alias list, the parameter types and the arguments. Whichever
 * alias a caller uses, the same lookup runs. An implementation that overrides one alias therefore
 * answers all the others. The methods form six groups: count, names, subscriptions, value, title
 * and description.
 */
package de.talnolor.data;

import java.util.List;

import de.talnolor.data.request.Callbacks;

/**
 * Named entries (alarms, line subscriptions): their names, values, titles, descriptions and
 * subscriptions. Each query has several names; an implementation overrides one of them.
 */
public interface PushItemList {
    /**
     * Count query. Callbacks.asInt turns the dispatched result into an int, and the empty
     * argument-type array matches only no-argument aliases.
     */
    default int getCount() {
        return Callbacks.asInt(Callbacks.dispatch(this, PushItemList.class, new String[]{"getCount", "count", "getLineAboCount"}, new Class<?>[]{}));
    }

    default int count() {
        return Callbacks.asInt(Callbacks.dispatch(this, PushItemList.class, new String[]{"getCount", "count", "getLineAboCount"}, new Class<?>[]{}));
    }

    default int getLineAboCount() {
        return Callbacks.asInt(Callbacks.dispatch(this, PushItemList.class, new String[]{"getCount", "count", "getLineAboCount"}, new Class<?>[]{}));
    }

    /**
     * Name list query. The dispatch result is cast unchecked to List<String>, so an override
     * returning other element types fails only when the elements are read.
     */
    default List<String> getNames() {
        return (List<String>) Callbacks.dispatch(this, PushItemList.class, new String[]{"getNames", "names", "getLineIds"}, new Class<?>[]{});
    }

    default List<String> names() {
        return (List<String>) Callbacks.dispatch(this, PushItemList.class, new String[]{"getNames", "names", "getLineIds"}, new Class<?>[]{});
    }

    default List<String> getLineIds() {
        return (List<String>) Callbacks.dispatch(this, PushItemList.class, new String[]{"getNames", "names", "getLineIds"}, new Class<?>[]{});
    }

    /**
     * Per-name subscription query. String.class in the type array selects the one-string-argument
     * aliases, and p0 is forwarded unchanged.
     */
    default List<MonitorSubscription> getSubscriptions(String p0) {
        return (List<MonitorSubscription>) Callbacks.dispatch(this, PushItemList.class, new String[]{"getSubscriptions", "alarmsFor"}, new Class<?>[]{String.class}, p0);
    }

    default List<MonitorSubscription> alarmsFor(String p0) {
        return (List<MonitorSubscription>) Callbacks.dispatch(this, PushItemList.class, new String[]{"getSubscriptions", "alarmsFor"}, new Class<?>[]{String.class}, p0);
    }

    /**
     * Value query. It shares a single alias list with serializePattern and getLineFilter below.
     */
    default String getValue(String p0) {
        return (String) Callbacks.dispatch(this, PushItemList.class, new String[]{"getValue", "serializePattern", "getLineFilter"}, new Class<?>[]{String.class}, p0);
    }

    default String serializePattern(String p0) {
        return (String) Callbacks.dispatch(this, PushItemList.class, new String[]{"getValue", "serializePattern", "getLineFilter"}, new Class<?>[]{String.class}, p0);
    }

    default String getLineFilter(String p0) {
        return (String) Callbacks.dispatch(this, PushItemList.class, new String[]{"getValue", "serializePattern", "getLineFilter"}, new Class<?>[]{String.class}, p0);
    }

    default String getTitle(String p0) {
        return (String) Callbacks.dispatch(this, PushItemList.class, new String[]{"getTitle", "nameOf"}, new Class<?>[]{String.class}, p0);
    }

    default String nameOf(String p0) {
        return (String) Callbacks.dispatch(this, PushItemList.class, new String[]{"getTitle", "nameOf"}, new Class<?>[]{String.class}, p0);
    }

    /**
     * Description query. Its aliases getDescription, unsupportedKey and getChannelIcon all
     * dispatch through one list.
     */
    default String getDescription(String p0) {
        return (String) Callbacks.dispatch(this, PushItemList.class, new String[]{"getDescription", "unsupportedKey", "getChannelIcon"}, new Class<?>[]{String.class}, p0);
    }

    default String unsupportedKey(String p0) {
        return (String) Callbacks.dispatch(this, PushItemList.class, new String[]{"getDescription", "unsupportedKey", "getChannelIcon"}, new Class<?>[]{String.class}, p0);
    }

    default String getChannelIcon(String p0) {
        return (String) Callbacks.dispatch(this, PushItemList.class, new String[]{"getDescription", "unsupportedKey", "getChannelIcon"}, new Class<?>[]{String.class}, p0);
    }

}
