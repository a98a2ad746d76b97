package de.talnolor.data.history;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.data.request.Request2;
import de.talnolor.data.request.p2w.P2wPendingRequest;
import de.talnolor.data.request.p2w.P2wResult;
import de.talnolor.utils.Clock;

/**
 * Request history stored in RelationHistoryStore. Its entries are RequestHistoryEntry instances,
 * so they can hold ready and relation info.
 */
public class RequestHistory extends RequestHistoryManager {

    private static RequestHistory instance;

    @NonNull
    @Override
    protected HistoryEntry<Request2> createRequestEntry(@NonNull Request2 request, @Nullable HistoryItem<Request2> oldEntry) {
        // Routes the base creation path back to this class's createEntry, so entries from markUsed
        // and setMarked are RequestHistoryEntry too.
        return createEntry(request, oldEntry);
    }

    @Nullable
    @Override
    public HistoryItem<Request2> getEntry(@Nullable Request2 input) {
        return findEntry(input);
    }

    private RequestHistory() {
        super(RelationHistoryStore.getInstance2());
    }

    public static RequestHistory getInstance() {
        if(instance == null) {
            instance = new RequestHistory();
        }
        return instance;
    }

    @Nullable
    public synchronized ExtendedEntry<Request2> findEntry(@Nullable Request2 request) {
        // Calls HistoryManager.getEntry directly, because getEntry here would recurse back into
        // findEntry.
        return (ExtendedEntry<Request2>) super.getEntry(request);
    }

    public synchronized void saveReadyInfo(@NonNull P2wPendingRequest readyInfo) {
        ExtendedEntry<Request2> oldEntry = findEntry(readyInfo.getRequest());

        // The marked flag and timestamp come from the old entry. Setting ready info then drops any
        // relation info.
        RequestHistoryEntry extendedEntry = createEntry(readyInfo.getRequest(), oldEntry);
        extendedEntry.setReadyInfo(readyInfo);
        extendedEntry.setTimestamp(Clock.getInstance().currentTimeMillis());
        store(extendedEntry);
    }

    public synchronized void saveRelationInfo(@NonNull P2wResult relationInfo) {
        ExtendedEntry<Request2> oldEntry = findEntry(relationInfo.getRequest());

        RequestHistoryEntry extendedEntry = createEntry(relationInfo.getRequest(), oldEntry);
        // Setting relation info drops any ready info carried over from the old entry.
        extendedEntry.setRelationInfo(relationInfo);
        extendedEntry.setTimestamp(Clock.getInstance().currentTimeMillis());
        store(extendedEntry);
    }

    @NonNull
    @Override
    protected RequestHistoryEntry<Request2> createEntry(@NonNull Request2 request, @Nullable HistoryItem<Request2> oldEntry) {
        Request2 copy = copyRequest(request);
        // The key is computed from the copied request, which lacks options when
        // HISTORY_STORE_REQUEST_OPTIONS is false.
        RequestHistoryEntry entry = new RequestHistoryEntry(requestKey(copy), copy);
        // A plain HistoryEntry as oldEntry carries nothing over, not even the marked flag or
        // timestamp.
        if(oldEntry instanceof RequestHistoryEntry) {
            RequestHistoryEntry<Request2> oldRequestEntry = (RequestHistoryEntry) oldEntry;
            entry.setReadyInfo(oldRequestEntry.getReadyInfo())
                    .setRelationInfo(oldRequestEntry.getRelationInfo())
                    .setTimestamp(oldEntry.getTimestamp())
                    .setMarked(oldEntry.isMarked());
        }
        return entry;
    }
}
