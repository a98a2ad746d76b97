/*
 * Gives screens one object through which to reach the hosting activity, its context, and the
 * helpers that manage screens, dialogs, intents, searches and the map overlay. Each default getter
 * is another name for an abstract one or for the activity's action bar, so an implementation
 * supplies only the abstract getters.
 */
package de.talnolor.app;

import android.content.Context;
import android.database.DataSetObservable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

import de.talnolor.app.permission.AppServices;

public interface TalnolorActivityHost {

    Context getContext();

    AppCompatActivity getActivity();

    ScreenStackManager getScreenStack();

    ActivityResultRegistry getDialogManager();

    NavigationListener getNavigationHandler();

    AppServices getSearchRequester();

    MapScreenHost getOverlayManager();

    BooleanStateCallback getMapOverlay();

    // The forms the screens call.

    default AppCompatActivity getHostActivity() {
        return getActivity();
    }

    default Context getHostContext() {
        return getContext();
    }

    default ScreenStackManager getViewNavigator() {
        return getScreenStack();
    }

    default ScreenStackManager getScreenNavigator() {
        return getScreenStack();
    }

    default ScreenStackManager getScreenNavigation() {
        return getScreenStack();
    }

    default ActionBar getToolbar() {
        // getSupportActionBar returns null when the activity has no support action bar, so this
        // can return null.
        return getActivity().getSupportActionBar();
    }

    default MapScreenHost getMenuController() {
        return getOverlayManager();
    }

    default MapScreenHost getStateHolder() {
        return getOverlayManager();
    }

    default MapScreenHost getSlidingController() {
        return getOverlayManager();
    }

    default NavigationListener getIntentHandlers() {
        return getNavigationHandler();
    }

    /**
     * @return the observable that tells its observers that the request being edited changed
     */
    default DataSetObservable getRequestObserver() {
        // REQUEST_OBSERVER is an interface field and so implicitly public static final. By default
        // every host returns the same observable, so observers registered through one host are
        // notified through any other.
        return REQUEST_OBSERVER;
    }

    DataSetObservable REQUEST_OBSERVER = new DataSetObservable();
}
