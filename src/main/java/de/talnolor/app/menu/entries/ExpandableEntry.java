package de.talnolor.app.menu.entries;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * An entry that shows its child entries below it while it is expanded.
 */
public class ExpandableEntry extends NonExpandableEntry {

    private final List<NonExpandableEntry> children;
    private final boolean expanded;

    public ExpandableEntry(@NonNull NonExpandableEntry entry, @NonNull List<NonExpandableEntry> children, boolean expanded) {
        super(entry);
        this.children = new ArrayList<>(children);
        this.expanded = expanded;
    }

    @NonNull
    public List<NonExpandableEntry> getChildren() {
        return new ArrayList<>(children);
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * @return a copy with the children
     */
    public ExpandableEntry updateChildren(@NonNull List<NonExpandableEntry> children) {
        return new ExpandableEntry(this, children, expanded);
    }

    /**
     * @return a copy that is expanded or collapsed
     */
    public ExpandableEntry setExpanded(boolean expanded) {
        return new ExpandableEntry(this, children, expanded);
    }

    /**
     * @return the arrow that shows whether the entry is expanded
     */
    @Nullable
    public Drawable getExpandIndicator(Context context) {
        return ContextCompat.getDrawable(context, expanded ? android.R.drawable.arrow_up_float : android.R.drawable.arrow_down_float);
    }
}
