/*
 * Receives intents on the single worker thread that IntentService provides, handles them one at a
 * time, and routes each by its action string to a handler that gets the intent's extras. The class
 * also implements the activity host interface, so it can be passed where a host is expected. Of
 * the host getters only getContext answers, with the service itself. Every other getter throws
 * UnsupportedOperationException, getScreenStack included, through getTalnolorApp.
 */
package de.talnolor.external;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import de.talnolor.app.ActivityResultRegistry;
import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.app.MapScreenHost;
import de.talnolor.app.NavigationListener;
import de.talnolor.app.ScreenStackManager;
import de.talnolor.app.BooleanStateCallback;
import de.talnolor.app.permission.AppServices;
import de.talnolor.main.TalnolorApp;
import de.talnolor.storage.PreferenceStore;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class TalnolorReconstructionService extends IntentService implements TalnolorActivityHost {

    /**
     * These two strings are the only actions onHandleIntent acts on. They are compared with
     * equals, so an intent with any other action, or with no action, is dropped without effect.
     */
    private static final String ACTION_SAVE = "de.talnolor.reconstruction.action.save";
    private static final String ACTION_REMOVE = "de.talnolor.reconstruction.action.remove";

    public TalnolorReconstructionService() {
        // IntentService uses this name for its worker thread.
        super("TalnolorReconstructionService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent is skipped; IntentService can pass null when the system restarts the
        // service after its process went away.
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_SAVE.equals(action)) {
                saveReconstruction(intent.getExtras());
            } else if (ACTION_REMOVE.equals(action)) {
                removeReconstruction(intent.getExtras());
            }
        }
    }

    /**
     * Handle action saveReconstruction in the provided background thread with the
     * provided parameters.
     */
    private void saveReconstruction(Bundle extras) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * Handle action removeReconstruction in the provided background thread with the
     * provided parameters.
     */
    private void removeReconstruction(Bundle extras) {
        if (PreferenceStore.get("order_saves").isEmpty())
            return;
    }

    @Override
    public AppCompatActivity getActivity() {
        throw new UnsupportedOperationException();
    }

    public TalnolorApp getTalnolorApp() {
        throw new UnsupportedOperationException();
    }

    @Override
    public AppServices getSearchRequester() {
        throw new UnsupportedOperationException();
    }

    @Override
    public ActivityResultRegistry getDialogManager() {
        throw new UnsupportedOperationException();
    }

    @Override
    public NavigationListener getNavigationHandler() {
        throw new UnsupportedOperationException();
    }

    @Override
    public MapScreenHost getOverlayManager() {
        throw new UnsupportedOperationException();
    }

    @Override
    public BooleanStateCallback getMapOverlay() {
        throw new UnsupportedOperationException();
    }

    /**
     * Delegates to getTalnolorApp, so this throws UnsupportedOperationException as well.
     */
    @Override
    public ScreenStackManager getScreenStack() {
        return getTalnolorApp();
    }

    /**
     * A Service is itself a Context, so this getter can return the service directly.
     */
    @Override
    public Context getContext() {
        return this;
    }

}
