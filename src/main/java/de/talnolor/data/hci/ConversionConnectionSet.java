/*
 * Builds a list of connections from the timetable server's trip search answers. The constructor
 * applies the first answer in both directions. addScrollResult, addFirstResult and addLastResult
 * then merge further pages through the same apply method. Each apply call records the error, keeps
 * the scroll context for each direction it covers and converts the connections. It skips
 * connections whose keys are already present, puts earlier pages in front and later pages at the
 * end, and then refreshes first, last, the scroll flags and hasMore. It shares these fields with
 * SimpleConnectionSet.
 */
package de.talnolor.data.hci;

import android.support.annotation.Nullable;

import de.talnolor.data.conversion.HciDataConverter;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.result.SimpleConnectionSet;
import de.talnolor.hci.model.HCIResult;
import de.talnolor.hci.model.HCIServiceResult;
import de.talnolor.hci.model.HCIServiceResultFrame;
import de.talnolor.hci.model.HCIServiceResult_TripSearch;

/**
 * The connections of a trip search answer of the timetable server, with the scroll contexts for
 * earlier and later connections. Scroll and first/last answers are merged in.
 */
public class ConversionConnectionSet extends SimpleConnectionSet {

    private String scrollBackward;
    private String scrollForward;

    public ConversionConnectionSet(HCIResult result, ConnectionRequest request) {
        super(request);
        apply(result, true, true);
    }

    @Nullable
    private static HCIServiceResultFrame frame(HCIResult result) {
        // Only the first service result frame is read. A null result or a null or empty frame list
        // gives null, and apply then leaves everything unchanged.
        return result != null && result.getSvcResL() != null && !result.getSvcResL().isEmpty() ? result.getSvcResL().get(0) : null;
    }

    private void apply(HCIResult result, boolean backward, boolean forward) {
        HCIServiceResultFrame frame = frame(result);
        if (frame == null) return;
        setError(HciDataConverter.createRequestResult(result, frame.getErr()));
        HCIServiceResult res = frame.getRes();
        if (res instanceof HCIServiceResult_TripSearch) {
            HCIServiceResult_TripSearch trips = (HCIServiceResult_TripSearch) res;
            // Only the directions being applied are updated. For example, addScrollResult(r, true)
            // keeps scrollBackward but replaces scrollForward, and a null context from the server
            // ends later scrolling.
            if (backward) scrollBackward = trips.getOutCtxScrB();
            if (forward) scrollForward = trips.getOutCtxScrF();
            if (trips.getOutConL() != null) {
                java.util.List<de.talnolor.data.Itinerary> page = new java.util.ArrayList<>();
                for (de.talnolor.hci.model.HCIConnection con : trips.getOutConL()) {
                    HciConnection connection = new HciConnection(con, trips.getCommon());
                    // Duplicates are judged by getKey, which for HciConnection prefers ctxRecon,
                    // then the checksum, then the id.
                    if (!containsKey(connection.getKey())) page.add(connection);
                }
                // A backward-only merge inserts its page at index 0 so the list stays in time
                // order. The constructor passes both flags as true, so its page is appended to the
                // empty list.
                if (backward && !forward) {
                    connections.addAll(0, page);
                } else {
                    connections.addAll(page);
                }
                // First and last are recomputed after every merge because a prepended or appended
                // page moves the list's ends.
                first = connections.isEmpty() ? null : connections.get(0);
                last = connections.isEmpty() ? null : connections.get(connections.size() - 1);
            }
        }
        // Each direction counts as scrollable only while its context exists, and hasMore follows
        // the forward direction alone.
        setScrollable(scrollBackward != null, scrollForward != null);
        hasMore = scrollForward != null;
    }

    /** The context for the next page in the given direction; null when there is none. */
    @Nullable
    public String getScrollContext(boolean forward) {
        return forward ? scrollForward : scrollBackward;
    }

    /** Merges a page of earlier (forward false) or later connections. */
    public void addScrollResult(HCIResult result, boolean forward) {
        // With forward set to true this calls apply(false, true) and appends. With false it calls
        // apply(true, false), prepends and keeps the forward context.
        apply(result, !forward, forward);
    }

    /**
     * A first result merges like an earlier page: it is prepended, and only the backward context
     * is updated.
     */
    public void addFirstResult(HCIResult result) {
        apply(result, true, false);
    }

    /**
     * A last result merges like a later page: it is appended, and only the forward context is
     * updated.
     */
    public void addLastResult(HCIResult result) {
        apply(result, false, true);
    }

    @Override
    public String getEarlierScrollContext() {
        return scrollBackward;
    }

    @Override
    public String getLaterScrollContext() {
        return scrollForward;
    }
}
