package de.talnolor.app.menu.entries;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;

/**
 * A menu entry with an icon.
 */
public interface IconizedMenuEntry {

    @Nullable
    Drawable getIcon(Context context);
}
