/*
 * PushItemList with no entries: the count is 0, names and subscriptions are immutable empty lists,
 * and every value, title or description lookup returns null.
 */
package de.talnolor.data;

import android.support.annotation.NonNull;

import java.util.Collections;
import java.util.List;

public class EmptyLookup implements PushItemList {
    @Override
    public int getCount() {
        return 0;
    }

    @Override
    @NonNull
    public List<String> getNames() {
        return Collections.emptyList();
    }

    @Override
    @NonNull
    public List<MonitorSubscription> getSubscriptions(String key) {
        return Collections.emptyList();
    }

    @Override
    public String getValue(String key) {
        return null;
    }

    @Override
    public String getTitle(String key) {
        return null;
    }

    @Override
    public String getDescription(String key) {
        return null;
    }
}
