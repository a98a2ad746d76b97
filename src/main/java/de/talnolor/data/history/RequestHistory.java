/*
 * Singleton request history over RelationHistoryStore. Its entries are RequestHistoryEntry
 * objects, so lookups return ExtendedEntry. Each entry is built from a copy of the request and
 * inherits the old entry's ready info, relation result, timestamp and mark. saveReadyInfo and
 * saveRelationInfo each replace one of the two extras, restamp the entry with the current time and
 * store it, which also schedules the relation write.
 */
package de.talnolor.data.history;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.data.request.BaseRequest;
import de.talnolor.data.request.p2w.P2wPendingRequest;
import de.talnolor.data.request.p2w.P2wResult;
import de.talnolor.utils.Clock;

public class RequestHistory extends RequestHistoryManager {

    private static RequestHistory instance;

    @NonNull
    @Override
    protected HistoryEntry<BaseRequest> createRequestEntry(@NonNull BaseRequest request, @Nullable HistoryItem<BaseRequest> oldEntry) {
        return createEntry(request, oldEntry);
    }

    @Nullable
    @Override
    public HistoryItem<BaseRequest> getEntry(@Nullable BaseRequest input) {
        // Routes every lookup through findEntry so that callers get the extended type.
        return findEntry(input);
    }

    private RequestHistory() {
        super(RelationHistoryStore.getRelationInstance());
    }

    public static RequestHistory getInstance() {
        if(instance == null) {
            instance = new RequestHistory();
        }
        return instance;
    }

    @Nullable
    public synchronized ExtendedEntry<BaseRequest> findEntry(@Nullable BaseRequest request) {
        // The cast holds because both createEntry and the store's loadEntry produce
        // RequestHistoryEntry objects.
        return (ExtendedEntry<BaseRequest>) super.getEntry(request);
    }

    public synchronized void saveReadyInfo(@NonNull P2wPendingRequest readyInfo) {
        ExtendedEntry<BaseRequest> oldEntry = findEntry(readyInfo.getRequest());

        RequestHistoryEntry extendedEntry = createEntry(readyInfo.getRequest(), oldEntry);
        // Setting ready info clears any relation result on the new entry; saveRelationInfo does
        // the reverse.
        extendedEntry.setReadyInfo(readyInfo);
        extendedEntry.setTimestamp(Clock.getInstance().currentTimeMillis());
        store(extendedEntry);
    }

    public synchronized void saveRelationInfo(@NonNull P2wResult relationInfo) {
        ExtendedEntry<BaseRequest> oldEntry = findEntry(relationInfo.getRequest());

        RequestHistoryEntry extendedEntry = createEntry(relationInfo.getRequest(), oldEntry);
        extendedEntry.setRelationInfo(relationInfo);
        extendedEntry.setTimestamp(Clock.getInstance().currentTimeMillis());
        store(extendedEntry);
    }

    @NonNull
    @Override
    protected RequestHistoryEntry<BaseRequest> createEntry(@NonNull BaseRequest request, @Nullable HistoryItem<BaseRequest> oldEntry) {
        BaseRequest copy = copyRequest(request);
        RequestHistoryEntry entry = new RequestHistoryEntry(requestKey(copy), copy);
        // A plain HistoryEntry or a null passes nothing on, not even the mark or timestamp.
        if(oldEntry instanceof RequestHistoryEntry) {
            RequestHistoryEntry<BaseRequest> oldRequestEntry = (RequestHistoryEntry) oldEntry;
            // Copying both keeps whichever extra the old entry held, since a null argument clears
            // neither.
            entry.setReadyInfo(oldRequestEntry.getReadyInfo())
                    .setRelationInfo(oldRequestEntry.getRelationInfo())
                    .setTimestamp(oldEntry.getTimestamp())
                    .setMarked(oldEntry.isMarked());
        }
        return entry;
    }
}
