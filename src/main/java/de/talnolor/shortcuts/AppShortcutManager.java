/*
 * Records, removes and refreshes app shortcuts by starting a separate background task for each
 * call, with all tasks sharing one ShortcutDao taken from AppDatabase in the constructor. Keys and
 * payloads are handed over as lambdas, so reading the item or request is left to the task. Every
 * public method is annotated to be called on the main thread.
 */
package de.talnolor.shortcuts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.support.annotation.MainThread;
import android.support.annotation.Nullable;

import de.talnolor.data.AppDatabase;
import de.talnolor.data.takemethere.TakeMeThereItem;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.request.stationboard.StationBoardRequest;

public class AppShortcutManager {

    private final Context context;
    private final ShortcutDao dao;

    public AppShortcutManager(Context context) {
        this.context = context;
        this.dao = AppDatabase.getInstance(context).shortcutDao();
    }

    @MainThread
    public void addShortcut(TakeMeThereItem item) {
        new ShortcutUsageTask(context, dao, ShortcutType.TAKE_ME_THERE, () -> takeMeThereKey(item)).execute();
    }

    private static String takeMeThereKey(TakeMeThereItem item) {
        return ShortcutType.createKey(item);
    }

    @MainThread
    public void removeShortcut(TakeMeThereItem item) {
        new ShortcutRemoveTask(context, dao, ShortcutType.TAKE_ME_THERE, () -> takeMeThereRemovalKey(item)).execute();
    }

    /**
     * This builds the key the same way takeMeThereKey does, so a removal targets the same
     * candidate that a usage recorded.
     */
    private static String takeMeThereRemovalKey(TakeMeThereItem item) {
        return ShortcutType.createKey(item);
    }

    @MainThread
    public void addShortcut(StationBoardRequest request) {
        // Station board and connection usages also pass a payload provider; take-me-there usages
        // pass none.
        new ShortcutUsageTask(context, dao, ShortcutType.STATION_TABLE, () -> stationTableKey(request), request::toPayload).execute();
    }

    private static String stationTableKey(StationBoardRequest request) {
        return ShortcutType.createKey(request);
    }

    @MainThread
    public void addShortcut(ConnectionRequest request) {
        new ShortcutUsageTask(context, dao, ShortcutType.CONNECTION, () -> connectionKey(request), request::toPayload).execute();
    }

    private static String connectionKey(ConnectionRequest request) {
        return ShortcutType.createKey(request);
    }

    /** Records the use of the item, which refreshes the shortcuts. */
    @MainThread
    public void refreshShortcuts(TakeMeThereItem item) {
        addShortcut(item);
    }

    @MainThread
    public void refreshAllShortcuts() {
        // The cast selects the PendingResult overload, because a bare null would be ambiguous with
        // refreshShortcuts(TakeMeThereItem).
        refreshShortcuts((BroadcastReceiver.PendingResult) null);
    }

    @MainThread
    public void refreshShortcuts(@Nullable BroadcastReceiver.PendingResult pendingResult) {
        new ShortcutUpdateTask(context, dao, pendingResult).execute();
    }

    @MainThread
    public void pruneShortcuts() {
        new ShortcutCheckTask(context, dao).execute();
    }

}
