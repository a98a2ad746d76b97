package de.talnolor.app.menu.entries;

import android.content.Context;

/**
 * A menu entry with a title.
 */
public interface TextualMenuEntry {

    CharSequence getTitle(Context context);

    int getTitleTextColor(Context context);
}
