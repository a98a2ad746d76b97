package de.rendavia.mticket;

import android.content.Context;
import android.view.View;

/**
 * Supplies the tab bar layout attached by {@link RenteroFragmentActivity}.
 */
public interface TabBarHandler {

    /**
     * Creates the tab bar view, or returns null.
     */
    View createTabBarLayout(Context context, View parentView);
}
