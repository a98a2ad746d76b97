/*
 * Immutable entry holding a title, an optional icon and an optional PendingIntent. Its getters
 * return these fields and ignore the Context, except the title color, which is read from the
 * current theme. The protected copy constructor lets subclasses such as ExpandableEntry and
 * MarkerEntry rebuild themselves from an existing entry.
 */
package de.talnolor.app.menu.entries;

import android.app.PendingIntent;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * A plain menu entry: a title and an icon that open the stack of the tag.
 */
public class NonExpandableEntry extends NavigationMenuEntry implements TextualMenuEntry, IconizedMenuEntry, ClickableMenuEntry {

    protected final CharSequence title;
    @Nullable
    protected final Drawable icon;
    @Nullable
    protected final PendingIntent onClickIntent;

    public NonExpandableEntry(@NonNull String tag, int order, CharSequence title, @Nullable Drawable icon, @Nullable PendingIntent onClickIntent) {
        super(tag, order);
        this.title = title;
        this.icon = icon;
        this.onClickIntent = onClickIntent;
    }

    protected NonExpandableEntry(NonExpandableEntry other) {
        // Copies the field references, so a copy shares the same Drawable and PendingIntent
        // objects as the original.
        this(other.tag, other.order, other.title, other.icon, other.onClickIntent);
    }

    @Override
    public CharSequence getTitle(Context context) {
        return title;
    }

    @Override
    public int getTitleTextColor(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.textColorPrimary});
        // Falls back to opaque black, 0xff000000 in ARGB, when the theme defines no
        // textColorPrimary.
        int color = a.getColor(0, 0xff000000);
        // The styled attributes must be recycled after the read and before returning.
        a.recycle();
        return color;
    }

    @Nullable
    @Override
    public Drawable getIcon(Context context) {
        return icon;
    }

    @Override
    public boolean isClickable() {
        // Every plain entry counts as clickable; a click with a null intent opens the tag's stack
        // instead.
        return true;
    }

    @Nullable
    @Override
    public PendingIntent getOnClickIntent() {
        return onClickIntent;
    }
}
