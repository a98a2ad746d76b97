package de.talnolor.ui.bottomnavigation;

import android.content.Context;

/**
 * Told when a tab of the {@link BottomNavigationBar} is selected, selected again or left.
 */
public interface OnTabSelectedListener {
    void onTabSelected(Context context, int index);

    void onTabReselected(Context context, int index);

    void onTabUnselected(Context context, int index);
}
