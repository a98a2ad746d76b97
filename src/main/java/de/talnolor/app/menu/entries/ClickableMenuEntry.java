package de.talnolor.app.menu.entries;

import android.app.PendingIntent;
import android.support.annotation.Nullable;

/**
 * A menu entry that can be clicked. A click sends the entry's intent if it has one, else it
 * opens the stack of the entry's tag.
 */
public interface ClickableMenuEntry {

    boolean isClickable();

    @Nullable
    PendingIntent getOnClickIntent();
}
