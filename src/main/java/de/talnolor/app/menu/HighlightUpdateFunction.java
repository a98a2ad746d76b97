/*
 * Enables highlighting on a marker entry only when the global highlight setting is on and an
 * emergency push exists; content alone never highlights.
 */
package de.talnolor.app.menu;

import android.support.annotation.NonNull;

import de.talnolor.app.menu.entries.MarkerEntry;

final class HighlightUpdateFunction implements PushEntryUpdater.UpdateFunction {

    @Override
    public MarkerEntry apply(@NonNull MarkerEntry entry, boolean byContent, boolean byEmergency) {
        return entry.activateHighlighting(PushEntryUpdater.highlightEnabled && byEmergency);
    }
}
