package de.talnolor.app;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import de.talnolor.app.base.AppServices;

/**
 * Gives screens access to the hosting activity and the managers it provides.
 */
public interface TalnolorActivityHost {

    Context getContext();

    AppCompatActivity getActivity();

    ScreenStackManager getScreenStack();

    ActivityResultRegistry getDialogManager();

    NavigationListener getNavigationHandler();

    AppServices getSearchRequester();

    MapScreenHost getOverlayManager();

    BooleanStateCallback getMapOverlay();
}
