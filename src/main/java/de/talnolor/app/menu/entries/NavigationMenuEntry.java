package de.talnolor.app.menu.entries;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * An entry of a navigation menu, named by the tag of the stack it opens. Entries are sorted by
 * their order.
 */
public abstract class NavigationMenuEntry implements Comparable<NavigationMenuEntry> {

    protected final String tag;
    protected final int order;

    protected NavigationMenuEntry(@NonNull String tag, int order) {
        this.tag = tag;
        this.order = order;
    }

    @NonNull
    public String getTag() {
        return tag;
    }

    public int getOrder() {
        return order;
    }

    /**
     * @return the background of the entry: the theme's selectable item background
     */
    @Nullable
    public Drawable getBackground(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.selectableItemBackground});
        Drawable background = a.getDrawable(0);
        a.recycle();
        return background;
    }

    @Override
    public int compareTo(@NonNull NavigationMenuEntry other) {
        return Integer.compare(order, other.order);
    }
}
