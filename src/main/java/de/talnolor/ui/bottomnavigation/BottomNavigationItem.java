package de.talnolor.ui.bottomnavigation;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;

/**
 * One tab of the {@link BottomNavigationBar}: icon and title.
 */
public class BottomNavigationItem {

    @Nullable
    final Drawable icon;
    final String title;

    public BottomNavigationItem(@Nullable Drawable icon, String title) {
        this.icon = icon;
        this.title = title;
    }
}
