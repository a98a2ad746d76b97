package de.talnolor.app.menu.entries;

import android.support.annotation.NonNull;

/**
 * An entry that can carry a badge (1: unread messages, 2: read messages, 3: none) and be
 * highlighted. The setters give an updated copy.
 */
public class MarkerEntry extends NonExpandableEntry {

    private int badgeState = 3;
    private boolean highlighted = false;

    public MarkerEntry(@NonNull NonExpandableEntry entry) {
        super(entry);
    }

    private MarkerEntry(MarkerEntry other, int badgeState, boolean highlighted) {
        super(other);
        this.badgeState = badgeState;
        this.highlighted = highlighted;
    }

    public int getBadgeState() {
        return badgeState;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public MarkerEntry setBadgeState(int badgeState) {
        return new MarkerEntry(this, badgeState, highlighted);
    }

    public MarkerEntry activateHighlighting(boolean highlighted) {
        return new MarkerEntry(this, badgeState, highlighted);
    }
}
