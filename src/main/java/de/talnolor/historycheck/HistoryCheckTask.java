/*
 * Background thread that passes a map of keyed locations to a server request, then applies the
 * changes that come back. The constructor builds that map from RevitalisationUtils and adds the
 * take-me-there items under prefixed keys, so their results can be told apart later. run fetches
 * the changes through an HttpClient, applies them, records tracking counts, updates or removes
 * take-me-there items and their shortcuts, resets the connection request and notifies the
 * listener. cancel interrupts the thread and cancels the client. HistoryCheckCallback also calls
 * cancel on server errors and on cancellation, so in those cases run returns without applying
 * anything.
 */
package de.talnolor.historycheck;

import android.content.Context;

import de.talnolor.app.ScreenStackManager;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.RevitalisationItem;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.request.connection.ConnectionRequestBuilder;
import de.talnolor.data.takemethere.TakeMeThereItem;
import de.talnolor.data.takemethere.TakeMeThereManager;
import de.talnolor.push.HttpClient;
import de.talnolor.push.HttpClientFactory;
import de.talnolor.push.JourneyRequests;
import de.talnolor.shortcuts.AppShortcutManager;
import de.talnolor.tracking.TrackingManager;
import de.talnolor.tracking.TrackingProperty;
import de.talnolor.ui.planner.actions.ConnectionRequestScreen;
import de.talnolor.utils.RevitalisationUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class HistoryCheckTask extends Thread {
    private ScreenStackManager navigator;
    private Context context;

    /**
     * Marks take-me-there keys in the entry map: an item with id 42 gets the key tmt$$42, and
     * checkHistory strips that back to 42.
     */
    private final String prefix = "tmt$$";

    private HistoryCheckListener listener;

    /**
     * Maps keys to locations for the server check. The constructor replaces the initial map with
     * the one from RevitalisationUtils and then adds the take-me-there items to it.
     */
    private Map<String, GeoLocation> entries = new HashMap<>();

    private HttpClient controller;

    public HistoryCheckTask(Context context, HistoryCheckListener listener) {
        this.context = context;
        this.listener = listener;
        this.entries = RevitalisationUtils.getAllDataObjects();
        populateEntries(entries);
    }

    public HistoryCheckTask(Context context, HistoryCheckListener listener, ScreenStackManager navigator) {
        this(context, listener);
        this.navigator = navigator;
    }


    /**
     * Adds one prefixed entry for each take-me-there item, for indexes 0 to size-1. If a key with
     * the same prefix and id already exists, it is overwritten.
     */
    private void populateEntries(Map<String, GeoLocation> entries) {
        for (int i = 0; i < TakeMeThereManager.getInstance().size(); i++) {
            TakeMeThereItem item = TakeMeThereManager.getInstance().getItem(i);
            entries.put(prefix + item.getId(), item.getLocation());
        }
    }


    /**
     * Applies server results to the take-me-there store. Only references carrying the tmt$$ prefix
     * are handled: UPDATE moves the stored item to the new location, and BROKEN removes both the
     * item and its app shortcut.
     */
    private void checkHistory(Collection<RevitalisationItem> pResults) {
        boolean changed = false;
        // The size is read before any removal, so the reported percentages refer to the item count
        // at the start of the check.
        int count = TakeMeThereManager.getInstance().size();
        AppShortcutManager shortcutManager = new AppShortcutManager(context);
        int numberOfUpdates = 0;
        int numberOfBrokens = 0;
        for (RevitalisationItem item : pResults) {
            String ref = item.getReference();
            if (ref.startsWith("tmt$$")) {
                ref = ref.replace("tmt$$", "");

                if (item.getState().equals(TalnolorDataTypes.RevitalisationState.UPDATE)) {
                    numberOfUpdates++;
                    TakeMeThereItem tmi = TakeMeThereManager.getInstance().findItem(ref);
                    tmi.setLocation(item.getLocation());
                    TakeMeThereManager.getInstance().putItem(tmi.getId(), tmi);
                    changed = true;
                } else if (item.getState().equals(TalnolorDataTypes.RevitalisationState.BROKEN)) {
                    numberOfBrokens++;
                    TakeMeThereItem tmi = TakeMeThereManager.getInstance().findItem(ref);
                    TakeMeThereManager.getInstance().removeItem(ref);
                    shortcutManager.removeShortcut(tmi);
                }
            }
        }
        // Only updates set changed, so all shortcuts are refreshed only when at least one item
        // moved. Removals drop their single shortcut directly.
        if (changed) {
            shortcutManager.refreshAllShortcuts();
        }
        reportCounts("history-check-takeme", count, numberOfUpdates, numberOfBrokens);
    }

    /**
     * Puts a ConnectionRequest built from three nulls into the connection request screen on top of
     * the stack. If there is no navigator or no such screen, it goes into a new
     * ConnectionRequestBuilder instead.
     */
    private void requestSearch() {
        if (navigator != null && navigator.peekScreen(true) instanceof ConnectionRequestScreen) {
            ((ConnectionRequestScreen) navigator.peekScreen(true)).setConnection(new ConnectionRequest(null, null, null));
        } else {
            new ConnectionRequestBuilder().setRequest(new ConnectionRequest(null, null, null));
        }
    }

    @Override
    public void run() {
        Vector<RevitalisationItem> fetchChanges = fetchChanges(entries);
        // A cancel during the fetch leaves the interrupt flag set, so the results are not applied
        // and the listener is never notified.
        if (isInterrupted()) {
            return;
        }

        RevitalisationUtils.applyRevitalisation(fetchChanges, true);

        // This total includes the prefixed take-me-there entries added in the constructor.
        int numberOfEntries = entries.size();
        int numberOfUpdates = 0;
        int numberOfBrokens = 0;
        for (RevitalisationItem item : fetchChanges) {
            if (TalnolorDataTypes.RevitalisationState.UPDATE.equals(item.getState())) {
                numberOfUpdates++;
            }
            if (TalnolorDataTypes.RevitalisationState.BROKEN.equals(item.getState())) {
                numberOfBrokens++;
            }
        }
        reportCounts("history-check-location", numberOfEntries, numberOfUpdates, numberOfBrokens);

        // Runs after the general revitalisation, on the same result list.
        checkHistory(fetchChanges);
        requestSearch();

        listener.onFinished();
    }


    public void cancel() {
        this.interrupt();
        // the client only exists once the fetch has started
        if (controller != null) {
            controller.cancel();
        }
    }


    private Vector<RevitalisationItem> fetchChanges(Map<String, GeoLocation> entries) {
        controller = HttpClientFactory.create(context);
        HistoryCheckCallback callback = new HistoryCheckCallback(this);
        return JourneyRequests.loadJourneysByMap(context, entries, controller, callback);
    }

    /**
     * Always sends basename-count, for example history-check-takeme-count. The update and broken
     * percentage events are sent only when count is above zero.
     */
    private void reportCounts(String basename, int count, int updateCount, int brokenCount) {
        TrackingManager.trackEvent(basename + "-count",
                new TrackingProperty("counter", String.valueOf(count)));
        if (count > 0) {
            TrackingManager.trackEvent(basename + "-update",
                    new TrackingProperty("percent", percentBucket(updateCount, count)));
            TrackingManager.trackEvent(basename + "-broken",
                    new TrackingProperty("percent", percentBucket(brokenCount, count)));
        }
    }

    /**
     * Turns value into a truncated percentage of total and maps it to a bucket label. For example,
     * 3 of 40 gives 300/40 = 7, which is 1-10P; 1 of 200 gives 0, which is 0P. A result below 0 or
     * above 100 returns null.
     */
    private String percentBucket(int value, int total) {
        int pct = total > 0 ? value * 100 / total : 0;
        if (pct < 0 || pct > 100) {
            return null;
        } else if (pct == 0) {
            return "0P";
        } else if (pct <= 10) {
            return "1-10P";
        } else if (pct <= 20) {
            return "11-20P";
        } else if (pct <= 30) {
            return "21-30P";
        } else if (pct <= 50) {
            return "31-50P";
        } else if (pct <= 70) {
            return "51-70P";
        } else if (pct <= 80) {
            return "71-80P";
        } else if (pct <= 90) {
            return "81-90P";
        } else if (pct < 100) {
            return "91-99P";
        } else { // 100
            return "100P";
        }
    }
}
