package de.talnolor.navigation;

import android.arch.lifecycle.DefaultLifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import de.talnolor.navigation.manager.NavigationManager;

/**
 * Hands the navigation manager of the navigation service to screens: the service is bound while
 * the screen is started.
 */
public class NavigationManagerProvider {

    private NavigationManagerProvider() {
    }

    /** Calls back with the manager each time the screen starts. */
    public static void requestManager(Fragment owner, NavigationManagerCallback callback) {
        owner.getLifecycle().addObserver(new NavigationManagerProvider$ServiceBindingLifecycleObserver(
                owner.getContext().getApplicationContext(), callback));
    }

    public static void requestNavigationManager(Fragment owner, NavigationManagerCallback callback) {
        requestManager(owner, callback);
    }

    public static void attach(Fragment owner, NavigationManagerCallback callback) {
        requestManager(owner, callback);
    }

    /** Tells the listener of the navigation's events while the screen is started. */
    public static void addListener(Fragment owner, NavigationListener listener) {
        requestManager(owner, new NavigationManagerCallback() {
            @Override
            public void onNavigationChanged(NavigationManager manager) {
                de.talnolor.navigation.manager.NavigationListener managerListener = event -> {
                    listener.onNavigationChanged(de.talnolor.navigation.event.NavigationEvent.valueOf(event.name()));
                    return true;
                };
                manager.addListener(managerListener);
                // Removed when the screen stops; the next start adds it again.
                owner.getLifecycle().addObserver(new DefaultLifecycleObserver() {
                    @Override
                    public void onStop(@NonNull LifecycleOwner stopped) {
                        manager.removeListener(managerListener);
                        stopped.getLifecycle().removeObserver(this);
                    }
                });
            }
        });
    }
}
