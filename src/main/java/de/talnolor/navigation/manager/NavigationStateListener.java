package de.talnolor.navigation.manager;

import android.support.annotation.Nullable;

/**
 * Told of the progress and the end of a navigation.
 */
public interface NavigationStateListener extends NavigationProgressListener {
    void onNavigationEnded(NavigationEndReason reason, @Nullable String message);
}
