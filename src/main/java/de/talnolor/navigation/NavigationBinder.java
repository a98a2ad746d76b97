package de.talnolor.navigation;

import android.os.Binder;

import de.talnolor.navigation.api.NavigationManager;

/**
 * The binder of the navigation service: the service and its navigation manager, in this process.
 */
public class NavigationBinder extends Binder {

    private final NavigationService service;

    NavigationBinder(NavigationService service) {
        this.service = service;
    }

    public NavigationService getService() {
        return service;
    }

    public NavigationManager getNavigationManager() {
        return service.navigationManager;
    }
}
