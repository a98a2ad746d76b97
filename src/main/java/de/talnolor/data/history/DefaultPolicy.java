package de.talnolor.data.history;

/**
 * Decides which entries a managed history may remove in bulk: those that are not marked.
 */
public class DefaultPolicy {

    public boolean canRemove(HistoryItem<?> entry) {
        return entry != null && !entry.isMarked();
    }
}
