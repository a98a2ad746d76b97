/*
 * Converts the two push flags into a badge state through PushEntryUpdater.badgeStateFor and
 * returns whatever setBadgeState yields for the marker entry.
 */
package de.talnolor.app.menu;

import android.support.annotation.NonNull;

import de.talnolor.app.menu.entries.MarkerEntry;

final class BadgeUpdateFunction implements PushEntryUpdater.UpdateFunction {

    @Override
    public MarkerEntry apply(@NonNull MarkerEntry entry, boolean hasContent, boolean hasEmergency) {
        return entry.setBadgeState(PushEntryUpdater.badgeStateFor(hasContent, hasEmergency));
    }
}
