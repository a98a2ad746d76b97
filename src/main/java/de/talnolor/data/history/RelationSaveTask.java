/*
 * Runnable that writes an extended entry's extra data into the relation store's data preferences:
 * the ready URL and time, and the relation bytes. When one of these parts is missing, its keys are
 * removed. Entries that are not an ExtendedEntry are skipped.
 */
package de.talnolor.data.history;

class RelationSaveTask implements Runnable {

    final RelationHistoryStore store;
    final HistoryItem entry;

    RelationSaveTask(RelationHistoryStore store, HistoryItem entry) {
        this.store = store;
        this.entry = entry;
    }

    @Override
    public void run() {
        if(!(entry instanceof ExtendedEntry)) {
            return;
        }

        ExtendedEntry extendedEntry = (ExtendedEntry) entry;
        String key = entry.getKey();

        if(extendedEntry.getReadyInfo() != null) {
            store.getDataPrefs().putString(key + "URL", extendedEntry.getReadyInfo().getUrl());
            // The time is stored as decimal milliseconds, which loadRelationEntry reads back with
            // Long.parseLong.
            store.getDataPrefs().putString(key + "READY_TIME", "" + extendedEntry.getReadyInfo().getTime().getMillis());
        } else {
            store.getDataPrefs().remove(key + "URL");
            store.getDataPrefs().remove(key + "READY_TIME");
        }
        if(extendedEntry.getRelationInfo() != null) {
            store.getDataPrefs().putBytes(key + "RELATION", extendedEntry.getRelationInfo().getData());
        } else {
            store.getDataPrefs().remove(key + "RELATION");
        }
    }
}
