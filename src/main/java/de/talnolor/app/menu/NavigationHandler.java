package de.talnolor.app.menu;

import android.content.Context;

/**
 * Performs the navigation of a menu entry.
 */
public interface NavigationHandler {

    /**
     * @return whether the entry stays selected in the menu
     */
    boolean performNavigation(Context context, String stackNameTag);
}
