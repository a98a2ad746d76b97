package de.talnolor.app.menu.entries;

import android.support.annotation.NonNull;

/**
 * An entry to add (action 1) to or remove (action 2) from a menu when its pending changes are
 * applied.
 */
public class PendingEntryChange {

    private final NavigationMenuEntry entry;
    private final int changeAction;

    public PendingEntryChange(@NonNull NavigationMenuEntry entry, int changeAction) {
        this.entry = entry;
        this.changeAction = changeAction;
    }

    @NonNull
    public NavigationMenuEntry getEntry() {
        return entry;
    }

    public int getChangeAction() {
        return changeAction;
    }
}
