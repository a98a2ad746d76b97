/*
 * Walks a navigation menu tree and replaces each marker entry tagged postauto.more with the result
 * of an update function. It recurses into expandable entries and writes their updated children
 * back. The two factories pick a badge or a highlight function, and both read feature flags fixed
 * here when the class loads.
 */
package de.talnolor.app.menu;

import android.support.annotation.NonNull;

import de.talnolor.app.AppConfig;
import de.talnolor.app.menu.entries.ExpandableEntry;
import de.talnolor.app.menu.entries.MarkerEntry;
import de.talnolor.app.menu.entries.NavigationMenuEntry;
import de.talnolor.app.menu.entries.NonExpandableEntry;

import java.util.List;

public class PushEntryUpdater {

    /**
     * Read once from AppConfig at class load, so both flags keep the values they had then.
     */
    private static final boolean badgeEnabled = AppConfig.getInstance().getBoolean("PUSH_DRAWER_BADGE", true);
    static final boolean highlightEnabled = AppConfig.getInstance().getBoolean("PUSH_DRAWER_HIGHLIGHT", false);

    private final PushEntryUpdater.UpdateFunction updateFunction;

    @NonNull
    public static PushEntryUpdater getBadgeUpdater() {
        return new PushEntryUpdater(new BadgeUpdateFunction());
    }

    @NonNull
    public static PushEntryUpdater getHighlightUpdater() {
        return new PushEntryUpdater(new HighlightUpdateFunction());
    }

    public PushEntryUpdater(@NonNull PushEntryUpdater.UpdateFunction updateFunction) {
        this.updateFunction = updateFunction;
    }

    public void updateEntries(boolean hasContent, boolean hasEmergency, @NonNull List<NavigationMenuEntry> entries) {
        updateEntriesRecursive(hasContent, hasEmergency, entries);
    }

    private void updateEntriesRecursive(boolean hasContent, boolean hasEmergency, @NonNull List entries) {
        for (Object entry : entries) {
            if (isPostAutoMarker(entry)) {
                MarkerEntry postAutoEntry = (MarkerEntry) entry;
                // Replacement goes through indexOf, so the list must support set, and if equal
                // duplicates exist the first equal element is the one replaced.
                entries.set(entries.indexOf(entry), updateFunction.apply(postAutoEntry, hasContent, hasEmergency));
            }

            if (entry instanceof ExpandableEntry) {
                ExpandableEntry expandableEntry = (ExpandableEntry) entry;
                List<NonExpandableEntry> children = expandableEntry.getChildren();
                updateEntriesRecursive(hasContent, hasEmergency, children);
                // The children list is updated in place first and then passed to updateChildren,
                // whose result replaces the expandable entry.
                entries.set(entries.indexOf(entry), expandableEntry.updateChildren(children));
            }
        }
    }

    private boolean isPostAutoMarker(@NonNull Object entry) {
        return (entry instanceof MarkerEntry) && ((MarkerEntry) entry).getTag().equals("postauto.more");
    }

    static int badgeStateFor(boolean hasContent, boolean hasEmergency) {
        // Emergency outranks content: with badges enabled, emergency gives 1, content only gives
        // 2, and neither gives 3; with badges disabled the result is always 3.
        return badgeEnabled && hasEmergency ? 1 : badgeEnabled && hasContent ? 2 : 3;
    }

    /**
     * Gives the updated form of a marker entry for the push state.
     */
    public interface UpdateFunction {
        MarkerEntry apply(@NonNull MarkerEntry entry, boolean hasContent, boolean hasEmergency);
    }
}
