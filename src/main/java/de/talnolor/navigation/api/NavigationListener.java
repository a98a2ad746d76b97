package de.talnolor.navigation.api;

import android.support.annotation.Nullable;

/**
 * Told when a navigation goes on without a screen, and of its messages.
 */
public interface NavigationListener {
    void onBackgroundNavigation();

    void onNavigationMessage(@Nullable String message);
}
