package de.talnolor.home.view;

import android.graphics.drawable.Drawable;

/**
 * One entry of the shortcuts module: its title and icon, and the screen stack it opens.
 */
class ShortcutItem {
    final CharSequence title;
    final Drawable icon;
    final String target;

    ShortcutItem(CharSequence title, Drawable icon, String target) {
        this.title = title;
        this.icon = icon;
        this.target = target;
    }
}
