/*
 * Renames RecordStore operations: open wraps the store from openRecordStore in this type, sharing
 * its folder, delete removes a store, and getRecordCount and close forward to getNumRecords and
 * closeRecordStore.
 */
package de.talnolor.android.storage.records;

import android.content.Context;

import de.talnolor.android.storage.rms.RecordStore;

import java.io.IOException;

/**
 * A {@link RecordStore} under the names its callers use.
 */
public class PersistentRecordStore extends RecordStore {

    private PersistentRecordStore(RecordStore store) {
        super(store);
    }

    public static PersistentRecordStore open(Context context, String name, boolean create) throws IOException {
        // With create false, a missing store throws FileNotFoundException.
        return new PersistentRecordStore(RecordStore.openRecordStore(context, name, create));
    }

    public static void delete(Context context, String name) throws IOException {
        RecordStore.deleteRecordStore(context, name);
    }

    public int getRecordCount() {
        return getNumRecords();
    }

    public void close() {
        closeRecordStore();
    }
}
