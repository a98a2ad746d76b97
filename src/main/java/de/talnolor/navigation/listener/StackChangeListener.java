package de.talnolor.navigation.listener;

import android.support.annotation.Nullable;

/**
 * Told when the screen stack changes.
 */
public interface StackChangeListener {
    void onStackChanged(StackMode stackMode, @Nullable String basedOnStack);

    /**
     * @return whether the option was handled
     */
    boolean onNavigationOption(NavigationOption option);
}
