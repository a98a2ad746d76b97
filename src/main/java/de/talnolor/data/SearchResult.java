/*
 * Bundles the push items, notices and optional ItemSet of one search; the getters return the very
 * lists it was given.
 */
package de.talnolor.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Collections;
import java.util.List;

public class SearchResult {

    private List<PushItem> connections;
    private List<Notice> notices;
    private ItemSet info;

    public SearchResult(@NonNull List<PushItem> connections, @NonNull List<Notice> notices,
                        @Nullable ItemSet info) {
        this.connections = connections;
        this.notices = notices;
        this.info = info;
    }

    /**
     * Uses immutable empty lists and no info, so adding to either list of this result throws
     * UnsupportedOperationException.
     */
    public static SearchResult empty() {
        return new SearchResult(Collections.emptyList(),
                Collections.emptyList(), null);
    }

    @NonNull
    public List<PushItem> getConnections() {
        return connections;
    }

    @NonNull
    public List<Notice> getNotices() {
        return notices;
    }

    @Nullable
    public ItemSet getInfo() {
        return info;
    }
}
